/*
 * Holds a fixed table of dialog presets. Each constant bundles the Android resource ids for an
 * icon, a title, a message, a positive button label and a negative button label, plus a cancelable
 * flag; a few constants also carry a list of colour resource ids. Both constructors hand the six
 * shared values to setDialogValues, so every constant fills the same fields in one place. The
 * seven-argument form also keeps the colours. Nothing writes the fields after class
 * initialisation, so each getter returns exactly the value written in the constant list, and a -1
 * or -2 in a slot is stored as is.
 */
package com.naver.android.ndrive.ui.dialog;

import com.nhn.android.ndrive.R;

/**
 * Constants are singletons compared by identity. Two constants with identical arguments, such as
 * UnknownError and RtsInvokeError, therefore stay distinct values for a switch or an equals check
 * even though every getter returns the same numbers. Declaration order fixes ordinal() and the
 * order of values(), so inserting a constant mid-list shifts the ordinal of every constant after
 * it.
 */
public enum DialogType {
	//@formatter:off
	UnknownError(-1, -1, R.string.dialog_message_unknown_error, R.string.dialog_button_ok, -1, true),
	/**
	 * Arguments go in the order icon, title, message, positive button, negative button,
	 * cancelable. Here that stores -1 as icon and title, a message id, the OK label as positive
	 * button, -1 as negative button and true as cancelable.
	 */
	NoNetworkConnection(-1, -1, R.string.dialog_message_no_network_connection, R.string.dialog_button_ok, -1, true),
	UnstableConnection(-1, -1, R.string.dialog_message_unstable_connection, R.string.dialog_button_ok, -1, true),
	/**
	 * A trailing false is stored as cancelable and later reported by isCancelable. It is passed
	 * through untouched and has no link to the five ids before it.
	 */
	CantUseService(-1, -1, R.string.dialog_message_cant_use_service, R.string.dialog_button_ok, -1, false),
	ServerInternalError(-1, -1, R.string.dialog_message_server_internal_error, R.string.dialog_button_ok, -1, false),
	ParameterError(-1, -1, R.string.dialog_message_invalid_parameter, R.string.dialog_button_ok, -1, false),
	/**
	 * A real second argument gives the constant a title id. The three maintenance constants that
	 * follow reuse this same title with different messages, so among these four only getMessage
	 * returns different values.
	 */
	NotService(-1, R.string.dialog_title_not_service, R.string.dialog_message_not_service, R.string.dialog_button_ok, -1, true),
	NDriveUnderMaintenance(-1, R.string.dialog_title_not_service, R.string.dialog_message_under_maintenance, R.string.dialog_button_ok, -1, true),
	PhotoUnderMaintenance(-1, R.string.dialog_title_not_service, R.string.dialog_message_photo_under_maintenance, R.string.dialog_button_ok, -1, true),
	VideoUnderMaintenance(-1, R.string.dialog_title_not_service, R.string.dialog_message_video_under_maintenance, R.string.dialog_button_ok, -1, true),
	ReadOnlyServiceError(-1, -1, R.string.dialog_message_ros_error, R.string.dialog_button_ok, -1, true),
	ShareForbiddenUser(-1, -1, R.string.dialog_message_share_forbidden_user, R.string.dialog_button_ok, -1, true),
	/**
	 * Passes every argument exactly as UnknownError does, so the getters return identical values
	 * for both constants.
	 */
	RtsInvokeError(-1, -1, R.string.dialog_message_unknown_error, R.string.dialog_button_ok, -1, true),
	
	// 사용자
	UserNotExist(-1, -1, R.string.dialog_message_user_not_exist, R.string.dialog_button_ok, -1, false),
	UserNotNaverId(-1, -1, R.string.dialog_message_not_naver_id, R.string.dialog_button_ok, -1, false),
	NotLoggedIn(-1, -1, R.string.dialog_message_not_logged_in, R.string.dialog_button_ok, -1, false),
	GroupIdNotAllowed(-1, -1, R.string.dialog_message_group_id_is_not_allowed, R.string.dialog_button_ok, -1, false),
	UserAlreadyRegistered(-1, -1, R.string.dialog_message_user_already_registered, R.string.dialog_button_ok, -1, false),
	UserAlreadyRegisteredWithId(-1, -1, R.string.dialog_message_user_already_registered_with_id, R.string.dialog_button_ok, -1, false),
	UserNotRegistered(-1, -1, R.string.dialog_message_user_not_registered, R.string.dialog_button_ok, -1, false),
	ForbiddenUser(-1, -1, R.string.dialog_message_forbidden_user, R.string.dialog_button_ok, -1, false),
	/**
	 * This is the first constant in the list with a real negative button id, so getNegativeBtn
	 * returns a cancel label here instead of -1. Its positive slot holds a real-name check label
	 * rather than OK.
	 */
	NotConfirmRealName(-1, -1, R.string.dialog_message_confirm_real_name, R.string.dialog_button_check_real_name, R.string.dialog_button_cancel, false),
	ForbiddenWhiteUser(-1,-1,R.string.dialog_message_forbidden_white_user,R.string.dialog_button_ok,-1,false),
	AcceptShareAgreement(-1, -1, R.string.dialog_message_accept_share_agreement, R.string.dialog_button_ok, -1, false),
	NotShareGroupUser(-1,-1,R.string.dialog_not_share_group_user,R.string.dialog_button_ok,-1,false),
	BanishGroupUser(-1,-1,R.string.dialog_banish_group_user,R.string.dialog_button_ok,-1,false),
	AuthenticationError(-1,-1,R.string.dialog_message_authentication_error,R.string.dialog_button_ok,-1,false),

	/**
	 * Shares message, button and cancelable value with CantUseService, so the two differ only as
	 * constants.
	 */
	UserInfoFail(-1, -1, R.string.dialog_message_cant_use_service, R.string.dialog_button_ok, -1, false),
	
	//capacity check
	NotEnoughSpace(-1, -1, R.string.dialog_message_not_enough_space, R.string.dialog_button_ok, -1, true),
	/**
	 * Both capacity constants store cancelable true, while every constant in the user group above
	 * stores false.
	 */
	NotEnoughFolderSpace(-1, -1, R.string.dialog_insuff_folder_capacity, R.string.dialog_button_ok, -1, true),

