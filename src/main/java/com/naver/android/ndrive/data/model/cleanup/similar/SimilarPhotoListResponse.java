/*
 * Wraps one page of similar-photo albums returned by the photo service. The inner, non-static
 * ResultValue holds the album list, order, sort and start index, plus a total count that uses -1
 * to mean not supplied. When the total is missing, getTotalCount falls back to the size of the
 * album list on the enclosing response's resultvalue, reached through the static
 * extractResultvalue helper.
 */
package com.naver.android.ndrive.data.model.cleanup.similar;

import com.naver.android.ndrive.data.model.BaseNPhotoResult;

import java.util.ArrayList;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class SimilarPhotoListResponse extends BaseNPhotoResult {

    private ResultValue resultvalue;

    /**
     * Lets the inner class read the enclosing response's private resultvalue.
     */
    static ResultValue extractResultvalue(SimilarPhotoListResponse result) {
        return result.resultvalue;
    }

    public ResultValue getResultvalue() {
        return resultvalue;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.DEFAULT_STYLE);
    }

    public class ResultValue {

        private ArrayList<SimilarPhotoAlbumItem> albumList;

        private String order;

        private String sort;

        private int startIndex;

        /**
         * -1 means no total was supplied; getTotalCount then counts albums instead.
         */
        private int totalCount = -1;

        public ArrayList<SimilarPhotoAlbumItem> getAlbumList() {
            return albumList;
        }

        public String getOrder() {
            return order;
        }

        public String getSort() {
            return sort;
        }

        public int getStartIndex() {
            return startIndex;
        }

        /**
         * With totalCount at -1, it counts the album list of the enclosing response's resultvalue.
         * For example, three albums give 3, and a missing resultvalue or list gives 0. Any other
         * stored value, including 0, is returned as is.
         */
        public int getTotalCount() {
            if (totalCount == -1) {
                if (extractResultvalue(SimilarPhotoListResponse.this) == null
                    || extractResultvalue(SimilarPhotoListResponse.this).albumList == null) {
                    return 0;
                }

                return extractResultvalue(SimilarPhotoListResponse.this).albumList.size();
            }
            return totalCount;
        }

        public void setAlbumList(ArrayList<SimilarPhotoAlbumItem> albumList) {
            this.albumList = albumList;
        }

        public void setOrder(String order) {
            this.order = order;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public void setStartIndex(int startIndex) {
            this.startIndex = startIndex;
        }

        /**
         * Passing -1 restores the counting fallback in getTotalCount.
         */
        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        @Override
        public String toString() {
            return ToStringBuilder.reflectionToString(this, ToStringStyle.DEFAULT_STYLE);
        }
    }
}
