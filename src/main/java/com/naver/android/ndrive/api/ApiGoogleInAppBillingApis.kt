/*
 * Declares the Retrofit endpoints that report Google Play purchases to the server, either one
 * receipt at a time or a batch of subscriptions at once. Both are suspend calls, so a non-2xx
 * reply throws rather than returning. Both use the one client built in the companion.
 */
package com.naver.android.ndrive.api

import com.naver.android.ndrive.model.SimpleResponse
import com.naver.android.ndrive.model.billing.IabReceipt
import com.naver.android.ndrive.model.billing.PurchaseReceiptResponse
import com.naver.android.ndrive.model.billing.Subscriptions
import com.rennedex.mybox.base.network.di.ApiRetrofitModule
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

interface ApiGoogleInAppBillingApis {
    /**
     * isRequireAck travels in the query string, while the receipt object is serialized into the
     * request body.
     */
    @POST("/service/pay/purchase/iab/receipt")
    suspend fun purchaseReceipt(
        @Query("isRequireAck") isRequireAck: Boolean,
        @Body request: IabReceipt
    ): PurchaseReceiptResponse

    @POST("/service/pay/purchase/iab/sync")
    suspend fun syncPurchase(
        @Body request: Subscriptions
    ): SimpleResponse

    companion object {
        val client: ApiGoogleInAppBillingApis = ApiRetrofitModule.retrofitUS().create(ApiGoogleInAppBillingApis::class.java)
        // Kotlin callers written against the Java accessor reach the same client through this.
        @JvmName("client") fun getClient() = client
    }
}
