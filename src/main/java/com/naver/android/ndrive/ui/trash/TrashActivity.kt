/*
 * Shows the account's trash list and lets the user sort it, restore or permanently delete items,
 * empty the whole trash and change the automatic empty period. onCreate wires view-model observers
 * and views, and onResume either starts the first fetch or redraws and refreshes. Restore and
 * delete run through action helpers whose callbacks remove finished items from the shared fetcher
 * and queue follow-up work: duplicates to overwrite, vault-alert and vault-cookie flags, and retry
 * lists. Once a helper completes, checkPendingDialogs shows one pending dialog at a time. The
 * progress counter in TrashViewModel gates adapter paging and the progress dialog, and the list
 * mode held by actionbarController decides how taps, back presses and the filter behave.
 */
package com.naver.android.ndrive.ui.trash

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.common.support.ui.SelectedArrowView
import com.naver.android.ndrive.common.support.ui.SelectedListPopupWindow
import com.naver.android.ndrive.common.support.ui.dialog.bottomsheet.BaseListBottomSheetDialogFragment
import com.naver.android.ndrive.common.support.ui.dialog.bottomsheet.BottomListMenuType
import com.naver.android.ndrive.common.support.ui.recycler.GestureDragSelectTouchListener
import com.naver.android.ndrive.common.support.utils.extensions.setTV
import com.naver.android.ndrive.constants.ListMode
import com.naver.android.ndrive.core.databinding.SettingTrashActivityBinding
import com.naver.android.ndrive.data.fetcher.FetchConstants
import com.naver.android.ndrive.data.fetcher.FetchConstants.SortType
import com.naver.android.ndrive.data.preferences.VaultStatus
import com.naver.android.ndrive.helper.BaseFileActionHelper
import com.naver.android.ndrive.helper.DeleteTrashFileActionHelper
import com.naver.android.ndrive.helper.FetchAllProgressHelper
import com.naver.android.ndrive.helper.RestoreFileActionHelper
import com.naver.android.ndrive.model.waste.ListWasteResponse.WasteItem
import com.naver.android.ndrive.ui.actionbar.ActionbarController
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType
import com.naver.android.ndrive.ui.actionbar.ActionbarTitleType
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.dialog.CommonAlertDialogFragment
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.dialog.GradientButtonDialog
import com.naver.android.ndrive.ui.dialog.vault.VaultPasswordHostFragment
import com.naver.android.ndrive.ui.setting.SettingVaultActivity
import com.naver.android.ndrive.ui.vault.VaultViewModel
import com.naver.android.ndrive.utils.HtmlUtil
import com.naver.android.ndrive.utils.SpaceUtils
import com.naver.android.ndrive.utils.ToastUtils
import com.naver.android.ndrive.utils.launchRepeatOnLifecycle
import com.naver.android.ndrive.utils.toList
import com.nhn.android.ndrive.R
import java.text.NumberFormat
import java.util.Locale
import kotlinx.coroutines.launch
import org.apache.commons.lang3.StringUtils

/**
 * The list mode stored in actionbarController (NORMAL or EDIT) is the single switch read by item
 * clicks, the close button, back presses, NDS tags and updateEditTitle; setListMode is the only
 * place here that changes it.
 */
class TrashActivity : NDriveBaseActivity() {

    companion object {

        /**
         * Returns null and starts nothing when the fragment has no context, for example when it is
         * detached.
         */
        fun startActivity(fragment: Fragment) = fragment.context?.let {
            fragment.startActivity(createIntent(it))
        }

        fun startActivity(activity: BaseActivity) {
            activity.startActivity(createIntent(activity))
        }

        fun createIntent(context: Context): Intent {
            return Intent(context, TrashActivity::class.java)
        }
    }

    val trashViewModel by viewModels<TrashViewModel>()

    /**
     * Used only for vault decisions: whether error 6004 raises the vault alert, and which alert
     * checkPendingDialogs shows.
     */
    private val vaultViewModel: VaultViewModel by viewModels { VaultViewModel.factory }

    private val _binding by lazy { SettingTrashActivityBinding.inflate(layoutInflater) }
    val binding get() = _binding

    /**
     * Lazy so that findViewById runs after setContentViewWithToolbar in onCreate; the first access
     * comes from initViews through setListMode, when the toolbar already exists.
     */
    private val _actionbarController by lazy {
        ActionbarController(
            activity = this,
            toolbar = findViewById<Toolbar>(R.id.toolbar)
        )
    }
    val actionbarController get() = _actionbarController

