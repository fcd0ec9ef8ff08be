package com.naver.android.base.worker.http;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.naver.android.base.log.NLog;
import com.naver.android.base.utils.MapUtils;
import com.naver.android.base.utils.VersionUtils;
import com.naver.android.base.worker.Worker;
import com.naver.android.base.worker.WorkerManager;
import com.naver.android.base.worker.http.listener.HttpListener;
import com.naver.android.base.worker.http.listener.PreloadHttpListener;
import com.naver.android.base.worker.http.listener.ProgressHttpListener;
import com.naver.android.base.worker.http.policy.RetryPolicy;
import com.naver.android.base.worker.http.processor.FileResponseProcessor;
import com.naver.android.base.worker.http.processor.GsonResponseProcessor;
import com.naver.android.base.worker.http.processor.ResponseProcessor;
import com.naver.android.base.worker.http.processor.SimpleXmlResponseProcessor;
import com.nhncorp.nelo2.android.NeloLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.SSLException;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.http.NameValuePair;

/**
 * HTTP 요청 기능을 제공하는 Abstract Base class
 *
 *
 */
public abstract class HttpWorker extends Worker {
    private static final String TAG = HttpWorker.class.getSimpleName();
    public static boolean DEBUG = false;

    private static final String DEFAULT_USER_AGENT = "NAF Android";
    protected static final int DEFAULT_CONNECTION_TIMEOUT = 10000; //10 sec.
    protected static final int DEFAULT_SO_TIMEOUT = 30000; //30 sec.
    protected static final int DEFAULT_MULTIPART_CONNECTION_TIMEOUT = 10000; // 10 sec.
    protected static final int DEFAULT_MULTIPART_SO_TIMEOUT = 60000; //1 min.
    protected static final int DEFAULT_CACHE_TIMEOUT = 300000; //5 min.

    protected static String userAgent = DEFAULT_USER_AGENT;
    protected static int connectionTimeout = DEFAULT_CONNECTION_TIMEOUT;
    protected static int soTimeout = DEFAULT_SO_TIMEOUT;
    protected static int cacheTimeout = DEFAULT_CACHE_TIMEOUT;
    protected static boolean useLocalCache = false;
    protected static boolean useSessionCache = false;
    /**
     * This static map is shared by every worker and is read by getCookie on each call.
     */
    protected static Map<String, String> extraCookies = Collections.synchronizedMap(new HashMap<String, String>());

    protected ArrayList<HttpListener> listenerList = new ArrayList<HttpListener>();

    protected List<NameValuePair> params;
    /**
     * This is static, so defaults set from any worker apply to every request built with
     * getAllParams.
     */
    protected static Map<String, Object> defaultParams;
    protected Map<String, String> requestHeaders;
    protected Map<String, String> responseHeaders;
    protected List<Attachment> attachments;
    protected RetryPolicy retryPolicy;

    protected String url;
    protected ResponseProcessor<?> responseProcessor;
    protected HttpMethods method = HttpMethods.GET;

    private static final String DEFAULT_FILE_KEY = "attachment";
    protected String fileKey = DEFAULT_FILE_KEY;

    protected boolean useSetResponsedCookie = true;
    protected boolean printResultIfNeeded = false;

    // HTTP protocol Related Constants
    protected static final String BOUNDARY = "*****b*o*u*n*d*a*r*y*****";
    protected static final String CRLF = "\r\n";
    protected static final String TWO_HYPHENS = "--";

    /**
     * This is updated only when a progress update is actually delivered, and it is used by
     * notifyProgress for throttling.
     */
    private long progressUpdatedTime;

	private static int httpWorkerSelectPolicy = HttpWorkerConstants.HTTP_WORKER_SELECT_DEPENDING_ON_ANDROID_VERSION;

	public static enum HttpMethods {
		GET, POST,
	}

    /**
     * Constructor
     * @param handler 특별히 다른 Handler에 postRunnable 하지 않는 경우 Background Thread가 필요
     */
    public HttpWorker(Handler handler) {
        super(handler);
    }

	public static HttpWorker createWorker() {
		return createWorker(WorkerManager.getInstance().getHandler());
	}

	/**
	 * With the default policy, HttpUrlConnectionWorker is used on Gingerbread and above, and
	 * HttpClientWorker below. Any unknown policy value also falls into this version-based branch.
	 */
	public static HttpWorker createWorker(Handler handler) {
		HttpWorker httpWorker = null;
		switch (httpWorkerSelectPolicy) {
			case HttpWorkerConstants.HTTP_WORKER_SELECT_HTTP_CLIENT:
				httpWorker = new HttpClientWorker(handler);
				break;
			case HttpWorkerConstants.HTTP_WORKER_SELECT_HTTP_URL_CONNECTION:
				httpWorker = new HttpUrlConnectionWorker(handler);
				break;
			case HttpWorkerConstants.HTTP_WORKER_SELECT_DEPENDING_ON_ANDROID_VERSION:
			default:
				if (VersionUtils.hasGingerbread()) {
					httpWorker = new HttpUrlConnectionWorker(handler);
				} else {
					httpWorker = new HttpClientWorker(handler);
				}
				break;
		}
		return httpWorker;
	}

