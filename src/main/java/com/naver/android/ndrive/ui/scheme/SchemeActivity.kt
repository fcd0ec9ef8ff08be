/*
 * Receives share, pick, get-content and view intents from outside the app, turns each into a
 * request for another screen, and then usually closes itself. Shared streams are resolved to local
 * file paths through UriUtils while a horizontal progress dialog counts them, and shared text is
 * written to a temporary file; either result becomes UploadSchemeParams for SchemeUploadActivity.
 * View intents are first unwrapped if they are app links, then checked for a newer scheme version,
 * then dispatched by host to attach, upload, explorer, slideshow, widget-pin, search or
 * linked-share handling. Attach screens are started for a result under SCHEME_ATTACH_REQUEST_CODE,
 * and onActivityResult either swaps between the photo and general attach screens or forwards the
 * result and finishes. The RxJava `disposable` container and the activity's current intent are
 * shared by all the handlers, which is why onNewIntent replaces the intent before routing again.
 */
package com.naver.android.ndrive.ui.scheme

import android.app.PendingIntent
import android.app.ProgressDialog
import android.appwidget.AppWidgetManager
import android.content.ClipData
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Pair
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.NaverNDriveApplication
import com.naver.android.ndrive.common.support.ui.dialog.list.ListAlertDialogBuilder
import com.naver.android.ndrive.common.support.utils.extensions.isLaunchedFromHistory
import com.naver.android.ndrive.core.databinding.SchemeBlankActivityBinding
import com.naver.android.ndrive.nds.NdsUtils
import com.naver.android.ndrive.prefs.LifeCyclePreferences
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.ui.InternalNavActivity
import com.naver.android.ndrive.ui.MainTabActivity
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.dialog.TaskBlockedDialogOpener
import com.naver.android.ndrive.ui.photo.MainTabType
import com.naver.android.ndrive.ui.photo.slideshow.SlideshowActivity
import com.naver.android.ndrive.ui.scheme.model.AttachSchemeParams
import com.naver.android.ndrive.ui.scheme.model.UploadSchemeParams
import com.naver.android.ndrive.ui.search.SearchMainActivity
import com.naver.android.ndrive.ui.widget.PhotoWidgetProvider
import com.naver.android.ndrive.utils.ActivityUtils
import com.naver.android.ndrive.utils.FileUtils
import com.naver.android.ndrive.utils.SpaceUtils
import com.naver.android.ndrive.utils.TempFileUtils
import com.naver.android.ndrive.utils.ToastUtils
import com.naver.android.ndrive.utils.UriUtils
import com.rennedex.mybox.base.login.NaverLogin
import com.nhn.android.ndrive.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.apache.commons.lang3.StringUtils
import timber.log.Timber

/**
 * Most routes end by starting another activity and calling finish(); the rest end in a toast or a
 * dialog. Both the enter and exit animations are suppressed, so the hand-off looks like a direct
 * jump to the target screen.
 */
class SchemeActivity : NDriveBaseActivity() {

    /**
     * Builds file-info lists for uploads, writes shared text to files, and checks on the server
     * that folders and link folders exist.
     */
    private lateinit var viewModel: SchemeViewModel
    private lateinit var binding: SchemeBlankActivityBinding
    /**
     * Created in onCreate before any routing, because updateProgress and dismissProgressDialog
     * read this lateinit field without checking it.
     */
    private lateinit var progressDialog: ProgressDialog

    /**
     * Routing starts directly from onCreate through handleIntent, so this base callback has
     * nothing to trigger.
     */
    override fun onBaseWorkDone() {
        // do nothing
    }

    override fun onBaseWorkFailed() {
        // do nothing
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate, so the lateinit field is set before any base-class
        // creation work runs.
        viewModel = ViewModelProvider(this)[SchemeViewModel::class.java]
        super.onCreate(savedInstanceState)
        // Zero animations on entry pair with the overridden finish(), so this pass-through screen
        // makes no visible transition.
        overridePendingTransition(0, 0)
        binding = SchemeBlankActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must come before handleIntent, because the share paths call updateProgress as soon as
        // their subscription starts.
        createProgressDialog()

        val intent = intent
        NdsUtils.sendNdsEventIfNeeded(intent)

        handleIntent(this.intent)
    }

    /**
     * Dispatches on the intent action. It is called from onCreate, from onNewIntent, and again
     * from onActivityResult for request code 1001 with RESULT_OK. A null intent, a null action or
     * any unlisted action simply finishes.
     */
    private fun handleIntent(intent: Intent?) {
        // Re-entry through onNewIntent or onActivityResult can happen after finish() was called,
        // and this check stops a second routing pass in that case.
        if (ActivityUtils.isFinishingOrDestroyed(this)) {
            return
        }

        Timber.d("intent=%s, extras=%s", intent, intent?.extras)
        Timber.d("data=" + intent?.data)

        val action = intent?.action
        if (intent == null || action == null) {
            finish()
            return
        }

        when (action) {
            Intent.ACTION_SEND -> handleSendIntent()

            Intent.ACTION_SEND_MULTIPLE -> handleSendMultipleIntent()

            // SENDTO takes the same path as SEND, so it uses the same order of extras: stream,
            // then text, then clip data.
            Intent.ACTION_SENDTO -> handleSendIntent()

            // Pick requests are blocked by the data-limit notice in runIfDataAvailable before any
            // attach parameters are built.
            Intent.ACTION_PICK, Intent.ACTION_GET_CONTENT -> runIfDataAvailable { runPickIntent(this@SchemeActivity, intent) }

            Intent.ACTION_VIEW -> handleViewIntent(intent)

            else -> finish()
        }
    }

