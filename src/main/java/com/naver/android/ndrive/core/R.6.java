package com.naver.android.ndrive.core;

public final class R {

    public static final class layout {
        private layout() {}

        public static final int    photo_my_photo_fragment = 0x7f0d023e;

        public static final int    photo_my_photo_sort_popup_layout = 0x7f0d023f;

        public static final int    photo_my_summary_fragment = 0x7f0d0240;

        public static final int    photo_search_instant_album_title = 0x7f0d0241;

        public static final int    photo_search_instant_album_title_item = 0x7f0d0242;

        public static final int    photo_search_instant_bottom_search_file_layout = 0x7f0d0243;

        public static final int    photo_search_instant_fragment = 0x7f0d0244;

        public static final int    photo_search_instant_item = 0x7f0d0245;

        public static final int    photo_search_keyword_fragment = 0x7f0d0246;

        public static final int    photo_search_related_filter_bottom_sheet_dialog_fragment = 0x7f0d0247;

        public static final int    photo_search_result_activity = 0x7f0d0248;

        public static final int    photo_search_result_filter_item = 0x7f0d0249;

        public static final int    photo_search_result_fragment = 0x7f0d024a;

        public static final int    photo_search_result_recommended_filter_title_item = 0x7f0d024b;

        public static final int    photo_search_result_related_filter_detail_item = 0x7f0d024c;

        public static final int    photo_search_result_related_filter_item = 0x7f0d024d;

        public static final int    photo_search_result_related_person_filter_item = 0x7f0d024e;

        public static final int    photo_summary_fragment = 0x7f0d024f;

        public static final int    photo_summary_header = 0x7f0d0250;

        public static final int    photo_summary_item = 0x7f0d0251;

        public static final int    photo_summary_loading = 0x7f0d0252;

        public static final int    photo_viewer_activity = 0x7f0d0253;

        public static final int    photo_viewer_fragment = 0x7f0d0254;

        public static final int    photo_viewer_info_layout = 0x7f0d0255;

        public static final int    photo_widget_error_view = 0x7f0d0256;

        public static final int    photo_widget_layout = 0x7f0d0257;

        public static final int    photo_widget_viewer_activity = 0x7f0d0258;

        public static final int    photobook_button = 0x7f0d0259;

        public static final int    place_album_list_fragment = 0x7f0d025a;

        public static final int    place_detail_activity = 0x7f0d025b;

        public static final int    place_detail_fragment = 0x7f0d025c;

        public static final int    place_header_photo_item = 0x7f0d025d;

        public static final int    place_map_acitvity = 0x7f0d025e;

        public static final int    plus_bottom_sheet_activity = 0x7f0d025f;

        public static final int    plus_bottom_sheet_button = 0x7f0d0260;

        public static final int    plus_bottom_sheet_footer_item = 0x7f0d0261;

        public static final int    plus_bottom_sheet_fragment = 0x7f0d0262;

        public static final int    plus_bottom_sheet_header_item = 0x7f0d0263;

        public static final int    plus_bottom_sheet_item = 0x7f0d0264;

        public static final int    poi_tag = 0x7f0d0265;

        public static final int    poi_tag_input = 0x7f0d0266;

        public static final int    poi_tagging_layout = 0x7f0d0267;

        public static final int    progress_circle_dialog = 0x7f0d026f;

        public static final int    progress_dialog = 0x7f0d0270;

        public static final int    recent_views = 0x7f0d0273;

        public static final int    refreshable_recycler_view_layout = 0x7f0d0274;

        public static final int    reply_info = 0x7f0d0275;

        public static final int    scheme_blank_activity = 0x7f0d0277;

        public static final int    scheme_photo_attach_activity = 0x7f0d0278;

        public static final int    scheme_server_upload_result_activity = 0x7f0d0279;

        public static final int    scheme_server_upload_result_list_item = 0x7f0d027a;

        public static final int    scheme_upload_activity = 0x7f0d027b;

        public static final int    scheme_upload_list_item = 0x7f0d027c;

