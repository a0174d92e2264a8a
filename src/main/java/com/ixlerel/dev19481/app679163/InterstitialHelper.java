/*
 * Adapts the ad network's Interstitial to InterstitialHelperBase. The base's load, ready and show
 * hooks go straight to that Interstitial, and its dismiss and failure callbacks are passed back to
 * the base's onAdDismissed and onAdFailed. Resume and pause calls track the screen in front.
 * tryShow shows only over that screen, and getState reports the timing fixed at construction.
 */
package com.ixlerel.dev19481.app679163;

import android.app.Activity;

import adnetwork.Interstitial;

/**
 * The app's interstitial helper over the ad network's interstitial: it shows the ad over the
 * screen in front and runs the pending action at the timing it was made with.
 */
public class InterstitialHelper extends InterstitialHelperBase {

    private final int timing;

    private final Interstitial interstitial;

    private Activity resumedActivity;

    InterstitialHelper(int timing) {
        this.timing = timing;
        interstitial = new Interstitial(new Interstitial.Listener() {
            @Override
            public void onDismissed() {
                onAdDismissed();
            }

            @Override
            public void onFailed() {
                onAdFailed();
            }
        });
    }

    @Override
    protected boolean tryShow() {
        // The short-circuit order means showAd is reached only when an ad is loaded and a resumed
        // screen is known.
        return isReady() && resumedActivity != null && showAd(resumedActivity);
    }

    @Override
    protected void load() {
        interstitial.load();
    }

    @Override
    protected boolean showAd(Activity activity) {
        return interstitial.show(activity);
    }

    @Override
    protected int getState() {
        return timing;
    }

    @Override
    protected boolean isAdLoading() {
        return false;
    }

    @Override
    protected boolean isReady() {
        return interstitial.isLoaded();
    }

    @Override
    protected void onActivityResumed(Activity activity) {
        resumedActivity = activity;
    }

    @Override
    protected void onActivityPaused(Activity activity) {
        // The field is cleared only when the paused screen is the tracked one, so a pause from
        // another screen leaves the current one in place.
        if (resumedActivity == activity) {
            resumedActivity = null;
        }
    }
}
