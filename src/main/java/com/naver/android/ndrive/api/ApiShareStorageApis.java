/*
 * Covers the same family endpoints as ApiFamilyApis, but as suspend functions whose results arrive
 * through the trailing Continuation. It also adds kickoutMember, which removes one member by
 * userId and returns only the base response. The two interfaces share paths, so a server-side
 * change applies to both.
 */
package com.naver.android.ndrive.api;

import com.naver.android.ndrive.data.model.BaseMAPIResponse;
import com.naver.android.ndrive.data.model.family.FamilyInviteResponse;
import com.naver.android.ndrive.data.model.family.FamilyStorageInfoResponse;
import com.naver.android.ndrive.model.family.LeaveFamilyResponse;

import java.util.List;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiShareStorageApis {

    @POST("/service/family/get")
    @Nullable
    Object getFamilyStorageInfo(@NotNull Continuation<? super FamilyStorageInfoResponse> continuation);

    @POST("/service/family/createInviteUrl")
    @Nullable
    Object getInvitationInfo(@NotNull Continuation<? super FamilyInviteResponse> continuation);

    @POST("/service/family/leave")
    @Nullable
    Object leaveFamily(@NotNull Continuation<? super LeaveFamilyResponse> continuation);

    @FormUrlEncoded
    @POST("/service/family/invite")
    @Nullable
    Object requestAddUser(@Field("email") @Nullable List<String> emails,
                          @Field("phoneNo") @Nullable List<String> phones,
                          @NotNull Continuation<? super FamilyInviteResponse> continuation);

    /**
     * A null userId is left out of the request rather than sent as an empty value.
     */
    @FormUrlEncoded
    @POST("/service/family/kickout")
    @Nullable
    Object kickoutMember(@Field("userId") @Nullable String userId,
                         @NotNull Continuation<? super BaseMAPIResponse> continuation);
}