	public static void setHttpWorkerSelectPolicy(int selectPolicy) {
		httpWorkerSelectPolicy = selectPolicy;
	}

	public static int getHttpWorkerSelectPolicy() {
		return httpWorkerSelectPolicy;
	}

	public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUseSetResponsedCookie(boolean useSetResponsedCookie) {
        this.useSetResponsedCookie = useSetResponsedCookie;
    }

    public boolean getUseSetReponsedCookie() {
        return useSetResponsedCookie;
    }

    public void addListener(HttpListener listener) {
        listenerList.add(listener);
    }

    public void removeListener(HttpListener listener) {
        listenerList.remove(listener);
    }

    public void setResponseProcessor(ResponseProcessor<?> responseProcessor) {
        this.responseProcessor = responseProcessor;
    }
    
    public void setMethod(HttpMethods method) {
        this.method = method;
    }
    
    public boolean isGetMethod() {
    	return method == HttpMethods.GET;
    }

    public boolean isPostMethod() {
    	return method == HttpMethods.POST;
    }

    private void createParamListIfNeeded() {
    	if (params == null) {
    		params = new ArrayList<NameValuePair>();
    	}
    }
    
    /**
     * 단일 Parameter 값만 설정한다. 이전에 설정한 Parameter 값이 있다면 삭제하고 세팅된다.
     * @param param Parameter
     */
    public void setParam(NameValuePair param) {
    	if (param == null || TextUtils.isEmpty(param.getName())) {
    		return;
    	}
    	
    	createParamListIfNeeded();
        // This setter replaces all instance params with this single param. A null param, or one
        // with an empty name, leaves the existing params untouched.
        params.clear();
    	params.add(param);
    }

    /**
     * 새로운 NameValuePair 타입의 List 객체를 Parameter List로 설정한다. 이전에 설정한 Parameter 값이 있다면 삭제하고 세팅된다.
     * @param params NameValuePair 타입의 Parameter List
     */
    public void setParams(List<NameValuePair> params) {
    	// An empty or null list leaves the current params as they are, rather than clearing them.
    	if (params == null || params.size() <= 0) {
    		return;
    	}
    	
    	createParamListIfNeeded();
        this.params.clear();
        this.params.addAll(params);
    }
    
    /**
     * Map 타입의 객체를 받아 NameValuePair 타입의 List 객체로 변환 후 Parameter List로 설정한다. 
     * 이전에 설정한 Parameter 값이 있다면 삭제하고 세팅된다.
     * @param map Map<String, Object> 타입의 Parameter List
     */
    public void setParams(Map<String, Object> map) {
    	// An empty map leaves the current params unchanged, and a null map throws.
    	if (map.size() > 0) {
    		createParamListIfNeeded();
    		params.clear();
    		params.addAll(MapUtils.convertMapToNameValuePairList(map));
    	}
    }
    
    /**
     * 단일 NameValuePair 타입의 Parameter List에 새로운 Parameter 값을 추가한다.
     * @param param Parameter
     */
    public void addParam(NameValuePair param) {
    	if (param == null || TextUtils.isEmpty(param.getName())) {
    		return;
    	}
    	
        createParamListIfNeeded();
        params.add(param);
    }

    /**
     * NameValuePair 타입의 Parameter List에 새로운 List 객체를 추가한다.
     * @param params NameValuePair 타입의 Parameter List
     */
    public void addParams(List<NameValuePair> params) {
    	if (params == null || params.size() <= 0) {
    		return;
    	}
    	
        createParamListIfNeeded();
        this.params.addAll(params);
    }
    
    /**
     * Map 타입의 객체를 받아 NameValuePair 타입의 List 객체로 변환 후 Parameter List에 추가한다. 
     * @param map Map<String, Object> 타입의 Parameter List
     */
    public void addParams(Map<String, Object> map) {
    	if (map == null || map.size() <= 0) {
    		return;
    	}
    	
    	createParamListIfNeeded();
    	this.params.addAll(MapUtils.convertMapToNameValuePairList(map));
    }

    private static void createDefaultParamListIfNeeded() {
    	if (defaultParams == null) {
    		defaultParams = new HashMap<String, Object>();
    	}
    }
    
