/*
 * Opens the system video capture screen only through a permission check for CAMERA, from either an
 * activity or a fragment. PermissionUtil is given a callback that builds an ACTION_VIDEO_CAPTURE
 * intent and passes it to a launcher. The launcher then calls startActivityForResult with the
 * caller's request code.
 */
package com.navercorp.smarteditor.gallerypicker.feature.handler

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import com.navercorp.android.smarteditor.commons.permission.PermissionUtil

class VideoCameraFeatureHandler : CameraFeatureHandler() {

    /**
     * Nothing is launched here directly, and the launcher runs only when PermissionUtil invokes
     * the intent creator.
     */
    private fun runWithCameraPermission(
        context: Context,
        onCameraReady: (Intent) -> Unit
    ) {
        PermissionUtil.runWithPermission(
            context,
            Manifest.permission.CAMERA,
            CameraCaptureIntentCreator(onCameraReady)
        )
    }

    fun startVideoCamera(
        activity: Activity,
        requestCode: Int
    ) {
        runWithCameraPermission(activity, ActivityCameraLauncher(activity, requestCode))
    }

    fun startVideoCamera(
        fragment: Fragment,
        requestCode: Int
    ) {
        // requireContext throws IllegalStateException when the fragment is detached.
        val context = fragment.requireContext()
        runWithCameraPermission(context, FragmentCameraLauncher(fragment, requestCode))
    }

    private class CameraCaptureIntentCreator(
        private val onCapture: (Intent) -> Unit
    ) : () -> Unit {
        override fun invoke() {
            // No output URI extra is set, so the camera app chooses where to save the recording.
            val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
            onCapture(intent)
        }
    }

    private class ActivityCameraLauncher(
        private val activity: Activity,
        private val requestCode: Int
    ) : (Intent) -> Unit {
        override fun invoke(intent: Intent) {
            activity.startActivityForResult(intent, requestCode)
        }
    }

    private class FragmentCameraLauncher(
        private val fragment: Fragment,
        private val requestCode: Int
    ) : (Intent) -> Unit {
        /**
         * Launching from the fragment delivers the capture result to the fragment's
         * onActivityResult.
         */
        override fun invoke(intent: Intent) {
            fragment.startActivityForResult(intent, requestCode)
        }
    }
}
