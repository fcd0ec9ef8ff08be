/*
 * Times each OkHttp call and, once the response arrives, reports it to NLogSender as a
 * NetworkMetric, then returns the response unchanged. The logged URL has its query removed, sizes
 * come from declared content lengths, and a missing content type is logged as an empty string.
 */
package com.navercorp.smarteditor.logging.nlog.network;

import com.navercorp.smarteditor.logging.nlog.NLogSender;
import com.navercorp.smarteditor.logging.nlog.model.NetworkMetric;

import java.io.IOException;
import java.net.URI;

import kotlin.Result;
import kotlin.ResultKt;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

public final class PerformanceInterceptor implements Interceptor {

    // Drops the query part of the URL; falls back to the original URL if it cannot be parsed
    private final String sanitizeUrl(String url) {
        try {
            URI uri = new URI(url);
            return new URI(uri.getScheme(), uri.getAuthority(), uri.getPath(), null, uri.getFragment()).toString();
        } catch (Throwable e) {
            return url;
        }
    }

    @NotNull
    @Override
    public Response intercept(@NotNull Chain chain) throws IOException {
        Request request = chain.request();
        // Wall-clock times bracket chain.proceed, so the duration covers later interceptors and
        // the network; if proceed throws, nothing is logged.
        long startTime = System.currentTimeMillis();
        Response response = chain.proceed(request);
        long endTime = System.currentTimeMillis();
        String url = sanitizeUrl(request.url().toString());
        String method = request.method();
        RequestBody requestBody = request.body();
        // A body of unknown length reports -1 from contentLength, so -1 can be logged; 0 is used
        // when there is no body.
        long requestLength = requestBody != null ? requestBody.contentLength() : 0L;
        ResponseBody responseBody = response.body();
        long responseLength = responseBody != null ? responseBody.contentLength() : 0L;
        int code = response.code();
        ResponseBody typeBody = response.body();

        MediaType contentType;
        String contentTypeText;

        if (typeBody != null && (contentType = typeBody.contentType()) != null && (contentTypeText = contentType.toString()) != null) {
        } else {
            contentTypeText = "";
        }

        NLogSender.Companion.sendNetworkLog$ndrive(
                new NetworkMetric(
                        url,
                        method,
                        requestLength,
                        startTime,
                        responseLength,
                        code,
                        contentTypeText,
                        endTime
                )
        );

        return response;
    }
}
