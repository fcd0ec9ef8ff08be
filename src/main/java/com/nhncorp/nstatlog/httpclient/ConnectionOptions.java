/*
 * Its values line up one for one, in the same order, with the four parameters of the
 * JdkHttpUrlConnector constructor.
 */
package com.nhncorp.nstatlog.httpclient;

/**
 * Timeouts (milliseconds) and stream settings of an {@link HttpConnector}.
 */
public class ConnectionOptions {

    /**
     * Both timeouts default to 0, which HttpURLConnection takes as no timeout.
     */
    private int connectTimeout;
    private int readTimeout;
    private boolean forceKeepAliveOff;
    private boolean forceChunkStreamMode;

    public ConnectionOptions withConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    public ConnectionOptions withReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
        return this;
    }

    /**
     * Unlike the with-methods, these two setters return nothing and cannot be chained.
     */
    public void forceKeepAliveOff(boolean forceKeepAliveOff) {
        this.forceKeepAliveOff = forceKeepAliveOff;
    }

    public void forceChunkStreamMode(boolean forceChunkStreamMode) {
        this.forceChunkStreamMode = forceChunkStreamMode;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    /** Whether keep-alive is forced off. */
    public boolean withIsForceKeepAliveOff() {
        return forceKeepAliveOff;
    }

    public boolean isForceChunkStreamMode() {
        return forceChunkStreamMode;
    }

    @Override
    public String toString() {
        // Lists all four settings, for example ConnectionOptions [connectTimeout=5000,
        // readTimeout=10000, forceKeepAliveOff=false, forceChunkStreamMode=false].
        return "ConnectionOptions [connectTimeout=" + connectTimeout + ", readTimeout=" + readTimeout
                + ", forceKeepAliveOff=" + forceKeepAliveOff + ", forceChunkStreamMode=" + forceChunkStreamMode + "]";
    }
}