    /**
     * Reads the activity's current intent, not a parameter, and tries sources in a fixed order:
     * the EXTRA_STREAM URI, then non-empty EXTRA_TEXT, then the first clip data item. The first
     * source that starts an upload returns; if none does, the user gets a parameter toast and the
     * activity finishes.
     */
    private fun handleSendIntent() {
        val stream = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
        if (stream != null) {
            uploadFromUri(stream)
            Timber.d("EXTRA_STREAM uri=" + stream)
            return
        }

        val sharedText = intent.getStringExtra(Intent.EXTRA_TEXT)
        // Empty text does not count as found, so a share carrying "" as its text still falls
        // through to the clip data.
        if (sharedText != null && sharedText.isNotEmpty()) {
            uploadTextContent(sharedText)
            Timber.d("EXTRA_TEXT text=" + sharedText)
            return
        }

        val clipData = intent.clipData
        if (clipData != null) {
            if (extractFromClipData(clipData)) {
                Timber.d("clipData=" + clipData)
                return
            }
        }

        // 여기까지 왔음 `EXTRA_STREAM`이나 `EXTRA_TEXT`, `clipData`가 없는 경우입니다.
        ToastUtils.toast(R.string.dialog_message_scheme_parameter, Toast.LENGTH_SHORT)
        finish()
    }

    /**
     * Resolves one URI to a local path and uploads it with authType "1". doOnSubscribe shows 0/1,
     * and doOnEach sets 1/1 on every notification, including the terminal one. The list handed to
     * the view model has the same shape as the one built in handleSendMultipleIntent.
     */
    private fun uploadFromUri(uri: Uri) {
        val params = UploadSchemeParams().apply { this.authType = "1" }
        // Clearing first cancels any resolution still running from an earlier intent, so only the
        // latest share can start an upload.
        disposable.clear()
        disposable.add(
            UriUtils.getLocalFilePathFrom(applicationContext, arrayListOf(uri))
                .doOnSubscribe { updateProgress(0, 1) }
                .doOnEach { updateProgress(1, 1) }
                .toList()
                .subscribe(
                    { localFilesList ->
                        dismissProgressDialog()
                        // Resolution can finish without producing any path; that is treated the
                        // same as a bad parameter.
                        if (localFilesList.isEmpty()) {
                            ToastUtils.toast(R.string.dialog_message_scheme_parameter, Toast.LENGTH_SHORT)
                            finish()
                            return@subscribe
                        }
                        params.fileInfos = viewModel.makeFileInfosWithLocalFiles(localFilesList)
                        // The local-file upload paths all set this flag before the hand-off, as
                        // does the attach-result forwarding in onActivityResult.
                        LifeCyclePreferences.setBackground(this@SchemeActivity, true)
                        startUploadActivity(params)
                    },
                    { throwable ->
                        Timber.e(throwable, "ACTION_SEND upload failed.\n%s", uri)
                        ToastUtils.toast(R.string.dialog_message_scheme_parameter, Toast.LENGTH_SHORT)
                        finish()
                    }
                )
        )
    }

    /**
     * Looks only at item 0 and returns true as soon as an upload has been started. Sources are
     * tried in this order: URI, plain text, HTML text, text links (API 31+), then the item
     * intent's EXTRA_STREAM and its EXTRA_TEXT. For example, an item holding both a URI and text
     * uploads the file and ignores the text.
     */
    private fun extractFromClipData(clipData: ClipData): Boolean {
        // clipData에 아무런 데이터가 없는 경우 `itemCount`가 `0`
        // e.g. `clipData=android.content.ClipData [], itemCount=0 }`
        if (clipData.itemCount <= 0) {
            return false
        }

        // item이 `Uri`인 경우. 보통 File을 전달 할 때.
        val itemUri = clipData.getItemAt(0).uri
        if (itemUri != null) {
            uploadFromUri(itemUri)
            return true
        }

        // item이 `String`인 경우. 보통 텍스트를 전달 할 때.
        val itemText = clipData.getItemAt(0).text
        if (itemText != null) {
            val sharedText = itemText.toString()
            if (sharedText.isNotEmpty()) {
                uploadTextContent(sharedText)
                return true
            }
        }

        // `HTML` 형식의 텍스트가 있으면 그대로 업로드.
        val itemHtmlText = clipData.getItemAt(0).htmlText
        if (itemHtmlText != null && itemHtmlText.isNotEmpty()) {
            uploadTextContent(itemHtmlText)
            return true
        }

        // Android 12 이상 부터는 [getTextLinks]를 통해서 URI도 전달됨...
        if (Build.VERSION.SDK_INT >= 31) {
            // The text-link object is uploaded through its toString() form as a text file, not
            // resolved as a stream.
            val itemUri = clipData.getItemAt(0).textLinks
            if (itemUri != null) {
                val uriString = itemUri.toString()
                if (uriString.isNotEmpty()) {
                    uploadTextContent(uriString)
                    return true
                }
            }
        }

        // item이 `Intent`인 경우. 보통 File(`URI`)이나 URI, Text를 묶어서 전달하는 경우.
        val itemIntent = clipData.getItemAt(0).intent
        if (itemIntent != null) {
            val stream = itemIntent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
            if (stream != null) {
                uploadFromUri(stream)
                return true
            }
        }

        // item이 `Intent`인 경우.
        val itemIntentTxt = clipData.getItemAt(0).intent
        if (itemIntentTxt != null) {
            val sharedText = itemIntentTxt.getStringExtra(Intent.EXTRA_TEXT)
            if (sharedText != null && sharedText.isNotEmpty()) {
                uploadTextContent(sharedText)
                return true
            }
        }

        // A false result makes handleSendIntent show the parameter toast and finish.
        return false
    }

