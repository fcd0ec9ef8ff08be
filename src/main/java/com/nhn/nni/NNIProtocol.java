package com.nhn.nni;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The packet protocol of the push server: each request carries a transaction id, and the server answers a request
 * with its command plus {@link #RESPONSE_FLAG}.
 */
public class NNIProtocol {
    public static final int RESPONSE_FLAG = 0x8000;

    /** Requests of the server that the client answers (command + RESPONSE_FLAG). */
    public static final int SERVER_HEALTH_CHECK = 2128;
    public static final int SERVER_NOTI_PUSH_EVENT = 3589;
    public static final int SERVER_BROADCAST_EVENT = 3863;

    /** The client's requests. */
    public static final int CLIENT_HEALTH_CHECK = 2129;
    public static final int LOOKUP = 3400;
    public static final int USE_NEW_SESSION_KEY = 3566;
    public static final int CONNECT = 3585;
    public static final int SUBSCRIBE = 3587;
    public static final int UNSUBSCRIBE = 3588;
    public static final int SESSION_KEY_EXCHANGE = 3595;

    private static final AtomicInteger transId = new AtomicInteger(0);

    /**
     * A new transaction id, 1 to Integer.MAX_VALUE and round again.
     */
    public static int getTransId() {
        return transId.updateAndGet(id -> id == Integer.MAX_VALUE ? 1 : id + 1);
    }

    public static boolean isResponse(int command) {
        return (command & RESPONSE_FLAG) != 0;
    }

    public static int requestOf(int command) {
        return command & ~RESPONSE_FLAG;
    }

    private NNIProtocol() {
    }
}
