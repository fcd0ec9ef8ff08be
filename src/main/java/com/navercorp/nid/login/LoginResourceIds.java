/*
 * Collects the app's generated R values for the sign-in screens into constants grouped by resource
 * type, so sign-in code reads ids through this class instead of naming the app's R directly. Every
 * field is copied from the R field of the same name, and each nested holder holds only such fields
 * and a private constructor. The first four holders mirror R's own nested names (layout, id,
 * string, styleable), so a lookup keeps the shape of R.layout.x. The later holders file more
 * layouts, view ids, strings, a style, a styleable, a drawable and a color under names of their
 * own.
 */
package com.navercorp.nid.login;

import com.nhn.android.ndrive.R;

/**
 * The resource ids that the sign-in screens and widgets of the older generation look up, by the names of
 * their resource types, on the app's R.
 */
public final class LoginResourceIds {

    /**
     * Private so the outer class is never instantiated; like each nested holder, it serves only as
     * a namespace.
     */
    private LoginResourceIds() {
    }

    /**
     * Layout resources taken from R.layout under the same names. Renaming or removing one of these
     * layout files in the app makes the matching line fail to compile, which shows where sign-in
     * code still refers to it.
     */
    public static final class layout {
        public static final int nloginresource_view_copyright = R.layout.nloginresource_view_copyright;
        public static final int nloginresource_view_editview = R.layout.nloginresource_view_editview;
        public static final int nloginresource_view_found_and_join = R.layout.nloginresource_view_found_and_join;
        public static final int nloginresource_view_keyboard = R.layout.nloginresource_view_keyboard;
        public static final int nloginresource_view_sign_in_error = R.layout.nloginresource_view_sign_in_error;

        private layout() {
        }
    }

    /**
     * View ids taken from R.id under the same names. Code looks a view up with one of these after
     * inflating the layout that declares it, so each name must match an android:id in the app's
     * XML.
     */
    public static final class id {
        public static final int nloginresource_bt_help_groupid = R.id.nloginresource_bt_help_groupid;
        public static final int nloginresource_editview = R.id.nloginresource_editview;
        public static final int nloginresource_editview_clear_btn = R.id.nloginresource_editview_clear_btn;
        public static final int nloginresource_footer_bt_help = R.id.nloginresource_footer_bt_help;
        public static final int nloginresource_footer_bt_myinfo = R.id.nloginresource_footer_bt_myinfo;
        /**
         * Spelled seperator as R spells it. The constant's name must equal the id declared in the
         * layout XML, so changing the spelling here alone would not compile.
         */
        public static final int nloginresource_footer_seperator_myinfo = R.id.nloginresource_footer_seperator_myinfo;
        public static final int nloginresource_keyboard_bt_arrow = R.id.nloginresource_keyboard_bt_arrow;
        public static final int nloginresource_keyboard_bt_open = R.id.nloginresource_keyboard_bt_open;
        public static final int nloginresource_keyboard_bt_switch = R.id.nloginresource_keyboard_bt_switch;
        public static final int nloginresource_keyboard_img_keyboard_ko = R.id.nloginresource_keyboard_img_keyboard_ko;
        public static final int nloginresource_keyboard_img_keyboard_sp = R.id.nloginresource_keyboard_img_keyboard_sp;
        public static final int nloginresource_keyboard_layout_korean = R.id.nloginresource_keyboard_layout_korean;
        public static final int nloginresource_keyboard_layout_nonkorean = R.id.nloginresource_keyboard_layout_nonkorean;
        public static final int nloginresource_keyboard_tv_open = R.id.nloginresource_keyboard_tv_open;
        public static final int nloginresource_keyboard_tv_switch = R.id.nloginresource_keyboard_tv_switch;
        public static final int nloginresource_signin_bt_id_found = R.id.nloginresource_signin_bt_id_found;
        public static final int nloginresource_signin_bt_pw_found = R.id.nloginresource_signin_bt_pw_found;
        public static final int nloginresource_signin_bt_signup = R.id.nloginresource_signin_bt_signup;
        public static final int nloginresource_view_found = R.id.nloginresource_view_found;
        public static final int nloginresource_view_sign_in_error_msg = R.id.nloginresource_view_sign_in_error_msg;
        public static final int nloginresource_view_sign_in_error_title = R.id.nloginresource_view_sign_in_error_title;

        private id() {
        }
    }

