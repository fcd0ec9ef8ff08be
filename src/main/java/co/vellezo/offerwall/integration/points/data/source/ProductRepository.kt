/*
 * Turns the reactive calls of PointsLogicApi into the callback interfaces of ProductDataSource, so
 * callers never handle streams. Each method starts one API request, subscribes to it at once and
 * passes either one field of the response or the error to the given callback. The class keeps no
 * state between calls. The purchase step takes the same product id, phone number and code that
 * checkConfirmCode takes.
 */
package co.vellezo.offerwall.integration.points.data.source

import co.vellezo.offerwall.integration.points.api.PointsLogicApi
import co.vellezo.offerwall.utils.VellezoLogger

class ProductRepository : ProductDataSource {

    /**
     * Loads the product list for the given user id and hands only the products field of the
     * response to the callback.
     */
    override fun getProductList(uid : String,
                                callback: ProductDataSource.LoadProductListCallback) {
        // On failure the callback receives onDataNotAvailable with the error.
        PointsLogicApi.getProductList(uid).subscribe(
                {
                    callback.onProductListLoaded(it.products)
                },
                {
                    callback.onDataNotAvailable(it)
                }
        )
    }

    override fun getProductDetail(prodId : Int,
                                  callback: ProductDataSource.GetProductCallback) {
        // Failure is logged and reported through onDataNotAvailable.
        PointsLogicApi.getProductDetail(prodId).subscribe(
                {
                    // Only the product field of the response reaches the caller, not the whole
                    // response object.
                    callback.onProductLoaded(it.product)
                },
                {
                    VellezoLogger.e(it.localizedMessage)
                    callback.onDataNotAvailable(it)
                }
        )
    }

    /**
     * Asks for a confirmation code for this product and phone number; success carries no data, so
     * the callback gets no arguments.
     */
    override fun requestConfirmCode(prodId: Int, phoneNum : String,
                                    callback: ProductDataSource.RequestConfirmCodeCallback) {
        PointsLogicApi.requestConfirmCode(prodId, phoneNum)
                .subscribe(
                        {
                            callback.onConfirmCodeSended()
                        },
                        {
                            // Here the callback runs before the error is logged.
                            callback.onDataNotAvailable(it)
                            VellezoLogger.e(it.localizedMessage)
                        }
                )
    }

    override fun checkConfirmCode(prodId: Int,
                                  phoneNum : String,
                                  confirmCode: String,
                                  callback: ProductDataSource.CheckConfirmCodeCallback) {
        PointsLogicApi.checkConfirmCode(prodId, phoneNum, confirmCode)
                .subscribe(
                        {
                            // A passed check is reported through onConfirmCodeSended, the same
                            // callback name used after requesting a code.
                            callback.onConfirmCodeSended()
                        },
                        {
                            VellezoLogger.e(it.localizedMessage)
                            callback.onDataNotAvailable(it)
                        }
                )
    }

    override fun purchase(prodId: Int,
                          phoneNum: String,
                          confirmCode: String,
                          callback: ProductDataSource.PurchaseSuccessCallback) {
        // The user object from the response goes to onSuccess; on failure the error is passed on
        // without being logged.
        PointsLogicApi.requestPurchase(prodId, phoneNum, confirmCode).subscribe(
                {
                    callback.onSuccess(it.user)
                },
                {
                    callback.onDataNotAvailable(it)
                }
        )
    }

    override fun getPrivacyPolicy(callback: ProductDataSource.LoadPolicyCallback) {
        PointsLogicApi.getPrivacyPolicy().subscribe(
                { callback.onPolicyLoaded(it.policy) },
                { callback.onDataNotAvailable(it) }
        )
    }

    override fun updateWishProduct(uid: String, productId: Int,
                                   callback: UserDataSource.UpdateWishProductCallback) {
        // The product id is sent through the API's user update call, and the updated user is
        // returned through a UserDataSource callback; on failure onDataNotAvailable takes no
        // arguments, so the error itself is not passed on.
        PointsLogicApi.updateUser(uid, productId).subscribe(
                { callback.onWishProductUpdated(it.user) },
                { callback.onDataNotAvailable() }
        )
    }

}
