package com.ixlerel.dev19481.app679163;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Settings the app keeps in its default SharedPreferences.
 */
public final class AppSettings {

    private AppSettings() {
    }

    /**
     * The stored theme index, 0 when none is stored.
     */
    public static int getThemeIndex(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("theme_index", 0);
    }
}
