package com.navercorp.smarteditor.gifeditor;

public final class R {
  private R() {}

  public static final class color {
    public static final int se_gif_bg = 2131101326;

    public static final int se_gif_black = 2131101327;

    public static final int se_gif_black_10 = 2131101328;

    public static final int se_gif_btn_editor_controls = 2131101329;

    public static final int se_gif_camera_image_count_background = 2131101330;

    public static final int se_gif_camera_image_count_progress = 2131101331;

    public static final int se_gif_camera_shutter_outline_not_pressed = 2131101332;

    public static final int se_gif_camera_shutter_outline_pressed = 2131101333;

    public static final int se_gif_editor_bottom_btn_text_normal = 2131101334;

    public static final int se_gif_editor_bottom_btn_text_pressed = 2131101335;

    public static final int se_gif_frame_background_color = 2131101336;

    public static final int se_gif_gray = 2131101337;

    public static final int se_gif_primary = 2131101338;

    public static final int se_gif_primary_60 = 2131101339;

    public static final int se_gif_progress_background = 2131101340;

    public static final int se_gif_selection_non_select_area = 2131101341;

    public static final int se_gif_white = 2131101342;

    private color() {}
  }

  public static final class dimen {
    public static final int se_gif_editor_frame_selection_handler_width = 2131166292;

    public static final int se_gif_editor_framestream_container_height = 2131166293;

    public static final int se_gif_vps_frame_selector_changer_min_width = 2131166294;

    public static final int se_gif_vps_selection_height = 2131166295;

    private dimen() {}
  }

  public static final class drawable {
    public static final int se_gif_big_icon_loop_disabled = 2131232837;

    public static final int se_gif_big_icon_loop_enabled = 2131232838;

    public static final int se_gif_big_icon_ratio_crop = 2131232839;

    public static final int se_gif_big_icon_ratio_original = 2131232840;

    public static final int se_gif_big_icon_speed_05 = 2131232841;

    public static final int se_gif_big_icon_speed_10 = 2131232842;

    public static final int se_gif_big_icon_speed_15 = 2131232843;

    public static final int se_gif_big_icon_speed_20 = 2131232844;

    public static final int se_gif_btn_back = 2131232845;

    public static final int se_gif_btn_camera = 2131232846;

    public static final int se_gif_btn_camera_back = 2131232847;

    public static final int se_gif_btn_camera_flash_off = 2131232848;

    public static final int se_gif_btn_camera_flash_on = 2131232849;

    public static final int se_gif_btn_camera_front = 2131232850;

    public static final int se_gif_btn_camera_normal = 2131232851;

    public static final int se_gif_btn_camera_pressed = 2131232852;

    public static final int se_gif_btn_camera_ratio_1_1 = 2131232853;

    public static final int se_gif_btn_camera_ratio_3_4 = 2131232854;

    public static final int se_gif_btn_camera_ratio_4_3 = 2131232855;

    public static final int se_gif_btn_close = 2131232856;

    public static final int se_gif_btn_finish = 2131232857;

    public static final int se_gif_btn_loop_disabled = 2131232858;

    public static final int se_gif_btn_loop_enabled = 2131232859;

    public static final int se_gif_btn_next = 2131232860;

    public static final int se_gif_btn_ratio_crop = 2131232861;

    public static final int se_gif_btn_ratio_original = 2131232862;

    public static final int se_gif_btn_speed_05 = 2131232863;

    public static final int se_gif_btn_speed_10 = 2131232864;

    public static final int se_gif_btn_speed_15 = 2131232865;

    public static final int se_gif_btn_speed_20 = 2131232866;

    public static final int se_gif_camera_image_count = 2131232867;

    public static final int se_gif_divider_editor_controls = 2131232868;

    public static final int se_gif_editor_timeline_crop = 2131232869;

    public static final int se_gif_editor_timeline_drag_end = 2131232870;

    public static final int se_gif_editor_timeline_drag_start = 2131232871;

    public static final int se_gif_progress = 2131232872;

    public static final int se_gif_vps_timeline_crop = 2131232873;

    private drawable() {}
  }

  public static final class id {
    public static final int action_cameraFragment_to_gifEditorFragment = 2131361867;

    public static final int action_loadingFragment_to_cameraFragment = 2131361872;

    public static final int action_loadingFragment_to_editorFragment = 2131361873;

    public static final int action_loadingFragment_to_videoPartSelectorFragment = 2131361874;

    public static final int action_videoPartSelectorFragment_to_gifEditorFragment = 2131361881;

    public static final int backBtn = 2131362029;

    public static final int blink_view = 2131362080;

    public static final int bottomControls = 2131362094;

    public static final int bottomEditingControls = 2131362096;

    public static final int bottomNavigationControls = 2131362100;

    public static final int cameraContainer = 2131362175;

    public static final int cameraFragment = 2131362176;

    public static final int cameraPreview = 2131362177;

    public static final int closeBtn = 2131362259;

    public static final int editorFragment = 2131362568;

    public static final int end = 2131362601;

    public static final int finishBtn = 2131362802;

