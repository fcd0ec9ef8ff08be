/*
 * Hosts the vault's folder screens as child fragments stacked in one container, and forwards edit,
 * check-all and menu events to whichever child FolderFragment is current. On view creation it
 * first observes the view models, then opens either a folder named by the activity intent or the
 * vault root, and then removes the path extras from that intent. Search, upload and move first
 * check the vault status and show a status dialog instead when the vault is not available. A move
 * launches an item picker for a result and hands the picked items to the file task view model,
 * whose LiveData events drive toasts, snackbars, overwrite and quota dialogs, progress and the
 * list refresh.
 */
package com.naver.android.ndrive.ui.folder.frags

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.appbar.AppBarLayout
import com.naver.android.mybox.tracker.nds.Nds
import com.nhn.android.ndrive.R
import com.naver.android.ndrive.common.support.utils.SnackbarUtils
import com.naver.android.ndrive.constants.ListMode
import com.naver.android.ndrive.core.databinding.MyFolderRootFragmentBinding
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.data.preferences.VaultStatus
import com.naver.android.ndrive.model.file.GetFileResponse
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.dialog.OverwriteConfirmDialog
import com.naver.android.ndrive.ui.dialog.PlusUpgradeDialog
import com.naver.android.ndrive.ui.dialog.vault.VaultDialogHelper
import com.naver.android.ndrive.ui.folder.frags.model.ErrorToastMessage
import com.naver.android.ndrive.ui.scheme.AttachActivity
import com.naver.android.ndrive.ui.search.SearchVaultActivity
import com.naver.android.ndrive.ui.setting.SettingVaultActivity
import com.naver.android.ndrive.ui.shortcut.ShortcutHelper
import com.naver.android.ndrive.ui.vault.VaultFolderActivity
import com.naver.android.ndrive.ui.vault.VaultViewModel
import com.naver.android.ndrive.utils.ToastUtils

/**
 * Root of the vault folder stack; child FolderFragments call back into it through
 * FolderFragmentListener.
 */
class VaultRootFolderFragment : BaseFolderRootFragment(), FolderFragmentListener {
    companion object {
        const val TAG = "VaultRootFolderFragment"
    }

    lateinit var binding: MyFolderRootFragmentBinding

