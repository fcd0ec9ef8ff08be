/*
 * Logs the close click and sends a Close action built with no arguments, unlike DoneClick, which
 * passes the selection.
 */
package com.navercorp.smarteditor.gallerypicker.ui.view

import com.navercorp.smarteditor.gallerypicker.ui.model.GalleryPickerAction
import com.navercorp.smarteditor.logging.nlog.sendClickLog

internal class CloseClick(
    private val onAction: (GalleryPickerAction) -> Unit,
) : () -> Unit {
    override fun invoke() {
        sendClickLog("rli.close")
        onAction(GalleryPickerAction.Close())
    }
}