    /**
     * String resources: six entries whose names begin with nid_url_ and the sign-in labels. Each
     * label among signin_id_forgot, signin_pw_forgot, signin_signup and the four keyboard labels
     * (close, open, switch_ko, switch_sp) has a companion ending in _for_accessbility, spelled as
     * R spells it. The two members of each pair are separate resources, so editing one text leaves
     * its partner unchanged.
     */
    public static final class string {
        public static final int nid_url_account_info = R.string.nid_url_account_info;
        public static final int nid_url_found_id = R.string.nid_url_found_id;
        public static final int nid_url_found_pw = R.string.nid_url_found_pw;
        public static final int nid_url_help_groupid = R.string.nid_url_help_groupid;
        public static final int nid_url_help_nid = R.string.nid_url_help_nid;
        public static final int nid_url_sign_up = R.string.nid_url_sign_up;
        public static final int nloginresource_description_textview_delete_edittext = R.string.nloginresource_description_textview_delete_edittext;
        public static final int nloginresource_signin_id_forgot = R.string.nloginresource_signin_id_forgot;
        public static final int nloginresource_signin_id_forgot_for_accessbility = R.string.nloginresource_signin_id_forgot_for_accessbility;
        public static final int nloginresource_signin_keyboard_close = R.string.nloginresource_signin_keyboard_close;
        public static final int nloginresource_signin_keyboard_close_for_accessbility = R.string.nloginresource_signin_keyboard_close_for_accessbility;
        public static final int nloginresource_signin_keyboard_open = R.string.nloginresource_signin_keyboard_open;
        public static final int nloginresource_signin_keyboard_open_for_accessbility = R.string.nloginresource_signin_keyboard_open_for_accessbility;
        public static final int nloginresource_signin_keyboard_switch_ko = R.string.nloginresource_signin_keyboard_switch_ko;
        public static final int nloginresource_signin_keyboard_switch_ko_for_accessbility = R.string.nloginresource_signin_keyboard_switch_ko_for_accessbility;
        public static final int nloginresource_signin_keyboard_switch_sp = R.string.nloginresource_signin_keyboard_switch_sp;
        public static final int nloginresource_signin_keyboard_switch_sp_for_accessbility = R.string.nloginresource_signin_keyboard_switch_sp_for_accessbility;
        public static final int nloginresource_signin_pw_forgot = R.string.nloginresource_signin_pw_forgot;
        public static final int nloginresource_signin_pw_forgot_for_accessbility = R.string.nloginresource_signin_pw_forgot_for_accessbility;
        public static final int nloginresource_signin_signup = R.string.nloginresource_signin_signup;
        public static final int nloginresource_signin_signup_for_accessbility = R.string.nloginresource_signin_signup_for_accessbility;

        private string() {
        }
    }

    /**
     * Attribute tables for the custom views' XML attributes. Each int[] field refers to the same
     * array object as R, not a copy. Each int field is the position of one attribute inside its
     * array, the form that TypedArray lookups after Context.obtainStyledAttributes expect.
     */
    public static final class styleable {
        public static final int[] NLoginGlobalEditView = R.styleable.NLoginGlobalEditView;
        /**
         * Four indexes into NLoginGlobalEditView: hint, is_password, keyboard and max_length. An
         * index is meaningful only with the array it belongs to; with another array it would read
         * a different attribute.
         */
        public static final int NLoginGlobalEditView_nloginattr_hint = R.styleable.NLoginGlobalEditView_nloginattr_hint;
        public static final int NLoginGlobalEditView_nloginattr_is_password = R.styleable.NLoginGlobalEditView_nloginattr_is_password;
        public static final int NLoginGlobalEditView_nloginattr_keyboard = R.styleable.NLoginGlobalEditView_nloginattr_keyboard;
        public static final int NLoginGlobalEditView_nloginattr_max_length = R.styleable.NLoginGlobalEditView_nloginattr_max_length;
        /**
         * NLoginGlobalFoundAndJoinView has one attribute here, is_show_forgot, read through the
         * index on the next line.
         */
        public static final int[] NLoginGlobalFoundAndJoinView = R.styleable.NLoginGlobalFoundAndJoinView;
        public static final int NLoginGlobalFoundAndJoinView_nloginattr_is_show_forgot = R.styleable.NLoginGlobalFoundAndJoinView_nloginattr_is_show_forgot;
        /**
         * NLoginResourceSignInErrorView has two attributes here, padding_bottom and padding_top,
         * each with its own index.
         */
        public static final int[] NLoginResourceSignInErrorView = R.styleable.NLoginResourceSignInErrorView;
        public static final int NLoginResourceSignInErrorView_nloginattr_padding_bottom = R.styleable.NLoginResourceSignInErrorView_nloginattr_padding_bottom;
        public static final int NLoginResourceSignInErrorView_nloginattr_padding_top = R.styleable.NLoginResourceSignInErrorView_nloginattr_padding_top;

