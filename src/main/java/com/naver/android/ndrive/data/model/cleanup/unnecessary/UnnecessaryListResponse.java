/*
 * Response model that extends BaseNPhotoResult and wraps one ResultValue. ResultValue carries a
 * list of CleanupPhotoItem entries, a start index and a total count. When no total has been set,
 * getTotalCount derives the count from the list.
 */
package com.naver.android.ndrive.data.model.cleanup.unnecessary;

import com.naver.android.ndrive.data.model.BaseNPhotoResult;
import com.naver.android.ndrive.data.model.cleanup.similar.CleanupPhotoItem;

import java.util.ArrayList;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class UnnecessaryListResponse extends BaseNPhotoResult {
    private ResultValue resultvalue;

    public UnnecessaryListResponse() {
    }

    public ResultValue getResultvalue() {
        return resultvalue;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.DEFAULT_STYLE);
    }

    public class ResultValue {

        private ArrayList<CleanupPhotoItem> fileList;
        private int startIndex;
        /**
         * The value -1 marks the total as unset, so getTotalCount counts the list until
         * setTotalCount stores another value.
         */
        private int totalCount = -1;


        public ResultValue() {
        }

        public ArrayList<CleanupPhotoItem> getFileList() {
            return fileList;
        }

        public int getStartIndex() {
            return startIndex;
        }

        public int getTotalCount() {
            // For example, an unset total with a 25-item list returns 25, and with a null list it
            // returns 0. After setTotalCount(100) it returns 100 whatever the list holds, and
            // setTotalCount(-1) brings the fallback back.
            if (totalCount == -1) {
                return fileList == null ? 0 : fileList.size();
            } else {
                return totalCount;
            }
        }

        public void setFileList(ArrayList<CleanupPhotoItem> fileList) {
            this.fileList = fileList;
        }

        public void setStartIndex(int startIndex) {
            this.startIndex = startIndex;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        @Override
        public String toString() {
            return ToStringBuilder.reflectionToString(this, ToStringStyle.DEFAULT_STYLE);
        }
    }
}
