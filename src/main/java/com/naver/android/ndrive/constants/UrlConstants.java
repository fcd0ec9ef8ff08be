/*
 * Builds and serves a static table that maps API path keys to full request URLs. init() picks one
 * set of base domains from the NDriveConfig flags, then fills the table by joining each path to
 * its domain. CMS and sharing entries are left out of init() and are added only when
 * setCmsDomain() supplies a CMS host, so callers must run init() first and setCmsDomain() after
 * it. getUrl() is the lookup everyone else uses, and resetCmsDomain() clears the table and
 * rebuilds it without the CMS entries.
 */
package com.naver.android.ndrive.constants;

import com.naver.android.ndrive.constants.apis.CMSAPIs;
import com.naver.android.ndrive.constants.apis.ContactApis;
import com.naver.android.ndrive.constants.apis.EMSAPIs;
import com.naver.android.ndrive.constants.apis.MAPIs;
import com.naver.android.ndrive.constants.apis.MAPIsShare;
import com.naver.android.ndrive.constants.apis.OfficeAPIs;
import com.naver.android.ndrive.constants.apis.OtherAPIs;
import com.naver.android.ndrive.constants.apis.PhotoAPIs;
import com.naver.android.ndrive.core.NDriveConfig;
import com.nhncorp.nelo2.android.NeloLog;

import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;

/**
 * URL 목록 정의
 */
@SuppressWarnings("SpellCheckingInspection")
public class UrlConstants implements MAPIs, MAPIsShare, CMSAPIs, EMSAPIs, PhotoAPIs, OfficeAPIs, ContactApis, OtherAPIs {

    /**
     * Shared lookup table from path key to absolute URL; every add method writes into it and
     * getUrl() reads it. Keys are exact strings with their leading slash, and a put with an
     * existing key replaces the old URL.
     */
    private static HashMap<String, String> urlMap = new HashMap<String, String>();

    /**
     * Base URLs with scheme and no trailing slash, so that appending a path starting with "/"
     * gives a complete URL. Each starts as null and is assigned by initDomains(); cmsDomain and
     * thumbDomain can later be replaced through their setters.
     */
    private static String mapiDomain = null;
    private static String cmsDomain = null;
    private static String emsDomain = null;
    private static String mobileEmsDomain = null;
    private static String officeDomain = null;
    private static String officeViewerDomain = null;
    private static String g2nDomain = null;
    private static String photoDomain = null;
    private static String thumbDomain = null;
    private static String contactDomain = null;
    private static String authDomain = null;

    /**
     * Set only at the end of a successful init(), so a call that throws in initDomains() leaves it
     * false and the next init() tries again from a cleared table.
     */
    private static boolean isInitialized = false;

    /**
     * Idempotent until resetCmsDomain() clears the flag: later calls return at once and keep
     * whatever setCmsDomain() has added. Called before setCmsDomain(), because a first run clears
     * the table and reassigns cmsDomain, which would wipe CMS entries added earlier.
     */
    public static void init() {
        if (isInitialized) {
            return;
        }

        // Clearing first drops every entry, CMS entries included, which is how resetCmsDomain()
        // removes the CMS URLs; isCmsDomainSet() then reports false until setCmsDomain() runs
        // again.
        urlMap.clear();
        // Domains must be assigned before the add methods run, since each entry is built by string
        // concatenation at put time and is not recomputed if a domain field changes later.
        initDomains();

        // addCMSAPIs() and addCmsShareApiUrls() are absent from this list; those keys exist only
        // after setCmsDomain().
        addMAPIs();
        addEMSAPIs();
        addMobileEMSAPIs();
        addPhotoApis();
        addOfficeAPIs();
        addContactAPIs();
        addOtherAPIs();

        // Reached only when initDomains() did not throw.
        isInitialized = true;
    }

