/*
 * Static holder for one BaseLogin: init() stores or replaces it, and getInstance() throws
 * IllegalAccessError until a non-null one is stored.
 */
package com.naver.android.ndrive.login;

/**
 * Login manager.
 */
public class LoginManager {

    private static BaseLogin login;

    public static void init(BaseLogin login) {
        LoginManager.login = login;
    }

    public static BaseLogin getInstance() {
        if (login == null) {
            throw new IllegalAccessError("This method must be called after init() method is called.");
        }
        return login;
    }
}
