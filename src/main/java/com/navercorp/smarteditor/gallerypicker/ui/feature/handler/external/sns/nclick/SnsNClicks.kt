package com.navercorp.smarteditor.gallerypicker.ui.feature.handler.external.sns.nclick

import com.navercorp.smarteditor.gallerypicker.ui.configs.model.ExternalPicker
import com.navercorp.smarteditor.logging.nlog.sendClickLog

/**
 * Sends the click code of the social photo picker that is open: the Facebook code ("rli*f...")
 * for Facebook, the Instagram one ("rli*i...") for Instagram; other pickers log nothing here.
 */
fun sendNClick(externalPicker: ExternalPicker, actionId: String, element: String) {
    when (externalPicker) {
        ExternalPicker.FACEBOOK -> sendClickLog(actionId)
        ExternalPicker.INSTAGRAM -> sendClickLog(element)
        else -> Unit
    }
}
