/*
 * Loads the product list for one user and saves that user's chosen product. While each request
 * runs it shows a loading indicator, but only when the view is a BaseFragment. The constructor
 * attaches itself as the view's presenter, and subscribe triggers the first load. Loaded lists are
 * pushed back through updateProductList, and a successful save replaces the shared current user
 * and calls saveDone.
 */
package co.vellezo.offerwall.integration.points.ui

import co.vellezo.offerwall.VellezoInternal
import co.vellezo.offerwall.integration.points.data.Product
import co.vellezo.offerwall.integration.points.data.User
import co.vellezo.offerwall.integration.points.data.source.ProductDataSource
import co.vellezo.offerwall.integration.points.data.source.UserDataSource
import co.vellezo.offerwall.ui.base.BaseFragment

class ProductListPresenter constructor(
        private val user: User,
        private val productRepository: ProductDataSource,
        private val view: ProductListContract.View
) : ProductListContract.Presenter {

    init {
        view.presenter = this
    }

    /**
     * Caches the last loaded list. While it is non-null, loadData makes no new request; a failed
     * load leaves it null, so the next call retries.
     */
    var currentProductList: List<Product>? = null

    override fun loadData() {
        if (currentProductList == null) {
            (view as? BaseFragment)?.setLoadingIndicator(true)
            // user.uid must be non-null, or this throws before any request is made.
            productRepository.getProductList(user.uid!!, object : ProductDataSource.LoadProductListCallback {
                override fun onProductListLoaded(productList: List<Product>) {
                    currentProductList = productList
                    (view as? BaseFragment)?.setLoadingIndicator(false)
                    view.updateProductList(productList)
                }

                override fun onDataNotAvailable(error: Throwable) {
                    (view as? BaseFragment)?.setLoadingIndicator(false)
                }
            })
        }
    }

    override fun saveData(productId: Int) {
        (view as? BaseFragment)?.setLoadingIndicator(true)
        productRepository.updateWishProduct(user.uid!!, productId, object : UserDataSource.UpdateWishProductCallback {
            // The user returned here, which may be null, becomes the shared current user. The user
            // held by this presenter is not changed.
            override fun onWishProductUpdated(user: User?) {
                (view as? BaseFragment)?.setLoadingIndicator(false)

                // Update current user data
                VellezoInternal.shared?.user = user

                view.saveDone()
            }

            // On failure only the indicator is cleared; saveDone is not called, so the view gets
            // no completion signal.
            override fun onDataNotAvailable() {
                (view as? BaseFragment)?.setLoadingIndicator(false)
            }
        })
    }

    override fun subscribe() {
        loadData()
    }

    override fun unsubscribe() {}

}
