/*
 * Declares user-side data operations: loading or registering a user by uid, updating the wished
 * product, and loading purchases, points history and the privacy policy. Each operation answers
 * through a callback.
 */
package co.vellezo.offerwall.integration.points.data.source;

import co.vellezo.offerwall.data.Policy;
import co.vellezo.offerwall.integration.points.data.PointsHistory;
import co.vellezo.offerwall.integration.points.data.Purchase;
import co.vellezo.offerwall.integration.points.data.User;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface UserDataSource {
    /**
     * Keeps a missing user apart from a failed request. Neither of the two non-success methods
     * carries the error itself.
     */
    interface LoadUserCallback {
        void onUserInfoLoaded(@NotNull User user);

        void onUserNotFound();

        void onDataNotAvailable();
    }

    /**
     * onUserAlreadyExist is separate from onDataNotAvailable, so a duplicate registration can be
     * told apart from a failure.
     */
    interface CreateUserCallback {
        void onUserCreated(@NotNull User user);

        void onUserAlreadyExist();

        void onDataNotAvailable();
    }

    interface UpdateWishProductCallback {
        void onWishProductUpdated(@Nullable User user);

        void onDataNotAvailable();
    }

    /**
     * The purchase and history callbacks have only a success method, so a failed load cannot be
     * reported through them.
     */
    interface LoadPurchaseListCallback {

        void onPurchaseListLoaded(@NotNull List<Purchase> purchaseList);
    }

    interface LoadPointsHistoryListCallback {

        void onPointsHistoryListLoaded(@NotNull List<PointsHistory> pointsHistoryList);
    }
    interface LoadPolicyCallback {
        void onPolicyLoaded(@NotNull Policy policy);

        void onDataNotAvailable(@NotNull Throwable error);
    }

    void getUser(@NotNull String uid, @NotNull LoadUserCallback getUserCallback);

    void registUser(@NotNull String uid, @NotNull CreateUserCallback createUserCallback);

    void updateWishProduct(@NotNull String uid, int wishProductId,
                           @NotNull UpdateWishProductCallback updateWishProductCallback);

    void loadPurchaseList(@NotNull String uid, @NotNull LoadPurchaseListCallback loadPurchaseListCallback);

    void loadPointsHistoryList(@NotNull String userId, @NotNull LoadPointsHistoryListCallback loadPointsHistoryListCallback);

    void getPrivacyPolicy(@NotNull LoadPolicyCallback getPolicyCallback);
}
