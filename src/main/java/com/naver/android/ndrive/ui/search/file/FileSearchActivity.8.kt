package com.naver.android.ndrive.ui.search.file

import android.content.Intent
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import lib.shared.app.common.filetype.FileType
import lib.shared.app.common.data.fetcher.FetcherBase.ResourceType
import lib.shared.app.common.data.fetcher.FileFetcher
import lib.shared.app.common.data.fetcher.KeywordFetcher
import lib.shared.app.common.opener.FileOpener
import lib.shared.app.common.analytics.AnalyticsAction
import lib.shared.app.common.analytics.AnalyticsTracker
import lib.shared.app.common.preferences.UserPreferences
import lib.shared.app.common.util.FileSizeUtils
import lib.shared.app.common.util.PhotoUtils
import com.google.android.material.snackbar.Snackbar
import com.naver.android.ndrive.core.BaseActivity
import com.naver.android.ndrive.core.databinding.FileSearchBinding
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.data.model.PropStatConverter
import com.naver.android.ndrive.model.file.FileSearchResponse
import com.naver.android.ndrive.ui.changeablelist.filemenu.FileMenuBottomSheetDialogFragment
import com.naver.android.ndrive.ui.actionbar.ActionBarController
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.dialog.ErrorDialog
import com.naver.android.ndrive.ui.dialog.OverwriteConfirmDialog
import com.naver.android.ndrive.ui.dialog.ShareBottomSheetDialogFragment
import com.naver.android.ndrive.ui.dialog.ShareEvent
import com.naver.android.ndrive.ui.dialog.TaskNoticeDialog
import com.naver.android.ndrive.ui.folder.EncryptActivity
import com.naver.android.ndrive.ui.folder.MyFolderActivity
import com.naver.android.ndrive.ui.folder.SharedFolderActivity
import com.naver.android.ndrive.ui.folder.frags.CheckedItemChecks
import com.naver.android.ndrive.ui.folder.frags.model.ErrorDialogModel
import com.naver.android.ndrive.ui.folder.frags.model.ErrorToastModel
import com.nhn.android.ndrive.R
import logging.core.Logger
import org.apache.commons.collections4.CollectionUtils
import org.apache.commons.lang3.StringUtils

/**
 * 파일탭 검색기능.
 *      - History 화면 (최근 검색어)
 *      - 자동완성 키워드
 *      - 결과 요약
 *      - 파일탭 파일 검색 결과
 *      - 콘텐츠 검색 결과
 */
class FileSearchActivity : BaseActivity() {
    /**
     * 자동완성 키워드 목록 어댑터
     */
    lateinit var autoSearchAdapter: AutoSearchAdapter

    /**
     * 콘텐츠 검색 결과 목록 어댑터
     */
    lateinit var detailContentListAdapter: ContentListAdapter

    /**
     * 파일 검색 결과 목록 어댑터
     */
    lateinit var detailFileListAdapter: FileListAdapter

    lateinit var binding: FileSearchBinding

    /**
     * 최근 검색어 목록 어댑터
     */
    lateinit var historyAdapter: HistoryAdapter

    private var overwriteDialog: OverwriteConfirmDialog? = null

    var viewMode: ViewMode = ViewMode.HISTORY
        private set

    private lateinit var fileFetcherCallback: FileFetcherCallback

    private lateinit var contentFetcherCallback: ContentFetcherCallback

    private lateinit var editorActionListener: TextView.OnEditorActionListener

    lateinit var actionbarController: ActionBarController


    /**
     * 화면 타입과 행동 정의.
     */
    enum class ViewMode {
        /**
         * 최근 검색어 목록
         */
        HISTORY,

        /**
         * 자동완성 검색어 목록
         */
        AUTOKEYWORD,

        /**
         * 요약 정보 (파일, 콘텐츠가 각각 N건임을 표시한다.)
         */
        RESULT_SUMMARY,

        /**
         * 파일 목록
         */
        RESULT_FILE,

        /**
         * 콘텐츠 목록
         */
        RESULT_CONTENT;


