/*
 * Logs failing photo-infra exchanges to Nelo with the same buffered Logger pattern, but failure is
 * judged by the thumb_response header as well as the status code. Exceptions are logged and
 * rethrown. The exception is an IOException whose message is exactly Canceled, which is rethrown
 * without any log. The class is open, so it can be subclassed.
 */
package com.rennedex.mybox.base.network.interceptor

import com.rennedex.mybox.base.nelo2.Nelo
import com.rennedex.mybox.base.network.ktx.bodyLog
import com.rennedex.mybox.base.network.ktx.headerLog
import com.rennedex.mybox.base.network.ktx.simpleLog
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import retrofit2.HttpException

/**
 * 포토인프라에서 사용되는 NeloInterceptor.
 */
open class PhotoInfraNeloInterceptor : Interceptor {
    // thumb_response 헤더가 -10002 와 1 이 아닌 경우, 또는 응답이 성공이 아닌 경우
    private fun Response.isThumbFailure(): Boolean {
        val thumbResponse = this.headers["thumb_response"]
        // isIgnoreRequest is null when the header is absent, true for 1 or -10002, and false
        // otherwise. For example, a 200 with header -1 is a failure. A 500 with header 1 still
        // fails through isSuccessful.
        val isIgnoreRequest = thumbResponse?.let { listOf("1", "-10002").contains(thumbResponse) }
        return (isIgnoreRequest != null && isIgnoreRequest.not()) || isSuccessful.not()
    }

    /**
     * 문자열을 append / send 하는 역할을 합니다.
     */
    class Logger {
        private val buffer: StringBuilder = StringBuilder()
        fun log(message: String) {
            buffer.append(message).append("\n")
        }

        fun send(throwable: Throwable? = null) {
            Nelo.error("OkHttp", buffer.toString(), throwable)
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val logger = Logger()
        val request = chain.request()

        // 측정시작
        val startAt = System.currentTimeMillis()

        logger.log(request.simpleLog())
        logger.log(request.headerLog())
        // Request bodies are logged for every URL, with no upload exclusion.
        logger.log(request.bodyLog())

        return runCatching {
            chain.proceed(request)
        }.onSuccess { response ->
            if (response.isThumbFailure()) {
                val elapsed = System.currentTimeMillis() - startAt
                logger.log(response.simpleLog() + "(${elapsed}ms)")
                logger.log(response.headerLog())
                // Response bodies are logged for every URL, including downloads.
                logger.log(response.bodyLog())
                logger.send()
            }
        }.onFailure {
            // 의도적으로 cancel 한 응답은 처리하지 않습니다.
            if (it is IOException && it.message == "Canceled") return@onFailure

            val elapsed = System.currentTimeMillis() - startAt
            if (it is HttpException) {
                logger.log(it.simpleLog() + "(${elapsed}ms)")
                logger.log(it.headerLog())
                logger.log(it.bodyLog())
            } else {
                logger.log("<-- HTTP FAILED: $it")
            }
            logger.send(it)
        }.getOrThrow()
    }
}
