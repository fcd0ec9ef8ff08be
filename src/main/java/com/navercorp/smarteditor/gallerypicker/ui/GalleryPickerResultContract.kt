/*
 * An ActivityResultContract that starts a GalleryPickerActivity, or a class a subclass chooses,
 * with a Parcelable Param and reads back a sealed Result. createIntent stores the whole Param
 * under EXTRA_PARAM_GALLERY_PICKER. The picking side returns its Result under
 * EXTRA_RESULT_GALLERY_PICKER, and makeResult and updateGalleryPickerResult build or fill such an
 * Intent. parseResult yields that Result only for RESULT_OK and otherwise null. A launcher
 * extension wraps the launch in SEPermissionHelper.runWithPermission with the storage permissions
 * for the requested media kinds.
 */
package com.navercorp.smarteditor.gallerypicker.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.IntentCompat
import androidx.lifecycle.Lifecycle
import com.navercorp.android.smarteditor.commons.configs.SEAccountInfoHolder
import com.navercorp.android.smarteditor.commons.configs.SENaverAccountInfo
import com.navercorp.android.smarteditor.commons.model.DEFAULT_SUPPORTED_IMAGE_EXTENSIONS
import com.navercorp.android.smarteditor.commons.model.SEExtension
import com.navercorp.android.smarteditor.commons.model.SEExtensionParceler
import com.navercorp.android.smarteditor.commons.permission.DefaultPermissions
import com.navercorp.android.smarteditor.commons.permission.SEPermissionHelper
import com.navercorp.android.smarteditor.network.model.ncloud.NCloudFileResult
import com.navercorp.smarteditor.gallerypicker.loader.config.GalleryLoaderConfigurations
import com.navercorp.smarteditor.gallerypicker.loader.model.Media
import com.navercorp.smarteditor.gallerypicker.ui.configs.model.CameraOption
import com.navercorp.smarteditor.gallerypicker.ui.configs.model.Cluster
import com.navercorp.smarteditor.gallerypicker.ui.configs.model.ExternalPicker
import com.navercorp.smarteditor.gallerypicker.ui.feature.handler.external.sns.model.SnsImage
import com.navercorp.smarteditor.gallerypicker.ui.groupimage.model.GroupImageCellItem
import com.navercorp.smarteditor.gallerypicker.ui.utils.exceed.MediaAttachRequirements
import kotlin.jvm.JvmOverloads
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler

/**
 * GalleryPickerResultContract provides a way to pick multi media from several sources(storage, camera, video_editor..)
 *
 * @see ActivityResultContract
 */
open class GalleryPickerResultContract : ActivityResultContract<GalleryPickerResultContract.Param, GalleryPickerResultContract.Result?>() {

    open val requestImageAndVideo: Boolean = true

