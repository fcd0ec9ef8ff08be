/*
 * Holds the signed-in user's profile, agreement flags, terms and share limits in the
 * "user_encrypted" store through BaseEncryptedPreferences. setGetRegisterInfo maps a
 * GetUserResponse.Result into these properties, turning booleans and agreement codes into the
 * string flags the getters return, and reset clears them again. Each property reads or writes its
 * own key on every access and falls back to a fixed value when the key is absent.
 */
package com.naver.android.ndrive.prefs

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.naver.android.ndrive.model.user.GetUserResponse

class UserInfoEncryptedPreferences(context: Context) : BaseEncryptedPreferences(
    context,
    "user_encrypted",
    "user",
) {
    companion object {
        private const val KEY_USER_IDX = "user_idx"
        private const val KEY_USER_AGE = "user_age"
        private const val KEY_USER_NAME = "user_name"
        private const val KEY_USER_NICK_NAME = "user_nickname"
        private const val KEY_USER_ID = "user_id"
        private const val KEY_NAVER_PROFILE_IMAGE_URL = "naver_profile_image_url"
        private const val KEY_CMS_DOMAIN = "cms_domain"
        private const val KEY_IS_SHARE_AGREE = "is_share_agree"
        private const val KEY_TERMS = "terms"
        private const val KEY_RESTRICT_LEVEL = "restrict_level"
        private const val KEY_ACCEPT_TERMS = "accept_terms"
        private const val KEY_USE_DOC_INDEX = "use_doc_index"
        private const val KEY_LOC_AND_PERSONAL_AGREEMENT = "location_and_personal_info_agreement"
        private const val KEY_MAX_SHARE_FOLDER_COUNT = "max_share_folder_count"
        private const val KEY_MAX_SHARE_URL_COUNT = "max_share_url_count"
        private const val KEY_MAX_SHARE_USER_COUNT = "max_share_user_count"
    }

    var userIdx: Long
        get() = get(KEY_USER_IDX, 0L)
        set(value) {
            put(KEY_USER_IDX, value)
        }

    var userName: String
        get() = get(KEY_USER_NAME, "")
        set(value) {
            put(KEY_USER_NAME, value)
        }

    var userNickName: String
        get() = get(KEY_USER_NICK_NAME, "")
        set(value) {
            put(KEY_USER_NICK_NAME, value)
        }

    var userId: String
        get() = get(KEY_USER_ID, "")
        set(value) {
            put(KEY_USER_ID, value)
        }

    var userCmsDomain: String
        get() = get(KEY_CMS_DOMAIN, "")
        set(value) {
            put(KEY_CMS_DOMAIN, value)
        }

    var userAge: Int
        get() = get(KEY_USER_AGE, 0)
        set(value) {
            put(KEY_USER_AGE, value)
        }

    var naverProfileImageUrl: String
        get() = get(KEY_NAVER_PROFILE_IMAGE_URL, "")
        set(value) {
            put(KEY_NAVER_PROFILE_IMAGE_URL, value)
        }

    /**
     * Holds "T" or "F" as written by setGetRegisterInfo, and reads "F" when absent.
     */
    var isShareAgree: String
        get() = get(KEY_IS_SHARE_AGREE, "F")
        set(value) {
            put(KEY_IS_SHARE_AGREE, value)
        }

    var useDocIndex: String
        get() = get(KEY_USE_DOC_INDEX, "N")
        set(value) {
            put(KEY_USE_DOC_INDEX, value)
        }

    /**
     * Reads true when the key is absent, so a user whose data was never stored counts as having
     * accepted terms.
     */
    var acceptTerms: Boolean
        get() = get(KEY_ACCEPT_TERMS, true)
        set(value) {
            put(KEY_ACCEPT_TERMS, value)
        }

    var locationAndPersonalInfoAgreement: String
        get() = get(KEY_LOC_AND_PERSONAL_AGREEMENT, "N")
        set(value) {
            put(KEY_LOC_AND_PERSONAL_AGREEMENT, value)
        }

    /**
     * Checks only whether the key exists, not its value, so it still returns true after reset
     * writes an empty string; only removeLocAndPersonInfoAgreement makes it false.
     */
    fun hasLocAndPersonalInfoAgreement(): Boolean {
        return contains(KEY_LOC_AND_PERSONAL_AGREEMENT)
    }

    fun removeLocAndPersonInfoAgreement() {
        remove(KEY_LOC_AND_PERSONAL_AGREEMENT)
    }

    /**
     * Stored as a JSON array string; when the key is absent, Gson gets a null string, returns
     * null, and the getter falls back to an empty list.
     */
    var terms: List<String>
        get() = Gson().fromJson<List<String>>(
            getStringOrNull(KEY_TERMS),
            object : TypeToken<List<String>>() {}.type
        ) ?: emptyList()
        set(value) {
            put(KEY_TERMS, Gson().toJson(value))
        }

    var restrictLevel: String
        get() = get(KEY_RESTRICT_LEVEL, "0")
        set(value) {
            put(KEY_RESTRICT_LEVEL, value)
        }

    /**
     * Reads 50 whenever the key is absent, which is the state that reset and a null share block
     * leave behind.
     */
    var maxShareFolderCount: Int
        get() = get(KEY_MAX_SHARE_FOLDER_COUNT, 50)
        set(value) {
            put(KEY_MAX_SHARE_FOLDER_COUNT, value)
        }

    var maxShareUrlCount: Int
        get() = get(KEY_MAX_SHARE_URL_COUNT, 50)
        set(value) {
            put(KEY_MAX_SHARE_URL_COUNT, value)
        }

    var maxShareUserCount: Int
        get() = get(KEY_MAX_SHARE_USER_COUNT, 50)
        set(value) {
            put(KEY_MAX_SHARE_USER_COUNT, value)
        }

    /**
     * Writes empty strings instead of removing keys, so afterwards isShareAgree, useDocIndex and
     * the agreement read "" rather than their "F" or "N" fallbacks, and acceptTerms reads false
     * rather than true.
     */
    fun reset() {
        userAge = 0
        naverProfileImageUrl = ""
        userName = ""
        userNickName = ""
        userId = ""
        userIdx = 0L
        userCmsDomain = ""
        isShareAgree = ""
        locationAndPersonalInfoAgreement = ""
        useDocIndex = ""
        acceptTerms = false
        terms = emptyList()
        restrictLevel = "0"

        // The share limits are removed instead, so their getters return to 50.
        remove(KEY_MAX_SHARE_FOLDER_COUNT)
        remove(KEY_MAX_SHARE_URL_COUNT)
        remove(KEY_MAX_SHARE_USER_COUNT)
    }

    fun setGetRegisterInfo(result: GetUserResponse.Result) {
        userName = result.userId ?: ""
        // Fills the nickname only when none is stored, so an existing nickname survives a refresh,
        // while userName is overwritten with result.userId.
        if (userNickName.isEmpty()) {
            userNickName = result.userId ?: ""
        }
        userId = result.userId ?: ""
        userIdx = result.userIdx
        userCmsDomain = result.cmsDomain ?: ""
        isShareAgree = if (result.isShareAgreed) "T" else "F"
        // Compares agreeTerms without regard to case: "ALL" gives "A", "Location" gives "Y", and
        // any other value gives "N".
        locationAndPersonalInfoAgreement = when {
            result.agreeTerms.equals("all", ignoreCase = true) -> "A"
            result.agreeTerms.equals("location", ignoreCase = true) -> "Y"
            else -> "N"
        }
        useDocIndex = if (result.useDocIndex) "Y" else "N"
        acceptTerms = result.acceptTerms
        // Terms are kept only while acceptTerms is false; once terms are accepted the stored list
        // is emptied.
        terms = if (result.acceptTerms) emptyList() else (result.terms ?: emptyList())
        restrictLevel = result.restrictLevel.toString()

        val share = result.share
        // With no share block, the limit keys are cleared so the getters fall back to 50 instead
        // of keeping limits from an earlier response.
        if (share == null) {
            remove(KEY_MAX_SHARE_FOLDER_COUNT)
            remove(KEY_MAX_SHARE_URL_COUNT)
            remove(KEY_MAX_SHARE_USER_COUNT)
        } else {
            maxShareFolderCount = share.maxShareFolderCount
            maxShareUrlCount = share.maxShareUrlCount
            maxShareUserCount = share.maxShareUserCount
        }
    }
}
