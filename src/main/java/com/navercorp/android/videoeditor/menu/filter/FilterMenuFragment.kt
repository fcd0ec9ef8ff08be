/*
 * Shows the filter menu, backed by a FilterMenuViewModel scoped to this fragment and initialised
 * from the shared global view model. Setup runs in a fixed order: initialise the view model,
 * observe it, then build the list. Two LiveData streams drive the screen. An intensity change
 * stores the value for the current filter and redraws only the selected row. A filter type change
 * logs a click code chosen by segment kind, moves the seekbar to that type's stored intensity and
 * redraws every row. The ORIGINAL type disables and dims the intensity controls, and cancel and
 * confirm are handed straight to the view model.
 */
package com.navercorp.android.videoeditor.menu.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.navercorp.android.videoeditor.R
import com.navercorp.android.videoeditor.common.SpaceItemDecorator
import com.navercorp.android.videoeditor.databinding.FragmentMenuFilterBinding
import com.navercorp.android.videoeditor.menu.MenuBaseFragment
import com.navercorp.android.videoeditor.model.ClipSegment
import com.navercorp.android.videoeditor.model.ImageSegment
import com.navercorp.android.videoeditor.model.Segment
import com.navercorp.android.videoeditor.model.type.FilterType
import com.navercorp.android.videoeditor.utils.VideoEditorNClicks
import com.navercorp.android.videoeditor.utils.getGlobalViewModel
import com.navercorp.android.videoeditor.utils.observeNotNull

class FilterMenuFragment : Fragment(), MenuBaseFragment {

    private lateinit var binding: FragmentMenuFilterBinding

    private val globalViewModel by lazy { getGlobalViewModel() }
    /**
     * ViewModelProvider(this) ties the view model to this fragment, so it is shared by the
     * binding, the adapter callbacks and the observers below.
     */
    private val filterViewModel: FilterMenuViewModel by lazy {
        ViewModelProvider(this).get(FilterMenuViewModel::class.java)
    }

