/*
 * Shows groups of similar photos so the user can check and delete the redundant ones, and can also
 * sort and refresh the list. The activity holds no list data itself: SimilarParentAdapter reads
 * rows from similarPhotoViewModel.fetcher, and user actions on rows go back through
 * AdapterActionListener into SimilarPhotoViewModel. Updates come back on two channels. The
 * fetcher's flows redraw the list, title and delete button, and the view model's LiveData drives
 * progress, toasts, row notifications and the delete snackbar. When the detail screen returns
 * (request code 9893), its checked state and remaining photos are copied back into the clicked
 * group.
 */
package com.naver.android.ndrive.ui.cleanup.similarphoto

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.common.support.utils.DeleteSnackbarUtils
import com.naver.android.ndrive.data.fetcher.cleanup.SimilarPhotoDetailFetcher
import com.naver.android.ndrive.data.fetcher.cleanup.SimilarPhotoFetcher
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.ui.actionbar.ActionbarController
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.dialog.CommonAlertDialogFragment
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.utils.HtmlUtil
import com.naver.android.ndrive.utils.launchRepeatOnLifecycle
import com.naver.android.ndrive.utils.tooltip.Tooltip
import com.nhn.android.ndrive.R
import kotlinx.coroutines.launch
import java.text.NumberFormat
import java.util.Locale

