package com.ixlerel.dev19481.app679163;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixlerel.dev19481.app679163.ads.AdConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import adnetwork.AdNetwork;

/**
 * Puts the ad network's banners into screens and loads the interstitials.
 */
public final class AdLoader {

    private static final List<WeakReference<AndromoActivity>> waiting = new ArrayList<>();

    private AdLoader() {
    }

    /**
     * Starts the ad network; then loads the first interstitial and lets every screen that asked
     * for a banner before that ask again through its onDelayedAdLoad().
     */
    static void start(Context context) {
        waiting.clear();
        AdNetwork.start(context, new AdNetwork.StartListener() {
            @Override
            public void onStarted() {
                refresh();
                List<WeakReference<AndromoActivity>> screens = new ArrayList<>(waiting);
                waiting.clear();
                for (WeakReference<AndromoActivity> screen : screens) {
                    AndromoActivity activity = screen.get();
                    if (activity != null && !activity.isFinishing()) {
                        activity.onDelayedAdLoad();
                    }
                }
            }
        });
    }

    /**
     * Puts one banner for the position into the container, or waits for the ad network to start.
     */
    public static void loadAd(AndromoActivity activity, ViewGroup container, AdConfig position) {
        if (!AdNetwork.isStarted()) {
            waiting.add(new WeakReference<>(activity));
        } else if (container != null && container.findViewWithTag(position) == null) {
            View banner = AdNetwork.createBanner(activity);
            banner.setTag(position);
            container.addView(banner);
        }
    }

    /**
     * Loads the next interstitial.
     */
    public static void refresh() {
        AndromoApplication.getInstance().getInterstitialHelper().load();
    }
}
