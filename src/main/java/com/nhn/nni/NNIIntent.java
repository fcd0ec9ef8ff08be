package com.nhn.nni;

/**
 * The intents of the push service: apps send REGISTER / UNREGISTER (with the "app" PendingIntent that names them and
 * the "serviceId" they subscribe); the service answers with REGISTRATION and delivers messages with RECEIVE, both
 * sent to the app's package.
 */
public class NNIIntent {
    public static final String ACTION_REGISTER = "com.nhn.nni.intent.REGISTER";
    public static final String ACTION_UNREGISTER = "com.nhn.nni.intent.UNREGISTER";
    public static final String ACTION_REGISTRATION = "com.nhn.nni.intent.REGISTRATION";
    public static final String ACTION_RECEIVE = "com.nhn.nni.intent.RECEIVE";

    public static final String EXTRA_APP = "app";
    public static final String EXTRA_SERVICE_ID = "serviceId";
    public static final String EXTRA_TARGET_ID = "targetId";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_MESSAGE_ID = "messageId";
    public static final String EXTRA_RESULT = "result";
    public static final String EXTRA_UNREGISTERED = "unregistered";

    private NNIIntent() {
    }
}
