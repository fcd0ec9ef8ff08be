/*
 * Callback that receives a non-null list of java.net.HttpCookie objects.
 */
package com.navercorp.ntracker.ntrackersdk;

import java.net.HttpCookie;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface NLogCookieListener {
    void onCookiesReceived(@NotNull List<HttpCookie> cookies);
}
