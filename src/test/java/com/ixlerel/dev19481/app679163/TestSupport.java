package com.ixlerel.dev19481.app679163;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ContextMenu;
import android.view.View;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import mediastore.LegacyMediaStore;

/**
 * What the tests share: the screens, the main looper, long presses, the media store and apps
 * installed on the device.
 */
final class TestSupport {

    /** The screens the launcher opens, then the galleries' detail screens. */
    static final List<Class<? extends AndromoActivity>> SCREENS = Arrays.asList(
            Custompage_1587202070_b00019b8be.class,
            Photogallery_1587625632_7ef97d02ad.class,
            Photogallery_1587628304_cbeac1570a.class,
            Photogallery_1587631359_627179d5ee.class,
            Photogallery_1587625632_7ef97d02ad_Content.class,
            Photogallery_1587628304_cbeac1570a_Content.class,
            Photogallery_1587631359_627179d5ee_Content.class);

    private TestSupport() {
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles the main looper until the condition holds, while background work (photo decoding)
     * finishes.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /**
     * Registers the host's media store of the older kind, which the galleries' set-as-wallpaper
     * code needs, under MediaStore.AUTHORITY.
     */
    static LegacyMediaStore installMediaStore() {
        LegacyMediaStore store = new LegacyMediaStore();
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, store);
        return store;
    }

    /**
     * The context menu a long press on the view shows.
     */
    static ContextMenu longPress(View view) {
        ContextMenuBuilder menu = new ContextMenuBuilder(view.getContext());
        view.createContextMenu(menu);
        return menu;
    }

    /**
     * Installs an app that takes ACTION_VIEW of the scheme (and host, where one is given), and
     * makes startActivity fail for intents that no installed app takes.
     */
    static void installViewer(String name, String scheme, String host) {
        ComponentName component = new ComponentName("com.example." + name, "com.example." + name + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        if (host != null) {
            filter.addDataAuthority(host, null);
        }
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(component, filter);
        checkActivities();
    }

    static void checkActivities() {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    static Intent chosen(Intent chooser) {
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }
}