    /**
     * onBind loads the page for a bound position only when progressCount is exactly 0. A null or
     * positive count skips it, so while a restore, delete or first load is counted (say
     * progressCount is 1), binding position 50 starts no fetch.
     */
    private val _adapter by lazy {
        TrashListAdapter(
            onBind = { position ->
                trashViewModel.progressCount.value
                    ?.takeIf { it == 0 }
                    ?.let { trashViewModel.fetch(position) }
            },
            onItemClick = { position ->
                if (actionbarController.listMode.isNormalMode()) {
                    // Outside edit mode a tap opens the per-item bottom sheet instead of
                    // selecting.
                    showItemMenu(position)
                } else {
                    toggleItemChecked(position)
                }
            },
            onItemLongClick = { position ->
                if (actionbarController.listMode.isNormalMode()) {
                    // A long press in normal mode first switches to edit mode. Drag selection then
                    // starts from the pressed position in either mode.
                    setListMode(ListMode.EDIT)
                }

                dragSelectTouchListener.setIsActive(true, position)
            }
        )
    }
    val adapter get() = _adapter

    /**
     * Lazy because it needs binding.recyclerView; it is first created when initViews attaches it
     * as a touch listener.
     */
    private val dragSelectTouchListener: GestureDragSelectTouchListener by lazy {
        GestureDragSelectTouchListener.create(
            binding.recyclerView,
            TrashDragSelectReceiver(this)
        )
    }

    /**
     * isVaultCookieError is set by a 6005 error from either helper and cleared once the
     * VaultInvalidCookie dialog is shown or the password result arrives. shouldShowVaultAlert is
     * set by a 6004 restore error and is consumed once by checkPendingDialogs.
     */
    var isVaultCookieError = false
    var shouldShowVaultAlert = false