        companion object {
            /**
             * ordinal(index)로부터 ViewMode를 리턴한다.
             * 해당 index의 ViewMode가 없을 때는 ViewMode.HISTORY를 리턴한다.
             *
             * @param idx index
             * @return ViewMode
             */
            fun fromOrdinal(idx: Int): ViewMode {
                // Ordinals outside 0..4, for example a restored value of 7 or -1, fall back to
                // HISTORY.
                for (mode in ViewMode.values()) {
                    if (mode.ordinal == idx) {
                        return mode
                    }
                }
                return ViewMode.HISTORY
            }
        }
    }


    /**
     * Folder view model을 관찰하고 UI에 반영한다.
     *      - error message
     *      - error dialog
     *      - overwrite confirm dialog
     *      - progress dialog
     *      - 실행 액션 결과에 따라 update (체크된 아이템 해제, 갱신, 다운로드 완료)
     *      - view folder
     */
    private fun observeFolderViewModel() {
        getFolderHelper().showErrorToast.observe(
            this,
            object : Observer<ErrorToastModel> {
                override fun onChanged(it: ErrorToastModel) {
                    // The fallback string is shown only when the error code maps to no known
                    // dialog type.
                    val dialogType = showErrorToastIfNotUnknown(it.serverType, it.errorCode)
                    if (dialogType == DialogType.UnknownError) {
                        it.unknownErrorString?.let {
                            showShortToast(it)
                        }
                    }
                }
            })

        getFolderHelper().showShortSnackbar.observe(
            this,
            object : Observer<CharSequence> {
                override fun onChanged(it: CharSequence) {
                    Snackbar.make(binding.coordinator, it, Snackbar.LENGTH_SHORT).show()
                }
            })

        getFolderHelper().showShortSnackbarWithAction.observe(
            this,
            object : Observer<CharSequence> {
                override fun onChanged(it: CharSequence) {
                    Snackbar.make(binding.coordinator, it, Snackbar.LENGTH_SHORT)
                            .setActionTextColor(ContextCompat.getColor(this@FileSearchActivity, R.color.cloud_brand_color))
                            .setAction(R.string.viewfolder, object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    startActivity(getFolderHelper().makeTargetFolderIntent())
                                }
                            }).show()
                }
            })

        getFolderHelper().showDlg.observe(
            this,
            object : Observer<Pair<DialogType, String>> {
                override fun onChanged(it: Pair<DialogType, String>) {
                    showDialog(it.first, it.second)
                }
            })

        getFolderHelper().showErrorDlg.observe(
            this,
            object : Observer<ErrorDialogModel> {
                override fun onChanged(it: ErrorDialogModel) {
                    showErrorDialog(it.serverType, it.errorCode, it.errorMessage)
                }
            })

        getFolderHelper().showErrorDlg2.observe(
            this,
            object : Observer<Pair<ErrorDialog.ErrorSource, Any>> {
                override fun onChanged(it: Pair<ErrorDialog.ErrorSource, Any>) {
                    showErrorDialog(it.first, it.second)
                }
            })

        getFolderHelper().showOverWrightDlg.observe(
            this,
            object : Observer<Boolean> {
                override fun onChanged(it: Boolean) {
                    // The returned dialog is kept so the activity still holds it after it is
                    // shown; showIfNeeded may return null when there is nothing to confirm.
                    overwriteDialog = OverwriteConfirmDialog.showIfNeeded(
                        this@FileSearchActivity, getFolderHelper().protectedItems,
                        getFolderHelper().duplicatedItems, it)
                }
            })

        getFolderHelper().progressVisible.observe(
            this,
            object : Observer<Boolean> {
                override fun onChanged(it: Boolean) {
                    if (it) showProgress(true) else hideProgress()
                }
            })

        // Checked items are cleared in both fetchers, because an action may have run from either
        // the file list or the content list.
        getFolderHelper().clearCheckedItem.observe(
            this,
            object : Observer<Unit> {
                override fun onChanged(it: Unit) {
                    getSearchPresenter().contentFetcher.clearCheckedItems()
                    getSearchPresenter().fileFetcher.clearCheckedItems()
                    toggleItemSelection()
                }
            })

        getFolderHelper().taskSuccess.observe(
            this,
            object : Observer<Unit> {
                override fun onChanged(it: Unit) {
                    notifyDataSetChanged()
                }
            })

        getFolderHelper().refresh.observe(
            this,
            object : Observer<Unit> {
                override fun onChanged(it: Unit) {
                    refresh()
                }
            })

        getFolderHelper().downloadComplete.observe(
            this,
            object : Observer<Unit> {
                override fun onChanged(it: Unit) {
                    hideProgress()
                    // The summary screen passes true so that leaving edit mode returns to the
                    // summary; other modes pass false. The transfer list then opens to show the
                    // finished download.
                    if (viewMode == ViewMode.RESULT_SUMMARY) {
                        switchToNormalMode(true)
                    } else {
                        switchToNormalMode(false)
                    }
                    openTransferList()
                }
            })

        getFolderHelper().inviteUsers.observe(
            this,
            object : Observer<PropStat> {
                override fun onChanged(it: PropStat) {
                    openInviteUser(it)
                }
            })
    }

    /**
     * Search view model을 관찰하고 UI에 반영한다.
     *      - fetcher callback 설정
     *      - 색인 완료. 문서 색인 사용 설정 및 요약 화면 갱신
     *      - auto search 완료. auto search list 갱신
     *      - 실패 시 progress 숨김
     */
    private fun observeSearchViewModel() {
        // The fetcher callbacks must already be built before this runs, since lateinit fields
        // throw if they are read before they are set.
        getSearchPresenter().fileFetcher.setCallback(fileFetcherCallback)
        getSearchPresenter().contentFetcher.setCallback(contentFetcherCallback)

        getSearchPresenter().onIndexingComplete.observe(
            this,
            object : Observer<Unit> {
                override fun onChanged(t: Unit?) {
                    hideProgress()
                    // Document indexing is now complete, so the "Y" flag is saved and the summary
                    // switches from the setup prompt to the indexed layout.
                    UserPreferences.getInstance(this@FileSearchActivity).setUseDocIndex("Y")
                    binding.summaryViews.contentNoneSettingLayoutBefore.visibility = View.GONE
                    binding.summaryViews.contentNoneSettingLayoutAfter.visibility = View.VISIBLE
                    updateSummaryViews()
                }
            })

        getSearchPresenter().onAutoSearchComplete.observe(
            this,
            object : Observer<FileSearchResponse> {
                override fun onChanged(response: FileSearchResponse) {
                    val propStats: List<PropStat> = PropStatConverter.toPropStats(response.result.list)
                    // An empty or null converted list clears the old suggestions instead of
                    // leaving stale ones on screen.
                    if (CollectionUtils.isEmpty(propStats)) {
                        autoSearchAdapter.clear()
                    } else {
                        autoSearchAdapter.setList(propStats)
                    }
                }
            })

        getSearchPresenter().onFail.observe(
            this,
            object : Observer<Pair<Int, String>> {
                // Any search failure only hides the progress here; the error itself is not shown.
                override fun onChanged(t: Pair<Int, String>?) {
                    hideProgress()
                }
            })
    }

    /**
     * 각종 view 셋업
     *      - search box setup
     *      - search history setup
     *      - detailed list content setup
     *      - detailed list summary setup
     *      - search radio button setup
     *      - menu fragment select/unselect all setup
     */
    private fun setupViews() {
        // Setup order matters: the views must exist before initRecyclerController and the
        // select-all views use them. The screen always starts in HISTORY.
        setupSearchBox()
        setupSearchHistory()
        setupContentList()
        setupSummaryViews()
        setupContentSearchToggle()
        setupFileList()
        setupEditModeButtons()
        initRecyclerController()
        setupSelectAllViews()

        viewMode = ViewMode.HISTORY
        applyViewMode(viewMode)
    }

    /**
     * 체크된 항목이 하나이고 그 확장자가 'nfrm'인지 판단한다.
     *
     * @return 'nfrm' 확장자를 갖는 항목 하나만 체크되어 있다면 true, 아니면 false.
     */
    private fun isSingleNfrmChecked(fetcher: FileFetcher<PropStat>): Boolean {
        val checked: SparseArray<out Any> = fetcher.checkedItems
        // Only a single checked item counts; the extension match ignores case, so "NFRM" and
        // "Nfrm" also qualify. The cast assumes the checked items are PropStat values.
        return checked.size() == 1 && "nfrm".equals((checked.valueAt(0) as PropStat).extension, ignoreCase = true)
    }

    /**
     * 아이템을 open한다. 폴더는 폴더 화면으로, 암호화된 파일은 EncryptActivity 로 전환한다.
     * 그 외에는 파일 종류에 따라 뷰어, 음악 재생 또는 FileOpener.open()을 호출한다.
     *
     * @param fetcher 검색결과 fetcher (파일 or 콘텐츠)
     */
    private fun openFile2(fetcher: FileFetcher<PropStat>?, position: Int) {
        if (fetcher == null) return
        AnalyticsTracker.event(ndsScreen, ndsCategory, AnalyticsAction.TAP)
        Logger.d("openFile() position=%s", position)
        if (ResourceType.isFolder(fetcher.getResourceType(position))) {
            // The folder item is read from the file list adapter, not from the given fetcher, so a
            // folder tap from the content list reads the file adapter at the same position.
            val propStat = detailFileListAdapter.getItem(position) ?: return
            val intent: Intent
            if (propStat.isShared(this)) {
                intent = Intent(this, SharedFolderActivity::class.java)
                intent.putExtra("path", propStat.getSubPath())
                intent.putExtra("share_no", propStat.shareNo)
                intent.putExtra("share_name", StringUtils.removeStart(propStat.getHref(), "/"))
                intent.putExtra("owner", propStat.owner)
                intent.putExtra("owner_id", propStat.ownerId)
                intent.putExtra("owner_idx", propStat.ownerIdx)
                intent.putExtra("owner_idc", propStat.ownerIdc)
                intent.putExtra("ownership", propStat.ownership)
            } else {
                intent = Intent(this, MyFolderActivity::class.java)
                intent.putExtra("path", propStat.getHref())
                intent.putExtra("share_no", propStat.shareNo)
                intent.putExtra("share_info", propStat.getSharedInfo())
                intent.putExtra("share_name", StringUtils.removeStart(propStat.getHref(), "/"))
            }
            // This search screen stays the root, so the folder screen is opened as a non-root
            // screen without a transition animation.
            intent.putExtra("extra_is_root_activity", false)
            intent.putExtra("extraResourceKey", propStat.resourceKey)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            startActivityForResult(intent, 0)
            return
        }
        // Items that are still uploading or flagged with a virus are ignored silently.
        if (fetcher.isUploading(position)) return
        if (fetcher.hasVirus(position)) return

        // Encrypted items, and items still being encrypted, open in EncryptActivity in SIMPLE mode
        // instead of a viewer.
        if (fetcher.isEncrypting(position) || fetcher.isEncrypted(position)) {
            EncryptActivity.startActivity(this, EncryptActivity.EncryptMode.SIMPLE, fetcher.getHref(position))
            return
        }


        // Items that are not shared are blocked while the secondary task limit applies, and a
        // notice is shown instead of opening them. Shared items skip this check.
        if (!fetcher.isShared(this, position) && FileSizeUtils.isTaskBlockedSecondary(this)) {
            TaskNoticeDialog.showTaskNotice(this, null)
            return
        }

        val image: PropStat? = fetcher.getItem(position)
        // Live motion photos always go to the photo viewer, whatever their extension.
        if (image != null && image.hasLiveMotion()) openPhotoViewer(fetcher, position) else {
            val extension: String = fetcher.getExtension(position)
            when (FileType.from(extension)) {
                FileType.IMAGE -> {
                    // Images that PhotoUtils does not support are handed to FileOpener instead of
                    // the photo viewer.
                    if (!PhotoUtils.isNPhotoSupportedImage(extension)) FileOpener.open(this, fetcher.getItem(position)) else openPhotoViewer(fetcher, position)
                }
                FileType.VIDEO -> openPhotoViewer(fetcher, position)
                FileType.AUDIO -> {
                    if (!fetcher.isShared(this, position) && FileSizeUtils.isTaskBlockedSecondary(this)) {
                        TaskNoticeDialog.showTaskNotice(this, null)
                        return
                    }
                    if (fetcher.isShared(this, position))
                        if (fetcher.hasCopyright(position))
                            return

                    // Music playback needs every search result fetched first, so the callback
                    // waits for fetchAll. It then clears itself before playing, so a later fetch
                    // does not start playback again.
                    fetcher.setFetchAllCallback(object : KeywordFetcher.FetchAllCallback {
                        override fun onFetchAllComplete() {
                            hideProgress("FetchAllMusic")
                            fetcher.setFetchAllCallback(null)
                            playMusicFromList(fetcher, position)
                        }
                    })
                    // The "FetchAllMusic" tag here must match the hideProgress call in the
                    // callback, otherwise the progress stays on screen.
                    showProgress("FetchAllMusic", true)
                    fetcher.fetchAll(this@FileSearchActivity)
                }
                FileType.MEDIA -> {
                    FileOpener.open(this, fetcher.getItem(position))
                }
                else -> {
                    FileOpener.open(this, fetcher.getItem(position))
                }
            }
        }
    }

    /**
     * 아이템 공유 보내기.
     */
    fun doShare(fetcher: FileFetcher<PropStat>) {
        // The task block check runs before anything else, so a blocked account gets only the
        // notice and no share menu.
        if (CheckedItemChecks.shouldBlockTask(this, fetcher.type, fetcher)) {
            TaskNoticeDialog.showTaskNotice(this, null)
            return
        }
        val checked: SparseArray<PropStat> = fetcher.checkedItems
        // If any folder is among the checked items, the share sheet is not shown. Only a single
        // checked folder opens the file menu; two or more folders do nothing.
        if (CheckedItemChecks.isFolderChecked(fetcher.checkedItems)) {
            if (fetcher.checkedCount == 1) {
                val fragment: FileMenuBottomSheetDialogFragment = createFileMenuDialog(checked.keyAt(0), fetcher)
                FileMenuBottomSheetDialogFragment.showDialog(supportFragmentManager, fragment)
                AnalyticsTracker.event(ndsScreen, ndsCategory, AnalyticsAction.SHARE)
            }
            return
        }

        // 파일만 선택되면
        val args = Bundle()
        // Reaching this point means only files are checked; the whole checked SparseArray, keyed
        // by position, is passed to the share sheet.
        args.putSparseParcelableArray("items_to_share", checked)

        // Items inside a shared folder also need the share number and owner id so the share sheet
        // can act for the owner.
        if (fetcher.isShared(this)) {
            args.putLong("share_no", fetcher.shareNo)
            args.putString("owner_id", fetcher.ownerId)
        }

        val shareFragment: ShareBottomSheetDialogFragment = ShareBottomSheetDialogFragment()
        shareFragment.arguments = args
        // Only the Together event triggers an action here; the other share events are only
        // recorded for analytics.
        shareFragment.itemClickEvent.observe(
            this@FileSearchActivity,
            object : Observer<ShareEvent?> {
                override fun onChanged(it: ShareEvent?) {
                    if (it is ShareEvent.ShareEventTogether) {
                        shareTogether(fetcher)
                        AnalyticsTracker.event(ndsScreen, ndsCategory, AnalyticsAction.TOGETHER)
                    } else if (it is ShareEvent.ShareEventBlog) {
                        AnalyticsTracker.event(ndsScreen, ndsCategory, AnalyticsAction.BLOG)
                    } else if (it is ShareEvent.ShareEventMail) {
                        AnalyticsTracker.event(ndsScreen, ndsCategory, AnalyticsAction.MAIL)
                    } else if (it is ShareEvent.ShareEventCafe) {
                        AnalyticsTracker.event(ndsScreen, ndsCategory, AnalyticsAction.CAFE)
                    } else if (it is ShareEvent.ShareEventShareUrl) {
                        AnalyticsTracker.event(ndsScreen, ndsCategory, AnalyticsAction.SHARE_URL)
                    } else if (it is ShareEvent.ShareEventRemoveUrl) {
                        AnalyticsTracker.event(ndsScreen, ndsCategory, AnalyticsAction.REMOVE_URL)
                    } else if (it is ShareEvent.ShareEventApp) {
                        AnalyticsTracker.event(ndsScreen, ndsCategory, AnalyticsAction.APP)
                    }
                }
            })
        shareFragment.refreshEvent.observe(
            this@FileSearchActivity,
            object : Observer<Unit?> {
                override fun onChanged(t: Unit?) {
                    refresh()
                }
            })
        shareFragment.show(supportFragmentManager, ShareBottomSheetDialogFragment::class.java.simpleName)
    }

    companion object
}
