/*
 * Declares no codes, so implementing it adds no constants.
 */
package com.naver.android.ndrive.constants.apis;

public interface ContactApiResultCode {
}