    /**
     * Chooses one block of domain values from two flag levels: the flavor (isNaver, isNCS, isNW,
     * checked in that order) and then the stage (isAlpha before isReal). If a flavor matches but
     * neither stage flag holds, no field is assigned and each keeps its earlier value, null on a
     * first run.
     */
    private static void initDomains() {
        // The first flavor is the only one that assigns g2nDomain, photoDomain, thumbDomain and
        // authDomain; the other two flavors leave them untouched.
        if (NDriveConfig.isNaver()) {
            // In both flavors that follow, the alpha and real blocks give mapiDomain and cmsDomain
            // the same host, so MAPI and CMS requests go to one server unless setCmsDomain() later
            // changes cmsDomain.
            if (NDriveConfig.isAlpha()) {
                mapiDomain = "http://alpha.mapi.cloudbox.example";
                cmsDomain = "http://alpha.mapi.cloudbox.example";
                emsDomain = "http://alpha.web.cloudbox.example";
                mobileEmsDomain = "http://alpha.m.cloudbox.example";
                officeDomain = "http://alpha.word.docs.example";
                officeViewerDomain = "http://alpha.form.docs.example";
                // g2nDomain and authDomain hold the same values in the alpha and real blocks, so
                // the stage flag does not change them.
                g2nDomain = "http://g2n.portal.example";
                photoDomain = "http://dev.apis.portal.example";
                thumbDomain = "http://dev-thumb.photos.example";
                contactDomain = "http://test.api.contacts.example";
                authDomain = "https://appauth.portal.example";

            } else if (NDriveConfig.isReal()) {
                mapiDomain = "http://mapi.cloudbox.example";
                cmsDomain = "http://mapi.cloudbox.example";
                emsDomain = "http://web.cloudbox.example";
                mobileEmsDomain = "http://m.cloudbox.example";
                officeDomain = "http://word.docs.example";
                officeViewerDomain = "http://form.docs.example";
                g2nDomain = "http://g2n.portal.example";
                photoDomain = "http://apis.portal.example";
                thumbDomain = "http://thumb.photos.example";
                contactDomain = "http://api.contacts.example";
                authDomain = "https://appauth.portal.example";

            }

        } else if (NDriveConfig.isNCS()) {
            // No thumbnail domain is set for this flavor; getThumbnailDomain() returns cmsDomain
            // for it instead of reading thumbDomain.
            if (NDriveConfig.isAlpha()) {
                mapiDomain = "https://alpha.mapi.corpbox.example";
                cmsDomain = "https://alpha.mapi.corpbox.example";
                emsDomain = "https://alpha.web.corpbox.example";
                mobileEmsDomain = "https://alpha.m.corpbox.example";
                officeDomain = "https://alpha.word.corpdocs.example";
                officeViewerDomain = "https://alpha.form.corpdocs.example";
                // This contact host uses plain http in the alpha block while the other alpha hosts
                // here use https.
                contactDomain = "http://test.api.corpcontacts.example";
            } else if (NDriveConfig.isReal()) {
                mapiDomain = "https://mapi.corpbox.example";
                cmsDomain = "https://mapi.corpbox.example";
                emsDomain = "https://web.corpbox.example";
                mobileEmsDomain = "https://m.corpbox.example";
                officeDomain = "http://word.corpdocs.example";
                officeViewerDomain = "https://form.corpdocs.example";
                contactDomain = "https://api.corpcontacts.example";
            }

        } else if (NDriveConfig.isNW()) {
            // Same field set as the previous flavor: photo, thumbnail, g2n and auth domains are
            // not assigned.
            if (NDriveConfig.isAlpha()) {
                mapiDomain = "https://alpha.mapi.teambox.example";
                cmsDomain = "https://alpha.mapi.teambox.example";
                emsDomain = "https://alpha.web.teambox.example";
                mobileEmsDomain = "https://alpha.m.teambox.example";
                officeDomain = "https://alpha.word.teamdocs.example";
                officeViewerDomain = "https://alpha.form.teamdocs.example";
                contactDomain = "http://test-api.teamcontacts.example";
            } else if (NDriveConfig.isReal()) {
                mapiDomain = "https://mapi.teambox.example";
                cmsDomain = "https://mapi.teambox.example";
                emsDomain = "https://web.teambox.example";
                mobileEmsDomain = "https://m.teambox.example";
                officeDomain = "https://word.teamdocs.example";
                officeViewerDomain = "https://form.teamdocs.example";
                contactDomain = "https://api.teamcontacts.example";
            }

        } else {
            // Thrown when no flavor flag holds; init() then propagates it with the table already
            // cleared and isInitialized still false.
            throw new IllegalStateException("Domain is not set.");
        }
    }

    /**
     * Only the two registration endpoints live on mapiDomain; every other .ndrive path is
     * registered on cmsDomain.
     */
    private static void addMAPIs() {
        urlMap.put("/GetRegisterUserInfo.ndrive", mapiDomain + "/GetRegisterUserInfo.ndrive");
        urlMap.put("/SetRegisterUserInfo.ndrive", mapiDomain + "/SetRegisterUserInfo.ndrive");
    }


