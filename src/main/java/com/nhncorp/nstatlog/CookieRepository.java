package com.nhncorp.nstatlog;

/**
 * Where the client reads (and writes) the cookie string sent with its logs.
 */
public interface CookieRepository {

    String getCookie();

    void setCookie(String value);
}
