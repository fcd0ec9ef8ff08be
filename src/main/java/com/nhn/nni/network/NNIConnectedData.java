package com.nhn.nni.network;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What the service knows of its connection: the push server (and its alternative) that the lookup server named, the
 * connection id the push server gave, and the apps' subscriptions.
 */
public class NNIConnectedData {
    private static NNIConnectedData instance;

    private byte[] connectIpAddress;
    private int connectPort;
    private byte[] alternativeConnectIpAddress;
    private int alternativeConnectPort;
    private boolean alternativeConnect;
    private boolean lookup;
    private String connectionId;
    private final Map<String, SubscribeInfo> subscribeMap = new ConcurrentHashMap<String, SubscribeInfo>();

    /**
     * One app's subscription: type 0 subscribes, 1 unsubscribes; success once the request went out (and, for an
     * unsubscription, once the server answered).
     */
    public static class SubscribeInfo {
        private final String packageName;
        private final String serviceId;
        private final String targetId;
        private int type;
        private boolean success;
        private int transId;

        public SubscribeInfo(String packageName, String serviceId, String targetId, int type) {
            this.packageName = packageName;
            this.serviceId = serviceId;
            this.targetId = targetId;
            this.type = type;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getServiceId() {
            return serviceId;
        }

        public String getTargetId() {
            return targetId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public int getTransId() {
            return transId;
        }

        public void setTransId(int transId) {
            this.transId = transId;
        }
    }

    public static synchronized NNIConnectedData getInstance() {
        if (instance == null) {
            instance = new NNIConnectedData();
        }
        return instance;
    }

    /**
     * The push servers from the lookup answer; from now on a lost connection is retried against them.
     */
    public synchronized void setConnectAddress(byte[] ipAddress, int port, byte[] alternativeIpAddress, int alternativePort) {
        connectIpAddress = ipAddress;
        connectPort = port;
        alternativeConnectIpAddress = alternativeIpAddress;
        alternativeConnectPort = alternativePort;
        alternativeConnect = false;
        lookup = true;
    }

    /**
     * Forgets the push servers and the connection, so that the next connection starts at the lookup server.
     */
    public synchronized void resetConnection() {
        lookup = false;
        alternativeConnect = false;
        connectionId = null;
        for (SubscribeInfo info : subscribeMap.values()) {
            info.setSuccess(false);
        }
    }

    public byte[] getConnectIpAddress() {
        return connectIpAddress;
    }

    public int getConnectPort() {
        return connectPort;
    }

    public byte[] getAlternativeConnectIpAddress() {
        return alternativeConnectIpAddress;
    }

    public int getAlternativeConnectPort() {
        return alternativeConnectPort;
    }

    public boolean isAlternativeConnect() {
        return alternativeConnect;
    }

    public void setAlternativeConnect(boolean alternativeConnect) {
        this.alternativeConnect = alternativeConnect;
    }

    /**
     * Whether the lookup server has named the push server.
     */
    public boolean isLookup() {
        return lookup;
    }

    public String getConnectionId() {
        return connectionId;
    }

    public void setConnectionId(String connectionId) {
        this.connectionId = connectionId;
    }

    /**
     * The subscriptions by app package.
     */
    public Map<String, SubscribeInfo> getSubscribeMap() {
        return subscribeMap;
    }
}
