/*
 * Connects a user repository to a UserView for the current uid from Vellezo.getUid(). start loads
 * the user, and a found user is cached on VellezoInternal.shared and shown. An unknown user or a
 * missing uid instead switches the view to a preparation state filled with the product list.
 * register creates the user, caches it and asks the view to show products. The already-exists and
 * no-data outcomes leave the view unchanged.
 */
package co.vellezo.offerwall.integration.points.ui

import co.vellezo.offerwall.Vellezo
import co.vellezo.offerwall.VellezoInternal
import co.vellezo.offerwall.integration.points.data.Product
import co.vellezo.offerwall.integration.points.data.User
import co.vellezo.offerwall.integration.points.data.source.ProductDataSource
import co.vellezo.offerwall.integration.points.data.source.ProductRepository
import co.vellezo.offerwall.integration.points.data.source.UserDataSource
import co.vellezo.offerwall.integration.points.data.source.UserRepository
import co.vellezo.offerwall.utils.VellezoLogger

class UserPresenter(
    // 유저 데이터 Repository
    val dataSource: UserRepository,
    // 유저 컨트롤 관련 view
    val view: UserView) {

    fun register() {
        Vellezo.getUid()?.run {
            dataSource.registUser(this, object : UserDataSource.CreateUserCallback {
                override fun onUserCreated(user: User) {
                    VellezoInternal.shared?.user = user
                    view.showProductList()
                }

                override fun onUserAlreadyExist() {
                    // 이미 등록되어 있음
                }

                override fun onDataNotAvailable() {
                }
            })
        } ?: run {
            VellezoLogger.w("uid is null")
        }
    }

    fun showPrepareView() {
        // Clears the display with null before the products arrive, so no earlier user data stays
        // on screen while the list loads.
        view.updateDisplay(null)

        // A new ProductRepository is created on each call and queried with an empty key. Only the
        // loaded callback is handled here.
        ProductRepository().getProductList("", object : ProductDataSource.LoadProductListCallback {
            override fun onProductListLoaded(productList: List<Product>) {
                view.updatePrepare(productList)
            }
        })
    }

    fun start() {
        Vellezo.getUid()?.run {
            dataSource.getUser(this, object : UserDataSource.LoadUserCallback {
                override fun onUserInfoLoaded(user: User) {
                    // Caches the loaded user globally before updating the view, just as register
                    // does after creating one.
                    VellezoInternal.shared?.user = user
                    view.updateDisplay(user)
                }

                override fun onDataNotAvailable() {
                }

                override fun onUserNotFound() {
                    showPrepareView()
                }
            })
        } ?: run {
            // A missing uid is handled like a user that was not found.
            showPrepareView()
        }
    }
}