    /**
     * 단일 Parameter 값만 설정한다. 이전에 설정한 Parameter 값이 있다면 삭제하고 세팅된다.
     * @param param Parameter
     */
    public static void setDefaultParam(NameValuePair param) {
    	if (param == null || TextUtils.isEmpty(param.getName())) {
    		return;
    	}
    	
    	createDefaultParamListIfNeeded();
        // Defaults are static and shared by every worker. Setting one clears all the others, and
        // each name holds a single value, so a later entry with the same name overwrites an
        // earlier one.
        defaultParams.clear();
        defaultParams.put(param.getName(), param.getValue());
    }

    /**
     * 새로운 NameValuePair 타입의 List 객체를 Parameter List로 설정한다. 이전에 설정한 Parameter 값이 있다면 삭제하고 세팅된다.
     * @param params NameValuePair 타입의 Parameter List
     */
    public static void setDefaultParams(List<NameValuePair> params) {
    	if (params == null || params.size() <= 0) {
    		return;
    	}
    	
    	createDefaultParamListIfNeeded();
        defaultParams.clear();
    	defaultParams.putAll(MapUtils.convertNameValuePairListToMap(params));
    }
    
    /**
     * Map 타입의 객체를 받아 NameValuePair 타입의 List 객체로 변환 후 Parameter List로 설정한다. 
     * 이전에 설정한 Parameter 값이 있다면 삭제하고 세팅된다.
     * @param map Map<String, Object> 타입의 Parameter List
     */
    public static void setDefaultParams(Map<String, Object> map) {
    	if (map.size() > 0) {
    		createDefaultParamListIfNeeded();
    		defaultParams.clear();
    		defaultParams.putAll(map);
    	}
    }
    
    /**
     * 단일 NameValuePair 타입의 Parameter List에 새로운 Parameter 값을 추가한다.
     * @param param Parameter
     */
    public static void addDefaultParam(NameValuePair param) {
    	if (param == null || TextUtils.isEmpty(param.getName())) {
    		return;
    	}
    	
    	createDefaultParamListIfNeeded();
    	defaultParams.put(param.getName(), param.getValue());
    }

    /**
     * NameValuePair 타입의 Parameter List에 새로운 List 객체를 추가한다.
     * @param params NameValuePair 타입의 Parameter List
     */
    public static void addDefaultParams(List<NameValuePair> params) {
    	if (params == null || params.size() <= 0) {
    		return;
    	}
    	
    	createDefaultParamListIfNeeded();
    	defaultParams.putAll(MapUtils.convertNameValuePairListToMap(params));
    }
    
    /**
     * Map 타입의 객체를 받아 NameValuePair 타입의 List 객체로 변환 후 Parameter List에 추가한다. 
     * @param map Map<String, Object> 타입의 Parameter List
     */
    public static void addDefaultParams(Map<String, Object> map) {
    	if (map.size() <= 0) {
    		return;
    	}
    	
    	createDefaultParamListIfNeeded();
    	defaultParams.putAll(map);
    }
    
    /**
     * 인스턴스 객체로 설정된 Parameter(params)와 Static으로 설정된 Default Parameter List(defaultParams)를 하나의 리스트로 만들어 리턴한다. 
     * @return 통합된 NameValuePair List
     */
    public List<NameValuePair> getAllParams() {
    	// Instance params take precedence: any default whose name appears in params is dropped
    	// from a copy, so the static defaults stay unchanged. For example, params {a=1} and
    	// defaults {a=0, b=2} yield [a=1, b=2]. Instance params keep their order and come first,
    	// and the remaining defaults follow in HashMap order.
    	List<NameValuePair> allParams = new ArrayList<NameValuePair>();
    	
    	HashMap<String, Object> tempDefaultParams = null;
    	if (defaultParams != null) {
    		tempDefaultParams = new HashMap<String, Object>(defaultParams);
    		if (params != null) {
        		for (NameValuePair param: params) {
        			if (tempDefaultParams.containsKey(param.getName())) {
        				tempDefaultParams.remove(param.getName());
        			}
        		}
        	}
    	}
    	
    	if (params != null) {
    		allParams.addAll(params);
    	}
    	
    	if (tempDefaultParams != null) {
    		allParams.addAll(MapUtils.convertMapToNameValuePairList(tempDefaultParams));
    	}
    	
    	return allParams;
    }
    
    private void createHeaderMapIfNeeded() {
    	if (requestHeaders == null) {
    		requestHeaders = new HashMap<String, String>();
    	}
    }

    public boolean hasHeader() {
        return requestHeaders != null && requestHeaders.size() > 0;
    }

	public boolean hasHeader(String key) {
		return requestHeaders == null ? false : requestHeaders.containsKey(key);
	}

