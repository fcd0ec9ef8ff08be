/*
 * Drives the push connection as a singleton. Calls from the service and the alarm are queued on
 * one worker thread, so connects, subscriptions and disconnects run in the order they were asked
 * for. The socket channel reports status changes and packets back on its own event-loop thread.
 * Each response moves the handshake one step: the lookup answer stores the push address, the
 * connect answer stores the connection id and resets the back-off, then the key exchange runs.
 * After that come the subscriptions and then the queued requests. Retries go through an alarm
 * whose intent comes back to SERVICE_handleRequestIntent as ACTION_RETRY_CONNECT.
 */
package com.nhn.nni.network;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.nhn.nni.Logger;
import com.nhn.nni.NNIConstant;
import com.nhn.nni.NNIIntent;
import com.nhn.nni.NNIMessageService;
import com.nhn.nni.NNIPreferences;
import com.nhn.nni.NNIProtocol;
import com.nhn.nni.library.AesPacket;
import com.nhn.nni.library.RsaCrypto;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import ext.common.device.DeviceIdUtils;

/**
 * The push client's state machine. It asks the lookup server for a push server, connects to it, exchanges a session
 * key, subscribes the registered apps and hands the messages it receives to them; a lost connection is retried
 * (after a back-off, then against the alternative server) and a lookup that keeps failing restarts the service.
 * Network work runs on one worker thread, the socket's event loop on its own.
 */
public class NNINetworkController implements NNISocketChannel.ReceivedPacket, NNISocketChannel.NetworkStatusChanged {
    /** Failed connections to the push server after which the alternative one is tried. */
    public static final int RECONNECT_COUNT = 3;

    /**
     * Action of the alarm intent built in retryIntent; SERVICE_handleRequestIntent tests for it
     * first, because that intent carries no app extras.
     */
    static final String ACTION_RETRY_CONNECT = "com.nhn.nni.intent.RETRY_CONNECT";
    /**
     * Cap of the stored back-off, 1,800,000 ms; because the stored value never exceeds it,
     * doubling it in setRetryConnectAlarmManager stays far below int overflow.
     */
    private static final int MAX_BACKOFF_MS = 30 * 60 * 1000;

    /**
     * Guarded by the class lock held by both static accessors.
     */
    private static NNINetworkController instance;

    /**
     * Raised once per scheduled push-server retry; onLookup, onConnected and restartService set it
     * back to zero.
     */
    public final AtomicInteger mRetryCount = new AtomicInteger(0);
    /**
     * Raised on every lookup attempt, whether or not it connects; onLookup,
     * onLookupRetryConnectOver and restartService set it back to zero.
     */
    public final AtomicInteger mLookupRetryCount = new AtomicInteger(0);
    /** Requests that couldn't be sent, sent again once the connection stands. */
    public final List<JSONObject> preparedPackets = Collections.synchronizedList(new ArrayList<JSONObject>());

    /**
     * A single thread, so a queued connect can't overlap a queued disconnect or subscribe; it is
     * never shut down here.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    /**
     * Volatile because both the worker and the event loop read it; methods copy it into a local
     * before the null check, so it can't turn null between the check and the use.
     */
    private volatile Service serviceContext;
    private volatile boolean shutdown;
    /**
     * Set by restartService just before stopSelf, so that the SERVICE_onDestroy this causes leaves
     * the restart alarm in place; onDestroy clears it again.
     */
    private volatile boolean restartPending;
    private Thread eventLoop;

    /**
     * Replaces any existing controller unconditionally, which drops its counters and queued
     * packets; getInstance only creates one when none exists.
     */
    public static synchronized void initInstance() {
        instance = new NNINetworkController();
    }

    public static synchronized NNINetworkController getInstance() {
        if (instance == null) {
            instance = new NNINetworkController();
        }
        return instance;
    }

    public Service getServiceContext() {
        return serviceContext;
    }

    public void setServiceContext(Service serviceContext) {
        this.serviceContext = serviceContext;
    }