        public static final int    search_auto_keyword_fragment = 0x7f0d0297;

        public static final int    search_auto_keyword_item_view = 0x7f0d0298;

        public static final int    search_bar_view = 0x7f0d0299;

        public static final int    search_content_item = 0x7f0d029a;

        public static final int    search_file_filter_view = 0x7f0d029b;

        public static final int    search_file_item = 0x7f0d029c;

        public static final int    search_file_result_fragment = 0x7f0d029d;

        public static final int    search_filter_bottom_view = 0x7f0d029e;

        public static final int    search_indexing_layout = 0x7f0d029f;

        public static final int    search_recent_keyword_fragment = 0x7f0d02a0;

        public static final int    search_recent_keyword_item = 0x7f0d02a1;

        public static final int    search_recent_keyword_item_new = 0x7f0d02a2;

        public static final int    search_result_fragment = 0x7f0d02a3;

        public static final int    set_album_cover_activity = 0x7f0d02a9;

        public static final int    setting_activity = 0x7f0d02aa;

        public static final int    setting_agreement_detail_activity = 0x7f0d02ab;

        public static final int    setting_auto_upload_activity = 0x7f0d02ac;

        public static final int    setting_auto_upload_start_date_dialog = 0x7f0d02ad;

        public static final int    setting_check_list_item = 0x7f0d02ae;

        public static final int    setting_notification_activity = 0x7f0d02af;

        public static final int    setting_open_source_license_activity = 0x7f0d02b0;

        public static final int    setting_passcode_keypad_layout = 0x7f0d02b1;

        public static final int    setting_passcode_lock_activity = 0x7f0d02b2;

        public static final int    setting_phone_photo_activity = 0x7f0d02b3;

        public static final int    setting_phone_picture_target_activity = 0x7f0d02b4;

        public static final int    setting_phone_picture_target_folder_activity = 0x7f0d02b5;

        public static final int    setting_photo_mov_activity = 0x7f0d02b6;

        public static final int    setting_photo_viewer_scale_activity = 0x7f0d02b7;

        public static final int    setting_program_info_activity = 0x7f0d02b8;

        public static final int    setting_trash_activity = 0x7f0d02b9;

        public static final int    setting_trash_empty_time_activity = 0x7f0d02ba;

        public static final int    setting_vault_activity = 0x7f0d02bb;

        public static final int    share_agreement_activity = 0x7f0d02bc;

        public static final int    share_album_item = 0x7f0d02bd;

        public static final int    share_album_more_activity = 0x7f0d02be;

        public static final int    share_album_more_item = 0x7f0d02bf;

        public static final int    share_bottom_sheet_dialog = 0x7f0d02c0;

        public static final int    share_bottom_sheet_view = 0x7f0d02c1;

        public static final int    share_comment_history = 0x7f0d02c2;

        public static final int    share_folder_info_activity = 0x7f0d02c3;

        public static final int    share_url_apps_folder_layout = 0x7f0d02c4;

        public static final int    share_url_apps_layout = 0x7f0d02c5;

        public static final int    shared_folder_link_member_list = 0x7f0d02c6;

        public static final int    shared_property_view = 0x7f0d02c7;

        public static final int    sharing_info_fragment = 0x7f0d02c8;

        public static final int    sharing_share_album_list = 0x7f0d02c9;

        public static final int    similar_child_view_item = 0x7f0d02cb;

        public static final int    similar_photo_activity = 0x7f0d02cc;

        public static final int    similar_popup_window_layout = 0x7f0d02cd;

        public static final int    similar_view_item = 0x7f0d02ce;

        public static final int    similar_viewer_item = 0x7f0d02cf;

        public static final int    simple_marker_item = 0x7f0d02d0;

        public static final int    space_shortage_dialog = 0x7f0d02d2;

        public static final int    space_shortage_dialog_for_2tb_user = 0x7f0d02d3;

        public static final int    splash_activity = 0x7f0d02d4;

        public static final int    storage_delete_fail_dialog = 0x7f0d02d8;

        public static final int    storage_delete_fail_more_dialog = 0x7f0d02d9;

