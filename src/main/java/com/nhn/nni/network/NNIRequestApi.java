/*
 * Builds JSON request packets for the push protocol and hands each one to the shared
 * NNINetworkController singleton. Every method creates an object with a numeric "command" and a
 * new "transid" from NNIProtocol.getTransId(). Some methods also add a positional "parameter"
 * array. The packet is then passed to the controller's connectLookupServer, connectNPushServer or
 * requestApi. Methods returning int give back that transaction id so callers can match replies.
 * The subscribe and unsubscribe builders also read and update the SubscribeInfo entries held in
 * NNIConnectedData, and they send nothing when no connection id is set or no entry qualifies.
 */
package com.nhn.nni.network;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.nhn.nni.Logger;
import com.nhn.nni.NNIConstant;
import com.nhn.nni.NNIProtocol;
import com.nhn.nni.library.PermissionManager;
import com.nhn.nni.library.RsaCrypto;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NNIRequestApi {
    private static final int CATEGORY_ID = 0;

    /**
     * The only parameter is the operator country code, or the string "--" when getCountryCode() is
     * negative, so the server sees either a number or "--" in that slot. The packet goes to the
     * controller's lookup-connect path rather than to requestApi.
     */
    public static int connectLookupServer() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("command", 3400);
        int transId = NNIProtocol.getTransId();
        jsonObject.put("transid", transId);
        JSONArray parameter = new JSONArray();
        PermissionManager.OperatorWrapper operator = PermissionManager.OperatorWrapper
                .getInstance(NNINetworkController.getInstance().getServiceContext());
        if (operator.getCountryCode() >= 0) {
            parameter.put(operator.getCountryCode());
        } else {
            parameter.put("--");
        }
        jsonObject.put("parameter", parameter);
        NNINetworkController networkController = NNINetworkController.getInstance();
        Logger.i("NNIRequestApi.connectLookupServer(): " + jsonObject);
        networkController.connectLookupServer(jsonObject);

        return transId;
    }

    /**
     * The parameter values carry no keys, so each value's meaning is its position: 1, 2, 200, the
     * Wi-Fi flag, the operator string, the version name and the application identifier. Keep this
     * order when editing.
     */
    public static int connectNPushServer() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("command", 3585);
        int transId = NNIProtocol.getTransId();
        jsonObject.put("transid", transId);
        JSONArray parameter = new JSONArray();
        // The same 1, 2, 200 prefix also opens the subscribe and unsubscribe parameter arrays.
        parameter.put(1);
        parameter.put(2);
        parameter.put(200);

        // 1 when the active network is Wi-Fi, otherwise 0
        ConnectivityManager connectivityManager = (ConnectivityManager) NNINetworkController.getInstance()
                .getServiceContext().getSystemService("connectivity");
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo() returns null when no network is active. That case, mobile data
        // and any other non-Wi-Fi type all send 0.
        if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            parameter.put(1);
        } else {
            parameter.put(0);
        }

        // country;operator;opnetworktype
        PermissionManager.OperatorWrapper operator = PermissionManager.OperatorWrapper
                .getInstance(NNINetworkController.getInstance().getServiceContext());
        // Example: country 450, operator 5 and network type 13 give "450;5;13". A negative country
        // code replaces the whole string with "--".
        if (operator.getCountryCode() >= 0) {
            StringBuilder together = new StringBuilder();
            together.append(operator.getCountryCode());
            together.append(";");
            together.append(operator.getOperatorCode());
            together.append(";");
            together.append(operator.getNetworkType());

            parameter.put(together.toString());
        } else {
            parameter.put("--");
        }

        // client app version
        parameter.put(NNIConstant.VERSION_NAME);

        // client application identifier: last segment of the package name
        String packageName = NNINetworkController.getInstance().getServiceContext().getPackageName();
        // Example: package "a.b.client" sends "client". For a name with no dot, lastIndexOf gives
        // -1, so the substring starts at 0 and the whole name is sent.
        parameter.put(packageName.substring(packageName.lastIndexOf(".") + 1));

        jsonObject.put("parameter", parameter);
        Logger.i("NNIRequestApi.connectNPushServer(): " + jsonObject);

        NNINetworkController.getInstance().connectNPushServer(jsonObject);
        return transId;
    }

    /**
     * Sends only command and transid, with no parameter array, through the controller's generic
     * requestApi path.
     */
    public static int requestClientHealthCheck() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("command", 2129);
        int transId = NNIProtocol.getTransId();
        jsonObject.put("transid", transId);
        NNINetworkController networkController = NNINetworkController.getInstance();
        Logger.i("NNIRequestApi.requestClientHealthCheck(): " + jsonObject);

        networkController.requestApi(jsonObject);
        return transId;
    }

    /**
     * The parameter array is the literal tag "br" followed by the service, message and target ids,
     * in the order the arguments are given.
     */
    public static int responseBroadCastEvent(String brServiceId, String brMessageId, String brTargetId)
            throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("command", 36631);
        int transId = NNIProtocol.getTransId();
        jsonObject.put("transid", transId);
        JSONArray parameter = new JSONArray();
        parameter.put("br");
        parameter.put(brServiceId);
        parameter.put(brMessageId);
        parameter.put(brTargetId);
        jsonObject.put("parameter", parameter);
        Logger.i("NNIRequestApi.responseBroadCastEvent(): " + jsonObject);
        NNINetworkController.getInstance().requestApi(jsonObject);
        return transId;
    }

    /**
     * Carries no parameters and, unlike most builders here, is sent without being logged first.
     */
    public static int responseHealthCheck() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("command", 34896);
        int transId = NNIProtocol.getTransId();
        jsonObject.put("transid", transId);
        NNINetworkController.getInstance().requestApi(jsonObject);
        return transId;
    }

    /**
     * Unlike the broadcast reply, the first slot is the integer 1 rather than "br". The numeric
     * notiType sits between the message id and the target id. The packet is not logged.
     */
    public static int responseNotiPushEvent(String brServiceId, String brMessageId, int notiType, String brTargetId)
            throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("command", 36357);
        int transId = NNIProtocol.getTransId();
        jsonObject.put("transid", transId);
        JSONArray parameter = new JSONArray();

        parameter.put(1);
        parameter.put(brServiceId);
        parameter.put(brMessageId);
        parameter.put(notiType);
        parameter.put(brTargetId);

        jsonObject.put("parameter", parameter);
        NNINetworkController.getInstance().requestApi(jsonObject);

        return transId;
    }

    /**
     * Generates a fresh RSA key pair, then sends its public modulus, exponent and radix as
     * top-level fields instead of a parameter array. If createKey() throws, the exception is only
     * logged and the getters still run, so the packet carries whatever key state RsaCrypto holds
     * at that moment. The transid is not returned.
     */
    public static void sessionKeyExchange() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("command", 3595);
        jsonObject.put("transid", NNIProtocol.getTransId());

        try {
            RsaCrypto.getInstance().createKey();
        } catch (Exception e) {
            Logger.e(e);
        }

        jsonObject.put("mod", RsaCrypto.getInstance().getPublicKeyModulus());
        jsonObject.put("exp", RsaCrypto.getInstance().getPublicKeyExponent());
        jsonObject.put("radix", RsaCrypto.getInstance().getStringRadix());

        Logger.i("NNIRequestApi.sessionKeyExchange(): " + jsonObject);
        NNINetworkController.getInstance().requestApi(jsonObject);
    }

    /**
     * Gathers every SubscribeInfo of type 0 that is not yet marked successful into one request.
     * Each entry becomes [targetId, serviceId, 0].
     */
    public static void subscribeAllService() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("command", 3587);
        int transId = NNIProtocol.getTransId();
        jsonObject.put("transid", transId);

        JSONArray parameter = new JSONArray();
        parameter.put(1);
        parameter.put(2);
        parameter.put(200);

        // Without a connection id nothing is sent, and the three prefix values built above are
        // dropped.
        if (NNIConnectedData.getInstance().getConnectionId() == null
                || NNIConnectedData.getInstance().getConnectionId().length() == 0) {
            return;
        }
        parameter.put(NNIConnectedData.getInstance().getConnectionId());
        JSONArray serviceArray = new JSONArray();

        int count = 0;
        for (NNIConnectedData.SubscribeInfo info : NNIConnectedData.getInstance().getSubscribeMap().values()) {
            if (info.getType() != 0
                    || info.isSuccess() == true) {
                continue;
            }
            JSONArray infoJsonArray = new JSONArray();
            infoJsonArray.put(info.getTargetId());

            infoJsonArray.put(info.getServiceId());
            infoJsonArray.put(0);
            serviceArray.put(infoJsonArray);

            info.setTransId(transId);
            // Success is set while building the request, not when a reply arrives. Each included
            // entry is stamped with this transId and skipped by later calls.
            info.setSuccess(true);
            count++;
        }
        parameter.put(serviceArray);
        // When no entry qualified, no packet goes out and no SubscribeInfo has been changed.
        if (count == 0) {
            return;
        }
        // Wall-clock send time in milliseconds, followed by a semicolon-joined client description:
        // model, manufacturer, display build, SDK level, full package name.
        long date = System.currentTimeMillis();
        parameter.put(date);
        String packageName = NNINetworkController.getInstance().getServiceContext().getPackageName();

        StringBuilder clientInfo = new StringBuilder();
        clientInfo.append(Build.MODEL);
        clientInfo.append(";");
        clientInfo.append(Build.MANUFACTURER);
        clientInfo.append(";");
        clientInfo.append(Build.DISPLAY);
        clientInfo.append(";");
        clientInfo.append(Build.VERSION.SDK_INT);
        clientInfo.append(";");
        clientInfo.append(packageName);

        parameter.put(clientInfo.toString());

        jsonObject.put("parameter", parameter);
        Logger.i("NNIRequestApi.subscribeAllService(): " + jsonObject);

        // Anything in the controller's preparedPackets list is discarded before this request is
        // queued.
        NNINetworkController.getInstance().preparedPackets.clear();
        NNINetworkController.getInstance().requestApi(jsonObject);
    }

    /**
     * Mirrors subscribeAllService for type 1 entries, but sends no timestamp or client
     * description. Each included entry is only stamped with the transId; isSuccess is left
     * unchanged here, so the same entries are sent again on the next call until something else
     * marks them.
     */
    public static void unsubscribeAllService() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("command", 3588);
        int transId = NNIProtocol.getTransId();
        jsonObject.put("transid", transId);

        JSONArray parameter = new JSONArray();
        parameter.put(1);
        parameter.put(2);
        parameter.put(200);

        if (NNIConnectedData.getInstance().getConnectionId() == null
                || NNIConnectedData.getInstance().getConnectionId().length() == 0) {
            return;
        }

        parameter.put(NNIConnectedData.getInstance().getConnectionId());

        JSONArray serviceArray = new JSONArray();

        int count = 0;
        for (NNIConnectedData.SubscribeInfo info : NNIConnectedData.getInstance().getSubscribeMap().values()) {
            if (info.getType() != 1
                    || info.isSuccess() == true) {
                continue;
            }

            JSONArray infoJsonArray = new JSONArray();
            infoJsonArray.put(info.getTargetId());
            infoJsonArray.put(info.getServiceId());
            infoJsonArray.put(0);

            serviceArray.put(infoJsonArray);

            info.setTransId(transId);
            count++;
        }

        parameter.put(serviceArray);
        if (count == 0) {
            return;
        }
        jsonObject.put("parameter", parameter);
        Logger.i("NNIRequestApi.unsubscribeAllService(): " + jsonObject);

        NNINetworkController.getInstance().requestApi(jsonObject);
    }

    /**
     * Bare command and transid, with the transid not returned to the caller.
     */
    public static void useNewSessionKey() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("command", 3566);
        jsonObject.put("transid", NNIProtocol.getTransId());
        Logger.i("NNIRequestApi.useNewSessionKey(): " + jsonObject);
        NNINetworkController.getInstance().requestApi(jsonObject);
    }
}
