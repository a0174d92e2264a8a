package com.ixlerel.dev19481.app679163;

import android.content.Intent;
import android.net.Uri;

import java.net.URISyntaxException;

/**
 * URIs for the intents a web page's links start.
 */
public final class UriUtils {

    private UriUtils() {
    }

    /**
     * The URI for a link's launch intent; the number tells nothing that changes it.
     */
    public static Uri prepareUri(Uri uri, int code) {
        return uri;
    }

    /**
     * The URI to hand to the browser: an intent: URI gives its browser_fallback_url, else its
     * data; any other comes back as it is.
     */
    public static Uri toExternalUri(Uri uri) throws URISyntaxException {
        if (!"intent".equalsIgnoreCase(uri.getScheme())) {
            return uri;
        }
        Intent intent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME);
        String fallback = intent.getStringExtra("browser_fallback_url");
        return fallback != null ? Uri.parse(fallback) : intent.getData();
    }
}
