/*
 * Sends one HTTP request through HttpURLConnection and reports the result, errors, progress and
 * cancellation through the inherited dispatch methods. performWork first checks the network and
 * the URL. It then loops while the retry policy has retries left: openConnection sets timeouts,
 * method and headers and connects, writeBody streams either a URL-encoded form or a multipart body
 * with files, and the response code decides whether the input stream goes to handleResponse or the
 * error body goes to dispatchError. The connection field and the byte counters are shared by these
 * methods, so openConnection must run before writeBody to set the upload totals.
 */
package com.naver.android.ndrive.api.worker.http;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.naver.android.ndrive.api.worker.http.policy.RetryPolicy;
import com.naver.android.ndrive.api.worker.http.processor.NoResponseProcessor;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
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
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.http.NameValuePair;

import timber.log.Timber;

public class HttpUrlConnectionWorker extends HttpWorker {

    /**
     * 32 KiB, used for the request and response buffers and for each file read, so upload progress
     * is dispatched once per chunk of at most this size.
     */
    private static final int BUFFER_SIZE = 32 * 1024;
    /**
     * Each check is passed to whatever default verifier HttpsURLConnection holds at call time, not
     * one captured when the class loads.
     */
    private static final HostnameVerifier DEFAULT_HOSTNAME_VERIFIER = new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    };

    /**
     * The connection for the current attempt; collectResponseHeaders and saveCookies read it, and
     * the finally block in performWork disconnects it and sets it to null after each attempt.
     */
    private HttpURLConnection connection;

    /**
     * The file counters track the attachment being written; the totals cover all attachments and
     * are set in openConnection before writeFileField2 advances them.
     */
    private long fileBytesSent;
    private long totalBytesSent;
    private long fileLength;
    private long totalLength;

    /**
     * A random tag from 0 to 99 picked on each performWork, used only to group log lines, so two
     * requests can share one.
     */
    private int requestId;

    public HttpUrlConnectionWorker(Handler dispatcher) {
        super(dispatcher);
    }

    // Rebuilds the URL with its query parameters, leaving out "md" and "msgpad".
    private Uri buildSafeUri(String url, List<NameValuePair> params) {
        Uri uri = buildUriWithParams(url, params);

        Set<String> names = uri.getQueryParameterNames();

        Uri.Builder builder = Uri.parse(url).buildUpon().clearQuery();
        // A name repeated in the query keeps only its first value, since getQueryParameter returns
        // the first match.
        for (String name : names) {
            if (!StringUtils.equals(name, "md") && !StringUtils.equals(name, "msgpad"))
                builder.appendQueryParameter(name, uri.getQueryParameter(name));
        }

        return builder.build();
    }

    /**
     * Measures the multipart body by writing it to memory with ignoreProgress true, which writes
     * field parts, file part headers and the closing boundary but no file contents; openConnection
     * adds the file bytes itself.
     */
    private long calculateBodySize(List<NameValuePair> params) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        BufferedOutputStream buffered = new BufferedOutputStream(stream);

        writeBody(buffered, params, true);

        long writtenLength = stream.size();

        IOUtils.closeQuietly(buffered);
        IOUtils.closeQuietly(stream);

        return writtenLength;
    }

    @TargetApi(19)
    private HttpURLConnection openConnection(String url, List<NameValuePair> params) throws IOException {
        // A null URL yields a null connection, which performWork reports as error -1500.
        if (url == null)
            return null;

        URL urlObject = new URL(url);

        HttpURLConnection connection;

        if (urlObject.getProtocol().equalsIgnoreCase("https")) {
            connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(urlObject.openConnection());
            ((HttpsURLConnection) connection).setHostnameVerifier(DEFAULT_HOSTNAME_VERIFIER);
        } else {
            connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(urlObject.openConnection());
        }

        // Uploads use fixed 10 s connect and 60 s read timeouts instead of the configured
        // connectionTimeout and soTimeout.
        if (hasAttachments()) {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(60000);
        } else {
            connection.setConnectTimeout(connectionTimeout);
            connection.setReadTimeout(soTimeout);
        }

        connection.setInstanceFollowRedirects(true);
        // This static setting applies to every HttpURLConnection created afterwards in the
        // process, not just this one.
        HttpURLConnection.setFollowRedirects(true);

        connection.setDoInput(true);
        connection.setUseCaches(false);

        // Asks the server to close the socket after the response, so each attempt and each
        // redirect opens a fresh connection.
        connection.setRequestProperty("Connection", "close");

        switch (method) {
            case POST:
                connection.setDoOutput(true);
                connection.setDoInput(true);
                connection.setRequestMethod("POST");

                if (hasAttachments()) {
                    // The fixed length is the in-memory size of the non-file parts plus each
                    // attachment's length minus offset; e.g. a 1000-byte file resumed at offset
                    // 400 adds 600. The body written later must match this count exactly.
                    long contentLength = calculateBodySize(params);

                    this.totalLength = 0L;
                    this.totalBytesSent = 0L;

                    for (Attachment attachment : attachments) {
                        long fileLength = attachment.length - attachment.offset;

                        contentLength += fileLength;

                        // Totals count whole files, and the already-sent offsets count as sent, so
                        // overall progress starts above zero when an upload resumes. These fields
                        // are reset before this loop, so every POST with attachments counts afresh.
                        this.totalLength += attachment.length;
                        this.totalBytesSent += attachment.offset;
                    }

                    // The same boundary literal is written by writeFormField2, writeFileField2 and
                    // writeBody; changing it in one place only would break how the body is parsed.
                    connection.setRequestProperty("Content-Type", String.format("multipart/form-data; boundary=%s", "*****b*o*u*n*d*a*r*y*****"));
                    connection.setFixedLengthStreamingMode(contentLength);
                } else {
                    // Without attachments, the body is the encoded query from writeBody and no
                    // fixed length is set.
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                }
                break;
            case GET:
                connection.setRequestMethod("GET");
                break;
            default:
                break;
        }

        // Headers are applied after the method and Content-Type, so a caller header of the same
        // name for the original host replaces them.
        setRequestHeaders(connection);
        logRequestHeaders(connection);

        // The connection is opened before performWork asks for the output stream, so a POST body
        // is written after this returns.
        connection.connect();

        return connection;
    }

    private void logRequestHeaders(HttpURLConnection httpUrlConnection) {
        if (HttpWorker.DEBUG) {
            Map<String, List<String>> headers = httpUrlConnection.getRequestProperties();

            if (headers != null) {
                Set<String> headerKeys = headers.keySet();

                if (headerKeys.size() > 0) {
                    Timber.d("========== Request Headers %s ==========", httpUrlConnection.getURL().getPath());

                    for (String key : headerKeys) {
                        Timber.d("%s: %s", key, headers.get(key).toString());
                    }

                    Timber.d("---------- Request Headers %s ----------", httpUrlConnection.getURL().getPath());
                }
            }
        }
    }

    private void logResponseHeaders(HttpURLConnection httpUrlConnection) {
        if (HttpWorker.DEBUG) {
            // Reads the map filled by collectResponseHeaders, so that method must run first, as
            // performWork does.
            Set<String> headerKeys = responseHeaders.keySet();

            if (headerKeys.size() > 0) {
                Timber.d("========== Response Headers %s ==========", httpUrlConnection.getURL().getPath());

                for (String key : headerKeys) {
                    Timber.d("%s: %s", key, responseHeaders.get(key));
                }

                Timber.d("---------- Response Headers %s ----------", httpUrlConnection.getURL().getPath());
            }
        }
    }

    /**
     * Several values of one header are joined with ";", e.g. values "a=1" and "b=2" become
     * "a=1;b=2". The map is created once and never cleared, so keys from an earlier attempt stay
     * unless the new response repeats them.
     */
    private void collectResponseHeaders() {
        if (responseHeaders == null)
            responseHeaders = new HashMap<>();

        Map<String, List<String>> headerFields = connection.getHeaderFields();

        for (String key : headerFields.keySet()) {

            StringBuilder builder = new StringBuilder();
            for (String value : headerFields.get(key)) {
                if (builder.length() > 0)
                    builder.append(";");

                builder.append(value);
            }

            responseHeaders.put(key, builder.toString());
        }
    }

    /**
     * Writes nothing once the work is canceled or the thread interrupted, and nothing for a null
     * value, so a null form value leaves an empty part.
     */
    private void writeString(OutputStream stream, String value) throws IOException {
        if (!isCanceled() && !Thread.currentThread().isInterrupted())
            if (value != null)
                stream.write(value.getBytes("UTF-8"));
    }

    private void writeBody(OutputStream stream, List<NameValuePair> params, boolean ignoreProgress) {
        if (hasAttachments()) {
            if (params != null && params.size() > 0) {
                for (NameValuePair pair : params) {
                    // The "md" and "msgpad" parameters are left out of the multipart body, as
                    // buildSafeUri leaves them out of the form body.
                    if (StringUtils.equals(pair.getName(), "md") || StringUtils.equals(pair.getName(), "msgpad"))
                        continue;

                    writeFormField2(stream, pair.getName(), pair.getValue());
                }
            }

            // One attachment is sent under fileKey as it is; several get a 1-based suffix, e.g.
            // key "file" becomes "file1", "file2".
            if (isSingleAttach())
                writeFileField2(stream, this.fileKey, attachments.get(0), null, ignoreProgress);
            else {
                for (int i = 0; i < attachments.size(); i++)
                    writeFileField2(stream, this.fileKey + (i + 1), attachments.get(i), null, ignoreProgress);
            }

            try {
                writeString(stream, "--*****b*o*u*n*d*a*r*y*****--\r\n");
            } catch (IOException e) {
                Timber.d(e, "writeFields()");
            }
        } else {
            String queryString = buildSafeUri(url, params).getEncodedQuery();

            try {
                writeString(stream, queryString);
            } catch (IOException e) {
                Timber.d(e, "writeFields()");
            }
        }

        // The flush is skipped after cancellation, so buffered bytes may never reach the
        // connection.
        try {
            if (!isCanceled() && !Thread.currentThread().isInterrupted())
                stream.flush();
        } catch (IOException e) {
            Timber.d(e, "writeFields()");
        }
    }

    private void writeFileField2(OutputStream stream, String name, Attachment attachment, String mimeType, boolean ignoreProgress) {
        if (isCanceled() || Thread.currentThread().isInterrupted())
            return;

        InputStream fis = null;

        try {
            File file = attachment.file;

            fis = new BufferedInputStream(new FileInputStream(file));

            String fileName = file.getName();

            writeString(stream, "--*****b*o*u*n*d*a*r*y*****\r\n");
            writeString(stream, String.format("Content-Disposition: form-data; name=\"%s\"; filename=\"%s\"%s", name, fileName, "\r\n"));
            writeString(stream, "Content-Type: " + (TextUtils.isEmpty(mimeType) ? "application/octet-stream" : mimeType) + "\r\n");
            writeString(stream, "\r\n");

            // In the sizing pass the file is opened but its bytes are neither skipped nor copied,
            // so only the part headers and the trailing CRLF are counted.
            if (!ignoreProgress) {
                this.fileLength = file.length();
                this.fileBytesSent = 0L;

                // A resumed upload skips the already-sent bytes and counts them as sent, so file
                // progress starts at offset*100/length. skip can return fewer bytes than asked;
                // the returned count is only logged.
                if (attachment.offset > 0L) {
                    this.fileBytesSent = attachment.offset;
                    long skipBytes = fis.skip(attachment.offset);
                    Timber.d("File skip: %d", skipBytes);
                }

                long transferFileProgress = 0L;
                long transferTotalProgress = 0L;
                int bytesRead;
                byte[] buf = new byte[BUFFER_SIZE];
                // An empty file returns -1 on the first read, so the loop body and its divisions
                // never run.
                while (!isCanceled() && !Thread.currentThread().isInterrupted() && (bytesRead = fis.read(buf, 0, BUFFER_SIZE)) > 0) {
                    stream.write(buf, 0, bytesRead);
                    this.fileBytesSent += bytesRead;
                    this.totalBytesSent += bytesRead;

                    // Integer percentages; e.g. 450 bytes sent of a 1000-byte file gives 45.
                    // fileLength here comes from file.length(), while totalLength comes from
                    // attachment.length.
                    transferFileProgress = this.fileBytesSent * 100L / this.fileLength;
                    transferTotalProgress = this.totalBytesSent * 100L / this.totalLength;

                    dispatchProgress(attachment.index, transferTotalProgress, transferFileProgress);
                }
            }

            if (!isCanceled() && !Thread.currentThread().isInterrupted())
                writeString(stream, "\r\n");
        } catch (Exception e) {
            Timber.d(e, "writeFileField() ");
        } finally {
            IOUtils.closeQuietly(fis);

            // On cancellation the shared request stream is closed, so the rest of writeBody and
            // the later flush have no effect.
            if (isCanceled() || Thread.currentThread().isInterrupted())
                IOUtils.closeQuietly(stream);
        }
    }

    private void writeFormField2(OutputStream stream, String name, String value) {
        if (isCanceled() || Thread.currentThread().isInterrupted())
            return;

        try {
            writeString(stream, "--*****b*o*u*n*d*a*r*y*****\r\n");
            writeString(stream, String.format("Content-Disposition: form-data; name=\"%s\"%s", name, "\r\n"));
            writeString(stream, "\r\n");
            writeString(stream, value);
            writeString(stream, "\r\n");
        } catch (Exception e) {
            Timber.d(e, "writeFormField()");
        }
    }

    private void setRequestHeaders(HttpURLConnection connection) {
        // A redirect to another host gets that host's stored cookie and none of the caller's headers.
        boolean toUrlHost = StringUtils.equalsIgnoreCase(connection.getURL().getHost(), Uri.parse(url).getHost());
        // For the original host a caller User-Agent wins because the caller header loop below runs
        // last; other hosts always get userAgent.
        if (!toUrlHost || !hasHeader("User-Agent")) {
            connection.setRequestProperty("User-Agent", userAgent);
        }

        // The stored cookie is looked up for the connection's own URL, which after a redirect is
        // the new location.
        if (shouldSetCookieManually && (!toUrlHost || !hasHeader("Cookie"))) {
            String cookie = getCookie(connection.getURL().toString());

            if (StringUtils.isNotEmpty(cookie))
                connection.setRequestProperty("Cookie", cookie);
        }

        if (toUrlHost && hasHeader()) {
            Set<String> headerKeys = headers.keySet();

            for (String key : headerKeys) {
                connection.setRequestProperty(key, headers.get(key));
            }
        }
    }

    /**
     * Every Set-Cookie value is stored under url, the original request URL, even when the response
     * came from a redirect target, and the cookie store is synced after each one.
     */
    protected void saveCookies() {
        Map<String, List<String>> headerFields = connection.getHeaderFields();
        List<String> cookiesHeader = headerFields.get("set-cookie");

        if (cookiesHeader == null || cookiesHeader.isEmpty())
            return;

        CookieManager cookieManager = CookieManager.getInstance();

        for (String cookie : cookiesHeader) {
            cookieManager.setCookie(url, cookie);
            CookieSyncManager.getInstance().sync();
        }
    }

    @Override
    protected void onCancelWork() {
        Timber.d("[%s] cancelWork()", requestId);

        if (responseProcessor != null) {
            responseProcessor.cancel();
        }

        if (future != null) {
            // cancel(true) interrupts the worker thread, which the interrupt checks in the write
            // loops and the retry loop then see.
            future.cancel(true);
        }

        dispatchCancel();
    }

    @Override
    protected void performWork() {
        int responseCode = -1;
        requestId = new Random().nextInt(100);
        long startTime = System.currentTimeMillis();

        // Error codes used here: -2000 no network, -1000 empty URL, -1500 no connection, -3000
        // retries used up; an HTTP failure passes its own status code.
        if (!isNetworkAvailable()) {
            dispatchError(-2000, null);
            return;
        }

        if (StringUtils.isEmpty(url)) {
            dispatchError(-1000, null);
            return;
        }

        List<NameValuePair> params = getAllParams();

        if (retryPolicy == null) {
            retryPolicy = RetryPolicy.getDefault();
        }

        if (responseProcessor == null) {
            responseProcessor = new NoResponseProcessor();
        }

        String message = null;

        // Only exceptions thrown while opening, writing or reading lead to another pass; an HTTP
        // status, success or error, ends the method with a dispatch.
        while (retryPolicy.getRemainRetryCount() > 0) {
            if (isCanceled() || Thread.currentThread().isInterrupted())
                return;

            startTime = System.currentTimeMillis();

            InputStream responseStream = null;
            OutputStream requestStream = null;

            try {
                switch (method) {
                    case POST:
                        Timber.d("[%s] POST %s", requestId, buildUriWithParams(url, params));
                        connection = openConnection(url, params);

                        if (connection != null) {
                            requestStream = new BufferedOutputStream(connection.getOutputStream(), BUFFER_SIZE);
                            // For POST the parameters travel in the body, so url is opened without
                            // them.
                            writeBody(requestStream, params, false);
                        }

                        break;
                    default:
                        Uri uriWithParams = buildUriWithParams(url, params);
                        Timber.d("[%s] %s", requestId, uriWithParams.toString());
                        connection = openConnection(uriWithParams.toString(), params);
                        break;
                }

                if (connection == null) {
                    dispatchError(-1500, "HttpUrlConnection is null.");
                    Timber.tag("HttpUrlConnection").e("Create connection failed. URL=%s", buildSafeUri(url, params));
                    return;
                }

                if (isCanceled() || Thread.currentThread().isInterrupted())
                    return;

                try {
                    // A failed read of the status leaves -1 and a message; no exception escapes,
                    // so the flow goes on to the error branch rather than to a retry.
                    responseCode = connection.getResponseCode();
                } catch (IOException e) {
                    Timber.tag("HttpUrlConnection").w(e, buildSafeUri(url, params).toString());
                    message = String.format("HttpUrlConnection IO exception : [%s]", e.toString());
                    responseCode = -1;
                } catch (Exception e) {
                    Timber.tag("HttpUrlConnection").w(e, buildSafeUri(url, params).toString());
                    message = String.format("HttpUrlConnection exception : [%s]", e.toString());
                    responseCode = -1;
                }

                Timber.d("[%s] RESPONSE : %sms, CODE=%s, MESSAGE=%s", requestId, System.currentTimeMillis() - startTime, responseCode, connection.getResponseMessage());

                // Redirects are followed by hand with a GET request to the Location header.
                if (shouldRetry(responseCode)) {
                    String location = connection.getHeaderField("Location");

                    if (StringUtils.isNotEmpty(location)) {
                        location = new URL(connection.getURL(), location).toString();
                        // The method field is switched to GET for good, so a later retry of this
                        // worker also sends GET. Only one redirect is followed here; a second 3xx
                        // reaches the error branch.
                        method = HttpMethods.GET;
                        connection.disconnect();
                        connection = openConnection(location, null);

                        if (connection != null) {
                            responseCode = connection.getResponseCode();
                            Timber.d("[%s] RESPONSE : %sms, CODE=%s, MESSAGE=%s", requestId, System.currentTimeMillis() - startTime, responseCode, connection.getResponseMessage());
                        } else {
                            dispatchError(-1500, "Redirected HttpUrlConnection is null.");
                            Timber.tag("HttpUrlConnection").e("Create connection failed. URL=" + buildSafeUri(url, params) + ", message=" + (message == null ? "null" : message));
                            return;
                        }
                    }
                }

                collectResponseHeaders();

                if (shouldUpdateCookie)
                    saveCookies();

                logResponseHeaders(connection);

                // Only 200, 206 and 204 count as success; every other status, including a redirect
                // not followed, is reported as an error.
                if (responseCode == 200 || responseCode == 206 || responseCode == 204) {
                    responseStream = new BufferedInputStream(connection.getInputStream(), BUFFER_SIZE);
                } else {
                    responseStream = new BufferedInputStream(connection.getErrorStream());

                    String errorBody = null;
                    try {
                        errorBody = IOUtils.toString(responseStream);
                    } catch (Exception ignored) {}

                    // The error body is read as a string and passed on with the status code; the
                    // method then returns without a retry.
                    dispatchError(responseCode, errorBody);
                    return;
                }

                long handleStartTime = System.currentTimeMillis();
                if (!(isCanceled() || Thread.currentThread().isInterrupted()))
                    handleResponse(responseStream);
                Timber.d("[%s] PROCESS RESPONSE : %sms", requestId, System.currentTimeMillis() - handleStartTime);

                // What handleResponse leaves unread is drained when no error message was recorded.
                if (message == null) {
                    try {
                        IOUtils.toString(responseStream);
                    } catch (Exception ignored) {}
                }

                return;
            } catch (SocketTimeoutException e) {
                message = e.toString();
                Timber.d(e, "[%s] doWork() SocketTimeoutException=%s", requestId, e.toString());
            } catch (SocketException e) {
                message = e.toString();
                Timber.d(e, "[%s] doWork() SocketException=%s", requestId, e.toString());
            } catch (Exception e) {
                message = e.toString();
                Timber.d(e, "[%s] doWork() Exception=%s", requestId, e.toString());
            } finally {
                // After an exception the message, if still null, is filled from whatever remains
                // in the response stream before both streams are closed.
                if (message == null && responseStream != null) {
                    try {
                        message = IOUtils.toString(responseStream);
                    } catch (Exception ignored) {}
                }

                IOUtils.closeQuietly(responseStream);
                IOUtils.closeQuietly(requestStream);

                if (connection != null) {
                    Timber.d("[%s] HttpUrlConnection.disconnect()", requestId);
                    connection.disconnect();
                    connection = null;
                }
            }

            // An interrupted sleep restores the interrupt flag and skips retried(), and the check
            // at the top of the next pass then ends the method.
            try {
                Thread.sleep(retryPolicy.getRetryInterval());
                retryPolicy.retried();
            } catch (InterruptedException e) {
                Timber.d(e, "doWork()");
                Thread.currentThread().interrupt();
            }
        }

        // Reached only after every retry failed with an exception; the last recorded message goes
        // with the error.
        dispatchError(-3000, message);
        return;
    }

    @Override
    protected boolean shouldRetry(int responseCode) {
        // True only for 301, 302 and 303; performWork uses this to decide whether to follow a
        // redirect by hand, not to drive the retry loop.
        return responseCode == 301 || responseCode == 302 || responseCode == 303;
    }
}
