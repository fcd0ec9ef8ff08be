package com.navercorp.nid.core.network.interceptor

import okhttp3.Interceptor

/** The sign-in SDK's own OkHttp interceptors (NidRetrofit.defaultInterceptorList). */
abstract class NidBaseInterceptor : Interceptor
