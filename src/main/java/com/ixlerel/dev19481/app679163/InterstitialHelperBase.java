package com.ixlerel.dev19481.app679163;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Runs a caller's action around an interstitial ad, at the point the subclass's getState timing
 * picks.
 */
public abstract class InterstitialHelperBase {

    private Runnable pendingAction;

    boolean enabled = true;

    /**
     * Starts the interstitial lifecycle.
     *
     * @return false if the pending action has to run right away
     */
    protected abstract boolean tryShow();

    /**
     * starts loading the ad.
     */
    protected abstract void load();

    /**
     * starts showing the ad
     *
     * @param activity parent activity
     * @return false if ad was not shown
     */
    protected abstract boolean showAd(final Activity activity);

    /**
     * Tells when the pending action is to run.
     *
     * @return one of the {@link ActionTiming} constants
     */
    protected abstract int getState();

    /**
     * Check if ad is loading, but not yet there.
     *
     * @return true if loading
     */
    protected abstract boolean isAdLoading();

    /**
     * Check if loaded and ready to be shown.
     *
     * @return true if ready to show
     */
    protected abstract boolean isReady();

    /**
     * Gets the implementation specific placement id.
     *
     * @return a non-null string identifying intersitials on the network
     */
    public String getPlacementId() {
        return "developer_forgot_about_this_one";
    }

    protected void onRelease() {

    }

    public final boolean showAdThen(Runnable action) {
        // Replaces any earlier action that has not run yet.
        this.pendingAction = action;
        // BEFORE_AD runs the action before the ad is even tried.
        if (getState() == ActionTiming.BEFORE_AD) {
            runPendingAction();
            AdLoader.refresh();
        }
        // getState is read again after tryShow, so the timing may differ once showing starts.
        final boolean adWasShown = tryShow();
        // A failed show runs the action at once whatever the timing; an action already run is not
        // repeated.
        if (!adWasShown || getState() == ActionTiming.AFTER_SHOW) {
            runPendingAction();
            AdLoader.refresh();
        }
        return adWasShown;
    }

    private void runPendingAction() {
        if (pendingAction != null) {
            pendingAction.run();
            // Cleared only after run returns, so an action that throws stays pending.
            pendingAction = null;
        }
    }

    /**
     * Ads refresh on every dismissal, but the action runs only for the two dismiss timings.
     */
    protected final void onAdDismissed() {
        if (getState() == ActionTiming.ON_DISMISS || getState() == ActionTiming.ON_DISMISS_OR_FAILURE) {
            runPendingAction();
        }
        AdLoader.refresh();
    }

    protected final void onAdFailed() {
        // With plain ON_DISMISS a failure leaves the action pending until the next showAdThen
        // replaces it.
        if (getState() == ActionTiming.ON_DISMISS_OR_FAILURE) {
            runPendingAction();
        }
        AdLoader.refresh();
    }

    protected void onActivityPaused(final Activity activity) {

    }

    protected void onActivityResumed(final Activity activity) {

    }

    public static class AudioServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            final String action = intent.getAction();
            if (!"".equals(action)) {
                return;
            }

            final String command = intent.getStringExtra("");
            switch (AudioService.PlaybackState.valueOf(command)) {
                case Preparing:
                    // do nothing
                    break;
                case Stopped:
                    break;
                case Playing:
                    break;
                case Paused:
                    // Only the first Paused broadcast while awaitingAudio is set stores the item;
                    // the flag is then cleared.
                    if (awaitingAudio) {
                        InterstitialHelperBase.currentAudioItem = intent.getParcelableExtra("");
                        awaitingAudio = false;
                    }
                    break;
                default:
            }
        }
    }

    static boolean awaitingAudio = false;
    static Context context;
    static AudioServiceReceiver audioServiceReceiver;
    static android.support.v4.content.LocalBroadcastManager broadcastManager;
    static AudioItem currentAudioItem;
}
