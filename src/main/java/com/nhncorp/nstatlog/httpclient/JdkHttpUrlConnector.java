/*
 * Each call opens a new HttpURLConnection through open, which applies the timeouts and the
 * optional keep-alive switch. It then sends the request by reading the response code and wraps the
 * connection with that code. The caller calls closeConnection on the returned entity to disconnect
 * it. The settings are fixed at construction and every call reads them without changing them.
 */
package com.nhncorp.nstatlog.httpclient;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * {@link HttpConnector} over the JDK's HttpURLConnection.
 */
public class JdkHttpUrlConnector implements HttpConnector {

    private final int connectTimeout;
    private final int readTimeout;
    private final boolean forceKeepAliveOff;
    private final boolean forceChunkStreamMode;

    public JdkHttpUrlConnector(int connectTimeout, int readTimeout, boolean forceKeepAliveOff,
            boolean forceChunkStreamMode) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.forceKeepAliveOff = forceKeepAliveOff;
        this.forceChunkStreamMode = forceChunkStreamMode;
    }

    /**
     * The connection is not yet connected at this point, so callers can still set the method, the
     * headers and the streaming mode.
     */
    private HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(connectTimeout);
        connection.setReadTimeout(readTimeout);
        // Asks the server to close the connection after the response instead of keeping it for
        // reuse.
        if (forceKeepAliveOff) {
            connection.setRequestProperty("Connection", "close");
        }
        return connection;
    }

    @Override
    public HttpResponseEntity get(String url) throws IOException {
        HttpURLConnection connection = open(url);
        // getResponseCode connects, sends the request and waits for the status, so network
        // failures surface here as IOException.
        return new JdkHttpUrlResponseEntity(connection, connection.getResponseCode());
    }

    @Override
    public HttpResponseEntity post(String url, Map<String, Object> params) throws IOException {
        HttpURLConnection connection = open(url);
        connection.setRequestMethod("POST");
        // With null params nothing is written, and the POST goes out with no body.
        if (params != null) {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, Object> e : params.entrySet()) {
                // Entries with null values are skipped, and & goes only between written pairs:
                // {a="1 2", b=null, c=3} becomes a=1+2&c=3.
                if (e.getValue() != null) {
                    if (body.length() > 0) {
                        body.append('&');
                    }
                    body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(e.getValue().toString(), "UTF-8"));
                }
            }
            byte[] bytes = body.toString().getBytes("UTF-8");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // A chunk length of 0 lets the connection choose its default chunk size; the fixed
            // length is the UTF-8 byte count, which differs from the character count for non-ASCII
            // text.
            if (forceChunkStreamMode) {
                connection.setChunkedStreamingMode(0);
            } else {
                connection.setFixedLengthStreamingMode(bytes.length);
            }
            OutputStream out = connection.getOutputStream();
            try {
                out.write(bytes);
            } finally {
                out.close();
            }
        }
        return new JdkHttpUrlResponseEntity(connection, connection.getResponseCode());
    }

    @Override
    public HttpResponseEntity getWithHeaders(String url, Map<String, Object> headers) throws IOException {
        HttpURLConnection connection = open(url);
        // setRequestProperty replaces any earlier value of the same name, including the Connection
        // header set by open.
        for (Map.Entry<String, Object> e : headers.entrySet()) {
            if (e.getValue() != null) {
                connection.setRequestProperty(e.getKey(), e.getValue().toString());
            }
        }
        return new JdkHttpUrlResponseEntity(connection, connection.getResponseCode());
    }

    private static class JdkHttpUrlResponseEntity implements HttpResponseEntity {
        private final HttpURLConnection connection;
        private final int statusCode;

        JdkHttpUrlResponseEntity(HttpURLConnection connection, int statusCode) {
            this.connection = connection;
            this.statusCode = statusCode;
        }

        @Override
        public int getStatusCode() {
            return statusCode;
        }

        @Override
        public void closeConnection() {
            connection.disconnect();
        }
    }
}
