/*
 * Keeps the transition menu's chosen type and duration as LiveData and writes them into
 * selectedTransition each time the user taps a type or moves the seekbar. After each change, text
 * segments are shifted and the whole track is realigned. The shift is always measured from
 * originTransition, the values at menu open, against the text snapshot the fragment stores in
 * originTextSegmentList. Cancel writes the origin values back and reapplies text segments; confirm
 * marks the transition as user-changed. The wipe button cycles through four directions and
 * remembers the last one, and each choice also sends a click event.
 */
package com.navercorp.android.videoeditor.menu.transition

import androidx.annotation.IdRes
import com.navercorp.android.videoeditor.R
import com.navercorp.android.videoeditor.VideoEditorViewModel
import com.navercorp.android.videoeditor.menu.MenuBaseViewModel
import com.navercorp.android.videoeditor.model.helper.SubordinateSegmentModifier
import com.navercorp.android.videoeditor.model.type.TransitionDurationType
import com.navercorp.android.videoeditor.model.type.TransitionType
import com.navercorp.android.videoeditor.utils.MutableLiveData2
import com.navercorp.android.videoeditor.utils.VideoEditorNClicks
import kotlin.math.abs

class TransitionMenuViewModel : MenuBaseViewModel() {
    val seekbarDuration: MutableLiveData2<TransitionDurationType> =
        MutableLiveData2(TransitionDurationType.DURATION_0_0) //trans duration
    val checkedTransition: MutableLiveData2<TransitionType> =
        MutableLiveData2(TransitionType.NONE) //checked Btn
    /**
     * Last wipe direction used, so returning to wipe from another type resumes it instead of
     * restarting.
     */
    private var prevWipeState: TransitionType = TransitionType.WIPE_LEFT
    /**
     * Duration to restore when leaving NONE; the fragment writes it.
     */
    var prevDurationType: TransitionDurationType =
        TransitionDurationType.DURATION_1_0

    // Returns the shift direction and the amount by which text segments move
    private fun computeSegmentShift(
        prevOverlapSegments: Boolean,
        prevDuration: Long,
        currentOverlapSegments: Boolean,
        curDuration: Long,
    ): Pair<Boolean, Long> {
        // If both overlap, the shift is half the change, and the flag is true when the transition
        // got shorter. For example, prev 2000 and cur 1000 gives (true, 500). Overlap to
        // no-overlap gives back half the old length; no-overlap to overlap takes half the new one.
        // Otherwise there is no shift.
        if (prevOverlapSegments && currentOverlapSegments) {
            return Pair(prevDuration > curDuration, abs((curDuration - prevDuration) / 2))
        } else if (prevOverlapSegments && !currentOverlapSegments) {
            return Pair(true, prevDuration / 2)
        } else if (!prevOverlapSegments && currentOverlapSegments) {
            return Pair(false, curDuration / 2)
        }
        return Pair(true, 0L)
    }

    private fun nextWipeType(): TransitionType {
        // Cycle is left, right, up, down, then left again; from a non-wipe type it returns the
        // remembered direction without advancing.
        val next = when (checkedTransition.value) {
            TransitionType.WIPE_LEFT -> TransitionType.WIPE_RIGHT
            TransitionType.WIPE_RIGHT -> TransitionType.WIPE_UP
            TransitionType.WIPE_UP -> TransitionType.WIPE_DOWN
            TransitionType.WIPE_DOWN -> TransitionType.WIPE_LEFT
            else -> prevWipeState
        }
        prevWipeState = next
        return next
    }

    private fun sendDurationClick(type: TransitionDurationType) {
        // DURATION_0_0 and any other unlisted type send no event.
        when (type) {
            TransitionDurationType.DURATION_0_5 -> VideoEditorNClicks.CODE_TRM_TR05.send()
            TransitionDurationType.DURATION_1_0 -> VideoEditorNClicks.CODE_TRM_TR10.send()
            TransitionDurationType.DURATION_1_5 -> VideoEditorNClicks.CODE_TRM_TR15.send()
            TransitionDurationType.DURATION_2_0 -> VideoEditorNClicks.CODE_TRM_TR20.send()
            TransitionDurationType.DURATION_2_5 -> VideoEditorNClicks.CODE_TRM_TR25.send()
            TransitionDurationType.DURATION_3_0 -> VideoEditorNClicks.CODE_TRM_TR30.send()
            else -> {
            }
        }
    }

