/*
 * Enumerates the kinds of login, each with a name and four flags for how its result is handled.
 * The flags say whether auth failure invalidates the token, whether the result is saved, whether
 * it is a simple login, and whether a simple token is saved. fromString looks a type up by name,
 * and the getters expose the flags.
 */
package com.navercorp.nid.login.api;

import androidx.annotation.Keep;

@Keep
public enum LoginType {
    /**
     * Flag order after the name: makeTokenInvalidWhenAuthFail, saveResult, isSimpleLogin,
     * saveSimpleToken. For example, TOKEN is the only type with the first flag set, and
     * GET_TOKEN_NOCOOKIE differs from GET_TOKEN only in not saving the result.
     */
    NONE("NONE", false, false, false, false),
    AUTO("AUTO", false, true, false, false),
    GET_TOKEN("GET_TOKEN", false, true, true, true),
    TOKEN("TOKEN", true, true, true, false),
    GET_TOKEN_NOCOOKIE("GET_TOKEN_NOCOOKIE", false, false, true, true),
    NORMAL("NORMAL", false, true, false, false),
    OTN("OTN", false, true, false, false),
    THIRD_PARTY_LOGIN("THIRD_PARTY_LOGIN", false, false, false, false),
    SNS_LOGIN("SNS_LOGIN", false, true, true, true),
    BS_TOKEN_LOGIN("BS_TOKEN_LOGIN", false, true, true, true),
    FIND_ID_LOGIN("FIND_ID_LOGIN", false, true, true, true),
    @Deprecated XID("XID", false, true, false, false);

    private String mTypeName;
    private boolean mMakeTokenInvalidWhenAuthFail;
    private boolean mSaveResult;
    private boolean mIsSimpleLogin;
    private boolean mSaveSimpleToken;

    LoginType(String typeName, boolean makeTokenInvalidWhenAuthFail, boolean saveResult,
            boolean isSimpleLogin, boolean saveSimpleToken) {
        mTypeName = typeName;
        mMakeTokenInvalidWhenAuthFail = makeTokenInvalidWhenAuthFail;
        mSaveResult = saveResult;
        mIsSimpleLogin = isSimpleLogin;
        mSaveSimpleToken = saveSimpleToken;
    }

    /**
     * Compares case-insensitively against the type name. Null or unmatched text returns NONE
     * rather than throwing as valueOf would.
     */
    public static LoginType fromString(String text) {
        if (text != null) {
            for (LoginType loginType : LoginType.values()) {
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

    public boolean isAutoLogin() {
        // Uses a case-sensitive comparison of the name, so only AUTO returns true.
        return mTypeName.equals("AUTO");
    }

    public boolean isMakeTokenInvalidWhenAuthFail() {
        return mMakeTokenInvalidWhenAuthFail;
    }

    public boolean isSaveResult() {
        return mSaveResult;
    }

    public boolean isSimpleLogin() {
        return mIsSimpleLogin;
    }

    public boolean isSaveSimpleToken() {
        return mSaveSimpleToken;
    }
}