	/**
     * 요청 HTTP의 헤더 Header를 설정한다.
     * @param key Header 이름
     * @param value Header 값
     */
    public void setHeader(String key, String value) {
    	// This clears every existing header, not just the one with this key.
    	createHeaderMapIfNeeded();
    	requestHeaders.clear();
    	requestHeaders.put(key, value);
    }
    
    /**
     * 요청 HTTP의 헤더 Header를 설정한다.
     * @param headers 헤더 정보가 담긴 HashMap
     */
    public void setHeaders(Map<String, String> headers) {
    	// The given map is stored as is, not copied. A later addHeader writes into the caller's
    	// map, and null removes all headers.
    	requestHeaders = headers;
    }
    
    /**
     * 요청 HTTP의 헤더 Header를 추가한다.
     * @param key Header 이름
     * @param value Header 값
     */
    public void addHeader(String key, String value) {
    	createHeaderMapIfNeeded();
    	requestHeaders.put(key, value);
    }
    
    /**
     * 요청 HTTP의 헤더 Header를 추가한다.
     * @param headers 헤더 정보가 담긴 HashMap
     */
    public void addHeaders(Map<String, String> headers) {
    	createHeaderMapIfNeeded();
    	requestHeaders.putAll(headers);
    }

    /**
     * 응답 Header 정보를 자신에게 복사한다.
     * @param headers 응답 Header 정보
     */
    public void setResponseHeaders(Map<String, String> headers) {
        this.responseHeaders = headers;
    }

    /**
     * 응답 Header 정보를 리턴한다.
     * @return 응답 Header 정보
     */
    public Map<String, String> getResponseHeaders() {
        return this.responseHeaders;
    }

    /**
     * 재시도 정책 설정
     * @param retryPolicy 재시도 정책
     */
    public void setRetryPolicy(RetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
    }
    
    /**
     * 업로드 파일 전송을 위한 파일Key를 설정한다.
     * @param key 업로드 파일 Key
     */
    public void setFileKey(String key) {
    	this.fileKey = key;
    }

    private void createAttachmentListIfNeeded() {
    	if (attachments == null) {
    		attachments = new ArrayList<Attachment>();
    	}
    }

    /**
     * 업로드할 파일을 설정한다.
     * @param file 업로드할 파일
     */
    public void setAttachment(File file) {
        // This replaces all attachments with one file at index 0 and offset 0.
        setAttachment(0, file, 0);
    }

    /**
     * 업로드할 파일을 설정한다.
     * @param key 업로드 파일 index
     * @param file 업로드할 파일
     * @param extras 업로드 파일 offset
     */
    public void setAttachment(long key, File file, long extras) {
    	createAttachmentListIfNeeded();
    	attachments.clear();
        attachments.add(new Attachment(key, file, extras));
    }

    /**
     * 업로드할 파일들을 설정한다.
     * @param files 업로드할 파일 List
     */
    public void setAttachmentList(List<File> files) {
        createAttachmentListIfNeeded();
        attachments.clear();
        // The list is cleared first, so the files get indexes 0 through n-1 from addAttachment. A
        // null files list throws.
        for (File file : files) {
            addAttachment(file);
        }
    }
    
    /**
     * 업로드할 파일을 추가한다.
     * @param file 업로드할 파일
     */
    public void addAttachment(File file) {
        addAttachment(-1, file, 0);
    }

    /**
     * 업로드할 파일을 추가한다.
     * @param key 업로드 파일 index, 음수면 현재 첨부 개수가 index가 된다.
     * @param file 업로드할 파일
     * @param extras 업로드 파일 offset
     */
    public void addAttachment(long key, File file, long extras) {
    	createAttachmentListIfNeeded();
    	// A negative key takes the current number of attachments as the index. For example, the
    	// third file added this way gets index 2.
    	key = key < 0 ? attachments.size() : key;
    	attachments.add(new Attachment(key, file, extras));
    }

    /**
     * 업로드할 파일들을 추가한다.
     * @param files 업로드할 파일 List
     */
    public void addAttachments(List<File> files) {
    	createAttachmentListIfNeeded();
        for (File file : files) {
            addAttachment(file);
        }
    }
    
    public boolean hasAttachments() {
    	return attachments != null && attachments.size() > 0;
    }

    /**
     * 감정 첨부나 전송 시 단건 첨부인지 복수 첨부인지 구분하기 위한 목적으로 쓰인다.
     * Multipart/form-data 일 경우 attachment 추가 부분이 단건으로 처리 되어서 분기가 되어야 한다.
     * HttpWorker는 기본적으로 multiple로 구현이 되어야 하지만, api 설계가 multiple 형태일 경우
     * 추가로 Client에서 확장이 필요할 경우 고려한다.
     * @return 첨부 목록이 없거나 첨부가 한 건이면 true, 아니면 false
     */
    public boolean isSingleAttach() {
    	// This also returns true when there are no attachments at all, not only when there is
    	// exactly one.
    	return attachments == null || attachments.size() == 1;
    }

