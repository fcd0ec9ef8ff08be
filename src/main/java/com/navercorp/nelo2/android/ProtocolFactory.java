package com.navercorp.nelo2.android;

/**
 * Makes the connector that events go to the collector through, and names the collector's port.
 */
public interface ProtocolFactory {

    int getServerPort();

    Nelo2Connector connector(Nelo2ConnectorFactory connectorFactory) throws Exception;
}
