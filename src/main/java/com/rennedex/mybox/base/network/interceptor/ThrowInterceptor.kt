package com.rennedex.mybox.base.network.interceptor

import com.rennedex.mybox.base.network.error.findError
import com.rennedex.mybox.base.network.ktx.stringClone
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * 200~399 응답이지만 body 에 에러가 있거나 json 이 아닌 경우,
 * 응답 코드와 메시지를 해당 에러로 바꿉니다.
 */
class ThrowInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response: Response = chain.proceed(request)
        val responseBody: ResponseBody = response.body!!

        return when (response.code) {
            in 200..399 -> {
                when {
                    // 응답없지만 성공처리 (204)
                    responseBody.contentLength() == 0L -> {
                        response
                    }
                    else -> {
                        val (code, message) = if (responseBody.contentType()?.subtype == "json") {
                            // 에러가 없으면 그대로 리턴
                            responseBody.stringClone().findError() ?: return response
                        } else {
                            // 성공이지만 response json 이 아닌 경우
                            Pair(7669761, "Non Json Body Error")
                        }
                        // A non-Int code falls back to a fixed error code.
                        val errorCode = (code as? Int) ?: 7670022

                        // 200 response 이지만 error 가 있는 경우
                        // TODO: 상태값 대응이 필요한 경우 여기 수정해야함
                        check(errorCode !in 200..399) {
                            "!!새로운 애러코드는 200~399 사이의 숫자면 안됩니다.+$errorCode"
                        }
                        // Only code and message change; the body is left intact for downstream
                        // error parsing.
                        response.newBuilder()
                            .code(errorCode)
                            .message(message.ifBlank { "Unknown Error" })
                            .build()
                    }
                }
            }
            else -> { response }
        }
    }
}
