/*
 * Drives a purchase screen: it loads one product's detail, requests and checks a phone
 * confirmation code, places the purchase and fetches the privacy policy, each through an
 * asynchronous ProductDataSource callback. Every request turns the view's loading indicator on,
 * and each callback turns it off before reporting back to the view. The three phone and purchase
 * calls handle failure the same way: a 4xx HTTP error whose body parses as VellezoError is shown
 * as it is, and anything else shows a fixed message. subscribe starts the product load, and its
 * result is kept in currentProduct for the purchase success step.
 */
package co.vellezo.offerwall.integration.points.ui

import co.vellezo.offerwall.VellezoInternal
import co.vellezo.offerwall.data.VellezoError
import co.vellezo.offerwall.data.Policy
import co.vellezo.offerwall.integration.points.data.Product
import co.vellezo.offerwall.integration.points.data.User
import co.vellezo.offerwall.integration.points.data.source.ProductDataSource
import co.vellezo.offerwall.ui.base.BaseFragment
import co.vellezo.offerwall.utils.VellezoLogger
import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import java.io.IOException
import retrofit2.HttpException

/**
 * The constructor's productId is used only by loadData, while the code and purchase calls take
 * their own productId argument.
 */
class PurchasePresenter(private val user: User,
                        private val productId: Int,
                        private val storeRepository: ProductDataSource,
                        private val view: PurchaseContract.View

) : PurchaseContract.Presenter {

    /**
     * Only a successful loadData sets this, and purchase's onSuccess reads it, so a purchase must
     * not complete before the product has loaded or the lateinit read throws.
     */
    lateinit var currentProduct: Product

    init {
        // The presenter registers itself while it is being constructed, so the view can call back
        // into it as soon as it exists.
        view.presenter = this
    }

    /**
     * Indicator and error calls go through a safe cast to BaseFragment, so a view of any other
     * type gets only the contract callbacks and no loading or error feedback.
     */
    override fun checkConfirmCode(productId: Int, phoneNum: String, confirmCode: String) {
        (view as? BaseFragment)?.setLoadingIndicator(true)
        
        storeRepository.checkConfirmCode(productId, phoneNum, confirmCode, object: ProductDataSource.CheckConfirmCodeCallback {
            override fun onConfirmCodeSended() {
                (view as? BaseFragment)?.setLoadingIndicator(false)
                // A confirmed code enables the purchase button, which makes purchase the next
                // step.
                view.setEnablePurchaseButton()
            }

            override fun onDataNotAvailable(error: Throwable) {
                (view as? BaseFragment)?.setLoadingIndicator(false)

                var vellezoError = VellezoError()
                if (error is HttpException) {
                    // Integer division groups status codes by class: 404 / 100 is 4 and goes on to
                    // body parsing, while 500 / 100 is 5 and falls straight through to the generic
                    // message.
                    if (error.code() / 100 == 4) {
                        var responseBody = error.response()
                        var gson = GsonBuilder().create()
                        try {
                            // A body that fails to parse as JSON throws a Gson exception rather
                            // than IOException. That exception is caught separately below.
                            vellezoError = gson.fromJson(responseBody?.errorBody()?.string(), VellezoError::class.java)
                            (view as? BaseFragment)?.showErrorMessage(vellezoError)
                            // Returning here skips the generic message below; a read or parse
                            // failure lands in the empty catch blocks and reaches that message
                            // instead.
                            return
                        } catch (ex: IOException) {
                        } catch (ex: JsonParseException) {
                        }
                    }
                }

                (view as? BaseFragment)?.showError("휴대폰 인증에 실패하였습니다.\n잠시 후 다시 시도해 주세요.")
            }
        })
    }

    override fun loadData() {
        VellezoLogger.e("loadData")

        (view as? BaseFragment)?.setLoadingIndicator(true)
        // If loading fails, only the indicator is cleared and currentProduct stays unset.
        storeRepository.getProductDetail(productId, object : ProductDataSource.GetProductCallback {
            override fun onProductLoaded(product: Product) {
                (view as? BaseFragment)?.setLoadingIndicator(false)
                VellezoLogger.e("name=%s", product.name)
                currentProduct = product
                view.updateProduct(product)
            }

            override fun onDataNotAvailable(error: Throwable) {
                (view as? BaseFragment)?.setLoadingIndicator(false)
            }
        })

    }

    override fun purchase(productId: Int, phoneNum: String, confirmCode: String) {
        (view as? BaseFragment)?.setLoadingIndicator(true)
        storeRepository.purchase(productId, phoneNum, confirmCode, object: ProductDataSource.PurchaseSuccessCallback {

            override fun onDataNotAvailable(error: Throwable) {
                (view as? BaseFragment)?.setLoadingIndicator(false)

                var vellezoError = VellezoError()
                if (error is HttpException) {
                    if (error.code() / 100 == 4) {
                        var responseBody = error.response()
                        var gson = GsonBuilder().create()
                        try {
                            vellezoError = gson.fromJson(responseBody?.errorBody()?.string(), VellezoError::class.java)
                            (view as? BaseFragment)?.showErrorMessage(vellezoError)
                            return
                        } catch (ex: IOException) {
                        } catch (ex: JsonParseException) {
                        }
                    }
                }

                (view as? BaseFragment)?.showError("쿠폰 발송에 실패하였습니다.\n잠시 후 다시 시도해 주세요.")
            }


            override fun onSuccess(user: User) {
                (view as? BaseFragment)?.setLoadingIndicator(false)

                // If the shared instance exists, its user is replaced with the one the server
                // returned before the view hears of success.
                VellezoInternal.shared?.user = user
                view.purchaseSuccess(currentProduct)
            }
        })

    }

    override fun requestConfirmCode(productId: Int, phoneNum: String) {
        (view as? BaseFragment)?.setLoadingIndicator(true)
        storeRepository.requestConfirmCode(productId, phoneNum, object: ProductDataSource.RequestConfirmCodeCallback {
            override fun onConfirmCodeSended() {
                (view as? BaseFragment)?.setLoadingIndicator(false)
                // A sent code reveals the field where the user types it for checkConfirmCode.
                view.showConfirmField()
            }

            override fun onDataNotAvailable(error: Throwable) {
                (view as? BaseFragment)?.setLoadingIndicator(false)

                var vellezoError = VellezoError()
                if (error is HttpException) {
                    if (error.code() / 100 == 4) {
                        var responseBody = error.response()
                        var gson = GsonBuilder().create()
                        try {
                            vellezoError = gson.fromJson(responseBody?.errorBody()?.string(), VellezoError::class.java)
                            (view as? BaseFragment)?.showErrorMessage(vellezoError)
                            return
                        } catch (ex: IOException) {
                        } catch (ex: JsonParseException) {
                        }
                    }
                }

                (view as? BaseFragment)?.showError("인증코드 요청에 실패하였습니다.\n잠시 후 다시 시도해 주세요.")

            }

        })
    }

    override fun saveData(phoneNumAuthId: Int) {
    }

    override fun showPrivacyPolicy() {
        (view as? BaseFragment)?.setLoadingIndicator(true)
        storeRepository.getPrivacyPolicy(object : ProductDataSource.LoadPolicyCallback {
            // On failure only the indicator is cleared and no message is shown.
            override fun onDataNotAvailable(throwable: Throwable) {
                (view as? BaseFragment)?.setLoadingIndicator(false)
            }

            override fun onPolicyLoaded(policy: Policy) {
                (view as? BaseFragment)?.setLoadingIndicator(false)

                view.showPrivacyPolicy(policy.content)
            }

        })
    }

    /**
     * Starting the presenter loads the product, and that load is what fills currentProduct.
     */
    override fun subscribe() {
        loadData()
    }

    override fun unsubscribe() {
    }
}
