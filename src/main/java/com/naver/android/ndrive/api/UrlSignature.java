package com.naver.android.ndrive.api;

import android.content.Context;

/**
 * Glide cache key of an image loaded by its URL: the URL plus the cache suffix stored for it, as
 * {@link NdriveSignature} builds it. Keys of different kinds never match.
 */
public class UrlSignature extends NdriveSignature {

    public UrlSignature(Context context, String signature) {
        super(context, signature);
    }
}
