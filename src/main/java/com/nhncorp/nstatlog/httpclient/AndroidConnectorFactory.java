/*
 * Picks an HttpConnector implementation by the running Android API level, using 10-second connect
 * and read timeouts unless the caller supplies ConnectionOptions. On API 9 and above a
 * JdkHttpUrlConnector is built from all four option values; below 9 an ApacheHttpClientConnector
 * receives only the two timeouts.
 */
package com.nhncorp.nstatlog.httpclient;

import android.util.Log;

public class AndroidConnectorFactory {
    public static final int DEFAULT_CONNECT_TIMEOUT_MILLISEC = 10000;
    public static final int DEFAULT_READ_TIMEOUT_MILLISEC = 10000;

    private static final String TAG = AndroidConnectorFactory.class.getSimpleName();

    public static HttpConnector create() {
        ConnectionOptions options = new ConnectionOptions().withConnectTimeout(DEFAULT_CONNECT_TIMEOUT_MILLISEC).withReadTimeout(DEFAULT_READ_TIMEOUT_MILLISEC);
        return create(options);
    }

    public static HttpConnector create(ConnectionOptions options) {
        HttpConnector connector = null;

        // Below API 8 the chunk stream and keep-alive flags are forced on the caller's own options
        // object, so that object stays changed after this call returns.
        if (android.os.Build.VERSION.SDK_INT < 8) {
            options.forceChunkStreamMode(true);
            options.forceKeepAliveOff(true);
        }

        // Level 9 is the cutoff, so a device at level 8 gets the Apache branch.
        if (android.os.Build.VERSION.SDK_INT >= 9) {
            Log.d(TAG, "JdkHttpUrlConnector created with options" + options);
            //@formatter:off
            connector = new JdkHttpUrlConnector(
                    options.getConnectTimeout(), 
                    options.getReadTimeout(),
                    options.withIsForceKeepAliveOff(),
                    options.isForceChunkStreamMode());
            //@formatter:on
        } else {
            Log.d(TAG, "ApacheHttpClientConnector created with options" + options);
            connector = new ApacheHttpClientConnector(
                    options.getConnectTimeout(),
                    options.getReadTimeout());
        }
        return connector;
    }
}
