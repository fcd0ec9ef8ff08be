/*
 * Lists the reasons a login request can be made, each tied to a string sent for statistics.
 * fromString maps such a string back to a constant, and getValue returns it.
 */
package com.navercorp.nid.login.api;

import androidx.annotation.Keep;

@Keep
public enum LoginRequestReasonForStatistics {
    NONE("NONE"),

    sso("sso_login"),
    sso_nocookie("sso_nocookie"),
    tokenRelogin("sso_update_s"),
    tokenIssuedLogin("sso_update_t"),
    tokenAutoLogin("sso_update_a"),
    limitedAccount("sso_acc_limit");

    private String mTypeName;

    LoginRequestReasonForStatistics(String typeName) {
        mTypeName = typeName;
    }

    /**
     * Matches on the stored string, not the constant name, case-insensitively: "SSO_LOGIN" yields
     * sso. Null or unknown text yields NONE.
     */
    public static LoginRequestReasonForStatistics fromString(String text) {
        if (text != null) {
            LoginRequestReasonForStatistics[] values = LoginRequestReasonForStatistics.values();
            for (LoginRequestReasonForStatistics loginType : values) {
                if (text.equalsIgnoreCase(loginType.mTypeName)) {
                    return loginType;
                }
            }
        }
        return NONE;
    }

    public String getValue() {
        return mTypeName;
    }
}
