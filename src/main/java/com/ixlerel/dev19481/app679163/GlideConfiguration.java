package com.ixlerel.dev19481.app679163;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.d.a;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements a {

    @Override
    public final void a(final GlideBuilder builder) {
        // Apply options to the builder here.
        builder.decodeFormat = DecodeFormat.PREFER_ARGB_8888;
    }
}
