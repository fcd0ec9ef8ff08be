/*
 * Every value follows one rule: the name in lower case, with the first underscore made a dot and
 * the rest dropped, so LOG_INPUT_PW is log.inputpw. Constants are sorted alphabetically by name,
 * which also groups them by area.
 */
package com.navercorp.nid.nclicks;

/**
 * The click codes that the sign-in screens send through NidNClicks: the screen's area, a dot, then
 * the control (log: the login screen, len: the login screen in English, sso / ssi: the simple-ID
 * list signed in / signed out, passkey: the passkey bridge page).
 */
public class NClickCode {
    /**
     * The len codes repeat four log controls (login button, ID search, password search, sign-up),
     * so a control added to both screens needs a code in each area.
     */
    public static final String LEN_LOGIN_BUTTON = "len.loginbutton";
    public static final String LEN_SEARCH_ID = "len.searchid";
    public static final String LEN_SEARCH_PASSWORD = "len.searchpassword";
    public static final String LEN_SIGN_UP = "len.signup";
    /**
     * There are twelve log codes; besides the four shared with len, the keyboard codes and this
     * screen's view counter exist only in this area.
     */
    public static final String LOG_BACK_PRESS = "log.backpress";
    public static final String LOG_INPUT_ID = "log.inputid";
    public static final String LOG_INPUT_PW = "log.inputpw";
    public static final String LOG_KEYBOARD_CLOSE = "log.keyboardclose";
    public static final String LOG_KEYBOARD_OPEN = "log.keyboardopen";
    public static final String LOG_KEYBOARD_SHOW_KOREAN = "log.keyboardshowkorean";
    public static final String LOG_KEYBOARD_SHOW_SYMBOL = "log.keyboardshowsymbol";
    public static final String LOG_LOGIN_ACTIVITY_VIEW_COUNTER = "log.loginactivityviewcounter";
    public static final String LOG_LOGIN_BUTTON = "log.loginbutton";
    public static final String LOG_SEARCH_ID = "log.searchid";
    public static final String LOG_SEARCH_PASSWORD = "log.searchpassword";
    public static final String LOG_SIGN_UP = "log.signup";
    /**
     * There are five passkey codes; the after-login one is split by an EN or KR suffix, while the
     * after-join one has no such split.
     */
    public static final String PASSKEY_BRIDGE_PAGE_AFTER_JOIN = "passkey.bridgepageafterjoin";
    public static final String PASSKEY_BRIDGE_PAGE_AFTER_LOGIN_WHEN_EN = "passkey.bridgepageafterloginwhenen";
    public static final String PASSKEY_BRIDGE_PAGE_AFTER_LOGIN_WHEN_KR = "passkey.bridgepageafterloginwhenkr";
    public static final String PASSKEY_BRIDGE_PAGE_CLOSE = "passkey.bridgepageclose";
    public static final String PASSKEY_BRIDGE_PAGE_TRY_NOW = "passkey.bridgepagetrynow";
    /**
     * ssi and sso share the account list, account delete and delete accept or cancel codes; only
     * sso has go back, more, new account, one-time number, sign-out and a view counter.
     */
    public static final String SSI_ACCOUNT_DELETE = "ssi.accountdelete";
    public static final String SSI_ACCOUNT_LIST = "ssi.accountlist";
    public static final String SSI_SIMPLE_ACCOUNT_DELETE_ACCEPT = "ssi.simpleaccountdeleteaccept";
    public static final String SSI_SIMPLE_ACCOUNT_DELETE_CANCEL = "ssi.simpleaccountdeletecancel";
    public static final String SSO_ACCOUNT_DELETE = "sso.accountdelete";
    public static final String SSO_ACCOUNT_LIST = "sso.accountlist";
    public static final String SSO_GO_BACK = "sso.goback";
    public static final String SSO_MORE = "sso.more";
    public static final String SSO_NEW_ACCOUNT = "sso.newaccount";
    public static final String SSO_ONE_TIME_NUMBER = "sso.onetimenumber";
    public static final String SSO_SIGN_OUT = "sso.signout";
    public static final String SSO_SIMPLE_ACCOUNT_DELETE_ACCEPT = "sso.simpleaccountdeleteaccept";
    public static final String SSO_SIMPLE_ACCOUNT_DELETE_CANCEL = "sso.simpleaccountdeletecancel";
    public static final String SSO_SIMPLE_LOGIN_ACTIVITY_VIEW_COUNTER = "sso.simpleloginactivityviewcounter";
}
