/*
 * Receives login and logout events, each with a LoginResult, plus a separate integer age report.
 */
package com.rennedex.mybox.base.login;

import org.jetbrains.annotations.NotNull;

public interface LoginCallback {
    void onLoginEvent(@NotNull NaverLogin.LoginResult loginResult);

    void onLogoutEvent(@NotNull NaverLogin.LoginResult loginResult);

    void sendAgeInfo(int age);
}
