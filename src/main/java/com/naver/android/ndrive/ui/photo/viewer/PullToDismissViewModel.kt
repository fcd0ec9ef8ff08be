/*
 * Holds pull gesture state shared between the activity and its observers: downward progress and
 * processing as LiveData, plus a set of named enable flags. Callers can switch detection off under
 * different keys, and it stays off while any key is false.
 */
package com.naver.android.ndrive.ui.photo.viewer

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class PullToDismissViewModel : ViewModel() {

    companion object {
        val ORIENTATION = "ORIENTATION"
        val SCALE = "SCALE"
        val Y_EDGE = "Y_EDGE"
        val BOTTOM_SHEET = "BOTTOM_SHEET"
    }

    val downwardProgress: MutableLiveData<Float> = MutableLiveData(0f)
    val isDownwardProcessing: MutableLiveData<Boolean> = MutableLiveData(false)

    private var gestureEnableMap: MutableMap<String, Boolean> = mutableMapOf()
    val isGestureDetectEnabled: Boolean
        get() = gestureEnableMap.values.takeIf { it.isNotEmpty() }?.all { it } ?: true

    fun setGestureDetectEnable(key: String, enable: Boolean) {
        // Setting an existing key replaces its earlier value, so each key holds one flag.
        gestureEnableMap[key] = enable
    }

    fun setDownwardProgress(value: Float) {
        downwardProgress.value = value
    }

    fun setDownwardProcessing(value: Boolean) {
        isDownwardProcessing.value = value
    }
}
