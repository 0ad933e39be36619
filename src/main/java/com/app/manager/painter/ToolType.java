/*
 * Drawing modes handed to PainterView.setCurrentTool; erasing uses BRUSH painting white.
 */
package com.app.manager.painter;

public enum ToolType {

    BRUSH,
    SPRAY
}
