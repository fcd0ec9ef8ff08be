/*
 * Contract for API results to report success, general failure or authentication failure.
 */
package com.naver.android.ndrive.model;

public interface BaseResponse {

    boolean isSuccess();

    boolean isFailed();

    boolean isAuthFailed();
}
