package com.naver.android.ndrive.ui.dialog;

import android.util.SparseArray;

/**
 * Maps server result codes to the dialog shown for them, with one table per server type. All
 * tables are filled once in the static block and only read afterwards, so the lookup is not
 * guarded for concurrent writes.
 */
public class ErrorDialogHelper {
    private static final SparseArray<DialogType> familyStorageErrors = new SparseArray<>();
    private static final SparseArray<DialogType> ndriveErrors = new SparseArray<>();
    private static final SparseArray<DialogType> photoErrors = new SparseArray<>();
    private static final SparseArray<DialogType> contactErrors = new SparseArray<>();
    private static final SparseArray<DialogType> elseErrors = new SparseArray<>();
    private static final SparseArray<DialogType> cloudApiErrors = new SparseArray<>();
    private static final SparseArray<DialogType> apiServerErrors = new SparseArray<>();
    private static final SparseArray<DialogType> cmsErrors = new SparseArray<>();

    static {
        initFamilyStorageErrors();
        initNdriveErrors();
        initPhotoErrors();
        initContactErrors();
        initElseErrors();
        initCloudApiErrors();
        initApiServerErrors();
        initCmsErrors();
    }

    /**
     * 가족함 Error Code
     */
    private static void initFamilyStorageErrors() {
        // Putting -1 here has no effect on the MAPI lookup, because a result of UnknownError from
        // this table is treated as "not found" and falls through to ndriveErrors anyway.
        familyStorageErrors.put(-1, DialogType.UnknownError);
        familyStorageErrors.put(6201, DialogType.FamilyStorageErrorNotPaid);
        familyStorageErrors.put(6203, DialogType.FamilyStorageErrorOverMaxMember);
        familyStorageErrors.put(6204, DialogType.FamilyStorageErrorOverMaxJoin);
        familyStorageErrors.put(6205, DialogType.FamilyStorageErrorAlreadyExistMember);
        familyStorageErrors.put(6208, DialogType.FamilyStorageErrorOverFamilyQuota);
        familyStorageErrors.put(6209, DialogType.FamilyStorageErrorAlreadyExistPhotoGroup);
        familyStorageErrors.put(6202, DialogType.FamilyStorageErrorNotPermittedMemberType);
        familyStorageErrors.put(6210, DialogType.FamilyStorageErrorNotFamilyMember);
    }

