/*
 * Declares the Retrofit endpoints of the points service, each returning an RxJava Observable of
 * the parsed response. Users are read by a uid query and created or updated from a raw request
 * body. Store products are listed per uid and fetched or purchased by an int product id in the
 * path. Purchase and points histories are paged by a page query. The privacy policy and two SMS
 * confirmation-code calls complete the set. Nothing here orders the calls; callers choose the
 * sequence.
 */
package co.vellezo.offerwall.integration.points.api;

import co.vellezo.offerwall.data.PolicyResult;
import co.vellezo.offerwall.integration.points.data.PointsHistoryList;
import co.vellezo.offerwall.integration.points.data.ProductInfo;
import co.vellezo.offerwall.integration.points.data.ProductList;
import co.vellezo.offerwall.integration.points.data.PurchaseList;
import co.vellezo.offerwall.integration.points.data.UserInfo;

import io.reactivex.Observable;

import kotlin.Unit;

import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Points 로직 API
 */

public interface PointsLogicService {

    @GET("api/v1/users/show")
    @NotNull Observable<UserInfo> getUser(@Query("uid") @NotNull String uid);
    @POST("api/v1/users/create")
    @NotNull Observable<UserInfo> registUser(@Body @NotNull RequestBody body);
    @PUT("api/v1/users/update")
    @NotNull Observable<UserInfo> updateUser(@Body @NotNull RequestBody body);
    /**
     * The id is written into the path, so 42 requests api/v1/stores/products/42/purchase. The
     * answer is a UserInfo rather than a purchase record.
     */
    @POST("api/v1/stores/products/{product_id}/purchase")
    @NotNull Observable<UserInfo> requestPurchase(@Path("product_id") int productId, @Body @NotNull RequestBody body);

    @GET("api/v1/stores/products")
    @NotNull Observable<ProductList> getProductList(@Query("uid") @NotNull String uid);
    @GET("api/v1/stores/products/{product_id}")
    @NotNull Observable<ProductInfo> getProductDetail(@Path("product_id") int productId);
    @GET("api/v1/users/purchases")
    @NotNull Observable<PurchaseList> getPurchaseList(@Query("uid") @NotNull String uid,
                                                      @Query("page") int page);
    @GET("api/v1/users/points_histories")
    @NotNull Observable<PointsHistoryList> getPointsHistoryList(@Query("uid") @NotNull String uid,
                                                                @Query("type") @NotNull String type,
                                                                @Query("page") int page);
    @GET("api/v1/policies/privacy")
    @NotNull Observable<PolicyResult> getPrivacyPolicy();
    /**
     * Both SMS calls emit Unit, so only completion or an error tells the outcome.
     */
    @POST("api/v1/sms/request_confirmation_code")
    @NotNull Observable<Unit> requestConfirmCode(@Body @NotNull RequestBody body);
    @POST("api/v1/sms/certification_complete")
    @NotNull Observable<Unit> checkConfirmCode(@Body @NotNull RequestBody body);
}
