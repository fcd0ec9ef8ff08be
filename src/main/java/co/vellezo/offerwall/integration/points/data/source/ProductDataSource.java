/*
 * Declares product-side data operations, each reporting its outcome asynchronously through its own
 * callback interface rather than a return value.
 */
package co.vellezo.offerwall.integration.points.data.source;

import co.vellezo.offerwall.data.Policy;
import co.vellezo.offerwall.integration.points.data.Product;
import co.vellezo.offerwall.integration.points.data.User;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Callback contract for product data; the list and detail callbacks ignore a failure unless the
 * caller overrides onDataNotAvailable.
 */
public interface ProductDataSource {
    interface LoadProductListCallback {
        void onProductListLoaded(@NotNull List<Product> productList);

        default void onDataNotAvailable(@NotNull Throwable error) {
        }
    }

    interface GetProductCallback {
        void onProductLoaded(@NotNull Product product);

        default void onDataNotAvailable(@NotNull Throwable error) {
        }
    }

    /**
     * Unlike the list and detail callbacks, this and the callbacks below give onDataNotAvailable
     * no default, so every implementer must handle the failure.
     */
    interface PurchaseSuccessCallback {
        void onSuccess(@NotNull User user);

        void onDataNotAvailable(@NotNull Throwable error);
    }

    interface CheckConfirmCodeCallback {
        void onConfirmCodeSended();

        void onDataNotAvailable(@NotNull Throwable error);
    }
    interface RequestConfirmCodeCallback {
        void onConfirmCodeSended();

        void onDataNotAvailable(@NotNull Throwable error);
    }
    interface LoadPolicyCallback {
        void onPolicyLoaded(@NotNull Policy policy);

        void onDataNotAvailable(@NotNull Throwable error);
    }

    void getProductList(@NotNull String uid, @NotNull LoadProductListCallback loadProductListCallback);

    void getProductDetail(int productId, @NotNull GetProductCallback getProductCallback);

    /**
     * Reports through UserDataSource's wish callback, so a wish update made from the product side
     * answers with the same nullable user as the user side.
     */
    void updateWishProduct(@NotNull String uid, int wishedProductId,
                           @NotNull UserDataSource.UpdateWishProductCallback updateWishProductCallback);

    /**
     * Purchase and checkConfirmCode take the code as an int, so a typed code with a leading zero,
     * such as 0123, arrives as 123.
     */
    void purchase(int confirmCode, @NotNull String uid, @NotNull String phoneNumber,
                  @NotNull PurchaseSuccessCallback purchaseSuccessCallback);

    void checkConfirmCode(int confirmCode, @NotNull String uid, @NotNull String phoneNumber,
                          @NotNull CheckConfirmCodeCallback checkConfirmCodeCallback);

    /**
     * The code request is keyed by product id and phone number, while the later check and purchase
     * are keyed by uid and phone number.
     */
    void requestConfirmCode(int productId, @NotNull String phoneNumber,
                            @NotNull RequestConfirmCodeCallback requestConfirmCodeCallback);

    void getPrivacyPolicy(@NotNull LoadPolicyCallback getPolicyCallback);
}
