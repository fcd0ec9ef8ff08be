/*
 * Shows the transition menu, with buttons for the transition type and a duration seekbar, and
 * keeps those widgets in step with TransitionMenuViewModel. onViewCreated must load the view model
 * from the global view model before initView runs, because initView reads checkedTransition and
 * seekbarDuration with non-null assertions. After that, the observers drive the UI. A type change
 * enables or disables the duration control and may rewrite the duration. A duration change
 * rewrites the label. The host's confirm, cancel and original-segment requests are passed straight
 * to the view model.
 */
package com.navercorp.android.videoeditor.menu.transition

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.navercorp.android.videoeditor.R
import com.navercorp.android.videoeditor.VideoEditorViewModel
import com.navercorp.android.videoeditor.databinding.FragmentMenuTransitionBinding
import com.navercorp.android.videoeditor.menu.MenuBaseFragment
import com.navercorp.android.videoeditor.model.Segment
import com.navercorp.android.videoeditor.model.helper.SubordinateSegmentModifier
import com.navercorp.android.videoeditor.model.type.TransitionDurationType
import com.navercorp.android.videoeditor.model.type.TransitionType
import com.navercorp.android.videoeditor.utils.getGlobalViewModel

class TransitionMenuFragment : Fragment(), MenuBaseFragment {
    private val globalViewModel: VideoEditorViewModel by lazy { getGlobalViewModel() }
    private val transitionViewModel: TransitionMenuViewModel by lazy {
        ViewModelProvider(this).get(TransitionMenuViewModel::class.java)
    }

    private lateinit var binding: FragmentMenuTransitionBinding

    /**
     * The two observers interact: onTransitionSelected writes seekbarDuration, which then triggers
     * updateDurationText through the second observer.
     */
    private fun observeViewModel() {
        with(transitionViewModel) {
            checkedTransition.observe(viewLifecycleOwner) { it?.let { onTransitionSelected(it) } }
            seekbarDuration.observe(viewLifecycleOwner) { it?.let { updateDurationText(it) } }
        }
    }

    /**
     * Snapshots the text track's segments after the view model is loaded; the view model later
     * shifts text relative to this list rather than to the current track.
     */
    private fun copyOriginTextSegments() {
        transitionViewModel.originTextSegmentList =
            SubordinateSegmentModifier.copyOriginTextList(globalViewModel.textTrackLiveData.value?.segmentList)
    }

    /**
     * Choosing NONE saves the current duration so it can be restored later. For example, at 2.0
     * choosing NONE stores 2.0 and forces 0.0; choosing FADE next finds 0.0 and restores 2.0.
     */
    private fun onTransitionSelected(type: TransitionType) {
        updateWipeIcon(type)
        if (type == TransitionType.NONE) {
            // If the duration is already 0.0, it falls back to 1.0 so a later restore never brings
            // back a zero duration.
            transitionViewModel.prevDurationType =
                if (transitionViewModel.seekbarDuration.value == TransitionDurationType.DURATION_0_0) TransitionDurationType.DURATION_1_0
                else (transitionViewModel.seekbarDuration.value)
            setDurationEnabled(false)
            transitionViewModel.seekbarDuration.value = TransitionDurationType.DURATION_0_0
        } else {
            transitionViewModel.seekbarDuration.value =
                when {
                    // A zero max means no room for a user-chosen length, so a fixed 0.5 is used.
                    transitionViewModel.maxDuration == 0 -> TransitionDurationType.DURATION_0_5
                    transitionViewModel.prevDurationType == TransitionDurationType.DURATION_0_0 -> TransitionDurationType.DURATION_1_0
                    transitionViewModel.seekbarDuration.value == TransitionDurationType.DURATION_0_0
                    -> transitionViewModel.prevDurationType
                    else -> transitionViewModel.seekbarDuration.value
                }
            setDurationEnabled(true)
        }
    }

    /**
     * Only the four wipe directions change the icon; any other type returns early and leaves the
     * wipe button's current icon in place.
     */
    private fun updateWipeIcon(type: TransitionType) {
        val resId: Int = when (type) {
            TransitionType.WIPE_LEFT -> R.drawable.selector_transition_wipe_left
            TransitionType.WIPE_RIGHT -> R.drawable.selector_transition_right
            TransitionType.WIPE_UP -> R.drawable.selector_transition_wipe_up
            TransitionType.WIPE_DOWN -> R.drawable.selector_transition_wipe_down
            else -> return
        }
        binding.wipeBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(
            null,
            ContextCompat.getDrawable(requireContext(), resId),
            null,
            null
        )
    }

    /**
     * For the 0.0 duration, the label is dimmed rather than replaced. It shows the 1.0 text only
     * when nothing has been shown yet; otherwise it keeps the last real duration. -1 marks "keep
     * current text".
     */
    private fun updateDurationText(type: TransitionDurationType) {
        val isNone = type == TransitionDurationType.DURATION_0_0
        var stringId: Int = type.stringId

        if (isNone) {
            if (binding.durationText.text.isBlank())
                stringId = TransitionDurationType.DURATION_1_0.stringId
            else
                stringId = -1
            binding.durationText.alpha = 0.5f
        } else
            binding.durationText.alpha = 1.0f

        if (stringId == -1)
            return

        binding.durationText.text = resources.getString(stringId)
    }

    /**
     * The thumb is shown only when enabled and there is a nonzero range; otherwise the transparent
     * color resource is used as the thumb drawable to hide it.
     */
    private fun updateSeekbarThumb(enabled: Boolean) {
        binding.durationSeekbar.thumb =
            ContextCompat.getDrawable(
                requireContext(),
                if (enabled && transitionViewModel.maxDuration != 0)
                    R.drawable.rect_seekbar_thumb
                else
                    R.color.transparent
            )
    }

    private fun initView() {
        // Any type other than NONE, FADE or DISSOLVE is treated as a wipe direction, so the wipe
        // button is checked and given that direction's icon.
        when (transitionViewModel.checkedTransition.value) {
            TransitionType.NONE -> binding.noneBtn.isChecked = true
            TransitionType.FADE -> binding.fadeBtn.isChecked = true
            TransitionType.DISSOLVE -> binding.dissolveBtn.isChecked = true
            else -> {
                binding.wipeBtn.isChecked = true
                updateWipeIcon(transitionViewModel.checkedTransition.value!!)
            }
        }

        val maxDuration = transitionViewModel.maxDuration
        // The seekbar range comes from the view model's maxDuration, and the progress is then
        // mapped back from the current duration type.
        binding.durationSeekbar.max = maxDuration
        updateSeekbarThumb(maxDuration != 0)
        binding.durationSeekbar.progress =
            TransitionDurationType.getProgressFromType(transitionViewModel.seekbarDuration.value!!)
    }

    private fun setDurationEnabled(isEnabled: Boolean) {
        binding.durationSeekbar.isEnabled = isEnabled
        updateSeekbarThumb(isEnabled)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The binding gets the view model so the layout can reach it directly.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_menu_transition,
            container,
            false
        )
        binding.viewModel = transitionViewModel

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must come first: it fills checkedTransition and seekbarDuration, which initView
        // dereferences.
        transitionViewModel.initViewModel(globalViewModel)

        observeViewModel()
        initView()
        copyOriginTextSegments()
    }

    override fun confirm() {
        transitionViewModel.confirm()
    }

    override fun cancel() {
        transitionViewModel.cancel()
    }

    override fun getOriginalSegment(): Segment {
        return transitionViewModel.originVideoSegment
    }
}