	// Protected File
	ProtectedFile(-1,-1,R.string.dilaog_message_file_is_protected,R.string.dialog_button_ok,-1,true),
	DuplicatedFile(-1,-1,R.string.dialog_file_rename_error_duplicated_message,R.string.dialog_button_ok,-1,true),
	LockedFile(-1,-1,R.string.dialog_message_file_is_locked,R.string.dialog_button_ok,-1,true),
	FileNotExist(-1,-1,R.string.dialog_message_file_not_exist,R.string.dialog_button_ok,-1,true),
	ShareFolderInfoNotExist(-1, -1, R.string.dialog_cannotaccess_sharedfolder, R.string.dialog_button_ok, -1, true),
	VaultFolderInfoNotExist(-1, -1, R.string.dialog_cannotaccess_vaultfolder, R.string.dialog_button_ok, -1, true),
	ThumbnaiNotExist(-1, -1, R.string.photoviewer_thumbnail_not_exist, R.string.dialog_button_ok, -1, true),
	ThumbnaiNotExistRetry(-1, -1, R.string.photoviewer_thumbnail_not_exist_retry, R.string.dialog_button_ok, -1, true),
	ThumbnailNotExistFormatError(-1, -1, R.string.photoviewer_error_unsupported_image, R.string.dialog_button_ok, -1, true),
    IllegalFilename(-1,-1,R.string.dialog_message_invalid_character, R.string.dialog_button_ok, -1, true),
    PathNotFound(-1,-1,R.string.dialog_message_path_not_found, R.string.dialog_button_ok, -1, true),
    ParentFolderNotFound(-1,-1,R.string.dialog_message_no_parent_folder, R.string.dialog_button_ok, -1, true),
	CantCreateRootFolder(-1,-1,R.string.dialog_message_cant_create_root_folder, R.string.dialog_button_ok, -1, true),
	CantUploadFolder(-1,-1,R.string.dialog_message_cant_upload_folder, R.string.dialog_button_ok, -1, true),
    FilenameLengthLimit(-1,-1,R.string.dilaog_message_file_name_length_limit, R.string.dialog_button_ok, -1, true),		// 파일 이름 길이 제한 알림창
    FolderNameLengthLimit(-1,-1,R.string.dialog_message_folder_name_length_limit, R.string.dialog_button_ok, -1, true),	// 폴더 이름 길이 제한 알림창
    TotalPathLengthLimit(-1,-1,R.string.dialog_message_total_path_length_limit  , R.string.dialog_button_ok, -1, true),	// 전체 경로 길이 제한 알림창
	NotSupportedDocType(-1, -1, R.string.dialog_message_not_supported_document_type, R.string.dialog_button_ok, -1, true),
	NoAppToView(-1, -1, R.string.error_no_linked_app_toview, R.string.dialog_button_ok, -1, true),
	NoLyrics(-1,-1,R.string.dialog_message_no_lyrics, R.string.dialog_button_ok, -1, true),
	MediaFileCopyright(-1,-1,R.string.dialog_message_media_file_copyright, R.string.dialog_button_ok, -1, true),
    // share
	AlreadyAnswered(-1,-1,R.string.dialog_message_already_answered, R.string.dialog_button_ok, -1, true),
	FolderIsAlreadyShared(-1,-1,R.string.dialog_message_folder_is_already_shared, R.string.dialog_button_ok, -1, true),
    ParentFolderIsAlreadyShared(-1,-1,R.string.dialog_message_parent_folder_is_already_shared, R.string.dialog_button_ok, -1, true),
	/**
	 * Unlike ChildFolderIsAlreadySharedReshare below, this reshare variant passes a cancel label
	 * as negative button. The two reshare constants therefore return different getNegativeBtn
	 * values.
	 */
	ParentFolderIsAlreadySharedReshare(-1,-1,R.string.dialog_message_parent_folder_is_already_shared_reshare, R.string.dialog_button_ok, R.string.dialog_button_cancel, true),
	//하위폴더 중에서 공유폴더가 있을때 -> 상위폴더를 공유하려고 했을때 나옴
	ChildFolderIsAlreadyShared(-1,-1,R.string.dialog_message_child_folder_is_already_shared, R.string.dialog_button_ok, -1, true),
	/**
	 * Passes -1 as negative button, so this variant is single-button as far as the stored values
	 * go.
	 */
	ChildFolderIsAlreadySharedReshare(-1,-1,R.string.dialog_message_child_folder_is_already_shared_reshare, R.string.dialog_button_ok, -1, true),
    // etc
	NeedWriteAuth(-1,-1,R.string.dialog_message_need_write_auth, R.string.dialog_button_ok, -1, true),
	NoticeAvailableSpace(-1, -1, R.string.dialog_message_notice_available_space, R.string.dialog_button_ok, -1, true),
	StoragePermissionDenied(-1, -1, R.string.dialog_message_permission_denied, R.string.dialog_button_ok, -1, true),
	// 공유하기 아이템수, user 수 제한
	ShareFolderLimit(-1, -1, R.string.dialog_message_share_folder_limit, R.string.dialog_button_close, -1, true),
	/**
	 * Fills title, message, positive and negative slots, leaving only the icon at -1. The positive
	 * slot holds a view-links label rather than OK.
	 */
	ShareLinkLimitForPaid(-1, R.string.dialog_linkshare_fail, R.string.dialog_linkshare_fail_maxlink_paid, R.string.viewlinks, R.string.dialog_cancel, true),
	ShareUserLimit(-1, -1, R.string.dialog_message_share_user_limit, R.string.dialog_button_close, -1, true),
	ShareFolder(-1,-1,R.string.sharefolder_cannotmove, R.string.dialog_button_close, -1, true),

