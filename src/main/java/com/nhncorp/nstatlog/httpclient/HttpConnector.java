package com.nhncorp.nstatlog.httpclient;

import java.io.IOException;
import java.util.Map;

/**
 * Sends one HTTP request and hands back its response; the caller closes it.
 */
public interface HttpConnector {

    HttpResponseEntity get(String url) throws IOException;

    /** POSTs the non-null params as a UTF-8 form. */
    HttpResponseEntity post(String url, Map<String, Object> params) throws IOException;

    /** GETs with the non-null headers set. */
    HttpResponseEntity getWithHeaders(String url, Map<String, Object> headers) throws IOException;
}
