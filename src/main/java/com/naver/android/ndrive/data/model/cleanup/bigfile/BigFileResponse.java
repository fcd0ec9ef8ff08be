/*
 * Holds the large-file list from a cloud API result and reports its count as zero when the list is
 * absent.
 */
package com.naver.android.ndrive.data.model.cleanup.bigfile;

import com.naver.android.ndrive.data.model.BaseCloudApiResult;

import java.util.ArrayList;

public class BigFileResponse extends BaseCloudApiResult {

    ArrayList<BigFileInfo> result;

    public ArrayList<BigFileInfo> getResult() {
        return result;
    }

    public int getResultCount() {
        return (result != null) ? result.size() : 0;
    }
}
