/*
 * Retrofit declarations of the ad server's logic endpoints, each answered as an RxJava Observable.
 * getAdList is wrapped in Response, so its caller reads the status and body itself. The other
 * three emit only the parsed body, and an error status arrives as an error instead.
 */
package co.vellezo.offerwall.api;

import co.vellezo.offerwall.data.Ad;
import co.vellezo.offerwall.data.AdList;
import co.vellezo.offerwall.data.Participate;

import io.reactivex.Observable;

import kotlin.Unit;

import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The ad server's logic API (the list, an ad's detail, impressions and participation); ApiClient adds the common
 * parameters to each GET.
 */
public interface LogicService {

    /**
     * Paths have no leading slash, so they resolve against the base URL's path.
     */
    @GET("api/v1/ads")
    @NotNull Observable<Response<AdList>> getAdList(@Query("slug") @NotNull String slug,
                                                    @Query("from") @NotNull String from);
    @GET("api/v1/ads/{ad_id}")
    @NotNull Observable<Ad> getDetailAd(@Path("ad_id") int adId,
                                        @Query("from") @NotNull String from,
                                        @Query("by_list") @NotNull String byList);
    @POST("api/v1/ads/impressions")
    @NotNull Observable<Unit> impression(@Body @NotNull RequestBody body);
    /**
     * The ad id fills the {ad_id} path segment, and the request body is sent as given.
     */
    @POST("api/v1/ads/{ad_id}/participate")
    @NotNull Observable<Participate> participate(@Path("ad_id") int adId, @Body @NotNull RequestBody body);
}
