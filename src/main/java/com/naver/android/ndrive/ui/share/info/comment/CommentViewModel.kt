/*
 * Backs the comment screen for a shared item: it posts, deletes and lists memos and replies
 * through a lazily built CommentFetcher, and decides how a file mentioned in a comment is opened.
 * Callers fill in shareNo, targetNo and ownerId before anything touches fetcher, because the
 * fetcher takes their values when it is created. Results reach the UI through LiveData fields, and
 * errors and navigation requests go out through shared flows, with -100 standing for a network
 * failure. Opening a mentioned file chains getLegacyInfo, then requestPhotoInfoAndOpenFile, then,
 * for items the user does not own, a share token request.
 */
package com.naver.android.ndrive.ui.share.info.comment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.naver.android.ndrive.NaverNDriveApplication
import com.naver.android.ndrive.api.ApiAddOnApis
import com.naver.android.ndrive.api.ApiFileApis
import com.naver.android.ndrive.api.ApiQuotaApis
import com.naver.android.ndrive.api.ApiShareApis
import com.naver.android.ndrive.api.DriveApiCallback
import com.naver.android.ndrive.api.EmsApis
import com.naver.android.ndrive.api.PhotoCommonRepository
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.common.support.safeApiCall
import com.naver.android.ndrive.constants.FileType
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.fetcher.folder.BaseFolderItemFetcher
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.model.addon.LegacyInfoResponse
import com.naver.android.ndrive.model.file.GetFileResponse
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.utils.FileTypeUtils
import com.naver.android.ndrive.utils.StringExtensions.appendIfMissing
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import org.apache.commons.io.FilenameUtils

class CommentViewModel : ViewModel() {

    /**
     * Sent with every EMS call and copied into the fetcher when it is created, so a later change
     * here does not reach an already built fetcher.
     */
    var shareNo: Long = 0L
    var targetNo: Long = 0L
    /**
     * userId and userIdx are read from preferences once, at construction; isOwner reads userId
     * again on each call instead.
     */
    val userId: String = UserPreferences.getInstance(NaverNDriveApplication.getContext()).userId
    val userIdx: Long = UserPreferences.getInstance(NaverNDriveApplication.getContext()).userIdx
    val api = PhotoCommonRepository()
    val gson = Gson()

    companion object Companion {
        // These markers wrap the JSON of each mention that writeMemo appends to the text; the
        // REGEX forms escape the braces so the same markers can be matched as a pattern.
        const val FILE_MENTION_PREFIX = "@__{{{"
        const val FILE_MENTION_POSTFIX = "}}}__@"
        const val FILE_MENTION_REGEX_PREFIX = "@__\\{\\{\\{"
        const val FILE_MENTION_REGEX_POSTFIX = "\\}\\}\\}__@"
    }

    /**
     * Uses MentionSerializer for Mention objects and is kept apart from the plain gson that is
     * handed to the fetcher.
     */
    val mentionJson: Gson by lazy {
        GsonBuilder().registerTypeAdapter(Mention::class.java, MentionSerializer()).create()
    }

    var resourceKey: String = ""
    var ownerId: String = ""
    var resourcePath: String = ""

    val initComplete = MutableLiveData<Boolean>()
    val writeMemoSuccess = MutableLiveData<Int>()
    // 삭제 성공 여부
    val deleteMemoSuccess = MutableLiveData<Boolean>()

    /**
     * Carries the API or HTTP error code, or -100 when the call failed at the network level.
     */
    val errorCode = MutableSharedFlow<Int?>()
    /**
     * The second value is mention.isFolder only for API errors; HTTP and network errors send null.
     */
    val taskBlockErrorCode = MutableSharedFlow<Pair<Int, Boolean?>>()

    val startPhotoViewer = MutableSharedFlow<PropStat>()
    val startOpenFile = MutableSharedFlow<PropStat>()
    val showProgress = MutableSharedFlow<Boolean>()
    /**
     * Each fetcher kept here is unregistered from ItemFetchManager in onCleared.
     */
    val fetcherForPhotoViewer = ArrayList<BaseFolderItemFetcher>()
    var onTotalCount = MutableLiveData<Long>()
    var lastSelectedReply: Pair<Int, Comment>? = null

    /**
     * Built on first access from the current shareNo, userId, ownerId and targetNo, so those must
     * be set before then.
     */
    val fetcher: CommentFetcher by lazy {
        CommentFetcher(
                shareNo,
                userId,
                ownerId,
                targetNo,
                onTotalCount,
                gson
        )
    }

