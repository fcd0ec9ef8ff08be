/*
 * Declares form-encoded POST endpoints for app events, banners, the big-file list and the
 * duplicate-file summary, each returning a Retrofit Call that the caller runs with execute or
 * enqueue. Every method sends its arguments as form fields named by @Field; Retrofit leaves out a
 * field whose value is null.
 */
package com.naver.android.ndrive.api;

import com.naver.android.ndrive.data.model.cleanup.DuplicateFileSummaryResponse;
import com.naver.android.ndrive.data.model.cleanup.bigfile.BigFileResponse;
import com.naver.android.ndrive.data.model.event.GetAppEventResult;
import com.naver.android.ndrive.model.banner.BannerResponse;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit builds the implementation at runtime from these annotations; the path is joined to the
 * base URL of whichever Retrofit instance creates it.
 */
public interface ApiCommonApis {
    @FormUrlEncoded
    @POST("/service/event/getAppEvent")
    @NotNull
    Call<GetAppEventResult> getAppEvent(@Field("osType") @Nullable String osType, @Field("appVersion") @Nullable String appVersion);

    @FormUrlEncoded
    @POST("/service/banner/app")
    @NotNull
    Call<BannerResponse> fetchBanners(@Field("osType") @Nullable String osType, @Field("appVersion") @Nullable String appVersion);

    /**
     * pagingRow is a primitive int, so it is always sent, even when it is zero.
     */
    @FormUrlEncoded
    @POST("/service/bigfile/list")
    @NotNull
    Call<BigFileResponse> getBigFileList(@Field("fileType") @Nullable String fileType, @Field("pagingRow") int pagingRow);

    @FormUrlEncoded
    @POST("/service/v2/duplicate/get")
    @NotNull
    Call<DuplicateFileSummaryResponse> getDuplicateSummary(@Field("sort") @Nullable String sort, @Field("order") @Nullable String order);
}
