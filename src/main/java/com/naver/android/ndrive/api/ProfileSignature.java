package com.naver.android.ndrive.api;

import android.content.Context;

/**
 * Glide cache key of a profile image (a member's or the user's own): the URL plus the cache suffix stored for it, as
 * {@link NdriveSignature} builds it. Keys of different kinds never match.
 */
public class ProfileSignature extends NdriveSignature {

    public ProfileSignature(Context context, String signature) {
        super(context, signature);
    }
}
