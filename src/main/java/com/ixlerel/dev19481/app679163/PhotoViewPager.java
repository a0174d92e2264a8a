package com.ixlerel.dev19481.app679163;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * The detail screens' photo pager.
 */
public class PhotoViewPager extends ViewPager {

    /**
     * The page the detail screens clear when another page is selected.
     */
    public View activePage;

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
