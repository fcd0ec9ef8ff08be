/*
 * Builds and sends the points-backend requests, each returning an Observable composed with
 * transformerIoMainThread from AbstractApi. Every call goes through one shared service object.
 * ApiClient creates it for VellezoInternal.serverInfo.pointsUrl when this object is first used,
 * and it is replaced whenever reInit runs. Write calls start their JSON body from the common map
 * VellezoInternal.params.toHashSmall(), add their own fields and post it as JSON. Read calls hand
 * ids and paging values straight to the service.
 */
package co.vellezo.offerwall.integration.points.api

import co.vellezo.offerwall.VellezoInternal
import co.vellezo.offerwall.api.AbstractApi
import co.vellezo.offerwall.data.PolicyResult
import co.vellezo.offerwall.integration.points.data.PointsHistoryList
import co.vellezo.offerwall.integration.points.data.ProductInfo
import co.vellezo.offerwall.integration.points.data.ProductList
import co.vellezo.offerwall.integration.points.data.PurchaseList
import co.vellezo.offerwall.integration.points.data.UserInfo
import co.vellezo.offerwall.networks.ApiClient
import co.vellezo.offerwall.utils.VellezoLogger
import io.reactivex.Observable
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.json.JSONObject

internal object PointsLogicApi : AbstractApi() {

    /**
     * Set before any method can run, because the init block calls reInit; reading it while unset
     * would throw UninitializedPropertyAccessException.
     */
    private lateinit var service: PointsLogicService

    val JSON = "application/json; charset=utf-8".toMediaTypeOrNull()

    init {
        reInit()
    }

    /**
     * Call again after pointsUrl changes: service is only rebuilt here, so only requests made
     * afterwards go to the new base URL.
     */
    fun reInit() {
        service = ApiClient.create(PointsLogicService::class.java, VellezoInternal.serverInfo.pointsUrl)
    }

    fun registUser(uid: String): Observable<UserInfo> {

        // Sends only the common parameter map; no request-specific field is added.
        var json = JSONObject(VellezoInternal.params.toHashSmall()).apply {

        }.toString()

        // The JSON string is encoded with the media type's UTF-8 charset.
        var body = RequestBody.create(JSON, json)

        return service.registUser(body).compose(transformerIoMainThread())
    }

    fun getUser(uid: String): Observable<UserInfo> {

        return service.getUser(uid).compose(transformerIoMainThread())
    }

    /**
     * Sets the user's wished product: callers pass its product id.
     */
    fun updateUser(uid: String, productId: Int): Observable<UserInfo> {

        var json = JSONObject(VellezoInternal.params.toHashSmall()).apply {

            // put replaces any product_id key already present in the common map.
            put("product_id", productId)
        }.toString()

        var body = RequestBody.create(JSON, json)
        return service.updateUser(body).compose(transformerIoMainThread())
    }

    fun requestPurchase(product_Id: Int, phoneNum: String, confirmCode: String): Observable<UserInfo> {

        var json = JSONObject(VellezoInternal.params.toHashSmall()).apply {
            put("phone_num", phoneNum)
            // The same confirmation code is sent under both "code" and "confirm_code".
            put("code", confirmCode)
            put("confirm_code", confirmCode)
        }.toString()

        var body = RequestBody.create(JSON, json)
        VellezoLogger.e("product_Id=%d",product_Id)

        // The product id goes to the service as a separate argument, not in the body.
        return service.requestPurchase(product_Id, body).compose(transformerIoMainThread())
    }

    fun getPurchaseList(uid: String, num: Int): Observable<PurchaseList> {

        return service.getPurchaseList(uid, num).compose(transformerIoMainThread())
    }

    fun getPrivacyPolicy(): Observable<PolicyResult> {

        return service.getPrivacyPolicy().compose(transformerIoMainThread())
    }

    fun getProductList(uid: String): Observable<ProductList> {

        return service.getProductList(uid).compose(transformerIoMainThread())
    }

    fun getProductDetail(productId: Int): Observable<ProductInfo> {

        return service.getProductDetail(productId).compose(transformerIoMainThread())
    }

    fun getPointsHistoryList(uid: String, type: String, pageLimit: Int): Observable<PointsHistoryList> {

        // type and pageLimit reach the service unchanged; no paging state is kept here.
        return service.getPointsHistoryList(uid, type, pageLimit).compose(transformerIoMainThread())
    }

    fun requestConfirmCode(productId: Int, phoneNum: String): Observable<Unit> {

        var json = JSONObject(VellezoInternal.params.toHashSmall()).apply {
            put("product_id", productId)
            put("phone_num", phoneNum)
        }.toString()

        var body = RequestBody.create(JSON, json)

        return service.requestConfirmCode(body).compose(transformerIoMainThread())
    }

    fun checkConfirmCode(productId: Int, phoneNum: String, confirmCode: String): Observable<Unit> {

        var json = JSONObject(VellezoInternal.params.toHashSmall()).apply {
            // Same fields as requestConfirmCode, with the code added under both key names.
            put("product_id", productId)
            put("phone_num", phoneNum)
            put("code", confirmCode)
            put("confirm_code", confirmCode)
        }.toString()

        var body = RequestBody.create(JSON, json)

        return service.checkConfirmCode(body).compose(transformerIoMainThread())
    }
}
