/*
 * Connects a gallery picker activity result to the video editor timeline. startGalleryPicker
 * stores a pick mode and launches the picker, and the registered callback reads that stored mode
 * back to route the picked media to a cover, single or multiple handler. Each handler checks the
 * paths through the activity-scoped VideoEditorViewModel. It then adds segments directly or
 * through transcoding launched on the main dispatcher, recording HistoryHelper entries around the
 * change. The insert position is computed once per result, from the selected segment and the last
 * clicked timeline control.
 */
package com.navercorp.android.videoeditor.common

import android.annotation.SuppressLint
import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.navercorp.android.videoeditor.R
import com.navercorp.android.videoeditor.VideoEditorViewModel
import com.navercorp.android.videoeditor.history.HistoryHelper
import com.navercorp.android.videoeditor.model.VideoItem
import com.navercorp.android.videoeditor.model.helper.DataModelFactory
import com.navercorp.android.videoeditor.timeline.TimelineControlType
import com.navercorp.android.videosdklib.tools.MediaFormatHelper
import com.navercorp.smarteditor.gallerypicker.loader.model.Media
import com.navercorp.smarteditor.gallerypicker.ui.GalleryPickerResultContract
import com.navercorp.smarteditor.gallerypicker.ui.utils.exceed.MediaAttachRequirements
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Bridge between the smart-editor gallery picker and our internal video editor.
 */
@SuppressLint("DefaultLocale")
class VideoEditorGalleryPicker(fragment: Fragment) {

    companion object {
        const val GALLERY_PICKER_CONFIG_KEY = "vfxVideoEditorKey"
        const val PICK_SINGLE_MEDIA = 1000
        const val PICK_MULTIPLE_MEDIA = 1001
        const val PICK_COVER_BG_CLIP = 1002
        private const val EXT_GIF = ".gif"
        private const val MAX_SELECT_COUNT = 20
    }

    // The launcher kicks off the gallery picker and hands the picked media
    // back to onGalleryResult on completion.
    private val pickerLauncher: ActivityResultLauncher<GalleryPickerResultContract.Param> =
        fragment.registerForActivityResult(GalleryPickerResultContract()) { result ->
            onGalleryResult(this, fragment, result)
        }

    /**
     * Set at launch and read back in the result callback, so it must outlive the round trip to the
     * picker.
     */
    private var pickMode = PICK_SINGLE_MEDIA
    /**
     * Recomputed on each result before any handler runs. Single and multiple handlers insert from
     * this position.
     */
    private var insertIndex = 0

    /** Kicks off a single/multi/cover-background gallery pick. */
    fun startGalleryPicker(singleSelection: Boolean = false, isCoverBackground: Boolean = false) {
        // Cover mode needs both flags. A multi-selection ignores isCoverBackground and always
        // picks PICK_MULTIPLE_MEDIA.
        pickMode = when {
            singleSelection && !isCoverBackground -> PICK_SINGLE_MEDIA
            singleSelection && isCoverBackground -> PICK_COVER_BG_CLIP
            else -> PICK_MULTIPLE_MEDIA
        }

        // Allows 1 item for single picks and 20 otherwise, with no media marked as already
        // attached.
        pickerLauncher.launch(
            GalleryPickerResultContract.Param(
                configKey = GALLERY_PICKER_CONFIG_KEY,
                attachableCount = if (singleSelection) 1 else MAX_SELECT_COUNT,
                attachRequirements = MediaAttachRequirements(attachedMediaPaths = setOf())
            )
        )
    }

    private fun onGalleryResult(
        picker: VideoEditorGalleryPicker,
        fragment: Fragment,
        result: GalleryPickerResultContract.Result?
    ) {
        // Passes the mode stored when the picker was launched, not one carried in the result.
        picker.handleActivityResult(fragment.activity, picker.pickMode, result)
    }

    private fun handleActivityResult(
        context: FragmentActivity?,
        requestCode: Int,
        result: GalleryPickerResultContract.Result?
    ) {
        // A missing activity, or a result that is not a MediaHolder (such as a cancelled pick),
        // ends the flow with no toast.
        if (context == null || result !is GalleryPickerResultContract.Result.MediaHolder) return

        // Scoped to the activity, so it is the same view model instance the editor screens use.
        val videoEditorViewModel = ViewModelProvider(context)[VideoEditorViewModel::class.java]
        insertIndex = findInsertIndex(videoEditorViewModel)

        when (requestCode) {
            PICK_SINGLE_MEDIA -> handleSingleMedia(context, videoEditorViewModel, result.value)
            PICK_MULTIPLE_MEDIA -> handleMultipleMedia(context, videoEditorViewModel, result.value)
            PICK_COVER_BG_CLIP -> handleCoverMedia(videoEditorViewModel, result.value)
        }
    }

    private fun handleCoverMedia(vm: VideoEditorViewModel, videoClip: List<Media>) {
        // Media with a null path is passed on as an empty string for the view model to reject.
        val videoItems = toValidVideoItems(videoClip.map { it.path ?: "" }, vm)
        if (videoItems.isEmpty()) {
            vm.showToastMessage(R.string.toast_invalid_cover)
            return
        }

        // Only the first valid item becomes the cover.
        val path = videoItems.first().path
        val mimeType = videoItems.first().mimeType!!
        // Normalizes any casing of a gif type, such as "IMAGE/GIF", to "image/gif". Other types
        // pass through unchanged.
        val coverMimeType = if (mimeType.lowercase(Locale.getDefault()).endsWith("image/gif")) {
            "image/gif"
        } else {
            mimeType
        }
        vm.updateCoverClip(path, coverMimeType)
    }

