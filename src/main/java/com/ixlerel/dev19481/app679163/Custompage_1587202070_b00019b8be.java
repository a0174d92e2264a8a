/*
 * Shows one in-app web page in a WebView, with a toolbar, a refresh menu item and a content ad
 * slot. onCreate sets up the WebView and installs PageClient, which routes links, tracks loading
 * and turns failed page loads into a retry dialog. It also installs ChromeClient, which answers
 * storage quota and geolocation prompts. The first page comes from an asset path in an intent
 * extra, then saved state, then a string resource. Page events set currentUrl and loading, which
 * the refresh item reads. A geolocation prompt that needs a runtime permission stays in fields
 * until onRequestPermissionsResult answers it under request code 1.
 */
package com.ixlerel.dev19481.app679163;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixlerel.dev19481.app679163.ads.AdConfig;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Custompage_1587202070_b00019b8be extends AndromoActivity {
    /**
     * Static, so every instance of this activity shares it; here only isParentReachable consults
     * it.
     */
    private static AndromoActivity.NavHelper navHelper = new AndromoActivity.NavHelper();
    WebView webView;
    /**
     * -1 means not yet chosen; onCreate reads the theme from AppSettings only while the value is
     * still -1.
     */
    int themeIndex = -1;
    private int savedIndex = -1;
    MenuItem refreshItem;
    /**
     * While true, sms and smsto links skip their own branch in handleUrl and reach the
     * external-handler branch. The asset webkit and about:blank branches are reached only when it
     * is false.
     */
    private boolean useExternalHandler = true;
    /**
     * URL of the last page that started loading, other than about:blank. Refresh and Retry reload
     * it, and showConnectionError compares failures against it.
     */
    private String currentUrl;
    /**
     * True from onPageStarted to onPageFinished, so a menu built during a load can still show the
     * progress spinner.
     */
    private boolean loading = false;
    /**
     * Read both when WebView settings are applied and when ChromeClient answers a geolocation
     * prompt.
     */
    private boolean geolocationEnabled = false;
    /**
     * One switch for built-in zoom, zoom support, overview mode and the wide viewport.
     */
    private boolean zoomEnabled = true;
    /**
     * True only between onResume and onPause; it keeps the connection error dialog from opening
     * while the activity is not in the foreground.
     */
    private boolean resumed;
    /**
     * Pending geolocation answer, kept with geoOrigin until the rationale dialog or the permission
     * result invokes it.
     */
    private GeolocationPermissions.Callback geoCallback = null;
    private String geoOrigin = null;
    /**
     * Both location permissions are asked for together under request code 1.
     */
    private static String[] locationPermissions = new String[]{
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    };

    @Override
    protected boolean isParentReachable() {
        return navHelper.isParentReachable(Custompage_1587202070_b00019b8be.this, "material");
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Custom Page";
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Custompage_1587202070_b00019b8be_activity_title);
    }

    @Override
    protected void setContentView() {
        // The layout must contain webView1 and contentAdLayout, because onCreate looks up both.
        setContentView(R.layout.webview_main);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (themeIndex == -1)
            themeIndex = AppSettings.getThemeIndex(Custompage_1587202070_b00019b8be.this);
        setToolbarTitle(R.string.Custompage_1587202070_b00019b8be_activity_title);
        // CookieSyncManager must be created here before getInstance is used in onPageFinished,
        // onPause and onResume.
        CookieSyncManager.createInstance(this);
        webView = findViewById(R.id.webView1);
        webView.setWebChromeClient(new ChromeClient());
        // Turns on WebView geolocation only when the flag allows it; ChromeClient denies all
        // prompts otherwise.
        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }
        webView.setWebViewClient(new PageClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // Builds the database path from the package name, so each app install keeps its own
        // WebView databases.
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);
        // Mixed content mode and third-party cookie acceptance exist only from Lollipop, so older
        // devices keep their defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        // The on-screen zoom buttons stay hidden even when pinch zoom is on.
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);
        // Gives each download to an app that can view its URL and MIME type. If no such app
        // exists, it falls back to opening the URL in a browser.
        webView.setDownloadListener(new DownloadListener() {

            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(Uri.parse(url), mimeType);
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    DeviceCapabilities.openInBrowser(webView.getContext(), url);
                }
            }

        });
        // getStringExtra returns null when the extra is missing, so the check below covers both
        // null and an empty string.
        String startPage = "";
        Intent intent = getIntent();
        if (intent != null) {
            startPage = intent.getStringExtra("com.ixlerel.dev19481.app679163.NAVIGATION_PAGE");
        }
        String startUrl = null;
        if (startPage != null && !startPage.equals("")) {
            startUrl = "file:///android_asset/Custompage_1587202070_b00019b8be" + startPage;
        }
        // A path that isAssetPageUrl rejects, such as one with a ".." segment, is ignored, and
        // loading falls back to saved state or the default page.
        if (startUrl != null && isAssetPageUrl(startUrl)) {
            webView.loadUrl(startUrl);

        } else {
            // Restoring state brings back the WebView history after recreation. Only a fresh start
            // loads the URL from the string resource.
            if (savedInstanceState != null) webView.restoreState(savedInstanceState);
            else webView.loadUrl(getString(R.string.Custompage_1587202070_b00019b8be_webview_content));
        }
        // onDelayedAdLoad loads the same ad placement into this container again.
        LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, contentAdLayout, AdConfig.CONTENT);
    }

    /**
     * Decides whether the WebView or another app handles each link, tracks the loading state for
     * the menu, and replaces failed main pages with a blank page and a retry dialog.
     */
    final class PageClient extends WebViewClient {

        /**
         * The last URL that handleUrl loaded or handed to another app. The about:blank branch
         * replays it.
         */
        String lastUrl = "";

        /**
         * Returning true keeps the app process alive after the renderer dies. The dead view is
         * destroyed and nulled, and the null checks in refresh, save, pause, resume and the back
         * key then skip it.
         */
        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {

            if (webView != null) {
                webView.destroy();
                webView = null;
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Skipping about:blank keeps currentUrl on the failed page after showConnectionError
            // loads the blank page, so Retry and refresh still reload the failed page.
            if (!url.equals("about:blank")) currentUrl = url;
            loading = true;
            startRefreshAnimation();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            loading = false;
            // refreshItem stays null until the options menu is created, so the spinner is only
            // cleared when the item exists.
            if (refreshItem != null) {
                MenuItemCompat.setActionView(refreshItem, null);
            }
            // Pushes the cookies from this page to storage after every finished load.
            CookieSyncManager.getInstance().sync();
            // Clearing history after the blank page means canGoBack is false, so the back key
            // leaves the activity instead of stepping back before the failed page.
            if (url.equals("about:blank"))
                view.clearHistory();
        }

        @Override
        public void onLoadResource(WebView view, String url) {

        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        private void showConnectionError(final WebView view, final String failingUrl) {
            if (currentUrl != null && currentUrl.equals(failingUrl)) {
                // Swaps the WebView error page for a blank one; onPageStarted leaves currentUrl
                // unchanged for this URL.
                view.loadUrl("about:blank");
                // The dialog opens only while the activity is in the foreground and not closing;
                // otherwise the page is just left blank.
                if (resumed && !isFinishing()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Custompage_1587202070_b00019b8be.this);
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (currentUrl != null) {
                                // currentUrl still holds the failed page, so Retry loads that page
                                // again.
                                view.loadUrl(currentUrl);
                            }
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Older callback that reports the failing URL as a string.
            showConnectionError(view, failingUrl);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Request-based callback, which can also report failed sub-resources;
            // showConnectionError filters those out.
            showConnectionError(view, request.getUrl().toString());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null or empty URL is recorded and its navigation cancelled by returning true.
            if (url != null && !url.equals("")) {
                Uri uri = Uri.parse(url);
                return handleUrl(view, uri);
            } else {
                lastUrl = url;
                return true;
            }

        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Request-based variant that hands the parsed Uri straight to handleUrl.
            Uri uri = request.getUrl();
            return handleUrl(view, uri);
        }

        /**
         * Records the URI in lastUrl before launching. Any exception shows the msgId toast unless
         * msgId is 0 and returns false, but handleUrl ignores the result and returns true either
         * way.
         */
        private boolean launchIntentWithToast(String action, Uri uri, int msgId) {
            lastUrl = uri.toString();
            try {
                Intent launchIntent = new Intent(action, uri);
                startActivity(launchIntent);
                return true;
            } catch (Exception e) {
                if (msgId != 0)
                    Toast.makeText(getApplicationContext(), msgId, Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        /**
         * Like launchIntentWithToast, but builds the intent with
         * DeviceCapabilities.createSmsIntent for the given scheme and always uses the generic
         * no-app toast.
         */
        private boolean launchSchemeIntent(Uri uri, String scheme) {
            lastUrl = uri.toString();
            try {
                Intent launchIntent = DeviceCapabilities.createSmsIntent(uri, scheme);
                startActivity(launchIntent);
                return true;
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        /**
         * Returns false to let the WebView load the URI itself and true when this code handled it.
         * The checks run in order, so a Play Store URL is caught before any scheme test.
         */
        private boolean handleUrl(WebView view, Uri uri) {
            String scheme = uri.getScheme();
            String uriStr = uri.toString();
            boolean isGooglePlay = UrlUtils.isGooglePlayUrl(uri);
            if (isGooglePlay) {
                if (!DeviceCapabilities.openGooglePlayUrl(Custompage_1587202070_b00019b8be.this, uri)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UrlUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
                }
                lastUrl = uri.toString();
                return true;
            } else if ("tel".equals(scheme)) {
                // The tel URI is normalized before it goes to ACTION_DIAL, which opens the dialer
                // without placing a call.
                launchIntentWithToast(Intent.ACTION_DIAL, UriUtils.prepareUri(UrlUtils.normalizeTelUri(uri), 5432), R.string.dialer_not_available);
                return true;
            } else if (!useExternalHandler && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                launchSchemeIntent(UriUtils.prepareUri(uri, 5432), scheme);
                return true;
            } else if ("mailto".equals(scheme)) {
                launchIntentWithToast(Intent.ACTION_VIEW, UriUtils.prepareUri(uri, 5418), R.string.no_email_clients_configured);
                return true;
            } else if ("geo".equals(scheme)) {
                launchIntentWithToast(Intent.ACTION_VIEW, UriUtils.prepareUri(uri, 5418), R.string.no_app_found_to_open_map_location);
                return true;
            } else if ("market".equals(scheme)) {
                launchIntentWithToast(Intent.ACTION_VIEW, UriUtils.prepareUri(uri, 5432), R.string.no_app_found_to_open_market_link);
                return true;
            } else if ("vnd.youtube".equals(scheme)) {
                launchIntentWithToast(Intent.ACTION_VIEW, UriUtils.prepareUri(uri, 5383), R.string.no_app_found_to_open_url);
                return true;
            } else if (useExternalHandler) {
                String launchUrl = null;
                Uri launchUri = null;
                try {
                    if (UrlUtils.shouldLoadInWebView(uri)) {
                        lastUrl = uriStr;
                        return false;
                    } else {
                        launchUri = UriUtils.toExternalUri(uri);
                    }
                    launchUrl = launchUri.toString();
                    try {
                        DeviceCapabilities.openInBrowser(view.getContext(), launchUrl);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                    lastUrl = launchUrl;
                    return true;
                } catch (Exception e) {
                    if (UrlUtils.shouldLoadInWebView(uri)) {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UrlUtils.formatDisplayUrl(UrlUtils.getDisplayUrl(uri))), Toast.LENGTH_SHORT).show();
                        lastUrl = uriStr;
                    } else if (launchUri != null) {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UrlUtils.getDisplayUrl(launchUri)), Toast.LENGTH_SHORT).show();
                        lastUrl = launchUrl;
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UrlUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
                        lastUrl = uriStr;
                    }
                    return true;
                }
            } else if ("file:///android_asset/webkit/".equals(uriStr)) {
                return false;
            } else if ("about:blank".equalsIgnoreCase(uriStr)) {
                // Replays lastUrl. For example, a lastUrl of mailto:a@b goes back through
                // handleUrl to a mail app, while an http URL is loaded in the WebView.
                Uri lastUri = Uri.parse(lastUrl);
                if (lastUri != null) {
                    String lastScheme = lastUri.getScheme();
                    boolean lastSchemeSupported = "andromo".equals(lastScheme) ||
                        "tel".equals(lastScheme) ||
                        "mailto".equals(lastScheme) ||
                        "geo".equals(lastScheme) ||
                        "market".equals(lastScheme) ||
                        "vnd.youtube".equals(lastScheme) ||
                        "sms".equals(lastScheme) ||
                        "smsto".equals(lastScheme);
                    if (lastSchemeSupported) {
                        handleUrl(view, lastUri);
                    } else {
                        view.loadUrl(lastUrl);
                    }
                } else {
                    view.loadUrl(lastUrl);
                }
                return true;
            } else {
                // Every other URI is recorded and loaded by the WebView.
                lastUrl = uriStr;
                return false;
            }
        }

    }

    /**
     * Handles WebView storage quota requests and geolocation prompts, asking for runtime
     * permissions when needed.
     */
    final class ChromeClient extends WebChromeClient {

        @Override
        public void onExceededDatabaseQuota(String url, String dbName, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the estimated size; an estimate of 5 MB allows 10 MB.
            quotaUpdater.updateQuota(estimatedSize * 2);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // When geolocation is off, each prompt is denied at once, and the false retain flag
            // means the WebView asks again next time.
            if (geolocationEnabled) {
                // With both permissions already granted, the origin is allowed at once but not
                // remembered, so later prompts are checked again.
                if (ContextCompat.checkSelfPermission(Custompage_1587202070_b00019b8be.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(Custompage_1587202070_b00019b8be.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    callback.invoke(origin, true, false);
                } else {
                    // Stored so that the dialog buttons or onRequestPermissionsResult can answer
                    // this prompt later.
                    geoCallback = callback;
                    geoOrigin = origin;
                    // If Android suggests a rationale for either permission, an explanation dialog
                    // opens first. OK requests both permissions, while Cancel or dismissing the
                    // dialog denies the prompt.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(Custompage_1587202070_b00019b8be.this, Manifest.permission.ACCESS_FINE_LOCATION) ||
                        ActivityCompat.shouldShowRequestPermissionRationale(Custompage_1587202070_b00019b8be.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        String message = getString(R.string.location_permission_request);
                        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        // Request code 1 must match the case in
                                        // onRequestPermissionsResult that answers the stored
                                        // callback.
                                        ActivityCompat.requestPermissions(Custompage_1587202070_b00019b8be.this,
                                            locationPermissions, 1);
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        geoCallback.invoke(geoOrigin, false, false);
                                        break;
                                }
                            }
                        };
                        //Show permission explanation dialog...
                        DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                // Dismissing the dialog with back or by tapping outside counts as
                                // a denial.
                                geoCallback.invoke(geoOrigin, false, false);
                            }
                        };
                        AlertDialog.Builder builder = new AlertDialog.Builder(Custompage_1587202070_b00019b8be.this).setMessage(message).setPositiveButton(android.R.string.ok, dialogClickListener).setNegativeButton(android.R.string.cancel, dialogClickListener);
                        builder.setOnCancelListener(onCancelListener);
                        builder.create().show();
                    } else {
                        //Show Android permission dialog...
                        ActivityCompat.requestPermissions(Custompage_1587202070_b00019b8be.this,
                            locationPermissions, 1);
                    }
                }

            } else {
                callback.invoke(origin, false, false);
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
        String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // With no stored prompt, the result is not ours to answer and goes to the
                // superclass.
                if (geoCallback == null || geoOrigin == null) {
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                } else {
                    boolean geoGranted = false;
                    // The labeled block sets geoGranted only when every result is granted. For
                    // example, [GRANTED, DENIED] breaks out early and leaves it false, and an
                    // empty array from an interrupted request also leaves it false.
                    if (grantResults.length > 0) {
                        check:
                        {
                            for (int result : grantResults) {
                                if (PackageManager.PERMISSION_GRANTED != result) {
                                    break check;
                                }
                            }
                            geoGranted = true;
                        }
                    }
                    geoCallback.invoke(geoOrigin, geoGranted, false);
                    // Cleared so a later result for code 1 cannot invoke a callback that has
                    // already been answered.
                    geoCallback = null;
                    geoOrigin = null;
                }
                break;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves WebView history into the bundle that onCreate passes to restoreState. It is
        // skipped when the renderer crash handler has nulled the view.
        if (webView != null) webView.saveState(outState);
    }

    protected final void startRefreshAnimation() {
        // Replaces the refresh icon with a progress layout; onPageFinished sets the action view
        // back to null.
        if (refreshItem != null) MenuItemCompat.setActionView(refreshItem, R.layout.refresh_progress);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through WebView history and goes to the default handling only when
        // there is no history or no view.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.webview_options_menu, menu);
        // The menu can be built after onPageStarted has already run, so a load in progress starts
        // the spinner here.
        refreshItem = menu.findItem(R.id.refresh);
        if (loading) startRefreshAnimation();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.refresh: {
                if (webView != null) {
                    // Loading currentUrl rather than calling reload retries the failed page when
                    // the view is showing the blank error page.
                    if (currentUrl != null) webView.loadUrl(currentUrl);
                    else webView.reload();
                }
                return true;
            }
            default: {
                return super.onOptionsItemSelected(item);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the WebView through reflection and stops cookie syncing while the activity is in
        // the background.
        callWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        // From here on, showConnectionError blanks failed pages without opening a dialog.
        resumed = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the WebView and cookie syncing before resumed lets error dialogs open again.
        callWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        resumed = true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        // Loads the content ad into the same container that onCreate used.
        AdLoader.loadAd(this, contentAdLayout, AdConfig.CONTENT);
    }

    // Checks that a page URL stays inside this page's asset folder.
    private static boolean isAssetPageUrl(String url) {
        Uri uri = Uri.parse(url);
        String path = uri.getPath();
        // Rejects other schemes, paths outside the page prefix and backslashes. For example,
        // /android_asset/Custompage_1587202070_b00019b8be/../x.html passes the prefix test but
        // fails on its ".." segment below.
        if (!"file".equals(uri.getScheme()) || path == null
            || !path.startsWith("/android_asset/Custompage_1587202070_b00019b8be")
            || path.contains("\\")) {
            return false;
        }
        for (String segment : uri.getPathSegments()) {
            if ("..".equals(segment) || ".".equals(segment)) {
                return false;
            }
        }
        return true;
    }

    // Invokes a no-argument WebView method by name through reflection, ignoring failures.
    private void callWebViewMethod(String name) {
        if (webView != null) {
            try {
                // getMethod finds public methods, inherited ones included. A name the platform's
                // WebView lacks throws NoSuchMethodException, which is caught here.
                Method method = WebView.class.getMethod(name);
                method.invoke(webView);
            } catch (NoSuchMethodException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        }
    }
}
