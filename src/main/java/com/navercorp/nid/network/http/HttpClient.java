/*
 * Sends one blocking HTTP request described by a Builder and keeps the response status and body.
 * build() hands the Builder object itself to a new HttpClient, so later changes to that Builder
 * still affect the request. request() opens the connection from getUrl(), applies headers and
 * method in setHeader, writes a POST body, then reads the status before the body and disconnects.
 * Results are read afterwards through getHttpStatusCode and getBody. If no connection could be
 * opened, they stay at 0 and null.
 */
package com.navercorp.nid.network.http;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 웹 요청
 */
@Deprecated
@Keep
public class HttpClient {

    private static final String TAG = "HttpClient";

    private String mBody;

    private Builder mBuilder;

    public String getBody() {
        return mBody;
    }

    /**
     * Returns null when the URL cannot be parsed or opened, because MalformedURLException is also
     * an IOException; request() then does nothing. Firebase Performance wraps the connection to
     * record network traces.
     */
    public HttpURLConnection getConnection() {
        HttpURLConnection connection = null;

        try {
            URL url = new URL(mBuilder.getUrl());
            connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
        } catch (IOException e) {
            e.printStackTrace();
        }

        return connection;
    }

    public int getHttpStatusCode() {
        return mHttpStatusCode;
    }

