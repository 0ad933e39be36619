/*
 * Robolectric tests of the options screen, reached through the drawing screen's colour button.
 * They check that its two tabs and its pager stay in step, that a picked colour cell closes the
 * screen and becomes the brush colour, and that the size bars resize their previews and the
 * strokes drawn back on the drawing screen. Each test resets the singletons and starts
 * MainActivity afresh. The options activity is built from the intent that the colour button
 * started.
 */
package com.app.manager.painter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomOptionActivityTest {

    private MainActivity main;

    @Before
    public void setUp() {
        Screens.forgetEarlierTests();
        main = Screens.startMain();
    }

    /** Opens the options screen with the drawing screen's colour button. */
    private CustomOptionActivity openOptions() {
        Screens.click(main, R.id.chose_color_btn);
        // Robolectric only records the started intent, so the activity is built from that intent
        // by hand.
        CustomOptionActivity options = Robolectric.buildActivity(CustomOptionActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        Screens.idle();
        return options;
    }

    @Test
    public void tabsAndPagerStayInStep() {
        CustomOptionActivity options = openOptions();
        TabLayout tabs = options.findViewById(R.id.tabs);
        ViewPager pager = options.findViewById(R.id.view_pager);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Colors", tabs.getTabAt(0).getText());
        assertEquals("Brush and ...", tabs.getTabAt(1).getText());

        // Selecting the second tab must move the pager, and moving the pager must move the
        // selected tab back.
        tabs.getTabAt(1).select();
        Screens.idle();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(options.findViewById(R.id.seek_bar_size_brush).isShown());
        pager.setCurrentItem(0);
        Screens.idle();
        assertEquals(0, tabs.getSelectedTabPosition());

        Screens.click(options, R.id.btn_close);
        assertTrue(options.isFinishing());
    }

    @Test
    public void pickedColourIsSavedAndUsedByTheDrawingScreen() {
        String[] colours = main.getResources().getStringArray(R.array.arr_color);
        // Two rounds show that a second pick replaces the first; cell 13 lies in the second row of
        // the eight-column grid.
        for (int cell : new int[] {3, 13}) {
            CustomOptionActivity options = openOptions();
            RecyclerView grid = options.findViewById(R.id.recycler_view);
            assertEquals(colours.length, grid.getAdapter().getItemCount());
            assertEquals(8, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
            // The holder exists only if the cell was laid out and bound.
            View cellView = grid.findViewHolderForAdapterPosition(cell).itemView;
            int colour = Color.parseColor(colours[cell]);
            assertEquals(colour, ((ColorDrawable) cellView.getBackground()).getColor());

            cellView.performClick();
            Screens.idle();
            assertTrue(options.isFinishing());
            assertEquals(new PorterDuffColorFilter(colour, PorterDuff.Mode.SRC_ATOP),
                    ((ImageButton) main.findViewById(R.id.chose_color_btn)).getColorFilter());
            View painter = main.findViewById(R.id.painter);
            // Each round strokes on its own row, 103 and then 116. With a 10 px brush these cover
            // rows 98 to 108 and 111 to 121, so the second round's check cannot pass on the first
            // round's stroke.
            Screens.stroke(painter, 50, 100 + cell, 150, 100 + cell);
            assertEquals(colour, Screens.pixels(painter).getPixel(100, 100 + cell));
        }
    }

    @Test
    public void sizeBarsSaveSizesAndResizePreviews() {
        CustomOptionActivity options = openOptions();
        ((TabLayout) options.findViewById(R.id.tabs)).getTabAt(1).select();
        Screens.idle();
        SeekBar brush = options.findViewById(R.id.seek_bar_size_brush);
        SeekBar eraser = options.findViewById(R.id.seek_bar_size_eraser);
        assertEquals(30, brush.getMax());
        assertEquals(10, brush.getProgress());
        assertEquals(10, eraser.getProgress());
        assertEquals(30, options.findViewById(R.id.circle_size_brush).getLayoutParams().width);
        // No theme has been saved before the bars move.
        assertFalse(main.getSharedPreferences(main.getPackageName() + ".shared_pref_theme_path", Context.MODE_PRIVATE)
                .contains("theme_custom"));

        brush.setProgress(20);
        eraser.setProgress(25);
        Screens.idle();
        // The previews are three times the bar value: 20 gives 60 px and 25 gives 75 px, just as
        // the starting 10 gave 30.
        assertEquals(60, options.findViewById(R.id.circle_size_brush).getLayoutParams().height);
        assertEquals(75, options.findViewById(R.id.circle_size_eraser).getLayoutParams().height);

        View painter = main.findViewById(R.id.painter);
        Screens.stroke(painter, 50, 100, 150, 100);
        // With the brush bar at 20, the stroke reaches row 108, 8 px from its centre row, which a
        // 10 px brush leaves bare.
        assertEquals(0xFF000080, Screens.pixels(painter).getPixel(100, 108));
        Screens.click(main, R.id.btn_erase);
        Screens.stroke(painter, 100, 60, 100, 140);
        // With the eraser bar at 25, the erase reaches column 88, 12 px from the line at column
        // 100.
        assertEquals(Color.WHITE, Screens.pixels(painter).getPixel(88, 100));
    }
}
