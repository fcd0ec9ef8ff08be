/*
 * Sends failing HTTP exchanges to Nelo. Request lines are buffered in a per-call Logger before the
 * call proceeds. Response or exception details are added only when the exchange is an error. A
 * response counts as an error when it is not 2xx, or when its JSON body gives a result from
 * findError. A thrown exception is always logged and then rethrown unchanged by getOrThrow. Calls
 * that are not errors send nothing, and their buffered request lines are dropped.
 */
package com.rennedex.mybox.base.network.interceptor

import com.rennedex.mybox.base.nelo2.Nelo
import com.rennedex.mybox.base.network.error.findError
import com.rennedex.mybox.base.network.ktx.bodyLog
import com.rennedex.mybox.base.network.ktx.headerLog
import com.rennedex.mybox.base.network.ktx.simpleLog
import com.rennedex.mybox.base.network.ktx.stringClone
import okhttp3.Interceptor
import okhttp3.Response
import retrofit2.HttpException

/**
 * 에러 응답인 경우 해당 요청정보와 응답정보를 Nelo 에 기록합니다.
 *
 * > 에러응답 기준
 *   - 응답이 성공(2xx)이 아닌 경우
 *   - 응답이 json 이고, 내용에서 에러가 발견되는 경우
 *
 *  !! 만약, 주어진 조건외 경우 추가되어야 하면 자유롭게 수정하세요.
 */
class NeloInterceptor : Interceptor {

    private fun Response.isErrorResponse(): Boolean {
        // The !! is only reached after the json check has already seen a non-null body. The body
        // is then read through stringClone and checked with findError.
        val isCustomError = body?.contentType()?.subtype == "json" && this.body!!.stringClone().findError() != null
        val isHttpError = this.isSuccessful.not()
        return isCustomError || isHttpError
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
        // A new Logger per call keeps each exchange's lines in their own buffer, so concurrent
        // calls never mix their logs.
        val logger = Logger()
        val request = chain.request()

        // 측정시작
        val startAt = System.currentTimeMillis()

        logger.log(request.simpleLog())
        logger.log(request.headerLog())
        // URLs are matched by substring, so any URL containing the upload path has its request
        // body left out of the log.
        if (request.url.toString().contains(UPLOAD).not()) {
            logger.log(request.bodyLog())
        }

        return runCatching {
            chain.proceed(request)
        }.onSuccess { response ->
            if (response.isErrorResponse()) {

                // Elapsed time is only measured on the error path, from before the request lines
                // were logged until the response returned.
                val elapsedMilliSecond: Long = System.currentTimeMillis() - startAt
                logger.log(response.simpleLog() + "(${elapsedMilliSecond}ms)")
                logger.log(response.headerLog())
                if (request.url.toString().contains(DOWNLOAD).not()) {
                    logger.log(response.bodyLog())
                }
                logger.send()
            }
        }.onFailure {
            // For a non-HttpException, only its toString is logged, and the exception itself is
            // passed to send so Nelo receives it.
            val elapsedMilliSecond: Long = System.currentTimeMillis() - startAt
            if (it is HttpException) {
                logger.log(it.simpleLog() + "(${elapsedMilliSecond}ms)")
                logger.log(it.headerLog())
                logger.log(it.bodyLog())
            } else {
                logger.log("<-- HTTP FAILED: $it")
            }
            logger.send(it)
        }.getOrThrow()
    }

    companion object {
        private const val UPLOAD = "/file/upload.api"
        private const val DOWNLOAD = "/file/download.api"
    }
}
