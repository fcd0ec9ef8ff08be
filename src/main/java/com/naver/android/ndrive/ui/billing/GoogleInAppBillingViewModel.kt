/*
 * Drives Google Play subscription purchase and restore for the logged-in user and reports each
 * outcome through shared flows that the UI collects. Every public entry point goes through
 * withBillingReady, which connects the shared BillingClient on demand. A purchase passes through
 * the product details query, the billing flow, the onPurchasesUpdated callback and sendReceipt,
 * while restore queries owned subscriptions and posts them through requestSync. Purchases are tied
 * to the user by a SHA-256 hash of the login id, which is set on the billing flow and compared
 * against each returned purchase. After a successful server call, pay user info and quota are
 * refreshed into preferences.
 */
package com.naver.android.ndrive.ui.billing

import android.app.Activity
import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.google.common.hash.Hashing
import com.naver.android.ndrive.api.ApiGoogleInAppBillingApis
import com.naver.android.ndrive.api.ApiQuotaApis
import com.naver.android.ndrive.api.EmsApis
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.common.support.safeApiCall
import com.naver.android.ndrive.model.billing.IabParameter
import com.naver.android.ndrive.model.billing.IabReceipt
import com.naver.android.ndrive.model.billing.Subscriptions
import com.naver.android.ndrive.prefs.SettingsPreferences
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.rennedex.mybox.base.login.NaverLogin

import kotlin.text.Charsets

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

import timber.log.Timber

