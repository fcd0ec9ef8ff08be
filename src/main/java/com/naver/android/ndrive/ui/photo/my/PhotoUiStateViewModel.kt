/*
 * Holds photo screen UI flags as LiveData; isPhotoFilterVisibleNow treats an unset filter value as
 * false.
 */
package com.naver.android.ndrive.ui.photo.my

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class PhotoUiStateViewModel : ViewModel() {
    val photoFilterVisible = MutableLiveData<Boolean>()
    val emptyViewState = MutableLiveData<Boolean>()
    val isPhotoFilterVisibleNow get() = photoFilterVisible.value == true
}
