/*
 * Wraps the server reply that lists duplicate-file bundles: result carries one page of
 * DuplicateFileBundleInfo and a hasMore flag that tells the caller whether to request another
 * page.
 */
package com.naver.android.ndrive.data.model.cleanup;

import com.naver.android.ndrive.data.model.BaseCloudApiResult;

import java.util.ArrayList;

public class DuplicateFileGroupsResponse extends BaseCloudApiResult {
    ResultValue result;

    public ResultValue getResult() {
        return result;
    }

    /**
     * Defers entirely to BaseCloudApiResult, so result is not printed here.
     */
    @Override
    public String toString() {
        return super.toString();
    }

    public class ResultValue {
        protected boolean hasMore;
        protected ArrayList<DuplicateFileBundleInfo> list;

        public boolean isHasMore() {
            return hasMore;
        }

        public ArrayList<DuplicateFileBundleInfo> getList() {
            return list;
        }
    }

}
