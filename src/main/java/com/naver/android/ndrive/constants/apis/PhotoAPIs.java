/*
 * Relative paths of the photo service's XML endpoints, grouped by feature: member data, search, my
 * albums, shared albums, comments, deletion, images, date-tree navigation, date albums and the
 * drive folder list. Each path sits under one of two roots, /mobileapps/nphoto or
 * /ndrivemobileapps/nphoto. The root is chosen per constant rather than per group, so each value
 * must be used whole rather than rebuilt from a shared prefix.
 */
package com.naver.android.ndrive.constants.apis;

public interface PhotoAPIs {
    /**
     * This path uses the shorter /mobileapps root. The share-album count, all-upload list, years
     * navigation and date-album paths below use it too.
     */
    String NPHOTO_MEMBER_GET_INIT_DATA = "/mobileapps/nphoto/member_getInitData.xml";

    String NPHOTO_SEARCH_GET_CONFIG = "/ndrivemobileapps/nphoto/search_getConfig.xml";
    String NPHOTO_SEARCH_GET_COUNT = "/ndrivemobileapps/nphoto/search_getTotalImageCount.xml";
    String NPHOTO_SEARCH_GET_IMAGELIST = "/ndrivemobileapps/nphoto/search_getImageList.xml";

    String NPHOTO_MY_ALBUM_GET_ALBUM_IMAGE_LIST = "/ndrivemobileapps/nphoto/myAlbum_getAlbumImageList.xml";
    String NPHOTO_MY_ALBUM_EXCLUDE_IMAGE = "/ndrivemobileapps/nphoto/myAlbum_excludeImage.xml";
    String NPHOTO_MY_ALBUM_GET_SHARED_ALBUM_LIST = "/ndrivemobileapps/nphoto/myAlbum_getSharedAlbumList.xml";
    String NPHOTO_MY_ALBUM_GET_SHARED_ALBUM_DOWNLOAD_URL = "/ndrivemobileapps/nphoto/myAlbum_getSharedAlbumDownloadUrl.xml";
    String NPHOTO_MY_ALBUM_GET_MY_ALBUM_LIST = "/ndrivemobileapps/nphoto/myAlbum_getMyAlbumList.xml";
    String NPHOTO_MY_ALBUM_GET_ALBUM_SHARE_INFO = "/ndrivemobileapps/nphoto/myAlbum_getAlbumShareInfo.xml";

    String NPHOTO_SHAREALBUM_GET_SHARING_ALBUM_LIST = "/ndrivemobileapps/nphoto/shareAlbum_getSharingAlbumList.xml";
    String NPHOTO_SHAREALBUM_GET_SHARED_ALBUM_LIST = "/ndrivemobileapps/nphoto/shareAlbum_getSharedAlbumList.xml";
    /**
     * The only /mobileapps path in this sharing group; its neighbours use /ndrivemobileapps.
     */
    String NPHOTO_SHAREALBUM_GET_UPDATED_AND_WAITING_ALBUM_COUNT = "/mobileapps/nphoto/shareAlbum_getUpdatedAndWaitingAlbumCount.xml";
    String NPHOTO_SHAREMANAGERINFO_GET_ALBUM_SHARING_PROPERTY = "/ndrivemobileapps/nphoto/shareMangerInfo_getAlbumSharingProperty.xml";
    String NPHOTO_SHARE_USER_REQ_ACCEPT = "/ndrivemobileapps/nphoto/shareUserReq_accept.xml";
    String NPHOTO_SHARE_CLEAR_SHARING_ALBUM = "/ndrivemobileapps/nphoto/share_clearSharingAlbum.xml";
    String NPHOTO_SHARE_USER_REQ_CLEAR_SHARED_ALBUM = "/ndrivemobileapps/nphoto/shareUserReq_clearSharedAlbum.xml";

    String NPHOTO_SHARE_COMMENT_GET_COMMENT_LIST = "/ndrivemobileapps/nphoto/shareComment_getCommentList.xml";
    String NPHOTO_SHARE_COMMENT_WRITE_COMMENT = "/ndrivemobileapps/nphoto/shareComment_writeComment.xml";
    String NPHOTO_SHARE_COMMENT_REMOVE_COMMENT = "/ndrivemobileapps/nphoto/shareComment_removeComment.xml";
    String NPHOTO_SHARE_COMMENT_GET_COMMENT_COUNT = "/ndrivemobileapps/nphoto/shareComment_getCommentCount.xml";

    String NPHOTO_DELETE_DELETEIMAGE = "/ndrivemobileapps/nphoto/delete_deleteImage.xml";
    String NPHOTO_DELETE_DELETEALBUM = "/ndrivemobileapps/nphoto/delete_deleteAlbum.xml";

    String NPHOTO_IMAGE_IMAGE_DOWNLOAD = "/ndrivemobileapps/nphoto/image_imageDownload.xml";
    String NPHOTO_IMAGE_GET_ALL_UPLOAD_IMAGE_LIST = "/mobileapps/nphoto/image_getAllUploadImageList.xml";
    /**
     * Differs from the search count path above, which is under search_ rather than image_.
     */
    String NPHOTO_GET_TOTAL_IMAGE_COUNT = "/ndrivemobileapps/nphoto/image_getTotalImageCount.xml";

    String NPHOTO_DATE_TREE_NAVIGATION_ALL_DAYS = "/ndrivemobileapps/nphoto/dateTreeNavigation_getAllDays.xml";
    String NPHOTO_DATE_TREE_NAVIGATION_MONTHS_ALL = "/ndrivemobileapps/nphoto/dateTreeNavigation_getMonthsAll.xml";
    /**
     * Days and months live under /ndrivemobileapps but years under /mobileapps, so the date tree
     * spans both roots.
     */
    String NPHOTO_DATE_TREE_NAVIGATION_GET_YEARS = "/mobileapps/nphoto/dateTreeNavigation_getYears.xml";

    /**
     * Both date-album paths use the /mobileapps root.
     */
    String NPHOTO_DATEALBUM_GET_IMAGE_LIST = "/mobileapps/nphoto/dateAlbum_getImageList.xml";
    String NPHOTO_DATEALBUM_GET_DAY_ALBUM_LIST = "/mobileapps/nphoto/dateAlbum_getDayAlbumList.xml";

    // 네이버 드라이브 폴더리스트
    String NPHOTO_NDRIVE_FOLDER_GET_LIST = "/ndrivemobileapps/nphoto/ndriveFolder_getList.xml";
}
