/*
 * Launches the gallery picker's extra features (SNS and cloud importers, GIF tools, group image,
 * cameras and editors) from a Fragment, so each launched screen reports back under a request code.
 * Every start method first calls validateFeatureAvailability and returns when it yields true.
 * Otherwise it stores the caller's callback in an inherited field and, for most features, launches
 * only through the next lambda of a GalleryItemExceedChecker check. Since callbacks live in shared
 * fields, a second start of the same feature overwrites the first callback before its result
 * arrives.
 */
package com.navercorp.smarteditor.gallerypicker.feature

import android.content.Intent

import androidx.fragment.app.Fragment

import com.navercorp.android.smarteditor.commons.ForService
import com.navercorp.smarteditor.gallerypicker.GalleryMediaType
import com.navercorp.smarteditor.gallerypicker.GalleryPickerFeature
import com.navercorp.smarteditor.gallerypicker.model.GalleryItem
import com.navercorp.smarteditor.gallerypicker.sns.SnsType
import com.navercorp.smarteditor.gallerypicker.utils.GalleryItemExceedChecker

@ForService
class SEGalleryPickerFeatureHelperForFragment @JvmOverloads constructor(
    private val fragment: Fragment,
    private val configKey: String,
    galleryItemExceedChecker: GalleryItemExceedChecker = GalleryItemExceedChecker(false, 0, 0, Int.MAX_VALUE, Int.MAX_VALUE, null),
) : SEGalleryPickerFeatureHelper(
    context = fragment.requireContext(),
    configKey = configKey,
    galleryItemExceedChecker = galleryItemExceedChecker,
) {
    override fun startFacebookPicker(onResult: (Intent) -> Unit) {
        // Returning here skips the callback assignment, so any earlier callback for this feature
        // stays in place.
        if (validateFeatureAvailability(GalleryPickerFeature.SNS_MEDIA_IMPORTER)) return

        onSNSPickerResult = onResult
        // Facebook and Instagram both use request code 11003 and the same onSNSPickerResult field;
        // no exceed check runs, and attachableCount is passed straight to the picker.
        sns.startSnsPicker(fragment, SnsType.FACEBOOK, attachableCount, 11003, configKey)
    }

    override fun startGifCamera(onResult: (Intent) -> Unit) {
        if (validateFeatureAvailability(GalleryPickerFeature.GIF_CREATOR)) return

        onGifCreatorFromResult = onResult
        // The GIF camera shares request code 11004 and onGifCreatorFromResult with both
        // startGifPickerFrom overloads, so the callback set last receives that result.
        galleryItemExceedChecker.checkSingleImageAddable(
            next = { gif.startGifCamera(fragment, 11004) }
        )
    }

    override fun startGifCreator(onResult: (Intent) -> Unit) {
        if (validateFeatureAvailability(GalleryPickerFeature.GIF_CREATOR)) return

        onGifCreatorResult = onResult
        galleryItemExceedChecker.checkSingleImageAddable(
            next = {
                gif.startGifCreator(fragment, 11009, GalleryMediaType.ALL_MEDIA)
            }
        )
    }

    override fun startGifPickerFrom(selectedItem: GalleryItem, onResult: (Intent) -> Unit) {
        if (validateFeatureAvailability(GalleryPickerFeature.GIF_CREATOR)) return

        onGifCreatorFromResult = onResult
        galleryItemExceedChecker.checkSingleImageAddable(
            next = {
                gif.startGifCreatorFrom(fragment, selectedItem, 11004, onError)
            }
        )
    }

    override fun startGroupImage(selectedItems: List<GalleryItem>, onResult: (Intent) -> Unit) {
        if (validateFeatureAvailability(GalleryPickerFeature.GROUP_IMAGE, selectedItems)) return

        onGroupImageResult = onResult
        // For exactly one updated item no group screen opens: prepareIntentForResult builds the
        // intent and onResult gets it at once, e.g. one selected photo returns immediately while
        // three open the group image activity with code 10109 and an empty string.
        galleryItemExceedChecker.checkMediaCountExceed(selectedItems, next = {
            updateItems(context, selectedItems) { items ->
                if (items.size == 1) {
                    prepareIntentForResult(items) { intent -> onResult(intent) }
                }
                else {
                    groupImage.startGroupImageActivity(
                        fragment, items, 10109, ""
                    )
                }
            }
        })
    }

    override fun startImageCamera(onResult: (Intent) -> Unit) {
        if (validateFeatureAvailability(GalleryPickerFeature.CAMERA)) return

        onImageCameraResult = onResult
        galleryItemExceedChecker.checkSingleImageAddable(
            next = {
                imageCamera.startImageCamera(fragment, 10107) { imagePath ->
                    cameraImagePath = imagePath
                }
            }
        )
    }

    override fun startImageEditor(selectedItems: List<GalleryItem>, onResult: (Intent) -> Unit) {
        if (validateFeatureAvailability(GalleryPickerFeature.IMAGE_EDITOR, selectedItems)) return

        onImageEditorResult = onResult
        // The editor receives the list the checker hands to next, not selectedItems itself.
        galleryItemExceedChecker.checkMediaCountExceed(selectedItems, next = {
            imageEditor.startImageEditor(fragment, it, 10102, onError)
        })
    }

    override fun startInstagramPicker(onResult: (Intent) -> Unit) {
        if (validateFeatureAvailability(GalleryPickerFeature.SNS_MEDIA_IMPORTER)) return

        onSNSPickerResult = onResult
        sns.startSnsPicker(fragment, SnsType.INSTAGRAM, attachableCount, 11003, configKey)
    }

    override fun startNCloudImagePicker(onResult: (Intent) -> Unit) {
        if (validateFeatureAvailability(GalleryPickerFeature.SNS_MEDIA_IMPORTER)) return

        onNcloudImagePickerResult = onResult
        // The cloud pickers skip the exceed checker and use separate codes, 10119 for images and
        // 10120 for videos.
        nCloud.startNCloudImagePicker(fragment, attachableCount, 10119)
    }

    override fun startNCloudVideoPicker(onResult: (Intent) -> Unit) {
        if (validateFeatureAvailability(GalleryPickerFeature.SNS_MEDIA_IMPORTER)) return

        onNcloudVideoPickerResult = onResult
        nCloud.startNCloudVideoPicker(fragment, attachableCount, 10120)
    }

    override fun startVideoCamera(onResult: (Intent) -> Unit) {
        if (validateFeatureAvailability(GalleryPickerFeature.CAMERA)) return

        onVideoCameraResult = onResult
        galleryItemExceedChecker.checkSingleVideoAddable(
            next = { videoCamera.startVideoCamera(fragment, 10108) }
        )
    }

    override fun startVideoEditor(selectedItems: List<GalleryItem>, onResult: (Intent) -> Unit) {
        if (validateFeatureAvailability(GalleryPickerFeature.VIDEO_EDITOR, selectedItems)) return

        onVideoEditorResult = onResult
        // Unlike the image editor, this path runs the single-video check and hands selectedItems
        // to the editor unchanged.
        galleryItemExceedChecker.checkSingleVideoAddable(
            next = {
                videoEditor.startVideoEditor(fragment, selectedItems, 11005, onError)
            }
        )
    }

    /**
     * List overload of startGifPickerFrom; it runs the same single-image check and uses the same
     * code and callback field as the single-item version.
     */
    override fun startGifPickerFrom(selectedItems: List<GalleryItem>, onResult: (Intent) -> Unit) {
        if (validateFeatureAvailability(GalleryPickerFeature.GIF_CREATOR)) return

        onGifCreatorFromResult = onResult
        galleryItemExceedChecker.checkSingleImageAddable(
            next = {
                gif.startGifCreatorFrom(fragment, selectedItems, 11004, onError)
            }
        )
    }
}
