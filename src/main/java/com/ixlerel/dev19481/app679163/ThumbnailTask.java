/*
 * Decodes one asset in two passes. The first reads bounds only; the second decodes pixels with a
 * power-of-two inSampleSize that keeps both sides at or above the target. The target is the view's
 * explicit layout size, otherwise the screen's pixel size. onPostExecute runs on the main thread,
 * caches any result and sets it only on a view still tagged with this path.
 */
package com.ixlerel.dev19481.app679163;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes a photo asset off the main thread, scaled down to its view's size, keeps it in
 * PhotoSettings and shows it, unless the view's tag has moved on to another photo.
 */
public class ThumbnailTask extends AsyncTask<Void, Void, BitmapDrawable> {

    private final ImageView imageView;

    private final String assetPath;

    private final Resources resources;

    private final int width;

    private final int height;

    public ThumbnailTask(ImageView imageView, String assetPath) {
        this.imageView = imageView;
        this.assetPath = assetPath;
        resources = imageView.getResources();
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // WRAP_CONTENT and MATCH_PARENT are negative, so only explicit pixel sizes count.
        // Otherwise the screen's dimensions bound the decode.
        boolean sized = params != null && params.width > 0 && params.height > 0;
        width = sized ? params.width : resources.getDisplayMetrics().widthPixels;
        height = sized ? params.height : resources.getDisplayMetrics().heightPixels;
    }

    @Override
    protected BitmapDrawable doInBackground(Void... params) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decode(options);
            options.inSampleSize = 1;
            // The sample size doubles while a further halving still keeps both sides at or above
            // the target. For 4000x3000 into 1000x700, the step to 2 gives 2000x1500 and the step
            // to 4 gives 1000x750, both passing. At 8 the width would be 500, below 1000, so
            // inSampleSize stays 4.
            while (options.outWidth / (options.inSampleSize * 2) >= width
                    && options.outHeight / (options.inSampleSize * 2) >= height) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap = decode(options);
            // decodeStream returns null when it cannot decode, and onPostExecute then does
            // nothing.
            return bitmap == null ? null : new BitmapDrawable(resources, bitmap);
        } catch (IOException e) {
            return null;
        }
    }

    private Bitmap decode(BitmapFactory.Options options) throws IOException {
        // Each pass opens the asset again, because the bounds pass consumes the stream.
        InputStream input = resources.getAssets().open(assetPath);
        try {
            return BitmapFactory.decodeStream(input, null, options);
        } finally {
            input.close();
        }
    }

    @Override
    protected void onPostExecute(BitmapDrawable drawable) {
        if (drawable == null) {
            return;
        }
        // The result is cached even when the view has moved on to another photo, so a later
        // request for this path hits the cache.
        PhotoSettings.getInstance(imageView.getContext()).put(assetPath, drawable);
        if (assetPath.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
            imageView.setTag(null);
        }
    }
}
