/*
 * Builds a logout dialog on NidCustomPopup with two top-level radio options: log out, or open the
 * delete section. Opening the delete section may reveal a choice between removing the current ID
 * and removing all IDs. The click handlers keep the radios in each pair mutually exclusive and
 * refresh the open-delete accessibility text after changes. The positive button maps the checked
 * radio to one Callback method, but only while data is connected; otherwise it shows a toast.
 * show() calls refreshState first, so every display starts from the same defaults.
 */
package com.navercorp.nid.login.ui.popup

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.navercorp.nid.NidAppContext
import com.navercorp.nid.account.NidAccountManager
import com.navercorp.nid.legacy.util.NLoginGlobalString
import com.navercorp.nid.login.NidLoginManager
import com.navercorp.nid.login.R
import com.navercorp.nid.login.databinding.NidLogoutPopupContentViewBinding
import com.navercorp.nid.popup.NidCustomPopup
import com.navercorp.nid.utils.AppUtil
import com.navercorp.nid.utils.NidNetworkUtil

internal class NidLogoutPopup(context: Context, callback: Callback) {
    interface Callback {
        fun onClickCancel()
        fun onClickLogout()
        fun onClickDeleteCurrentId()
        fun onClickDeleteAllId()
    }

    /**
     * Shared by init, the click handlers and onPositiveClick, which reads it through the popup
     * instance.
     */
    private val binding = NidLogoutPopupContentViewBinding.inflate(LayoutInflater.from(context))
    private val customPopup = NidCustomPopup.Builder(context)
        .setPositiveButton(R.string.nid_logout_popup_positive) {
            // Passes this popup so the button can read the radio states at click time.
            onPositiveClick(context, this, callback)
        }.setNegativeButton(R.string.nid_logout_popup_negative) {
            onNegativeClick(callback)
        }.build()

    init {
        val contentView = binding.root
        customPopup.setView(contentView)

        // Drops the alpha byte and formats the RGB part as six lowercase hex digits. For example,
        // 0xFF12AB34 becomes "#12ab34". The result is inserted into the message string, which
        // Html.fromHtml then renders.
        val color = String.format(
            "#%06x",
            0xFFFFFF and ContextCompat.getColor(
                binding.root.context,
                R.color.nid_logout_popup_highlight
            )
        )
        val messageId = if (AppUtil.isNaverApp()) {
            R.string.nid_logout_popup_message_naverapp_only
        } else {
            R.string.nid_logout_popup_message
        }
        val message = binding.root.context.resources.getString(messageId).format(color)
        binding.description.text = Html.fromHtml(message)

        with(binding.logout) {
            setText(context.getString(R.string.nid_logout_popup_logout))
            setOnClickListener {
                onLogoutClick()
            }
        }

        with(binding.openDelete) {
            setText(context.getString(R.string.nid_logout_popup_delete))
            setOnClickListener {
                onOpenDeleteClick()
            }
        }

        // A null ID becomes empty. IDs longer than 12 characters keep their first 12 characters
        // plus "...", so "abcdefghijklmno" becomes "abcdefghijkl...". The shortened text is also
        // what gets highlighted.
        var realId = NidLoginManager.getNaverFullId() ?: ""
        if (realId.length > 12) {
            realId = realId.substring(0, 12) + "..."
        }
        val realIdText = binding.root.context.resources.getString(
            R.string.nid_logout_popup_delete_current_id
        ).format(realId)
        with(binding.deleteCurrentId) {
            setText(realIdText)
            setHighlightText(realId, ContextCompat.getColor(context, R.color.nid_logout_popup_highlight))
            setOnClickListener {
                onDeleteCurrentIdClick()
            }
        }

        with(binding.deleteAllId) {
            setText(context.getString(R.string.nid_logout_popup_delete_all_id))
            setOnClickListener {
                onDeleteAllIdClick()
            }
        }

        refreshState()
    }