        public static final int    storage_list_item = 0x7f0d02da;

        public static final int    summary_collage_one_module_1 = 0x7f0d02e3;

        public static final int    summary_collage_one_module_2 = 0x7f0d02e4;

        public static final int    summary_collage_three_module_1 = 0x7f0d02e5;

        public static final int    summary_collage_three_module_2 = 0x7f0d02e6;

        public static final int    summary_collage_three_module_3 = 0x7f0d02e7;

        public static final int    summary_collage_two_module = 0x7f0d02e8;

        public static final int    tab_item_with_badge = 0x7f0d02ea;

        public static final int    task_bottom_link_property_view = 0x7f0d02eb;

        public static final int    task_bottom_sheet_fragment = 0x7f0d02ec;

        public static final int    task_bottom_sheet_item = 0x7f0d02ed;

        public static final int    task_bottom_sheet_title_layout = 0x7f0d02ee;

        public static final int    theme_album_list_fragment = 0x7f0d02ef;

        public static final int    theme_list_item = 0x7f0d02f0;

        public static final int    toast_custom = 0x7f0d02f4;

        public static final int    toolbar = 0x7f0d02f5;

        public static final int    top_folder_collection = 0x7f0d02f8;

        public static final int    top_folder_tool_bar = 0x7f0d02f9;

        public static final int    top_link_list_views = 0x7f0d02fa;

        public static final int    top_tool_box_views = 0x7f0d02fb;

        public static final int    tour_album_activity = 0x7f0d02fc;

        public static final int    trash_recycler_item = 0x7f0d02fd;

        public static final int    unmerge_person_activity = 0x7f0d02fe;

        public static final int    unnecessary_detail_grid_item = 0x7f0d02ff;

        public static final int    unnecessary_detail_recycler_activity = 0x7f0d0300;

        public static final int    unnecessary_photo_activity = 0x7f0d0301;

        public static final int    unnecessary_photo_item = 0x7f0d0302;

        public static final int    upload_change_transfer_counts_dialog = 0x7f0d0303;

        public static final int    upload_restricted_music_and_video_dialog = 0x7f0d0304;

        public static final int    upload_setting_banner = 0x7f0d0305;

        public static final int    upload_size_gudie_dialog = 0x7f0d0306;

        public static final int    user_album_activity = 0x7f0d0307;

        public static final int    user_album_collage_item = 0x7f0d0308;

        public static final int    user_album_empty_layout = 0x7f0d0309;

        public static final int    user_album_fragment = 0x7f0d030a;

        public static final int    user_album_sort_header = 0x7f0d030b;

        public static final int    vault_password_change_dialog = 0x7f0d030c;

        public static final int    vault_password_dialog = 0x7f0d030d;

        public static final int    vault_password_set_dialog = 0x7f0d030e;

        public static final int    vault_screen_lock_activity = 0x7f0d030f;

        public static final int    video_local_play_dialog = 0x7f0d0311;

        public static final int    video_play_limit_dialog = 0x7f0d0312;

        public static final int    video_restricted_list_item = 0x7f0d0313;

        public static final int    view_edit_menu = 0x7f0d0315;

        public static final int    viewer_mybox_plus_view = 0x7f0d0318;

        public static final int    viewer_overlay = 0x7f0d0319;

        public static final int    viewer_play_as_player_view = 0x7f0d031a;

        public static final int    widget_people_select_fragment = 0x7f0d031b;

    }

    public static final class menu {
        private menu() {}

        public static final int    main_bottom_tab = 0x7f0f0000;

    }

    public static final class mipmap {
        private mipmap() {}

        public static final int    ic_launcher_mybox = 0x7f100000;

        public static final int    ic_launcher_mybox_foreground = 0x7f100001;

        public static final int    ic_launcher_mybox_round = 0x7f100002;

    }

    public static final class navigation {
        private navigation() {}

        public static final int    se_gif_editor_nav_graph = 0x7f110000;

    }

    public static final class raw {
        private raw() {}

