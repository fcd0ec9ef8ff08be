/*
 * Integer alarm-type codes, grouped by kind: share invitations and responses, item updates,
 * comments, moves, renames, deletes, folder link and paid-item expiry, regular payments,
 * shared-album and photo events, and auto-upload. All values are distinct. The photo group starts
 * at 101, clear of the drive codes, which run no higher than 32. AUTO_UPLOAD is declared last but
 * takes 32 from that low range.
 */
package com.naver.android.ndrive.constants;

public class AlarmConstants {
    // 공유 수락/거절
    public static final int SHARE_ACCEPT = 1;
    public static final int SHARE_REJECT = 2;
    public static final int SHARE_DISCONNECT = 3;
    public static final int SHARE_INVITE = 4;

    public static final int AUTHORITY_CHANGED = 5;

    public static final int ITEM_UPDATED = 7;
    public static final int ITEMS_UPDATED = 8;
    public static final int AUTO_ACCEPT = 9;
    public static final int ACCEPT_DELAYED = 10;

    // 파일관련
    // 코멘트
    public static final int NEW_COMMENT = 11;
    /**
     * Reply counterpart of NEW_COMMENT; the album and photo groups below repeat this comment and
     * reply pairing.
     */
    public static final int RE_COMMENTED = 12;

    // 이동
    public static final int ITEM_MOVED = 13;
    public static final int ITEMS_MOVED = 14;

    // 이름 변경
    public static final int ITEM_RENAMED = 15;

    // 삭제
    public static final int ITEM_DELETED = 16;
    public static final int ITEMS_DELETED = 17;


    public static final int SHARE_FROM_AUTO_ACCEPT = 20;


    /**
     * Declared ahead of 21 and 22, so the values here are not in source order; check the whole
     * class before picking a new code.
     */
    public static final int SHARE_FROM_UPDATE_CANCEL = 23;

    public static final int FOLDER_URL_EXPIRE_ALARM = 21;
    public static final int FOLDER_URL_EXPIRED = 22;

    public static final int PAID_ITEM_EXPIRE_ALARM = 24;
    public static final int PAID_ITEM_EXPIRED = 25;

    public static final int PAID_ITEM_EXPIRED_FILE_DELETE_ALARM = 26;
    public static final int PAID_ITEM_EXPIRED_FILE_DELETED = 27;

    public static final int ENCOURAGE_APP_DOWNLOAD = 28;

    public static final int REGULAR_PAYMENT_ALARM = 29;
    public static final int REGULAR_PAYMENT_PAID = 30;
    public static final int REGULAR_PAYMENT_FAILED = 31;

    ///////////////////////
    // PHOTO ALARM
    ///////////////////////
    // 공유앨범 삭제
    public static final int ALBUM_SHARE_DISCONNECT = 101;
    // 공유앨범 초대
    public static final int ALBUM_SHARE = 102;
    // 공유앨범 사진 추가
    public static final int ALBUM_ADD_PHOTO = 103;
    // 공유앨범 코멘트
    public static final int ALBUM_NEW_COMMENT = 104;
    public static final int ALBUM_NEW_RE_COMMENTED = 105;
    // 사진 코멘트
    public static final int PHOTO_NEW_COMMENT = 106;
    public static final int PHOTO_NEW_RE_COMMENTED = 107;

    // 자동 업로드
    public static final int AUTO_UPLOAD = 32;
}
