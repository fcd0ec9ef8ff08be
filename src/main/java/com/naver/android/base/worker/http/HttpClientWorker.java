/*
 * Runs one HTTP GET or POST through a single Apache HttpClient that all workers share, and reports
 * the outcome to listeners through the notify methods. doWork checks the network and URL, builds
 * the request, follows at most one redirect, and hands the response stream to
 * notifySuccessAndRemoveListener. Failed attempts are retried under the RetryPolicy. POST bodies
 * are built by writeFields as either URL-encoded form data or a multipart entity, and the
 * multipart file parts report upload progress back through the listener field. cancelWork can be
 * called from another thread to abort the in-flight request stored in requestBase.
 */
package com.naver.android.base.worker.http;

import android.net.Uri;
import android.os.Handler;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.naver.android.base.log.NLog;
import com.naver.android.base.worker.http.multipart.FilePart;
import com.naver.android.base.worker.http.multipart.MultipartEntity;
import com.naver.android.base.worker.http.multipart.Part;
import com.naver.android.base.worker.http.multipart.StringPart;
import com.naver.android.base.worker.http.policy.RetryPolicy;
import com.naver.android.base.worker.http.processor.FileResponseProcessor;
import com.naver.android.base.worker.http.processor.NoResponseProcessor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.AbstractHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;


public class HttpClientWorker extends HttpWorker {

    private static final String TAG = "HttpClientWorker";
    /**
     * Process-wide client created lazily by getHttpClient; every worker's requests share its
     * connection pool.
     */
    private static HttpClient client;

    /**
     * Request of the current attempt; writeFields reads its params, cancelWork aborts it, and the
     * finally block of each attempt clears it.
     */
    private HttpRequestBase requestBase;

    private long totalFileSize;
    private long totalSentFileSize;
    private long singleFileSentSize;
    private long singleFileSize;

    /**
     * Turns per-part callbacks into overall and per-file percentages. Only the growth since the
     * last callback is added to the total. Example: a 200-byte file reporting 50, 150, 200 adds
     * 50, 100 and 50, so the total grows by exactly 200. Percentages use integer division, so 150
     * of 400 gives 37.
     */
    private final FilePart.FilePartProgressListener listener = new FilePart.FilePartProgressListener() {
        @Override
        public void onProgress(long index, long filePartSentSize, long length) {
            totalSentFileSize += (filePartSentSize - singleFileSentSize);
            singleFileSentSize    = filePartSentSize;
            singleFileSize      = length;

            notifyProgress(index, (totalSentFileSize * 100) / totalFileSize, (singleFileSentSize * 100) / singleFileSize);

            // Resetting when a part finishes lets the next part's first callback count from zero
            // instead of going negative against the previous part's final size.
            if (singleFileSentSize >= singleFileSize) {
                singleFileSentSize = 0;
            }
        }
    };

    public HttpClientWorker(Handler handler) {
        super(handler);
    }

    @Override
    protected void cancelWork() {

        if (responseProcessor != null) {
            responseProcessor.cancel();
        }

        if (requestBase != null) {
            try {
                requestBase.abort();
            } catch (Exception e) {
                NLog.e(TAG, e, "cancelwork()");
            }
        }

        notifyCancelAndrRemoveListeners();
    }

