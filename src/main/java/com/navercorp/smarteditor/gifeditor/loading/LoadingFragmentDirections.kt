/*
 * Builds the navigation directions that lead out of the loading screen. The video part selector
 * and camera actions carry no arguments, while the editor action packs a frame freeze duration
 * into a Bundle. The private constructor and private data class leave the companion factories as
 * the only way to obtain these directions.
 */
package com.navercorp.smarteditor.gifeditor.loading

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.navercorp.smarteditor.gifeditor.R

class LoadingFragmentDirections private constructor() {
    private data class ActionLoadingFragmentToEditorFragment(
        val frameFreezeDuration: Int = 200
    ) : NavDirections {
        override val actionId: Int get() = R.id.action_loadingFragment_to_editorFragment

        /**
         * Built anew on each read, so the Bundle always holds the stored duration under the key
         * "frameFreezeDuration".
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putInt("frameFreezeDuration", this.frameFreezeDuration)
            return result
        }
    }

    companion object {
        fun actionLoadingFragmentToVideoPartSelectorFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_loadingFragment_to_videoPartSelectorFragment)

        fun actionLoadingFragmentToCameraFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_loadingFragment_to_cameraFragment)

        /**
         * Defaults to 200, the same as the data class, and any Int is passed through unchecked.
         */
        fun actionLoadingFragmentToEditorFragment(frameFreezeDuration: Int = 200): NavDirections =
            ActionLoadingFragmentToEditorFragment(frameFreezeDuration)
    }
}
