/*
 * Backs a settings screen that holds pending ratio, resolution, default transition type and
 * transition duration as observable values, seeded from the shared editor view model.
 * initViewModel must run first, because it sets the lateinit fields that every other method reads.
 * Each setter maps a view id or seek-bar progress to an enum, sends a click-tracking code and
 * stores the value. confirm compares the pending values with a snapshot composition and the live
 * default transition, pushes changes to the shared model, rewrites transitions on video segments,
 * shifts text segments around each changed boundary, records history and refreshes the video
 * track.
 */
package com.navercorp.android.videoeditor.setting

import androidx.lifecycle.ViewModel
import com.navercorp.android.videoeditor.VideoEditorViewModel
import com.navercorp.android.videoeditor.history.HistoryHelper
import com.navercorp.android.videoeditor.model.Composition
import com.navercorp.android.videoeditor.model.EMPTY_TRANSITION
import com.navercorp.android.videoeditor.model.Transition
import com.navercorp.android.videoeditor.model.VideoSegment
import com.navercorp.android.videoeditor.model.helper.SubordinateSegmentModifier
import com.navercorp.android.videoeditor.model.type.RatioType
import com.navercorp.android.videoeditor.model.type.ResolutionType
import com.navercorp.android.videoeditor.model.type.TransitionDurationType
import com.navercorp.android.videoeditor.model.type.TransitionType
import com.navercorp.android.videoeditor.utils.MutableLiveData2
import com.navercorp.android.videoeditor.utils.VideoEditorNClicks

class SettingViewModel : ViewModel() {
    /**
     * These defaults only last until initViewModel overwrites them from the shared view model.
     */
    var ratio = MutableLiveData2(RatioType.RATIO_16_9)
    var resolution = MutableLiveData2(ResolutionType.RESOLUTION_720)
    var transitionType = MutableLiveData2(TransitionType.NONE)
    var transDuration = MutableLiveData2(TransitionDurationType.DURATION_0_0)

    private lateinit var globalViewModel: VideoEditorViewModel
    /**
     * Baseline for hasChangedComposition; only its ratio and outputSize are ever read.
     */
    private lateinit var originComposition: Composition

    fun initViewModel(globalViewModel: VideoEditorViewModel) {
        this.globalViewModel = globalViewModel
        ratio.value = globalViewModel.ratio
        resolution.value = globalViewModel.outputSize
        transitionType.value = globalViewModel.defaultTransition.type
        transDuration.value = globalViewModel.defaultTransition.durationType

        // Snapshot taken once per initViewModel call, so a later confirm compares against the
        // state when the screen opened.
        originComposition = globalViewModel.dataModel.copyWithSegmentIds()
    }

    fun setRatioFromViewId(viewId: Int) {
        RatioType.getTypeFromViewId(viewId).also {
            when (it) {
                RatioType.RATIO_16_9 -> VideoEditorNClicks.CODE_SET_W16H9.send()
                RatioType.RATIO_4_3 -> VideoEditorNClicks.CODE_SET_W4H3.send()
                RatioType.RATIO_1_1 -> VideoEditorNClicks.CODE_SET_W1H1.send()
                RatioType.RATIO_3_4 -> VideoEditorNClicks.CODE_SET_W3H4.send()
                RatioType.RATIO_9_16 -> VideoEditorNClicks.CODE_SET_W9H16.send()
            }
            ratio.value = it
        }
    }

    fun setResolutionFromProgress(progress: Int) {
        ResolutionType.getTypeFromProgress(progress).also {
            when (it) {
                ResolutionType.RESOLUTION_360 -> VideoEditorNClicks.CODE_SET_R360.send()
                ResolutionType.RESOLUTION_480 -> VideoEditorNClicks.CODE_SET_R480.send()
                ResolutionType.RESOLUTION_720 -> VideoEditorNClicks.CODE_SET_R720.send()
                ResolutionType.RESOLUTION_1080 -> VideoEditorNClicks.CODE_SET_R1080.send()
            }
            resolution.value = it
        }
    }

