/*
 * Caches one NLogService and rebuilds it whenever the config (compared with equals) or the base
 * URL differs from the cached pair. Each rebuild makes a new OkHttp client carrying the config's
 * cookie interceptor.
 */
package com.navercorp.smarteditor.logging.nlog.network

import com.navercorp.smarteditor.logging.nlog.model.NLogConfig
import com.navercorp.smarteditor.logging.nlog.model.NLogPhase
import okhttp3.OkHttpClient
import retrofit2.Retrofit

internal object NLogApi {

	private var nLogService: NLogService? = null

	private var config: NLogConfig? = null

	private var url: String = NLogPhase.Alpha.url
	fun getOrCreateApi(config: NLogConfig, url: String): NLogService {
		// URL이 변경된 경우에도 재생성
		if (nLogService != null && this.config == config && this.url == url) {
			return nLogService!!
		}

		val client = OkHttpClient.Builder()
			.addInterceptor(NLogInterceptor(config.cookie))
			.build()

		val retrofit = Retrofit.Builder()
			.baseUrl(url)
			.client(client)
			.build()

		val api = retrofit.create(NLogService::class.java)
		nLogService = api
		// The cache fields are written only after Retrofit builds successfully, so a rejected base
		// URL leaves the earlier cache in place.
		this.config = config
		this.url = url
		return api
	}
}
