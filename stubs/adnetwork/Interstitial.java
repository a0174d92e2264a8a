/*
 * Stand-in for an ad network's interstitial ad, which is not rebuilt here. It loads at once
 * without any network; shown, it reports shown and, on the main looper's next turn, dismissed.
 * Only a test's own call to failNextShow makes a show report failure instead.
 */
package adnetwork;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class Interstitial {

    public interface Listener {
        void onDismissed();

        void onFailed();
    }

    private final Listener listener;

    private boolean loaded;

    private static boolean failNextShow;

    public Interstitial(Listener listener) {
        this.listener = listener;
    }

    public void load() {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public static void failNextShow() {
        failNextShow = true;
    }

    /**
     * @return false when no ad is loaded; else true, and the outcome is reported later
     */
    public boolean show(Activity activity) {
        if (!loaded) {
            return false;
        }
        loaded = false;
        final boolean fail = failNextShow;
        failNextShow = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (fail) {
                    listener.onFailed();
                } else {
                    listener.onDismissed();
                }
            }
        });
        return true;
    }
}