    @Override
    protected void doWork() {
        // Random 0..99 tag, used only to pair this request's log lines.
        int uid = new Random().nextInt(100);

        if (!isNetworkAvailable()) {
            notifyErrorAndRemoveListeners(-2000, null);
            return;
        }


        if (StringUtils.isEmpty(url)) {
            notifyErrorAndRemoveListeners(-1000, null);
            return;
        }


        // The same parameter list feeds doPreload, the GET query or POST body, and doCache on each
        // attempt.
        List<NameValuePair> params = getAllParams();

        doPreload(params);

        if (retryPolicy == null) {
            retryPolicy = RetryPolicy.getDefault();
        }

        if (responseProcessor == null) {
            responseProcessor = new NoResponseProcessor();
        }

        // Each pass is one attempt. An attempt returns after success, after a non-OK status, or
        // when cancelled. A thrown exception falls through to the sleep and retried() below, and
        // running out of attempts ends in -3000.
        while (retryPolicy.getRemainRetryCount() > 0) {

            if (isCanceled()) {
                return;
            }


            InputStream in = null;
            InputStream in2 = null;
            GZIPInputStream gin = null;
            HttpEntity entity = null;


            Uri requestUri = buildUriWithParams(url, params);
            NLog.d(TAG, "[%s] %s", uid, requestUri.toString());

            long startTime = System.currentTimeMillis();

            try {

                switch (method) {
                    case POST:
                        // POST targets the bare url and carries params in the body. requestBase
                        // must be assigned before writeFields, because writeFields sets timeouts
                        // on requestBase's params.
                        requestBase = new HttpPost(url);
                        AbstractHttpEntity ae = writeFields(params);
                        ((HttpPost) requestBase).setEntity(ae);
                        break;
                    case GET:
                    default:
                        requestBase = new HttpGet(requestUri.toString());
                        break;
                }

                // Headers are written after the request object exists because writeHeaders
                // compares the request's own host with url.
                writeHeaders(requestBase);

                printRequestHeaders(requestBase);

                HttpClient client = getHttpClient();

                HttpResponse response = client.execute(requestBase);

                NLog.d(TAG, "[%s] EXECUTE : %sms", uid, (System.currentTimeMillis() - startTime));

                int responseCode = response.getStatusLine().getStatusCode();
                NLog.d(TAG, "[%s] RESPONSE CODE(%s), MESSAGE(%s)", uid, responseCode, response.getStatusLine().getReasonPhrase());

                // Only one redirect hop is followed; a second redirect status from the target
                // fails the 200/206 check below. The Location value is resolved against the
                // current URI, so a relative "/next" on a request to a.com becomes a.com/next.
                if (isRedirect(responseCode)) {

                    Header h = response.getLastHeader("location");
                    if (h != null) {
                        String sUri = h.getValue();
                        if (StringUtils.isNotEmpty(sUri)) {
                            Uri rUri = Uri.parse(requestBase.getURI().resolve(sUri).toString());

                            // Changes the worker's method field, not just this request, so any
                            // later attempt in this loop is sent as GET to url.
                            method = HttpMethods.GET;
                            HttpEntity redirectEntity = response.getEntity();
                            if (redirectEntity != null) {
                                // Draining the redirect body releases its pooled connection before
                                // the follow-up request is sent.
                                redirectEntity.consumeContent();
                            }
                            requestBase = new HttpGet(rUri.toString());
                            writeHeaders(requestBase);
                            printRequestHeaders(requestBase);
                            client = getHttpClient();
                            response = client.execute(requestBase);

                            NLog.d(TAG, "[%s] EXECUTE : %sms", uid, (System.currentTimeMillis() - startTime));

                            responseCode = response.getStatusLine().getStatusCode();
                            NLog.d(TAG, "[%s] RESPONSE CODE(%s), MESSAGE(%s)", uid, responseCode, response.getStatusLine().getReasonPhrase());
                        }
                    }
                }

                // Any status other than 200 or 206 is reported with the status code itself and is
                // not retried. The entity is assigned so the finally block drains it.
                if (responseCode != HttpStatus.SC_OK && responseCode != HttpStatus.SC_PARTIAL_CONTENT) {
                    entity = response.getEntity();
                    notifyErrorAndRemoveListeners(responseCode, null);
                    return;
                }

                readHeaders(response);

                if (useSetResponsedCookie) {
                    setResponsedCookie(response);
                }

                printResponseHeaders(response);

                entity = response.getEntity();
                in = entity.getContent();
                // Keeps the raw stream, so the finally block closes it even after it is wrapped by
                // gzip or replaced by the cache copy.
                in2 = in;

                Header contentEncoding = response.getFirstHeader("Content-Encoding");
                if (contentEncoding != null &&
                        (contentEncoding.getValue().equalsIgnoreCase("gzip") || contentEncoding.getValue().equalsIgnoreCase("x-gzip"))) {

                    gin = new GZIPInputStream(in);
                    in = gin;
                }

                // File downloads get their size and listeners instead of caching. Otherwise, with
                // local caching on, the whole body is read into a String with IOUtils' default
                // charset, cached, and re-wrapped as a new stream.
                if (responseProcessor instanceof FileResponseProcessor) {
                    setFileResponseProcessorDataIfNeeded(entity.getContentLength());
                } else if (useLocalCache) {
                    String strResponse = IOUtils.toString(in);
                    doCache(url, params, strResponse);
                    in = IOUtils.toInputStream(strResponse);
                }

                startTime = System.currentTimeMillis();

                // The finally block closes the streams once this call returns, so the response
                // must be fully consumed inside it.
                notifySuccessAndRemoveListener(in);

                NLog.d(TAG, "[%s] PROCESS RESPONSE : %sms", uid, (System.currentTimeMillis() - startTime));

                return;

            // failures are only logged; the loop retries below
            } catch (SocketTimeoutException e) {

                NLog.e(TAG, e, "doWork()");
            } catch (SocketException e) {

                NLog.e(TAG, e, "doWork()");
            } catch (Exception e) {
                NLog.e(TAG, e, "doWork()");
            } finally {

                // Closes both the gzip wrapper and the raw stream. consumeContent then releases
                // the connection back to the shared pool.
                IOUtils.closeQuietly(gin);
                IOUtils.closeQuietly(in2);



                if (entity != null) {
                    try {
                        entity.consumeContent();
                    } catch (IOException e) {
                    }
                }

                if (requestBase != null) {
                    requestBase = null;
                }
            }

            try {
                // An interruption keeps the thread's interrupt status and ends the retries.
                Thread.sleep(retryPolicy.getRetryInterval());
                retryPolicy.retried();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }

        notifyErrorAndRemoveListeners(-3000, null);
    }

    @Override
    protected boolean isRedirect(int responseCode) {
        return (responseCode == HttpStatus.SC_MOVED_TEMPORARILY || responseCode == HttpStatus.SC_MOVED_PERMANENTLY
                || responseCode == HttpStatus.SC_SEE_OTHER || responseCode == HttpStatus.SC_TEMPORARY_REDIRECT);
    }

    /**
     * Synchronized so concurrent first calls create only one client.
     */
    public static synchronized HttpClient getHttpClient() {
        if (client == null) {
            client = createHttpClient();
        }

        return client;
    }

    /**
     * Each Set-Cookie value is stored under url, even when the response came from a redirect
     * target. The cookie store is synced after every header.
     */
    protected void setResponsedCookie(HttpResponse response) {

        Header[] headers = response.getHeaders("set-cookie");

        if (headers != null && headers.length > 0) {


            CookieManager cookieManager = CookieManager.getInstance();
            for (Header header : headers) {
                cookieManager.setCookie(url, header.getValue());

                CookieSyncManager.getInstance().sync();
            }
        }
    }

    /**
     * Builds an HTTP/1.1 client with a thread-safe pool of up to 200 connections and the
     * configured connect and read timeouts. Stale checking is off and TCP no-delay is on. Plain
     * sockets handle http on port 80, and https on port 443 uses browser-compatible hostname
     * checks. This method also overwrites the shared static client, so calling it directly
     * replaces the client getHttpClient returns. If setup throws, a DefaultHttpClient with library
     * defaults is used.
     */
    public static HttpClient createHttpClient() {


        HttpParams params = new BasicHttpParams();
        params.setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
        ConnManagerParams.setMaxTotalConnections(params, 200);
        HttpConnectionParams.setConnectionTimeout(params, connectionTimeout);
        HttpConnectionParams.setSoTimeout(params, soTimeout);
        HttpConnectionParams.setStaleCheckingEnabled(params, false);

        HttpConnectionParams.setTcpNoDelay(params, true);

        try {

            SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
            sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            registry.register(new Scheme("https", sf, 443));

            ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);

            client = new DefaultHttpClient(ccm, params);


        } catch (Exception e) {
            client = new DefaultHttpClient();
        }

        return client;
    }

