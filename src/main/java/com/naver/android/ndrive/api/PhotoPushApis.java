/*
 * Declares two GET endpoints that read and change push settings for a device id. The leading slash
 * makes each path start at the host root rather than at the base URL's path.
 */
package com.naver.android.ndrive.api;

import com.naver.android.ndrive.data.model.BaseNPhotoResult;
import com.naver.android.ndrive.data.model.photo.GetPushConfigResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PhotoPushApis {

    /**
     * pushType and pushType2 share the pushType key, so the URL repeats it, and a null value is
     * left out.
     */
    @GET("/ndrivemobileapps/nphoto/shareGroup_changePushConfig.json")
    Call<BaseNPhotoResult> changePushConfigForType(@Query("deviceId") String deviceId,
                                                   @Query("pushYn") String pushYn,
                                                   @Query("pushType") String pushType,
                                                   @Query("pushType") String pushType2);

    @GET("/ndrivemobileapps/nphoto/shareGroup_getPushConfig.json")
    Call<GetPushConfigResponse> getPushConfig(@Query("deviceId") String deviceId);
}