    /**
     * User-Agent를 설정
     * @param newUserAgent User-Agent
     */
    public static void setUserAgent(String newUserAgent) {
        userAgent = newUserAgent;
    }

    /**
     * HTTP Client의 Connection Timeout 설정
     * @param timeout 1000 * 10 == 10초
     */
    public static void setConnectionTimeout(int timeout) {
        connectionTimeout = timeout;
    }

    /**
     * HTTP Client의 Read Timeout 설정
     * @param timeout 1000 * 10 == 10초
     */
    public static void setSoTimeout(int timeout) {
        soTimeout = timeout;
    }

    /**
     * 로컬 캐쉬 Timeout 설정
     * @param timeout
     */
    public static void setLocalCacheTimeout(int timeout) {
    	cacheTimeout = timeout;
    }

    /**
     * 로컬 캐쉬 사용 여부
     * @param used
     */
    public static void setUseLocalCache(boolean used) {
    	useLocalCache = used;
    }

    /**
     * Session Cookie 사용 여부
     * @param used
     */
    public static void setUseSessionCache(boolean used) {
        useSessionCache = used;
    }

    /**
     * 추가적인 Cookie 정보 설정
     * @param key 쿠키 이름
     * @param value 쿠키 값
     */
    public static void addCookie(String key, String value) {
    	// An empty or null value removes the extra cookie instead of storing it.
    	if (StringUtils.isEmpty(value)) {
    		extraCookies.remove(key);
    	} else {
    		extraCookies.put(key, value);
    	}
    }
    
    /**
     * CookieManager에 저장된 Cookie와 추가 Cookie를 합친 문자열을 리턴한다. 설정된 Cookie가 없을 땐 null을 리턴한다.
     */
    public static String getCookie(String url) {
    	String cookie = null;
    	String originalCookie = CookieManager.getInstance().getCookie(url);
    	boolean hasOriginalCookie = StringUtils.isNotEmpty(originalCookie);
		if (hasOriginalCookie || extraCookies.size() > 0) {
			StringBuilder builder = new StringBuilder();
			if (hasOriginalCookie) {
				builder.append(originalCookie.trim());
				// A ';' is appended after the CookieManager cookie unless it already ends with
				// one. Each extra cookie is then appended as "key=value;". The result ends with
				// ';', or is null when neither source has anything.
				if (builder.lastIndexOf(";") != builder.length() - 1) {
					builder.append(";");
				}
			}
			synchronized (extraCookies) {
				Set<String> keys = extraCookies.keySet();
				for (String key: keys) {
					builder.append(key);
					builder.append("=");
					builder.append(extraCookies.get(key));
					builder.append(";");
				}
			}
			
			cookie = builder.toString();
		}
		
		return cookie;
    }
    
    /**
     * HTTP 요청 결과물에 대해 디버깅 로그를 출력한다.
     * 구체적인 로그 출력 로직은 HttpWorker를 상속받는 각 구현체(HttpClientWorker, HttpUrlConnectionWorker)마다 다를 수 있다.
     * @param enable true이면 SimpleXml, Gson 등 텍스트 파싱을 거치는 프로세서 사용 시 디버깅 로그 출력
     */
    public void setPrintResult(boolean enable) {
    	printResultIfNeeded = enable;
    }
    
    /**
     * GET 방식으로 파라메터를 처리하기 위해 앞 단계에서 URL + Parameter로 조합한 Url을 리턴한다.
     * 가급적 한글로 입력한 String에 대해 인코딩까지 처리해주기 위해 Uri 타입을 이용한다.
     * @param url URL
     * @param params 파라메터 정보
     * @return URL + encoded Parameters
     */
    public Uri buildUriWithParams(String url, List<NameValuePair> params) {
    	Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
    	if (params != null) {
        	for (NameValuePair param: params) {
        		// Entries that are null or have a null name are skipped. Values are encoded by
        		// Uri.Builder.
        		if (param != null && param.getName() != null) {
        			uriBuilder.appendQueryParameter(param.getName(), param.getValue());
        		}
        	}
        }
    	
    	return uriBuilder.build();
    }
    
