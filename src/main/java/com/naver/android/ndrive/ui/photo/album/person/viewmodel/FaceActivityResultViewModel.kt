/*
 * Holds UI state shared by the face result screens: checked-item count, edit mode, empty-view
 * flag, a refresh trigger, and a total count per FaceMode. setCount writes into one of three
 * private LiveData. totalCountMapData observes those sources and copies each value into its map
 * under the matching mode. Because MediatorLiveData only observes sources while it has active
 * observers, values set earlier are forwarded, latest only, once totalCountMap is observed.
 */
package com.naver.android.ndrive.ui.photo.album.person.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.naver.android.ndrive.ui.photo.album.person.FaceResultFragment.FaceMode

class FaceActivityResultViewModel(application: Application) :AndroidViewModel(application) {
    val onCheckItemCount = MutableLiveData<Int>()
    val onEditMode= MutableLiveData<Boolean>()
    private val normalCount = MutableLiveData<Int>()
    private val soloCount = MutableLiveData<Int>()
    private val pickCount = MutableLiveData<Int>()
    /**
     * Starts empty, so a mode has no key until its first count arrives.
     */
    private val totalCountMapData = MediatorLiveData<MutableMap<FaceMode, Int?>>().apply { value = mutableMapOf() }
    val totalCountMap: LiveData<MutableMap<FaceMode, Int?>> get() = totalCountMapData
    val onEmptyView =MutableLiveData<Boolean>()

    val refreshAll = MutableLiveData<Unit>()

    /**
     * The map is changed in place and the same instance is reassigned. LiveData does not compare
     * values, so observers are notified. Example: setCount(Pick, 5) leads to map[Pick] = 5.
     */
    private fun updateNormalCount(count: Int?) = totalCountMapData.value?.set(FaceMode.Normal, count).let {
        totalCountMapData.value = totalCountMapData.value
    }

    private fun updateSoloCount(count: Int?) = totalCountMapData.value?.set(FaceMode.SoloMode, count).let {
        totalCountMapData.value = totalCountMapData.value
    }

    private fun updatePickCount(count: Int?) = totalCountMapData.value?.set(FaceMode.Pick, count).let {
        totalCountMapData.value = totalCountMapData.value
    }

    /**
     * Despite its name, this one feeds FaceMode.Normal.
     */
    private val totalCountObserver = { count: Int? -> updateNormalCount(count) }
    private val soloCountObserver = { count: Int? -> updateSoloCount(count) }
    private val pickCountObserver = { count: Int? -> updatePickCount(count) }

    init{
        totalCountMapData.apply {
            addSource(normalCount, totalCountObserver)
            addSource(soloCount, soloCountObserver)
            addSource(pickCount, pickCountObserver)
        }
    }

    /**
     * setValue must run on the main thread. The when is exhaustive over FaceMode, so adding a mode
     * requires a new branch here.
     */
    fun setCount(faceMode: FaceMode, totalCount: Int) {
        when (faceMode) {
            FaceMode.Normal -> normalCount
            FaceMode.SoloMode -> soloCount
            FaceMode.Pick -> pickCount
        }.let { it.value = totalCount }
    }
}
