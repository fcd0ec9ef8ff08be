/*
 * Sends the FCM push token and this device's identifier to the server's push-device endpoint as a
 * background form-encoded POST. The constructor stores the token and computes the device id, so
 * doInBackground only builds and sends the request with the current login cookies attached. The
 * HTTP status goes into the inherited statusCode field, and the response body becomes the task
 * result, which onPostExecute logs after handing it to the base class.
 */
package com.navercorp.nid.notification.network;

import android.content.Context;

import androidx.annotation.Keep;

import com.navercorp.nid.legacy.util.DeviceUtil;
import com.navercorp.nid.log.NidLog;
import com.navercorp.nid.login.cookie.NidCookieManager;
import com.navercorp.nid.network.http.ContentType;
import com.navercorp.nid.network.http.HttpAsyncTaskBase;
import com.navercorp.nid.network.http.HttpClient;
import com.navercorp.nid.network.http.HttpMethod;

@Keep
public class RefreshPushTokenTask extends HttpAsyncTaskBase {
    private final String TAG = "RefreshPushTokenTask";
    private String pushToken;
    private String deviceId;

    public RefreshPushTokenTask(Context context, String pushToken) {
        super(context);
        NidLog.d(TAG, "called RefreshPushTokenTask()");
        this.pushToken = pushToken;

        // Resolved once here from the Context, so the background step only reads the stored value.
        deviceId = DeviceUtil.getUniqueDeviceId(context);
    }

    @Override
    protected String doInBackground(Void... params) {
        // Cookies are read when the request is built in the background step, so the cookies
        // current at execution time are sent, not those present at construction.
        HttpClient httpClient = new HttpClient.Builder()
                .setMethod(HttpMethod.POST.name())
                .setUrl("https://nid.example/user2/api/push/device")
                .addHeaderRequestProperty("Cookie", NidCookieManager.getInstance().getAllNidCookie())
                .addHeaderRequestProperty(ContentType.CONTENT, ContentType.FORM_URL_ENCODED)
                .addParameter("pushType", "FCM")
                .addParameter("pushToken", pushToken)
                .addParameter("deviceId", deviceId)
                .build();

        httpClient.request();
        statusCode = httpClient.getHttpStatusCode();
        NidLog.d(TAG, "doInBackground() | statusCode : " + statusCode);

        return httpClient.getBody();
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        NidLog.d(TAG, "onPostExecute() | result : " + result);
    }
}
