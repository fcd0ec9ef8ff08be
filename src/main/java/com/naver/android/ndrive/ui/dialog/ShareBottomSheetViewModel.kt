/*
 * Works out which share options a bottom sheet offers for a selection of drive items, a set of
 * albums or a flashback, and publishes them for the UI. Callers fill the public fields and then
 * call loadShareTypes. That call asks the package manager for outside apps and, on an IO thread,
 * fetches each item's resource key (plus share details when exactly one item is shared). It then
 * prunes a list of in-app share types on the main thread. Results flow out through
 * internalShareTypes and externalShareTypes with their loading flags, and a blocking server code
 * flows out through errorCode. setPriority stores when each outside app was chosen so the most
 * recent ones sort first.
 */
package com.naver.android.ndrive.ui.dialog

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.util.SparseArray
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.naver.android.ndrive.NaverNDriveApplication
import com.naver.android.ndrive.api.ApiFileApis
import com.naver.android.ndrive.api.ApiLinkApis
import com.naver.android.ndrive.constants.FileType
import com.naver.android.ndrive.data.fetcher.ItemProperties
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.data.model.photo.Album
import com.naver.android.ndrive.data.preferences.NewFeaturePreferencesRepository
import com.naver.android.ndrive.data.preferences.newFeaturePreferencesDataStore
import com.naver.android.ndrive.model.moment.Flashback
import com.naver.android.ndrive.prefs.SettingsPreferences
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.ui.link.LinkDirectShareActivity
import com.naver.android.ndrive.utils.FileTypeUtils
import com.naver.android.ndrive.utils.SpaceUtils
import com.naver.android.ndrive.api.DriveApiCallback
import com.naver.android.ndrive.model.SimpleResponse
import com.naver.android.ndrive.utils.ToastUtils
import com.nhn.android.ndrive.R
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import timber.log.Timber

/**
 * The public fields are inputs read on every build, so they must be set before loadShareTypes is
 * called; the build steps also write server results back into the PropStat objects held in
 * itemsToShare.
 */
class ShareBottomSheetViewModel : ViewModel() {
    /**
     * Collects every RxJava subscription started by the load methods so onCleared can stop them
     * from delivering into a cleared view model.
     */
    val disposable = CompositeDisposable()

    /**
     * requestFileDetails emits code 4101 here from a coroutine in viewModelScope, because emit
     * suspends and that method runs on an IO thread outside any coroutine.
     */
    val errorCode = MutableSharedFlow<Int>()

    // 내부 공유 타입 로딩
    val isLoadingInternal = MutableLiveData<Boolean>()

    // 외부 공유 타입 로딩
    val isLoadingExternal = MutableLiveData<Boolean>()

    // 내부 공유 타입
    val internalShareTypes = MutableLiveData<List<ShareBottomSheetType>>()

    // 외부 공유 타입
    val externalShareTypes = MutableLiveData<List<ShareBottomSheetType>>()

    // 외부 공유/링크 공유만 보여주기
    var externalOnly: Boolean? = null

    // 타임라인에서 공유된 폴더인 경우의 앨범타이틀/공유키/스페어온라인 정보
    var flashBack: Flashback? = null

    // 타임 라인에서 공유된 폴더인 경우의 파일리스트
    var photoFolder: List<PropStat> = ArrayList()

    // 숨김 폴더 여부
    var isHidden: Boolean? = null

    // 포토 볼트 여부
    var isVault: Boolean? = null

    // 타임 라인에서 공유된 폴더인 경우에 공유된 앨범 정보
    var albumInfos: List<Album> = ArrayList()

    // 공유할 아이템 리스트(파일과 폴더)
    var itemsToShare = SparseArray<PropStat>()

    // 공유 앨범 소스가 공유폴더일 경우 소유자 ID
    var ownerId: String? = null

    // 공유 앨범 소스가 공유폴더일 경우 공유 번호
    var shareNo: Long? = null

    // 타임 라인에서 공유된 앨범 이름
    var shareAlbumTitle: String? = null

