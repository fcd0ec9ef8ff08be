package com.navercorp.smarteditor.gifeditor.utils

import com.navercorp.smarteditor.logging.nlog.sendClickLog

/**
 * Sends a click code of the GIF editor to the click log (empty codes are dropped there).
 */
fun sendNClick(code: String) = sendClickLog(code)
