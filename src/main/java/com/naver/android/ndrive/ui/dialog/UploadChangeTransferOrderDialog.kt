/*
 * Shows a dialog where the user chooses how uploads are transferred, one at a time or best fit,
 * and stores the choice in SettingsPreferences on OK. onCreateDialog inflates the binding, then
 * initView preselects a radio button from the stored value. Clicks on the two row layouts check
 * the matching radio button and record the code in the radio group's tag. The checked-change
 * listener keeps the rows' selected state in step with the checked button, and the OK button
 * writes the tag, if set, back to the preferences.
 */
package com.naver.android.ndrive.ui.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.naver.android.base.widget.RetainableDialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.naver.android.ndrive.core.databinding.UploadChangeTransferCountsDialogBinding
import com.naver.android.ndrive.prefs.SettingsPreferences
import com.nhn.android.ndrive.R

@StabilityInferred(parameters = 0)
class UploadChangeTransferOrderDialog : RetainableDialogFragment() {
    private val settingsPreferences = SettingsPreferences.getInstance(context)

    /**
     * Assigned in onCreateDialog before initView runs, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: UploadChangeTransferCountsDialogBinding

    private fun initView() {
        // Registered before the stored value is checked below, so that preselection also updates
        // the row layouts' selected state.
        binding.radioGroup.setOnCheckedChangeListener { group: RadioGroup, checkedId: Int ->
            updateSelectedLayout(binding, group, checkedId)
        }

        // 601: one at a time, 602: best fit
        val uploadCount = settingsPreferences.getUploadCount()
        // Any other stored value leaves no radio button checked.
        when (uploadCount) {
            601 -> binding.radioGroup.check(R.id.rvUploadCountOne)
            602 -> binding.radioGroup.check(R.id.rvUploadCountBestFit)
        }
    }

    /**
     * 선택된 항목에 해당하는 layout 선택 상태 업데이트. 선택 상태가 아닌 항목도 업데이트한다
     */
    private fun updateSelectedLayout(binding: UploadChangeTransferCountsDialogBinding, group: RadioGroup, checkedId: Int) {
        // Exactly one of the two rows ends up selected, and an unknown checkedId changes neither.
        when (checkedId) {
            R.id.rvUploadCountBestFit -> {
                binding.bestLayout.isSelected = true
                binding.oneLayout.isSelected = false
            }
            R.id.rvUploadCountOne -> {
                binding.oneLayout.isSelected = true
                binding.bestLayout.isSelected = false
            }
        }
    }

    /**
     * 최적의 전송 개수 항목 선택 리스너
     */
    private fun selectBestFit(binding: UploadChangeTransferCountsDialogBinding, view: View) {
        binding.radioGroup.check(R.id.rvUploadCountBestFit)
        // The tag carries the code that saveUploadCount stores, and it stays null until a row is
        // clicked.
        binding.radioGroup.tag = 602
    }

    /**
     * 한개 항목 선택 리스너
     */
    private fun selectOne(binding: UploadChangeTransferCountsDialogBinding, view: View) {
        binding.radioGroup.check(R.id.rvUploadCountOne)
        binding.radioGroup.tag = 601
    }

    /**
     * 확인 버튼 선택 리스너
     */
    private fun saveUploadCount(dialog: UploadChangeTransferOrderDialog, di: DialogInterface, i: Int) {
        // With no row clicked the tag is null and the stored value is left unchanged, but the
        // dialog closes either way.
        if (dialog.binding.radioGroup.tag != null) {
            dialog.settingsPreferences.setUploadCount((dialog.binding.radioGroup.tag as Int))
        }
        dialog.dismiss()
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = UploadChangeTransferCountsDialogBinding.inflate(layoutInflater)
        initView()
        binding.bestLayout.setOnClickListener { view: View -> selectBestFit(binding, view) }
        binding.oneLayout.setOnClickListener { view: View -> selectOne(binding, view) }
        return MaterialAlertDialogBuilder(requireContext()).run {
            setView(binding.root)
            setTitle(R.string.settings_trans_count)
            // The lambda names this fragment explicitly, since inside run the receiver is the
            // builder.
            setPositiveButton(R.string.dialog_button_ok) { di, i -> saveUploadCount(this@UploadChangeTransferOrderDialog, di, i) }
            create()
        }
    }

    companion object {
        @JvmField
        val TAG: String = UploadChangeTransferOrderDialog::class.java.name
        @JvmStatic
        fun newInstance(): UploadChangeTransferOrderDialog {
            return UploadChangeTransferOrderDialog()
        }
    }

    /**
     * Removes any fragment found under TAG before adding the given dialog in the same transaction,
     * and commitAllowingStateLoss lets the commit go through even after state has been saved.
     */
    fun showDialog(activity: FragmentActivity, dialog: UploadChangeTransferOrderDialog) {
        val fragmentManager: FragmentManager = activity.supportFragmentManager
        val transaction: FragmentTransaction = fragmentManager.beginTransaction()
        val prev: Fragment? = fragmentManager.findFragmentByTag(TAG)
        if (prev != null) {
            transaction.remove(prev)
        }
        transaction.add(dialog, UploadChangeTransferOrderDialog.TAG)
        transaction.commitAllowingStateLoss()
    }
}
