/*
 * Shows recommended GIF albums full screen in a ViewPager2, opening at the album whose id arrives
 * in the "moment_id" extra. onCreate sets the layout, then subscribes to the GifViewModel's
 * LiveData events, then builds the pager and the toolbar. That order matters because the toolbar
 * is looked up by id in the content view, which exists only after setContentView. The toolbar
 * title follows the selected page, and share and download act on the album at the current page.
 * Through PullToDismissActivity, pulling down fades the toolbar and background and shrinks the
 * pager.
 */
package com.naver.android.ndrive.ui.moment.gif.viewer

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.common.support.ui.LiveDataEvent
import com.naver.android.ndrive.constants.ListMode
import com.naver.android.ndrive.core.databinding.ActivityAnimateViewerBinding
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.model.photo.Album
import com.naver.android.ndrive.ui.actionbar.ActionbarController
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType
import com.naver.android.ndrive.ui.actionbar.ActionbarTitleType
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.moment.gif.data.GifViewModel
import com.naver.android.ndrive.ui.photo.viewer.PullToDismissActivity
import com.nhn.android.ndrive.R

/**
 * GIF 추천 보기 페이저
 */
class AnimateViewerActivity : PullToDismissActivity() {

    companion object {
        private val SCREEN = "MomentGifViewer"

        /**
         * 특정한 아이템 인덱스부터 시작하도록 시작함
         */
        fun startActivity(
            context: Context,
            item: Album
        ) {
            // Delegates to the id-based overload, so only the album id travels in the intent.
            startActivity(context, item.albumId)
        }

        /**
         * 특정한 아이템 인덱스부터 시작하도록 시작함
         */
        fun startActivity(
            context: Context,
            momentId: Long
        ) {
            context.startActivity(
                Intent(context, AnimateViewerActivity::class.java).apply {
                    // Read back in setupViewPager, where a missing extra is read as 0.
                    putExtra("moment_id", momentId)
                }
            )
        }

        private fun createActionbarController(activity: AnimateViewerActivity): ActionbarController {
            // Finds R.id.toolbar, so it can only work after setContentView has run.
            return ActionbarController(activity, activity.findViewById<Toolbar>(R.id.toolbar))
        }

        private fun createBinding(activity: AnimateViewerActivity): ActivityAnimateViewerBinding {
            return ActivityAnimateViewerBinding.inflate(activity.layoutInflater)
        }

        private fun createViewModel(activity: AnimateViewerActivity): GifViewModel {
            return ViewModelProvider(activity).get(GifViewModel::class.java)
        }

        private fun onCloseClick(activity: AnimateViewerActivity, v: View) {
            Nds.event(SCREEN, "nor", "close")
            activity.onBackPressed()
        }

        private fun onShareClick(activity: AnimateViewerActivity, v: View) {
            // When the view model has no album at the current page, nothing happens, not even the
            // analytics event.
            activity.getAlbumAt(activity.binding.animateViewPager.currentItem)?.let { album ->
                Nds.event(SCREEN, "nor", "share")
                activity.viewModel.doShare(activity, album)
            }
        }

        private fun onDownloadClick(activity: AnimateViewerActivity, v: View) {
            activity.getAlbumAt(activity.binding.animateViewPager.currentItem)?.let { album ->
                activity.viewModel.showSelectedDownloadRecommendGif(activity, album)
                Nds.event(SCREEN, "nor", "down")
            }
        }

        private fun onDataLoadSuccess(
            activity: AnimateViewerActivity,
            data: LiveDataEvent<Int>?
        ) {
            // The Int payload is not used; any new event redraws every page of the pager.
            data?.getContentIfNotHandled()?.let {
                activity.binding.animateViewPager.adapter?.notifyDataSetChanged()
            }
        }

        private fun onDataLoadError(
            activity: AnimateViewerActivity,
            data: LiveDataEvent<Pair<Int, String?>>?
        ) {
            // The pair's first and second values are passed, in that order, to showErrorDialog
            // with the NPHOTO server type.
            data?.getContentIfNotHandled()?.let { responseError ->
                activity.showErrorDialog(ErrorDialogHelper.ServerType.NPHOTO, responseError.first, responseError.second)
            }
        }

        private fun onInfoDialogEvent(
            activity: AnimateViewerActivity,
            event: LiveDataEvent<DialogType>?
        ) {
            event?.getContentIfNotHandled()?.let { type ->
                activity.showDialog(type)
            }
        }

        private fun onProgressEvent(
            activity: AnimateViewerActivity,
            event: LiveDataEvent<Boolean>?
        ) {
            // True shows the progress indicator, and false hides it.
            event?.getContentIfNotHandled()?.let { isShow ->
                if (isShow) {
                    activity.showProgress(true)
                } else {
                    activity.hideProgress()
                }
            }
        }
    }

