package com.ixlerel.dev19481.app679163;

import android.content.Context;
import android.widget.Toast;

/**
 * Opens the store page named by a string resource, picking the store by device type.
 */
public class Googleplay_1587201987_3c89da7d28 {

    public void runIntent(Context context) {
        Context ctx_com_ixlerel_dev19481_app679163 = context.getApplicationContext();

        String _Googleplay_1587201987 = ctx_com_ixlerel_dev19481_app679163.getResources().getString(R.string.Googleplay_1587201987_3c89da7d28_sublink);
        if (DeviceCapabilities.isAmazonDevice()) {
            _Googleplay_1587201987 = DeviceCapabilities.resolveAmazonId(_Googleplay_1587201987);
            // An empty resolved ID shows a toast and opens nothing.
            if (_Googleplay_1587201987.length()>0) {
                DeviceCapabilities.openLink(context, new StringBuilder().append("amzn://apps/").append(_Googleplay_1587201987).toString(), new StringBuilder().append("http://www.amazon.com/gp/mas/dl/").append(_Googleplay_1587201987).toString());
            } else {
                Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
            }
        } else {
            if (DeviceCapabilities.isSpecialStoreDevice()) {
                String _appUri = DeviceCapabilities.resolveAppLink(context, _Googleplay_1587201987);
                // Unlike the Amazon branch, a null or empty link here fails silently, with no
                // toast.
                if (_appUri != null && !_appUri.equals("")) {
                    DeviceCapabilities.openLink(context, _appUri, _appUri);
                }
            } else {
                String _appUri = new StringBuilder().append("market://").append(_Googleplay_1587201987).toString();
                String _httpUri = _Googleplay_1587201987.startsWith("details?") || _Googleplay_1587201987.startsWith("developer?") ? new StringBuilder().append("http://play.google.com/store/apps/").append(_Googleplay_1587201987).toString() : _Googleplay_1587201987.startsWith("dev?") ? new StringBuilder().append("https://play.google.com/store/apps/").append(_Googleplay_1587201987).toString() : new StringBuilder().append("http://play.google.com/store/").append(_Googleplay_1587201987).toString();
                DeviceCapabilities.openLink(context, _appUri, _httpUri);
            }
        }
    }
}