    fun setTransitionDurationFromProgress(progress: Int) {
        TransitionDurationType.getTypeFromProgress(progress).also {
            when (it) {
                TransitionDurationType.DURATION_0_5 -> VideoEditorNClicks.CODE_SET_TR05.send()
                TransitionDurationType.DURATION_1_0 -> VideoEditorNClicks.CODE_SET_TR10.send()
                TransitionDurationType.DURATION_1_5 -> VideoEditorNClicks.CODE_SET_TR15.send()
                TransitionDurationType.DURATION_2_0 -> VideoEditorNClicks.CODE_SET_TR20.send()
                TransitionDurationType.DURATION_2_5 -> VideoEditorNClicks.CODE_SET_TR25.send()
                TransitionDurationType.DURATION_3_0 -> VideoEditorNClicks.CODE_SET_TR30.send()
                else -> Unit
            }
            // DURATION_0_0, or any value not listed above, sends no tracking code but is still
            // stored.
            transDuration.value = it
        }
    }

    fun setTransitionFromViewId(viewId: Int) {
        TransitionType.getTypeFromViewId(viewId).also {
            when (it) {
                TransitionType.NONE -> VideoEditorNClicks.CODE_SET_TRNONE.send()
                TransitionType.FADE -> VideoEditorNClicks.CODE_SET_TRFADE.send()
                TransitionType.DISSOLVE -> VideoEditorNClicks.CODE_SET_TRDISSOLVE.send()
                TransitionType.WIPE_LEFT -> VideoEditorNClicks.CODE_SET_TRLEFT.send()
                TransitionType.WIPE_RIGHT -> VideoEditorNClicks.CODE_SET_TRRIGHT.send()
                TransitionType.WIPE_UP -> VideoEditorNClicks.CODE_SET_TRUP.send()
                TransitionType.WIPE_DOWN -> VideoEditorNClicks.CODE_SET_TRDOWN.send()
            }
            transitionType.value = it
        }
    }

    fun close() {
        VideoEditorNClicks.CODE_SET_CANCEL.send()
        // Pending values stay only in this view model, so cancelling leaves the shared model
        // untouched.
        globalViewModel.isSettingVisible.value = false
    }

    fun confirm() {
        VideoEditorNClicks.CODE_SET_CONFIRM.send()
        // Despite the name, this is also true when only the resolution differs.
        val isRatioChanged = hasChangedComposition()
        val isTransitionChanged = hasChangedTransition()

        // With nothing changed the screen just closes, and no history entry is added.
        if (!isRatioChanged && !isTransitionChanged) {
            globalViewModel.isSettingVisible.value = false
            return
        }

        if (isRatioChanged) {
            globalViewModel.setRatio(ratio.value)
        }

        // Output size is pushed whenever anything changed, even if only the transition did.
        globalViewModel.setOutputSize(resolution.value)

        // Evaluated before defaultTransition is mutated below, so it gives the same answer as
        // isTransitionChanged.
        if (hasChangedTransition()) {
            globalViewModel.defaultTransition.also {
                // The shared default transition is mutated in place, so hasChangedTransition
                // returns false after this block.
                it.type = transitionType.value
                it.durationType = transDuration.value
                applyTransitionToSegments(it)
            }
        }

        if (isRatioChanged) {
            // ratio 변경 시 텍스트가 있으면 history로 남기지 않음
            if (globalViewModel.textSegmentList.isEmpty()) {
                HistoryHelper.getInstance().addHistory()
            }
        } else {
            // Transition-only changes always add a history entry.
            HistoryHelper.getInstance().addHistory()
        }
        refreshVideoTrack();
        globalViewModel.isSettingVisible.value = false
    }

    private fun hasChangedComposition(): Boolean {
        // Compares against the snapshot, not the live model, so edits made while the screen is
        // open do not count as the baseline.
        return originComposition.ratio != ratio.value || originComposition.outputSize != resolution.value
    }

    private fun hasChangedTransition(): Boolean {
        val transition = globalViewModel.defaultTransition
        // Compares against the live default transition rather than the snapshot.
        return transition.type != transitionType.value || transition.durationType != transDuration.value
    }

