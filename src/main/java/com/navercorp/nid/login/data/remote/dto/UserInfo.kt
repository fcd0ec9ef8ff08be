/*
 * Holds the user fields from a login JSON response as raw strings and builds NidUserInfo from
 * them. Both toVO overloads turn the yes/no flags into booleans the same way. The overload taking
 * the id the user typed also works out effectiveId and me2DayId from it and the server id, while
 * the other sets both to empty strings.
 */
package com.navercorp.nid.login.data.remote.dto

import com.navercorp.nid.account.NaverAccount
import com.navercorp.nid.login.domain.vo.NidUserInfo
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class UserInfo(
    @Json(name = "id") val id: String?,
    @Json(name = "id_no") val idNo: String?,
    @Json(name = "id_type") val idType: String?,
    @Json(name = "junior") val junior: String?,
    @Json(name = "nbpterms") val nbpTerms: String?,
    @Json(name = "private_sign") val privateSign: String?,
    @Json(name = "birthday") val birthday: String?,
    @Json(name = "adult") val adult: String?,
    @Json(name = "confidential_id") val confidentialId: String?,
    @Json(name = "realname") val realName: String?,
    @Json(name = "isgroup") val isGroup: String?,
    @Json(name = "same_login_env") val isSameLoginEnv: String?
) {
    /**
     * Flags count as true only for the exact string yes; null or any other text gives false.
     */
    public fun toVO() = NidUserInfo(

        id = id,
        idNo = idNo,
        idType = idType,
        isJunior = (junior == "yes"),
        privateSign = privateSign,
        birthday = birthday,
        isAdult = (adult == "yes"),
        confidentialId = confidentialId,
        isRealName = (realName == "yes"),
        isGroup = isGroup,
        isSameLoginEnv = (isSameLoginEnv == "yes"),
        effectiveId = "",
        naverFullId = id ?: "",
        me2DayId = ""

    )

    /**
     * effectiveId uses the server id, or the typed id passed through getRidOfNaverEmail when the
     * server id is null or blank, and then reduces a group id with getEffectiveIdFromFullId.
     */
    public fun toVO(
        userInputId: String
    ) = NidUserInfo(

        id = id,
        idNo = idNo,
        idType = idType,
        isJunior = (junior == "yes"),
        privateSign = privateSign,
        birthday = birthday,
        isAdult = (adult == "yes"),
        confidentialId = confidentialId,
        isRealName = (realName == "yes"),
        isGroup = isGroup,
        isSameLoginEnv = (isSameLoginEnv == "yes"),
        naverFullId = id ?: "",
        effectiveId =  id.let { userId ->
            if (userId.isNullOrBlank()) {
                NaverAccount.getRidOfNaverEmail(userInputId)
            } else {
                userId
            }
        }.let { fullId ->
            if (NaverAccount.isGroupId(fullId)) {
                NaverAccount.getEffectiveIdFromFullId(fullId)
            } else {
                fullId
            }
        }!!,
        // The server id replaces the typed id unless the typed id is a group id or the server id is too short.
        me2DayId = this.id.let { serverId ->
            var me2DayId = userInputId
            if (serverId != null) {
                // For example, with an empty typed id and server id ab, the length of 2 fails this
                // test, so me2DayId stays empty and the next check sets it to ab.
                if (!NaverAccount.isGroupId(userInputId) && serverId.length > 2) {
                    me2DayId = serverId
                }
                if (me2DayId.length == 0) {
                    me2DayId = serverId
                }
            }
            me2DayId
        }

    )
}
