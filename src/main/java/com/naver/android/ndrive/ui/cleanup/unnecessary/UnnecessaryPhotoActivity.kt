/*
 * Shows a summary of unnecessary-photo categories with a total count and size. The user can open a
 * category's detail screen or exclude a category, and the list reloads on resume or on swipe.
 * onCreate builds the adapter and swipe listener, then the action bar, then subscribes to two
 * LiveData streams of UnnecessaryPhotoViewModel. List results and error messages both return
 * through those observers. Progress is shown before each exclude or resume request and cleared in
 * hideProgress, which also stops the swipe spinner.
 */
package com.naver.android.ndrive.ui.cleanup.unnecessary

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.naver.android.mybox.tracker.nds.Nds
import com.nhn.android.ndrive.R
import com.naver.android.ndrive.core.databinding.UnnecessaryPhotoActivityBinding
import com.naver.android.ndrive.data.model.cleanup.unnecessary.UnnecessaryListItem
import com.naver.android.ndrive.data.model.cleanup.unnecessary.UnnecessaryPhotoCountResponse
import com.naver.android.ndrive.ui.actionbar.ActionbarController
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType
import com.naver.android.ndrive.ui.cleanup.unnecessary.detail.UnnecessaryDetailActivity
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.folder.frags.model.ErrorDialogMessage
import com.naver.android.ndrive.utils.HtmlUtil
import com.naver.android.ndrive.utils.SpaceUtils
import java.text.NumberFormat
import java.util.Locale

class UnnecessaryPhotoActivity : NDriveBaseActivity() {
    /**
     * Lazy, so findViewById runs only on first use in initActionbar, after setContentView has
     * attached the toolbar.
     */
    private val actionbarController: ActionbarController by lazy { createActionbarController(this) }
    private lateinit var binding: UnnecessaryPhotoActivityBinding
    private val unnecessaryPhotoViewModel: UnnecessaryPhotoViewModel by viewModels()
    lateinit var unnecessaryPhotoAdapter: UnnecessaryPhotoAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = UnnecessaryPhotoActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // initViews must run before initViewModel, because the observers write to the lateinit
        // adapter, which would throw if it were still uninitialized.
        initViews()
        initActionbar()
        initViewModel()
    }

    override fun onResume() {
        super.onResume()
        // The first load happens here rather than in onCreate. Loading again each time the screen
        // returns, for example from the detail screen, keeps the counts current.
        refreshList()
        Nds.site("CleanUpUnnecessary")
    }

    private fun createActionbarController(activity: UnnecessaryPhotoActivity): ActionbarController {
        return ActionbarController(activity, activity.findViewById<Toolbar>(R.id.toolbar))
    }

    private fun initActionbar() {
        actionbarController.setTitle(getString(R.string.cleanup_unnecessary_photo), null)
        actionbarController.setLeftButton(ActionbarMenuType.BACK) { view -> onBackClicked(view) }
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    private fun updateCountView(count: Int, fileSize: Long) {
        binding.titleLayout.isVisible = true
        // Uses the default locale's digit grouping, so 12345 becomes "12,345" in an English locale
        // before it goes into the string resource and is colored.
        val format = NumberFormat.getNumberInstance(Locale.getDefault()).format(count)
        val countText = getString(R.string.cleanup_unnecessary_photo_title_count, format)
        val coloredCountText = HtmlUtil.colorText(this@UnnecessaryPhotoActivity, countText, R.color.font_brand_color)
        binding.textTitleCount.text = coloredCountText
        val sizeStr = SpaceUtils.getReadableFileSize(fileSize.toDouble(), ContextCompat.getColor(this, R.color.font_brand_color))
        binding.textTitleSize.text = sizeStr
        // A count of zero or less swaps the list for the empty view. The title layout stays
        // visible in both cases.
        if (count > 0) {
            binding.emptyView.isVisible = false
            binding.scrollSwipeRefreshLayout.isVisible = true
        } else {
            binding.emptyView.isVisible = true
            binding.scrollSwipeRefreshLayout.isVisible = false
        }
    }

    private fun onLoadListResult(value: UnnecessaryPhotoCountResponse.ResultValue) {
        hideProgress()
        updateCountView(value.count, value.fileSize)
        val unnecessaryPhotoList = value.list
        // The whole list is replaced and fully redrawn, with no per-item diff.
        unnecessaryPhotoAdapter.unnecessaryList = unnecessaryPhotoList
        unnecessaryPhotoAdapter.notifyDataSetChanged()
    }

    private fun onShowErrorDialog(message: ErrorDialogMessage) {
        hideProgress()
        this.showErrorDialog(
            message.serverType, message.errorCode, message.errorMessage)
    }

    private fun onItemClicked(item: UnnecessaryListItem){
        // Categories with no items do not open a detail screen.
        if (item.count > 0) {
            UnnecessaryDetailActivity.startActivity(this,item.unnecessaryType ,item.name)
        }
    }

    private fun onItemExcludeClicked(item: UnnecessaryListItem){
        // This progress is cleared only when the viewmodel posts either a list result or an error
        // dialog message.
        showProgress()
        Nds.event("CleanUpUnnecessary", "nor", "delsuggestion")
        unnecessaryPhotoViewModel.exclude(item.unnecessaryType)
    }

    /**
     * Unlike refreshList, this does not call showProgress, because the swipe layout already shows
     * its own spinner. hideProgress stops that spinner when the result arrives.
     */
    private fun reloadList() {
        unnecessaryPhotoViewModel.loadList()
    }

    private fun refreshList() {
        showProgress()
        unnecessaryPhotoViewModel.loadList()
    }

    private fun initViewModel() {
        unnecessaryPhotoViewModel.onLoadList.observe(this) { value -> onLoadListResult(value) }
        unnecessaryPhotoViewModel.showErrorDlg.observe(this) { message -> onShowErrorDialog(message) }
    }

    private fun initViews() {
        unnecessaryPhotoAdapter = UnnecessaryPhotoAdapter(
            this,
            { item -> onItemClicked(item) },
            { item -> onItemExcludeClicked(item) }
        )
        binding.unnecessaryList.apply {
            layoutManager = LinearLayoutManager(applicationContext)
            adapter = unnecessaryPhotoAdapter
        }

        binding.scrollSwipeRefreshLayout.setOnRefreshListener {
            reloadList()
        }
        binding.scrollSwipeRefreshLayout.isEnabled = true
    }

    /**
     * Both result paths call this, so the swipe spinner stops even after a failed reload.
     */
    override fun hideProgress() {
        super.hideProgress()
        binding.scrollSwipeRefreshLayout.isRefreshing = false
    }

    /**
     * The base-class work callbacks are left empty; results arrive through the viewmodel observers
     * instead.
     */
    override fun onBaseWorkDone() {
    }

    override fun onBaseWorkFailed() {
    }

    companion object {
        /**
         * Starts the screen with a plain intent and no extras.
         */
        fun startActivity(context: Context) {
            val intent = Intent(context, UnnecessaryPhotoActivity::class.java)
            context.startActivity(intent)
        }
    }

}
