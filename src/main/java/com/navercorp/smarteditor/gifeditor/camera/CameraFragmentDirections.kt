/*
 * Builds the navigation action from the camera screen to the GIF editor, carrying a frame freeze
 * duration (default 200) as its only argument.
 */
package com.navercorp.smarteditor.gifeditor.camera

import android.os.Bundle
import androidx.navigation.NavDirections
import com.navercorp.smarteditor.gifeditor.R

class CameraFragmentDirections private constructor() {
    private data class ActionCameraFragmentToGifEditorFragment(
      val frameFreezeDuration: Int = 200
    ) : NavDirections {
        override val actionId: Int get() = R.id.action_cameraFragment_to_gifEditorFragment

        /**
         * A fresh bundle is built on each read, and its "frameFreezeDuration" key must match the
         * one that EditorFragmentArgs reads back.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putInt("frameFreezeDuration", this.frameFreezeDuration)
            return result
        }
    }

    companion object {
        fun actionCameraFragmentToGifEditorFragment(frameFreezeDuration: Int = 200): NavDirections =
          ActionCameraFragmentToGifEditorFragment(frameFreezeDuration)
    }
}
