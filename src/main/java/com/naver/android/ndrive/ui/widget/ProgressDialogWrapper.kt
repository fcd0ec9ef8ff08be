/*
 * Wraps a Material AlertDialog whose content is an inflated ProgressDialogBinding layout, exposing
 * a ProgressDialog-like API. Progress, max and the number and percent labels live in the binding's
 * views. Title, buttons, cancel behaviour and listeners are forwarded to the dialog. setMax and
 * setProgress both refresh the two labels against the bar's current max, so any formats set
 * beforehand decide how they read.
 */
package com.naver.android.ndrive.ui.widget

import android.app.Activity
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.app.AlertDialog

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.naver.android.ndrive.core.databinding.ProgressDialogBinding

import java.text.NumberFormat

class ProgressDialogWrapper(activity: Activity) {

    private val progressDialog: AlertDialog
    private val binding: ProgressDialogBinding = ProgressDialogBinding.inflate(LayoutInflater.from(activity))
    private var progressNumberFormat: String
    private var progressPercentFormat: NumberFormat

    init {
        progressDialog = MaterialAlertDialogBuilder(activity)
            .setView(binding.root)
            .create()

        // The default label reads current/max; a custom format must take two integer arguments,
        // progress then max.
        progressNumberFormat = "%1d/%2d"
        progressPercentFormat = NumberFormat.getPercentInstance()
        // Whole percents only, e.g. 3 of 10 gives 30% in an English locale.
        progressPercentFormat.maximumFractionDigits = 0
    }

    @JvmOverloads
    fun setProgress(i: Int, animate: Boolean = true) {
        binding.progress.setProgress(i.inc().coerceAtMost(binding.progress.max), animate)
        // Labels use i itself against the bar's max: with max 10, setProgress(3) shows 3/10 and
        // 30%.
        binding.progressNumber.text = String.format(progressNumberFormat, i, binding.progress.max)
        binding.progressPercent.text = progressPercentFormat.format(i.toDouble() / binding.progress.max)
    }

    fun dismiss() {
        progressDialog.dismiss()
    }

    fun getMax(): Int {
        return binding.progress.max
    }

    fun hideProgressNumber() {
        binding.progressNumber.visibility = View.GONE
    }

    fun hideProgressPercent() {
        binding.progressPercent.visibility = View.GONE
    }

    fun isShowing(): Boolean {
        return progressDialog.isShowing
    }

    fun setButton(which: Int, text: CharSequence?, listener: DialogInterface.OnClickListener?) {
        progressDialog.setButton(which, text, listener)
    }

    fun setCancelable(flag: Boolean) {
        progressDialog.setCancelable(flag)
    }

    fun setCanceledOnTouchOutside(canceledOnTouchOutside: Boolean) {
        progressDialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
    }

    fun setMax(max: Int) {
        binding.progress.max = max
        // Labels are rewritten against the new max using the bar's stored progress, so changing
        // the max updates them without another setProgress call.
        binding.progressNumber.text = String.format(progressNumberFormat, binding.progress.progress, binding.progress.max)
        binding.progressPercent.text = progressPercentFormat.format(
            binding.progress.progress.toDouble() / binding.progress.max
        )
    }

    fun setMessage(msg: CharSequence?) {
        // The description view is made visible on every call, even when msg is null.
        binding.description.visibility = View.VISIBLE
        binding.description.text = msg
    }

    fun setOnCancelListener(listener: DialogInterface.OnCancelListener) {
        progressDialog.setOnCancelListener(listener)
    }

    fun setOnDismissListener(listener: DialogInterface.OnDismissListener) {
        progressDialog.setOnDismissListener(listener)
    }

    /**
     * Takes effect at the next setProgress or setMax; the current text is not redrawn.
     */
    fun setProgressNumberFormat(format: String) {
        progressNumberFormat = format
    }

    fun setProgressPercentFormat(format: NumberFormat) {
        progressPercentFormat = format
    }

    @Suppress("UNUSED_PARAMETER")
    fun setProgressStyle(unused: Int) {
    }

    fun setTitle(title: CharSequence?) {
        progressDialog.setTitle(title)
    }

    fun show() {
        progressDialog.show()
    }
}
