package com.naver.android.ndrive.data.together;

import com.naver.android.ndrive.data.model.together.GroupListResponse;

/**
 * Answer of TogetherDataManager.requestGetGroupList: a server result that is not a success, a
 * failed request, or the group list.
 */
public interface GroupListCallback {
    void APIHelperIsSuccessFail();

    void onFail();

    void onSuccess(GroupListResponse response);
}