    /**
     * Calls getHttpClient, so it creates a client if none exists yet. It closes expired
     * connections and every idle one (idle time 0 ms). With shutdown true, it also shuts down the
     * pool.
     */
    public static void closeHttpClient(boolean shutdown) {
        HttpClient c = getHttpClient();

        if (c == null) {
            return;
        }

        ClientConnectionManager mgr = c.getConnectionManager();
        mgr.closeExpiredConnections();
        mgr.closeIdleConnections(0, TimeUnit.MILLISECONDS);
        if (shutdown) {
            mgr.shutdown();
        }
    }

    /**
     * Caller headers are applied last, so for the same host they override the defaults. Example: a
     * caller "User-Agent" on url's host skips the default here and is then set from requestHeaders
     * below.
     */
    private void writeHeaders(HttpRequestBase requestBase) {
        requestBase.setHeader("Accept-Encoding", "gzip");
        requestBase.setHeader("Connection", "Keep-Alive");
        // A redirect to another host gets that host's stored cookie and none of the caller's
        // headers.
        boolean toUrlHost = StringUtils.equalsIgnoreCase(requestBase.getURI().getHost(), Uri.parse(url).getHost());

        if (!toUrlHost || !hasHeader("User-Agent")) {
            requestBase.setHeader("User-Agent", userAgent);
        }

        // A stored cookie is looked up by the full request URI, so a redirect target gets the
        // cookie for its own address.
        if (!toUrlHost || !hasHeader("Cookie")) {

            String strCookie = getCookie(requestBase.getURI().toString());
            if (StringUtils.isNotEmpty(strCookie)) {
                requestBase.setHeader("Cookie", strCookie);
            }
        }

        if (toUrlHost && hasHeader()) {
            for (String key : requestHeaders.keySet()) {
                String value = requestHeaders.get(key);
                requestBase.setHeader(key, value);
            }
        }
    }