	// unshare
	UnshareSharingFolderConfirm(-1, -1, R.string.unshare_confirm_sharing_folder, R.string.dialog_button_yes, R.string.dialog_button_no, true),
	/**
	 * The three unshare confirmations share the yes and no labels and differ only in their message
	 * id.
	 */
	UnshareSharedFolderConfirm(-1, -1 ,R.string.unshare_confirm_shared_folder, R.string.dialog_button_yes, R.string.dialog_button_no, true),
    UnshareMultiSharedFolderConfirm( -1 ,-1 ,R.string.unshare_confirm_shared_folder2,R.string.dialog_button_yes, R.string.dialog_button_no, true),
	SharedFolderNotEnoughSpace(-1,-1,R.string.dialog_insuff_sharedfolder_capacity, R.string.dialog_button_ok, -1, true),
	/**
	 * The two shared-folder-not-exist constants share message and button ids and differ in title
	 * id, so getTitle is the getter that separates them.
	 */
	SharedFolderNotExistFolder(-1, R.string.folder_share_commen_mention_error02, R.string.folder_share_commen_mention_error03, R.string.dialog_button_ok, -1, true), // 폴더가 삭제된 경우 안내
	SharedFolderNotExistFile(-1, R.string.folder_share_commen_mention_error01, R.string.folder_share_commen_mention_error03, R.string.dialog_button_ok, -1, true),

	CannotPlayOnDevice(-1,-1,R.string.dialog_cannotplayondevice, R.string.dialog_button_ok, -1, true),

	// 공유 링크
	RemoveSharedLinkFolderConfirm(-1, R.string.shared_link_invite_exit_popup_title, R.string.shared_link_invite_exit_popup_description, R.string.dialog_button_ok, R.string.dialog_button_cancel, true),
	LinkSharedFolderNotExistFolder(-1, R.string.shared_link_expire_popup_title, R.string.shared_link_expire_popup_description, R.string.dialog_button_ok, -1, true),

	/**
	 * Stores cancelable false, whereas the plain NoNetworkConnection constant at the top stores
	 * true for the same kind of condition.
	 */
	NoNetworkConnectionMovingToLocalStorage(-1, -1, R.string.dialog_message_no_network_connection_moving_to_local_storage, R.string.dialog_button_ok, -1, false),
		// manage
	CreateAppShortcut(-1, -1, R.string.dialog_message_create_app_shortcut, R.string.dialog_button_add, R.string.dialog_button_no, true),
	NoLinkApp(-1, -1, R.string.dialog_message_no_link_app, R.string.dialog_button_ok, -1, false),
	/**
	 * The positive ids of the copy and move constants come from description strings, not from the
	 * dialog button strings. The getter returns whatever id is passed, regardless of which string
	 * group it belongs to.
	 */
	PhotoFolderCopy(-1, -1, R.string.alert_photofolder_copy, R.string.description_copy, R.string.cancel, true),
	PhotoFolderMove(-1, -1, R.string.alert_photofolder_move, R.string.description_move, R.string.cancel, true),
	
	/**
	 * The two mobile-network constants share title, buttons and cancelable false, and differ only
	 * in message id.
	 */
	AllowPlayMobileNetwork(-1, R.string.dialog_title_allow_mobile_network, R.string.dialog_message_allow_play_mobile_network, R.string.dialog_button_ok, R.string.dialog_button_cancel, false),
	AllowTransferMobileNetwork(-1, R.string.dialog_title_allow_mobile_network, R.string.dialog_message_allow_transfer_mobile_network, R.string.dialog_button_ok, R.string.dialog_button_cancel, false),
	DeletedOrNotExistFile(-1, -1, R.string.dialog_message_deleted_or_not_exist_file, R.string.dialog_button_ok, -1, true),
	DownloadFetchFail(-1, -1, R.string.error_downloadfolder_cannotgetfiles, R.string.dialog_button_ok, -1, true),  // 다운로드하는 중 하위파일이 삭제되었을 때

	// delete
	ServerFileDeleteConfirm(-1, R.string.dialog_title_delete, R.string.dialog_message_server_file_delete, R.string.dialog_button_delete, R.string.dialog_button_cancel, true),
	ServerSharedFileDeleteConfirm(-1, R.string.dialog_title_delete, R.string.dialog_message_server_shared_file_delete, R.string.dialog_button_delete, R.string.dialog_button_cancel, true),
	ServerNfrmDeleteConfirm(-1, R.string.dialog_title_delete, R.string.dialog_message_server_nfrm_delete, R.string.dialog_button_delete, R.string.dialog_button_cancel, true),
	ServerUploadingDeleteConfirm(-1, R.string.dialog_title_delete, R.string.dialog_delete_uploadingfiles, R.string.dialog_button_delete, R.string.dialog_button_cancel, true),
	//photo album
	ServerCollectionDeleteCurrentConfirm(-1, R.string.dialog_title_delete, R.string.dialog_message_server_file_delete, R.string.dialog_button_delete, R.string.dialog_button_cancel, true),
	ServerCollectionDeleteExceptCoverConfirm(-1, R.string.dialog_title_delete, R.string.dialog_message_server_file_delete, R.string.dialog_button_delete, R.string.dialog_button_cancel, true),
	ServerBundlePhotoDeleteConfirm(-1,R.string.dialog_title_delete,R.string.dialog_message_server_bundle_photo_delete, R.string.dialog_button_delete, R.string.dialog_button_cancel, true),
	DeviceFileDeleteConfirm(-1, R.string.dialog_title_delete, R.string.dialog_message_device_file_delete, R.string.dialog_button_delete, R.string.dialog_button_cancel, true),
	DevicePhotoFileDeleteConfirm(-1, R.string.dialog_title_delete, R.string.dialog_message_device_photo_file_delete, R.string.dialog_button_delete, R.string.dialog_button_cancel, true),
	/**
	 * Unlike the delete confirmations around it, this max-count notice passes -1 for both title
	 * and negative button.
	 */
	DevicePhotoFileDeleteMaxCount(-1, -1, R.string.popup_storagefile_deletemax, R.string.dialog_button_ok, -1, true),
	//앨범 삭제
	AlbumDeleteConfirm(-1, -1, R.string.dialog_album_delete_message, R.string.dialog_button_delete, R.string.dialog_button_cancel, true),
	//Moment
    MomentImageDeleteConfirm(-2, R.string.dialog_title_delete, R.string.photo_moment_image_delete_message, R.string.dialog_button_delete, R.string.dialog_button_cancel, true),
    /**
     * This constant and MomentImageDeleteConfirm above pass -2 as icon instead of -1. getIcon
     * returns -2 for them, so a comparison of the icon against -1 does not match these constants.
     */
    MomentVideoDeleteConfirm(-2, R.string.dialog_title_delete, R.string.dialog_message_moment_file_video_delete, R.string.dialog_button_delete, R.string.dialog_button_cancel, true),
	DeviceFileNotExist(-1, -1, R.string.storage_deleted_file_message, R.string.dialog_button_ok, -1, true),
	/**
	 * The auto-upload folder delete and move constants share message and button ids and differ
	 * only in title id.
	 */
	DeleteAutoUploadFolder(-1, R.string.alert_auto_folder_delete, R.string.alert_auto_folder_upload, R.string.dialog_button_ok, -1, true),
	MoveAutoUploadFolder(-1, R.string.alert_auto_folder_move, R.string.alert_auto_folder_upload, R.string.dialog_button_ok, -1, true),

