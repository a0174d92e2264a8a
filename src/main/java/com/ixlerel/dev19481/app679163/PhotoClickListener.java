package com.ixlerel.dev19481.app679163;

/**
 * Told when a gallery's photo is tapped.
 */
public interface PhotoClickListener {

    void onPhotoClick(int position);
}
