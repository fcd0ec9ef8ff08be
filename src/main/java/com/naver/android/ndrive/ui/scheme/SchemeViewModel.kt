/*
 * Looks up drive resources and describes local files for scheme handling. The two checkFolderExist
 * overloads wrap callback-based file API requests in Rx Singles: a result becomes success, and any
 * failure becomes a NoSuchFileException that names the key or path. checkLinkFolder runs the
 * link-property request in viewModelScope and reports whether the link's owner equals userId,
 * mapping each error kind to failAction. makeFileInfosWithLocalFiles builds a JSON string from
 * local paths, and writeTextToFile stores text.
 */
package com.naver.android.ndrive.ui.scheme

import android.net.Uri
import android.util.Pair
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.naver.android.ndrive.NaverNDriveApplication
import com.naver.android.ndrive.api.ApiFileApis
import com.naver.android.ndrive.api.ApiLinkApis
import com.naver.android.ndrive.api.DriveApiCallback
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.common.support.safeApiCall
import com.naver.android.ndrive.model.file.GetFileResponse
import com.naver.android.ndrive.model.file.GetResourceKeyByPathResponse
import com.naver.android.ndrive.model.share.FolderLinkPropertyResponse
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import io.reactivex.Single
import io.reactivex.SingleEmitter
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.nio.file.NoSuchFileException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

class SchemeViewModel : ViewModel() {
    /**
     * Read once when the ViewModel is built, and compared against the link owner in
     * checkLinkFolder.
     */
    val userId = UserPreferences.getInstance(NaverNDriveApplication.context).userId

    fun checkFolderExist(resourceKey: String): Single<GetFileResponse> {
        // Single.create sends nothing until subscription, and each new subscription sends its own
        // getFile request.
        return Single.create { emitter ->
            requestFolderCheck(resourceKey, emitter)
        }
    }

    fun checkFolderExist(path: String?, ownerIdx: Long, ownerId: String, isFolder: Boolean): Single<GetResourceKeyByPathResponse> {
        return Single.create { emitter ->
            requestResourceKeyCheck(path, ownerIdx, ownerId, isFolder, emitter)
        }
    }

    private fun requestFolderCheck(resourceKey: String, emitter: SingleEmitter<GetFileResponse>) {
        ApiFileApis.client.getFile(resourceKey).enqueue(
            object : DriveApiCallback<GetFileResponse>() {
                override fun onResponse(response: GetFileResponse) = emitter.onSuccess(response)
                override fun onFailure(code: Int, message: String?) {
                    // The HTTP code and message are dropped, so subscribers cannot tell a missing
                    // folder from any other failure.
                    emitter.onError(NoSuchFileException(resourceKey))
                }
            })
    }

    private fun requestResourceKeyCheck(path: String?, ownerIdx: Long, ownerId: String, isFolder: Boolean, emitter: SingleEmitter<GetResourceKeyByPathResponse>) {
        // A null path makes path!! throw inside Single.create, which hands that exception to the
        // emitter as an error.
        ApiFileApis.client.getResourceKeyByPath(path!!, ownerIdx, ownerId, isFolder).enqueue(object: DriveApiCallback<GetResourceKeyByPathResponse>() {
            override fun onResponse(response: GetResourceKeyByPathResponse) {
                // A successful call with no resource key counts as a missing resource, just like a
                // failed call.
                if(response.getResourceKey() != null) emitter.onSuccess(response)
                else emitter.onError(NoSuchFileException(path))
            }

            override fun onFailure(code: Int, message: String?) {
                emitter.onError(NoSuchFileException(path))
            }
        })
    }



    fun checkLinkFolder(resourceKey: String, successAction: (Boolean) -> Unit, failAction: (Int, String?) -> Unit ) {
        viewModelScope.launch {
            when(val apiResponse = safeApiCall(Dispatchers.IO, ErrorDialogHelper.ServerType.API_SERVER) {
                ApiLinkApis.client.getLinkProperty(resourceKey)
            }) {
                is ResultWrapper.Success -> {
                    // A Success with a null result calls neither successAction nor failAction.
                    apiResponse.result.result?.let {
                        successAction(it.ownerId.equals(userId))
                    }
                }
                is ResultWrapper.ApiError -> {
                    failAction(apiResponse.code,apiResponse.result.message)
                }
                is ResultWrapper.HttpError -> {
                    failAction(apiResponse.code,apiResponse.message)
                }
                is ResultWrapper.NetworkError -> {
                    // -100 marks a network failure, which comes with no server message.
                    failAction(-100, null)
                }

            }
        }
    }

    fun makeFileInfosWithLocalFiles(fileInfos: List<Pair<String?, Uri?>>?): String {
        val json = JSONObject()
        try {
            val arr = JSONArray()
            // A null list yields {"files":[]}. Pairs with a null path are skipped. For
            // ("/a/b.txt", null) the entry is {"fileUri":"/a/b.txt","fileSize":n}, with no
            // originalUri key.
            fileInfos?.forEach { fileInfo ->
                fileInfo.first?.let { path->
                    val file = File(path)
                    val root = JSONObject()
                    root.put("fileUri", file.absoluteFile)
                    // File.length() returns 0 for a path that does not exist, so missing files
                    // still produce an entry.
                    root.put("fileSize", file.length())
                    fileInfo.second?.let { uri ->
                        root.put("originalUri", uri)
                    }
                    arr.put(root)
                }
            }
            json.put("files", arr)
        }
        catch (e: JSONException) {
            // After a JSON error, whatever was built so far is returned. If the error comes before
            // "files" is added, the result is "{}".
            Timber.d(e, e.toString())
        }
        return json.toString()
    }

    fun writeTextToFile(text: String?, file: File) {
        // FileWriter overwrites any existing content, and use closes the writer even when write
        // throws.
        BufferedWriter(FileWriter(file)).use { it.write(text) }
    }
}
