package com.naver.login.idp;

/**
 * Counts the attempts of one provider sign-in: IDPLoginManager's prepare calls start a new
 * sign-in at none, and each failed attempt asks getLoginAttemptCount once, which counts it.
 */
public class IdpHelper {
    private static int loginAttemptCount = 0;

    static void resetLoginAttemptCount() {
        loginAttemptCount = 0;
    }

    public static int getLoginAttemptCount() {
        return ++loginAttemptCount;
    }
}
