package com.naver.android.ndrive.ui.folder.frags

import androidx.core.view.isGone
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.naver.android.ndrive.common.support.ui.recycler.ReactiveGridType
import com.naver.android.ndrive.common.support.ui.recycler.ReactiveLayoutUtils
import com.naver.android.ndrive.common.support.utils.SnackbarUtils
import com.naver.android.ndrive.constants.ViewMode
import com.naver.android.ndrive.data.fetcher.ItemProperties
import com.naver.android.ndrive.data.model.ModelConverter
import com.naver.android.ndrive.data.preferences.NewFeaturePreferencesRepository
import com.naver.android.ndrive.helper.CheckTaskLimitActionHelper
import com.naver.android.ndrive.helper.NaverOffice
import com.naver.android.ndrive.ui.MainTabViewModel
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.ui.core.NDriveBaseFragment
import com.naver.android.ndrive.ui.dialog.CommonDialog
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.dialog.TaskBlockedDialogOpener
import com.naver.android.ndrive.ui.dialog.vault.VaultDialogHelper
import com.naver.android.ndrive.ui.pick.MakeFolderViewModel
import com.naver.android.ndrive.ui.widget.decoration.VerticalSpaceItemDecoration
import com.naver.android.ndrive.utils.launchRepeatOnLifecycle
import com.nhn.android.ndrive.R

/**
 * 주요 역할 : 자원들의 목록을 화면에 보여주는 부분을 처리하는 역할
 */
class FolderFragment : NDriveBaseFragment() {

    var folderFragmentListener: FolderFragmentListener? = null

    private val mainTabViewModel: MainTabViewModel by hiltNdriveActivityViewModels()

    private val linkSharedViewModel: LinkSharedViewModel by hiltNdriveActivityViewModels()

    private val makeFolderViewModel: MakeFolderViewModel by hiltNdriveActivityViewModels()

    private val linkListAdapter: LinkListAdapter by lazy { LinkListAdapter() }

    private val newFeaturePrefs: NewFeaturePreferencesRepository by inject()

    /**
     * viewMode 변경
     */
    private fun applyViewMode(): ViewMode {
        // A folder that does not offer the list/grid toggle always shows as a list, whatever
        // listViewMode holds.
        val viewMode = if (folderInfo.needListTypeBtn()) listViewMode else ViewMode.LIST_VIEW
        // The first visible position is captured before the layout manager is replaced, so the
        // same item stays on screen after switching. A GridLayoutManager is itself a
        // LinearLayoutManager, so this also works when leaving grid mode; any other manager, or
        // none, falls back to 0.
        val firstPosition = binding.recyclerView.layoutManager?.let {
            if (it is LinearLayoutManager) {
                it.findFirstVisibleItemPosition()
            } else {
                0
            }
        } ?: 0
        when (viewMode) {
            ViewMode.LIST_VIEW -> {
                binding.topFolderToolbar.changeList.setImageResource(R.drawable.mobile_icon_20_gridview)
                binding.topFolderToolbar.changeList.contentDescription =
                    getString(R.string.description_grid_view)
                binding.recyclerView.layoutManager = LinearLayoutManager(binding.recyclerView.context)
                // Drag-to-select is turned off in list mode and on in grid mode. The same listener
                // instance is added again on every switch.
                getDragSelectTouchListener().useDragGesture = false
                binding.recyclerView.addOnItemTouchListener(getDragSelectTouchListener())
                // All decorations are removed before adding one, so repeated switches do not stack
                // spacing.
                while (binding.recyclerView.itemDecorationCount > 0) {
                    binding.recyclerView.removeItemDecorationAt(0)
                }
                binding.recyclerView.addItemDecoration(
                    VerticalSpaceItemDecoration(
                        binding.recyclerView.context,
                        0,
                        0,
                        20,
                    )
                )
            }

            else -> {
                binding.topFolderToolbar.changeList.setImageResource(R.drawable.mobile_icon_20_listview)
                binding.topFolderToolbar.changeList.contentDescription =
                    getString(R.string.description_list_view)
                // The span count of 3 is only a starting value; the next call resets it to match
                // the FILE grid type.
                binding.recyclerView.layoutManager = GridLayoutManager(binding.recyclerView.context, 3)

                getDragSelectTouchListener().useDragGesture = true
                binding.recyclerView.addOnItemTouchListener(getDragSelectTouchListener())

                // RecyclerView spanCount 를 FILE 그리드 타입에 맞게 설정함.
                ReactiveLayoutUtils.setRecyclerViewGridSpanCount(binding.recyclerView, ReactiveGridType.FILE)

                while (binding.recyclerView.itemDecorationCount > 0) {
                    binding.recyclerView.removeItemDecorationAt(0)
                }
                binding.recyclerView.addItemDecoration(
                    VerticalSpaceItemDecoration(
                        binding.recyclerView.context,
                        0,
                        7,
                        12,
                    )
                )
            }
        }

        // The adapter is assigned again after the view mode changes so that the rows are rebuilt
        // with the new item layout.
        changeableAdapter.viewMode = viewMode!!
        binding.recyclerView.adapter = changeableAdapter
        // Restores the position captured before the switch.
        binding.recyclerView.scrollToPosition(firstPosition)

        return viewMode
    }

