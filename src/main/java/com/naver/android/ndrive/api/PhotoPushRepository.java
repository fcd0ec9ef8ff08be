/*
 * Forwards push-setting requests unchanged to PhotoPushApis and returns unexecuted Calls. The
 * interface is created once in the constructor from PhotoRetrofitModule's retrofitUAH instance.
 */
package com.naver.android.ndrive.api;

import com.naver.android.ndrive.data.model.BaseNPhotoResult;
import com.naver.android.ndrive.data.model.photo.GetPushConfigResponse;
import com.rennedex.mybox.base.network.di.PhotoRetrofitModule;

import retrofit2.Call;

public class PhotoPushRepository {
    private final PhotoPushApis pushApi;

    public PhotoPushRepository() {
        pushApi = PhotoRetrofitModule.INSTANCE.retrofitUAH().create(PhotoPushApis.class);
    }

    /**
     * Passes both push types in the same order, and the interface sends each one under the same
     * pushType key.
     */
    public Call<BaseNPhotoResult> requestChangePushConfigForType(String deviceId, String pushYn, String pushType, String pushType2) {
        return pushApi.changePushConfigForType(deviceId, pushYn, pushType, pushType2);
    }

    public Call<GetPushConfigResponse> requestGetPushConfig(String deviceId) {
        return pushApi.getPushConfig(deviceId);
    }


}
