package com.naver.android.ndrive.api;

import android.content.Context;

/**
 * Glide cache key of an image loaded by its address or resource id: the URL plus the cache suffix stored for it, as
 * {@link NdriveSignature} builds it. Keys of different kinds never match.
 */
public class CacheSignature extends NdriveSignature {

    public CacheSignature(Context context, String signature) {
        super(context, signature);
    }
}
