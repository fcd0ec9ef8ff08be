/*
 * Starts GalleryPickerSnsActivity, passing the SNS type, attachable count and config key as intent
 * extras. Both entry points build the same intent through one helper and differ only in the
 * launcher they pass in. The activity launcher and the fragment launcher each call
 * startActivityForResult with the request code, so the result returns to whichever of them started
 * it.
 */
package com.navercorp.smarteditor.gallerypicker.feature.handler

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.navercorp.smarteditor.gallerypicker.sns.GalleryPickerSnsActivity
import com.navercorp.smarteditor.gallerypicker.sns.SnsType

class SnsFeatureHandler : BaseFeatureHandler() {

    /**
     * The intent is built and handed to the callback right away, with no check or condition in
     * between.
     */
    private fun buildSnsIntent(
        context: Context,
        snsType: SnsType,
        attachableCount: Int,
        configKey: String,
        onSnsReady: (Intent) -> Unit
    ) {
        onSnsReady(
            Intent(context, GalleryPickerSnsActivity::class.java).apply {
                // Any reader of these extras must use exactly these key strings, or it will get
                // default values.
                putExtra("com.navercorp.gallerypicker.snstype", snsType)
                putExtra("com.navercorp.gallerypicker.attachablecount", attachableCount)
                putExtra("com.navercorp.gallerypicker.config_key", configKey)
            }
        )
    }

    fun startSnsPicker(
        activity: Activity,
        snsType: SnsType,
        attachableCount: Int,
        requestCode: Int,
        configKey: String
    ) {
        buildSnsIntent(activity, snsType, attachableCount, configKey, SnsActivityLauncher(activity, requestCode))
    }

    fun startSnsPicker(
        fragment: Fragment,
        snsType: SnsType,
        attachableCount: Int,
        requestCode: Int,
        configKey: String
    ) {
        // requireContext throws IllegalStateException if the fragment is detached, so nothing is
        // launched then.
        val context = fragment.requireContext()
        buildSnsIntent(context, snsType, attachableCount, configKey, SnsFragmentLauncher(fragment, requestCode))
    }

    /**
     * It implements the function type so it can be passed directly as onSnsReady.
     */
    private class SnsActivityLauncher(
        private val activity: Activity,
        private val requestCode: Int
    ) : (Intent) -> Unit {
        override fun invoke(intent: Intent) {
            activity.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Starting from the fragment sends the result to the fragment's onActivityResult rather than
     * the host activity's.
     */
    private class SnsFragmentLauncher(
        private val fragment: Fragment,
        private val requestCode: Int
    ) : (Intent) -> Unit {
        override fun invoke(intent: Intent) {
            fragment.startActivityForResult(intent, requestCode)
        }
    }
}
