package com.navercorp.smarteditor.gallerypicker.feature

import android.app.Activity
import android.content.Intent
import com.navercorp.smarteditor.gallerypicker.GalleryMediaType
import com.navercorp.smarteditor.gallerypicker.GalleryPickerFeature
import com.navercorp.smarteditor.gallerypicker.model.GalleryItem
import com.navercorp.smarteditor.gallerypicker.sns.SnsType
import com.navercorp.smarteditor.gallerypicker.utils.GalleryItemExceedChecker

/**
 * 갤러리피커 실행을 처리하는 헬퍼 클래스
 * @param activity 갤러리 피커를 실행하는 Activity. 갤러리 피커 결과를 onActivityResult 내부에서 처리해야 한다.
 * @param galleryItemExceedChecker 갤러리 피커로 업로드되는 아이템의 개수를 제한된 수 만큼 제어하기 위한 [GalleryItemExceedChecker] 객체
 */
class SEGalleryPickerFeatureHelperForActivity @JvmOverloads constructor(
    private val activity: Activity,
    private val configKey: String,                                                  // 갤러리 피커 config key
    galleryItemExceedChecker: GalleryItemExceedChecker = GalleryItemExceedChecker(false, 0, 0, Int.MAX_VALUE, Int.MAX_VALUE, null) // 제한된 수 만큼 첨부하기 위한 아이템 체크 객체
) : SEGalleryPickerFeatureHelper(activity, configKey, galleryItemExceedChecker) {

    /**
     * 이미지 편집 화면 실행
     *
     * [GalleryPickerFeature.IMAGE_EDITOR] 설정값이 변경되어 있으면 아무 작업도 수행하지 않습니다.
     *
     * @param selectedItems 갤러리에서 선택된 아이템 리스트
     * @param onResult 이미지 편집화면 처리 결과 콜백
     */
    override fun startImageEditor(
        selectedItems: List<GalleryItem>,
        onResult: (Intent) -> Unit // feature 이용이 불가능한 경우도 체크할 수 있도록 selectedItems로 받음
    ) {
        // Returns before storing the callback, so a disabled feature leaves the previous
        // onImageEditorResult in place and launches nothing.
        if (validateFeatureAvailability(GalleryPickerFeature.IMAGE_EDITOR, selectedItems)) return
        // The callback is stored before the count check, so it stays stored even when the check
        // does not run the launch block.
        onImageEditorResult = onResult
        galleryItemExceedChecker.checkMediaCountExceed(selectedItems) {
            // The editor receives the items passed on by the checker, which may differ from
            // selectedItems.
            imageEditor.startImageEditor(activity, it, 10102, onError)
        }
    }

    /**
     * 그룹 이미지 실행
     *
     * [GalleryPickerFeature.GROUP_IMAGE] 설정값이 변경되었을 경우 아무 작업도 수행하지 않습니다.
     * @param selectedItems 갤러리에서 선택된 아이템 리스트
     * @param onResult 그룹 이미지 처리 결과 콜백
     */
    override fun startGroupImage(
        selectedItems: List<GalleryItem>,
        onResult: (Intent) -> Unit // feature 이용이 불가능한 경우도 체크할 수 있도록 selectedItems로 받음
    ) {
        if (validateFeatureAvailability(GalleryPickerFeature.GROUP_IMAGE, selectedItems)) return
        onGroupImageResult = onResult
        galleryItemExceedChecker.checkMediaCountExceed(selectedItems) {
            // Items are refreshed before grouping, and the single-item check below runs on the
            // refreshed list, not on selectedItems.
            updateItems(context, it) { items ->
                if (items.size == 1) {
                    // 그룹 이미지로 선택된 아이템이 하나인 경우는 선택한 것과 동일한 결과임
                    prepareIntentForResult(items) { intent ->
                        onResult(intent)
                    }
                } else {
                    // With two or more items the result comes later through onActivityResult with
                    // request code 10109 and is routed to onGroupImageResult.
                    groupImage.startGroupImageActivity(activity, items, 10109, "")
                }
            }
        }
    }

    /**
     * 비디오 편집 화면 실행
     *
     * [GalleryPickerFeature.VIDEO_EDITOR] 설정값이 변경되었을 경우 아무 작업도 수행하지 않습니다.
     * @param selectedItems 갤러리에서 선택된 아이템 리스트
     * @param onResult 비디오 편집 화면 결과 콜백
     */
    override fun startVideoEditor(
        selectedItems: List<GalleryItem>,
        onResult: (Intent) -> Unit // feature 이용이 불가능한 경우도 체크할 수 있도록 selectedItems로 받음
    ) {
        if (validateFeatureAvailability(GalleryPickerFeature.VIDEO_EDITOR, selectedItems)) return
        onVideoEditorResult = onResult
        // Only checks that one more video fits; the editor receives the original selectedItems,
        // not a list passed on by the checker.
        galleryItemExceedChecker.checkSingleVideoAddable {
            videoEditor.startVideoEditor(
                activity = activity,
                selectedItems = selectedItems,
                requestCode = 11005,
                onError = onError
            )
        }
    }

    /**
     * 이미지 카메라 실행
     *
     * [GalleryPickerFeature.CAMERA] 설정값이 변경되어 있으면 아무 작업도 수행하지 않습니다.
     * @param onResult 이미지 카메라 처리 결과 콜백
     */
    override fun startImageCamera(onResult: (Intent) -> Unit) {
        // Reports availability only, with no selected items, so a disabled camera returns before
        // the result callback is stored or anything launches.
        if (validateFeatureAvailability(GalleryPickerFeature.CAMERA)) return
        onImageCameraResult = onResult
        galleryItemExceedChecker.checkSingleImageAddable {
            // The captured file path is kept so the result handler for 10107 can find the image,
            // since the camera result may not carry it.
            imageCamera.startImageCamera(activity, 10107) { path ->
                cameraImagePath = path
            }
        }
    }

    /**
     * 비디오 카메라 실행
     *
     * [GalleryPickerFeature.CAMERA] 설정값이 변경되어 있으면 아무 작업도 수행하지 않습니다.
     * @param onResult 비디오 카메라 처리 결과 콜백
     */
    override fun startVideoCamera(onResult: (Intent) -> Unit) {
        if (validateFeatureAvailability(GalleryPickerFeature.CAMERA)) return
        onVideoCameraResult = onResult
        galleryItemExceedChecker.checkSingleVideoAddable {
            // No path callback here, unlike the image camera; the video result is handled from
            // request code 10108 alone.
            videoCamera.startVideoCamera(activity, 10108)
        }
    }

    /**
     * gif 미리보기 처리
     *
     * [GalleryPickerFeature.GIF_CREATOR] 설정값이 변경되어 있으면 아무 작업도 수행하지 않습니다.
     *
     * @param selectedItem 사용자가 갤러리에서 선택한 preview 할 아이템
     * @param onResult gif 미리보기 처리 결과 콜백
     */
    override fun startGifPickerFrom(
        selectedItem: GalleryItem,
        onResult: (Intent) -> Unit
    ) {
        if (validateFeatureAvailability(GalleryPickerFeature.GIF_CREATOR)) return
        onGifCreatorFromResult = onResult
        galleryItemExceedChecker.checkSingleImageAddable {
            gif.startGifCreatorFrom(activity, selectedItem, 11004, onError)
        }
    }

    /**
     * gif 편집 화면 실행
     *
     * [GalleryPickerFeature.GIF_CREATOR] 설정값이 변경되어 있으면 아무 작업도 수행하지 않습니다.
     *
     * @param onResult gif 편집 화면 결과 콜백
     */
    override fun startGifCreator(onResult: (Intent) -> Unit) {
        if (validateFeatureAvailability(GalleryPickerFeature.GIF_CREATOR)) return
        onGifCreatorResult = onResult
        galleryItemExceedChecker.checkSingleImageAddable {
            gif.startGifCreator(activity, 11009, GalleryMediaType.ALL_MEDIA)
        }
    }

    /**
     * gif 카메라 실행
     *
     * [GalleryPickerFeature.GIF_CREATOR] 설정값이 변경되어 있으면 아무 작업도 수행하지 않습니다.
     *
     * @param onResult gif 카메라 처리 결과 콜백
     */
    override fun startGifCamera(onResult: (Intent) -> Unit) {
        if (validateFeatureAvailability(GalleryPickerFeature.GIF_CREATOR)) return
        // Shares the callback slot with startGifPickerFrom, so whichever of the two ran last
        // receives the result.
        onGifCreatorFromResult = onResult
        galleryItemExceedChecker.checkSingleImageAddable {
            // Uses request code 11004, the same as the GIF preview flows, so the result path
            // cannot tell a camera result from a preview result by code alone.
            gif.startGifCamera(activity, 11004)
        }
    }

    /**
     * gif 미리보기 처리
     *
     * [GalleryPickerFeature.GIF_CREATOR] 설정값이 변경되어 있으면 아무 작업도 수행하지 않습니다.
     *
     * @param selectedItems 사용자가 갤러리에서 선택한 preview 할 아이템 리스트
     * @param onResult gif 미리보기 처리 결과 콜백
     */
    override fun startGifPickerFrom(
        selectedItems: List<GalleryItem>,
        onResult: (Intent) -> Unit
    ) {
        // Unlike the other list-taking methods, availability is checked without the selected
        // items.
        if (validateFeatureAvailability(GalleryPickerFeature.GIF_CREATOR)) return
        onGifCreatorFromResult = onResult
        // Only a single image slot is checked here, not the size of selectedItems, so a list of
        // several items passes if one image still fits.
        galleryItemExceedChecker.checkSingleImageAddable {
            gif.startGifCreatorFrom(activity, selectedItems, 11004, onError)
        }
    }


    /**
     * Facebook Media Picker 실행
     *
     * [GalleryPickerFeature.SNS_MEDIA_IMPORTER] 설정값이 변경되어 있으면 아무 작업도 수행하지 않습니다.
     *
     * @param onResult facebook media picker 처리 결과 콜백
     */
    override fun startFacebookPicker(onResult: (Intent) -> Unit) {
        if (validateFeatureAvailability(GalleryPickerFeature.SNS_MEDIA_IMPORTER)) return

        // Facebook and Instagram share the callback slot and request code 11003, so the most
        // recent call owns the result.
        onSNSPickerResult = onResult
        // No count check here; the picker is given attachableCount and the limit is enforced
        // within it.
        sns.startSnsPicker(
            activity,
            SnsType.FACEBOOK,
            attachableCount = attachableCount,
            requestCode = 11003,
            configKey = configKey
        )
    }

    /**
     * Instagram Media Picker 실행
     *
     * [GalleryPickerFeature.SNS_MEDIA_IMPORTER] 설정값이 변경되어 있으면 아무 작업도 수행하지 않습니다.
     *
     * @param onResult instagram media picker 처리 결과 콜백
     */
    override fun startInstagramPicker(onResult: (Intent) -> Unit) {
        if (validateFeatureAvailability(GalleryPickerFeature.SNS_MEDIA_IMPORTER)) return

        onSNSPickerResult = onResult
        sns.startSnsPicker(
            activity,
            SnsType.INSTAGRAM,
            attachableCount = attachableCount,
            requestCode = 11003,
            configKey = configKey
        )
    }

    /**
     * NCloud Image Picker 실행
     *
     * [GalleryPickerFeature.SNS_MEDIA_IMPORTER] 설정값이 변경되어 있으면 아무 작업도 수행하지 않습니다.
     *
     * @param onResult NCloud Image Picker 결과 콜백
     */
    override fun startNCloudImagePicker(onResult: (Intent) -> Unit) {
        if (validateFeatureAvailability(GalleryPickerFeature.SNS_MEDIA_IMPORTER)) return

        // Image and video NCloud pickers use separate callbacks and request codes 10119 and 10120,
        // so both can be told apart in onActivityResult.
        onNcloudImagePickerResult = onResult
        nCloud.startNCloudImagePicker(activity, attachableCount, 10119)
    }

    /**
     * NCloud Video Picker 실행
     *
     * [GalleryPickerFeature.SNS_MEDIA_IMPORTER] 설정값이 변경되어 있으면 아무 작업도 수행하지 않습니다.
     *
     * @param onResult NCloud Video Picker 결과 콜백
     */
    override fun startNCloudVideoPicker(onResult: (Intent) -> Unit) {
        if (validateFeatureAvailability(GalleryPickerFeature.SNS_MEDIA_IMPORTER)) return

        onNcloudVideoPickerResult = onResult
        nCloud.startNCloudVideoPicker(activity, attachableCount, 10120)
    }
}
