package com.naver.android.ndrive.ui.search.file

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import base.framework.app.common.data.fetcher.FileFetcher
import base.framework.app.common.data.fetcher.ItemFilter
import base.framework.app.common.data.fetcher.ShareUtils
import base.framework.app.common.analytics.AnalyticsScreen
import base.framework.app.common.util.FileSizeUtils
import base.framework.app.common.util.NetworkHelper
import com.naver.android.ndrive.core.BaseActivity
import com.naver.android.ndrive.core.databinding.FileSearchBinding
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.ui.actionbar.ActionBarController
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.dialog.TaskNoticeDialog
import com.naver.android.ndrive.ui.find.FindFolderActivity
import com.naver.android.ndrive.ui.folder.frags.CheckedItemChecks
import com.naver.android.ndrive.ui.folder.share.InviteUserByContactActivity
import com.naver.android.ndrive.ui.folder.share.ShareFolderInfoActivity
import com.naver.android.ndrive.ui.photo.PhotoFilterActivity
import com.naver.android.ndrive.ui.photo.filter.FilterManager
import com.naver.android.ndrive.ui.photo.viewer.PhotoViewerActivity
import com.naver.android.ndrive.ui.share.LinkSharingActivity
import com.naver.android.ndrive.ui.transfer.list.TransferListActivity
import com.naver.android.ndrive.ui.transfer.list.data.TransferType
import com.nhn.android.ndrive.R
import org.apache.commons.lang3.StringUtils

class FileSearchActivity : BaseActivity() {

    enum class ViewMode {
        HISTORY,
        AUTOKEYWORD,
        RESULT_SUMMARY,
        RESULT_FILE,
        RESULT_CONTENT
        ;

        companion object {
            /**
             * Any ordinal outside the enum's range, negative or too large, falls back to HISTORY
             * instead of throwing, so a stale or unknown stored value still yields a usable mode.
             */
            fun fromOrdinal(value: Int): ViewMode = values().find { it.ordinal == value } ?: HISTORY
        }
    }

    companion object

    lateinit var actionbarController: ActionBarController
    lateinit var autoSearchAdapter: AutoSearchAdapter
    private var keyword: String? = null
    private var viewMode: ViewMode = ViewMode.HISTORY

    lateinit var binding: FileSearchBinding

    /**
     * 파일 검색결과 목록을 보여줄지 설정한다.
     */
    private fun setFileListVisible(bVisible: Boolean) {
        // Hiding needs no mode check; showing depends on whether the fetcher for the current
        // result mode holds any items.
        if (!bVisible) {
            binding.detailHeader.searchChangeContent.visibility = View.GONE
            return
        }

        when (viewMode) {
            ViewMode.RESULT_CONTENT ->
                if (presenter.contentFetcher.itemCount > 0) {
                    binding.detailHeader.searchChangeContent.visibility = View.VISIBLE
                } else {
                    binding.detailHeader.searchChangeContent.visibility = View.GONE
                }
            ViewMode.RESULT_FILE ->
                if (presenter.fileFetcher.itemCount > 0) {
                    binding.detailHeader.searchChangeContent.visibility = View.VISIBLE
                } else {
                    binding.detailHeader.searchChangeContent.visibility = View.GONE
                }
            else -> {
            }
        }
    }

    /**
     * 최근검색어 유지한채로 자동완성 검색어만 제거한다.
     */
    private fun clearAutoSearch() {
        autoSearchAdapter.clear()
        // The keyword is reread from the edit box so that autocomplete is requested again for text
        // the user is still typing, while recent searches stay in place.
        keyword = binding.editSearch.text.toString()
        if (StringUtils.isNotEmpty(keyword)) {
            presenter.requestAutoSearch(keyword)
        }
    }

    /**
     * 본문 검색 결과의 갯수를 UI에 표시한다.
     */
    private fun prepareContentList() {
        if (presenter.contentFetcher.itemCount > 0) {
            binding.summaryViews.searchMoreContent.visibility = View.VISIBLE
            binding.summaryViews.searchMoreContent.contentDescription = getString(R.string.description_contentsearch_more_button, presenter.contentFetcher.itemCount)
        } else {
            binding.summaryViews.searchMoreContent.visibility = View.GONE
        }
    }

    /**
     * 본문 검색이 진행중인지 UI에 보여준다.
     */
    private fun setContentProgressVisible(bVisible: Boolean) {
        if (bVisible) {
            // The "no result" notice is hidden only when progress starts; when progress ends it is
            // left for the result handling to decide.
            binding.summaryViews.contentNoneResult.visibility = View.GONE
            binding.summaryViews.contentSearchSummaryProgress.visibility = View.VISIBLE
            binding.detailContentListViews.contentSearchProgress.visibility = View.VISIBLE
        } else {
            binding.summaryViews.contentSearchSummaryProgress.visibility = View.GONE
            binding.detailContentListViews.contentSearchProgress.visibility = View.GONE
        }
    }

