/*
 * Turns picked image items into segments and inserts them into the editor model at their picked
 * positions. GIFs go through GifToVideoMaker and other images through ImageTranscoder on the IO
 * dispatcher. Failures shift later positions down in the shared index map, and successes are then
 * inserted in index order. A loading dialog is shown for the whole run.
 */
package com.navercorp.android.videoeditor

import android.content.Context
import com.navercorp.android.videoeditor.history.HistoryHelper
import com.navercorp.android.videoeditor.model.VideoItem
import com.navercorp.android.videoeditor.model.helper.DataModelFactory
import com.navercorp.android.videosdklib.transcoder.GifToVideoMaker
import com.navercorp.android.videosdklib.transcoder.GifToVideoResult
import com.navercorp.android.videosdklib.transcoder.ImageTranscodeResult
import com.navercorp.android.videosdklib.transcoder.ImageTranscoder
import com.navercorp.android.videosdklib.transcoder.TranscodeResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * indexByItem maps each picked item to its target position and is changed in place as failures are
 * removed.
 */
internal class TranscodingJob(
    private val model: VideoEditorViewModel,
    private val indexByItem: MutableMap<VideoItem, Int>,
    private val selectedIndex: Int,
    private val context: Context,
    private val recordHistory: Boolean
) {
    suspend fun run() {
        model.setLoadingDialog(true)

        // Matches a result's localFilePath to an item path and reads the current, possibly
        // shifted, index; first() throws if no item path matches.
        fun findVideoItemIndex(outputPath: String) =
            indexByItem.filterKeys { it.path.contentEquals(outputPath) }.values.first()

        var gifToVideoResult: List<TranscodeResult> = ArrayList()
        val gifPathList = indexByItem.filter { it.key.mimeType == "image/gif" }.keys.map { it.path }
        if (gifPathList.isNotEmpty()) {
            // Suspends until the converter's callback fires, then resumes with its result list; a
            // second callback would throw.
            gifToVideoResult = suspendCoroutine { continuation ->
                GifToVideoMaker.getVideoFromGif(context, ArrayList(gifPathList)) {
                    continuation.resume(it)
                }
            }
        }

        val imageTranscodeResult = withContext(Dispatchers.IO) {
            // Takes every image MIME type except GIF; a null mimeType is excluded.
            val imagePathList = indexByItem.filter {
                it.key.mimeType?.startsWith("image/", ignoreCase = true) == true && it.key.mimeType != "image/gif"
            }.keys.map { it.path }
            ImageTranscoder.doTranscode(ArrayList(imagePathList))
        }

        val transcodingResults = ArrayList<TranscodeResult>().apply {
            addAll(gifToVideoResult)
            addAll(imageTranscodeResult)
        }

        // 실패는 리스트에서 삭제하고 index 조절
        val transcodeFailureList = transcodingResults.filter { !it.success }
        transcodeFailureList.forEach { failureItem ->
            val index = findVideoItemIndex(failureItem.localFilePath)
            // For example, with items at 0, 1, 2 and 3 and item 1 failing, the items at 2 and 3
            // move to 1 and 2.
            val deletedItems = indexByItem.filter { it.value > index }
            deletedItems.forEach {
                indexByItem[it.key] = it.value - 1
            }
        }

        // Lower slots are inserted first, so each insert at index i finds the earlier slots
        // already filled.
        transcodingResults.filter { it.success }
            .sortedBy { findVideoItemIndex(it.localFilePath) }
            .forEach { transcodeResult ->
                if (transcodeResult is GifToVideoResult) {
                    // An animated GIF is added as video from the converted output, and a still GIF
                    // as an image from its original path; the index is passed as type.
                    model.addMediaSegment(
                        path = if (transcodeResult.animated) transcodeResult.outputPath else transcodeResult.localFilePath,
                        type = findVideoItemIndex(transcodeResult.localFilePath),
                        isVideoType = transcodeResult.animated,
                        useHistory = recordHistory
                    )
                } else if (transcodeResult is ImageTranscodeResult) {
                    val segment = DataModelFactory.createSegment(transcodeResult.outputPath, "image/", 0L) ?: return@forEach
                    val index = findVideoItemIndex(transcodeResult.localFilePath)
                    model.initConfigurationIfNeeded(segment, index)
                    // With history on, the insert and selection commit as one transaction before a
                    // history entry is recorded.
                    if (recordHistory) {
                        model.segmentModifyManager.beginTransaction()
                            .addVideoSegment(segment, index)
                            .updateSelectedSegment(segment)
                            .commit()
                        HistoryHelper.getInstance().addHistory()
                    } else {
                        model.addSegmentAndSetRatio(segment, index)
                    }
                }
            }

        // Reselects the caller's index after all inserts are done, then hides the dialog.
        model.selectSegmentAtIndex(selectedIndex)
        model.setLoadingDialog(false)
    }

}
