/*
 * Stand-in for an ad network SDK, which is not rebuilt here. It starts on the main looper's next
 * turn without any network, and its banner is a plain placeholder: a solid bar with the word Ad.
 */
package adnetwork;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class AdNetwork {

    public interface StartListener {
        void onStarted();
    }

    private static boolean started;

    private AdNetwork() {
    }

    public static void start(Context context, final StartListener listener) {
        started = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                started = true;
                listener.onStarted();
            }
        });
    }

    public static boolean isStarted() {
        return started;
    }

    public static View createBanner(Context context) {
        TextView banner = new TextView(context);
        banner.setText("Ad");
        banner.setGravity(Gravity.CENTER);
        banner.setTextColor(Color.WHITE);
        banner.setBackgroundColor(Color.rgb(21, 101, 192));
        int height = (int) (50 * context.getResources().getDisplayMetrics().density);
        banner.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return banner;
    }
}
