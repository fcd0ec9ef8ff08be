/*
 * Supplies the HTTPS transport by reporting port 443 and building an HttpsConnector for the host
 * held by the connector factory.
 */
package com.navercorp.nelo2.android;

import com.navercorp.nelo2.android.util.LogUtil;

public final class HTTPSFactory implements ProtocolFactory {
	private static final String logTag = "[NELO2]";

	@Override
	public int getServerPort() {
		return 443;
	}

    @Override
    public Nelo2Connector connector(Nelo2ConnectorFactory connectorFactory)
            throws Exception {

        LogUtil.printDebugLog(false, logTag, "[Nelo2ConnectorFactory] getConnector : create HttpsConnector");

        return new HttpsConnector(connectorFactory.host);
    }
}