    /**
     * Ndrive Error Code
     */
    private static void initNdriveErrors() {
        // The common codes go in first so that a later put with the same key in this method
        // overrides them. For example, -100 stays NoNetworkConnection, and a server-specific
        // mapping for 400 would replace UnknownError.
        putCommonErrors(ndriveErrors);
        // This repeats the common mapping for -1 and leaves the table unchanged.
        ndriveErrors.put(-1, DialogType.UnknownError);

        // Several server codes share one dialog here (6, 7, 43 and 61 all give ProtectedFile), so
        // the dialog type alone can't be turned back into a single code.
        ndriveErrors.put(2002, DialogType.NotLoggedIn);
        ndriveErrors.put(1, DialogType.ParentFolderNotFound);
        ndriveErrors.put(3, DialogType.NotEnoughSpace);
        ndriveErrors.put(6, DialogType.ProtectedFile);
        ndriveErrors.put(7, DialogType.ProtectedFile);
        ndriveErrors.put(8, DialogType.DuplicatedFile);
        ndriveErrors.put(9, DialogType.DuplicatedFile);
        ndriveErrors.put(10, DialogType.FolderNameLengthLimit);
        ndriveErrors.put(1010, DialogType.FolderNameLengthLimit);
        ndriveErrors.put(11, DialogType.FileNotExist);
        ndriveErrors.put(12, DialogType.PathNotFound);
        ndriveErrors.put(14, DialogType.UserInfoFail);
        ndriveErrors.put(15, DialogType.DuplicatedFile);
        ndriveErrors.put(16, DialogType.IllegalFilename);
        ndriveErrors.put(17, DialogType.CantCreateRootFolder);
        ndriveErrors.put(19, DialogType.CantUploadFolder);
        ndriveErrors.put(27, DialogType.UserNotNaverId);
        ndriveErrors.put(28, DialogType.UserNotRegistered);
        ndriveErrors.put(31, DialogType.ForbiddenUser);
        ndriveErrors.put(35, DialogType.UserNotExist);
        ndriveErrors.put(36, DialogType.FileNotExist);
        ndriveErrors.put(37, DialogType.FileNotExist);
        ndriveErrors.put(40, DialogType.UserNotExist);
        ndriveErrors.put(42, DialogType.TotalPathLengthLimit);
        ndriveErrors.put(1042, DialogType.TotalPathLengthLimit);
        ndriveErrors.put(43, DialogType.ProtectedFile);
        ndriveErrors.put(46, DialogType.PathNotFound);
        ndriveErrors.put(47, DialogType.PathNotFound);
        ndriveErrors.put(58, DialogType.LockedFile);
        ndriveErrors.put(59, DialogType.LockedFile);
        ndriveErrors.put(60, DialogType.LockedFile);
        ndriveErrors.put(61, DialogType.ProtectedFile);
        ndriveErrors.put(63, DialogType.FilenameLengthLimit);
        ndriveErrors.put(66, DialogType.NotSupportedDocType);
        ndriveErrors.put(69, DialogType.MediaFileCopyright);
        ndriveErrors.put(200, DialogType.FolderIsAlreadyShared);
        ndriveErrors.put(202, DialogType.FileNotExist);
        ndriveErrors.put(206, DialogType.DeletedOrNotExistFile);
        ndriveErrors.put(210, DialogType.NeedWriteAuth);
        ndriveErrors.put(215, DialogType.ForbiddenWhiteUser);
        ndriveErrors.put(226, DialogType.AlreadyAnswered);
        ndriveErrors.put(227, DialogType.AlreadyAnswered);
        ndriveErrors.put(998, DialogType.ReadOnlyServiceError);
        ndriveErrors.put(1009, DialogType.DuplicatedFile);
        ndriveErrors.put(2000, DialogType.ServerInternalError);
        ndriveErrors.put(2006, DialogType.FileNotExist);
        ndriveErrors.put(2007, DialogType.NDriveUnderMaintenance);
        ndriveErrors.put(2008, DialogType.AuthenticationError);
        ndriveErrors.put(2009, DialogType.NotConfirmRealName);
        ndriveErrors.put(67, DialogType.NotConfirmRealName);
        ndriveErrors.put(2040, DialogType.VideoUnderMaintenance);
        ndriveErrors.put(2050, DialogType.NoLyrics);//no text (empty reuslt)
        ndriveErrors.put(3001, DialogType.UserNotRegistered);
        ndriveErrors.put(3010, DialogType.ParameterError);
        ndriveErrors.put(20001, DialogType.UserNotExist);
        ndriveErrors.put(20002, DialogType.UserAlreadyRegistered);//(정회원 전환 작업시 이미 전환된 사용자)
        ndriveErrors.put(20003, DialogType.UserNotNaverId);//(임시 nId 가입자 사용 불가)
        ndriveErrors.put(422, DialogType.DownloadEncryptFailed);

        ndriveErrors.put(70, DialogType.ShareForbiddenUser);

        ndriveErrors.put(860, DialogType.RtsInvokeError);
        ndriveErrors.put(6060, DialogType.MigrationProgress);
    }

    /**
     * Ncloud Error Code
     */
    private static void initCloudApiErrors() {
        // 998 matches the NDrive mapping, so a read-only state shows the same dialog through
        // either table.
        putCommonErrors(cloudApiErrors);
        cloudApiErrors.put(998, DialogType.ReadOnlyServiceError);
        cloudApiErrors.put(1036, DialogType.TrashPathNotFound);
        cloudApiErrors.put(10000, DialogType.ServerInternalError);
    }