    /**
     * Writes the shared text to a temporary file named by FileUtils.getTextFileName and uploads
     * that file. The single Pair has a null second element, the same list-of-pairs shape that URI
     * resolution produces.
     */
    private fun uploadTextContent(sharedText: String) {
        val params = UploadSchemeParams().apply { this.authType = "1" }
        // Checked here as well as at the callers, so any caller that passes empty text still ends
        // with the toast and finish.
        if (StringUtils.isEmpty(sharedText)) {
            ToastUtils.toast(R.string.dialog_message_scheme_parameter, Toast.LENGTH_SHORT)
            finish()
            return
        }

        val file = TempFileUtils.getFile(applicationContext, FileUtils.getTextFileName(sharedText))
        // A null file means no temporary file could be made for this name, which is reported as an
        // unknown error rather than a parameter error.
        if (file == null) {
            ToastUtils.toast(R.string.dialog_message_unknown_error, Toast.LENGTH_SHORT)
            finish()
            return
        }

        viewModel.writeTextToFile(sharedText, file)
        params.fileInfos = viewModel.makeFileInfosWithLocalFiles(listOf(Pair.create(file.absolutePath, null)))
        LifeCyclePreferences.setBackground(this@SchemeActivity, true)
        startUploadActivity(params)
    }

    /**
     * Handles deep links. A missing data URI finishes the activity. A launch from recents opens
     * the default host instead of replaying the link. App links are unwrapped before the version
     * check and the host dispatch.
     */
    private fun handleViewIntent(intent: Intent) {
        val data = intent.data ?: run {
            finish()
            return
        }

        // Relaunching from history would otherwise repeat a one-off action, such as an upload or a
        // widget pin, held in the old intent.
        if (intent.isLaunchedFromHistory) {
            openSchemeHost(null)
            return
        }

        var host = data.host
        val uri = if (SchemeHost.isAppLink(this, host)) unwrapAppLink(data).also { host = it.host } else data

        // The version check runs before any dispatch, so a link from a newer scheme only shows the
        // update dialog.
        if (SchemeUtils.isHigherVersion(uri)) {
            showVersionUpdateDialog()
            return
        }

        // when(true) takes the first predicate that is true, so attach and upload hosts are
        // matched before the exact SchemeHost entries.
        when(true) {
            // 첨부파일 스킴
            SchemeHost.isAttach(host) -> runIfDataAvailable { attachFromUri(uri) }
            // 업로드 스킴
            SchemeHost.isUpload(host) -> handleUploadScheme(uri)
            // 업로드 메뉴 스킴
            SchemeHost.UPLOAD_MENU.check(host) -> openUploadMenu(uri)
            // 탐색기 경로 스킴
            SchemeHost.EXPLORER_TO_PATH.check(host) -> openExplorerPath(uri)
            // Shares openExplorerPath with the path host; that method prefers a resourcekey
            // parameter over path whenever one is present.
            SchemeHost.EXPLORER_TO_RESOURCEKEY.check(host) -> openExplorerPath(uri)
            // 사진 슬라이드쇼 스킴
            SchemeHost.SLIDESHOW.check(host) -> openSlideshow(uri)
            // 위젯 핀 스킴
            SchemeHost.PIN_APP_WIDGET.check(host) -> requestPinWidget(uri)
            // 검색 스킴
            SchemeHost.SEARCH.check(host) -> openSearch(uri)
            // 링크 공유 스킴
            SchemeHost.LINKED.check(host) -> handleLinkedShare(uri)
            // 명시되지 않은 스킴
            else -> openSchemeHost(host)
        }
        // Sent after dispatch with the possibly unwrapped host. The history and version-update
        // returns above skip it.
        Nds.event("Scheme", intent.action ?: "unknown", host ?: "unknown")
    }

    /**
     * A null host is passed for history launches and for the slideshow fallback; the built intent
     * always asks for the splash screen.
     */
    private fun openSchemeHost(host: String?) {
        startActivity(SchemeIntentBuilder(this).setHost(host).showSplash(true).build())
        finish()
    }

    /**
     * authType "1" requires the user check in checkUserForVersion. Any other authType only
     * requires that some user is logged in; otherwise the login dialog is shown.
     */
    private fun handleUploadScheme(uri: Uri) {
        val params = UploadSchemeParams.parse(uri)
        if (StringUtils.equals(params.authType, "1")) {
            if (checkUserForVersion(params.userId, params.version)) {
                startUploadActivity(params)
            }
        } else {
            if (StringUtils.isEmpty(NaverLogin.getLoginId())) {
                showLoginRequiredDialog(R.string.dialog_message_scheme_not_login)
                return
            }
            startUploadActivity(params)
        }
    }

