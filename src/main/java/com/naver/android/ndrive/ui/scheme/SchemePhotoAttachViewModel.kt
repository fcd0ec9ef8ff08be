/*
 * Checks the photos and videos a user picks against the limits in the attach scheme parameters,
 * then builds a result Intent for the calling app in one of several ways. The UI calls the limit
 * checks per item, passing the fetcher that holds the current checked selection. It then calls one
 * of the make* methods, which read the same checked items, call the network or download to temp
 * files, and post the outcome to resultIntent. showProgress is set around that work, and apiError
 * is filled on some failures. Several paths post a null resultIntent to signal a failure or an
 * empty result, so observers must treat null as "no result".
 */
package com.naver.android.ndrive.ui.scheme

import android.app.Application
import android.content.ClipData
import android.content.Intent
import android.util.SparseArray
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.naver.android.ndrive.api.ApiFileApis
import com.naver.android.base.worker.http.listener.HttpListener
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.common.support.safeApiCall
import com.naver.android.ndrive.data.bo.AppAuthBO
import com.naver.android.ndrive.data.bo.scheme.SchemeBO
import com.naver.android.ndrive.data.fetcher.ItemProperties
import com.naver.android.ndrive.data.fetcher.photo.MyPhotoItemFetcher
import com.naver.android.ndrive.data.model.AuthKey
import com.naver.android.ndrive.data.model.ModelConverter
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.data.model.photo.MyPhoto
import com.naver.android.ndrive.data.model.scheme.G2NGetAuthTokenResult
import com.naver.android.ndrive.helper.BaseFileActionHelper
import com.naver.android.ndrive.helper.DownloadTempFileActionHelper
import com.naver.android.ndrive.model.file.GetExifDimensionResponse
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.ui.common.ThumbnailType
import com.naver.android.ndrive.ui.common.ThumbnailUrl
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.scheme.model.AttachSchemeParams
import com.naver.android.ndrive.utils.DateTimeUtils
import com.naver.android.ndrive.utils.DriveUrls
import com.naver.android.ndrive.utils.FileTypeUtils
import com.naver.android.ndrive.utils.NFileUtils
import com.naver.android.ndrive.utils.PhotoUrls
import com.naver.android.ndrive.utils.ResourceUtils
import com.naver.android.ndrive.utils.TempFileUtils
import com.naver.android.ndrive.utils.lang3.StringUtilsEx
import com.naver.android.ndrive.utils.mapToList
import com.nhn.android.ndrive.R
import java.io.File
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.apache.commons.io.FilenameUtils
import org.apache.commons.lang3.StringUtils
import org.json.JSONArray
import org.json.JSONObject

