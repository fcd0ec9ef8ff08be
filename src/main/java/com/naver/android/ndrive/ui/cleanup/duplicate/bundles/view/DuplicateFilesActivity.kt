/*
 * Shows the user's duplicate-file bundles, lets them sort the list, check files and delete the
 * checked ones, and opens a bundle detail screen or a photo viewer from a row. The activity keeps
 * no list data of its own. The view model's fetcher holds the bundles, sort option, check state
 * and saved scroll position, and the adapter reads from that same fetcher. User actions go to the
 * view model, and its results come back through the flows collected and the LiveData observed in
 * initViewModels, which redraw the adapter, count text, delete button and delete progress dialog.
 * onResume starts a load whenever fetcher.itemCount is below zero.
 */
package com.naver.android.ndrive.ui.cleanup.duplicate.bundles.view

import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.common.support.utils.DeleteSnackbarUtils
import com.naver.android.ndrive.core.databinding.DuplicateFileActivityBinding
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.fetcher.cleanup.DuplicateBundleDetailFetcher
import com.naver.android.ndrive.data.fetcher.cleanup.DuplicateBundleDetailSupportItemFetcher
import com.naver.android.ndrive.data.fetcher.cleanup.DuplicateBundleFetcher.DuplicateSortOption
import com.naver.android.ndrive.data.model.cleanup.DuplicateFileBundleInfo
import com.naver.android.ndrive.ui.actionbar.ActionbarController
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType
import com.naver.android.ndrive.ui.cleanup.duplicate.bundles.view.detail.DuplicateFileDetailActivity
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.dialog.AutoUploadPrepareCheckDialog
import com.naver.android.ndrive.ui.dialog.CommonAlertDialogFragment
import com.naver.android.ndrive.ui.widget.ProgressDialogWrapper
import com.naver.android.ndrive.utils.HtmlUtil
import com.naver.android.ndrive.utils.launchRepeatOnLifecycle
import com.nhn.android.ndrive.R
import java.text.NumberFormat
import java.util.Locale
import kotlin.jvm.JvmField
import kotlinx.coroutines.launch

/**
 * 중복 파일 목록
 */
class DuplicateFilesActivity : NDriveBaseActivity() {
    /**
     * Assigned in onCreate before any setup step runs; every setup method reads it, so touching it
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: DuplicateFileActivityBinding
    /**
     * Lazy so findViewById runs on first use in setupActionbar, after setContentView has put the
     * toolbar in the view tree.
     */
    private val actionbarController: ActionbarController by lazy {
        ActionbarController(this, findViewById<Toolbar>(R.id.toolbar))
    }

    internal val viewModel: DuplicateFilesViewModel by viewModels()

    /**
     * The adapter shares viewModel.fetcher, so check toggles and deletions made through the view
     * model show up once the activity calls a notify method.
     */
    internal val adapter: DuplicateFilesAdapter by lazy {
        DuplicateFilesAdapter(
            this,
            viewModel.fetcher,
        )
    }