    /**
     * Sends 0 for userIdx and ownerIdx and identifies the memo by its msgNo.
     */
    fun deleteMemo(comment: Comment) {
        viewModelScope.launch {
            when (val response = safeApiCall(Dispatchers.IO, ErrorDialogHelper.ServerType.NDRIVE) {
                EmsApis.client.deleteMemo(
                    userId = userId,
                    userIdx = 0,
                    ownerId = ownerId,
                    ownerIdx = 0,
                    shareNo = shareNo,
                    targetNo = targetNo,
                    msgNo = comment.msgNo,
                )
            }) {
                is ResultWrapper.Success -> {
                    // The comment leaves the fetcher before deleteMemoSuccess is set, so an
                    // observer that redraws sees the list without it.
                    fetcher.removeCommentSet(comment)
                    deleteMemoSuccess.value = true
                }
                is ResultWrapper.ApiError -> {
                    errorCode.emit(response.code)
                }
                is ResultWrapper.HttpError -> {
                    errorCode.emit(response.code)
                }
                is ResultWrapper.NetworkError -> {
                    errorCode.emit(-100)
                }
            }
        }
    }

    /**
     * Follows the same steps as deleteMemo against the reply endpoint, and also reports success
     * through deleteMemoSuccess.
     */
    fun deleteReply(comment: Comment) {
        viewModelScope.launch {
            when (val response = safeApiCall(Dispatchers.IO, ErrorDialogHelper.ServerType.NDRIVE) {
                EmsApis.client.deleteReply(
                    userId = userId,
                    userIdx = 0,
                    ownerId = ownerId,
                    ownerIdx = 0,
                    shareNo = shareNo,
                    targetNo = targetNo,
                    msgNo = comment.msgNo,
                )
            }) {
                is ResultWrapper.Success -> {
                    fetcher.removeCommentSet(comment)
                    deleteMemoSuccess.value = true
                }
                is ResultWrapper.ApiError -> {
                    errorCode.emit(response.code)
                }
                is ResultWrapper.HttpError -> {
                    errorCode.emit(response.code)
                }
                is ResultWrapper.NetworkError -> {
                    errorCode.emit(-100)
                }
            }
        }
    }

    fun getFile(fileKey: String?, callback: DriveApiCallback<GetFileResponse>) {
        // enqueue returns at once; the callback gets the result later.
        ApiFileApis.client.getFile(fileKey).enqueue(callback)
    }

    /**
     * Returns resourcePath up to and including the second slash, skipping the leading one:
     * "/Photos/Trip/a.jpg" finds "/" at index 7 and returns "/Photos/". With no second slash,
     * indexOf gives -1, so substring(0, 0) returns an empty string.
     */
    fun getRootFolderName(): String {
        val startIndex = 1
        return resourcePath.substring(0, resourcePath.indexOf("/", startIndex) + 1)
    }

    /**
     * Gets a share token for an item the user does not own. On success the token is stored on the
     * stat and the photo viewer is requested; any failure falls back to the generic file opener.
     */
    private fun getTokenAndOpenFile(stat: PropStat) {
        viewModelScope.launch {
            when (val resultWrapper = safeApiCall(Dispatchers.IO, ErrorDialogHelper.ServerType.API_SERVER) {
                ApiShareApis.client.getShareToken(stat.resourceKey)
            }) {
                is ResultWrapper.Success -> {
                    stat.authToken = resultWrapper.result.result.authToken
                    startPhotoViewer.emit(stat)
                }
                else -> {
                    startOpenFile.emit(stat)
                }
            }
        }
    }

    /**
     * Compares against the userId cached at construction.
     */
    private fun isOwnerOfItem(stat: PropStat): Boolean = stat.ownerId == userId

    /**
     * Calls [onQuotaExceeded] when the mentioned item is over quota, [requestFile] otherwise.
     */
    fun isNotOverQuota(
            mention: Mention,
            onQuotaExceeded: () -> Unit,
            requestFile: () -> Unit
    ) {
        viewModelScope.launch {
            when (val response = safeApiCall(Dispatchers.IO, ErrorDialogHelper.ServerType.API_SERVER) {
                // A null resourceKey is sent as an empty string rather than skipping the request.
                ApiQuotaApis.client.requestQuotaStats(mention.resourceKey ?: "")
            }) {
                is ResultWrapper.Success -> {
                    val overQuota = response.result.result.isOverQuota
                    if (overQuota) {
                        onQuotaExceeded()
                    } else {
                        requestFile()
                    }
                }
                is ResultWrapper.ApiError -> {
                    taskBlockErrorCode.emit(Pair(response.code, mention.isFolder))
                }
                is ResultWrapper.HttpError -> {
                    taskBlockErrorCode.emit(Pair(response.code, null))
                }
                is ResultWrapper.NetworkError -> {
                    taskBlockErrorCode.emit(Pair(-100, null))
                }
            }
        }
    }

    /**
     * Rereads the user id from preferences, unlike the cached userId field.
     */
    fun isOwner(): Boolean {
        return ownerId == UserPreferences.getInstance(NaverNDriveApplication.getContext()).userId
    }

    /**
     * True when the extension is a supported image, the extension maps to a video type, or the
     * item reports live motion.
     */
    fun isPhotoType(item: PropStat): Boolean {
        val ext = FilenameUtils.getExtension(item.href)
        val type = FileType.from(ext)
        return FileTypeUtils.isNPhotoSupportedImage(ext)
                || type.isVideo()
                || item.hasLiveMotion()
    }