        public static final int    dark_map = 0x7f130002;

    }

    public static final class string {

        public static final int    Complete = 0x7f140000;

        public static final int    MarketingAgreedNotice = 0x7f140001;

        public static final int    MarketingApiErrorNotice = 0x7f140002;

        public static final int    MarketingNotiChannel = 0x7f140003;

        public static final int    MarketingOsnotiDescription = 0x7f140004;

        public static final int    MarketingOsnotiTitle = 0x7f140005;

        public static final int    MarketingPopupBtn = 0x7f140006;

        public static final int    MarketingPopupDescription = 0x7f140007;

        public static final int    MarketingPopupTitle = 0x7f140008;

        public static final int    MarketingRejectedNotice = 0x7f140009;

        public static final int    Select = 0x7f14000a;

        public static final int    accessibility_audio_file = 0x7f140026;

        public static final int    accessibility_checked = 0x7f140027;

        public static final int    accessibility_document_file = 0x7f140028;

        public static final int    accessibility_expand_search_option = 0x7f140029;

        public static final int    accessibility_image_banner = 0x7f14002a;

        public static final int    accessibility_image_file = 0x7f14002b;

        public static final int    accessibility_not_checked = 0x7f14002c;

        public static final int    accessibility_not_selected = 0x7f14002d;

        public static final int    accessibility_picker_viewer = 0x7f14002e;

        public static final int    accessibility_selected = 0x7f14002f;

        public static final int    accessibility_tab = 0x7f140030;

        public static final int    accessibility_text_banner = 0x7f140031;

        public static final int    accessibility_total_storage_size = 0x7f140032;

        public static final int    accessibility_turn_off = 0x7f140033;

        public static final int    accessibility_turn_on = 0x7f140034;

        public static final int    accessibility_unknown_file = 0x7f140035;

        public static final int    accessibility_used_storage_size = 0x7f140036;

        public static final int    accessibility_video_file = 0x7f140037;

        public static final int    accessibility_whats_new_banner = 0x7f140038;

        public static final int    action_autoupload_off = 0x7f140039;

        public static final int    action_changesettings = 0x7f14003a;

        public static final int    action_checktrash = 0x7f14003b;

        public static final int    action_managefiles = 0x7f14003c;

        public static final int    action_move_items = 0x7f14003d;

        public static final int    action_remove = 0x7f14003e;

        public static final int    action_reviewfiles = 0x7f14003f;

        public static final int    action_searchalllocations = 0x7f140040;

        public static final int    action_textsearch_changelocation = 0x7f140041;

        public static final int    action_upgrade = 0x7f140042;

        public static final int    action_upgrade_tounrestrictions = 0x7f140043;

        public static final int    action_upload = 0x7f140044;

        public static final int    action_upload_again = 0x7f140045;

        public static final int    action_uploadlist = 0x7f140046;

        public static final int    actionbar_title_exit_family_storage = 0x7f140047;

        public static final int    add_contact = 0x7f140048;

        public static final int    add_date = 0x7f140049;

        public static final int    add_homescreen = 0x7f14004a;

        public static final int    add_placetag = 0x7f14004c;

        public static final int    add_to_album = 0x7f14004d;

        public static final int    added = 0x7f14004e;

        public static final int    addsongs_title = 0x7f14004f;

        public static final int    addtoplaylist = 0x7f140050;

        public static final int    advanced_settings = 0x7f140051;

        public static final int    after_migration_tooltip = 0x7f140052;

        public static final int    agreement_accept_btn_text = 0x7f140053;

        public static final int    agreement_accept_message = 0x7f140054;

        public static final int    agreement_agreetoall = 0x7f140055;

        public static final int    agreement_all = 0x7f140056;

        public static final int    agreement_all2 = 0x7f140057;

        public static final int    agreement_all_withdraw = 0x7f140058;

        public static final int    agreement_loc_and_personal = 0x7f140059;

        public static final int    agreement_location = 0x7f14005a;

        public static final int    agreement_login = 0x7f14005b;

        public static final int    agreement_mybox_gift = 0x7f14005c;

