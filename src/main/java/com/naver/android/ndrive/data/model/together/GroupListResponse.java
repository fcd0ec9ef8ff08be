package com.naver.android.ndrive.data.model.together;

import com.naver.android.ndrive.data.model.BaseNPhotoResult;

import java.util.List;

/**
 * The group list answer: "resultvalue" holds the groups.
 */
public class GroupListResponse extends BaseNPhotoResult {
    GroupListResultValue resultvalue;

    /**
     * Null when the answer carries no result value.
     */
    public List<TogetherGroup> getGroupList() {
        return (resultvalue == null) ? null : resultvalue.groupList;
    }

    public static class GroupListResultValue {
        List<TogetherGroup> groupList;
    }
}