    /**
     * 외부 공유링크 root 에서 다운로드하기를 사용할때는 바로 다운로드 진행
     */
    private fun startDownload() {
        // Shared-link roots and shared roots skip the over-quota checks and download at once.
        if (folderInfo.isSharedLinkRoot.not() && folderInfo.isSharedRoot.not()) {
            if (folderInfo.isSearchType) {
                val overQuotaCount = countOverQuotaItems()
                // If every checked item is over quota, the notice is shown and nothing is
                // downloaded. If only some are, the user is asked to confirm. If none are, the
                // download starts.
                if (overQuotaCount == fetcher2.checkedCount) {
                    // 선택된 파일 모두 외부 과금
                    TaskBlockedDialogOpener.showSharedTaskNotice(activity)
                } else if (overQuotaCount > 0) {
                    // 외부 과금 여부 확인 필요
                    showDialog(DialogType.DownloadOverQuotaTask)
                } else {
                    ensureNetworkThenFetch()
                }

            } else {
                // Outside search results the whole folder is checked by its resource key. The
                // download only starts from the callback, so it may never start if the check
                // blocks it.
                taskLimitViewModel.checkSharedOverQuota(fetcher2.resourceKey, fetcher2.isShared(activity)) {
                    // 내부 과금 여부 확인 필요
                    ensureNetworkThenFetch()
                }
            }

            return
        }

        ensureNetworkThenFetch()
    }

    private fun observeLinkSharedViewModel() {
        linkSharedViewModel.onRequestError.observe(viewLifecycleOwner) {
            showErrorDialog(it.serverType, it.errorCode, it.errorMessage)
        }

        linkSharedViewModel.folderLinks.observe(viewLifecycleOwner) {
            binding.folderLinkList.folderLinkTitle.isGone = it.isEmpty()
            binding.folderLinkList.folderLinkRecyclerView.isGone = it.isEmpty()
            // The invite title hides only when there are no folder links and the file list is also
            // empty.
            binding.folderLinkList.inviteTitle.isGone = it.isEmpty() && changeableAdapter.itemCount <= 0

            linkListAdapter.setItems(ModelConverter.toPropStats(it))
            linkListAdapter.notifyDataSetChanged()
        }

        linkSharedViewModel.deleteLink.observe(viewLifecycleOwner) {
            // The deleted item is updated in place so its share state is correct before the
            // refresh reloads the list.
            it?.apply {
                fileLink = false
                sharedInfo = ItemProperties.SharedInfo.removeUrlShareFrom(sharedInfo)
            }

            SnackbarUtils.make(
                coordinatorLayout,
                resources.getString(R.string.send_url_is_deleted)
            ).show()
            folderFragmentListener?.changeNormalMode()
            refresh()
        }

        linkSharedViewModel.onSharedOverQuota.observe(viewLifecycleOwner) {
            TaskBlockedDialogOpener.showSharedTaskNotice(activity)
        }

        // Collected only while the view lifecycle is active, so a registration that succeeds while
        // the view is stopped does not trigger a refresh.
        viewLifecycleOwner.launchRepeatOnLifecycle {
            linkSharedViewModel.onRegisterSuccess.collect {
                refresh()
            }
        }
    }