class GoogleInAppBillingViewModel(
        application: Application
) : AndroidViewModel(application),
        PurchasesUpdatedListener {

    /**
     * One client per view model, registered with this class as its purchase listener so that
     * onPurchasesUpdated receives billing flow outcomes; pending purchases are enabled for
     * one-time products.
     */
    private val billingClient: BillingClient = BillingClient.newBuilder(application)
            .setListener(this)
            .enablePendingPurchases(
                    PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()
            )
            .build()

    /**
     * Set true before and false after the sync call in requestSync; no other path emits it.
     */
    val isLoading = MutableSharedFlow<Boolean>()

    /**
     * Receives the Billing library code when connecting fails, and BILLING_UNAVAILABLE from
     * updateBillingResponseCodeUnAvailable.
     */
    val billingResponseCode = MutableSharedFlow<Int>()

    /**
     * Carries Billing library codes from the purchase, pending-check and onPurchasesUpdated paths,
     * ITEM_UNAVAILABLE when no product or offer is found, and -9090 or -9080 from
     * onPendingPurchasesQueried.
     */
    val purchaseResponseCode = MutableSharedFlow<Int>()
    /**
     * Server outcome of sendReceipt: the API or HTTP error code, or -100 from the fallback branch;
     * success goes to purchaseResult instead.
     */
    val purchaseApiResultCode = MutableSharedFlow<Int>()
    val purchaseResult = MutableSharedFlow<Pair<String, String>>()  // <Payment Key, Product ID>

    /**
     * Restore-path Billing library codes, plus -9070 when no purchase belongs to the current user.
     */
    val restoreResponseCode = MutableSharedFlow<Int>()
    /**
     * Gets 0 when the sync call succeeds, otherwise the API or HTTP error code, or -100 from the
     * fallback branch.
     */
    val restoreApiResultCode = MutableSharedFlow<Int>()

    /**
     * Ends the connection only when it is ready; a client that never finished connecting is not
     * touched.
     */
    override fun onCleared() {
        super.onCleared()
        if (billingClient.isReady) {
            billingClient.endConnection()
        }
    }

    private fun obfuscatedAccountId(): String {
        return Hashing.sha256().hashString(NaverLogin.getLoginId(), Charsets.UTF_8).toString()
    }

    /**
     * Emits from a new coroutine so callers inside Billing callbacks need not suspend; these flows
     * have no replay, so a code emitted while nothing is collecting is dropped.
     */
    fun emit(sharedFlow: MutableSharedFlow<Int>, code: Int) {
        viewModelScope.launch {
            sharedFlow.emit(code)
        }
    }

    /**
     * Runs action at once when connected; otherwise starts a connection and runs action only if
     * setup returns OK, sending any other setup code to billingResponseCode. A disconnect is only
     * logged and nothing retries here; a later call takes the startConnection branch again
     * whenever isReady is false.
     */
    private fun withBillingReady(action: () -> Unit) {
        if (billingClient.isReady) {
            action()
            return
        }
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {
                Timber.tag("Billing").d("onBillingServiceDisconnected()")
            }

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    Timber.tag("Billing").d("onBillingSetupFinished() billingResult=$billingResult")
                    action()
                } else {
                    Timber.tag("Billing").w("onBillingSetupFinished() billingResult=$billingResult")
                    emit(billingResponseCode, billingResult.responseCode)
                }
            }
        })
    }

    /**
     * onGoodToGo is invoked only when the subscription query succeeds and neither blocking case in
     * onPendingPurchasesQueried matches; otherwise a code goes to purchaseResponseCode and the
     * callback is never called.
     */
    fun checkPendingPurchase(
            @Suppress("SameParameterValue") productId: String,
            onGoodToGo: () -> Unit,
    ) {
        Timber.tag("Billing").d("checkPendingPurchase() productId=$productId")
        withBillingReady {
            queryPendingPurchases(productId, onGoodToGo)
        }
    }

    // region purchase

    fun purchase(activity: Activity, productId: String) {
        Timber.tag("Billing").d("purchase() productId=$productId")
        withBillingReady {
            queryProductDetails(productId, activity)
        }
    }

    /**
     * Asks for this single product as a subscription; the answer arrives asynchronously in
     * onProductDetailsQueried, which carries the activity on to the billing flow.
     */
    private fun queryProductDetails(productId: String, activity: Activity) {
        val params = QueryProductDetailsParams.newBuilder()
                .setProductList(
                        listOf(
                                QueryProductDetailsParams.Product.newBuilder()
                                        .setProductId(productId)
                                        .setProductType(BillingClient.ProductType.SUBS)
                                        .build()
                        )
                )
                .build()
        billingClient.queryProductDetailsAsync(params) { billingResult, productDetailsList ->
            onProductDetailsQueried(productId, activity, billingResult, productDetailsList)
        }
    }

    private fun onProductDetailsQueried(
            productId: String,
            activity: Activity,
            billingResult: BillingResult,
            productDetailsList: List<ProductDetails>?,
    ) {
        // A failed query forwards the library's own code; an OK result with a null or empty list
        // is reported below as ITEM_UNAVAILABLE instead.
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            Timber.tag("Billing")
                    .w("queryProductDetailsAsync() productId=$productId, billingResult=$billingResult, productDetailsList=$productDetailsList")
            emit(
                    purchaseResponseCode,
                    billingResult.responseCode,
            )
            return
        }

        // Only the first returned entry is used, since exactly one product was requested.
        val productDetails = productDetailsList?.firstOrNull()
        if (productDetails == null) {
            Timber.tag("Billing")
                    .w("queryProductDetailsAsync() productId=$productId, billingResult=$billingResult")
            emit(
                    purchaseResponseCode,
                    BillingClient.BillingResponseCode.ITEM_UNAVAILABLE
            )
            return
        }

        launchBillingFlow(activity, productDetails)
    }

    private fun launchBillingFlow(activity: Activity, productDetails: ProductDetails) {
        Timber.tag("Billing").d("launchBillingFlow() productDetails=$productDetails")
        // Only the first offer of the subscription is used; a product without offers is reported
        // as unavailable.
        val offerToken = productDetails.subscriptionOfferDetails?.firstOrNull()?.offerToken
        if (offerToken == null) {
            Timber.tag("Billing").w("launchBillingFlow() productDetails=$productDetails")
            emit(
                    purchaseResponseCode,
                    BillingClient.BillingResponseCode.ITEM_UNAVAILABLE
            )
            return
        }
        // The hashed account id is attached here so that purchases returned later carry the value
        // the account filters compare against.
        val billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(
                        listOf(
                                BillingFlowParams.ProductDetailsParams.newBuilder()
                                        .setProductDetails(productDetails)
                                        .setOfferToken(offerToken)
                                        .build(),
                        )
                )
                .setObfuscatedAccountId(obfuscatedAccountId())
                .build()
        // An OK result only means the flow was launched; the purchase outcome comes later through
        // onPurchasesUpdated, so only a launch failure is emitted here.
        val billingResult = billingClient.launchBillingFlow(activity, billingFlowParams)
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            Timber.tag("Billing")
                    .w("launchBillingFlow() productDetails=$productDetails, offerToken=$offerToken, billingResult=$billingResult")
            emit(
                    purchaseResponseCode,
                    billingResult.responseCode
            )
        }
    }

    private fun queryPendingPurchases(productId: String, onGoodToGo: () -> Unit) {
        // All owned subscriptions are queried; productId is applied afterwards, and only to the
        // paused-purchase check.
        val params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS)
        billingClient.queryPurchasesAsync(params.build()) { billingResult, purchaseList ->
            onPendingPurchasesQueried(productId, onGoodToGo, billingResult, purchaseList)
        }
    }

    private fun onPendingPurchasesQueried(
            productId: String,
            onGoodToGo: () -> Unit,
            billingResult: BillingResult,
            purchaseList: List<Purchase>,
    ) {
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            Timber.tag("Billing")
                    .w("checkPendingPurchase() billingResult=$billingResult, purchaseList=$purchaseList")
            emit(purchaseResponseCode, billingResult.responseCode)
            return
        }
        Timber.tag("Billing")
                .d("checkPendingPurchase() purchaseList=$purchaseList")

        // 로그인한 계정의 구매 중 아직 확인(acknowledge)되지 않은 것이 있으면 차단한다.
        val notAcknowledged =
                purchaseList.filterNot { it.isAcknowledged }
                        .filter {
                            // Counts unacknowledged purchases of any product; a purchase with no
                            // account identifiers yields null, which never equals the hash, so it
                            // is not counted here.
                            it.accountIdentifiers?.obfuscatedAccountId
                                    .equals(obfuscatedAccountId(), ignoreCase = false)
                        }
        val pausedPurchase =
                purchaseList.filter {
                    it.products.contains(productId) && it.isAutoRenewing.not()
                }
                        .filterNot {
                            // filterNot keeps purchases whose id differs from the current hash,
                            // including those with no account identifiers at all.
                            it.accountIdentifiers?.obfuscatedAccountId
                                    .equals(obfuscatedAccountId(), ignoreCase = false)
                        }
        // The unacknowledged check wins: with one unacknowledged purchase of this user and one
        // non-renewing purchase of the same product from another account, only -9090 is emitted.
        if (notAcknowledged.isNotEmpty()) {
            Timber.tag("Billing")
                    .w("checkPendingPurchase() notAcknowledged=$notAcknowledged")
            emit(purchaseResponseCode, -9090)
        } else if (pausedPurchase.isNotEmpty()) {
            Timber.tag("Billing")
                    .w("checkPendingPurchase() pausedPurchase=$pausedPurchase")
            // 다른 계정으로 결제되어 자동갱신이 중지된 같은 상품의 구독이 있으면 차단한다.
            emit(purchaseResponseCode, -9080)
        } else {
            // Reached only when both lists are empty.
            onGoodToGo()
        }
    }

    private fun requestSync(purchaseList: List<Purchase>) {
        Timber.tag("Billing").i("requestSync() purchaseList=$purchaseList")
        // isLoading brackets the whole sync, and false is emitted after whichever branch of the
        // result runs.
        viewModelScope.launch {
            isLoading.emit(true)
            val request =
                    purchaseList.map {
                        if (it.isAcknowledged.not()) {
                            Timber.tag("Billing")
                                    .w("requestSync() Purchase is NOT acknowledged. purchase=$it")
                        }
                        IabParameter(
                                autoRenewing = it.isAutoRenewing,
                                orderId = it.orderId,
                                packageName = it.packageName,
                                productId = it.products.first(),
                                purchaseTime = it.purchaseTime,
                                purchaseState = it.purchaseState,
                                developerPayload = it.developerPayload,
                                purchaseToken = it.purchaseToken,
                        )
                    }.let { Subscriptions(it) }
            when (val response =
                    safeApiCall(
                            dispatcher = Dispatchers.IO,
                            serverType = ErrorDialogHelper.ServerType.API_SERVER,
                            apiCall = {
                                ApiGoogleInAppBillingApis.client.syncPurchase(request)
                            },
                    )) {
                is ResultWrapper.Success -> {
                    // 0 marks success, then pay user info and quota are refreshed in their own
                    // coroutines, so this coroutine does not wait for them before clearing
                    // isLoading.
                    restoreApiResultCode.emit(0)
                    requestPayUserInfo()
                    // 사용량을 요청해서 SP 저장!
                    requestQuota()
                }
                is ResultWrapper.ApiError -> {
                    Timber.tag("Billing")
                            .w("syncPurchase() API ERROR=${response.code}, subscriptions=$request")
                    restoreApiResultCode.emit(response.code)
                }
                is ResultWrapper.HttpError -> {
                    Timber.tag("Billing")
                            .w("syncPurchase() HTTP ERROR=${response.code}, subscriptions=$request")
                    restoreApiResultCode.emit(response.code)
                }
                else -> {
                    Timber.tag("Billing")
                            .w("syncPurchase() NETWORK ERROR, subscriptions=$request")
                    // -100 is emitted for any result that is neither Success, ApiError nor
                    // HttpError.
                    restoreApiResultCode.emit(-100)
                }
            }
            isLoading.emit(false)
        }
    }

    // endregion purchase

    // region restore

    fun restore() {
        // Restore has no pending-purchase check; it only needs a connected client.
        withBillingReady {
            queryRestorablePurchases()
        }
    }

    private fun queryRestorablePurchases() {
        val params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS)
        billingClient.queryPurchasesAsync(params.build()) { billingResult, purchaseList ->
            onRestorePurchasesQueried(billingResult, purchaseList)
        }
    }

    private fun onRestorePurchasesQueried(
            billingResult: BillingResult,
            purchaseList: List<Purchase>,
    ) {
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            Timber.tag("Billing")
                    .w("queryPurchasesAsync() billingResult=$billingResult, purchaseList=$purchaseList")
            emit(restoreResponseCode, billingResult.responseCode)
        } else {
            // 구매복원도 로긴한 계정과 연동된 Purchase만 복원해야 한다.
            val restorableList =
                    purchaseList.filter {
                        // Purchases without account identifiers, or bought under a different hash,
                        // are left out of the restore.
                        it.accountIdentifiers?.obfuscatedAccountId
                                .equals(obfuscatedAccountId(), ignoreCase = false)
                    }
            if (restorableList.isNotEmpty()) {
                requestSync(restorableList)
            } else {
                Timber.tag("Billing")
                        .w("queryPurchasesAsync() billingResult=$billingResult, purchaseList=$purchaseList")
                // -9070 is emitted when the query succeeded but no purchase belongs to the current
                // user.
                emit(restoreResponseCode, -9070)
            }
        }
    }

    // endregion restore

    override fun onPurchasesUpdated(billingResult: BillingResult, purchaseList: MutableList<Purchase>?) {
        Timber.tag("Billing").d("onPurchasesUpdated() billingResult=$billingResult")
        // A non-OK code or a null list ends in the else branch with the code sent to
        // purchaseResponseCode, so a user cancel is reported the same way as an error, and an OK
        // result with a null list emits OK.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchaseList != null) {
            for (purchase in purchaseList) {
                Timber.tag("Billing").d("onPurchasesUpdated() purchase=$purchase")
                // Only PURCHASED entries are handled; pending or other states are skipped without
                // any emission, so the UI hears nothing about them from here.
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    // 로그인한 계정과 연동된 구매만 영수증을 전송한다.
                    if (purchase.accountIdentifiers?.obfuscatedAccountId
                                    .equals(obfuscatedAccountId(), ignoreCase = false)
                    ) {
                        sendReceipt(purchase)
                    } else {
                        // Purchases for another account are only logged; no receipt is sent and no
                        // code is emitted.
                        Timber.tag("Billing").i("onPurchasesUpdated() purchase=$purchase")
                    }
                }
            }
        } else {
            Timber.tag("Billing")
                    .w("onPurchasesUpdated() billingResult=$billingResult, purchases=$purchaseList")
            emit(purchaseResponseCode, billingResult.responseCode)
        }
    }

    /**
     * Posts a receipt built from the purchase's first product. On success it emits the payment
     * key, or an empty string when getPaymentKey returns null, paired with that product id, then
     * refreshes user info and quota. Failures go to purchaseApiResultCode, with -100 from the
     * fallback branch; isLoading is not used on this path.
     */
    private fun sendReceipt(purchase: Purchase) {
        Timber.tag("Billing").d("sendReceipt() purchase=$purchase")
        viewModelScope.launch {
            when (val response =
                    safeApiCall(
                            dispatcher = Dispatchers.IO,
                            serverType = ErrorDialogHelper.ServerType.API_SERVER,
                            apiCall = {
                                ApiGoogleInAppBillingApis.client.purchaseReceipt(
                                        true,
                                        IabReceipt(
                                                productId = purchase.products.first(),
                                                purchaseState = purchase.purchaseState,
                                                purchaseToken = purchase.purchaseToken,
                                                orderId = purchase.orderId,
                                                purchaseTime = purchase.purchaseTime,
                                                developerPayload = purchase.developerPayload,
                                        )
                                )
                            },
                    )) {
                is ResultWrapper.Success -> {
                    Timber.tag("Billing").i("purchaseReceipt() purchase=$purchase")
                    purchaseResult.emit(
                            response.result.getPaymentKey().orEmpty() to purchase.products.first()
                    )
                    requestPayUserInfo()
                    // 사용량을 요청해서 SP 저장!
                    requestQuota()
                }
                is ResultWrapper.ApiError -> {
                    Timber.tag("Billing")
                            .w("purchaseReceipt() API ERROR=${response.code}, purchase=$purchase")
                    purchaseApiResultCode.emit(response.code)
                }
                is ResultWrapper.HttpError -> {
                    Timber.tag("Billing")
                            .w("purchaseReceipt() HTTP ERROR=${response.code}, purchase=$purchase")
                    purchaseApiResultCode.emit(response.code)
                }
                else -> {
                    Timber.tag("Billing").w("purchaseReceipt() NETWORK ERROR, purchase=$purchase")
                    purchaseApiResultCode.emit(-100)
                }
            }
        }
    }

    /**
     * Emits BILLING_UNAVAILABLE without touching the client, so callers can report that state
     * directly.
     */
    fun updateBillingResponseCodeUnAvailable() {
        viewModelScope.launch {
            billingResponseCode.emit(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE)
        }
    }

    /**
     * Stores the pay user info, and its expireDays as the remaining payment days, only when the
     * call succeeds with a non-null result; every failure is ignored and earlier stored values
     * stay in place.
     */
    internal fun requestPayUserInfo() {
        viewModelScope.launch {
            when (val response =
                    safeApiCall(
                            dispatcher = Dispatchers.IO,
                            serverType = ErrorDialogHelper.ServerType.NDRIVE,
                            apiCall = { EmsApis.client.getPayUserInfo() },
                    )) {
                is ResultWrapper.Success -> {
                    val result = response.result.result
                    result?.let {
                        UserPreferences.getProduct(getApplication()).setGetPayUserInfo(it)
                        SettingsPreferences.getInstance(getApplication())
                                .setPaymentRemainedDays(it.expireDays)
                    }
                }

                else -> {
                    /* DO NOTHING */
                }
            }
        }
    }

    /**
     * Saves the returned disk space info into SettingsPreferences on success; failures are ignored
     * and nothing is emitted.
     */
    internal fun requestQuota() {
        viewModelScope.launch {
            when (val response =
                    safeApiCall(dispatcher = Dispatchers.IO,
                            serverType = ErrorDialogHelper.ServerType.API_SERVER,
                            apiCall = { ApiQuotaApis.client.requestQuota() }
                    )) {
                is ResultWrapper.Success -> {
                    SettingsPreferences.getInstance(getApplication()).setDiskSpaceInfo(response.result.result)
                }

                else -> {
                    /* DO NOTHING */
                }
            }
        }
    }
}