    /**
     * Default state: logout checked, delete section collapsed, and deleteCurrentId pre-checked
     * inside it. The accessibility text uses the full, untruncated ID.
     */
    private fun refreshState() {
        binding.openDelete.visibility = View.VISIBLE
        binding.deleteView.visibility = View.GONE
        binding.logout.setChecked()
        binding.openDelete.setUnChecked()
        binding.deleteCurrentId.setChecked()
        binding.deleteAllId.setUnChecked()

        val realId = NidLoginManager.getNaverFullId() ?: ""
        binding.logout.contentDescription =
            binding.root.context.getString(R.string.nid_logout_popup_logout_radio)
        binding.deleteCurrentId.contentDescription = binding.root.context.getString(
            R.string.nid_logout_popup_delete_current_id_radio
        ).format(realId)
        binding.deleteAllId.contentDescription =
            binding.root.context.getString(R.string.nid_logout_popup_delete_all_id_radio)
        updateDeleteDescription()
    }

    private fun onPositiveClick(context: Context, popup: NidLogoutPopup, callback: Callback) {
        // While offline, only the toast is shown and no callback runs.
        if (!NidNetworkUtil.isDataConnected()) {
            NidAppContext.toast(
                NLoginGlobalString.NETWORK_STATE_NOT_AVAILABLE.getValue(context)!!
            )
        } else {
            // Logout is checked first, then the two sub-options, then openDelete. If the
            // sub-options are hidden, the deleteCurrentId pre-checked by refreshState still
            // decides the result.
            if (popup.binding.logout.isChecked()) {
                callback.onClickLogout()
            } else if (popup.binding.deleteCurrentId.isChecked()) {
                callback.onClickDeleteCurrentId()
            } else if (popup.binding.deleteAllId.isChecked()) {
                callback.onClickDeleteAllId()
            } else if (popup.binding.openDelete.isChecked()) {
                callback.onClickDeleteCurrentId()
            }
        }
    }

    private fun onNegativeClick(callback: Callback) {
        callback.onClickCancel()
    }

    private fun onDeleteCurrentIdClick() {
        // Re-tapping the checked option does nothing. Otherwise the check moves here, so exactly
        // one sub-option stays checked.
        if (!binding.deleteCurrentId.isChecked()) {
            binding.deleteCurrentId.setChecked()
            binding.deleteAllId.setUnChecked()
        }
    }

    private fun onDeleteAllIdClick() {
        if (!binding.deleteAllId.isChecked()) {
            binding.deleteCurrentId.setUnChecked()
            binding.deleteAllId.setChecked()
        }
    }

    /**
     * Switching to logout also collapses the delete section. The description is refreshed even
     * when logout was already checked.
     */
    private fun onLogoutClick() {
        if (!binding.logout.isChecked()) {
            binding.logout.setChecked()
            binding.openDelete.setUnChecked()
            binding.deleteView.visibility = View.GONE
        }
        updateDeleteDescription()
    }

    private fun onOpenDeleteClick() {
        // The sub-options are revealed only when shouldShowDeleteView allows it. Otherwise
        // openDelete is checked with nothing to expand.
        if (!binding.openDelete.isChecked()) {
            binding.logout.setUnChecked()
            binding.openDelete.setChecked()
            if (shouldShowDeleteView()) {
                binding.deleteView.visibility = View.VISIBLE
            } else {
                binding.deleteView.visibility = View.GONE
            }
        }
        updateDeleteDescription()
    }

    // 유효 ID가 유일한 저장 계정이면 탈퇴 옵션을 숨김
    private fun shouldShowDeleteView(): Boolean {
        // For example, effective ID "a" with accounts ["a"] returns false. Accounts ["a","b"], an
        // empty effective ID, or a null list (treated as empty) all return true.
        val effectiveId = NidLoginManager.getEffectiveId()
        val accountList = NidAccountManager.getAccountList() ?: emptyList()
        if (!effectiveId.isNullOrEmpty() && accountList.contains(effectiveId) && accountList.size == 1) {
            return false
        }
        return true
    }

    private fun updateDeleteDescription() {
        with(binding.openDelete) {
            // Three cases: expanded (checked and visible), expandable but closed, or no
            // sub-options to show.
            contentDescription = when {
                isChecked() && binding.deleteView.visibility == View.VISIBLE -> {
                    context.getString(R.string.nid_logout_popup_delete_radio_is_open)
                }
                shouldShowDeleteView() -> {
                    context.getString(R.string.nid_logout_popup_delete_radio_is_close)
                }
                else -> {
                    context.getString(R.string.nid_logout_popup_delete_radio)
                }
            }
        }
    }

    fun show() {
        // The reset means a reopened popup never keeps the previous selection.
        refreshState()
        customPopup.show(true)
    }
}
