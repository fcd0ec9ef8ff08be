/*
 * Sends one HTTP request and returns a ResponseData. Each step, from the URL to the body read in
 * the answer's charset, fills that ResponseData or turns a thrown exception into a result code.
 * request opens an HttpURLConnection and registers it in the shared live set. It then sets the
 * method, timeouts, cookies and headers, writes any body, and reads the status. Set-Cookie headers
 * go to NidCookieManager, and the body is read in the charset the Content-Type names. cancel()
 * marks every live connection and disconnects it; the blocked request then throws an IOException,
 * which isCanceled turns into CANCEL. All shared sets are guarded by the lock on live, and
 * request's finally always unregisters its connection.
 */
package com.navercorp.nid.login.api;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.navercorp.nid.log.NidLog;
import com.navercorp.nid.login.LoginDefine;
import com.navercorp.nid.login.api.model.ResponseData;
import com.navercorp.nid.login.cookie.NidCookieManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * The plain HTTP request under the SDK's connections: one request at a time per caller, the
 * cookies of the request's host sent along, the answer's cookies stored, and every failure turned
 * into the ResponseData's result code. cancel() breaks the request in flight.
 */
@Keep
public class CommonConnection {
    private static final String TAG = "CommonConnection";

    /**
     * Holds the connection most recently started. A request clears it only while it still points
     * at that request's own connection, so an overlapping newer request keeps its entry.
     */
    private static volatile HttpURLConnection current = null;
    private static volatile boolean canceled = false;
    /**
     * Every connection currently in flight, across all threads; synchronizing on this set also
     * guards canceledConnections.
     */
    private static final Set<HttpURLConnection> live = new HashSet<>();
    /**
     * Connections that cancel() disconnected. The IOException branch reads this set to tell a
     * cancel from a network failure, and finally removes each entry so the set does not grow.
     */
    private static final Set<HttpURLConnection> canceledConnections = new HashSet<>();

    /** Runs a Callable off the main thread (the SDK's non-blocking login, logout and SSO calls). */
    public static class AsyncExecutor<T> extends AsyncTask<Void, Void, T> {
        private Callable<T> callable;

        /**
         * Returns this so that creation, setCallable and execute can chain in one expression.
         */
        public AsyncExecutor<T> setCallable(Callable<T> callable) {
            this.callable = callable;
            return this;
        }

        @Override
        protected T doInBackground(Void... voids) {
            try {
                // With no callable the result is null; a thrown exception is logged and also gives
                // null, so the task's result cannot tell the two apart.
                return callable == null ? null : callable.call();
            } catch (Exception e) {
                NidLog.w(TAG, e);
                return null;
            }
        }
    }

    public static ResponseData request(Context context, String url, String cookie, String userAgent,
            String postData, boolean useSimpleLogin) {
        // The method follows the body: an empty or null postData gives GET, anything else POST.
        // There is no content type or referer, and the timeout is LoginDefine.TIMEOUT.
        return request(context, url, cookie, userAgent, postData, null, null, useSimpleLogin,
                LoginDefine.TIMEOUT, TextUtils.isEmpty(postData) ? "GET" : "POST");
    }

