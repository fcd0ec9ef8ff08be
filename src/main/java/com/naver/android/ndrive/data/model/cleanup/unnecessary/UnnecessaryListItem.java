/*
 * Holds one group of unnecessary items: a name, a type string, an item count, a size held as a
 * long, and a list of CleanupPhotoItem entries. Each field has a plain getter and setter. toString
 * prints every field by reflection through commons-lang ToStringBuilder.
 */
package com.naver.android.ndrive.data.model.cleanup.unnecessary;

import com.naver.android.ndrive.data.model.cleanup.similar.CleanupPhotoItem;

import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class UnnecessaryListItem {

    String name;
    int count;
    long fileSize;
    String unnecessaryType;
    /**
     * setFileList stores the caller's list reference directly, so later changes to that list show
     * through getFileList.
     */
    List<CleanupPhotoItem> fileList;

    public UnnecessaryListItem() {
    }

    public int getCount() {
        return count;
    }

    public List<CleanupPhotoItem> getFileList() {
        return fileList;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getName() {
        return name;
    }

    public String getUnnecessaryType() {
        return unnecessaryType;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setFileList(List<CleanupPhotoItem> fileList) {
        this.fileList = fileList;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUnnecessaryType(String unnecessaryType) {
        this.unnecessaryType = unnecessaryType;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.DEFAULT_STYLE);
    }
}
