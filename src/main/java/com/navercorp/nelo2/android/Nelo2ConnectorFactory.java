/*
 * Holds the connection settings and keeps one cached Nelo2Connector built by the ProtocolFactory,
 * which receives this factory to read host, port, path and charset. getConnector reuses the
 * connector while it reports open; otherwise it disposes the old one and builds a new one.
 * getConnector and dispose both synchronize on the factory, so they never run at once.
 */
package com.navercorp.nelo2.android;

import com.navercorp.nelo2.android.util.LogUtil;

import java.nio.charset.Charset;

/**
 * creates and caches the connector (like thrift transport)
 */
public class Nelo2ConnectorFactory {
    private static final String TAG = "[NELO2]";
    ProtocolFactory protocolFactory;
    Charset charset;
    String host;
    String path;
    int port;
    private Nelo2Connector connector = null;
    boolean debug = false;

    public Nelo2ConnectorFactory(String host, ProtocolFactory protocolFactory,
                                 Charset charset, int port, String path) {
        this.host = host;
        this.protocolFactory = protocolFactory;
        this.charset = charset;
        this.port = port;
        this.path = path;
    }

    synchronized Nelo2Connector getConnector() throws Exception {
        if (connector != null && connector.isOpen()) {
            LogUtil.printDebugLog(debug, TAG, "[Nelo2ConnectorFactory] getConnector : connector is not null");
            return connector;
        } else {
            // A closed connector is disposed before being replaced.
            if (connector != null) {
                LogUtil.printDebugLog(debug, TAG, "[Nelo2ConnectorFactory] getConnector : connector is null or closed > try to dispose");
                connector.dispose();
            }
        }

        // Stored without an open check; the next call tests it with isOpen.
        connector = protocolFactory.connector(this);
        return connector;
    }

    /**
     * Only an open connector is disposed, and the field keeps its reference.
     */
    public synchronized void dispose() {
        if (connector != null && connector.isOpen()) {
            connector.dispose();
        }
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }
}
