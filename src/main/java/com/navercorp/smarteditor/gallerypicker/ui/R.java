package com.navercorp.smarteditor.gallerypicker.ui;

public final class R {
    private R() {}

    public static final class color {
        public static final int se_black = 2131101251;
        public static final int se_black_10 = 2131101252;
        public static final int se_black_30 = 2131101253;
        public static final int se_black_50 = 2131101254;
        public static final int se_black_60 = 2131101255;
        public static final int se_black_russian = 2131101273;
        public static final int se_blizzard_white = 2131101274;
        public static final int se_castle_walls = 2131101282;
        public static final int se_cerebral_grey = 2131101283;
        public static final int se_common_era = 2131101289;
        public static final int se_cumulus = 2131101300;
        public static final int se_cursed_grey = 2131101301;
        public static final int se_dark_charcoal = 2131101302;
        public static final int se_darker_gun_powder_gray = 2131101308;
        public static final int se_dreamless_sleep = 2131101319;
        public static final int se_drop_the_bass = 2131101320;
        public static final int se_forced_into_a_mental_ward = 2131101324;
        public static final int se_froth = 2131101325;
        public static final int se_gp_bottom_button_tint = 2131101344;
        public static final int se_gp_bottom_button_tint_normal = 2131101345;
        public static final int se_gp_bottom_button_tint_pressed = 2131101346;
        public static final int se_gp_bottom_buttons_background = 2131101347;
        public static final int se_gp_bottom_buttons_divider = 2131101348;
        public static final int se_gp_bottom_buttons_outline = 2131101349;
        public static final int se_gp_bucket_bottom_shadow = 2131099652;
        public static final int se_gp_bucket_cluster_bottom_divider = 2131101350;
        public static final int se_gp_bucket_cluster_item_divider = 2131101351;
        public static final int se_gp_bucket_count_normal = 2131101352;
        public static final int se_gp_bucket_count_pressed = 2131101353;
        public static final int se_gp_bucket_external_background = 2131101354;
        public static final int se_gp_bucket_external_bottom_divider = 2131101355;
        public static final int se_gp_bucket_item_divider = 2131101356;
        public static final int se_gp_bucket_master_bucket_bottom_divider = 2131101357;
        public static final int se_gp_bucket_name_normal = 2131101358;
        public static final int se_gp_bucket_name_pressed = 2131101359;
        public static final int se_gp_bucket_time_label = 2131101360;
        public static final int se_gp_bucket_top_divider = 2131101361;
        public static final int se_gp_dialog_video_format_item_divider = 2131101362;
        public static final int se_gp_dialog_video_format_item_normal = 2131101363;
        public static final int se_gp_dialog_video_format_item_selected = 2131101364;
        public static final int se_gp_dialog_video_format_title = 2131101365;
        public static final int se_gp_dialog_video_format_title_divider = 2131101366;
        public static final int se_gp_fast_scroller_title = 2131101367;
        public static final int se_gp_fast_scroller_title_background = 2131101368;
        public static final int se_gp_gallery_top_shadow_gradient_start = 2131101369;
        public static final int se_gp_gbn_arrow = 2131101370;
        public static final int se_gp_gif_bucket_item_divider = 2131101371;
        public static final int se_gp_gif_bucket_list_background = 2131101372;
        public static final int se_gp_gif_bucket_name_normal = 2131101373;
        public static final int se_gp_gif_bucket_name_pressed = 2131101374;
        public static final int se_gp_gif_camera_icon_background = 2131101375;
        public static final int se_gp_gif_gnb_dot_shape = 2131101376;
        public static final int se_gp_group_image_bird_view_outline = 2131101377;
        public static final int se_gp_group_image_canvas_background = 2131101378;
        public static final int se_gp_group_image_canvas_divider = 2131101379;
        public static final int se_gp_group_image_deleted_item_background = 2131101380;
        public static final int se_gp_group_image_deleted_item_outline = 2131101381;
        public static final int se_gp_group_image_drag_and_drop_guide = 2131101382;
        public static final int se_gp_group_image_scrollbar_thumb = 2131101383;
        public static final int se_gp_group_image_scrollbar_track = 2131101384;
        public static final int se_gp_group_image_type = 2131101385;
        public static final int se_gp_group_image_type_normal = 2131101386;
        public static final int se_gp_group_image_type_selected = 2131101387;
        public static final int se_gp_menu_btn_library_tint = 2131101388;
        public static final int se_gp_menu_btn_tint_normal = 2131101389;
        public static final int se_gp_menu_btn_tint_pressed = 2131101390;
        public static final int se_gp_progress_bar_background = 2131101391;
        public static final int se_gp_screen_background = 2131101392;
        public static final int se_gp_separator_primary = 2131101393;
        public static final int se_gp_separator_secondary = 2131101394;
        public static final int se_lanzer_grey = 2131101464;
        public static final int se_midnight_grey = 2131101466;
        public static final int se_million_grey = 2131101467;
        public static final int se_pure_grey = 2131101475;
        public static final int se_screaming_grey = 2131101477;
        public static final int se_snowflake = 2131101479;
        public static final int se_steam = 2131101480;
        public static final int se_stone_cold_grey = 2131101481;
        public static final int se_street_paper = 2131101482;
        public static final int se_the_weak_must_perish = 2131101485;
        public static final int se_titanium_white = 2131101486;
        public static final int se_unknown_dcdfe4 = 2131101487;
        public static final int se_vapor = 2131101488;
        public static final int se_white = 2131101489;
        public static final int se_white_04 = 2131101490;
        public static final int se_white_70 = 2131101491;
        public static final int se_white_flight = 2131101508;

