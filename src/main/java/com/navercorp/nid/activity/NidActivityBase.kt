package com.navercorp.nid.activity

import android.content.DialogInterface
import androidx.annotation.Keep
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.navercorp.nid.legacy.progress.NidProgressDialog
import com.navercorp.nid.login.api.model.LoginErrorCode

/**
 * The base of the SDK's screens: the progress dialog they show while a request runs, and the
 * error and question popups.
 */
@Keep
open class NidActivityBase : AppCompatActivity() {

    private var progressDialog: NidProgressDialog? = null

    private fun dialog(): NidProgressDialog = progressDialog ?: NidProgressDialog(this).also { progressDialog = it }

    fun showProgress(@StringRes resId: Int) {
        dialog().show(resId)
    }

    /** Whether the back key may close the progress dialog; false keeps it until hideProgress. */
    fun setCancelableProgress(cancelable: Boolean) {
        dialog().setCancelable(cancelable)
    }

    fun showProgress(@StringRes resId: Int, listener: DialogInterface.OnCancelListener?) {
        dialog().show(resId, listener)
    }

    fun showProgress(message: String) {
        dialog().show(message)
    }

    fun showProgress(message: String, listener: DialogInterface.OnCancelListener?) {
        dialog().show(message, listener)
    }

    fun hideProgress() {
        progressDialog?.hide()
    }

    /** The server's explanation of a failed request: its title (if any) and its text. */
    fun showErrorMessage(title: String?, text: String?) {
        if (isFinishing) return
        AlertDialog.Builder(this)
            .apply { if (!title.isNullOrEmpty()) setTitle(title) }
            .setMessage(text ?: "")
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    fun showErrorMessage(@StringRes messageResId: Int) {
        showErrorMessage(null, getString(messageResId))
    }

    /** The message that the error code stands for; none for a null code. */
    fun showErrorMessage(errorCode: LoginErrorCode?) {
        errorCode ?: return
        showErrorMessage(null, errorCode.getValue(this))
    }

    /**
     * A message with an OK button (positiveListener) and, when negativeListener is given, a
     * cancel button.
     */
    fun showPopup(
        @StringRes messageResId: Int,
        positiveListener: DialogInterface.OnClickListener? = null,
        negativeListener: DialogInterface.OnClickListener? = null,
    ) {
        if (isFinishing) return
        AlertDialog.Builder(this)
            .setMessage(messageResId)
            .setPositiveButton(android.R.string.ok, positiveListener)
            .apply { if (negativeListener != null) setNegativeButton(android.R.string.cancel, negativeListener) }
            .setCancelable(negativeListener == null)
            .show()
    }

    /** A question with two answers, each a button with its own text. */
    fun showPopup(
        message: String,
        @StringRes positiveTextResId: Int,
        positiveListener: DialogInterface.OnClickListener?,
        @StringRes negativeTextResId: Int,
        negativeListener: DialogInterface.OnClickListener?,
    ) {
        if (isFinishing) return
        AlertDialog.Builder(this)
            .setMessage(message)
            .setPositiveButton(positiveTextResId, positiveListener)
            .setNegativeButton(negativeTextResId, negativeListener)
            .show()
    }

    override fun onDestroy() {
        hideProgress()
        super.onDestroy()
    }
}
