/*
 * Holds protocol constants and process-wide cached values for the NNI service: the client type,
 * the lookup and push server addresses, the package hosting the service, and the target SDK level.
 * Each getter fills its static cache on first use and returns the cached value afterwards.
 * initClientType and initServerAddress clear the client type and both addresses so they are
 * recomputed, and NNIMessageService.onCreate does this before reloading the client type. Address
 * lookup depends on the client type and on the connection data and retry count held by
 * NNIConnectedData and NNINetworkController. The service package lookup needs the service context
 * to be set on the network controller first.
 */
package com.nhn.nni;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.nhn.nni.network.NNIConnectedData;
import com.nhn.nni.network.NNINetworkController;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class NNIConstant {
    public static final int INT_CODE_ERRORLOGIN = -1;
    public static final int INT_CODE_SOCKETCLOSED = -2;

    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms, which fits in an int before widening to long.
     */
    public static final long NELO_LOG_SEND_INTERVAL_MS = 24 * 60 * 60 * 1000; //nelo log send: 1day
    public static final String NELO_INSTANCE_NAME = "NNI_NELO";

    public static final String KEY_TYPE = "client.type";

    public static final int REQ_LOOKUP_CONNECT = 0;
    public static final int REQ_NPUSH_CONNECT = 1;
    public static final int REQ_API_CALL = 3;

    public static final int NETWORK_STATUS_SOCKET_EXCEPTION = -1;
    public static final int NETWORK_STATUS_READY = 0;
    public static final int NETWORK_STATUS_CONNECTED_NPUSH = 2;
    public static final int NETWORK_STATUS_GRACEFULLY_CLOSED = 3;
    public static final int NETWORK_STATUS_DISCONNECTED = 4;
    public static final int NETWORK_STATUS_CONNECTIONPENDING = 5;
    public static final int NETWORK_STATUS_REFUSE = 6;
    public static final int NETWORK_STATUS_CONNECTED_SUBSCRIBE = 7;
    public static final int NETWORK_STATUS_CONNECTED_LOOKUP = 8;
    public static final int NETWORK_STATUS_SESSION_EXCHANGE = 9;

    public static final int RES_CODE_SUCCESS = 0;
    public static final String TAG = "NNI";

    public static final boolean USE_ENCRYPTION = true;
    public static final String SERVICE_CLASS = "com.nhn.nni.NNIMessageService";
    public static final int VERSION_CODE = 2;
    /**
     * Concatenates to "12.0.6", from "1" + "2" + ".0" + ".6".
     */
    public static final String VERSION_NAME = String.valueOf(1) + String.valueOf(VERSION_CODE)
            + ".0" + ".6";
    public static final String KEY_RECONNECT_COUNT = "reconnect.count";
    /**
     * In milliseconds, so 10 seconds; NNIMessageService's crash handler waits this long before
     * killing the process.
     */
    public static final int SLEEP_TIME = 10000;

    /**
     * Both addresses are lazy caches, filled by the getters below and cleared by
     * initServerAddress.
     */
    public static InetSocketAddress nPushServerAddress = null;
    public static InetSocketAddress lookupServerAddress = null;

    /**
     * toString returns the lowercase name, and fromString maps it back.
     */
    public enum ClientType {
        REAL("real"),REAL_DEBUG("real_debug"),BETA("beta"),ALPHA("alpha");

        private String mName;

        ClientType(String name) {
            mName = name;
        }

        public String toString() {
            return mName;
        }

        /**
         * Matches the lowercase name without regard to case, so "Beta" and "BETA" both give BETA;
         * a null or unknown string gives null.
         */
        public static ClientType fromString(String state) {
            if(state != null) {
                for(ClientType type : ClientType.values()) {
                    if(state.equalsIgnoreCase(type.mName))
                        return type;

                }
            }
            return null;
        }
    }

    public enum PackageType {
        GLOBAL("com.nhn.nni"),LINE("jp.naver.nni");

        private String mName;

        PackageType(String name) {
            mName = name;
        }

        public String toString() {
            return mName;
        }
    }

    /**
     * Computed once, when the class loads.
     */
    public static final PackageType PACKAGE_TYPE = getPackageType();
    
    /**
     * Package.toString gives text such as "package com.nhn.nni", so a substring test is used
     * instead of equality. This class's own package gives GLOBAL, and a package matching neither
     * prefix gives null.
     */
    static PackageType getPackageType() {
        String pkgName = NNIConstant.class.getPackage().toString();
        if(pkgName != null) {
            if(pkgName.contains("com.nhn")) {
                return PackageType.GLOBAL;
            } else if(pkgName.contains("jp.naver")) {
                return PackageType.LINE;
            }
        }
        return null;
    }
    
    /**
     * An empty string means the cache is not yet filled.
     */
    private static String servicePackageName = "";
    /**
     * -1 means the target SDK cache is not yet filled.
     */
    private static int targetSdkVersion = -1;

    /**
     * Null until getClientType or setClientType fills it; Logger.isDebugMode reads this field
     * directly.
     */
    protected static ClientType CLIENT_TYPE = null;

    public NNIConstant() {
    }

    /**
     * Loads from preferences only while the cache is null, so if that load yields null, each later
     * call loads again.
     */
    public static ClientType getClientType(Context context) {
        if(CLIENT_TYPE != null)
            return CLIENT_TYPE;
        else {
            CLIENT_TYPE = NNIPreferences.loadLocalClientType(context);
            return CLIENT_TYPE;
        }
    }

    /**
     * The host follows the client type: REAL and REAL_DEBUG share one host, while BETA and ALPHA
     * each have their own. Once set, the address stays until initServerAddress is called, even if
     * the client type changes.
     */
    public static InetSocketAddress getLookupServerHost() {
        Service service = NNINetworkController.getInstance().getServiceContext();
        if(lookupServerAddress == null) {
            switch(getClientType(service)) {
            case REAL:
            case REAL_DEBUG:
                lookupServerAddress = new InetSocketAddress("lookup.push-service.example", 10201);
                break;
            case BETA:
                lookupServerAddress = new InetSocketAddress("beta.lookup.push-service.example", 10102);
                break;
            case ALPHA:
                lookupServerAddress = new InetSocketAddress("alpha.lookup.push-service.example", 10228);
                break;
            // Leaves the cache null, so the next call tries again.
            default:
                break;
            }
        }
        return lookupServerAddress;
    }

    public static InetSocketAddress getServerHost() {
        if(nPushServerAddress == null) {
            byte[] ipAddress = NNIConnectedData.getInstance().getConnectIpAddress();
            int port = NNIConnectedData.getInstance().getConnectPort();
            // When the retry count equals RECONNECT_COUNT exactly, the alternative address and
            // port are used instead, and the connected data is marked as using them.
            if(NNINetworkController.getInstance().mRetryCount.get() == NNINetworkController.RECONNECT_COUNT) {
                ipAddress = NNIConnectedData.getInstance().getAlternativeConnectIpAddress();
                port = NNIConnectedData.getInstance().getAlternativeConnectPort();
                NNIConnectedData.getInstance().setAlternativeConnect(true);
                Logger.d("Retry Count over, Therefore Alternative IP/Port Setting");
                // An alternative port of 0 returns null without caching, so a later call reads the
                // connected data again.
                if (port == 0)
                    return null;
            }

            try {
                // getByAddress accepts a 4-byte IPv4 or 16-byte IPv6 array and throws
                // UnknownHostException for any other length; in that case the error is logged and
                // null is returned without caching.
                nPushServerAddress = new InetSocketAddress(InetAddress.getByAddress(ipAddress), port);
            } catch(UnknownHostException e) {
                Logger.e(e);
            }
        }
        return nPushServerAddress;
    }

    public static String getServicePackageName() {
        // The service context must already be set on the network controller, since it is read
        // here.
        if(NNIConstant.servicePackageName == null || NNIConstant.servicePackageName.length() == 0) {
            Context service = NNINetworkController.getInstance().getServiceContext();
            PackageManager pm = service.getPackageManager();
            Intent intent = new Intent(NNIIntent.ACTION_REGISTER);
            PendingIntent pIntent = PendingIntent.getBroadcast(service, 1, new Intent(), 0);
            intent.putExtra("app", pIntent);

            List<ResolveInfo> serviceList = pm.queryIntentServices(intent, 0);
            // When no service answers the register action, "" is returned and the cache stays
            // empty, so the lookup repeats on the next call.
            if(serviceList == null || serviceList.size() == 0)
                return "";
            // resolveService picks the single best match among the services found.
            NNIConstant.servicePackageName = pm.resolveService(intent, 0).serviceInfo.packageName;
        }
        return NNIConstant.servicePackageName;
    }

    public static int getTargetSdkVersion(Context context) {
        // Only the first context passed is read; later calls return the cached level whatever
        // context they pass.
        if(NNIConstant.targetSdkVersion < 0) {
            ApplicationInfo appInfo = context.getApplicationInfo();
            Logger.debug("ApplicationInfo targetSdkVersion : " + appInfo.targetSdkVersion);
            NNIConstant.targetSdkVersion = appInfo.targetSdkVersion;
        }
        return NNIConstant.targetSdkVersion;
    }

    public static void initClientType() {
        CLIENT_TYPE = null;
    }

    public static void initServerAddress() {
        lookupServerAddress = null;
        nPushServerAddress = null;
    }

    /**
     * A null argument leaves the type unchanged, and the previous value is returned either way, so
     * a caller can restore it.
     */
    public static ClientType setClientType(ClientType newType) {
        ClientType oldType = CLIENT_TYPE;
        if(newType != null) CLIENT_TYPE = newType;
        return oldType;
    }

    public static AtomicInteger wakeLockRefCount = new AtomicInteger(0);

}
