/*
 * Abstract HTTP request worker that collects a URL, method, query params, headers and file
 * attachments; a subclass performs the actual request in performWork. createWorker always returns
 * an HttpUrlConnectionWorker. Settings shared by every worker, such as cookies, default params,
 * user agent and timeouts, live in static fields. handleResponse parses the response stream with
 * the ResponseProcessor and turns failures into negative error codes. Each callback is posted to
 * the Handler when one exists; success, error and cancel each remove a listener once it is
 * notified, so a registered listener hears at most one of these outcomes.
 */
package com.naver.android.ndrive.api.worker.http;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.naver.android.ndrive.api.worker.Worker;
import com.naver.android.ndrive.api.worker.WorkerManager;
import com.naver.android.base.worker.http.listener.HttpListener;
import com.naver.android.base.worker.http.listener.ProgressHttpListener;
import com.naver.android.ndrive.api.worker.http.policy.RetryPolicy;
import com.naver.android.ndrive.api.worker.http.processor.GsonResponseProcessor;
import com.naver.android.ndrive.api.worker.http.processor.ResponseProcessor;
import com.naver.android.ndrive.common.support.transfer.IntervalProgressHelper;
import com.naver.android.base.utils.MapUtils;
import com.naver.android.ndrive.utils.NetworkStateUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.SSLException;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.http.NameValuePair;

import timber.log.Timber;

public abstract class HttpWorker extends Worker {

    private static final String TAG2 = "HttpWorker";
    /**
     * Timeouts in milliseconds, so 10000 is 10 seconds and 30000 is 30 seconds.
     */
    protected static final int DEFAULT_CONNECTION_TIMEOUT = 10000;
    protected static final int DEFAULT_SO_TIMEOUT = 30000;
    /**
     * Also in milliseconds: 10 seconds to connect and 60 seconds to read.
     */
    protected static final int CONNECT_TIMEOUT_MS = 10000;
    protected static final int READ_TIMEOUT_MS = 60000;

    private static final String DEFAULT_USER_AGENT = "NAF Android";
    private static final String ATTACHMENT_DISPOSITION = "attachment";

    public enum HttpMethods {
        GET, POST
    }

    /**
     * One file to upload, with its position index and a start offset. length is the file's size
     * when the Attachment is created and stays 0 when file is null.
     */
    protected class Attachment {
        protected long index;
        protected File file;
        protected long offset;
        protected long length;

        public Attachment(long index, File file, long offset) {
            this.index = index;
            this.file = file;
            this.offset = offset;
            if(file != null) {
                this.length = file.length();
            }
        }
    }

    public static boolean DEBUG = BuildConfig.DEBUG;

    protected static final String CRLF = "\r\n";
    protected static final String TWO_HYPHENS = "--";
    /**
     * Pieces of multipart/form-data framing: a part delimiter is two hyphens followed by the
     * boundary, and lines end in CRLF.
     */
    protected static final String MULTIPART_BOUNDARY = "*****b*o*u*n*d*a*r*y*****";

    // cookie는 static으로 관리한다.
    protected static Map<String, String> cookies = Collections.synchronizedMap(new HashMap<String, String>());

    /**
     * Params that getAllParams appends to every request, unless the worker's own params already
     * use the same name.
     */
    protected static Map<String,Object> defaultParams;

    /**
     * Static and shared by all workers; setUserAgent changes it for every worker.
     */
    protected static String userAgent = "NAF Android";

    /**
     * Static, so setConnectionTimeout and setSoTimeout change the value read by every worker.
     */
    protected static int connectionTimeout = 10 * 1000; // default
    protected static int soTimeout = 30 * 1000; // default

    protected static boolean shouldSetCookieManually = false;

    protected HttpMethods method = HttpMethods.GET;

    protected String url;

    /**
     * Stays null until a param is added or set; getAllParams treats null as no params.
     */
    protected List<NameValuePair> params;

    protected List<Attachment> attachments;
    protected String fileKey = ATTACHMENT_DISPOSITION; // 첨부파일의 필드명

    /**
     * Stays null until a header is added. setHeaders can also put the caller's own map here.
     */
    protected Map<String, String> headers;

