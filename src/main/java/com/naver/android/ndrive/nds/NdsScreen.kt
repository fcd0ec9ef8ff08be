package com.naver.android.ndrive.nds

/**
 * The screens that report to NDS, each with the screen name it is logged under (the constant's
 * words in CamelCase, as in "AllPhotoVideos" and "PhotoFolder").
 */
enum class NdsScreen(val screenName: String) {
    ALL_FILE_ADD_HOME_SCREEN("AllFileAddHomeScreen"),
    ALL_FILE_COPY_MOVE_LOCATION("AllFileCopyMoveLocation"),
    ALL_PHOTO_ALL("AllPhotoAll"),
    ALL_PHOTO_FAVORITE("AllPhotoFavorite"),
    ALL_PHOTO_VIDEOS("AllPhotoVideos"),
    DOCUMENT("Document"),
    FILE_SEARCH("FileSearch"),
    FILE_SEARCH_RESULT("FileSearchResult"),
    OTHER_APP("OtherApp"),
    PEOPLE_DETAIL("PeopleDetail"),
    PHOTO_FOLDER("PhotoFolder"),
    PHOTO_SEARCH("PhotoSearch"),
    SETTING_AUTO_UPLOAD("SettingAutoUpload"),
    SETTING_AUTO_UPLOAD_START_OPTION("SettingAutoUploadStartOption"),
    SETTING_TOGETHER_MOVIE_AUTO_PLAY("SettingTogetherMovieAutoPlay"),
    SHARED_DETAIL_LIST("SharedDetailList"),
    TRANSFER_LIST("TransferList"),
    VIEW_SETTING_AUTO_UPLOAD("ViewSettingAutoUpload"),
    VIEW_SETTING_AUTO_UPLOAD_TARGET_FILE("ViewSettingAutoUploadTargetFile"),
    VIEW_SETTING_AUTO_UPLOAD_TARGET_FOLDER("ViewSettingAutoUploadTargetFolder");
}
