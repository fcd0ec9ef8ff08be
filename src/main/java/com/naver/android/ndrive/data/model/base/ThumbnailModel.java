/*
 * Adds a thumbnail flag to BaseModel; auth token and nocache default to empty strings.
 */
package com.naver.android.ndrive.data.model.base;

public interface ThumbnailModel extends BaseModel {
    boolean hasThumbnail();

    default String getAuthToken(){
        return "";
    }

    default String getNocache(){
        return "";
    }
}
