/*
 * Wraps LogicService calls for ad lists, ad details, impressions and participation, each moved to
 * IO and back to the main thread. POST bodies start from the shared parameter map and go out as
 * UTF-8 JSON. The Retrofit service is built in init and rebuilt by reInit from the current logic
 * URL.
 */
package co.vellezo.offerwall.api

import co.vellezo.offerwall.VellezoInternal
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.AdList
import co.vellezo.offerwall.data.Participate
import co.vellezo.offerwall.networks.ApiClient
import io.reactivex.Observable
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Response

internal object LogicApi : AbstractApi() {

    private lateinit var service: LogicService
    init {
        reInit()
    }

    /**
     * PostbackApi also uses this as its body media type.
     */
    val JSON = "application/json; charset=utf-8".toMediaTypeOrNull()

    fun getAdList(slug: String, from: String): Observable<Response<AdList>> =
        service.getAdList(slug, from).compose<Response<AdList>>(transformerIoMainThread<Response<AdList>>())

    fun getDetailAd(id: Int, from: String): Observable<Ad> {
        // Only the exact string "ad_list" gives "1"; "detail" or any other value gives "0".
        val byList = if (from == "ad_list") "1" else "0"
        return service.getDetailAd(id, from, byList).compose<Ad>(transformerIoMainThread<Ad>())
    }

    /**
     * @return 응답은 없습니다.
     */
    fun impression(ads: List<Int>): Observable<Unit> {
        // The body is the parameter map plus an "ads" array; ads [3, 7] adds
        // "ads":[{"id":3},{"id":7}].
        val hash = this.hash
        val body = JSONObject(hash)
        val array = JSONArray()
        for (id in ads) {
            val adHash = HashMap<String, Int>()
            adHash.put("id", id)
            array.put(JSONObject(adHash))
        }
        body.put("ads", array)

        val rawJson = body.toString()
        val bodyRequest = RequestBody.create(JSON, rawJson)
        return service.impression(bodyRequest).compose(transformerIoMainThread())
    }

    fun participate(id: Int): Observable<Participate> {
        val hash = this.hash
        val body = JSONObject(hash)

        val rawJson = body.toString()
        val bodyRequest = RequestBody.create(JSON, rawJson)
        return service.participate(id, bodyRequest).compose(transformerIoMainThread())
    }

    fun reInit() {
        // Requests built after this call go to the logic URL that serverInfo holds at this moment.
        service = ApiClient.create(LogicService::class.java, VellezoInternal.serverInfo.logicUrl)
    }
}
