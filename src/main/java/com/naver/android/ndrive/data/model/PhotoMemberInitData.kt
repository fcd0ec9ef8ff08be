/*
 * Holds the parsed member-init result. The "resultvalue" key fills resultValue, and its "server"
 * key fills memberInfo with domain, profile and account fields. MemberInfo keeps two raw values
 * private and exposes them through getters. Each getter returns a default string when its value is
 * missing or empty, so callers never get null from those two.
 */
package com.naver.android.ndrive.data.model

import com.google.gson.annotations.SerializedName
import org.apache.commons.lang3.builder.ToStringBuilder
import org.apache.commons.lang3.builder.ToStringStyle

class PhotoMemberInitData : BaseNPhotoResult() {

    @SerializedName("resultvalue")
    var resultValue: MemberInitResultValue? = null

    class MemberInitResultValue {

        @SerializedName("server")
        var memberInfo: MemberInfo? = null
        var forceSyncVersion: Long = 0
        var isSyncFailUser = "N"

        inner class MemberInfo {
            var ndrivedomain: String? = null
            var thumbdomain: String? = null
            var vthumbdomain: String? = null
            var gifdownloaddomain: String? = null
            var cmsdomain: String? = null
            var apidomain: String? = null
            var profileimageurl: String? = null
            var nickname: String? = null
            var userid: String? = null
            var useridx: Long? = null
            var setidc: String? = null

            private var migrationstatus: Array<String>? = null

            val migrationStatus: String
                get() {
                    // firstOrNull returns null for a null or empty array. Only the first element
                    // is read: for ["", "X"] it takes "", which is empty, so the default is
                    // returned and "X" is ignored.
                    val migrationStatus = migrationstatus?.firstOrNull()
                    if (!migrationStatus.isNullOrEmpty()) {
                        return migrationStatus
                    }

                    return "UNNECESSARY_MIGRATION_SUCCESS"
                }

            private var turnonbannerevent: String? = null

            val turnOnBannerEvent: String
                get() {
                    // The value is copied to a local val because a mutable property cannot be
                    // smart-cast to non-null after the check.
                    val turnonbannerevent = this.turnonbannerevent
                    if (!turnonbannerevent.isNullOrEmpty()) {
                        return turnonbannerevent
                    }

                    return "N"
                }

            override fun toString(): String {
                return ToStringBuilder.reflectionToString(this, ToStringStyle.DEFAULT_STYLE)
            }
        }
    }
}
