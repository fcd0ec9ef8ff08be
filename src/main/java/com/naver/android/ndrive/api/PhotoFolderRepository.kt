/*
 * Fetches a photo folder response for a path and cookie through a Retrofit client built once per
 * repository instance.
 */
package com.naver.android.ndrive.api

import com.naver.android.ndrive.data.model.PhotoFolderResponse
import com.rennedex.mybox.base.network.di.PhotoRetrofitModule

class PhotoFolderRepository {

    private val api = PhotoRetrofitModule.retrofitUAH().create(PhotoFolderApis::class.java)

    suspend fun getPhotoFolder(path: String?, cookie: String?): PhotoFolderResponse? {
        return api.getPhotoFolder(path, "resourceKey", cookie)
    }
}
