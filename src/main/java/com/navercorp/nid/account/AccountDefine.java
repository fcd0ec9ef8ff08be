package com.navercorp.nid.account;

/**
 * The Android account type under which the simple-login IDs are kept (NLoginConfigurator.setAccountTypeName may
 * change it); by default it is the accountType of
 * res/xml/nloginglobal_authenticator.xml.
 */
public class AccountDefine {
    public static String ACCOUNT_TYPE = "local.account";
    public static String AUTHTOKEN_TYPE = "local.account.token";
}
