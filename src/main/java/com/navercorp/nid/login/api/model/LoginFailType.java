/*
 * Names login failure kinds. fromString matches text case-insensitively, so "authfail" gives
 * AUTHFAIL, and it returns NONE for null or unknown input. isAutoLoginAbled is true only for NONE
 * and INTERNAL.
 */
package com.navercorp.nid.login.api.model;

public enum LoginFailType {
    NONE("NONE"), CANCEL("CANCEL"), INTERNAL("INTERNAL"), AUTHFAIL("AUTHFAIL");
    private final String value;

    LoginFailType(String value) {
        this.value = value;
    }

    public static LoginFailType fromString(String pValue) {
        if(pValue != null) {
            for(LoginFailType loginFailType : LoginFailType.values()) {
                if(pValue.equalsIgnoreCase(loginFailType.value)) {
                    return loginFailType;
                }
            }
        }
        return NONE;
    }
    public String getValue() {
        return value;
    }
    public boolean isAutoLoginAbled() {
        return NONE.equals(this) || INTERNAL.equals(this);
    }
}
