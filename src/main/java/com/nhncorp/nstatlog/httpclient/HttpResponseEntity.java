package com.nhncorp.nstatlog.httpclient;

/**
 * The answer of an {@link HttpConnector} request.
 */
public interface HttpResponseEntity {

    int getStatusCode();

    /** Releases the connection behind the response. */
    void closeConnection();
}
