package co.vellezo.offerwall.api;

import io.reactivex.Observable;

import kotlin.Unit;

import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The ad server's postback API: reports a click key once its install is seen.
 */
public interface PostbackService {

    @POST("api/v1/postbacks")
    @NotNull Observable<Unit> postback(@Body @NotNull RequestBody body);
}
