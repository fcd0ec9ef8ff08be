/*
 * Loads one product for the detail screen and passes it to the view. Creating the presenter
 * registers it on the view. The view's onResume calls subscribe, which runs loadData against the
 * ProductDataSource, and a successful callback stores the product and calls updateProduct. The
 * loading indicator is toggled only when the view is a BaseFragment.
 */
package co.vellezo.offerwall.integration.points.ui

import co.vellezo.offerwall.integration.points.data.Product
import co.vellezo.offerwall.integration.points.data.User
import co.vellezo.offerwall.integration.points.data.source.ProductDataSource
import co.vellezo.offerwall.ui.base.BaseFragment
import co.vellezo.offerwall.utils.VellezoLogger

class ProductDetailPresenter (
        private val user: User,
        private val productId: Int,
        private val storeRepository: ProductDataSource,
        private val view: ProductDetailContract.View
) : ProductDetailContract.Presenter  {

    /**
     * Set only in onProductLoaded, so reading it before a successful load throws.
     */
    lateinit var currentProduct: Product

    init {
        // Gives the view its presenter; the view's lifecycle calls depend on this happening first.
        view.presenter = this
    }

    override fun requestConfirmCode(id: Int, phoneNum: String) {
        (view as? BaseFragment)?.setLoadingIndicator(true)
    }

    override fun checkConfirmCode(id: Int, phoneNum: String, confirmCode: String) {
        (view as? BaseFragment)?.setLoadingIndicator(true)
    }

    override fun purchase(id: Int, phoneNum: String, confirmCode: String) {
        (view as? BaseFragment)?.setLoadingIndicator(true)
    }

    override fun loadData() {
        VellezoLogger.e("loadData")
        (view as? BaseFragment)?.setLoadingIndicator(true)
        storeRepository.getProductDetail(productId, object : ProductDataSource.GetProductCallback {
            override fun onProductLoaded(product: Product) {
                (view as? BaseFragment)?.setLoadingIndicator(false)

                VellezoLogger.e("name=%s", product.name)

                currentProduct = product
                view.updateProduct(product)
            }

            // On failure only the indicator is cleared, and the view keeps whatever it already
            // showed.
            override fun onDataNotAvailable(error: Throwable) {
                (view as? BaseFragment)?.setLoadingIndicator(false)
            }
        })
    }

    override fun subscribe() {
        loadData()
    }

    override fun unsubscribe() {

    }

    override fun saveData(id: Int) {

    }
}
