package com.naver.login.core.account;

/** The account type under which the older SDK keeps its accounts (NLoginConfigurator.setAccountTypeName). */
public class AccountConfig {
    public static String ACCOUNT_TYPE = "com.nhn.android.login";
    public static String ACCOUNT_TYPE_NAME = "com.nhn.android.login";
}
