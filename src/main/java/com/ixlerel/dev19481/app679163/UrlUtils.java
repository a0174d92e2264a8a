package com.ixlerel.dev19481.app679163;

import android.net.Uri;

/**
 * Rules for the links a web page opens.
 */
public final class UrlUtils {

    private static final int MAX_DISPLAY_LENGTH = 50;

    private UrlUtils() {
    }

    /**
     * True for http and https links to store pages on play.google.com or market.android.com.
     */
    public static boolean isGooglePlayUrl(Uri uri) {
        String scheme = uri.getScheme();
        String host = uri.getHost();
        String path = uri.getPath();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && ("play.google.com".equalsIgnoreCase(host) && path != null && path.startsWith("/store/")
                || "market.android.com".equalsIgnoreCase(host));
    }

    /**
     * The link as a user reads it, without its scheme.
     */
    public static String getDisplayUrl(Uri uri) {
        String url = uri.toString();
        int start = url.indexOf("://");
        return start >= 0 ? url.substring(start + 3) : uri.getSchemeSpecificPart();
    }

    /**
     * The display URL, shortened when it is long.
     */
    public static String formatDisplayUrl(String displayUrl) {
        if (displayUrl.length() <= MAX_DISPLAY_LENGTH) {
            return displayUrl;
        }
        return displayUrl.substring(0, MAX_DISPLAY_LENGTH - 1) + "\u2026";
    }

    /**
     * A tel: URI in the form the dialer takes, so tel://555-1234 gives tel:555-1234.
     */
    public static Uri normalizeTelUri(Uri uri) {
        String number = uri.getSchemeSpecificPart();
        if (number.startsWith("//")) {
            number = number.substring(2);
        }
        return Uri.parse("tel:" + number);
    }

    /**
     * True for the page's own kind of content (file:, about:, data:), which loads in the WebView.
     */
    public static boolean shouldLoadInWebView(Uri uri) {
        String scheme = uri.getScheme();
        return "file".equalsIgnoreCase(scheme) || "about".equalsIgnoreCase(scheme) || "data".equalsIgnoreCase(scheme);
    }
}
