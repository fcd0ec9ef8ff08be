/*
 * Runs one HTTP request over HttpURLConnection. doWork checks the network and URL, then loops
 * under the retry policy. Each attempt opens a connection through openConnection, writes a form or
 * multipart body with writeBody and writeFile, follows at most one redirect and hands the response
 * stream to the listeners. An exception ends only the attempt, so the loop sleeps and tries again;
 * an HTTP error code, a success or a cancel ends the work at once. The connection field is shared
 * with cancelWork, and openConnection sets the progress totals that writeFile then reads.
 */
package com.naver.android.base.worker.http;

import android.os.Handler;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.naver.android.base.log.NLog;
import com.naver.android.base.worker.http.policy.RetryPolicy;
import com.naver.android.base.worker.http.processor.FileResponseProcessor;
import com.naver.android.base.worker.http.processor.NoResponseProcessor;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.zip.GZIPInputStream;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.http.NameValuePair;

/**
 * HttpURLConnection을 이용한 HttpWorker 구현체 (Gingerbread 이상의 기본 Worker)
 */
public class HttpUrlConnectionWorker extends HttpWorker {

    private static final String TAG = "HttpUrlConnectionWorker";
    private static final int BUFFER_SIZE = 32 * 1024;

    /**
     * The connection of the attempt in progress; it is null between attempts, since each attempt's
     * finally block disconnects it and clears it.
     */
    private HttpURLConnection connection;

    /**
     * Bytes of all attachments, and bytes counted as sent with the resume offsets included;
     * openConnection resets both on each attempt and writeFile advances the second, so a resumed
     * upload starts its progress at the offsets.
     */
    private long totalFileSize;
    private long totalSentFileSize;

    public HttpUrlConnectionWorker(Handler handler) {
        super(handler);
    }

    /**
     * Froyo 이하에서 HttpURLConnection의 연결 재사용 버그를 피하기 위해 keep-alive를 끈다.
     */
    public static void disableConnectionReuseIfNecessary() {
        // A system property applies to the whole process, so this affects every HttpURLConnection
        // opened afterwards, not only this worker's.
        System.setProperty("http.keepAlive", "false");
    }

    @Override
    protected void cancelWork() {
        if (responseProcessor != null) {
            responseProcessor.cancel();
        }

        // The field is read once into a local because doWork's finally block may set it to null
        // between the check and the disconnect.
        HttpURLConnection current = connection;
        if (current != null) {
            try {
                current.disconnect();
            } catch (Exception e) {
                NLog.e(TAG, e, "cancelWork()");
            }
        }

        // Cancel is reported here; doWork's isCanceled checks just return without notifying.
        notifyCancelAndrRemoveListeners();
    }

