package com.navercorp.nid.account;

/**
 * The Android account type under which the simple-login IDs are kept; it is the accountType of
 * res/xml/nloginglobal_authenticator.xml.
 */
public class AccountDefine {
    public static final String ACCOUNT_TYPE = "local.account";
    public static final String AUTHTOKEN_TYPE = "local.account.token";
}