    /**
     * NDrive/APIServer Code
     */
    private static void initApiServerErrors() {
        // Codes below 1000 mostly come from putCommonErrors. The entries after it reuse some keys,
        // such as -100, with the same value, and add the 1000+ server codes.
        putCommonErrors(apiServerErrors);

        // -999 is in this table and cmsErrors only, so other server types resolve it through the
        // default UnknownError.
        apiServerErrors.put(-999, DialogType.UnknownError);
        apiServerErrors.put(-100, DialogType.NoNetworkConnection);

        //COMMON
        apiServerErrors.put(2001, DialogType.NotLoggedIn);

        apiServerErrors.put(1000, DialogType.ServerInternalError);
        apiServerErrors.put(1001, DialogType.ParameterError); // NT_URL_PARAM
        apiServerErrors.put(1002, DialogType.ServerInternalError); // NT_SERVER_DATA
        apiServerErrors.put(1003, DialogType.ReadOnlyServiceError); // NT_READ_ONLY_SERVICE
        apiServerErrors.put(1004, DialogType.UnknownError); // NT_SERVER_CONNECTION
        apiServerErrors.put(1005, DialogType.UnknownError); // NT_ANY
        apiServerErrors.put(1006, DialogType.UnknownError); // NT_EXCEPTION

        //DEVELOPER
        apiServerErrors.put(1900, DialogType.UnknownError); // DT_UNKNOWN_DEV
        apiServerErrors.put(1901, DialogType.UnknownError); // DT_SYNC_MAPPER

        //USER
        apiServerErrors.put(2002, DialogType.ServerInternalError); // UT_USER_DATA
        apiServerErrors.put(2003, DialogType.ReadOnlyServiceError); // UT_READ_ONLY_SERVICE - 읽기 전용 상태 에러
        apiServerErrors.put(2004, DialogType.UserInfoFail); // UT_USER_INFO - 사용자 정보 확인 에러
        apiServerErrors.put(2005, DialogType.ReadOnlyServiceError); // UT_USER_DELETED - 탈퇴한 사용자
        apiServerErrors.put(2101, DialogType.UserNotRegistered); // STOP_USER_NOT_EXIST - 미가입 사용자
        apiServerErrors.put(2102, DialogType.UserAlreadyRegistered); // STOP_USER_EXIST - 이미 가입한 사용자
        apiServerErrors.put(2103, DialogType.GroupIdNotAllowed); // STOP_USER_GROUP_NOT_ALLOWED - 네이버 회원가입 불가 그룹
        apiServerErrors.put(2104, DialogType.NotConfirmRealName); // STOP_USER_REALNAME - 실명 인증 여부 확인 실패
        apiServerErrors.put(2105, DialogType.ForbiddenUser); // STOP_USER_LOCKED - 탈퇴 대상 사용자
        apiServerErrors.put(2106, DialogType.ShareForbiddenUser); // STOP_USER_LOCKED_BY_ADMIN - 공유 불가 대상 사용자(운영자 Lock, 알림함에서 메시지 표시만, 동기화 동작 중이면 정지)
        apiServerErrors.put(2107, DialogType.ForbiddenUser); // STOP_USER_EMAIL_AUTH_LOCKED - 로그인 불가 대상 사용자(최초 또는 지정기기 로그인)
        apiServerErrors.put(2108, DialogType.NotShareGroupUser); // STOP_USER_UNSHAREABLE_MEMBER - 가족 공유 불가 대상) - 공유 권한 확인 실패
        apiServerErrors.put(2109, DialogType.UserNotNaverId); // STOP_USER_NOT_NAVERID - 네이버 ID 가입자 아닐 때
        // This maps to NoNetworkConnection even though the code itself is not a network failure.
        // Changing it changes what the user sees for that code.
        apiServerErrors.put(2110, DialogType.NoNetworkConnection); // 비회원 인증자 신분증/타입 정보 없음
        apiServerErrors.put(2121, DialogType.UnknownError); // UNSUPPORTED_USER_BIZTYPE, 아직 지원되지 않은 비즈니스 타입

        //FILE
        apiServerErrors.put(3101, DialogType.FileNotExist); // FT_FILE_NOT_EXIST - 대상 파일이 존재하지 않음
        apiServerErrors.put(3102, DialogType.FileNotExist); // FT_PARENT_NOT_FOUND - 상위 디랙토리를 찾을 수 없음
        apiServerErrors.put(3103, DialogType.FileNotExist); // FT_UNKNOWN_TEMP_FILE - 요청한 file/temp_file_id 를 찾을 수 없음
        apiServerErrors.put(3104, DialogType.FileNotExist); // FT_SOURCE_NOT_EXIST - 복사/이동시 대상파일 경로가 존재하지 않음
        apiServerErrors.put(3105, DialogType.FileNotExist); // FT_TARGET_NOT_EXIST - 복사/이동시 저장할 경로가 존재하지 않음
        apiServerErrors.put(3111, DialogType.ShareFolderInfoNotExist); // FT_WORK_FOLDER_NOT_EXIST - 작업 폴더가 없을 경우
        apiServerErrors.put(3112, DialogType.FileNotExist); // FT_FILE_NAME_NOT_EXIST - 이름 기준 조회인 경우 대상 파일을 찾지 못함
        apiServerErrors.put(3201, DialogType.DuplicatedFile); // FT_FILE_EXIST - 같은 이름의 파일이 이미 존재함
        apiServerErrors.put(3202, DialogType.DuplicatedFile); // FT_FOLDER_EXIST - 같은 이름의 폴더가 이미 존재함
        apiServerErrors.put(3203, DialogType.DuplicatedFile); // FT_FOLDER_FILE_DUPLICATED - 같은 이름의 파일과 폴더가 이미 존재함
        apiServerErrors.put(3204, DialogType.DuplicatedFile); // FT_SOURCE_TARGET_EQUAL - 복사,이동시 원본과 대상 경로가 같음
        apiServerErrors.put(3205, DialogType.DuplicatedFile); // FT_TARGET_SUB_OF_SOURCE - 이동 시 자신의 서브폴더로 이동하려 함
        apiServerErrors.put(3206, DialogType.DuplicatedFile); // FT_TARGET_FILE_EXIST - 이동 대상 파일이 존재함
        apiServerErrors.put(3211, DialogType.ProtectedFile); // FT_OFFLINE_WORKING_ERROR - 오프라인 대상 파일이므로 동작 수행 불가
        apiServerErrors.put(3212, DialogType.ProtectedFile); // FT_ONLY_EMPTY_FOLDER - 비어있지 않은 폴더라 삭제를 수행할 수 없음
        apiServerErrors.put(3213, DialogType.ProtectedFile); // FT_REVISE_FILE_ACTIVE - 잠긴 파일이라 수정할 수 없음
        apiServerErrors.put(3214, DialogType.ProtectedFile); // FT_REVISE_FILE_NOT_ACTIVE - 잠겨있지 않은 파일을 흭득하려 함
        apiServerErrors.put(3215, DialogType.ProtectedFile); // FT_VERSION_CONFLICT - 최신 버전을 기준으로 작업하지 않음
        apiServerErrors.put(3301, DialogType.NotEnoughFolderSpace); // FT_BIZ_FILE_SIZE - 크기 초과
        apiServerErrors.put(3302, DialogType.FolderNameLengthLimit); // FT_BIZ_FILE_NAME_MAX - 파일(폴더) 이름 최대 길이를 초과함
        apiServerErrors.put(3303, DialogType.FilenameLengthLimit); // FT_BIZ_FILE_NAME_MAX - 파일(폴더) 이름 최대 길이를 초과함
        apiServerErrors.put(3304, DialogType.TotalPathLengthLimit); // FT_BIZ_TOTAL_PATH_ERROR - 전체 경로 최대 길이를 초과함
        apiServerErrors.put(3305, DialogType.IllegalFilename); // FT_BIZ_FILENAME_ERROR - 지원하지 않는 파일명을 포함함
        apiServerErrors.put(3306, DialogType.LockedFile); // FT_BIZ_FILENAME_LOCKED - 잠금 대상 파일임
        apiServerErrors.put(3307, DialogType.UnknownError); // FT_BIZ_NOT_MEDIA_FILE - 재생가능한 오디오/비디오 파일이 아님 (지원되지 않는 컨테이너 정보 포함)
        apiServerErrors.put(3308, DialogType.UnknownError); // FT_BIZ_NOT_IMAGE_FILE - 이미지 파일이 아님
        apiServerErrors.put(3309, DialogType.ChildFolderIsAlreadyShared); // FT_BIZ_WORKING_CHILD_FOLDER - 하위 디랙토리가 이미 가족공유 등록됨
        apiServerErrors.put(3310, DialogType.FileNotExist); // FT_BIZ_FILE_EXIST_ONLINE_INFO - 동기화 삭제 대상 복구 파일 정보 없음
        apiServerErrors.put(3401, DialogType.MediaFileCopyright); // FT_DRM_DRM_INVALID - DRM 유효성 검사 실패
        apiServerErrors.put(3402, DialogType.UnknownError); // FT_DRM_DOWNLOAD_FAIL - DRM 다운로드 실패
        apiServerErrors.put(3403, DialogType.UnknownError); // FT_DRM_UPLOAD_FAIL - DRM 업로드 실패
        apiServerErrors.put(3404, DialogType.LockedFile); // FT_DRM_FILE_LOCKED - DRM 파일 잠금
        apiServerErrors.put(3405, DialogType.UnknownError); // FT_DRM_PURCHASE_URL_FAIL - 구매 Url 정보 실패
        apiServerErrors.put(3406, DialogType.UnknownError); // FT_DRM_INFO_FAIL - 구매 DRM 정보 조회 실패
        apiServerErrors.put(3605, DialogType.VaultOffFileExist); //VT_VAULT_FILE_EXIST 볼트 비활성화 주저우 파일 존재
        apiServerErrors.put(3603, DialogType.VaultInvalidCookie); //VT_VAULT_INVALID_COOKIE
        apiServerErrors.put(3704, DialogType.HiddenFolderLock); // HT_HIDDEN_FOLDER_LOCK
        //FILE SHARE
        apiServerErrors.put(4101, DialogType.ShareFolderInfoNotExist); // FSH_WORK_FOLDER_NOT_EXIST - 작업 폴더가 없을 경우
        apiServerErrors.put(4102, DialogType.NeedWriteAuth); // FSH_FOLDER_SHARE_AUTH - 공유 폴더 쓰기 권한 없음
        apiServerErrors.put(4103, DialogType.UnknownError); // FSH_OWNER_FOLDER_SHARE_WAITING - 정회원 가입 전에 공유 요청한 사용자
        apiServerErrors.put(4104, DialogType.ShareUserLimit); // FSH_ADD_FOLDER_SHARE_USER_LIMIT - 공유 멤버 한도 초과
        apiServerErrors.put(4105, DialogType.FolderIsAlreadyShared); // FSH_ADD_FOLDER_SHARE_WORKING - 이미 공유 등록된 폴더임
        apiServerErrors.put(4106, DialogType.ShareFolderLimit); // FSH_ADD_FOLDER_SHARE_QUOTA_LIMIT - 공유 건 쿼터 초과
        apiServerErrors.put(4107, DialogType.UnknownError); // FSH_ADD_FOLDER_SHARE_ATTACH_LIMIT - 이동한 폴더 건 수가 너무 많아서 실패함
        apiServerErrors.put(4108, DialogType.AlreadyAnswered); // FSH_SHARER_CANCEL_EXIST - 공유자가 취소한 폴더 공유 요청
        apiServerErrors.put(4109, DialogType.AlreadyAnswered); // FSH_SHARER_INVITE_ALREADY_CANCELED - 공유자가 자신의 공유 요청을 취소함
        //LINK
        apiServerErrors.put(4201, DialogType.LinkSharedFolderNotExistFolder); // LSH_WORK_FOLDER_NOT_EXIST - 작업 폴더가 없을 경우 (원본 폴더가 없습니다.)
        apiServerErrors.put(4202, DialogType.UnknownError); // LSH_LINK_INFO_NOT_EXIST - 링크 폴더 정보 없음
        apiServerErrors.put(4203, DialogType.UnknownError); // LSH_LINK_SHARE_NOT_WORKING - 링크 공유 상태가 아님
        apiServerErrors.put(4204, DialogType.UnknownError); // LSH_LINK_WORKING_ALREADY - 이미 링크 공유가 등록됨
        apiServerErrors.put(4205, DialogType.UnknownError); // LSH_LINK_WORKING - 이미 링크 공유가 등록된 상태임
        apiServerErrors.put(4206, DialogType.LinkSharedFolderNotExistFolder); // LSH_WORK_FOLDER_IS_ROOT - 링크 공유 작업 폴더가 루트 폴더임
        apiServerErrors.put(4207, DialogType.LinkSharedFolderNotExistFolder); // LSH_FILE_ITEM_NUM_LIMIT_ERROR - 링크 공유 파일 갯수 초과해서 등록 실패
        apiServerErrors.put(6060, DialogType.MigrationProgress);   //MIGRATION_PROGRESS
    }

