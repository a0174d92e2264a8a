package com.ixlerel.dev19481.app679163;

import android.app.Activity;
import android.content.Intent;

/**
 * How the galleries set a wallpaper where the set-as chooser can't be used.
 */
public final class WallpaperHelper {

    private WallpaperHelper() {
    }

    /**
     * Whether devices below API 9 use the set-as intent too, rather than setting the photo
     * directly.
     */
    public static boolean prefersSetAsIntent() {
        return false;
    }

    /**
     * Whether an app takes the system wallpaper picker, the fallback when none takes the set-as
     * chooser.
     */
    public static boolean hasFallback() {
        return new Intent(Intent.ACTION_SET_WALLPAPER)
                .resolveActivity(AndromoApplication.getInstance().getPackageManager()) != null;
    }

    public static void startFallback(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