    /**
     * Uses the text after the last "urlscheme=", so any later query parameters become part of the
     * decoded inner URI. Links without the marker are returned unchanged, and then the caller
     * keeps the outer host.
     */
    private fun unwrapAppLink(data: Uri): Uri {
        val string = data.toString()
        // `urlscheme=` 뒤의 값을 디코딩해서 실제 스킴으로 사용
        return if (string.contains("urlscheme=")) {
            val schemeUri = string.substringAfterLast("urlscheme=")
            val decodedUri = Uri.decode(schemeUri)
            Uri.parse(decodedUri)
        } else {
            data
        }
    }

    /**
     * Passes on the original intent action and starts the upload screen in a cleared new task, so
     * pressing back from it does not return here; this activity then finishes.
     */
    private fun startUploadActivity(params: UploadSchemeParams) {
        val intent = Intent(this, SchemeUploadActivity::class.java)
        intent.action = getIntent().action
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent.putExtra("upload_scheme_params", params)

        startActivity(intent)
        finish()
    }

    /**
     * The tab parameter "file", "photo", "story" or "share" chooses the starting page. Any other
     * value, or none, leaves the page extra unset.
     */
    private fun openUploadMenu(uri: Uri) {
        val tabParam = uri.getQueryParameter("tab")
        val intent = SchemeIntentBuilder(this).setHost(SchemeHost.UPLOAD_MENU.value).showSplash(true).build()
        if (tabParam != null) {
            when (tabParam) {
                "file" -> intent.putExtra("photo_page_type", MainTabType.FILE)
                "photo" -> intent.putExtra("photo_page_type", MainTabType.PHOTO)
                "story" -> intent.putExtra("photo_page_type", MainTabType.MOMENT)
                "share" -> intent.putExtra("photo_page_type", MainTabType.SHARE_FILE)
            }
        }
        startActivity(intent)
        finish()
    }