    /**
     * Cms Error Code
     */
    private static void initCmsErrors() {
        // CMS codes 1001 to 1073 overlap NDrive's codes offset by 1000 (1042 vs 42), but their
        // dialog types do not always match (1001 vs 1).
        putCommonErrors(cmsErrors);
        cmsErrors.put(-999, DialogType.UnknownError);
        cmsErrors.put(-100, DialogType.NoNetworkConnection);
        cmsErrors.put(1001, DialogType.ParentFolderNotFound);//UploadParameterEx
        cmsErrors.put(1003, DialogType.NotEnoughFolderSpace);//NotEnoughVolumeException
        cmsErrors.put(1004, DialogType.TrashPathNotFound);//TrashPathNotFoundException
        cmsErrors.put(1006, DialogType.ProtectedFile);//MoveNotCopyableException
        cmsErrors.put(1007, DialogType.ProtectedFile);//CopyForbiddenException
        cmsErrors.put(1008, DialogType.DuplicatedFile);//MoveFormerPathNotEmptyException
        cmsErrors.put(1009, DialogType.DuplicatedFile);//MoveLatterPathNotEmptyException
        cmsErrors.put(1011, DialogType.FileNotExist);//WebFolderNotFoundException
        cmsErrors.put(1014, DialogType.UserInfoFail);//CantSupportVersionException
        cmsErrors.put(1015, DialogType.DuplicatedFile);//FileIsExistsException
        cmsErrors.put(1016, DialogType.IllegalFilename);//ForbiddenFilenameException
        cmsErrors.put(1019, DialogType.CantUploadFolder);//FolderUploadNotAllowedException
        cmsErrors.put(1021, DialogType.ParameterError);//InvalidPathException
        cmsErrors.put(1022, DialogType.NotEnoughSpace);//NotEnoughSpaceException
        cmsErrors.put(1036, DialogType.FileNotExist);//TrashFileNotExistException
        cmsErrors.put(1037, DialogType.FileNotExist);//TrashFileAlreadyExistException
        cmsErrors.put(1042, DialogType.TotalPathLengthLimit);//RecoveryPathTooLongException
        cmsErrors.put(1043, DialogType.ProtectedFile);//RecoveryNotCopyableException
        cmsErrors.put(1046, DialogType.PathNotFound);//RecoveryFormerPathNotEmptyException
        cmsErrors.put(1047, DialogType.PathNotFound);//RecoveryParentFileNotExistException
        cmsErrors.put(1057, DialogType.PathNotFound);//DeleteFileNotExistException
        cmsErrors.put(1058, DialogType.LockedFile);//CopyLicenseLockedException
        cmsErrors.put(1059, DialogType.LockedFile);//MoveLicenseLockedException
        cmsErrors.put(1061, DialogType.ProtectedFile);//MoveNotMovableException
        cmsErrors.put(1063, DialogType.FilenameLengthLimit);//FileNameLengthTooLongException
        cmsErrors.put(1068, DialogType.LockedFile);//RenameLicenseLockedException
        cmsErrors.put(1069, DialogType.MediaFileCopyright);//RenameNotRenameableException
        cmsErrors.put(1071, DialogType.UnknownError);//NotMediaFileException
        cmsErrors.put(1073, DialogType.DuplicatedFile);//TargetFileIsExistsException
        cmsErrors.put(1202, DialogType.FileNotExist);//ShareWebFolderNotFoundException
        cmsErrors.put(1210, DialogType.NeedWriteAuth);//ShareFolderNotEnoughPermissionException
        cmsErrors.put(1216, DialogType.ShareFolder);//ShareFolderIsNotSharableException
        cmsErrors.put(1217, DialogType.ProtectedFile);//DeletingAutoUploadFolderException
        cmsErrors.put(1229, DialogType.DuplicatedFile);//LinkShareTargetFileIsExistsException
        cmsErrors.put(1998, DialogType.ServerInternalError);//InternalServerError
        cmsErrors.put(2000, DialogType.ServerInternalError);//ProcessingException
        cmsErrors.put(2001, DialogType.ServerInternalError);//ApiServerException
        cmsErrors.put(2002, DialogType.AuthenticationError);//UnauthorizedException
        cmsErrors.put(2006, DialogType.FileNotExist);//FileNotExistsException
        cmsErrors.put(3001, DialogType.UserNotExist);//UserNotFoundException
        cmsErrors.put(3002, DialogType.UserNotExist);//UserHasBeenDeletedException
        cmsErrors.put(3011, DialogType.ParameterError);//UserParameterException
        cmsErrors.put(3100, DialogType.UserAlreadyRegistered);// 이미 가입된 사용자
        cmsErrors.put(10000, DialogType.ServerInternalError);// ApiServerRetryException (Api Server 내부 Error를 서버에서 다시 시도 한 경우)
        cmsErrors.put(6005, DialogType.VaultInvalidCookie);
        cmsErrors.put(1239, DialogType.SharedResourceCannotMoveToVault);
        cmsErrors.put(6060, DialogType.MigrationProgress);
        cmsErrors.put(6062, DialogType.MigrationStoping); //MIGRATION_STOPING

    }