    private static void addCMSAPIs() {
        // CMS
        urlMap.put("/GetListCount.ndrive", cmsDomain + "/GetListCount.ndrive");
        urlMap.put("/GetList.ndrive", cmsDomain + "/GetList.ndrive");
        urlMap.put("/GetDiskSpace.ndrive", cmsDomain + "/GetDiskSpace.ndrive");
        urlMap.put("/GetProperty.ndrive", cmsDomain + "/GetProperty.ndrive");
        urlMap.put("/SetProperty.ndrive", cmsDomain + "/SetProperty.ndrive");
        urlMap.put("/MakeDirectory.ndrive", cmsDomain + "/MakeDirectory.ndrive");
        urlMap.put("/CheckDuplicate.ndrive", cmsDomain + "/CheckDuplicate.ndrive");
        urlMap.put("/DoCopy.ndrive", cmsDomain + "/DoCopy.ndrive");
        urlMap.put("/DoMove.ndrive", cmsDomain + "/DoMove.ndrive");
        urlMap.put("/DoDelete.ndrive", cmsDomain + "/DoDelete.ndrive");
        urlMap.put("/CheckUpload.ndrive", cmsDomain + "/CheckUpload.ndrive");
        urlMap.put("/DoUpload.ndrive", cmsDomain + "/DoUpload.ndrive");
        urlMap.put("/DoDownload.ndrive", cmsDomain + "/DoDownload.ndrive");

        // 검색
        urlMap.put("/DoSearchCount.ndrive", cmsDomain + "/DoSearchCount.ndrive");
        urlMap.put("/DoSearch.ndrive", cmsDomain + "/DoSearch.ndrive");
        urlMap.put("/SendMail.ndrive", cmsDomain + "/SendMail.ndrive");

        // 미디어(공통)
        urlMap.put("/GetMusicInfo.ndrive", cmsDomain + "/GetMusicInfo.ndrive");
        urlMap.put("/GetStatistics.ndrive", cmsDomain + "/GetStatistics.ndrive");
        urlMap.put("/GetStatisticsDetail.ndrive", cmsDomain + "/GetStatisticsDetail.ndrive");

        // 음악
        urlMap.put("/GetMusicListAllCount.ndrive", cmsDomain + "/GetMusicListAllCount.ndrive");
        urlMap.put("/GetMusicListAll.ndrive", cmsDomain + "/GetMusicListAll.ndrive");
        urlMap.put("/GetArtistListCount.ndrive", cmsDomain + "/GetArtistListCount.ndrive");
        urlMap.put("/GetArtistList.ndrive", cmsDomain + "/GetArtistList.ndrive");
        urlMap.put("/GetMusicListByArtistCount.ndrive", cmsDomain + "/GetMusicListByArtistCount.ndrive");
        urlMap.put("/GetMusicListByArtist.ndrive", cmsDomain + "/GetMusicListByArtist.ndrive");
        urlMap.put("/GetMusicAlbumListCount.ndrive", cmsDomain + "/GetMusicAlbumListCount.ndrive");
        urlMap.put("/GetMusicAlbumList.ndrive", cmsDomain + "/GetMusicAlbumList.ndrive");
        urlMap.put("/GetMusicListByAlbumCount.ndrive", cmsDomain + "/GetMusicListByAlbumCount.ndrive");
        urlMap.put("/GetMusicListByAlbum.ndrive", cmsDomain + "/GetMusicListByAlbum.ndrive");

        // 사진
        urlMap.put("/GetPhotoListAllCount.ndrive", cmsDomain + "/GetPhotoListAllCount.ndrive");
        urlMap.put("/GetPhotoListAll.ndrive", cmsDomain + "/GetPhotoListAll.ndrive");

        // 동영상
        urlMap.put("/GetMovieListAllCount.ndrive", cmsDomain + "/GetMovieListAllCount.ndrive");
        urlMap.put("/GetMovieListAll.ndrive", cmsDomain + "/GetMovieListAll.ndrive");
        urlMap.put("/GetMovieDateListCount.ndrive", cmsDomain + "/GetMovieDateListCount.ndrive");
        urlMap.put("/GetMovieDateList.ndrive", cmsDomain + "/GetMovieDateList.ndrive");
        urlMap.put("/GetMovieListByDateCount.ndrive", cmsDomain + "/GetMovieListByDateCount.ndrive");
        urlMap.put("/GetMovieListByDate.ndrive", cmsDomain + "/GetMovieListByDate.ndrive");
        urlMap.put("/GetMovieMonthListCount.ndrive", cmsDomain + "/GetMovieMonthListCount.ndrive");
        urlMap.put("/GetMovieMonthList.ndrive", cmsDomain + "/GetMovieMonthList.ndrive");

        // 문서
        urlMap.put("/GetDocListAllCount.ndrive", cmsDomain + "/GetDocListAllCount.ndrive");
        urlMap.put("/GetDocListAll.ndrive", cmsDomain + "/GetDocListAll.ndrive");
        urlMap.put("/GetDocTypeList.ndrive", cmsDomain + "/GetDocTypeList.ndrive");
        urlMap.put("/GetDocListByTypeCount.ndrive", cmsDomain + "/GetDocListByTypeCount.ndrive");
        urlMap.put("/GetDocListByType.ndrive", cmsDomain + "/GetDocListByType.ndrive");


        // 스트리밍 URL
        urlMap.put("/GetVideoStreamingUrl.ndrive", cmsDomain + "/GetVideoStreamingUrl.ndrive");

        // 음악 가사
        urlMap.put("/GetMusicLyric.ndrive", cmsDomain + "/GetMusicLyric.ndrive");

        // 삭제 파일
        urlMap.put("/GetWasteListCount.ndrive", cmsDomain + "/GetWasteListCount.ndrive");
        urlMap.put("/GetWasteList.ndrive", cmsDomain + "/GetWasteList.ndrive");
        urlMap.put("/GetRestore.ndrive", cmsDomain + "/GetRestore.ndrive");

        // The entries in the rest of this method have no section comment but follow the same
        // pattern: the key is the path, and the value is cmsDomain plus that path.
        urlMap.put("/IsPhoneAuth.ndrive", cmsDomain + "/IsPhoneAuth.ndrive");

        urlMap.put("/SetWasteInfo.ndrive", cmsDomain + "/SetWasteInfo.ndrive");
        urlMap.put("/GetWasteInfo.ndrive", cmsDomain + "/GetWasteInfo.ndrive");

        urlMap.put("/DoDownloadByRn.ndrive", cmsDomain + "/DoDownloadByRn.ndrive");

        //버전관리
        urlMap.put("/GetVersionListCount.ndrive", cmsDomain + "/GetVersionListCount.ndrive");
        urlMap.put("/GetVersionList.ndrive", cmsDomain + "/GetVersionList.ndrive");

        //확장자별 파일
        urlMap.put("/GetListExtensionCount.ndrive", cmsDomain + "/GetListExtensionCount.ndrive");
        urlMap.put("/GetListExtension.ndrive", cmsDomain + "/GetListExtension.ndrive");
    }