    public boolean isShutdown() {
        return shutdown;
    }

    public void setShutdown(boolean shutdown) {
        this.shutdown = shutdown;
    }

    // ---- service life

    public void SERVICE_procOnCreate() {
        // Cleared before connect() so the queued task doesn't end at its own shutdown check.
        shutdown = false;
        NNISocketChannel channel = NNISocketChannel.getInstance();
        // Callbacks are registered before connecting, so the first status change and packet
        // already arrive here.
        channel.setReceivedPacket(this);
        channel.setNetworkStatusChanged(this);
        connect();
    }

    public void SERVICE_onDestroy() {
        // Set at once, not on the worker, so connect tasks still queued return early and later
        // callbacks are ignored.
        shutdown = true;
        // A destroy caused by restartService keeps its alarm; any other destroy cancels the
        // pending retry.
        if (!restartPending) {
            cancelRetryAlarm();
        }
        restartPending = false;
        // Queued so the disconnect runs after any connect already waiting on the worker.
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    NNISocketChannel.getInstance().disconnectNPushServer();
                } catch (Exception e) {
                    Logger.e(e);
                }
            }
        });
    }

    /**
     * REGISTER and UNREGISTER of an app (named by the "app" PendingIntent), and the retry alarm.
     */
    public void SERVICE_handleRequestIntent(Intent intent) {
        String action = intent.getAction();
        if (ACTION_RETRY_CONNECT.equals(action)) {
            connect();
            return;
        }

        // The app is identified by the creator of its PendingIntent rather than by a string extra.
        PendingIntent app = intent.getParcelableExtra(NNIIntent.EXTRA_APP);
        String packageName = app != null ? app.getCreatorPackage() : null;
        String serviceId = intent.getStringExtra(NNIIntent.EXTRA_SERVICE_ID);
        if (packageName == null || serviceId == null) {
            Logger.w("NNINetworkController: request without app or service id : " + action);
            return;
        }

        final NNIConnectedData data = NNIConnectedData.getInstance();
        if (NNIIntent.ACTION_REGISTER.equals(action)) {
            String targetId = DeviceIdUtils.getDeviceId(serviceContext, 16);
            // A second REGISTER from the same package replaces its earlier entry.
            data.getSubscribeMap().put(packageName, new NNIConnectedData.SubscribeInfo(packageName, serviceId, targetId, 0));
        } else if (NNIIntent.ACTION_UNREGISTER.equals(action)) {
            NNIConnectedData.SubscribeInfo info = data.getSubscribeMap().get(packageName);
            // An app with no entry is answered as unregistered successfully at once, without any
            // server request.
            if (info == null) {
                notifyRegistration(packageName, null, NNIConstant.RES_CODE_SUCCESS, true);
                return;
            }
            // The entry is only marked here; onSubscribed removes it once the server confirms.
            info.setType(1);
            info.setSuccess(false);
        } else {
            return;
        }

        // Without a connection id the handshake is still pending; onSessionReady sends every
        // subscription once it finishes.
        if (data.getConnectionId() == null) {
            connect();
            return;
        }
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Same order as onSessionReady: subscriptions first, then unsubscriptions,
                    // each over the whole map.
                    NNIRequestApi.subscribeAllService();
                    NNIRequestApi.unsubscribeAllService();
                } catch (JSONException e) {
                    Logger.e(e);
                }
            }
        });
    }

    /**
     * Connects to the push server when the lookup server has named one, else to the lookup server.
     */
    private void connect() {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                // Checked when the task runs, so a destroy queued after this connect still stops
                // it.
                if (shutdown) {
                    return;
                }
                int status = NNISocketChannel.getInstance().getCurrentNetworkStatus();
                // Only these three statuses count as busy; from any other status a new connection
                // is opened.
                if (status == NNIConstant.NETWORK_STATUS_CONNECTIONPENDING
                        || status == NNIConstant.NETWORK_STATUS_CONNECTED_NPUSH
                        || status == NNIConstant.NETWORK_STATUS_CONNECTED_LOOKUP) {
                    return;
                }
                try {
                    // Once the lookup server has answered with an address, the lookup step is
                    // skipped.
                    if (NNIConnectedData.getInstance().isLookup()) {
                        NNIRequestApi.connectNPushServer();
                    } else {
                        NNIRequestApi.connectLookupServer();
                    }
                } catch (JSONException e) {
                    Logger.e(e);
                }
            }
        });
    }

    public void restartService() {
        Logger.i("NNINetworkController.restartService()");
        mLookupRetryCount.set(0);
        mRetryCount.set(0);
        NNIConnectedData.getInstance().resetConnection();
        NNIConstant.initServerAddress();
        Service service = serviceContext;
        // Without a service only the in-memory state is reset; the service isn't stopped and no
        // alarm is set.
        if (service == null) {
            return;
        }
        try {
            NNISocketChannel.getInstance().closeNPushSocket();
        } catch (Exception e) {
            Logger.e(e);
        }
        // Must come before stopSelf, or the onDestroy it triggers would cancel the alarm set
        // below.
        restartPending = true;
        service.stopSelf();
        // Uses the current back-off without doubling it; the alarm starts NNIMessageService again
        // with ACTION_RETRY_CONNECT.
        scheduleRetry(NNIPreferences.getBackoff(service));
    }

    /**
     * Retries the push server after the back-off, which doubles up to 30 minutes; the count picks the alternative
     * server at RECONNECT_COUNT.
     */
    public void setRetryConnectAlarmManager() {
        Service service = serviceContext;
        if (service == null || shutdown) {
            return;
        }
        // The counter goes up before the alarm is scheduled, so it already counts this retry.
        mRetryCount.incrementAndGet();
        NNIConstant.nPushServerAddress = null;
        int backoff = NNIPreferences.getBackoff(service);
        // Worked example: a stored back-off of 60,000 sets the alarm at 60 s and stores 120,000;
        // from 1,200,000 on, the stored value stays at 1,800,000 until onConnected resets it.
        scheduleRetry(backoff);
        NNIPreferences.setBackoff(service, Math.min(backoff * 2, MAX_BACKOFF_MS));
    }

    /**
     * The lookup server stayed unreachable: start over at the lookup server after the back-off.
     */
    public void onLookupRetryConnectOver() {
        // Both lookup counters, this one and the virtual layer's, go back to zero so the next
        // round starts from scratch.
        mLookupRetryCount.set(0);
        NNIVirtualConnectionLayer.getInstance().resetLookupRetryCount();
        NNIConnectedData.getInstance().resetConnection();
        Service service = serviceContext;
        if (service != null) {
            scheduleRetry(NNIPreferences.getBackoff(service));
        }
    }

    /**
     * Request code 0 and a fixed action and component make every call match the same
     * PendingIntent, so a new alarm replaces the pending one and cancel finds it.
     */
    private PendingIntent retryIntent(Context context) {
        Intent intent = new Intent(context, NNIMessageService.class).setAction(ACTION_RETRY_CONNECT);
        return PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private void scheduleRetry(long delayMs) {
        Service service = serviceContext;
        AlarmManager alarmManager = service == null ? null : (AlarmManager) service.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            // Elapsed-realtime time keeps counting while the device sleeps, and the WAKEUP type
            // wakes it when the alarm fires.
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delayMs, retryIntent(service));
        }
    }

    private void cancelRetryAlarm() {
        Service service = serviceContext;
        AlarmManager alarmManager = service == null ? null : (AlarmManager) service.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(retryIntent(service));
        }
    }

    // ---- requests

    public void connectLookupServer(JSONObject jsonObject) {
        mLookupRetryCount.incrementAndGet();
        try {
            // A result of 0 means the connection was started; a failed lookup attempt is only
            // logged here, and no retry is scheduled.
            if (NNISocketChannel.getInstance().connectNPushServer(NNIConstant.REQ_LOOKUP_CONNECT, jsonObject) == 0) {
                startEventLoop();
            }
        } catch (Exception e) {
            Logger.e(e);
        }
    }

    public void connectNPushServer(JSONObject jsonObject) {
        try {
            if (NNISocketChannel.getInstance().connectNPushServer(NNIConstant.REQ_NPUSH_CONNECT, jsonObject) == 0) {
                startEventLoop();
            } else {
                // A push-server attempt that fails to start schedules the back-off retry.
                setRetryConnectAlarmManager();
            }
        } catch (Exception e) {
            Logger.e(e);
        }
    }

    /**
     * Sends the request; one that can't go out now is kept and sent once the connection stands.
     */
    public void requestApi(JSONObject jsonObject) {
        try {
            // A non-zero result or an exception keeps the packet in order for sendPreparedPackets.
            if (NNISocketChannel.getInstance().sendRequestPacket(jsonObject) != 0) {
                preparedPackets.add(jsonObject);
            }
        } catch (Exception e) {
            Logger.e(e);
            preparedPackets.add(jsonObject);
        }
    }

    private void sendPreparedPackets() {
        List<JSONObject> packets;
        // Snapshot and clear happen under the list's lock; packets that fail again are re-added by
        // requestApi and wait for the next flush instead of looping here.
        synchronized (preparedPackets) {
            packets = new ArrayList<JSONObject>(preparedPackets);
            preparedPackets.clear();
        }
        for (JSONObject packet : packets) {
            requestApi(packet);
        }
    }

    /**
     * Synchronized so two connect paths can't start two event loops at once.
     */
    private synchronized void startEventLoop() {
        // the running loop takes over a new connection itself
        if (eventLoop == null || !eventLoop.isAlive()) {
            eventLoop = new Thread(NNISocketChannel.getInstance(), "NNISocketChannel");
            eventLoop.start();
        }
    }

    // ---- NNISocketChannel callbacks

    @Override
    public void onNetworkStatusChanged(int status) {
        if (shutdown) {
            return;
        }
        // The virtual layer decides first; only a drop it leaves alone, with no lookup answer
        // held, sends the channel back to the lookup server.
        boolean handled = NNIVirtualConnectionLayer.getInstance().process(status);
        if (!handled && (status == NNIConstant.NETWORK_STATUS_SOCKET_EXCEPTION
                || status == NNIConstant.NETWORK_STATUS_DISCONNECTED)
                && !NNIConnectedData.getInstance().isLookup()) {
            worker.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        NNISocketChannel.getInstance().resetConnectLookupServer();
                    } catch (Exception e) {
                        Logger.e(e);
                    }
                }
            });
        }
    }

    @Override
    public void onReceivedPacket(JSONObject packet) {
        if (packet == null) {
            return;
        }
        int command = packet.optInt("command");
        int transId = packet.optInt("transid");
        // A packet without "result" counts as a success; a missing command or transid reads as 0.
        int result = packet.optInt("result", NNIConstant.RES_CODE_SUCCESS);
        JSONArray parameter = packet.optJSONArray("parameter");
        Logger.i("NNINetworkController [Recv] " + packet);

        try {
            // Commands the server starts itself need an answer; responses are mapped back to the
            // request that caused them.
            if (!NNIProtocol.isResponse(command)) {
                handleServerRequest(command, parameter);
                return;
            }
            if (result != NNIConstant.RES_CODE_SUCCESS) {
                handleFailure(NNIProtocol.requestOf(command), transId, result);
                return;
            }
            switch (NNIProtocol.requestOf(command)) {
                case NNIProtocol.LOOKUP:
                    onLookup(parameter);
                    break;
                case NNIProtocol.CONNECT:
                    onConnected(parameter);
                    break;
                case NNIProtocol.SESSION_KEY_EXCHANGE:
                    // The new key arrives RSA-encrypted in "key"; onSessionReady only runs after
                    // the server answers USE_NEW_SESSION_KEY.
                    AesPacket.getInstance().setNewSecretKey(RsaCrypto.getInstance().decrypt(packet.getString("key")));
                    NNIRequestApi.useNewSessionKey();
                    break;
                case NNIProtocol.USE_NEW_SESSION_KEY:
                    AesPacket.getInstance().setAesSecretKey(true);
                    onSessionReady();
                    break;
                case NNIProtocol.SUBSCRIBE:
                case NNIProtocol.UNSUBSCRIBE:
                    // Both answers are matched to their apps through the transaction id.
                    onSubscribed(transId, NNIConstant.RES_CODE_SUCCESS);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            Logger.e("NNINetworkController.onReceivedPacket()", e);
        }
    }

    /** parameter: [ip, port, alternative ip, alternative port] */
    private void onLookup(JSONArray parameter) throws Exception {
        // An answer with fewer than two entries is ignored and the retry state stays as it is.
        if (parameter == null || parameter.length() < 2) {
            return;
        }
        // getByName may need a name lookup on this thread; any failure is caught and logged in
        // onReceivedPacket.
        byte[] ip = InetAddress.getByName(parameter.getString(0)).getAddress();
        int port = parameter.getInt(1);
        // The alternative server is used only when all four entries are present; with three
        // entries the third is ignored, the alternative is the primary ip and its port is 0.
        byte[] alternativeIp = parameter.length() > 3 ? InetAddress.getByName(parameter.getString(2)).getAddress() : ip;
        int alternativePort = parameter.length() > 3 ? parameter.getInt(3) : 0;
        NNIConnectedData.getInstance().setConnectAddress(ip, port, alternativeIp, alternativePort);
        mLookupRetryCount.set(0);
        mRetryCount.set(0);
        NNIVirtualConnectionLayer.getInstance().resetLookupRetryCount();
        NNIConstant.nPushServerAddress = null;
        NNISocketChannel.getInstance().resetConnectNPushServer();
    }

    /** parameter: [connection id] */
    private void onConnected(JSONArray parameter) throws JSONException {
        // A missing id stores null, and SERVICE_handleRequestIntent then calls connect instead of
        // subscribing.
        NNIConnectedData.getInstance().setConnectionId(parameter == null ? null : parameter.optString(0, null));
        mRetryCount.set(0);
        if (serviceContext != null) {
            // After a success, the next failure waits only the base back-off again.
            NNIPreferences.resetBackoff(serviceContext);
        }
        // With encryption there are two more round trips before subscribing: the key exchange,
        // then the key switch.
        if (NNIConstant.USE_ENCRYPTION) {
            NNIRequestApi.sessionKeyExchange();
        } else {
            onSessionReady();
        }
    }

    private void onSessionReady() throws JSONException {
        NNISocketChannel.getInstance().setCurrentNetworkStatus(NNIConstant.NETWORK_STATUS_CONNECTED_SUBSCRIBE);
        NNIRequestApi.subscribeAllService();
        NNIRequestApi.unsubscribeAllService();
        // Queued requests go out last, after the subscription requests.
        sendPreparedPackets();
    }

    private void handleFailure(int request, int transId, int result) {
        Logger.w("NNINetworkController request " + request + " failed : " + result);
        switch (request) {
            case NNIProtocol.LOOKUP:
            case NNIProtocol.CONNECT:
                // A refused lookup and a refused connect both use the push-server retry and its
                // counter.
                NNISocketChannel.getInstance().setCurrentNetworkStatus(NNIConstant.NETWORK_STATUS_REFUSE);
                setRetryConnectAlarmManager();
                break;
            case NNIProtocol.SUBSCRIBE:
            case NNIProtocol.UNSUBSCRIBE:
                onSubscribed(transId, result);
                break;
            default:
                break;
        }
    }

    /**
     * Tells each app whose (un)subscription the answer closes; an unsubscribed app is forgotten.
     */
    private void onSubscribed(int transId, int result) {
        // An iterator so that entries can be removed while walking; every entry carrying the
        // transaction id is settled, so several apps can be answered by one response.
        Iterator<NNIConnectedData.SubscribeInfo> iterator =
                NNIConnectedData.getInstance().getSubscribeMap().values().iterator();
        while (iterator.hasNext()) {
            NNIConnectedData.SubscribeInfo info = iterator.next();
            if (info.getTransId() != transId) {
                continue;
            }
            boolean unsubscribe = info.getType() == 1;
            info.setSuccess(result == NNIConstant.RES_CODE_SUCCESS);
            // A failed unsubscription keeps its entry, with its success flag set to false.
            if (unsubscribe && result == NNIConstant.RES_CODE_SUCCESS) {
                iterator.remove();
            }
            notifyRegistration(info.getPackageName(), info.getTargetId(), result, unsubscribe);
        }
        if (serviceContext != null) {
            // The stored flag is true while any entry remains, even one that failed.
            NNIPreferences.setRegistered(serviceContext, !NNIConnectedData.getInstance().getSubscribeMap().isEmpty());
        }
    }

    /** Health checks and messages from the server; parameter of a message: [service id, message id, target id, message, noti type] */
    private void handleServerRequest(int command, JSONArray parameter) throws JSONException {
        switch (command) {
            case NNIProtocol.SERVER_HEALTH_CHECK:
                NNIRequestApi.responseHealthCheck();
                break;
            case NNIProtocol.SERVER_NOTI_PUSH_EVENT:
            case NNIProtocol.SERVER_BROADCAST_EVENT:
                // A message with fewer than four entries is dropped without an acknowledgement.
                if (parameter == null || parameter.length() < 4) {
                    return;
                }
                String serviceId = parameter.getString(0);
                String messageId = parameter.getString(1);
                String targetId = parameter.getString(2);
                // The message is delivered before it is acknowledged; the optional fifth entry,
                // the noti type, reads as 0 when missing.
                deliverMessage(serviceId, messageId, parameter.getString(3));
                if (command == NNIProtocol.SERVER_BROADCAST_EVENT) {
                    NNIRequestApi.responseBroadCastEvent(serviceId, messageId, targetId);
                } else {
                    NNIRequestApi.responseNotiPushEvent(serviceId, messageId, parameter.optInt(4), targetId);
                }
                break;
            default:
                break;
        }
    }

    private void deliverMessage(String serviceId, String messageId, String message) {
        Service service = serviceContext;
        if (service == null) {
            return;
        }
        for (NNIConnectedData.SubscribeInfo info : NNIConnectedData.getInstance().getSubscribeMap().values()) {
            // Only subscribe entries for this service id receive it, one broadcast per package; an
            // app waiting for its unsubscription gets nothing.
            if (info.getType() == 0 && serviceId.equals(info.getServiceId())) {
                service.sendBroadcast(new Intent(NNIIntent.ACTION_RECEIVE)
                        .setPackage(info.getPackageName())
                        .putExtra(NNIIntent.EXTRA_SERVICE_ID, serviceId)
                        .putExtra(NNIIntent.EXTRA_MESSAGE_ID, messageId)
                        .putExtra(NNIIntent.EXTRA_MESSAGE, message));
            }
        }
    }

    /**
     * The target id is null for an app that was unknown when it unregistered.
     */
    private void notifyRegistration(String packageName, String targetId, int result, boolean unregistered) {
        Service service = serviceContext;
        if (service == null) {
            return;
        }
        service.sendBroadcast(new Intent(NNIIntent.ACTION_REGISTRATION)
                .setPackage(packageName)
                .putExtra(NNIIntent.EXTRA_TARGET_ID, targetId)
                .putExtra(NNIIntent.EXTRA_RESULT, result)
                .putExtra(NNIIntent.EXTRA_UNREGISTERED, unregistered));
    }
}
