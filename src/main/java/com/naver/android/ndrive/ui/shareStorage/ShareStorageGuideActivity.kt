/*
 * Shows the share storage guide as a Compose screen inside the app theme and turns each of its
 * five callbacks into an action. The actions close the guide, open the auto-upload guide in a
 * browser, start a payment purchase, run a quota-based payment agreement check, or invite family.
 * The family invite first fetches an invite URL asynchronously, then opens the invite screen or
 * shows an error toast.
 */
package com.naver.android.ndrive.ui.shareStorage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import com.naver.android.ndrive.DriveConstants
import com.naver.android.ndrive.design.theme.AppTheme
import com.naver.android.ndrive.helper.InviteActionHelper
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.dialog.DialogHelper
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.invite.InviteActivity
import com.naver.android.ndrive.ui.setting.WebBrowserUtil
import com.naver.android.ndrive.utils.DriveUrls
import com.naver.android.ndrive.utils.SpaceUtils

class ShareStorageGuideActivity : NDriveBaseActivity() {

    companion object {
        fun startActivity(context: Context?) {
            // Launches with no extras, so the guide reads no input from the intent.
            val intent = Intent(context, ShareStorageGuideActivity::class.java)
            context?.startActivity(intent)
        }
    }

    /**
     * Both base-work hooks are empty, so nothing happens on either outcome.
     */
    override fun onBaseWorkDone() {}
    override fun onBaseWorkFailed() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            AppThemeContent(this)
        }
    }

    @Composable
    private fun AppThemeContent(activity: ShareStorageGuideActivity) {
        AppTheme { ShareStorageGuideContent(activity) }
    }

    @Composable
    private fun ShareStorageGuideContent(activity: ShareStorageGuideActivity) {
        // The lambdas are passed by position, so reordering them changes which screen action
        // triggers which handler.
        ShareStorageGuideScreen(
            { closeGuide(activity) },
            { openAutoUploadGuide(activity) },
            { startPaymentPurchase(activity) },
            { showPaymentAgreementIfOverQuota(activity) },
            { inviteFamily(activity) }
        )
    }

    private fun closeGuide(activity: ShareStorageGuideActivity) {
        activity.finish()
    }

    private fun openAutoUploadGuide(activity: ShareStorageGuideActivity) {
        // The URL carries the SHARE_STORAGE redirect key.
        var url: String = DriveUrls.getAutoUploadGuideUrl(DriveConstants.RedirectUri.SHARE_STORAGE.key).toString()
        WebBrowserUtil.openNewWebBrowser(activity, url)
    }

    private fun startPaymentPurchase(activity: ShareStorageGuideActivity) {
        SpaceUtils.showPaymentPurchase(activity)
    }

    private fun showPaymentAgreementIfOverQuota(activity: ShareStorageGuideActivity) {
        // The "pay.storageshare" string is passed to SpaceUtils unchanged.
        SpaceUtils.showPaymentAgreementCheckIfOverQuota(activity, "pay.storageshare")
    }

    private fun inviteFamily(activity: ShareStorageGuideActivity) {
        activity.requestFamilyInvite()
    }

    private fun requestFamilyInvite() {
        // The result arrives later through the callback, not as a return value.
        InviteActionHelper.requestFamilyInviteUrl(this, object: InviteActionHelper.InviteUrlCallback {
            override fun onSuccess(inviteUrl: String, imageUrl: String) {
                // The invite screen gets both the invite URL and the image URL from the server
                // response.
                InviteActivity.startFamilyInvite(this@ShareStorageGuideActivity, inviteUrl, imageUrl);
            }

            override fun onFail(errorCode: Int) {
                // On failure only a toast is shown, and the guide stays open.
                DialogHelper.showErrorToast(ErrorDialogHelper.ServerType.MAPI, errorCode)
            }
        })
    }
}
