/*
 * Unchecked exception that carries a server result code with its message.
 */
package com.naver.android.ndrive.constants.apis;

/**
 * 서버 응답의 오류 코드와 메시지를 담는 exception
 */
public class ServerErrorException extends RuntimeException {
    private final int resultCode;
    private final String message;

    public ServerErrorException(int resultCode, String message) {
        this.resultCode = resultCode;
        this.message = message;
    }

    /**
     * Returns the stored message, which may be null or empty, because the constructor passes
     * nothing to the superclass.
     */
    @Override
    public String getMessage() {
        return message;
    }

    public int getResultCode() {
        return resultCode;
    }
}
