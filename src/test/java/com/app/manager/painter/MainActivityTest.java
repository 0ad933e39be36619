/*
 * Robolectric tests of the drawing screen. They cover the launch through the launcher intent,
 * brush, spray and eraser strokes checked pixel by pixel, the saved tool coming back on the next
 * start, clearing, the back key with the options panel, and the share and rate buttons. A theme
 * stored through SharedPrefThemePath before startMain decides the colour, sizes and selected tool.
 * forgetEarlierTests resets the stored singletons so that no test sees another test's context.
 * Pixels are read by drawing whole views into bitmaps.
 */
package com.app.manager.painter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.ImageButton;

import com.app.manager.painter.Storage.ModelThemePath;
import com.app.manager.painter.Storage.SharedPrefThemePath;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    @Before
    public void setUp() {
        Screens.forgetEarlierTests();
    }

    /** Starts the launcher activity and saves its screen as target/screen.png. */
    @Test
    public void launcherStartsDrawingScreenWithSavedTheme() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // The launcher activity is found through the package manager, so the test fails if the
        // manifest stops marking the drawing screen as the launcher.
        ResolveInfo launcher = context.getPackageManager().resolveActivity(launch, 0);
        Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();
        Screens.idle();

        assertNotNull(activity.findViewById(R.id.painter));
        assertToolSelected(activity, R.id.btn_brush);
        // With no saved theme, the colour button is tinted navy and the brush is selected.
        assertEquals(tint(0xFF000080), ((ImageButton) activity.findViewById(R.id.chose_color_btn)).getColorFilter());

        // The path is relative to the working directory, and the target folder must exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            Screens.pixels(activity.getWindow().getDecorView()).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void brushDrawsStrokeInBrushColourAndSize() {
        MainActivity activity = Screens.startMain();
        // Spray is chosen first so that the check covers switching back to the brush.
        Screens.click(activity, R.id.btn_spray);
        Screens.click(activity, R.id.btn_brush);
        assertToolSelected(activity, R.id.btn_brush);

        View painter = activity.findViewById(R.id.painter);
        Screens.stroke(painter, 50, 100, 100, 100, 150, 100);
        Bitmap pixels = Screens.pixels(painter);
        // A 10 px brush covers rows 95 to 105 at column 100, so row 103 is painted and row 108
        // stays transparent.
        assertEquals(0xFF000080, pixels.getPixel(100, 100));
        assertEquals(0xFF000080, pixels.getPixel(100, 103));
        assertEquals(0, pixels.getPixel(100, 108));
    }

    @Test
    public void sprayScattersDotsAroundTheFinger() {
        MainActivity activity = Screens.startMain();
        Screens.click(activity, R.id.btn_spray);
        assertToolSelected(activity, R.id.btn_spray);

        View painter = activity.findViewById(R.id.painter);
        // Only a down at (100,100) and an up at (250,250) are sent, so two bursts of dots are
        // drawn.
        Screens.stroke(painter, 100, 100, 250, 250);
        Bitmap pixels = Screens.pixels(painter);
        int inCircle = 0;
        int paintedInCircle = 0;
        for (int x = 0; x < pixels.getWidth(); x++) {
            for (int y = 0; y < pixels.getHeight(); y++) {
                // A 12 px circle allows for the 10 px spray radius plus the width of the dots.
                boolean near = Math.hypot(x - 100, y - 100) <= 12;
                inCircle += near ? 1 : 0;
                int pixel = pixels.getPixel(x, y);
                if (pixel != 0) {
                    // Masks the red and green bytes, which stay zero for navy, and leaves alpha
                    // and blue free to vary with anti-aliasing.
                    assertEquals(0x000000, pixel & 0xFFFF00);
                    assertTrue(near || Math.hypot(x - 250, y - 250) <= 12);
                    paintedInCircle += near ? 1 : 0;
                }
            }
        }
        assertTrue(paintedInCircle > 0);
        // Dots, not a solid disc: less than half the circle around the finger is painted.
        assertTrue(paintedInCircle < inCircle / 2);
    }

    @Test
    public void eraserPaintsWhiteAtEraserSize() {
        // A theme with the navy colour and the sizes 10 and 20 is stored before the screen starts.
        SharedPrefThemePath.getInstance(RuntimeEnvironment.getApplication())
                .setThemePath(new ModelThemePath(0xFF000080, 10, 20, true, false, false));
        MainActivity activity = Screens.startMain();
        View painter = activity.findViewById(R.id.painter);
        Screens.stroke(painter, 50, 100, 100, 100, 150, 100);

        Screens.click(activity, R.id.btn_erase);
        assertToolSelected(activity, R.id.btn_erase);
        Screens.stroke(painter, 100, 60, 100, 100, 100, 140);
        Bitmap pixels = Screens.pixels(painter);
        assertEquals(Color.WHITE, pixels.getPixel(100, 100));
        // The 20 px eraser reaches 10 px from column 100, so column 92 is erased while column 80
        // keeps the brush colour.
        assertEquals(Color.WHITE, pixels.getPixel(92, 100));
        assertEquals(0xFF000080, pixels.getPixel(80, 100));
    }

    @Test
    public void chosenToolIsShownAndUsedOnNextStart() {
        // Choosing a tool stores it, so the next start selects it again.
        Screens.click(Screens.startMain(), R.id.btn_spray);
        MainActivity activity = Screens.startMain();
        assertToolSelected(activity, R.id.btn_spray);
        // Spray dots fall around the touched points only, not along the line between them.
        View painter = activity.findViewById(R.id.painter);
        Screens.stroke(painter, 50, 100, 150, 100);
        // The spray marks only around the two touched points, each 50 px from column 100.
        assertEquals(0, Screens.pixels(painter).getPixel(100, 100));

        // A stored theme whose last flag is set starts with the eraser selected.
        SharedPrefThemePath.getInstance(activity)
                .setThemePath(new ModelThemePath(0xFF000080, 10, 20, false, false, true));
        activity = Screens.startMain();
        assertToolSelected(activity, R.id.btn_erase);
        painter = activity.findViewById(R.id.painter);
        Screens.stroke(painter, 100, 60, 100, 100, 100, 140);
        assertEquals(Color.WHITE, Screens.pixels(painter).getPixel(92, 100));
    }

    @Test
    public void clearRemovesStrokesAndBackground() {
        MainActivity activity = Screens.startMain();
        View painter = activity.findViewById(R.id.painter);
        Screens.stroke(painter, 50, 100, 150, 100);
        // The background is set after drawing, so the clear must remove both the strokes and the
        // background.
        painter.setBackgroundColor(Color.GREEN);

        Screens.click(activity, R.id.btn_clear);
        assertNull(painter.getBackground());
        Bitmap pixels = Screens.pixels(painter);
        // A new bitmap is fully transparent, so equality means nothing at all is drawn.
        assertTrue(pixels.sameAs(Bitmap.createBitmap(pixels.getWidth(), pixels.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void backHidesOptionsPanelBeforeLeaving() {
        MainActivity activity = Screens.startMain();
        View panel = activity.findViewById(R.id.parent_option_top);
        View more = activity.findViewById(R.id.btn_more);

        // The first back only hides the panel and shows the more button.
        activity.onBackPressed();
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.VISIBLE, more.getVisibility());
        Screens.click(activity, R.id.btn_more);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.GONE, more.getVisibility());
        activity.onBackPressed();
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(activity.isFinishing());
        // Back leaves the screen only when the panel is hidden.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareSendsTheAppsStoreLink() {
        MainActivity activity = Screens.startMain();
        Screens.click(activity, R.id.share_btn);
        Intent share = Screens.chosen(activity);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Painter", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Draw and paint with Painter on your phone: "
                + "https://play.google.com/store/apps/details?id=com.app.manager.painter\n\n",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateButtonShowsRatePromptThatStartDoesNot() {
        MainActivity activity = Screens.startMain();
        // Starting the screen alone must not show the rate dialog.
        assertNull(ShadowDialog.getLatestDialog());
        Screens.click(activity, R.id.btn_rate);
        assertRatePromptShown();
    }

    static void assertRatePromptShown() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The title comes from the rate library's resources, so the check follows that library's
        // text rather than a copy of it.
        assertEquals(RuntimeEnvironment.getApplication().getString(hotchemi.android.rate.R.string.rate_dialog_title),
                shadowOf(dialog).getTitle());
    }

    /** The active tool's button is red, the other tools' buttons colorTint. */
    private static void assertToolSelected(Activity activity, int selected) {
        int others = activity.getResources().getColor(R.color.colorTint);
        for (int id : new int[] {R.id.btn_brush, R.id.btn_spray, R.id.btn_erase}) {
            // PorterDuffColorFilter equality compares colour and mode, so the button tints can be
            // matched against fresh filters.
            assertEquals(tint(id == selected ? Color.RED : others), ((ImageButton) activity.findViewById(id)).getColorFilter());
        }
    }

    private static PorterDuffColorFilter tint(int color) {
        return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }
}