    /**
     * Acts only on RESULT_OK with an "empty_trash_cycle" extra. The -1 fallback of getIntExtra
     * would hide the policy row, because showEmptyPolicy shows it only for values of 0 or more.
     * The size is then re-requested without a progress dialog.
     */
    private val trashPolicySettingLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        result.data?.let {
            if (result.resultCode == Activity.RESULT_OK && it.hasExtra("empty_trash_cycle")) {
                showEmptyPolicy(it.getIntExtra("empty_trash_cycle", -1))
                trashViewModel.requestTrashSpace(progress = false)
            }
        }
    }

    /**
     * The content view must be set before initViewModel and initViews, since both touch binding
     * views and the toolbar-backed action bar.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentViewWithToolbar(binding.root)

        initViewModel()
        initViews()

        trashViewModel.requestTrashSpace()

        supportFragmentManager.setFragmentResultListener(
            VaultPasswordHostFragment.Type.ENTER_VAULT.requestKey,
            this
        ) { _, result ->
            isVaultCookieError = false
            // The result comes from the vault password fragment added in onDialogClick for
            // VaultInvalidCookie. Any outcome clears the cookie flag.
            val verifyResult = result.getBoolean("verifyResult")
            if (verifyResult) {
                // 성공일 경우
                when {
                    // Only one retry runs per verification: pending restores take precedence, and
                    // in that case the delete retry list is left as it is.
                    trashViewModel.retryRestoreVaultItems.isNotEmpty() -> {
                        doRestore(trashViewModel.retryRestoreVaultItems)
                        trashViewModel.retryRestoreVaultItems.clear()
                    }
                    trashViewModel.retryDeleteVaultItems.isNotEmpty() -> {
                        // doDelete acts on the fetcher's currently checked items, not on
                        // retryDeleteVaultItems; that list is only cleared here.
                        doDelete()
                        trashViewModel.retryDeleteVaultItems.clear()
                    }
                    else -> { }
                }
            } else {
                // A failed or cancelled verification drops both retry lists, so nothing is retried
                // later.
                trashViewModel.retryRestoreVaultItems.clear()
                trashViewModel.retryDeleteVaultItems.clear()
            }
        }
    }

    fun initViewModel() {
        launchRepeatOnLifecycle {
            launch { observeTotalCount(this@TrashActivity) }
            launch { observeFetchComplete(this@TrashActivity) }
            launch { observeShowErrorDlg(this@TrashActivity) }
            launch { observeErrorFlow(this@TrashActivity) }
        }

        // Any positive count keeps the progress dialog up; it hides only when the count returns to
        // 0 or below.
        trashViewModel.progressCount.observe(this) { count ->
            if (count > 0) {
                showProgress()
            } else {
                hideProgress()
            }
        }

        // The summary pairs the new size with the fetcher's current total count; a negative value
        // in either hides the summary.
        trashViewModel.trashSpace.observe(this) { size ->
            val count = trashViewModel.fetcher.totalCount.value
            showTrashSummary(count, size)
        }

        trashViewModel.trashEmptyCycle.observe(this) { cycle ->
            showEmptyPolicy(cycle)
        }

        // Emits after doEmptyTrash, started from the TrashClearConfirm dialog; showSpaceGained
        // ignores values of 0 or less.
        trashViewModel.showDoEmptySuccess.observe(this) { freedSpace ->
            showSpaceGained(freedSpace)
        }
    }

    fun initViews() {
        // sort options
        binding.filter.apply {
            // The label falls back to DeleteDesc here, as showSortPopup does, when no sort type
            // is set.
            val sortType = trashViewModel.fetcher.sortType ?: FetchConstants.SortType.DeleteDesc
            setViewInfo(getString(sortType.getStringResId()))
            // The string on each option is the NDS event label sent when that sort type is picked.
            addSortOption(this, FetchConstants.SortType.DeleteDesc, "sort_update")
            addSortOption(this, FetchConstants.SortType.DeleteAsc, "sort_update_asc")
            addSortOption(this, FetchConstants.SortType.NameAsc, "sort_name_asc")
            addSortOption(this, FetchConstants.SortType.NameDesc, "sort_name")
            addSortOption(this, FetchConstants.SortType.TypeAsc, "sort_type")
            addSortOption(this, FetchConstants.SortType.SizeDesc, "sort_size")
            addSortOption(this, FetchConstants.SortType.SizeAsc, "sort_size_asc")
            setOnClickListener { showSortPopup() }
        }

        // Opens the empty-period screen; its result returns through trashPolicySettingLauncher.
        binding.setting.setOnClickListener { openEmptyPolicySetting() }

        // fast scroller
        binding.fastScroller.apply {
            setRecyclerView(binding.recyclerView)
            hideBubble()
        }

        // file list
        binding.recyclerView.apply {
            adapter = this@TrashActivity.adapter
            // The fast scroller follows list scrolling through its own listener, and the
            // drag-select listener sees touches before the items do.
            addOnScrollListener(binding.fastScroller.scrollListener)
            addOnItemTouchListener(dragSelectTouchListener)
        }

        // swipe-refresh
        binding.swipeRefreshLayout.setOnRefreshListener { trashViewModel.refresh() }

        // edit-mode button
        binding.editModeRestoreButton.setOnClickListener {
            Nds.event("Trash", "edit", "restore")
            // Restores every checked item without overwriting. Name clashes come back as errors
            // and are queued for the overwrite dialog.
            doRestore(trashViewModel.fetcher.checkedItems, false)
        }
        binding.editModeDeleteButton.setOnClickListener {
            Nds.event("Trash", "edit", "clear")
            // The count is the dialog argument; a positive answer reaches doDelete through
            // onDialogClick.
            val selectedCount = trashViewModel.fetcher.checkedCount.toString()
            showDialog(DialogType.TrashDeletesConfirm, selectedCount)
        }

        // to apply actionbar settings
        setListMode(ListMode.NORMAL)
    }

    /**
     * modePrefix is read when the option is clicked, so the event carries the mode current at that
     * moment.
     */
    private fun addSortOption(view: SelectedArrowView, sortType: SortType, nds: String) {
        view.addItem(sortType, getString(sortType.getStringResId())) {
            Nds.event("Trash", modePrefix, nds)
            changeSortType(sortType)
        }
    }

    private fun changeSortType(sortType: SortType) {
        trashViewModel.changeSortType(sortType)
        // The size is re-requested without a progress dialog together with the re-sorted list.
        trashViewModel.requestTrashSpace(progress = false)
    }

    override fun onResume() {
        super.onResume()

        Nds.site("Trash")

        // An empty request history means no page was ever requested, so the first page is fetched
        // and counted as progress. Otherwise the adapter is rebuilt from cached items, and a
        // server refresh happens only in normal mode; in edit mode the list is just redrawn.
        if (trashViewModel.fetcher.fetchRequestHistory.isEmpty()) {
            trashViewModel.increaseProgressingCount()
            trashViewModel.fetch(0)
        } else {
            adapter.list = trashViewModel.fetcher.items.toMutableList()
            adapter.notifyDataSetChanged()

            if (actionbarController.listMode.isNormalMode()) {
                trashViewModel.refresh()
            }
        }
    }

    // region actionbar
    fun setActionbar(listMode: ListMode) {
        // The action bar is rebuilt from scratch on every call, so buttons from the previous mode
        // never linger.
        actionbarController.clearMenuContainer()

        actionbarController.setTitleType(ActionbarTitleType.TITLE)
        actionbarController.setLeftButton(ActionbarMenuType.CLOSE) {
            if (listMode.isNormalMode()) {
                Nds.event("Trash", "nor", "close")
            }

            // In edit mode onBackPressed returns to normal mode instead of closing the screen.
            onBackPressed()
        }

        if (listMode.isNormalMode()) {
            actionbarController.setTitle(getString(R.string.trashcan)) {
                binding.recyclerView.scrollToPosition(0)
            }

            actionbarController.addMenuButton(ActionbarMenuType.EDIT) {
                Nds.event("Trash", "nor", "edit")
                setListMode(ListMode.EDIT)
            }

            actionbarController.addMenuButton(ActionbarMenuType.MORE) {
                Nds.event("Trash", "nor", "more")
                val menu = SelectedListPopupWindow(layoutInflater)
                menu.addItem(getString(R.string.settings_trash_empty_button)) { showEmptyTrashConfirm() }
                menu.show(this)
            }

            val totalCount = trashViewModel.fetcher.totalCount.value
            // Edit and More are enabled only when the total count is above 0 at the time of this
            // call; a later count change does not update them here.
            actionbarController.enableMenuButton(ActionbarMenuType.EDIT, totalCount > 0)
            actionbarController.enableMenuButton(ActionbarMenuType.MORE, totalCount > 0)
        } else {
            actionbarController.setTitleType(ActionbarTitleType.TITLE)
            actionbarController.setTitle(getString(R.string.folder_gnb_edit_title), null)
            // The check button toggles: with anything checked it clears every check, otherwise it
            // loads every page and then checks all items.
            actionbarController.addMenuButton(
                menuType = ActionbarMenuType.CHECK,
                listener = {
                    if (trashViewModel.fetcher.checkedCount > 0) {
                        uncheckAllItems()
                    } else {
                        showFetchAllProgress()
                    }
                }
            )
        }

        // The mode is stored only after the buttons are built; the listeners above use the
        // listMode parameter they captured.
        actionbarController.listMode = listMode
    }
    // endregion

    // region progress
    override fun onCancelProgressDialog(tag: String) {
        super.onCancelProgressDialog(tag)

        // Forcing the counter to 0 hides progress through its observer and lets onBind fetch pages
        // again, even if counted work is still running.
        trashViewModel.progressCount.value = 0
    }
    // endregion

    // region list-mode
    fun setListMode(listMode: ListMode) {
        adapter.listMode = listMode
        setActionbar(listMode)

        when (listMode) {
            ListMode.EDIT -> {
                binding.filter.isEnabled = false
                binding.swipeRefreshLayout.isEnabled = false
                binding.editModeLayout.isVisible = true

                updateEditButtons()
            }
            else -> {
                // In normal mode the filter stays disabled while the empty view is shown.
                binding.filter.isEnabled = !binding.emptyView.isVisible
                binding.swipeRefreshLayout.isEnabled = true
                binding.editModeLayout.isVisible = false

                // Leaving edit mode always drops every check.
                uncheckAllItems()
            }
        }
    }
    // endregion

    // region spaces
    fun showSpaceGained(freedSpace: Long) {
        // Nothing is shown for a zero or negative amount, or while the activity is finishing.
        if (freedSpace > 0 && !isFinishing) {
            val message = String.format(
                getString(R.string.dialog_message_trash_delete_complete),
                SpaceUtils.getReadableFileSize(freedSpace.toDouble(), "###,###.#")
            )

            CommonAlertDialogFragment.Builder()
                .setMessage(message)
                .setPositiveButton(getString(R.string.dialog_button_ok))
                .show(supportFragmentManager)
        }
    }
    // endregion

    // region restore
    fun doRestore(item: WasteItem, overwrite: Boolean) {
        // This single-item overload is used by the overwrite dialog, one duplicate at a time.
        trashViewModel.increaseProgressingCount()
        createRestoreHelper(overwrite)
            .performAction(item)
    }

    fun doRestore(list: SparseArray<WasteItem>, overwrite: Boolean) {
        trashViewModel.increaseProgressingCount()

        // The SparseArray is flattened and ordered by name only before restoring.
        val items = sortByVault(list)

        createRestoreHelper(overwrite)
            .performActions(items)
    }

    fun doRestore(items: List<WasteItem>, overwrite: Boolean = false) {
        trashViewModel.increaseProgressingCount()
        createRestoreHelper(overwrite)
            .performActions(items)
    }

    /**
     * Each helper gets its own callback. Errors are sorted into queues and flags, successes drop
     * items from the fetcher, and completion redraws the list and triggers any pending dialog.
     */
    private fun createRestoreHelper(overwrite: Boolean): RestoreFileActionHelper {
        val helper = RestoreFileActionHelper(this, overwrite)
        helper.setOnActionCallback(object : BaseFileActionHelper.OnActionCallback<WasteItem> {
            override fun onError(item: WasteItem, code: Int, message: String?) {
                when (code) {
                    // These codes mark a name clash at the destination; the item waits in
                    // duplicatedItems for the overwrite dialog.
                    1008, 1009, 1015,
                    3201, 3202, 3203 -> {
                        item?.let {
                            trashViewModel.addDuplicatedItem(it)
                        }
                    }
                    6060 -> {
                        ToastUtils.toast(R.string.dialog_classify_processing_file)
                    }
                    6004 -> {
                        if (vaultViewModel.shouldShowVaultAlert()) {
                            // With the vault alert due, no error dialog appears now;
                            // checkPendingDialogs shows the vault dialog after completion.
                            helper.setIsVaultError(true)
                            shouldShowVaultAlert = true
                        } else {
                            showErrorDialog(ErrorDialogHelper.ServerType.CMS, code, message)
                        }
                    }
                    6005 -> {
                        // The item is kept for a retry after the vault password is re-entered.
                        isVaultCookieError = true
                        item?.let {
                            trashViewModel.addRetryRestoreVaultItem(it)
                        }
                    }
                    else -> {
                        showErrorDialog(ErrorDialogHelper.ServerType.CMS, code, message)
                    }
                }
            }

            override fun onSuccess(item: WasteItem) {
                item?.let {
                    trashViewModel.fetcher.removeItem(it)
                }
            }

            override fun onComplete(successCount: Int, errorCount: Int) {
                // Counted work ends here. The size is re-requested without a progress dialog and
                // the adapter is rebuilt from the fetcher, whose restored items were removed in
                // onSuccess.
                trashViewModel.requestTrashSpace(progress = false)
                trashViewModel.decreaseProcessingCount()

                adapter.list = trashViewModel.fetcher.items.toMutableList()
                adapter.notifyDataSetChanged()

                // One clean success gets the single-item message. Any other positive count gets
                // the numbered message; for example 2 successes and 1 clash show the count 2.
                if (successCount == 1 && errorCount == 0) {
                    showShortToast(getString(R.string.dialog_message_restore_complete))
                } else if (successCount > 0) {
                    showShortToast(getString(R.string.dialog_message_restore_files_complete, successCount))
                }

                // With any error the screen stays in edit mode with an updated title, so failed
                // items can be retried.
                if (errorCount == 0) {
                    setListMode(ListMode.NORMAL)
                } else {
                    updateEditTitle()
                }

                // Runs after the list update, so a queued overwrite, vault or cookie dialog
                // appears over the refreshed list.
                checkPendingDialogs()
            }
        })
        return helper
    }
    // endregion

    // region delete
    fun doDelete() {
        // Deletes whatever is checked in the fetcher when performActions is called at the end of
        // this block.
        trashViewModel.increaseProgressingCount()

        DeleteTrashFileActionHelper(this).apply {
            setOnActionCallback(object : BaseFileActionHelper.OnActionCallback<WasteItem> {
                override fun onError(item: WasteItem, code: Int, message: String?) {
                    // Only the vault cookie error is recorded per item; other failures are
                    // reported once in onComplete.
                    if (code == 6005) {
                        isVaultCookieError = true
                        item?.let {
                            trashViewModel.addRetryDeleteVaultItem(it)
                        }
                    }
                }

                override fun onSuccess(item: WasteItem) {
                    item?.let {
                        trashViewModel.fetcher.removeItem(it)
                    }
                }

                override fun onComplete(successCount: Int, errorCount: Int) {
                    trashViewModel.decreaseProcessingCount()
                    // This is the trash size recorded before this delete's refresh. The "space
                    // freed" dialog uses it only when the fetcher is now empty with no errors,
                    // meaning the whole trash was deleted; for example 5 MB stored and every item
                    // gone shows 5 MB.
                    val freedSpace = trashViewModel.trashSpace.value ?: 0L
                    if (freedSpace > 0
                        && trashViewModel.fetcher.itemCount <= 0
                        && errorCount <= 0
                    ) {
                        showSpaceGained(freedSpace)
                    } else if (isVaultCookieError) {
                        if (successCount > 0) {
                            ToastUtils.toast(getString(R.string.toast_deleteitems_trash, successCount.toString()), 0)
                        }
                        showDialog(DialogType.VaultInvalidCookie)
                        isVaultCookieError = false
                        // The early return skips the mode change and the refresh; the retry
                        // happens after the password dialog.
                        return
                    } else {
                        ToastUtils.toast(getString(R.string.toast_deleteitems_trash, successCount.toString()), 0)
                        if (errorCount > 0) {
                            // Only the last collected error code is shown, even when several items
                            // failed.
                            showErrorDialog(ErrorDialogHelper.ServerType.CMS, errorCodes.last(), getString(R.string.toast_common_error, errorCodes.last().toString()))
                        }
                    }

                    if (errorCount == 0) {
                        setListMode(ListMode.NORMAL)
                    } else {
                        updateEditTitle()
                    }

                    // The server list is reloaded after every delete completion that reaches this
                    // point.
                    trashViewModel.refresh()
                }
            })
            performActions(trashViewModel.fetcher.checkedItems)
        }
    }
    // endregion

    // region dialog
    override fun onDialogClick(dialogType: DialogType?, which: Int) {
        when (dialogType) {
            DialogType.TrashRestoreFileOverwriteConfirm,
            DialogType.TrashRestoreFolderOverwriteConfirm -> {
                when (which) {
                    dialogType.positiveBtn -> {
                        // Yes pops the head of the queue and restores it with overwrite. That
                        // restore's onComplete calls checkPendingDialogs, so with clashes A and B,
                        // confirming A leads to the dialog for B.
                        trashViewModel.duplicatedItems.removeFirstOrNull()?.let {
                            doRestore(it, true)
                        }
                    }
                    else -> {
                        // Any other button drops the head duplicate and moves on to the next
                        // pending dialog.
                        skipDuplicatedItem()
                    }
                }
            }
            DialogType.TrashClearConfirm -> {
                when (which) {
                    dialogType.positiveBtn -> {
                        // Empties the whole trash; the freed space arrives through the
                        // showDoEmptySuccess observer.
                        trashViewModel.doEmptyTrash()
                    }
                }
            }
            DialogType.TrashDeletesConfirm,
            DialogType.TrashDeleteConfirm -> {
                when (which) {
                    dialogType.positiveBtn -> {
                        doDelete()
                    }
                    else -> {
                        // Declining drops every check, including the single item checked from the
                        // bottom sheet.
                        trashViewModel.fetcher.clearCheckedItems()
                        adapter.notifyDataSetChanged()
                        updateEditTitle()
                    }
                }
            }
            DialogType.TrashRestoreVaultEnableError -> {
                // The screen returns to normal mode whichever button is pressed; only the positive
                // button opens the vault settings.
                setListMode(ListMode.NORMAL)
                when (which) {
                    dialogType.positiveBtn -> {
                        val vaultIntent = SettingVaultActivity.createIntent(this)
                        startActivity(vaultIntent)
                    }
                }
            }
            DialogType.VaultInvalidCookie -> {
                when (which) {
                    dialogType.positiveBtn -> {
                        // The password fragment reports through the ENTER_VAULT result listener
                        // registered in onCreate.
                        supportFragmentManager.beginTransaction()
                            .add(
                                VaultPasswordHostFragment.newInstance(VaultPasswordHostFragment.Type.ENTER_VAULT),
                                "VaultPasswordVerifyHostFragment"
                            )
                            .commit()
                    }
                    else -> {
                        // Declining re-entry of the password abandons both retry lists.
                        trashViewModel.retryRestoreVaultItems.clear()
                        trashViewModel.retryDeleteVaultItems.clear()
                    }
                }
            }
            else -> super.onDialogClick(dialogType, which)
        }
    }

    override fun onDialogCancel(dialogType: DialogType?) {
        when (dialogType) {
            DialogType.TrashRestoreFileOverwriteConfirm,
            DialogType.TrashRestoreFolderOverwriteConfirm -> skipDuplicatedItem()
            else -> super.onDialogCancel(dialogType)
        }
    }
    // endregion

    private fun showSortPopup() {
        Nds.event("Trash", modePrefix, "sort")

        val selectedArrowView = binding.filter
        selectedArrowView.selectedListPopupWindow.apply {
            // The popup marks DeleteDesc as active when the fetcher has no sort type.
            val sortType = trashViewModel.fetcher.sortType ?: SortType.DeleteDesc
            setActiveItem(sortType)
            showAsDropDown(binding.filter, 0, 0)
        }
    }

    private fun openEmptyPolicySetting() {
        Intent(this, SettingTrashEmptyTimeActivity::class.java).let { intent ->
            trashPolicySettingLauncher.launch(intent)
        }
    }

    fun toggleItemChecked(position: Int) {
        // Taps in normal mode never change selection.
        if (actionbarController.listMode.isNormalMode()) return

        Nds.event("Trash", "edit", "select")
        trashViewModel.fetcher.toggleChecked(position)
        adapter.notifyItemChanged(position)
        updateEditTitle()
    }

    /**
     * Inside apply, `this` is the bottom sheet, so both observers live only as long as the sheet.
     */
    private fun showItemMenu(position: Int) {
        TrashBottomSheetDialogFragment()
            .apply {
                item = trashViewModel.fetcher.getItem(position)
                clickResult.observe(this) {
                    when (it) {
                        BottomListMenuType.RESTORE -> {
                            Nds.event("Trash", "nor", "restore")
                            // Restoring from the menu makes the tapped item the only checked one
                            // and clears stale duplicates before reusing the batch restore path.
                            trashViewModel.fetcher.apply {
                                uncheckAll()
                                setChecked(position, true)
                            }
                            trashViewModel.duplicatedItems.clear()
                            doRestore(trashViewModel.fetcher.checkedItems, false)
                        }
                        BottomListMenuType.DELETE -> {
                            Nds.event("Trash", "nor", "clear")
                            trashViewModel.fetcher.apply {
                                uncheckAll()
                                setChecked(position, true)
                            }
                            trashViewModel.fetcher.getItem(position)?.let {
                                // The name is shortened to at most 20 characters, ellipsis
                                // included, for the confirm dialog; the checked item is what
                                // doDelete later deletes.
                                showDialog(DialogType.TrashDeleteConfirm, StringUtils.abbreviate(it.name, 20))
                            }
                        }
                        else -> {
                            // Nothing
                        }
                    }
                }
                showStatus.observe(this) {
                    when (it) {
                        // Dismissing the sheet unchecks the item so nothing stays selected in
                        // normal mode.
                        BaseListBottomSheetDialogFragment.ShowStatus.CANCEL -> trashViewModel.fetcher.setChecked(position, false)
                        else -> { }
                    }
                }
            }
            .showDialog(supportFragmentManager)
    }

    private fun uncheckAllItems() {
        trashViewModel.fetcher.uncheckAll()
        adapter.notifyDataSetChanged()
        updateEditTitle()
    }

    private fun showFetchAllProgress() {
        // Every page is loaded first so that checkAll can cover items that were never fetched; a
        // cancel leaves the checks as they were.
        val helper = FetchAllProgressHelper(this, trashViewModel.getSupportFetcher())
        helper.setOnActionCallback(object : FetchAllProgressHelper.OnActionCallback {
            override fun onCancel() {
                updateEditTitle()
            }

            override fun onSuccess() {
                trashViewModel.fetcher.checkAll()
                adapter.list = trashViewModel.fetcher.items.toMutableList()
                adapter.notifyDataSetChanged()
                updateEditTitle()
            }
        })
        helper.performAction()
    }

    /**
     * Drops the head duplicate without restoring it, then shows whatever is pending next.
     */
    private fun skipDuplicatedItem() {
        trashViewModel.duplicatedItems.removeFirstOrNull()
        checkPendingDialogs()
    }

    private fun updateEditTitle() {
        // Does nothing outside edit mode, so calls from restore or delete completions after a
        // return to normal mode have no effect.
        if (actionbarController.listMode.isEditMode().not()) return

        updateEditButtons()

        val checkedCount = trashViewModel.fetcher.checkedCount
        if (checkedCount <= 0) {
            actionbarController.apply {
                setTitleType(ActionbarTitleType.TITLE)
                setTitle(getString(R.string.folder_gnb_edit_title))
            }
        } else {
            // With a selection the title switches to the extra style; for example 3 checked items
            // put "3" in the extra slot.
            actionbarController.apply {
                setTitleType(ActionbarTitleType.TITLE_EXTRA)
                setTitle(getString(R.string.folder_gnb_edit_title_with_count))
                setTitleExtra("$checkedCount")
            }
        }

        actionbarController.apply {
            setHasChecked(checkedCount > 0)
        }
    }

    private fun updateEditButtons() {
        binding.apply {
            editModeRestoreButton.isVisible = true
            editModeDeleteButton.isVisible = true
            // Restore and delete stay visible but are enabled only while at least one item is
            // checked.
            editModeRestoreButton.isEnabled = trashViewModel.fetcher.checkedCount > 0
            editModeDeleteButton.isEnabled = trashViewModel.fetcher.checkedCount > 0
        }
    }

    fun showEmptyView() {
        binding.emptyView.apply {
            resetViews()
            setDrawable(R.drawable.no_deleted_files)
            setText(R.string.zeropage_trash)
            isVisible = true
        }
        binding.fastScroller.isVisible = false
        // An empty list disables sorting. hideEmptyView re-enables it only in normal mode,
        // matching setListMode.
        binding.filter.isEnabled = false
    }

    fun hideEmptyView() {
        binding.emptyView.isVisible = false
        binding.fastScroller.isVisible = true
        binding.filter.isEnabled = actionbarController.listMode.isNormalMode()
    }

    private fun showOverwriteDialog() {
        // The caller must ensure the queue is not empty; the head item picks the folder or file
        // wording.
        val item = trashViewModel.duplicatedItems[0]
        val dialogType = if (item.isFolder) DialogType.TrashRestoreFolderOverwriteConfirm else DialogType.TrashRestoreFileOverwriteConfirm
        showDialog(dialogType, item.name)
    }

    // shows the next pending overwrite, vault or cookie dialog after a restore
    private fun checkPendingDialogs() {
        // At most one dialog is shown per call, in priority order: duplicates, then the vault
        // alert, then the cookie error. Later items wait for the next call.
        if (trashViewModel.duplicatedItems.isNotEmpty()) {
            showOverwriteDialog()
            return
        }

        if (shouldShowVaultAlert) {
            // The flag is cleared before the coroutine starts, so the alert cannot be scheduled
            // twice.
            shouldShowVaultAlert = false
            lifecycleScope.launch {
                when (vaultViewModel.getAvailableStatus()) {
                    VaultStatus.AVAILABLE -> {
                        // An available vault that is switched off offers the enable dialog; an
                        // enabled one shows nothing. Statuses other than those listed show
                        // nothing.
                        if (vaultViewModel.isEnabled() == false) {
                            showDialog(DialogType.TrashRestoreVaultEnableError)
                        }
                    }
                    VaultStatus.REQUIRE_UPGRADE,
                    VaultStatus.REQUIRE_PAY -> {
                        Nds.event("Trash", "dialog", "error_lockedfolder_waste")
                        // The status is fetched a second time to choose between the upgrade and
                        // the free-plan message.
                        val messageResId = if (vaultViewModel.getAvailableStatus() == VaultStatus.REQUIRE_UPGRADE) {
                            R.string.dialog_recycle_lockeditems_80gb
                        } else {
                            R.string.dialog_recycle_lockeditems_free
                        }
                        GradientButtonDialog.showDialog(
                            fragmentManager = supportFragmentManager,
                            title = getString(R.string.dialog_recycle_lockeditems),
                            description = getString(messageResId),
                            positiveTitle = getString(R.string.dialog_button_ok),
                            negativeTitle = getString(R.string.buy_payment_item),
                            onClickPositive = { },
                            onClickNegative = {
                                Nds.event("Trash", "dialog", "lockedfolder_waste_upgrade")
                                SpaceUtils.showVaultPurchaseOrAgreement(this@TrashActivity, "pay.lockedfolder")
                            },
                            onDismissListener = { setListMode(ListMode.NORMAL) }
                        )
                    }
                }
            }
            return
        }

        // The cookie dialog is reached only when no duplicate or vault alert is pending in this
        // call.
        if (isVaultCookieError) {
            showDialog(DialogType.VaultInvalidCookie)
            isVaultCookieError = false
        }
    }

    private fun sortByVault(items: SparseArray<WasteItem>): List<WasteItem> {
        return items.toList().sortedBy { it.name }
    }

    private fun showEmptyTrashConfirm() {
        showDialog(DialogType.TrashClearConfirm)
    }

    fun showTrashSummary(count: Int, size: Long) {
        // INVISIBLE rather than GONE keeps the summary row's space in the layout.
        if (count < 0 || size < 0) {
            binding.countSize.visibility = View.INVISIBLE
        } else {
            // The count is grouped for the device locale; for example 1234 becomes "1,234" in an
            // English locale, and both parts are brand-coloured.
            val countText = NumberFormat.getNumberInstance(Locale.getDefault()).format(count)
            val fileCount = getString(R.string.settings_trash_file_count, countText)

            val spannabledFileCount = HtmlUtil.colorText(this@TrashActivity, fileCount, R.color.font_brand_color)
            val spannableFileSize = SpaceUtils.getReadableFileSize(size.toDouble(), ContextCompat.getColor(this@TrashActivity, R.color.font_brand_color))

            val summary = TextUtils.concat(spannabledFileCount, " •  ", spannableFileSize)
            binding.countSize.setTV(summary)
        }
    }

    private fun showEmptyPolicy(period: Int) {
        // A negative period hides the row, 0 shows the "off" message, and a positive value shows
        // the period text.
        binding.trashEmptyPolicyContainer.isVisible = period >= 0

        if (period == 0) {
            binding.trashEmptyPolicy.setText(R.string.message_set_trash_off)
        } else {
            binding.trashEmptyPolicy.text = getString(R.string.message_set_trash_period, period)
        }
    }

    /**
     * Gives the NDS area tag for the current list mode.
     */
    private val modePrefix: String get() {
        return if (actionbarController.listMode.isEditMode()) {
            "edit"
        } else {
            "nor"
        }
    }

    override fun onBackPressed() {
        // Back in edit mode only leaves edit mode; a second back press closes the screen.
        if (actionbarController.listMode.isEditMode()) {
            setListMode(ListMode.NORMAL)
            return
        }

        super.onBackPressed()
    }

    override fun onBaseWorkDone() {
        // nothing
    }

    override fun onBaseWorkFailed() {
        // A failed base task shows the service-unavailable dialog.
        showDialog(DialogType.CantUseService)
    }
}
