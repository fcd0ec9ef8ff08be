/*
 * Pairs a product-list view with its presenter: loadData is answered by updateProductList, and
 * saveData, which takes the wished product id, by saveDone.
 */
package co.vellezo.offerwall.integration.points.ui;

import co.vellezo.offerwall.integration.points.data.Product;
import co.vellezo.offerwall.ui.base.BasePresenter;
import co.vellezo.offerwall.ui.base.BaseView;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 상품 리스트
 */

public interface ProductListContract {
    interface View extends BaseView<Presenter> {
        void updateProductList(@NotNull List<Product> productList);
        void saveDone();
    }

    interface Presenter extends BasePresenter {
        void loadData();
        void saveData(int wishProductId);
    }
}
