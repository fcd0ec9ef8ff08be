/*
 * Wraps a photo-service result carrying a photo count and their total file size in a nested
 * ResultValue.
 */
package com.naver.android.ndrive.data.model.cleanup.similar;

import com.naver.android.ndrive.data.model.BaseNPhotoResult;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class SimilarPhotoCountResponse extends BaseNPhotoResult {

    ResultValue resultvalue;

    public ResultValue getResult() {
        return resultvalue;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * Inner, non-static class; the count is stored as int but returned widened to long.
     */
    public class ResultValue {

        private int count;

        private long fileSize;

        public long getCount() {
            return count;
        }

        public long getFileSize() {
            return fileSize;
        }

        @Override
        public String toString() {
            return ToStringBuilder.reflectionToString(this, ToStringStyle.DEFAULT_STYLE);
        }
    }
}