    protected Map<String, String> responseHeaders;

    /**
     * Success, error and cancel notification drain this list; progress notification leaves it
     * unchanged.
     */
    protected ArrayList<HttpListener> listeners = new ArrayList<HttpListener>();

    protected ResponseProcessor<?> responseProcessor;

    protected boolean shouldUpdateCookie = true;
    protected RetryPolicy retryPolicy;

    protected boolean printResult = false;

    /**
     * Throttles progress callbacks; dispatchProgress asks it whether a notification may be sent
     * now.
     */
    private IntervalProgressHelper progressHelper = new IntervalProgressHelper();

    public HttpWorker(Handler handler) {
        super(handler);
    }

    /**
     * Passes index -1, so the file gets the next position in the list.
     */
    public void addAttachment(File file) {
        addAttachment(-1L, file, 0L);
    }

    public void addAttachment(long index, File file, long offset) {
        ensureAttachments();
        // 음수 index는 목록의 끝에 추가한다.
        long attachIndex = index < 0L ? attachments.size() : index;
        // With two attachments already present, index -1 gives attachIndex 2.
        attachments.add(new Attachment(attachIndex, file, offset));
    }

    /**
     * Each file is appended with an index equal to the list size at that moment, so indexes
     * continue on from any existing attachments.
     */
    public void addAttachments(List<File> files) {
        ensureAttachments();
        for(File file : files) {
            addAttachment(file);
        }
    }

    /**
     * A null or empty value removes the cookie instead of storing it.
     */
    public static void addCookie(String key, String value) {
        if (StringUtils.isEmpty(value)) {
            cookies.remove(key);
        } else {
            cookies.put(key, value);
        }
    }

    /**
     * Replaces any earlier value for the same name while keeping other headers.
     */
    public void addHeader(String name, String value) {
        ensureHeaders();
        headers.put(name, value);
    }

    public void addHeaders(Map<String, String> headers) {
        ensureHeaders();
        this.headers.putAll(headers);
    }

    public void addListener(HttpListener listener) {
        listeners.add(listener);
    }

    /**
     * Null params and params with empty names are ignored. Params that repeat an existing name are
     * kept alongside the earlier ones.
     */
    public void addParam(NameValuePair param) {
        if (param != null && !TextUtils.isEmpty(param.getName())) {
            ensureParams();
            params.add(param);
        }
    }
    /**
     * A null or empty list leaves params untouched, even when params is still null.
     */
    public void addParams(List<NameValuePair> params) {
        if (params != null && params.size() > 0) {
            ensureParams();
            this.params.addAll(params);
        }
    }

    @Override
    protected abstract void onCancelWork();

    @Override
    protected abstract void performWork();

    /**
     * Takes the shared WorkerManager handler, so WorkerManager.init must run first; before that,
     * getInstance returns null and this call throws.
     */
    public static HttpWorker createWorker() {
        return createWorker(WorkerManager.getInstance().getHandler());
    }

    public static HttpWorker createWorker(final Handler handler) {
        return new HttpUrlConnectionWorker(handler);
    }

    /**
     * Worker params come first, then any default params whose names the worker did not set. For
     * example, defaults {a=1, b=2} with params [b=9] give [b=9, a=1]. The defaults are copied
     * before filtering, so the static map is not changed.
     */
    public List<NameValuePair> getAllParams() {
        List<NameValuePair> allParams = new ArrayList<NameValuePair>();

        Map<String, Object> newDefaultParams = null;

        if (defaultParams != null) {
            newDefaultParams = new HashMap<String, Object>(defaultParams);
            if (params != null) {
                for (NameValuePair nvp : params) {
                    if (newDefaultParams.containsKey(nvp.getName())) {
                        newDefaultParams.remove(nvp.getName());
                    }
                }
            }
        }

        if (params != null) {
            allParams.addAll(params);
        }
        if (newDefaultParams != null) {
            allParams.addAll(MapUtils.convertMapToNameValuePairList(newDefaultParams));
        }
        return allParams;
    }

