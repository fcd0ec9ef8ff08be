/*
 * Builds one shared OkHttpClient when the object is first used and hands it to Retrofit services
 * created for any base URL. Each call passes through up to three interceptors in the order they
 * were added: optional BASIC logging, then HeaderSettingInterceptor, which waits for the ad id and
 * appends the parameter set to GET queries, then ResponseInterceptor, which records the server
 * clock offset and any reward types. ResponseInterceptor reads the body and rebuilds it so
 * Retrofit's converters can still read it. All services share the client's 10-second timeouts and
 * interceptor chain.
 */
package co.vellezo.offerwall.networks

import android.annotation.SuppressLint
import co.vellezo.offerwall.Vellezo
import co.vellezo.offerwall.VellezoInternal
import co.vellezo.offerwall.VellezoParameters
import co.vellezo.offerwall.PreferenceManager
import co.vellezo.offerwall.utils.RewardTypeManager
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import okio.Buffer
import org.json.JSONObject
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {

    /**
     * Seconds, applied to the connect, write and read timeouts alike.
     */
    private const val ALL_TIMEOUT: Long = 10
    val APP_KEY = ""

    private val okHttpClient: OkHttpClient

    private val params: VellezoParameters
        get() {
            return VellezoInternal.params
        }

    init {
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BASIC

        val builder = OkHttpClient().newBuilder()

        // Read once at initialization, so changing the flag later has no effect. Because this
        // interceptor is added first, it logs the request before the parameters are appended.
        if (Vellezo.debugEnable) {
            builder.addInterceptor(httpLoggingInterceptor)
        }

        builder.addInterceptor(HeaderSettingInterceptor())
        builder.addInterceptor(ResponseInterceptor())

        builder.connectTimeout(ALL_TIMEOUT, TimeUnit.SECONDS)
        builder.writeTimeout(ALL_TIMEOUT, TimeUnit.SECONDS)
        builder.readTimeout(ALL_TIMEOUT, TimeUnit.SECONDS)
        okHttpClient = builder.build()
    }

    private fun bodyToString(requestBody: RequestBody): String {
        try {
            val buffer = Buffer()
            requestBody.writeTo(buffer)
            return buffer.readUtf8()
        } catch (e: IOException) {
            return "did not work"
        }
    }

    /**
     * Each call builds a new Gson and Retrofit but reuses okHttpClient. The naming policy maps a
     * field such as rewardTypes to the JSON key reward_types, and dates are read and written as,
     * for example, 2020-01-31 13:05:00.
     */
    fun <T> create(service: Class<T>, url: String): T {
        val gson = GsonBuilder()
            .enableComplexMapKeySerialization()
            .serializeNulls()
            .setDateFormat("yyyy-MM-dd HH:mm:ss")
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .setPrettyPrinting()
            .create()
        return Retrofit.Builder()
            .addCallAdapterFactory(
                RxJava2CallAdapterFactory.create()
            )
            .addConverterFactory(GsonConverterFactory.create(gson))
            .baseUrl(url)
            .client(okHttpClient)
            .build()
            .create(service)
    }

    private class HeaderSettingInterceptor : Interceptor {
        // Waits up to about one second for the Google advertising id to be initialized
        private fun waitGoogleAdId() {
            var i = 0
            // The request goes ahead whether or not the flag becomes true. The sleep blocks the
            // OkHttp thread that runs the call.
            while (!VellezoInternal.params.initGoogleAdId && i < 100) {
                Thread.sleep(10)
                ++i
            }
        }
        override fun intercept(chain: Interceptor.Chain): Response {
            var request: Request? = chain.request()
            val builder = request!!.newBuilder()
            val httpUrl = request.url
            // Waiting first lets toHashSmall include the ad id when it becomes ready in time.
            waitGoogleAdId()

            if (request.method == "GET") {
                val urlBuilder = httpUrl.newBuilder()
                // addQueryParameter appends entries rather than replacing them, so a key already
                // in the URL appears twice.
                for ((key, value) in VellezoInternal.params.toHashSmall()) {
                    urlBuilder.addQueryParameter(key, value)
                }
                builder.url(urlBuilder.build())
                builder.addHeader("Accept", "application/json")
                request = builder.build()
            } else if (request.method != "POST" && request.method != "PUT") {
                // POST and PUT are sent unchanged; other methods are not supported
                request = null
            }

            return chain.proceed(request!!)
        }
    }

    private class ResponseInterceptor : Interceptor {

        override fun intercept(chain: Interceptor.Chain): Response {
            val response = chain.proceed(chain.request())

            try {
                val xServerTime = response.headers["X-Server-Time"];
                if (xServerTime != null) {
                    @SuppressLint("SimpleDateFormat")
                    val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
                    val serverTime = try {
                        dateFormat.parse(xServerTime).time;
                    } catch (e : Exception) {
                        0L;
                    }
                    // Stores server minus device time in milliseconds. For example, a server time
                    // of 10:00:05 and a device time of 10:00:00 give 5000.
                    PreferenceManager.setLong(PreferenceManager.Companion.Field.SERVER_TIME_GAP, serverTime - System.currentTimeMillis());
                }
            } catch (e : Exception) {
            }

            // string() reads the body to the end, and it can be read only once, which is why a new
            // body is built below.
            var string = response.body?.string();
            try {
                // A body that is null or not a JSON object throws here, and the exception is
                // swallowed, so the response is still returned.
                val json = JSONObject(string);
                if (json.has("reward_types")) {
                    val rewardTypes = json.optString("reward_types", "[]");
                    RewardTypeManager.setRawData(rewardTypes );
                }

            } catch (e: Exception) {
            }

            // Rewraps the saved text with the original content type. A missing body becomes an
            // empty one.
            return response.newBuilder()
                .body(ResponseBody.create(response.body?.contentType(), string ?: ""))
                .build()
        }
    }
}
