/*
 * Declares the item accessors that PropStat implements. Code typed against this interface can read
 * path, size, owner, share number, resource number and the hidden, vault and shared flags.
 */
package com.naver.android.ndrive.data.model;

import android.content.Context;

public interface ThumbnailDataInterface {

    String getAuthToken();

    String getHref();

    long getFileSize();

    String getOwnerId();

    long getOwnerIdx();

    int getOwnerIdc();

    boolean hasThumbnail();

    boolean isShared(Context context);

    long getResourceNo();

    String getNocache();

    long getShareNo();

    boolean isVault();

    boolean isHidden();
}
