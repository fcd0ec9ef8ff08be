/*
 * Relative request paths for sharing, held as interface constants. The first group covers share
 * tokens, invitations, share users, ownership, push flags, share settings and device info. The
 * second group, marked as the share service server, covers file operations inside shared folders:
 * listing, properties, folder creation, move, copy, delete, upload, download, history, mail,
 * streaming and versions.
 */
package com.naver.android.ndrive.constants.apis;

public interface MAPIsShare {
    String GET_SHARE_TOKEN = "/GetShareToken.ndrive";
    String SHARE_FOLDER = "/ShareFolder.ndrive";
    String ADD_SHARE_USER = "/AddShareUser.ndrive";
    /**
     * Several list paths have a Count twin with the same stem, such as this pair, the sharing user
     * list and the shared folder list. Each pair is two separate constants, so a renamed stem must
     * be changed in both.
     */
    String GET_SHARING_FOLDER_FILE_LIST_COUNT = "/GetSharingFolderFileListCount.ndrive";
    String GET_SHARING_FOLDER_FILE_LIST = "/GetSharingFolderFileList.ndrive";
    String CHECK_SHARE_SUBFOLDER = "/CheckShareSubFolder.ndrive";
    String CHANGE_USER_OWNERSHIP = "/ChangeUserOwnerShip.ndrive";
    String DELETE_SHARE_USER = "/DeleteShareUser.ndrive";
    String GET_SHARED_USER_LIST = "/GetSharedUserList.ndrive";
    String GET_SHARING_USER_LIST = "/GetSharingUserList.ndrive";
    String GET_SHARING_USER_LIST_COUNT = "/GetSharingUserListCount.ndrive";
    String GET_ALREADY_SHARE_USER_LIST = "/GetAlreadyShareUserList.ndrive";
    String UPDATE_SHARE_INVITATION = "/UpdateShareInvitation.ndrive";
    String GET_PUSH_FLAG = "/GetPushFlag.ndrive";
    String SET_PUSH_FLAG = "/SetPushFlag.ndrive";
    String SHARE_GET_NEW_SHARE_AND_SHARED_LIST = "/Share/GetNewShareAndSharedList.ndrive";
    String ACCEPT_SHARE = "/AcceptShare.ndrive";
    String REJECT_SHARE = "/RejectShare.ndrive";
    String CHECK_SHARE_UPPER_FOLDER = "/CheckShareUpperFolder.ndrive";
    String REMOVE_SHARING_FOLDER = "/RemoveSharingFolder.ndrive";
    String REMOVE_SHARED_FOLDER = "/RemoveSharedFolder.ndrive";
    String SET_SHARE_ENV = "/SetShareEnv.ndrive";
    String GET_SHARE_ENV = "/GetShareEnv.ndrive";
    /**
     * The SHARE_ prefix does not mean a /Share/ path: this value sits at the top level, while
     * SHARE_GET_NEW_SHARE_AND_SHARED_LIST above is under /Share/.
     */
    String SHARE_GET_NEW_SHARE_COUNT = "/GetNewShareCount.ndrive";
    String SET_SHARE_AGREE_USER_INFO = "/SetShareAgreeUserInfo.ndrive";
    String UPDATE_DEVICE_INFO = "/UpdateDeviceInfo.ndrive";
    String SHARE_GET_SHARED_FOLDER_LIST = "/Share/GetSharedFolderList.ndrive";
    String SHARE_GET_SHARED_FOLDER_LIST_COUNT = "/Share/GetSharedFolderListCount.ndrive";

    // share service-server
    String SHARE_CHECK_UPLOAD = "/Share/CheckUpload.ndrive";
    String SHARE_GET_LIST = "/Share/GetList.ndrive";
    String SHARE_GET_LIST_COUNT = "/Share/GetListCount.ndrive";
    String SHARE_GET_PROPERTY = "/Share/GetProperty.ndrive";
    /**
     * The value says MakeFolder even though the constant says directory.
     */
    String SHARE_MAKE_DIRECTORY = "/Share/MakeFolder.ndrive";
    String SHARE_DO_RENAME_ROOT = "/Share/DoRenameRoot.ndrive";
    String SHARE_CHECK_DUPLICATE = "/Share/CheckDuplicate.ndrive";
    String SHARE_DO_MOVE = "/Share/DoMove.ndrive";
    String SHARE_DO_COPY = "/Share/DoCopy.ndrive";
    String SHARE_DO_SHARED_DELETE = "/Share/DoSharedDelete.ndrive";
    String SHARE_DO_UPLOAD = "/Share/DoUpload.ndrive";
    String SHARE_SET_PROPERTY = "/Share/SetProperty.ndrive";
    String SHARE_GET_HISTORY = "/Share/GetHistory.ndrive";
    String SHARE_GET_FILE_DOWN = "/Share/GetFileDown.ndrive";
    String SHARE_EXPORT_SEND_MAIL = "/Share/SendMail.ndrive";
    String SHARE_EXPORT_ALBUM_SEND_MAIL = "/Share/AlbumSendMail.ndrive";
    String SHARE_GET_FILE_DOWN_BY_RN = "/Share/GetFileDownByRn.ndrive";
    /**
     * These GET_SHARE_ constants also resolve to /Share/ paths, like the SHARE_ ones above.
     */
    String GET_SHARE_VIDEO_STREAMING_URL = "/Share/GetVideoStreamingUrl.ndrive";
    String GET_SHARE_LIST_EXTENSION = "/Share/GetListExtension.ndrive";
    String GET_SHARE_LIST_EXTENSION_COUNT = "/Share/GetListExtensionCount.ndrive";
    String GET_SHARE_VERSION_LIST = "/Share/GetVersionList.ndrive";
    String GET_SHARE_VERSION_LIST_COUNT = "/Share/GetVersionListCount.ndrive";

}
