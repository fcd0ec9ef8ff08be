/*
 * Toggles the sort menu and logs the click as close or open, depending on the state before the
 * toggle.
 */
package com.navercorp.smarteditor.gallerypicker.ui.view

import androidx.compose.runtime.MutableState
import com.navercorp.smarteditor.logging.nlog.sendClickLog

internal class SortMenuToggleClick(
    private val expanded: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        if (isMenuExpanded(expanded)) {
            sendClickLog("rli.sortclose")
        } else {
            sendClickLog("rli.sortopen")
        }
        // Logging happens before this flip, so the logged event names the action taken.
        setMenuExpanded(expanded, !isMenuExpanded(expanded))
    }
}
