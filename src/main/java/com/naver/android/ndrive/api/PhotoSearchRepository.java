/*
 * Builds a photo search call through a Retrofit interface created once per repository. Each search
 * sends the requested data type, plus "V" when it differs, along with fixed option values, a
 * single resourceKey spec and the caller's query map.
 */
package com.naver.android.ndrive.api;

import com.naver.android.ndrive.data.model.search.CloudPhotoSearch;
import com.rennedex.mybox.base.network.di.PhotoRetrofitModule;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;

public class PhotoSearchRepository {
    private final PhotoCommonLegacyApis commonApi;

    public PhotoSearchRepository() {
        commonApi = PhotoRetrofitModule.INSTANCE.retrofitUAH().create(PhotoCommonLegacyApis.class);
    }

    public Call<CloudPhotoSearch> search(final String dataType, final int suggestionCount,
                                         final ProxyRetrofitQueryMap params) {

        // For dataType "V" the list is just ["V"]. For any other value, such as "X", it becomes
        // ["X", "V"].
        List<String> dataTypes = new ArrayList<>();
        dataTypes.add(dataType);
        if(!StringUtils.equals(dataType, "V")) {
            dataTypes.add("V");
        }
        String[] _spec = {"resourceKey"};
        return commonApi.search(dataTypes,suggestionCount,"E","D","Y","Y",_spec,params);
    }
}
