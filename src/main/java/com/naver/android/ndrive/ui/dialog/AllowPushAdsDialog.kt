/*
 * Shows the push ad consent popup and the dialogs that report what happened. show() builds the
 * popup. Agreeing sends the PUSH_AD term as true to the server. On success the choice is saved
 * locally and a result dialog with today's date is shown; on failure an error dialog is shown.
 * Every dialog method first checks that the activity is not finishing or destroyed, because the
 * server answer arrives later.
 */
package com.naver.android.ndrive.ui.dialog

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.naver.android.ndrive.api.ApiUserApis
import com.naver.android.ndrive.api.DriveApiCallback
import com.naver.android.ndrive.core.databinding.AllowPushAdsDialogBinding
import com.naver.android.ndrive.model.SimpleResponse
import com.naver.android.ndrive.model.user.Term
import com.naver.android.ndrive.prefs.AppFirstRunPreferences
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.utils.ActivityUtils
import com.nhn.android.ndrive.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 광고성 푸시 알림 동의 팝업과 그 결과 안내.
 */
object AllowPushAdsDialog {

    /**
     * Offered once: closing it or agreeing both turn the popup off for later runs.
     */
    @JvmStatic
    fun show(activity: FragmentActivity) {
        if (ActivityUtils.isFinishingOrDestroyed(activity)) return
        // The flag is cleared before the popup appears, so a popup dropped in any way, such as by
        // back, is also not offered again.
        AppFirstRunPreferences.getInstance(activity).setShouldShowAllowPushAdsDialog(false)

        val binding = AllowPushAdsDialogBinding.inflate(activity.layoutInflater)
        binding.allowPushAdsTitle.setText(R.string.MarketingPopupTitle)
        binding.allowPushAdsDescription.setText(R.string.MarketingPopupDescription)
        binding.allowPushAdsButton.setText(R.string.MarketingPopupBtn)

        val dialog = AlertDialog.Builder(activity).setView(binding.root).create()
        binding.close.setOnClickListener { dialog.dismiss() }
        binding.allowPushAdsButton.setOnClickListener {
            // The popup closes before the request is sent, so it is not left open while the answer
            // is pending.
            dialog.dismiss()
            acceptPushAds(activity)
        }
        dialog.show()
    }

    private fun acceptPushAds(activity: Activity) {
        // The request runs asynchronously; the callback can come after the activity is closed,
        // which the show methods check.
        ApiUserApis.client.setTerms(listOf(Term(Term.PUSH_AD, true))).enqueue(object : DriveApiCallback<SimpleResponse>() {
            override fun onResponse(response: SimpleResponse) {
                // The local flag is saved only after the server accepts the term; a failure leaves
                // it unchanged.
                UserPreferences.getInstance(activity.applicationContext).setPushAdsAccepted(true)
                showResult(activity, true)
            }

            override fun onFailure(code: Int, message: String?) {
                showError(activity)
            }
        })
    }

    /**
     * Tells the user the consent (or its withdrawal) was saved, with today's date.
     */
    @JvmStatic
    fun showResult(activity: Activity, accepted: Boolean) {
        if (ActivityUtils.isFinishingOrDestroyed(activity)) return
        // Today's date is written as a four-digit year, two-digit month and two-digit day,
        // separated by dots, in the default locale.
        val date = SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(Date())
        // The notice text and the date appear on two lines.
        val message = activity.getString(if (accepted) R.string.MarketingAgreedNotice else R.string.MarketingRejectedNotice) + "\n" + date
        AlertDialog.Builder(activity)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    /**
     * Reached when the consent request fails; no preference has been written at this point.
     */
    @JvmStatic
    fun showError(activity: Activity) {
        if (ActivityUtils.isFinishingOrDestroyed(activity)) return
        AlertDialog.Builder(activity)
            .setMessage(R.string.MarketingApiErrorNotice)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