    public static final int flashBtn = 2131362819;

    public static final int frameStreamController = 2131362875;

    public static final int frameStreamPreview = 2131362876;

    public static final int guide = 2131362922;

    public static final int imageCount = 2131363011;

    public static final int loadingFragment = 2131363208;

    public static final int loading_layout = 2131363211;

    public static final int loading_layout_background = 2131363212;

    public static final int navHostFragment = 2131363440;

    public static final int nextBtn = 2131363471;

    public static final int notSelectedAreaLeft = 2131363516;

    public static final int notSelectedAreaRight = 2131363517;

    public static final int optionPreview = 2131363568;

    public static final int optionPreviewLayout = 2131363569;

    public static final int preview = 2131363768;

    public static final int previewAnimation = 2131363769;

    public static final int previewAnimationContainer = 2131363770;

    public static final int previewContainer = 2131363771;

    public static final int preview_loading_layout = 2131363775;

    public static final int progress_bar = 2131363789;

    public static final int ratioBtn = 2131363814;

    public static final int rootView = 2131363889;

    public static final int se_gif_editor_nav_graph = 2131363939;

    public static final int selectedArea = 2131364018;

    public static final int selectionChanger = 2131364020;

    public static final int selectionControlFrames = 2131364021;

    public static final int selectionControls = 2131364022;

    public static final int selectionHandlerEnd = 2131364023;

    public static final int selectionHandlerStart = 2131364024;

    public static final int shutter = 2131364175;

    public static final int start = 2131364257;

    public static final int switchBtn = 2131364326;

    public static final int topControls = 2131364533;

    public static final int videoPartSelectorFragment = 2131364763;

    private id() {}
  }

  public static final class layout {
    public static final int se_gif_activity_editor = 2131559041;

    public static final int se_gif_editor_option_preview = 2131559042;

    public static final int se_gif_fragment_camera = 2131559043;

    public static final int se_gif_fragment_editor = 2131559044;

    public static final int se_gif_fragment_video_part_selector = 2131559045;

    public static final int se_gif_loading_fragment = 2131559046;

    public static final int se_gif_loading_layout = 2131559047;

    private layout() {}
  }

  public static final class navigation {
    public static final int se_gif_editor_nav_graph = 2131820544;

    private navigation() {}
  }

  public static final class style {
    public static final int Base_SE_Gif_Camera_ImageCount = 2132082796;

    public static final int Base_SE_Gif_Camera_Options_CloseBtn = 2132082797;

    public static final int Base_SE_Gif_Camera_Options_Container = 2132082798;

    public static final int Base_SE_Gif_Camera_Options_FlashBtn = 2132082799;

    public static final int Base_SE_Gif_Camera_Options_NextBtn = 2132082800;

    public static final int Base_SE_Gif_Camera_Options_RatioBtn = 2132082801;

    public static final int Base_SE_Gif_Camera_Options_SwitchBtn = 2132082802;

    public static final int Base_SE_Gif_Camera_Shutter = 2132082803;

    public static final int Base_SE_Gif_Editor_BottomControls_BackBtn = 2132082804;

    public static final int Base_SE_Gif_Editor_BottomControls_Container = 2132082805;

    public static final int Base_SE_Gif_Editor_BottomControls_Editing_Btn_Container = 2132082806;

    public static final int Base_SE_Gif_Editor_BottomControls_Editing_Btn_Icon = 2132082807;

    public static final int Base_SE_Gif_Editor_BottomControls_Editing_Btn_Text = 2132082808;

    public static final int Base_SE_Gif_Editor_BottomControls_Editing_Container = 2132082809;

    public static final int Base_SE_Gif_Editor_BottomControls_FinishBtn = 2132082810;

    public static final int Base_SE_Gif_Editor_FrameStream_Container = 2132082811;

    public static final int Base_SE_Gif_Editor_FrameStream_NotSelectedArea_Left = 2132082812;

    public static final int Base_SE_Gif_Editor_FrameStream_NotSelectedArea_Right = 2132082813;

    public static final int Base_SE_Gif_Editor_FrameStream_Preview = 2132082814;

    public static final int Base_SE_Gif_Editor_FrameStream_SelectedArea = 2132082815;

    public static final int Base_SE_Gif_Editor_FrameStream_SelectionHandler_End = 2132082816;

    public static final int Base_SE_Gif_Editor_FrameStream_SelectionHandler_Start = 2132082817;

    public static final int Base_SE_Gif_Editor_Guide = 2132082818;

    public static final int Base_SE_Gif_Editor_Loading_Container = 2132082819;

    public static final int Base_SE_Gif_Editor_Loading_Layout = 2132082820;

    public static final int Base_SE_Gif_Editor_OptionPreview_Container = 2132082821;

    public static final int Base_SE_Gif_Editor_OptionPreview_Icon = 2132082822;

    public static final int Base_SE_Gif_Editor_OptionPreview_Label = 2132082823;

    public static final int Base_SE_Gif_Editor_Preview_Animation = 2132082824;

    public static final int Base_SE_Gif_Editor_Preview_Animation_Container = 2132082825;

