package com.naver.android.ndrive.database;

import android.provider.BaseColumns;

/**
 * 데이터베이스 에 필요한 상수값을 정의한다.
 *
 */
public class DatabaseConstants {
    /**
     * Column names and code values for the file_transfer table; the strings must match the column
     * names used in the Room schema exactly, or queries built from them fail.
     */
    private interface FileTransferColumns {

        String GROUP_ID = "group_id";

        String USER_ID = "user_id";

        String FILENAME = "filename";

        String DATE_ADDED = "date_added";
        String DATE_MODIFIED = "date_modified";

        /**
         * transfer 상태. STATUS_* 값을 가진다.
         */
        String STATUS = "status";
        /**
         * Stored NOT NULL in the schema, so every row needs a value; NO_ERROR (0) is the default.
         */
        String ERROR_CODE = "error_code";
        // only for error
        String ERROR_DUPLICATED_LAST_MODIFIED = "error_duplicated_last_modified";
        String ERROR_DUPLICATED_CONTENT_LENGTH = "error_duplicated_content_length";
        String ERROR_DUPLICATED_RESOURCE_NO = "error_duplicated_resource_no";
        String ERROR_DUPLICATED_RESOURCE_KEY = "error_duplicated_resource_key";

        String TRANSFER_SIZE = "transfer_size";
        String AUTH_TOKEN = "auth_token";

        String MODE = "mode";

        String ALBUM_ID = "album_id";
        String ALBUM_FILE_ID = "album_file_id";
        String THUMBNAIL_TYPE = "thumbnail_type";

        /**
         * 선택된 미디어 사진 및 비디오의 auto upload 관련 state 값.
         */
        String AUTO_UPLOAD_STATE = "auto_upload_state";
        /**
         * 동영상에 대한 전처리가 필요한 상태.
         */
        int AUTO_UPLOAD_STATE_PREPARE = 1;
        /**
         * 동영상에 대한 전처리가 완료된 상태.
         */
        int AUTO_UPLOAD_STATE_READY = 2;

        String RESOURCE_KEY = "resource_key";
        String FOLDER_RESOURCE_KEY = "folder_resource_key";

        String SHARE_NO = "share_no";

        String RESOURCE_NO = "resource_no";

        String FULL_PATH = "full_path";

        String MEDIA_URI = "media_uri";

        /** file read 여부. */
        String READ = "read";

        String SUB_PATH = "sub_path";

        /** 파일 타입. image, video, music, document, etc.. */
        String FILE_TYPE = "file_type";
        /**
         * Codes are stored as integers in file_type; 5 is unused, and 7 and 8 are group values
         * meant for filtering rather than for a single file's type.
         */
        int FILE_TYPE_UNKNOWN = 0;
        int FILE_TYPE_IMAGE = 1;
        int FILE_TYPE_VIDEO = 2;
        int FILE_TYPE_AUDIO = 3;
        int FILE_TYPE_DOCUMENT = 4;
        int FILE_TYPE_GPX = 6;
        /** image & video 를 모두 포함한다. */
        int FILE_TYPE_PHOTO_AND_VIDEO = 8;
        /** image 와 video 를 제외한 모든 파일을 포함한다. */
        int FILE_TYPE_ETC = 7;

        /** 해당 파일이 공유폴더에서 요청된 파일인지 여부 */
        String IS_SHARED = "is_shared";

        /** 해당 파일이 공유폴더에서 요청된 파일일 때, 공유폴더의 주인 */
        String OWNER_ID = "owner_id";

        /** 해당 파일이 공유폴더에서 요청된 파일일 때, 공유폴더의 idx */
        String OWNER_IDX = "owner_idx";

        /** 해당 파일이 공유폴더에서 요청된 파일일 때, 공유폴더의 idc_num */
        String OWNER_IDC_NUM = "owner_idc_num";

        /** 파일 확장자. ex) jpg, gif, doc, mp3 */
        String EXTENSION = "extension";

        /** 파일 MIME 타입. ex) image/jpg, image/gif, application/msword, audio/mp3 */
        String MIME_TYPE = "mime_type";

        /** overwrite 속성 */
        String OVERWRITE = "overwrite";

