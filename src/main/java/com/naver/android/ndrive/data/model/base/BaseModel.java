package com.naver.android.ndrive.data.model.base;

import com.naver.android.ndrive.data.fetcher.ItemProperties;
import com.naver.android.ndrive.ui.folder.frags.DuplicateData;

public interface BaseModel {
    long getResourceNo();

    String getHref();

    void setHref(String href);

    default boolean isFolder() {
        return false;
    }

    default String getVirusStatus() {
        return "none";
    }

    default String getCopyright() {
        return "N";
    }

    default String getUploadStatus() {
        return "1";
    }

    long getFileSize();

    default boolean hasVirus() {
        return ItemProperties.VirusStatus.hasVirus(getVirusStatus());
    }

    default boolean hasCopyright() {
        return ItemProperties.Copyright.hasCopyright(getCopyright());
    }

    default boolean isUploading() {
        return ItemProperties.UploadStatus.isUploading(getUploadStatus());
    }

    /**
     * Derived from isFolder, so an implementation only has to override isFolder to report
     * "collection".
     */
    default String getResourceType() {
        return isFolder() ? "collection" : "property";
    }

    /**
     * Does nothing by default; implementations that track duplicates override it.
     */
    default void setDuplicateData(DuplicateData duplicateData){
        ;
    }
}