    /**
     * GET Method 파라메터만 필터링해서 리턴한다.
     * @param url
     * @return
     */
    public Map<String, Object> getQueryParams(String url) {
    	Map<String, Object> queryParams = null;
    	// Null is returned, not an empty map, when the URL has no '?' or no parameter names. When
    	// a name repeats, only the value returned by getQueryParameter for it is kept.
    	if (url != null && url.contains("?")) { 
	    	Uri uri = Uri.parse(url);
	    	Set<String> queryParamsKeys = getQueryParameterNames(uri);
	    	if (queryParamsKeys != null && queryParamsKeys.size() > 0) {
	    		queryParams = new HashMap<String, Object>();
	    		for (String key : queryParamsKeys) {
	    			String value = uri.getQueryParameter(key);
	    			queryParams.put(key, value);
	    		}
	    	}
    	}
    	
    	return queryParams;
    }
    
    /**
     * Uri.getQueryParameterNames() is used from Android 3.0; below that, the query is parsed here.
     * 
     * @param uri Uri
     * @return
     */
    @SuppressLint("NewApi")
	public Set<String> getQueryParameterNames(Uri uri) {
        // A null Uri is rejected here rather than returning an empty set.
        if (uri == null) {
            throw new InvalidParameterException("Can't get parameter from a null Uri");
        }
        
        Set<String> queryParameterNames = null;
        if (VersionUtils.hasHoneycomb()) {
        	queryParameterNames = uri.getQueryParameterNames();
        } else {
        	// Uri.getQueryParameterNames() is not available on older devices,
        	// so the parameter names are parsed from the encoded query.
            if (uri.isOpaque()) {
                throw new UnsupportedOperationException("This isn't a hierarchical URI.");
            }

            String query = uri.getEncodedQuery();
            if (query == null) {
                queryParameterNames = Collections.emptySet();
            } else {
                Set<String> result = new LinkedHashSet<String>();
                // This parser covers versions before Honeycomb. Each '&'-separated segment
                // contributes the text before its first '=', or the whole segment if there is
                // none. Names are decoded and kept in order, without duplicates. For example,
                // "a=1&b&a=2" gives {a, b}.
                int start = 0;
                do {
                    int next = query.indexOf('&', start);
                    int end = (next == -1) ? query.length() : next;

                    int separator = query.indexOf('=', start);
                    // An '=' found beyond the current '&' belongs to a later pair, so the name
                    // ends at the '&' instead.
                    if (separator > end || separator == -1) {
                        separator = end;
                    }

                    String name = query.substring(start, separator);
                    result.add(Uri.decode(name));

                    // Move start to end of name.
                    start = end + 1;
                } while (start < query.length());
                queryParameterNames = Collections.unmodifiableSet(result);
            }
        }
        
        return queryParameterNames;
    }
    
    /**
     * The cache key is built from the full URL with its query parameters, so a change in parameter
     * order gives a different file.
     */
    private String generateCacheFilename(String url, List<NameValuePair> params) {
    	Uri uri = buildUriWithParams(url, params);
    	// Characters that are not valid in a file name are replaced by '_', so different URLs can
    	// map to the same cache file. For example, "a=b" and "a:b" both become "a_b".
    	String filename = uri.toString().replaceAll("[\\[\\]=, :/?&%]", "_");
    	return filename;
    }

    protected abstract boolean isRedirect(int code);

    protected void doPreload(List<NameValuePair> params) {
        if (!useLocalCache) {
        	return;
        }

        WorkerManager manager = WorkerManager.getInstance();
        Context context = manager.getContext();
        if (context == null) {
            return;
        }

        String data = null;

        String filename = generateCacheFilename(url, params);
    	File file = new File(context.getCacheDir(), filename);
    	if (file.exists()) {
    		long modified = file.lastModified();
    		// The entry counts as expired once its last-modified time plus cacheTimeout is in the
    		// past. With the default 300000 ms, a file written 6 minutes ago is ignored, though it
    		// is not deleted.
    		if (modified + cacheTimeout < System.currentTimeMillis()) {
    			NLog.d(TAG, "Cached data is expired.");
    			return;
    		}

        	try {
        		data = FileUtils.readFileToString(file, "UTF-8");
        		NLog.d(TAG, "Cache HIT!! %s", filename);
			} catch (IOException e) {
				NLog.e(TAG, e, "doPreload() ");
			}
    	}

    	// Preload listeners are notified only for a non-empty cache read and when a response
    	// processor is set. Expired or missing files give no callback.
    	if (!TextUtils.isEmpty(data) && responseProcessor != null) {
    		notifyPreload(data);
    	}
    }

