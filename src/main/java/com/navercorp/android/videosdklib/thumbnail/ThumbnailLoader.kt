/*
 * Supplies thumbnail bitmaps for video segments at requested presentation times, checking an
 * in-memory LRU cache, then JPEG files on disk, and finally extracting frames from the source.
 * When load finds no cached frame, it may first deliver a representative thumbnail and then
 * records a LoadRequest under the source path. The frame extractor later answers those requests
 * through onThumbnailExtractCallback. Video sources are extracted one at a time by a single
 * HwCodecThumbExtractor, with other sources waiting in a FIFO queue that startNextExtract drains.
 * Representative thumbnails are built on separate worker threads. Listener invocations and queue
 * advancement after a finished extraction are posted to the main looper.
 */
package com.navercorp.android.videosdklib.thumbnail

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.media.ThumbnailUtils
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.LruCache
import com.navercorp.android.vfx.lib.Utils.BitmapUtil
import com.navercorp.android.videosdklib.VideoSdkLibLogger
import com.navercorp.android.videosdklib.model.segment.retriever.CoverSegmentRetriever
import com.navercorp.android.videosdklib.model.segment.retriever.VideoSegmentWrapperRetriever
import com.navercorp.android.videosdklib.tools.BitmapCompositor
import com.navercorp.android.videosdklib.tools.FileIOHelper
import com.navercorp.android.videosdklib.tools.SegmentSourceInfo
import com.navercorp.android.videosdklib.tools.getSourceInfo
import com.navercorp.android.videosdklib.tools.isCoverImageEmpty
import java.io.File
import java.io.FileOutputStream
import kotlin.concurrent.thread
import kotlin.math.roundToLong

/**
 * Width, height and interval are shared by the extractor, the bitmap loads and time alignment, so
 * cached files only match requests made with the same values.
 */