        public static final int    agreement_mybox_location_ess = 0x7f14005d;

        public static final int    agreement_mybox_marketing = 0x7f14005e;

        public static final int    agreement_mybox_pay_ess = 0x7f14005f;

        public static final int    agreement_mybox_personal_ess = 0x7f140060;

        public static final int    agreement_naver_navercloud_ess = 0x7f140061;

        public static final int    agreement_navercloud_naver_ess = 0x7f140062;

        public static final int    agreement_next = 0x7f140063;

        public static final int    agreement_personal = 0x7f140064;

        public static final int    agreement_personal_info = 0x7f140065;

        public static final int    agreement_service = 0x7f140066;

        public static final int    agreement_start = 0x7f140067;

        public static final int    agreement_subtitie1 = 0x7f140068;

        public static final int    agreement_subtitie2 = 0x7f140069;

        public static final int    agreement_subtitie3 = 0x7f14006a;

        public static final int    agreement_title = 0x7f14006b;

        public static final int    alarm_dialog_share_invite_reject_message = 0x7f14006c;

        public static final int    alarm_list_accept = 0x7f14006d;

        public static final int    alarm_list_reject = 0x7f14006e;

        public static final int    alarm_none_desc01 = 0x7f14006f;

        public static final int    alarm_none_desc02 = 0x7f140070;

        public static final int    alarm_none_desc03 = 0x7f140071;

        public static final int    alarm_nonvalidated_message = 0x7f140072;

        public static final int    alarm_share_ok = 0x7f140073;

        public static final int    alarm_title = 0x7f140074;

        public static final int    alarmsetting_off = 0x7f140075;

        public static final int    alarmsetting_on = 0x7f140076;

        public static final int    album = 0x7f140077;

        public static final int    album_changecover = 0x7f140078;

        public static final int    album_create = 0x7f140079;

        public static final int    album_create_date = 0x7f14007a;

        public static final int    album_name = 0x7f14007b;

        public static final int    album_update_date = 0x7f14007c;

        public static final int    alert_auto_folder_delete = 0x7f14007d;

        public static final int    alert_auto_folder_move = 0x7f14007e;

        public static final int    alert_auto_folder_upload = 0x7f14007f;

        public static final int    alert_cannotfindfile = 0x7f140080;

        public static final int    alert_changedfoldername = 0x7f140081;

        public static final int    alert_deletedfolder = 0x7f140082;

        public static final int    alert_downloadpaused = 0x7f140083;

        public static final int    alert_file_copy_success = 0x7f140084;

        public static final int    alert_file_move_fail = 0x7f140085;

        public static final int    alert_file_move_success = 0x7f140086;

        public static final int    alert_iab_notsupport = 0x7f140087;

        public static final int    alert_moa_fadeout = 0x7f140088;

        public static final int    alert_photofolder_copy = 0x7f140089;

        public static final int    alert_photofolder_move = 0x7f14008a;

        public static final int    alert_remove_from_stroryalbum = 0x7f14008b;

        public static final int    alert_select_all_limit = 0x7f14008c;

        public static final int    alert_sharedfolder = 0x7f14008d;

        public static final int    alert_uns_update = 0x7f14008e;

        public static final int    alert_uploadpaused = 0x7f14008f;

        public static final int    alert_uploadselected_close = 0x7f140090;

        public static final int    alert_video_play_unsupported = 0x7f140091;

        public static final int    all = 0x7f140092;

        public static final int    all_files = 0x7f140093;

        public static final int    all_photo_video = 0x7f140094;

        public static final int    allfiles = 0x7f140095;

        public static final int    allow = 0x7f140096;

        public static final int    allow_cameraaccess = 0x7f140097;

        public static final int    allperiod = 0x7f140098;

        public static final int    alreadyinvited = 0x7f140099;

        public static final int    animation = 0x7f14009e;

        public static final int    app_mybox_naver = 0x7f14009f;

        public static final int    app_name = 0x7f1400a0;

        public static final int    app_shortcut = 0x7f1400a1;

