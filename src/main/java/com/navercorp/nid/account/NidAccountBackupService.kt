package com.navercorp.nid.account

import androidx.annotation.Keep

/** The host app's backup of the device's signed-in accounts (NidLoginManager.accountBackupService). */
@Keep
fun interface NidAccountBackupService {
    fun backup()
}
