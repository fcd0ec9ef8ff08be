package com.navercorp.nid.network.http;

/**
 * The Content-Type header and the body types that the requests send.
 */
public final class ContentType {
    public static final String CONTENT = "Content-Type";
    public static final String FORM_URL_ENCODED = "application/x-www-form-urlencoded";
    public static final String JSON = "application/json";

    private ContentType() {
    }
}