    /**
     * Contacts Error Code
     */
    private static void initContactErrors() {
        // Contacts and ELSE have no specific codes, so any code outside the common set gives
        // UnknownError.
        putCommonErrors(contactErrors);
    }

    /**
     * Holds the client-side and network codes shared by every table except familyStorageErrors.
     * Callers should run it before their own puts so that their own values win for duplicate keys.
     */
    private static void putCommonErrors(SparseArray<DialogType> errors) {
        errors.put(-1, DialogType.UnknownError);//기본 값
        errors.put(400, DialogType.UnknownError);
        errors.put(403, DialogType.UnknownError);
        errors.put(404, DialogType.UnknownError);
        errors.put(500, DialogType.UnknownError);
        //알수 없는 Error
        errors.put(-9999, DialogType.UnknownError);
        errors.put(-1000, DialogType.CantUseService);
        //NetworkManager -1500번대 Unknown Error 처리
        errors.put(-1500, DialogType.UnknownError);
        // Negative codes in thousands (-1000 to -8000) come from the client side rather than a
        // server response, so they map the same way for every server type.
        errors.put(-2000, DialogType.NoNetworkConnection);
        errors.put(-3000, DialogType.UnstableConnection);
        errors.put(-4000, DialogType.UnknownError);
        errors.put(-5000, DialogType.UnstableConnection);
        //Socket timeout, Unknown Host
        errors.put(-6000, DialogType.UnknownError);
        //저장소부족으로 인해 실패
        errors.put(-7000, DialogType.NoticeAvailableSpace);
        errors.put(-8000, DialogType.StoragePermissionDenied);

        // 90006 is a positive code but still maps to NoNetworkConnection in every table that uses
        // the common set.
        errors.put(90006, DialogType.NoNetworkConnection);
        errors.put(-100, DialogType.NoNetworkConnection);
    }