    //공유 API 는 CMS 와 도메인이 동일
    private static void addCmsShareApiUrls() {
        // Keys under "/Share/" reuse names found in addCMSAPIs(), such as "/Share/GetList.ndrive"
        // and "/GetList.ndrive", and stay distinct only because of the prefix, so the caller must
        // pass the full prefixed key.
        urlMap.put("/GetNewShareCount.ndrive", cmsDomain + "/GetNewShareCount.ndrive");
        urlMap.put("/AcceptShare.ndrive", cmsDomain + "/AcceptShare.ndrive");
        urlMap.put("/RejectShare.ndrive", cmsDomain + "/RejectShare.ndrive");

        urlMap.put("/CheckShareSubFolder.ndrive", cmsDomain + "/CheckShareSubFolder.ndrive");
        urlMap.put("/Share/GetSharedFolderListCount.ndrive", cmsDomain + "/Share/GetSharedFolderListCount.ndrive");
        urlMap.put("/Share/GetSharedFolderList.ndrive", cmsDomain + "/Share/GetSharedFolderList.ndrive");
        urlMap.put("/Share/GetListCount.ndrive", cmsDomain + "/Share/GetListCount.ndrive");
        urlMap.put("/Share/GetList.ndrive", cmsDomain + "/Share/GetList.ndrive");
        urlMap.put("/Share/MakeFolder.ndrive", cmsDomain + "/Share/MakeFolder.ndrive");
        urlMap.put("/Share/DoSharedDelete.ndrive", cmsDomain + "/Share/DoSharedDelete.ndrive");
        urlMap.put("/Share/CheckDuplicate.ndrive", cmsDomain + "/Share/CheckDuplicate.ndrive");
        urlMap.put("/Share/DoCopy.ndrive", cmsDomain + "/Share/DoCopy.ndrive");
        urlMap.put("/Share/CheckUpload.ndrive", cmsDomain + "/Share/CheckUpload.ndrive");
        urlMap.put("/Share/DoUpload.ndrive", cmsDomain + "/Share/DoUpload.ndrive");
        urlMap.put("/Share/GetFileDown.ndrive", cmsDomain + "/Share/GetFileDown.ndrive");
        urlMap.put("/Share/GetProperty.ndrive", cmsDomain + "/Share/GetProperty.ndrive");
        urlMap.put("/Share/SetProperty.ndrive", cmsDomain + "/Share/SetProperty.ndrive");
        urlMap.put("/Share/GetHistory.ndrive", cmsDomain + "/Share/GetHistory.ndrive");
        urlMap.put("/Share/DoRenameRoot.ndrive", cmsDomain + "/Share/DoRenameRoot.ndrive");

        // Entries without the "/Share/" prefix sit in the same HashMap as addCMSAPIs(), so a key
        // added here that matched one there would replace it; the shown keys do not collide.
        urlMap.put("/GetSharingUserList.ndrive", cmsDomain + "/GetSharingUserList.ndrive");
        urlMap.put("/GetSharingUserListCount.ndrive", cmsDomain + "/GetSharingUserListCount.ndrive");
        urlMap.put("/RemoveSharingFolder.ndrive", cmsDomain + "/RemoveSharingFolder.ndrive");
        urlMap.put("/RemoveSharedFolder.ndrive", cmsDomain + "/RemoveSharedFolder.ndrive");

        urlMap.put("/GetSharedUserList.ndrive", cmsDomain + "/GetSharedUserList.ndrive");

        urlMap.put("/Share/GetNewShareAndSharedList.ndrive", cmsDomain + "/Share/GetNewShareAndSharedList.ndrive");
        urlMap.put("/UpdateDeviceInfo.ndrive", cmsDomain + "/UpdateDeviceInfo.ndrive");
        urlMap.put("/SetPushFlag.ndrive", cmsDomain + "/SetPushFlag.ndrive");
        urlMap.put("/GetPushFlag.ndrive", cmsDomain + "/GetPushFlag.ndrive");

        urlMap.put("/SetShareAgreeUserInfo.ndrive", cmsDomain + "/SetShareAgreeUserInfo.ndrive");
        urlMap.put("/ShareFolder.ndrive", cmsDomain + "/ShareFolder.ndrive");
        urlMap.put("/GetAlreadyShareUserList.ndrive", cmsDomain + "/GetAlreadyShareUserList.ndrive");
        urlMap.put("/ChangeUserOwnerShip.ndrive", cmsDomain + "/ChangeUserOwnerShip.ndrive");
        urlMap.put("/AddShareUser.ndrive", cmsDomain + "/AddShareUser.ndrive");
        urlMap.put("/DeleteShareUser.ndrive", cmsDomain + "/DeleteShareUser.ndrive");
        urlMap.put("/Share/GetFileDownByRn.ndrive", cmsDomain + "/Share/GetFileDownByRn.ndrive");
        urlMap.put("/Share/DoMove.ndrive", cmsDomain + "/Share/DoMove.ndrive");
        urlMap.put("/Share/SendMail.ndrive", cmsDomain + "/Share/SendMail.ndrive");
        urlMap.put("/Share/AlbumSendMail.ndrive", cmsDomain + "/Share/AlbumSendMail.ndrive");
        urlMap.put("/SetShareEnv.ndrive", cmsDomain + "/SetShareEnv.ndrive");
        urlMap.put("/GetShareEnv.ndrive", cmsDomain + "/GetShareEnv.ndrive");

        urlMap.put("/UpdateShareInvitation.ndrive", cmsDomain + "/UpdateShareInvitation.ndrive");

        //공유폴더 동영상 스트리밍
        urlMap.put("/Share/GetVideoStreamingUrl.ndrive", cmsDomain + "/Share/GetVideoStreamingUrl.ndrive");

        //공유 중인 폴더의 파일 목록
        urlMap.put("/GetSharingFolderFileList.ndrive", cmsDomain + "/GetSharingFolderFileList.ndrive");
        urlMap.put("/GetSharingFolderFileListCount.ndrive", cmsDomain + "/GetSharingFolderFileListCount.ndrive");

        urlMap.put("/CheckShareUpperFolder.ndrive", cmsDomain + "/CheckShareUpperFolder.ndrive");
        urlMap.put("/GetShareToken.ndrive", cmsDomain + "/GetShareToken.ndrive");
        urlMap.put("/SetReadSharingFolder.ndrive", cmsDomain + "/SetReadSharingFolder.ndrive");

        urlMap.put("/Share/GetMusicInfo.ndrive", cmsDomain + "/Share/GetMusicInfo.ndrive");
        urlMap.put("/Share/GetMusicLyric.ndrive", cmsDomain + "/Share/GetMusicLyric.ndrive");
        // "/Works/" paths are also built on cmsDomain and appear in the table only after
        // setCmsDomain().
        urlMap.put("/Works/GetWorksList.ndrive", cmsDomain + "/Works/GetWorksList.ndrive");
        urlMap.put("/Works/GetWorksInfo.ndrive", cmsDomain + "/Works/GetWorksInfo.ndrive");

        //버전관리 공유
        urlMap.put("/Share/GetVersionListCount.ndrive", cmsDomain + "/Share/GetVersionListCount.ndrive");
        urlMap.put("/Share/GetVersionList.ndrive", cmsDomain + "/Share/GetVersionList.ndrive");

        //확장자별 파일 공유
        urlMap.put("/Share/GetListExtensionCount.ndrive", cmsDomain + "/Share/GetListExtensionCount.ndrive");
        urlMap.put("/Share/GetListExtension.ndrive", cmsDomain + "/Share/GetListExtension.ndrive");
    }

