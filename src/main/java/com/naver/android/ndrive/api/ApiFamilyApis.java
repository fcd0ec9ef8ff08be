/*
 * Declares the family-storage endpoints as blocking or enqueued Retrofit Calls: read the storage
 * info, create an invite URL, leave, and invite users by email or phone.
 */
package com.naver.android.ndrive.api;

import com.naver.android.ndrive.data.model.family.FamilyInviteResponse;
import com.naver.android.ndrive.data.model.family.FamilyStorageInfoResponse;
import com.naver.android.ndrive.model.family.LeaveFamilyResponse;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiFamilyApis {

    /**
     * These three POSTs take no arguments, so Retrofit sends each with an empty body.
     */
    @POST("/service/family/get")
    @NotNull
    Call<FamilyStorageInfoResponse> getFamilyStorageInfo();

    @POST("/service/family/createInviteUrl")
    @NotNull
    Call<FamilyInviteResponse> getInvitationInfo();

    @POST("/service/family/leave")
    @NotNull
    Call<LeaveFamilyResponse> leaveFamily();

    /**
     * Each list element becomes a repeated form field, so two emails are sent as email=a&email=b;
     * an empty list adds no field for that key.
     */
    @FormUrlEncoded
    @POST("/service/family/invite")
    @NotNull
    Call<FamilyInviteResponse> requestAddUser(@Field("email") @NotNull List<String> emails, @Field("phoneNo") @NotNull List<String> phones);
}
