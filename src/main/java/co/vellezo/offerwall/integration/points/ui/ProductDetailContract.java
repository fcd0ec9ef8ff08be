/*
 * Pairs a product-detail view with its presenter. The presenter loads the product, saves a wish by
 * id, and runs the SMS steps of requesting a confirmation code, checking it and purchasing. The
 * view is told to show the code field, enable the purchase button or report the purchase as a
 * success.
 */
package co.vellezo.offerwall.integration.points.ui;

import co.vellezo.offerwall.integration.points.data.Product;
import co.vellezo.offerwall.ui.base.BasePresenter;
import co.vellezo.offerwall.ui.base.BaseView;

import org.jetbrains.annotations.NotNull;

public interface ProductDetailContract {
    interface View extends BaseView<Presenter> {

        void updateProduct(@NotNull Product product);

        void purchaseSuccess(@NotNull Product product);

        void showConfirmField();

        void setEnablePurchaseButton();
    }

    interface Presenter extends BasePresenter {

        void loadData();

        void saveData(int productId);

        void requestConfirmCode(int productId, @NotNull String phoneNumber);

        void checkConfirmCode(int confirmCode, @NotNull String phoneNumber, @NotNull String uid);

        void purchase(int confirmCode, @NotNull String phoneNumber, @NotNull String uid);
    }
}
