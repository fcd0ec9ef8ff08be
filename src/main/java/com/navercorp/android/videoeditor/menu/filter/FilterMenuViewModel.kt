/*
 * Backs the filter menu for one segment: it loads the segment's filter list, selected filter and
 * that filter's intensity into observable state, and writes user choices back to the segment.
 * After each change it calls refreshVideoTrack. The item views get onClickFilter and
 * isSelectedFilter as lambdas, and the seekbar calls setIntensityFromSeekbar. initViewModel fills
 * the state from focusedVideoSegment after the base class call, so until it runs the fields hold
 * their defaults. cancel puts back the selection and intensities from originVideoSegment. cancel
 * and confirm both send an analytics code chosen by segment kind before handing off to the base
 * class.
 */
package com.navercorp.android.videoeditor.menu.filter

import com.navercorp.android.videoeditor.VideoEditorViewModel
import com.navercorp.android.videoeditor.menu.MenuBaseViewModel
import com.navercorp.android.videoeditor.model.ClipSegment
import com.navercorp.android.videoeditor.model.FilterItem
import com.navercorp.android.videoeditor.model.ImageSegment
import com.navercorp.android.videoeditor.model.type.FilterType
import com.navercorp.android.videoeditor.utils.MutableLiveData2
import com.navercorp.android.videoeditor.utils.VideoEditorNClicks

class FilterMenuViewModel : MenuBaseViewModel() {

    /**
     * Starts at 100 until initViewModel replaces it with the stored intensity of the selected
     * filter.
     */
    val seekbarIntensity = MutableLiveData2(100)
    val currentFilterType = MutableLiveData2(FilterType.ORIGINAL)
    /**
     * Replaced in initViewModel with the focused segment's filters; cancel indexes into it by the
     * positions of originVideoSegment.filters.
     */
    var filterList: List<FilterItem> = mutableListOf()
    /**
     * -1 means no item has matched yet; updateSelectedFilterIndex only overwrites it on a match.
     */
    var selectedFilterIndex = -1

    override fun initViewModel(globalViewModel: VideoEditorViewModel) {
        super.initViewModel(globalViewModel)
        filterList = focusedVideoSegment.filters
        currentFilterType.value = focusedVideoSegment.selectedFilter
        // The seekbar starts from the value stored for the selected filter, so a stored 40 shows
        // as 40 instead of the default 100.
        seekbarIntensity.value = focusedVideoSegment.findFilterItem(currentFilterType.value).intensity

        // Must follow the currentFilterType assignment, because the index is looked up by that
        // type.
        updateSelectedFilterIndex()
    }

    /**
     * FilterViewHolder calls this with the tapped item's adapter position. It updates the
     * observable type, the segment's stored selection and the index together, then refreshes the
     * track.
     */
    val onClickFilter: (FilterType, Int) -> Unit = { filterType: FilterType, selectedIndex: Int ->
        currentFilterType.value = filterType
        focusedVideoSegment.selectedFilter = filterType
        selectedFilterIndex = selectedIndex
        refreshVideoTrack()
    }

    /**
     * If no item has the current type, indexOfFirst returns -1 and the previous index is kept.
     */
    private fun updateSelectedFilterIndex() {
        val index = filterList.indexOfFirst { it.filterType == currentFilterType.value }
        if (index >= 0) {
            selectedFilterIndex = index
        }
    }

    /**
     * Passed to the view holders, so each item decides its highlighted state against
     * currentFilterType when it is bound.
     */
    val isSelectedFilter: (FilterType) -> Boolean = { filterType: FilterType ->
        filterType == currentFilterType.value
    }

    /**
     * Reads from the segment through findFilterItem rather than from filterList.
     */
    fun getFilterIntensity(filterType: FilterType): Int {
        return focusedVideoSegment.findFilterItem(filterType).intensity
    }

    fun setFilterIntensity(filterType: FilterType, intensity: Int) {
        focusedVideoSegment.findFilterItem(filterType).intensity = intensity
        refreshVideoTrack()
    }