    /**
     * 삭제 팝업을 보여주기 전 종류를 결정하다.
     */
    private fun showDeleteConfirmDialog(fileFetcher: FileFetcher<PropStat>) {
        // Order matters: a shared item anywhere in the selection wins over every other type, then
        // a lone nfrm item, and only after that is the count considered.
        val dlgType = if (fileFetcher.isSharedItemChecked(this)) {
            DialogType.ServerSharedFileDeleteConfirm
        } else if (isSingleNfrmChecked(fileFetcher)) {
            DialogType.ServerNfrmDeleteConfirm
        } else if (fileFetcher.checkedCount <= 1) {
            if (CheckedItemChecks.isFolderChecked(fileFetcher.checkedItems) == false) {
                DialogType.ServerFileDeleteConfirm
            } else {
                DialogType.ServerMultiFileDeleteConfirm
            }
        } else {
            DialogType.ServerMultiFileDeleteConfirm
        }

        // The checked count is passed as text for the dialog message, for example "3" when three
        // items are selected.
        this.showDialog(dlgType, fileFetcher.checkedCount.toString())
    }

    /**
     * 파일 검색 결과의 갯수를 UI에 표시한다.
     */
    private fun prepareFileList() {
        if (presenter.fileFetcher.itemCount > 0) {
            binding.summaryViews.searchMoreFile.visibility = View.VISIBLE
            binding.summaryViews.searchMoreFile.contentDescription = getString(R.string.description_contentsearch_more_button, presenter.fileFetcher.itemCount)
        } else {
            binding.summaryViews.searchMoreFile.visibility = View.GONE
        }
    }

    /**
     * 파일 검색이 진행중인지 UI에 보여준다.
     */
    private fun setFileProgressVisible(bVisible: Boolean) {
        if (bVisible) {
            binding.summaryViews.fileSearchSummaryProgress.visibility = View.VISIBLE
            binding.detailFileListViews.fileSearchProgress.visibility = View.VISIBLE
        } else {
            binding.summaryViews.fileSearchSummaryProgress.visibility = View.GONE
            binding.detailFileListViews.fileSearchProgress.visibility = View.GONE
        }
    }
    /**
     * 상세 검색 타입을 보여준다.
     */
    private fun showSearchTypePopup() {
        val searchTypePopup = SearchTypePopup(this)
        // The popup is anchored to the title view, so nothing is shown when the action bar has no
        // title.
        if (actionbarController.tile != null) {
            // The file type filter is reset to "F" each time the popup opens, before any choice is
            // made.
            FilterManager.instance(this).setFileType("F")

            val view = actionbarController.tile
            searchTypePopup.showAsDropDown(view!!, SearchTypePopup.WidgetType.FILE)

            // The up arrow marks the popup as open; choosing FILE or dismissing the popup sets the
            // down arrow again.
            actionbarController.setTitleIcon(R.drawable.mobile_icon_12_arrowsolid_up, null)

            searchTypePopup.selectedSearchType.observe(this, androidx.lifecycle.Observer { widgetType ->
                widgetType?.let {
                    when(it) {
                        SearchTypePopup.WidgetType.IMAGE -> {
                            // Image and video choices open the photo filter screen with request
                            // code 2314 and differ only in the type letter passed, "I" or "V".
                            PhotoFilterActivity.startActivityForResult(this, 2314, 131072, "I")
                        }
                        SearchTypePopup.WidgetType.VIDEO -> {
                            PhotoFilterActivity.startActivityForResult(this, 2314, 131072, "V")
                        }
                        SearchTypePopup.WidgetType.FILE -> {
                            actionbarController.setTitleIcon(R.drawable.mobile_icon_12_arrowsolid_down, null)
                        }
                        else -> {}
                    }
                }
            })

            searchTypePopup.dismissPopup.observe(this, androidx.lifecycle.Observer {
                actionbarController.setTitleIcon(R.drawable.mobile_icon_12_arrowsolid_down, null)
            })
        }
    }

    private fun openTransferList() {
        val intent = TransferListActivity.createIntent(this, TransferType.DOWNLOAD)
        this.startActivity(intent)
    }

    /**
     * 공유 폴더의 정보를 보기 위해 ShareFolderInfoActivity 를 시작한다.
     */
    @Suppress("DEPRECATION")
    private fun openShareFolderInfo(propStat: PropStat) {
        val intent = Intent(this, ShareFolderInfoActivity::class.java)
        intent.putExtra("extraResourceKey", propStat.resourceKey)
        intent.putExtra("path", propStat.href)
        intent.putExtra("root_share_no", propStat.shareNo)
        intent.putExtra("share_no", propStat.currentShareNo)
        intent.putExtra("owner_id", propStat.ownerId)
        intent.putExtra("owner_idx", propStat.ownerIdx)
        startActivityForResult(intent, 1030)
    }

    /**
     * 공유 폴더의 정보를 보기 위해 ShareFolderInfoActivity 를 시작한다.
     */
    @Suppress("DEPRECATION")
    private fun openShareFolderInfoForPath(href: String, shareNo: Long, fileFetcher: FileFetcher<PropStat>) {
        val intent = Intent(this, ShareFolderInfoActivity::class.java)
        intent.putExtra("path", href)
        intent.putExtra("root_share_no", shareNo)
        // Only one share number is known for a bare path, so it is used both as the root share
        // number and as the current one.
        intent.putExtra("share_no", shareNo)
        intent.putExtra("owner_id", fileFetcher.ownerId)
        intent.putExtra("owner_idx", fileFetcher.ownerIdx)
        // This uses request code 1029, unlike openShareFolderInfo's 1030, so results from the two
        // entry points can be told apart.
        startActivityForResult(intent, 1029)
    }