    /**
     * Registered by init() on emsDomain; these paths end in ".nhn", and most begin with "/api/".
     */
    private static void addEMSAPIs() {
        // 자동 업로드
        urlMap.put("/api/general/setLastAutoUploadTime.nhn", emsDomain + "/api/general/setLastAutoUploadTime.nhn");
        urlMap.put("/api/general/setUserForAutoUpload.nhn", emsDomain + "/api/general/setUserForAutoUpload.nhn");
        urlMap.put("/api/general/getUserForAutoUpload.nhn", emsDomain + "/api/general/getUserForAutoUpload.nhn");
        urlMap.put("/api/general/setAutoUploadStatus.nhn", emsDomain + "/api/general/setAutoUploadStatus.nhn");
        urlMap.put("/api/general/setTransferStatus.nhn", emsDomain + "/api/general/setTransferStatus.nhn");
        urlMap.put("/api/general/setPhotoUploaderWidget.nhn", emsDomain + "/api/general/setPhotoUploaderWidget.nhn");

        urlMap.put("/api/general/getNoticePush.nhn", emsDomain + "/api/general/getNoticePush.nhn");
        urlMap.put("/api/general/setNoticePush.nhn", emsDomain + "/api/general/setNoticePush.nhn");

        urlMap.put("/api/general/registerIndexedFolderList.nhn",
                emsDomain + "/api/general/registerIndexedFolderList.nhn");

        // This key begins with "/xapi/" rather than "/api/", so a caller building keys from an
        // "/api/" prefix will not find it.
        urlMap.put("/xapi/general/availableSessionInfo.nhn", emsDomain + "/xapi/general/availableSessionInfo.nhn");
        urlMap.put("/api/pay/getPayUserInfo.nhn", emsDomain + "/api/pay/getPayUserInfo.nhn");
        urlMap.put("/api/memo/writeMemo.nhn", emsDomain + "/api/memo/writeMemo.nhn");
        urlMap.put("/api/memo/deleteMemo.nhn", emsDomain + "/api/memo/deleteMemo.nhn");
        urlMap.put("/api/memo/deleteReply.nhn", emsDomain + "/api/memo/deleteReply.nhn");
        urlMap.put("/api/memo/selectMemo.nhn", emsDomain + "/api/memo/selectMemo.nhn");

        urlMap.put("/api/memo/getShareMemoCount.nhn", emsDomain + "/api/memo/getShareMemoCount.nhn");

        urlMap.put("/api/noti/appRetrieveIntegratedNoti.nhn", emsDomain + "/api/noti/appRetrieveIntegratedNoti.nhn");
        urlMap.put("/api/noti/appCountIntegratedNoti.nhn", emsDomain + "/api/noti/appCountIntegratedNoti.nhn");
        urlMap.put("/api/noti/appReadSingleNoti.nhn", emsDomain + "/api/noti/appReadSingleNoti.nhn");
        urlMap.put("/api/noti/appDeleteSingleNoti.nhn", emsDomain + "/api/noti/appDeleteSingleNoti.nhn");
        urlMap.put("/api/noti/appDeleteAllReadNoti.nhn", emsDomain + "/api/noti/appDeleteAllReadNoti.nhn");

        //파일 전송
        urlMap.put("/api/files/uploadfiles.nhn", emsDomain + "/api/files/uploadfiles.nhn");

        //파일 링크
        urlMap.put("/api/files/createFileLink.nhn", emsDomain + "/api/files/createFileLink.nhn");
        urlMap.put("/api/files/removeFileLink.nhn", emsDomain + "/api/files/removeFileLink.nhn");
        urlMap.put("/api/files/getFileLinkInfo.nhn", emsDomain + "/api/files/getFileLinkInfo.nhn");

        //URL 공유
        urlMap.put("/api/share/clearSharingFolder.nhn", emsDomain + "/api/share/clearSharingFolder.nhn");
        urlMap.put("/api/share/shareUrl.nhn", emsDomain + "/api/share/shareUrl.nhn");
        urlMap.put("/api/share/changePasswd.nhn", emsDomain + "/api/share/changePasswd.nhn");
        urlMap.put("/api/share/getUrlShareProperty.nhn", emsDomain + "/api/share/getUrlShareProperty.nhn");

        //자동공유
        urlMap.put("/api/share/findAutoContact.nhn", emsDomain + "/api/share/findAutoContact.nhn");
        urlMap.put("/api/share/findUserToContact.nhn", emsDomain + "/api/share/findUserToContact.nhn");
        urlMap.put("/api/works/findMyEmailNGroup.nhn", emsDomain + "/api/works/findMyEmailNGroup.nhn");
        urlMap.put("/api/share/getUser.nhn", emsDomain + "/api/share/getUser.nhn");

        urlMap.put("/api/works/getWorksMemberList.nhn", emsDomain + "/api/works/getWorksMemberList.nhn");

        urlMap.put("/api/bookmark/getBookmarkList.nhn", emsDomain + "/api/bookmark/getBookmarkList.nhn");
        urlMap.put("/api/bookmark/setBookmark.nhn", emsDomain + "/api/bookmark/setBookmark.nhn");
        urlMap.put("/api/bookmark/resetBookmark.nhn", emsDomain + "/api/bookmark/resetBookmark.nhn");

        urlMap.put("/api/bookmark/getRecentPage.nhn", emsDomain + "/api/bookmark/getRecentPage.nhn");
        urlMap.put("/api/bookmark/setRecentPage.nhn", emsDomain + "/api/bookmark/setRecentPage.nhn");

        urlMap.put("/api/event/getEventInfo.nhn", emsDomain + "/api/event/getEventInfo.nhn");
    }

