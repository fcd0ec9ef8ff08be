/*
 * Reconciles the user's Google Play subscription purchases with the app's server as a WorkManager
 * job. doWork builds a billing client, connects it, queries owned subscriptions, turns each
 * purchase into an IabParameter and posts them all in one Subscriptions body through syncPurchase.
 * The callback chain is bridged into the coroutine with suspendCoroutine, so the worker's Result
 * is chosen inside the listeners. The connection is closed only after one of them resumes.
 */
package com.naver.android.ndrive.task

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.QueryPurchasesParams
import com.naver.android.ndrive.api.ApiGoogleInAppBillingApis
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.common.support.safeApiCall
import com.naver.android.ndrive.model.billing.IabParameter
import com.naver.android.ndrive.model.billing.Subscriptions
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import timber.log.Timber
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Google Play 인앱결제에 대한 동기화 작업을 한다<br>
 * BillingClient.queryPurchasesAsync() 통해 구글 플레이와 결제 내역을 동기화 한다<br>
 * 현재는 자동 갱신 결제(Subscription)에 대한 동기화만 수행한다<br>
 */
class GoogleInAppBillingSyncWorker(
        val context: Context,
        parameters: WorkerParameters
) : CoroutineWorker(context, parameters) {

    /**
     * Returns success only when setup and query both report OK and then either nothing is owned or
     * the server call gives ResultWrapper.Success; the other branches reached return failure.
     */
    override suspend fun doWork(): Result {

        // A new client is built on every run and is not kept between runs, so each run connects
        // from scratch.
        val billingClient = BillingClient.newBuilder(context)
                .enablePendingPurchases(
                        // 특수한 경우 일회성 상품(OneTime Products)를 지원하기 위해서는 별도로 아래를  추가해야 한다.
                        // 예를들어 '우편 구매 시 후결제'처럼 결제가 곧바로 되지 않을때 선결제 해두 후 갱신을 기다린다.
                        PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()
                )
                .setListener { _, _ ->
                    // 화면에서 결제가 일어나면 호출되는 콜백 함수지만, 이 동기화 작업에서는 수행할 로직이 없다
                }
                .build()

        // The coroutine stays suspended until a listener below calls resume, and the value passed
        // there becomes result.
        val result = suspendCoroutine<Result> { continuation -> // 구글 결제 코드가 비동기로 되어 있기 때문에 동기화 시킨다
            billingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {

                    Timber.tag("Billing").d("SyncWorker startConnection() result=$billingResult")

                    // A non-OK setup code ends the job as failure without querying; the return
                    // stops the query from running and resuming the continuation a second time,
                    // which would throw.
                    if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                        continuation.resume(Result.failure())
                        return
                    }

                    // Only SUBS purchases are queried, so one-time products are never sent to the
                    // server, although the client enables them as pending.
                    val queryPurchasesParams = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()

                    billingClient.queryPurchasesAsync(// 구매 내역 조회
                            queryPurchasesParams,
                            PurchasesResponseListener { result, purchaseList ->

                                if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                                    Timber.tag("Billing").w("SyncWorker queryPurchasesAsync() result=${result}, purchaseList=${purchaseList}")
                                    // Like the setup check, the labelled return keeps the later
                                    // branches from resuming the continuation again.
                                    continuation.resume(Result.failure())
                                    return@PurchasesResponseListener
                                }

                                // With nothing owned there is nothing to reconcile, so the job
                                // succeeds without a server round trip.
                                if (purchaseList.isEmpty()) {
                                    continuation.resume(Result.success())
                                    return@PurchasesResponseListener
                                }

                                Timber.tag("Billing").i("SyncWorker queryPurchasesAsync() purchaseList=${purchaseList}")

                                // runBlocking holds the billing callback until safeApiCall has
                                // finished on Dispatchers.IO, so the continuation is resumed only
                                // once the server's answer is known.
                                runBlocking {

                                    val response = safeApiCall(Dispatchers.IO, ErrorDialogHelper.ServerType.API_SERVER) {
                                        // Each purchase gives one IabParameter, and only its first
                                        // product id is sent; a purchase holding two products
                                        // still yields one entry.
                                        val iabParameters = purchaseList.map { purchase ->

                                            // 구글에서 구매가 이루어 진 이후 acknowledged 처리가 되야만 구매가 정상적으로 처리 된다
                                            // acknowledged = false 는 구매 후 acknowledgePurchase() 이 정상적으로 처리 되지 못했음을 의미한다
                                            // 구글에서 3일에 걸쳐 재시도한 후 자동으로 환불 처리 된다
                                            if (purchase.isAcknowledged == false) {
                                                // An unacknowledged purchase is only logged; it is
                                                // still sent to the server with the others.
                                                Timber.tag("Billing").w("SyncWorker syncPurchase() Purchase is NOT acknowledged. purchase=${purchase}")
                                            }

                                            IabParameter(
                                                    autoRenewing = purchase.isAutoRenewing,
                                                    orderId = purchase.orderId,
                                                    packageName = purchase.packageName,
                                                    productId = purchase.products.first(),
                                                    purchaseTime = purchase.purchaseTime,
                                                    purchaseState = purchase.purchaseState,
                                                    developerPayload = purchase.developerPayload,
                                                    purchaseToken = purchase.purchaseToken
                                            )
                                        }

                                        // All purchases travel in a single request, so one failed
                                        // call fails the whole sync, e.g. three purchases give one
                                        // request and one outcome.
                                        val subscriptions = Subscriptions(
                                                subscriptions = iabParameters
                                        )

                                        ApiGoogleInAppBillingApis.client.syncPurchase(subscriptions)
                                    }

                                    // Anything other than ResultWrapper.Success counts as failure.
                                    if (response is ResultWrapper.Success) {
                                        Timber.tag("Billing").d("SyncWorker syncPurchase() response=${response}")
                                        continuation.resume(Result.success())
                                    } else {
                                        Timber.tag("Billing").w("SyncWorker syncPurchase() response=${response}")
                                        continuation.resume(Result.failure())
                                    }
                                }
                            }
                    )
                }

                override fun onBillingServiceDisconnected() {
                    // 다음 BillingClient를 사용하기 전에 startConnection()을 호출하여 다시 연결해야 합니다.
                }
            })
        }

        // The client is released only after result is set, because suspendCoroutine does not
        // return until a listener has resumed it.
        billingClient.endConnection()

        return result
    }
}
