package com.ixlerel.dev19481.app679163;

/**
 * When InterstitialHelperBase.showAdThen runs its action, as getState() tells it.
 */
public final class ActionTiming {

    /** Before the ad is tried. */
    public static final int BEFORE_AD = 0;

    /** Once the ad has started showing. */
    public static final int AFTER_SHOW = 1;

    /** When the ad is dismissed. */
    public static final int ON_DISMISS = 2;

    /** When the ad is dismissed or fails. */
    public static final int ON_DISMISS_OR_FAILURE = 3;

    private ActionTiming() {
    }
}
