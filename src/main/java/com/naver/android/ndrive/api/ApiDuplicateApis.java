/*
 * Declares two paged duplicate-file queries as Kotlin suspend functions written in Java form: the
 * trailing Continuation makes Retrofit treat each method as suspending, and the declared Object
 * return is the suspension result, with the decoded body delivered through the continuation. The
 * group list comes first; the file-list call picks one group using the extension, size and
 * modify-date values taken from a group. Paging is driven by startNum and pagingRow.
 */
package com.naver.android.ndrive.api;

import com.naver.android.ndrive.data.model.cleanup.DuplicateFileGroupsResponse;
import com.naver.android.ndrive.data.model.cleanup.DuplicateFileResponse;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiDuplicateApis {
    @FormUrlEncoded
    @POST("/service/v2/duplicate/list")
    @Nullable
    Object getDuplicateBundleList(@Field("sort") @NotNull String sort,
                                  @Field("order") @NotNull String order,
                                  @Field("startNum") int startNum,
                                  @Field("pagingRow") int pagingRow,
                                  @Field("fileCount") int fileCount,
                                  @Field("detailCount") int includeDetail,
                                  @NotNull Continuation<? super DuplicateFileGroupsResponse> continuation);

    @FormUrlEncoded
    @POST("/service/v2/duplicate/file/list")
    @Nullable
    Object getDuplicateFileList(@Field("extension") @NotNull String extension,
                                @Field("resourceSize") long resourceSize,
                                @Field("modifyDate") long modifyDate,
                                @Field("filetype") @Nullable String fileType,
                                @Field("startNum") int startNum,
                                @Field("pagingRow") int pagingRow,
                                @NotNull Continuation<? super DuplicateFileResponse> continuation);
}