    /**
     * Returns early on changes not made by the user, so setting the seekbar progress in code
     * neither marks filters as changed nor refreshes the track.
     */
    fun setIntensityFromSeekbar(intensity: Int, fromUser: Boolean) {
        if (!fromUser) return

        seekbarIntensity.value = intensity
        // Marks each item of the current type in filterList; isIntensityChanged makes
        // FilterViewHolder show the number on that item.
        filterList.filter { it.filterType == currentFilterType.value }.forEach {
            it.apply {
                isIntensityChanged = true
                this.intensity = intensity
            }
        }
        // Writes the same value through findFilterItem, which also triggers refreshVideoTrack.
        setFilterIntensity(currentFilterType.value, intensity)
    }

    override fun cancel() {

        // Both checks compare the focused segment with originVideoSegment; the filters are
        // compared with list equality, element by element.
        val isFilterChanged = focusedVideoSegment.selectedFilter != originVideoSegment.selectedFilter
        val isFilterItemsChanged = focusedVideoSegment.filters != originVideoSegment.filters

        if (isFilterChanged || isFilterItemsChanged) {
            focusedVideoSegment.selectedFilter = originVideoSegment.selectedFilter
            // Restores by position, so filterList needs at least as many items as the origin list,
            // in the same order; for example, origin item 3 with intensity 70 puts 70 back on
            // filterList[3].
            originVideoSegment.filters.forEachIndexed { index, filterItem ->
                filterList[index].apply {
                    this.intensity = filterItem.intensity
                    this.isIntensityChanged = filterItem.isIntensityChanged
                }
            }
            // Refreshes only when something differed, so cancelling an unchanged menu does not
            // redraw the track.
            refreshVideoTrack()
        }

        // A segment that is neither a ClipSegment nor an ImageSegment sends no code.
        when (globalViewModel.selectedSegment.value) {
            is ClipSegment -> VideoEditorNClicks.CODE_VMFT_CANCEL.send()
            is ImageSegment -> VideoEditorNClicks.CODE_IMFT_CANCEL.send()
        }

        // The base cancel runs last, after the segment has been restored.
        super.cancel()
    }

    override fun confirm() {
        when (globalViewModel.selectedSegment.value) {
            is ClipSegment -> VideoEditorNClicks.CODE_VMFT_CONFIRM.send()
            is ImageSegment -> VideoEditorNClicks.CODE_IMFT_CONFIRM.send()
        }
        super.confirm()
    }

