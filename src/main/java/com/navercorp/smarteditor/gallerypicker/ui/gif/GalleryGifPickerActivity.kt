/*
 * Shows the device's media in a three-column grid, headed by a GIF camera cell, with at most 20
 * photos attachable. In onCreate, the feature helper is built from the intent's current and
 * maximum image counts, and its errors appear as toasts. The done button and the camera cell both
 * go through the helper, whose callback ends the screen with RESULT_OK via finishActivity. The
 * helper also gets every onActivityResult. Callers start the screen for a result through the
 * companion's start methods.
 */
package com.navercorp.smarteditor.gallerypicker.ui.gif

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.smarteditor.commons.ui.SEToast
import com.navercorp.smarteditor.gallerypicker.BaseGalleryPickerActivity
import com.navercorp.smarteditor.gallerypicker.GalleryMediaType
import com.navercorp.smarteditor.gallerypicker.R
import com.navercorp.smarteditor.gallerypicker.feature.SEGalleryPickerFeatureHelper
import com.navercorp.smarteditor.gallerypicker.feature.SEGalleryPickerFeatureHelperForActivity
import com.navercorp.smarteditor.gallerypicker.model.GifCameraViewItem
import com.navercorp.smarteditor.gallerypicker.model.GalleryViewItem
import com.navercorp.smarteditor.gallerypicker.ui.preview.GalleryPreviewFragment
import com.navercorp.smarteditor.gallerypicker.utils.GalleryItemExceedChecker
import com.navercorp.smarteditor.gallerypicker.utils.GalleryPickerExtraConstant

/**
 * The older GIF picker: the device's photos and videos behind a GIF camera cell. Photos picked
 * and done, a video tapped, or a GIF taken go to the GIF editor through [gpFeatureHelper]; what the
 * editor returns is this screen's result.
 */
class GalleryGifPickerActivity : BaseGalleryPickerActivity() {

    /**
     * This is set in onCreate. GifCameraItemViewHolder reads it through its context, so reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var gpFeatureHelper: SEGalleryPickerFeatureHelper

    /**
     * Fixed at 20 whatever maximum the intent carries, although that maximum still goes to the
     * exceed checker.
     */
    override val attachableCount: Int
        get() = MAX_GIF_IMAGE_COUNT

    /**
     * A single camera entry is placed ahead of the media items.
     */
    override val customHeaderItems: List<GalleryViewItem>
        get() = listOf(GifCameraViewItem(null, "image/*"))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.gallerypicker_activity_gif_picker)

        // The intent counts default to 0 current and Int.MAX_VALUE maximum, so a missing maximum
        // sets no image limit. The other checker arguments are fixed.
        gpFeatureHelper = SEGalleryPickerFeatureHelperForActivity(
            this,
            configKey,
            GalleryItemExceedChecker(
                false,
                intent.getIntExtra(GalleryPickerExtraConstant.GALLERY_CURRENT_IMAGE_COUNT, 0),
                0,
                intent.getIntExtra(GalleryPickerExtraConstant.GALLERY_MAX_IMAGE_COUNT, Int.MAX_VALUE),
                Int.MAX_VALUE,
                null,
            ),
        ).apply {
            onError = { SEToast.show(this@GalleryGifPickerActivity, it.message) }
        }

        // The adapter and the grid use the same COLUMNS, so their column counts match.
        val adapter = GifGalleryAdapter(COLUMNS)
        val layoutManager = GridLayoutManager(this, COLUMNS)
        requireViewById<RecyclerView>(R.id.items).let {
            it.layoutManager = layoutManager
            it.adapter = adapter
        }
        val done = requireViewById<android.view.View>(R.id.done)
        done.setOnClickListener {
            // With nothing selected, an empty list is passed. The callback ends the screen with
            // the helper's intent.
            gpFeatureHelper.startGifPickerFrom(viewModel.selectedGalleryList.value.orEmpty()) { finishActivity(it) }
        }

        viewModel.mediaPagedList.observe(this) { adapter.submitList(it) }
        // Video cells can start a GIF only while no photo is picked, so they are bound again.
        viewModel.selectedGalleryList.observe(this) {
            // Done stays disabled while the view model has no selection.
            done.isEnabled = viewModel.hasSelectedItems
            adapter.updateVisibleVideoItems(layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition())
        }
        viewModel.previewEvent.observe(this) {
            // The preview is added on top of the grid and put on the back stack, so Back removes
            // it.
            supportFragmentManager.beginTransaction()
                .add(R.id.previewContainer, GalleryPreviewFragment.getInstance(it))
                .addToBackStack(null)
                .commit()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each result reaches the base class first and then the helper.
        gpFeatureHelper.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * This is public because GifCameraItemViewHolder ends the screen through it.
     */
    fun finishActivity(result: Intent) {
        setResult(Activity.RESULT_OK, result)
        finish()
    }

    companion object {
        private const val COLUMNS = 3

        /** Photos one GIF is made of, at most. */
        private const val MAX_GIF_IMAGE_COUNT = 20

        /**
         * The extras carry the config key, media type and both counts. onCreate reads the counts
         * back, using the defaults above when they are missing.
         */
        private fun intent(activity: Activity, configKey: String, mediaType: GalleryMediaType, currentImageCount: Int, maxImageCount: Int) =
            Intent(activity, GalleryGifPickerActivity::class.java)
                .putExtra(GalleryPickerExtraConstant.GALLERY_CONFIG_KEY, configKey)
                .putExtra(GalleryPickerExtraConstant.GALLERY_MEDIA_TYPE, mediaType)
                .putExtra(GalleryPickerExtraConstant.GALLERY_CURRENT_IMAGE_COUNT, currentImageCount)
                .putExtra(GalleryPickerExtraConstant.GALLERY_MAX_IMAGE_COUNT, maxImageCount)

        fun start(activity: Activity, configKey: String, requestCode: Int, mediaType: GalleryMediaType, currentImageCount: Int, maxImageCount: Int) {
            activity.startActivityForResult(intent(activity, configKey, mediaType, currentImageCount, maxImageCount), requestCode)
        }

        fun start(fragment: Fragment, configKey: String, requestCode: Int, mediaType: GalleryMediaType, currentImageCount: Int, maxImageCount: Int) {
            // Going through the fragment means the result comes back to that fragment's
            // onActivityResult, not the activity's.
            fragment.startActivityForResult(intent(fragment.requireActivity(), configKey, mediaType, currentImageCount, maxImageCount), requestCode)
        }
    }
}
