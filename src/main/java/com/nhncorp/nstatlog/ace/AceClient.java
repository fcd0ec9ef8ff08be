package com.nhncorp.nstatlog.ace;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.nhncorp.nstatlog.ClientInfo;
import com.nhncorp.nstatlog.CookieRepository;
import com.nhncorp.nstatlog.WebkitCookieRepository;
import com.nhncorp.nstatlog.httpclient.AndroidConnectorFactory;
import com.nhncorp.nstatlog.httpclient.ConnectionOptions;
import com.nhncorp.nstatlog.httpclient.HttpConnector;
import com.nhncorp.nstatlog.httpclient.HttpGetRequest;
import com.nhncorp.nstatlog.util.CookieUtils;
import com.nhncorp.nstatlog.util.EncodeUtils;
import com.nhncorp.nstatlog.util.ParamBuilder;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * ACE 시스템에 정보 전송을 요청하기 위한 요청 정보를 조합하고, 이를 서버에 전송하기 위해 HttpClient에 전달하는 역할을 한다.
 */
public class AceClient {

    private static final String TAG = "aceClient";

    public static final String ACE_HOST_REAL = "ace.statlog.example";
    public static final String ACE_HOST_TEST = "alpha-ace.statlog.example";

    private static final String NID_COOKIE_KEY = "NID_SES";
    private static final int DEFAULT_READ_TIMEOUT_MILLISEC = 10000;
    private static final int DEFAULT_CONNECT_TIMEOUT_MILLISEC = 10000;

    private static final String HOST_HEADER = "ace.statlog.example";

    private static final String locale = Locale.getDefault().toString();

    private final String aceHost;
    private final String userAgent;
    private final String deviceId;
    private String appName;
    private String resolution;
    private String networkProviderName;

    private long previousEventTime = -1;

    private final HttpConnector httpConnector;

    private ExecutorService executorPool;
    private boolean useLoginCookie;

    private CookieRepository cookieRepository;
    private ConnectivityManager connManager;
    private SharedPrefParamRepository paramRepository;

    /**
     * 생성자.
     * 
     * @param context 안드로이드 시스템 서비스를 위한 컨텍스트
     * @param aceHost 정보를 전송하기 위한 대상 호스트
     * @param clientInfo 단말의 제조사/모델명과 안드로이드 버전 정보를 담고 있는 객체
     * @param executorPool 요청을 실행할 스레드 풀
     * @param useLoginCookie 로그인 쿠키 전송 여부
     */
    public AceClient(Context context, String aceHost, ClientInfo clientInfo, ExecutorService executorPool,
            boolean useLoginCookie) {
        this.aceHost = aceHost;
        this.userAgent = buildUserAgent(clientInfo);
        this.deviceId = clientInfo.getDeviceId();
        this.appName = clientInfo.getAppName();
        this.resolution = clientInfo.getResolution();
        this.networkProviderName = clientInfo.getNetworkOperatorName();

        ConnectionOptions connectionOptions = new ConnectionOptions().withConnectTimeout(
                DEFAULT_CONNECT_TIMEOUT_MILLISEC).withReadTimeout(DEFAULT_READ_TIMEOUT_MILLISEC);
        this.httpConnector = AndroidConnectorFactory.create(connectionOptions);
        this.executorPool = executorPool;
        this.useLoginCookie = useLoginCookie;

        setComponentsFromContext(context);
    }

    protected void setComponentsFromContext(Context context) {
        if (useLoginCookie) {
            this.cookieRepository = new WebkitCookieRepository(aceHost, context);
        }

        this.connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        this.paramRepository = new SharedPrefParamRepository(context);
        this.previousEventTime = paramRepository.loadTime();
    }