    /**
     * Returns the POST body. Non-attachment requests are form-encoded in UTF-8. If encoding fails,
     * the result is null and the request is sent without a body.
     */
    private AbstractHttpEntity writeFields(List<NameValuePair> allParams) {
        AbstractHttpEntity entity = null;
        ArrayList<Part> parts = new ArrayList<Part>();

        HttpClient client = getHttpClient();
        HttpParams sParams = requestBase.getParams();
        // Timeouts are first copied from the worker's settings onto this request.
        sParams.setIntParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, connectionTimeout);
        sParams.setIntParameter(CoreConnectionPNames.SO_TIMEOUT, soTimeout);

        // Attachments raise the timeouts to 10 s to connect and 60 s per read. These values are
        // set on this request's params, so other requests keep the client's own timeouts.
        if (hasAttachments()) {
            sParams.setIntParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
            sParams.setIntParameter(CoreConnectionPNames.SO_TIMEOUT, 60000);

            // Every parameter goes into the multipart body as a UTF-8 text part ahead of the file
            // parts.
            if (allParams != null && allParams.size() > 0) {
                for (NameValuePair param : allParams) {
                    parts.add(new StringPart(param.getName(), param.getValue(), "UTF-8"));
                }
            }

            if (isSingleAttach()) {
                try {
                    Attachment a = attachments.get(0);
                    File attachment = a.file;
                    // A single attachment sets the total, while several are summed into it from
                    // zero on each build of the body.
                    totalFileSize = a.size;

                    // A single file is sent under fileKey with progress index 0, and upload starts
                    // at the attachment's offset.
                    FilePart part = new FilePart(fileKey, attachment, a.offset);
                    part.setListener(0, listener);
                    parts.add(part);
                } catch (FileNotFoundException e) {
                    NLog.e(TAG, e, "writeFields()");
                    throw new IllegalStateException(e);
                }
            } else {

                // All progress counters restart before the total is summed from every attachment's
                // size.
                totalFileSize = 0;
                totalSentFileSize = 0;
                singleFileSentSize = 0;
                for (Attachment a : attachments) {
                    File attachment = a.file;
                    totalFileSize += a.size;

                    try {
                        // Each part name is fileKey plus the attachment's index, so key "file"
                        // with index 2 becomes "file2". The same index is passed to progress
                        // callbacks.
                        FilePart part = new FilePart(fileKey + a.index, attachment, a.offset);
                        part.setListener(a.index, listener);
                        parts.add(part);
                    } catch (FileNotFoundException e) {
                        NLog.e(TAG, e, "writeFields()");
                        throw new IllegalStateException(e);
                    }
                }
            }

            // MultipartEntity takes an array, so the list is copied in order, keeping text parts
            // before file parts.
            Part parts2[] = new Part[parts.size()];
            for (int i = 0; i < parts2.length; i++) {
                parts2[i] = parts.get(i);
            }

            entity = new MultipartEntity(parts2);
        }
        else {
            try {
                entity = new UrlEncodedFormEntity(allParams, HTTP.UTF_8);
            } catch (UnsupportedEncodingException e) {
                NLog.e(TAG, e, "writeFields()");
            }
        }

