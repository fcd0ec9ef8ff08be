/*
 * Adds headers to each outgoing OkHttp request before passing it down the chain: the cookie given
 * at construction, when it is non-blank, and a User-Agent built from the OS release, device maker
 * and model, and a fixed app version.
 */
package com.navercorp.smarteditor.logging.nlog.network;

import android.os.Build;

import java.io.IOException;

import kotlin.text.StringsKt;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NLogInterceptor implements Interceptor {
    @Nullable
    private final String cookie;

    public NLogInterceptor(@Nullable String cookie) {
        this.cookie = cookie;
    }

    private final String buildUserAgent() {
        String appVersion = "2.39.0";
        String osVersion = "Android " + Build.VERSION.RELEASE;
        String deviceName = Build.MANUFACTURER + " " + Build.MODEL;

        // trimIndent drops the surrounding blank lines and indent, leaving one line such as nApps
        // (Android 14; Maker Model; smarteditor_android; 2.39.0).
        return StringsKt.trimIndent("\n                nApps (" + osVersion + "; " + deviceName + "; smarteditor_android; " + appVersion + ")\n            ");
    }

    @NotNull
    @Override
    public Response intercept(@NotNull Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Request.Builder requestBuilder = originalRequest.newBuilder();

        String cookie = this.cookie;

        // A blank cookie is treated as absent, so no Cookie header is set for it.
        if (cookie != null) {
            if (!StringsKt.isBlank(cookie)) {
            } else {
                cookie = null;
            }

            if (cookie != null) {
                requestBuilder.header("Cookie", cookie);
            }
                }

                // header() replaces any User-Agent already on the request.
                requestBuilder.header("User-Agent", buildUserAgent());

                originalRequest = requestBuilder.build();

                return chain.proceed(originalRequest);
                }
}