    private fun applyTransitionToSegments(transition: Transition) {
        var index = 0
        val segmentList = globalViewModel.videoSegmentList
        for (segment in segmentList) {
            // index still equals the current position here, so the last segment always breaks out
            // unmodified; with 3 segments only indices 0 and 1 are processed.
            if (segmentList.lastIndex == index) {
                break
            }
            index++

            if (segment.transition == EMPTY_TRANSITION || segment.transition.changedByUser) {
                continue
            }

            // For an overlapping type the visible end is pulled back by half the old duration,
            // e.g. start 0, duration 10000, old transition 1000 gives 9500.
            val oldEndTime = if (segment.transition.type.overlapSegments) {
                segment.playbackStartTime + segment.timeRange.duration - segment.transition.durationType.duration / 2
            } else {
                segment.playbackStartTime + segment.timeRange.duration
            }
            // update current segment;
            val oldTransition = segment.transition.copy()
            // The copy above is taken first because this call mutates segment.transition in place.
            applyTransitionToSegment(segment, transition)
            notifySubordinateSegments(oldTransition, segment.transition, oldEndTime)
        }
    }

    private fun applyTransitionToSegment(segment: VideoSegment, transition: Transition) {
        val segTrans = segment.transition
        // A segment whose allowed maximum is below the 0.5 duration gets no transition at all.
        if (segTrans.max < TransitionDurationType.DURATION_0_5.duration) {
            segTrans.type = TransitionType.NONE
            segTrans.durationType = TransitionDurationType.DURATION_0_0
        } else {
            segTrans.type = transition.type
            // When the maximum is shorter than the requested duration, the nearest duration type
            // reachable from that maximum is used instead.
            segTrans.durationType = if (segTrans.max < transition.durationType.duration) {
                // 가능한 최대 길이가 설정값보다 짧으면 그에 근사한 duration 사용
                TransitionDurationType.getTypeFromProgress(TransitionDurationType.calculateApproximateProgress(segTrans.max))
            } else {
                transition.durationType
            }
        }
        // All segments are realigned and committed after each single segment changes, before the
        // next one is processed.
        globalViewModel
            .segmentModifyManager
            .beginTransaction()
            .alignAllSegments()
            .commit()
    }

    // 이전/새 transition의 겹침 여부로 방향과 변경 폭(절반 길이)을 계산
    private fun calculateOverlap(
        isPrevOverlap: Boolean,
        prevDuration: Long,
        isOverlap: Boolean,
        duration: Long
    ): Pair<Boolean, Long> {
        // Both overlapping: the shift is half the difference, e.g. old 2000 and new 1000 give
        // (true, 500), since abs turns -500 into 500.
        return if (isPrevOverlap && isOverlap) {
            Pair(prevDuration > duration, Math.abs((duration - prevDuration) / 2))
        } else if (isPrevOverlap && !isOverlap) {
            // Overlap removed: the shift is half the old duration.
            Pair(true, prevDuration / 2)
        } else if (!isPrevOverlap && isOverlap) {
            // Overlap added: the shift is half the new duration, flagged false.
            Pair(false, duration / 2)
        } else {
            // Neither type overlaps, so there is a zero-width shift.
            Pair(true, 0L)
        }
    }

    private fun notifySubordinateSegments(oldTransition: Transition, newTransition: Transition, oldEndTime: Long) {
        val overlapInfo = calculateOverlap(
            oldTransition.type.overlapSegments,
            oldTransition.durationType.duration,
            newTransition.type.overlapSegments,
            newTransition.durationType.duration
        )
        // Text segments get a window of oldEndTime plus or minus the half-width, e.g. 9500 with
        // 500 gives 9000 to 10000, together with the direction flag.
        SubordinateSegmentModifier.onVideoChangedOnMenu(
            globalViewModel,
            globalViewModel.dataModel.textTrack.segmentList,
            overlapInfo.first,
            oldEndTime - overlapInfo.second,
            oldEndTime + overlapInfo.second
        )
    }

    /**
     * Called once at the end of confirm, after history is recorded.
     */
    private fun refreshVideoTrack() {
        globalViewModel.updateVideoTrack()
    }
}
