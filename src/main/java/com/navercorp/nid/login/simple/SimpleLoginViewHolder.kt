/*
 * Binds one saved login ID string to a list row and wires the row's taps. The first bind draws
 * every row as logged out, with an optional delete button. The second bind picks one of four
 * layouts from the global login state, whether the row is the current effective ID, and whether
 * the ID is shared (isSharedLoginId). Click handling lives in companion helpers, which always send
 * an NClicks code first and then either call NidSimpleIdCallback or open an
 * NidSimpleMenuPopupWindow. A popup callback is built on each bind and captures that bind's
 * activity, item and callbacks.
 */
package com.navercorp.nid.login.simple

import android.app.Activity
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.nid.NidAppContext
import com.navercorp.nid.account.NidAccountManager
import com.navercorp.nid.legacy.util.DeviceUtil
import com.navercorp.nid.login.NLoginGlobalUIManager
import com.navercorp.nid.login.NidLoginManager
import com.navercorp.nid.login.R
import com.navercorp.nid.login.callback.LogoutEventCallback
import com.navercorp.nid.login.callback.NidSimpleIdCallback
import com.navercorp.nid.login.databinding.NidSimpleLoginIdItemViewBinding
import com.navercorp.nid.login.domain.vo.NidSimpleLoginId
import com.navercorp.nid.login.normal.NidLoginActivity
import com.navercorp.nid.login.ui.popup.NidSimpleMenuPopupWindow
import com.navercorp.nid.nclicks.NClickCode
import com.navercorp.nid.nclicks.NidNClicks