        private color() {}
    }

    public static final class dimen {
        public static final int se_gp_attached_indicator_height = 2131166297;
        public static final int se_gp_bottom_button_divider_size = 2131165186;
        public static final int se_gp_bottom_button_height = 2131165187;
        public static final int se_gp_bottom_buttons_margin = 2131165188;
        public static final int se_gp_bucket_list_external_picker_gap = 2131165189;
        public static final int se_gp_gallery_bottom_padding = 2131166298;
        public static final int se_gp_group_image_bottom_padding = 2131166299;
        public static final int se_gp_group_image_preview_gnb_height = 2131166300;

        private dimen() {}
    }

    public static final class drawable {
        public static final int se_gp_attached_border = 2131232874;
        public static final int se_gp_btn_make_gif_background = 2131232875;
        public static final int se_gp_btn_menu_gif = 2131232876;
        public static final int se_gp_btn_menu_library = 2131232877;
        public static final int se_gp_btn_menu_photo = 2131232878;
        public static final int se_gp_btn_menu_video = 2131232879;
        public static final int se_gp_deleted_item_background = 2131232880;
        public static final int se_gp_fast_scroller_background = 2131232881;
        public static final int se_gp_gif_icon_camera_item = 2131232882;
        public static final int se_gp_gnb_arrow = 2131232883;
        public static final int se_gp_group_image_selected_outline = 2131232884;
        public static final int se_gp_icon_360_image = 2131232885;
        public static final int se_gp_icon_360_video = 2131232886;
        public static final int se_gp_icon_bucket_time = 2131232887;
        public static final int se_gp_icon_checkbox_selected = 2131232888;
        public static final int se_gp_icon_checkbox_selected_not = 2131232889;
        public static final int se_gp_icon_dialog_video_format_360 = 2131232890;
        public static final int se_gp_icon_dialog_video_format_normal = 2131232891;
        public static final int se_gp_icon_external_facebook = 2131230822;
        public static final int se_gp_icon_external_instagram = 2131230823;
        public static final int se_gp_icon_external_naver_mybox = 2131232892;
        public static final int se_gp_icon_fast_scroller_thumb = 2131232893;
        public static final int se_gp_icon_gif_image = 2131232894;
        public static final int se_gp_icon_group_image_delete = 2131232895;
        public static final int se_gp_icon_group_image_edit = 2131232896;
        public static final int se_gp_icon_group_image_preview = 2131232897;
        public static final int se_gp_icon_group_image_replace = 2131232898;
        public static final int se_gp_icon_group_image_type_collage = 2131232899;
        public static final int se_gp_icon_group_image_type_individual = 2131232900;
        public static final int se_gp_icon_group_image_type_slide = 2131232901;
        public static final int se_gp_icon_preview_back = 2131232902;
        public static final int se_gp_icon_preview_checkbox_selected_not = 2131232903;
        public static final int se_gp_icon_video_item = 2131232904;
        public static final int se_gp_icon_warning = 2131232905;
        public static final int se_gp_preview_checkbox = 2131232906;
        public static final int se_gp_progress_bar_horizontal = 2131232907;
        public static final int se_gp_shape_green_circle = 2131232908;
        public static final int se_gp_shape_selected_item_outline = 2131232909;
        public static final int se_gp_shape_selected_item_overlay = 2131232910;
        public static final int se_gp_shape_video_details_overlay = 2131232911;