    /**
     * Built lazily from the application context, so no preferences are opened until a check first
     * reads them.
     */
    private val newFeaturePrefs by lazy { createNewFeaturePreferences() }
    private val settingPrefs by lazy { createSettingPreferences() }
    private val userPrefs by lazy { createUserPreferences() }

    private fun createNewFeaturePreferences() = NewFeaturePreferencesRepository(NaverNDriveApplication.context.newFeaturePreferencesDataStore)
    private fun createSettingPreferences() = SettingsPreferences.getInstance(NaverNDriveApplication.context)
    private fun createUserPreferences() = UserPreferences.getInstance(NaverNDriveApplication.context)
    internal fun getNewFeaturePreferences(): NewFeaturePreferencesRepository = newFeaturePrefs
    private fun getSettingPreferences(): SettingsPreferences = settingPrefs
    private fun getUserPreferences(): UserPreferences = userPrefs

    /**
     * One private preference file holds all share-target priorities, keyed by
     * ComponentName.toString(), with the time that target was last chosen as the value.
     */
    private fun getShareBottomSheetPrefs(context: Context): SharedPreferences =
        context.getSharedPreferences("share_bottom_sheet_prefs", Context.MODE_PRIVATE)

    /**
     * Delegates to the Context extension below; a target that was never chosen reads as 0.
     */
    private fun getSharePriority(context: Context, name: ComponentName): Long =
        context.getSharePriority(name)

    @JvmName("getSharePriorityOf")
    private fun Context.getSharePriority(name: ComponentName): Long =
        getShareBottomSheetPrefs(this).getLong(name.toString(), 0)

    /**
     * The chosen app gets the latest time as its priority, so it leads the list next time.
     */
    fun setPriority(context: Context?, name: ComponentName) {
        // With no context nothing is recorded, and the target keeps its old priority.
        context ?: return
        // apply() writes in the background; a later timestamp outranks an earlier one when
        // queryExternalShareTargets sorts descending.
        getShareBottomSheetPrefs(context).edit().putLong(name.toString(), System.currentTimeMillis()).apply()
    }

    /**
     * Converted to Double only for the <= 0 comparison in isOwnerOutOfSpace.
     */
    private fun getUnusedSpace2(): Double = getSettingPreferences().unusedSpace.toDouble()
    fun hasAlbumInfo(): Boolean = albumInfos.isNotEmpty()
    fun hasFlashInfo(): Boolean = (flashBack != null)
    fun hasPhotoFolder(): Boolean = photoFolder.isNotEmpty()
    /**
     * True only for a title that is neither null nor empty.
     */
    fun hasShareAlbumTitleInfo(): Boolean = shareAlbumTitle.isNullOrEmpty().not()
    /**
     * Returns false while internalShareTypes has no value yet; contains compares by equals.
     */
    fun hasInternalShareTypes(type: ShareBottomSheetType): Boolean = internalShareTypes.value?.contains(type) ?: false

    /**
     * Album or folder mode applies only when itemsToShare is empty; if any item is present, the
     * per-item path runs even when album info is also set.
     */
    private fun isAlbumOrFolderShare(): Boolean {
        if (itemsToShare.size() != 0) return false
        return hasAlbumInfo() || hasPhotoFolder()
    }

    /**
     * At 2000 or more items, per-item checks and outside apps are skipped.
     */
    private fun isTooManyItems() = itemsToShare.size() >= 2000

    private fun isOwnerOutOfSpace(): Boolean {
        val unusedSpace = getUnusedSpace2()
        val user = getUserPreferences().userId
        // 공유 파일 소유자가 로그인한 사용자일 때 용량이 0 이하이면 리턴에 true가 됨.
        return unusedSpace <= 0 && user.equals(ownerId)
    }
// ---------------------------------------------------------------------------------------------