    /**
     * Built only on the first non-null batchProgress value, so screens without a batch delete
     * never create it.
     */
    private val deleteProgressDialog by lazy {
        ProgressDialogWrapper(this).apply {
            setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
            setTitle(getString(R.string.progress_dialog_title_delete))
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            // setCancelable(false) blocks back press and outside touch, so the negative button is
            // the only way in: its d.cancel() fires this listener, which cancels the view model's
            // batch delete job.
            setOnCancelListener { viewModel.batchDeleteJob?.cancel() }
            setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.dialog_button_cancel)) { d, _ -> d.cancel() }
        }
    }

    /**
     * Both base-class hooks are left empty; this screen does no work when the base work finishes
     * or fails.
     */
    override fun onBaseWorkDone() {}
    override fun onBaseWorkFailed() {}

    /*
    * 정렬/필터 타이틀 반환
     */
    private fun sortOptionTitle(): String = when (viewModel.fetcher.sortOption) {
        // Each label matches the one given to the same option in setupFilter, so the header text
        // and the popup entry read the same.
        DuplicateSortOption.FILE_TYPE -> getString(R.string.sort_order_by_type)
        DuplicateSortOption.BUNDLE_VOLUME -> getString(R.string.sort_order_by_bundle_volume_desc)
        DuplicateSortOption.COUNT_OF_FILE -> getString(R.string.sort_order_by_duplicate_count_desc)
    }

    private fun setupActionbar() {
        actionbarController.setTitle(getString(R.string.cleanup_duplicate_file), null)
        actionbarController.setLeftButton(
            ActionbarMenuType.BACK,
        ) {
            // Logs the close event before finishing, so the event is sent while the activity is
            // still alive.
            Nds.event(SCREEN, "nor", "close")
            finish()
        }
    }

    private fun setupDeleteButton() {
        // Deletion runs only from the dialog's positive button; the message shows the checked-item
        // count taken when the button is tapped.
        binding.delete.setOnClickListener {
            Nds.event(SCREEN, "nor", "delselection_all")
            CommonAlertDialogFragment.Builder()
                .setTitle(getString(R.string.dialog_title_delete))
                .setMessage(getString(R.string.dialog_message_server_file_delete, viewModel.getCheckedItemCount().toString()))
                .setPositiveButton(getString(R.string.dialog_button_delete), { _, _ -> viewModel.deleteCheckedItems() }, false, getColor(R.color.red))
                .setNegativeButton(getString(R.string.dialog_cancel))
                .show(supportFragmentManager)
        }
    }

    private fun setupRecyclerView() {
        // The listener is set before the adapter is attached, so rows bound in the first layout
        // pass already have it.
        adapter.onClickListener = itemClickListener
        binding.duplicateList.layoutManager = LinearLayoutManager(this)
        binding.duplicateList.adapter = adapter
    }

    private fun setupSwipeRefresh() {
        // 스크롤 스와이프 레이아웃
        binding.scrollSwipeRefreshLayout.setOnRefreshListener { refreshList() }
        binding.scrollSwipeRefreshLayout.isEnabled = true
    }

    private fun setupFilter() {
        // Each entry stores the new sort option in the view model first and then reloads, so the
        // reload uses the new order; the header title is set only once here, from the option
        // current at setup.
        binding.filter.run {
            setViewInfo(sortOptionTitle())
            addItem(DuplicateSortOption.FILE_TYPE, getString(R.string.sort_order_by_type)) {
                Nds.event(SCREEN, "nor", "sort_type")
                viewModel.setSortOption(DuplicateSortOption.FILE_TYPE)
                refreshList()
            }
            addItem(DuplicateSortOption.BUNDLE_VOLUME, getString(R.string.sort_order_by_bundle_volume_desc)) {
                Nds.event(SCREEN, "nor", "sort_size")
                viewModel.setSortOption(DuplicateSortOption.BUNDLE_VOLUME)
                refreshList()
            }
            addItem(DuplicateSortOption.COUNT_OF_FILE, getString(R.string.sort_order_by_duplicate_count_desc)) {
                Nds.event(SCREEN, "nor", "sort_count")
                viewModel.setSortOption(DuplicateSortOption.COUNT_OF_FILE)
                refreshList()
            }
            setOnClickListener {
                showSortPopup()
            }
        }
    }

    private fun showSortPopup() {
        // Marks the current option before showing, so the popup highlights the active sort.
        binding.filter.selectedListPopupWindow.setActiveItem(viewModel.fetcher.sortOption)
        binding.filter.selectedListPopupWindow.showAsDropDown(binding.filter, 0, 0)
    }

    private fun initViewModels() {
        // Each observer runs in its own child coroutine, so observe calls that suspend for a long
        // time run side by side instead of blocking one another.
        launchRepeatOnLifecycle {
            with(viewModel) {
                launch { ErrorDialogObserver(this@DuplicateFilesActivity).observe() }
                launch { ErrorObserver(this@DuplicateFilesActivity).observe() }
                launch { FetchCompleteObserver(this@DuplicateFilesActivity).observe() }
                launch { LoadStateObserver(this@DuplicateFilesActivity).observe() }
                launch { TotalCountObserver(this@DuplicateFilesActivity).observe() }
            }
        }

        // These LiveData observers are tied to this activity's lifecycle and stop on destroy.
        viewModel.progressVisible.observe(this) { visible ->
            if (visible) showProgress() else hideProgress()
        }

        viewModel.showShortToast.observe(this) { message ->
            showShortToast(message)
        }

        // A deletion can remove rows or whole bundles and shift positions, so the whole list is
        // redrawn instead of single items.
        viewModel.onDeleteSuccess.observe(this) {
            adapter.notifyDataSetChanged()
            updateCountInfo()
        }

        // The pair holds (max, progress): for example (10, 3) shows 3 of 10 deleted. show() is
        // called only when the dialog is not already up, and null means the batch ended and closes
        // it.
        viewModel.batchProgress.observe(this) { state ->
            if (state != null) {
                deleteProgressDialog.setMax(state.first)
                deleteProgressDialog.setProgress(state.second)
                if (!deleteProgressDialog.isShowing()) {
                    deleteProgressDialog.show()
                }
            } else {
                deleteProgressDialog.dismiss()
            }
        }

        // The pair is split into succeeded and failed counts for the result snackbar.
        viewModel.showDeleteResultSnackbar.observe(this) { (succeeded, failed) ->
            DeleteSnackbarUtils.show(this, binding.snackbarContainer, succeeded, failed)
        }
    }

    /**
     * Shows progress at once; it is hidden later through progressVisible or in onActivityResult.
     */
    private fun refreshList() {
        showProgress()
        viewModel.refresh()
    }

    /**
     * With no saved position (index below zero and offset zero or less) the list goes to the top.
     * Otherwise the saved row is placed at the saved offset, for example row 5 drawn 40 px below
     * the top, and the saved values are cleared so they are used only once.
     */
    internal fun restoreFirstVisiblePosition() {
        val fetcher = viewModel.fetcher
        if (fetcher.firstVisiblePosition < 0 && fetcher.firstVisibleScrollY <= 0) {
            binding.duplicateList.scrollToPosition(0)
        } else {
            val layoutManager: RecyclerView.LayoutManager? = binding.duplicateList.layoutManager
            if (layoutManager is LinearLayoutManager) {
                layoutManager.scrollToPositionWithOffset(
                    fetcher.firstVisiblePosition,
                    fetcher.firstVisibleScrollY,
                )
            }
            fetcher.resetFirstVisibleView()
        }
    }

    // 삭제 버튼 업데이트
    private fun updateDeleteButton() {
        // The button is active only when at least one item is checked; the count uses locale
        // grouping, so 1234 reads "1,234" in an English locale.
        val checkedItemCount = viewModel.getCheckedItemCount()
        binding.delete.isActivated = checkedItemCount != 0
        binding.delete.text = getString(
            R.string.cleanup_unnecessary_photo_detail_delete_message,
            NumberFormat.getNumberInstance(Locale.getDefault()).format(checkedItemCount),
        )
    }

    /**
     * Created when the activity is constructed, so it already exists when setupRecyclerView hands
     * it to the adapter in onCreate.
     */
    val itemClickListener = object : DuplicateFilesAdapter.OnClickListener {
        override fun onItemClick(bundlePosition: Int, photoPosition: Int) {
            startPhotoViewer(bundlePosition, photoPosition)
        }

        override fun onMoreClick(position: Int) {
            startBundleDetailActivity(position)
        }

        // A toggle can also change a second row at denormalizePosition, which is redrawn only when
        // it differs from position, so the same row is never notified twice; the Unit payload asks
        // for a partial rebind.
        override fun onCheckClick(position: Int, action: Int, denormalizePosition: Int) {
            viewModel.toggleChecked(position, action, denormalizePosition)
            adapter.notifyItemChanged(position, Unit)
            if (position != denormalizePosition) {
                adapter.notifyItemChanged(denormalizePosition, Unit)
            }
            updateDeleteButton()
        }

        override fun onDeleteCheckedBundleClick(bundleInfo: DuplicateFileBundleInfo) {
            Nds.event(SCREEN, "nor", "delselection_all")
            // The dialog counts only the files still checked: a bundle of 5 files with 2 unchecked
            // reports 3.
            val uncheckedList = viewModel.fetcher.getBundleUncheckedList(bundleInfo.bundleId)
            val count = bundleInfo.count - uncheckedList.size
            CommonAlertDialogFragment.Builder()
                .setTitle(getString(R.string.dialog_title_delete))
                .setMessage(getString(R.string.dialog_message_server_file_delete, count.toString()))
                .setPositiveButton(getString(R.string.dialog_button_delete), { _, _ -> viewModel.deleteBundle(bundleInfo) }, false, getColor(R.color.red))
                .setNegativeButton(getString(R.string.dialog_cancel))
                .show(supportFragmentManager)
        }
    }

    fun startBundleDetailActivity(position: Int) {
        // A position with no bundle gives null, and then nothing opens.
        viewModel.fetcher.getBundleInfoFromPosition(position)?.let {
            DuplicateFileDetailActivity.startActivity(this, it.bundleId)
        }
    }

    fun startPhotoViewer(bundleIndex: Int, photoIndex: Int) {
        viewModel.fetcher.getBundleInfoFromPosition(bundleIndex)?.let { bundleInfo ->
            val fetcher = DuplicateBundleDetailFetcher.getInstance(this, bundleInfo.bundleId).apply {
                photoPosition = photoIndex
            }
            // The support fetcher wraps the detail fetcher and copies its path, then is registered
            // with ItemFetchManager under the duplicate-detail type and that path.
            val supportFetcher = DuplicateBundleDetailSupportItemFetcher(fetcher, lifecycleScope).apply {
                path = fetcher.path
            }
            ItemFetchManager.getInstance().addFetcher(
                ItemFetchManager.ItemType.CLEANUP_DUPLICATE_FILE_DETAIL,
                supportFetcher.path,
                0,
                supportFetcher,
            )

            // 이미지뷰어 시작
            launchRepeatOnLifecycle {
                // The viewer jobs run inside a coroutine tied to this activity's lifecycle.
                startPhotoViewerJobs(fetcher, this@DuplicateFilesActivity, supportFetcher)
            }
        }
    }

    fun updateCountInfo() {
        // With no bundles the empty message replaces the delete button; otherwise the button is
        // shown and its label refreshed.
        if (viewModel.fetcher.bundleCount == 0) {
            binding.emptyMessage.visibility = View.VISIBLE
            binding.delete.visibility = View.GONE
        } else {
            binding.emptyMessage.visibility = View.GONE
            binding.delete.visibility = View.VISIBLE
            updateDeleteButton()
        }

        // Counts are capped for display: 999 shows as "999" and 1000 or more as "999+".
        val countText = getString(
            R.string.cleanup_duplicate_file_bundle_count,
            if (viewModel.fetcher.bundleCount < 1000) viewModel.fetcher.bundleCount.toString() else "999+",
        )
        binding.countText.text = HtmlUtil.colorText(this, countText, R.color.font_brand_color)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before setContentView and before the setup calls, which all use
        // it.
        binding = DuplicateFileActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupRecyclerView()
        initViewModels()
        setupActionbar()
        setupSwipeRefresh()
        setupFilter()
        setupDeleteButton()
    }

    override fun onResume() {
        super.onResume()
        Nds.site(SCREEN)
        // Returning from another screen reloads only when itemCount is below zero, so existing
        // results and checks are kept otherwise.
        if (viewModel.fetcher.itemCount < 0) {
            refreshList()
        }
    }

    fun showDialog(dialog: DialogFragment) {
        val fragmentManager: FragmentManager? = supportFragmentManager
        // commitAllowingStateLoss lets the dialog be added even after state was saved, but then
        // the dialog may be lost if the activity is recreated.
        val fragmentTransaction = fragmentManager!!.beginTransaction()
        fragmentTransaction.add(dialog, AutoUploadPrepareCheckDialog.TAG)
        fragmentTransaction.commitAllowingStateLoss()
    }

    fun showToast(text: String) {
        showShortToast(text)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        intent: Intent?
    ) {
        // From the detail screen, a positive delete count drops that bundle's data (BUNDLE_ID
        // defaults to -1 if absent), and the success toast is shown only when requested. The list
        // and counts are redrawn whatever the result code.
        super.onActivityResult(requestCode, resultCode, intent)
        // 더 보기 화면에서 돌아오는 경우
        if (requestCode == DuplicateFileDetailActivity.REQUEST_CODE_DUPLICATE_FILE_BUNDLE_DETAIL_ACTIVITY) {
            if (resultCode == RESULT_OK && intent != null) {
                val deleteCount = intent.getIntExtra("DELETE_COUNT", 0)
                val showResult = intent.getBooleanExtra("DELETE_SHOW_RESULT", false)

                if (deleteCount > 0) {
                    val bundleId = intent.getIntExtra("BUNDLE_ID", -1)
                    viewModel.cleanupBundleInfo(bundleId)
                }

                if (showResult) {
                    hideProgress()
                    showShortToast(getString(R.string.cleanup_succeeded_for_bundle_toast_message))
                }
            }
            adapter.notifyDataSetChanged()
            updateCountInfo()
        } else if (requestCode == 9893 && intent != null) {
            if (intent.getIntExtra("deleteCount", 0) > 0) {
                val bundleId = intent.getIntExtra("bundleId", -1)
                viewModel.cleanupBundleInfo(bundleId)
            }
            adapter.notifyDataSetChanged()
            updateCountInfo()
            if (intent.getBooleanExtra("refresh", false)) {
                viewModel.fetcher.setFirstVisibleViewForRecyclerView(binding.duplicateList)
                refreshList()
            }
        }
    }

    companion object {
        /**
         * Screen name sent with every Nds site and event call in this activity.
         */
        private const val SCREEN = "CleanUpDuplicate"

        /**
         * Mutable request code; startActivity passes its value at call time.
         */
        var REQUEST_CODE_DUPLICATE_FILE_ACTIVITY = 333
        @JvmField
        var REQUEST_CODE_DUPLICATE_FILE_VIEWER = 343
        /**
         * A null activity starts nothing; the result comes back to the caller's onActivityResult
         * under REQUEST_CODE_DUPLICATE_FILE_ACTIVITY.
         */
        fun startActivity(activity: BaseActivity?) {
            run {
                activity?.startActivityForResult(
                    Intent(activity, DuplicateFilesActivity::class.java),
                    REQUEST_CODE_DUPLICATE_FILE_ACTIVITY,
                    null,
                )
            }
        }
    }
}
