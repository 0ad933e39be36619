/*
 * Test helpers that start MainActivity, run the main looper, click, send touch strokes, unwrap
 * chooser intents and render views to bitmaps, all through Robolectric shadows on the main thread.
 * Tests call forgetEarlierTests before startMain so that the singletons take the new test's
 * context.
 */
package com.app.manager.painter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.app.manager.painter.Storage.SharedPrefThemePath;

import hotchemi.android.rate.AppRate;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** Starts screens as the app does and acts on them as a user would. */
final class Screens {

    private Screens() {
    }

    /** The theme store and AppRate keep the first context they are given; each test starts with its own. */
    static void forgetEarlierTests() {
        // The fields are found by name through reflection, so renaming either one breaks every
        // test at setup.
        ReflectionHelpers.setStaticField(SharedPrefThemePath.class, "mInstance", null);
        ReflectionHelpers.setStaticField(AppRate.class, "singleton", null);
    }

    static MainActivity startMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        // Runs main-looper tasks, including those delayed by up to two seconds, so posted work
        // finishes before the assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Touches the view at the first point, moves through the others and lifts at the last. */
    static void stroke(View view, float... points) {
        long time = SystemClock.uptimeMillis();
        // Points come as x, y pairs, and last is the index of the final pair's x.
        int last = points.length - 2;
        for (int i = 0; i <= last; i += 2) {
            // Two pairs give a down and then an up. A single pair gives only a down, and with no
            // move or lift the brush draws nothing.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == last ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Each event shares the same down time and gets a later event time than the one
            // before.
            MotionEvent event = MotionEvent.obtain(time, time + i, action, points[i], points[i + 1], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        idle();
    }

    /** The intent that the activity last offered in a chooser. */
    static Intent chosen(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    static Bitmap pixels(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing the view renders its background and onDraw together, so the bitmap shows what
        // the user sees. A view of size 0 makes createBitmap throw.
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
