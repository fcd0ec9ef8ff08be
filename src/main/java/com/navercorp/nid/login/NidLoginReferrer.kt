/*
 * Holds the string constants that name where a login was started from. They are grouped by entry
 * point: modal screens, identity providers, account panels, menus, and individual features and
 * content screens. No logic reads them in this class.
 */
package com.navercorp.nid.login

import androidx.annotation.Keep

@Keep
class NidLoginReferrer {
    companion object {
        const val TAG = "NidLoginReferrer"

        /**
         * Names and string values differ in places: SSO is "single_sign_on", NA_DOT is "nadot" and
         * MY_TAB is "my". Code that matches a referrer must compare the string values.
         */
        const val UNDEFINED = "undefined"
        const val NORMAL = "normal"
        const val OPEN_MAIN = "open_main"
        const val SSO = "single_sign_on"
        const val MODAL_NORMAL = "modal_normal"
        const val MODAL_SIMPLE_LOGIN = "modal_simple_login"
        const val MODAL_IDP_FACEBOOK = "model_idp_facebook"
        const val MODAL_IDP_GOOGLE = "model_idp_google"
        const val MODAL_IDP_LINE = "model_idp_line"
        const val SHOPPING_LIVE = "shopping_live"
       
        const val NEED_LOGIN_PANEL = "need_login_panel"
        const val LOGIN_INFO = "login_info"
        const val ADD_ACCOUNT = "add_account"

        const val SLIDE_MENU = "slide_menu"
        const val BROWSER_MENU_PANEL = "browser_menu_panel"
        const val NA_DOT = "nadot"
        const val NAVER_APP_SETTINGS = "naver_app_settings"

        const val KEEP = "keep"
        const val CLOVA = "clova"
        const val CARD_SCAN = "card_scan"
        const val ONE_TIME_PASSWORD = "one_time_password"
        const val ONE_TIME_NUMBER = "one_time_number"

        const val TUTORIAL = "tutorial"
        const val IDP_FACEBOOK = "idp_facebook"
        const val IDP_LINE = "idp_line"
        const val IDP_GOOGLE = "idp_google"
        const val FIND_ID = "find_id"
        const val LOGIN_INDUCE_NUDGE = "login_induce_nudge"
        const val MEMO = "memo"
        const val GREEN_DROP = "green_drop"

        const val NOW = "now"
        const val PROGRAM_HOME = "program_home"
        const val SHORT_FORM = "short_form"
        const val SEARCH_HOME_NATIVE_CONTENT = "search_home_native_content"
        const val SEARCH_WINDOW = "search_window"
        const val FRIEND_SHARE = "friend_share"
        const val MY_TAB = "my"
        const val SIMPLE_LOGIN = "simple_login"
        const val MY_PROFILE_INFO = "my_profile_info"

        const val VIDEO_VIEWER = "video_viewer"
    }
}