	//Transfers
	TransferFileNotExist(-1, -1, R.string.uploadlist_cannotfindfile, R.string.dialog_button_ok, -1, true),
	DeleteShareAlbum(-1, R.string.dialog_title_delete, R.string.share_album_delete, R.string.dialog_button_delete, R.string.dialog_button_cancel, true),
	ShareAlbumAlreadyDeleted(-1, -1, R.string.share_album_already_delete, R.string.dialog_button_ok, -1, true), // 공유 앨범이 꺼진 공유앨범일 경우 안내 메시지
	ShareAlbumAlreadyCreated(-1, -1, R.string.share_album_already_create, R.string.dialog_button_ok, -1, true),

	// remove shared folder link album
	RemoveShareLink(-1, -1, R.string.share_album_already_create, R.string.dialog_button_ok, -1, true),

	// trash
	TrashClearConfirm(-1 ,-1 ,R.string.setting_trash_clear_confirm_message ,R.string.dialog_button_clear,R.string.dialog_button_cancel, true, R.color.font_main),
	/**
	 * The trash confirmations pass a seventh argument, so the varargs constructor runs and
	 * getColorList returns a one-element array holding R.color.font_main. TrashClearConfirm just
	 * above does the same.
	 */
	TrashDeletesConfirm(-1, -1, R.string.setting_trash_deletes_confirm_message, R.string.dialog_button_delete, R.string.dialog_button_cancel, true, R.color.font_main),
	TrashDeleteConfirm(-1, -1, R.string.setting_trash_delete_confirm_message, R.string.dialog_button_delete, R.string.dialog_button_cancel, true, R.color.font_main),
	/**
	 * This constant returns to six arguments, so the fixed-arity constructor runs and colorList
	 * stays null. It also stores cancelable false, unlike the three trash confirmations above.
	 */
	TrashRestoreFolderOverwriteConfirm(-1, -1, R.string.dialog_message_restore_duplicate_folder_overwrite_confirm, R.string.dialog_button_yes, R.string.dialog_button_no, false),
	TrashRestoreFileOverwriteConfirm(-1, -1, R.string.dialog_message_restore_duplicate_file_overwrite_confirm, R.string.dialog_button_yes, R.string.dialog_button_no, false),
	/**
	 * The positive slot holds a vault-on label and the negative slot holds the OK label, so OK
	 * sits in the negative position for this constant.
	 */
	TrashRestoreVaultEnableError(-1, R.string.dialog_recycle_lockeditems, R.string.dialog_recycle_lockeditems_desc, R.string.lockedfolder_on, R.string.dialog_button_ok, false),
	// photo album
	ExcludeImageConfirm(-1, -1, R.string.dialog_album_exclude_image_message, R.string.viewer_option_exclude_album, R.string.dialog_button_cancel, true),
	/**
	 * Passes -2 as icon, like the two Moment delete constants. Its positive label is the same
	 * exclude-album string that ExcludeImageConfirm uses.
	 */
	MomentExcludeImageConfirm(-2, -1, R.string.alert_remove_from_stroryalbum, R.string.viewer_option_exclude_album, R.string.dialog_button_cancel, true),
	CollectionViewerExcludeConfirm(-1, -1, R.string.collection_viewer_exclude_note, R.string.collection_viewer_exclude_confirm, R.string.dialog_button_cancel, true),
	// 이메일 첨부하기
	SchemeDifferenceLoginId(-1, -1, R.string.dialog_message_scheme_different_login_id, R.string.dialog_button_ok, R.string.dialog_button_cancel, true),   // login id check
	SchemeNotLogin(-1, -1, R.string.dialog_message_scheme_not_login, R.string.dialog_button_ok, R.string.dialog_button_cancel, true), // not logged in
	SchemeAttachExceedMaxCount(-1, -1, R.string.dialog_message_scheme_attach_exceed_max_count, R.string.dialog_button_ok, -1, true), // mail attach max count  
	SchemeAttachExceedMaxTotalSize(-1, -1, R.string.dialog_message_scheme_attach_exceed_max_total_size, R.string.dialog_button_ok, -1, true), // mail attach max total size
	SchemeCancelSaveConfirm(-1,-1,R.string.dialog_message_scheme_save_cancel, R.string.dialog_button_yes, R.string.dialog_button_no, true), // 에디터 창을 빠져나갈 때
	
