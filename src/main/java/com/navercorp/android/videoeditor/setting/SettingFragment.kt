/*
 * Runs the settings screen for aspect ratio, resolution, transition type and transition duration,
 * with a SettingViewModel owned by this fragment. onViewCreated first loads the view model from
 * the shared global view model, then sets the radio buttons and seekbars from its values, and only
 * then observes its LiveData so the text views follow later changes. Transition type and duration
 * are linked: choosing NONE forces a zero duration and disables the duration seekbar, and choosing
 * another type re-enables it. Choices are reported through the send() codes.
 */
package com.navercorp.android.videoeditor.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.navercorp.android.videoeditor.R
import com.navercorp.android.videoeditor.VideoEditorViewModel
import com.navercorp.android.videoeditor.databinding.FragmentSettingBinding
import com.navercorp.android.videoeditor.model.type.RatioType
import com.navercorp.android.videoeditor.model.type.ResolutionType
import com.navercorp.android.videoeditor.model.type.TransitionDurationType
import com.navercorp.android.videoeditor.model.type.TransitionDurationType.*
import com.navercorp.android.videoeditor.model.type.TransitionType
import com.navercorp.android.videoeditor.utils.VideoEditorNClicks.*
import com.navercorp.android.videoeditor.utils.getGlobalViewModel

class SettingFragment : Fragment() {
    private lateinit var binding: FragmentSettingBinding

    /**
     * Scoped to this fragment, so its values are separate from the global view model until
     * initViewModel copies them in.
     */
    private val settingViewModel: SettingViewModel by lazy {
        ViewModelProvider(this).get(SettingViewModel::class.java)
    }

    private val globalViewModel: VideoEditorViewModel by lazy {
        getGlobalViewModel()
    }

    private fun showRatio(type: RatioType) = binding.ratioText.setText(resources.getString(type.stringId))
    private fun showResolution(type: ResolutionType) = binding.resolutionText.setText(resources.getString(type.stringId))

    private fun showTransition(type: TransitionType) {
        binding.transitionText.setText(resources.getString(type.stringId))

        // The duration is only recomputed when leaving a zero duration; a switch between two
        // non-NONE types changes the text only and logs nothing.
        if (type != TransitionType.NONE && settingViewModel.transDuration.value == DURATION_0_0) {
            // enable the duration again and take its value from the seekbar
            setTransitionDurationEnabled(true)
            // Disabling the seekbar leaves its progress untouched, so the position used before
            // NONE was chosen comes back as the duration.
            settingViewModel.transDuration.value = TransitionDurationType.getTypeFromProgress(binding.transitionDurationSeekbar.progress)
            logTransitionType(type)
            logTransitionDuration(settingViewModel.transDuration.value!!)
        } else if (type == TransitionType.NONE) {
            // set transition duration to 0.0
            settingViewModel.transDuration.value = TransitionDurationType.DURATION_0_0
            setTransitionDurationEnabled(false)
            CODE_TRM_TRNONE.send()
        }
    }

    private fun setTransitionDurationEnabled(enabled: Boolean) {
        binding.transitionDurationSeekbar.isEnabled = enabled
        // A disabled seekbar gets a transparent colour resource as its thumb, which hides the
        // handle.
        binding.transitionDurationSeekbar.thumb = ContextCompat.getDrawable(requireContext(), if (enabled) R.drawable.rect_seekbar_thumb else R.color.transparent)
    }

    private fun showTransitionDuration(type: TransitionDurationType) {
        val isZero = type == DURATION_0_0
        // Example: when switching to zero while the 1.5 text is shown, the text stays at 1.5 and
        // is dimmed to 0.5 alpha; when the text is blank, the 1.0 text is shown dimmed.
        val newStringId = when {
            // a zero duration keeps the current text; if none is shown yet, the 1.0 text is used
            isZero && binding.transitionDurationText.text.isBlank() -> DURATION_1_0.stringId
            !isZero -> type.stringId
            else -> -1
        }
        binding.transitionDurationText.alpha = if (isZero) 0.5f else 1.0f

        // -1 marks the case where the current text is kept.
        if (newStringId != -1) {
            binding.transitionDurationText.setText(resources.getString(newStringId))
        }
    }

    private fun logTransitionDuration(type: TransitionDurationType) {
        // DURATION_0_0 logs nothing here; the zero case is reported as CODE_TRM_TRNONE in
        // showTransition.
        when (type) {
            DURATION_0_5 -> CODE_TRM_TR05.send()
            DURATION_1_0 -> CODE_TRM_TR10.send()
            DURATION_1_5 -> CODE_TRM_TR15.send()
            DURATION_2_0 -> CODE_TRM_TR20.send()
            DURATION_2_5 -> CODE_TRM_TR25.send()
            DURATION_3_0 -> CODE_TRM_TR30.send()
            else -> Unit
        }
    }

    private fun logTransitionType(type: TransitionType) {
        // NONE falls through to else because showTransition sends its own code for it.
        when (type) {
            TransitionType.FADE -> CODE_TRM_TRFADE.send()
            TransitionType.DISSOLVE -> CODE_TRM_TRDISSOLVE.send()
            TransitionType.WIPE_UP -> CODE_TRM_TRUP.send()
            TransitionType.WIPE_DOWN -> CODE_TRM_TRDOWN.send()
            TransitionType.WIPE_LEFT -> CODE_TRM_TRLEFT.send()
            TransitionType.WIPE_RIGHT -> CODE_TRM_TRRIGHT.send()
            else -> Unit
        }
    }

    private fun observeViewModel() {
        settingViewModel.ratio.observe(viewLifecycleOwner, Observer {
            it?.let { showRatio(it) }
        })

        settingViewModel.transitionType.observe(viewLifecycleOwner, Observer {
            it?.let { showTransition(it) }
        })

        settingViewModel.resolution.observe(viewLifecycleOwner, Observer {
            it?.let { showResolution(it) }
        })

        settingViewModel.transDuration.observe(viewLifecycleOwner, Observer {
            it?.let { showTransitionDuration(it) }
        })
    }

    private fun restoreSelections(view: View) {
        // Requires that all four LiveData already hold values and that each viewId exists in this
        // layout; otherwise a !! throws.
        view.findViewById<RadioButton>(settingViewModel.ratio.value!!.viewId)!!.isChecked = true
        binding.resolutionSeekbar.progress = settingViewModel.resolution.value!!.progress

        view.findViewById<RadioButton>(settingViewModel.transitionType.value!!.viewId)!!.isChecked = true
        binding.transitionDurationSeekbar.progress = TransitionDurationType.getProgressFromType(settingViewModel.transDuration.value!!)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container.
        this.binding = DataBindingUtil.inflate(inflater, R.layout.fragment_setting, container, false)
        binding.viewModel = settingViewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before restoreSelections, which dereferences the view model values with !!.
        settingViewModel.initViewModel(globalViewModel)
        restoreSelections(view)
        // Observers are added after the seekbars are restored, so showTransition reads the
        // restored duration progress when LiveData delivers its current value.
        observeViewModel()
    }
}