    /**
     * Only type "file" selects file search; any other value, or a missing type, selects photo
     * search. InternalNavActivity gets the search screen's class name as the activity to open
     * next.
     */
    private fun openSearch(uri: Uri) {
        val intent = Intent(this, InternalNavActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        val type = uri.getQueryParameter("type")
        val searchType = when (type) {
            "file" -> SearchMainActivity.SearchType.FILE
            else -> SearchMainActivity.SearchType.PHOTO
        }
        intent.putExtra("add_next_activity", SearchMainActivity::class.java.name)
        intent.putExtra("extra_search_type", searchType)
        startActivity(intent)
        finish()
    }

    /**
     * Finishes in every branch. A pin request is made only when the launcher supports pinning and
     * type is "photo". The PendingIntent is a broadcast to PhotoWidgetProvider with action
     * "actionScheme".
     */
    private fun requestPinWidget(uri: Uri) {
        val context = NaverNDriveApplication.context
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val type = uri.getQueryParameter("type")
        if (appWidgetManager.isRequestPinAppWidgetSupported) {
            if (type == "photo") {
                val widgetIntent = Intent(context, PhotoWidgetProvider::class.java)
                widgetIntent.action = "actionScheme"
                // FLAG_IMMUTABLE makes the mutability explicit, which Android 12 and later require
                // for PendingIntents; UPDATE_CURRENT refreshes an existing one with the same
                // request code.
                val bundle = PendingIntent.getBroadcast(context, 0, widgetIntent, getPendingIntentFlags())
                appWidgetManager.requestPinAppWidget(ComponentName(context, PhotoWidgetProvider::class.java), null, bundle)
            } else {
                ToastUtils.toast(R.string.error_widget_notsupported, Toast.LENGTH_SHORT)
            }
        } else {
            ToastUtils.toast(R.string.error_widget_notsupported_launcher, Toast.LENGTH_SHORT)
        }
        finish()
    }

    /**
     * For example, memories=42 opens the slideshow for moment 42, while a missing or non-numeric
     * value such as "abc" parses to null and opens the default host.
     */
    private fun openSlideshow(uri: Uri) {
        val momentsStr = uri.getQueryParameter("memories")
        val momentId = momentsStr?.toLongOrNull()
        if (momentId != null) {
            openMomentSlideshow(momentId)
        } else {
            // 모멘트 아이디가 없는 경우 기본 스킴을 실행
            openSchemeHost(null)
        }
    }

    /**
     * The nav activity opens the main tabs on the moment page and then adds the single-moment
     * slideshow on top, so backing out of the slideshow lands on that page.
     */
    private fun openMomentSlideshow(momentId: Long) {
        val intent = Intent(this, InternalNavActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent.putExtra("next_activity", MainTabActivity::class.java.name)
        intent.putExtra("photo_page_type", MainTabType.MOMENT)
        intent.putExtra("add_next_activity", SlideshowActivity::class.java.name)
        intent.putExtras(
            SlideshowActivity.createData(
                SlideshowActivity.SlideshowType.SINGLE_MOMENT,
                momentId
            )
        )
        startActivity(intent)
        finish()
    }

    /**
     * The shared flag picks the shared-files tab instead of the files tab; the resource key
     * identifies the folder to open.
     */
    private fun openFolderInNav(resourceKey: String, isSharedFolder: Boolean) {
        val intent = Intent(this, InternalNavActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent.putExtra("next_activity", MainTabActivity::class.java.name)
        intent.putExtra("photo_page_type", if (isSharedFolder) MainTabType.SHARE_FILE else MainTabType.FILE)
        intent.putExtra("extraResourceKey", resourceKey)
        startActivity(intent)
        finish()
    }

    /**
     * Opens the shared-files tab with both keys passed as extras; handleLinkedShare passes empty
     * strings when the link lacked either key.
     */
    private fun openSharedFolder(resourceKey: String?, shareKey: String?) {
        val intent = Intent(this, InternalNavActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent.putExtra("next_activity", MainTabActivity::class.java.name)
        intent.putExtra("photo_page_type", MainTabType.SHARE_FILE)
        intent.putExtra("sharing", false)
        intent.putExtra("extraResourceKey", resourceKey)
        intent.putExtra("extraShareKey", shareKey)
        startActivity(intent)
        finish()
    }

    /**
     * Requires both a non-empty sharekey and a non-empty resourcekey. If the server says the
     * folder is accessible, the link is opened as an explorer path by its resourcekey; otherwise
     * the shared-folder screen gets both keys. Errors show a toast and finish.
     */
    private fun handleLinkedShare(uri: Uri) {
        val resourceKey = uri.getQueryParameter("resourcekey")
        val shareKey = uri.getQueryParameter("sharekey")
        if (!shareKey.isNullOrEmpty() && !resourceKey.isNullOrEmpty()) {
            viewModel.checkLinkFolder(
                resourceKey,
                { isAccessible ->
                    if (isAccessible) {
                        openExplorerPath(uri)
                    } else {
                        binding.loadingProgress.visibility = View.VISIBLE
                        openSharedFolder(resourceKey, shareKey)
                    }
                },
                { errorCode, _ ->
                    if (errorCode == 3101) {
                        showShortToast(getString(R.string.dialog_deletedfolder))
                    } else {
                        showErrorToast(ErrorDialogHelper.ServerType.API_SERVER, errorCode)
                    }
                    finish()
                }
            )
            return
        }
        // Links missing either key still open the shared-files tab, with empty keys.
        openSharedFolder("", "")
    }

    /**
     * When both path and resourcekey are empty, it opens the explorer host. Otherwise a server
     * lookup resolves the folder and opens it in the right tab; a failed or empty lookup shows the
     * deleted-folder toast and falls back to the explorer host.
     */
    private fun openExplorerPath(uri: Uri) {
        val resourcePath = uri.getQueryParameter("path")
        val resourceKey = uri.getQueryParameter("resourcekey")
        if (StringUtils.isEmpty(resourcePath) && StringUtils.isEmpty(resourceKey)) {
            // 명시되지 않은 스킴과 동일하게 처리되니 넘어가면 됨.
            openSchemeHost(SchemeHost.EXPLORER.value)
            return
        }

        binding.loadingProgress.visibility = View.VISIBLE

        // 파라미터에 resourceKey가 설정된 경우에는 path/ownerId 필드는 사용하지 않는다.
        if (resourceKey != null) {
            disposable.add(
                viewModel.checkFolderExist(resourceKey)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { result ->
                            binding.loadingProgress.visibility = View.GONE
                            openFolderInNav(
                                resourceKey,
                                result.result.memberShare?.ownerId != null && result.result.memberShare?.ownerId != UserPreferences.getInstance(application).userId
                            )
                        },
                        {
                            // 조회 중 예외 발생 시 사용자에게 에러 표시 후 메인 화면으로 이동한다.
                            showShortToast(getString(R.string.dialog_deletedfolder))
                            openSchemeHost(SchemeHost.EXPLORER.value)
                        }
                    )
            )
            return
        }

        // A missing or non-numeric shareNo becomes 0, and a missing ownerId becomes the current
        // user. isSubPath is true only for the text "true" in any case; null or any other text is
        // false.
        val shareNo = uri.getQueryParameter("shareNo")?.toLongOrNull() ?: 0L
        val ownerId = uri.getQueryParameter("ownerId") ?: UserPreferences.getInstance(application).userId
        val isSubPath = uri.getQueryParameter("isSubPath").toBoolean()

        disposable.add(
            viewModel.checkFolderExist(resourcePath, shareNo, ownerId, isSubPath)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { result ->
                        binding.loadingProgress.visibility = View.GONE
                        val foundResourceKey = result.getResourceKey()
                        if (foundResourceKey != null) {
                            openFolderInNav(
                                foundResourceKey,
                                ownerId != UserPreferences.getInstance(application).userId
                            )
                        } else {
                            // 조회 결과가 없는 경우 에러 표시 후 [메인 화면]으로 이동
                            showShortToast(getString(R.string.dialog_deletedfolder))
                            openSchemeHost(SchemeHost.EXPLORER.value)
                        }
                    },
                    {
                        // 조회 중 예외 발생 시 사용자에게 에러 표시 후 메인 화면으로 이동한다.
                        showShortToast(getString(R.string.dialog_deletedfolder))
                        openSchemeHost(SchemeHost.EXPLORER.value)
                    }
                )
        )
    }

    /**
     * Collects every shared URI, resolves them all to local paths while the progress dialog counts
     * notifications, and uploads the resulting list with authType "1". An empty input list or an
     * empty result gives the parameter toast and finishes.
     */
    private fun handleSendMultipleIntent() {
        val sharedUris = collectSharedUris()
        if (sharedUris.isEmpty()) {
            ToastUtils.toast(R.string.dialog_message_scheme_parameter, Toast.LENGTH_SHORT)
            finish()
            return
        }

        // Captured by both progress callbacks, so the dialog advances by one for each notification
        // from the resolver.
        var count = 0
        disposable.clear()
        disposable.add(
            UriUtils.getLocalFilePathFrom(
                applicationContext,
                sharedUris
            )
                .doOnSubscribe { updateProgress(count, sharedUris.size) }
                .doOnEach { updateProgress(++count, sharedUris.size) }
                .toList()
                .subscribe(
                    { localFilesList ->
                        dismissProgressDialog()
                        if (localFilesList.isEmpty()) {
                            ToastUtils.toast(R.string.dialog_message_scheme_parameter, Toast.LENGTH_SHORT)
                            finish()
                            return@subscribe
                        }
                        val params = UploadSchemeParams().apply {
                            this.authType = "1"
                            this.fileInfos = viewModel.makeFileInfosWithLocalFiles(localFilesList)
                        }
                        LifeCyclePreferences.setBackground(this@SchemeActivity, true)
                        startUploadActivity(params)
                    },
                    { throwable -> showSendUploadError(sharedUris, this, throwable) }
                )
        )
    }

    /**
     * authType "1" requires the link's userId to match the login before attaching; other auth
     * types attach directly.
     */
    private fun attachFromUri(uri: Uri) {
        val params = AttachSchemeParams.parse(uri)
        if (StringUtils.equals(params.authType, "1")) {
            if (checkLoginUser(params.userId)) {
                dispatchAttach(params)
            }
        } else {
            dispatchAttach(params)
        }
    }

    private fun runPickIntent(activity: SchemeActivity, intent: Intent) {
        activity.handlePickIntent(intent)
    }

    /**
     * Builds attach parameters for a system pick or get-content request. Up to 200 files are
     * allowed with EXTRA_ALLOW_MULTIPLE, otherwise 1, and the size limits are unbounded. Because
     * userId is the current login id, checkLoginUser passes when someone is logged in and shows
     * the invalid-parameter dialog when no one is.
     */
    private fun handlePickIntent(intent: Intent) {
        // scheme params
        val mimeType = intent.type
        val params = AttachSchemeParams().apply {
            this.version = 39
            this.authType = "1"
            this.maxFilesCount = if (intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)) {
                200
            } else {
                1
            }
            this.maxFilesSize = Long.MAX_VALUE
            this.maxTotalFilesSize = Long.MAX_VALUE
            this.userId = NaverLogin.getLoginId()
            setLocalDownload("Y")
        }

        // 파일 타입 비트: 1 이미지, 2 오디오, 4 동영상, 63 전체
        run {
            var permissionFileType = 63
            if (mimeType != null) {
                permissionFileType = 0
                if (mimeType.contains("image/")) {
                    permissionFileType = permissionFileType or 1
                }
                if (mimeType.contains("audio/")) {
                    permissionFileType = permissionFileType or 2
                }
                if (mimeType.contains("video/")) {
                    permissionFileType = permissionFileType or 4
                }
                if (permissionFileType == 0) {
                    permissionFileType = 63
                }
            }
            params.permissionFileType = permissionFileType
        }

        // login user check
        if (checkLoginUser(params.userId)){
            startAttachActivity(params, false)
        }

        val action = intent.action
        // Sent whether or not the login check passed, tagged with the MIME type instead of a host.
        Nds.event("Scheme", action ?: "unknown", mimeType ?: "unknown")
    }



    /**
     * Starts the photo attach screen for a result. The original action and the raw data host, not
     * the unwrapped one, are copied into the new intent. onActivityResult may bring the user back
     * here with supportTypeChange set to true.
     */
    private fun startPhotoAttach(params: AttachSchemeParams, supportTypeChange: Boolean) {
        val intent = Intent(this, SchemePhotoAttachActivity::class.java).apply {
            this.action = getIntent().action
            this.flags = Intent.FLAG_ACTIVITY_NEW_DOCUMENT or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            this.putExtra("extra_mode_type", AttachActivity.Type.SCHEME)
            this.putExtra("attach_scheme_params", params)
            getIntent().data?.let { data -> this.putExtra("scheme_host", data.host) }
            this.putExtra("support_view_type_change", supportTypeChange)
        }
        startActivityForResult(intent, SCHEME_ATTACH_REQUEST_CODE)
    }

    /**
     * Same extras as startPhotoAttach, but it targets the general attach screen; result codes 1
     * and 2 in onActivityResult switch between the two screens.
     */
    private fun startAttachActivity(params: AttachSchemeParams, supportTypeChange: Boolean) {
        val intent = Intent(this, AttachActivity::class.java).apply {
            this.action = getIntent().action
            this.flags = Intent.FLAG_ACTIVITY_NEW_DOCUMENT or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            this.putExtra("extra_mode_type", AttachActivity.Type.SCHEME)
            this.putExtra("attach_scheme_params", params)
            getIntent().data?.let { data -> putExtra("scheme_host", data.host) }
            this.putExtra("support_view_type_change", supportTypeChange)
        }
        startActivityForResult(intent, SCHEME_ATTACH_REQUEST_CODE)
    }

    /**
     * From version 6 on, a link without a userId is accepted for any logged-in user. Below version
     * 6, or when a userId is given, it must match exactly through checkLoginUser. For example,
     * version 5 with no userId shows the invalid-parameter dialog.
     */
    private fun checkUserForVersion(userId: String?, version: Int): Boolean {
        return if (version >= 6 && StringUtils.isEmpty(userId)) {
            if (StringUtils.isEmpty(NaverLogin.getLoginId())) {
                showLoginRequiredDialog(R.string.dialog_message_scheme_not_login)
                false
            } else {
                true
            }
        } else {
            checkLoginUser(userId)
        }
    }

    /**
     * An empty userId is a parameter error. A userId that differs from the login id, ignoring
     * case, asks the user to log in again; only a case-insensitive match returns true.
     */
    private fun checkLoginUser(userId: String?): Boolean {
        return if (StringUtils.isEmpty(userId)) {
            // 로그인 아이디 체크
            showInvalidParamDialog()
            false
        } else if (!StringUtils.equalsIgnoreCase(userId, NaverLogin.getLoginId())) {
            showLoginRequiredDialog(R.string.dialog_message_scheme_different_login_id)
            false
        } else {
            true
        }
    }

    /**
     * Not cancelable, so the user must choose: open the store page and finish, or set
     * RESULT_CANCELED and finish.
     */
    private fun showVersionUpdateDialog() {
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.dialog_title_scheme_version_check)
            .setMessage(R.string.dialog_message_scheme_version_check)
            .setCancelable(false)
            .setPositiveButton(R.string.dialog_button_scheme_version_check_positive) { _, _ ->
                val uri = Uri.parse("market://details?id=com.nhn.android.ndrive")
                startActivity(Intent(Intent.ACTION_VIEW, uri))
                finish()
            }
            .setNegativeButton(R.string.dialog_button_scheme_version_check_negative) { _, _ ->
                setResult(RESULT_CANCELED)
                finish()
            }
            .show()
    }