    /**
     * The only entry on mobileEmsDomain; its path sits in the same "/api/event/" folder as
     * getEventInfo on emsDomain but is sent to a different host.
     */
    private static void addMobileEMSAPIs() {
        urlMap.put("/api/event/makeInviteNdriveShortUrl.nhn",
                mobileEmsDomain + "/api/event/makeInviteNdriveShortUrl.nhn");
    }

    /**
     * Four conversion endpoints on officeDomain; the viewer host is not put in the table and is
     * read only through getDocumentViewerDomain().
     */
    private static void addOfficeAPIs() {
        urlMap.put("/ndoc2pdf.cmd", officeDomain + "/ndoc2pdf.cmd");
        urlMap.put("/ndoc2doc.cmd", officeDomain + "/ndoc2doc.cmd");
        urlMap.put("/nppt2pptx.cmd", officeDomain + "/nppt2pptx.cmd");
        urlMap.put("/nxls2xlsx.cmd", officeDomain + "/nxls2xlsx.cmd");

    }

    /**
     * Every entry uses photoDomain, which only the first flavor assigns. Keys under "/mobileapps/"
     * and "/ndrivemobileapps/" are separate entries, so callers must use the exact prefix shown
     * for each name.
     */
    private static void addPhotoApis() {
        urlMap.put("/mobileapps/nphoto/dateAlbum_getDayAlbumList.xml",
                photoDomain + "/mobileapps/nphoto/dateAlbum_getDayAlbumList.xml");
        urlMap.put("/mobileapps/nphoto/dateTreeNavigation_getYears.xml",
                photoDomain + "/mobileapps/nphoto/dateTreeNavigation_getYears.xml");
        urlMap.put("/mobileapps/nphoto/dateAlbum_getImageList.xml",
                photoDomain + "/mobileapps/nphoto/dateAlbum_getImageList.xml");
        urlMap.put("/ndrivemobileapps/nphoto/dateTreeNavigation_getMonthsAll.xml",
                photoDomain + "/ndrivemobileapps/nphoto/dateTreeNavigation_getMonthsAll.xml");
        urlMap.put("/ndrivemobileapps/nphoto/dateTreeNavigation_getAllDays.xml",
                photoDomain + "/ndrivemobileapps/nphoto/dateTreeNavigation_getAllDays.xml");
        urlMap.put("/mobileapps/nphoto/shareAlbum_getUpdatedAndWaitingAlbumCount.xml",
                photoDomain + "/mobileapps/nphoto/shareAlbum_getUpdatedAndWaitingAlbumCount.xml");
        urlMap.put("/ndrivemobileapps/nphoto/shareUserReq_accept.xml",
                photoDomain + "/ndrivemobileapps/nphoto/shareUserReq_accept.xml");
        urlMap.put("/ndrivemobileapps/nphoto/shareAlbum_getSharedAlbumList.xml",
                photoDomain + "/ndrivemobileapps/nphoto/shareAlbum_getSharedAlbumList.xml");
        urlMap.put("/ndrivemobileapps/nphoto/shareAlbum_getSharingAlbumList.xml",
                photoDomain + "/ndrivemobileapps/nphoto/shareAlbum_getSharingAlbumList.xml");
        urlMap.put("/ndrivemobileapps/nphoto/shareMangerInfo_getAlbumSharingProperty.xml",
                photoDomain + "/ndrivemobileapps/nphoto/shareMangerInfo_getAlbumSharingProperty.xml");
        urlMap.put("/ndrivemobileapps/nphoto/share_clearSharingAlbum.xml",
                photoDomain + "/ndrivemobileapps/nphoto/share_clearSharingAlbum.xml");
        urlMap.put("/ndrivemobileapps/nphoto/shareUserReq_clearSharedAlbum.xml",
                photoDomain + "/ndrivemobileapps/nphoto/shareUserReq_clearSharedAlbum.xml");
        urlMap.put("/ndrivemobileapps/nphoto/ndriveFolder_getList.xml",
                photoDomain + "/ndrivemobileapps/nphoto/ndriveFolder_getList.xml");
        urlMap.put("/mobileapps/nphoto/image_getAllUploadImageList.xml",
                photoDomain + "/mobileapps/nphoto/image_getAllUploadImageList.xml");
        urlMap.put("/ndrivemobileapps/nphoto/image_imageDownload.xml",
                photoDomain + "/ndrivemobileapps/nphoto/image_imageDownload.xml");
        urlMap.put("/ndrivemobileapps/nphoto/image_getTotalImageCount.xml",
                photoDomain + "/ndrivemobileapps/nphoto/image_getTotalImageCount.xml");
        urlMap.put("/ndrivemobileapps/nphoto/myAlbum_getMyAlbumList.xml",
                photoDomain + "/ndrivemobileapps/nphoto/myAlbum_getMyAlbumList.xml");
        urlMap.put("/ndrivemobileapps/nphoto/myAlbum_getSharedAlbumList.xml",
                photoDomain + "/ndrivemobileapps/nphoto/myAlbum_getSharedAlbumList.xml");
        urlMap.put("/ndrivemobileapps/nphoto/myAlbum_getAlbumImageList.xml",
                photoDomain + "/ndrivemobileapps/nphoto/myAlbum_getAlbumImageList.xml");
        urlMap.put("/ndrivemobileapps/nphoto/myAlbum_getAlbumShareInfo.xml",
                photoDomain + "/ndrivemobileapps/nphoto/myAlbum_getAlbumShareInfo.xml");
        urlMap.put("/ndrivemobileapps/nphoto/myAlbum_getSharedAlbumDownloadUrl.xml",
                photoDomain + "/ndrivemobileapps/nphoto/myAlbum_getSharedAlbumDownloadUrl.xml");
        urlMap.put("/ndrivemobileapps/nphoto/shareComment_getCommentCount.xml",
                photoDomain + "/ndrivemobileapps/nphoto/shareComment_getCommentCount.xml");
        urlMap.put("/ndrivemobileapps/nphoto/shareComment_getCommentList.xml",
                photoDomain + "/ndrivemobileapps/nphoto/shareComment_getCommentList.xml");
        urlMap.put("/ndrivemobileapps/nphoto/shareComment_writeComment.xml",
                photoDomain + "/ndrivemobileapps/nphoto/shareComment_writeComment.xml");
        urlMap.put("/ndrivemobileapps/nphoto/shareComment_removeComment.xml",
                photoDomain + "/ndrivemobileapps/nphoto/shareComment_removeComment.xml");
        urlMap.put("/mobileapps/nphoto/member_getInitData.xml",
                photoDomain + "/mobileapps/nphoto/member_getInitData.xml");
        urlMap.put("/ndrivemobileapps/nphoto/myAlbum_excludeImage.xml",
                photoDomain + "/ndrivemobileapps/nphoto/myAlbum_excludeImage.xml");
        urlMap.put("/ndrivemobileapps/nphoto/delete_deleteImage.xml",
                photoDomain + "/ndrivemobileapps/nphoto/delete_deleteImage.xml");
        urlMap.put("/ndrivemobileapps/nphoto/delete_deleteAlbum.xml",
                photoDomain + "/ndrivemobileapps/nphoto/delete_deleteAlbum.xml");
        urlMap.put("/ndrivemobileapps/nphoto/search_getConfig.xml",
                photoDomain + "/ndrivemobileapps/nphoto/search_getConfig.xml");
        urlMap.put("/ndrivemobileapps/nphoto/search_getTotalImageCount.xml",
                photoDomain + "/ndrivemobileapps/nphoto/search_getTotalImageCount.xml");
        urlMap.put("/ndrivemobileapps/nphoto/search_getImageList.xml",
                photoDomain + "/ndrivemobileapps/nphoto/search_getImageList.xml");
    }