    public static final int Base_SE_Gif_Loading = 2132082826;

    public static final int Base_SE_Gif_VPS_BottomControls_BackBtn = 2132082827;

    public static final int Base_SE_Gif_VPS_BottomControls_Container = 2132082828;

    public static final int Base_SE_Gif_VPS_BottomControls_NextBtn = 2132082829;

    public static final int Base_SE_Gif_VPS_Guide = 2132082830;

    public static final int Base_SE_Gif_VPS_Loading_Container = 2132082831;

    public static final int Base_SE_Gif_VPS_Loading_Layout = 2132082832;

    public static final int Base_SE_Gif_VPS_Player_Loading_Layout = 2132082833;

    public static final int Base_SE_Gif_VPS_Player_Preview_Container = 2132082834;

    public static final int Base_SE_Gif_VPS_Player_Selection_Container = 2132082835;

    public static final int Base_SE_Gif_VPS_Player_Selection_NotSelectedArea_Left = 2132082836;

    public static final int Base_SE_Gif_VPS_Player_Selection_NotSelectedArea_Right = 2132082837;

    public static final int Base_SE_Gif_VPS_Player_Selection_SelectedArea = 2132082838;

    public static final int SE_Gif_Camera_ImageCount = 2132083319;

    public static final int SE_Gif_Camera_Options_CloseBtn = 2132083320;

    public static final int SE_Gif_Camera_Options_Container = 2132083321;

    public static final int SE_Gif_Camera_Options_FlashBtn = 2132083322;

    public static final int SE_Gif_Camera_Options_NextBtn = 2132083323;

    public static final int SE_Gif_Camera_Options_RatioBtn = 2132083324;

    public static final int SE_Gif_Camera_Options_SwitchBtn = 2132083325;

    public static final int SE_Gif_Camera_Shutter = 2132083326;

    public static final int SE_Gif_Editor_BottomControls_BackBtn = 2132083327;

    public static final int SE_Gif_Editor_BottomControls_Container = 2132083328;

    public static final int SE_Gif_Editor_BottomControls_Editing_Btn_Container = 2132083329;

    public static final int SE_Gif_Editor_BottomControls_Editing_Btn_Icon = 2132083330;

    public static final int SE_Gif_Editor_BottomControls_Editing_Btn_Text = 2132083331;

    public static final int SE_Gif_Editor_BottomControls_Editing_Container = 2132083332;

    public static final int SE_Gif_Editor_BottomControls_FinishBtn = 2132083333;

    public static final int SE_Gif_Editor_FrameStream_Container = 2132083334;

    public static final int SE_Gif_Editor_FrameStream_NotSelectedArea_Left = 2132083335;

    public static final int SE_Gif_Editor_FrameStream_NotSelectedArea_Right = 2132083336;

    public static final int SE_Gif_Editor_FrameStream_Preview = 2132083337;

    public static final int SE_Gif_Editor_FrameStream_SelectedArea = 2132083338;

    public static final int SE_Gif_Editor_FrameStream_SelectionHandler_End = 2132083339;

    public static final int SE_Gif_Editor_FrameStream_SelectionHandler_Start = 2132083340;

    public static final int SE_Gif_Editor_Guide = 2132083341;

    public static final int SE_Gif_Editor_Loading_Container = 2132083342;

    public static final int SE_Gif_Editor_Loading_Layout = 2132083343;

    public static final int SE_Gif_Editor_OptionPreview_Container = 2132083344;

    public static final int SE_Gif_Editor_OptionPreview_Icon = 2132083345;

    public static final int SE_Gif_Editor_OptionPreview_Label = 2132083346;

    public static final int SE_Gif_Editor_Preview_Animation = 2132083347;

    public static final int SE_Gif_Editor_Preview_Animation_Container = 2132083348;

    public static final int SE_Gif_Loading = 2132083349;

    public static final int SE_Gif_VPS_BottomControls_BackBtn = 2132083350;

    public static final int SE_Gif_VPS_BottomControls_Container = 2132083351;

    public static final int SE_Gif_VPS_BottomControls_NextBtn = 2132083352;

    public static final int SE_Gif_VPS_Guide = 2132083353;

    public static final int SE_Gif_VPS_Loading_Container = 2132083354;

    public static final int SE_Gif_VPS_Loading_Layout = 2132083355;

    public static final int SE_Gif_VPS_Player_Loading_Layout = 2132083356;

    public static final int SE_Gif_VPS_Player_Preview_Container = 2132083357;

    public static final int SE_Gif_VPS_Player_Selection_Container = 2132083358;

    public static final int SE_Gif_VPS_Player_Selection_NotSelectedArea_Left = 2132083359;

    public static final int SE_Gif_VPS_Player_Selection_NotSelectedArea_Right = 2132083360;

    public static final int SE_Gif_VPS_Player_Selection_SelectedArea = 2132083361;

    public static final int Theme_SE_GifEditor = 2132083703;

    private style() {}
  }

  public static final class xml {
    public static final int se_gif_editor_option_preview = 2132213771;

    private xml() {}
  }
}
