package com.naver.android.ndrive.data.model.setting;

/**
 * NoticePushFlagResponse's result value: whether notice pushes are on.
 */
public class NoticePushFlagResponseResultValue {

    private boolean flag;

    public boolean getFlag() {
        return flag;
    }
}
