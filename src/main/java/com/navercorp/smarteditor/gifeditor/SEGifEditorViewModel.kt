/*
 * Decides the first screen of a GIF editing flow, loads and shrinks the given images into a shared
 * bitmap list, and creates an EditorViewModel from that list. A video path leads to the video part
 * selector, image paths lead to loading, and having neither leads to the camera. Navigation and
 * failure toasts are sent as events through a buffered channel and exposed as a flow. The init
 * block and requestEditorViewModel share initJob, and the editor model is created only after that
 * job finishes. editorViewModelConsumed resets both, so the next request runs startup again.
 */
package com.navercorp.smarteditor.gifeditor

import android.graphics.Bitmap
import androidx.annotation.ColorInt
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import com.navercorp.android.smarteditor.commons.R
import com.navercorp.android.smarteditor.commons.SEDispatchers
import com.navercorp.smarteditor.gifeditor.config.SEGifEditorRules
import com.navercorp.smarteditor.gifeditor.editor.EditorViewModel
import com.navercorp.smarteditor.gifeditor.event.GifEditorEvent
import com.navercorp.smarteditor.gifeditor.loading.LoadingFragmentDirections
import com.navercorp.smarteditor.gifeditor.utils.getBitmapFromPath
import com.navercorp.smarteditor.gifeditor.utils.reduceQuality
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class SEGifEditorViewModel(
    val rules: SEGifEditorRules,
    val videoPath: String?,
    private val imagePaths: ArrayList<String>?,
    @ColorInt private val color: Int,
) : ViewModel() {
    var editorViewModel: EditorViewModel? = null
        private set

    /**
     * The buffer lets sends made during init finish before any collector subscribes, up to the
     * buffer size; receiveAsFlow gives each event to only one collector.
     */
    private val eventsChannel = Channel<GifEditorEvent>(Channel.BUFFERED)

    val eventsFlow: Flow<GifEditorEvent> = eventsChannel.receiveAsFlow()
    val bitmapImages: MutableList<Bitmap> = mutableListOf()
    private var initJob: Job? = null

    init {
        // The video path is checked before the images, so if both are given, the video part
        // selector is chosen.
        initJob = when {
            videoPath != null -> {
                sendChangeDestinationEvent(
                    LoadingFragmentDirections.actionLoadingFragmentToVideoPartSelectorFragment(),
                )
            }

            !imagePaths.isNullOrEmpty() -> {
                processImages(imagePaths)
            }

            else -> {
                sendChangeDestinationEvent(
                    LoadingFragmentDirections.actionLoadingFragmentToCameraFragment()
                )
            }
        }
    }

    /**
     * Every path is decoded and then reduced before any bitmap is added, so a failure in either
     * step leaves bitmapImages unchanged and sends a failure toast instead of the editor
     * navigation.
     */
    private fun processImages(list: ArrayList<String>): Job {
        return viewModelScope.launch(SEDispatchers.IO) {
            try {
                val bitmaps = list.map {
                    getBitmapFromPath(it)
                }

                val newBitmaps = bitmaps.map {
                    reduceQuality(it)
                }

                for (bitmap in newBitmaps) {
                    // Each add switches to the main dispatcher, the same one
                    // requestEditorViewModel runs on when it reads the list.
                    withContext(SEDispatchers.Main.immediate) {
                        bitmapImages.add(bitmap)
                    }
                }

                val directions = LoadingFragmentDirections.actionLoadingFragmentToEditorFragment()
                sendChangeDestinationEvent(directions)
            } catch (e: Exception) {
                sendFinishingToast(R.string.gp_popup_message_photo_edit_failed)
            }
        }
    }

    private fun sendFinishingToast(messageRes: Int): Job {
        return viewModelScope.launch {
            eventsChannel.send(GifEditorEvent.FinishingToast(messageRes))
        }
    }

    fun sendChangeDestinationEvent(
        directions: NavDirections,
        navOptions: NavOptions? = null,
    ): Job {
        return viewModelScope.launch {
            eventsChannel.send(GifEditorEvent.ChangeDestination(directions, navOptions))
        }
    }

    fun addImage(bitmap: Bitmap) {
        bitmapImages.add(bitmap)
    }

    /**
     * Cancelling stops any image load still running, and the null initJob makes the next request
     * start over.
     */
    internal fun editorViewModelConsumed() {
        editorViewModel = null
        initJob?.cancel()
        initJob = null
    }

    internal suspend fun requestEditorViewModel(): EditorViewModel {
        return withContext(SEDispatchers.Main.immediate) {
            if (initJob == null) {
                initJob = when {
                    videoPath != null -> {
                        sendChangeDestinationEvent(
                            LoadingFragmentDirections.actionLoadingFragmentToVideoPartSelectorFragment(),
                        )
                    }

                    !imagePaths.isNullOrEmpty() -> {
                        // The list is cleared before reloading so the images from an earlier run
                        // are not added twice.
                        bitmapImages.clear()
                        processImages(imagePaths)
                    }

                    else -> {
                        sendChangeDestinationEvent(
                            LoadingFragmentDirections.actionLoadingFragmentToCameraFragment()
                        )
                    }
                }
            }

            // For the video and camera branches, this only waits for the navigation event to be
            // sent, so the editor model is built over whatever bitmapImages holds at that point.
            initJob?.join()

            (editorViewModel ?: EditorViewModel(bitmapImages, color).also { editorViewModel = it })
        }
    }
}