        public static final int    app_start = 0x7f1400a2;

        public static final int    appbar_scrolling_view_behavior = 0x7f1400a3;

        public static final int    appicon_name = 0x7f1400a4;

        public static final int    apply = 0x7f1400a5;

        public static final int    apply_btn = 0x7f1400a6;

        public static final int    appwidget_ndrive_photo_upload = 0x7f1400a7;

        public static final int    appwidget_photo_upload = 0x7f1400a8;

        public static final int    audio = 0x7f1400aa;

        public static final int    auth_allfiles = 0x7f1400ab;

        public static final int    auto_classify_apply_all_existing = 0x7f1400ac;

        public static final int    auto_classify_apply_all_existing_desc = 0x7f1400ad;

        public static final int    auto_classify_apply_new_uploads = 0x7f1400ae;

        public static final int    auto_classify_apply_new_uploads_desc = 0x7f1400af;

        public static final int    auto_classify_guide_btn = 0x7f1400b0;

        public static final int    auto_classify_guide_info1 = 0x7f1400b1;

        public static final int    auto_classify_guide_info2 = 0x7f1400b2;

        public static final int    auto_classify_guide_info3 = 0x7f1400b3;

        public static final int    auto_classify_in_progress = 0x7f1400b4;

        public static final int    auto_classify_in_progress_desc = 0x7f1400b5;

        public static final int    auto_classify_include_existing = 0x7f1400b6;

        public static final int    auto_classify_month = 0x7f1400b7;

        public static final int    auto_classify_month_desc = 0x7f1400b8;

        public static final int    auto_classify_new_photos_only = 0x7f1400b9;

        public static final int    auto_classify_processing = 0x7f1400ba;

        public static final int    auto_classify_processing_desc = 0x7f1400bb;

        public static final int    auto_classify_processing_setting = 0x7f1400bc;

        public static final int    auto_classify_ready = 0x7f1400bd;

        public static final int    auto_classify_ready_desc = 0x7f1400be;

        public static final int    auto_classify_started = 0x7f1400bf;

        public static final int    auto_classify_started_desc = 0x7f1400c0;

        public static final int    auto_classify_target = 0x7f1400c1;

        public static final int    auto_classify_target_desc = 0x7f1400c2;

        public static final int    auto_classify_target_select = 0x7f1400c3;

        public static final int    auto_classify_target_select_desc = 0x7f1400c4;

        public static final int    auto_classify_year = 0x7f1400c5;

        public static final int    auto_classify_year_desc = 0x7f1400c6;

        public static final int    auto_upload__turnoff_noti = 0x7f1400c7;

        public static final int    auto_upload__turnoff_noti2 = 0x7f1400c8;

        public static final int    auto_upload_all_file_cancel = 0x7f1400c9;

        public static final int    auto_upload_classify_complete = 0x7f1400ca;

        public static final int    auto_upload_classify_desc = 0x7f1400cb;

        public static final int    auto_upload_classify_exclude_confirm = 0x7f1400cc;

        public static final int    auto_upload_classify_no_shotdate_desc = 0x7f1400cd;

        public static final int    auto_upload_classify_retry = 0x7f1400ce;

        public static final int    auto_upload_complete_noti = 0x7f1400cf;

        public static final int    auto_upload_confirm_actionbar_title = 0x7f1400d0;

        public static final int    auto_upload_confirm_noti = 0x7f1400d1;

        public static final int    auto_upload_confirm_noti_all = 0x7f1400d2;

        public static final int    auto_upload_confirm_noti_select = 0x7f1400d3;

        public static final int    auto_upload_confirm_title_desc = 0x7f1400d4;

        public static final int    auto_upload_detail_option = 0x7f1400d5;

        public static final int    auto_upload_done_desc = 0x7f1400d6;

        public static final int    auto_upload_done_title = 0x7f1400d7;

        public static final int    auto_upload_fail_noti = 0x7f1400d8;

        public static final int    auto_upload_guide_alert_03 = 0x7f1400d9;

