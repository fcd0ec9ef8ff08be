/*
 * Declares the Retrofit endpoint that POSTs an already built request body as one log event.
 */
package com.navercorp.smarteditor.logging.nlog.network

import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

internal interface NLogService {
	@POST("v1/{app_id}/event")
	suspend fun sendLog(
		@Path("app_id") appId: String = "smarteditor_android",
		@Body body: RequestBody
	)
}
