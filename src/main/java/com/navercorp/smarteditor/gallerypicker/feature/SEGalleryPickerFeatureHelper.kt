/*
 * Tracks which gallery picker features a host has enabled, checks them against a validator, and
 * turns the results of launched features back into result intents. Subclasses launch features
 * through the abstract start methods, and results come back through onActivityResult, which routes
 * each intent by request code to the matching callback field. Results that carry file paths go
 * through prepareIntentForResult, which media-scans the files, refreshes their metadata and
 * generation format off the calling thread, and wraps them in an attach list. cameraImagePath must
 * be set before the image camera returns, and onError receives availability and loading failures.
 */
package com.navercorp.smarteditor.gallerypicker.feature

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import com.google.gson.Gson
import com.navercorp.android.smarteditor.network.model.ncloud.NCloudFileResult
import com.navercorp.android.smarteditor.network.model.ncloud.NCloudFileResultContainer
import com.navercorp.smarteditor.gallerypicker.GalleryAttachFrom
import com.navercorp.smarteditor.gallerypicker.GalleryPickerFeature
import com.navercorp.smarteditor.gallerypicker.configs.GalleryPickerConfigs
import com.navercorp.smarteditor.gallerypicker.configs.SEGalleryPickerInitializer
import com.navercorp.smarteditor.gallerypicker.feature.handler.GifFeatureHandler
import com.navercorp.smarteditor.gallerypicker.feature.handler.GroupImageFeatureHandler
import com.navercorp.smarteditor.gallerypicker.feature.handler.ImageCameraFeatureHandler
import com.navercorp.smarteditor.gallerypicker.feature.handler.ImageEditorFeatureHandler
import com.navercorp.smarteditor.gallerypicker.feature.handler.NCloudFeatureHandler
import com.navercorp.smarteditor.gallerypicker.feature.handler.SnsFeatureHandler
import com.navercorp.smarteditor.gallerypicker.feature.handler.VideoCameraFeatureHandler
import com.navercorp.smarteditor.gallerypicker.feature.handler.VideoEditorFeatureHandler
import com.navercorp.smarteditor.gallerypicker.feature.validator.GalleryPickerFeatureValidator
import com.navercorp.smarteditor.gallerypicker.model.GalleryItem
import com.navercorp.smarteditor.gallerypicker.utils.GalleryItemExceedChecker
import com.navercorp.smarteditor.gallerypicker.utils.GalleryPickerDataManagerUtils
import com.navercorp.smarteditor.gallerypicker.ui.utils.XmpUtil

/**
 * configKey selects the shared configs and is also passed to most feature handlers, so they all
 * read the same configuration.
 */
