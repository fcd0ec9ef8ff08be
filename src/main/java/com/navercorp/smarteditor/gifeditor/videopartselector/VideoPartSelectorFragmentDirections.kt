/*
 * Builds the single navigation direction from the video part selector to the GIF editor, carrying
 * a frame freeze duration in a Bundle under "frameFreezeDuration". The private types leave the
 * companion factory as the only way to obtain it.
 */
package com.navercorp.smarteditor.gifeditor.videopartselector

import android.os.Bundle
import androidx.navigation.NavDirections
import com.navercorp.smarteditor.gifeditor.R

class VideoPartSelectorFragmentDirections private constructor() {
    private data class ActionVideoPartSelectorFragmentToGifEditorFragment(
        val frameFreezeDuration: Int = 200
    ) : NavDirections {
        override val actionId: Int get() = R.id.action_videoPartSelectorFragment_to_gifEditorFragment

        override val arguments: Bundle get() {
            val result = Bundle()
            result.putInt("frameFreezeDuration", this.frameFreezeDuration)
            return result
        }
    }

    companion object {
        /**
         * When callers pass nothing, the duration is 200, and any Int is passed on unchecked.
         */
        fun actionVideoPartSelectorFragmentToGifEditorFragment(frameFreezeDuration: Int = 200): NavDirections =
            ActionVideoPartSelectorFragmentToGifEditorFragment(frameFreezeDuration)
    }
}
