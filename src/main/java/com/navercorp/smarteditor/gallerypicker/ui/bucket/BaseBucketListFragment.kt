/*
 * Base fragment that gets the activity-scoped GalleryPickerViewModel once its view exists and
 * forwards each bucketList update to the subclass's onBucketListLoaded. Subclasses supply the
 * configs and render the list.
 */
package com.navercorp.smarteditor.gallerypicker.ui.bucket

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.navercorp.smarteditor.gallerypicker.configs.GalleryPickerConfigs
import com.navercorp.smarteditor.gallerypicker.model.GalleryBucket
import com.navercorp.smarteditor.gallerypicker.model.GalleryPickerViewModel

abstract class BaseBucketListFragment : Fragment() {
    protected abstract val galleryPickerConfigs: GalleryPickerConfigs

    private lateinit var galleryViewModel: GalleryPickerViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no attached activity nothing is observed and galleryViewModel stays uninitialized.
        activity?.let {
            galleryViewModel = ViewModelProvider(it).get(GalleryPickerViewModel::class.java)
            // Bound to the view lifecycle, so updates stop when the view is destroyed and resume
            // with the next view.
            galleryViewModel.bucketList.observe(viewLifecycleOwner, bucketListObserver)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    abstract fun onBucketListLoaded(bucketList: List<GalleryBucket>?)

    /**
     * Passes the list through unchanged, including a null value posted to the LiveData.
     */
    private val bucketListObserver = Observer<List<GalleryBucket>> { onBucketListLoaded(it) }
}