    /**
     * Three contact endpoints on contactDomain, which all six stage blocks assign.
     */
    private static void addContactAPIs() {
        urlMap.put("/mobile/mainContact.nhn", contactDomain + "/mobile/mainContact.nhn");    // 메인 연락처
        urlMap.put("/mobile/searchContact.nhn", contactDomain + "/mobile/searchContact.nhn");   // 연락처 검색
        urlMap.put("/mobile/domain.nhn", contactDomain + "/mobile/domain.nhn");   // 도메인 조회
    }

    /**
     * The first two entries join a path to g2nDomain or authDomain, which only the first flavor
     * assigns.
     */
    private static void addOtherAPIs() {
        urlMap.put("/upload/getAccessToken.json", g2nDomain + "/upload/getAccessToken.json");
        urlMap.put("/getToken.nhn", authDomain + "/getToken.nhn");
        // These two keys are complete absolute URLs rather than paths, and each maps to a fixed
        // absolute URL that does not depend on any domain field, so getUrl() returns the same
        // value for them in every flavor and stage.
        urlMap.put("http://nid.naver.com/iasystem/mobile_session.nhn",
                "http://login.portal.example/iasystem/mobile_session.nhn");
        urlMap.put("https://nid.naver.com/iasystem/mobile_pop.nhn", "https://login.portal.example/iasystem/mobile_pop.nhn");
    }


