/*
 * Maps a JSON reply whose "resultvalue" object carries a single count. Gson fills the nested
 * result object, and getResult stays null when that key is absent.
 */
package com.naver.android.ndrive.data.model.home;

import com.google.gson.annotations.SerializedName;
import com.naver.android.ndrive.data.model.BaseNDriveResult;

public class IntergratedNoti extends BaseNDriveResult {
    @SerializedName("resultvalue")
    private IntergratedNotiResult result;

    public IntergratedNotiResult getResult() {
        return result;
    }

    public class IntergratedNotiResult {
        int count;

        public int getCount() {
            return count;
        }
    }
}
