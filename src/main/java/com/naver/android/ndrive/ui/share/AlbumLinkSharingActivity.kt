/*
 * Hosts the album link-sharing screen: one fragment built from the launching intent's extras,
 * under a toolbar with a close button and an info button. The companion's handlers take the
 * activity as a parameter. Close logs an Nds event and then finishes. Info posts a tooltip onto
 * the info view. Each resume reports the screen to Nds. A ShareFolderLimit dialog ends the
 * activity whether it is clicked or cancelled.
 */
package com.naver.android.ndrive.ui.share

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.ui.actionbar.ActionbarController
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.utils.tooltip.Tooltip
import com.nhn.android.ndrive.R

class AlbumLinkSharingActivity : NDriveBaseActivity() {
    /**
     * Screen name sent to Nds on resume and used as the screen of the close event.
     */
    private val ndsScreen = "Sharelink_album"

    private var actionbarController: ActionbarController? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.link_sharing_activity)

        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the existing one, and replacing it again would drop its state.
        if (savedInstanceState == null) showAlbumFragment()
        initActionBar()
    }

    /**
     * Cancelling or clicking any button of the share folder limit dialog closes the screen. Other
     * dialog types get only the base handling.
     */
    override fun onDialogCancel(type: DialogType?) {
        super.onDialogCancel(type)

        when (type) {
            DialogType.ShareFolderLimit -> this.finish()
            else -> Unit
        }
    }

    override fun onDialogClick(
        type: DialogType?,
        which: Int,
    ) {
        super.onDialogClick(type, which)

        when (type) {
            DialogType.ShareFolderLimit -> this.finish()
            else -> Unit
        }
    }

    private fun initActionBar() {
        actionbarController =
            ActionbarController(this, findViewById<Toolbar>(R.id.toolbar)).apply {
                setTitle(getString(R.string.share_album), null)
                setLeftButton(ActionbarMenuType.CLOSE) { onCloseClicked(this@AlbumLinkSharingActivity, it) }
                showInfoView { onInfoClicked(this@AlbumLinkSharingActivity, it) }
            }
    }

    private fun showAlbumFragment() {
        // commitNow runs the transaction at once, so the fragment is attached before initActionBar
        // runs.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.container, AlbumLinkSharingFragment.newInstance(intent.extras))
            .commitNow()
    }

    private fun showInfoTooltip() {
        // Does nothing if the controller or its info view is null. post runs the tooltip later on
        // the UI thread, after the click handling returns.
        actionbarController
            ?.infoView
            ?.let { infoView -> infoView.post { showTooltip(infoView, this@AlbumLinkSharingActivity) } }
    }

    override fun onResume() {
        super.onResume()
        // Reported on each resume, not only on creation.
        Nds.site(ndsScreen)
    }

    /**
     * No follow-up work when the base work completes or fails.
     */
    override fun onBaseWorkDone() {}

    override fun onBaseWorkFailed() {}

    companion object {
        const val REQUEST_CODE = 2384

        /**
         * Logs the close click under ndsScreen before finishing.
         */
        private fun onCloseClicked(
            activity: AlbumLinkSharingActivity,
            view: View,
        ) {
            Nds.event(activity.ndsScreen, "nor", "close")
            activity.finish()
        }

        private fun onInfoClicked(
            activity: AlbumLinkSharingActivity,
            view: View,
        ) {
            activity.showInfoTooltip()
        }

        /**
         * The tooltip is anchored to the given view. Corner and margin come from float dimensions,
         * and padding from whole-pixel width and height values. It has a brand-coloured background
         * with white text and is cancelable and focusable.
         */
        private fun showTooltip(
            view: View,
            activity: AlbumLinkSharingActivity,
        ) {
            Tooltip
                .Builder(view)
                .cornerRadius(activity.resources.getDimension(R.dimen.tooltip_corner))
                .margin(activity.resources.getDimension(R.dimen.tooltip_margin))
                .padding(
                    activity.resources.getDimensionPixelSize(R.dimen.tooltip_padding_width),
                    activity.resources.getDimensionPixelSize(R.dimen.tooltip_padding_height),
                    activity.resources.getDimensionPixelSize(R.dimen.tooltip_padding_width),
                    activity.resources.getDimensionPixelSize(R.dimen.tooltip_padding_height),
                ).backgroundColor(ContextCompat.getColor(activity, R.color.component_brand_color))
                .text(R.string.share_album_tooltip)
                .textColor(Color.WHITE)
                .cancelable(true)
                .focusable(true)
                .show()
        }
    }
}
