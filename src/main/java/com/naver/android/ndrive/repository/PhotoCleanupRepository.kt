/*
 * Wraps the photo clean-up endpoints for similar and unnecessary photos: counts, paged lists and
 * exclusion of chosen files. Every call runs inside safeApiCall on the provider's io dispatcher,
 * tagged NPHOTO. All calls share one PhotoCleanUpApis client built from
 * PhotoRetrofitModule.retrofitUAH().
 */
package com.naver.android.ndrive.repository

import com.naver.android.ndrive.api.PhotoCleanUpApis
import com.naver.android.ndrive.common.support.safeApiCall
import com.naver.android.ndrive.common.support.utils.DefaultDispatcher
import com.naver.android.ndrive.common.support.utils.DispatcherProvider
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.rennedex.mybox.base.network.di.PhotoRetrofitModule

/**
 * The dispatcher defaults to DefaultDispatcher.INSTANCE, so the repository can be built with no
 * arguments.
 */
class PhotoCleanupRepository(
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcher.INSTANCE
) {

    private val api = PhotoRetrofitModule.retrofitUAH().create(PhotoCleanUpApis::class.java)

    suspend fun getSimilarPhotoCount(baseUnixTime: String) = safeApiCall(dispatcherProvider.io, ErrorDialogHelper.ServerType.NPHOTO) {
        api.getSimilarCount(baseUnixTime)
    }

    /**
     * Only startUnixTime, size and baseUnixTime come from the caller. The rest are fixed literals,
     * so every page uses the same query settings.
     */
    suspend fun getSimilarPhotoList(startUnixTime: Int, size: Int, baseUnixTime: String) = safeApiCall(dispatcherProvider.io, ErrorDialogHelper.ServerType.NPHOTO) {
        api.getSimilarPhotoList(
            "G",
            20,
            startUnixTime,
            size,
            "Y",
            "D",
            baseUnixTime,
            "Y"
        )
    }

    /**
     * Only baseUnixTime varies here. The other four arguments are constants.
     */
    suspend fun getUnnecessaryCount(baseUnixTime: String) = safeApiCall(dispatcherProvider.io, ErrorDialogHelper.ServerType.NPHOTO) {
        api.getUnnecessaryCount(
            "Y",
            "Y",
            baseUnixTime,
            "Y",
            2
        )
    }

    /**
     * encodedFileId is sent with startUnixTime and size for paging. baseUnixTime is the first
     * argument here, while getSimilarPhotoList passes it seventh.
     */
    suspend fun getUnnecessaryList(startUnixTime: Int, size: Int, encodedFileId: String, baseUnixTime: String) = safeApiCall(dispatcherProvider.io, ErrorDialogHelper.ServerType.NPHOTO) {
        api.getUnnecessaryList(
            baseUnixTime,
            startUnixTime,
            size,
            "Y",
            "E",
            encodedFileId,
            "Y"
        )
    }

    /**
     * Sends all given file ids in one request together with the base time.
     */
    suspend fun requestExclude(baseUnixTime: String, fileIds: List<Long>) = safeApiCall(dispatcherProvider.io, ErrorDialogHelper.ServerType.NPHOTO) {
        api.exclude(baseUnixTime, fileIds)
    }
}
