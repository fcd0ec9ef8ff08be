/*
 * Builds the My photo grid adapter and wires it to its fragment. Each call creates a
 * MyPhotoAdapter on the fragment's activity, copies the screen name and the saved timeline
 * setting, and turns video playback off. Item clicks, long clicks and group check clicks are
 * passed back to the fragment. Group check clicks also log a selection event under the adapter's
 * screen name.
 */
package com.naver.android.ndrive.ui.photo.my

import android.view.View

import com.naver.android.ndrive.common.support.ui.recycler.ItemClickListener
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.photo.PhotoGroupButtonListener

import ndrive.shared.common.app.nds.NdsEvent
import ndrive.shared.common.app.nds.NdsTracker
import ndrive.shared.common.app.preference.UserPreferences

import java.util.ArrayList

internal class MyPhotoAdapterInitializer(private val fragment: MyPhotoFragment) : Function0<MyPhotoAdapter> {

    override fun invoke(): MyPhotoAdapter {
        // The cast throws if the fragment has no activity or its activity is not an
        // NDriveBaseActivity, so call this only while the fragment is attached.
        val adapter = MyPhotoAdapter(fragment.activity as NDriveBaseActivity, true) //  My사진
        adapter.screenName = fragment.ndsScreen.screenName
        UserPreferences.getInstance(fragment.context).let {
            adapter.timeline = it.myPhotoTimeline
        }
        adapter.isRunningVideo = false
        adapter.onItemClickListener = object : ItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                fragment.onItemClickAction(position)
            }

            override fun onItemLongClick(view: View, position: Int): Boolean {
                return fragment.onItemLongClickAction(position)
            }
        }
        adapter.onGroupButtonClickListener = object : PhotoGroupButtonListener {
            override fun onGroupCheckButtonClick() {
                fragment.onGroupCheckClick()
                // The screen name is read from the adapter when the click happens, and the adapter
                // took it from the fragment above.
                NdsTracker.event(adapter.screenName, fragment.ndsCategory, NdsEvent.SEL_GROUP)
            }

            override fun onGroupUploadButtonClick(positions: ArrayList<Int>?) {
            }
        }
        return adapter
    }
}
