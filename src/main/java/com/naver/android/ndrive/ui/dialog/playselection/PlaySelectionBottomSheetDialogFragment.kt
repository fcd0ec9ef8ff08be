/*
 * Shows a bottom sheet of play options: a slideshow entry always, plus a play-video entry only
 * when every item is a video. The items live in a PlaySelectionFetcher that ItemFetchManager
 * shares under PLAY_SELECTION. setItemFetcher must run before the dialog is created, because
 * onCreateDialog builds the menu from those items. Clicks start SlideshowActivity or
 * VideoPlayerActivity, and each click is logged with the screen and category arguments.
 */
package com.naver.android.ndrive.ui.dialog.playselection

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope

import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.common.support.ui.dialog.bottomsheet.BaseListBottomSheetDialogFragment
import com.naver.android.ndrive.common.support.ui.dialog.bottomsheet.BottomListMenuType
import com.naver.android.ndrive.constants.FileType
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.model.ModelConverter
import com.naver.android.ndrive.ui.photo.slideshow.SlideshowActivity
import com.naver.android.ndrive.ui.video.VideoPlayerActivity

class PlaySelectionBottomSheetDialogFragment() : BaseListBottomSheetDialogFragment() {

    /**
     * Keeps the values in the arguments bundle, which survives recreation through the no-argument
     * constructor.
     */
    constructor(screen: String, category: String = "edit") : this() {
        arguments = bundleOf("screen" to screen, "category" to category)
    }

    /**
     * Throws if no arguments were set; a missing key yields an empty string.
     */
    val screen: String get() = requireArguments().getString("screen").orEmpty()
    val category: String get() = requireArguments().getString("category").orEmpty()

    /**
     * Created on first access, so setItemFetcher and setVisibleMenuList work on the same
     * registered instance.
     */
    private val itemFetcher by lazy { createFetcher() }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        setVisibleMenuList()
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Observes with the view lifecycle, so the observer is dropped when the view is destroyed.
        observeMenuClicks()
        Nds.event(screen, category,"playselection")
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    fun setItemFetcher(fetcher: BaseItemFetcher<*>?) {
        // A null fetcher leaves the current items untouched.
        fetcher?.let {
            itemFetcher.run {
                clearAll()
                // Replaces the contents with the source's checked items and marks them all
                // checked, since startVideo reads checkedItems.
                addFetchedItems(0, ModelConverter.toPropStats(it.checkedItems))
                checkAll()
                ItemFetchManager.getInstance().addFetcher(type, this)
            }
        }
    }

    private fun observeMenuClicks() {
        clickResult.observe(viewLifecycleOwner) { type ->
            when (type) {
                BottomListMenuType.SLIDE_SHOW -> {
                    showSlideshow()
                }
                BottomListMenuType.PLAY_VIDEO -> {
                    startVideo()
                }
                else -> {
                }
            }
        }
    }

    fun setVisibleMenuList(): Boolean {
        bottomListMenuList.clear()
        bottomListMenuList.add(BottomListMenuType.SLIDE_SHOW)
        // Returns at the first non-video item, so PLAY_VIDEO is added only if all items are
        // videos, and an empty list also gets PLAY_VIDEO. For a video followed by a non-video, the
        // list ends as SLIDE_SHOW alone.
        for (item in itemFetcher.items) {
            val fileType = FileType.from(item.extension)
            if (!fileType.isVideo()) {
                return !bottomListMenuList.isEmpty()
            }
        }
        bottomListMenuList.add(BottomListMenuType.PLAY_VIDEO)
        return !bottomListMenuList.isEmpty()
    }

    private fun startVideo() {
        Nds.event(screen, category, "playallvideo")
        // Nothing starts if the fragment is no longer attached to an activity.
        activity?.let { activity ->
            VideoPlayerActivity.startActivity(
                context,
                itemFetcher.checkedItems,
                activity.lifecycleScope,
            )
        }
    }

    private fun showSlideshow() {
        Nds.event(screen, category,"sildeshow")
        // Passes the fetcher's type, path and share number rather than the items themselves.
        SlideshowActivity.startActivity(
            requireContext(),
            SlideshowActivity.SlideshowType.CURRENT_LIST,
            null,
            null,
            null,
            itemFetcher.type,
            itemFetcher.path,
            itemFetcher.shareNo,
            0,
        )
    }

    private fun createFetcher(): PlaySelectionFetcher =
        (ItemFetchManager.getInstance().getFetcher(ItemFetchManager.ItemType.PLAY_SELECTION) as? PlaySelectionFetcher
            ?: PlaySelectionFetcher().run {
                type = ItemFetchManager.ItemType.PLAY_SELECTION
                ItemFetchManager.getInstance().addFetcher(type, this)
                this
            })

}
