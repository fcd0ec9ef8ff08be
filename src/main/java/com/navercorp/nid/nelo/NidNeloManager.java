/*
 * Reports client errors to a remote log collector as a JSON object that holds device, network and
 * account fields plus a comma-separated text body. Each public request overload reaches the
 * private eight-argument request. That method calls getBody for the text, serializes the JSON on
 * the caller's thread, and hands it to an AsyncTask on the shared thread pool. The task calls
 * sendToNelo and then execute, which performs the HTTP POST. The two- and three-argument overloads
 * tag reports as NAVER_LOGIN, and the enum overload tags them as FIDO. Sending is fire-and-forget:
 * every failure is caught and printed, and nothing reaches the caller.
 */
package com.navercorp.nid.nelo;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.navercorp.nid.NidAppContext;
import com.navercorp.nid.legacy.util.DeviceUtil;
import com.navercorp.nid.log.SafetyStackTracer;
import com.navercorp.nid.login.NLoginManager;
import com.navercorp.nid.login.NidLoginManager;
import com.navercorp.nid.utils.ApplicationUtil;
import com.navercorp.nid.utils.NetworkState;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
@Keep
public class NidNeloManager {

    private static final String TAG = "NidNeloManager";

    private static final String NELO_BASE_URL = "https://nelo2-col.navercorp.com/_store";

    /**
     * Both limits are in milliseconds, so a stalled collector holds the background thread for
     * about 5 s to connect and 5 s per read.
     */
    private static final int CONNECTION_TIMEOUT = 5000;
    private static final int READ_TIMEOUT = 5000;

    /**
     * Runs the POST synchronously on the calling thread; in this file it is reached only from the
     * background task in request, because Android disallows network I/O on the main thread by
     * default.
     */
    static void sendToNelo(String userAgent, String url, String postString) {
        execute(userAgent, url, postString);
    }

    private static void execute(String userAgent, String baseUrl, String postString) {
        HttpURLConnection httpConnection = null;
        OutputStream os = null;
        BufferedWriter writer = null;
        try {
            // The connection is wrapped for Firebase Performance monitoring before it is
            // configured; the cast relies on the URL opening an HTTP(S) connection.
            httpConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(baseUrl).openConnection());
            httpConnection.setDefaultUseCaches(false);
            httpConnection.setUseCaches(false);
            httpConnection.setRequestMethod("POST");
            httpConnection.setRequestProperty("User-Agent", userAgent);
            httpConnection.setReadTimeout(READ_TIMEOUT);
            httpConnection.setConnectTimeout(CONNECTION_TIMEOUT);
            httpConnection.setDoInput(true);
            // doOutput has to be set before getOutputStream is called, because opening that stream
            // is what starts the POST body.
            httpConnection.setDoOutput(true);

            os = new BufferedOutputStream(httpConnection.getOutputStream());

            // The body is encoded as UTF-8; a null postString still sends an empty body.
            writer = new BufferedWriter(new OutputStreamWriter(os, "utf-8"));
            if (postString != null) {
                writer.write(postString);
            }
            writer.flush();
            writer.close();
            os.close();
            // the stream is only closed again below if writing failed
            os = null;

            // Asking for the response code completes the exchange; its value is never checked, so
            // an error status does not stop anything.
            httpConnection.getResponseCode();
            Map<String, List<String>> map = httpConnection.getHeaderFields();
            Iterator<String> it = map.keySet().iterator();
            while (it.hasNext()) {
                for (String str : map.get(it.next())) {}
            }

            //Response
            BufferedReader reader = null;
            try {
                // Reading the response has its own try, so a failure here, such as getInputStream
                // throwing for an error status, is printed and still reaches the disconnect below.
                reader = new BufferedReader(new InputStreamReader(httpConnection.getInputStream()));
                while ((reader.readLine()) != null) {}
                reader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (httpConnection != null) {
                // The disconnect runs on every path, success or exception, once a connection has
                // been created.
                httpConnection.disconnect();
            }
        }
    }

