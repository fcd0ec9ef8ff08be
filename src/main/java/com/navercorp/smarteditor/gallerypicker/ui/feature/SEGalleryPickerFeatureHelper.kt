package com.navercorp.smarteditor.gallerypicker.ui.feature

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.activity.result.ActivityResultCaller
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.navercorp.smarteditor.gallerypicker.loader.model.Media
import com.navercorp.smarteditor.gallerypicker.ui.GalleryPickerResultContract
import com.navercorp.smarteditor.gallerypicker.ui.configs.model.CameraOption
import com.navercorp.smarteditor.gallerypicker.ui.configs.model.ExternalPicker
import com.navercorp.smarteditor.gallerypicker.ui.configs.model.GifGenerator
import com.navercorp.smarteditor.gallerypicker.ui.configs.model.MediaEditor
import com.navercorp.smarteditor.gallerypicker.ui.feature.handler.BaseFeatureHandler
import com.navercorp.smarteditor.gallerypicker.ui.feature.handler.FeatureError
import com.navercorp.smarteditor.gallerypicker.ui.feature.handler.camera.ImageCameraFeatureHandler
import com.navercorp.smarteditor.gallerypicker.ui.feature.handler.camera.VideoCameraFeatureHandler
import com.navercorp.smarteditor.gallerypicker.ui.feature.handler.editor.ImageEditorFeatureHandler
import com.navercorp.smarteditor.gallerypicker.ui.feature.handler.editor.VideoEditorFeatureHandler
import com.navercorp.smarteditor.gallerypicker.ui.feature.handler.external.mybox.MyBoxImageFeatureHandler
import com.navercorp.smarteditor.gallerypicker.ui.feature.handler.external.mybox.MyBoxVideoFeatureHandler
import com.navercorp.smarteditor.gallerypicker.ui.feature.handler.gif.GifFeatureHandler
import com.navercorp.smarteditor.gallerypicker.ui.feature.handler.group.GroupImageFeatureHandler
import com.navercorp.smarteditor.gallerypicker.ui.utils.exceed.MediaExceedChecker

/**
 * 외부 피쳐를 바로 실행하고, 필요한 핸들러를 초기화하고, 피쳐 enum과 함께 호출하여 사용할 수 있도록 제공합니다.
 *
 * @param context Activity의 Context
 * @param starterFragmentOrActivity 핸들러를 실행하는 Fragment or Activity
 * @param param 다른 외부 피쳐 동작을 위한 설정값을 포함하는 파라미터
 * @param mediaExceedChecker :ui 모듈 내부 전용 클래스
 * @param listener 피쳐의 결과나 에러 처리를 확인하기 위한 리스너
 *
 * 사용법은 다음과 같습니다!
 * - `onCreate` 혹은 `onCreateView` 에서 SEGalleryPickerFeatureHelper 생성자를 통해 인스턴스를 생성해준다.
 */

