/*
 * Response model that extends BaseNPhotoResult and wraps one ResultValue. ResultValue carries a
 * list of UnnecessaryListItem groups, an overall count and an overall size. The list is read and
 * written through getList and setList, even though the field is named unnecessaryList.
 */
package com.naver.android.ndrive.data.model.cleanup.unnecessary;

import com.naver.android.ndrive.data.model.BaseNPhotoResult;

import java.util.ArrayList;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class UnnecessaryPhotoCountResponse extends BaseNPhotoResult {
    private ResultValue resultvalue;

    public UnnecessaryPhotoCountResponse() {
    }

    public ResultValue getResultvalue() {
        return resultvalue;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.DEFAULT_STYLE);
    }

    public class ResultValue {

        private ArrayList<UnnecessaryListItem> unnecessaryList;
        private int count;
        /**
         * Unlike the total count in the list response, count and fileSize are never derived from
         * the list. They stay 0 until their setters run.
         */
        private long fileSize;

        public ResultValue() {
        }

        public int getCount() {
            return count;
        }

        public long getFileSize() {
            return fileSize;
        }

        public ArrayList<UnnecessaryListItem> getList() {
            return unnecessaryList;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setFileSize(long fileSize) {
            this.fileSize = fileSize;
        }

        public void setList(ArrayList<UnnecessaryListItem> list) {
            this.unnecessaryList = list;
        }

        @Override
        public String toString() {
            return ToStringBuilder.reflectionToString(this, ToStringStyle.DEFAULT_STYLE);
        }
    }
}