        private styleable() {
        }
    }

    /**
     * A second group of R.layout values, kept apart from the layout class above. Finding a layout
     * id may mean looking in layout, LayoutIds and LayoutResourceIds alike, because all three hold
     * R.layout values.
     */
    public static final class LayoutIds {
        public static final int nloginresource_commonlayout_title = R.layout.nloginresource_commonlayout_title;
        public static final int nloginresource_view_btn_login_otherid = R.layout.nloginresource_view_btn_login_otherid;
        public static final int nloginresource_view_simpleid_description = R.layout.nloginresource_view_simpleid_description;

        private LayoutIds() {
        }
    }

    /**
     * Two more R.layout values, both named for simple_id: an activity layout and a common list
     * layout.
     */
    public static final class LayoutResourceIds {
        public static final int nloginresource_activity_simple_id_add = R.layout.nloginresource_activity_simple_id_add;
        public static final int nloginresource_commonlayout_simple_id_list = R.layout.nloginresource_commonlayout_simple_id_list;

        private LayoutResourceIds() {
        }
    }

    /**
     * More R.id values. id, ViewIds, ViewResourceIds and IdResourceIds all hold R.id values, so
     * which group a new id goes into is only a matter of naming; the resource type is the same in
     * all four.
     */
    public static final class ViewIds {
        public static final int nid_login_button_back = R.id.nid_login_button_back;
        public static final int nid_login_naver_logo = R.id.nid_login_naver_logo;
        public static final int nloginglobal_normal_signin_bt_signin = R.id.nloginglobal_normal_signin_bt_signin;
        public static final int nloginglobal_normal_signin_error_msg = R.id.nloginglobal_normal_signin_error_msg;
        public static final int nloginglobal_normal_signin_error_msg_noid = R.id.nloginglobal_normal_signin_error_msg_noid;
        public static final int nloginglobal_normal_signin_textview_id = R.id.nloginglobal_normal_signin_textview_id;
        public static final int nloginglobal_normal_signin_textview_pw = R.id.nloginglobal_normal_signin_textview_pw;
        public static final int nloginglobal_signin_info_add_id_icon_plus = R.id.nloginglobal_signin_info_add_id_icon_plus;
        public static final int nloginglobal_signin_info_tv_add_to_simple_id = R.id.nloginglobal_signin_info_tv_add_to_simple_id;
        public static final int nloginglobal_simple_id_managing_btn_add_id = R.id.nloginglobal_simple_id_managing_btn_add_id;
        public static final int nloginglobal_simpleid_description_view_layout_desc1 = R.id.nloginglobal_simpleid_description_view_layout_desc1;
        public static final int nloginglobal_simpleid_description_view_layout_desc2 = R.id.nloginglobal_simpleid_description_view_layout_desc2;
        public static final int nloginglobal_simpleid_description_view_tv_desc1 = R.id.nloginglobal_simpleid_description_view_tv_desc1;

        private ViewIds() {
        }
    }

    /**
     * Also R.id values. This group mixes the naveroauthlogin_ and nid_ prefixes with nloginglobal_
     * and nloginresource_ ones, so the prefix alone does not tell which group holds an id.
     */
    public static final class ViewResourceIds {
        public static final int naveroauthlogin_layout_login_desc = R.id.naveroauthlogin_layout_login_desc;
        public static final int naveroauthlogin_textview_login_desc = R.id.naveroauthlogin_textview_login_desc;
        public static final int nid_normal_login_social_login_container = R.id.nid_normal_login_social_login_container;
        public static final int nloginglobal_simple_signin_other_id_login = R.id.nloginglobal_simple_signin_other_id_login;
        public static final int nloginresource_simpleid_listview = R.id.nloginresource_simpleid_listview;
        public static final int nloginresource_title_view = R.id.nloginresource_title_view;

        private ViewResourceIds() {
        }
    }