        private drawable() {}
    }

    public static final class id {
        public static final int attached_indicator = 2131362001;
        public static final int back_btn = 2131363264;
        public static final int base = 2131362058;
        public static final int base_handler = 2131362059;
        public static final int bottom_buttons_container = 2131363265;
        public static final int btn_preview = 2131362149;
        public static final int buckets_container = 2131363266;
        public static final int checkbox = 2131362229;
        public static final int container = 2131362331;
        public static final int count = 2131362366;
        public static final int create_btn = 2131362377;
        public static final int deleted_component_holder = 2131362444;
        public static final int details = 2131364897;
        public static final int dot_loading = 2131362517;
        public static final int external_facebook = 2131363267;
        public static final int external_instagram = 2131363268;
        public static final int external_mybox_photo = 2131363269;
        public static final int external_mybox_video = 2131363270;
        public static final int external_pickers = 2131363271;
        public static final int fast_scroller = 2131362730;
        public static final int format_360_checkbox = 2131363272;
        public static final int format_360_icon = 2131363273;
        public static final int format_default_checkbox = 2131363274;
        public static final int format_default_icon = 2131363275;
        public static final int gnb = 2131363276;
        public static final int group_image = 2131362918;
        public static final int handler = 2131362931;
        public static final int horizontal_scroll = 2131362982;
        public static final int horizontal_touch_wrapper = 2131362983;
        public static final int icon = 2131362985;
        public static final int image = 2131363008;
        public static final int image_group_cell_item = 2131363020;
        public static final int item_selected_border = 2131363100;
        public static final int items = 2131363105;
        public static final int label = 2131363126;
        public static final int label_container = 2131363127;
        public static final int library = 2131363277;
        public static final int loading = 2131363206;
        public static final int loading_view = 2131363278;
        public static final int menuItems = 2131363279;
        public static final int message = 2131363312;
        public static final int message_layout = 2131363318;
        public static final int name = 2131363438;
        public static final int no_sns_image = 2131363280;
        public static final int pager = 2131363281;
        public static final int previewFragment = 2131363282;
        public static final int preview_container = 2131363283;
        public static final int primary = 2131363777;
        public static final int progress_layout = 2131363792;
        public static final int progressbar = 2131363793;
        public static final int progressed_count = 2131363794;
        public static final int secondary = 2131363994;
        public static final int shadow = 2131364140;
        public static final int thumbnail = 2131364445;
        public static final int top_divider = 2131363284;
        public static final int top_shadow = 2131363300;
        public static final int total_image_count = 2131364549;
        public static final int vertical_scroll = 2131364758;
        public static final int vertical_scroll_wrapper = 2131364759;
        public static final int video_360_icon = 2131364768;
        public static final int video_icon = 2131364775;
        public static final int vr_icon = 2131364898;
        public static final int webView = 2131364839;

        private id() {}
    }

    public static final class integer {
        public static final int se_gp_media_span_count = 2131427328;

        private integer() {}
    }

    public static final class layout {
        public static final int se_gp_activity_gallery_picker = 2131558781;
        public static final int se_gp_activity_gif_picker = 2131558782;
        public static final int se_gp_activity_group_image = 2131558783;
        public static final int se_gp_activity_group_image_preview = 2131558784;
        public static final int se_gp_activity_sns_agreement = 2131558799;
        public static final int se_gp_bottom_button = 2131558797;
        public static final int se_gp_bottom_buttons_container = 2131558798;
        public static final int se_gp_bucket_cluster_item = 2131558785;
        public static final int se_gp_bucket_external_item = 2131558786;
        public static final int se_gp_bucket_item = 2131558787;
        public static final int se_gp_content = 2131559048;
        public static final int se_gp_dialog_attach_image = 2131559049;
        public static final int se_gp_dialog_video_item_format = 2131558788;
        public static final int se_gp_fast_scroller = 2131559050;
        public static final int se_gp_fragment_bucket_list = 2131558789;
        public static final int se_gp_fragment_preview = 2131558790;
        public static final int se_gp_preview_item = 2131558807;
        public static final int se_gp_fragment_sns_image_picker = 2131558792;
        public static final int se_gp_gif_bucket_item = 2131558793;
        public static final int se_gp_gif_bucket_list = 2131558794;
        public static final int se_gp_gif_camera_item = 2131559051;
        public static final int se_gp_gif_content = 2131559052;
        public static final int se_gp_gif_gnb_title = 2131558795;
        public static final int se_gp_gif_image_item = 2131559053;
        public static final int se_gp_gif_video_item = 2131559054;
        public static final int se_gp_gnb_title = 2131558796;
        public static final int se_gp_group_image_item = 2131559055;
        public static final int se_gp_media_image_item = 2131559056;
        public static final int se_gp_media_item = 2131559057;
        public static final int se_gp_media_video_item = 2131559058;
        public static final int se_gp_separator_item = 2131559059;
        public static final int se_gp_sns_image_item = 2131559197;
        public static final int se_group_image = 2131559060;