	/**
	 * Every install prompt in this run shares the title and the install and later labels. Only the
	 * message id changes, one per target app.
	 */
	InstallNaverCafe(-1, R.string.dialog_title_install_app, R.string.dialog_message_install_naver_cafe, R.string.dialog_button_install, R.string.dialog_button_later, true),
	InstallNaverBlog(-1, R.string.dialog_title_install_app, R.string.dialog_message_install_naver_blog, R.string.dialog_button_install, R.string.dialog_button_later, true),
	InstallNaverMail(-1, R.string.dialog_title_install_app, R.string.dialog_message_install_naver_mail, R.string.dialog_button_install, R.string.dialog_button_later, true),
	InstallLineApp(-1, R.string.dialog_title_install_app, R.string.dialog_message_install_line_app,R.string.dialog_button_install, R.string.dialog_button_later, true),
	InstallLineCameraApp(-1, R.string.dialog_title_install_app, R.string.dialog_message_install_line_camera_app,R.string.dialog_button_install, R.string.dialog_button_later, true),
	InstallBandApp(-1, R.string.dialog_title_install_app, R.string.dialog_message_install_band_app,R.string.dialog_button_install, R.string.dialog_button_later, true),
	InstallKakaoApp(-1, R.string.dialog_title_install_app, R.string.dialog_message_install_kakao_app,R.string.dialog_button_install, R.string.dialog_button_later, true),
	/**
	 * Reuses the message id, button and cancelable value of NotSupportedDocType, so the two
	 * constants return identical values.
	 */
	DefaultFileTypeLimit(-1, -1, R.string.dialog_message_not_supported_document_type,R.string.dialog_button_ok, -1, true),
	DefaultFileCountLimit(-1, -1, R.string.dialog_message_send_default_file_count_limit,R.string.dialog_button_ok, -1, true),
	/**
	 * The copy and move overwrite constants come in pairs. The Protected and DuplicatedFile
	 * variants of each operation pass identical arguments, and the folder variants swap in a
	 * folder title and message while keeping the same labels.
	 */
	CopyOverwriteProtected(-1 ,R.string.dialog_title_duplicate_file_overwrite_confirm ,R.string.datahome_error_status_already_copied_file ,R.string.dialog_button_single_overwrite_confirm_possitive ,R.string.dialog_cancel, true),
	CopyOverwriteDuplicatedFile(-1 ,R.string.dialog_title_duplicate_file_overwrite_confirm ,R.string.datahome_error_status_already_copied_file ,R.string.dialog_button_single_overwrite_confirm_possitive ,R.string.dialog_cancel, true),
	CopyOverwriteDuplicatedFolder(-1 ,R.string.dialog_title_duplicate_folder_overwrite_confirm ,R.string.dialog_message_duplicate_folder_overwrite_confirm ,R.string.dialog_button_single_overwrite_confirm_possitive ,R.string.dialog_cancel, true),
	/**
	 * The move constants pass exactly the arguments of their copy counterparts above, so every
	 * getter returns the same values for CopyX and MoveX.
	 */
	MoveOverwriteProtected(-1 ,R.string.dialog_title_duplicate_file_overwrite_confirm ,R.string.datahome_error_status_already_copied_file ,R.string.dialog_button_single_overwrite_confirm_possitive ,R.string.dialog_cancel, true),
	MoveOverwriteDuplicatedFile(-1 ,R.string.dialog_title_duplicate_file_overwrite_confirm ,R.string.datahome_error_status_already_copied_file ,R.string.dialog_button_single_overwrite_confirm_possitive ,R.string.dialog_cancel, true),
	MoveOverwriteDuplicatedFolder(-1 ,R.string.dialog_title_duplicate_folder_overwrite_confirm ,R.string.dialog_message_duplicate_folder_overwrite_confirm ,R.string.dialog_button_single_overwrite_confirm_possitive ,R.string.dialog_cancel, true),
	//*****AUTO UPLOAD******//
	UseNetworkAlert(-1,R.string.settings_auto_upload_mobile_network, R.string.settings_auto_upload_mobile_network_desc, R.string.dialog_button_ok, -1,true),
	MinOneOverAlert(-1, -1, R.string.settings_alert_one_over, R.string.dialog_button_ok, -1, true),
	// musicPlayer
	FileNotFoundError(-1, -1, R.string.music_player_default_errror_message, R.string.dialog_button_ok, -1, true),
    FileNotImageFoundError(-1, -1, R.string.error_dialog_cannotgetinfo, R.string.dialog_button_ok, -1, true),
	FileNotFoundImageByDeletedOrHidden(-1, -1, R.string.dialog_blocked_hiddenfile, R.string.dialog_button_ok, -1, true),
	NotificationFolderNotExist(-1, R.string.alarm_title, R.string.dialog_alarm_folderchanged, R.string.dialog_button_ok, -1, true),
	/**
	 * The folder-creation errors offer retry as positive and cancel as negative.
	 * FolderMakeErrorNotAllowedName reuses the message id of IllegalFilename.
	 */
	FolderMakeErrorDuplicatedName(-1, -1, R.string.dialog_folder_make_error_duplicated_message, R.string.dialog_button_retry, R.string.dialog_button_cancel, true),
	FolderMakeErrorMaxSizeOver(-1, -1, R.string.dialog_folder_make_error_max_size_over, R.string.dialog_button_retry, R.string.dialog_button_cancel, true),
	FolderMakeErrorNotAllowedName(-1, -1, R.string.dialog_message_invalid_character, R.string.dialog_button_retry, R.string.dialog_button_cancel, true),
    PhotoSearchDeepLearningMigrate(-1, -1, R.string.search_tip_collecting, R.string.dialog_button_ok, -1, true),// 딥러닝 이관중에 검색할 때
	PhotoBrokenImage(-1, -1, R.string.together_photo_upload_error_borken_image,R.string.dialog_button_ok , -1, true),
	PhotoUnknownBrokenImage(-1, -1, R.string.together_photo_upload_error_unknown_borken_image,R.string.dialog_button_ok, -1, true),
	PhotoUnsupportedImage(-1, -1, R.string.together_photo_upload_error_unsupported_image, R.string.dialog_button_ok, -1, true),
	PhotoUnsupportedExtension(-1, -1, R.string.together_photo_upload_error_unsupported_extension, R.string.dialog_button_ok, -1, true), // Not Supported Image
	PhotoAbuse(-1, -1, R.string.together_photo_upload_error_abuse, R.string.dialog_button_ok, -1, true), // Uploading an unusable photo
	PhotoLimitationByImage(-1, -1, R.string.together_photo_upload_error_limiation_by_image, R.string.dialog_button_ok, -1, true), // When upload images with different limitation rules.