    /**
     * Builds one line of comma-separated "key: value" pairs; null arguments appear as the text
     * null through string concatenation.
     */
    private static String getBody(NeloProject project, String errorCode, String errorDesc,
                                 String clientErrorCd, String additionMsg, NeloException exception) {
        StringBuilder body = new StringBuilder();
        body.append("time: " + DeviceUtil.getTimeStamp());
        body.append(", ");
        body.append("uid: " + NLoginManager.getEffectiveId());
        body.append(", ");
        body.append("errorGroup: " + project);// 프로젝트 모듈명
        body.append(", ");
        // NAVER_LOGIN 은 세부 오류 없이 general 로만 보낸다.
        if(project == NeloProject.NAVER_LOGIN){
            body.append("errorDesc: general");
        }else {
            body.append("errorCode: " + errorCode);
            body.append(", ");
            body.append("errorDesc: " + (TextUtils.isEmpty(errorCode) ? "clientErr" : errorDesc));
        }
        
        body.append(", ");
        body.append("clientErrorCd: " + clientErrorCd);
        body.append(", ");
        body.append("additionalMsg: " + additionMsg);// 추가로 전송할 수 있는 메시지
        body.append(", ");
        // exception is never null here, because request always wraps the caller's exception, which
        // may be null, in a new NeloException.
        body.append("exceptionMsg: " + exception.getExceptionMessage());
        body.append(", ");
        body.append("exceptionStackTrace: " + exception.getStackTrace());

        return body.toString();
    }

    private static void request(final Context context, final NeloProject project,
                                final String userAgent, final String additionMsg, final Exception exception) {
        // Leaves errorCode, errorDesc and clientErrorCd null; the callers of this overload pass
        // NAVER_LOGIN, for which getBody writes only the general description.
        request(context, project, userAgent, null, null, null, additionMsg, exception);
    }

    private static void request(final Context context, final NeloProject project, 
                                final String userAgent, final String errorCode, final String errorDesc,
                                final String clientErrorCd, final String additionMsg, final Exception exception) {
        final NeloException neloException = new NeloException(exception);

        // A missing idNo is sent as the literal text "null", so the field is always present in the
        // JSON.
        String idNo = NidLoginManager.INSTANCE.getIdNo();
        if (idNo == null) {
            idNo = "null";
        }

        JSONObject postObject = new JSONObject();
        // If one put throws, the fields added before it are still serialized and sent.
        try {
            postObject.put("NetworkType", NetworkState.getNetworkState(context));
            postObject.put("projectName", project.getId());
            postObject.put("projectVersion", project.toModuleVersion());
            postObject.put("body", getBody(project, errorCode, errorDesc, clientErrorCd, additionMsg, neloException));
            postObject.put("Platform", DeviceUtil.getAndroidVersion());
            postObject.put("DeviceModel", DeviceUtil.getDeviceModel());
            postObject.put("DeviceId", DeviceUtil.getUniqueDeviceId(context));
            postObject.put("idNo", idNo);
        } catch (JSONException e) {
            SafetyStackTracer.print(TAG, e);
        }
        // The JSON is built here, before the task starts, so context is used only on the caller's
        // thread.
        final String json = postObject.toString();

        // Runs on the shared thread pool rather than the default serial executor, so reports do
        // not queue behind one another; request returns before the POST finishes.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                sendToNelo(userAgent, NELO_BASE_URL, json);
                return null;
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[] {});
    }

    public static void request(final Context context, final String userAgent, Enum<?> errorCode, final Enum<?> clientErrorCode, 
                               final String additionMsg, final Exception exception) {
        // errorCode supplies the code through name() and the description through toString(), and
        // the two match unless the enum overrides toString. A null errorCode leads getBody to
        // write "clientErr" as the description.
        request(context, NeloProject.FIDO, userAgent,
                errorCode == null ? null : errorCode.name(), errorCode == null ? null : errorCode.toString(),
                clientErrorCode == null ? null : clientErrorCode.toString(),
                additionMsg, exception);
    }

    /**
     * NELO 로 로그 전송을 요청합니다.
     */
    public static void request(final @NonNull Context context, final @NonNull String errorMessage, final @Nullable Exception e) {
        // The message travels as additionalMsg, and the user agent is taken from the given
        // context.
        request(context, NeloProject.NAVER_LOGIN, ApplicationUtil.getUserAgent(context), errorMessage, e);
    }
    
    /**
     * NELO 로 로그 전송을 요청합니다.
     */
    public static void request(final @NonNull String errorMessage, final @Nullable Exception e) {
        // Uses the context held by NidAppContext for the network state, device id and user agent.
        Context context = NidAppContext.getCtx();
        request(context, NeloProject.NAVER_LOGIN, ApplicationUtil.getUserAgent(context), errorMessage, e);
    }
}
