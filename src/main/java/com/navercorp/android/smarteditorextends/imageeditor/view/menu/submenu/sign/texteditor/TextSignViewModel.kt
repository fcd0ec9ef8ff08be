/*
 * Holds the text sign editor's outcome as a StateFlow that starts at None and that
 * TextSignEditorFragment sets to Cancel or Success when it closes. It also holds a one-shot event
 * that asks for the photo picker.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.sign.texteditor

import androidx.lifecycle.ViewModel
import com.navercorp.android.smarteditorextends.imageeditor.common.SingleLiveEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class TextSignViewModel : ViewModel() {

    sealed interface Result {
        object None : Result
        object Cancel : Result
        data class Success(val value: TextSignValueObject) : Result
    }

    private val _result = MutableStateFlow<Result>(Result.None)
    val result: StateFlow<Result> = _result.asStateFlow()

    /** 포토 피커 열기 이벤트 **/
    val openPhotoPickerEvent: SingleLiveEvent<Boolean> = SingleLiveEvent()

    /**
     * Open photo picker
     */
    fun openPhotoPicker() {
        openPhotoPickerEvent.setValue(true)
    }

    /**
     * StateFlow drops a value equal to its current one, so a second Cancel in a row, or an equal
     * Success, emits nothing new.
     */
    fun updateResult(value: Result) {
        _result.value = value
    }
}
