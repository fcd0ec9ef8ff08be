/*
 * Pairs a response with the HttpClient that produced it; the status comes from the response's
 * status line, and closing shuts down that client's connection manager.
 */
package com.nhncorp.nstatlog.httpclient;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;

/**
 * Response of {@link ApacheHttpClientConnector}; closing it shuts the request's own client down.
 */
public class ApacheHttpClientResponseEntity implements HttpResponseEntity {

    private final HttpClient httpClient;
    private final HttpResponse response;

    public ApacheHttpClientResponseEntity(HttpClient httpClient, HttpResponse response) {
        this.httpClient = httpClient;
        this.response = response;
    }

    @Override
    public int getStatusCode() {
        return response.getStatusLine().getStatusCode();
    }

    @Override
    public void closeConnection() {
        // After shutdown the client cannot send further requests.
        httpClient.getConnectionManager().shutdown();
    }
}
