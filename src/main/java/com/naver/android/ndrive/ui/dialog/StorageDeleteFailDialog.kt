/*
 * Shows a confirm-only alert telling the user that a storage file could not be deleted, in one of
 * two layouts. showDialog builds the fragment, sets its fail type and link listener as fields, and
 * swaps it in under the class-name tag. onCreateDialog then reads the fail type to choose a
 * builder. FAIL_FROM_LIST and FAIL_FROM_VIEWER share the basic layout and differ only in message
 * text, while FAIL_MORE_INFO uses its own layout with no link listener.
 */
package com.naver.android.ndrive.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.naver.android.base.widget.RetainableDialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.naver.android.ndrive.core.databinding.StorageDeleteFailDialogBinding
import com.naver.android.ndrive.core.databinding.StorageDeleteFailMoreDialogBinding
import com.nhn.android.ndrive.R
import kotlin.jvm.JvmStatic

/**
 * 스토리지 파일 삭제 실패 시 다이얼로그
 */
class StorageDeleteFailDialog : RetainableDialogFragment() {
    /**
     * showDialog sets this before the fragment is added, and onCreateDialog reads it, so the
     * default applies only to an instance created any other way.
     */
    private var failType = FailType.FAIL_FROM_LIST
    private var onClickLink: View.OnClickListener? = null

    enum class FailType {
        FAIL_FROM_LIST,
        FAIL_FROM_VIEWER,
        FAIL_MORE_INFO,
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = when (failType) {
        FailType.FAIL_MORE_INFO -> getDialogMoreInfo(layoutInflater)
        else -> getDialog(layoutInflater)
    }

    private fun getDialog(layoutInflater: LayoutInflater): Dialog {
        val binding = StorageDeleteFailDialogBinding.inflate(layoutInflater)
        val builder = MaterialAlertDialogBuilder(requireContext()).apply {
            setView(binding.root)
            // Only the viewer case overrides the message, and the list case keeps the text from
            // the layout.
            if (failType == FailType.FAIL_FROM_VIEWER) {
                binding.messageText.setText(R.string.popup_cannotdelete_storagefile_viewer)
            }
            // The listener is passed as-is, so a null listener leaves the detail link with no
            // click handler.
            binding.bottomDetailInfo.setOnClickListener(onClickLink)
        }
        // A null listener still closes the dialog, because alert dialog buttons dismiss by
        // default.
        builder.setPositiveButton(R.string.confirm, null)
        return builder.create()
    }

    private fun getDialogMoreInfo(layoutInflater: LayoutInflater): Dialog {
        val binding = StorageDeleteFailMoreDialogBinding.inflate(layoutInflater)
        val builder = MaterialAlertDialogBuilder(requireContext()).apply {
            setView(binding.root)
        }
        builder.setPositiveButton(R.string.confirm, null)
        return builder.create()
    }

    companion object {

        /**
         * 이미 등록된 다이얼로그가 있으면 제거하고 새로 띄움
         *
         * @param fm        다이얼로그를 띄울 FragmentManager
         * @param failType  삭제 실패를 트리거 한 화면
         * @param onClickLink 안내 링크 클릭 리스너
         */
        @JvmStatic
        fun showDialog(
            fm: FragmentManager?,
            failType: FailType,
            onClickLink: View.OnClickListener?,
        ) {
            // A null FragmentManager gives a null transaction, so nothing is shown.
            val ft: FragmentTransaction? = fm?.beginTransaction()
            ft?.let {
                // Removing the old instance in the same transaction as the add keeps at most one
                // of these dialogs under this tag.
                fm.findFragmentByTag(StorageDeleteFailDialog::class.java.name)?.let {
                    ft.remove(it)
                }

                val fragment = StorageDeleteFailDialog()
                fragment.failType = failType
                fragment.onClickLink = onClickLink
                ft.add(fragment, StorageDeleteFailDialog::class.java.name)
                // The commit is allowed even after the host's state is saved, but the change is
                // not kept if that saved state is later restored.
                ft.commitAllowingStateLoss()
            }
        }
    }
}
