/*
 * Declares form-encoded POSTs for the photo clean-up feature: counts and paged lists of
 * unnecessary photos, excluding files from that category, and similar-photo counts and lists.
 * getUnnecessaryCount and exclude each have two overloads, a suspend one with a trailing
 * Continuation and a Retrofit Call one, which Java tells apart by parameter count. Every path
 * lacks a leading slash, so Retrofit resolves it against the base URL path rather than the host
 * root. The count calls come first, and the list calls are then paged with startIndex and
 * displayCount.
 */
package com.naver.android.ndrive.api;

import com.naver.android.ndrive.data.model.BaseNPhotoResult;
import com.naver.android.ndrive.data.model.cleanup.similar.SimilarPhotoCountResponse;
import com.naver.android.ndrive.data.model.cleanup.similar.SimilarPhotoListResponse;
import com.naver.android.ndrive.data.model.cleanup.unnecessary.UnnecessaryListResponse;
import com.naver.android.ndrive.data.model.cleanup.unnecessary.UnnecessaryPhotoCountResponse;

import java.util.List;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PhotoCleanUpApis {
    @FormUrlEncoded
    @POST("ndrivemobileapps/nphoto/rest/api/summary/unnecessary/getCount")
    @Nullable
    Object getUnnecessaryCount(@Field("includeFileSize") @NotNull String includeFileSize,
                               @Field("includeDetail") @NotNull String includeDetail,
                               @Field("locale") @NotNull String locale,
                               @Field("includeFileDetail") @NotNull String includeFileDetail,
                               @Field("reprFileInfoCount") int reprFileInfoCount,
                               @NotNull Continuation<? super UnnecessaryPhotoCountResponse> continuation);

    @FormUrlEncoded
    @POST("ndrivemobileapps/nphoto/rest/api/summary/unnecessary/getCount")
    @NotNull
    Call<UnnecessaryPhotoCountResponse> getUnnecessaryCount(@Field("includeFileSize") @Nullable String includeFileSize,
                                                            @Field("includeDetail") @Nullable String includeDetail,
                                                            @Field("locale") @Nullable String locale,
                                                            @Field("includeFileDetail") @Nullable String includeFileDetail,
                                                            @Field("reprFileInfoCount") int reprFileInfoCount);

    /**
     * includeTotalCountYN asks whether the total count should come back with the page; sort and
     * order control the ordering within a type.
     */
    @FormUrlEncoded
    @POST("ndrivemobileapps/nphoto/rest/api/summary/unnecessary/getList")
    @Nullable
    Object getUnnecessaryList(@Field("unnecessaryType") @NotNull String unnecessaryType,
                              @Field("startIndex") int startIndex,
                              @Field("displayCount") int displayCount,
                              @Field("includeTotalCountYN") @NotNull String includeTotalCountYN,
                              @Field("sort") @NotNull String sort,
                              @Field("order") @NotNull String order,
                              @Field("includeFileDetail") @NotNull String includeFileDetail,
                              @NotNull Continuation<? super UnnecessaryListResponse> continuation);

    /**
     * Each id in the list becomes a repeated fileIdx field, so ids 3 and 5 are sent as
     * fileIdx=3&fileIdx=5.
     */
    @FormUrlEncoded
    @POST("ndrivemobileapps/nphoto/rest/api/summary/unnecessary/exclude")
    @Nullable
    Object exclude(@Field("unnecessaryType") @NotNull String unnecessaryType,
                   @Field("fileIdx") @NotNull List<Long> listFileInfoInput,
                   @NotNull Continuation<? super BaseNPhotoResult> result);

    /**
     * The blocking counterpart of the suspend exclude above, sending the same fields to the same
     * path, with a nullable type.
     */
    @FormUrlEncoded
    @POST("ndrivemobileapps/nphoto/rest/api/summary/unnecessary/exclude")
    @NotNull
    Call<BaseNPhotoResult> exclude(@Field("unnecessaryType") @Nullable String unnecessaryType,
                                   @Field("fileIdx") @NotNull List<Long> listFileInfoInput);

    /**
     * Takes only includeFileSize, unlike the unnecessary count call, which also takes detail,
     * locale and sample-count fields.
     */
    @FormUrlEncoded
    @POST("ndrivemobileapps/nphoto/rest/api/summary/similar/getCount")
    @Nullable
    Object getSimilarCount(@Field("includeFileSize") @NotNull String includeFileSize,
                           @NotNull Continuation<? super SimilarPhotoCountResponse> continuation);

    /**
     * The Java parameter includeTotalCount is sent as includeTotalCountYN. fileSort and fileOrder
     * order the files inside each group, while sort orders the groups, and fileCount sets how many
     * files each group carries.
     */
    @FormUrlEncoded
    @POST("ndrivemobileapps/nphoto/rest/api/summary/similar/getList")
    @Nullable
    Object getSimilarPhotoList(@Field("fileSort") @NotNull String fileSort,
                               @Field("fileCount") int fileCount,
                               @Field("startIndex") int startIndex,
                               @Field("displayCount") int displayCount,
                               @Field("includeTotalCountYN") @NotNull String includeTotalCount,
                               @Field("fileOrder") @NotNull String fileOrder,
                               @Field("sort") @NotNull String sort,
                               @Field("includeFileDetail") @NotNull String includeFileDetail,
                               @NotNull Continuation<? super SimilarPhotoListResponse> continuation);
}
