/*
 * ViewModel for the video editor preview screen that turns UI actions into LiveData state or
 * one-shot events, moves the playhead from seek-bar progress, applies crop gestures to the
 * selected segment and builds cover segments from cover settings. It reads shared editor state
 * through a VideoEditorViewModel and a CoverPreviewModel, which initViewModel must supply before
 * any method touches them; otherwise the lateinit access throws. Playback goes through the
 * PlayerManager singleton and undo/redo through HistoryHelper. Segment validation filters the
 * track on the IO dispatcher and publishes any invalid segments on the main thread.
 */
package com.navercorp.android.videoeditor.preview

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.navercorp.android.videoeditor.VideoEditorViewModel
import com.navercorp.android.videoeditor.history.HistoryHelper
import com.navercorp.android.videoeditor.menu.covermenu.CoverInfo
import com.navercorp.android.videoeditor.model.CoverSegment
import com.navercorp.android.videoeditor.model.VideoSegment
import com.navercorp.android.videoeditor.player.PlayerManager
import com.navercorp.android.videoeditor.preview.coverpreview.CoverPreviewModel
import com.navercorp.android.videoeditor.utils.LiveData2
import com.navercorp.android.videoeditor.utils.MutableLiveData2
import com.navercorp.android.smarteditorextends.imageeditor.common.SingleLiveEvent
import com.navercorp.android.videoeditor.utils.VideoEditorNClicks
import com.navercorp.android.videosdklib.model.attribute.MediaAttributeData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PreviewViewModel : ViewModel() {

    /**
     * Both lateinit references are assigned only in initViewModel and are shared with other
     * screens, so this class does not own their lifetime.
     */
    private lateinit var globalViewModel: VideoEditorViewModel
    private lateinit var coverPreviewViewModel: CoverPreviewModel
    private val playerStarted: MutableLiveData2<Boolean> = MutableLiveData2(false)
    private val fullScreen: MutableLiveData2<Boolean> = MutableLiveData2(false)

    private val _coverUpdate: SingleLiveEvent<CoverSegment> = SingleLiveEvent()
    val updateCover: LiveData<CoverSegment>
        get() = _coverUpdate

    private val _showCoverPreview: MutableLiveData2<Boolean> = MutableLiveData2(false)
    val showCoverPreview: LiveData2<Boolean>
        get() = _showCoverPreview

    val textColorEdit: SingleLiveEvent<Unit> = SingleLiveEvent()
    val closeBtnClicked: SingleLiveEvent<Unit> = SingleLiveEvent()
    val saveBtnClicked: SingleLiveEvent<Unit> = SingleLiveEvent()
    val cancelSaveEdit: SingleLiveEvent<Unit> = SingleLiveEvent()
    val updateCoverPreview: MediatorLiveData<Boolean> = MediatorLiveData()
    val isVisibleTransformGuideText = MutableLiveData2(false)
    val invalidVideoSegmentEvent: SingleLiveEvent<List<VideoSegment>> = SingleLiveEvent()
    fun addCoverSegment(coverSegment: CoverSegment) {
        _coverUpdate.value = coverSegment
    }

    fun changePlayTimeFromProgress(progress: Int, fromUser: Boolean) {
        // Programmatic progress updates, such as the seek bar following playback, are ignored so
        // they do not feed back into currentFrame.
        if (!fromUser) {
            return
        }
        // Progress runs from 0 to maxProgress and is scaled to a frame, multiplying before
        // dividing; for example, totalFrame 3000 and progress 250 gives 3000 * 250 / 1000 = 750.
        globalViewModel.currentFrame.value = globalViewModel.totalFrame * progress / maxProgress
    }

    fun checkSegmentValidation() {
        // Returns early while the data model is not initialized, because the coroutine reads
        // dataModel directly.
        if (!globalViewModel.isDataModelInitialized()) {
            return
        }
        // The filter runs off the main thread, and the result is switched back to Main because
        // LiveData.value may only be set on the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            val invalidVideoSegments: List<VideoSegment> = globalViewModel.dataModel
                .videoTrack
                .segmentList
                .filter { !(it.isValidSource()) }
            // The event fires only when at least one segment has an invalid source, so observers
            // never receive an empty list.
            if (invalidVideoSegments.isNotEmpty()) {
                withContext(Dispatchers.Main) {
                    invalidVideoSegmentEvent.value = invalidVideoSegments
                }
            }
        }
    }

    fun closeEdit() {
        closeBtnClicked.call()
    }

    fun fullScreen() {
        VideoEditorNClicks.CODE_MAIN_FULLSCREEN.send()
        fullScreen.value = true
    }

    val currentCoverSegment: CoverSegment?
        get() {
            // A title cover is looked up as the first segment and any other cover as the last one.
            // The result is null when that segment is not a CoverSegment, and first()/last() throw
            // when the list is empty.
            return if (coverPreviewViewModel.isTitleCover()) globalViewModel.videoSegmentList.first() as? CoverSegment else globalViewModel.videoSegmentList.last() as? CoverSegment
        }

    fun handleTransform(
        scale: Float,
        positionX: Float,
        positionY: Float
    ) {
        val videoSegment: VideoSegment = (globalViewModel.selectedSegment.value as? VideoSegment) ?: return
        // The guide text is hidden once any of scale, X or Y actually changes. The !! relies on
        // the LiveData starting at false.
        if ((videoSegment.scale != scale || videoSegment.cropPosition.positionX != positionX || videoSegment.cropPosition.positionY != positionY)
            && isVisibleTransformGuideText.value!!) {
            isVisibleTransformGuideText.value = false
        }
        // The new values are written even when nothing changed, and updateVideoTrack then
        // refreshes the track from the mutated segment.
        videoSegment.scale = scale
        videoSegment.cropPosition.positionX = positionX
        videoSegment.cropPosition.positionY = positionY
        globalViewModel.updateVideoTrack()
        VideoEditorNClicks.CODE_VMTF_CROP.send()
    }

    fun initViewModel(globalViewModel: VideoEditorViewModel, coverPreviewModel: CoverPreviewModel) {
        this.globalViewModel = globalViewModel
        coverPreviewViewModel = coverPreviewModel
    }

    val isFullScreen: LiveData2<Boolean>
        get() = fullScreen
    val isPlayerStarted: LiveData2<Boolean>
        get() = playerStarted

    fun newCoverPreviewLiveData(): MutableLiveData<CoverSegment> {
        return MutableLiveData()
    }

    fun normalScreen() {
        fullScreen.value = false
    }

    fun onClickSetting() {
        VideoEditorNClicks.CODE_MAIN_SETTING.send()
        globalViewModel.isSettingVisible.value = true
        // Playback is paused whenever the settings panel is opened.
        pause()
    }

    fun pause() {
        PlayerManager.getInstance().pause()
    }

    fun play() {
        PlayerManager.getInstance().play()
    }

    fun redo() {
        VideoEditorNClicks.CODE_MAIN_REDO.send()
        HistoryHelper.getInstance().redo()
    }

    fun saveEdit() {
        saveBtnClicked.call()
    }

    fun setCoverPreview(coverInfo: CoverInfo, mainText: String, subText: String) {
        coverPreviewViewModel.setCoverInfo(coverInfo, globalViewModel.dataModel.ratio, mainText, subText)
    }

    fun showCoverPreview(show: Boolean) {
        // Assigns only on a real change, so observers are not notified again with the same value.
        if (_showCoverPreview.value != show) {
            _showCoverPreview.value = show
        }
    }

    fun textColorEdit() {
        textColorEdit.call()
    }

    fun undo() {
        VideoEditorNClicks.CODE_MAIN_UNDO.send()
        HistoryHelper.getInstance().undo()
    }

    fun updateCoverPreview(coverInfo: CoverInfo, disableFade: Boolean) {
        coverPreviewViewModel.updateCoverPreview(coverInfo, disableFade)
    }

    fun updateCoverSegment() {
        _coverUpdate.call()
    }

    fun updateCurrentCoverSegment(currentCoverSegment: CoverSegment, context: Context): CoverSegment {
        // Uses the title or ending cover info depending on the segment. Both LiveData values must
        // be set, or !! throws.
        val coverInfo = if (currentCoverSegment.isTitleCover) globalViewModel.titleCover.value!! else globalViewModel.endingCover.value!!
        // The copy keeps the original id, and the caller gets a new segment while the passed one
        // stays unmodified.
        val segment: CoverSegment = currentCoverSegment.copyWithSameId()

        // setSourceTypeAndPath
        if (coverInfo.clipMimeType.isEmpty()) {
            segment.setCoverSourceType(CoverSegment.CoverSourceType.COLOR)
            segment.image.color = coverInfo.bgColor
            segment.updateCoverSourceLength(currentCoverSegment, 5000L)
        } else if (coverInfo.clipMimeType.startsWith("image/")) {
            segment.setCoverSourceType(CoverSegment.CoverSourceType.IMAGE)
            segment.image.path = coverInfo.clipPath
            segment.updateCoverSourceLength(currentCoverSegment, 5000L)
        } else {
            segment.setCoverSourceType(CoverSegment.CoverSourceType.VIDEO)
            segment.media = MediaAttributeData(coverInfo.clipPath)
            segment.updateCoverSourceLength(currentCoverSegment, coverInfo.videoDuration)
        }

        // setTitleSubText
        val mainText = if (coverInfo.isDirty) coverInfo.mainText else CoverInfo.getDefaultMainText(coverInfo, context)
        val subText = if (coverInfo.isDirty) coverInfo.subText else CoverInfo.createDefaultSubText(context)
        segment.titleText.text = mainText
        segment.titleText.fontColor = coverInfo.mainTextColor
        segment.dateText.text = subText
        segment.dateText.fontColor = coverInfo.subTextColor

        // setCoverType
        segment.coverType = coverInfo.style
        return segment
    }

    fun updatePlayBtn(started: Boolean) {
        // Backs isPlayerStarted; the value is only recorded here and does not start or stop the
        // player itself.
        playerStarted.value = started
    }

    companion object {
        // Upper bound of the progress range mapped onto the total frame count
        private const val maxProgress = 1000
    }
}
