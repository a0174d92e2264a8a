/*
 * Keeps the running Application in a static field for app-wide access. Its onCreate builds the
 * interstitial helper, which runs actions on dismiss or failure, then starts the ad network.
 */
package com.ixlerel.dev19481.app679163;

import android.app.Application;

/**
 * The app's Application: it holds the interstitial helper and starts the ad network.
 */
public class AndromoApplication extends Application {

    private static AndromoApplication instance;

    private InterstitialHelperBase interstitialHelper;

    public static AndromoApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        interstitialHelper = new InterstitialHelper(ActionTiming.ON_DISMISS_OR_FAILURE);
        // This runs after the helper is assigned because AdLoader's start callback calls refresh,
        // which loads through getInterstitialHelper().
        AdLoader.start(this);
    }

    public InterstitialHelperBase getInterstitialHelper() {
        return interstitialHelper;
    }
}