class SchemePhotoAttachViewModel(
    application: Application,
    savedStateHandle: SavedStateHandle,
) : AndroidViewModel(application) {
    /**
     * Set by the caller; only maxFileCount reads it, where ACTION_VIEW caps the selection at one
     * file when no explicit count limit is given.
     */
    var action: String? = null
    /**
     * Read once at construction from the saved state key "attach_scheme_params"; when the key is
     * absent a default AttachSchemeParams is used, so every limit below takes that object's
     * default values.
     */
    private var schemeParams: AttachSchemeParams =
        savedStateHandle["attach_scheme_params"] ?: AttachSchemeParams()
    /**
     * Set true before each network or download step and false in every completion branch those
     * steps reach.
     */
    val showProgress = MutableLiveData<Boolean>()
    /**
     * Holds a status code and message; -1 marks errors detected locally rather than an HTTP
     * status.
     */
    val apiError = MutableLiveData<Pair<Int, String>>()
    /**
     * Single channel for the final answer; a null value is posted on several failure paths instead
     * of an error.
     */
    val resultIntent = MutableLiveData<Intent>()

    /**
     * Any authType other than the string "0" counts as requiring login, including a null authType.
     */
    fun requireLogin(): Boolean {
        return schemeParams.authType != "0"
    }

    fun containsPhoto(): Boolean {
        // containsPhoto tests value 1 and containsVideo tests value 4 against the same
        // permissionFileType through SchemeUtils.hasPermission.
        return SchemeUtils.hasPermission(schemeParams.permissionFileType, 1)
    }

    fun containsVideo(): Boolean {
        return SchemeUtils.hasPermission(schemeParams.permissionFileType, 4)
    }

    /**
     * A null item and an empty extension list both pass. The extension is taken from the href and
     * lowercased, so "IMG_01.JPG" yields "jpg", which must appear in lowercase in
     * permissionFileExt. For "a.tar.gz" only "gz" is compared.
     */
    fun availableExtension(item: MyPhoto?): Boolean {
        item ?: return true
        if (schemeParams.permissionFileExt.isEmpty()) {
            return true
        }
        return schemeParams.permissionFileExt.contains(FilenameUtils.getExtension(item.href).lowercase())
    }

    /**
     * A non-positive limit disables the check. With a limit of 10000000, a file of 10000001 bytes
     * exceeds it and one of exactly 10000000 does not.
     */
    fun exceedMaxFileSize(item: MyPhoto?): Boolean {
        if (schemeParams.maxFilesSize <= 0) {
            return false
        }
        item ?: return false
        return item.fileSize > schemeParams.maxFilesSize
    }

    /**
     * Sums fileSize over the fetcher's checked items and adds the candidate item's size. For
     * example, checked items of 3 MB and 4 MB plus a 5 MB candidate give 12 MB, which exceeds a 10
     * MB limit. A non-positive limit, a null fetcher or a null item return false.
     */
    fun exceedMaxSize(
        fetcher: MyPhotoItemFetcher?,
        item: MyPhoto?,
    ): Boolean {
        if (schemeParams.maxTotalFilesSize <= 0) {
            return false
        }
        if (fetcher == null || item == null) return false
        val items = fetcher.checkedItems
        var totalSize = 0L
        for (i in 0 until items.size()) {
            val value = items.valueAt(i)
            totalSize += value.fileSize
        }
        return totalSize + item.fileSize > schemeParams.maxTotalFilesSize
    }

    /**
     * Compares the character length of detail.fileName. A null item, null detail or null name
     * returns false, as does a non-positive limit.
     */
    fun exceedMaxFileNameLength(item: MyPhoto?): Boolean {
        if (schemeParams.maxFileNameLength <= 0) {
            return false
        }
        val fileName = item?.detail?.fileName ?: return false
        return fileName.length > schemeParams.maxFileNameLength
    }

    /**
     * Uses a strict comparison on the already checked count: with a limit of 5, six checked items
     * return true and five return false.
     */
    fun exceedMaxFileCount(fetcher: MyPhotoItemFetcher?): Boolean {
        if (schemeParams.maxFilesCount <= 0) {
            return false
        }
        fetcher ?: return false
        return fetcher.checkedCount > schemeParams.maxFilesCount
    }

    fun needToDownload(): Boolean {
        return schemeParams.isLocalDownload
    }

    val host: String?
        get() = schemeParams.host

    /**
     * A non-positive limit is mapped to Long.MAX_VALUE so callers can compare sizes without a
     * special case; maxTotalFileSize below follows the same rule.
     */
    val maxFileSize: Long get() {
        return if (schemeParams.maxFilesSize <= 0) Long.MAX_VALUE else schemeParams.maxFilesSize
    }

    val maxTotalFileSize: Long get() {
        return if (schemeParams.maxTotalFilesSize <= 0) Long.MAX_VALUE else schemeParams.maxTotalFilesSize
    }

    /**
     * An explicit positive maxFilesCount wins. Otherwise ACTION_VIEW allows one file and any other
     * action is unlimited. For example, maxFilesCount 0 with action ACTION_VIEW gives 1.
     */
    val maxFileCount: Int get() {
        return when {
            schemeParams.maxFilesCount > 0 -> schemeParams.maxFilesCount
            action == Intent.ACTION_VIEW -> 1
            else -> Int.MAX_VALUE
        }
    }

    /**
     * Falls back to creationDate when lastModifiedDate is empty, and returns 0 when both are
     * empty; otherwise the string is parsed with DateTimeUtils.parseDriveString into epoch
     * milliseconds.
     */
    fun getLastModifiedDate(item: PropStat): Long {
        var lastModifiedDate = item.lastModifiedDate
        if (StringUtils.isEmpty(lastModifiedDate)) {
            lastModifiedDate = item.creationDate
        }
        return if (StringUtils.isEmpty(lastModifiedDate)) 0 else DateTimeUtils.parseDriveString(lastModifiedDate).time
    }

    /**
     * Produces {"accessToken": token, "fileInfos": [{"fileUri": ...}, ...]}. If there are no
     * checked items, only accessToken is present. Any exception is logged, and whatever was built
     * so far is returned.
     */
    fun makeFileInfosJsonWithToken(
        fetcher: MyPhotoItemFetcher,
        token: String,
    ): String {
        timber.log.Timber.d("jdoe, makeFileInfosJsonWithToken() called with: fetcher = $fetcher")

        val result = JSONObject()
        try {
            result.put("accessToken", token)

            val checkedItems = fetcher.getCheckedItems() ?: return result.toString()

            // The scheme's resolution picks one ThumbnailType, which is used for every item's URL.
            val thumbnailType = ThumbnailType.from(schemeParams.resolution)
            val fileInfos = JSONArray()

            // SparseArray is walked by index with valueAt, so items come out in ascending key
            // order, not in the order they were checked.
            for (i in 0 until checkedItems.size()) {
                val item = ModelConverter.toPropStat(checkedItems.valueAt(i))
                fileInfos.put(
                    JSONObject().apply { put("fileUri", ThumbnailUrl.buildPhotoUrl(item, thumbnailType)) },
                )
            }
            result.put("fileInfos", fileInfos)
        } catch (e: Exception) {
            timber.log.Timber.w(e, e.toString())
        }

        return result.toString()
    }

    /**
     * Requests an auth key for the first checked item's photo URL only. On success it builds the
     * JSON for all checked items with that key. With an empty or null selection nothing happens:
     * no progress is shown and no result is posted.
     */
    fun makeResultWithAuthKey(
        activity: NDriveBaseActivity,
        fetcher: MyPhotoItemFetcher,
    ) {
        timber.log.Timber.d("jdoe, makeResultWithAuthKey() called with: activity = $activity, fetcher = $fetcher")
        val checkedItems = fetcher.checkedItems
        if (checkedItems != null && checkedItems.size() > 0) {
            showProgress.value = true
            val item = ModelConverter.toPropStat(checkedItems.valueAt(0))
            val thumbnailType = ThumbnailType.from(schemeParams.resolution)
            AppAuthBO.getAuthKey(
                activity,
                ThumbnailUrl.buildPhotoUrl(item, thumbnailType).toString(),
                object : HttpListener {
                    override fun onSuccess(result: Any) {
                        showProgress.value = false

                        // A result that is not an AuthKey is reported through apiError with code
                        // -1.
                        val authKey = result as? AuthKey
                        if (authKey == null) {
                            apiError.value = Pair(-1, "Token is null.")
                            return
                        }

                        // Success is detected by the result string containing "success"; any other
                        // value, including null, is forwarded as the error message.
                        if (authKey.result?.contains("success") == true) {
                            val json = makeFileInfosJsonWithToken(fetcher, authKey.authKey)
                            timber.log.Timber.d("makeResultWithAuthKey() json created")
                            resultIntent.value =
                                Intent().apply {
                                    putExtra("com.nhn.android.ndrive.extra.result_data", json)
                                }
                        } else {
                            apiError.value = Pair(-1, authKey.result)
                        }
                    }

                    override fun onError(
                        statusCode: Int,
                        content: java.io.InputStream?,
                    ) {
                        // Reads the whole error body as text and closes the stream through use
                        // before reporting it.
                        val errorString = content?.bufferedReader()?.use { it.readText() }
                        showProgress.value = false
                        apiError.value = Pair(statusCode, errorString ?: "errorString is null")
                    }

                    // Cancellation only hides progress; neither resultIntent nor apiError is set.
                    override fun onCancel() {
                        showProgress.value = false
                    }
                },
            )
        }
    }

    /**
     * Shows progress before the request. serviceType becomes an empty string when null, and
     * ownerId falls back to the logged-in user's id when the fetcher has none.
     */
    fun makeResultWithApiAuthToken(
        activity: NDriveBaseActivity,
        fetcher: MyPhotoItemFetcher,
    ) {
        timber.log.Timber.d("jdoe, makeResultWithApiAuthToken() called with: activity = $activity, fetcher = $fetcher")

        showProgress.value = true
        val queries =
            HashMap<String, Any>().apply {
                put("serviceType", schemeParams.serviceType.orEmpty())
                put("ownerId", fetcher.ownerId ?: UserPreferences.getInstance(getApplication()).userId)
            }
        SchemeBO.getAPIAuthToken(activity, queries, object : HttpListener {
            override fun onSuccess(result: Any) {
                showProgress.value = false

                // Unlike makeResultWithAuthKey, every failure here posts a null resultIntent
                // rather than an apiError.
                val response = result as? G2NGetAuthTokenResult
                if (response == null) {
                    resultIntent.value = null
                    return
                }

                val resultValue = response.resultvalue
                if (resultValue == null) {
                    resultIntent.value = null
                    return
                }

                // The token is placed into the key=value string built by
                // makeFileInfosJsonWithAuthToken, not into JSON.
                val json = makeFileInfosJsonWithAuthToken(fetcher, resultValue.accessToken)
                timber.log.Timber.d("makeResultWithApiAuthToken() resultData created")
                resultIntent.value =
                    Intent().apply {
                        putExtra("com.nhn.android.ndrive.extra.result_data", json)
                    }
            }

            override fun onError(
                statusCode: Int,
                content: java.io.InputStream?,
            ) {
                showProgress.value = false
                resultIntent.value = null
            }

            override fun onCancel() {
                showProgress.value = false
                resultIntent.value = null
            }
        })
    }

    /**
     * Downloads every checked item to temp files through DownloadTempFileActionHelper, then builds
     * the result in onComplete according to the action parameter, which shadows the action
     * property.
     */
    fun makeResultAfterDownload(
        activity: BaseActivity,
        fetcher: MyPhotoItemFetcher,
        action: String?,
    ) {
        timber.log.Timber.d("jdoe, makeResultAfterDownload() called with: activity = $activity, fetcher = $fetcher, action = $action")
        showProgress.value = true
        val helper =
            DownloadTempFileActionHelper(activity).apply {
                setOnActionCallback(
                    object : BaseFileActionHelper.OnActionCallback<PropStat> {
                        // Per-item success is ignored; onComplete reads the helper's successItems
                        // instead.
                        override fun onSuccess(item: PropStat) {
                            // capture error only
                        }

                        override fun onError(
                            item: PropStat,
                            errorCode: Int,
                            errorMsg: String?,
                        ) {
                            timber.log.Timber.d("doDownload() onError(%s, %s, %s)", item.href, errorCode, errorMsg)
                        }

                        override fun onComplete(
                            successCnt: Int,
                            failedCnt: Int,
                        ) {
                            showProgress.setValue(false)
                            // Every checked item must have downloaded. For example, with 3 checked
                            // and 2 succeeded, apiError gets "Download error." and no Intent is
                            // posted.
                            if (successCnt != fetcher.checkedCount) {
                                apiError.value = Pair(-1, "Download error.")
                                return
                            }

                            // Actions other than PICK, GET_CONTENT and VIEW post nothing; progress
                            // has already been hidden at this point.
                            when (action) {
                                Intent.ACTION_PICK, Intent.ACTION_GET_CONTENT -> {
                                    val files = successItems as ArrayList<PropStat>
                                    if (files.size <= 0) {
                                        resultIntent.setValue(null)
                                        return
                                    }
                                    val intent = Intent()
                                    // One file is returned as the Intent's data URI; two or more
                                    // are returned as ClipData items.
                                    if (files.size == 1) {
                                        val propStat = files[0]
                                        val href = propStat.href
                                        // Live motion photos hand over their work file rather than
                                        // the file at href.
                                        val homeworkHref = if (propStat.hasLiveMotion()) PhotoUrls.getLiveMotionWorkFileHref(propStat) else href

                                        // uri of video or file
                                        val file = TempFileUtils.getFile(getApplication<Application>(), homeworkHref)
                                        // If the single temp file cannot be found, a null
                                        // resultIntent is posted.
                                        if (file == null) {
                                            resultIntent.setValue(null)
                                            return
                                        }
                                        intent.data = NFileUtils.getUriFromFile(getApplication<Application>(), file)
                                    } else {
                                        var clipData: ClipData? = null
                                        // Files whose temp file is missing are skipped. If all are
                                        // missing, clipData stays null and the Intent carries
                                        // neither data nor clip data.
                                        for (entry in files) {
                                            val href = if (entry.hasLiveMotion()) PhotoUrls.getLiveMotionWorkFileHref(entry) else entry.href

                                            // uri of video or file
                                            val file = TempFileUtils.getFile(getApplication<Application>(), href) ?: continue
                                            if (clipData != null) {
                                                clipData.addItem(ClipData.Item(NFileUtils.getUriFromFile(getApplication<Application>(), file)))
                                            } else {
                                                // uri of video or file
                                                val item = ClipData.Item(NFileUtils.getUriFromFile(getApplication<Application>(), file))
                                                // The first found file creates the ClipData with a
                                                // label from resources and an empty MIME type array;
                                                // later files are added to it.
                                                clipData = ClipData(ResourceUtils.getString(R.string.settings_select_target), arrayOf(), item)
                                            }
                                        }
                                        intent.clipData = clipData
                                    }
                                    // Grants the receiving app read access to the content URIs
                                    // placed in data or clip data.
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                    resultIntent.setValue(intent)
                                }
                                // For VIEW, user id, userIdc and a JSON list of the downloaded
                                // temp files go into extras.
                                Intent.ACTION_VIEW -> {
                                    // json
                                    val userId = UserPreferences.getInstance(getApplication<Application>()).userId
                                    val userIdc = UserPreferences.getInstance(getApplication<Application>()).userIdc.toString()
                                    val fileInfosRoot = makeFileInfosJsonWithDownloadedFiles(fetcher)
                                    timber.log.Timber.d("makeResultAfterDownload() fileInfos=%s", fileInfosRoot)
                                    resultIntent.setValue(
                                        Intent().apply {
                                            putExtra("userId", userId)
                                            putExtra("userIdc", userIdc)
                                            putExtra("fileInfos", fileInfosRoot)
                                        },
                                    )
                                }
                            }
                        }
                    },
                )
            }
        // Starts the downloads; all results arrive asynchronously in the callback above.
        helper.performActions(fetcher.getCheckedItems().mapToList { ModelConverter.toPropStat(it) })
    }

    /**
     * Produces {"files": [{"fileUri", "fileSize", "lastmodified"}]} from the temp files on disk.
     * fileUri is the absolute path, and items without an existing temp file are left out.
     * Exceptions are logged and the partial JSON is returned.
     */
    fun makeFileInfosJsonWithDownloadedFiles(fetcher: MyPhotoItemFetcher): String {
        timber.log.Timber.d("jdoe, makeFileInfosJsonWithDownloadedFiles() called with: fetcher = $fetcher")
        val fileInfosRoot = JSONObject()
        try {
            val fileInfos = JSONArray()
            val checkedItems: SparseArray<MyPhoto> = fetcher.getCheckedItems() ?: return fileInfosRoot.toString()
            for (i in 0 until checkedItems.size()) {
                val item = checkedItems.valueAt(i)
                val file = TempFileUtils.getFile(getApplication<Application>(), item.href)
                if (file != null && file.exists()) {
                    val fileInfo = JSONObject()
                    fileInfo.put("fileUri", file.absoluteFile)
                    fileInfo.put("fileSize", file.length())
                    // Date(x).time equals x, so this stores the file's modification time in epoch
                    // milliseconds.
                    fileInfo.put("lastmodified", Date(file.lastModified()).time)
                    fileInfos.put(fileInfo)
                }
            }
            fileInfosRoot.put("files", fileInfos)
        } catch (e: Exception) {
            timber.log.Timber.w(e, e.toString())
        }

        return fileInfosRoot.toString()
    }

    /**
     * Despite the name, returns key=value pairs joined by "&", for example
     * "userId=u&userIdx=1&userIdcNum=2&accessToken=t&fileInfos=[...]", with the file list as a
     * JSON array in the last value. With no checked items it returns an empty string.
     */
    fun makeFileInfosJsonWithAuthToken(
        fetcher: MyPhotoItemFetcher,
        authToken: String,
    ): String {
        timber.log.Timber.d("jdoe, makeFileInfosJsonWithAuthToken() called with: fetcher = $fetcher")

        val fileInfosRoot = StringBuilder()
        try {
            val checkedItems: SparseArray<MyPhoto> = fetcher.getCheckedItems() ?: return fileInfosRoot.toString()

            val fileInfos = JSONArray()
            for (i in 0 until checkedItems.size()) {
                val item = checkedItems.valueAt(i)

                // file info
                val fileInfo = JSONObject()
                // Each entry gives the name taken from the href, the size from the item, and the
                // full href as path.
                fileInfo.put("fileName", FilenameUtils.getName(item.href))
                fileInfo.put("fileSize", item.fileSize)
                fileInfo.put("filePath", item.href)
                fileInfos.put(fileInfo)
            }

            // user info
            val userPreferences = UserPreferences.getInstance(getApplication())

            fileInfosRoot.append("userId")
            fileInfosRoot.append("=")
            fileInfosRoot.append(userPreferences.userId)
            fileInfosRoot.append("&")
            fileInfosRoot.append("userIdx")
            fileInfosRoot.append("=")
            fileInfosRoot.append(userPreferences.userIdx)
            fileInfosRoot.append("&")
            fileInfosRoot.append("userIdcNum")
            fileInfosRoot.append("=")
            fileInfosRoot.append(userPreferences.userIdc)
            fileInfosRoot.append("&")
            fileInfosRoot.append("accessToken")
            fileInfosRoot.append("=")
            fileInfosRoot.append(authToken)
            // For shared folders, share number and owner fields are inserted between accessToken
            // and fileInfos.
            if (fetcher.isShared(getApplication())) {
                fileInfosRoot.append("&")
                fileInfosRoot.append("shareNo")
                fileInfosRoot.append("=")
                fileInfosRoot.append(fetcher.shareNo)
                fileInfosRoot.append("&")
                fileInfosRoot.append("ownerId")
                fileInfosRoot.append("=")
                fileInfosRoot.append(fetcher.ownerId)
                fileInfosRoot.append("&")
                fileInfosRoot.append("ownerIdx")
                fileInfosRoot.append("=")
                fileInfosRoot.append(fetcher.ownerIdx)
                fileInfosRoot.append("&")
                fileInfosRoot.append("ownerIdcNum")
                fileInfosRoot.append("=")
                fileInfosRoot.append(fetcher.ownerIdc)
            }
            // This separator is appended in both branches, so fileInfos always follows with one
            // "&".
            fileInfosRoot.append("&")

            // files info
            fileInfosRoot.append("fileInfos")
            fileInfosRoot.append("=")
            fileInfosRoot.append(fileInfos.toString())
        } catch (e: Exception) {
            timber.log.Timber.w(e, e.toString())
        }

        return fileInfosRoot.toString()
    }

    /**
     * Runs in viewModelScope on the main thread. It builds one JSON entry per checked item and
     * fetches EXIF dimensions for each eligible item one after another on Dispatchers.IO. It
     * finally posts user ids and {"files": [...]} as extras. Any exception hides progress and
     * posts a null result.
     */
    fun makeResultWithExif(fetcher: MyPhotoItemFetcher) {
        timber.log.Timber.d("jdoe, makeResultWithExif() called with: fetcher = $fetcher")

        viewModelScope.launch {
            try {
                val fileInfos = JSONArray()

                showProgress.setValue(true)

                val checkedItems = fetcher.getCheckedItems()
                if (checkedItems != null) {
                    for (i in 0 until checkedItems.size()) {
                        val item = checkedItems.valueAt(i)
                        val propStat = ModelConverter.toPropStat(item)

                        val fileInfo = JSONObject()

                        // When photos are permitted and the item is a live motion photo, only the
                        // work file URI is stored, without fileSize. Otherwise the legacy download
                        // URL and the size are stored.
                        if (SchemeUtils.hasPermission(schemeParams.permissionFileType, 1) &&
                            propStat.hasLiveMotion()
                        ) {
                            // live motion photos hand over the work file built from resourceNo/authToken
                            fileInfo.put(
                                "fileUri",
                                PhotoUrls.getLiveMotionWorkFile(propStat.resourceNo, propStat.authToken),
                            )
                        } else {
                            fileInfo.put("fileUri", buildLegacyDownloadUrl(fetcher, propStat))
                            fileInfo.put("fileSize", propStat.fileSize)
                        }

                        val extension = FilenameUtils.getExtension(propStat.href)
                        val fileType = FileTypeUtils.getMimeTypeFromExtension(extension)
                        // Dimensions depend on the scheme version: supported images need version
                        // 17 or higher, videos need 18 or higher. A video under version 17
                        // therefore gets no width or height.
                        if ((FileTypeUtils.isNPhotoSupportedImage(extension) && schemeParams.version >= 17) ||
                            (StringUtils.startsWith(fileType, "video") && schemeParams.version >= 18)
                        ) {
                            val exifData =
                                safeApiCall(Dispatchers.IO, ErrorDialogHelper.ServerType.API_SERVER) {
                                    ApiFileApis.client.getExif(propStat.resourceKey)
                                }

                            // A failed EXIF call just leaves width and height out. An empty result
                            // list makes first() throw, which the outer catch turns into a null
                            // result.
                            if (exifData is ResultWrapper.Success<GetExifDimensionResponse>) {
                                val exifInfo = exifData.result.result.first()
                                fileInfo.put("width", exifInfo.width.toString())
                                fileInfo.put("height", exifInfo.height.toString())
                            }
                        }

                        // lastmodified is written only when a date could be found, that is, when
                        // the value is positive.
                        getLastModifiedDate(propStat).takeIf { it > 0 }?.let {
                            fileInfo.put("lastmodified", it)
                        }

                        // A thumbnail URL at the 1280 resize type is added only for items flagged
                        // as having a thumbnail.
                        if (ItemProperties.ThumbnailYN.hasThumbnail(propStat.thumbnail)) {
                            fileInfo.put("thumbUrl", ThumbnailUrl.build(propStat, ThumbnailType.TYPE_RESIZE_1280).toString())
                        }

                        fileInfos.put(fileInfo)
                    }
                }

                showProgress.setValue(false)

                val fileInfosRoot =
                    JSONObject().apply {
                        put("files", fileInfos)
                    }.toString()
                timber.log.Timber.d("makeResultWithExif() fileInfos=%s", fileInfosRoot)

                // json result
                resultIntent.setValue(
                    Intent().apply {
                        putExtra("userId", UserPreferences.getInstance(getApplication<Application>()).userId)
                        putExtra("userIdc", UserPreferences.getInstance(getApplication<Application>()).userIdc.toString())
                        putExtra("fileInfos", fileInfosRoot)
                    },
                )
            } catch (e: Exception) {
                // Any failure in the loop discards all entries built so far.
                timber.log.Timber.w(e, e.toString())
                showProgress.setValue(false)
                resultIntent.setValue(null)
            }
        }
    }

    /**
     * Builds a download URL from resourceKey with user query parameters. The service type "blog"
     * is sent as "BlogApp", and any other value is passed through unchanged. Shared items add a
     * subpath and share or owner parameters; other items add orgresource with the href.
     */
    private fun buildLegacyDownloadUrl(
        fetcher: MyPhotoItemFetcher,
        item: PropStat,
    ): String {
        timber.log.Timber.d("jdoe, makeDownloadUrlWithLegacyParams() called with: fetcher = $fetcher, item = $item")
        return DriveUrls.getDownloadUrl(item.resourceKey)
            .buildUpon()
            .appendQueryParameter("auth", "0") // 인증여부 0
            .appendQueryParameter("svctype", if (schemeParams.serviceType == "blog") "BlogApp" else schemeParams.serviceType)
            .appendQueryParameter("userid", UserPreferences.getInstance(getApplication()).userId)
            .appendQueryParameter("useridx", UserPreferences.getInstance(getApplication()).userIdx.toString())
            .apply {
                if (fetcher.isShared(getApplication())) {
                    // prependIfMissing makes the subpath start with File.separator, so "a/b"
                    // becomes "/a/b" and "/a/b" is left unchanged.
                    appendQueryParameter("subpath", StringUtilsEx.prependIfMissing(item.subPath, File.separator))
                    appendQueryParameter("shareno", fetcher.shareNo.toString())
                    appendQueryParameter("ownerid", fetcher.ownerId)
                    appendQueryParameter("owneridx", fetcher.ownerIdx.toString())
                    appendQueryParameter("owneridcnum", fetcher.ownerIdc.toString())
                } else {
                    appendQueryParameter("orgresource", item.href)
                }
            }.build()
            .toString()
    }
}