    /**
     * @param configKey key of this picker session; also the default [apiKey].
     * @property attachableCount Total selectable media count.
     * @property externalPickers External picker types.
     * @property clusters Cluster types.
     * @property galleryLoaderConfigurations loader configs. see [GalleryLoaderConfigurations]
     * @property cameraOptions Enabled camera options.
     * @property takenMediaRelativePath where to save after taking photo or video.
     * @property isVRImageSupported whether VR mode images are supported.
     * @property isVRVideoSupported whether VR mode videos are supported.
     * @property attachRequirements Attach constraints. see [MediaAttachRequirements].
     *
     */
    @Parcelize
    data class Param @JvmOverloads constructor(
        val configKey: String,
        val attachableCount: Int = DEFAULT_ATTACHABLE_COUNT,
        val externalPickers: Set<ExternalPicker> = if (SEAccountInfoHolder.INSTANCE.accountInfo is SENaverAccountInfo) ExternalPicker.entries.toSet() else emptySet(),
        val clusters: Set<Cluster> = setOf(Cluster.TIME),
        val galleryLoaderConfigurations: GalleryLoaderConfigurations = GalleryLoaderConfigurations(),
        val cameraOptions: Set<CameraOption> = CameraOption.entries.toSet(),
        val gifPickerEnabled: Boolean = true,
        val imageEditorEnabled: Boolean = false,
        val videoEditorEnabled: Boolean = false,
        val groupImageEnabled: Boolean = false,
        val gifMaxImageSelectableCount:Int = DEFAULT_GIF_MAX_IMAGE_SELECTABLE_COUNT,
        val takenMediaRelativePath: String = "SmartEditor",
        val maxImageFileSize: Long = DEFAULT_MAX_IMAGE_FILE_SIZE,
        val maxLocalVideoFileSize: Long = DEFAULT_MAX_LOCAL_VIDEO_FILE_SIZE,
        val maxMyboxVideoFileSize: Long = 1024L * 1024L * 1024L * 1L,
        val isVRImageSupported: Boolean = true,
        val isVRVideoSupported: Boolean = true,
        val attachRequirements: MediaAttachRequirements = MediaAttachRequirements(),
        /**
         * Defaults to [configKey].
         * SNS images are no more supported
         */
        @Deprecated(message = "SNS images are no more supported")
        val apiKey: String? = configKey,
        @TypeParceler<SEExtension, SEExtensionParceler>()
        val supportedImageExtensions: Set<SEExtension> = DEFAULT_SUPPORTED_IMAGE_EXTENSIONS,
    ) : Parcelable {

        // Takes the same parameters as the main constructor except maxMyboxVideoFileSize. It
        // forwards every other argument unchanged and fixes that size at 0L, while the main
        // constructor defaults it to 1024 * 1024 * 1024 bytes. Its default values are its own
        // copies, so changing a default in the main constructor does not change it here.
        @Deprecated(message = "Please use main constructor. this consturctor is not supported maxMyboxVideoFileSize")
        constructor(
            configKey: String,
            attachableCount: Int = DEFAULT_ATTACHABLE_COUNT,
            externalPickers: Set<ExternalPicker> = if (SEAccountInfoHolder.INSTANCE.accountInfo is SENaverAccountInfo) ExternalPicker.entries.toSet() else emptySet(),
            clusters: Set<Cluster> = setOf(Cluster.TIME),
            galleryLoaderConfigurations: GalleryLoaderConfigurations = GalleryLoaderConfigurations(),
            cameraOptions: Set<CameraOption> = CameraOption.entries.toSet(),
            gifPickerEnabled: Boolean = true,
            imageEditorEnabled: Boolean = false,
            videoEditorEnabled: Boolean = false,
            groupImageEnabled: Boolean = false,
            gifMaxImageSelectableCount: Int = DEFAULT_GIF_MAX_IMAGE_SELECTABLE_COUNT,
            takenMediaRelativePath: String = "SmartEditor",
            maxImageFileSize: Long = DEFAULT_MAX_IMAGE_FILE_SIZE,
            maxLocalVideoFileSize: Long = DEFAULT_MAX_LOCAL_VIDEO_FILE_SIZE,
            isVRImageSupported: Boolean = true,
            isVRVideoSupported: Boolean = true,
            attachRequirements: MediaAttachRequirements = MediaAttachRequirements(),
            apiKey: String? = configKey,
            supportedImageExtensions: Set<SEExtension> = DEFAULT_SUPPORTED_IMAGE_EXTENSIONS
        ) : this(
            configKey = configKey,
            attachableCount = attachableCount,
            externalPickers = externalPickers,
            clusters = clusters,
            galleryLoaderConfigurations = galleryLoaderConfigurations,
            cameraOptions = cameraOptions,
            gifPickerEnabled = gifPickerEnabled,
            imageEditorEnabled = imageEditorEnabled,
            videoEditorEnabled = videoEditorEnabled,
            groupImageEnabled = groupImageEnabled,
            gifMaxImageSelectableCount = gifMaxImageSelectableCount,
            takenMediaRelativePath = takenMediaRelativePath,
            maxImageFileSize = maxImageFileSize,
            maxLocalVideoFileSize = maxLocalVideoFileSize,
            maxMyboxVideoFileSize = 0L,
            isVRImageSupported = isVRImageSupported,
            isVRVideoSupported = isVRVideoSupported,
            attachRequirements = attachRequirements,
            apiKey = apiKey,
            supportedImageExtensions = supportedImageExtensions
        )

        companion object {
            // These defaults are used by both constructors: 20 for attachableCount and 20 for
            // gifMaxImageSelectableCount.
            private const val DEFAULT_ATTACHABLE_COUNT = 20
            private const val DEFAULT_GIF_MAX_IMAGE_SELECTABLE_COUNT = 20
            /** 10MB **/
            private const val DEFAULT_MAX_IMAGE_FILE_SIZE = 10L * 1024 * 1024
            /** 1GB **/
            private const val DEFAULT_MAX_LOCAL_VIDEO_FILE_SIZE = 1024L * 1024 * 1024 * 1

        }
    }