    override fun getOriginalSegment(): Segment = filterViewModel.originVideoSegment

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment attaches the returned root view itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_menu_filter, container, false)
        // Giving the binding the view model lets the layout's expressions read from it and write
        // back to it.
        binding.viewModel = filterViewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initViewModel must run first, since initView reads filterList, onClickFilter and
        // isSelectedFilter from the view model. The adapter calls in the handlers use ?., so a
        // notification that arrives before the adapter exists is skipped.
        filterViewModel.initViewModel(globalViewModel)
        observeViewModel()
        initView()
    }

    /**
     * The fragment keeps no filter state of its own; rollback and commit both happen in the view
     * model.
     */
    override fun cancel() {
        filterViewModel.cancel()
    }

    override fun confirm() {
        filterViewModel.confirm()
    }

    /**
     * For example, dragging to 40 while N2 is selected stores (N2, 40) and shows "40". Only the
     * row at selectedFilterIndex is rebound, because only that row's display depends on the
     * intensity.
     */
    private fun onIntensityChanged(intensity: Int) {
        filterViewModel.setFilterIntensity(
                filterViewModel.currentFilterType.value,
                intensity
        )
        updateIntensityText(intensity)

        val adapter = binding.filterList.adapter
        adapter?.notifyItemChanged(filterViewModel.selectedFilterIndex)
    }

    /**
     * notifyDataSetChanged rebinds every row, because both the previously selected row and the
     * newly selected row change appearance. The seekbar is reloaded with the intensity stored for
     * the new type, not the last value dragged.
     */
    private fun onFilterTypeChanged(type: FilterType) {
        sendFilterClickLog(type)
        updateIntensitySeekbar(filterViewModel.getFilterIntensity(type))

        val adapter = binding.filterList.adapter
        adapter?.notifyDataSetChanged()
    }

    /**
     * Picks the code family from the kind of the selected segment: VMFT codes for a ClipSegment
     * and IMFT codes for an ImageSegment. A null or any other segment sends nothing, and a
     * FilterType missing from a list sends nothing either.
     */
    private fun sendFilterClickLog(type: FilterType) {
        when (globalViewModel.selectedSegment.value) {
            is ClipSegment -> {
                when (type) {
                    FilterType.ORIGINAL -> VideoEditorNClicks.CODE_VMFT_ORIGINAL.send()
                    FilterType.N1 -> VideoEditorNClicks.CODE_VMFT_N1.send()
                    FilterType.N2 -> VideoEditorNClicks.CODE_VMFT_N2.send()
                    FilterType.N3 -> VideoEditorNClicks.CODE_VMFT_N3.send()
                    FilterType.N4 -> VideoEditorNClicks.CODE_VMFT_N4.send()
                    FilterType.V1 -> VideoEditorNClicks.CODE_VMFT_V1.send()
                    FilterType.V2 -> VideoEditorNClicks.CODE_VMFT_V2.send()
                    FilterType.V3 -> VideoEditorNClicks.CODE_VMFT_V3.send()
                    FilterType.V4 -> VideoEditorNClicks.CODE_VMFT_V4.send()
                    FilterType.V5 -> VideoEditorNClicks.CODE_VMFT_V5.send()
                    FilterType.W1 -> VideoEditorNClicks.CODE_VMFT_W1.send()
                    FilterType.W2 -> VideoEditorNClicks.CODE_VMFT_W2.send()
                    FilterType.W3 -> VideoEditorNClicks.CODE_VMFT_W3.send()
                    FilterType.W4 -> VideoEditorNClicks.CODE_VMFT_W4.send()
                    FilterType.W5 -> VideoEditorNClicks.CODE_VMFT_W5.send()
                    FilterType.C1 -> VideoEditorNClicks.CODE_VMFT_C1.send()
                    FilterType.C2 -> VideoEditorNClicks.CODE_VMFT_C2.send()
                    FilterType.C3 -> VideoEditorNClicks.CODE_VMFT_C3.send()
                    FilterType.C4 -> VideoEditorNClicks.CODE_VMFT_C4.send()
                    FilterType.C5 -> VideoEditorNClicks.CODE_VMFT_C5.send()
                    FilterType.F1 -> VideoEditorNClicks.CODE_VMFT_F1.send()
                    FilterType.F2 -> VideoEditorNClicks.CODE_VMFT_F2.send()
                    FilterType.F3 -> VideoEditorNClicks.CODE_VMFT_F3.send()
                    FilterType.F4 -> VideoEditorNClicks.CODE_VMFT_F4.send()
                    FilterType.F5 -> VideoEditorNClicks.CODE_VMFT_F5.send()
                    FilterType.M1 -> VideoEditorNClicks.CODE_VMFT_M1.send()
                    FilterType.M2 -> VideoEditorNClicks.CODE_VMFT_M2.send()
                    FilterType.M3 -> VideoEditorNClicks.CODE_VMFT_M3.send()
                    FilterType.M4 -> VideoEditorNClicks.CODE_VMFT_M4.send()
                }
            }
            is ImageSegment -> {
                when (type) {
                    FilterType.ORIGINAL -> VideoEditorNClicks.CODE_IMFT_ORIGINAL.send()
                    FilterType.N1 -> VideoEditorNClicks.CODE_IMFT_N1.send()
                    FilterType.N2 -> VideoEditorNClicks.CODE_IMFT_N2.send()
                    FilterType.N3 -> VideoEditorNClicks.CODE_IMFT_N3.send()
                    FilterType.N4 -> VideoEditorNClicks.CODE_IMFT_N4.send()
                    FilterType.V1 -> VideoEditorNClicks.CODE_IMFT_V1.send()
                    FilterType.V2 -> VideoEditorNClicks.CODE_IMFT_V2.send()
                    FilterType.V3 -> VideoEditorNClicks.CODE_IMFT_V3.send()
                    FilterType.V4 -> VideoEditorNClicks.CODE_IMFT_V4.send()
                    FilterType.V5 -> VideoEditorNClicks.CODE_IMFT_V5.send()
                    FilterType.W1 -> VideoEditorNClicks.CODE_IMFT_W1.send()
                    FilterType.W2 -> VideoEditorNClicks.CODE_IMFT_W2.send()
                    FilterType.W3 -> VideoEditorNClicks.CODE_IMFT_W3.send()
                    FilterType.W4 -> VideoEditorNClicks.CODE_IMFT_W4.send()
                    FilterType.W5 -> VideoEditorNClicks.CODE_IMFT_W5.send()
                    FilterType.C1 -> VideoEditorNClicks.CODE_IMFT_C1.send()
                    FilterType.C2 -> VideoEditorNClicks.CODE_IMFT_C2.send()
                    FilterType.C3 -> VideoEditorNClicks.CODE_IMFT_C3.send()
                    FilterType.C4 -> VideoEditorNClicks.CODE_IMFT_C4.send()
                    FilterType.C5 -> VideoEditorNClicks.CODE_IMFT_C5.send()
                    FilterType.F1 -> VideoEditorNClicks.CODE_IMFT_F1.send()
                    FilterType.F2 -> VideoEditorNClicks.CODE_IMFT_F2.send()
                    FilterType.F3 -> VideoEditorNClicks.CODE_IMFT_F3.send()
                    FilterType.F4 -> VideoEditorNClicks.CODE_IMFT_F4.send()
                    FilterType.F5 -> VideoEditorNClicks.CODE_IMFT_F5.send()
                    FilterType.M1 -> VideoEditorNClicks.CODE_IMFT_M1.send()
                    FilterType.M2 -> VideoEditorNClicks.CODE_IMFT_M2.send()
                    FilterType.M3 -> VideoEditorNClicks.CODE_IMFT_M3.send()
                    FilterType.M4 -> VideoEditorNClicks.CODE_IMFT_M4.send()
                }
            }
            else -> {
            }
        }
    }

    /**
     * Intensity updates go to onIntensityChanged and filter type updates go to
     * onFilterTypeChanged.
     */
    private fun observeViewModel() {
        with(filterViewModel) {
            observeNotNull(this.seekbarIntensity) { onIntensityChanged(it) }
            observeNotNull(this.currentFilterType) { onFilterTypeChanged(it) }
        }
    }

    /**
     * When ORIGINAL is current, the text keeps its old value. For example, switching from N1 at 70
     * to ORIGINAL leaves "70" on screen at half alpha.
     */
    private fun updateIntensityText(intensity: Int) {
        if (filterViewModel.currentFilterType.value == FilterType.ORIGINAL) return
        binding.intensityText.text = String.format("%s", intensity)
    }

    /**
     * The enabled state is set before the progress, so ORIGINAL shows its stored value on an
     * already disabled seekbar.
     */
    private fun updateIntensitySeekbar(intensity: Int) {
        setIntensityEnabled(filterViewModel.currentFilterType.value != FilterType.ORIGINAL)
        binding.intensitySeekbar.progress = intensity
        updateIntensityText(intensity)
    }

    /**
     * The adapter gets the view model's own list and lambdas, so row clicks and selection checks
     * go straight to the view model.
     */
    private fun initView() {
        binding.filterList.apply {
            adapter = FilterListAdapter(
                    filterViewModel.filterList,
                    filterViewModel.onClickFilter,
                    filterViewModel.isSelectedFilter
            )

            // Each row gets menu_fragment_margin on its left and bottom and
            // menu_fragment_filter_divide on its right, with no top space.
            val marginVertical = context.resources.getDimensionPixelSize(R.dimen.menu_fragment_margin)
            val marginHorizontal = context.resources.getDimensionPixelSize(R.dimen.menu_fragment_filter_divide)
            // Fixed size applies because the rows only rebind in place; items are never added or
            // removed here.
            setHasFixedSize(true)
            addItemDecoration(
                    SpaceItemDecorator(
                            top = 0,
                            left = marginVertical,
                            right = marginHorizontal,
                            bottom = marginVertical
                    )
            )
        }
    }

    /**
     * requireContext throws if the fragment is detached. In practice this is only reached from
     * observers, while the view exists.
     */
    private fun setIntensityEnabled(enabled: Boolean) {
        binding.intensitySeekbar.apply {
            isEnabled = enabled
            // When disabled, a drawable from the transparent color resource replaces the thumb, so
            // the thumb disappears while the track stays visible.
            thumb = ContextCompat.getDrawable(
                    requireContext(),
                    when (enabled) {
                        true -> R.drawable.rect_seekbar_thumb
                        else -> R.color.transparent
                    }
            )
        }

        binding.intensityText.apply {
            // The text is dimmed rather than hidden, so the last intensity value stays readable
            // while ORIGINAL is selected.
            alpha = when (enabled) {
                true -> 1.0f
                else -> 0.5f
            }
        }
    }

}
