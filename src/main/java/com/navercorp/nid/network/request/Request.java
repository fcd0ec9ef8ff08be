/*
 * Describes one HTTP call: a fixed URL plus a method, a header map, a parameter map, a charset
 * name and connect and read timeouts, all set to defaults in the constructor. Callers add headers
 * and parameters. applyHeaderParams then copies the headers onto an HttpURLConnection, and
 * getPostDataString renders the parameters sorted by key and percent-encoded.
 */
package com.navercorp.nid.network.request;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.navercorp.nid.network.http.HttpMethod;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Keep
public class Request {
    private static final String TAG = "Request";

    private HttpMethod          httpMethod     = HttpMethod.POST;
    private Map<String, String> headers;
    private int                 readTimeout    = DEF_READ_TIMEOUT;
    private int                 connectTimeout = DEF_CONNECT_TIMEOUT;
    private       String              charsetName    = "UTF-8";
    private final String              url;
    public static final int DEF_CONNECT_TIMEOUT = 10000;
    public static final int DEF_READ_TIMEOUT    = 10000;
    private Map<String, Object> params;

    public Request(final String url) {
        this.url = url;
        applyDefaultSettings();
    }

    /**
     * Each Request starts with POST, its own empty HashMaps for headers and params, and 10000 for
     * both timeouts.
     */
    private void applyDefaultSettings() {
        setHttpMethod(HttpMethod.POST);
        setHeaders(getDefaultHeaders());
        setParams(getDefaultParams());
        setReadTimeout(DEF_READ_TIMEOUT);
        setConnectTimeout(DEF_CONNECT_TIMEOUT);
    }

    private Map<String, Object> getDefaultParams() {
        return new HashMap<>();
    }

    private boolean isValidHeaders() {
        return null != headers && headers.size() > 0;
    }

    private void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    private void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    private void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public void addHeader(final String keyName, final String value) {
        // Empty keys or values are dropped silently, and so is every header when headers is null.
        if(!TextUtils.isEmpty(keyName) && !TextUtils.isEmpty(value) && null != headers) {
            headers.put(keyName, value);
        }
    }

    /**
     * Empty keys or values are ignored; the map itself accepts any Object when supplied through
     * setParams.
     */
    public void addParam(final String keyName, final String value) {
        if(!TextUtils.isEmpty(keyName) && !TextUtils.isEmpty(value)) {
            params.put(keyName, value);
        }
    }

    public void applyHeaderParams(final HttpURLConnection urlConnection) {
        // Nothing is applied for a null connection or an empty header map; setRequestProperty
        // replaces any earlier value under the same key.
        if(null != urlConnection && isValidHeaders()) {
            final Set<Map.Entry<String, String>> entrySet = headers.entrySet();
            Iterator<Map.Entry<String, String>> it = entrySet.iterator();

            while(it.hasNext()) {
                final Map.Entry<String, String> entry = it.next();
                urlConnection.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }
    }

    public String getCharsetName() {
        return charsetName;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    /* package */ Map<String, String> getDefaultHeaders() {
        return new HashMap<>();
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public HttpMethod getHttpMethod() {
        return httpMethod;
    }

    /* package */ Map<String, Object> getParams() {
        return params;
    }

    public String getPostDataString() {
        return getQueryParameter(getParams());
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public String getUrl() {
        return url;
    }

    public void setHttpMethod(final HttpMethod httpMethod) {
        this.httpMethod = httpMethod;
    }

    /**
     * Replaces the map wholesale, discarding any parameters added earlier through addParam.
     */
    public void setParams(final Map<String, Object> params) {
        this.params = params;
    }

    public static String getQueryParameter(final Map<String, Object> parameters) {
        if(null != parameters && parameters.size() > 0) {
            // Keys are sorted in natural String order, so the output is the same regardless of the
            // map's iteration order.
            final List list = new ArrayList(parameters.keySet());

            Collections.sort(list);

            final StringBuilder queryBuilder = new StringBuilder();

            for (Object value : list) {
                final String key = (String) value;
                // Entries with a null value are skipped.
                final String text = null != parameters.get(key) ? parameters.get(key).toString() : null;

                if (null != key && null != text) {
                    if (queryBuilder.length() > 0) {
                        queryBuilder.append("&");
                    }

                    // Keys are appended without encoding.
                    queryBuilder.append(key);
                    queryBuilder.append("=");

                    String encodedText = "";

                    try {
                        // URLEncoder produces form encoding; the replacements turn it into
                        // percent-encoding with spaces as %20, * as %2A and ~ left literal.
                        // Example: {b=x y, a=1*} gives a=1%2A&b=x%20y. A literal + in the input is
                        // already encoded as %2B, so the first replace affects only spaces.
                        encodedText = URLEncoder.encode(text, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    queryBuilder.append(encodedText);
                }
            }

            return queryBuilder.toString();
        }

        // A null or empty map yields an empty string, never null.
        return "";
    }
}
