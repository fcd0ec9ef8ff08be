package com.navercorp.nid.login;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int nid_activity_out_slide_down = 2130968630;

        private anim() {
        }
    }

    public static final class xml {
        public static final int nloginglobal_authenticator = 2132213768;

        private xml() {
        }
    }

    public static final class bool {
        public static final int window_light_navigation_bar_status = 2131034122;
        public static final int window_light_status_bar_status = 2131034123;

        private bool() {
        }
    }

    public static final class attr {
        public static final int nloginattr_hint = 2130773014;
        public static final int nloginattr_is_password = 2130773015;
        public static final int nloginattr_is_show_forgot = 2130773016;
        public static final int nloginattr_keyboard = 2130773017;
        public static final int nloginattr_max_length = 2130773018;
        public static final int nloginattr_max_width = 2130773019;
        public static final int nloginattr_padding_bottom = 2130773020;
        public static final int nloginattr_padding_top = 2130773021;

        private attr() {
        }
    }

    public static final class color {
        public static final int found_and_join_divider = 2131100066;
        public static final int found_and_join_text_found = 2131100067;
        public static final int found_and_join_text_sign_up = 2131100068;
        public static final int language_popup_background = 2131100402;
        public static final int language_popup_border = 2131100403;
        public static final int language_popup_text = 2131100404;
        public static final int logout_popup_background = 2131100422;
        public static final int logout_popup_text_checkbox = 2131100423;
        public static final int logout_popup_text_description = 2131100424;
        public static final int logout_popup_text_title = 2131100425;
        public static final int navigation_bar_color = 2131101088;
        public static final int nid_add_other_id_view_text = 2131101089;
        public static final int nid_country_code_dropdown_background = 2131101090;
        public static final int nid_country_code_dropdown_border = 2131101091;
        public static final int nid_dropdown_item_selector_none_background = 2131101098;
        public static final int nid_dropdown_item_selector_pressed_background = 2131101099;
        public static final int nid_dropdown_item_selector_selected_background = 2131101100;
        public static final int nid_find_and_signup_popup_window_background = 2131101101;
        public static final int nid_find_and_signup_popup_window_border = 2131101102;
        public static final int nid_find_and_signup_popup_window_divider = 2131101103;
        public static final int nid_find_and_signup_popup_window_text = 2131101104;
        public static final int nid_find_and_signup_view_background = 2131101105;
        public static final int nid_find_and_signup_view_border = 2131101106;
        public static final int nid_find_and_signup_view_divider = 2131101107;
        public static final int nid_find_and_signup_view_message = 2131101108;
        public static final int nid_find_and_signup_view_text = 2131101109;
        public static final int nid_footer_view_text = 2131101110;
        public static final int nid_login_activity_background = 2131101111;
        public static final int nid_login_footer_divider = 2131101112;
        public static final int nid_login_footer_text_help = 2131101113;
        public static final int nid_login_form_view_background = 2131101114;
        public static final int nid_login_form_view_border = 2131101115;
        public static final int nid_login_form_view_cursor = 2131101116;
        public static final int nid_login_form_view_divider = 2131101117;
        public static final int nid_login_modal_view_background = 2131101118;
        public static final int nid_login_modal_view_social_id_text = 2131101119;
        public static final int nid_logout_popup_background = 2131101120;
        public static final int nid_logout_popup_delete_view_border = 2131101121;
        public static final int nid_logout_popup_description = 2131101122;
        public static final int nid_logout_popup_highlight = 2131101123;
        public static final int nid_logout_popup_title = 2131101124;
        public static final int nid_modal_handle_view_background = 2131101125;
        public static final int nid_modal_handle_view_bar = 2131101126;
        public static final int nid_modal_header_view_background = 2131101127;
        public static final int nid_one_time_progress = 2131101128;
        public static final int nid_one_time_progress_background = 2131101129;
        public static final int nid_one_time_progress_border = 2131101130;
        public static final int nid_radio_button_checked_text = 2131101133;
        public static final int nid_radio_button_unchecked_text = 2131101134;
        public static final int nid_rounded_button_view_selector_disabled_background = 2131101135;
        public static final int nid_rounded_button_view_selector_disabled_border = 2131101136;
        public static final int nid_rounded_button_view_selector_disabled_button_text = 2131101137;
        public static final int nid_rounded_button_view_selector_enabled_background = 2131101138;
        public static final int nid_rounded_button_view_selector_enabled_button_text = 2131101139;
        public static final int nid_simple_delete_popup_background = 2131101140;
        public static final int nid_simple_delete_popup_title = 2131101141;
        public static final int nid_simple_login_id_item_background = 2131101142;
        public static final int nid_simple_login_id_item_background_logged_in_border = 2131101143;
        public static final int nid_simple_login_id_item_background_logged_out_border = 2131101144;
        public static final int nid_simple_login_id_item_text = 2131101145;
        public static final int nid_simple_login_modal_view_background = 2131101146;
        public static final int nid_simple_menu_popup_window_background = 2131101147;
        public static final int nid_simple_menu_popup_window_border = 2131101148;
        public static final int nid_simple_menu_popup_window_divider = 2131101149;
        public static final int nid_simple_menu_popup_window_text = 2131101150;
        public static final int nid_social_login_horizontal_button_background = 2131101151;
        public static final int nid_social_login_horizontal_button_border = 2131101152;
        public static final int nid_social_login_horizontal_button_text = 2131101153;
        public static final int nid_ure_privacy_consent_modal_view_background = 2131101154;
        public static final int nid_ure_privacy_consent_modal_view_open_term = 2131101155;
        public static final int nid_ure_privacy_consent_modal_view_skip = 2131101156;
        public static final int nid_ure_privacy_consent_modal_view_title = 2131101157;
        public static final int nid_ure_privacy_policy_activity_background = 2131101158;
        public static final int nid_ure_privacy_policy_activity_description_1 = 2131101159;
        public static final int nid_ure_privacy_policy_activity_description_2 = 2131101160;
        public static final int nid_ure_privacy_policy_activity_description_3 = 2131101161;
        public static final int nid_ure_privacy_policy_activity_policy_rectangle_background = 2131101162;
        public static final int nid_ure_privacy_policy_activity_policy_rectangle_border = 2131101163;
        public static final int nid_ure_privacy_policy_activity_title = 2131101164;
        public static final int nid_web_browser_navigation_background = 2131101165;
        public static final int nid_web_browser_navigation_divider = 2131101166;
        public static final int normal_login_button_background = 2131101167;
        public static final int normal_login_button_border = 2131101168;
        public static final int normal_login_button_disabled_background = 2131101169;
        public static final int normal_login_input_box_background = 2131101170;
        public static final int normal_login_input_box_border = 2131101171;
        public static final int normal_login_input_divider = 2131101172;
        public static final int normal_login_input_view_press_background = 2131101173;
        public static final int normal_login_input_view_press_border = 2131101174;
        public static final int normal_login_keyboard_box_background = 2131101175;
        public static final int normal_login_keyboard_box_border = 2131101176;
        public static final int normal_login_text_error = 2131101177;
        public static final int normal_login_text_hint = 2131101178;
        public static final int normal_login_text_id = 2131101179;
        public static final int normal_login_text_keyboard = 2131101180;
        public static final int normal_login_text_pw = 2131101181;
        public static final int normal_login_text_sign_in_disabled = 2131101182;
        public static final int normal_login_text_sign_in_enabled = 2131101183;
        public static final int normal_login_text_simple_id = 2131101184;
        public static final int one_time_footer_divider = 2131101189;
        public static final int one_time_footer_text_help = 2131101190;
        public static final int one_time_number_box_background = 2131101191;
        public static final int one_time_number_box_border = 2131101192;
        public static final int one_time_number_dot_background = 2131101193;
        public static final int one_time_number_text_description = 2131101194;
        public static final int one_time_number_text_otn = 2131101195;
        public static final int one_time_number_text_time = 2131101196;
        public static final int one_time_number_text_title = 2131101197;
        public static final int one_time_progress_background = 2131101198;
        public static final int one_time_top_text_language = 2131101199;
        public static final int passkey_bridge_background = 2131101218;
        public static final int passkey_bridge_button_background_color = 2131101219;
        public static final int passkey_bridge_description_color = 2131101220;
        public static final int passkey_bridge_title_color = 2131101221;
        public static final int passkey_bridge_title_highlight_color = 2131101222;
        public static final int passkey_button_background_color = 2131101223;
        public static final int passkey_button_text_color = 2131101224;
        public static final int passkey_focus_bubble_background_color = 2131101225;
        public static final int passkey_focus_bubble_text_color = 2131101226;
        public static final int simple_alert_popup_background = 2131101535;
        public static final int simple_alert_popup_text = 2131101536;
        public static final int simple_login_confident_id_background = 2131101549;
        public static final int simple_login_confident_id_border = 2131101550;
        public static final int simple_login_item_background = 2131101551;
        public static final int simple_login_item_login_border = 2131101552;
        public static final int simple_login_item_logout_border = 2131101553;
        public static final int simple_login_item_text_id = 2131101554;
        public static final int simple_login_popup_divider = 2131101571;
        public static final int simple_login_popup_text = 2131101572;
        public static final int simple_login_text_add_other_id = 2131101573;
        public static final int simple_login_text_confident_id_info = 2131101574;
        public static final int simple_login_text_description = 2131101575;
        public static final int simple_login_text_join = 2131101576;
        public static final int simple_login_tip_background = 2131101577;
        public static final int simple_login_tip_border = 2131101578;
        public static final int status_bar_color = 2131101590;

        private color() {
        }
    }

    public static final class dimen {
        public static final int nid_login_button_back_height = 2131166235;
        public static final int nid_login_button_back_margin_start = 2131166236;
        public static final int nid_login_button_back_margin_top = 2131166237;
        public static final int nid_login_button_back_width = 2131166238;
        public static final int nid_login_naver_logo_height = 2131166239;
        public static final int nid_login_naver_logo_margin_top = 2131166240;
        public static final int nid_login_naver_logo_width = 2131166241;
        public static final int nloginresource_checkbox_margin_left = 2131166242;
        public static final int nloginresource_simplelogin_idlist_button_fontsize = 2131166243;
        public static final int nloginresource_simplelogin_idlist_button_fontsize_small = 2131166244;
        public static final int nloginresource_simplelogin_idlist_button_height = 2131166245;
        public static final int nloginresource_simplelogin_idlist_button_padding_left = 2131166246;
        public static final int nloginresource_simplelogin_idlist_button_padding_right = 2131166247;
        public static final int nloginresource_simplelogin_idlist_button_text_gap = 2131166248;
        public static final int nloginresource_simplelogin_idlist_button_text_padding_bottom = 2131166249;
        public static final int nloginresource_simplelogin_idlist_button_text_padding_left = 2131166250;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int btn_exit = 2131231493;
        public static final int check_icon_logged_in = 2131231547;
        public static final int confident_id_tip_background = 2131231580;
        public static final int footer_naver_logo = 2131231713;
        public static final int icon_add_id = 2131231774;
        public static final int icon_arrow_02 = 2131231775;
        public static final int icon_cancel = 2131231779;
        public static final int icon_close = 2131231781;
        public static final int icon_close_find_id_guide_message = 2131231782;
        public static final int icon_delete = 2131231783;
        public static final int icon_delete_account = 2131231784;
        public static final int icon_dropdown_arrow = 2131231786;
        public static final int icon_facebook = 2131231787;
        public static final int icon_google = 2131231793;
        public static final int icon_infor = 2131231798;
        public static final int icon_invisible = 2131231799;
        public static final int icon_keyboard_close = 2131231801;
        public static final int icon_keyboard_open = 2131231802;
        public static final int icon_line = 2131231803;
        public static final int icon_menu_account = 2131231804;
        public static final int icon_menu_account_on = 2131231805;
        public static final int icon_name_select = 2131231806;
        public static final int icon_open = 2131231809;
        public static final int icon_password_selected = 2131231810;
        public static final int icon_radio_button_checked = 2131231815;
        public static final int icon_radio_button_unchecked = 2131231816;
        public static final int icon_select = 2131231821;
        public static final int icon_simple_login_add = 2131231822;
        public static final int icon_trans = 2131231824;
        public static final int icon_visible = 2131231827;
        public static final int img_btn_pansetting_back = 2131231840;
        public static final int img_keyboard = 2131231854;
        public static final int login_progressbar = 2131231897;
        public static final int logout_icon_check = 2131231901;
        public static final int logout_icon_noncheck = 2131231902;
        public static final int modal_view_logo = 2131232322;
        public static final int naver_logo = 2131232380;
        public static final int naver_logo_tablet = 2131232381;
        public static final int navigation_arrow = 2131232383;
        public static final int navigation_exit = 2131232385;
        public static final int navigation_refresh = 2131232386;
        public static final int nid_activity_simple_login_tip_background = 2131232415;
        public static final int nid_country_code_dropdown_background = 2131232417;
        public static final int nid_dropdown_item_background = 2131232420;
        public static final int nid_dropdown_item_selected_background = 2131232421;
        public static final int nid_edit_text_view_id_press_background = 2131232422;
        public static final int nid_edit_text_view_pw_press_background = 2131232423;
        public static final int nid_find_and_sign_up_popup_window_background = 2131232424;
        public static final int nid_language_popup_background = 2131232425;
        public static final int nid_login_circle_check_dim = 2131232426;
        public static final int nid_login_circle_check_vital = 2131232427;
        public static final int nid_login_form_country_code_background = 2131232428;
        public static final int nid_login_form_view_background = 2131232429;
        public static final int nid_login_form_view_cursor = 2131232430;
        public static final int nid_login_simple_id_checked = 2131232431;
        public static final int nid_login_simple_id_unchecked = 2131232432;
        public static final int nid_logout_popup_background = 2131232433;
        public static final int nid_logout_popup_button_background = 2131232434;
        public static final int nid_logout_popup_content_view_background = 2131232435;
        public static final int nid_logout_popup_delete_view_background = 2131232436;
        public static final int nid_modal_handle_bar = 2131232437;
        public static final int nid_modal_handle_view_shape = 2131232438;
        public static final int nid_normal_login_button_background_disabled = 2131232439;
        public static final int nid_normal_login_button_background_enabled = 2131232440;
        public static final int nid_normal_login_button_selector = 2131232441;
        public static final int nid_normal_login_input_box_background = 2131232442;
        public static final int nid_normal_login_keyboard_box_background = 2131232443;
        public static final int nid_one_time_number_box_background = 2131232444;
        public static final int nid_one_time_progress = 2131232445;
        public static final int nid_popup_window_background = 2131232446;
        public static final int nid_rounded_button_view_background_disabled = 2131232449;
        public static final int nid_rounded_button_view_background_enabled = 2131232450;
        public static final int nid_rounded_button_view_selector = 2131232451;
        public static final int nid_simple_delete_popup_content_view_background = 2131232452;
        public static final int nid_simple_login_confident_id_background = 2131232453;
        public static final int nid_simple_login_id_item_background_logged_in = 2131232454;
        public static final int nid_simple_login_id_item_background_logged_out = 2131232455;
        public static final int nid_simple_login_item_login_background = 2131232456;
        public static final int nid_simple_login_item_logout_background = 2131232457;
        public static final int nid_simple_login_popup_background = 2131232458;
        public static final int nid_simple_menu_popup_window_background = 2131232459;
        public static final int nid_social_login_horizontal_button_background = 2131232460;
        public static final int nid_ure_privacy_consent_image = 2131232461;
        public static final int nid_ure_privacy_policy_rectangle = 2131232462;
        public static final int nid_web_browser_navigation_background = 2131232463;
        public static final int nlogin_simple_id_item = 2131232464;
        public static final int nloginglobal_authenticator_icon_naver = 2131232465;
        public static final int nloginresource_btn_delete = 2131232466;
        public static final int nloginresource_selector_checkbox_01 = 2131232467;
        public static final int passkey_bridge_button_background = 2131232567;
        public static final int passkey_bridge_navigation_exit = 2131232568;
        public static final int passkey_bridge_navigation_logo = 2131232569;
        public static final int passkey_button_background = 2131232570;
        public static final int passkey_button_icon = 2131232571;
        public static final int passkey_focus_bubble_arrow = 2131232572;
        public static final int passkey_focus_bubble_shape = 2131232573;
        public static final int simple_item_menu = 2131233065;
        public static final int simple_item_menu_on = 2131233066;
        public static final int social_container_arrow = 2131233069;

        private drawable() {
        }
    }

    public static final class id {
        public static final int account = 2131361855;
        public static final int addOtherId = 2131361914;
        public static final int animation = 2131361972;
        public static final int back = 2131362028;
        public static final int btn_close = 2131362148;
        public static final int button = 2131362159;
        public static final int buttonContainer = 2131362161;
        public static final int buttonLayout = 2131362162;
        public static final int button_back = 2131362165;
        public static final int cn = 2131362265;
        public static final int code = 2131362266;
        public static final int container = 2131362331;
        public static final int contentView = 2131362337;
        public static final int country = 2131362372;
        public static final int customToast = 2131362399;
        public static final int delete = 2131362433;
        public static final int deleteAllId = 2131362434;
        public static final int deleteCurrentId = 2131362436;
        public static final int deleteId = 2131362437;
        public static final int deletePassword = 2131362438;
        public static final int deleteView = 2131362439;
        public static final int description = 2131362452;
        public static final int description_1 = 2131362454;
        public static final int description_2 = 2131362455;
        public static final int description_3 = 2131362456;
        public static final int divider = 2131362504;
        public static final int divider1 = 2131362505;
        public static final int divider2 = 2131362506;
        public static final int en = 2131362600;
        public static final int exit = 2131362627;
        public static final int facebookLogin = 2131362720;
        public static final int findAndSignUp = 2131362793;
        public static final int findId = 2131362794;
        public static final int findIdGuideMessage = 2131362795;
        public static final int findPassword = 2131362796;
        public static final int first_container = 2131362804;
        public static final int footer_account = 2131362864;
        public static final int footer_help = 2131362865;
        public static final int forward = 2131362869;
        public static final int googleLogin = 2131362904;
        public static final int handle = 2131362930;
        public static final int header = 2131362934;
        public static final int highlight = 2131362969;
        public static final int icon = 2131362985;
        public static final int icon_delete = 2131362990;
        public static final int icon_more = 2131362996;
        public static final int icon_select = 2131363000;
        public static final int idInputLayout = 2131363001;
        public static final int idLayout = 2131363002;
        public static final int idListContainer = 2131363003;
        public static final int idText = 2131363004;
        public static final int image = 2131363008;
        public static final int item_layout = 2131363097;
        public static final int ko = 2131363125;
        public static final int layout = 2131363134;
        public static final int lineLogin = 2131363178;
        public static final int loadingBar = 2131363207;
        public static final int loggedIcon = 2131363223;
        public static final int loginButton = 2131363224;
        public static final int loginForm = 2131363225;
        public static final int loginFormContainer = 2131363226;
        public static final int logo = 2131363227;
        public static final int logout = 2131363228;
        public static final int logoutView = 2131363229;
        public static final int menu = 2131363294;
        public static final int message = 2131363312;
        public static final int modalContainer = 2131363335;
        public static final int navigation = 2131363444;
        public static final int negative = 2131363452;
        public static final int nid_activity_one_time_number_button_back = 2131363474;
        public static final int nid_activity_one_time_number_button_help = 2131363475;
        public static final int nid_activity_one_time_number_description = 2131363476;
        public static final int nid_activity_one_time_number_otn = 2131363477;
        public static final int nid_activity_one_time_number_progress = 2131363478;
        public static final int nid_activity_one_time_number_time = 2131363479;
        public static final int nid_logout_popup_button_close = 2131363480;
        public static final int nid_logout_popup_button_ok = 2131363481;
        public static final int nid_logout_popup_checkbox_message_remove_id = 2131363482;
        public static final int nid_logout_popup_description = 2131363483;
        public static final int nid_logout_popup_image_remove_all = 2131363484;
        public static final int nid_logout_popup_image_remove_id = 2131363485;
        public static final int nid_logout_popup_title = 2131363486;
        public static final int nid_logout_popup_view_remove_all = 2131363487;
        public static final int nid_logout_popup_view_remove_id = 2131363488;
        public static final int nid_view_found_and_join_forgot_id = 2131363491;
        public static final int nid_view_found_and_join_forgot_pw = 2131363492;
        public static final int nid_view_found_and_join_sign_up = 2131363493;
        public static final int nloginglobal_simple_id_default_check_icon = 2131363494;
        public static final int nloginglobal_simple_id_managing_btn_delete = 2131363495;
        public static final int nloginglobal_simple_id_managing_check_icon = 2131363496;
        public static final int nloginglobal_simple_id_managing_tv_field = 2131363497;
        public static final int nloginglobal_view_checkbox_checkbox = 2131363498;
        public static final int nloginglobal_view_checkbox_textview = 2131363499;
        public static final int nloginglobal_view_checkbox_with_textview = 2131363500;
        public static final int nloginresource_simple_id_managing_is_onlyloginid = 2131363501;
        public static final int nloginresource_simpleloginlistview_row = 2131363502;
        public static final int openDelete = 2131363547;
        public static final int openTerm = 2131363548;
        public static final int option = 2131363567;
        public static final int otn = 2131363583;
        public static final int otn_container = 2131363584;
        public static final int otn_description_container = 2131363585;
        public static final int outside = 2131363590;
        public static final int passkeyButton = 2131363637;
        public static final int passwordInputLayout = 2131363641;
        public static final int passwordLayout = 2131363642;
        public static final int passwordText = 2131363643;
        public static final int positive = 2131363761;
        public static final int progressAnimation = 2131363785;
        public static final int recyclerView = 2131363834;
        public static final int recycler_view = 2131363835;
        public static final int refresh = 2131363838;
        public static final int signUp = 2131364177;
        public static final int skip = 2131364193;
        public static final int socialLoginContainer = 2131364209;
        public static final int socialLoginContainerLayout = 2131364210;
        public static final int social_login_container = 2131364211;
        public static final int space = 2131364224;
        public static final int text = 2131364384;
        public static final int text_error_message = 2131364411;
        public static final int text_id = 2131364412;
        public static final int text_language = 2131364417;
        public static final int text_otn_title = 2131364420;
        public static final int title = 2131364497;
        public static final int toastContainer = 2131364520;
        public static final int tw = 2131364616;
        public static final int viewFooter = 2131364790;
        public static final int view_add = 2131364792;
        public static final int view_confident_id_info = 2131364796;
        public static final int view_delete_id = 2131364799;
        public static final int view_found_and_join = 2131364802;
        public static final int view_icon = 2131364803;
        public static final int view_language = 2131364805;
        public static final int view_logout = 2131364806;
        public static final int view_otn = 2131364810;
        public static final int view_simple_login = 2131364813;
        public static final int visiblePassword = 2131364827;
        public static final int webView = 2131364839;
        public static final int wholeView = 2131364845;

        private id() {
        }
    }

    public static final class layout {
        public static final int nid_activity_login = 2131558876;
        public static final int nid_activity_login_info = 2131558877;
        public static final int nid_activity_one_time_number = 2131558878;
        public static final int nid_activity_simple_id_add = 2131558879;
        public static final int nid_activity_simple_login = 2131558880;
        public static final int nid_add_other_id_view = 2131558881;
        public static final int nid_delete_popup = 2131558885;
        public static final int nid_dropdown_item_layout = 2131558886;
        public static final int nid_find_and_sign_up_popup_window = 2131558887;
        public static final int nid_find_and_sign_up_view = 2131558888;
        public static final int nid_find_id_guide_message_view = 2131558889;
        public static final int nid_language_popup = 2131558891;
        public static final int nid_login_form_view = 2131558892;
        public static final int nid_login_modal_view = 2131558893;
        public static final int nid_logout_popup = 2131558894;
        public static final int nid_logout_popup_content_view = 2131558895;
        public static final int nid_modal_handle_view = 2131558896;
        public static final int nid_modal_header_view = 2131558897;
        public static final int nid_modal_view_activity = 2131558898;
        public static final int nid_radio_button_view = 2131558900;
        public static final int nid_rounded_button_view = 2131558901;
        public static final int nid_simple_alert_popup = 2131558902;
        public static final int nid_simple_delete_popup_content_view = 2131558903;
        public static final int nid_simple_item_login_popup = 2131558904;
        public static final int nid_simple_item_logout_popup = 2131558905;
        public static final int nid_simple_item_non_token_popup = 2131558906;
        public static final int nid_simple_login_id_item_view = 2131558907;
        public static final int nid_simple_login_item = 2131558908;
        public static final int nid_simple_login_modal_view = 2131558909;
        public static final int nid_simple_login_recycler_view = 2131558910;
        public static final int nid_simple_menu_login_popup_window = 2131558911;
        public static final int nid_simple_menu_logout_popup_window = 2131558912;
        public static final int nid_simple_menu_non_token_popup_window = 2131558913;
        public static final int nid_social_login_container = 2131558914;
        public static final int nid_social_login_round_button = 2131558915;
        public static final int nid_spinner_item_option = 2131558916;
        public static final int nid_ure_privacy_consent_modal_view = 2131558917;
        public static final int nid_ure_privacy_policy_activity = 2131558918;
        public static final int nid_view_footer = 2131558919;
        public static final int nid_view_found_and_join = 2131558920;
        public static final int nid_web_browser_activity = 2131558921;
        public static final int nid_web_browser_navigation_view = 2131558922;
        public static final int nloginresource_listview_row_simple_id = 2131558923;
        public static final int nloginresource_view_checkbox_with_textview = 2131558924;
        public static final int passkey_bridge_activity = 2131558951;
        public static final int passkey_bridge_navigation = 2131558952;
        public static final int passkey_button = 2131558953;
        public static final int passkey_focus_bubble = 2131558954;
        public static final int social_login_container = 2131559121;
        public static final int xwhale_webivew_base = 2131559196;

        private layout() {
        }
    }

    public static final class string {
        public static final int asset_statements = 2132017321;
        public static final int nid_activity_in_app_browser = 2132019180;
        public static final int nid_activity_normal_sign_in = 2132019181;
        public static final int nid_activity_otn = 2132019182;
        public static final int nid_activity_sign_in_info = 2132019183;
        public static final int nid_activity_simple_add = 2132019184;
        public static final int nid_activity_simple_sign_in = 2132019185;
        public static final int nid_common_auth_name = 2132019186;
        public static final int nid_delete_popup_message = 2132019187;
        public static final int nid_delete_popup_negative = 2132019188;
        public static final int nid_delete_popup_positive = 2132019189;
        public static final int nid_delete_popup_title = 2132019190;
        public static final int nid_find_and_sign_up_popup_accessibility_close = 2132019191;
        public static final int nid_find_and_sign_up_popup_accessibility_find_id = 2132019192;
        public static final int nid_find_and_sign_up_popup_accessibility_find_password = 2132019193;
        public static final int nid_find_and_sign_up_popup_accessibility_sign_up = 2132019194;
        public static final int nid_find_id_guide_message_view_accessibility_close = 2132019195;
        public static final int nid_found_and_join_forgot_id = 2132019196;
        public static final int nid_found_and_join_forgot_pw = 2132019197;
        public static final int nid_found_and_join_sign_up = 2132019198;
        public static final int nid_group_id_not_available_simple_id = 2132019199;
        public static final int nid_idp_container_title = 2132019201;
        public static final int nid_idp_term_message = 2132019204;
        public static final int nid_idp_term_negative = 2132019205;
        public static final int nid_idp_term_positive = 2132019206;
        public static final int nid_login_activity_accessibility_back = 2132019208;
        public static final int nid_login_footer_account_info = 2132019209;
        public static final int nid_login_footer_help = 2132019210;
        public static final int nid_login_form_id_hint = 2132019211;
        public static final int nid_login_form_password_hint = 2132019212;
        public static final int nid_login_form_view_accessibility_delete_id = 2132019213;
        public static final int nid_login_form_view_accessibility_delete_password = 2132019214;
        public static final int nid_login_form_view_accessibility_empty_id = 2132019215;
        public static final int nid_login_form_view_accessibility_empty_password = 2132019216;
        public static final int nid_login_form_view_accessibility_full_password = 2132019217;
        public static final int nid_login_modal_view_accessibility_handle = 2132019218;
        public static final int nid_login_modal_view_button_text = 2132019219;
        public static final int nid_login_modal_view_button_text_when_login_process = 2132019220;
        public static final int nid_login_modal_view_social_trigger_naver = 2132019221;
        public static final int nid_login_modal_view_social_trigger_social = 2132019222;
        public static final int nid_logout_dialog_all_id_check_accessibility_checked = 2132019223;
        public static final int nid_logout_dialog_all_id_check_accessibility_unchecked = 2132019224;
        public static final int nid_logout_dialog_check_accessibility_checked = 2132019225;
        public static final int nid_logout_dialog_check_accessibility_unchecked = 2132019226;
        public static final int nid_logout_message = 2132019227;
        public static final int nid_logout_popup_delete = 2132019228;
        public static final int nid_logout_popup_delete_all_id = 2132019229;
        public static final int nid_logout_popup_delete_all_id_radio = 2132019230;
        public static final int nid_logout_popup_delete_current_id = 2132019231;
        public static final int nid_logout_popup_delete_current_id_radio = 2132019232;
        public static final int nid_logout_popup_delete_radio = 2132019233;
        public static final int nid_logout_popup_delete_radio_is_close = 2132019234;
        public static final int nid_logout_popup_delete_radio_is_open = 2132019235;
        public static final int nid_logout_popup_logout = 2132019236;
        public static final int nid_logout_popup_logout_radio = 2132019237;
        public static final int nid_logout_popup_message = 2132019238;
        public static final int nid_logout_popup_message_naverapp_only = 2132019239;
        public static final int nid_logout_popup_negative = 2132019240;
        public static final int nid_logout_popup_positive = 2132019241;
        public static final int nid_logout_popup_title = 2132019242;
        public static final int nid_modal_header_view_accessibility_add_id = 2132019243;
        public static final int nid_modal_header_view_accessibility_close_find_and_sign_up = 2132019244;
        public static final int nid_modal_header_view_accessibility_open_find_and_sign_up = 2132019245;
        public static final int nid_modal_option_find_and_signup_view_find_id = 2132019246;
        public static final int nid_modal_option_find_and_signup_view_find_password = 2132019247;
        public static final int nid_modal_option_find_and_signup_view_signup = 2132019248;
        public static final int nid_modal_option_find_and_signup_view_title = 2132019249;
        public static final int nid_modal_toast_guide_find_id_modal = 2132019250;
        public static final int nid_modal_toast_simple_account_max = 2132019251;
        public static final int nid_modal_toast_simple_success_login = 2132019252;
        public static final int nid_normal_login_hint_id = 2132019256;
        public static final int nid_normal_login_hint_pw = 2132019257;
        public static final int nid_normal_login_keyboard_close = 2132019258;
        public static final int nid_normal_login_keyboard_open = 2132019259;
        public static final int nid_normal_login_sign_in = 2132019260;
        public static final int nid_normal_login_simple_id = 2132019261;
        public static final int nid_one_time_footer_help = 2132019262;
        public static final int nid_one_time_language = 2132019263;
        public static final int nid_one_time_number_description = 2132019264;
        public static final int nid_one_time_number_otn = 2132019265;
        public static final int nid_one_time_number_progress = 2132019266;
        public static final int nid_one_time_number_time = 2132019267;
        public static final int nid_one_time_number_title = 2132019268;
        public static final int nid_round_button_view_accessibility_button = 2132019269;
        public static final int nid_simple_add_other_id = 2132019270;
        public static final int nid_simple_delete_popup_message_description = 2132019271;
        public static final int nid_simple_delete_popup_negative = 2132019272;
        public static final int nid_simple_delete_popup_negative_button_description = 2132019273;
        public static final int nid_simple_delete_popup_positive = 2132019274;
        public static final int nid_simple_delete_popup_positive_button_description = 2132019275;
        public static final int nid_simple_delete_popup_title = 2132019276;
        public static final int nid_simple_id_another_account = 2132019277;
        public static final int nid_simple_id_description = 2132019278;
        public static final int nid_simple_id_security_exception = 2132019279;
        public static final int nid_simple_login_add = 2132019280;
        public static final int nid_simple_login_change_login_id = 2132019281;
        public static final int nid_simple_login_confident_id_info = 2132019282;
        public static final int nid_simple_login_description = 2132019283;
        public static final int nid_simple_login_join = 2132019284;
        public static final int nid_simple_login_modal_accessibility_delete_id = 2132019285;
        public static final int nid_simple_login_modal_accessibility_id = 2132019286;
        public static final int nid_simple_login_modal_accessibility_login_id = 2132019287;
        public static final int nid_simple_login_modal_accessibility_menu_close = 2132019288;
        public static final int nid_simple_login_modal_accessibility_menu_open = 2132019289;
        public static final int nid_simple_login_modal_view_invalid_token = 2132019290;
        public static final int nid_simple_login_popup_already_login = 2132019291;
        public static final int nid_simple_login_popup_delete_id = 2132019292;
        public static final int nid_simple_login_popup_logout = 2132019293;
        public static final int nid_simple_login_popup_otn = 2132019294;
        public static final int nid_simple_login_success_login = 2132019295;
        public static final int nid_simple_login_tip = 2132019296;
        public static final int nid_simple_max_popup_message = 2132019297;
        public static final int nid_simple_max_popup_positive = 2132019298;
        public static final int nid_simple_menu_popup_accessibility_account = 2132019299;
        public static final int nid_simple_menu_popup_accessibility_close = 2132019300;
        public static final int nid_simple_menu_popup_accessibility_delete = 2132019301;
        public static final int nid_simple_menu_popup_accessibility_logout = 2132019302;
        public static final int nid_simple_menu_popup_accessibility_otn = 2132019303;
        public static final int nid_simple_menu_popup_window_account = 2132019304;
        public static final int nid_simple_menu_popup_window_delete = 2132019305;
        public static final int nid_simple_menu_popup_window_logout = 2132019306;
        public static final int nid_simple_menu_popup_window_otn = 2132019307;
        public static final int nid_simple_toast_login_success = 2132019308;
        public static final int nid_smiple_login_modal_view_already_logged_id = 2132019309;
        public static final int nid_social_login_horizontal_button_title = 2132019310;
        public static final int nid_ure_privacy_consent_modal_view_agree = 2132019311;
        public static final int nid_ure_privacy_consent_modal_view_button_description = 2132019312;
        public static final int nid_ure_privacy_consent_modal_view_handle_description = 2132019313;
        public static final int nid_ure_privacy_consent_modal_view_open_term_description = 2132019314;
        public static final int nid_ure_privacy_consent_modal_view_open_term_highlight = 2132019315;
        public static final int nid_ure_privacy_consent_modal_view_open_term_suffix = 2132019316;
        public static final int nid_ure_privacy_consent_modal_view_skip = 2132019317;
        public static final int nid_ure_privacy_consent_modal_view_skip_description = 2132019318;
        public static final int nid_ure_privacy_consent_modal_view_title = 2132019319;
        public static final int nid_ure_privacy_policy_activity_description_1 = 2132019320;
        public static final int nid_ure_privacy_policy_activity_description_2 = 2132019321;
        public static final int nid_ure_privacy_policy_activity_description_3 = 2132019322;
        public static final int nid_ure_privacy_policy_activity_exit_description = 2132019323;
        public static final int nid_ure_privacy_policy_activity_logo_description = 2132019324;
        public static final int nid_ure_privacy_policy_activity_title = 2132019325;
        public static final int nid_url_account_info = 2132019326;
        public static final int nid_url_found_id = 2132019327;
        public static final int nid_url_found_pw = 2132019328;
        public static final int nid_url_help_groupid = 2132019329;
        public static final int nid_url_help_nid = 2132019330;
        public static final int nid_url_help_otn = 2132019331;
        public static final int nid_url_sign_up = 2132019332;
        public static final int nid_url_sign_up_is_realname = 2132019333;
        public static final int nloginglobal_adding_token = 2132019334;
        public static final int nloginglobal_common_cancel = 2132019335;
        public static final int nloginglobal_common_delete = 2132019336;
        public static final int nloginglobal_common_just_login = 2132019337;
        public static final int nloginglobal_common_ok = 2132019338;
        public static final int nloginglobal_deleting_token = 2132019339;
        public static final int nloginglobal_logout_toast_id_delete_fail = 2132019340;
        public static final int nloginglobal_logoutpopup_check_delete_all_id = 2132019341;
        public static final int nloginglobal_logoutpopup_check_delete_id = 2132019342;
        public static final int nloginglobal_logoutpopup_ok = 2132019343;
        public static final int nloginglobal_otn_fail_dialog_cancel_str = 2132019344;
        public static final int nloginglobal_otn_fail_dialog_confirm_str = 2132019345;
        public static final int nloginglobal_otn_fail_dialog_msg = 2132019346;
        public static final int nloginglobal_signin_group_id_not_available_msg = 2132019347;
        public static final int nloginglobal_signin_logging_out = 2132019348;
        public static final int nloginglobal_signin_need_login = 2132019349;
        public static final int nloginglobal_signin_not_support_otn = 2132019350;
        public static final int nloginglobal_signin_signing_in = 2132019351;
        public static final int nloginglobal_signin_upgrade_to_simple_id_failed = 2132019352;
        public static final int nloginglobal_simple_add_id_limited_max_num = 2132019353;
        public static final int nloginglobal_simple_change_id_str_desc = 2132019354;
        public static final int nloginglobal_simple_delete_id_str_desc_logout = 2132019355;
        public static final int nloginglobal_simple_id_disappeared_when_reboot = 2132019356;
        public static final int nloginglobal_simple_id_str_desc1 = 2132019357;
        public static final int nloginglobal_simple_id_str_desc2 = 2132019358;
        public static final int nloginglobal_simple_use_simple_signin = 2132019359;
        public static final int nloginglobal_token_added = 2132019360;
        public static final int nloginresource_common_help = 2132019361;
        public static final int nloginresource_common_myinfo = 2132019362;
        public static final int nloginresource_description_textview_copyright = 2132019363;
        public static final int nloginresource_description_textview_delete_edittext = 2132019364;
        public static final int nloginresource_description_textview_delete_id = 2132019365;
        public static final int nloginresource_description_textview_simple_login = 2132019366;
        public static final int nloginresource_img_description_back_btn = 2132019367;
        public static final int nloginresource_img_description_check_btn = 2132019368;
        public static final int nloginresource_img_description_delete_btn = 2132019369;
        public static final int nloginresource_img_description_id_add_btn = 2132019370;
        public static final int nloginresource_img_description_keyboard_ko_img = 2132019371;
        public static final int nloginresource_img_description_keyboard_sp_img = 2132019372;
        public static final int nloginresource_img_description_naver_logo = 2132019373;
        public static final int nloginresource_img_description_otn_question_btn = 2132019374;
        public static final int nloginresource_img_description_show_keyboard_btn = 2132019375;
        public static final int nloginresource_logoutpopup_confirm_msg_desc = 2132019376;
        public static final int nloginresource_logoutpopup_confirm_msg_detail_id = 2132019377;
        public static final int nloginresource_logoutpopup_confirm_msg_title = 2132019378;
        public static final int nloginresource_signin_groupid_login = 2132019379;
        public static final int nloginresource_signin_id_forgot = 2132019380;
        public static final int nloginresource_signin_id_forgot_for_accessbility = 2132019381;
        public static final int nloginresource_signin_info_default_id = 2132019382;
        public static final int nloginresource_signin_info_is_onlyloginid = 2132019383;
        public static final int nloginresource_signin_keyboard_close = 2132019384;
        public static final int nloginresource_signin_keyboard_close_for_accessbility = 2132019385;
        public static final int nloginresource_signin_keyboard_open = 2132019386;
        public static final int nloginresource_signin_keyboard_open_for_accessbility = 2132019387;
        public static final int nloginresource_signin_keyboard_switch_ko = 2132019388;
        public static final int nloginresource_signin_keyboard_switch_ko_for_accessbility = 2132019389;
        public static final int nloginresource_signin_keyboard_switch_sp = 2132019390;
        public static final int nloginresource_signin_keyboard_switch_sp_for_accessbility = 2132019391;
        public static final int nloginresource_signin_pw_forgot = 2132019392;
        public static final int nloginresource_signin_pw_forgot_for_accessbility = 2132019393;
        public static final int nloginresource_signin_signup = 2132019394;
        public static final int nloginresource_signin_signup_for_accessbility = 2132019395;
        public static final int passkey_bridge_button = 2132019500;
        public static final int passkey_bridge_description = 2132019501;
        public static final int passkey_bridge_title = 2132019502;
        public static final int passkey_bridge_title_highlight = 2132019503;
        public static final int passkey_button = 2132019504;
        public static final int passkey_button_full_text = 2132019505;
        public static final int passkey_error_type_invalid_authentication_request = 2132019506;
        public static final int passkey_error_type_login_by_passkey_failed = 2132019507;
        public static final int passkey_error_type_network_error = 2132019508;
        public static final int passkey_error_type_passkey_authentication_failed = 2132019509;
        public static final int passkey_error_type_passkey_creation_failed = 2132019510;
        public static final int passkey_error_type_passkey_is_invalid = 2132019511;
        public static final int passkey_focus_bubble_text = 2132019512;

        private string() {
        }
    }

    public static final class style {
        public static final int Nid_Theme_AppCompat_NoActionBar = 2132083213;
        public static final int Nid_Theme_BottomSheet_Dialog = 2132083214;
        public static final int Nid_Theme_BottomSheet_Modal = 2132083215;
        public static final int Nid_Theme_Translucent_Dimmed_NoActionBar = 2132083227;
        public static final int Nid_Theme_Widget_TextInputLayout = 2132083229;
        public static final int nloginglobal_signin_font_style_checked = 2132084361;
        public static final int nloginglobal_signin_font_style_unchecked = 2132084362;
        public static final int nloginglobal_signin_font_style_unchecked_disabled = 2132084363;
        public static final int nloginresource_common_style_dialogtheme = 2132084364;
        public static final int nloginresource_common_stype_dialogstyle = 2132084365;

        private style() {
        }
    }

    public static final class raw {
        public static final int passkey_birdge_interaction = 2131951620;

        private raw() {
        }
    }

    public static final class styleable {
        public static final int NLoginResourceMaxWidthLinearLayout_nloginattr_max_width = 0;
        public static final int[] NLoginResourceMaxWidthLinearLayout = {R.attr.nloginattr_max_width};
        public static final int NLoginResourceSignInErrorView_nloginattr_padding_bottom = 0;
        public static final int NLoginResourceSignInErrorView_nloginattr_padding_top = 1;
        public static final int[] NLoginResourceSignInErrorView = {R.attr.nloginattr_padding_bottom, R.attr.nloginattr_padding_top};
        public static final int NLoginGlobalEditView_nloginattr_hint = 0;
        public static final int NLoginGlobalEditView_nloginattr_is_password = 1;
        public static final int NLoginGlobalEditView_nloginattr_keyboard = 2;
        public static final int NLoginGlobalEditView_nloginattr_max_length = 3;
        public static final int[] NLoginGlobalEditView = {R.attr.nloginattr_hint, R.attr.nloginattr_is_password, R.attr.nloginattr_keyboard, R.attr.nloginattr_max_length};
        public static final int NLoginGlobalFoundAndJoinView_nloginattr_is_show_forgot = 0;
        public static final int[] NLoginGlobalFoundAndJoinView = {R.attr.nloginattr_is_show_forgot};

        private styleable() {
        }
    }
}