class SimpleLoginViewHolder(
    internal val binding: NidSimpleLoginIdItemViewBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Row tap logs in with the ID and button tap deletes it; the NClicks code family (SSI or SSO)
     * depends on whether the host is an NidLoginActivity.
     */
    fun bind(
        activity: Activity,
        item: String,
        simpleIdCallback: NidSimpleIdCallback
    ) {
        binding.apply {
            idText.text = item
            menu.visibility = View.GONE
            delete.visibility = View.VISIBLE
            buttonLayout.visibility = View.VISIBLE
            buttonLayout.contentDescription = "\uc544\uc774\ub514 \uc0ad\uc81c \ubc84\ud2bc"
            // Non-shared IDs lose the button area entirely, so they can only be tapped to log in.
            if (!NidAccountManager.isSharedLoginId(item)) {
                buttonLayout.visibility = View.GONE
            }
            layout2.background = AppCompatResources.getDrawable(
                activity,
                R.drawable.nid_simple_login_item_logout_background
            )
            loggedIcon.visibility = View.INVISIBLE
            // Computed once per bind and captured by both listeners, so a recycled holder always
            // reflects its latest activity.
            val isLoginActivity = activity is NidLoginActivity

            layout2.setOnClickListener {
                onIdRowClick(
                    isLoginActivity,
                    simpleIdCallback,
                    item,
                    it
                )
            }
            buttonLayout.setOnClickListener { onDeleteClick(isLoginActivity, simpleIdCallback, item, it) }
        }
    }

    /**
     * Adds a logout callback, used by the popup's logout action; this bind renders the row
     * differently depending on whether anyone is logged in.
     */
    fun bind(
        activity: Activity,
        item: String,
        simpleIdCallback: NidSimpleIdCallback,
        logoutCallback: LogoutEventCallback
    ) {
        binding.apply {
            idText.text = item
            // Depends only on the global login state, not on this row, so while any account is
            // logged in every row shows the menu icon rather than the delete icon.
            if (NidLoginManager.isLoggedIn) {
                menu.visibility = View.VISIBLE
                delete.visibility = View.GONE
                buttonLayout.contentDescription = "\ub354\ubcf4\uae30 \ubc84\ud2bc"
            } else {
                menu.visibility = View.GONE
                delete.visibility = View.VISIBLE
                buttonLayout.contentDescription = "\uc544\uc774\ub514 \uc0ad\uc81c \ubc84\ud2bc"
            }
            // Read once here and passed to the menu helpers, which compare it with item to build
            // the NidSimpleLoginId shown in the popup.
            val effectiveId = NidLoginManager.getEffectiveId()
            // A new callback object is created per bind, so popup actions always act on the item
            // and callbacks from the most recent bind.
            val popupCallback = object : NidSimpleMenuPopupWindow.Callback {
                override fun onClickLogout() {
                    NidNClicks.send(NClickCode.SSO_SIGN_OUT)
                    NidLoginManager.nonBlockingLogout(activity, true, logoutCallback)
                }

                override fun onClickDelete(simpleLoginId: NidSimpleLoginId) {
                    NidNClicks.send(NClickCode.SSO_ACCOUNT_DELETE)
                    // Passes the logged-in flag stored in the NidSimpleLoginId built when the menu
                    // opened, rather than re-reading the global state.
                    simpleIdCallback.delete(item, simpleLoginId.isLoggedIn)
                }

                override fun onClickAccount(simpleLoginId: NidSimpleLoginId) {
                    // The resource string is used as a format pattern: the locale fills the first
                    // placeholder and the device ID fills the second.
                    val urlFormat = binding.root.context.getString(R.string.nid_url_account_info)
                    val url = String.format(
                        urlFormat,
                        DeviceUtil.getLocale(activity),
                        DeviceUtil.getUniqueDeviceIdAceClient(
                            activity
                        )
                    )
                    NLoginGlobalUIManager.startWebviewActivity(activity, url, false)
                }

                override fun onClickOTN() {
                    NidNClicks.send(NClickCode.SSO_ONE_TIME_NUMBER)
                    NLoginGlobalUIManager.startOtnViewActivity(activity)
                }

                // Restores the normal menu icon that the show*Menu helpers switched to the "on"
                // drawable when the popup opened.
                override fun onDismiss() {
                    binding.menu.setImageResource(R.drawable.icon_menu_account)
                }
            }

            // Reset to visible because a recycled holder may still carry the GONE state set in the
            // last case below.
            buttonLayout.visibility = View.VISIBLE
            // Four cases: shared and current gives a LOGIN menu and an "already logged in" toast;
            // shared and other gives a LOGOUT menu and tap-to-login; non-shared and current gives
            // a NON_TOKEN menu and no row tap; non-shared and other gives no button and no row
            // tap.
            if (NidAccountManager.isSharedLoginId(item)) {
                if (NidLoginManager.isLoggedIn && item == NidLoginManager.getEffectiveId()) {
                    layout2.background = AppCompatResources.getDrawable(
                        activity,
                        R.drawable.nid_simple_login_id_item_background_logged_in
                    )
                    loggedIcon.visibility = View.VISIBLE
                    buttonLayout.setOnClickListener {
                        showLoginMenu(this@SimpleLoginViewHolder, item, effectiveId, activity, popupCallback, it)
                    }
                    layout2.setOnClickListener { v: View? -> onLoggedInIdRowClick(v) }
                } else {
                    layout2.background = AppCompatResources.getDrawable(
                        activity,
                        R.drawable.nid_simple_login_id_item_background_logged_out
                    )
                    loggedIcon.visibility = View.INVISIBLE
                    buttonLayout.setOnClickListener {
                        showLogoutMenu(this@SimpleLoginViewHolder, item, effectiveId, activity, popupCallback, it)
                    }
                    layout2.setOnClickListener { v: View? -> onLoggedOutIdRowClick(simpleIdCallback, item, v) }
                }
            } else {
                if (NidLoginManager.isLoggedIn && item == NidLoginManager.getEffectiveId()) {
                    layout2.background = AppCompatResources.getDrawable(
                        activity,
                        R.drawable.nid_simple_login_id_item_background_logged_in
                    )
                    loggedIcon.visibility = View.VISIBLE
                    buttonLayout.setOnClickListener {
                        showNonTokenMenu(this@SimpleLoginViewHolder, item, effectiveId, activity, popupCallback, it)
                    }
                    // Clears any row listener left from an earlier bind, so tapping the current
                    // non-shared ID does nothing.
                    layout2.setOnClickListener(null)
                } else {
                    layout2.background = AppCompatResources.getDrawable(
                        activity,
                        R.drawable.nid_simple_login_id_item_background_logged_out
                    )
                    loggedIcon.visibility = View.INVISIBLE
                    // This branch clears any row click listener left over from an earlier
                    // recycled bind.
                    layout2.setOnClickListener(null)
                    // Non-shared IDs that are not current get neither a menu nor a delete button.
                    buttonLayout.visibility = View.GONE
                }
            }
        }
    }

    companion object {
        const val TAG = "SimpleLoginViewHolder"

        /**
         * Passes false and 0L when building the NidSimpleLoginId, where the LOGIN and LOGOUT
         * helpers pass true and the token's created timestamp.
         */
        private fun showNonTokenMenu(
            viewHolder: SimpleLoginViewHolder,
            item: String,
            effectiveId: String?,
            activity: Activity,
            popupCallback: NidSimpleMenuPopupWindow.Callback,
            v: View?
        ) {
            NidNClicks.send(NClickCode.SSO_MORE)
            // Highlights the menu icon while the popup is open; the callback's onDismiss reverts
            // it.
            viewHolder.binding.menu.setImageResource(R.drawable.icon_menu_account_on)
            val loginId = NidSimpleLoginId(item, effectiveId == item, false, 0L)
            val popup = NidSimpleMenuPopupWindow(
                activity, NidSimpleMenuPopupWindow.Type.NON_TOKEN, loginId, popupCallback
            )
            val buttonLayout = viewHolder.binding.buttonLayout
            popup.showAsDropDown(buttonLayout, -139f, -10f)
        }

        /**
         * Differs from showLogoutMenu only in the popup Type it passes.
         */
        private fun showLoginMenu(
            viewHolder: SimpleLoginViewHolder,
            item: String,
            effectiveId: String?,
            activity: Activity,
            popupCallback: NidSimpleMenuPopupWindow.Callback,
            v: View?
        ) {
            NidNClicks.send(NClickCode.SSO_MORE)
            viewHolder.binding.menu.setImageResource(R.drawable.icon_menu_account_on)
            val loginId = NidSimpleLoginId(item, effectiveId == item, true, NidAccountManager.getTokenCreatedTimeStamp(item))
            val popup = NidSimpleMenuPopupWindow(activity, NidSimpleMenuPopupWindow.Type.LOGIN, loginId, popupCallback)
            val buttonLayout = viewHolder.binding.buttonLayout
            popup.showAsDropDown(buttonLayout, -139f, -10f)
        }

        private fun showLogoutMenu(
            viewHolder: SimpleLoginViewHolder,
            item: String,
            effectiveId: String?,
            activity: Activity,
            popupCallback: NidSimpleMenuPopupWindow.Callback,
            v: View?
        ) {
            NidNClicks.send(NClickCode.SSO_MORE)
            viewHolder.binding.menu.setImageResource(R.drawable.icon_menu_account_on)
            val loginId = NidSimpleLoginId(item, effectiveId == item, true, NidAccountManager.getTokenCreatedTimeStamp(item))
            val popup = NidSimpleMenuPopupWindow(activity, NidSimpleMenuPopupWindow.Type.LOGOUT, loginId, popupCallback)
            val buttonLayout = viewHolder.binding.buttonLayout
            popup.showAsDropDown(buttonLayout, -139f, -10f)
        }

        /**
         * The row is already the current account, so it only logs the click and shows a toast
         * instead of starting a login.
         */
        private fun onLoggedInIdRowClick(v: View?) {
            NidNClicks.send(NClickCode.SSO_ACCOUNT_LIST)
            NidAppContext.toast(R.string.nid_simple_login_popup_already_login)
        }

        private fun onLoggedOutIdRowClick(
            simpleIdCallback: NidSimpleIdCallback,
            item: String,
            v: View?
        ) {
            NidNClicks.send(NClickCode.SSO_ACCOUNT_LIST)
            simpleIdCallback.login(item)
        }

        private fun onIdRowClick(
            isLoginActivity: Boolean,
            simpleIdCallback: NidSimpleIdCallback,
            item: String,
            v: View?
        ) {
            // Example: inside NidLoginActivity this sends SSI_ACCOUNT_LIST; from any other
            // activity it sends SSO_ACCOUNT_LIST.
            NidNClicks.send(if (isLoginActivity) NClickCode.SSI_ACCOUNT_LIST else NClickCode.SSO_ACCOUNT_LIST)
            simpleIdCallback.login(item)
        }

        private fun onDeleteClick(
            isLoginActivity: Boolean,
            simpleIdCallback: NidSimpleIdCallback,
            item: String,
            v: View?
        ) {
            NidNClicks.send(if (isLoginActivity) NClickCode.SSI_ACCOUNT_DELETE else NClickCode.SSO_ACCOUNT_DELETE)
            // Always passes false, because the first bind draws every row as logged out.
            simpleIdCallback.delete(item, false)
        }
    }
}