        /** url 공유 여부 */
        String URL_SHARED = "url_shared";

        String DELETED = "deleted";

        /** 즐겨찾기 여부 */
        String FAVORITE = "favorite";

        /** 업로드할  로컬파일이 있는 디렉토리 */
        String FOLDER = "folder";

        /** url 공유키 */
        String SHARE_KEY = "share_key";

        /**
         * Kept so older rows and queries still resolve; none of these columns appear in the
         * current file_transfer schema.
         */
        @Deprecated
        String DATAHOME_NAME_TAG = "datahome_name_tag";

        @Deprecated
        String DATAHOME_RESOURCE_KEY = "datahome_resource_key";

        /**
         * 데이홈 업로드 타입
         */
        @Deprecated
        String DATAHOME_TRANSFER_TYPE = "datahome_transfer_type";

        @Deprecated
        String DATAHOME_HOME_ID = "datahome_home_id";
        @Deprecated
        String DATAHOME_HOME_NAME = "datahome_home_name";
        @Deprecated
        String DATAHOME_STATUS_KEY = "status_key";

        /**
         * 데이홈 손실 타입
         */
        @Deprecated
        String DATAHOME_CONSERVE_TYPE = "datahome_conserve_type";

        // Status 코드값은 DB에 빈번하게 쌓이는 데이터로 각별히 주의할 것
        /**
         * transfer 상태 값. 기본값.
         */
        int STATUS_NONE = 0;
        /**
         * transfer 상태 값. 완료.
         */
        int STATUS_COMPLETE = 1;
        /**
         * Status values are stored per row, so an existing number must never be given a new
         * meaning; add new states with new numbers.
         */
        int STATUS_PENDING = 2;
        /**
         * transfer 상태 값. 중지.
         */
        int STATUS_PAUSED = 3;
        /**
         * transfer 상태 값. 취소.
         */
        int STATUS_CANCELED = 4;
        /**
         * transfer 실패 값.
         */
        int STATUS_FAILED = 5;
        /**
         * transfer 시작됨.
         */
        int STATUS_STARTED = 6;
        /**
         * transfer 대기중.
         */
        int STATUS_WAITING = 7;

        // Error 코드값은 DB에 빈번하게 쌓이는 데이터로 각별히 주의할 것
        /**
         * transfer error 값. 기본값.
         */
        int NO_ERROR = 0;
    }

    /**
     * Gathers every column constant, plus _id and _count from BaseColumns, under one public name;
     * the column interfaces themselves stay private.
     */
    public static final class FileTransfer implements FileTransferColumns, CommonColumns, BaseColumns {
        /**
         * Every column of file_transfer, in DatabaseHelper.createFileStorageTable's order.
         */
        public static final String[] COLUMNS = {
                _ID, GROUP_ID, USER_ID, DATA, SIZE, MODE, FILE_TYPE, FILENAME, EXTENSION, MIME_TYPE, FOLDER, FULL_PATH,
                TRANSFER_SIZE, DATE_ADDED, DATE_MODIFIED, STATUS, ERROR_CODE, ERROR_DUPLICATED_LAST_MODIFIED,
                ERROR_DUPLICATED_CONTENT_LENGTH, DELETED, READ, IS_SHARED, OWNER_ID, OWNER_IDX, OWNER_IDC_NUM, SHARE_NO,
                SUB_PATH, RESOURCE_NO, AUTH_TOKEN, OVERWRITE, ALBUM_ID, ALBUM_FILE_ID, THUMBNAIL_TYPE, RESERVED
        };
    }

    /**
     * The music_info table's columns (DatabaseHelper.createMusicInfoTable), in MusicInfoItem's field
     * order.
     */
    public static final class MusicInfo {
        public static final String[] COLUMNS = {
                BaseColumns._ID, CommonColumns.DATA, CommonColumns.SIZE, "lyrics", "thumbnail_path", "date_added", CommonColumns.RESERVED
        };
    }

    /**
     * Shared names; _size and _data follow the underscore style of Android media columns.
     */
    private interface CommonColumns {
        String SIZE = "_size";
        String DATA = "_data";

        String RESERVED = "reserved";
    }
}