    /**
     * Returns null when the URL has no '?' or the query has no names. A name that repeats in the
     * query keeps only its first value, because Uri.getQueryParameter returns the first match.
     */
    public Map<String, Object> getQueryParams(String urlStr) {
        if (urlStr == null || !urlStr.contains("?")) {
            return null;
        }

        Uri uri = Uri.parse(urlStr);
        Map<String, Object> params = null;

        Set<String> names = queryParameterNames(uri);
        if(names != null && names.size() > 0) {
            params = new HashMap<String, Object>();
            for (String name : names) {
                params.put(name, uri.getQueryParameter(name));
            }
        }

        return params;
    }

    public Map<String, String> getResponseHeaders() {
        return responseHeaders;
    }

    public String getUrl() {
        return url;
    }

    public boolean hasAttachments() {
        return attachments != null && attachments.size() > 0;
    }

    public boolean hasHeader() {
        return headers != null && headers.size() > 0;
    }

    public boolean hasHeader(String key) {
        if(headers == null) return false;
        return headers.containsKey(key);
    }

    public boolean isGetMethod() {
        return method == HttpMethods.GET;
    }

    /**
     * When no Context is available, either because none was set or because it was collected, this
     * reports the network as available.
     */
    public boolean isNetworkAvailable() {
        WorkerManager workerManager = WorkerManager.getInstance();
        Context context = workerManager.getContext();

        if (context == null) {
            return true;
        }

        return NetworkStateUtils.isNetworkAvailable(context);
    }

    public boolean isPostMethod() {
        return method == HttpMethods.POST;
    }

    /**
     * Also true when there are no attachments at all.
     */
    public boolean isSingleAttach() {
        return attachments == null || attachments.size() == 1;
    }

    /**
     * Removing a listener means it gets no later progress, success, error or cancel callback.
     */
    public void removeListener(HttpListener listener) {
        listeners.remove(listener);
    }

    /**
     * Replaces all attachments with this single one. Unlike addAttachment, the given index is used
     * as it is, even when negative.
     */
    public void setAttachment(long index, File file, long offset) {
        ensureAttachments();
        attachments.clear();
        attachments.add(new Attachment(index, file, offset));
    }

    public void setAttachment(File file) {
        setAttachment(0L, file, 0L);
    }

    /**
     * Indexes restart at 0 because the list is cleared before the files are added.
     */
    public void setAttachmentList(List<File> files) {
        ensureAttachments();
        attachments.clear();
        for(File file : files) {
            addAttachment(file);
        }
    }

    public static void setConnectionTimeout(int time) {
        connectionTimeout = time;
    }

    /**
     * Replaces all default params with this single one; addDefaultParam keeps the others.
     */
    public static void setDefaultParam(final NameValuePair param) {
        if (param != null && !TextUtils.isEmpty(param.getName())) {
            ensureDefaultParams();
            defaultParams.clear();
            defaultParams.put(param.getName(), param.getValue());
        }
    }

    /**
     * An empty map leaves the existing defaults in place rather than clearing them.
     */
    public static void setDefaultParams(Map<String,Object> params) {
        if(params.size() <= 0) return;

        ensureDefaultParams();
        defaultParams.clear();
        defaultParams.putAll(params);
    }