    private fun getAlbumAt(position: Int): Album? {
        // A null from the view model gives null, and every caller treats that as "do nothing".
        return viewModel.getItem(ItemFetchManager.ItemType.MOMENT_RECOMMEND_GIF, position) as Album?
    }

    /**
     * The binding is first read in onCreate, which inflates the layout before setContentView uses
     * its root.
     */
    private val binding by lazy { createBinding(this) }
    val viewModel: GifViewModel by lazy { createViewModel(this) }
    /**
     * Created on first use, which comes after setContentView in both initActionbar and
     * onPageSelected, so the toolbar lookup finds its view.
     */
    private val actionbarController by lazy { createActionbarController(this) }

    override fun onBaseWorkDone() {
    }

    override fun onBaseWorkFailed() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before initView, since the toolbar and the pager live in this content view.
        setContentView(binding.root)
        initViewModel()
        initView()
    }

    override fun onResume() {
        super.onResume()
        Nds.site(SCREEN)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun initViewModel() {
        viewModel.apply {
            ndsScreen = SCREEN
            ndsCategory = "nor"
            initViewModel(this@AnimateViewerActivity, this@AnimateViewerActivity)

            // Observers are bound to this activity's lifecycle, so events are delivered only while
            // it is at least started, and the observers are removed when it is destroyed.
            repositoryLoadDataSuccess.observe(this@AnimateViewerActivity, Observer { onDataLoadSuccess(this@AnimateViewerActivity, it) })
            repositoryLoadDataError.observe(this@AnimateViewerActivity, Observer { onDataLoadError(this@AnimateViewerActivity, it) })
            showInfoDialog.observe(this@AnimateViewerActivity, Observer { onInfoDialogEvent(this@AnimateViewerActivity, it) })
            showProgressDialog.observe(this@AnimateViewerActivity, Observer { onProgressEvent(this@AnimateViewerActivity, it) })
        }
    }

    private fun initView() {
        setupViewPager()
        initActionbar()
    }

    private fun setupViewPager() {
        binding.animateViewPager.adapter = AnimateViewerViewPagerAdapter(this)
        // The callback is registered before setCurrentItem, so a page selection caused by the jump
        // also sets the title.
        binding.animateViewPager.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    val album = getAlbumAt(position)
                    album?.let { item -> actionbarController.setTitle(item.albumName) }
                }
            }
        )

        // 첫 화면에 노출되야 할 index Position 구함(리스트 화면에서 넘어온 아이템의 ViewPager Index 위치)
        val startMomentId = intent?.getLongExtra("moment_id", 0L) ?: 0L
        // The view model maps the id to a pager index, including the 0 used for a missing extra.
        // setCurrentItem then jumps there without animation.
        val startItemPosition = viewModel.getCurrentRecommendItemPositionById(startMomentId)

        binding.animateViewPager.setCurrentItem(startItemPosition, false)
    }

    private fun initActionbar() {
        with(actionbarController) {
            // Menu buttons are cleared before back, share and download are added.
            clearMenuContainer()
            titleType = ActionbarTitleType.TITLE
            setLeftButton(ActionbarMenuType.BACK) { v -> onCloseClick(this@AnimateViewerActivity, v) }
            addMenuButton(ActionbarMenuType.SHARE) { v -> onShareClick(this@AnimateViewerActivity, v) }
            addMenuButton(ActionbarMenuType.DOWNLOAD) { v -> onDownloadClick(this@AnimateViewerActivity, v) }
            listMode = ListMode.NORMAL
        }
    }

    /**
     * A new list is built on each read. During a downward pull the toolbar and background fade
     * out, the pager shrinks, and no view is hidden.
     */
    override val onDownFadeOutViews: List<View>
        get() = mutableListOf<View>().apply {
            add(binding.toolbarLayout.root)
            add(binding.background)
        }

    override val onDownScaleDownViews: List<View>
        get() = listOf(binding.animateViewPager)

    override val onDownHideViews: List<View>
        get() = emptyList()

    /**
     * Upward gestures have no effect in this screen.
     */
    override fun onUpGesture(progress: Float) {
    }

    override fun onUpGestureFinished() {
    }

    override fun onUpGestureCanceled() {
    }
}
