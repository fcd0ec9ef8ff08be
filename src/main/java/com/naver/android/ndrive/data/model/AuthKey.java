/*
 * Read-only holder for a response's result string and its authkey string.
 */
package com.naver.android.ndrive.data.model;

public class AuthKey {
    private String result;
    private String authkey;

    public String getAuthKey() {
        return authkey;
    }

    public String getResult() {
        return result;
    }
}
