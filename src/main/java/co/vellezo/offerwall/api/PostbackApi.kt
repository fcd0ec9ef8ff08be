/*
 * Reports a click key to the postback service as the JSON body {"click_key": key}, using the JSON
 * media type from LogicApi.
 */
package co.vellezo.offerwall.api

import co.vellezo.offerwall.VellezoInternal
import co.vellezo.offerwall.networks.ApiClient
import io.reactivex.Observable
import okhttp3.RequestBody
import org.json.JSONObject

internal object PostbackApi : AbstractApi() {
    /**
     * Built on first use, so the postback URL read at that moment is kept from then on; nothing
     * here rebuilds it.
     */
    private val service: PostbackService by lazy {
        ApiClient.create(PostbackService::class.java, VellezoInternal.serverInfo.postbackUrl)
    }

    fun postback(clickKey: String): Observable<Unit> {
        val body = JSONObject()
        body.put("click_key", clickKey)
        val rawJson = body.toString()
        val bodyRequest = RequestBody.create(LogicApi.JSON, rawJson)
        return service.postback(bodyRequest).compose(transformerIoMainThread())
    }
}
