/*
 * Sends GET and POST requests through Apache HttpClient, building a new client with its own
 * thread-safe connection manager for every request. Each public method builds the request,
 * executes it on that client, and wraps both the client and the response in an
 * ApacheHttpClientResponseEntity, so the returned entity holds the client that served it. POST
 * bodies are UTF-8 URL-encoded forms, and GET headers come from a map.
 */
package com.nhncorp.nstatlog.httpclient;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;

public class ApacheHttpClientConnector implements HttpConnector {

    private static final int DEFAULT_MAX_CONNECTIONS_PER_ROUTE = 10;
    private static final int DEFAULT_MAX_TOTAL_CONNECTIONS = 30;
    private static final int DEFAULT_HTTP_PORT = 80;
    private static final int DEFULAT_HTTPS_PORT = 443;

    private int connectTimeoutMilsec;
    private int readTimeoutMilsec;

    public ApacheHttpClientConnector(int connectTimeoutMilsec, int readTimeoutMilsec) {
        this.connectTimeoutMilsec = connectTimeoutMilsec;
        this.readTimeoutMilsec = readTimeoutMilsec;
    }

    /**
     * Registers http on port 80 and https on 443, caps the pool at 30 connections overall and 10
     * per route, and applies this connector's timeouts to the client params.
     */
    private HttpClient createHttpClient() {
        // SchemeRegistry 생성
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        // http 스키마 등록
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), DEFAULT_HTTP_PORT));
        // https 스키마 등록
        schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), DEFULAT_HTTPS_PORT));

        HttpParams params = new BasicHttpParams();
        // 최대 접속수 지정
        ConnManagerParams.setMaxTotalConnections(params, DEFAULT_MAX_TOTAL_CONNECTIONS);
        // 호스트당 접속수 지정
        ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(DEFAULT_MAX_CONNECTIONS_PER_ROUTE));

        // thread-safe 하게 작동하는 ThreadSafeClientConnManager 생성
        ThreadSafeClientConnManager connManager = new ThreadSafeClientConnManager(params, schemeRegistry);

        HttpClient client = new DefaultHttpClient(connManager, null);

        // CONNECTION_TIMEOUT bounds establishing the connection and SO_TIMEOUT bounds each wait
        // for data on the socket, both in milliseconds.
        client.getParams().setIntParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, connectTimeoutMilsec);
        client.getParams().setIntParameter(CoreConnectionPNames.SO_TIMEOUT, readTimeoutMilsec);

        return client;
    }

    /**
     * Any IOException from execute propagates to the caller, and then no response entity is
     * created.
     */
    public HttpResponseEntity get(String url) throws IOException {
        HttpGet request = new HttpGet(url);

        HttpClient httpClient = createHttpClient();
        HttpResponse response = httpClient.execute(request);

        return new ApacheHttpClientResponseEntity(httpClient, response);
    }

    public HttpResponseEntity post(String url, Map<String, Object> params) throws IOException {

        HttpPost request = new HttpPost(url);

        // A null map sends the POST with no entity at all rather than an empty form.
        if (params != null) {
            UrlEncodedFormEntity formEntity = buildEntity(params);
            request.setEntity(formEntity);
        }

        HttpClient httpClient = createHttpClient();
        HttpResponse response = httpClient.execute(request);

        return new ApacheHttpClientResponseEntity(httpClient, response);
    }

    /**
     * Turns the map into name/value pairs with toString on each value, e.g. {a=1, b=null} yields
     * the single pair a=1; pair order follows the map's iteration order.
     */
    private UrlEncodedFormEntity buildEntity(Map<String, Object> params) throws UnsupportedEncodingException {
        List<BasicNameValuePair> paramList = new ArrayList<BasicNameValuePair>(10);

        Set<Entry<String, Object>> entrySet = params.entrySet();

        for (Entry<String, Object> e : entrySet) {
            if (e.getValue() != null) {
                BasicNameValuePair pair = new BasicNameValuePair(e.getKey(), e.getValue().toString());
                paramList.add(pair);
            }
        }

        // UTF-8 is the charset used to percent-encode names and values.
        UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(paramList, "UTF-8");
        return formEntity;
    }

    public HttpResponseEntity getWithHeaders(String url, Map<String, Object> headers) throws IOException {

        HttpGet request = new HttpGet(url);

        // headers must not be null, since entrySet on null throws NullPointerException; entries
        // with null values are skipped, and setHeader replaces any header already set under the
        // same name.
        Set<Entry<String, Object>> e = headers.entrySet();
        for (Entry<String, Object> es : e) {
            Object val = es.getValue();
            if (val != null) {
                request.setHeader(es.getKey(), val.toString());
            }
        }

        HttpClient httpClient = createHttpClient();
        HttpResponse response = httpClient.execute(request);

        return new ApacheHttpClientResponseEntity(httpClient, response);
    }
}
