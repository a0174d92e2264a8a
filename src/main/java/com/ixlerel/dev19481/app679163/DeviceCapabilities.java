package com.ixlerel.dev19481.app679163;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

/**
 * What this device can do, and how links open on it.
 */
public final class DeviceCapabilities {

    private DeviceCapabilities() {
    }

    /**
     * True when this device can't set a wallpaper.
     */
    public static boolean isWallpaperDisabled() {
        WallpaperManager manager = WallpaperManager.getInstance(AndromoApplication.getInstance());
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && (!manager.isWallpaperSupported() || !manager.isSetWallpaperAllowed());
    }

    public static void openInBrowser(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * An intent that writes a message to the URI's number, under the given scheme.
     */
    public static Intent createSmsIntent(Uri uri, String scheme) {
        String number = uri.getSchemeSpecificPart();
        if (number.startsWith("//")) {
            number = number.substring(2);
        }
        int query = number.indexOf('?');
        if (query >= 0) {
            number = number.substring(0, query);
        }
        return new Intent(Intent.ACTION_SENDTO, Uri.parse(scheme + ":" + number));
    }

    /**
     * Opens a Play web link's page in the store app, or else in the browser.
     *
     * @return false when neither opened it
     */
    public static boolean openGooglePlayUrl(Activity activity, Uri uri) {
        String page = "details".equals(uri.getLastPathSegment()) ? "details" : "search";
        String query = uri.getEncodedQuery();
        try {
            openLink(activity, "market://" + page + (query == null ? "" : "?" + query), uri.toString());
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public static boolean isAmazonDevice() {
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * The sublink in the Amazon Appstore's form, or "" when it has none.
     */
    public static String resolveAmazonId(String sublink) {
        if (sublink.startsWith("details?id=")) {
            return "android?p=" + sublink.substring("details?id=".length());
        } else if (sublink.startsWith("developer?id=")) {
            return "android?s=" + sublink.substring("developer?id=".length());
        }
        return "";
    }

    /**
     * True when Google Play is not installed but another app takes market:// links.
     */
    public static boolean isSpecialStoreDevice() {
        PackageManager packageManager = AndromoApplication.getInstance().getPackageManager();
        try {
            packageManager.getPackageInfo("com.android.vending", 0);
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            return takesLink(AndromoApplication.getInstance(), "market://details");
        }
    }

    /**
     * market://sublink when an installed app takes it, else null.
     */
    public static String resolveAppLink(Context context, String sublink) {
        String link = "market://" + sublink;
        return takesLink(context, link) ? link : null;
    }

    /**
     * Opens appUri, or webUri in the browser when no app takes appUri.
     */
    public static void openLink(Context context, String appUri, String webUri) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appUri)));
        } catch (ActivityNotFoundException e) {
            openInBrowser(context, webUri);
        }
    }

    private static boolean takesLink(Context context, String link) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(link)).resolveActivity(context.getPackageManager()) != null;
    }
}