    /**
     * The last group of R.id values, four ids under the nloginglobal_ and nloginresource_
     * prefixes.
     */
    public static final class IdResourceIds {
        public static final int nloginglobal_simple_id_managing_list = R.id.nloginglobal_simple_id_managing_list;
        public static final int nloginglobal_simple_id_managing_list_ok = R.id.nloginglobal_simple_id_managing_list_ok;
        public static final int nloginglobal_simple_signin_tv_signin_desc = R.id.nloginglobal_simple_signin_tv_signin_desc;
        public static final int nloginresource_simple_signin_margin_view = R.id.nloginresource_simple_signin_margin_view;

        private IdResourceIds() {
        }
    }

    /**
     * More R.string values besides the string class above, named with the nid_idp_,
     * nid_simple_id_, nid_group_id_ and nloginglobal_ prefixes. The common button labels (cancel,
     * delete, ok, just_login) live here and not in string.
     */
    public static final class StringResourceIds {
        public static final int nid_group_id_not_available_simple_id = R.string.nid_group_id_not_available_simple_id;
        public static final int nid_idp_cancel = R.string.nid_idp_cancel;
        public static final int nid_idp_no_data = R.string.nid_idp_no_data;
        public static final int nid_idp_no_result = R.string.nid_idp_no_result;
        public static final int nid_idp_token_empty = R.string.nid_idp_token_empty;
        public static final int nid_simple_id_description = R.string.nid_simple_id_description;
        public static final int nid_simple_id_security_exception = R.string.nid_simple_id_security_exception;
        public static final int nloginglobal_adding_token = R.string.nloginglobal_adding_token;
        public static final int nloginglobal_common_cancel = R.string.nloginglobal_common_cancel;
        public static final int nloginglobal_common_delete = R.string.nloginglobal_common_delete;
        public static final int nloginglobal_common_just_login = R.string.nloginglobal_common_just_login;
        public static final int nloginglobal_common_ok = R.string.nloginglobal_common_ok;
        public static final int nloginglobal_deleting_token = R.string.nloginglobal_deleting_token;
        public static final int nloginglobal_logout_toast_id_delete_fail = R.string.nloginglobal_logout_toast_id_delete_fail;
        public static final int nloginglobal_signin_group_id_not_available_msg = R.string.nloginglobal_signin_group_id_not_available_msg;
        public static final int nloginglobal_signin_signing_in = R.string.nloginglobal_signin_signing_in;
        public static final int nloginglobal_signin_upgrade_to_simple_id_failed = R.string.nloginglobal_signin_upgrade_to_simple_id_failed;
        public static final int nloginglobal_simple_add_id_limited_max_num = R.string.nloginglobal_simple_add_id_limited_max_num;
        public static final int nloginglobal_simple_delete_id_str_desc_logout = R.string.nloginglobal_simple_delete_id_str_desc_logout;
        public static final int nloginglobal_simple_id_disappeared_when_reboot = R.string.nloginglobal_simple_id_disappeared_when_reboot;
        public static final int nloginglobal_simple_id_str_desc1 = R.string.nloginglobal_simple_id_str_desc1;
        public static final int nloginglobal_simple_use_simple_signin = R.string.nloginglobal_simple_use_simple_signin;
        public static final int nloginglobal_token_added = R.string.nloginglobal_token_added;

        private StringResourceIds() {
        }
    }

    /**
     * The only style id kept here, taken from R.style.
     */
    public static final class StyleResourceIds {
        public static final int Nid_Theme_Progress_Dialog = R.style.Nid_Theme_Progress_Dialog;

        private StyleResourceIds() {
        }
    }

    /**
     * A second styleable table: NLoginResourceMaxWidthLinearLayout with the index of its single
     * max_width attribute. As in styleable, the array field refers to R's own array object.
     */
    public static final class StyleableIds {
        public static final int[] NLoginResourceMaxWidthLinearLayout = R.styleable.NLoginResourceMaxWidthLinearLayout;
        public static final int NLoginResourceMaxWidthLinearLayout_nloginattr_max_width = R.styleable.NLoginResourceMaxWidthLinearLayout_nloginattr_max_width;

        private StyleableIds() {
        }
    }

    /**
     * The only drawable id kept here.
     */
    public static final class DrawableIds {
        public static final int nloginresource_img_blt_add_2x = R.drawable.nloginresource_img_blt_add_2x;

        private DrawableIds() {
        }
    }

    /**
     * The only color id kept here.
     */
    public static final class ColorIds {
        public static final int simple_id_another_account = R.color.simple_id_another_account;

        private ColorIds() {
        }
    }
}