class SEGalleryPickerFeatureHelper private constructor(
    context: Context,
    private val starterFragmentOrActivity: Any,
    param: GalleryPickerResultContract.Param,
    private val mediaExceedChecker: MediaExceedChecker,
    internal var listener: Listener?,
) {
    /**
     * Accepts any Activity, but the lifecycle lookup throws IllegalArgumentException unless it is
     * an AppCompatActivity, and only once an enabled handler reads the lifecycle during
     * construction.
     */
    @JvmOverloads
    constructor(
        activity: Activity,
        param: GalleryPickerResultContract.Param,
        mediaExceedChecker: MediaExceedChecker = MediaExceedChecker(),
        listener: Listener? = null,
    ) : this(
        context = activity,
        starterFragmentOrActivity = activity,
        param = param,
        mediaExceedChecker = mediaExceedChecker,
        listener = listener
    )

    /**
     * requireContext() throws if the fragment is not attached, so this must run no earlier than
     * onCreate.
     */
    @JvmOverloads
    constructor(
        fragment: Fragment,
        param: GalleryPickerResultContract.Param,
        mediaExceedChecker: MediaExceedChecker = MediaExceedChecker(),
        listener: Listener? = null,
    ) : this(
        context = fragment.requireContext(),
        starterFragmentOrActivity = fragment,
        param = param,
        mediaExceedChecker = mediaExceedChecker,
        listener = listener
    )

    /**
     * Both callbacks have empty defaults so callers override only what they need.
     */
    interface Listener {
        fun onFeatureResult(result: GalleryPickerResultContract.Result?) {}
        fun onFeatureError(error: FeatureError) {}
    }

    /**
     * Lazy so the lifecycle is looked up only when an enabled handler is built; with no such
     * handler an unsupported host never throws. For a Fragment this is the fragment lifecycle, so
     * handlers can be built in onCreate, before the view exists.
     */
    private val lifecycle: Lifecycle by lazy {
        when (starterFragmentOrActivity) {
            is Fragment -> starterFragmentOrActivity.lifecycle
            is AppCompatActivity -> starterFragmentOrActivity.lifecycle
            else -> throw IllegalArgumentException("starterFragmentOrActivity can be either AppCompatActivity or Fragment")
        }
    }

    /**
     * [BaseFeatureHandler.onSaveInstanceState(Bundle)] 가 오버라이딩 된 핸들러들을 해당 어레이리스트에 추가한다.
     */
    private val savedInstanceStateHandlers: MutableList<BaseFeatureHandler> = mutableListOf()

    /**
     * 카메라 기능을 담당하는 핸들러, Config 에서 카메라 기능이 존재하지 않을 경우에는 초기화되지 않는다.
     */
    private val imageCamera =
        createIfEnabled(param.cameraOptions.contains(CameraOption.IMAGE)) {
            // Handlers receive the listener value current at construction. Assigning `listener`
            // later changes only what this class calls directly, as in startGroupImage, not what
            // the handlers call.
            ImageCameraFeatureHandler(
                lifecycle = this.lifecycle,
                param = param,
                context = context,
                caller = activityResultCaller,
                listener = listener
            ).also {
                // This only works because savedInstanceStateHandlers is declared above. Kotlin
                // runs initializers in declaration order, so moving the list below would leave it
                // uninitialized here.
                savedInstanceStateHandlers += it
            }
        }

    /**
     * Only the two camera handlers register for saved-state callbacks. Other handlers are never
     * saved or restored through this class.
     */
    private val videoCamera =
        createIfEnabled(param.cameraOptions.contains(CameraOption.VIDEO)) {
            VideoCameraFeatureHandler(
                lifecycle = this.lifecycle,
                param = param,
                context = context,
                caller = activityResultCaller,
                listener = listener
            ).also {
                savedInstanceStateHandlers += it
            }
        }

    private val gif =
        createIfEnabled(param.gifPickerEnabled) {
            GifFeatureHandler(
                lifecycle = this.lifecycle,
                param = param,
                context = context,
                caller = activityResultCaller,
                listener = listener
            )
        }

    private val myBoxImage =
        createIfEnabled(param.externalPickers.contains(ExternalPicker.MYBOX_PHOTO)) {
            MyBoxImageFeatureHandler(
                param = param,
                context = context,
                caller = activityResultCaller,
                listener = listener
            )
        }

    private val myBoxVideo =
        createIfEnabled(param.externalPickers.contains(ExternalPicker.MYBOX_VIDEO)) {
            MyBoxVideoFeatureHandler(
                param = param,
                context = context,
                caller = activityResultCaller,
                listener = listener
            )
        }

    private val groupImage =
        createIfEnabled(param.groupImageEnabled) {
            GroupImageFeatureHandler(
                configKey = param.configKey,
                supportedImageExtensions = param.supportedImageExtensions,
                attachedMediaPaths = param.attachRequirements.attachedMediaPaths,
                caller = activityResultCaller,
                listener = listener
            )
        }

    private val imageEditor =
        createIfEnabled(param.imageEditorEnabled) {
            ImageEditorFeatureHandler(
                lifecycle = this.lifecycle,
                context = context,
                caller = activityResultCaller,
                listener = listener,
            )
        }

    private val videoEditor =
        createIfEnabled(param.videoEditorEnabled) {
            VideoEditorFeatureHandler(
                lifecycle = this.lifecycle,
                context = context,
                caller = activityResultCaller,
                listener = listener,
            )
        }

    /**
     * A getter with no backing field, so it can be declared after the handlers that use it during
     * initialization. A host that is not an ActivityResultCaller fails here with
     * ClassCastException.
     */
    private val activityResultCaller: ActivityResultCaller
        get() = starterFragmentOrActivity as ActivityResultCaller

    /**
     * Returns null for disabled features. Every start path then calls the handler through `?.`, so
     * a disabled feature silently does nothing.
     */
    private fun <R> createIfEnabled(isEnabled: Boolean, create: () -> R): R? {
        return if (isEnabled) create()
        else null
    }

    /**
     * 원하는 피쳐를 실행합니다.
     * 파라미터와 아규먼트 모두가 필요없을 경우 생략할 수 있습니다.
     *
     * @param feature 실행시킬 피쳐를 interface [GalleryPickerFeature] 타입으로 입력
     * @param args 피처를 실행시킬 target 피처의 스펙에 따라 파라미터가 변경됩니다.
     * @param param 다양한 커스텀 파라미터값을 전달할 수 있습니다. 실행시에는 사용되지 않을 수 있습니다.
     */
    @JvmOverloads
    fun start(
        feature: GalleryPickerFeature,
        args: List<Media> = emptyList(),
        param: Int = -1,
    ) {
        // The when over a sealed type is exhaustive, so a new GalleryPickerFeature subtype will
        // not compile until it is routed here.
        when (feature) {
            is GalleryPickerFeature.Camera -> {
                startCamera(feature.kind)
            }
            is GalleryPickerFeature.GifPicker -> {
                startGifPicker()
            }
            is GalleryPickerFeature.External -> {
                startExternalPicker(feature.kind, param)
            }
            is GalleryPickerFeature.Gif -> {
                startGifGenerator(feature.kind, args)
            }
            is GalleryPickerFeature.Editor -> {
                startMediaEditor(feature.kind, args)
            }
            is GalleryPickerFeature.GroupImage -> {
                startGroupImage(args)
            }
        }
    }

    /**
     * 카메라를 실행합니다.
     *
     * @param option CameraOption (IMAGE/VIDEO)
     */
    private fun startCamera(option: CameraOption) = when (option) {
        // The exceed check runs even when the camera is disabled. It may still react to a full
        // selection while the launch itself is a no-op.
        CameraOption.IMAGE -> {
            mediaExceedChecker.checkSingleImageAddable { imageCamera?.launch() }
        }
        CameraOption.VIDEO -> {
            mediaExceedChecker.checkSingleVideoAddable { videoCamera?.launch() }
        }
        else -> Unit
    }

    /**
     * 외장 Picker 를 실행합니다.
     *
     * @param picker ExternalPicker (마이박스 이미지, 마이박스 비디오)
     * @param param 선택 개수 제한 (최소 1)
     */
    private fun startExternalPicker(
        picker: ExternalPicker,
        param: Int
    ) {
        // Clamps the limit to at least 1. The default -1 becomes 1, 0 becomes 1, and 5 stays 5.
        val limit = param.coerceAtLeast(1)
        when (picker) {
            ExternalPicker.MYBOX_PHOTO -> {
                myBoxImage?.launch(limit)
            }
            ExternalPicker.MYBOX_VIDEO -> {
                myBoxVideo?.launch(limit)
            }
            else -> Unit
        }
    }

    /**
     * GifGenerator 를 실행합니다.
     *
     * @param generator GifGenerator (from_camera, from_images, from_video)
     * @param args FROM_IMAGES, FROM_VIDEO 일 때는 피처 핸들러를 실행시킬때 필요한 파라미터 값들을 전달받습니다.
     */
    private fun startGifGenerator(
        generator: GifGenerator,
        args: List<Media>,
    ) {
        when (generator) {
            GifGenerator.FROM_CAMERA -> {
                gif?.launchGifEditorCamera()
            }
            GifGenerator.FROM_IMAGES -> {
                // The image list is passed through without an exceed check, unlike the editor and
                // group paths.
                gif?.launchGifEditorImages(args)
            }
            GifGenerator.FROM_VIDEO -> {
                // first() throws NoSuchElementException when args is empty, so FROM_VIDEO needs at
                // least one Media. Any further items are ignored.
                gif?.launchGifEditorVideo(args.first())
            }
            else -> Unit
        }
    }

    /**
     * Gif Picker 를 실행합니다.
     *
     * args 가 필요하지 않습니다.
     */
    private fun startGifPicker() {
        // A GIF picked here counts as a single image against the limit.
        mediaExceedChecker.checkSingleImageAddable {
            gif?.launchGifPicker()
        }
    }

    /**
     * GroupImage 를 실행합니다.
     * 선택된 미디어가 1개일 때는 그룹 이미지 없이 바로 결과로 전달합니다.
     *
     * @param args 해당 피처 핸들러를 실행시킬때 필요한 파라미터 값들을 전달받습니다.
     */
    private fun startGroupImage(args: List<Media>) {
        // Operates on the list returned by the checker, which may differ from args, so the size
        // test uses selectedMediaList rather than args.
        mediaExceedChecker.checkMediaCountExceed(args) { selectedMediaList ->
            if (selectedMediaList.size == 1) {
                // A single item skips the group editor and is delivered straight to the listener
                // as a Storage result. This works even when group images are disabled.
                listener?.onFeatureResult(
                    GalleryPickerResultContract.Result.Storage(selectedMediaList)
                )
            } else {
                // Two or more items go to the group editor. When the feature is disabled, nothing
                // happens and no result is reported.
                groupImage?.launch(selectedMediaList)
            }
        }
    }

    /**
     * MediaEditor 를 실행합니다.
     *
     * @param editor MediaEditor (IMAGE/VIDEO)
     * @param args 해당 피처 핸들러를 실행시킬때 필요한 파라미터 값들을 전달받습니다.
     */
    private fun startMediaEditor(
        editor: MediaEditor,
        args: List<Media>,
    ) {
        when (editor) {
            MediaEditor.IMAGE -> {
                // The image editor gets the list after the count check, so it receives what the
                // checker passes on.
                mediaExceedChecker.checkMediaCountExceed(args) { selectedMediaList ->
                    imageEditor?.launch(selectedMediaList)
                }
            }
            MediaEditor.VIDEO -> {
                // The video path checks for one addable video but then passes the original args,
                // not a checked list.
                mediaExceedChecker.checkSingleVideoAddable {
                    videoEditor?.launch(args)
                }
            }
            else -> Unit
        }
    }

    /**
     * 각 피쳐핸들러에서 오버라이딩한 onRestoreInstanceState 를 각각 호출하는 메소드입니다.
     * 사용 시에는 Activity/Fragment 의 onCreate 혹은 onCreateView 안에 위치합니다.
     */
    fun onRestoreSaveInstanceState(bundle: Bundle?) {
        // A null bundle is forwarded to each handler as is. Call this after construction, because
        // only handlers created by the constructor are in the list.
        savedInstanceStateHandlers.forEach {
            it.onRestoreInstanceState(bundle)
        }
    }

    /**
     * 각 피쳐핸들러에서 오버라이딩한 onSaveInstanceState 를 각각 호출하는 메소드입니다.
     */
    fun onSaveInstanceState(bundle: Bundle) {
        // Writes every registered handler's state into the same bundle, so handler keys must not
        // collide.
        savedInstanceStateHandlers.forEach {
            it.onSaveInstanceState(bundle)
        }
    }
}