abstract class SEGalleryPickerFeatureHelper(
    val context: Context,
    configKey: String,
    protected val galleryItemExceedChecker: GalleryItemExceedChecker,
) {
    /**
     * The configs are looked up once, when the helper is constructed.
     */
    protected val configs: GalleryPickerConfigs =
        SEGalleryPickerInitializer.getGalleryPickerConfigs(configKey)

    /**
     * A default validator is used when the configs have no rules or the rules supply none.
     */
    private val featureValidator: GalleryPickerFeatureValidator =
        configs.galleryPickerRules?.getGalleryPickerFeatureValidator() ?: GalleryPickerFeatureValidator()

    /**
     * Duplicate-free list kept by addFeature; only features in this list can ever be reported as
     * usable.
     */
    private val supportedFeatures = arrayListOf<GalleryPickerFeature>()

    // Feature Handlers
    protected val imageEditor = ImageEditorFeatureHandler(configKey)
    protected val videoEditor = VideoEditorFeatureHandler(configKey)
    protected val videoCamera = VideoCameraFeatureHandler()
    protected val imageCamera = ImageCameraFeatureHandler(configKey)
    /**
     * The gif handler receives the checker's current and maximum image counts at the moment the
     * helper is built.
     */
    protected val gif = GifFeatureHandler(
        configKey,
        galleryItemExceedChecker.currentImageCount,
        galleryItemExceedChecker.maxImageCount)
    protected val nCloud = NCloudFeatureHandler(configKey)
    protected val sns = SnsFeatureHandler()
    protected val groupImage = GroupImageFeatureHandler(configKey)

    // Other members
    var attachableCount = 1

    // Temporary data
    protected var cameraImagePath: String? = null

    /**
     * Each callback is invoked from onActivityResult for its own request code; a null callback
     * means that result is dropped.
     */
    protected var onNcloudImagePickerResult: ((Intent) -> Unit)? = null
    protected var onNcloudVideoPickerResult: ((Intent) -> Unit)? = null
    protected var onSNSPickerResult: ((Intent) -> Unit)? = null
    protected var onGifCreatorResult: ((Intent) -> Unit)? = null
    protected var onGifCreatorFromResult: ((Intent) -> Unit)? = null
    protected var onImageEditorResult: ((Intent) -> Unit)? = null
    protected var onImageCameraResult: ((Intent) -> Unit)? = null
    protected var onVideoCameraResult: ((Intent) -> Unit)? = null
    protected var onGroupImageResult: ((Intent) -> Unit)? = null
    protected var onVideoEditorResult: ((Intent) -> Unit)? = null

    /**
     * Receives availability errors and loading failures; a loading failure is replaced by a
     * generic message, so its cause is not passed on.
     */
    var onError: ((Throwable) -> Unit)? = null

    /**
     * Adding a feature twice keeps one entry.
     */
    fun addFeature(feature: GalleryPickerFeature) {
        if (!supportedFeatures.contains(feature))
            supportedFeatures.add(feature)
    }

    fun addFeatures(list: List<GalleryPickerFeature>) {
        list.forEach(this::addFeature)
    }

    /**
     * Only enabled features appear as keys, and each value is checked against the same selection.
     */
    fun areFeaturesUsable(selectedItems: List<GalleryItem>): Map<GalleryPickerFeature, Boolean> {
        val map = HashMap<GalleryPickerFeature, Boolean>()
        supportedFeatures.forEach { feature ->
            map[feature] = isFeatureUsable(feature, selectedItems)
        }

        return map
    }

    /**
     * A feature that was never added is unusable whatever the validator says; otherwise the
     * validator decides for the given selection, which defaults to empty.
     */
    fun isFeatureUsable(feature: GalleryPickerFeature, selectedItems: List<GalleryItem> = emptyList()): Boolean {
        return if (supportedFeatures.contains(feature)) {
            featureValidator.isFeatureUsable(feature, selectedItems)
        } else {
            false
        }
    }

    /**
     * Any result code other than RESULT_OK is ignored, and an unknown request code does nothing.
     * Editor, camera and GIF creator results become GalleryItems and go through
     * prepareIntentForResult. SNS, group image and NCloud results are forwarded in the returned
     * intent with their attach source added, and the GIF-from-selection result is forwarded
     * unchanged.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) return

        when (requestCode) {
            10102 -> { // image editor
                if (data == null) return

                val items = imageEditor.getGalleryItems(data)
                // An editor result with no items ends here without calling the callback.
                if (items.isEmpty()) return

                prepareIntentForResult(items) {
                    onImageEditorResult?.invoke(it)
                }
            }
            10107 -> { // image camera
                val path = cameraImagePath ?: return
                // The MIME type is the literal wildcard string that updateItems compares against
                // when choosing image metadata.
                val item = GalleryItem(path, "image/*")
                prepareIntentForResult(arrayListOf(item)) {
                    onImageCameraResult?.invoke(it)
                }
            }
            10108 -> { // video camera
                if (data == null) return
                val uri = data.data
                // A video whose URI cannot be resolved to an absolute path is dropped.
                val path = GalleryPickerDataManagerUtils.getAbsolutePath(context, uri) ?: return
                val item = GalleryItem(path, "video/*")
                prepareIntentForResult(arrayListOf(item)) {
                    onVideoCameraResult?.invoke(it)
                }
            }
            11005 -> { // video editor
                if (data == null) return
                val item = videoEditor.getGalleryItem(data) ?: return
                prepareIntentForResult(arrayListOf(item)) {
                    onVideoEditorResult?.invoke(it)
                }
            }
            11003 -> { // SNS picker
                if (data == null) return
                data.putExtra("com.navercorp.gallerypicker.attachFrom", GalleryAttachFrom.SNS)
                onSNSPickerResult?.invoke(data)
            }
            11004 -> { // GIF creator from selected items
                if (data == null) return
                onGifCreatorFromResult?.invoke(data)
            }
            11009 -> { // GIF creator
                if (data == null) return
                val item = gif.getGalleryItem(data)
                prepareIntentForResult(arrayListOf(item)) {
                    onGifCreatorResult?.invoke(it)
                }
            }
            10109 -> { // group image
                if (data == null) return
                data.putExtra("com.navercorp.gallerypicker.attachFrom", GalleryAttachFrom.GROUP_IMAGE)
                onGroupImageResult?.invoke(data)
            }
            10119 -> { // NCloud image picker
                if (data == null) return

                // For images only the file URIs are kept, as a string list, while the video branch
                // below stores the full parsed NCloudFileResult objects as parcelables.
                val attachList = parseNCloudFiles(data).map { it.fileUri }

                data.putStringArrayListExtra("com.navercorp.gallerypicker.ncloud.image.attachList", ArrayList(attachList))
                data.putExtra("com.navercorp.gallerypicker.attachFrom", GalleryAttachFrom.NCLOUD_IMAGE)
                onNcloudImagePickerResult?.invoke(data)
            }
            10120 -> { // NCloud video picker
                if (data == null) return

                val attachList = parseNCloudFiles(data)

                data.putParcelableArrayListExtra("com.navercorp.gallerypicker.ncloud.video.attachList", ArrayList(attachList))
                data.putExtra("com.navercorp.gallerypicker.attachFrom", GalleryAttachFrom.NCLOUD_VIDEO)
                onNcloudVideoPickerResult?.invoke(data)
            }
        }
    }

    /**
     * JvmOverloads gives Java callers an overload without updateMetaData, which then defaults to
     * true. Every intent built here is tagged as coming from the gallery, even when a camera or
     * editor produced the items.
     */
    @JvmOverloads
    fun prepareIntentForResult(
        selectedItems: List<GalleryItem>,
        updateMetaData: Boolean = true,
        onResult: (Intent) -> Unit) {

        val intent = Intent().apply {
            putExtra("com.navercorp.gallerypicker.attachFrom", GalleryAttachFrom.GALLERY)
        }

        val items = ArrayList<GalleryItem>()
        // With metadata updates, onResult runs only after scanning and format loading finish, on
        // another thread; without them it runs at once on the caller's thread.
        if (updateMetaData) {
            updateItems(context, selectedItems) {
                items.addAll(it)
                intent.putExtra("com.navercorp.gallerypicker.attachList", items)
                onResult(intent)
            }
        } else {
            items.addAll(selectedItems)
            intent.putExtra("com.navercorp.gallerypicker.attachList", items)
            onResult(intent)
        }
    }

    /**
     * Counts down once per scanned path, and when the count reaches zero loads the generation
     * formats of all scanned items and passes the list to onResult. Items arrive in the order the
     * scan callbacks report them.
     */
    protected fun updateItems(
        context: Context,
        items: List<GalleryItem>,
        onResult: (List<GalleryItem>) -> Unit,
    ) {
        val paths = items.map { it.path }.toTypedArray()
        var fileCounter = paths.size
        val scannedItems = arrayListOf<GalleryItem>()
        // The application context is passed so the scanner connection is bound to the application
        // rather than to an activity.
        MediaScannerConnection.scanFile(context.applicationContext, paths, null) { path, uri ->
            val item = items.firstOrNull { it.path == path }!!

            if (item.mimeType == "image/*")
                GalleryPickerDataManagerUtils.updateImageInfoFromDb(context, item, uri)
            else
                GalleryPickerDataManagerUtils.updateVideoInfoFromDb(context, item, uri)

            scannedItems.add(item)
            // The counter is decremented inside the callback, so onResult is reached only after
            // every path has reported.
            --fileCounter
            if (fileCounter == 0) {
                loadItemsWithFormat(scannedItems)
                    .subscribe(
                        {
                            onResult(it)
                        },
                        {
                            onError?.invoke(Throwable("Some error occurred"))
                        }
                    )
            }
        }
    }

    /**
     * Returns true, after reporting through onError, when the feature is not usable, and returns
     * false when it is usable.
     */
    protected fun validateFeatureAvailability(feature: GalleryPickerFeature, selectedItems: List<GalleryItem> = emptyList()): Boolean {
        return if (!isFeatureUsable(feature, selectedItems)) {
            onError?.invoke(Throwable("${feature.name} feature is not available"))
            true
        } else {
            false
        }
    }

    /**
     * Runs on the computation scheduler, where only image items still at 99 are inspected; toList
     * gathers the items in input order into a Single. No observeOn is applied, so the subscriber
     * in updateItems is called off the main thread.
     */
    private fun loadItemsWithFormat(galleryItems: ArrayList<GalleryItem>): Single<List<GalleryItem>> {
        return Observable.fromIterable(galleryItems)
            .subscribeOn(Schedulers.computation())
            .map {
                // 99: generation format not yet determined
                if (it.mimeType == "image/*" && it.generationFormat == 99) {
                    updateGenerationFormat(it)
                } else {
                    it
                }
            }
            .toList()
    }

    /**
     * A panorama check runs only when VR images are enabled in configs and reads XMP from the
     * file. Otherwise, a ".gif" suffix (any case) gives 2 and everything else gives 0. For
     * example, "a.GIF" gives 2.
     */
    private fun updateGenerationFormat(item: GalleryItem): GalleryItem {
        // 360 이미지의 경우에는 파노라마 사진으로 인식하도록 지정
        val format = if (configs.isSupportVRImage && XmpUtil.isEquirectangularPanoramaImage(item.path)) {
            1 // panorama photo
        } else {
            if (item.path?.endsWith(".gif", ignoreCase = true) == true) 2 /* GIF */ else 0 /* photo */
        }

        // The item is changed in place, and the same object is returned.
        item.generationFormat = format
        return item
    }

    private fun parseNCloudFiles(resultIntent: Intent): List<NCloudFileResult> {
        val fileInfos = resultIntent.getStringExtra("fileInfos")
        // The fileInfos string extra is parsed as JSON into the container, and its files list is
        // returned.
        val container = Gson().fromJson(fileInfos, NCloudFileResultContainer::class.java)
        return container.files
    }

    /**
     * Implementations launch a feature; its result returns through onActivityResult, which calls
     * the callback field for that request code.
     */
    abstract fun startImageEditor(selectedItems: List<GalleryItem>, onResult: (Intent) -> Unit)
    abstract fun startImageCamera(onResult: (Intent) -> Unit)
    abstract fun startVideoCamera(onResult: (Intent) -> Unit)
    abstract fun startInstagramPicker(onResult: (Intent) -> Unit)
    abstract fun startFacebookPicker(onResult: (Intent) -> Unit)
    abstract fun startGifPickerFrom(selectedItem: GalleryItem, onResult: (Intent) -> Unit)
    abstract fun startGroupImage(selectedItems: List<GalleryItem>, onResult: (Intent) -> Unit)
    abstract fun startGifCreator(onResult: (Intent) -> Unit)
    abstract fun startGifCamera(onResult: (Intent) -> Unit)
    abstract fun startGifPickerFrom(selectedItems: List<GalleryItem>, onResult: (Intent) -> Unit)
    abstract fun startNCloudImagePicker(onResult: (Intent) -> Unit)
    abstract fun startNCloudVideoPicker(onResult: (Intent) -> Unit)
    abstract fun startVideoEditor(selectedItems: List<GalleryItem>, onResult: (Intent) -> Unit)
}
