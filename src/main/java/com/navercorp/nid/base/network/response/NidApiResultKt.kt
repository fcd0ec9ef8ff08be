/*
 * Runs a Retrofit call and turns every outcome into a NidApiResult, so callers branch on one
 * sealed type instead of catching exceptions. A successful response with a body becomes Success,
 * while other responses and HTTP or socket errors become Failure. Parsing errors, host-lookup
 * errors and any other throwable become Exception after being reported through NidNelo. Coroutine
 * cancellation is rethrown untouched.
 */
@file:JvmName("NidApiResultKt")

package com.navercorp.nid.base.network.response

import androidx.annotation.Keep
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.nelo.NidNelo
import com.squareup.moshi.JsonDataException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlin.coroutines.cancellation.CancellationException
import org.json.JSONException
import retrofit2.HttpException
import retrofit2.Response

@Keep
suspend fun <T : Any> handleApi(
    execute: suspend () -> Response<T>
): NidApiResult<T> {
    return try {
        val response: Response<T> = execute()
        val body: T? = response.body()
        // A 2xx response with a null body, such as a 204, is not Success and falls through to
        // Failure with its status code.
        if (response.isSuccessful && body != null) {
            NidApiResult.Success(body)
        } else {
            NidApiResult.Failure(response.code(), response.message(), response.errorBody()?.string())
        }
    } catch (httpException: HttpException) {
        NidNelo.error("NidApiResult", "handleApi() - catch HttpException", httpException)
        NidApiResult.Failure(httpException.code(), httpException.message(), null)
    } catch (socketTimeoutException: SocketTimeoutException) {
        NidNelo.error("NidApiResult", "handleApi() - catch SocketTimeoutException", socketTimeoutException)
        // Network errors that carry no HTTP status use -1 as the status code and the exception's
        // simple name as the message.
        NidApiResult.Failure(-1, "SocketTimeoutException", null)
    } catch (socketException: SocketException) {
        NidNelo.error("NidApiResult", "handleApi() - catch SocketException", socketException)
        NidApiResult.Failure(-1, "SocketException", null)
    } catch (e: JSONException) {
        NidNelo.error("NidApiResult", "handleApi() - catch JSONException", e)
        NidApiResult.Exception(e)
    } catch (e: JsonDataException) {
        NidNelo.error("NidApiResult", "handleApi() - catch JsonDataException", e)
        NidLog.d("NidApiResult", "handleApi() | ${e.printStackTrace()}")
        NidApiResult.Exception(e)
    } catch (e: UnknownHostException) {
        NidNelo.error("NidApiResult", "handleApi() - catch UnknownHostException", e)
        NidLog.d("NidApiResult", "handleApi() | ${e.printStackTrace()}")
        NidApiResult.Exception(e)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        NidNelo.error("NidApiResult", "handleApi() - catch Exception", Exception(e))
        NidApiResult.Exception(e)
    }
}
