/*
 * Performs one blocking HTTP call described by a Request and turns the reply into a response
 * object. request opens a Firebase-instrumented HttpURLConnection, applies the method, headers and
 * timeouts, and writes a body for POST and DELETE. It then branches on the status: 200 and 400
 * bodies are parsed into the class set by setClassOfResponse, while any other status records error
 * code -102 with the error body. IOException becomes -101 and any other exception -100. The
 * outcome stays in fields that the getters read after request returns.
 */
package com.navercorp.nid.network.http;

import android.text.TextUtils;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.navercorp.nid.log.NidLog;
import com.navercorp.nid.log.SafetyStackTracer;
import com.navercorp.nid.login.api.CommonConnection;
import com.navercorp.nid.login.cookie.NidCookieManager;
import com.navercorp.nid.network.parser.ParsingFactory;
import com.navercorp.nid.network.request.Request;
import com.navercorp.nid.network.vo.ResponseBase;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class HttpsRequest<T extends ResponseBase> {
    /**
     * Raw class to parse into; if it is null, request returns null even for a 200 reply.
     */
    private Class responseClass;
    /**
     * -1 means no error has been recorded; the catch blocks overwrite it only while it is still
     * -1.
     */
    private int errorCode = -1;
    /**
     * Stays -1 when the call fails before a status code is read.
     */
    private int statusCode = -1;
    private String errorMsg = null;
    /**
     * Set only on a 200 reply, from that response's cookie headers.
     */
    private List postCookies = null;

    public int getErrorCode() {
        return this.errorCode;
    }

    public String getErrorMsg() {
        return this.errorMsg;
    }

    public List<String> getPostCookies() {
        return this.postCookies;
    }

    public int getStatusCode() {
        return this.statusCode;
    }

    public T request(Request req) {
        T response = null;
        HttpURLConnection httpURLConnection = null;
        BufferedReader bufferedReader = null;
        InputStreamReader inputStreamReader = null;
        try {
            URL url = new URL(req.getUrl());
            // openConnection does not connect yet, so the settings below still apply; instrument
            // wraps the connection for Firebase Performance tracing.
            httpURLConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            NidLog.d("HttpsRequest", "getHost():" + url.getHost());
            NidLog.d("HttpsRequest", "getAuthority():" + url.getAuthority());
            if ("https".equalsIgnoreCase(url.getProtocol())) {
            }
            HttpMethod method = req.getHttpMethod();
            httpURLConnection.setRequestMethod(method.getCode());
            httpURLConnection.setUseCaches(false);
            // setDefaultUseCaches changes a process-wide default, so it also affects URL
            // connections opened later.
            httpURLConnection.setDefaultUseCaches(false);
            // Headers must be set before getOutputStream or getResponseCode connects, or
            // HttpURLConnection throws IllegalStateException.
            req.applyHeaderParams(httpURLConnection);
            httpURLConnection.setReadTimeout(req.getReadTimeout());
            httpURLConnection.setConnectTimeout(req.getConnectTimeout());
            httpURLConnection.setDoInput(true);
            // Only GET turns output off; other methods enable it, but a body is written only for
            // POST and DELETE.
            if (method == HttpMethod.GET) {
                httpURLConnection.setDoOutput(false);
            } else {
                httpURLConnection.setDoOutput(true);
            }
            if (HttpMethod.POST == req.getHttpMethod() || HttpMethod.DELETE == req.getHttpMethod()) {
                OutputStream os = httpURLConnection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, req.getCharsetName()));
                // Every backslash is removed from the body first, so a\/b is sent as a/b.
                writer.write(req.getPostDataString().replace("\\", ""));
                writer.flush();
                writer.close();
                os.close();
            }
            // For GET, this call is what connects and sends the request.
            this.statusCode = httpURLConnection.getResponseCode();
            NidLog.d("HttpsRequest", "statusCode : " + this.statusCode);
            if (200 == this.statusCode) {
                this.postCookies = NidCookieManager.getInstance().getCookieFromHeader(httpURLConnection.getHeaderFields());
                // The reply is decoded with the charset named in Content-Type rather than the
                // platform default.
                String charSet = CommonConnection.getCharsetFromContentTypeHeader(httpURLConnection.getHeaderFields());
                inputStreamReader = new InputStreamReader(httpURLConnection.getInputStream(), charSet);
                bufferedReader = new BufferedReader(inputStreamReader);
                StringBuilder result = new StringBuilder();
                char[] buffer = new char[1024];
                while (true) {
                    // Reads up to 1024 chars at a time until read returns -1; a 2500-char body
                    // arrives as 1024, 1024 and 452.
                    int read = bufferedReader.read(buffer, 0, 1024);
                    if (read <= 0) {
                        break;
                    }
                    result.append(buffer, 0, read);
                }
                String str = result.toString();
                NidLog.d("HttpsRequest", "resp : " + str);
                if (this.responseClass != null) {
                    if (!TextUtils.isEmpty(str)) {
                        response = (T) new ParsingFactory<>().create(this.responseClass, result.toString());
                    } else {
                        // An empty body yields a default instance, which needs an accessible
                        // no-arg constructor; otherwise the reflection exception becomes -100 and
                        // null is returned.
                        response = (T) ((ResponseBase) this.responseClass.newInstance());
                    }
                }
            } else if (400 == this.statusCode) {
                // A 400 reply is parsed like a 200 one. The error stream is decoded with the
                // platform charset, and readLine drops line breaks, so the lines are joined end to
                // end.
                inputStreamReader = new InputStreamReader(httpURLConnection.getErrorStream());
                bufferedReader = new BufferedReader(inputStreamReader);
                StringBuilder result = new StringBuilder();
                while (true) {
                    String line = bufferedReader.readLine();
                    if (line == null) {
                        break;
                    }
                    result.append(line);
                }
                String str = result.toString();
                NidLog.d("HttpsRequest", "resp : " + str);
                if (this.responseClass != null) {
                    if (!TextUtils.isEmpty(str)) {
                        response = (T) new ParsingFactory<>().create(this.responseClass, result.toString());
                    } else {
                        response = (T) ((ResponseBase) this.responseClass.newInstance());
                    }
                }
            } else {
                // Any other status returns null, with errorMsg such as "http(s) response:500\n"
                // followed by the error body. If no error body was sent, getErrorStream returns
                // null and the reader constructor throws; the Exception handler then keeps -102,
                // since errorCode is no longer -1.
                this.errorCode = -102;
                this.errorMsg = "http(s) response:" + this.statusCode + "\n";
                inputStreamReader = new InputStreamReader(httpURLConnection.getErrorStream());
                bufferedReader = new BufferedReader(inputStreamReader);
                StringBuilder errorMsgBuilder = new StringBuilder(this.errorMsg);
                while (true) {
                    String line = bufferedReader.readLine();
                    if (line == null) {
                        break;
                    }
                    errorMsgBuilder.append(line);
                }
                this.errorMsg = errorMsgBuilder.toString();
            }
            // On the normal path, cleanup matches each catch block: disconnect, then close both
            // readers, logging any close error.
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception e) {
                    SafetyStackTracer.print("HttpsRequest", e);
                }
            }
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (Exception e) {
                    SafetyStackTracer.print("HttpsRequest", e);
                }
            }
        } catch (IOException e) {
            SafetyStackTracer.print("HttpsRequest", e);
            // The -1 check keeps an earlier code, so an IOException while reading a 500's error
            // body still reports -102.
            if (this.errorCode == -1) {
                this.errorCode = -101;
                this.errorMsg = e.getLocalizedMessage();
            }
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception closeError) {
                    SafetyStackTracer.print("HttpsRequest", closeError);
                }
            }
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (Exception closeError) {
                    SafetyStackTracer.print("HttpsRequest", closeError);
                }
            }
        } catch (Exception e) {
                SafetyStackTracer.print("HttpsRequest", e);
                if (this.errorCode == -1) {
                    this.errorCode = -100;
                    this.errorMsg = e.getLocalizedMessage();
                }
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (Exception closeError) {
                        SafetyStackTracer.print("HttpsRequest", closeError);
                    }
                }
                if (inputStreamReader != null) {
                    try {
                        inputStreamReader.close();
                    } catch (Exception closeError) {
                        SafetyStackTracer.print("HttpsRequest", closeError);
                    }
                }
        } catch (Throwable e) {
            // Errors and other throwables are not turned into codes; they propagate after the
            // connection and readers are released.
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception closeError) {
                    SafetyStackTracer.print("HttpsRequest", closeError);
                }
            }
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (Exception closeError) {
                    SafetyStackTracer.print("HttpsRequest", closeError);
                }
            }
            throw e;
        }
        // Null when the status was neither 200 nor 400, when an exception was caught, or when no
        // response class was set.
        return response;
    }

    /**
     * Must be called before request, which reads this field to decide whether to parse and into
     * what.
     */
    public void setClassOfResponse(Class<T> classOfResponse) {
        this.responseClass = classOfResponse;
    }
}