    /**
     * Removes every fetcher this model registered for the photo viewer, matched by resource key,
     * type, path and share number.
     */
    override fun onCleared() {
        super.onCleared()
        for (fetcher in fetcherForPhotoViewer) {
            ItemFetchManager.getInstance().removeFetcher(fetcher.resourceKey, fetcher.type, fetcher.path, fetcher.shareNo)
        }
    }

    /**
     * The outer launch only starts the request; getLegacyInfo finishes through the callback, which
     * then hands off to requestPhotoInfoAndOpenFile.
     */
    fun openFileAfterGetOwnerIdxAndImageTypeAndToken(
        activity: BaseActivity,
        item: PropStat
    ) {
        viewModelScope.launch {
            ApiAddOnApis.client.getLegacyInfo(item.resourceKey).enqueue(object : DriveApiCallback<LegacyInfoResponse>(){

                override fun onFailure(code: Int, message: String?) {
                    // Runs in the view model's coroutine scope, so the emit does not depend on the
                    // outer launch. If the lookup fails, the file is opened
                    // generically.
                    viewModelScope.launch {
                        startOpenFile.emit(item)
                    }
                }

                override fun onResponse(response: LegacyInfoResponse) {
                    // Without an ownerIdx, the item is treated as the user's own: ownerId becomes
                    // userId and userIdx is used. That makes isOwnerOfItem true later, so no share
                    // token is requested.
                    val ownerIdx = response.result.ownerIdx?.toLong() ?: run {
                        item.ownerId = userId
                        userIdx
                    }
                    requestPhotoInfoAndOpenFile(activity, item, ownerIdx)
                }

            })
        }
    }

    fun requestPhotoInfoAndOpenFile(activity: BaseActivity, item: PropStat, ownerIdx: Long) {
        // The file info key joins the resource number and owner index, e.g. resourceNo 42 with
        // ownerIdx 7 gives "42:7".
        val resourceKey = "${item.resourceNo}:$ownerIdx"
        viewModelScope.launch {
            val path = FilenameUtils.getPathNoEndSeparator(item.subPath ?: "").appendIfMissing("/")
            when (val response = api.getFileInfo(resourceKey)) {
                is ResultWrapper.Success -> {
                    val mediaType = response.result.resultvalue.mediaType
                    // Stored on the item before isPhotoType runs, so the later checks see the
                    // server's media type.
                    item.imageType = mediaType
                    if (isPhotoType(item)) {
                        // Items owned by someone else need a share token before the viewer can
                        // load them; own items go straight to the viewer.
                        if (!isOwnerOfItem(item)) {
                            getTokenAndOpenFile(item)
                        } else {
                            startPhotoViewer.emit(item)
                        }
                    } else {
                        startOpenFile.emit(item)
                    }
                }
                else -> {
                    // When the info lookup fails, the file is opened generically.
                    startOpenFile.emit(item)
                }
            }
        }
    }

    /**
     * parentMsgNo ties a reply to its memo, msgNo is not sent in this call, and msgType defaults
     * to 0.
     */
    fun writeMemo(
            comment: String,
            mentionList: ArrayList<Mention>,
            parentMsgNo: Long,
            msgNo: Long? = null,
            msgType: Int = 0
    ) {
        viewModelScope.launch {

            var newComment: String = comment
            // Mentions are appended after the typed text, each one wrapped in the markers; "hi"
            // with one mention becomes "hi@__{{{<json>}}}__@".
            for (mention in mentionList) {
                newComment += FILE_MENTION_PREFIX + mentionJson.toJson(mention) + FILE_MENTION_POSTFIX
            }

            when (val response = safeApiCall(Dispatchers.IO, ErrorDialogHelper.ServerType.NDRIVE) {
                EmsApis.client.writeMemo(
                    ownerId = ownerId,
                    ownerIdx = 0,
                    shareNo = shareNo,
                    targetNo = targetNo,
                    memoContent = newComment,
                    msgType = msgType.toLong(),
                    parentMemoNo = parentMsgNo,
                    targetType = null
                )
            }) {
                is ResultWrapper.Success -> {
                    // Both lists are checked, and the first entry of each is added to the fetcher;
                    // if both are present, writeMemoSuccess ends up holding the reply's result.
                    response.result.resultvalue?.memoList?.let { memoList ->
                        writeMemoSuccess.value = fetcher.addWriteMemo(memoList.first())
                    }
                    response.result.resultvalue?.replyList?.let { replyList ->
                        writeMemoSuccess.value = fetcher.addWriteMemo(replyList.first())
                    }
                }
                is ResultWrapper.ApiError -> {
                    errorCode.emit(response.code)
                }
                is ResultWrapper.HttpError -> {
                    errorCode.emit(response.code)
                }
                is ResultWrapper.NetworkError -> {
                    errorCode.emit(-100)
                }
            }
        }
    }

}