    /**
     * Yes opens the login screen and leaves this activity open; no sets RESULT_CANCELED and
     * finishes.
     */
    private fun showLoginRequiredDialog(@StringRes messageId: Int) {
        MaterialAlertDialogBuilder(this)
            .setMessage(messageId)
            .setCancelable(false)
            .setPositiveButton(R.string.dialog_button_yes) { _, _ -> NaverLogin.requestLoginActivity(this@SchemeActivity) }
            .setNegativeButton(R.string.dialog_button_no) { _, _ ->
                setResult(RESULT_CANCELED)
                finish()
            }
            .show()
    }

    private fun showInvalidParamDialog() {
        MaterialAlertDialogBuilder(this)
            .setMessage(R.string.dialog_message_scheme_parameter)
            .setCancelable(false)
            .setPositiveButton(R.string.dialog_button_ok) { _, _ ->
                setResult(RESULT_CANCELED)
                finish()
            }
            .show()
    }

    /**
     * The xor tests are true only when the bits equal exactly 1, 4 or 5, and those go straight to
     * photo attach. Any other value that contains bit 1, 4 or 0x10 asks the user to choose;
     * everything else opens general attach. For example, 3 contains bit 1 and shows the chooser,
     * while 2 opens general attach.
     */
    private fun dispatchAttach(params: AttachSchemeParams) {
        val permissionFileType = params.permissionFileType
        when {
            // 사진/동영상 첨부
            (permissionFileType xor 1) == 0 || (permissionFileType xor 4) == 0 || (permissionFileType xor 5) == 0 -> startPhotoAttach(params, true)
            // 파일 그 외
            permissionFileType and 1 != 0 -> showAttachTargetDialog(params)

            permissionFileType and 4 != 0 -> showAttachTargetDialog(params)

            permissionFileType and 0x10 != 0 -> showAttachTargetDialog(params)

            else -> startAttachActivity(params, false)
        }
    }

