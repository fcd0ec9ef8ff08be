package com.nhncorp.nstatlog.ace;

/**
 * Holds the application's one {@link AceClient}: set once at start by {@link #init}, null until
 * then.
 */
public class Ace {

    private static volatile AceClient client;

    public static void init(AceClient aceClient) {
        client = aceClient;
    }

    public static AceClient client() {
        return client;
    }
}
