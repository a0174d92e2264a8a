/*
 * Wraps starting the given intent in a Runnable handed to the app's interstitial helper, so the
 * screen opens at the helper's action timing rather than at once.
 */
package com.ixlerel.dev19481.app679163;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens a screen behind an interstitial ad.
 */
public final class ActivityLauncher {

    private ActivityLauncher() {
    }

    public static void launch(final Activity activity, final Intent intent) {
        AndromoApplication.getInstance().getInterstitialHelper().showAdThen(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
    }
}