    /**
     * Returns -10 when getResponseCode throws, so the result is not always a real HTTP status.
     */
    public int getStatusCode(HttpURLConnection connection) {
        int responseCode = -10;

        try {
            responseCode = connection.getResponseCode();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return responseCode;
    }

    /**
     * Set before readStream runs, which uses it to choose between the error stream and the input
     * stream.
     */
    private int mHttpStatusCode;

    @Keep
    public static class Builder {
        private Map<String, String> mHeaderRequestProperty;

        private Map<String, String> mParameters;

        private String mMethod;

        private String mUrl;

        public Builder() {
            mHeaderRequestProperty = new HashMap<String, String>();
            mParameters = new HashMap<String, String>();

            mMethod = HttpMethod.GET.name();
            mUrl = null;
        }

        /**
         * A null or empty method falls back to GET.
         */
        public Builder(String method, String url) {
            mMethod = TextUtils.isEmpty(method) ? HttpMethod.GET.name() : method;
            mUrl = url;

            mHeaderRequestProperty = new HashMap<String, String>();
            mParameters = new HashMap<String, String>();
        }

        private Builder addAllHeaderRequestProperty(Map<String, String> headerRequestProperty) {
            mHeaderRequestProperty.putAll(headerRequestProperty);
            return this;
        }

        public Builder addAllParameters(Map<String, String> parameters) {
            mParameters.putAll(parameters);
            return this;
        }

        public Builder addHeaderRequestProperty(String key, String value) {
            mHeaderRequestProperty.put(key, value);
            return this;
        }

        /**
         * Stored as the parameter named json. getAllParameterToString sends it alone when the
         * Content-Type header is application/json.
         */
        public Builder addJson(String json) {
            mParameters.put("json", json);
            return this;
        }

        public Builder addParameter(String key, String value) {
            mParameters.put(key, value);
            return this;
        }

        public HttpClient build() {
            HttpClient client = new HttpClient();
            client.setBuilder(this);
            return client;
        }

        public Map<String, String> getAllHeaderRequestProperty() {
            return mHeaderRequestProperty;
        }

        public Map<String, String> getAllParameter() {
            return mParameters;
        }

        /**
         * Builds the body or the query string. JSON mode needs the header key spelled exactly
         * Content-Type and the value exactly application/json, since both are exact HashMap
         * matches; a value with a charset suffix falls back to form style. Otherwise pairs are
         * joined as key=value with '&' and the trailing '&' is dropped. For example, a=1 and b=2
         * give a=1&b=2, in HashMap order, which is not guaranteed. No parameters give an empty
         * string.
         */
        public String getAllParameterToString() {
            StringBuffer bodyBuffer = new StringBuffer();

            if ("application/json".equals(mHeaderRequestProperty.get("Content-Type"))) {
                return bodyBuffer.append(mParameters.get("json")).toString();
            }

            Iterator<String> keys = getParameterKeys();

            while (keys.hasNext()) {
                String key = keys.next();
                bodyBuffer.append(String.format("%s=%s", key, mParameters.get(key)));
                bodyBuffer.append("&");
            }

            String body = bodyBuffer.toString();
            if (body != null && body.length() > 0)
                body = body.substring(0, body.length() - 1);

            return body;
        }

        public String getHeaderRequestProperty(String key) {
            return mHeaderRequestProperty.get(key);
        }

        public Iterator<String> getHeaderRequestPropertyKeys() {
            return mHeaderRequestProperty.keySet().iterator();
        }

        public String getMethod() {
            return mMethod;
        }

        public String getParameter(String key) {
            return mParameters.get(key);
        }

        public Iterator<String> getParameterKeys() {
            return mParameters.keySet().iterator();
        }

        /**
         * GET and DELETE put the parameters in the query: base /list with page=2 becomes
         * /list?page=2. With no parameters, the URL ends in a bare '?'.
         */
        public String getUrl() {
            if (mMethod.equals(HttpMethod.GET.name()) || mMethod.equals(HttpMethod.DELETE.name()))
                return mUrl + "?" + getAllParameterToString();

            return mUrl;
        }

        public Builder setMethod(String method) {
            mMethod = method;
            return this;
        }

        public Builder setUrl(String url) {
            mUrl = url;
            return this;
        }
    }

    /**
     * A 4xx status reads from the error stream and anything else from the input stream; for
     * example, 404 uses getErrorStream and 200 uses getInputStream. Lines are joined without their
     * line breaks. A missing stream gives an empty string, and an IOException keeps whatever was
     * read before it.
     */
    public String readStream(HttpURLConnection connection) {
        String result = "";
        BufferedReader reader = null;

        try {
            InputStream stream = (mHttpStatusCode >= 400 && mHttpStatusCode < 500) ? connection.getErrorStream()
                    : connection.getInputStream();
            if (stream == null)
                return result;
            reader = new BufferedReader(new InputStreamReader(stream));
            String data;
            while ((data = reader.readLine()) != null) {
                result += data;
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    public void request() {
        HttpURLConnection connection = getConnection();

        if (connection != null) {
            boolean result = setHeader(connection);

            // The body has to be written before the status is asked for, because HttpURLConnection
            // sends the request when the response is first read.
            if (mBuilder.getMethod().equals(HttpMethod.POST.name()))
                setBodyPayload(connection);

            if (result) {
                // The status is read first so that readStream can pick the right stream.
                mHttpStatusCode = getStatusCode(connection);
                mBody = readStream(connection);
                connection.disconnect();
            }

        }

    }

    public void setBodyPayload(HttpURLConnection connection) {
        String body = mBuilder.getAllParameterToString();

        // Nothing is written for an empty body; otherwise the text goes out as UTF-8.
        if (!TextUtils.isEmpty(body)) {
            OutputStream os = null;

            try {
                os = connection.getOutputStream();
                os.write(body.getBytes("UTF-8"));
                os.flush();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    /**
     * Returns false only when setRequestMethod rejects the method, and request() then skips
     * reading the response. The connect timeout is 5000 ms, and output is enabled for every method
     * except GET.
     */
    public boolean setHeader(HttpURLConnection connection) {
        Map<String, String> headers = mBuilder.getAllHeaderRequestProperty();
        Iterator<String> keys = mBuilder.getHeaderRequestPropertyKeys();

        while (keys.hasNext()) {
            String key = keys.next();
            connection.setRequestProperty(key, headers.get(key));
        }

        try {
            connection.setRequestMethod(mBuilder.getMethod());
        } catch (ProtocolException e) {
            e.printStackTrace();
            return false;
        }

        connection.setConnectTimeout(5000);
        connection.setDoInput(true);

        if (mBuilder.getMethod().equals(HttpMethod.GET.name()))
            connection.setDoOutput(false);
        else
            connection.setDoOutput(true);
        return true;
    }

    private void setBuilder(Builder builder) {
        mBuilder = builder;
    }

}
