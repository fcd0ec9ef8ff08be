package com.navercorp.nid.login.ure.domain.datasource.local

/** What the user-environment check keeps on the device. */
interface NidUreLocalDataSource {
    fun setConsentStatus(id: String, idNo: String, value: String)

    fun getConsentStatus(id: String, idNo: String): Boolean

    fun isRestoreViaBST(id: String): Boolean

    fun getPhoneNumber(): String
}