    private fun requestFileDetails(item: PropStat) {
        // This is a blocking execute() call. It is reached only through prepareItem, which runs on
        // the IO scheduler. A response that is not successful leaves the item unchanged.
        val response = ApiFileApis.client.getFile(item.resourceKey).execute()
        if (response.isSuccessful) {
            Timber.d("item=%s, \nresponse=%s", item, response.body()?.result)

            val body = response.body()

            body?.codeInt?.let { code ->
                if (code == 4101) {
                    viewModelScope.launch {
                        errorCode.emit(code)
                    }
                    return
                }
            }

            body?.result?.let {
                val memberShare = it.memberShare
                val linkShare = it.linkShare

                // sharedInfo is derived from which shares exist: member and link give "X" for a
                // root share or "XS" otherwise, member only gives "N" or "S", link only gives "U",
                // and neither gives "F".
                if (memberShare != null) {
                    if (linkShare != null) {
                        item.sharedInfo = if (memberShare.isRoot) {
                            "X"
                        } else {
                            "XS"
                        }
                    } else {
                        item.sharedInfo = if (memberShare.isRoot) {
                            "N"
                        } else {
                            "S"
                        }
                    }
                    // 공유정보만 내려오는 경우 ownerId 를 저장해둡니다.
                    item.ownerId = memberShare.ownerId
                    // This also overwrites the view model's ownerId, which isOwnerOutOfSpace later
                    // compares with the logged-in user.
                    ownerId = memberShare.ownerId
                } else {
                    if (linkShare != null) {
                        item.sharedInfo = "U"
                    } else {
                        item.sharedInfo = "F"
                    }
                }
                // The link flag follows the server's answer, so a link flag set earlier is cleared
                // when no link share comes back.
                item.setFileLink(linkShare != null)
            }
        }
    }

    /**
     * The locals shadow the fields of the same names; this.shareNo picks the lookup mode. Field 0
     * with an unshared item gives href, the item's shareNo and a false flag. Field 12 gives
     * subPath, 12 and a true flag. A null field also takes the subPath branch with a true flag,
     * since null != 0L.
     */
    private fun requestResourceKey(activity: Activity, item: PropStat) {
        var subPath: String?
        var ownerId: String?
        var shareNo: Long?
        val isShared = item.isShared(activity)

        subPath = if (this.shareNo == 0L && !isShared) {
            item.href
        } else {
            item.subPath
        }
        shareNo = if (this.shareNo == 0L) item.shareNo else this.shareNo
        ownerId = item.ownerId ?: this.ownerId

        // If the chosen path is null, !! throws; inside collectItemsToShare that error ends the
        // stream, and onInternalShareTypesError publishes an empty list.
        val response = ApiFileApis.client.getResourceKeyByPath(subPath!!, shareNo, ownerId, this.shareNo != 0L || isShared).execute()

        if (response.isSuccessful) {
            Timber.d("item=%s, \nresponse=%s", item, response.body()?.result)

            // A failed lookup leaves resourceKey empty, so prepareItem then skips the details call
            // for this item.
            item.resourceKey = response.body()?.getResourceKey()
        }
    }

    /**
     * Each emitted item is prepared with blocking network calls as it passes, then everything is
     * gathered into one list. The same PropStat objects are mutated, so itemsToShare sees the new
     * keys and share info too.
     */
    private fun collectItemsToShare(activity: Activity): Single<List<PropStat>> {
        return Observable.create<PropStat> { emitter ->
            emitItemsToShare(emitter)
        }.doOnNext { item ->
            prepareItem(activity, item)
        }.toList()
    }

    /**
     * valueAt walks the SparseArray in ascending key order. onComplete is required for toList to
     * emit; an empty array yields an empty list.
     */
    private fun emitItemsToShare(emitter: ObservableEmitter<PropStat>) {
        val count = itemsToShare.size()
        for (i in 0 until count) {
            val key = itemsToShare.keyAt(i)
            val item = itemsToShare.valueAt(i)
            emitter.onNext(item)
        }
        emitter.onComplete()
    }

    /**
     * The key is fetched first because file details are looked up by it. Details are requested
     * only for a single-item share, so larger selections make at most one call per item.
     */
    private fun prepareItem(activity: Activity, item: PropStat) {
        if (item.resourceKey.isNullOrEmpty()) {
            requestResourceKey(activity, item)
        }
        if (itemsToShare.size() == 1) {
            if (!item.resourceKey.isNullOrEmpty()) {
                requestFileDetails(item)
            }
        }
    }