class SimilarPhotoActivity : NDriveBaseActivity() {
    companion object {
        private const val SCREEN = "CleanUpSimilar"
        /**
         * Key under which startActivity stores the Long count given by the caller.
         */
        const val EXTRA_COUNT = "extra_count"

        @JvmStatic
        fun startActivity(context: Context, count: Long) {
            val intent = Intent(context, SimilarPhotoActivity::class.java)
            intent.putExtra(EXTRA_COUNT, count)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: com.naver.android.ndrive.core.databinding.SimilarPhotoActivityBinding
    lateinit var similarParentAdapter: SimilarParentAdapter

    /**
     * Lazy so the toolbar lookup runs on first use in initActionbar, which comes after
     * setContentView has inflated the layout.
     */
    private val actionbarController: ActionbarController by lazy {
        ActionbarController(this, findViewById<Toolbar>(R.id.toolbar))
    }

    /**
     * Scoped to this activity by viewModels(), so the fetcher and checked state survive
     * configuration changes.
     */
    private val similarPhotoViewModel: SimilarPhotoViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = com.naver.android.ndrive.core.databinding.SimilarPhotoActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initActionbar()

        // initViews creates the lateinit similarParentAdapter, which the observers and collectors
        // below dereference, so it must run before them.
        initViews()
        initViewModel()

        initSortView()

        // Each collector gets its own launch because collect suspends while its flow stays open,
        // so collecting them in sequence would block the later ones.
        launchRepeatOnLifecycle {
            launch {
                similarPhotoViewModel.fetcher.fetchComplete.collect {
                    // hideProgress is overridden below to also stop the swipe-refresh spinner, so
                    // a finished fetch ends a pull-to-refresh too.
                    hideProgress()
                    similarParentAdapter.notifyDataSetChanged()
                }
            }

            launch {
                similarPhotoViewModel.fetcher.totalCount.collect {
                    hideProgress()
                    setTitleText(it)
                    // The emitted total is used as the item count, while the checked count is read
                    // fresh from the view model.
                    updateConfirmButton(it, similarPhotoViewModel.getCheckedItemCount())
                    similarParentAdapter.notifyDataSetChanged()
                }
            }

            launch {
                similarPhotoViewModel.fetcher.errorFlow.collect {
                    similarParentAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    private fun initActionbar() {
        actionbarController.let {
            it.setTitle(getString(R.string.cleanup_similar_photo), null) // 액션바 타이틀

            it.setLeftButton(ActionbarMenuType.BACK) { finish() }
        }
    }

    private fun initRecyclerView() {
        similarParentAdapter =
            SimilarParentAdapter(this@SimilarPhotoActivity, similarPhotoViewModel.fetcher, object : AdapterActionListener {
                // Binding a row hands its position to the view model's fetch, so the rows the
                // adapter binds are what drive data requests.
                override fun onItemBind(position: Int) {
                    similarPhotoViewModel.fetch(position)
                }

                override fun onChildItemChecked(parentPosition: Int, childPosition: Int) {
                    similarPhotoViewModel.doCheckedChildItem(parentPosition, childPosition)
                    // Only the parent row is redrawn, and the button is refreshed with the
                    // fetcher's current itemCount and the new checked total.
                    similarParentAdapter.notifyItemChanged(parentPosition)
                    Nds.event(SCREEN, "nor", "select")
                    updateConfirmButton(similarPhotoViewModel.fetcher.itemCount, similarPhotoViewModel.getCheckedItemCount())
                }

                override fun onChildItemClick(parentPosition: Int, childPosition: Int) {
                    similarPhotoViewModel.doChildItemClick(this@SimilarPhotoActivity, parentPosition, childPosition)
                    Nds.event(SCREEN, "nor", "tap")
                }

                override fun onItemDeleteClick(position: Int) {
                    similarPhotoViewModel.doDelete(this@SimilarPhotoActivity, position)
                    Nds.event(SCREEN, "nor", "delselection")
                }

                override fun onNoRecommendClicked(position: Int) {
                    similarPhotoViewModel.doNoRecommend(this@SimilarPhotoActivity, position)
                    Nds.event(SCREEN, "nor", "delsuggestion")
                }
            })

        binding.recyclerView.apply {
            // Rows can change height as groups change, so the size is not fixed.
            setHasFixedSize(false)
            setLayoutManager(LinearLayoutManager(applicationContext))
            setPreserveFocusAfterLayout(false)
            adapter = similarParentAdapter
            (itemAnimator as SimpleItemAnimator?)?.supportsChangeAnimations = false
        }
    }

    private fun initSortView() {
        binding.sort.also {
            it.setViewInfo(getString(R.string.sort_order_by_taken_desc))
            // "T" and "L" are the SortType values; each choice goes through setSortType2, which
            // reloads only on an actual change.
            it.addItem("T", getString(R.string.sort_order_by_taken_desc)) {
                setSortType2("T")
                Nds.event(SCREEN, "nor", "sort_camera")
            }
            it.addItem("L", getString(R.string.sort_order_by_similar_count_desc)) {
                setSortType2("L")
                Nds.event(SCREEN, "nor", "sort_count")
            }
            it.setOnClickListener {
                // The popup marks the fetcher's current sort as active before it opens under the
                // sort view.
                binding.sort.selectedListPopupWindow.setActiveItem(similarPhotoViewModel.fetcher.getSortType())
                binding.sort.selectedListPopupWindow.showAsDropDown(binding.sort, 0, 0)
                Nds.event(SCREEN, "nor", "sort")
            }
        }
    }

    private fun initSwipeRefresh() {
        binding.scrollSwipeRefreshLayout.setOnRefreshListener {
            // The spinner started by the pull is cleared in the hideProgress override once data
            // arrives.
            similarPhotoViewModel.refresh()
        }
        binding.scrollSwipeRefreshLayout.isEnabled = true
    }

    private fun initViewModel() {
        similarPhotoViewModel.progressVisible.observe(this) { if (it) showProgress() else hideProgress() }
        // The pair's first is a progress tag and its second tells whether to show or hide that
        // tagged progress.
        similarPhotoViewModel.progressVisibleWithTag.observe(this) {
            if (it.second) showProgress(it.first, true) else hideProgress(it.first)
        }
        similarPhotoViewModel.showErrorToast.observe(this) {
            with(it) {
                val type = showErrorToastIfNotUnknown(serverType, errorCode)
                // showErrorToastIfNotUnknown handles known errors itself; only for UnknownError is
                // the view model's fallback text shown, and only if it is non-null.
                if (type == DialogType.UnknownError) unknownErrorString?.let { showShortToast(it) }
            }
        }
        similarPhotoViewModel.showShortToast.observe(this) {
            showShortToast(it)
        }
        similarPhotoViewModel.notifyRemoveItem.observe(this) {
            similarParentAdapter.notifyItemRemoved(it)
        }
        similarPhotoViewModel.notifyItem.observe(this) {
            // Passing Unit as a payload asks the adapter for a partial rebind of that row rather
            // than a full one.
            similarParentAdapter.notifyItemChanged(it, Unit)
        }
        similarPhotoViewModel.showDeleteResultSnackbar.observe(this) {
            DeleteSnackbarUtils.show(this, binding.snackbarContainer, it.first, it.second)
        }
    }

    private fun initViews() {
        initRecyclerView()
        initSwipeRefresh()
        binding.complete.setOnClickListener {
            // Confirms deleting the checked photos, putting their count in the message; only the
            // positive button calls doDeleteAllSelected.
            val dialog = CommonAlertDialogFragment.Builder()
            dialog.setTitle(getString(R.string.dialog_title_delete))
                .setMessage(getString(R.string.dialog_message_server_file_delete, similarPhotoViewModel.getCheckedItemCount().toString()))
                .setPositiveButton(getString(R.string.dialog_button_delete), { _, _ ->
                    similarPhotoViewModel.doDeleteAllSelected(this)
                }, false, getColor(R.color.red))
                .setNegativeButton(getString(R.string.dialog_cancel))
                .show(supportFragmentManager)
            // Logged on every tap of the button, whether or not the user then confirms the dialog.
            Nds.event(SCREEN, "nor", "delselection_all")
        }

        // The tooltip keeps showing on each creation until the user dismisses it once, which
        // clears the preference flag.
        if (UserPreferences.getInstance(this).isShowSimilarDeleteTooltip) {
            // Posted to the holder's queue so the tooltip is built after the view has been
            // attached and laid out.
            binding.tooltipHolder.post {
                Tooltip.Builder(binding.tooltipHolder)
                    .cornerRadius(R.dimen.tooltip_corner)
                    .padding(
                        resources.getDimensionPixelSize(R.dimen.tooltip_padding_width),
                        resources.getDimensionPixelSize(R.dimen.tooltip_padding_height),
                        resources.getDimensionPixelSize(R.dimen.tooltip_padding_width),
                        resources.getDimensionPixelSize(R.dimen.tooltip_padding_height)
                    )
                    .backgroundColor(ContextCompat.getColor(this, R.color.component_brand_color))
                    .text(R.string.cleanup_similar_photo_exclude_tooltip)
                    .textColor(Color.WHITE)
                    .textSize(R.dimen.text_size_12sp)
                    .letterSpacing(-0.02f)
                    .dismissOnClick(true)
                    .cancelable(true)
                    .onDismissListener {
                        UserPreferences.getInstance(this).isShowSimilarDeleteTooltip = false
                    }
                    .show()

            }
        }
    }

    override fun hideProgress() {
        super.hideProgress()
        // Stops the pull-to-refresh indicator along with the base progress, whatever the source of
        // the hide call.
        binding.scrollSwipeRefreshLayout.isRefreshing = false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Result of the similar photo detail screen
        if (requestCode == 9893) {
            // The sync runs for any result code; the extras only decide whether the title and
            // button are recounted.
            syncDetailResult()
            val deleteCount = data?.getIntExtra("deleteCount", 0) ?: 0
            // A missing Intent gives 0 and false, so only the sync happens.
            val isRefresh = data?.getBooleanExtra("refresh", false) ?: false
            // For example, deleteCount 3 recounts using fetcher.itemCount, which syncDetailResult
            // may already have lowered by removing the group.
            if (deleteCount > 0 || isRefresh) {
                val total = similarPhotoViewModel.fetcher.itemCount
                setTitleText(total)
                updateConfirmButton(total, similarPhotoViewModel.getCheckedItemCount())
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Copies the detail screen's state back into the group at clickedParentPosition, where -1
     * means no group is pending.
     */
    private fun syncDetailResult() {
        val clickedParentPosition = similarPhotoViewModel.clickedParentPosition
        // With no recorded group there is nothing to merge, so the whole list is reloaded.
        if (clickedParentPosition == -1) {
            similarPhotoViewModel.loadList()
            return
        }

        val detailFetcher =
            SimilarPhotoDetailFetcher.getInstance(true)
        // With no detail fetcher to read from, the pending position is cleared and the list is
        // reloaded rather than left stale.
        if (detailFetcher == null) {
            similarPhotoViewModel.clickedParentPosition = -1
            similarPhotoViewModel.loadList()
            return
        }

        // Child checks are cleared first, so photos unchecked in the detail screen do not stay
        // checked here.
        similarPhotoViewModel.fetcher.clearChildCheckedItems(clickedParentPosition)

        (0 until detailFetcher.items.size).forEach {
            if (detailFetcher.isChecked(it)) {
                // Index it is a position in the detail fetcher's items, and the next step makes
                // that list this group's image list, so the indices line up.
                similarPhotoViewModel.setChecked(clickedParentPosition, it, true)
            }
        }

        with(similarPhotoViewModel.getItem(clickedParentPosition)) {
            this?.setImageList(detailFetcher.items)
        }

        val listSize = detailFetcher.items.size
        // For example, a group of 4 reduced by 3 deletions has listSize 1 and is removed, and 0
        // remaining also removes it.
        if (listSize < 2) { // 아이템이 한개 남었을 시 삭제
            similarPhotoViewModel.fetcher.removeItem(clickedParentPosition)
            similarParentAdapter.notifyItemRemoved(clickedParentPosition)
        } else {
            similarParentAdapter.notifyItemChanged(clickedParentPosition, Unit)
        }
        // Reset so a later result does not merge into this group again.
        similarPhotoViewModel.clickedParentPosition = -1
    }

    private fun setSortType2(@SimilarPhotoFetcher.Companion.SortType sortType: String) {
        // Choosing the sort already in use does nothing, which avoids a needless reload.
        if (similarPhotoViewModel.fetcher.getSortType() != sortType) {
            similarPhotoViewModel.fetcher.setSortType(sortType)
            similarPhotoViewModel.loadList()
        }
    }

    fun setTitleText(count: Int) {
        // A negative count leaves the title and empty view unchanged; zero shows the empty view.
        if (count < 0) return
        if (count > 0) {
            binding.emptyView.visibility = View.GONE
        } else {
            binding.emptyView.visibility = View.VISIBLE
        }
        val text = getString(
            R.string.cleanup_similar_photo_count,
            NumberFormat.getNumberInstance(Locale.getDefault()).format(count)
        )
        binding.textTitleCount.text =
            HtmlUtil.colorText(this, text, R.color.font_brand_color)
    }

    fun updateConfirmButton(itemCount: Int, checkedCount: Long) {
        // With no groups the button is hidden. With groups it shows the checked count and is
        // activated only when that count is above zero, so 5 groups with 0 checked shows "0" and
        // stays inactive.
        if (itemCount > 0) {
            binding.complete.visibility = View.VISIBLE
            binding.complete.text = getString(
                R.string.cleanup_unnecessary_photo_detail_delete_message,
                NumberFormat.getNumberInstance(Locale.getDefault()).format(checkedCount)
            )
            binding.complete.isActivated = checkedCount > 0
        } else {
            binding.complete.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        // The screen is logged on every resume, including returns from the detail screen.
        Nds.site(SCREEN)
        // Only an empty request history triggers a load, so the first resume loads the list and
        // later resumes keep what was fetched.
        if (similarPhotoViewModel.fetcher.fetchRequestHistory.isEmpty()) {
            similarPhotoViewModel.loadList()
        }
    }

    override fun onBaseWorkDone() {

    }

    override fun onBaseWorkFailed() {

    }
}
