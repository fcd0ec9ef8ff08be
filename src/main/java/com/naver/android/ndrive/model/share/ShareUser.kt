/*
 * Describes a user in a share and picks a label to show for them, preferring a name over a contact
 * address.
 */
package com.naver.android.ndrive.model.share

data class ShareUser(
    val id: String? = null,
    val addressBookName: String? = null,
    val nickname: String? = null,
    val email: String? = null,
    var ownership: String? = null,
    val shareStatus: String? = null,
    val phoneNo: String? = null,
    val inviteKey: String? = null,
    val inviteNo: String? = null,
    val acceptDate: Long? = null,
) {
    /**
     * Tries nickname, then address-book name, then id; null and empty both count as absent, so
     * nickname "" with addressBookName "abc" gives "abc".
     */
    fun getDisplayName(): String? {
        if (!nickname.isNullOrEmpty()) return nickname
        if (!addressBookName.isNullOrEmpty()) return addressBookName
        if (!id.isNullOrEmpty()) return id
        return getMaskedAddress()
    }

    /**
     * Returns the first non-empty value of email, phoneNo and id, unchanged, or null if all three
     * are empty.
     */
    fun getMaskedAddress(): String? {
        if (!email.isNullOrEmpty()) return email
        if (!phoneNo.isNullOrEmpty()) return phoneNo
        if (!id.isNullOrEmpty()) return id
        return null
    }
}
