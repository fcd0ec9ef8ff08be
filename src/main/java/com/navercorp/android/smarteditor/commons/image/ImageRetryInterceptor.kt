/*
 * Reissues a failed request while its error is an HTTP response with a listed status code, waiting
 * longer before each attempt.
 */
package com.navercorp.android.smarteditor.commons.image

import coil.intercept.Interceptor
import coil.network.HttpException
import coil.request.ErrorResult
import coil.request.ImageResult
import kotlinx.coroutines.delay

class ImageRetryInterceptor : Interceptor {
    companion object {
        private val ERROR_CODES_FOR_RETRY = setOf(404, 406, 408, 409, 410, 423, 424, 425)
    }

    override suspend fun intercept(chain: Interceptor.Chain): ImageResult {
        var result: ImageResult = chain.proceed(chain.request)
        var retryCount = 0
        // The pre-increment allows at most nine retries, and other errors stop the loop at once.
        while (++retryCount < 10 && result is ErrorResult && result.throwable.let { it as? HttpException }?.response?.code in ERROR_CODES_FOR_RETRY) {
            if (retryCount > 0) {
                // 100 ms before the first retry, 900 ms before the ninth.
                delay(retryCount * 100L)
            }
            result = chain.proceed(chain.request)
        }
        return result
    }
}