    //cmsDomain 설정이 되어 있는 지 확인
    public static boolean isCmsDomainSet() {
        // Tests the table rather than the cmsDomain field. After resetCmsDomain(), initDomains()
        // can give cmsDomain a value again, yet this still returns false until setCmsDomain() adds
        // the CMS keys.
        return urlMap.containsKey("/GetListCount.ndrive");
    }

    /**
     * Returns the value with its scheme, either as set by initDomains() or as prefixed by
     * setCmsDomain(), and null if neither has run.
     */
    public static String getCmsDomain() {
        return cmsDomain;
    }

    /**
     * Replaces cmsDomain and registers every CMS and sharing URL from it; this is the only path
     * that adds those keys. It must follow init(), because a first init() clears the table.
     */
    public static void setCmsDomain(String domain) {
        // StringUtils.isEmpty treats both null and "" as empty, so either one throws before any
        // state changes, and the CMS URLs built from the previous domain stay in place.
        if (StringUtils.isEmpty(domain)) {
            // The log records the current cmsDomain, not the rejected argument.
            NeloLog.error("CMS_DOMAIN", String.format("CmsDomain is %s", cmsDomain));
            throw new IllegalArgumentException("domain is not valid");
        }
        if (NDriveConfig.isNaver()) {
            cmsDomain = StringUtils.prependIfMissingIgnoreCase(domain, "http://");
        } else if (NDriveConfig.isNCS() || NDriveConfig.isNW()) {
            cmsDomain = StringUtils.prependIfMissingIgnoreCase(domain, "https://");
        } else {
            cmsDomain = StringUtils.prependIfMissingIgnoreCase(domain, "http://");
        }

        // Runs after cmsDomain is assigned, so each URL is built from the new value; the entries
        // already present are overwritten key by key.
        addCMSAPIs();
        addCmsShareApiUrls();
    }

    /**
     * Sets cmsDomain to null and clears the flag, then runs init(), which empties the table and
     * assigns cmsDomain again from initDomains(). The result is the state right after a first
     * init(): no CMS or sharing keys until setCmsDomain() is called again.
     */
    public static void resetCmsDomain() {
        cmsDomain = null;
        // Without clearing the flag first, init() would return at once, and the table and
        // cmsDomain would stay as they were.
        isInitialized = false;
        init();
    }

    //썸네일 호스트 결정하기
    public static String getThumbnailDomain() {
        return (NDriveConfig.isNCS() || NDriveConfig.isNW()) ? cmsDomain : thumbDomain;
    }

    /**
     * Same validation and scheme rule as setCmsDomain(), but nothing is logged and no table entry
     * is rebuilt. The new value is seen only through getThumbnailDomain(), and only when neither
     * isNCS() nor isNW() holds.
     */
    public static void setThumbnailDomain(String domain) {
        if (StringUtils.isEmpty(domain)) {
            throw new IllegalArgumentException("domain is not valid");
        }
        if (NDriveConfig.isNaver()) {
            thumbDomain = StringUtils.prependIfMissingIgnoreCase(domain, "http://");
        } else if (NDriveConfig.isNCS() || NDriveConfig.isNW()) {
            thumbDomain = StringUtils.prependIfMissingIgnoreCase(domain, "https://");
        } else {
            thumbDomain = StringUtils.prependIfMissingIgnoreCase(domain, "http://");
        }
    }

    /**
     * Returns a full viewer URL rather than a bare domain, built from officeViewerDomain plus a
     * fixed path and computed fresh on each call.
     */
    public static String getDocumentViewerDomain() {
        return officeViewerDomain + "/form/openDocMobile.cmd";
    }

    /**
     * ex. key = "/GetRegisterUserInfo.ndrive"
     *
     * @param key API 경로
     * @return 등록된 전체 URL, 없으면 null
     */
    public static String getUrl(String key) {
        // Returns null when the key is not registered, for example any CMS key before
        // setCmsDomain() has run or after resetCmsDomain(). Lookup is an exact string match, so
        // "GetList.ndrive" without the leading slash also returns null.
        return urlMap.get(key);
    }

}
