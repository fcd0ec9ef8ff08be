/*
 * Shows the picker's bucket list, with master buckets first and then the buckets from the view
 * model, plus a row of buttons for the external pickers. The list appears when bucketList emits.
 * Until then a loading view is shown. ClickHandler is shared by the adapter rows and the
 * data-bound layout. Its bucket and cluster actions ask the view model to reload and then go back.
 * Its external-picker action hands off to the hosting GalleryPickerActivity.
 */
package com.navercorp.smarteditor.gallerypicker.ui.bucket

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.helper.widget.Flow
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.navercorp.android.smarteditor.commons.extfunc.isTablet
import com.navercorp.smarteditor.gallerypicker.loader.model.Bucket
import com.navercorp.smarteditor.gallerypicker.ui.GalleryPickerActivity
import com.navercorp.smarteditor.gallerypicker.ui.GalleryPickerViewModel
import com.navercorp.smarteditor.gallerypicker.ui.R
import com.navercorp.smarteditor.gallerypicker.ui.bucket.utils.BucketListItemDecoration
import com.navercorp.smarteditor.gallerypicker.ui.configs.model.Cluster
import com.navercorp.smarteditor.gallerypicker.ui.configs.model.ExternalPicker
import com.navercorp.smarteditor.gallerypicker.ui.databinding.SeGpFragmentBucketListBinding

internal class BucketListFragment : Fragment() {
    private var _binding: SeGpFragmentBucketListBinding? = null
    /**
     * This is only valid between onCreateView and onDestroyView. Reading it outside that window
     * throws a NullPointerException.
     */
    private val binding get() = _binding!!
    private val clickHandler = ClickHandler()
    private val adapter = BucketAdapter(clickHandler)
    private val galleryActivity: GalleryPickerActivity? get() = activity as? GalleryPickerActivity
    private val viewModel by activityViewModels<GalleryPickerViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = SeGpFragmentBucketListBinding.inflate(inflater, container, false)
        binding.clickHandler = clickHandler
        binding.param = viewModel.param

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference keeps the fragment from holding a destroyed view hierarchy while
        // it stays on the back stack.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.items.adapter = adapter
        // The decoration is given the number of master buckets, which matches the entries placed
        // at the start of the list below.
        binding.items.addItemDecoration(
            BucketListItemDecoration(requireContext(), viewModel.masterBuckets.size)
        )

        updateExternalPickers()

        viewModel.bucketList.observe(viewLifecycleOwner) {
            binding.loadingView.visibility = View.GONE
            // Master buckets are put in front of every emitted list. With 2 master buckets and 5
            // emitted buckets, the adapter shows 7 rows, and the master buckets are rows 0 and 1.
            adapter.items = viewModel.masterBuckets + it
        }
    }

    /**
     * Collects the view ids of the enabled external pickers in a fixed order and lays them out
     * with the Flow helper.
     */
    private fun updateExternalPickers() {
        val items = buildList {
            if (ExternalPicker.MYBOX_PHOTO in viewModel.param.externalPickers) {
                add(R.id.external_mybox_photo)
            }
            if (ExternalPicker.MYBOX_VIDEO in viewModel.param.externalPickers) {
                add(R.id.external_mybox_video)
            }
            if (ExternalPicker.FACEBOOK in viewModel.param.externalPickers) {
                add(R.id.external_facebook)
            }
            if (ExternalPicker.INSTAGRAM in viewModel.param.externalPickers) {
                add(R.id.external_instagram)
            }
        }

        with(binding.externalPickers) {
            referencedIds = items.toIntArray()

            // With all four pickers on a phone, the buttons spread across the width with no gap.
            // With fewer than four, or on a tablet, they are packed together with a fixed gap
            // taken from a dimension resource.
            if (items.size < 4 || context.isTablet()) {
                horizontalStyle = Flow.CHAIN_PACKED
                horizontalGap = resources.getDimensionPixelOffset(R.dimen.se_gp_bucket_list_external_picker_gap)
            } else {
                horizontalStyle = Flow.CHAIN_SPREAD_INSIDE
                horizontalGap = 0
            }
        }
    }

    inner class ClickHandler {
        fun onChangeBucket(bucket: Bucket) {
            // 현재 버킷과 클릭된 버킷이 같지 않은 경우에만 업데이트 수행
            if (!bucket.isSameWith(viewModel.currentBucket.value)) {
                viewModel.loadBy(bucket)
            }
            // Going back happens even when the tapped bucket is already current, so the list still
            // closes.
            activity?.onBackPressed()
        }

        fun onChangeCluster(cluster: Cluster) {
            // Unlike a bucket, a cluster is always reloaded, with no check against the current
            // selection.
            viewModel.loadWith(cluster)
            activity?.onBackPressed()
        }

        fun onOpenExternalPicker(externalPicker: ExternalPicker) {
            // If the host activity is not a GalleryPickerActivity, nothing happens.
            galleryActivity?.pickFromExternalPicker(externalPicker)
        }
    }

    companion object {
        const val TAG = "BucketFragment"
    }
}
