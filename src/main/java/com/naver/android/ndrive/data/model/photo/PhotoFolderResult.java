/*
 * Holds a paged photo folder listing, with the base result fields coming from BaseNPhotoResult and
 * the payload kept in resultvalue. ResultValue carries the PhotoFolderInfo entries together with
 * paging values (startIndex, displayCount, totalCount), the sort and order strings, and the folder
 * path and sharing context of the listing. Its setters let callers adjust a received page in
 * place.
 */
package com.naver.android.ndrive.data.model.photo;

import com.naver.android.ndrive.data.model.BaseNPhotoResult;

import java.util.ArrayList;

public class PhotoFolderResult extends BaseNPhotoResult {

    /**
     * No setter exists on the outer class, so callers only read this payload through
     * getResultvalue and must expect null when it was never filled.
     */
    private ResultValue resultvalue;

    public ResultValue getResultvalue() {
        return resultvalue;
    }

    /**
     * Declared as a non-static inner class, so each instance belongs to an enclosing
     * PhotoFolderResult.
     */
    public class ResultValue {

        private int displayCount;
        private String folderPath;
        /**
         * getList hands out this list itself, so any change made through it alters the stored
         * page.
         */
        private ArrayList<PhotoFolderInfo> list;
        private String order;
        private String shareType;
        private String sharingRootPath;
        private String sort;
        /**
         * The paging values are stored as received, and nothing here checks that startIndex plus
         * the list size stays within totalCount.
         */
        private int startIndex;
        private int totalCount;
        private String urlShareType;

        public int getDisplayCount() {
            return displayCount;
        }

        public String getFolderPath() {
            return folderPath;
        }

        public ArrayList<PhotoFolderInfo> getList() {
            return list;
        }

        public String getOrder() {
            return order;
        }

        public String getShareType() {
            return shareType;
        }

        public String getSharingRootPath() {
            return sharingRootPath;
        }

        public String getSort() {
            return sort;
        }

        public int getStartIndex() {
            return startIndex;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public String getUrlShareType() {
            return urlShareType;
        }

        public void setDisplayCount(int displayCount) {
            this.displayCount = displayCount;
        }

        public void setFolderPath(String path) {
            this.folderPath = path;
        }

        public void setList(ArrayList<PhotoFolderInfo> list) {
            this.list = list;
        }

        public void setOrder(String order) {
            this.order = order;
        }

        public void setShareType(String shareType) {
            this.shareType = shareType;
        }

        public void setSharingRootPath(String sharingRootPath) {
            this.sharingRootPath = sharingRootPath;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public void setStartIndex(int startIndex) {
            this.startIndex = startIndex;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public void setUrlShareType(String urlShareType) {
            this.urlShareType = urlShareType;
        }
    }
}
