/*
 * Lists host screen operations: switching to the product list or detail, filling the prepare area
 * with products, and refreshing from a user that may be null.
 */
package co.vellezo.offerwall.integration.points.ui;

import co.vellezo.offerwall.integration.points.data.Product;
import co.vellezo.offerwall.integration.points.data.User;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 사용자
 */

public interface UserView {
    void showProductList();

    void showProductDetail();

    void updatePrepare(@NotNull List<Product> productList);

    void updateDisplay(@Nullable User user);
}
