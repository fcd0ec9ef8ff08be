/*
 * Declares form-encoded POSTs against the file API: importing content into a parent folder,
 * converting a path to a resource key, and deleting selected duplicates. All of them return
 * Retrofit Calls. Both import methods hit the same endpoint with identical fields, and the two
 * convert methods also share an endpoint. The only difference between each pair is the response
 * type or the extra sharing fields, so the caller chooses a variant by what it needs to read back.
 */
package com.naver.android.ndrive.api;

import com.naver.android.ndrive.data.model.BaseCloudApiResult;
import com.naver.android.ndrive.data.model.ConvertToResourceKey;
import com.naver.android.ndrive.model.file.UploadFileResponse;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface MapiCustomApis {
    /**
     * Same request as uploadFiles, but the body is decoded as UploadFileResponse instead of the
     * base result.
     */
    @FormUrlEncoded
    @POST("/file/storage/import.api")
    @NotNull
    Call<UploadFileResponse> importGifFiles(@Field("toParentKey") @Nullable String toParentKey,
                                                     @Field("resourceName") @Nullable String resourceName,
                                                     @Field("resourceObject") @Nullable String resourceObject,
                                                     @Field("writeMode") @Nullable String writeMode,
                                                     @Field("isRetResourceKey") boolean isRetResourceKey,
                                                     @Field("userIdx") long userIdx);

    @FormUrlEncoded
    @POST("/file/storage/import.api")
    @NotNull
    Call<BaseCloudApiResult> uploadFiles(@Field("toParentKey") @Nullable String toParentKey,
                                         @Field("resourceName") @Nullable String resourceName,
                                         @Field("resourceObject") @Nullable String resourceObject,
                                         @Field("writeMode") @Nullable String writeMode,
                                         @Field("isRetResourceKey") boolean isRetResourceKey,
                                         @Field("userIdx") long userIdx);

    @FormUrlEncoded
    @POST("/file/convert.api")
    @NotNull
    Call<ConvertToResourceKey> convertToResourceKey(@Field("userid") @Nullable String userid,
                                                    @Field("path") @Nullable String path);

    /**
     * This overload adds owner and share identifiers, presumably for paths inside a shared folder;
     * the primitive shareno is always sent, even as 0.
     */
    @FormUrlEncoded
    @POST("/file/convert.api")
    @NotNull
    Call<ConvertToResourceKey> convertToResourceKey(@Field("userid") @Nullable String userid,
                                                    @Field("path") @Nullable String path,
                                                    @Field("ownerid") @Nullable String ownerid,
                                                    @Field("shareno") long shareno);

    /**
     * Each resource key becomes its own repeated resourceKey field; deleteType and forceDelete are
     * plain strings and are omitted when null.
     */
    @FormUrlEncoded
    @POST("/file/duplicated-delete.api")
    @NotNull
    Call<BaseCloudApiResult> deleteSelectedDuplicateFile(@Field("resourceKey") @NotNull List<String> resourceKeyList,
                                                         @Field("deleteType") @Nullable String deleteType,
                                                         @Field("forceDelete") @Nullable String isForceDelete);
}