        private layout() {}
    }

    public static final class string {
        public static final int gp_common_facebook = 2132017498;
        public static final int gp_common_instagram = 2132017499;
        public static final int gp_common_ok = 2132017500;
        public static final int gp_popup_message_image_loading_failed_network = 2132017501;
        public static final int gp_popup_message_sns_picker_need_integration_android = 2132017502;
        public static final int gp_popup_message_sns_picker_need_integration_title_android = 2132017503;
        public static final int gp_popup_message_sns_warning_group_id = 2132017504;
        public static final int gp_text_bucket_sns_cloud_photo = 2132018732;
        public static final int gp_text_bucket_sns_cloud_video = 2132018733;
        public static final int se_common_cancel = 2132020127;
        public static final int se_common_ok = 2132020133;

        private string() {}
    }

    public static final class style {
        public static final int Base_SE_GP_Dialog_ImageAttaching_ProgressBar = 2132082757;
        public static final int Base_SE_GP_Dialog_ImageAttaching_ProgressedCount = 2132082758;
        public static final int Base_SE_GP_Dialog_ImageAttaching_TotalImageCount = 2132082759;
        public static final int Base_SE_GP_FastScroller_Label = 2132082760;
        public static final int Base_SE_GP_Gif_Media_Video_Item_Create = 2132082761;
        public static final int Base_SE_GP_Gif_Picker_Camera_Background = 2132082762;
        public static final int Base_SE_GP_Gif_Picker_Camera_Container = 2132082763;
        public static final int Base_SE_GP_Gif_Picker_Camera_Icon = 2132082764;
        public static final int Base_SE_GP_Gif_Picker_Camera_Label = 2132082765;
        public static final int Base_SE_GP_Gif_Picker_Container = 2132082766;
        public static final int Base_SE_GP_Gif_Picker_Items = 2132082767;
        public static final int Base_SE_GP_GroupImage_Canvas_Container = 2132082768;
        public static final int Base_SE_GP_GroupImage_Canvas_VerticalScroll = 2132082769;
        public static final int Base_SE_GP_GroupImage_Container = 2132082770;
        public static final int Base_SE_GP_GroupImage_Item_Deleted_Container = 2132082771;
        public static final int Base_SE_GP_GroupImage_Item_Deleted_Icon = 2132082772;
        public static final int Base_SE_GP_GroupImage_Item_Outline = 2132082773;
        public static final int Base_SE_GP_GroupImage_Item_PreviewIcon = 2132082774;
        public static final int Base_SE_GP_GroupImage_Type_BottomDivider = 2132082775;
        public static final int Base_SE_GP_GroupImage_Type_Container = 2132082776;
        public static final int Base_SE_GP_GroupImage_Type_Icon = 2132082777;
        public static final int Base_SE_GP_GroupImage_Type_Label = 2132082778;
        public static final int Base_SE_GP_Media_Image_Item_Icon360 = 2132082779;
        public static final int Base_SE_GP_Media_Image_Item_IconGif = 2132082780;
        public static final int Base_SE_GP_Media_Image_Item_Outline = 2132082781;
        public static final int Base_SE_GP_Media_Item_CheckBox_Container = 2132082782;
        public static final int Base_SE_GP_Media_Item_CheckBox_Icon = 2132082783;
        public static final int Base_SE_GP_Media_Item_CheckBox_Number = 2132082784;
        public static final int Base_SE_GP_Media_Item_Overlay = 2132082785;
        public static final int Base_SE_GP_Media_Item_Separator_Container = 2132082786;
        public static final int Base_SE_GP_Media_Item_Separator_Primary = 2132082787;
        public static final int Base_SE_GP_Media_Item_Separator_Secondary = 2132082788;
        public static final int Base_SE_GP_Media_Item_Thumbnail = 2132082789;
        public static final int Base_SE_GP_Media_Video_Item_Details = 2132082790;
        public static final int Base_SE_GP_Media_Video_Item_Duration = 2132082791;
        public static final int Base_SE_GP_Media_Video_Item_Icon360 = 2132082792;
        public static final int Base_SE_GP_Media_Video_Item_IconVideo = 2132082793;
        public static final int Base_SE_GP_Media_Video_Item_Outline = 2132082794;
        public static final int Base_SE_GP_Picker_Items = 2132082795;
        public static final int SE_GP_Dialog_ImageAttaching_Button_Negative = 2132083273;
        public static final int SE_GP_Dialog_ImageAttaching_Message = 2132083274;
        public static final int SE_GP_Dialog_ImageAttaching_ProgressBar = 2132083275;
        public static final int SE_GP_Dialog_ImageAttaching_ProgressedCount = 2132083276;
        public static final int SE_GP_Dialog_ImageAttaching_TotalImageCount = 2132083277;
        public static final int SE_GP_Dialog_VideoFormat_Button_Negative = 2132083278;
        public static final int SE_GP_Dialog_VideoFormat_Button_Positive = 2132083279;
        public static final int SE_GP_FastScroller_Label = 2132083280;
        public static final int SE_GP_Gif_Media_Video_Item_Create = 2132083281;
        public static final int SE_GP_Gif_Picker_Camera_Background = 2132083282;
        public static final int SE_GP_Gif_Picker_Camera_Container = 2132083283;
        public static final int SE_GP_Gif_Picker_Camera_Icon = 2132083284;
        public static final int SE_GP_Gif_Picker_Camera_Label = 2132083285;
        public static final int SE_GP_Gif_Picker_Container = 2132083286;
        public static final int SE_GP_Gif_Picker_Items = 2132083287;
        public static final int SE_GP_GroupImage_Canvas_Container = 2132083288;
        public static final int SE_GP_GroupImage_Canvas_VerticalScroll = 2132083289;
        public static final int SE_GP_GroupImage_Container = 2132083290;
        public static final int SE_GP_GroupImage_Item_Deleted_Container = 2132083291;
        public static final int SE_GP_GroupImage_Item_Deleted_Icon = 2132083292;
        public static final int SE_GP_GroupImage_Item_Outline = 2132083293;
        public static final int SE_GP_GroupImage_Item_PreviewIcon = 2132083294;
        public static final int SE_GP_GroupImage_Type_BottomDivider = 2132083295;
        public static final int SE_GP_GroupImage_Type_Collage = 2132083296;
        public static final int SE_GP_GroupImage_Type_Container = 2132083297;
        public static final int SE_GP_GroupImage_Type_Icon = 2132083298;
        public static final int SE_GP_GroupImage_Type_Individual = 2132083299;
        public static final int SE_GP_GroupImage_Type_Label = 2132083300;
        public static final int SE_GP_GroupImage_Type_Slide = 2132083301;
        public static final int SE_GP_Media_Image_Item_Icon360 = 2132083302;
        public static final int SE_GP_Media_Image_Item_IconGif = 2132083303;
        public static final int SE_GP_Media_Image_Item_Outline = 2132083304;
        public static final int SE_GP_Media_Item_CheckBox_Container = 2132083305;
        public static final int SE_GP_Media_Item_CheckBox_Icon = 2132083306;
        public static final int SE_GP_Media_Item_CheckBox_Number = 2132083307;
        public static final int SE_GP_Media_Item_Overlay = 2132083308;
        public static final int SE_GP_Media_Item_Separator_Container = 2132083309;
        public static final int SE_GP_Media_Item_Separator_Primary = 2132083310;
        public static final int SE_GP_Media_Item_Separator_Secondary = 2132083311;
        public static final int SE_GP_Media_Item_Thumbnail = 2132083312;
        public static final int SE_GP_Media_Video_Item_Details = 2132083313;
        public static final int SE_GP_Media_Video_Item_Duration = 2132083314;
        public static final int SE_GP_Media_Video_Item_Icon360 = 2132083315;
        public static final int SE_GP_Media_Video_Item_IconVideo = 2132083316;
        public static final int SE_GP_Media_Video_Item_Outline = 2132083317;
        public static final int SE_GP_Picker_Items = 2132083318;
        public static final int Theme_SE_GalleryPicker = 2132083699;
        public static final int Theme_SE_GalleryPicker_GifPicker = 2132083700;
        public static final int Theme_SE_GalleryPicker_GroupImage = 2132083701;
        public static final int Theme_SE_GalleryPicker_Main = 2132083702;

        private style() {}
    }

    public static final class transition {
        public static final int se_gp_shared_element_transition = 2132148224;

        private transition() {}
    }
}
