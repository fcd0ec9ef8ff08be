/*
 * Binds one saved login ID to a list row, picking the row background, which icons show and what
 * the button area does from two flags: the manager's global logged-in flag and the item's own
 * flag. A click on the button area either opens a popup menu of one of three types or calls the
 * delete callback straight away. A wrapping callback passes popup events on to the caller and
 * resets the menu icon and description when the popup closes. Accessibility descriptions for the
 * row, menu and delete views are set last, after the branches.
 */
package com.navercorp.nid.login.ui.viewholder

import android.content.Context
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.nid.login.NidLoginManager
import com.navercorp.nid.login.R
import com.navercorp.nid.login.databinding.NidSimpleLoginIdItemViewBinding
import com.navercorp.nid.login.domain.vo.NidSimpleLoginId
import com.navercorp.nid.login.ui.popup.NidSimpleMenuPopupWindow
import com.navercorp.nid.nclicks.NidNClicks
import com.navercorp.nid.utils.setAccessibilityButtonInfo

class NidSimpleLoginIdViewHolder(
    val binding: NidSimpleLoginIdItemViewBinding,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Every branch sets the click listener and the visibility of loggedIcon, delete and menu, so a
     * recycled row keeps no state from a previous item.
     */
    fun bind(simpleLoginId: NidSimpleLoginId, callback: NidSimpleMenuPopupWindow.Callback) {
        val context = binding.root.context
        // Forwards popup events and restores the menu icon and description when the popup closes
        val popupCallback = object : NidSimpleMenuPopupWindow.Callback {

            override fun onClickAccount(simpleLoginId: NidSimpleLoginId) {
                callback.onClickAccount(simpleLoginId)
            }

            override fun onClickDelete(simpleLoginId: NidSimpleLoginId) {
                callback.onClickDelete(simpleLoginId)
            }

            override fun onClickLogout() {
                callback.onClickLogout()
            }

            // The caller's onDismiss runs first, then the icon and close-state text go back to
            // what the end of bind sets.
            override fun onDismiss() {
                callback.onDismiss()
                binding.menu.background = AppCompatResources.getDrawable(
                    context, R.drawable.icon_menu_account
                )
                binding.menu.contentDescription = context.getString(
                    R.string.nid_simple_login_modal_accessibility_menu_close
                ).format(simpleLoginId.getFullId())
            }

            override fun onClickOTN() {
                callback.onClickOTN()
            }
        }

        binding.idText.text = simpleLoginId.getFullId()
        // Both flags must be true for the logged-in style. For example, if the item says logged in
        // but the manager does not, the row falls to the else branch and shows delete.
        if (NidLoginManager.isLoggedIn && simpleLoginId.isLoggedIn) {
            binding.layout2.background = AppCompatResources.getDrawable(
                context, R.drawable.nid_simple_login_id_item_background_logged_in
            )
            binding.loggedIcon.visibility = View.VISIBLE
            binding.delete.visibility = View.INVISIBLE
            binding.menu.visibility = View.VISIBLE
            // The two listeners below differ only in the popup type: LOGIN when the item has a
            // simple-login token, NON_TOKEN otherwise.
            if (simpleLoginId.hasSimpleLoginToken) {
                binding.buttonLayout.setOnClickListener { view ->
                    NidNClicks.send("modalsso.kebabmenu")
                    // The icon switches to its "on" look before the popup shows, and onDismiss
                    // switches it back.
                    binding.menu.background =
                        AppCompatResources.getDrawable(context, R.drawable.icon_menu_account_on)
                    val popup = NidSimpleMenuPopupWindow(
                        context,
                        NidSimpleMenuPopupWindow.Type.LOGIN,
                        simpleLoginId,
                        popupCallback
                    )
                    // All three listeners pass the same drop-down offsets, so every popup type
                    // sits in the same spot.
                    popup.showAsDropDown(view, -102f, -0.5f)
                    // The open-state text is set only after showing, while the close-state text
                    // comes back in onDismiss.
                    binding.menu.contentDescription = context.getString(
                        R.string.nid_simple_login_modal_accessibility_menu_open
                    ).format(simpleLoginId.getFullId())
                }
            } else {
                binding.buttonLayout.setOnClickListener { view ->
                    NidNClicks.send("modalsso.kebabmenu")
                    binding.menu.background =
                        AppCompatResources.getDrawable(context, R.drawable.icon_menu_account_on)
                    val popup = NidSimpleMenuPopupWindow(
                        context,
                        NidSimpleMenuPopupWindow.Type.NON_TOKEN,
                        simpleLoginId,
                        popupCallback
                    )
                    popup.showAsDropDown(view, -102f, -0.5f)
                    binding.menu.contentDescription = context.getString(
                        R.string.nid_simple_login_modal_accessibility_menu_open
                    ).format(simpleLoginId.getFullId())
                }
            }
        } else {
            binding.layout2.background = AppCompatResources.getDrawable(
                context, R.drawable.nid_simple_login_id_item_background_logged_out
            )
            binding.loggedIcon.visibility = View.INVISIBLE
            // Another account is logged in but this one is not, so the menu (LOGOUT popup)
            // replaces the delete button. With no one logged in, delete shows instead.
            if (NidLoginManager.isLoggedIn) {
                binding.delete.visibility = View.INVISIBLE
                binding.menu.visibility = View.VISIBLE
            } else {
                binding.delete.visibility = View.VISIBLE
                binding.menu.visibility = View.INVISIBLE
            }
            binding.buttonLayout.setOnClickListener { view ->
                if (binding.menu.visibility == View.VISIBLE) {
                    NidNClicks.send("modalsso.kebabmenu")
                    binding.menu.background =
                        AppCompatResources.getDrawable(context, R.drawable.icon_menu_account_on)
                    val popup = NidSimpleMenuPopupWindow(
                        context,
                        NidSimpleMenuPopupWindow.Type.LOGOUT,
                        simpleLoginId,
                        popupCallback
                    )
                    popup.showAsDropDown(view, -102f, -0.5f)
                    binding.menu.contentDescription = context.getString(
                        R.string.nid_simple_login_modal_accessibility_menu_open
                    ).format(simpleLoginId.getFullId())
                } else {
                    callback.onClickDelete(simpleLoginId)
                }
            }
        }
        if (simpleLoginId.isLoggedIn) {
            binding.root.contentDescription = context.getString(
                R.string.nid_simple_login_modal_accessibility_login_id
            ).format(simpleLoginId.getFullId())
        } else {
            binding.root.contentDescription = context.getString(
                R.string.nid_simple_login_modal_accessibility_id
            ).format(simpleLoginId.getFullId())
        }
        binding.root.setAccessibilityButtonInfo()
        // This resets the menu to the close-state text on every bind, replacing any open-state
        // text left by an earlier item.
        binding.menu.contentDescription = context.getString(
            R.string.nid_simple_login_modal_accessibility_menu_close
        ).format(simpleLoginId.getFullId())
        binding.menu.setAccessibilityButtonInfo()
        binding.delete.contentDescription = context.getString(
            R.string.nid_simple_login_modal_accessibility_delete_id
        ).format(simpleLoginId.getFullId())
        binding.delete.setAccessibilityButtonInfo()
    }
}
