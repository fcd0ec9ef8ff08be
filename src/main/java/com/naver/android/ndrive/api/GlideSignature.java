package com.naver.android.ndrive.api;

import android.content.Context;

/**
 * Glide cache key of an image loaded through Glide by its address: the URL plus the cache suffix stored for it, as
 * {@link NdriveSignature} builds it. Keys of different kinds never match.
 */
public class GlideSignature extends NdriveSignature {

    public GlideSignature(Context context, String signature) {
        super(context, signature);
    }
}