    /**
     * Scoped to this fragment and built with the factory from VaultViewModel's companion; its
     * status gates every content action below.
     */
    private val vaultViewModel by viewModels<VaultViewModel> { createVaultViewModelFactory() }
    private val nextFolderViewModel by viewModels<NextFolderViewModel>()
    private val fileTaskViewModel by viewModels<FileTaskViewModel>()
    /**
     * Registered as a property initializer because Activity Result launchers must be registered
     * before the fragment reaches STARTED.
     */
    private val selectMoveLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onSelectMoveResult(result)
    }
    /**
     * Set by showOverwriteDialog and read in onDialogClick for isAllChecked; nothing here clears
     * it, so it keeps the last dialog returned.
     */
    private var overwriteDialog: OverwriteConfirmDialog? = null

    override fun getRootView(): ConstraintLayout = binding.root

    /**
     * Falls back to "LockedFolder" when the current child is not a FolderFragment.
     */
    override fun getNdsScreen(): String = getCurrentFolderFragment()?.ndsScreen ?: "LockedFolder"

    override fun getAppbarLayout(): AppBarLayout = binding.appBarLayout

    override fun getToolbar(): Toolbar = binding.toolbar

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MyFolderRootFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers come first so status and enabled changes are handled while the child folder is
        // being opened.
        observeViewModels()
        openNextChildFolder()
        // Runs after openNextChildFolder, because that step reads the activity intent to decide
        // which folder to open.
        clearIntentExtras()
        initFloatingButton(binding.floatingButtonContainer, binding.appBarLayout)
    }

    override fun onResume() {
        super.onResume()

        // A hidden fragment still receives onResume, so the screen is logged only while it is
        // visible.
        if (!isHidden) {
            Nds.site(getNdsScreen())
        }
    }

    override fun refreshPropertyView(response: GetFileResponse, block: () -> Unit) {
        // Both supertypes supply this method, so Kotlin requires choosing one explicitly; this
        // uses FolderFragmentListener's default.
        super<FolderFragmentListener>.refreshPropertyView(response, block)
    }

    override fun goToChildFolder(folderInfo: FolderInfo, add: Boolean) {
        addChildFolderFragment(folderInfo, add)
        // Expands the app bar without animation so each newly opened folder starts with the full
        // header.
        binding.appBarLayout.setExpanded(true, false)
    }

    override fun goToOtherFolder(folderInfo: FolderInfo) {
        // 볼트 루트 폴더에서 다른폴더로 가기는 막음
    }

    override fun showTaskUploadBtn() {
        onTaskUploadBtn()
    }

    override fun onEditMode() {
        floatingButtonController?.setVisible(false)
        getCurrentFolderFragment()?.onEditMode()
    }

    override fun onNormalMode() {
        floatingButtonController?.setVisible(true)
        getCurrentFolderFragment()?.onNormalMode()
        // Leaving edit mode restores the normal action bar with the current folder's title.
        setNormalActionbar(getActionbarTitle())
    }

    override fun onCheckAll() {
        getCurrentFolderFragment()?.onCheckAll()
    }

    override fun onCheckedItem(checkedItemSize: Int) {
        updateCheckedItem(checkedItemSize)
    }

    override fun onClickEmptyViewButton() {
        onTaskUploadBtn()
    }

    override fun changeNormalMode() {
        onNormalMode()
    }

    override fun shouldCancelMenu(): Boolean {
        // A missing extra counts as false.
        val hasFromSearchActivity = activity?.intent?.extras?.getBoolean("extra_from_search_activity") ?: false
        if (activity is VaultFolderActivity) {
            // Cancels only inside VaultFolderActivity, when the current child is its start root
            // and the screen was not opened from search.
            return getCurrentFolderFragment()?.isStartRoot() == true && !hasFromSearchActivity
        }
        return false
    }

    override fun initActionBar() {
        super.initActionBar()
        val folderFragment = getCurrentFolderFragment()
        // The vault status banner belongs only to the start root; deeper folders hide any banner.
        if (folderFragment?.isStartRoot() == true) {
            showVaultStatusAlert()
        } else {
            actionbarController.get()?.hideAlertBanner()
        }
    }

    override fun setNormalActionbar(title: String) {
        super.setNormalActionbar(title)
        updateShareIconVisible()
        // Adds the setting button each time the normal action bar is rebuilt.
        actionbarController.get()?.addMenuButton(ActionbarMenuType.SETTING, View.OnClickListener { onSettingClick(it) })
        updateSearchMenuButton()
    }

    override fun shouldGnbMenu(): Boolean {
        return false
    }

    override fun updateActionBar() {
        // Rebuilds only when the current child is not itself a root fragment, the list is in
        // NORMAL mode and this fragment is visible.
        if (getCurrentFragment() !is BaseFolderRootFragment && actionbarController.listMode == ListMode.NORMAL && !isHidden) {
            initActionBar()
            updateShareIconVisible()
        }
    }

    override fun onItemCountChanged() {
        updateEditModeBtnEnable()
        updateSearchMenuButton()
    }

    override fun onSearchClicked() {
        if (blockIfVaultUnavailable()) {
            return
        }
        // 보안폴더 루트에서는 resourceKey가 "root"이므로 fetcher의 resourceKey를 전달함
        getCurrentFolderFragment()?.currentFolderInfo?.let { currentFolderInfo ->
            val resourceKey = if (currentFolderInfo.resourceKey == "root") currentFolderInfo.getFetcher().resourceKey else currentFolderInfo.resourceKey
            // For the root folder built in showVaultRootFolder, the key here is the fetcher's, not
            // "root".
            SearchVaultActivity.startActivity(context, resourceKey!!, currentFolderInfo.folderPath)
        }
    }

    override fun onSelectMoveBtn(targetFolderInfo: FolderInfo) {
        if (blockIfVaultUnavailable()) {
            return
        }
        // Stored on the view model before the picker launches, so the target is already in place
        // when onSelectMoveResult starts the move.
        fileTaskViewModel.setTargetFolder(targetFolderInfo.resourceKey)
        // 이동할 항목 선택을 위해 AttachActivity를 보안폴더 모드로 호출함
        val intent = Intent(context, AttachActivity::class.java).apply {
            putExtra("extra_mode_type", AttachActivity.Type.VAULT)
        }
        selectMoveLauncher.launch(intent)
    }

    /**
     * 이동 항목 선택 결과를 처리합니다.
     *
     * 선택된 파일 목록을 받아 대상 폴더로 이동 작업을 수행합니다.
     *
     * @param result 선택 액티비티의 결과 정보
     */
    private fun onSelectMoveResult(result: ActivityResult) {
        // A cancelled result, or one without the file list extra, does nothing.
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.getParcelableArrayListExtra<PropStat>("extra_result_file_list")?.let {
                fileTaskViewModel.doMove(activity as BaseActivity, it, false, null)
            }
        }
    }

    /**
     * Upload is blocked the same way as search and move when the vault status is not AVAILABLE.
     */
    override fun onTaskUploadBtn() {
        if (blockIfVaultUnavailable()) {
            return
        }
        super.onTaskUploadBtn()
    }

    private fun onSettingClick(v: View) {
        Nds.event(getNdsScreen(), ndsCategory, "setting")
        val intent = SettingVaultActivity.createIntent(requireContext())
        startActivity(intent)
    }

    /**
     * A null or empty child title falls back to the locked-folder string.
     */
    override fun getActionbarTitle(): String = getCurrentFolderFragment()?.titleName?.takeIf { it.isNotEmpty() } ?: getString(R.string.locked_folder_menu)

    /**
     * Null whenever the current child is not a FolderFragment, which makes the callers above
     * no-ops.
     */
    override fun getCurrentFolderFragment(): FolderFragment? = getCurrentFragment() as? FolderFragment

    /**
     * Reloads the folder on screen, e.g. once the vault cookie has been renewed.
     */
    fun refreshCurrentFragment() {
        getCurrentFolderFragment()?.refresh()
    }

    /**
     * 볼트의 현재 상태를 확인하고 적절한 상태 알림을 표시합니다.
     *
     * 볼트 상태가 업그레이드나 결제가 필요한 경우 해당 상태에 맞는 알림을 표시하고,
     * 그 외의 경우에는 일반적인 공간 부족 알림을 표시합니다.
     */
    private fun showVaultStatusAlert() {
        // Without an action bar controller nothing is shown. A null status falls into the else
        // branch, so only the space alert can appear.
        actionbarController.get()?.let { controller ->
            vaultViewModel.vaultStatus.value.let { status ->
                if (status == VaultStatus.REQUIRE_UPGRADE || status == VaultStatus.REQUIRE_PAY) {
                    controller.showVaultAlert(status)
                } else {
                    controller.showSpaceAlertIfNeeded(getNdsScreen())
                }
            }
        }
    }

    /**
     * 볼트 사용이 불가능한 상태일 경우 알림 다이얼로그를 표시합니다.
     *
     * @return true 볼트 사용 불가능 상태(알림 표시됨), false 볼트 사용 가능
     */
    private fun blockIfVaultUnavailable(): Boolean {
        // A status not yet loaded counts as AVAILABLE, so nothing is blocked before the first
        // value arrives. For example, REQUIRE_PAY shows the dialog and returns true, and the
        // caller stops.
        val status = vaultViewModel.vaultStatus.value ?: VaultStatus.AVAILABLE
        if (status != VaultStatus.AVAILABLE) {
            VaultDialogHelper.showVaultStatusAlertDialog(context, childFragmentManager, status, getNdsScreen())
            return true
        }
        return false
    }

    /**
     * 검색 메뉴 버튼의 활성화 상태를 업데이트합니다.
     *
     * 볼트에 검색 대상이 되는 file , folder가 있는 경우에만 검색 버튼을 활성화합니다.
     * 아이템 개수가 변경될 때마다 여부를 판단합니다.
     */
    private fun updateSearchMenuButton() {
        getCurrentFolderFragment()?.let {
            // A folder with no fetcher counts as zero items and disables search. Without a current
            // FolderFragment, the button is left unchanged.
            val foundItemCount = it.currentFolderInfo?.getFetcher()?.itemCount ?: 0
            actionbarController.get()?.enableMenuButton(ActionbarMenuType.SEARCH, foundItemCount > 0)
        }
    }

    private fun createVaultViewModelFactory(): ViewModelProvider.Factory = VaultViewModel.Companion.factory

    private fun addChildFolderFragment(folderInfo: FolderInfo, add: Boolean) {
        childFragmentManager.beginTransaction().apply {
            // When add is true, the folder is pushed onto the back stack, using its resource key
            // as both the entry name and the tag, so Back returns to the previous folder. When add
            // is false, it is added under currentTag with no back-stack entry, as the base folder.
            // Both paths use asynchronous commit.
            if (add) {
                addToBackStack(folderInfo.resourceKey)
                add(
                    R.id.folder_fragment_container,
                    FolderFragment.createFragment(folderInfo),
                    folderInfo.resourceKey
                ).commit()
            } else {
                add(R.id.folder_fragment_container, FolderFragment.createFragment(folderInfo), currentTag)
                    .commit()
            }
        }
    }

    private fun openNextChildFolder() {
        if (nextFolderViewModel.hasNextChildFolder(activity?.intent)) {
            nextFolderViewModel.goNextFolder(activity?.intent, ItemFetchManager.ItemType.VAULT_FOLDER)
            // Observers attach after the request; LiveData hands a newly active observer its
            // latest value, so a result set earlier is still delivered.
            nextFolderViewModel.goToNextChildFolder.observe(viewLifecycleOwner) { onNextChildFolderLoaded(it) }
            nextFolderViewModel.onFailNextChildFolder.observe(viewLifecycleOwner) { onNextChildFolderFailed(it) }
        } else {
            showVaultRootFolder()
        }
    }

    private fun onNextChildFolderLoaded(nextChildFolder: FolderInfo) {
        // If the intent resolves to the vault root path, the root screen is built instead of a
        // plain child.
        if (nextChildFolder.folderPath == "/.vault/") {
            showVaultRootFolder()
        } else {
            // Passes add as false, so the opened folder becomes the base of the stack with nothing
            // to pop back to.
            goToChildFolder(nextChildFolder, false)

            // Defaults to false when the extra is absent.
            val shouldUpdateShortcut = activity?.intent?.extras?.getBoolean("extraIsResourceKeyShortcut", false) == true
            if (shouldUpdateShortcut) {
                context?.let { ShortcutHelper(it).updateShortcut(nextChildFolder) }
            }
        }
    }

    private fun onNextChildFolderFailed(error: Pair<Int, String?>) {
        // Either of the two codes compared here gets the deleted-folder message; any other code
        // goes to the NDRIVE server error toast. In both cases the activity then finishes.
        if (error.first == 3101 || error.first == 4101) {
            showShortToast(getString(R.string.dialog_deletedfolder))
        } else {
            showErrorToast(ErrorDialogHelper.ServerType.NDRIVE, error.first)
        }
        activity?.finish()
    }

    private fun showVaultRootFolder() {
        // The root is built locally with resource key "root", which is why onSearchClicked swaps
        // in the fetcher's key.
        FolderInfo("/.vault/", "root", ItemFetchManager.ItemType.VAULT_FOLDER, "/.vault/", getString(R.string.locked_folder_menu)).apply {
            // Clears the fetcher's history before the fragment is created, so the root list starts
            // fresh.
            getFetcher().clearFetchHistory()
            // Uses commitNow, unlike addChildFolderFragment, so the root is the current fragment
            // as soon as this returns.
            childFragmentManager.beginTransaction()
                .add(R.id.folder_fragment_container, FolderFragment.createFragment(this), currentTag)
                .commitNow()
        }
        binding.appBarLayout.setExpanded(true)
    }

    private fun observeViewModels() {
        // Other statuses do not trigger anything here; an alert already shown is not hidden by
        // this observer.
        vaultViewModel.vaultStatus.observe(viewLifecycleOwner) { status ->
            // 업그레이드 또는 결제가 필요한 상태로 바뀐 경우에만 알림을 표시함
            if (status == VaultStatus.REQUIRE_UPGRADE || status == VaultStatus.REQUIRE_PAY) {
                showVaultStatusAlert()
            }
        }
        vaultViewModel.uiModel.observe(viewLifecycleOwner) {
            // Ends the whole activity, not just this fragment.
            if (!it.enabled) {
                // prefs의 enabled값이 비활성화인 경우 현재 화면을 종료
                activity?.finish()
            }
        }

        fileTaskViewModel.showShortToast.observe(viewLifecycleOwner) { message ->
            showShortToastMessage(message)
        }
        fileTaskViewModel.showErrorToast.observe(viewLifecycleOwner) { message ->
            onErrorToastMessage(message)
        }
        fileTaskViewModel.showShortSnackbar.observe(viewLifecycleOwner) { message ->
            showShortSnackbarMessage(message)
        }
        fileTaskViewModel.showMoveResultSnackbar.observe(viewLifecycleOwner) { message ->
            showMoveResultSnackbar(message)
        }
        // The Boolean is passed on as isMoveAction.
        fileTaskViewModel.showOverWrightDlg.observe(viewLifecycleOwner) { checkContainsFile ->
            showOverwriteDialog(checkContainsFile)
        }
        fileTaskViewModel.showOverQuotaDlg.observe(viewLifecycleOwner) { is2TB ->
            showOverQuotaDialog(is2TB)
        }
        fileTaskViewModel.progressVisible.observe(viewLifecycleOwner) { onProgressVisibleChanged(it) }
        fileTaskViewModel.moveComplete.observe(viewLifecycleOwner) { onMoveComplete(it) }
    }

    private fun showShortToastMessage(message: String) {
        ToastUtils.toast(message, Toast.LENGTH_SHORT)
    }

    private fun onErrorToastMessage(message: ErrorToastMessage) {
        // The helper shows the error toast itself unless the type is unknown. For UnknownError,
        // the message's fallback string is shown if present.
        val dialogType = showErrorToastIfNotUnknown(message.serverType, message.errorCode)
        if (dialogType == DialogType.UnknownError && message.unknownErrorString != null) {
            showShortToast(message.unknownErrorString)
        }
    }

    private fun showShortSnackbarMessage(message: CharSequence) {
        // Anchored to the FAB controller's root when there is one, otherwise to the floating
        // button container; the duration is 3000 ms.
        SnackbarUtils.make(
            fabController?.binding?.root ?: binding.floatingButtonContainer,
            message,
            3000
        ).show()
    }

    /**
     * Same anchor and 3000 ms duration as showShortSnackbarMessage.
     */
    private fun showMoveResultSnackbar(message: CharSequence) {
        SnackbarUtils.make(
            fabController?.binding?.root ?: binding.floatingButtonContainer,
            message,
            3000
        ).show()
    }

    private fun showOverwriteDialog(checkContainsFile: Boolean) {
        // The returned dialog replaces the stored one, which onDialogClick uses afterwards.
        overwriteDialog = OverwriteConfirmDialog.showIfNeeded(
            activity = activity,
            protectedItems = fileTaskViewModel.protectedItems,
            duplicatedItems = fileTaskViewModel.duplicatedItems,
            isMoveAction = checkContainsFile
        )
    }

    override fun onDialogClick(dialogType: DialogType?, buttonId: Int) {
        // If no overwrite dialog is stored, every click goes to the base handler.
        overwriteDialog?.let { dialog ->
            val items = when (dialogType) {
                // Each overwrite dialog type maps to the item list it asked about. Any other type
                // is passed to the base handler, and the method returns before the overwrite
                // handling.
                DialogType.MoveOverwriteProtected -> fileTaskViewModel.protectedItems
                DialogType.MoveOverwriteDuplicatedFile,
                DialogType.MoveOverwriteDuplicatedFolder -> fileTaskViewModel.duplicatedItems
                else -> {
                    super.onDialogClick(dialogType, buttonId)
                    return
                }
            }
            // The positive button overwrites, and any other button skips. Both apply to every item
            // when the dialog's all-checked box is set.
            if (buttonId == dialogType.positiveBtn) {
                fileTaskViewModel.doMoveOverwrite(activity as BaseActivity, null, items, dialog.isAllChecked)
            } else {
                fileTaskViewModel.skipCopyMoveOverwrite(items, dialog.isAllChecked, true)
            }
        } ?: super.onDialogClick(dialogType, buttonId)
    }

    /**
     * 용량 초과 시 Plus 업그레이드를 요청하는 다이얼로그를 표시합니다.
     */
    private fun showOverQuotaDialog(is2TB: Boolean) {
        context?.let {
            // Chooses the dialog by the product tier stored in UserPreferences. Nothing is shown
            // when the fragment has no context.
            if (UserPreferences.getProduct(it).isUnder2TBUser) {
                PlusUpgradeDialog.showOverSizeDialogForUnder2TBUser(it, childFragmentManager, getNdsScreen())
            } else {
                PlusUpgradeDialog.showOverSizeDialogFor10TBUser(it, childFragmentManager, getNdsScreen())
            }
        }
    }

    private fun onProgressVisibleChanged(visible: Boolean) {
        if (visible) {
            // Shows the progress after a delay.
            showProgressDelayed(true)
        } else {
            hideProgress()
        }
    }

    private fun onMoveComplete(path: String) {
        // After a move completes, the current folder list is redrawn.
        getCurrentFolderFragment()?.notifyDataSetChanged()
    }

    private fun clearIntentExtras() {
        // Removes the path, resource key and folder type extras from the activity intent.
        activity?.intent?.apply {
            removeExtra("path")
            removeExtra("extraResourceKey")
            removeExtra("folder_type")
        }
    }
}
