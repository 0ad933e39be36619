/*
 * Shared defaults for the drawing tools and integer request codes used to match permission and
 * activity results. The brush starts as the active tool, and both brush and eraser start at size
 * 10.
 */
package com.app.manager.painter;

public class Constants
{
        public final static boolean CONST_DEFAULT_SPRAY = false;
        public final static boolean CONST_DEFAULT_BRUSH = true;
        public final static  boolean CONST_DEFAULT_ERASER = false;
        public final static  float CONST_DEFAULT_SIZE_BRUSH = 10;
        public final static  float CONST_DEFAULT_SIZE_ERASER = 10;
        public final static  int CONST_DEFAULT_COLOR_BRUSH = 0xFF000080;

        public static final int WRITE_EXTERNAL_STORAGE = 1;
        public static final int READ_EXTERNAL_STORAGE = 2;
        public static final int PICK_IMAGE = 3;
        public static final int WRITE_EXTERNAL_STORAGE_PDF = 4;
}
