/*
 * Exposes billing-page actions to WebView JavaScript under the name that
 * MobileAppJsInterfaceProvider assigns. The JavascriptInterface methods are called off the main
 * thread, so each one that shows a dialog posts that work to the activity's UI thread.
 */
package com.naver.android.ndrive.ui.billing

import android.webkit.JavascriptInterface
import androidx.fragment.app.FragmentActivity
import com.naver.android.ndrive.prefs.SettingsPreferences
import com.naver.android.ndrive.ui.dialog.UploadSizeGuideDialog
import com.naver.android.ndrive.ui.dialog.plus.PlusBottomSheetDialogFragment
import com.naver.android.ndrive.ui.dialog.plus.PlusFeature
import com.naver.android.ndrive.ui.shareStorage.ShareStorageActivity

class MobileApp(val activity: FragmentActivity) {

    @JavascriptInterface
    fun manageShareStorage() {
        ShareStorageActivity.startActivity(activity)
    }

    @JavascriptInterface
    fun shareStorageAlert() {
        activity.runOnUiThread {
            PlusBottomSheetDialogFragment.show(activity.supportFragmentManager, PlusFeature.SHARE);
        }
    }

    @JavascriptInterface
    fun videoOptimizationAlert() {
        // The preferences are read on the calling bridge thread. Only the dialog is posted to the
        // UI thread.
        val preference = SettingsPreferences.getInstance(activity);
        val photoSize = preference.photoUploadSize;
        val videoSize = preference.videoUploadSize;

        // The guide dialog appears only when the photo or video upload size setting equals 203.
        // Otherwise the call does nothing.
        if (photoSize == 203 || videoSize == 203) {
            activity.runOnUiThread {
                UploadSizeGuideDialog.showChangeSettingGuide(activity)
            }
        }
    }
}