class ThumbnailLoader(
    private val context: Context,
    private val thumbnailWidth: Int = defaultSize,
    private val thumbnailHeight: Int = defaultSize,
    private val intervalMillis: Long = defaultIntervalMillis,
) {

    /**
     * The one extractor currently running, or null when nothing is being extracted; enqueueExtract
     * starts one directly only when this is null.
     */
    private var extractor: ThumbnailExtractor? = null
    /**
     * FIFO of video sources waiting for the running extractor to finish; startNextExtract and
     * removeSegment take entries from index 0.
     */
    private var thumbExtractRequestList = ArrayList<ExtractRequest>()
    /**
     * Segments whose representative thumbnail is being built on a worker thread. It is touched
     * from several threads, so every access is synchronized on the list itself.
     */
    private var representThumbExtractRequestList = ArrayList<ExtractRequest>()
    /**
     * Source paths whose frames have all been extracted; enqueueExtract does not start them again
     * until load removes them on a cache miss.
     */
    private var videoExtractCompleteList = ArrayList<String>()
    /**
     * Extraction errors counted per source path.
     */
    private val videoExtractFailCount = HashMap<String, Int>()
    /**
     * LruCache is built without a sizeOf override, so the limit is 50 bitmaps rather than a byte
     * count. LruCache synchronizes its own operations, so the worker threads may use it.
     */
    private val thumbnailCache = LruCache<String, Bitmap>(cacheMaxSize)
    /**
     * Pending load requests grouped by source path, so one extracted frame can answer every
     * segment that shares that file.
     */
    private val loadRequests = LinkedHashMap<String, ArrayList<LoadRequest>>()
    /**
     * Reused buffer that holds a snapshot of a request list while it is walked in onExtracted.
     */
    private val tempLoadRequestList = ArrayList<LoadRequest>()

    /**
     * Bound to the main looper, so every posted block, including listener calls, runs on the UI
     * thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Called with the segment id, the bitmap and the presentation time the caller originally asked
     * for, not the aligned time.
     */
    interface LoadListener {
        fun onLoaded(segmentId: Long, bitmap: Bitmap, presentationTime: Long)
    }

    /**
     * Receives progress from the running extractor. Frames are saved and cached on the calling
     * thread, while listener calls and queue advancement are posted to the main thread.
     */
    private val onThumbnailExtractCallback: ThumbnailExtractor.Listener =
        object : ThumbnailExtractor.Listener {
            override fun onExtracted(
                bitmap: Bitmap,
                path: String,
                presentationTime: Long,
                isComplete: Boolean
            ) {
                VideoSdkLibLogger.log(
                    ThumbnailLoader::class.java.simpleName,
                    "Thumbnail extracted :: $path, $presentationTime, $isComplete"
                )
                // Each raw frame is saved once under its source path and time, so segments sharing
                // a file reuse it.
                var thumbPath = FileIOHelper.getSourceThumbnailCacheFile(
                    path, presentationTime
                ).path
                saveBitmapAsJpeg(thumbPath, bitmap)
                // Only requests registered for this exact source path are answered; if none exist,
                // the frame is still written to disk for later loads.
                val loadRequestList = loadRequests[path]
                if (loadRequestList != null) {
                    // A snapshot is walked because the matching removals are posted to the main
                    // thread and run later against the live list.
                    tempLoadRequestList.clear()
                    tempLoadRequestList.addAll(loadRequestList)
                    // Each request's time is scaled by the segment speed and aligned before it is
                    // compared, the same way load computes it. For example, 1500 ms at speed 1.5
                    // becomes 2250, which aligns to 2000 and matches the frame extracted at 2000.
                    tempLoadRequestList.forEach { request ->
                        if (alignToInterval(
                                (request.requestPresentationTime * request.segment.retrieveSpeed()).roundToLong()
                            ) == presentationTime
                        ) {
                            // Plain segments get the raw frame and its path. Cover segments with a
                            // loadable cover image get a composed bitmap stored under their own
                            // path instead.
                            var requestThumbPath = thumbPath
                            var composedBitmap = bitmap
                            val segment = request.segment
                            if (segment is CoverSegmentRetriever) {
                                val coverImagePath = segment.retrieveCoverImagePath()
                                if (coverImagePath != null) {
                                    val coverImage =
                                        loadCachedBitmap(coverImagePath)
                                    if (coverImage != null) {
                                        composedBitmap = composeBitmaps(bitmap, coverImage)
                                        // The composed thumbnail is cached under the segment's own path
                                        requestThumbPath =
                                            FileIOHelper.getThumbnailCacheFile(
                                                segment,
                                                presentationTime
                                            ).path
                                        saveBitmapAsJpeg(
                                            requestThumbPath,
                                            composedBitmap
                                        )
                                    }
                                }
                            }
                            // Cached before the listener runs, so a load issued from the callback
                            // finds the bitmap in memory.
                            thumbnailCache.put(requestThumbPath, composedBitmap)
                            // A request is removed only after its listener has run on the main
                            // thread, so each request is answered once per matching frame.
                            runOnMainThread {
                                request.invokeListener(composedBitmap)
                                loadRequestList.remove(request)
                            }
                        }
                    }
                }
                // The next queued source starts only after the last frame of this one, and the
                // path is recorded as complete.
                if (isComplete) {
                    runOnMainThread { startNextExtract(path) }
                }
            }

            // The extractor reports that this path needs no work, so it counts as complete and the
            // queue moves on.
            override fun onAlreadyExtracted(path: String) {
                runOnMainThread { startNextExtract(path) }
            }

            // The count is kept per path, so a failure on one source does not affect the retry
            // budget of another.
            override fun onError(path: String, message: String) {
                val errorCount = if (videoExtractFailCount.containsKey(path)) {
                    videoExtractFailCount[path]!! + 1
                } else {
                    1
                }
                VideoSdkLibLogger.log(
                    ThumbnailLoader::class.java.simpleName,
                    "Thumbnail extract fail. :: $message, failCount :: $errorCount"
                )
                // With a limit of 2, the first and second errors restart extraction of the same
                // path. The third error drops the path's pending requests.
                if (errorCount <= maxExtractFailCount) {
                    val newExtractor = createExtractor(path)
                    newExtractor.start()
                    extractor = newExtractor
                } else {
                    loadRequests[path]?.clear()
                    // Passing false keeps a failed path out of the completion list while the next
                    // queued source starts.
                    startNextExtract(path, false)
                }
                videoExtractFailCount[path] = errorCount
            }
        }

    /**
     * Registers a segment for extraction and always starts its representative thumbnail. Only
     * video sources reach the frame extractor, and they are skipped once marked complete or when
     * their fail count has reached the limit.
     */
    private fun enqueueExtract(retriever: VideoSegmentWrapperRetriever) {
        val sourceInfo = retriever.getSourceInfo()
        if (isExtractableSource(sourceInfo)) {
            val newEnqueue = ExtractRequest(retriever.retrieveId(), sourceInfo)
            // ExtractRequest is a data class, so a duplicate means the same segment id and the
            // same source info.
            if (!thumbExtractRequestList.contains(newEnqueue)) {
                requestRepresentThumbnail(retriever, sourceInfo)

                if (sourceInfo.type == FileIOHelper.SourceType.VIDEO
                    && !videoExtractCompleteList.contains(sourceInfo.source)
                ) {
                    if (videoExtractFailCount.containsKey(sourceInfo.source)) {
                        if (videoExtractFailCount[sourceInfo.source]!! >= maxExtractFailCount) {
                            return
                        }
                    }

                    // An idle loader starts this source at once without queuing it. A busy one
                    // queues it only when the running path differs, compared case-insensitively,
                    // so the same file is not extracted twice.
                    val extractor = extractor
                    if (extractor == null) {
                        val newExtractor = createExtractor(sourceInfo.source)
                        newExtractor.start()
                        this.extractor = newExtractor
                    } else {
                        if (!extractor.path.equals(sourceInfo.source, ignoreCase = true)) {
                            thumbExtractRequestList.add(newEnqueue)
                        }
                    }
                }
            }
        }
    }

    /**
     * Lays the second bitmap over the first into a new thumbnail-sized ARGB_4444 bitmap, using the
     * fixed arguments 1 and 1 as given.
     */
    private fun composeBitmaps(first: Bitmap, second: Bitmap): Bitmap {
        return BitmapCompositor.makeComposedBitmap(
            thumbnailWidth,
            thumbnailHeight,
            first,
            second,
            1,
            1,
            Bitmap.Config.ARGB_4444
        )
    }

    /**
     * Every extractor shares the loader's interval, size and callback, so all frames flow back
     * through onThumbnailExtractCallback.
     */
    private fun createExtractor(path: String): HwCodecThumbExtractor {
        return HwCodecThumbExtractor(
            context,
            path,
            intervalMillis,
            thumbnailWidth,
            thumbnailHeight,
            onThumbnailExtractCallback
        )
    }

    /**
     * Rounds down to a multiple of intervalMillis, so with the default 1000 ms interval, 2350
     * becomes 2000.
     */
    private fun alignToInterval(t: Long): Long {
        return t - (t % intervalMillis)
    }

    /**
     * path와 timestamp로 비디오의 썸네일이 캐시되어있는지 확인한 후
     * 결과가 없다면 마지막으로 ThumbnailExtractor로 요청되었던 정보를 대조해보고
     * 비디오의 썸네일을 추출하여 캐싱 후 콜백 전달
     */
    fun load(
        segment: VideoSegmentWrapperRetriever,
        presentationTimeMillis: Long,
        listener: LoadListener
    ) {
        // Runs first, so extraction and the representative thumbnail start even when a cached
        // frame satisfies this call.
        enqueueExtract(segment)
        val sourceInfo = segment.getSourceInfo()
        if (isExtractableSource(sourceInfo)) {
            val alignedTime = alignToInterval(
                (presentationTimeMillis * segment.retrieveSpeed()).roundToLong()
            )
            val thumbnailCacheFile = FileIOHelper.getThumbnailCacheFile(segment, alignedTime)
            val cached = loadCachedBitmap(thumbnailCacheFile.path)
            // A cache hit answers synchronously on the caller's thread, and no request is stored.
            if (cached != null) {
                listener.onLoaded(segment.retrieveId(), cached, presentationTimeMillis)
            } else {
                // A missing frame means the source is no longer treated as fully extracted, so a
                // later enqueueExtract may restart it.
                videoExtractCompleteList.remove(sourceInfo.source)

                // Cover segments can be answered immediately by composing the raw source frame at
                // this time with the cover image, if both can be loaded.
                if (segment is CoverSegmentRetriever) {
                    val representThumbCacheFile = FileIOHelper.getSourceThumbnailCacheFile(
                        sourceInfo.source,
                        alignedTime
                    )
                    val representThumb = loadCachedBitmap(representThumbCacheFile.path)
                    if (representThumb != null) {
                        val coverImagePath = segment.retrieveCoverImagePath()
                        if (coverImagePath != null) {
                            val coverImage =
                                loadCachedBitmap(coverImagePath)
                            if (coverImage != null) {
                                val composedBitmap = composeBitmaps(representThumb, coverImage)
                                listener.onLoaded(
                                    segment.retrieveId(),
                                    composedBitmap,
                                    presentationTimeMillis
                                )
                                // The composed result is kept only in memory and not written to
                                // the segment's file.
                                thumbnailCache.put(thumbnailCacheFile.path, composedBitmap)
                                return
                            }
                        }
                    }
                }

                // The representative thumbnail is delivered as a placeholder, so the listener may
                // be called again once the exact frame arrives.
                val representThumbFile = FileIOHelper.getRepresentThumbnailCacheFile(segment)
                val representThumb = loadCachedBitmap(representThumbFile.path)
                if (representThumb != null) {
                    listener.onLoaded(segment.retrieveId(), representThumb, presentationTimeMillis)
                }
                val loadRequestList =
                    loadRequests[sourceInfo.source] ?: ArrayList()
                val newRequest = LoadRequest(
                    segment,
                    presentationTimeMillis,
                    listener
                )
                // LoadRequest equality covers segment, time and listener, so repeating an
                // identical load adds nothing.
                if (!loadRequestList.contains(newRequest)) {
                    loadRequestList.add(newRequest)
                }
                loadRequests[sourceInfo.source] = loadRequestList
            }
        }
    }

    /**
     * Returns the memory copy or decodes the file at thumbnail size. It returns null when the file
     * is missing, the decode fails or an exception is thrown and logged.
     */
    private fun loadCachedBitmap(path: String, cacheResult: Boolean = true): Bitmap? {
        return runCatching {
            var cached = thumbnailCache.get(path)
            if (cached == null) {
                // Returning here leaves loadCachedBitmap itself, because the runCatching lambda is
                // inline.
                if (!File(path).exists()) {
                    return null
                }
                val bitmap = BitmapUtil.loadBitmap(
                    path,
                    thumbnailWidth,
                    thumbnailHeight
                )
                if (bitmap != null) {
                    // requestRepresentThumbnail passes false, so checking whether the file exists
                    // does not fill the memory cache.
                    if (cacheResult) {
                        thumbnailCache.put(path, bitmap)
                    }
                    cached = bitmap
                }
            }
            cached
        }.onFailure {
            VideoSdkLibLogger.error("Unable to load bitmap: $path", it)
        }.getOrNull()
    }

    /**
     * Unknown and audio sources are logged and rejected; every other source type is treated as
     * able to produce a thumbnail.
     */
    private fun isExtractableSource(sourceInfo: SegmentSourceInfo): Boolean {
        when (sourceInfo.type) {
            FileIOHelper.SourceType.UNKNOWN -> {
                VideoSdkLibLogger.log(
                    ThumbnailLoader::class.java.simpleName,
                    "Thumbnail segment source is unknown. (${sourceInfo.source})"
                )
                return false
            }

            FileIOHelper.SourceType.AUDIO -> {
                VideoSdkLibLogger.log(
                    ThumbnailLoader::class.java.simpleName,
                    "Thumbnail segment source is audio file. (${sourceInfo.source})"
                )
                return false
            }

            else -> return true
        }
    }

    /**
     * The block is always posted rather than run inline, even when the caller is already on the
     * main thread.
     */
    private fun runOnMainThread(block: () -> Unit) {
        mainHandler.post { block() }
    }

    /**
     * Stops the running extractor and clears every cache, queue, request map and counter. The lock
     * on the representative list is taken because worker threads may still be using it.
     */
    fun release() {
        thumbnailCache.evictAll()
        extractor?.stop()
        extractor = null
        thumbExtractRequestList.clear()
        synchronized(representThumbExtractRequestList) { representThumbExtractRequestList.clear() }
        videoExtractCompleteList.clear()
        loadRequests.clear()
        tempLoadRequestList.clear()
        videoExtractFailCount.clear()
    }

    /**
     * Writes the file at JPEG quality 40. Failures are logged and swallowed, so the bitmap may
     * still be cached in memory without a file behind it.
     */
    private fun saveBitmapAsJpeg(path: String, bitmap: Bitmap) {
        runCatching {
            FileOutputStream(path).use { out ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 40, out)
            }
        }.onFailure {
            VideoSdkLibLogger.error("Unable to save bitmap as jpeg file: $path", it)
        }
    }

    /**
     * Marks the finished path complete when asked, then starts the head of the queue. The
     * extractor is set to null when the queue is empty, which lets the next enqueueExtract start
     * one directly.
     */
    private fun startNextExtract(currentExtractPath: String, extractComplete: Boolean = true) {
        if (extractComplete) {
            videoExtractCompleteList.add(currentExtractPath)
        }
        val nextExtractRequest = thumbExtractRequestList.firstOrNull()
        val newExtractor = nextExtractRequest?.let {
            createExtractor(nextExtractRequest.sourceInfo.source).also {
                it.start()
                // The request leaves the queue only after its extractor has started.
                thumbExtractRequestList.removeAt(0)
            }
        }
        extractor = newExtractor
    }

    /**
     * Acts only when the segment's request was still queued. If the running extractor uses the
     * same source, it is replaced by the next queued source when that differs, or it is stopped
     * when the queue is empty.
     */
    fun removeSegment(
        segment: VideoSegmentWrapperRetriever
    ) {
        val sourceInfo = segment.getSourceInfo()
        if (isExtractableSource(sourceInfo)) {
            val removeRequest = ExtractRequest(segment.retrieveId(), sourceInfo)
            if (thumbExtractRequestList.remove(removeRequest)) {
                extractor?.let { extractor ->
                    if (extractor.path.equals(sourceInfo.source, ignoreCase = true)) {
                        val newExtractRequest = thumbExtractRequestList.firstOrNull()
                        if (newExtractRequest != null) {
                            if (sourceInfo != newExtractRequest.sourceInfo) {
                                extractor.stop()
                                val newExtractor =
                                    createExtractor(newExtractRequest.sourceInfo.source)
                                newExtractor.start()
                                thumbExtractRequestList.removeAt(0)
                                this.extractor = newExtractor
                            }
                        } else {
                            extractor.stop()
                            this.extractor = null
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the segment's representative thumbnail on a worker thread, unless its file already
     * exists or a build for the same request is in progress. When the build succeeds, every
     * pending load for the source receives the result.
     */
    private fun requestRepresentThumbnail(
        retriever: VideoSegmentWrapperRetriever,
        sourceInfo: SegmentSourceInfo,
    ) {
        val thumbnailCacheFile = FileIOHelper.getRepresentThumbnailCacheFile(retriever)
        val cached = loadCachedBitmap(thumbnailCacheFile.path, false)
        if (cached == null) {
            val enqueueRequest = ExtractRequest(retriever.retrieveId(), sourceInfo)
            // The check and the add happen under one lock, so two callers cannot both start a
            // thread for the same request.
            val isNewRequest = synchronized(representThumbExtractRequestList) {
                !representThumbExtractRequestList.contains(enqueueRequest) &&
                    representThumbExtractRequestList.add(enqueueRequest)
            }
            if (isNewRequest) {

                thread(name = "extractRepresentThumbnail") {
                    var thumbnail: Bitmap? = when (sourceInfo.type) {
                        FileIOHelper.SourceType.VIDEO -> {
                            // The video frame is scaled straight to thumbnail size, ignoring
                            // aspect ratio, and the original is recycled.
                            ThumbnailUtils.createVideoThumbnail(
                                sourceInfo.source,
                                MediaStore.Images.Thumbnails.MINI_KIND
                            )?.let { tempThumb ->
                                val resized = Bitmap.createScaledBitmap(
                                    tempThumb, thumbnailWidth, thumbnailHeight, true
                                )
                                tempThumb.recycle()
                                resized
                            }
                        }

                        FileIOHelper.SourceType.IMAGE -> {
                            val orientation = BitmapUtil.getOrientation(sourceInfo.source)
                            BitmapUtil.loadBitmap(sourceInfo.source, thumbnailWidth, thumbnailHeight)
                                ?.let { tempThumb ->
                                    val rotatedBitmap = if (orientation != 0) {
                                        // The image is rotated by the negated EXIF orientation. If
                                        // rotation returns null, the unrotated bitmap is kept.
                                        BitmapUtil.rotateBitmap(
                                            tempThumb,
                                            0,
                                            0,
                                            -orientation.toFloat()
                                        )?.also { tempThumb.recycle() } ?: tempThumb
                                    } else tempThumb
                                    // Images are center-cropped.
                                    BitmapCompositor.centerCrop(rotatedBitmap)
                                }
                        }

                        FileIOHelper.SourceType.COLOR ->
                            Bitmap.createBitmap(
                                thumbnailWidth,
                                thumbnailHeight,
                                Bitmap.Config.ARGB_8888
                            ).also {
                                val canvas = Canvas(it)
                                val paint = Paint()
                                // For COLOR sources, the source string holds the color as an
                                // integer, and the whole thumbnail is filled with it.
                                paint.color = sourceInfo.source.toInt()
                                canvas.drawRect(
                                    0f,
                                    0f,
                                    thumbnailWidth.toFloat(),
                                    thumbnailHeight.toFloat(),
                                    paint
                                )
                            }

                        else -> null
                    }

                    thumbnail?.let { thumb ->
                        var composedBitmap = thumb
                        // For cover segments with a cover image, the plain source frame is also
                        // saved as the source's representative thumbnail before the cover is
                        // composed over it.
                        if (retriever is CoverSegmentRetriever &&
                            !retriever.isCoverImageEmpty()
                        ) {
                            val representThumbCacheFile =
                                FileIOHelper.getSourceRepresentThumbnailCacheFile(sourceInfo.source)
                            saveBitmapAsJpeg(representThumbCacheFile.path, composedBitmap)
                            thumbnailCache.put(representThumbCacheFile.path, composedBitmap)

                            val coverImagePath = retriever.retrieveCoverImagePath()
                            if (coverImagePath != null) {
                                val coverImage =
                                    loadCachedBitmap(coverImagePath)
                                if (coverImage != null) {
                                    composedBitmap = composeBitmaps(composedBitmap, coverImage)
                                }
                            }
                        }

                        // The final bitmap, composed or plain, is stored under the segment's
                        // representative path, which load uses as its placeholder.
                        saveBitmapAsJpeg(thumbnailCacheFile.path, composedBitmap)
                        thumbnailCache.put(thumbnailCacheFile.path, composedBitmap)

                        // Pending requests for the source are answered but not removed, so they
                        // still wait for their exact frame from the extractor.
                        runOnMainThread {
                            loadRequests[sourceInfo.source]?.forEach { request ->
                                request.invokeListener(composedBitmap)
                            }
                        }
                    }
                    // Removed even when no thumbnail was produced, so a later enqueueExtract can
                    // try again.
                    synchronized(representThumbExtractRequestList) {
                        representThumbExtractRequestList.remove(enqueueRequest)
                    }
                }
            }
        }
    }

    /**
     * Data-class equality on segment id and source info drives the duplicate and removal checks in
     * the queue.
     */
    private data class ExtractRequest(val segmentId: Long, val sourceInfo: SegmentSourceInfo)

    /**
     * The raw requested time is kept, so each call computes the aligned time from it and the
     * listener receives the caller's own value.
     */
    private data class LoadRequest(
        val segment: VideoSegmentWrapperRetriever,
        val requestPresentationTime: Long,
        val listener: LoadListener?
    ) {
        /**
         * A null listener makes this a no-op, while the caller still removes the request.
         */
        fun invokeListener(bitmap: Bitmap) {
            listener?.onLoaded(segment.retrieveId(), bitmap, requestPresentationTime)
        }
    }

    companion object {
        /**
         * Default width and height in pixels for thumbnails.
         */
        private const val defaultSize = 175
        private const val defaultIntervalMillis = 1000L

        /**
         * Counts entries, not bytes, in thumbnailCache.
         */
        private const val cacheMaxSize = 50
        /**
         * onError retries while the count is at most this value, and enqueueExtract skips a source
         * once its count reaches it.
         */
        private const val maxExtractFailCount = 2
    }
}
