package com.ixlerel.dev19481.app679163;

import android.content.Context;
import android.widget.Toast;

/**
 * Opens the store page named by a string resource, picking the store by device type.
 */
public class Googleplay_1587201987_3c89da7d28 {

    public void runIntent(Context context) {
        Context appContext = context.getApplicationContext();

        String sublink = appContext.getResources().getString(R.string.Googleplay_1587201987_3c89da7d28_sublink);
        if (DeviceCapabilities.isAmazonDevice()) {
            sublink = DeviceCapabilities.resolveAmazonId(sublink);
            // An empty resolved ID shows a toast and opens nothing.
            if (sublink.length()>0) {
                DeviceCapabilities.openLink(context, "amzn://apps/" + sublink, "http://www.amazon.com/gp/mas/dl/" + sublink);
            } else {
                Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
            }
        } else {
            if (DeviceCapabilities.isSpecialStoreDevice()) {
                String appUri = DeviceCapabilities.resolveAppLink(context, sublink);
                // Unlike the Amazon branch, a null or empty link here fails silently, with no
                // toast.
                if (appUri != null && !appUri.equals("")) {
                    DeviceCapabilities.openLink(context, appUri, appUri);
                }
            } else {
                String appUri = "market://" + sublink;
                String httpUri = sublink.startsWith("details?") || sublink.startsWith("developer?") ? "http://play.google.com/store/apps/" + sublink : sublink.startsWith("dev?") ? "https://play.google.com/store/apps/" + sublink : "http://play.google.com/store/" + sublink;
                DeviceCapabilities.openLink(context, appUri, httpUri);
            }
        }
    }
}