    public static ResponseData request(Context context, String url, String cookie, String userAgent,
            String postData, String contentType, String referer, boolean useSimpleLogin, int timeout,
            String method) {
        ResponseData responseData = new ResponseData();
        canceled = false;
        HttpURLConnection connection = null;
        try {
            // The connection is registered before any setup, so a cancel() arriving while headers
            // are still being set already reaches it.
            connection = (HttpURLConnection) new URL(url).openConnection();
            synchronized (live) {
                live.add(connection);
                current = connection;
            }
            // A null method gives GET. The single timeout value serves for both connecting and
            // reading, in milliseconds as HttpURLConnection takes it.
            connection.setRequestMethod(method == null ? "GET" : method);
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setInstanceFollowRedirects(true);
            // A caller's cookie string replaces the stored cookies entirely; an empty or null one
            // falls back to NidCookieManager's cookies for this URL.
            String cookies = TextUtils.isEmpty(cookie) ? NidCookieManager.getInstance().getCookie(url) : cookie;
            if (!TextUtils.isEmpty(cookies)) {
                connection.setRequestProperty("Cookie", cookies);
            }
            if (!TextUtils.isEmpty(userAgent)) {
                connection.setRequestProperty("User-Agent", userAgent);
            }
            if (!TextUtils.isEmpty(referer)) {
                connection.setRequestProperty("Referer", referer);
            }
            // A body is written only when there is postData and the method is not GET, so method
            // "GET" with postData sends none. Content-Type defaults to form encoding.
            if (!TextUtils.isEmpty(postData) && !"GET".equalsIgnoreCase(method)) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type",
                        contentType == null ? "application/x-www-form-urlencoded" : contentType);
                // The stream closes before getResponseCode, which sends the request and waits for
                // the answer.
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(postData.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            Map<String, List<String>> headers = connection.getHeaderFields();
            // Set-Cookie headers are stored even for 4xx and 5xx answers, before the body is read.
            List<String> setCookies = NidCookieManager.getInstance().getCookieFromHeader(headers);
            if (!setCookies.isEmpty()) {
                NidCookieManager.getInstance().setCookie(url, setCookies);
            }
            responseData.mCookieList = setCookies;
            // Statuses 400 and up do not throw; their body comes from the error stream. That
            // stream may be null, and then the content is null.
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String charset = getCharsetFromContentTypeHeader(headers);
            responseData.setContent(in == null ? null : read(in, charset), headers);
        } catch (SocketTimeoutException e) {
            // These two catches must stay before IOException: SocketTimeoutException and
            // SSLPeerUnverifiedException are both IOExceptions and would otherwise land in that
            // branch.
            responseData.setResultCode(ResponseData.ResponseDataStat.CONNECTION_TIMEOUT, e.getMessage());
        } catch (SSLPeerUnverifiedException e) {
            responseData.setResultCode(ResponseData.ResponseDataStat.NO_PEER_CERTIFICATE, e.getMessage());
        } catch (IOException e) {
            // A disconnect made by cancel() surfaces here as an IOException. So does a malformed
            // URL, since MalformedURLException is an IOException, and it gives CONNECTION_FAIL.
            responseData.setResultCode(isCanceled(connection) ? ResponseData.ResponseDataStat.CANCEL
                    : ResponseData.ResponseDataStat.CONNECTION_FAIL, e.getMessage());
        } catch (Exception e) {
            // Anything else ends here, for example a ClassCastException when the URL's connection
            // is not an HttpURLConnection.
            responseData.setResultCode(ResponseData.ResponseDataStat.EXCEPTION_FAIL, e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            // The connection is null when opening failed; removing null from these HashSets is
            // harmless.
            synchronized (live) {
                live.remove(connection);
                canceledConnections.remove(connection);
                if (current == connection) {
                    current = null;
                }
            }
        }
        return responseData;
    }

    private static boolean isCanceled(HttpURLConnection connection) {
        synchronized (live) {
            return canceledConnections.contains(connection);
        }
    }

    /** Whether a request is in flight. */
    public static boolean isBusy() {
        // True from a connection's registration until its request's finally has run.
        synchronized (live) {
            return !live.isEmpty();
        }
    }

    /** Breaks the request in flight; its ResponseData ends as CANCEL. */
    public static void cancel() {
        canceled = true;
        HttpURLConnection[] connections;
        // The snapshot is taken under the lock, but disconnect runs outside it, so a request's own
        // finally can take the lock without waiting on this loop.
        synchronized (live) {
            canceledConnections.addAll(live);
            connections = live.toArray(new HttpURLConnection[0]);
        }
        for (HttpURLConnection connection : connections) {
            connection.disconnect();
        }
    }

    /** The charset named by the Content-Type header ("text/html; charset=euc-kr"), else UTF-8. */
    public static String getCharsetFromContentTypeHeader(Map<String, List<String>> headers) {
        if (headers != null) {
            for (Map.Entry<String, List<String>> header : headers.entrySet()) {
                // HttpURLConnection lists the status line under a null key, which this check
                // skips; the header name is matched in any case.
                if (header.getKey() == null || !"content-type".equalsIgnoreCase(header.getKey())) {
                    continue;
                }
                for (String value : header.getValue()) {
                    for (String part : value.split(";")) {
                        String trimmed = part.trim();
                        // Only the first charset parameter counts, with quotes removed. For
                        // example, 'text/html; charset="euc-kr"' gives euc-kr.
                        if (trimmed.toLowerCase().startsWith("charset=")) {
                            return trimmed.substring("charset=".length()).replace("\"", "");
                        }
                    }
                }
            }
        }
        return "UTF-8";
    }

    private static String read(InputStream in, String charset) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            // Reads until the stream reports its end. An unknown charset name makes toString throw
            // UnsupportedEncodingException, which is an IOException and so ends up as
            // CONNECTION_FAIL in request.
            while ((read = input.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return out.toString(charset);
        }
    }
}
