/*
 * Wraps MapiCustomApis behind methods that forward to it, filling some arguments with fixed
 * values. Each returned Call stays unsent until the caller runs it.
 */
package com.naver.android.ndrive.api

import com.naver.android.ndrive.data.model.BaseCloudApiResult
import com.naver.android.ndrive.data.model.ConvertToResourceKey
import com.naver.android.ndrive.model.file.UploadFileResponse
import com.rennedex.mybox.base.network.di.MapiRetrofitModule
import retrofit2.Call

class MapiCustomRepository {
    /**
     * Each repository instance builds its own proxy from MapiRetrofitModule.retrofitUSAVC() when
     * it is constructed.
     */
    private val api: MapiCustomApis =
        MapiRetrofitModule.retrofitUSAVC().create(MapiCustomApis::class.java)

    fun convertToResourceKey(resourceKey: String?, resourceName: String?): Call<ConvertToResourceKey> =
        api.convertToResourceKey(resourceKey, resourceName)

    fun convertToResourceKey(
        resourceKey: String?,
        resourceName: String?,
        subPath: String?,
        resourceSize: Long
    ): Call<ConvertToResourceKey> =
        api.convertToResourceKey(resourceKey, resourceName, subPath, resourceSize)

    /**
     * Always passes true as the fifth argument.
     */
    fun uploadFiles(
        resourceKey: String?,
        toParentKey: String?,
        resourceName: String?,
        writeMode: String?,
        resourceSize: Long
    ): Call<BaseCloudApiResult> =
        api.uploadFiles(resourceKey, toParentKey, resourceName, writeMode, true, resourceSize)

    /**
     * Fixes the first argument to "root", the fourth to "overwrite" and the fifth to true, so
     * callers supply only the parent, name and size.
     */
    fun importGifFiles(toParentKey: String?, resourceName: String?, resourceSize: Long): Call<UploadFileResponse> =
        api.importGifFiles("root", toParentKey, resourceName, "overwrite", true, resourceSize)

    /**
     * Appends the fixed arguments "select" and "true" after the key list.
     */
    fun deleteDuplicateFile(resourceKey: List<String>): Call<BaseCloudApiResult> =
        api.deleteSelectedDuplicateFile(resourceKey, "select", "true")
}