    /**
     * ACE 전송을 위한 {@link AceFields} 객체를 받아 GET 요청을 조합해 전송한다.
     * 
     * @param params ACE 전송을 위한 변수 조합 객체
     */
    public void request(AceFields params) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "Start : " + params.getLogType() + " Log from " + params.getScreenName());
        }

        String getUrl = buildUrl(params);
        Map<String, Object> headers = buildHeaders();
        
        HttpGetRequest task = new HttpGetRequest(getUrl, headers, httpConnector, TAG);
        executorPool.execute(task);
        
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "Executed : " + params.getLogType() + " Log from " + params.getScreenName());
        }
    }

    private String buildUrl(AceFields params) {
        StringBuilder urlSb = new StringBuilder("https://" + aceHost + "/m?");

        urlSb.append("sn=" + urlEncode(params.getScreenName()));
        urlSb.append("&t=" + params.getLogType().getValue());
        urlSb.append("&app=" + urlEncode(appName));
        appendIfNotNull(urlSb, "ni", urlEncode(deviceId));

        long newEventTime = System.currentTimeMillis();
        long oldEventTime;
        synchronized (this) {
            oldEventTime = previousEventTime;
            previousEventTime = newEventTime;
        }
        urlSb.append("&bt=" + oldEventTime);
        urlSb.append("&nt=" + newEventTime);
        urlSb.append("&sr=" + urlEncode(resolution));
        urlSb.append("&ln=" + urlEncode(locale));

        appendIfNotNull(urlSb, "e_cat", urlEncode(params.getEventCategory()));
        appendIfNotNull(urlSb, "e_act", urlEncode(params.getEventAction()));
        appendIfNotNull(urlSb, "e_val", urlEncode(params.getEventValue()));
        appendIfNotNull(urlSb, "cp_name", urlEncode(params.getCampaignName()));
        appendIfNotNull(urlSb, "cp_src", urlEncode(params.getCampaignSource()));
        appendIfNotNull(urlSb, "cp_media", urlEncode(params.getCampaignMedia()));
        appendIfNotNull(urlSb, "order", urlEncode(params.getOrder()));

        int isWifi = isWifiConnected() ? 1 : 0;
        urlSb.append("&wi=" + isWifi);

        if (isWifi == 0) {
            appendIfNotNull(urlSb, "np", urlEncode(networkProviderName));
        }

        return urlSb.toString();
    }

    private String urlEncode(String originalStr) {
        return originalStr != null ? EncodeUtils.encodeUtf8(originalStr) : originalStr;
    }

    private void appendIfNotNull(StringBuilder req, String key, String value) {
        if (value != null) {
            req.append("&" + key + "=" + value);
        }
    }

    private Map<String, Object> buildHeaders() {
        Map<String, Object> headers = ParamBuilder.newParams(ParamBuilder.pair("User-Agent", userAgent));

        headers.put("Accept", "*/*");
        headers.put("Host", HOST_HEADER);

        if (useLoginCookie) {
            String cookieString = cookieRepository.getCookie();
            String NID_SES_Cookie = CookieUtils.findCookieVaule(cookieString, NID_COOKIE_KEY);

            if (NID_SES_Cookie != null) {
                String cookie = NID_COOKIE_KEY + "=" + NID_SES_Cookie;
                headers.put("Cookie", cookie);
            }
        }

        return headers;
    }

    protected String buildUserAgent(ClientInfo clientInfo) {
        String appName = clientInfo.getAppName();
        String appVersion = clientInfo.getAppVersion();
        String osVersion = clientInfo.getOsVersion();
        String deviceModel = clientInfo.getDeviceModel();

        return String.format("aceApps (%s; %s; %s; %s)", osVersion, deviceModel, appName, appVersion);
    }

    /**
     * 쿠키를 읽어올 저장소를 교체한다.
     * 
     * @param cookieProvider 쿠키 저장소
     */
    public void setCookieRepository(CookieRepository cookieProvider) {
        this.cookieRepository = cookieProvider;
    }

    /**
     * 현재 와이파이 망 또는 광대역 무선 망을 사용 중인지 리턴
     * 
     * @return 와이파이/광대역 무선 망인 경우 true, 그외 네트워크의 경우 false
     */
    public boolean isWifiConnected() {
        NetworkInfo wifi = this.connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo wimax = this.connManager.getNetworkInfo(ConnectivityManager.TYPE_WIMAX);

        if (wifi == null && wimax == null) {
            return false;
        }

        if (wifi != null && wifi.isConnected()) {
            return true;
        } else if (wimax != null && wimax.isConnected()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 현재 페이지에 대한 페이지뷰 로그를 전송한다.
     * 
     * @param screenName 페이지 이름
     */
    public void site(String screenName) {
        request(new AceFields(LogType.SITE, screenName));
    }

    /**
     * 현재 페이지에서 발생한 이벤트를 기록한다.
     * 
     * @param screenName 페이지 이름
     * @param eventCategory 이벤트 카테고리
     * @param eventAction 이벤트 액션
     */
    public void event(String screenName, String eventCategory, String eventAction) {
        event(screenName, eventCategory, eventAction, null);
    }

    public void event(String screenName, String eventCategory, String eventAction, String eventValue) {
        AceFields params = new AceFields(LogType.EVENT, screenName).withEventCategory(eventCategory).withEventAction(
                eventAction).withEventValue(eventValue);

        request(params);
    }

    /**
     * 현재 페이지에서 발생한 이벤트를 기록한다. 주로 시간 관련 정보를 기록할 때 사용한다.
     * 
     * @param screenName 페이지 이름
     * @param eventCategory 이벤트 카테고리
     * @param eventAction 이벤트 액션
     * @param timingValue 시간 값
     */
    public void timing(String screenName, String eventCategory, String eventAction, long timingValue) {
        AceFields params = new AceFields(LogType.TIMING, screenName).withEventCategory(eventCategory).withEventAction(
                eventAction).withEventValue(String.valueOf(timingValue));
        request(params);
    }

    /**
     * 캠페인 정보를 로그로 전송한다.
     * 
     * @param screenName 페이지 이름
     * @param campaignName 캠페인 이름
     * @param campaignSource 캠페인 소스
     * @param campaignMedia 캠페인 매체
     */
    public void campaign(String screenName, String campaignName, String campaignSource, String campaignMedia) {
        campaign(screenName, campaignName, campaignSource, campaignMedia, null);
    }

    public void campaign(String screenName, String campaignName, String campaignSource, String campaignMedia,
            String eventValue) {
        AceFields params = new AceFields(LogType.CAMPAIGN, screenName).withCampaignName(campaignName).withCampaignSource(
                campaignSource).withCampaignMedia(campaignMedia).withEventValue(eventValue);
        request(params);
    }

    /**
     * Ecommerce 로그를 전송한다.
     * 
     * @param screenName 페이지 이름
     * @param order Ecommerce Order 값
     */
    public void ecommerce(String screenName, String order) {
        AceFields params = new AceFields(LogType.ECOMMERCE, screenName).withOrder(order);
        request(params);
    }

    /**
     * Ecommerce 로그를 전송한다.
     * 
     * @param screenName 페이지 이름
     * @param orderId 주문 ID
     * @param productId 상품 ID
     * @param productName 상품 이름
     * @param count 수량
     * @param price 가격
     */
    public void ecommerce(String screenName, String orderId, String productId, String productName, int count,
            long price) {
        OrderField orderField = new OrderField().withOrderId(orderId).withProductId(productId).withProductName(
                productName).withCount(count).withPrice(price);
        ecommerce(screenName, orderField);
    }

    /**
     * Ecommerce 로그를 전송한다.
     * 
     * @param screenName 페이지 이름
     * @param orderFields Ecommerce Order 정보
     */
    public void ecommerce(String screenName, OrderField... orderFields) {
        if (orderFields == null) {
            return;
        }
        String jsonContent = buildEcommerceOrdersContent(orderFields);
        ecommerce(screenName, jsonContent);
    }

    private String buildEcommerceOrdersContent(OrderField[] orderFields) {
        StringBuilder jsonString = new StringBuilder();
        jsonString.append('[');
        boolean hasPrevious = false;
        for (OrderField orderField : orderFields) {
            if (hasPrevious) {
                jsonString.append(',');
            }
            hasPrevious = true;
            String order = buildEcommerceOrderContent(orderField);
            jsonString.append(order);
        }
        jsonString.append(']');

        String jsonContent = jsonString.toString();
        return jsonContent;
    }

    private String buildEcommerceOrderContent(OrderField orderField) {
        return "{\"oid\":\"" + jsonEscape(orderField.getOrderId()) + "\",\"pid\":\""
                + jsonEscape(orderField.getProductId())
                + "\",\"name\":\"" + jsonEscape(orderField.getProductName()) + "\",\"cnt\":\"" + orderField.getCount()
                + "\",\"price\":\"" + orderField.getPrice() + "\"}";
    }

    private static String jsonEscape(Object value) {
        String str = String.valueOf(value);
        StringBuilder sb = new StringBuilder(str.length());
        for (char c : str.toCharArray()) {
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * 예외 처리 로그를 전송한다.
     * 
     * @param screenName 페이지 이름
     * @param eventCategory 예외 카테고리
     * @param eventAction 예외 타입
     */
    public void exception(String screenName, String eventCategory, String eventAction) {
        exception(screenName, eventCategory, eventAction, null);
    }

    public void exception(String screenName, String eventCategory, String eventAction, String eventValue) {
        AceFields params = new AceFields(LogType.EXCEPTION, screenName).withEventCategory(eventCategory).withEventAction(
                eventAction).withEventValue(eventValue);

        request(params);
    }

    /**
     * 클릭 추적 로그를 전송한다.
     * 
     * @param screenName 페이지 이름
     * @param eventCategory 이벤트 카테고리
     * @param eventAction 이벤트 액션
     * @param eventValue 이벤트 값
     */
    public void nClick(String screenName, String eventCategory, String eventAction, String eventValue) {
        AceFields params = new AceFields(LogType.NCLICK, screenName).withEventCategory(eventCategory).withEventAction(
                eventAction).withEventValue(eventValue);

        request(params);
    }

    /**
     * 마지막 이벤트 시각을 로컬에 저장해 다음 세션에서도 이어 구성할 수 있게 한다.
     */
    public void saveLastEventTime() {
        if (paramRepository != null) {
            long lastEventTime;
            synchronized (this) {
                lastEventTime = previousEventTime;
            }
            paramRepository.saveTime(lastEventTime);
            Log.d(TAG, "saveLastEventTime : " + lastEventTime);
        }
    }
}
