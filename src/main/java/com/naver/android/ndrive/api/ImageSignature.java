package com.naver.android.ndrive.api;

import android.content.Context;

/**
 * Glide cache key of a file's image or thumbnail: the URL plus the cache suffix stored for it, as
 * {@link NdriveSignature} builds it. Keys of different kinds never match.
 */
public class ImageSignature extends NdriveSignature {

    public ImageSignature(Context context, String signature) {
        super(context, signature);
    }
}
