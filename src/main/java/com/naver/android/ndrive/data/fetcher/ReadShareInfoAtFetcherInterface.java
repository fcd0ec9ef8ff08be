/*
 * Declares read access to a fetcher's owner and share details. It mixes listing-wide getters with
 * per-position ones and adds setters for owner id and owner index.
 */
package com.naver.android.ndrive.data.fetcher;

import android.content.Context;

public interface ReadShareInfoAtFetcherInterface {
    long getCurrentShareNo(int position);

    String getOwner();

    String getOwnerId();

    long getOwnerIdx();

    long getOwnerIdx(int position);

    String getShareInfo();

    String getShareName();

    long getShareNo(int position);

    boolean isShared(Context context);

    boolean isSharing();

    void setOwnerId(String ownerId);

    void setOwnerIdx(long ownerIdx);
}
