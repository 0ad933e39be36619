/*
 * Robolectric tests of loading a picture as the drawing's background and of saving the drawing as
 * a PNG in the gallery or as a PDF file. Each flow first asks for a storage permission and acts
 * only once it is granted: request code 2 is for reading, 1 for writing and 3 for the image
 * picker. The tests grant permissions on the shadow application and replay the result callbacks by
 * hand. Saving goes through a format chooser dialog and then a confirmation alert, which
 * chooseAndConfirm drives. Refused writes, empty results and denials must all end in a toast.
 */
package com.app.manager.painter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoadAndSaveTest {

    private MainActivity activity;
    private View painter;

    @Before
    public void setUp() {
        Screens.forgetEarlierTests();
        activity = Screens.startMain();
        painter = activity.findViewById(R.id.painter);
    }

    @Test
    public void loadAsksPermissionThenSetsPickedImageAsBackground() throws Exception {
        Screens.click(activity, R.id.load_image_btn);
        // Without the permission, the first click only asks for it and starts no picker.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE}, request.requestedPermissions);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Once the permission is granted, a second click opens the picker directly.
        Screens.click(activity, R.id.load_image_btn);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(3, picker.requestCode);
        // The picker is a chooser that wraps a GET_CONTENT intent for any image type.
        Intent getContent = picker.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, getContent.getAction());
        assertEquals("image/*", getContent.getType());

        Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GREEN);
        File file = new File(activity.getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returns a file uri to the picker request; the green picture must then show as the
        // background at the view's top-left corner.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertEquals(Color.GREEN, Screens.pixels(painter).getPixel(10, 10));
    }

    @Test
    public void loadWithoutDataOrPermissionShowsToast() {
        // A cancelled pick with no data must still report the failure.
        activity.onActivityResult(3, Activity.RESULT_CANCELED, null);
        assertEquals("The image could not be loaded", ShadowToast.getTextOfLatestToast());
        activity.onRequestPermissionsResult(2, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("Storage permission is needed to load and save drawings", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savePngAsksPermissionThenPutsDrawingIntoGallery() {
        Screens.stroke(painter, 50, 100, 150, 100);
        // The stroke is drawn first so that the saved image has content at (100,100).
        chooseAndConfirm(R.id.btn_save_png);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);

        ShadowContentResolver gallery = shadowOf(activity.getContentResolver());
        ByteArrayOutputStream image = new ByteArrayOutputStream();
        // The save is expected to write to the gallery uri ending in id 1, so the test registers a
        // byte stream there to catch the PNG.
        gallery.registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), image);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Replaying a granted result must start the save without a second click.
        activity.onRequestPermissionsResult(1, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        Screens.idle();
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.getInsertStatements().get(0).getUri());
        Bitmap saved = BitmapFactory.decodeByteArray(image.toByteArray(), 0, image.size());
        assertEquals(painter.getWidth(), saved.getWidth());
        // Red near 0 at the stroke's centre shows that the navy stroke was saved, not a blank
        // image.
        assertEquals(0, Color.red(saved.getPixel(100, 100)), 20);
        assertEquals("Drawing saved to the gallery", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savePngThatGalleryRefusesShowsToast() {
        // Replaces the gallery provider with one whose insert returns null, which must lead to the
        // failure toast.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new RefusingProvider());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        chooseAndConfirm(R.id.btn_save_png);
        assertEquals("The drawing could not be saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelAndCloseSaveNothing() {
        Screens.click(activity, R.id.save_btn);
        Dialog chooser = ShadowDialog.getLatestDialog();
        chooser.findViewById(R.id.btn_save_png).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Cancelling the confirmation must close the chooser as well.
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Screens.idle();
        assertFalse(confirm.isShowing());
        assertFalse(chooser.isShowing());

        Screens.click(activity, R.id.save_btn);
        Dialog second = ShadowDialog.getLatestDialog();
        second.findViewById(R.id.tv_close_tool_save).performClick();
        assertFalse(second.isShowing());
        // Neither path may ask for a permission, insert into the gallery or show a toast.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertTrue(shadowOf(activity.getContentResolver()).getInsertStatements().isEmpty());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void savePdfAsksPermissionThenWritesOnePageOfThePainter() throws Exception {
        Screens.stroke(painter, 50, 100, 150, 100);
        chooseAndConfirm(R.id.btn_save_pdf);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        Screens.idle();
        // A PDF never goes through the gallery; it is written to a PdfPainter folder on external
        // storage.
        assertTrue(shadowOf(activity.getContentResolver()).getInsertStatements().isEmpty());

        File[] files = new File(Environment.getExternalStorageDirectory(), "PdfPainter").listFiles();
        assertEquals(1, files.length);
        // The file name is eight hex digits, a dash and one hex digit.
        assertTrue(files[0].getName().matches("[0-9a-f]{8}-[0-9a-f]\\.pdf"));
        try (PDDocument pdf = Loader.loadPDF(files[0])) {
            assertEquals(1, pdf.getNumberOfPages());
            // The page has the view's size in PDF units, so one view pixel maps to one page unit.
            assertEquals(painter.getWidth(), pdf.getPage(0).getMediaBox().getWidth(), 0);
            assertEquals(painter.getHeight(), pdf.getPage(0).getMediaBox().getHeight(), 0);
            BufferedImage page = new PDFRenderer(pdf).renderImage(0);
            // At the default rendering scale, the stroke's centre pixel comes out navy.
            assertEquals(0xFF000080, page.getRGB(100, 100));
        }
        assertEquals("PDF saved in /PdfPainter/ ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savePdfThatCannotBeWrittenShowsToast() throws Exception {
        // A file in the place of the PdfPainter folder keeps the PDF from being written.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "PdfPainter").createNewFile());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        chooseAndConfirm(R.id.btn_save_pdf);
        assertEquals("The drawing could not be saved", ShadowToast.getTextOfLatestToast());
    }

    /** Picks a format in the save chooser and confirms it. */
    private void chooseAndConfirm(int format) {
        Screens.click(activity, R.id.save_btn);
        ShadowDialog.getLatestDialog().findViewById(format).performClick();
        // Confirms with the positive button, then runs posted work so that dialogs, permission
        // requests and toasts settle.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
    }

    /** A gallery that takes no images. */
    private static class RefusingProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
        @Override public String getType(Uri uri) { return null; }
        /**
         * Returning null from insert is the refusal the save must handle.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
