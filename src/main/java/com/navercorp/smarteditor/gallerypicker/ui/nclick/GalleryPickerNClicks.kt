package com.navercorp.smarteditor.gallerypicker.ui.nclick

import com.navercorp.smarteditor.logging.nlog.sendClickLog

/**
 * Sends a click code of the gallery picker to the click log (empty codes are dropped there).
 */
fun sendNClick(code: String) = sendClickLog(code)
