/*
 * Prepares a dated destination folder on the drive and then hands selected device media to the
 * upload manager. makeFolder creates a folder under the given key, and on success makeSubFolder
 * creates a date-named child inside it. If creation fails with codes 6, 8 or 1008,
 * getResourceKeyFrom looks the folder up by path instead, and the chain then continues with
 * makeSubFolder. getFile then turns the subfolder's key into targetPath and fires
 * makeLinkSubFolder. targetPath and targetResourceKey are overwritten at each step and read by
 * uploadFile, so uploading belongs after that signal, and any step's failure goes to apiError
 * instead.
 */
package com.naver.android.ndrive.ui.link

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.naver.android.ndrive.api.ApiFileApis
import com.naver.android.ndrive.api.FileApis
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.common.support.safeApiCall
import com.naver.android.ndrive.data.model.DeviceMediaData
import com.naver.android.ndrive.model.file.GetFileResponse
import com.naver.android.ndrive.model.file.GetResourceKeyByPathResponse
import com.naver.android.ndrive.model.file.MakeFolderResponse
import com.naver.android.ndrive.transfer.manager.ManualUploadManager
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.nhn.android.ndrive.R

import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LinkDirectShareViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Starts as a localized folder name and is replaced by the server path once getFile succeeds.
     */
    var targetPath: String = getApplication<Application>().getString(R.string.folder_name_link_share)
    /**
     * "root" is also the fallback whenever a response carries no resource key, so a missing key
     * lets the chain continue under root.
     */
    var targetResourceKey: String = "root"

    /**
     * Fires only at the end of the chain, when both targets point at the dated subfolder.
     */
    val makeLinkSubFolder = MutableLiveData<Unit>()
    /**
     * Holds the API or HTTP code with its message; -100 with an empty message marks a network
     * failure.
     */
    val apiError = MutableLiveData<Pair<Int, String>>()

    @Suppress("UNCHECKED_CAST")
    private fun getResourceKeyFrom(path: String, onSuccess: () -> Unit) {
        // The looked-up key is stored before onSuccess runs, so the callback reads the new
        // targetResourceKey; no error branch calls onSuccess.
        viewModelScope.launch {
            safeApiCall(Dispatchers.IO, ErrorDialogHelper.ServerType.API_SERVER) {
                ApiFileApis.client.getResourceKeyByPathSuspend(path, null, null)
            }.run {
                when (this) {
                    is ResultWrapper.Success -> {
                        result.apply {
                            targetResourceKey = (this as GetResourceKeyByPathResponse).result?.resourceKey ?: "root"
                            onSuccess()
                        }
                    }
                    is ResultWrapper.ApiError -> apiError.value = code to ((result as GetResourceKeyByPathResponse).message ?: "errorMessage is null")
                    is ResultWrapper.HttpError -> apiError.value = code to (message ?: "errorMessage is null")
                    is ResultWrapper.NetworkError -> apiError.value = -100 to ""
                }
            }
        }
    }

    private fun makeSubFolder(parentResourceKey: String) {
        viewModelScope.launch {
            // The folder name follows the pattern year.month.day with dots, formatted in the
            // device's default locale from the current clock.
            val currentTime = Date(System.currentTimeMillis())
            val sdf: DateFormat = SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
            val folderName = sdf.format(currentTime)

            safeApiCall(Dispatchers.IO, ErrorDialogHelper.ServerType.CMS) {
                // Unlike makeFolder, this request passes true as its third argument.
                FileApis.client.makeFolderSuspend(parentResourceKey, folderName!!, true)
            }.run {
                when (this) {
                    is ResultWrapper.Success -> {
                        result.apply {
                            targetResourceKey = (this as MakeFolderResponse).result?.resourceKey ?: "root"
                            // The new subfolder's key is resolved to its path, because the upload
                            // needs both.
                            getFile(targetResourceKey)
                        }
                    }
                    is ResultWrapper.ApiError -> apiError.value = code to ((result as MakeFolderResponse).message ?: "errorMessage is null")
                    is ResultWrapper.HttpError -> apiError.value = code to (message ?: "errorMessage is null")
                    is ResultWrapper.NetworkError -> apiError.value = -100 to ""
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun getFile(resourceKey: String) {
        viewModelScope.launch {
            safeApiCall(Dispatchers.IO, ErrorDialogHelper.ServerType.CMS) {
                ApiFileApis.client.getFileProperty(resourceKey)
            }.run {
                when (this) {
                    is ResultWrapper.Success -> {
                        result.apply {
                            // A null path becomes an empty string rather than keeping the default
                            // name.
                            targetPath = (this as GetFileResponse).result.resourcePath ?: ""
                            makeLinkSubFolder.value = Unit
                        }
                    }
                    is ResultWrapper.ApiError -> apiError.value = code to ((result as GetFileResponse).message ?: "errorMessage is null")
                    is ResultWrapper.HttpError -> apiError.value = code to (message ?: "errorMessage is null")
                    is ResultWrapper.NetworkError -> apiError.value = -100 to ""
                }
            }
        }
    }

    /**
     * Entry point of the chain; every step launches its own coroutine, so each step starts only
     * after the previous response arrives.
     */
    fun makeFolder(resourceKey: String, folderName: String) {
        viewModelScope.launch {
            safeApiCall(Dispatchers.IO, ErrorDialogHelper.ServerType.CMS) {
                FileApis.client.makeFolderSuspend(resourceKey, folderName, false)
            }.run {
                when (this) {
                    is ResultWrapper.Success -> {
                        result.apply {
                            targetResourceKey = (this as MakeFolderResponse).result?.resourceKey ?: "root"
                            makeSubFolder(targetResourceKey)
                        }
                    }
                    is ResultWrapper.ApiError -> {
                        // Branches on the response's codeInt, while the reported error pair uses
                        // the wrapper's code.
                        when ((result as MakeFolderResponse).codeInt) {
                            // on these codes the folder is looked up by its path instead of being created
                            6,
                            8,
                            1008 -> {
                                // The lookup path is built from folderName alone, without
                                // resourceKey: "Share" becomes "/Share/".
                                val path = "/$folderName/"
                                // The lambda reads targetResourceKey when it runs, after
                                // getResourceKeyFrom has stored the found key.
                                getResourceKeyFrom(path) { makeSubFolder(targetResourceKey) }
                            }
                            else -> apiError.value = code to ((result as MakeFolderResponse).message ?: "errorMessage is null")
                        }
                    }
                    is ResultWrapper.HttpError -> apiError.value = code to (message ?: "errorMessage is null")
                    is ResultWrapper.NetworkError -> apiError.value = -100 to ""
                }
            }
        }
    }

    fun uploadFile(itemList: ArrayList<DeviceMediaData>) {
        // The session start time is reset to 0 before each new upload starts.
        ManualUploadManager.sessionStartTime.value = 0L
        // Takes whatever the targets hold now, so before the chain finishes these are still the
        // default name and "root".
        ManualUploadManager.start(getApplication(), itemList, targetPath, targetResourceKey)
    }

    fun writeTextToFile(s: String?, file: File) {
        // FileWriter replaces any existing content, and use closes the writer even when the write
        // throws.
        BufferedWriter(FileWriter(file)).use { writer -> writer.write(s) }
    }
}