    private fun applyExternalShareTypes(types: List<ShareBottomSheetType>) {
        // setValue is used because observeOn delivers this on the main thread.
        externalShareTypes.value = types
        isLoadingExternal.postValue(false)
    }

    private fun onExternalShareTypesError(activity: Activity, t: Throwable) {
        Timber.e(
            t,
            "%s#loadExternalShareTypes(%s) failed.",
            this::class.simpleName,
            activity::class.simpleName
        )

        // On failure the list becomes empty rather than keeping a stale set of apps.
        externalShareTypes.value = emptyList()
        isLoadingExternal.postValue(false)
    }

    /**
     * Runs on the main thread with the prepared items. It first adds the candidate types for the
     * current mode, then only removes them, so one item that fails a check drops that option for
     * the whole selection. The red-dot state is read by blocking on the first value of the
     * preference flow on the IO dispatcher.
     */
    private fun buildInternalShareTypes(activity: Activity, items: List<PropStat>) {
        val flags = Firebase.remoteConfig
        // This remote config flag gates the photo book entry in every mode except the
        // too-many-items one, which never adds it.
        val enableOgqPhotoBook = flags.getBoolean("enableOgqPhotoBook")
        val shouldShowRedDotOgqPhotoBook = runBlocking(Dispatchers.IO) { getNewFeaturePreferences().shouldShowPhotoBookRedDot().first() }

        val shareTypes = ArrayList<ShareBottomSheetType>()

        // In album or folder mode no per-item checks run; only the space-block check can remove
        // entries.
        if (isAlbumOrFolderShare()) {
            // add Share Photo Book and Delete Each Others
            shareTypes.add(ShareBottomSheetType.ShareAlbum())
            if (alreadyAlbumShared()) shareTypes.add(ShareBottomSheetType.UrlRemove())
            shareTypes.add(ShareBottomSheetType.Mail())
            shareTypes.add(ShareBottomSheetType.Blog())
            shareTypes.add(ShareBottomSheetType.Cafe())

            // The photo book is offered only for exactly one album.
            if (albumInfos.size == 1) {
                if (enableOgqPhotoBook) shareTypes.add(ShareBottomSheetType.OgqPhotoBook(shouldShowRedDotOgqPhotoBook))
            }

            // ShareAlbum and UrlRemove are kept even under the space block.
            if (SpaceUtils.isTaskBlockedSecondary(activity)) {
                shareTypes.remove(ShareBottomSheetType.Blog())
                shareTypes.remove(ShareBottomSheetType.Mail())
                shareTypes.remove(ShareBottomSheetType.Cafe())
                shareTypes.remove(ShareBottomSheetType.OgqPhotoBook())
            }

            // Display order comes from each type's order value, not from the order in which
            // entries were added.
            if (shareTypes.size > 1) shareTypes.sortBy { it.order }

            internalShareTypes.value = shareTypes
            isLoadingInternal.postValue(false)
            return
        }

        // With no items and no album or folder, an empty list is published.
        if (items.isEmpty()) {
            if (shareTypes.size > 1) shareTypes.sortBy { it.order }

            internalShareTypes.value = shareTypes
            isLoadingInternal.postValue(false)
            return
        }

        // Offers a fixed set without inspecting any item and without the photo book.
        if (isTooManyItems()) {
            shareTypes.add(ShareBottomSheetType.ShareAlbum())
            shareTypes.add(ShareBottomSheetType.Mail())
            shareTypes.add(ShareBottomSheetType.Blog())
            shareTypes.add(ShareBottomSheetType.Cafe())

            if (shareTypes.size > 1) shareTypes.sortBy { it.order }

            internalShareTypes.value = shareTypes
            isLoadingInternal.postValue(false)
            return
        }

        // URL share and removal are offered only for a single item outside a flashback; otherwise
        // ShareAlbum is offered.
        if (items.size == 1 && !hasFlashInfo()) {
            shareTypes.add(ShareBottomSheetType.UrlShare())
            shareTypes.add(ShareBottomSheetType.UrlRemove())
        } else {
            shareTypes.add(ShareBottomSheetType.ShareAlbum())
        }

        shareTypes.add(ShareBottomSheetType.Mail())
        shareTypes.add(ShareBottomSheetType.Blog())
        shareTypes.add(ShareBottomSheetType.Cafe())
        if (enableOgqPhotoBook) shareTypes.add(ShareBottomSheetType.OgqPhotoBook(shouldShowRedDotOgqPhotoBook))

        // A vault keeps only Mail, Blog and Cafe from the list added above.
        if (isVault == true) {
            shareTypes.remove(ShareBottomSheetType.ShareAlbum())
            shareTypes.remove(ShareBottomSheetType.UrlShare())
            shareTypes.remove(ShareBottomSheetType.UrlRemove())
            shareTypes.remove(ShareBottomSheetType.OgqPhotoBook())
        }

        if (isHidden == true)
            shareTypes.remove(ShareBottomSheetType.ShareAlbum())

        // For example, an image plus a PDF: the PDF removes ShareAlbum (not image, video, audio or
        // live motion), Blog and Cafe (not image or video), and, with no flashback, the photo book
        // unless the PDF's extension passes isOgqSupportImage. That leaves Mail.
        for (item in items) {
            // 바이러스, 보안폴더 파일
            if (item.hasVirus() || item.isUploading() || item.isEncrypting() || item.isEncrypted()) {
                shareTypes.remove(ShareBottomSheetType.ShareAlbum())
                shareTypes.remove(ShareBottomSheetType.UrlShare())
                shareTypes.remove(ShareBottomSheetType.UrlRemove())
                shareTypes.remove(ShareBottomSheetType.Blog())
                shareTypes.remove(ShareBottomSheetType.Mail())
                shareTypes.remove(ShareBottomSheetType.Cafe())
                shareTypes.remove(ShareBottomSheetType.OgqPhotoBook())
            }

            // 저작권
            if (item.hasCopyright()) {
                shareTypes.remove(ShareBottomSheetType.ShareAlbum())
                shareTypes.remove(ShareBottomSheetType.UrlShare())
                shareTypes.remove(ShareBottomSheetType.UrlRemove())
                shareTypes.remove(ShareBottomSheetType.Mail())
                shareTypes.remove(ShareBottomSheetType.Blog())
                shareTypes.remove(ShareBottomSheetType.Cafe())
                shareTypes.remove(ShareBottomSheetType.OgqPhotoBook())
            }

            // 블로그, 메일 : APK파일
            if (FileTypeUtils.isApk(item.extension)) {
                shareTypes.remove(ShareBottomSheetType.Mail())
                shareTypes.remove(ShareBottomSheetType.Blog())
            }

            // ShareAlbum
            val fileType = FileType.from(item.extension)
            // Audio passes this test but is removed by the check that follows.
            if ((fileType != FileType.IMAGE) && (item.hasLiveMotion() == false) && (fileType != FileType.VIDEO) && (fileType != FileType.AUDIO)) {
                shareTypes.remove(ShareBottomSheetType.ShareAlbum())
            }

            if (fileType == FileType.AUDIO) {
                shareTypes.remove(ShareBottomSheetType.ShareAlbum())
            }

            // blogShare
            val mimeType = FileTypeUtils.getMimeTypeFromExtension(item.extension)
            if (FileTypeUtils.isImage(mimeType) || FileTypeUtils.isVideo(mimeType) || (item.hasLiveMotion() == true) || FileTypeUtils.isAudio(mimeType) || FileTypeUtils.isApk(item.extension)) {
                // do nothing.
            } else {
                shareTypes.remove(ShareBottomSheetType.Blog())
            }

            // cafeShare
            if (FileTypeUtils.isImage(mimeType) || FileTypeUtils.isVideo(mimeType) || (item.hasLiveMotion() == true)) {
                // do nothing.
            } else {
                shareTypes.remove(ShareBottomSheetType.Cafe())
            }

            // PhotoBook: a flashback's photo book is built from its date key, not from these files
            if (flashBack == null && !FileTypeUtils.isOgqSupportImage(item.extension)) {
                shareTypes.remove(ShareBottomSheetType.OgqPhotoBook())
            }

            // ShareAlbum 이미 공유 중인 파일
            if (item.isShared(activity)) {
                shareTypes.remove(ShareBottomSheetType.ShareAlbum())
                shareTypes.remove(ShareBottomSheetType.UrlShare())
                shareTypes.remove(ShareBottomSheetType.UrlRemove())
            }

            // UrlShare 이미 단축 URL 있는 파일
            if (!ItemProperties.SharedInfo.isUrlShare(item.sharedInfo)) {
                shareTypes.remove(ShareBottomSheetType.UrlRemove())
            }

            // Space Over
            if (SpaceUtils.isTaskBlockedSecondary(activity)) {
                if (!item.isShared(activity)) {
                    shareTypes.remove(ShareBottomSheetType.Blog())
                    shareTypes.remove(ShareBottomSheetType.Mail())
                    shareTypes.remove(ShareBottomSheetType.Cafe())
                    shareTypes.remove(ShareBottomSheetType.OgqPhotoBook())

                    // External share type disabling for 2nd Space Violation.
                    externalShareTypes.value = emptyList()
                }
            }
        }

        // owner 용량 초과
        if (isOwnerOutOfSpace()) {
            // Applied once after the loop; UrlShare and UrlRemove are not affected.
            shareTypes.remove(ShareBottomSheetType.ShareAlbum())
            shareTypes.remove(ShareBottomSheetType.Mail())
            shareTypes.remove(ShareBottomSheetType.Blog())
            shareTypes.remove(ShareBottomSheetType.Cafe())
            shareTypes.remove(ShareBottomSheetType.OgqPhotoBook())
        }

        // The photo book entry is replaced so that it carries the current red-dot state; the entry
        // is only replaced if earlier checks kept it.
        if (flashBack != null && enableOgqPhotoBook) {
            // update Red dot visibility
            if (shareTypes.remove(ShareBottomSheetType.OgqPhotoBook())) {
                shareTypes.add(ShareBottomSheetType.OgqPhotoBook(shouldShowRedDotOgqPhotoBook))
            }
        }

        if (shareTypes.size > 1) shareTypes.sortBy { it.order }

        internalShareTypes.value = shareTypes
        isLoadingInternal.postValue(false)
    }

