/*
 * Pairs one cover value, which callers may replace through the setter, with the cover files the
 * reply listed for it.
 */
package com.naver.android.ndrive.data.model.filter;

import java.util.ArrayList;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class CoverInfo {
    String coverValue;
    ArrayList<CoverFileInfo> fileList;

    public String getCoverValue() {
        return coverValue;
    }

    public void setCoverValue(String coverValue) {
        this.coverValue = coverValue;
    }

    public ArrayList<CoverFileInfo> getFileList() {
        return fileList;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.DEFAULT_STYLE);
    }
}