        public static final int    auto_upload_guide_text = 0x7f1400da;

        public static final int    auto_upload_guide_title = 0x7f1400db;

        public static final int    auto_upload_later = 0x7f1400dc;

        public static final int    auto_upload_manually = 0x7f1400dd;

        public static final int    auto_upload_manually_desc = 0x7f1400de;

        public static final int    auto_upload_option_set_all = 0x7f1400df;

        public static final int    auto_upload_option_set_recently = 0x7f1400e0;

        public static final int    auto_upload_option_target = 0x7f1400e1;

        public static final int    auto_upload_option_title = 0x7f1400e2;

        public static final int    auto_upload_option_use = 0x7f1400e3;

        public static final int    auto_upload_option_use_off = 0x7f1400e4;

        public static final int    auto_upload_option_use_on = 0x7f1400e5;

        public static final int    auto_upload_prepare_check_desc = 0x7f1400e6;

        public static final int    auto_upload_prepare_check_title = 0x7f1400e7;

        public static final int    auto_upload_screenshot_exclude = 0x7f1400e8;

        public static final int    auto_upload_selected_file = 0x7f1400e9;

        public static final int    autoplay_datanetwork_desc = 0x7f1400eb;

        public static final int    autouplad_on = 0x7f1400ec;

        public static final int    autouplad_prompt_message = 0x7f1400ed;

        public static final int    autouplad_prompt_title = 0x7f1400ee;

        public static final int    autouplad_recommendation = 0x7f1400ef;

        public static final int    autouplad_statusoff = 0x7f1400f0;

        public static final int    autoupload_empty_title = 0x7f1400f1;

        public static final int    autoupload_newguide = 0x7f1400f2;

        public static final int    autoupload_newguide_desc = 0x7f1400f3;

        public static final int    autoupload_notuploadall = 0x7f1400f4;

        public static final int    autoupload_option = 0x7f1400f5;

        public static final int    autoupload_tips = 0x7f1400f6;

        public static final int    band_app_package_name = 0x7f1400f7;

        public static final int    band_app_scheme = 0x7f1400f8;

        public static final int    banner_pointbox_desc = 0x7f1400f9;

        public static final int    banner_select_multiple_photos = 0x7f1400fa;

        public static final int    banner_storage_almostfull = 0x7f1400fb;

        public static final int    biometric_guide = 0x7f1400fc;

        public static final int    biometric_unlock = 0x7f1400fd;

        public static final int    blog = 0x7f1400fe;

        public static final int    blog_app_package_name = 0x7f1400ff;

        public static final int    blog_app_scheme = 0x7f140100;

        public static final int    bottom_file_menu_add_favorite = 0x7f140101;

        public static final int    bottom_file_menu_add_to_home = 0x7f140102;

        public static final int    bottom_file_menu_copy = 0x7f140103;

        public static final int    bottom_file_menu_decrypt = 0x7f140104;

        public static final int    bottom_file_menu_delete = 0x7f140105;

        public static final int    bottom_file_menu_download = 0x7f140106;

        public static final int    bottom_file_menu_encrypt = 0x7f140107;

        public static final int    bottom_file_menu_move = 0x7f140108;

        public static final int    bottom_file_menu_people_hide = 0x7f140109;

        public static final int    bottom_file_menu_people_merge = 0x7f14010a;

        public static final int    bottom_file_menu_people_together = 0x7f14010b;

        public static final int    bottom_file_menu_remove_favorite = 0x7f14010c;

        public static final int    bottom_file_menu_rename = 0x7f14010d;

        public static final int    bottom_file_menu_share = 0x7f14010e;

        public static final int    bottom_file_menu_share_folder = 0x7f14010f;

        public static final int    bottom_file_menu_share_folder_info = 0x7f140110;

        public static final int    bottom_file_menu_url_remove = 0x7f140111;

        public static final int    bottom_file_menu_url_share = 0x7f140112;

        public static final int    bottom_menu_delete_moment = 0x7f140113;

        public static final int    bottom_menu_people_unhide = 0x7f140114;

    }
}
