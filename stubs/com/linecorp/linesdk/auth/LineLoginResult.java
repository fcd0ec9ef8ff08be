// Stand-in for the LINE SDK's LineLoginResult (com.linecorp.linesdk.auth), which no registry here
// serves: the outcome of a LINE login. The stand-in LineLoginApi never gives a success, so the
// credential and the ID token are always null; their types are here because the project reads them
// on success. Holds only what the project calls.
package com.linecorp.linesdk.auth;

public final class LineLoginResult {

    public enum ResponseCode {
        SUCCESS,
        CANCEL,
        INTERNAL_ERROR
    }

    public interface Credential {
        AccessToken getAccessToken();
    }

    public interface AccessToken {
        String getTokenString();
    }

    public interface IdToken {
        String getRawString();
    }

    private final ResponseCode responseCode;
    private final String errorData;

    LineLoginResult(ResponseCode responseCode, String errorData) {
        this.responseCode = responseCode;
        this.errorData = errorData;
    }

    public ResponseCode getResponseCode() {
        return responseCode;
    }

    public Credential getLineCredential() {
        return null;
    }

    public IdToken getLineIdToken() {
        return null;
    }

    /** What went wrong, in words. */
    public String getErrorData() {
        return errorData;
    }
}
