/*
 * Wraps the server reply for one page of duplicate files: result holds the DuplicateFileInfo list,
 * a total count and a hasMore flag that tells the caller whether to fetch the next page.
 */
package com.naver.android.ndrive.data.model.cleanup;

import com.naver.android.ndrive.data.model.BaseCloudApiResult;

import java.util.ArrayList;

public class DuplicateFileResponse extends BaseCloudApiResult {
    ResultValue result;

    public ResultValue getResult() {
        return result;
    }

    /**
     * Defers to BaseCloudApiResult, so the list and counts are not printed here.
     */
    @Override
    public String toString() {
        return super.toString();
    }

    public class ResultValue {
        protected ArrayList<DuplicateFileInfo> list;
        protected int totalCount;
        protected boolean hasMore;

        public boolean isHasMore() {
            return hasMore;
        }

        public ArrayList<DuplicateFileInfo> getList() {
            return list;
        }

        public int getTotalCount() {
            return totalCount;
        }
    }

}
