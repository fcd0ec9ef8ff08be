/*
 * Wraps PhotoAlbumApis so that callers pass only the varying arguments while the fixed include,
 * type and sharedFolder values are set here. The methods return an unexecuted Call for the caller
 * to run.
 */
package com.naver.android.ndrive.api;

import com.naver.android.ndrive.data.model.PhotoFolderResponse;
import com.naver.android.ndrive.data.model.photo.PhotoFolderResult;
import com.rennedex.mybox.base.network.di.PhotoRetrofitModule;

import retrofit2.Call;

public class PhotoAlbumRepository {
    /**
     * Built once in the constructor, so each repository instance holds its own Retrofit proxy.
     */
    private final PhotoAlbumApis photoAlbumApis;

    public PhotoAlbumRepository() {
        // The proxy uses the Retrofit instance from PhotoRetrofitModule, so the base URL and
        // client settings come from there.
        photoAlbumApis = PhotoRetrofitModule.INSTANCE.retrofitUAH().create(PhotoAlbumApis.class);
    }

    public Call<PhotoFolderResponse> getFolder(String path, String addition) {
        // include is always resourceKey, so the folder response is asked to carry resource keys.
        return photoAlbumApis.getFolder(path, "resourceKey", addition);
    }

    @Deprecated
    public Call<PhotoFolderResult> getPhotoFolderList(String folderPath,
                                                      int startIndex,
                                                      int displaycount,
                                                      String sort,
                                                      String order) {
        // Fixes type to mini and sharedFolder to N for every caller of this deprecated listing.
        return photoAlbumApis.getPhotoFolderList(folderPath, startIndex, displaycount, sort, order,
                "mini", "N");
    }
}