    private fun startShare() {
        // Mirrors startDownload: shared roots share at once, while search results and normal
        // folders go through the over-quota checks first.
        if (folderInfo.isSharedLinkRoot || folderInfo.isSharedRoot) {
            doShare()
        } else {
            if (folderInfo.isSearchType) {
                val overQuotaCount = countOverQuotaItems()
                if (overQuotaCount == fetcher2.checkedCount) {
                    // 선택된 파일 모두 외부 과금
                    TaskBlockedDialogOpener.showSharedTaskNotice(activity)
                } else if (overQuotaCount > 0) {
                    // 외부 과금 여부 확인 필요
                    showDialog(DialogType.ShareOverQuotaTask)
                } else {
                    doShare()
                }

            } else {
                taskLimitViewModel.checkSharedOverQuota(fetcher2.resourceKey, fetcher2.isShared(activity)) {
                    // 내부 과금 여부 확인 필요
                    doShare()
                }
            }
        }
    }

    /**
     * 작업제한 안내작업을 체크하지 않아야 하는 폴더 혹은 복사인가?
     * true 일 경우, 해당 작업은 작업제한 안내작업 제외한다.
     */
    private fun shouldSkipTaskLimitCheck(type: CheckTaskLimitActionHelper.Type): Boolean {
        // Copy is checked only inside a shared-link root. Other task types are also checked inside
        // a shared root.
        if (type == CheckTaskLimitActionHelper.Type.COPY) {
            return folderInfo.isSharedLinkRoot.not()
        } else {
            return folderInfo.isSharedLinkRoot.not() && folderInfo.isSharedRoot.not()
        }
    }

    /**
     * 작업제한 확인이 필요 없으면 바로 실행하고, 아니면 선택된 항목들로 작업제한을 확인한다.
     */
    private fun checkTaskLimitIfNeeded(type: CheckTaskLimitActionHelper.Type, action: () -> Unit) {
        if (shouldSkipTaskLimitCheck(type)) {
            action()
            return
        }

        // The action runs only through onActionAllowed, so a blocked check never runs it. The
        // helper is tied to lifecycleScope, which means it stops when the fragment is destroyed.
        val helper = CheckTaskLimitActionHelper(activity as BaseActivity, lifecycleScope, type).apply {
            setOnActionCallback(object : CheckTaskLimitActionHelper.OnActionCallback {
                override fun onActionAllowed() {
                    action()
                }
            })
        }
        helper.performActions(fetcher2.checkedItems)
    }

    private fun deleteSelectedItems() {
        when {
            folderInfo.isVaultFolder -> {
                VaultDialogHelper.showDeleteDialog(childFragmentManager, fetcher2.checkedCount.toString()) {
                    confirmDelete()
                }
            }

            folderInfo.isHiddenFolder -> {
                CommonDialog.newInstanceWithTitleArgs(
                    DialogType.DeleteHiddenPhoto,
                    fetcher2.checkedCount.toString()
                ).show(childFragmentManager, CommonDialog.TAG)
            }

            else -> {
                // 삭제 확인 대화상자 표시
                showDialog(
                    when {
                        // Order matters: a shared item takes priority over the NFRM and uploading
                        // warnings, and the plain confirmation is used only when none of them
                        // apply.
                        fetcher2.isSharedItemChecked(context) -> DialogType.ServerSharedFileDeleteConfirm
                        isSingleNfrmChecked() && NaverOffice.isRunning() -> DialogType.ServerNfrmDeleteConfirm /* NFRM 작업중인 파일 삭제 대화상자 표시 */
                        isSingleItemUploading() -> DialogType.ServerUploadingDeleteConfirm /* 업로드 중인 파일 삭제 대화상자 표시 */
                        else -> DialogType.ServerFileDeleteConfirm
                    },
                    fetcher2.checkedCount.toString()
                )
            }
        }
    }
}