    @Override
    protected void doWork() {
        // A number from 0 to 99 that tags this request's log lines so they can be matched up; it
        // is not unique.
        int uid = new Random().nextInt(100);

        if (!isNetworkAvailable()) {
            notifyErrorAndRemoveListeners(HttpWorkerConstants.ERROR_NO_NETWORK, null);
            return;
        }

        if (StringUtils.isEmpty(url)) {
            notifyErrorAndRemoveListeners(HttpWorkerConstants.ERROR_INVALID_URL, null);
            return;
        }

        // Params are gathered once and reused by every attempt, by the body writer and by the
        // cache.
        List<NameValuePair> params = getAllParams();

        doPreload(params);

        // Defaults for callers that set no policy or processor, so the loop and the success path
        // need no null checks.
        if (retryPolicy == null) {
            retryPolicy = RetryPolicy.getDefault();
        }

        if (responseProcessor == null) {
            responseProcessor = new NoResponseProcessor();
        }

        // Each pass is one attempt. The loop goes on only after an exception, through the sleep
        // and retried() below, and stops once the policy reports no remaining retries.
        while (retryPolicy.getRemainRetryCount() > 0) {
            if (isCanceled()) {
                return;
            }

            // in2 keeps the raw connection stream, so the finally block still closes it when the
            // gzip wrapper fails to build or in is replaced by a cached copy.
            InputStream in = null;
            InputStream in2 = null;
            OutputStream out = null;
            long startTime = System.currentTimeMillis();

            try {
                // POST sends the params in the body, so only a GET puts them in the query string;
                // the log line shows the query form either way.
                String requestUrl = method == HttpMethods.POST ? url : buildUriWithParams(url, params).toString();
                NLog.d(TAG, "[%s] %s %s", uid, method, buildUriWithParams(url, params).toString());

                connection = openConnection(requestUrl, params);
                if (method == HttpMethods.POST) {
                    out = new BufferedOutputStream(connection.getOutputStream(), BUFFER_SIZE);
                    writeBody(out, params, false);
                    out.flush();
                }

                // Checked again after the upload, which may be long, so a cancel during it does
                // not wait for the response.
                if (isCanceled()) {
                    return;
                }

                int responseCode = connection.getResponseCode();
                NLog.d(TAG, "[%s] RESPONSE CODE(%s), MESSAGE(%s) : %sms", uid, responseCode,
                        connection.getResponseMessage(), (System.currentTimeMillis() - startTime));

                // 한 번만 redirect를 따라가며, 이후 요청은 GET으로 보낸다.
                if (isRedirect(responseCode)) {
                    String location = connection.getHeaderField("Location");
                    if (StringUtils.isNotEmpty(location)) {
                        location = new URL(connection.getURL(), location).toString();
                        method = HttpMethods.GET;
                        connection.disconnect();
                        connection = openConnection(location, null);
                        responseCode = connection.getResponseCode();
                        NLog.d(TAG, "[%s] RESPONSE CODE(%s), MESSAGE(%s)", uid, responseCode, connection.getResponseMessage());
                    }
                }

                // Only 200 and 206 count as success. Any other code, including a second redirect,
                // is reported to the listeners as the error and is not retried.
                if (responseCode != HttpURLConnection.HTTP_OK && responseCode != HttpURLConnection.HTTP_PARTIAL) {
                    // The error body is copied into memory because the finally block disconnects
                    // the connection it is read from.
                    InputStream error = connection.getErrorStream();
                    notifyErrorAndRemoveListeners(responseCode,
                            error == null ? null : IOUtils.toInputStream(IOUtils.toString(error, "UTF-8"), "UTF-8"));
                    return;
                }

                readHeaders();

                if (useSetResponsedCookie) {
                    setResponsedCookie();
                }

                in = connection.getInputStream();
                in2 = in;
                String encoding = connection.getContentEncoding();
                // The stream is unwrapped only when the response declares gzip or x-gzip encoding;
                // any other body is passed on as it arrives.
                if ("gzip".equalsIgnoreCase(encoding) || "x-gzip".equalsIgnoreCase(encoding)) {
                    in = new GZIPInputStream(in);
                }

                // A file processor gets the Content-Length, which is -1 when the server sends
                // none, and reads the raw stream, so file downloads never go into the local cache.
                if (responseProcessor instanceof FileResponseProcessor) {
                    setFileResponseProcessorDataIfNeeded(connection.getContentLength());
                } else if (useLocalCache) {
                    // The body is read whole as UTF-8 for the cache and then wrapped again,
                    // because reading it consumes the stream the listeners still need.
                    String strResponse = IOUtils.toString(in, "UTF-8");
                    doCache(url, params, strResponse);
                    in = IOUtils.toInputStream(strResponse, "UTF-8");
                }

                notifySuccessAndRemoveListener(in);

                NLog.d(TAG, "[%s] PROCESS RESPONSE : %sms", uid, (System.currentTimeMillis() - startTime));
                return;
            } catch (SocketTimeoutException e) {
                NLog.e(TAG, e, "doWork()");
            } catch (SocketException e) {
                NLog.e(TAG, e, "doWork()");
            } catch (Exception e) {
                NLog.e(TAG, e, "doWork()");
            } finally {
                IOUtils.closeQuietly(in);
                IOUtils.closeQuietly(in2);
                IOUtils.closeQuietly(out);

                // Clearing the field keeps cancelWork from disconnecting a finished connection,
                // and makes the next attempt open a new one.
                if (connection != null) {
                    connection.disconnect();
                    connection = null;
                }
            }

            // An interrupt during the wait restores the thread's interrupt flag and stops
            // retrying, which then reports ERROR_NO_RESPONSE just as running out of attempts does.
            try {
                Thread.sleep(retryPolicy.getRetryInterval());
                retryPolicy.retried();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }

        notifyErrorAndRemoveListeners(HttpWorkerConstants.ERROR_NO_RESPONSE, null);
    }

    @Override
    protected boolean isRedirect(int responseCode) {
        // HttpURLConnection has no constant for 307, so it is written as a number.
        return responseCode == HttpURLConnection.HTTP_MOVED_TEMP || responseCode == HttpURLConnection.HTTP_MOVED_PERM
                || responseCode == HttpURLConnection.HTTP_SEE_OTHER || responseCode == 307;
    }

    /**
     * Builds a connection for the current method, with its timeouts, headers and cookies; params
     * is null for a redirect, which makes the request a GET.
     */
    private HttpURLConnection openConnection(String requestUrl, List<NameValuePair> params) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(requestUrl).openConnection();

        if (hasAttachments()) {
            conn.setConnectTimeout(DEFAULT_MULTIPART_CONNECTION_TIMEOUT);
            conn.setReadTimeout(DEFAULT_MULTIPART_SO_TIMEOUT);
        } else {
            conn.setConnectTimeout(connectionTimeout);
            conn.setReadTimeout(soTimeout);
        }
        // Redirects are turned off so that doWork sees the 3xx code and makes the hop itself.
        conn.setInstanceFollowRedirects(false);
        conn.setUseCaches(false);
        conn.setDoInput(true);

        conn.setRequestProperty("Accept-Encoding", "gzip");
        // a redirect to another host gets that host's stored cookie and none of the caller's headers
        boolean toUrlHost = StringUtils.equalsIgnoreCase(conn.getURL().getHost(), new URL(url).getHost());
        // On the request's own host, a User-Agent or Cookie the caller supplied is kept. The
        // caller's headers are set after these defaults, so same-named ones win.
        if (!toUrlHost || !hasHeader("User-Agent")) {
            conn.setRequestProperty("User-Agent", userAgent);
        }
        if (!toUrlHost || !hasHeader("Cookie")) {
            String cookie = getCookie(requestUrl);
            if (StringUtils.isNotEmpty(cookie)) {
                conn.setRequestProperty("Cookie", cookie);
            }
        }
        if (toUrlHost && hasHeader()) {
            for (String key : requestHeaders.keySet()) {
                conn.setRequestProperty(key, requestHeaders.get(key));
            }
        }

        if (method == HttpMethods.POST && params != null) {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            if (hasAttachments()) {
                conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);

                // Fixed-length streaming needs the exact byte count up front: the body without
                // file bytes, plus each file's unsent remainder. For example, 400 bytes of headers
                // and fields with one file of size 1000 at offset 300 gives 1100.
                long contentLength = bodySize(params);
                totalFileSize = 0;
                totalSentFileSize = 0;
                for (Attachment a : attachments) {
                    contentLength += a.size - a.offset;
                    totalFileSize += a.size;
                    totalSentFileSize += a.offset;
                }
                conn.setFixedLengthStreamingMode(contentLength);
            } else {
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            }
        } else {
            conn.setRequestMethod("GET");
        }

