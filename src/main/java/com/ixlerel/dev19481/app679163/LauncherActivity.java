/*
 * Builds a plain ListView of six string titles and maps a tap by its list position. The first four
 * positions open screens through ActivityLauncher, behind the interstitial. The last two run the
 * two Googleplay classes' runIntent. Up navigation depends on NavHelper and the first class name
 * in the activity_000_classes array.
 */
package com.ixlerel.dev19481.app679163;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The app's start screen: lists the custom page, the three galleries and the two store links.
 */
public class LauncherActivity extends AndromoActivity implements AdapterView.OnItemClickListener {

    /**
     * The order must match the first four entries of TITLES, since onItemClick indexes this array
     * by list position.
     */
    private static final Class<?>[] SCREENS = {
        Custompage_1587202070_b00019b8be.class,
        Photogallery_1587625632_7ef97d02ad.class,
        Photogallery_1587628304_cbeac1570a.class,
        Photogallery_1587631359_627179d5ee.class
    };

    /**
     * This array is two entries longer than SCREENS; the extra titles are the two store links that
     * onItemClick handles after the screens.
     */
    private static final int[] TITLES = {
        R.string.Custompage_1587202070_b00019b8be_activity_title,
        R.string.Photogallery_1587625632_7ef97d02ad_activity_title,
        R.string.Photogallery_1587628304_cbeac1570a_activity_title,
        R.string.Photogallery_1587631359_627179d5ee_activity_title,
        R.string.Googleplay_1587201029_d3c1c38ff1_title,
        R.string.Googleplay_1587201987_3c89da7d28_title
    };

    @Override
    protected void setContentView() {
        String[] titles = new String[TITLES.length];
        for (int i = 0; i < TITLES.length; i++) {
            titles[i] = getString(TITLES[i]);
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener(this);
        setContentView(list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // For example, position 2 opens the third entry, Photogallery_1587628304. Position 4
        // equals SCREENS.length and runs the first store link; position 5 falls to the last
        // branch.
        if (position < SCREENS.length) {
            ActivityLauncher.launch(this, new Intent(this, SCREENS[position]));
        } else if (position == SCREENS.length) {
            new Googleplay_1587201029_d3c1c38ff1().runIntent(this);
        } else {
            new Googleplay_1587201987_3c89da7d28().runIntent(this);
        }
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        // The parent is reachable only when the array's first class name loads and names a class
        // other than LauncherActivity itself.
        return new NavHelper().isParentReachable(this, "material");
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.app_name);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Launcher";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }
}