    public static void setDefaultParams(List<NameValuePair> params) {
        if(params != null && params.size() > 0) {
            ensureDefaultParams();
            defaultParams.clear();
            defaultParams.putAll(MapUtils.convertNameValuePairListToMap(params));
        }
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    /**
     * Clears every other header, so only this one remains.
     */
    public void setHeader(String name, String value) {
        ensureHeaders();
        headers.clear();
        headers.put(name, value);
    }

    /**
     * Keeps the caller's map itself, so later addHeader calls write into that map. Passing null
     * makes hasHeader return false.
     */
    public void setHeaders(final Map<String, String> headers) {
        this.headers = headers;
    }

    public void setMethod(HttpMethods method) {
        this.method = method;
    }

    public void setParam(NameValuePair param) {
        if (param != null && !TextUtils.isEmpty(param.getName())) {
            ensureParams();
            params.clear();
            params.add(param);
        }
    }

    /**
     * A null or empty list does not clear the existing params.
     */
    public void setParams(List<NameValuePair> params) {
         if(params != null && params.size() > 0) {
            ensureParams();
            this.params.clear();
            this.params.addAll(params);
        }
    }

    /**
     * An empty map returns early, so the existing params are kept.
     */
    public void setParams(Map<String,Object> params) {
        if(params.size() <= 0) return;

        ensureParams();
        this.params.clear();
        this.params.addAll(MapUtils.convertMapToNameValuePairList(params));
    }

    public void setPrintResult(boolean printResult) {
        this.printResult = printResult;
    }

    public void setResponseHeaders(Map<String, String> responseHeaders) {
        this.responseHeaders = responseHeaders;
    }

    public void setResponseProcessor(ResponseProcessor<?> processor) {
        this.responseProcessor = processor;
    }

    public void setRetryPolicy(RetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
    }

    public static void setSoTimeout(int timeout) {
        soTimeout = timeout;
    }

    public void setShouldUpdateNewCookie(boolean shouldUpdateCookie) {
        this.shouldUpdateCookie = shouldUpdateCookie;
    }

    public static void setShouldSetCookieManually(boolean shouldSetCookieManually) {
        HttpWorker.shouldSetCookieManually = shouldSetCookieManually;
    }

    public static void setUserAgent(String ua) {
        userAgent = ua;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Subclasses decide which error codes lead to another attempt.
     */
    protected abstract boolean shouldRetry(int errorCode);

    private Set<String> queryParameterNames(Uri uri) {
        if (uri == null) {
            throw new InvalidParameterException("Can't get parameter from a null Uri");
        }
        return uri.getQueryParameterNames();
    }

    /**
     * Holds the worker's lock and removes each listener right after onCancel, so that listener
     * receives nothing more.
     */
    private synchronized void cancelListeners() {
        Iterator<HttpListener> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            HttpListener httpListener = iterator.next();
            httpListener.onCancel();
            iterator.remove();
        }
    }

    /**
     * Has no isCanceled check, so it still notifies listeners after cancel() has set CANCELED.
     */
    protected void dispatchCancel() {
        if (listeners.isEmpty()) {
            return;
        }

        Handler handler = this.handler;
        if (handler == null) {
            cancelListeners();
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    invokeCancelListeners(HttpWorker.this);
                }
            });
        }
    }

    static void invokeCancelListeners(HttpWorker worker) {
        worker.cancelListeners();
    }

    /**
     * Dropped once the worker is canceled, so a canceled request reports no error.
     */
    protected void dispatchError(final int errorCode, final String errorMsg) {
        if (isCanceled() || listeners.isEmpty()) {
            return;
        }

        Handler handler = this.handler;
        if (handler == null) {
            notifyError(errorCode, errorMsg);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    invokeError(HttpWorker.this, errorCode, errorMsg);
                }
            });
        }
    }

    /**
     * Each listener gets its own new UTF-8 InputStream over errorMsg, and a null message gives a
     * null stream. Each listener is removed once it has been told.
     */
    private synchronized void notifyError(int errorCode, String errorMsg) {
        Iterator<HttpListener> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            HttpListener httpListener = iterator.next();
            if (httpListener != null) {
                httpListener.onError(errorCode, errorMsg == null ? null : IOUtils.toInputStream(errorMsg, StandardCharsets.UTF_8));
            }
            iterator.remove();
        }
    }

    static void invokeError(HttpWorker worker, int errorCode, String errorMsg) {
        worker.notifyError(errorCode, errorMsg);
    }

    /**
     * Not synchronized and removes nothing; listeners stay registered for the later success or
     * error callback.
     */
    private void notifyProgress(long index, long progress, long secondaryProgress) {
        Iterator<HttpListener> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            HttpListener httpListener = iterator.next();
            if (httpListener instanceof ProgressHttpListener){
                ((ProgressHttpListener) httpListener).onProgress(index, progress, secondaryProgress);
            }
        }
    }

    protected void dispatchProgress(final long index, final long progress, final long secondaryProgress) {
        // Throttled through progressHelper, but a progress of 100 skips the throttle so the final
        // value is never held back by it. For example, when the helper refuses, 57 is dropped
        // while 100 is still sent.
        if (isCanceled() || listeners.isEmpty() || (!progressHelper.isPossibleNotify() && progress!=100)) {
            return;
        }

        Handler handler = this.handler;
        if (handler == null) {
            notifyProgress(index, progress, secondaryProgress);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    invokeProgress(HttpWorker.this, index, progress, secondaryProgress);
                }
            });
        }
    }

    static void invokeProgress(HttpWorker worker, long index, long progress, long secondaryProgress) {
        worker.notifyProgress(index, progress, secondaryProgress);
    }

    /**
     * Holds the worker's lock and removes each listener right after onSuccess, so a listener gets
     * one result.
     */
    private synchronized void notifySuccess(Object resultObject) {
        Iterator<HttpListener> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            HttpListener httpListener = iterator.next();
            if (httpListener != null) {
                httpListener.onSuccess(resultObject);
            }
            iterator.remove();
        }
    }

    static void invokeSuccess(HttpWorker worker, Object responseObject) {
        worker.notifySuccess(responseObject);
    }

    /**
     * Parses the response with responseProcessor and sends the result as success. Failures map to
     * codes: -4000 for socket or SSL errors, -8000 for a FileNotFoundException that mentions
     * EACCES, -7000 for any other FileNotFoundException or an ENOSPC message, -6000 for other IO
     * errors, and -9999 for anything else. Does nothing when the worker is canceled or has no
     * listeners.
     */
    protected void handleResponse(InputStream is) {
        if (isCanceled() || listeners.isEmpty()) {
            return;
        }

        boolean noFreeSpace = false;
        boolean accessDenied = false;

        // 응답단에서 에러가 나더라도, 문제 진단을 위해 응답 데이터를 추출해 둔다.
        String errReturnResponse = null;

        try {

            // When printResult is set with a Gson processor, the whole body is read into a string
            // and replaced by a new stream over it. The text then remains available for the error
            // log after parsing has consumed the stream.
            if (printResult && responseProcessor instanceof GsonResponseProcessor) {
                String returnValue = IOUtils.toString(is);
                errReturnResponse = returnValue;
                is = IOUtils.toInputStream(returnValue);
            }

            // A null responseProcessor throws here, and the last catch reports it as -9999.
            Object responseObject = responseProcessor.processResponse(is);
            final Object resultObject = responseObject;

            Handler handler = this.handler;
            if (handler == null) {
                notifySuccess(resultObject);
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        invokeSuccess(HttpWorker.this, resultObject);
                    }
                });
            }
        } catch (SocketException e) {
            // SocketException and SSLException are IOException subtypes, so these catches must
            // stay ahead of the IOException catch to produce -4000.
            Timber.tag(TAG2).e(e, "Socket or SSL exception");
            dispatchError(-4000, e.toString());
        } catch (SSLException e) {
            Timber.tag(TAG2).e(e, "Socket or SSL exception");
            dispatchError(-4000, e.toString());
        } catch (IOException e) {
            // A FileNotFoundException is split by its message: EACCES means permission denied, and
            // anything else counts as no free space. Any other IOException counts as no space only
            // when its message contains ENOSPC.
            if (e instanceof FileNotFoundException) {
                if (StringUtils.contains(e.getMessage(), "EACCES")) {
                    accessDenied = true;
                } else {
                    noFreeSpace = true;
                }
            } else if (StringUtils.contains(e.getMessage(), "ENOSPC")) {
                noFreeSpace = true;
            }

            if (accessDenied) {
                dispatchError(-8000, null);
            } else if (noFreeSpace) {
                dispatchError(-7000, null);
            } else {
                dispatchError(-6000, null);
            }

            String printMsg = "";

            // The body text exists only when printResult captured it earlier, so without
            // printResult nothing is logged here.
            if (printResult && !StringUtils.isEmpty(errReturnResponse)) {
                printMsg = "RESPONSE=" + errReturnResponse;
            }

            if (StringUtils.isNotEmpty(printMsg)) {
                Timber.tag(TAG2).e(e, printMsg);
            }
        } catch (Exception e) {
            Timber.d(e, "notifySuccessAndRemoveListener() processResponse");
            dispatchError(-9999, e.toString());

            //예외처리중에 예외가 다시 발생되지 않도록
            if (StringUtils.isEmpty(errReturnResponse) && !printResult && responseProcessor instanceof GsonResponseProcessor) {
                try {
                    // Reads whatever the parser left in the stream, which may be only part of the
                    // body or nothing at all.
                    errReturnResponse = IOUtils.toString(is);
                } catch (Exception ex2) {
                }
            }
            Timber.tag(TAG2).e(e, "RESPONSE=" + (StringUtils.isEmpty(errReturnResponse) ?
                    "Empty" :
                    errReturnResponse));
        }
    }

    private void ensureAttachments() {
        if (attachments == null) {
            attachments = new ArrayList<Attachment>();
        }
    }

    private static void ensureDefaultParams() {
        if(defaultParams == null) {
            defaultParams = new HashMap<String,Object>();
        }
    }

    private void ensureHeaders() {
        if (headers == null) {
            headers = new HashMap<String,String>();
        }
    }

    private void ensureParams() {
        if (params == null) {
            params = new ArrayList<NameValuePair>();
        }
    }

    /**
     * Merges into the defaults and overwrites same-named entries, unlike setDefaultParams, which
     * clears them first.
     */
    public static void addDefaultParams(List<NameValuePair> params) {
        if(params != null && params.size() > 0) {
            ensureDefaultParams();
            defaultParams.putAll(MapUtils.convertNameValuePairListToMap(params));
        }
    }

    /**
     * An empty map returns early and changes nothing.
     */
    public static void addDefaultParams(Map<String,Object> params) {
        if(params.size() <= 0) return;

        ensureDefaultParams();
        defaultParams.putAll(params);
    }

    /**
     * Adds or overwrites one default param and keeps the rest.
     */
    public static void addDefaultParam(NameValuePair param) {
        if (param != null && !TextUtils.isEmpty(param.getName())) {
            ensureDefaultParams();
            defaultParams.put(param.getName(), param.getValue());
        }
    }

    /**
     * Appends to existing params without removing same-named entries.
     */
    public void addParams(Map<String,Object> params) {
        if(params != null && params.size() > 0) {
            ensureParams();
            this.params.addAll(MapUtils.convertMapToNameValuePairList(params));
        }
    }

    /**
     * Appends each param as an encoded query parameter after any query already in baseUrl. Null
     * entries and entries with a null name are skipped.
     */
    public static Uri buildUriWithParams(String baseUrl, List<NameValuePair> params) {
        Uri.Builder builder = Uri.parse(baseUrl).buildUpon();

        if (params != null) {
            for (NameValuePair nvp : params) {
                if (nvp != null && nvp.getName() != null) {
                    builder.appendQueryParameter(nvp.getName(), nvp.getValue());
                }
            }
        }

        return builder.build();
    }

    /**
     * Joins the WebView CookieManager's cookies for the URL with the static cookies map, ending
     * each part with ';'. For example, a manager cookie "a=1" plus the map {b=2} gives "a=1;b=2;".
     * Returns null when both sources are empty.
     */
    public static String getCookie(String url) {
        String cookie = CookieManager.getInstance().getCookie(url);
        boolean hasAutomaticCookie = StringUtils.isNotEmpty(cookie);

        if (!hasAutomaticCookie && cookies.size() <= 0) {
            return null;
        }

        StringBuilder sbCookie = new StringBuilder();

        if (hasAutomaticCookie) {
            sbCookie.append(cookie.trim());
            int index = sbCookie.lastIndexOf(";");
            // Adds a separator only when the manager's string does not already end with ';'.
            if (index != (sbCookie.length() - 1)) {
                sbCookie.append(";");
            }
        }

        // Iterating a synchronizedMap's key set requires holding the map's lock; otherwise a
        // concurrent addCookie could cause a ConcurrentModificationException.
        synchronized (cookies) {
            for (String key : cookies.keySet()) {
                sbCookie.append(key).append("=").append(cookies.get(key)).append(";");
            }
        }

        return sbCookie.toString();
    }
}