    /**
     * Sends one analytics code for the current filter, chosen by segment kind and then by filter
     * type; ORIGINAL and any type not listed fall to the empty else and send nothing.
     */
    fun handleNClicksAboutFilterIntensityChanged() {
        when (globalViewModel.selectedSegment.value) {
            is ClipSegment -> {
                when(currentFilterType.value) {
                    FilterType.V1 -> VideoEditorNClicks.CODE_VMFT_V1S.send()
                    FilterType.V2 -> VideoEditorNClicks.CODE_VMFT_V2S.send()
                    FilterType.V3 -> VideoEditorNClicks.CODE_VMFT_V3S.send()
                    FilterType.V4 -> VideoEditorNClicks.CODE_VMFT_V4S.send()
                    FilterType.V5 -> VideoEditorNClicks.CODE_VMFT_V5S.send()
                    FilterType.N1 -> VideoEditorNClicks.CODE_VMFT_N1S.send()
                    FilterType.N2 -> VideoEditorNClicks.CODE_VMFT_N2S.send()
                    FilterType.N3 -> VideoEditorNClicks.CODE_VMFT_N3S.send()
                    FilterType.N4 -> VideoEditorNClicks.CODE_VMFT_N4S.send()
                    FilterType.W1 -> VideoEditorNClicks.CODE_VMFT_W1S.send()
                    FilterType.W2 -> VideoEditorNClicks.CODE_VMFT_W2S.send()
                    FilterType.W3 -> VideoEditorNClicks.CODE_VMFT_W3S.send()
                    FilterType.W4 -> VideoEditorNClicks.CODE_VMFT_W4S.send()
                    FilterType.W5 -> VideoEditorNClicks.CODE_VMFT_W5S.send()
                    FilterType.C1 -> VideoEditorNClicks.CODE_VMFT_C1S.send()
                    FilterType.C2 -> VideoEditorNClicks.CODE_VMFT_C2S.send()
                    FilterType.C3 -> VideoEditorNClicks.CODE_VMFT_C3S.send()
                    FilterType.C4 -> VideoEditorNClicks.CODE_VMFT_C4S.send()
                    FilterType.C5 -> VideoEditorNClicks.CODE_VMFT_C5S.send()
                    FilterType.F1 -> VideoEditorNClicks.CODE_VMFT_F1S.send()
                    FilterType.F2 -> VideoEditorNClicks.CODE_VMFT_F2S.send()
                    FilterType.F3 -> VideoEditorNClicks.CODE_VMFT_F3S.send()
                    FilterType.F4 -> VideoEditorNClicks.CODE_VMFT_F4S.send()
                    FilterType.F5 -> VideoEditorNClicks.CODE_VMFT_F5S.send()
                    FilterType.M1 -> VideoEditorNClicks.CODE_VMFT_M1S.send()
                    FilterType.M2 -> VideoEditorNClicks.CODE_VMFT_M2S.send()
                    FilterType.M3 -> VideoEditorNClicks.CODE_VMFT_M3S.send()
                    FilterType.M4 -> VideoEditorNClicks.CODE_VMFT_M4S.send()
                    else -> {}
                }
            }
            is ImageSegment -> {
                when(currentFilterType.value) {
                    FilterType.V1 -> VideoEditorNClicks.CODE_IMFT_V1S.send()
                    FilterType.V2 -> VideoEditorNClicks.CODE_IMFT_V2S.send()
                    FilterType.V3 -> VideoEditorNClicks.CODE_IMFT_V3S.send()
                    FilterType.V4 -> VideoEditorNClicks.CODE_IMFT_V4S.send()
                    FilterType.V5 -> VideoEditorNClicks.CODE_IMFT_V5S.send()
                    FilterType.N1 -> VideoEditorNClicks.CODE_IMFT_N1S.send()
                    FilterType.N2 -> VideoEditorNClicks.CODE_IMFT_N2S.send()
                    FilterType.N3 -> VideoEditorNClicks.CODE_IMFT_N3S.send()
                    FilterType.N4 -> VideoEditorNClicks.CODE_IMFT_N4S.send()
                    FilterType.W1 -> VideoEditorNClicks.CODE_IMFT_W1S.send()
                    FilterType.W2 -> VideoEditorNClicks.CODE_IMFT_W2S.send()
                    FilterType.W3 -> VideoEditorNClicks.CODE_IMFT_W3S.send()
                    FilterType.W4 -> VideoEditorNClicks.CODE_IMFT_W4S.send()
                    FilterType.W5 -> VideoEditorNClicks.CODE_IMFT_W5S.send()
                    FilterType.C1 -> VideoEditorNClicks.CODE_IMFT_C1S.send()
                    FilterType.C2 -> VideoEditorNClicks.CODE_IMFT_C2S.send()
                    FilterType.C3 -> VideoEditorNClicks.CODE_IMFT_C3S.send()
                    FilterType.C4 -> VideoEditorNClicks.CODE_IMFT_C4S.send()
                    FilterType.C5 -> VideoEditorNClicks.CODE_IMFT_C5S.send()
                    FilterType.F1 -> VideoEditorNClicks.CODE_IMFT_F1S.send()
                    FilterType.F2 -> VideoEditorNClicks.CODE_IMFT_F2S.send()
                    FilterType.F3 -> VideoEditorNClicks.CODE_IMFT_F3S.send()
                    FilterType.F4 -> VideoEditorNClicks.CODE_IMFT_F4S.send()
                    FilterType.F5 -> VideoEditorNClicks.CODE_IMFT_F5S.send()
                    FilterType.M1 -> VideoEditorNClicks.CODE_IMFT_M1S.send()
                    FilterType.M2 -> VideoEditorNClicks.CODE_IMFT_M2S.send()
                    FilterType.M3 -> VideoEditorNClicks.CODE_IMFT_M3S.send()
                    FilterType.M4 -> VideoEditorNClicks.CODE_IMFT_M4S.send()
                    else -> {}
                }
            }
        }
    }
}