    protected void doCache(String url, List<NameValuePair> params, String data) {
    	if (!useLocalCache) {
        	return;
        }

        WorkerManager manager = WorkerManager.getInstance();
    	Context context = manager.getContext();

        if (context == null) {
            return;
        }

    	String filename = generateCacheFilename(url, params);
    	File file = new File(context.getCacheDir(), filename);

		try {
			// The cache file is overwritten, not appended to. Write failures are only logged.
			FileUtils.writeStringToFile(file, data, "UTF-8", false);
			NLog.d(TAG, "Cache SAVED %s ", filename);
		} catch (IOException e) {
			NLog.e(TAG, e, "doCache()");
		}
    }

    protected void notifyPreload(final String data) {
        // A canceled worker, or one with no listeners, skips parsing entirely. If parsing the
        // cached data fails, PreloadHttpListener still receives null.
        if (isCanceled() || listenerList.isEmpty()) {
            return;
        }

        Object response = null;
        try {
            InputStream responseStream = IOUtils.toInputStream(data);
            response = responseProcessor.processResponse(responseStream);
        } catch (Exception e) {
            NLog.e(TAG, e, "notifyPreload() processResponse");
        }

        // Without a handler, listeners are called on the worker's own thread. Otherwise they are
        // called on the handler's thread.
        if (handler == null) {
            onPreload(response);
        } else {
            final Object obj = response;
            handler.post(new Runnable() {
                @SuppressWarnings("unchecked")
                @Override
                public void run() {
                    onPreload(obj);
                }
            });
        }
    }

    private void onPreload(Object obj) {
        for (HttpListener listener : listenerList) {
            if (listener instanceof PreloadHttpListener) {
                ((PreloadHttpListener)listener).onPreload(obj);
            }
        }
    }