    /**
     * 이동, 복사를 위해 폴더 선택 창을 띄운다.
     */
    private fun openFindFolder(requestCode: Int, fileFetcher: FileFetcher<PropStat>) {
        val intent = Intent(this, FindFolderActivity::class.java)
        intent.putExtra("item_type", ItemFilter.ItemType.MY_ONLY_FOLDER)

        // 3072 opens the picker for copy and 9326 for move; any other code sends no use_type
        // extra.
        when (requestCode) {
            3072 -> intent.putExtra("use_type", FindFolderActivity.UseType.COPY)
            9326 -> intent.putExtra("use_type", FindFolderActivity.UseType.MOVE)
        }

        intent.putExtra("extraResourceKey", fileFetcher.resourceKey)
        intent.putExtra("fetch_type", fileFetcher.type)
        intent.putExtra("fetch_path", fileFetcher.path)
        intent.putExtra("share_no", fileFetcher.shareNo)
        intent.putExtra("owner_name", fileFetcher.owner)
        intent.putExtra("owner_id", fileFetcher.ownerId)
        intent.putExtra("owner_idx", fileFetcher.ownerIdx)
        intent.putExtra("owner_idc", fileFetcher.ownerIdc)
        intent.putExtra("ownership", fileFetcher.ownership)
        intent.putExtra("nds_tag", AnalyticsScreen.ALL_FILE_COPY_MOVE_LOCATION.getScreenName())

        startActivityForResult(intent, requestCode)
    }

    /**
     * 공유 사용자 초대창으로 이동한다.
     */
    @Suppress("DEPRECATION")
    private fun openInviteUser(propStat: PropStat) {
        val intent = Intent(this, InviteUserByContactActivity::class.java)
        intent.putExtra("extraResourceKey", propStat.resourceKey)
        intent.putExtra("path", propStat.href)
        // Share number and owner extras are added only for a share root folder; other folders send
        // just the resource key and path.
        if (ShareUtils.isShareRootFolder(propStat.sharedInfo)) {
            intent.putExtra("share_no", propStat.shareNo)
            intent.putExtra("owner_id", propStat.ownerId)
            intent.putExtra("owner_idx", propStat.ownerIdx)
        }
        startActivityForResult(intent, 8328)
    }

    /**
     * 키보드를 감추고 검색을 수행한다.
     */
    private fun hideKeyboardAndSearch() {

        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.editSearch.windowToken, 0)

        // Input made only of whitespace trims to empty and is ignored, so no search, history entry
        // or focus change happens.
        val searchText = binding.editSearch.text.trim().toString()
        if (searchText.length > 0) {
            // The keyword is saved to recent searches before the search runs, so it is in the
            // history even if the search fails.
            presenter.putRecentSearchSet(searchText)

            requestSearch()
            showResultSummary()

            // Clearing focusable drops the focus from the edit box, and focusable-in-touch-mode
            // lets a later tap put it back to edit the query.
            binding.editSearch.isFocusable = false
            binding.editSearch.isFocusableInTouchMode = true
        }
    }

    /**
     * 링크 공유를 위해 LinkSharingActivity 화면을 띄운다.
     */
    private fun openLinkSharing(propStat: PropStat) {
        val intent = Intent(this, LinkSharingActivity::class.java)
        intent.putExtra("extraPropItem", propStat)
        startActivityForResult(intent, 2384)
    }

    /**
     * 다운로드 실행
     */
    private fun downloadChecked(fileFetcher: FileFetcher<PropStat>) {

        // Blocking comes before the network check: when the user's own files are selected and the
        // secondary task limit applies, only the notice is shown and nothing is downloaded.
        if (CheckedItemChecks.isMyFileChecked(this, fileFetcher.checkedItems) && FileSizeUtils.isTaskBlockedSecondary(this)) {
            TaskNoticeDialog.showTaskNotice(this, null)
        } else if (NetworkHelper.isNetworkAvailable(this)) {
            folderHelper.doDownload(this, fileFetcher)
        } else {
            // Without a network the download is held back until the user confirms in the network
            // status dialog.
            NetworkHelper.showDeviceNetworkStatusDialog(this, false, DialogInterface.OnClickListener { _, _ ->
                folderHelper.doDownload(this@FileSearchActivity, fileFetcher)
            })
        }
    }

    private fun openPhotoViewer(fileFetcher: FileFetcher<PropStat>?, position: Int) {
        // A null fetcher does nothing; otherwise the tapped position is stored on the fetcher
        // before the viewer opens, so the viewer starts at that item.
        if (fileFetcher != null) {
            fileFetcher.photoPosition = position
            PhotoViewerActivity.startActivity(this, fileFetcher)
        }
    }
}