    /**
     * Offers all files or photo and video; cancelling the dialog sets RESULT_CANCELED and
     * finishes.
     */
    private fun showAttachTargetDialog(params: AttachSchemeParams) {
        val listItems = ArrayList<ListAlertDialogBuilder.ListItem>()
        listItems.add(ListAlertDialogBuilder.ListItem(getString(R.string.all_files), { view ->
            startAttachActivity(params, false)
        }))
        listItems.add(ListAlertDialogBuilder.ListItem(getString(R.string.photo_dot_video), { view ->
            startPhotoAttach(params, true)
        }))
        ListAlertDialogBuilder(this)
                .setItemList(listItems)
                .setCancelable(true)
                .setOnCancelListener { dialog ->
                    setResult(RESULT_CANCELED)
                    finish()
                }
                .showAndSetWidth(resources.getDimensionPixelSize(R.dimen.list_dialog_width))
    }

    /**
     * The EXTRA_STREAM list comes first. Without it, the URI of every clip data item is collected;
     * with neither, an empty list is returned, and the caller turns that into a parameter toast.
     */
    private fun collectSharedUris(): ArrayList<Uri> {
        val clipData = intent.clipData
        var uris: ArrayList<Uri>? = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM)
        if (uris == null) {
            if (clipData != null) {
                uris = ArrayList()
                for (i in 0 until clipData.itemCount) {
                    uris.add(clipData.getItemAt(i).uri)
                }
                return uris
            }
            uris = ArrayList()
        }
        return uris
    }

    /**
     * Sets max before progress, and the dialog is shown on the first call only.
     */
    private fun updateProgress(i: Int, total: Int) {
        progressDialog.max = total
        progressDialog.progress = i
        if (!progressDialog.isShowing) {
            progressDialog.show()
        }
    }

    /**
     * Called from the upload callbacks and from onDestroy; an exception from dismissing is only
     * logged.
     */
    private fun dismissProgressDialog() {
        if (progressDialog.isShowing) {
            try {
                progressDialog.dismiss()
            } catch (e: Exception) {
                Timber.d(e)
            }
        }
    }

    /**
     * Back and outside touches cannot cancel the dialog, so the negative button is the only way
     * out. It finishes the activity without the cancel toast.
     */
    private fun createProgressDialog() {
        progressDialog = ProgressDialog(this)
        progressDialog.setMessage(getString(R.string.progress_getfiles))
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
        progressDialog.setCancelable(false)
        progressDialog.setCanceledOnTouchOutside(false)
        progressDialog.setOnCancelListener {
            ToastUtils.toast(R.string.notification_cancel, Toast.LENGTH_SHORT)
            finish()
        }
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.dialog_button_cancel)) { dialog, which -> finish() }
    }

    /**
     * When SpaceUtils reports that the data limit is exceeded, the task notice is shown and the
     * activity finishes from its callback; the action never runs.
     */
    private fun runIfDataAvailable(function: () -> Unit) {
        if (SpaceUtils.isDataExceeded(this)) {
            TaskBlockedDialogOpener.showTaskNotice(this, "Scheme") { view -> finish() }
        } else {
            function.invoke()
        }
    }

    /**
     * One fixed set of flags, used for the widget-pin broadcast.
     */
    private fun getPendingIntentFlags(): Int {
        return PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
    }

    /**
     * Suppresses the exit animation to match the zero-animation entry in onCreate.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    /**
     * Dismisses the dialog first, so its window is not left attached when the activity is
     * destroyed.
     */
    override fun onDestroy() {
        dismissProgressDialog()
        super.onDestroy()
    }

    /**
     * For the attach request, result code 1 reopens the photo attach screen and 2 the general one.
     * Their params are parsed again from the current intent's data, or defaults are used when it
     * has none, as with pick intents. Any other code is passed to this activity's caller.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Timber.d("requestCode == %s, resultCode == %s", requestCode, resultCode)
        when (requestCode) {
            SCHEME_ATTACH_REQUEST_CODE -> when (resultCode) {
                1 -> {
                    val uri = intent.data
                    val params = if (uri != null) AttachSchemeParams.parse(uri) else AttachSchemeParams()
                    startPhotoAttach(params, true)
                }
                2 -> {
                    val uri = intent.data
                    val params = if (uri != null) AttachSchemeParams.parse(uri) else AttachSchemeParams()
                    startAttachActivity(params, true)
                }
                else -> {
                    // Forwards the attach screen's result code, with its data when there is any,
                    // so whoever launched this activity gets the outcome.
                    if (data == null) {
                        setResult(resultCode)
                    } else {
                        setResult(resultCode, data)
                    }

                    LifeCyclePreferences.setBackground(this@SchemeActivity, true)
                    finish()
                }
            }

            // RESULT_OK re-runs routing on the current intent from the start; any other result
            // finishes.
            1001 -> {
                if (resultCode == RESULT_OK) {
                    super.onActivityResult(requestCode, resultCode, data)
                    handleIntent(intent)
                } else {
                    finish()
                }
            }

            // Re-runs view handling on the current intent, including the history and version
            // checks.
            7864 -> handleViewIntent(intent)

            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * setIntent must run first, because the handlers read getIntent() rather than their argument.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleIntent(intent)
    }

    /**
     * Cancelling any of these service-state dialogs closes this pass-through screen; other dialog
     * types use the base handling.
     */
    override fun onDialogCancel(type: DialogType?) {
        when (type) {
            DialogType.NDriveUnderMaintenance,
            DialogType.NoNetworkConnection,
            DialogType.CantUseService,
            DialogType.NotService -> finish()
            else -> super.onDialogCancel(type)
        }
    }

    /**
     * Unlike the cancel case, clicking an UnknownError dialog also finishes.
     */
    override fun onDialogClick(type: DialogType?, which: Int) {
        when (type) {
            DialogType.NDriveUnderMaintenance,
            DialogType.NoNetworkConnection,
            DialogType.CantUseService,
            DialogType.UnknownError,
            DialogType.NotService -> finish()
            else -> super.onDialogClick(type, which)
        }
    }

    /**
     * Logs the whole URI list with the error, then shows the parameter toast and finishes the
     * given activity.
     */
    private fun showSendUploadError(sharedUris: ArrayList<Uri>, activity: SchemeActivity, throwable: Throwable) {
        Timber.e(throwable, "ACTION_SEND upload failed.\n%s", sharedUris)
        ToastUtils.toast(R.string.dialog_message_scheme_parameter, Toast.LENGTH_SHORT)
        activity.finish()
    }

    companion object {
        const val UNKNOWN = "unknown"
        /**
         * Shared by both attach launches, so onActivityResult handles photo and general attach
         * results in one branch.
         */
        const val SCHEME_ATTACH_REQUEST_CODE = 1000
    }

}
