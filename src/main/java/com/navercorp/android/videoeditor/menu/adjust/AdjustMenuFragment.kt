/*
 * Drives the adjust menu's screen by inflating a data-bound layout wired to AdjustMenuViewModel,
 * handing that view model the shared editor view model once the view exists, and then mirroring
 * its state into the widgets. Two seek bars share the screen. Sharpness uses one whose progress
 * equals the intensity, and every other adjust type uses one whose progress is offset from it. A
 * selectedMenu change decides which bar is visible, and a seekbarIntensity change moves the
 * visible bar and rewrites the number label.
 */
package com.navercorp.android.videoeditor.menu.adjust

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.navercorp.android.videoeditor.R
import com.navercorp.android.videoeditor.databinding.FragmentMenuAdjustBinding
import com.navercorp.android.videoeditor.menu.MenuBaseFragment
import com.navercorp.android.videoeditor.model.Segment
import com.navercorp.android.videoeditor.model.type.AdjustType
import com.navercorp.android.videoeditor.utils.getGlobalViewModel

class AdjustMenuFragment : MenuBaseFragment, Fragment() {

    private lateinit var binding: FragmentMenuAdjustBinding
    private val adjustMenuViewModel by lazy {
        ViewModelProvider(this).get(
            AdjustMenuViewModel::class.java
        )
    }
    private val globalViewModel by lazy { this.getGlobalViewModel() }

    override fun getOriginalSegment(): Segment = adjustMenuViewModel.originVideoSegment

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_menu_adjust, container, false
        )
        binding.setViewModel(adjustMenuViewModel)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before the observers and initView, because it loads the stored intensity for
        // the current adjust type from the focused segment.
        adjustMenuViewModel.initViewModel(globalViewModel)
        observeViewModel()
        initView()
    }

    private fun observeViewModel() {
        adjustMenuViewModel.seekbarIntensity.observe(viewLifecycleOwner, {
            it?.let { intensity ->
                onIntensityChanged(intensity)
            }
        })
        adjustMenuViewModel.selectedMenu.observe(viewLifecycleOwner, {
            it?.let {
                onMenuChanged(it)
            }
        })
    }

    private fun onMenuChanged(type: AdjustType) {
        updateSeekBarVisibility(type == AdjustType.SHARPNESS)
    }

    /**
     * Exactly one bar is visible at a time: the sharpness bar for SHARPNESS, the offset bar for
     * every other type.
     */
    private fun updateSeekBarVisibility(isSharpness: Boolean) {
        binding.intensitySeekBar.visibility = if (isSharpness) View.GONE else View.VISIBLE
        binding.sharpIntensitySeekBar.visibility = if (!isSharpness) View.GONE else View.VISIBLE
    }

    /**
     * Moves the visible bar only when it disagrees with the new intensity, so a value the bar
     * already shows is not written back to it. The offset bar is compared after removing the
     * offset; for example, progress 130 reads as intensity 30.
     */
    private fun onIntensityChanged(intensity: Int) {
        if (adjustMenuViewModel.selectedMenu.value == AdjustType.SHARPNESS) {
            if (binding.sharpIntensitySeekBar.progress != intensity) {
                updateSeekBarProgress()
            }
        }
        if (adjustMenuViewModel.selectedMenu.value != AdjustType.SHARPNESS) {
            if (adjustMenuViewModel.getIntensityFromProgress(binding.intensitySeekBar.progress) != intensity) {
                updateSeekBarProgress()
            }
        }

        // The label always shows the intensity, never the raw progress, so brightness at progress
        // 70 is labelled -30.
        binding.intensityText.text = String.format("%s", intensity)
    }

    private fun updateSeekBarProgress() {
        // The sharpness bar takes the intensity as is, while the other bar gets intensity plus the
        // view model's offset.
        if (adjustMenuViewModel.selectedMenu.value == AdjustType.SHARPNESS) {
            binding.sharpIntensitySeekBar.progress = adjustMenuViewModel.seekbarIntensity.value!!
        } else {
            binding.intensitySeekBar.progress =
                adjustMenuViewModel.getProgressFromIntensity(adjustMenuViewModel.seekbarIntensity.value!!)
        }
    }

    override fun confirm() {
        adjustMenuViewModel.confirm()
    }

    override fun cancel() {
        adjustMenuViewModel.cancel()
    }

    /**
     * The selected menu starts as BRIGHTNESS, so the non-null assertion holds, and the when covers
     * all five types.
     */
    private fun initView() {
        binding.adjustBtnGroup.check(
            when (adjustMenuViewModel.selectedMenu.value!!) {
                AdjustType.BRIGHTNESS -> binding.brightBtn.id
                AdjustType.CONTRAST -> binding.contrastBtn.id
                AdjustType.SATURATION -> binding.saturationBtn.id
                AdjustType.SHARPNESS -> binding.sharpnessBtn.id
                AdjustType.COLOR_TEMPER -> binding.colorTemperBtn.id
            }
        )
        // Assigns the current menu back to selectedMenu so its observer runs with it and sets the
        // seek bar visibility for the restored type.
        adjustMenuViewModel.selectedMenu.value = adjustMenuViewModel.selectedMenu.value
    }
}
