package com.naver.android.ndrive.ui.photo.my

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.naver.android.ndrive.constants.Timeline

/**
 * Activity-scoped state shared by the photo tabs: a summary cell that was tapped posts its
 * timeline and time here, and the fragment showing that timeline moves to it and clears it.
 */
class PhotoViewModel : ViewModel() {
    val summaryTarget = MutableLiveData<Pair<Timeline, Long>?>()
}
