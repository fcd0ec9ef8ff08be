/*
 * Defines the purchase screen's view and presenter with the product-detail contract's methods plus
 * a privacy-policy step. The presenter's showPrivacyPolicy takes no argument, while the view's
 * version receives the policy as a string. The presenter therefore has to obtain the text before
 * passing it on.
 */
package co.vellezo.offerwall.integration.points.ui;

import co.vellezo.offerwall.integration.points.data.Product;
import co.vellezo.offerwall.ui.base.BasePresenter;
import co.vellezo.offerwall.ui.base.BaseView;

import org.jetbrains.annotations.NotNull;

/**
 * 구매
 */

public interface PurchaseContract {
    interface View extends BaseView<Presenter> {
        void updateProduct(@NotNull Product product);

        void purchaseSuccess(@NotNull Product product);

        void showConfirmField();

        void setEnablePurchaseButton();

        void showPrivacyPolicy(@NotNull String policy);
    }

    interface Presenter extends BasePresenter {
        void loadData();

        void saveData(int productId);

        void requestConfirmCode(int productId, @NotNull String phoneNumber);

        void checkConfirmCode(int confirmCode, @NotNull String phoneNumber, @NotNull String uid);

        void purchase(int confirmCode, @NotNull String phoneNumber, @NotNull String uid);

        void showPrivacyPolicy();
    }
}
