/*
 * Cloud API result that holds event lists under the keys ADE and AUE, with getters for each list
 * and a count of how many lists are present.
 */
package com.naver.android.ndrive.data.model.event;

import com.naver.android.ndrive.data.model.BaseCloudApiResult;

import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class GetAppEventResult extends BaseCloudApiResult {

    Result result;

    public class Result {
        List<EventInfo> ADE;
        List<EventInfo> AUE;

        public List<EventInfo> getADE() {
            return ADE;
        }

        public List<EventInfo> getAUE() {
            return AUE;
        }

        @Override
        public String toString() {
            return ToStringBuilder.reflectionToString(this, ToStringStyle.DEFAULT_STYLE);
        }
    }

    /**
     * Counts the lists that are present, not the events in them. Two empty but non-null lists give
     * 2, one null list gives at most 1, and a null result gives 0.
     */
    public int getEventCount() {
        if (result == null)
            return 0;

        int eventCount = 0;
        if (result.ADE != null) eventCount++;
        if (result.AUE != null) eventCount++;

        return eventCount;
    }

    public Result getResult() {
        return result;
    }
}