    /**
     * NPhoto Error Code
     */
    private static void initPhotoErrors() {
        putCommonErrors(photoErrors);
        photoErrors.put(100, DialogType.ServerInternalError);
        photoErrors.put(101, DialogType.ServerInternalError);
        photoErrors.put(102, DialogType.ServerInternalError);
        //Exception
        photoErrors.put(200, DialogType.UserNotRegistered);
        photoErrors.put(201, DialogType.NotLoggedIn);
        photoErrors.put(202, DialogType.UserAlreadyRegistered);
        photoErrors.put(204, DialogType.NotConfirmRealName);
        photoErrors.put(205, DialogType.GroupIdNotAllowed);
        photoErrors.put(206, DialogType.AcceptShareAgreement);
        photoErrors.put(210, DialogType.NotShareGroupUser);
        photoErrors.put(211, DialogType.BanishGroupUser);

        photoErrors.put(301, DialogType.ParameterError);
        photoErrors.put(306, DialogType.ParameterError);
        photoErrors.put(311, DialogType.ParameterError);
        // Keys are inserted out of numeric order here; SparseArray keeps them sorted internally,
        // so the insertion order does not matter.
        photoErrors.put(313, DialogType.ThumbnaiNotExistRetry);
        photoErrors.put(312, DialogType.ThumbnaiNotExist);
        photoErrors.put(314, DialogType.ThumbnailNotExistFormatError);
        photoErrors.put(315, DialogType.AlbumIdInvalid);
        photoErrors.put(317, DialogType.AlbumIsDeleted);
        photoErrors.put(322, DialogType.AlbumNameDuplicated);
        photoErrors.put(367, DialogType.AlbumIdInvalid);
        photoErrors.put(369, DialogType.AlbumAddImageMaxCount);

        photoErrors.put(373, DialogType.ProtectedFile);
        photoErrors.put(410, DialogType.PhotoAddInvalidError);
        photoErrors.put(411, DialogType.AlbumCreateFailed);
        photoErrors.put(412, DialogType.AlbumFull);
        photoErrors.put(900, DialogType.PhotoUnderMaintenance);
        // common
        photoErrors.put(30001, DialogType.PhotoBrokenImage);
        photoErrors.put(30002, DialogType.PhotoUnknownBrokenImage);
        photoErrors.put(30005, DialogType.PhotoAbuse);
        photoErrors.put(30003, DialogType.PhotoUnsupportedImage);
        photoErrors.put(30004, DialogType.PhotoUnsupportedExtension);
        photoErrors.put(30006, DialogType.PhotoLimitationByImage);

        //동일한 이름의 파일이 대상폴더에 있으므로 복사 불가능
        photoErrors.put(325, DialogType.TogetherCopyErrorDuplicatedFileName);

        //유니버셜 POI 관련 Error 코드
        photoErrors.put(90018, DialogType.PhotoCanNotLoadPoiList);
        photoErrors.put(90019, DialogType.PhotoCanNotApplyPoiTag);

        //공유앨범 쿼터가 부족한 경우 예외 처리
        photoErrors.put(323, DialogType.SharedFolderNotEnoughSpace);

        //인물 분류 참여 불가 대상 사용자
        photoErrors.put(890, DialogType.PersonClassificationNotAllowed);

        //공유 앨범
        photoErrors.put(971, DialogType.ShareAlbumAlreadyDeleted);
        photoErrors.put(975, DialogType.ShareAlbumAlreadyCreated);

        photoErrors.put(329, DialogType.ReadOnlyServiceError);
        photoErrors.put(998, DialogType.ReadOnlyServiceError);
        photoErrors.put(402, DialogType.FileNotImageFoundError);

        photoErrors.put(1204, DialogType.AutoUploadMigration);
    }