    private fun onInternalShareTypesError(activity: Activity, t: Throwable) {
        Timber.e(
            t,
            "%s#loadInternalShareTypes(%s) failed.",
            this::class.simpleName,
            activity::class.simpleName
        )

        // The internal list is emptied on any error, including a failed network call or a null
        // path in requestResourceKey.
        internalShareTypes.value = emptyList()
        isLoadingInternal.postValue(false)
    }

    private fun loadInternalShareTypes2(activity: Activity) {
        // The flag is posted before subscribing; the result is set on the main thread, where
        // LiveData's setValue is allowed.
        isLoadingInternal.postValue(true)
        disposable.add(
            collectItemsToShare(activity)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { items ->
                        buildInternalShareTypes(activity, items)
                    },
                    { t ->
                        onInternalShareTypesError(activity, t)
                    }
                )
        )
    }

    private fun loadExternalShareTypes2(activity: Activity) {
        // For an empty selection, too many items or a flashback, the list is set empty at once and
        // the loading flag is not touched.
        if (itemsToShare.size() == 0 || isTooManyItems() || hasFlashInfo()) {
            externalShareTypes.value = emptyList()
            return
        }

        isLoadingExternal.postValue(true)

        Single.create<List<ShareBottomSheetType>> { emitter ->
            queryExternalShareTargets(activity, emitter)
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                { types ->
                    applyExternalShareTypes(types)
                },
                { t ->
                    onExternalShareTypesError(activity, t)
                }
            )
            .also { disposable.add(it) }
    }

    private fun queryExternalShareTargets(
        activity: Activity,
        emitter: SingleEmitter<List<ShareBottomSheetType>>
    ) {
        val result = ArrayList<ShareBottomSheetType>()

        val intent = if (itemsToShare.size() == 1) {
            Intent(Intent.ACTION_SEND).also {
                val item = itemsToShare.valueAt(0)
                val extension = item?.extension
                val mimeType = FileTypeUtils.getMimeTypeFromExtension(extension)

                it.type = mimeType
            }
        } else {
            Intent(Intent.ACTION_SEND_MULTIPLE).also {
                it.type = "*/*"
            }
        }

        val packageManager = activity.packageManager
        // MATCH_DEFAULT_ONLY limits results to activities that accept the default category, as an
        // implicit share intent would.
        val targets = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)

        for (resolveInfo in targets) {
            val appLabel = resolveInfo.activityInfo.applicationInfo.loadLabel(packageManager)
            var targetLabel = resolveInfo.loadLabel(packageManager)

            val packageName = resolveInfo.activityInfo.applicationInfo.packageName
            val className = resolveInfo.activityInfo.name
            val componentName = ComponentName(packageName, className)

            // for vault, exclude direct url share
            val isDirectUrlShare = resolveInfo.activityInfo.applicationInfo.packageName == activity.packageName &&
                resolveInfo.activityInfo.name == LinkDirectShareActivity::class.java.name

            if (isVault == true && isDirectUrlShare) continue

            // The second label is blanked when it repeats the app name; for example, app "Mail"
            // with target "Mail" becomes "Mail" and "".
            targetLabel = if (appLabel == targetLabel) "" else targetLabel

            // targetPriority
            val targetPriority = getSharePriority(activity, componentName)

            result.add(ShareBottomSheetType.External(appLabel, targetLabel, componentName, targetPriority))
        }

        val extraLabel = activity.getString(R.string.send_url_to_other)
        // This fixed entry has no component and priority -1, which is below the lowest stored
        // value of 0, so it always sorts last.
        result.add(ShareBottomSheetType.External(extraLabel, "", null, -1))

        if (result.size > 1) {
            // Sorted newest first. For example, app A chosen at time 500, app B never chosen, and
            // the extra entry give A(500), B(0), extra(-1). sortByDescending is stable, so ties
            // keep the package manager's order.
            result.sortByDescending { (it as? ShareBottomSheetType.External)?.priority ?: 0L }
        }

        emitter.onSuccess(result)
    }

    /**
     * When the owner is out of space, outside apps are not loaded and externalShareTypes keeps
     * whatever value it had. externalOnly set to true publishes an empty internal list without any
     * network calls.
     */
    fun loadShareTypes(activity: Activity) {
        if (!isOwnerOutOfSpace()) {
            loadExternalShareTypes2(activity)
        }

        if (externalOnly == true) {
            internalShareTypes.value = emptyList()
        } else {
            loadInternalShareTypes2(activity)
        }
    }

    override fun onCleared() {
        super.onCleared()

        // clear() disposes pending subscriptions while leaving the container usable.
        disposable.clear()
    }

    /**
     * Acts only on the first item. On success, the link flag and the URL part of sharedInfo are
     * removed locally so a rebuild no longer offers UrlRemove, then onRefresh runs. On failure an
     * error toast is shown and the item is left unchanged.
     */
    fun requestDeleteLink(onRefresh: () -> Unit) {
        if (itemsToShare.size() <= 0) return

        val item = itemsToShare.valueAt(0)

        ApiLinkApis.client.deleteLinkCall(item.resourceKey).enqueue(
            object : DriveApiCallback<SimpleResponse>() {
                override fun onResponse(response: SimpleResponse) {
                    item.setFileLink(false)
                    item.sharedInfo = ItemProperties.SharedInfo.removeUrlShareFrom(item.sharedInfo)
                    ToastUtils.toast(R.string.send_url_is_deleted, Toast.LENGTH_SHORT)
                    onRefresh()
                }

                override fun onFailure(status: Int, message: String?) {
                    DialogHelper.showErrorToast(ErrorDialogHelper.ServerType.API_SERVER, status)
                }
            }
        )
    }

    /**
     * True only for exactly one album whose addition carries a non-empty shareKey; with several
     * albums it returns false.
     */
    fun alreadyAlbumShared(): Boolean {
        if (hasAlbumInfo().not()) return false

        if (albumInfos.size == 1) {
            val addition = albumInfos.first().addition
            val shareKey = addition?.shareKey
            if (shareKey.isNullOrEmpty().not()) return true
        }
        return false
    }
}
