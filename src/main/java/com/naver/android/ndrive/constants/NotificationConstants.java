package com.naver.android.ndrive.constants;

/**
 * Keys shared by notification senders and receivers; both sides must use the same string.
 */
public class NotificationConstants {

    /** 뱃지 개수 갱신을 위한 action */
    public static final String ACTION_UPDATE_BADGE = "update_badge";

}