	// Music_player_disable_alert
	MusicPlayerOutNotice(-1,-1, R.string.dialog_musicplayer_notice, R.string.dialog_button_ok, -1,false),
	MusicPlayerUnavailableNetwork(-1, -1, R.string.music_player_unavailable_network, R.string.dialog_button_ok, -1, true),
	/**
	 * The positive slot holds a download label and the negative slot holds OK, with cancelable
	 * false.
	 */
	MusicPlayerPlayFailNeedDownload(-1, -1, R.string.music_player_play_fail_need_download_error_message, R.string.dialog_button_download, R.string.dialog_button_ok, false),

	AlbumCreateFailed(-1, -1, R.string.photo_album_error_create_album, R.string.dialog_button_ok, -1, true),
	AlbumIsDeleted(-1, -1, R.string.dialog_message_album_is_deleted, R.string.dialog_button_ok, -1, true),
	AlbumNameDuplicated(-1, -1, R.string.photo_album_error_duplicated_name, R.string.dialog_button_ok, -1, true),
	AlbumIdInvalid(-1, -1, R.string.photo_album_error_invalid_target, R.string.dialog_button_ok, -1, true),
	AlbumAddImageMaxCount(-1, -1, R.string.photo_album_error_too_may_selected, R.string.dialog_button_ok, -1, true),
	AlbumFull(-1, -1, R.string.photo_album_error_nomore_save, R.string.dialog_button_ok, -1, true),
	/**
	 * Fills title, message and both button slots, leaving only the icon at -1.
	 */
	ShareAlbumCreate(-1, R.string.share_album_create, R.string.share_album_create_popup, R.string.dialog_button_ok, R.string.dialog_button_cancel, true),

	// comment
	COMMENT_MENTION_COUNT_OVER(-1, -1, R.string.folder_share_comment_mention_max, R.string.dialog_button_ok, -1, true),
	COMMENT_MENTION_TEXT_COUNT_OVER(-1, -1, R.string.folder_share_comment_message_max, R.string.dialog_button_ok, -1, true),
	/**
	 * The only comment constant with a negative button. The two count-over constants above pass
	 * -1.
	 */
	COMMENT_DELETE(-1, -1, R.string.folder_share_comment_delete_message, R.string.dialog_button_ok, R.string.dialog_button_cancel, true),

	DevicePhoneShareMaxCount(-1, -1, R.string.devicephoto_share_max, R.string.dialog_button_ok, -1, true),
	PhotoAlreadyAddedError(-1, -1, R.string.photo_add_alreadyadded, R.string.dialog_button_ok, -1, true),
	PhotoAddInvalidError(-1, -1, R.string.photo_add_nophoto, R.string.dialog_button_ok, -1, true),
	PhotoAddShareInvalidError(-1, -1, R.string.photo_add_noshare, R.string.dialog_button_ok, -1, true),

	// Together
	TogetherCopyErrorDuplicatedFileName(-1, -1, R.string.together_dialog_duplicated_file_description, R.string.dialog_button_skip, R.string.dialog_button_single_overwrite_confirm_possitive, true),
	TogetherMessageEmptyError(-1, -1, R.string.together_message_empty, R.string.dialog_button_ok, -1, true),
	TogetherInvalidInputTitle(-1, -1, R.string.together_invalid_input_title, R.string.dialog_button_ok, -1, true),
	TogetherAddImageExcludeAtLeastOnePictureNeeded(-1, -1, R.string.together_add_exclude_at_least_one, R.string.dialog_button_ok, -1, true),
	TogetherAddImageMaxCount(-1, -1, R.string.together_add_max_count, R.string.dialog_button_ok, -1, true),
	/**
	 * Both buttons take Together-specific upload strings instead of the shared dialog button
	 * labels.
	 */
	TogetherDevicePhotoUploadDuplicate(-1, -1, R.string.together_upload_duplicate, R.string.together_upload_duplicate_show, R.string.together_upload_duplicate_upload, true),
	TogetherDevicePhotoUploadError(-1, -1, R.string.together_upload_error, R.string.dialog_button_ok, -1, true),
    // ***** EncryptFile *****
	// file encrypt
	EncryptFailed(-1, -1, R.string.dialog_message_encrypt_failed, R.string.dialog_button_ok, R.string.dialog_button_cancel, true),
	// download encrypt
	DownloadEncryptFailed(-1, -1, R.string.dialog_message_encrypt_download, R.string.dialog_button_ok, -1, true),
	// file decrypt
	DecryptFailed(-1, -1, R.string.dialog_message_decrypt_failed, R.string.dialog_button_ok, R.string.dialog_button_cancel, true),
    /**
     * These decrypt and encrypt errors pass -1 as negative button, unlike EncryptFailed and
     * DecryptFailed above, which pass cancel.
     */
    DecryptPasswordIncorrect(-1, -1, R.string.dialog_message_encrypt_passord_incorrect, R.string.dialog_button_ok, -1, true),
    DecryptPasswordNotAvailable(-1, -1, R.string.dialog_message_password_hint, R.string.dialog_button_ok, -1, true),
    DecryptLocked(-1, -1, R.string.dialog_message_decrypt_locked, R.string.dialog_button_ok, -1, true),
    EncryptFailedLength(-1, -1, R.string.dialog_message_encrypt_failed_wigh_length, R.string.dialog_button_ok, -1, true),
    AlreadyEncrypted(-1, -1, R.string.error_dialog_password_already, R.string.dialog_button_ok, -1, true),
    Encrypting(-1, -1, R.string.toast_message_encrypt, R.string.dialog_button_ok, -1, true),
	EncryptSharedFileNotAllowed(-1, -1, R.string.error_dialog_password_sharedfile, R.string.dialog_button_ok, -1, true),
    EncryptErrorContactCustomerService(-1, -1, R.string.error_dialog_password_cscenter, R.string.dialog_button_ok, -1, true),
	EncryptUnknownError(-1, -1, R.string.dialog_iab_error, R.string.dialog_button_ok, -1, true),
    // ***** /EncryptFile *****

	TrashPathNotFound(-1, -1, R.string.datahome_error_trash_path_not_found, R.string.dialog_button_ok, -1, true),