        return entity;
    }

    /**
     * The map is created once and never cleared. A header name that repeats keeps only its last
     * value, and headers from an earlier response stay unless overwritten.
     */
    private void readHeaders(HttpResponse response) {
        if (responseHeaders == null) {
            responseHeaders = new HashMap<String, String>();
        }

        Header[] headers = response.getAllHeaders();
        for (Header header : headers) {
            responseHeaders.put(header.getName(), header.getValue());
        }
    }

    private void setFileResponseProcessorDataIfNeeded(long contentLength) {

        // The size from Content-Length is used only when the processor has none (zero or less). An
        // unknown length arrives as a negative value.
        FileResponseProcessor frp = (FileResponseProcessor) responseProcessor;

        if (frp.getFileSiez() <= 0) {
            frp.setFileSize(contentLength);
        }

        // Handing over the handler and listeners lets the processor report download progress
        // itself.
        if (!listenerList.isEmpty()) {
            frp.setListeners(handler, listenerList);
        }
    }

    /**
     * In DEBUG only, logs every request header between markers that show url's path, even when a
     * redirect target is being requested.
     */
    private void printRequestHeaders(HttpRequestBase httpRequest) {
        if (DEBUG) {
            Header[] headers = httpRequest.getAllHeaders();

            if (headers == null || headers.length <= 0) {
                return;
            }

            NLog.i(TAG, "========== Request Headers %s ==========", Uri.parse(url).getPath());
            for (Header header : headers) {
                NLog.i(TAG, "%s: %s", header.getName(), header.getValue());
            }
            NLog.i(TAG, "---------- Request Headers %s ----------", Uri.parse(url).getPath());
        }
    }

    /**
     * In DEBUG only, logs the response headers. It returns early when there are none, so no empty
     * markers are printed.
     */
    private void printResponseHeaders(HttpResponse response) {

        if (DEBUG) {
            Header[] headers = response.getAllHeaders();

            if (headers == null || headers.length <= 0) {
                return;
            }

            NLog.i(TAG, "========== Response %s ==========", Uri.parse(url).getPath());

            for (Header header : headers) {
                NLog.i(TAG, "%s: %s", header.getName(), header.getValue());
            }

            NLog.i(TAG, "---------- Response %s ----------", Uri.parse(url).getPath());
        }
    }
}