        return conn;
    }

    /** multipart body에서 파일 내용을 뺀 나머지(필드, 파트 헤더, 끝 boundary)의 크기 */
    private long bodySize(List<NameValuePair> params) throws IOException {
        // Renders the body with sizeOnly set, which writes every header and field but skips the
        // file contents, and counts the bytes.
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        writeBody(stream, params, true);
        return stream.size();
    }

    /**
     * Without attachments the params go out as one URL-encoded query such as a=1&b=x%20y.
     * Otherwise a multipart body is written: field parts first, then file parts, then the closing
     * boundary. Both modes must write the same bytes apart from the file contents, or the fixed
     * length from bodySize will not match.
     */
    private void writeBody(OutputStream out, List<NameValuePair> params, boolean sizeOnly) throws IOException {
        if (!hasAttachments()) {
            String query = buildUriWithParams("", params).getEncodedQuery();
            if (query != null) {
                out.write(query.getBytes("UTF-8"));
            }
            return;
        }

        for (NameValuePair param : params) {
            writeString(out, TWO_HYPHENS + BOUNDARY + CRLF);
            writeString(out, "Content-Disposition: form-data; name=\"" + param.getName() + "\"" + CRLF);
            writeString(out, "Content-Type: text/plain; charset=UTF-8" + CRLF + CRLF);
            // A null value is sent as an empty field.
            writeString(out, param.getValue() == null ? "" : param.getValue());
            writeString(out, CRLF);
        }

        for (Attachment a : attachments) {
            if (isCanceled()) {
                return;
            }
            // A single attachment uses fileKey as it is; several are told apart by their index, so
            // fileKey file with index 2 gives file2.
            String name = isSingleAttach() ? fileKey : fileKey + a.index;
            writeString(out, TWO_HYPHENS + BOUNDARY + CRLF);
            writeString(out, "Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + a.file.getName() + "\"" + CRLF);
            writeString(out, "Content-Type: application/octet-stream" + CRLF);
            writeString(out, "Content-Transfer-Encoding: binary" + CRLF + CRLF);
            if (!sizeOnly) {
                writeFile(out, a);
            }
            writeString(out, CRLF);
        }

        writeString(out, TWO_HYPHENS + BOUNDARY + TWO_HYPHENS + CRLF);
    }

    /**
     * Streams the file from its offset, reporting progress after each buffer, and stops early when
     * the work is cancelled.
     */
    private void writeFile(OutputStream out, Attachment a) throws IOException {
        InputStream in = new BufferedInputStream(new FileInputStream(a.file), BUFFER_SIZE);
        try {
            long sent = a.offset;
            if (a.offset > 0) {
                IOUtils.skipFully(in, a.offset);
            }

            byte[] buffer = new byte[BUFFER_SIZE];
            int read;
            while (!isCanceled() && (read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
                sent += read;
                totalSentFileSize += read;

                // key: 첨부 번호, progress: 전체 진행률, extras: 현재 파일 진행률
                long total = totalFileSize > 0 ? totalSentFileSize * 100 / totalFileSize : 100;
                // Both percentages are rounded down and fall back to 100 for a zero size, avoiding
                // a division by zero; 1500 of 2000 bytes gives 75.
                long single = a.size > 0 ? sent * 100 / a.size : 100;
                notifyProgress(a.index, total, single);
            }
        } finally {
            IOUtils.closeQuietly(in);
        }
    }

    /**
     * Body strings are written as UTF-8, so non-ASCII names and values are counted by their
     * encoded bytes in bodySize.
     */
    private static void writeString(OutputStream out, String value) throws IOException {
        out.write(value.getBytes("UTF-8"));
    }

    /**
     * Keeps the last value of each header name and skips the status line, whose key is null;
     * entries already in responseHeaders stay unless a header overwrites them.
     */
    private void readHeaders() {
        if (responseHeaders == null) {
            responseHeaders = new HashMap<String, String>();
        }

        for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
            List<String> values = header.getValue();
            if (header.getKey() != null && values != null && !values.isEmpty()) {
                responseHeaders.put(header.getKey(), values.get(values.size() - 1));
            }
        }
    }

    /**
     * Each Set-Cookie value, matched case-insensitively, is stored in the WebView cookie store
     * under the original url rather than a redirect target, with a sync after each one.
     */
    protected void setResponsedCookie() {
        List<String> cookies = null;
        for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
            if ("set-cookie".equalsIgnoreCase(header.getKey())) {
                cookies = header.getValue();
            }
        }

        if (cookies != null && !cookies.isEmpty()) {
            CookieManager cookieManager = CookieManager.getInstance();
            for (String cookie : cookies) {
                cookieManager.setCookie(url, cookie);
                CookieSyncManager.getInstance().sync();
            }
        }
    }

    /**
     * The response length is used only when the processor has no positive size of its own, and the
     * handler and listeners are handed over only when there are any.
     */
    private void setFileResponseProcessorDataIfNeeded(long contentLength) {
        FileResponseProcessor frp = (FileResponseProcessor) responseProcessor;

        if (frp.getFileSiez() <= 0) {
            frp.setFileSize(contentLength);
        }

        if (!listenerList.isEmpty()) {
            frp.setListeners(handler, listenerList);
        }
    }
}