	// Family Storage
	// Error
	FamilyStorageErrorNotPaid(-1,-1, R.string.family_invite_not_paid_user, R.string.dialog_button_ok, -1, true),
	/**
	 * Every family storage error passes -1 for icon, title and negative button, and true for
	 * cancelable. They differ only in message id.
	 */
	FamilyStorageErrorOverMaxMember(-1,-1, R.string.family_invite_over_member_count, R.string.dialog_button_ok, -1, true),
	FamilyStorageErrorOverMaxJoin(-1,-1, R.string.family_invite_over_join_count, R.string.dialog_button_ok, -1, true),
	FamilyStorageErrorAlreadyExistMember(-1,-1, R.string.family_invite_already_joined_ohter_family, R.string.dialog_button_ok, -1, true),
	FamilyStorageErrorOverFamilyQuota(-1,-1, R.string.family_invite_over_quota, R.string.dialog_button_ok, -1, true),
	FamilyStorageErrorAlreadyExistPhotoGroup(-1,-1, R.string.family_already_exist_photo_group, R.string.dialog_button_ok, -1, true),
	FamilyStorageErrorNotPermittedMemberType(-1,-1, R.string.family_not_permitted_type, R.string.dialog_button_ok, -1, true),
	FamilyStorageErrorNotFamilyMember(-1,-1, R.string.family_not_storage_member, R.string.dialog_button_ok, -1, true),

	PhotoCanNotLoadPoiList(-1, -1, R.string.dialog_message_can_not_load_poi_list, R.string.dialog_button_ok, -1, true),
	PhotoCanNotApplyPoiTag(-1, -1, R.string.dialog_message_can_not_apply_poi_tag, R.string.dialog_button_ok, -1, true),
	
	//people
	PersonHide(-1, -1, R.string.people_alert_hide, R.string.dialog_button_ok, R.string.dialog_button_cancel, true),
	/**
	 * Single-button, unlike PersonHide just above, which also passes a cancel label.
	 */
	PersonClassificationNotAllowed(-1, -1, R.string.people_classification_application_notallowed, R.string.dialog_button_ok, -1, true),
	ExcludeFromPerson(-1, -1, R.string.people_exclude_confirm, R.string.viewer_option_exclude_album, R.string.dialog_button_cancel, true),
	findFolderResourceNotExist(-1, -1, R.string.alert_deletedfolder, R.string.dialog_button_ok, -1, true),
	/**
	 * Passes R.color.font_brand_color as the seventh argument, so getColorList returns a
	 * one-element array with that id. It is the only constant whose colour is not font_main.
	 */
	findFolderNameChanged(-1, -1, R.string.alert_changedfoldername, R.string.dialog_button_ok, R.string.dialog_button_cancel, true, R.color.font_brand_color),
	findFolderSharedFolderMoveError(-1, -1, R.string.alert_sharedfolder, R.string.dialog_button_ok, -1, true),
	FolderNotExistMovedOrDeleted(-1, -1, R.string.uploadlist_cannotfindfolder, R.string.dialog_button_ok, -1, true),
	UploadResizeFileFail(-1, -1, R.string.upload_status_message_not_enough_space_desc, R.string.dialog_button_ok, -1, true),
	UploadTempFileNotExist(-1, -1, R.string.upload_status_message_insufficient_space_otherapp_desc, R.string.dialog_button_ok, -1, true),

	/**
	 * The two link upload constants use a go-to-upload-list label as positive and store cancelable
	 * false. UploadFailForPrepare below uses the same labels but stores true.
	 */
	LinkUploadFail(-1, R.string.dialog_linkshare_fail, R.string.dialog_linkshare_fail_notuploaded, R.string.transfer_goto_upload_list, R.string.dialog_cancel, false),
	LinkUploadingFail(-1, R.string.trylater, R.string.dialog_linkshare_fail_uploading, R.string.transfer_goto_upload_list, R.string.dialog_cancel, false),
	UploadFailForPrepare(-1, -1, R.string.error_dialog_preparingupload, R.string.transfer_goto_upload_list, R.string.dialog_cancel, true),
	DownloadOverQuotaTask(-1, -1,R.string.link_shared_restriction_onbookmark_dialog_download, R.string.dialog_button_download,  R.string.dialog_cancel,false),
	ShareOverQuotaTask(-1, -1,R.string.link_shared_restriction_onbookmark_dialog_share, R.string.dialog_button_share,  R.string.dialog_cancel,false),

	//Migration
	MigrationProgress(-1, R.string.dialog_classify_processing_file, R.string.dialog_classify_processing_file_desc, R.string.confirm, -1, false),
	/**
	 * Passes -1 as title and negative button, with the confirm label and cancelable false.
	 */
	MigrationStoping(-1, -1, R.string.toast_classify_stopping, R.string.confirm, -1, false),
	
	//VAULT
	VaultAlreadyActivated(-1, -1, R.string.dialog_lockedfolder_already_on, R.string.view_lockedfolder , R.string.dialog_cancel, true), //보안폴더가 이미 활성화됨.
	/**
	 * Fills title, message and both buttons; the positive slot holds a go-to-vault-folder label.
	 */
	VaultOffFileExist(-1, R.string.dialog_cannotoff_lockedfolder, R.string.dialog_cannotoff_lockedfolder_desc, R.string.goto_lockedfolder, R.string.dialog_cancel, true), //보안폴더 비활성화 할 때, 파일이 있어서 불가함.
	SharedResourceCannotMoveToVault(-1, -1, R.string.toast_cannotmove_tolockedfolder2, R.string.dialog_button_close, -1, true), //내부공유 항목은 보안폴더로 이동할 수 없습니다.
	/**
	 * The positive slot holds the passcode-input settings string, and cancelable is stored as
	 * false.
	 */
	VaultInvalidCookie(-1, -1, R.string.lockedfolder_autherrors, R.string.settings_passcode_input, R.string.dialog_button_cancel, false), //보안폴더 Cookie가 유효하지 않음.

	//Permission
	PermissionInvalidError(-1, -1, R.string.popup_apppermission_title, R.string.confirm, R.string.dialog_button_clear, false),

