/*
 * Requests the music list for the first String the LiveData delivers, then removes itself as
 * observer so later changes are ignored.
 */
package com.naver.android.ndrive.ui.photo.slideshow

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

class MusicListOnceObserver(
    private val liveData: LiveData<String>,
    private val activity: SlideshowActivity,
) : Observer<String> {

    override fun onChanged(value: String) {
        activity.viewModel.requestMusicList(value)
        liveData.removeObserver(this)
    }
}