    protected void notifyProgress(final long key, final long progress, final long extras) {
        if (isCanceled() || listenerList.isEmpty()) {
            return;
        }

        // 100은 무조건 UI에 업데이트한다.
        boolean mustUpdate = progress == 100 || extras == 100;

        // Progress reaches listeners at most about once every 500 ms, except when progress or
        // extras is exactly 100. The timestamp is stamped only when the update is delivered, so
        // posts still waiting on the handler do not hold back the next check. For example, with
        // the last update at t=1000, a call at t=1400 is dropped and a call at t=1500 is
        // delivered.
        if (mustUpdate || (System.currentTimeMillis() >= progressUpdatedTime + 500)) {
            if (handler == null) {
                progressUpdatedTime = System.currentTimeMillis();
                onProgress(key, progress, extras);
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressUpdatedTime = System.currentTimeMillis();
                        onProgress(key, progress, extras);
                    }
                });
            }
        }
    }

    private void onProgress(long key, long progress, long extras) {
        for (HttpListener listener : listenerList) {
            if (listener instanceof ProgressHttpListener) {
                ((ProgressHttpListener)listener).onProgress(key, progress, extras);
            }
        }
    }

    /**
     * 서버요청이 완료된 후 호출되며 응답 데이터가 있다면 Callback
     * @param responseStream 응답 데이터
     */
    protected void notifySuccessAndRemoveListener(InputStream responseStream) {
        if (isCanceled() || listenerList.isEmpty()) {
            return;
        }

        Object response = null;
        // printResultIfNeeded 설정이 켜져있는 경우 Input Stream이 닫히므로 String으로 복사해놨다가 오류 로그에 출력한다.
        String printableResponse = null;
        try {
        	// Only text-parsing processors get their stream buffered into a String, and then only
        	// when printing is enabled. The stream is rebuilt from that String because reading it
        	// once consumes it. Keep this copy before processResponse so the raw body can still be
        	// logged on a parse failure.
        	if (printResultIfNeeded
        	    && (responseProcessor instanceof SimpleXmlResponseProcessor
        	    || responseProcessor instanceof GsonResponseProcessor)) {
        		printableResponse = IOUtils.toString(responseStream);
                responseStream = IOUtils.toInputStream(printableResponse);
        	}

        	response = responseProcessor.processResponse(responseStream);
        } catch (SocketException e) {
        	NLog.e(TAG, e, "notifySuccessAndRemoveListener()");

        	notifyErrorAndRemoveListeners(HttpWorkerConstants.ERROR_PROCESS_RESPONSE, null);
        	return;
        } catch (SocketTimeoutException e) {
    		// Only file downloads treat a read timeout here as an error. For other processors the
    		// exception falls through, and listeners receive onSuccess with a null response.
    		if (responseProcessor instanceof FileResponseProcessor) {
    			// 현재 파일 다운로드 중 SocketTimeoutException 발생시에는 에러 처리.
    			NLog.e(TAG, e, "notifySuccessAndRemoveListener()");

    			notifyErrorAndRemoveListeners(HttpWorkerConstants.ERROR_SOCKET_TIMEOUT, null);
    			return;
    		}
    	} catch (SSLException e) {
        	NLog.e(TAG, e, "notifySuccessAndRemoveListener()");

        	notifyErrorAndRemoveListeners(HttpWorkerConstants.ERROR_PROCESS_RESPONSE, null);
        	return;
    	} catch (IOException e) {
        	NLog.e(TAG, e, "notifySuccessAndRemoveListener()");
			if (responseProcessor instanceof FileResponseProcessor) {
				NeloLog.debug(e, TAG, "IOException == " + e.toString()); // 혹시 모를 케이스를 대비해 로그를 심는다.
			}

        	notifyErrorAndRemoveListeners(HttpWorkerConstants.ERROR_IO, null);
        	return;
        } catch (Exception e) {
        	// HTTP Response 결과 파싱에 실패한 경우 예외 처리
        	NLog.e(TAG, e, "notifySuccessAndRemoveListener() processResponse");
        	// printResult 설정이 켜져있는 경우 원본 String 데이터를 로그로 찍어준다.
        	if (printResultIfNeeded && !StringUtils.isEmpty(printableResponse)) {
        		NeloLog.debug(e, TAG, printableResponse);
        	}

        	notifyErrorAndRemoveListeners(HttpWorkerConstants.ERROR_PROCESS_RESPONSE, null);
        	return;
        }

        if (handler == null) {
            onSuccess(response);
        } else {
            final Object obj = response;
            handler.post(new Runnable() {
                @SuppressWarnings("unchecked")
                @Override
                public void run() {
                    onSuccess(obj);
                }
            });
        }
    }

    /**
     * This runs synchronized, together with onError and onCancel, so a listener list is drained by
     * only one of them at a time. Each listener is removed after it is called, which makes these
     * callbacks one-shot per request. A null entry is skipped but still removed.
     */
    private synchronized void onSuccess(Object obj) {
        Iterator<HttpListener> iterator = listenerList.iterator();
        while (iterator.hasNext()) {
            HttpListener listener = iterator.next();
            if (listener != null) {
                listener.onSuccess(obj);
            }
            iterator.remove();
        }
    }

    /**
     * 서버요청에 실패하였을 경우 호출
     * @param errorCode 오류 코드
     */
    protected void notifyErrorAndRemoveListeners(final int errorCode, final InputStream data) {
        if (isCanceled() || listenerList.isEmpty()) {
            return;
        }

        if (handler == null) {
            onError(errorCode, data);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onError(errorCode, data);
                }
            });
        }
    }

    private synchronized void onError(int errorCode, InputStream data) {
        Iterator<HttpListener> iterator = listenerList.iterator();
        while (iterator.hasNext()) {
            HttpListener listener = iterator.next();
            if (listener != null) {
                listener.onError(errorCode, data);
            }
            iterator.remove();
        }
    }

    /**
     * 취소 시 등록된 Listener의 onCancel을 호출하고 Listener를 제거한다.
     */
    protected void notifyCancelAndrRemoveListeners() {
        // This does not check isCanceled(), unlike the other notify methods, because it is the
        // path that reports the cancellation itself.
        if (listenerList.isEmpty()) {
            return;
        }

        if (handler == null) {
            onCancel();
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onCancel();
                }
            });
        }
    }

    /**
     * Unlike onSuccess and onError, this loop has no null check. A null listener in the list would
     * throw here.
     */
    private synchronized void onCancel() {
        Iterator<HttpListener> iterator = listenerList.iterator();
        while (iterator.hasNext()) {
            HttpListener listener = iterator.next();
            listener.onCancel();
            iterator.remove();
        }
    }

    @Override
    protected abstract void doWork();

    @Override
    protected abstract void cancelWork();

    /**
     * This reports true when no Context is available, so callers proceed as if the network is up.
     */
    public boolean isNetworkAvailable() {
    	boolean result = true;
    	
    	Context context = WorkerManager.getInstance().getContext();
    	if (context != null) {
    		ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
    		NetworkInfo info = cm.getActiveNetworkInfo();
    		if (info == null) {
    			result = false;
    		} else {
    			// A network must be both available and connected or connecting. Otherwise the
    			// result is false.
    			if (!info.isAvailable() || !info.isConnectedOrConnecting()) {
    				return false;
    			}
    		}
    	}
    	
    	return result;
    }
    
    /**
     * 업로드 파일 정보
     *
     *
     */
    protected class Attachment {
    	protected long index;
        protected File file;
        protected long size;
        protected long offset;

        /**
         * Size is read from the file once, at construction. If the file is null, size stays 0.
         */
        public Attachment(long index, File file, long offset) {
        	this.index = index;
            this.file = file;
            this.offset = offset;
            if (file != null) {
            	this.size = file.length();
            }
        }
    }

}
