/*
 * Checks the two store-link actions, the first opening this app's page and the second the
 * developer's, across the stores a device can have. These are the market: link when Google Play is
 * installed, the Play web page when no app takes that link, and the amzn: link or Amazon web page
 * on an Amazon device. It also checks the sublink forms each store's link is built from. Each test
 * runs from the launcher held in the screen field and reads what it started from its shadow.
 */
package com.ixlerel.dev19481.app679163;

import static com.ixlerel.dev19481.app679163.TestSupport.installViewer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StoreLinkTest {

    private static final String APP = "details?id=com.ixlerel.dev19481.app679163";

    private static final String DEVELOPER = "developer?id=dev19481";

    /**
     * JUnit makes one instance per test, so each test gets a fresh launcher with an empty queue of
     * started activities.
     */
    private final Activity screen = Robolectric.setupActivity(LauncherActivity.class);

    /**
     * With this package present the market: link is chosen; without it, as in the third test, only
     * another app that takes the link opens it.
     */
    private static void installGooglePlay() {
        PackageInfo play = new PackageInfo();
        play.packageName = "com.android.vending";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(play);
    }

    /** Runs both store links and returns the links they opened, null where nothing opened. */
    private String[] runBoth() {
        new Googleplay_1587201029_d3c1c38ff1().runIntent(screen);
        // Reading after each run pairs every result with its own action, so a run that starts
        // nothing yields null rather than the other action's link.
        String first = opened();
        new Googleplay_1587201987_3c89da7d28().runIntent(screen);
        return new String[] {first, opened()};
    }

    private String opened() {
        android.content.Intent intent = shadowOf(screen).getNextStartedActivity();
        return intent == null ? null : intent.getDataString();
    }

    /** Runs the first store link as if its sublink string were the given one. */
    private String runWithSublink(final String sublink) {
        // Answers every getString with the sublink, and the action reaches these resources through
        // its context's application context, so the link is built from the given sublink.
        final Resources resources = new Resources(screen.getAssets(), screen.getResources().getDisplayMetrics(),
                screen.getResources().getConfiguration()) {
            @Override
            public String getString(int id) {
                return sublink;
            }
        };
        new Googleplay_1587201029_d3c1c38ff1().runIntent(new ContextWrapper(screen) {
            @Override
            public Context getApplicationContext() {
                return new ContextWrapper(screen) {
                    @Override
                    public Resources getResources() {
                        return resources;
                    }
                };
            }
        });
        return opened();
    }

    @Test
    public void withGooglePlayTheStoreAppOpensOrElseTheWebPage() {
        // Until installViewer turns on checkActivities, every start succeeds, so the market: links
        // are recorded as opened.
        installGooglePlay();
        String[] opened = runBoth();
        assertEquals("market://" + APP, opened[0]);
        assertEquals("market://" + DEVELOPER, opened[1]);
        // From here a start fails unless an installed app takes it, and only http is taken, so
        // both actions fall back to the Play web page.
        installViewer("browser", "http", null);
        opened = runBoth();
        assertEquals("http://play.google.com/store/apps/" + APP, opened[0]);
        assertEquals("http://play.google.com/store/apps/" + DEVELOPER, opened[1]);
    }

    @Test
    public void onAnAmazonDeviceTheAppstoreOpensOrElseItsWebPage() {
        // An Amazon maker switches both actions to Amazon links: p= with the package for the app,
        // and s= with the developer id for the developer.
        ShadowBuild.setManufacturer("Amazon");
        String[] opened = runBoth();
        assertEquals("amzn://apps/android?p=com.ixlerel.dev19481.app679163", opened[0]);
        assertEquals("amzn://apps/android?s=dev19481", opened[1]);
        installViewer("browser", "http", null);
        opened = runBoth();
        assertEquals("http://www.amazon.com/gp/mas/dl/android?p=com.ixlerel.dev19481.app679163", opened[0]);
        assertEquals("http://www.amazon.com/gp/mas/dl/android?s=dev19481", opened[1]);
        // dev?id=123 has no Amazon form (resolveAmazonId returns an empty string for it, as shown
        // below), so nothing opens and the unable_to_open_market_link toast shows.
        assertNull(runWithSublink("dev?id=123"));
        assertEquals(screen.getString(R.string.unable_to_open_market_link), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutGooglePlayAnotherStoreThatTakesTheLinkOpensIt() {
        installViewer("store", "market", "details");
        String[] opened = runBoth();
        assertEquals("market://" + APP, opened[0]);
        assertNull(opened[1]);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sublinkFormsForGooglePlayAndAmazon() {
        installGooglePlay();
        installViewer("browser", "http", null);
        installViewer("secureBrowser", "https", null);
        // On Google Play, details and developer sublinks go under store/apps on http, search goes
        // under store/search, and another form such as dev?id=1 goes under store/apps on https.
        assertEquals("http://play.google.com/store/apps/details?id=a", runWithSublink("details?id=a"));
        assertEquals("http://play.google.com/store/apps/developer?id=b", runWithSublink("developer?id=b"));
        assertEquals("https://play.google.com/store/apps/dev?id=1", runWithSublink("dev?id=1"));
        assertEquals("http://play.google.com/store/search?q=pig", runWithSublink("search?q=pig"));
        // resolveAmazonId turns details?id=x into android?p=x and developer?id=x into android?s=x,
        // and any other form into an empty string.
        assertEquals("android?p=a", DeviceCapabilities.resolveAmazonId("details?id=a"));
        assertEquals("android?s=b", DeviceCapabilities.resolveAmazonId("developer?id=b"));
        assertEquals("", DeviceCapabilities.resolveAmazonId("dev?id=1"));
        assertEquals("", DeviceCapabilities.resolveAmazonId("search?q=pig"));
    }
}
