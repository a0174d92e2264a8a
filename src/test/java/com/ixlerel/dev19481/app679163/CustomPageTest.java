/*
 * Drives the custom page activity under Robolectric and checks, through ShadowWebView and the
 * shadow activity, what its web view loads and which intents it starts. open() builds the activity
 * with an optional NAVIGATION_PAGE extra. Link handling goes through tap(), which calls both forms
 * of shouldOverrideUrlLoading and requires the same answer from each. opened() then pops the two
 * intents those two calls leave and requires them to match. The remaining tests feed the web view
 * and chrome clients' callbacks directly and check the static rules of UrlUtils and UriUtils.
 */
package com.ixlerel.dev19481.app679163;

import static com.ixlerel.dev19481.app679163.TestSupport.idle;
import static com.ixlerel.dev19481.app679163.TestSupport.installViewer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.webkit.GeolocationPermissions;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CustomPageTest {

    /**
     * Asset folder the page lives in; an accepted page path from the extra is appended to it
     * unchanged.
     */
    private static final String FOLDER = "file:///android_asset/Custompage_1587202070_b00019b8be";

    /**
     * Expected whenever no page, an empty page or a path that could leave the folder is asked for.
     */
    private static final String START = FOLDER + "/index.html";

    /**
     * Shared error for the request form of onReceivedError; the tests vary the request URL, not
     * the error.
     */
    private static final WebResourceError ERROR = new WebResourceError() {
        @Override
        public int getErrorCode() {
            return -2;
        }

        @Override
        public CharSequence getDescription() {
            return "failed";
        }
    };

    /**
     * A null page leaves the extra out entirely, which differs from putting an empty string; the
     * first test expects both to load START.
     */
    private static Custompage_1587202070_b00019b8be open(String page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Custompage_1587202070_b00019b8be.class);
        if (page != null) {
            intent.putExtra("com.ixlerel.dev19481.app679163.NAVIGATION_PAGE", page);
        }
        return Robolectric.buildActivity(Custompage_1587202070_b00019b8be.class, intent).setup().get();
    }

    private static ShadowWebView web(Custompage_1587202070_b00019b8be page) {
        return shadowOf(page.webView);
    }

    /**
     * A main-frame GET with a gesture and no headers, so the request-based callbacks get the same
     * URL as the String-based ones.
     */
    private static WebResourceRequest request(final String url) {
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return true;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }

    /**
     * Sends down then up, the pair a real back press delivers.
     */
    private static void pressBack(Custompage_1587202070_b00019b8be page) {
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** Taps a link in both forms of shouldOverrideUrlLoading; returns whether the page kept it. */
    private static boolean tap(Custompage_1587202070_b00019b8be page, String url) {
        WebViewClient client = web(page).getWebViewClient();
        // Each form may start an activity, so one tap can leave two started intents, which
        // opened() consumes.
        boolean handled = client.shouldOverrideUrlLoading(page.webView, url);
        assertEquals(handled, client.shouldOverrideUrlLoading(page.webView, request(url)));
        return handled;
    }

    /** The links the two taps opened, the same for both. */
    private static Intent opened(Custompage_1587202070_b00019b8be page) {
        // Popping both keeps the queue empty for the next link. Comparing through String.valueOf
        // lets two null results, where nothing started, count as equal.
        Intent intent = shadowOf(page).getNextStartedActivity();
        Intent again = shadowOf(page).getNextStartedActivity();
        assertEquals(String.valueOf(intent), String.valueOf(again));
        return intent;
    }

    @Test
    public void theStartPageOrAPageInsideTheFolderLoads() {
        assertEquals(START, web(open(null)).getLastLoadedUrl());
        assertEquals(FOLDER + "/about/pigs.html", web(open("/about/pigs.html")).getLastLoadedUrl());
        // Parent steps with either slash style, a dot segment (even one that stays inside) and an
        // empty path all fall back to START; the path doubles as the failure message.
        for (String outside : new String[] {"/../x.html", "/./index.html", "/a/../../x.html", "\\..\\x.html", ""}) {
            assertEquals(outside, START, web(open(outside)).getLastLoadedUrl());
        }
    }

    @Test
    public void tappedLinksOpenTheirAppsOrTheBrowserOrLoadInPlace() {
        Custompage_1587202070_b00019b8be page = open(null);
        String[][] links = {
            {"tel://555-1234", Intent.ACTION_DIAL, "tel:555-1234"},
            {"mailto:pig@example.com", Intent.ACTION_VIEW, "mailto:pig@example.com"},
            {"geo:47.6,-122.3", Intent.ACTION_VIEW, "geo:47.6,-122.3"},
            {"market://details?id=a.b", Intent.ACTION_VIEW, "market://details?id=a.b"},
            {"vnd.youtube:abc", Intent.ACTION_VIEW, "vnd.youtube:abc"},
            {"https://play.google.com/store/apps/details?id=a.b", Intent.ACTION_VIEW, "market://details?id=a.b"},
            {"http://example.com/pigs", Intent.ACTION_VIEW, "http://example.com/pigs"},
            {"intent://x#Intent;scheme=http;S.browser_fallback_url=http%3A%2F%2Fexample.com%2F;end",
                Intent.ACTION_VIEW, "http://example.com/"},
            {"sms:555", Intent.ACTION_VIEW, "sms:555"},
        };
        for (String[] link : links) {
            assertTrue(link[0], tap(page, link[0]));
            Intent intent = opened(page);
            assertEquals(link[0], link[1], intent.getAction());
            assertEquals(link[0], link[2], intent.getDataString());
        }
        // Pages in the asset folder and about:blank return false, leaving the load to the web
        // view. An empty URL is claimed but opens nothing.
        assertFalse(tap(page, FOLDER + "/more.html"));
        assertFalse(tap(page, "about:blank"));
        assertTrue(web(page).getWebViewClient().shouldOverrideUrlLoading(page.webView, ""));
        assertNull(shadowOf(page).getNextStartedActivity());
        // Loads the web view does on its own are not recorded as loadUrl calls, so the start page
        // is still the last loaded URL.
        assertEquals(START, web(page).getLastLoadedUrl());
    }

    @Test
    public void linksNoAppTakesShowTheirToast() {
        // Only an https browser is registered, so each link below finds no activity and the page
        // shows the matching toast. The http store link fails with failed_to_open_url, showing the
        // link without its scheme. The intent: link with no data shows it with an empty string.
        installViewer("browser", "https", null);
        Custompage_1587202070_b00019b8be page = open(null);
        String[][] links = {
            {"tel:555", page.getString(R.string.dialer_not_available)},
            {"mailto:pig@example.com", page.getString(R.string.no_email_clients_configured)},
            {"geo:0,0", page.getString(R.string.no_app_found_to_open_map_location)},
            {"market://details?id=a", page.getString(R.string.no_app_found_to_open_market_link)},
            {"vnd.youtube:abc", page.getString(R.string.no_app_found_to_open_url)},
            {"http://example.com/", page.getString(R.string.no_app_found_to_open_url)},
            {"http://play.google.com/store/apps/details?id=a", page.getString(R.string.failed_to_open_url,
                "play.google.com/store/apps/details?id=a")},
            {"intent:#Intent;action=pig;end", page.getString(R.string.failed_to_open_url, "")},
        };
        for (String[] link : links) {
            assertTrue(tap(page, link[0]));
            assertEquals(link[0], link[1], ShadowToast.getTextOfLatestToast());
        }
        // The https store link does reach the registered browser, and its data is the link
        // unchanged, not a market link.
        assertTrue(tap(page, "https://play.google.com/store/apps/details?id=a"));
        assertEquals("https://play.google.com/store/apps/details?id=a", opened(page).getDataString());
    }

    @Test
    public void aFailedPageBlanksAndOffersRetryAndRefreshReloadsIt() {
        Custompage_1587202070_b00019b8be page = open(null);
        WebViewClient client = web(page).getWebViewClient();
        assertNotNull(page.refreshItem);
        // A page start puts an action view on the refresh item and the page's finish removes it
        // again.
        client.onPageStarted(page.webView, "http://example.com/a", null);
        assertNotNull(MenuItemCompat.getActionView(page.refreshItem));
        client.onPageFinished(page.webView, "http://example.com/a");
        assertNull(MenuItemCompat.getActionView(page.refreshItem));

        // Errors for a resource under the page, in both callback forms, leave the page alone:
        // nothing is blanked and no dialog shows.
        client.onReceivedError(page.webView, -2, "failed", "http://example.com/a/pig.png");
        client.onReceivedError(page.webView, request("http://example.com/a/pig.png"), ERROR);
        assertEquals(START, web(page).getLastLoadedUrl());
        assertNull(ShadowDialog.getLatestDialog());

        // An error for the page's own URL blanks the web view; the dialog appears only when
        // onPageStarted reports that blank load.
        client.onReceivedError(page.webView, request("http://example.com/a"), ERROR);
        assertEquals("about:blank", web(page).getLastLoadedUrl());
        client.onPageStarted(page.webView, "about:blank", null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please check your connection and try again.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Retry reloads the failed URL once idle() runs what the click posted.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("http://example.com/a", web(page).getLastLoadedUrl());

        // Refresh while the blank page shows reloads the last real URL, not about:blank.
        page.webView.loadUrl("about:blank");
        page.onOptionsItemSelected(page.refreshItem);
        assertEquals("http://example.com/a", web(page).getLastLoadedUrl());

        // The String form of onReceivedError, for the page that just started, also blanks it, and
        // the latest dialog is no longer the first one.
        client.onPageStarted(page.webView, "http://example.com/b", null);
        client.onReceivedError(page.webView, -2, "failed", "http://example.com/b");
        assertEquals("about:blank", web(page).getLastLoadedUrl());
        assertTrue(ShadowDialog.getLatestDialog() != dialog);
    }

    @Test
    public void geolocationIsRefusedDownloadsOpenBackStepsAndQuotaDoubles() {
        Custompage_1587202070_b00019b8be page = open(null);
        // Array slots let the anonymous callback hand back its origin and decision.
        final Object[] answer = new Object[2];
        web(page).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://example.com",
                new GeolocationPermissions.Callback() {
                    @Override
                    public void invoke(String origin, boolean allow, boolean retain) {
                        answer[0] = origin;
                        answer[1] = allow;
                    }
                });
        assertEquals("http://example.com", answer[0]);
        assertEquals(false, answer[1]);

        final long[] quota = new long[1];
        // The quota passed and the total are 0 and the estimated size is 5,000,000, and the
        // updater is expected to receive 10,000,000, twice the estimate.
        web(page).getWebChromeClient().onExceededDatabaseQuota("http://example.com", "db", 0, 5000000, 0, q -> quota[0] = q);
        assertEquals(10000000, quota[0]);

        // Before any http viewer is installed, the download intent carries only the MIME type.
        // After installViewer registers one for http, the intent carries the URL as data and no
        // type.
        web(page).getDownloadListener().onDownloadStart("http://example.com/pig.pdf", "agent", "", "application/pdf", 10);
        Intent download = shadowOf(page).getNextStartedActivity();
        assertEquals("application/pdf", download.getType());
        installViewer("browser", "http", null);
        web(page).getDownloadListener().onDownloadStart("http://example.com/pig.pdf", "agent", "", "application/pdf", 10);
        download = shadowOf(page).getNextStartedActivity();
        assertEquals("http://example.com/pig.pdf", download.getDataString());
        assertNull(download.getType());

        // Back steps the web view back while it can go back and finishes the activity once it
        // cannot; the second press adds no goBack call.
        web(page).setCanGoBack(true);
        pressBack(page);
        assertEquals(1, web(page).getGoBackInvocations());
        assertFalse(page.isFinishing());
        web(page).setCanGoBack(false);
        pressBack(page);
        assertEquals(1, web(page).getGoBackInvocations());
        assertTrue(page.isFinishing());

        // A fresh page whose render process is reported gone, with a null detail, finishes on the
        // next back press.
        page = open(null);
        web(page).getWebViewClient().onRenderProcessGone(page.webView, null);
        pressBack(page);
        assertTrue(page.isFinishing());
    }

    @Test
    public void urlRules() throws Exception {
        // Only store web links with the apps details path on the store hosts count; the market
        // scheme itself, other paths and other hosts do not.
        assertTrue(UrlUtils.isGooglePlayUrl(Uri.parse("http://play.google.com/store/apps/details?id=a")));
        assertTrue(UrlUtils.isGooglePlayUrl(Uri.parse("https://market.android.com/details?id=a")));
        assertFalse(UrlUtils.isGooglePlayUrl(Uri.parse("market://details?id=a")));
        assertFalse(UrlUtils.isGooglePlayUrl(Uri.parse("https://play.google.com/about")));
        assertFalse(UrlUtils.isGooglePlayUrl(Uri.parse("https://example.com/store/apps/details?id=a")));
        // Display URLs drop the scheme but keep path and query; for mailto only the address
        // remains.
        assertEquals("example.com/a?b=c", UrlUtils.getDisplayUrl(Uri.parse("https://example.com/a?b=c")));
        assertEquals("pig@example.com", UrlUtils.getDisplayUrl(Uri.parse("mailto:pig@example.com")));
        assertEquals("example.com", UrlUtils.formatDisplayUrl("example.com"));
        // The 12-character host and slash plus 80 p characters make 92 characters; the expected
        // result keeps the first 49 and adds an ellipsis, so 50 in all.
        String longUrl = "example.com/" + new String(new char[80]).replace('\0', 'p');
        assertEquals(longUrl.substring(0, 49) + "\u2026", UrlUtils.formatDisplayUrl(longUrl));
        // The // after tel: is removed, and a URI already without it comes back equal.
        assertEquals(Uri.parse("tel:555-1234"), UrlUtils.normalizeTelUri(Uri.parse("tel://555-1234")));
        assertEquals(Uri.parse("tel:555-1234"), UrlUtils.normalizeTelUri(Uri.parse("tel:555-1234")));
        // Asset files, about:blank and data: URLs stay in the web view, while an https page does
        // not.
        for (String inPage : new String[] {"file:///android_asset/a.html", "about:blank", "data:text/html,pig"}) {
            assertTrue(UrlUtils.shouldLoadInWebView(Uri.parse(inPage)));
        }
        assertFalse(UrlUtils.shouldLoadInWebView(Uri.parse("https://example.com")));
        Uri uri = Uri.parse("https://example.com");
        // An ordinary https URI passes unchanged through both prepareUri and toExternalUri.
        assertEquals(uri, UriUtils.prepareUri(uri, 5432));
        assertEquals(uri, UriUtils.toExternalUri(uri));
        // An intent: URI turns into its declared scheme with the host and path. If it carries a
        // browser fallback URL, that URL is used instead, URL-decoded.
        assertEquals(Uri.parse("https://example.com/pig"),
                UriUtils.toExternalUri(Uri.parse("intent://example.com/pig#Intent;scheme=https;end")));
        assertEquals(Uri.parse("http://fallback.example.com/"), UriUtils.toExternalUri(Uri.parse(
                "intent://example.com/pig#Intent;scheme=https;S.browser_fallback_url=http%3A%2F%2Ffallback.example.com%2F;end")));
    }
}
