package com.navercorp.nid.network.http;

/** The HTTP method of a Request; getCode is the method's name on the wire. */
public enum HttpMethod {
    GET("GET"),
    POST("POST"),
    PUT("PUT"),
    DELETE("DELETE");

    private final String code;

    HttpMethod(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