    /**
     * Else Error Code
     */
    private static void initElseErrors() {
        putCommonErrors(elseErrors);
    }

    /**
     * Returns UnknownError for any unmapped code and never returns null, because each get supplies
     * UnknownError as its default.
     */
    public static DialogType getErrorDialogType(ServerType serverType, int resultCode) {
        SparseArray<DialogType> errors;
        switch (serverType) {
            case MAPI:
                // MAPI면 가족저장소 에러를 먼저 찾고, 없으면 NDrive 에러를 찾는다
                DialogType familyStorageErrorType = familyStorageErrors.get(resultCode, DialogType.UnknownError);
                if (familyStorageErrorType == DialogType.UnknownError) {
                    errors = ndriveErrors;
                } else {
                    return familyStorageErrorType;
                }
                break;
            case NDRIVE:
                errors = ndriveErrors;
                break;
            case NPHOTO:
                errors = photoErrors;
                break;
            case CONTACT:
                errors = contactErrors;
                break;
            case ELSE:
                errors = elseErrors;
                break;
            case CLOUD_API:
                errors = cloudApiErrors;
                break;
            case API_SERVER:
                errors = apiServerErrors;
                break;
            case CMS:
                errors = cmsErrors;
                break;
            // Guards against enum constants that no case handles. The switch still throws a
            // NullPointerException on a null serverType.
            default:
                return DialogType.UnknownError;
        }
        return errors.get(resultCode, DialogType.UnknownError);
    }

    public enum ServerType {
        MAPI, NDRIVE, NPHOTO, CLOUD_API, API_SERVER, CMS, CONTACT, ELSE
    }
}
