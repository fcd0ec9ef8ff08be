/*
 * Works as a screen with no content of its own that only routes. On creation it turns off the
 * transition animation, shows progress, asks the view model for family storage info and then
 * observes three LiveData results. Info that arrives opens the management screen. A sync signal
 * opens the guide screen. Both of these paths then finish this activity. An error shows a server
 * error dialog, and cancelling or clicking that dialog also finishes it. The observers are
 * registered after the request, but LiveData still delivers the latest value once the activity
 * starts.
 */
package com.naver.android.ndrive.ui.shareStorage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.naver.android.ndrive.data.model.family.FamilyStorageViewModel
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper

class ShareStorageActivity : NDriveBaseActivity() {

    companion object {
        fun startActivity(context: Context?) {
            val intent = Intent(context, ShareStorageActivity::class.java)
            context?.startActivity(intent)
        }
    }

    private val familyStorageViewModel by viewModels<FamilyStorageViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing zero for both animation resources removes the enter and exit animations.
        overridePendingTransition(0, 0)
        loadFamilyStorageInfo()
        observeViewModel()
    }

    /**
     * Any dialog shown here is an error dialog, so dismissing it leaves the screen.
     */
    override fun onDialogCancel(dialogType: DialogType?) {
        finish()
    }

    override fun onBaseWorkDone() {
    }

    override fun onBaseWorkFailed() {
    }

    override fun onDialogClick(dialogType: DialogType?, which: Int) {
        finish()
    }

    private fun observeViewModel() {
        familyStorageViewModel.apply {
            familyStorageInfo.observe(this@ShareStorageActivity) {
                //가족 함께쓰기 관리페이지 이동
                hideProgress()
                // The loaded info is passed on with a non-null assertion.
                ShareStorageManagementActivity.startActivity(this@ShareStorageActivity, it!!)
                // Finishing the activity keeps this screen out of the back stack.
                finish()
            }

            syncSignal.observe(this@ShareStorageActivity) {
                hideProgress()
                ShareStorageGuideActivity.startActivity(this@ShareStorageActivity)
                finish()
            }

            errorSignal.observe(this@ShareStorageActivity) { errorMsg ->
                hideProgress()
                // A null error only hides progress, and the activity stays open with no dialog.
                errorMsg?.let {
                    showErrorDialog(ErrorDialogHelper.ServerType.NDRIVE, it.code)
                }
            }
        }
    }

    private fun loadFamilyStorageInfo() {
        showProgress()
        //'Share Storage' 정보 조회
        familyStorageViewModel.requestFamilyStorageInfo()
    }
}
