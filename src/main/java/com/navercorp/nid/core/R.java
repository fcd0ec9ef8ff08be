package com.navercorp.nid.core;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int nloginresource_anim_cycle = 2130968631;
        public static final int nloginresource_anim_shake = 2130968632;

        private anim() {
        }
    }

    public static final class color {
        public static final int activity_background = 2131099682;
        public static final int black = 2131099707;
        public static final int black_alpha_005 = 2131099708;
        public static final int button_gray = 2131099733;
        public static final int button_green = 2131099734;
        public static final int edit_view_background = 2131099989;
        public static final int edit_view_border_color_normal = 2131099990;
        public static final int edit_view_border_color_press = 2131099991;
        public static final int edit_view_text_color = 2131099992;
        public static final int edit_view_text_color_hint = 2131099993;
        public static final int footer_divider = 2131100062;
        public static final int footer_text_color = 2131100063;
        public static final int hint_color = 2131100388;
        public static final int idp_background = 2131100390;
        public static final int idp_border = 2131100391;
        public static final int idp_facebook_background = 2131100392;
        public static final int idp_line_background = 2131100393;
        public static final int idp_text = 2131100394;
        public static final int idp_title_color = 2131100395;
        public static final int keyboard_text_color = 2131100401;
        public static final int legacy_progress_dialog_accent = 2131100405;
        public static final int legacy_progress_dialog_background = 2131100406;
        public static final int legacy_progress_dialog_text = 2131100407;
        public static final int login_description_text = 2131100412;
        public static final int login_divider = 2131100413;
        public static final int login_id_add_description = 2131100414;
        public static final int login_id_add_description_desc = 2131100415;
        public static final int logout_dialog_background = 2131100416;
        public static final int logout_dialog_checkbox_text = 2131100417;
        public static final int logout_dialog_description = 2131100418;
        public static final int logout_dialog_divider = 2131100419;
        public static final int logout_dialog_subtitle = 2131100420;
        public static final int logout_dialog_title = 2131100421;
        public static final int naver = 2131101085;
        public static final int nid_custom_popup_background = 2131101092;
        public static final int nid_custom_popup_message = 2131101093;
        public static final int nid_custom_popup_negative = 2131101094;
        public static final int nid_custom_popup_positive = 2131101095;
        public static final int nid_custom_popup_title = 2131101096;
        public static final int nid_custom_toast_background = 2131101097;
        public static final int nid_progress_dialog_background = 2131101131;
        public static final int nid_progress_dialog_text = 2131101132;
        public static final int otn_description = 2131101203;
        public static final int otn_divider = 2131101204;
        public static final int otn_remain_time_text = 2131101205;
        public static final int otp_description = 2131101206;
        public static final int otp_divider = 2131101207;
        public static final int otp_number_box = 2131101208;
        public static final int otp_progress_background = 2131101209;
        public static final int otp_progress_clip = 2131101210;
        public static final int otp_question_mark = 2131101211;
        public static final int otp_remain_time_text = 2131101212;
        public static final int otp_serial_number = 2131101213;
        public static final int otp_serial_number_text = 2131101214;
        public static final int otp_title = 2131101215;
        public static final int simple_id_adapter_background = 2131101537;
        public static final int simple_id_adapter_border = 2131101538;
        public static final int simple_id_adapter_default_check = 2131101539;
        public static final int simple_id_adapter_default_id = 2131101540;
        public static final int simple_id_adapter_delete_button = 2131101541;
        public static final int simple_id_adapter_logged_check = 2131101542;
        public static final int simple_id_adapter_logged_id = 2131101543;
        public static final int simple_id_another_account = 2131101544;
        public static final int simple_id_another_account_pressed = 2131101545;
        public static final int simple_id_description = 2131101546;
        public static final int simple_id_list = 2131101547;
        public static final int simple_id_list_logged = 2131101548;
        public static final int simple_login_modal_add_id_text = 2131101555;
        public static final int simple_login_modal_alert_dialog_background = 2131101556;
        public static final int simple_login_modal_alert_dialog_message = 2131101557;
        public static final int simple_login_modal_alert_dialog_negative = 2131101558;
        public static final int simple_login_modal_alert_dialog_positive = 2131101559;
        public static final int simple_login_modal_alert_dialog_title = 2131101560;
        public static final int simple_login_modal_background = 2131101561;
        public static final int simple_login_modal_confident_id_info_background = 2131101562;
        public static final int simple_login_modal_confident_id_info_border = 2131101563;
        public static final int simple_login_modal_confident_id_info_text = 2131101564;
        public static final int simple_login_modal_id_text = 2131101565;
        public static final int simple_login_modal_menu_divider = 2131101566;
        public static final int simple_login_modal_menu_text = 2131101567;
        public static final int simple_login_modal_navigation_color = 2131101568;
        public static final int simple_login_modal_status_bar_color = 2131101569;
        public static final int simple_login_modal_title = 2131101570;
        public static final int success_color = 2131101594;
        public static final int transparent = 2131101622;
        public static final int warning_color = 2131101633;
        public static final int white = 2131101634;

        private color() {
        }
    }

    public static final class dimen {
        public static final int simple_login_modal_dim = 2131166342;
        public static final int simple_login_modal_light_navigation = 2131166343;
        public static final int simple_login_modal_light_status = 2131166344;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int naver_custom_popup_background = 2131232377;
        public static final int naver_custom_popup_button_background = 2131232378;
        public static final int naver_custom_popup_negative_button_background = 2131232379;
        public static final int nid_close_button = 2131232416;
        public static final int nid_custom_popup_close = 2131232418;
        public static final int nid_custom_toast_background = 2131232419;
        public static final int nid_progress_dialog_shape = 2131232447;
        public static final int nid_right_arrow = 2131232448;

        private drawable() {
        }
    }

    public static final class id {
        public static final int button_icon = 2131362168;
        public static final int button_layout = 2131362169;
        public static final int close = 2131362258;
        public static final int container = 2131362331;
        public static final int content = 2131362332;
        public static final int icon = 2131362985;
        public static final int message = 2131363312;
        public static final int negative = 2131363452;
        public static final int nid_progress_dialog_animation = 2131363489;
        public static final int nid_progress_dialog_message = 2131363490;
        public static final int positive = 2131363761;
        public static final int title = 2131364497;

        private id() {
        }
    }

    public static final class layout {
        public static final int nid_custom_popup = 2131558882;
        public static final int nid_custom_toast = 2131558883;
        public static final int nid_custom_toast_layout = 2131558884;
        public static final int nid_idp_login_layout = 2131558890;
        public static final int nid_progress_dialog = 2131558899;

        private layout() {
        }
    }

    public static final class string {
        public static final int nid_idp_cancel = 2132019200;
        public static final int nid_idp_no_data = 2132019202;
        public static final int nid_idp_no_result = 2132019203;
        public static final int nid_idp_token_empty = 2132019207;
        public static final int nid_network_not_available_dialog_message = 2132019253;
        public static final int nid_network_not_available_dialog_negative = 2132019254;
        public static final int nid_network_not_available_dialog_positive = 2132019255;

        private string() {
        }
    }

    public static final class style {
        public static final int Nid_Theme_AppCompat_Light_NoActionBar = 2132083212;
        public static final int Nid_Theme_Common_Popup = 2132083216;
        public static final int Nid_Theme_Custom_popup = 2132083217;
        public static final int Nid_Theme_Default = 2132083218;
        public static final int Nid_Theme_DidCard_Dialog = 2132083219;
        public static final int Nid_Theme_DidCard_FingerprintDialog = 2132083220;
        public static final int Nid_Theme_DidCard_LightSystemBar = 2132083221;
        public static final int Nid_Theme_DidCard_Pin = 2132083222;
        public static final int Nid_Theme_DidCard_Translucent_Dimmed = 2132083223;
        public static final int Nid_Theme_DidCard_Translucent_LightSystemBar = 2132083224;
        public static final int Nid_Theme_DidCard_TranslucentSystemBar = 2132083225;
        public static final int Nid_Theme_Progress_Dialog = 2132083226;
        public static final int Nid_Theme_Translucent_NoActionBar = 2132083228;

        private style() {
        }
    }
}
