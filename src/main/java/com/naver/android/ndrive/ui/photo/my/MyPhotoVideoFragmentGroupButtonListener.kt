/*
 * Handles the group header buttons. A group check refreshes the fragment's checked count and logs
 * a "selgroup" event under the adapter's screen and the fragment's category, while upload clicks
 * do nothing.
 */
package com.naver.android.ndrive.ui.photo.my

import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.ui.photo.OnGroupButtonClickListener

class MyPhotoVideoFragmentGroupButtonListener(
    private val fragment: MyPhotoVideoFragment,
    private val adapter: MyPhotoRecyclerViewAdapter,
) : OnGroupButtonClickListener {
    override fun onGroupCheckButtonClick() {
        fragment.updateCheckedCount()
        Nds.event(adapter.screenName, fragment.ndsCategory, "selgroup")
    }

    override fun onGroupUploadButtonClick() {
    }
}