    /**
     * Every Result is Parcelable, so it travels as one Intent extra. parseResult returns it typed
     * as this sealed base, and callers tell the kinds apart with a when over the subtypes.
     */
    sealed interface Result : Parcelable {
        /**
         * Gives one value list of Media for the subtypes that carry media. Single-media results
         * wrap their item in a one-element list, and list results pass theirs through. Parcelize
         * writes only each subclass's own constructor property, and value is rebuilt from it when
         * the subclass is recreated.
         */
        sealed class MediaHolder(val value: List<Media>) : Result

        @Parcelize
        data class Storage(val medias: List<Media>) : MediaHolder(medias)

        @Parcelize
        data class Camera(val media: Media) : MediaHolder(listOf(media))

        @Parcelize
        data class Gif(val media: Media) : MediaHolder(listOf(media))

        /**
         * Carries only a path string rather than Media, so it stays outside MediaHolder and has no
         * value list.
         */
        @Parcelize
        data class GifPicker(val path: String) : Result

        @Parcelize
        data class ImageEditor(val medias: List<Media>) : MediaHolder(medias)

        @Parcelize
        data class VideoEditor(val media: Media) : MediaHolder(listOf(media))

        @Parcelize
        data class GroupImage(val layout: Int, val cellItems: List<GroupImageCellItem>) :
            Result

        /**
         * Each element is a Pair of a String and a Long. These results, like MyBoxVideo, are not
         * MediaHolder, so callers must read their own fields.
         */
        @Parcelize
        data class MyBoxImage(val images: List<Pair<String, Long>>) : Result

        @Parcelize
        data class MyBoxVideo(val files: List<NCloudFileResult>) : Result

        /**
         * Images picked from the SNS account [provider] names.
         */
        @Parcelize
        data class Sns(val images: List<SnsImage>, val provider: String) : Result
    }

    /**
     * The target class comes from galleryPickerActivityClass, so a subclass can point at its own
     * activity without overriding this method.
     */
    override fun createIntent(context: Context, input: Param): Intent {
        return Intent(context, galleryPickerActivityClass)
            .putExtra(EXTRA_PARAM_GALLERY_PICKER, input)
    }

    /**
     * Any other result code, such as RESULT_CANCELED, gives null. A null Intent, or one without
     * the extra, also gives null.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Result? {
        return if (resultCode == Activity.RESULT_OK) {
            intent?.let {
                // The expected class is the sealed Result, so any of its subtypes stored under the
                // key is accepted.
                IntentCompat.getParcelableExtra(
                    it,
                    EXTRA_RESULT_GALLERY_PICKER,
                    Result::class.java
                )
            }
        } else {
            null
        }
    }

    /**
     * Activity class launched by [createIntent]; override to use a custom [GalleryPickerActivity].
     */
    protected open val galleryPickerActivityClass: Class<out GalleryPickerActivity>
        get() = GalleryPickerActivity::class.java

    companion object {
        /**
         * createIntent writes the Param under the first key and parseResult reads the Result under
         * the second. Whatever builds the result Intent must use that same second key.
         */
        const val EXTRA_PARAM_GALLERY_PICKER = "extra_param_gallery_picker"
        const val EXTRA_RESULT_GALLERY_PICKER = "extra_result_gallery_picker"

        /**
         * Builds a fresh Intent carrying only the result, under the key parseResult reads.
         */
        fun makeResult(result: Result): Intent {
            return Intent().putExtra(EXTRA_RESULT_GALLERY_PICKER, result)
        }

        /**
         * Writes into an existing Intent, keeping its other extras. putExtra replaces any earlier
         * result under the same key.
         */
        internal fun updateGalleryPickerResult(intent: Intent, result: Result) {
            intent.putExtra(EXTRA_RESULT_GALLERY_PICKER, result)
        }
    }
}

/**
 * Launch the activity for result only if we have the storage permissions.
 */
fun ActivityResultLauncher<GalleryPickerResultContract.Param>.launchWithStoragePermission(
    context: Context,
    lifecycle: Lifecycle? = null,
    includeImage: Boolean = false,
    includeVideo: Boolean = true,
    param: GalleryPickerResultContract.Param,
    function: (() -> Unit)? = null,
) {
    // Storage permissions are asked for the media kinds chosen by includeImage and includeVideo;
    // with the defaults, only video is included.
    SEPermissionHelper.runWithPermission(
        permissions = DefaultPermissions.getStoragePermissions(context, includeImage, includeVideo),
        lifecycle = lifecycle,
    ) {
        // The launch and then the optional callback run only inside this block, so neither happens
        // unless runWithPermission invokes it.
        launch(param)
        function?.invoke()
    }
}
