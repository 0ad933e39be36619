/*
 * Options screen with two tabs, colors and sizes, shown in a ViewPager. The tabs and the pager are
 * wired to follow each other. The fragments in the pages call back into this activity through the
 * two listener interfaces, and it passes both on as the same call to
 * MainActivity.mInstance.updateThemePath. A static reference to the running instance lets
 * FragmentColors close this screen after a color is chosen.
 */
package com.app.manager.painter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class CustomOptionActivity extends AppCompatActivity
        implements FragmentColors.onColorChangesFragmentListener,
        FragmentOptions.onSizeChangesFragmentListener
{
    public  TabLayout tabLayout;
    private ViewPager mViewPager;
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private List<String> mListTab = new ArrayList<>();
    private Activity activity;
    /**
     * Overwritten by each onCreate, so it points at the most recently created instance.
     */
    public static CustomOptionActivity mInstance;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_option);

        activity = this;
        mInstance = this;

        setTabLayout();
        ImageButton button = findViewById(R.id.btn_close);
        button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
    }

    private void setTabLayout()
    {
        // The titles must be in the list before the adapter is used, because getCount returns the
        // list size; two titles mean two pages.
        mListTab.add(getResources().getString(R.string.str_tab_color));
        mListTab.add(getResources().getString(R.string.str_tab_options));

        // Create the adapter that will return a fragment for each section
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager = findViewById(R.id.view_pager);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        tabLayout = findViewById(R.id.tabs);

        for (String title : mListTab)
        {
            // Titles over 10 characters are cut to their first 10 plus "...", so a 14-character
            // title shows as 13 characters.
            if (title.length() > 10)
                tabLayout.addTab(tabLayout.newTab().setText(title.substring(0, 10) + "..."));
            else
                tabLayout.addTab(tabLayout.newTab().setText(title));
        }


        // Add a listener that will update the selected tab.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Together with the page listener above, this keeps both sides in sync: swiping the pager
        // selects the tab, and selecting a tab moves the pager.
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));
    }

    @Override
    public void onColorChange()
    {
        // Both callbacks make the same call on the main screen; which setting changed is not
        // passed on.
        MainActivity.mInstance.updateThemePath();
    }

    @Override
    public void onSizeChange()
    {
        MainActivity.mInstance.updateThemePath();
    }

    @Override
    public boolean onSupportNavigateUp()
    {
        // Routes the toolbar up action through the back handling, so both close this screen the
        // same way.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }


    public class SectionsPagerAdapter extends FragmentPagerAdapter
    {

        public SectionsPagerAdapter(FragmentManager fm)
        {
            super(fm);
        }

        /**
         * Position 0 gives the colors page and any other position gives the options page; the
         * pager calls this only when it needs to create a page.
         */
        @Override
        public Fragment getItem(int position)
        {
            // getItem is called to instantiate the fragment for the given page.
            if(position == 0)
                return FragmentColors.newInstance();
            return FragmentOptions.newInstance();
        }

        @Override
        public int getCount()
        {
            return mListTab.size();
        }
    }
}
