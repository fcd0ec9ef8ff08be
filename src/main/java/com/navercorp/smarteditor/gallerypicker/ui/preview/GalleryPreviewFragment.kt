/*
 * Shows a full-screen, swipeable preview of the gallery media list. A ViewPager is fed from the
 * activity-scoped view model's paged list through GalleryItemPreviewAdapter. A selector icon
 * mirrors and toggles the selection of the current page's item, and a back button pops the parent
 * back stack. Instances come from getInstance, which stores the starting item and an optional MIME
 * filter in the arguments. onCreateView must obtain the view model before onViewCreated starts
 * observing it.
 */
package com.navercorp.smarteditor.gallerypicker.ui.preview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.navercorp.smarteditor.gallerypicker.R
import com.navercorp.smarteditor.gallerypicker.model.GalleryPickerViewModel
import com.navercorp.smarteditor.gallerypicker.model.GalleryViewItem
import com.navercorp.smarteditor.gallerypicker.ui.GalleryPickerActivity
import com.navercorp.smarteditor.gallerypicker.ui.gif.GalleryGifPickerActivity
import com.navercorp.smarteditor.gallerypicker.utils.GalleryPickerNClicks

class GalleryPreviewFragment : Fragment() {

    /**
     * Assigned in onCreateView from the host activity's ViewModelProvider, so this fragment and
     * the activity's list screens share one selection state. It stays unset if there is no
     * activity, and onViewCreated would then throw.
     */
    private lateinit var galleryViewModel: GalleryPickerViewModel
    /**
     * Rebuilt on every onViewCreated, so a recreated view gets a fresh adapter bound to the
     * current childFragmentManager.
     */
    private lateinit var previewAdapter: GalleryItemPreviewAdapter

    /**
     * Reads the item under the pager's current page and copies its isSelected onto the selector.
     * It is called after each list emission, page change and toggle, because any of these can
     * change which item or state is shown.
     */
    private fun updateSelector() {
        requireView().findViewById<ImageView>(R.id.selector)!!.isSelected =
            previewAdapter.getGalleryItem(
                requireView().findViewById<ViewPager>(R.id.viewPager)!!.currentItem
            ).isSelected
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // acquire view model from activity not from parent fragment
        activity?.run { galleryViewModel = ViewModelProvider(this).get(GalleryPickerViewModel::class.java) }

        return inflater.inflate(R.layout.gallerypicker_preview_fragment, container, false)
    }

    /**
     * Clears the page fragments in one transaction. commitAllowingStateLoss avoids the
     * IllegalStateException that commit() throws once the state has been saved.
     */
    override fun onDetach() {
        super.onDetach()

        // Remove the GalleryPreviewPageFragments left on childFragmentManager.
        childFragmentManager.beginTransaction().apply {
            childFragmentManager.fragments.filterIsInstance<GalleryPreviewPageFragment>().forEach {
                remove(it)
            }
        }.commitAllowingStateLoss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Null when getInstance was called without a MIME type, and the adapter then receives
        // null.
        val filteringMimeType = arguments?.getString(previewFilterKey)
        previewAdapter =
            GalleryItemPreviewAdapter(childFragmentManager, filteringMimeType)
        requireView().findViewById<ViewPager>(R.id.viewPager)!!.adapter = previewAdapter

        // Local to this view creation, so a recreated view jumps to the starting item again on its
        // own first emission.
        var initialPositionApplied = false
        galleryViewModel.mediaPagedList.observe(viewLifecycleOwner, Observer {
            previewAdapter.submitList(it)

            // The item stays in the arguments, but the pager is moved to it only on the first
            // list emission for this view.
            if (!initialPositionApplied) arguments?.getParcelable<GalleryViewItem>(previewItemKey)?.let { item ->
                initialPositionApplied = true
                // The position comes from the adapter's lookup of the argument item within the
                // list just submitted.
                requireView().findViewById<ViewPager>(R.id.viewPager)!!.setCurrentItem(
                    previewAdapter.getItemPosition(item)
                )
            }

            updateSelector()
        })

        requireView().findViewById<ViewPager>(R.id.viewPager)!!
            .addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    updateSelector()
                }
            })

        // The analytics event is chosen from the host activity type and the selector's state
        // before the toggle: a selected icon sends the "off" event. The selector is then refreshed
        // from the item's updated state rather than flipped locally.
        requireView().findViewById<ImageView>(R.id.selector)!!.setOnClickListener {
            if (activity is GalleryPickerActivity) {
                if (it.isSelected) {
                    GalleryPickerNClicks.send("rli.fullscreenselectoff")
                } else {
                    GalleryPickerNClicks.send("rli.fullscreenselecton")
                }
            } else if (activity is GalleryGifPickerActivity) {
                if (it.isSelected) {
                    GalleryPickerNClicks.send("rli*g.fullscreenselectoff")
                } else {
                    GalleryPickerNClicks.send("rli*g.fullscreenselecton")
                }
            }
            // The toggled item is the one at the pager's current position at click time.
            galleryViewModel.toggleItem(previewAdapter.getGalleryItem(requireView().findViewById<ViewPager>(R.id.viewPager)!!.currentItem))

            updateSelector()
        }

        requireView().findViewById<ImageView>(R.id.backBtn)!!.setOnClickListener {
            if (activity is GalleryPickerActivity) {
                GalleryPickerNClicks.send("rli.fullscreenback")
            } else if (activity is GalleryGifPickerActivity) {
                GalleryPickerNClicks.send("rli*g.fullscreenback")
            }
            // Runs synchronously, so this fragment is already off the stack when the click handler
            // returns.
            parentFragmentManager.popBackStackImmediate()
        }
    }

    companion object {

        private const val previewItemKey = "current_preview_item"
        private const val previewFilterKey = "current_preview_filter"

        /**
         * previewMimeType defaults to null, which passes no filter to the adapter.
         */
        fun getInstance(previewItem: GalleryViewItem, previewMimeType: String? = null): GalleryPreviewFragment {

            return GalleryPreviewFragment().apply {
                arguments = bundleOf(
                    previewItemKey to previewItem, previewFilterKey to previewMimeType
                )
            }
        }
    }
}
