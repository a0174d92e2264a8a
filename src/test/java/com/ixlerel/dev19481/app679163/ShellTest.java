/*
 * Checks the app's navigation shell under Robolectric: the launcher's six list entries and what a
 * click on each starts, the title and up arrow of every screen in TestSupport.SCREENS and where up
 * leads, and when AndromoActivity.NavHelper counts a parent as reachable. Started activities are
 * read from the launcher's or screen's shadow queue. TestSupport.idle runs the main looper where a
 * start only appears after the looper idles.
 */
package com.ixlerel.dev19481.app679163;

import static com.ixlerel.dev19481.app679163.TestSupport.SCREENS;
import static com.ixlerel.dev19481.app679163.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    /**
     * True when the DISPLAY_HOME_AS_UP bit is set in the action bar's display options, whatever
     * other bits are set.
     */
    private static boolean showsUp(AndromoActivity activity) {
        return (activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
    }

    @Test
    public void launcherListsTheSixEntriesAndOpensEach() {
        LauncherActivity launcher = Robolectric.setupActivity(LauncherActivity.class);
        // The list is read as the first child of the content frame, so this relies on the launcher
        // placing its ListView there directly.
        ListView list = (ListView) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
        String[] titles = {"About Pigs", "Cute Pigs", "Piglets", "Pig Friends", "Rate This App", "More Apps"};
        assertEquals(titles.length, list.getCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], list.getItemAtPosition(i));
            list.performItemClick(list.getChildAt(i), i, i);
            // Entries 0 to 3 start nothing at the click itself, and their screen appears only once
            // the main looper idles; entries 4 and 5 start at once, so they skip the idle.
            if (i < 4) {
                assertNull(shadowOf(launcher).getNextStartedActivity());
                idle();
            }
            Intent opened = shadowOf(launcher).getNextStartedActivity();
            if (i < 4) {
                // Entry i opens SCREENS.get(i); for example, entry 1, Cute Pigs, opens the first
                // photo gallery.
                assertEquals(SCREENS.get(i).getName(), opened.getComponent().getClassName());
            } else {
                assertEquals(Intent.ACTION_VIEW, opened.getAction());
                // Entry 4, Rate This App, opens this app's store page, and entry 5, More Apps,
                // opens the developer's page.
                assertEquals(i == 4 ? "market://details?id=com.ixlerel.dev19481.app679163" : "market://developer?id=dev19481",
                        opened.getDataString());
            }
        }
    }

    @Test
    public void everyScreenShowsItsTitleAndItsUpReturnsToTheLauncherWhichShowsNoUp() {
        assertFalse(showsUp(Robolectric.setupActivity(LauncherActivity.class)));
        for (Class<? extends AndromoActivity> type : SCREENS) {
            // Every screen, the galleries' detail screens too, is started with index_position 0 in
            // its intent.
            AndromoActivity screen = Robolectric.buildActivity(type,
                    new Intent(RuntimeEnvironment.getApplication(), type).putExtra("index_position", 0)).setup().get();
            assertEquals(screen.getActivityTitleForAnalytics(), screen.getSupportActionBar().getTitle().toString());
            assertTrue(showsUp(screen));
            // Home must be consumed, start the launcher with FLAG_ACTIVITY_CLEAR_TOP and finish
            // the screen; the next lines check each of these.
            assertTrue(screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
            Intent up = shadowOf(screen).getNextStartedActivity();
            assertEquals(LauncherActivity.class.getName(), up.getComponent().getClassName());
            assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void navHelperReachesAParentThatExistsAndIsAnotherScreen() {
        AndromoActivity.NavHelper helper = new AndromoActivity.NavHelper();
        // The activities are built but not created, so the check runs on bare instances: a
        // gallery's parent is reachable, and the launcher's is not.
        assertTrue(helper.isParentReachable(Robolectric.buildActivity(Photogallery_1587625632_7ef97d02ad.class).get(), "material"));
        assertFalse(helper.isParentReachable(Robolectric.buildActivity(LauncherActivity.class).get(), "material"));
        // A parent named by a class that does not exist is not reachable, and the next case shows
        // that an empty parent list is not either.
        assertFalse(helper.isParentReachable(new LauncherActivity() {
            @Override
            public String[] getParentClassNamesArray() {
                return new String[] {"com.ixlerel.dev19481.app679163.Missing"};
            }
        }, "material"));
        assertFalse(helper.isParentReachable(new LauncherActivity() {
            @Override
            public String[] getParentClassNamesArray() {
                return new String[0];
            }
        }, "material"));
    }
}
