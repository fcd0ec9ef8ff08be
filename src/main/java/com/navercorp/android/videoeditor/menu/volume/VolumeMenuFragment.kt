/*
 * Shows a volume slider, a numeric label and a speaker icon for the focused clip, all driven by
 * the volume LiveData in VolumeMenuViewModel. Once the view exists, the view model is loaded from
 * the shared editor view model, then the observer is attached and the slider is set. Confirm,
 * cancel and the original segment are handed straight to the view model.
 */
package com.navercorp.android.videoeditor.menu.volume

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.navercorp.android.videoeditor.R
import com.navercorp.android.videoeditor.VideoEditorViewModel
import com.navercorp.android.videoeditor.databinding.FragmentMenuVolumeBinding
import com.navercorp.android.videoeditor.menu.MenuBaseFragment
import com.navercorp.android.videoeditor.model.Segment
import com.navercorp.android.videoeditor.utils.getGlobalViewModel

class VolumeMenuFragment : Fragment(), MenuBaseFragment {

    private lateinit var binding: FragmentMenuVolumeBinding

    private val globalViewModel: VideoEditorViewModel by lazy {
        getGlobalViewModel()
    }

    private val volumeViewModel by lazy {
        ViewModelProvider(this).get(VolumeMenuViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_menu_volume, container, false)
        binding.viewModel = volumeViewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViewModel must run first, because it loads the clip's volume into the LiveData that
        // both the observer and updateSeekbar read.
        volumeViewModel.initViewModel(globalViewModel)
        observeVolume()
        updateSeekbar()
    }

    override fun getOriginalSegment(): Segment {
        return volumeViewModel.originVideoSegment
    }

    private fun observeVolume() {
        volumeViewModel.volume.observe(viewLifecycleOwner) {
            if (it != null) {
                updateVolume(it)
            }
        }
    }

    private fun updateVolume(volume: Int) {
        // A value that differs from the slider position is not drawn yet. The slider is moved to
        // match and the method returns, so the text and icon change only for a value equal to the
        // slider position.
        if (volume != binding.volumeSeekbar.progress) {
            updateSeekbar()
            return
        }

        binding.volumeText.text = String.format("%d", volume)
        context?.let {
            binding.volumeImage.setImageDrawable(
                ContextCompat.getDrawable(
                    it,
                    getVolumeIcon(volume)
                )
            )
        }
    }

    private fun updateSeekbar() {
        binding.volumeSeekbar.progress = volumeViewModel.volume.value
    }

    @DrawableRes
    private fun getVolumeIcon(volume: Int): Int {
        return when {
            // Above 50 gives the normal icon and exactly 0 gives the mute icon. Anything else,
            // such as 1 through 50, gives the half icon: 50 shows the half icon and 51 the normal
            // one.
            volume > VolumeMenuViewModel.VOLUME_MID -> {
                R.drawable.ve_btn_bottom_menu_sound_normal
            }

            volume == VolumeMenuViewModel.VOLUME_MUTE -> {
                R.drawable.ve_btn_bottom_menu_sound_mute
            }

            else -> {
                R.drawable.ve_btn_bottom_menu_sound_50
            }
        }
    }

    override fun confirm() {
        volumeViewModel.confirm()
    }

    override fun cancel() {
        volumeViewModel.cancel()
    }
}
