/*
 * Starts the GIF creation flows and turns the GIF editor's result Intent back into a GalleryItem.
 * A GIF can be made from camera shots, from a picker screen, from chosen images or from one chosen
 * video. The camera and editor paths go through an SEGifEditor builder with forResult, so the
 * outcome comes back to the host's activity result. The image and video paths first pass through
 * private checks. A check that fails reports through onError and yields an empty list or null, so
 * the editor is never opened. Each launch has an Activity and a Fragment overload that differ only
 * in the host.
 */
package com.navercorp.smarteditor.gallerypicker.feature.handler

import android.app.Activity
import android.content.Intent

import androidx.fragment.app.Fragment

import com.navercorp.smarteditor.gallerypicker.GalleryMediaType
import com.navercorp.smarteditor.gallerypicker.model.GalleryItem
import com.navercorp.smarteditor.gallerypicker.ui.gif.GalleryGifPickerActivity
import com.navercorp.smarteditor.gifeditor.config.SEGifEditor

/**
 * GIF Feature를 담당하는 클래스
 *
 */
class GifFeatureHandler(
    private val configKey: String,
    private val currentImageCount: Int,
    private val maxImageCount: Int,
) : MediaEditorFeatureHandler(configKey) {

    /**
     * GIF 편집기의 결과 Intent 로부터 GalleryItem 을 얻는다.
     */
    fun getGalleryItem(data: Intent): GalleryItem {
        val resultPath: String? = data.getStringExtra("com.navercorp.smarteditor.gifeditor.resultpath")
        return GalleryItem(resultPath, "image/*")
    }

    /**
     * 이미지를 찍어 GIF 를 생성한다.
     */
    fun startGifCamera(activity: Activity, requestCode: Int) {
        // forResult attaches the request code, so the caller's activity-result handling receives
        // the editor's outcome.
        SEGifEditor()
            .forResult(requestCode)
            .openGifCamera(activity)
    }

    /**
     * 이미지를 찍어 GIF 를 생성한다.
     */
    fun startGifCamera(fragment: Fragment, requestCode: Int) {
        SEGifEditor()
            .forResult(requestCode)
            .openGifCamera(fragment)
    }

    /**
     * 이미지를 선택하여 GIF 를 생성한다.
     */
    fun startGifCreator(
        activity: Activity,
        requestCode: Int,
        mediaType: GalleryMediaType,
    ) {
        // Passes the configKey and the image counts captured at construction, together with this
        // call's mediaType. This handler does not check the counts itself.
        GalleryGifPickerActivity.start(
            activity,
            configKey,
            requestCode,
            mediaType,
            currentImageCount,
            maxImageCount
        )
    }

    /**
     * 이미지를 선택하여 GIF 를 생성한다.
     */
    fun startGifCreator(
        fragment: Fragment,
        requestCode: Int,
        mediaType: GalleryMediaType,
    ) {
        GalleryGifPickerActivity.start(
            fragment,
            configKey,
            requestCode,
            mediaType,
            currentImageCount,
            maxImageCount
        )
    }

    /**
     * 이미지를 선택하여 GIF 를 생성한다.
     */
    @JvmOverloads
    fun startGifCreatorFrom(
        activity: Activity,
        selectedItems: List<GalleryItem>,
        requestCode: Int,
        onError: ((throwable: Throwable) -> Unit)? = null,
    ) {
        // The helper returns either a non-empty path list or an empty list after it has already
        // reported the cause through onError.
        val imagePaths = collectItemPaths(
            selectedItems = selectedItems,
            onError = onError,
        )
        // When the list is empty, nothing is launched. If onError is null, the call ends silently.
        if (imagePaths.isNotEmpty()) {
            SEGifEditor()
                .forResult(requestCode)
                .openGifEditorWith(activity, imagePaths)
        }
    }

    /**
     * 이미지를 선택하여 GIF 를 생성한다.
     */
    @JvmOverloads
    fun startGifCreatorFrom(
        fragment: Fragment,
        selectedItems: List<GalleryItem>,
        requestCode: Int,
        onError: ((throwable: Throwable) -> Unit)? = null,
    ) {
        val imagePaths = collectItemPaths(
            selectedItems = selectedItems,
            onError = onError,
        )
        if (imagePaths.isNotEmpty()) {
            SEGifEditor()
                .forResult(requestCode)
                .openGifEditorWith(fragment, imagePaths)
        }
    }

    /**
     * 비디오를 선택하여 GIF 를 생성한다.
     */
    fun startGifCreatorFrom(
        activity: Activity,
        videoItem: GalleryItem,
        requestCode: Int,
        onError: ((throwable: Throwable) -> Unit)? = null,
    ) {
        // Null means getVideoPath has already reported the reason through onError, if one was
        // given.
        val videoPath = getVideoPath(videoItem, onError)
        if (videoPath != null) {
            SEGifEditor()
                .forResult(requestCode)
                .openGifEditorWith(activity, videoPath)
        }
    }

    /**
     * 비디오를 선택하여 GIF 를 생성한다.
     */
    fun startGifCreatorFrom(
        fragment: Fragment,
        videoItem: GalleryItem,
        requestCode: Int,
        onError: ((throwable: Throwable) -> Unit)? = null,
    ) {
        val videoPath = getVideoPath(videoItem, onError)
        if (videoPath != null) {
            SEGifEditor()
                .forResult(requestCode)
                .openGifEditorWith(fragment, videoPath)
        }
    }

    /**
     * 비디오 아이템의 경로를 반환한다. 비디오가 아니거나 경로가 없으면 onError 를 호출하고 null 을 반환한다.
     */
    private fun getVideoPath(
        videoItem: GalleryItem,
        onError: ((throwable: Throwable) -> Unit)? = null,
    ): String? {
        if (videoItem.mimeType == "video/*") {
            val videoPath = selectedItemPath(videoItem)
            if (null == videoPath) {
                onError?.let { it(Throwable("Some files are corrupted")) }
                return null
            }
            return videoPath
        } else {
            onError?.let { it(Throwable("Either add more Images or select a Video files")) }
            return null
        }
    }

    /**
     * 비디오가 섞여 있지 않은 경우에만 이미지 경로 목록을 반환한다. 실패 시 빈 목록을 반환한다.
     */
    private fun collectItemPaths(
        selectedItems: List<GalleryItem>,
        onError: ((throwable: Throwable) -> Unit)? = null,
    ): ArrayList<String> {
        val doesNotContainVideo: Boolean = selectedItems.find {
                item -> item.mimeType == "video/*"
        } == null
        return if (doesNotContainVideo) {
            val imagePaths = selectedItemPaths(selectedItems)
            // An empty path result is reported as corrupted files. A fresh empty list is returned,
            // so callers only need to test isNotEmpty.
            if (imagePaths.isEmpty()) {
                onError?.let { it(Throwable("Some files are corrupted")) }
                arrayListOf()
            } else {
                imagePaths
            }
        } else {
            onError?.let { it (Throwable("Either add more Images or select a Video files")) }
            arrayListOf()
        }
    }
}