	//Hide
	HidePhoto(-1, R.string.dialog_hide_title, R.string.dialog_hide_description, R.string.dialog_hide_hidebtn, R.string.cancel, false),
	/**
	 * Title and message ids both come from hide limit-error strings; the positive slot holds
	 * confirm and the negative slot holds -1.
	 */
	HidePhotoExceedMaxCount(-1, R.string.dialog_hide_photo_limit_error1, R.string.dialog_hide_photo_limit_error2, R.string.confirm, -1, false),
	UnHidePhotoExceedMaxCount(-1, R.string.dialog_unhide_photo_limit_error1, R.string.dialog_unhide_photo_limit_error2, R.string.confirm, -1, false),
	HideTaskLimitExceeded(-1, -1, R.string.dialog_hide_progressingfailed, R.string.confirm, -1, false),
	HideTaskAlreadyExistHiddenFile(-1, -1, R.string.dialog_hide_already_hidden, R.string.confirm, -1, false),
	/**
	 * Shares its message id with DeletedOrNotExistFile but uses the confirm label and stores
	 * cancelable false.
	 */
	HideTaskNotExistFile(-1, -1, R.string.dialog_message_deleted_or_not_exist_file, R.string.confirm, -1, false),
	/**
	 * The title slot holds a file-delete message string. The getter returns it as the title id,
	 * whatever the string's name suggests.
	 */
	DeleteHiddenPhoto(-1, R.string.dialog_message_file_delete, R.string.dialog_delete_hiddenfile, R.string.confirm, R.string.dialog_button_cancel, false),
	HideFolderAsync(-1, -1, R.string.toast_asynchide_message, R.string.confirm, -1, false),
	UnHideFolderAsync(-1, -1, R.string.toast_asyncunhide_message, R.string.confirm, -1, false),
	/**
	 * Passes exactly the arguments of HideTaskAlreadyExistHiddenFile, so every getter returns the
	 * same values for both constants.
	 */
	AlreadyHiddenFolder(-1, -1, R.string.dialog_hide_already_hidden, R.string.confirm, -1, false),
	NotHiddenFolder(-1, -1, R.string.dialog_unhide_not_hidden, R.string.confirm, -1, false),
	HiddenFolderExceedMaxCount(-1, -1, R.string.dialog_hide_folder_limit_max, R.string.confirm, -1, false),
	/**
	 * Passes exactly the arguments of HideTaskLimitExceeded, so the two constants differ only by
	 * identity.
	 */
	HiddenFolderLock(-1, -1, R.string.dialog_hide_progressingfailed, R.string.confirm, -1, false),
	/**
	 * The last constant has no trailing comma, and the list is closed by the semicolon after the
	 * formatter marker. Appending a constant therefore needs a comma added here first.
	 */
	AutoUploadMigration(-1, -1, R.string.dialog_classify_processing_file, R.string.confirm, -1, false)
	//@formatter:on
	;

	/**
	 * Stays null for every constant built with six arguments, because Java picks the fixed-arity
	 * constructor before considering varargs. Only the four constants passing a colour id get an
	 * array here.
	 */
	private int colorList[];
	/**
	 * Holds -1 for most constants and -2 for the three Moment constants.
	 */
	private int icon;
	/**
	 * Every constant in the list passes a string resource id here; none passes -1.
	 */
	private int message;
	/**
	 * Every constant passes a string resource id here; none passes -1.
	 */
	private int positiveButton;
	/**
	 * Holds -1 for constants that pass no second label, which is most of the list.
	 */
	private int negativeButton;
	/**
	 * Holds -1 for constants that pass no title; for example NotService stores
	 * dialog_title_not_service, while UnknownError stores -1.
	 */
	private int title;
	/**
	 * Taken directly from the last fixed argument of each constant; no other field affects it.
	 */
	private boolean cancelable;


	/**
	 * Runs for every six-argument constant. Overload resolution settles here before the varargs
	 * form is tried, so colorList is never assigned on this path and keeps its default null.
	 */
	private DialogType(int icon, int title, int message, int positiveButton, int negativeButton, boolean cancelable) {
		this.setDialogValues(icon, title, message, positiveButton, negativeButton, cancelable);
	}
	/**
	 * Chosen only when at least one int follows cancelable. Every such int is collected into
	 * colors, in the order written in the constant.
	 */
	private DialogType(int icon, int title, int message, int positiveButton, int negativeButton, boolean cancelable, int ... colors) {
		this.setDialogValues(icon, title, message,positiveButton,negativeButton,cancelable);
		// Keeps the array created by the varargs call itself, which is one element long for each
		// of the four constants that use this constructor.
		this.colorList = colors;
	}


	/**
	 * The only place where either constructor assigns the six shared fields. A field that both
	 * paths must set belongs here so that the two constructors cannot drift apart.
	 */
	private void setDialogValues(int icon, int title, int message, int positiveButton, int negativeButton, boolean cancelable) {
		this.icon = icon;
		this.title = title;
		this.message = message;
		this.positiveButton = positiveButton;
		this.negativeButton = negativeButton;
		this.cancelable = cancelable;
	}

	/**
	 * Returns null for every constant built without colours, so callers must check before
	 * indexing. It hands out the field itself, so a write through the returned array is seen by
	 * every later caller of the same constant.
	 */
	public int[] getColorList(){
		return this.colorList;
	}
	/**
	 * Returns the stored icon value unchanged, -1 or -2, with no resource lookup.
	 */
	public int getIcon() {
		return this.icon;
	}

	/**
	 * Returns the message string id; in the current list this is never -1.
	 */
	public int getMessage() {
		return this.message;
	}

	/**
	 * Returns -1 for single-button constants such as UnknownError, and a label id such as
	 * dialog_button_cancel for two-button ones.
	 */
	public int getNegativeBtn() {
		return this.negativeButton;
	}

	/**
	 * Returns the positive label id, which is set for every constant, although the label is not
	 * always OK.
	 */
	public int getPositiveBtn() {
		return this.positiveButton;
	}

	/**
	 * Returns -1 for constants passed without a title, which covers most error notices, and the
	 * title string id otherwise.
	 */
	public int getTitle() {
		return this.title;
	}

	/**
	 * Reports the flag exactly as passed to the constructor; it is not derived from the button
	 * ids.
	 */
	public boolean isCancelable() {
		return this.cancelable;
	}

}
