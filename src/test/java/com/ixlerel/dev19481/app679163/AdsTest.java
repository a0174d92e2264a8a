/*
 * Robolectric tests for the ad flow. They cover delayed banners once the network starts, a gallery
 * tap going through the interstitial, showAdThen's timings and its failure and replacement cases,
 * the audio receiver's static fields, and Glide's manifest module. Most helper tests build
 * InterstitialHelper directly over one shared LauncherActivity and check outcomes after
 * TestSupport's idle().
 */
package com.ixlerel.dev19481.app679163;

import static com.ixlerel.dev19481.app679163.TestSupport.SCREENS;
import static com.ixlerel.dev19481.app679163.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.ManifestParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import adnetwork.Interstitial;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private static final int[] TIMINGS = {
        ActionTiming.BEFORE_AD, ActionTiming.AFTER_SHOW, ActionTiming.ON_DISMISS, ActionTiming.ON_DISMISS_OR_FAILURE
    };

    private final Application app = RuntimeEnvironment.getApplication();

    private static ActivityController<? extends AndromoActivity> build(Class<? extends AndromoActivity> type) {
        // Every screen gets the same index_position extra of 0.
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type).putExtra("index_position", 0));
    }

    private static LinearLayout ads(AndromoActivity screen) {
        return (LinearLayout) screen.findViewById(R.id.contentAdLayout);
    }

    private LauncherActivity front;

    /** A helper with the timing, over the screen in front, with its ad loaded when asked. */
    private InterstitialHelper helper(int timing, boolean loaded) {
        // The activity is built once and shared, so each new helper is told the same screen is in
        // front. Pausing it affects only the helper that was told.
        if (front == null) {
            front = Robolectric.setupActivity(LauncherActivity.class);
        }
        InterstitialHelper helper = new InterstitialHelper(timing);
        helper.onActivityResumed(front);
        if (loaded) {
            helper.load();
        }
        return helper;
    }

    @Test
    public void everyScreenShowsOneBannerOnceTheAdNetworkHasStarted() {
        for (Class<? extends AndromoActivity> type : SCREENS) {
            // Each round starts the network anew, and the screen created right after has no banner
            // yet, as asserted below.
            AdLoader.start(app);
            ActivityController<? extends AndromoActivity> early = build(type).create();
            assertEquals(0, ads(early.get()).getChildCount());
            early.start().resume().visible();
            idle();
            // This call is made by hand as well; the count staying at 1 shows loadAd skips a
            // container that already holds a view tagged for the position.
            early.get().onDelayedAdLoad();
            assertEquals(1, ads(early.get()).getChildCount());
            assertEquals("Ad", ((TextView) ads(early.get()).getChildAt(0)).getText().toString());

            // A screen created after the network has started gets its banner during create, and a
            // later onDelayedAdLoad adds nothing.
            AndromoActivity late = build(type).create().get();
            assertEquals(1, ads(late).getChildCount());
            late.onDelayedAdLoad();
            assertEquals(1, ads(late).getChildCount());
        }
    }

    @Test
    public void tappingAPhotoShowsTheInterstitialThenOpensTheDetailAndLoadsTheNext() {
        AndromoActivity index = build(Photogallery_1587625632_7ef97d02ad.class).setup().get();
        InterstitialHelperBase helper = AndromoApplication.getInstance().getInterstitialHelper();
        RecyclerView grid = (RecyclerView) index.findViewById(R.id.recycler);
        // This runs twice, once with a normal show and once with a failed show. Either way the
        // detail opens only after idle, which matches the app's ON_DISMISS_OR_FAILURE timing.
        for (boolean fails : new boolean[] {false, true}) {
            assertTrue(helper.isReady());
            if (fails) {
                Interstitial.failNextShow();
            }
            grid.getChildAt(0).performClick();
            // Nothing starts at the tap itself, and the shown ad stops counting as ready until
            // idle has passed.
            assertNull(shadowOf(index).getNextStartedActivity());
            assertFalse(helper.isReady());
            idle();
            assertEquals(Photogallery_1587625632_7ef97d02ad_Content.class.getName(),
                    shadowOf(index).getNextStartedActivity().getComponent().getClassName());
            assertTrue(helper.isReady());
        }
    }

    @Test
    public void showAdThenRunsTheActionAtItsTiming() {
        for (int timing : TIMINGS) {
            final InterstitialHelper helper = helper(timing, true);
            final List<Boolean> readyWhenRun = new ArrayList<>();
            // The action records isReady() when it runs. BEFORE_AD sees the ad still loaded,
            // AFTER_SHOW sees it consumed, and the dismiss timings haven't run yet.
            assertTrue(helper.showAdThen(() -> readyWhenRun.add(helper.isReady())));
            if (timing == ActionTiming.BEFORE_AD) {
                assertEquals(Arrays.asList(true), readyWhenRun);
            } else if (timing == ActionTiming.AFTER_SHOW) {
                assertEquals(Arrays.asList(false), readyWhenRun);
            } else {
                assertTrue(readyWhenRun.isEmpty());
            }
            idle();
            // Every timing runs the action exactly once in total.
            assertEquals(1, readyWhenRun.size());
        }
    }

    @Test
    public void showAdThenWithoutAnAdOrAScreenOnFailureOrWhenReplaced() {
        for (int timing : TIMINGS) {
            final int[] runs = new int[3];
            // Without a loaded ad, or with the screen paused, showAdThen returns false, yet the
            // action still runs once by the time of the checks.
            assertFalse(helper(timing, false).showAdThen(() -> runs[0]++));
            InterstitialHelper behindPausedScreen = helper(timing, true);
            behindPausedScreen.onActivityPaused(front);
            assertFalse(behindPausedScreen.showAdThen(() -> runs[1]++));
            Interstitial.failNextShow();
            // A failed show still returns true. ON_DISMISS then never runs the action, while the
            // other timings run it once.
            assertTrue(helper(timing, true).showAdThen(() -> runs[2]++));
            idle();
            assertEquals(1, runs[0]);
            assertEquals(1, runs[1]);
            assertEquals(timing == ActionTiming.ON_DISMISS ? 0 : 1, runs[2]);
        }
        InterstitialHelper helper = helper(ActionTiming.ON_DISMISS, true);
        final List<String> ran = new ArrayList<>();
        assertTrue(helper.showAdThen(() -> ran.add("first")));
        // A second call after the first ad is up returns false, and the first action is dropped,
        // so only "second" runs.
        assertFalse(helper.showAdThen(() -> ran.add("second")));
        idle();
        assertEquals(Arrays.asList("second"), ran);
    }

    @Test
    public void audioReceiverKeepsTheItemOfTheFirstPausedBroadcastWhileAwaitingAudio() {
        InterstitialHelperBase.AudioServiceReceiver receiver = new InterstitialHelperBase.AudioServiceReceiver();
        AudioItem earlier = new AudioItem();
        // The base's static fields are set directly to stage an item while audio is awaited.
        InterstitialHelperBase.currentAudioItem = earlier;
        InterstitialHelperBase.awaitingAudio = true;
        // Preparing, Playing and Stopped leave both the item and the flag untouched.
        for (AudioService.PlaybackState state : new AudioService.PlaybackState[] {
            AudioService.PlaybackState.Preparing, AudioService.PlaybackState.Playing, AudioService.PlaybackState.Stopped}) {
            receiver.onReceive(app, new Intent("").putExtra("", state.name()));
            assertSame(earlier, InterstitialHelperBase.currentAudioItem);
            assertTrue(InterstitialHelperBase.awaitingAudio);
        }
        // The first Paused clears the item and the flag. A later Paused, with the flag now false,
        // leaves a newly set item in place.
        receiver.onReceive(app, new Intent("").putExtra("", "Paused"));
        assertNull(InterstitialHelperBase.currentAudioItem);
        assertFalse(InterstitialHelperBase.awaitingAudio);
        InterstitialHelperBase.currentAudioItem = earlier;
        receiver.onReceive(app, new Intent("").putExtra("", "Paused"));
        assertSame(earlier, InterstitialHelperBase.currentAudioItem);
    }

    @Test
    public void glideFindsGlideConfigurationInTheManifestAndAppliesIt() throws Exception {
        // The first module the manifest parser finds must be GlideConfiguration.
        assertTrue(new ManifestParser(app).parse().get(0) instanceof GlideConfiguration);
        // getDecodeFormat is called through reflection with setAccessible to check that the
        // configuration set ARGB_8888.
        Method decodeFormat = Glide.class.getDeclaredMethod("getDecodeFormat");
        decodeFormat.setAccessible(true);
        assertEquals(DecodeFormat.PREFER_ARGB_8888, decodeFormat.invoke(Glide.get(app)));
    }
}
