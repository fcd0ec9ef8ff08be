/*
 * Asks the user to tick every visible notice checkbox before the leave button is enabled, then
 * sends a leave request and picks a dialog from the reply. checkBoxes is rebuilt from the binding
 * on each read and keeps only visible boxes, so hidden notices never block the button.
 * updateChecked keeps the check-all box and the button in step with those boxes; it runs after
 * every change and once at start. The request shows a progress indicator, and each callback path
 * hides it before showing a dialog.
 */
package com.naver.android.ndrive.ui.family

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import com.naver.android.ndrive.R
import com.naver.android.ndrive.api.ApiFamilyRepository
import com.naver.android.ndrive.core.databinding.FamilyStorageLeaveInfoActivityBinding
import com.naver.android.ndrive.model.family.LeaveFamilyResponse
import com.naver.android.ndrive.ui.actionbar.ActionbarController
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.widget.CheckableImageView
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * What leaving the family storage means; the leave button works once every shown notice is
 * checked. A leave that went through ends with the success dialog, which closes this screen with
 * RESULT_OK; one refused because the own data would be over quota ends with the fail dialog.
 */
class FamilyStorageLeaveInfoActivity : NDriveBaseActivity() {

    private lateinit var binding: FamilyStorageLeaveInfoActivityBinding

    private val checkBoxes: List<CheckableImageView>
        get() = with(binding) {
            // Hidden boxes are filtered out. If none are visible the list is empty and all()
            // returns true, so the leave button is enabled from the start.
            listOf(contentCheckBox, termNaverCheckBox, termNaverCloudCheckBox, termLocationCheckBox, termPaymentsCheckBox)
        }.filter { it.isVisible }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FamilyStorageLeaveInfoActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ActionbarController(this, findViewById<Toolbar>(R.id.main_toolbar)).apply {
            setTitle(getString(R.string.actionbar_title_exit_family_storage), null)
            setLeftButton(ActionbarMenuType.BACK) { finish() }
        }

        // Listeners go only on the boxes that are visible at this moment, since checkBoxes filters
        // by visibility when it is read here.
        checkBoxes.forEach { checkBox ->
            checkBox.setOnClickListener {
                checkBox.toggle()
                updateChecked()
            }
        }
        binding.checkAllLayout.setOnClickListener {
            // Check-all flips relative to its own state. When every box is checked it unchecks
            // them all; otherwise, even when only some are checked, it checks them all.
            val checkAll = !binding.checkAllCheckBox.isChecked
            checkBoxes.forEach { it.isChecked = checkAll }
            updateChecked()
        }
        binding.familyStorageExitButton.setOnClickListener { leaveFamily() }
        // Run once so the button starts disabled, unless there are no visible boxes.
        updateChecked()
    }

    private fun updateChecked() {
        val allChecked = checkBoxes.all { it.isChecked }
        binding.checkAllCheckBox.isChecked = allChecked
        binding.familyStorageExitButton.isEnabled = allChecked
    }

    private fun leaveFamily() {
        showProgress()
        ApiFamilyRepository().leaveFamily().enqueue(object : Callback<LeaveFamilyResponse> {
            override fun onResponse(call: Call<LeaveFamilyResponse>, response: Response<LeaveFamilyResponse>) {
                hideProgress()
                val body = response.body()
                when {
                    // A missing or unsuccessful body goes to the error dialog; when the body is
                    // absent, the HTTP status code is passed instead.
                    body == null || !body.isSuccess() ->
                        showErrorDialog(ErrorDialogHelper.ServerType.MAPI, body ?: response.code())
                    // Compared with true so that a null isOver, like false, takes the success
                    // branch.
                    body.result.isOver == true -> FamilyStorageExitFailDialog.startDialog(this@FamilyStorageLeaveInfoActivity)
                    else -> FamilyStorageExitSuccessDialog.startDialog(this@FamilyStorageLeaveInfoActivity)
                }
            }

            // A failed call hides the progress and shows the error dialog with a fixed code and
            // the throwable's message.
            override fun onFailure(call: Call<LeaveFamilyResponse>, t: Throwable) {
                hideProgress()
                showErrorDialog(ErrorDialogHelper.ServerType.MAPI, -2000, t.message)
            }
        })
    }
}