    private fun handleSingleMedia(context: FragmentActivity, vm: VideoEditorViewModel, videoClip: List<Media>) {
        val videoItems = toValidVideoItems(videoClip.map { it.path ?: "" }, vm)
        // For example, 1 picked and 0 valid gives diff 1, so a toast shows and nothing is added.
        val diff = videoClip.size - videoItems.size

        if (diff > 0) {
            vm.showToastMessage(R.string.toast_found_invalid_video, diff)
            return
        }

        addSingleSegment(
            vm,
            context.applicationContext,
            insertIndex,
            videoItems.first().path,
            videoItems.first().mimeType!!
        )
    }

    /**
     * Partial failure still adds the valid clips. For example, 5 picked with 3 valid gives a toast
     * with 2, then adds 3 clips at insertIndex, insertIndex+1 and insertIndex+2.
     */
    private fun handleMultipleMedia(context: FragmentActivity, vm: VideoEditorViewModel, videoClips: List<Media>) {
        val segmentList = ArrayList<Triple<String, String, Int>>()
        val videoItems = toValidVideoItems(videoClips.map { it.path ?: "" }, vm)
        val diff = videoClips.size - videoItems.size

        if (videoItems.isEmpty()) {
            vm.showToastMessage(R.string.toast_all_invalid_video)
            return
        }

        if (diff > 0) vm.showToastMessage(R.string.toast_found_invalid_video, diff)

        var index = insertIndex
        for (item in videoItems) {
            segmentList.add(Triple(item.path, item.mimeType!!, index))
            index++
        }

        if (segmentList.isNotEmpty()) {
            addMultipleSegments(vm, context.applicationContext, segmentList)
        }
    }

    private fun addSingleSegment(
        vm: VideoEditorViewModel,
        appContext: Context,
        index: Int,
        path: String,
        mimeType: String
    ) {
        // Records a snapshot of the state before the change, so the add can be undone.
        HistoryHelper.getInstance().addHistoryAfterComparingToPrev()
        if (MediaFormatHelper.needTranscoding(path, mimeType)) {
            // The transcoding path hands the index to doTranscoding and does no selection or
            // second history entry here.
            GlobalScope.launch(Dispatchers.Main) {
                val videoFiles = HashMap<VideoItem, Int>()
                videoFiles[VideoItem(path, mimeType)] = index
                vm.doTranscoding(appContext, videoFiles, true, index)
            }
        } else {
            // When createSegment returns null, nothing is added and no after-change history is
            // recorded.
            DataModelFactory.createSegment(path, mimeType, 0)?.let {
                vm.addSegment(it, index)
                vm.updateSelectedSegmentWithPost(it) // select after add
                HistoryHelper.getInstance().addHistory()
            }
        }
    }

    private fun addMultipleSegments(
        vm: VideoEditorViewModel,
        appContext: Context,
        segmentInfos: List<Triple<String, String, Int>>
    ) {
        // An empty timeline records no before-change snapshot.
        if (vm.videoSegmentList.isNotEmpty()) {
            HistoryHelper.getInstance().addHistoryAfterComparingToPrev()
        }

        val videoFiles: MutableMap<VideoItem, Int> = HashMap()
        var firstTranscodingIndex = -1
        // The segment list size before the loop. The no-transcoding branch reads the segment at
        // this position to select it.
        val firstAddedIndex = vm.videoSegmentList.size

        for (segmentInfo in segmentInfos) {
            val path = segmentInfo.first
            val mimeType = segmentInfo.second
            val index = segmentInfo.third

            // Holds the first item's index whether or not that item needs transcoding. It is
            // passed to transcoding.
            if (firstTranscodingIndex == -1) {
                firstTranscodingIndex = index
            }

            // Clips needing transcoding are gathered with their target index and handled in one
            // batch. The others become segments at once, with configuration initialized from their
            // index.
            if (MediaFormatHelper.needTranscoding(path, mimeType)) {
                videoFiles[VideoItem(path, mimeType)] = index
            } else {
                DataModelFactory.createSegment(path, mimeType, 0L)?.let { segment ->
                    vm.initConfigurationIfNeeded(segment, index)
                    vm.addSegment(segment)
                }
            }
        }

        // When any clip needs transcoding, the selection and final history entry below are
        // skipped. Only doTranscoding runs, with the first item's index.
        if (videoFiles.isNotEmpty()) {
            GlobalScope.launch(Dispatchers.Main) {
                vm.doTranscoding(appContext, videoFiles, false, firstTranscodingIndex)
            }
        } else {
            // Selects the first segment appended by the direct adds, if any was created.
            vm.videoSegmentList.getOrNull(firstAddedIndex)?.let { vm.updateSelectedSegmentWithPost(it) }
            HistoryHelper.getInstance().addHistory()
        }
    }

    /**
     * For example, selected index 2 gives 2 after a left-add click (insert before) and 3 otherwise
     * (insert after). With no selected segment found, the result is 0.
     */
    private fun findInsertIndex(vm: VideoEditorViewModel): Int {
        val isLeftButtonClicked = vm.lastClickedControl === TimelineControlType.LEFT_ADD_BTN
        val selectedIdx = vm.findIndexFromList(vm.selectedSegment.value)

        return when {
            selectedIdx < 0 -> 0
            isLeftButtonClicked -> selectedIdx
            else -> selectedIdx + 1
        }
    }

    /**
     * Any exception during checking yields an empty list, which callers treat as every clip being
     * invalid.
     */
    private fun toValidVideoItems(clips: List<String>, vm: VideoEditorViewModel): List<VideoItem> {
        return try {
            vm.mapToValidVideoItemsByPathList(clips)
        } catch (e: Exception) {
            emptyList()
        }
    }
}
