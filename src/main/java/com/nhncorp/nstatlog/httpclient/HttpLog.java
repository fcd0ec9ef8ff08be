/*
 * Writes request and response lines to the Android log under the caller's tag, only when DEBUG
 * logging is enabled for that tag.
 */
package com.nhncorp.nstatlog.httpclient;

import android.util.Log;

import java.util.Map;

public class HttpLog {

	public static void logRequest(String tag, String url, Map<String, Object> headers) {
		if (Log.isLoggable(tag, Log.DEBUG)) {
		    String reqInfo = String.format("Request : url='%s', headers=%s ", url, headers);
		    Log.d(tag, reqInfo);
		}
	}

	public static void logResponse(String tag, String url, int statusCode) {
		if (Log.isLoggable(tag, Log.DEBUG)) {
		    String resInfo = String.format("Response : url='%s', statusCode=%d", url, statusCode);
		    // Any status other than 200, e.g. 404 or 204, goes out at WARN, yet still only inside
		    // the DEBUG check.
		    if (statusCode != 200) {
		        Log.w(tag, resInfo); //200 이 아닐 경우 WARN 로그남김.
		    } else {
		        Log.d(tag, resInfo);
		    }
		}		
	}
}