    private fun sendTransitionClick(type: TransitionType) {
        when (type) {
            TransitionType.WIPE_LEFT -> VideoEditorNClicks.CODE_TRM_TRLEFT.send()
            TransitionType.WIPE_RIGHT -> VideoEditorNClicks.CODE_TRM_TRRIGHT.send()
            TransitionType.WIPE_UP -> VideoEditorNClicks.CODE_TRM_TRUP.send()
            TransitionType.WIPE_DOWN -> VideoEditorNClicks.CODE_TRM_TRDOWN.send()
            TransitionType.NONE -> VideoEditorNClicks.CODE_TRM_TRNONE.send()
            TransitionType.FADE -> VideoEditorNClicks.CODE_TRM_TRFADE.send()
            TransitionType.DISSOLVE -> VideoEditorNClicks.CODE_TRM_TRDISSOLVE.send()
            else -> {
            }
        }
    }

    private fun updatePrevWipeState() {
        // Seeds the remembered direction from the opening type, defaulting to WIPE_LEFT when the
        // transition is not a wipe.
        prevWipeState = if (checkedTransition.value == TransitionType.WIPE_LEFT ||
            checkedTransition.value == TransitionType.WIPE_RIGHT ||
            checkedTransition.value == TransitionType.WIPE_UP ||
            checkedTransition.value == TransitionType.WIPE_DOWN
        ) {
            checkedTransition.value!!
        } else {
            TransitionType.WIPE_LEFT
        }

    }

    private fun applyChangesToSegments(
        prevOverlapSegments: Boolean,
        prevDuration: Long,
        currentOverlapSegments: Boolean,
        currentDuration: Long,
    ) {
        val (plusFlag: Boolean,
            C: Long) = computeSegmentShift(
            prevOverlapSegments,
            prevDuration,
            currentOverlapSegments,
            currentDuration)

        // Passes the original text list, the direction, and a window of C on each side of the
        // transition's segment end time.
        SubordinateSegmentModifier.onVideoChangedOnMenu(globalViewModel,
            originTextSegmentList,
            plusFlag,
            selectedTransition.segmentEndTime - C,
            selectedTransition.segmentEndTime + C)
    }

    private fun applyTransition() {
        // Must run before the shift, which reads the new type and duration back from
        // selectedTransition.
        selectedTransition.type = checkedTransition.value
        selectedTransition.durationType = seekbarDuration.value

        applyChangesToSegments(originTransition.type.overlapSegments,
            originTransition.durationType.duration,
            selectedTransition.type.overlapSegments,
            selectedTransition.durationType.duration)

        refreshVideoTrack()
    }

    override fun initViewModel(globalViewModel: VideoEditorViewModel) {
        super.initViewModel(globalViewModel)

        // Loads the LiveData from selectedTransition after the base class has set it up.
        checkedTransition.value = selectedTransition.type
        seekbarDuration.value = selectedTransition.durationType
        updatePrevWipeState()
    }

    override fun cancel() {
        // Restores the opening type and duration before text segments are reapplied and the base
        // cancel runs.
        selectedTransition.type = originTransition.type
        selectedTransition.durationType = originTransition.durationType
        applyTextSegments()
        VideoEditorNClicks.CODE_TRM_CANCEL.send()
        super.cancel()
    }

    override fun confirm() {
        selectedTransition.changedByUser = true
        VideoEditorNClicks.CODE_TRM_CONFIRM.send()
        super.confirm()
    }

    /**
     * Realigns every segment in one transaction so the new transition length takes effect on the
     * timeline.
     */
    override fun refreshVideoTrack() {
        globalViewModel.segmentModifyManager.beginTransaction()
            .alignAllSegments()
            .commit()
    }

    val maxDuration: Int
        get() {
            // Converts the selected transition's max into seekbar progress units; 0 makes the
            // fragment hide the thumb and use a fixed 0.5 duration.
            return TransitionDurationType.calculateApproximateProgress(selectedTransition.max)
        }

    //region Click listeners
    fun onClickTransition(@IdRes id: Int) {
        // The wipe button returns early because onClickWipeTransition handles it; unknown ids fall
        // back to NONE.
        val newTransitionType = when (id) {
            R.id.noneBtn -> TransitionType.NONE
            R.id.fadeBtn -> TransitionType.FADE
            R.id.dissolveBtn -> TransitionType.DISSOLVE
            R.id.wipeBtn -> return
            else -> TransitionType.NONE
        }

        checkedTransition.value = newTransitionType
        applyTransition()
        refreshVideoTrack()
        sendTransitionClick(checkedTransition.value!!)
    }

    fun onClickWipeTransition() {
        checkedTransition.value = nextWipeType()
        applyTransition()
        refreshVideoTrack()
        sendTransitionClick(checkedTransition.value!!)
    }

    fun setDurationFromProgress(progress: Int) {
        // While NONE is checked, any progress maps to DURATION_0_0, so the seekbar cannot give
        // NONE a length.
        seekbarDuration.value =
            if (checkedTransition.value != TransitionType.NONE) TransitionDurationType.getTypeFromProgress(
                progress
            )
            else TransitionDurationType.DURATION_0_0
        applyTransition()
        sendDurationClick(seekbarDuration.value!!)
    }
    //endregion //Click listeners
}
