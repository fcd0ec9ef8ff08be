/*
 * Builds a Glide cache key from an image URL. The constructor strips the type and size query parts
 * to get a base URL. If GlideCachePreferences holds an entry for that base, its stored suffix is
 * appended to the full URL. equals, hashCode and the disk-cache digest all depend on the final
 * combined string. Changing the stored suffix for a base URL therefore makes Glide treat later
 * requests as new entries for every type and size of that image.
 */
package com.naver.android.ndrive.api;

import android.content.Context;

import com.bumptech.glide.load.Key;
import com.naver.android.ndrive.prefs.GlideCachePreferences;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

import org.apache.commons.lang3.StringUtils;

/**
 * Glide cache key built from a URL plus an optional stored cache suffix.
 */
public class NdriveSignature implements Key {
    /**
     * The full URL plus any stored suffix, fixed at construction and used for equality, hashing
     * and the disk key.
     */
    private final String signature;

    public NdriveSignature(Context context, String signature) {
        if (signature == null) {
            throw new NullPointerException("Signature cannot be null!");
        }

        // The lookup uses the stripped base URL, so every size and type variant of one image
        // shares a single preference entry, while the appended suffix goes onto the unstripped
        // URL.
        if(GlideCachePreferences.getInstance(context).contains(exceptUrlParam(signature))) {
            this.signature = signature + GlideCachePreferences.getInstance(context).getGlideCache(exceptUrlParam(signature));
        } else {
            this.signature = signature;
        }
    }

    /**
     * Example: a/b.jpg?type=f&size=9 is cut at ?type= to a/b.jpg. If there is no ?type=, the input
     * passes through unchanged, so a/b.jpg?x=1&size=9 is then cut at &size= to a/b.jpg?x=1.
     */
    public static String exceptUrlParam(String url) {
        String baseUrl = StringUtils.substringBefore(url, "?type=");
        return StringUtils.substringBefore(baseUrl, "&size=");
    }

    /**
     * Glide matches memory-cache entries with equals and hashCode, so both must agree with the
     * string fed to updateDiskCacheKey.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        NdriveSignature signature1 = (NdriveSignature) o;

        return signature.equals(signature1.signature);
    }

    @Override
    public int hashCode() {
        return signature.hashCode();
    }

    @Override
    public String toString() {
        return "StringSignature{" +
            "signature='" + signature + '\'' +
            '}';
    }

    /**
     * Only the combined signature bytes feed the digest, so two instances with equal strings map
     * to the same disk-cache file.
     */
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        try {
            messageDigest.update(signature.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
