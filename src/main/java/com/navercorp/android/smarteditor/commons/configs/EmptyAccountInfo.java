/*
 * Stateless SEAccountInfo singleton whose user id and login cookie are both empty strings.
 * SEAccountInfoHolder starts with it until init supplies a real account, so a caller of
 * getAccountInfo never gets null.
 */
package com.navercorp.android.smarteditor.commons.configs;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public final class EmptyAccountInfo implements SEAccountInfo {
    public static final int $stable = 0;

    @NotNull private static final String loginCookie;
    @NotNull private static final String userId;
    @NotNull public static final EmptyAccountInfo INSTANCE;

    private EmptyAccountInfo() {
    }

    @NotNull
    @Override
    public String getLoginCookie() {
        return loginCookie;
    }

    @NotNull
    @Override
    public String getUserId() {
        return userId;
    }

    static {
        // The static block builds the single instance, and the private constructor keeps it the
        // only one.
        EmptyAccountInfo instance = new EmptyAccountInfo();
        INSTANCE = instance;
        loginCookie = "";
        userId = "";
    }
}
