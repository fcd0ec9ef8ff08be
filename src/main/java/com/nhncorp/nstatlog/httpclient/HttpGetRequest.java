/*
 * Performs one GET with headers through a supplied HttpConnector as a Runnable, logging the
 * request and status but returning nothing, so it suits a background thread or executor. The tag
 * defaults to "HttpGetRequest".
 */
package com.nhncorp.nstatlog.httpclient;

import android.util.Log;

import java.util.Map;

public class HttpGetRequest implements Runnable {

    private static final String DEFAULT_TAG = "HttpGetRequest";
    private final String url;
    private final Map<String, Object> headers;
    private final HttpConnector httpConnector;
    private final String tag;

    public HttpGetRequest(String url, Map<String, Object> headers, HttpConnector httpConnector, String tag) {
        this.url = url;
        this.headers = headers;
        this.httpConnector = httpConnector;
        this.tag = tag;
    }

    public HttpGetRequest(String url, Map<String, Object> headers, HttpConnector httpConnector) {
        this(url, headers, httpConnector, DEFAULT_TAG);
    }

    @Override
    public void run() {

        HttpResponseEntity responseEntity = null;

        try {

            HttpLog.logRequest(tag, url, headers);

            responseEntity = httpConnector.getWithHeaders(url, headers);
            int statusCode = responseEntity.getStatusCode();

            HttpLog.logResponse(tag, url, statusCode);
        } catch (Exception e) {
            Log.w(tag, e);
        } finally {
            // responseEntity stays null when getWithHeaders throws, so the connection is closed
            // only when a response was obtained.
            if (responseEntity != null) {
                responseEntity.closeConnection();
            }
        }

    }
}
