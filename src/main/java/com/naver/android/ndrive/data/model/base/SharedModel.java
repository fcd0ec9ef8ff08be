/*
 * Adds owner and share data to ThumbnailModel; the default isShared counts an item as shared only
 * when its owner index is positive and its owner ID is not the current user's.
 */
package com.naver.android.ndrive.data.model.base;

import android.content.Context;

import com.naver.android.ndrive.prefs.UserPreferences;

public interface SharedModel extends ThumbnailModel {
    long getOwnerIdx();

    default boolean isShared(Context context) {
        return getOwnerIdx() > 0 && !UserPreferences.getInstance(context).isMe(getOwnerId());
    }

    String getOwnership();

    String getOwner();

    String getOwnerId();

    int getOwnerIdc();

    long getShareNo();

    String getSubPath();

    void setSubPath(String subpath);

}
