/*
 * A RecyclerView that, whenever it is removed from its window, swaps its adapter for null; the
 * true flag also removes and recycles the current item views, so the adapter no longer holds
 * callbacks to this view.
 */
package com.ixlerel.dev19481.app679163;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class DetachingRecyclerView extends RecyclerView {

    public DetachingRecyclerView(Context context) {
        super(context);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // release callbacks
        swapAdapter(null, true);
    }
}
