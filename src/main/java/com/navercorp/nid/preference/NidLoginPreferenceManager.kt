/*
 * Keeps the SDK's login state (last login attempts, account info, login result, one-time number,
 * RSA key fields and assorted flags) as separate keys in NidPreferenceManager, with a fixed
 * default for each key that is absent. Composite values are split into one key per field when
 * written and rebuilt field by field when read, so a reader only sees what the matching setter
 * stored. checkNeedMigration moves data out of the legacy per-app store and then records the data
 * version. Because of that, the copy runs only while the stored version differs from the latest
 * one. All state lives in the shared preference store, so every caller of this object reads and
 * writes the same values.
 */
package com.navercorp.nid.preference

import android.annotation.SuppressLint
import android.content.Context
import androidx.annotation.Keep
import com.navercorp.nid.NidAppContext
import com.navercorp.nid.account.NidAccountManager
import com.navercorp.nid.legacy.crypto.RSAKey
import com.navercorp.nid.legacy.util.DeviceUtil
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.log.SafetyStackTracer
import com.navercorp.nid.login.NaverLoginSdk
import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.api.model.LoginFailType
import com.navercorp.nid.login.api.model.LoginResult
import com.navercorp.nid.login.api.model.LoginResultInfo
import com.navercorp.nid.login.domain.vo.NidLoginInfo
import com.navercorp.nid.login.domain.vo.NidUserInfo
import com.navercorp.nid.login.otn.OneTimeLoginNumber
import com.navercorp.nid.login.otn.OneTimeLoginNumberManager
import com.navercorp.nid.nelo.NidNelo
import java.io.IOException

/**
 * 프리퍼런스에 접근하기 관련 기능을 제공하는 매니저입니다.<br/>
 * 로그인 관련 값들을 조회, 저장, 삭제 할 수 있습니다.<br/>
 * 프리퍼런스에 데이터를 저장/조회/삭제하는 로직이 변경되었을 때 변경된 로직을 실행시키는 기능도 제공합니다.
 */
@Keep
@SuppressLint("LongLogTag")
object NidLoginPreferenceManager {

    private const val TAG = "NidLoginPreferenceManager"

    /**
     * Compared with the stored PREF_DATA_VERSION. Any stored value that differs from this one,
     * including the 0 read from a fresh install, makes migration() copy the legacy data again.
     */
    private const val LATEST_PREFERENCE_DATA_VERSION = 530

    /**
     * Name of the legacy SharedPreferences file. migration() copies every entry from it into
     * NidPreferenceManager and then deletes the file.
     */
    private const val OLD_LOGIN_PREF_NAME_PER_APP = "NaverLoginPreferenceData"

    /**
     * The string values, not the constant names, are the persisted keys. Changing a value leaves
     * the data stored under the old key unreachable.
     */
    private const val LAST_TRY_LOGIN_ID = "TRY_LOGIN_ID"
    private const val LAST_TRY_LOGIN_TYPE = "TRY_LOGIN_TYPE"
    private const val LAST_TRY_SIMPLE_ID = "UI_LAST_TRY_SIMPLE_ID"

    private const val LAST_SUCCESS_SIMPLE_ID = "UI_LAST_SUCCESS_SIMPLE_ID"
    private const val LAST_LOGIN_SUCCESS_ID = "LAST_LOGIN_SUCCESS_ID"
    private const val LAST_LOGIN_SUCCESS_TIMESTAMP = "LAST_LOGIN_SUCCESS_TIMESTAMP"
    private const val LAST_LOGOUT_TIMESTAMP = "LAST_LOGOUT_TIMESTAMP"

    private const val LAST_LOGIN_FAILED = "TRY_LOGIN_FAIL"

    private const val LAST_REQ_CHECK_CONFIDENT_ID = "LAST_REQ_CHECK_CONFIDENT_ID"
    private const val LAST_REQ_REFRESH_TIME = "LAST_REQ_REFRESH_TIME"

    private const val IS_SAME_LOGIN_ENV = "IS_SAME_LOGIN_ENV"

    // account
    private const val ACCOUNT_INFO_RESULT_ID = "ACCOUNT_INFO_RESULT_ID"
    private const val ACCOUNT_INFO_EFFECTIVE_ID = "ACCOUNT_INFO_EFFECTIVE_ID"
    private const val ACCOUNT_INFO_NAVER_FULL_ID = "ACCOUNT_INFO_NAVER_FULL_ID"
    private const val ACCOUNT_INFO_IS_JUNIOR = "ACCOUNT_INFO_IS_JUNIOR"
    private const val ACCOUNT_INFO_IS_ADULT = "ACCOUNT_INFO_IS_ADULT"
    private const val ACCOUNT_INFO_IS_REAL_NAME = "ACCOUNT_INFO_IS_REAL_NAME"
    private const val ACCOUNT_INFO__IS_NBP_TERMS = "ACCOUNT_INFO_IS_NBP_TERMS"
    private const val ACCOUNT_INFO_BIRTHDAY = "ACCOUNT_INFO_BIRTHDAY"
    private const val ACCOUNT_INFO_ME2DAY_ID = "ACCOUNT_INFO_ME2DAY_ID"
    private const val ACCOUNT_INFO_PRIVATE_SIGN = "ACCOUNT_INFO_PRIVATE_SIGN"
    private const val ACCOUNT_INFO_ID_TYPE = "ACCOUNT_INFO_ID_TYPE"
    private const val ACCOUNT_INFO_ID_NO = "ACCOUNT_INFO_ID_NO"

    // result
    private const val LOGIN_RESULT_INFO_RESULT_CODE = "LOGIN_RESULT_INFO_RESULT_CODE"
    private const val LOGIN_RESULT_INFO_SERVER_TIMESTAMP = "LOGIN_RESULT_INFO_SERVER_TIMESTAMP"
    private const val LOGIN_RESULT_INFO_DEVICE_TIMESTAMP = "LOGIN_RESULT_INFO_DEVICE_TIMESTAMP"

    // push
    private const val NAVER_APP_FCM_DEVICE_TOKEN = "NAVER_APP_FCM_DEVICE_TOKEN"
    private const val NEED_SSO_LOGIN = "NEED_SSO_LOGIN"

    // backup
    private const val LAST_ACCOUNT_BACKUP_TIME = "LAST_ACCOUNT_BACKUP_TIME"
    private const val IS_SUCCESS_RESTORE_ACCOUNT = "IS_SUCCESS_RESTORE_ACCOUNT"

    // etc
    private const val OTN_STATUS = "OTN_STATUS"
    private const val OTN_NUMBER = "OTN_NUMBER"
    private const val OTN_EXPIRED_TIMESTAMP = "OTN_EXPIRED_TIMESTAMP"
    private const val OTN_MAX_EXPIRES_IN = "OTN_MAX_EXPIRES_IN"
    private const val OTN_ID = "OTN_ID"
    private const val OTN_DES = "OTN_DES"
    private const val OTN_ERROR_CODE = "OTN_ERROR_CODE"

    private const val OTP_IMEI_REGISTED = "OTP_IMEI_REGISTED"
    private const val PREF_DATA_VERSION = "PREF_DATA_VERSION"
    private const val FIDO_REG_CNT = "FIDO_REG_CNT"
    private const val TIME_GAP = "TIME_GAP"

    private const val RSAKEY_ISSUETIME = "RSAKEY_ISSUETIME"
    private const val RSAKEY_NAME = "RSAKEY_NAME"
    private const val RSAKEY_N_VALUE = "RSAKEY_N_VALUE"
    private const val RSAKEY_E_VALUE = "RSAKEY_E_VALUE"

    private const val KEY_SENDING_NOW = "KEY_SENDING_NOW"
    private const val KEY_SENDING_DONE = "KEY_SENDING_DONE"

    private const val UI_STAY_OTN_IN_CHECKED = "UI_STAY_OTN_IN_CHECKED"
    private const val IS_PASSKEY_SUCCEED = "IS_PASSKEY_SUCCEED"

    /**
     * Decides whether to copy legacy data by comparing versions, copies it, deletes the legacy
     * file, then hands off to NidPreferenceManager.migration(), which runs in every case.
     */
    private fun migration(){
        val oldPref = NidAppContext.ctx.getSharedPreferences(
            OLD_LOGIN_PREF_NAME_PER_APP,
            Context.MODE_PRIVATE
        )

        // Defaults to true, so a version that cannot be read even after the AES switch still leads
        // to a copy rather than a skipped one.
        var isChecked = true
        runCatching {
            isChecked = getPrefDataVersion() != LATEST_PREFERENCE_DATA_VERSION
        }.onFailure { ex ->
            // Retry the version check after switching the preference storage to AES
            NidPreferenceManager.switchPreferenceToAES()
            isChecked = runCatching {
                getPrefDataVersion() != LATEST_PREFERENCE_DATA_VERSION
            }.getOrDefault(true)
            // Both branches only report the error. The outcome is already settled by the retry
            // above, whichever kind of exception occurred.
            if (ex is IOException) {
                NidNelo.error("NidLoginPreferenceManager::migration()| NidEncryptedSharedPreferences init failed", ex)
            } else {
                NidNelo.error("NidLoginPreferenceManager::migration() | $ex", ex)
            }
        }

        // The version itself is never written here; checkNeedMigration writes it after calling
        // this. On the next launch the two values match, so this block is skipped.
        if (isChecked) {
            runCatching {
                // Account info, login result info and the one-time number are copied first through
                // their typed setters. The raw key-by-key copy of the old file follows.
                val manager = LoginPreferenceManager(NidAppContext.ctx)
                setAccountInfo(manager.getAccountInfo())
                setLoginResultInfo(manager.getLoginResultInfo())
                setOtn(manager.getOTN())

                // Each entry is written and read back up to three times, and the loop moves to the
                // next key once the reread equals the value. A null value matches the String?
                // branch, and the early exit needs a non-null value, so such keys go through all
                // three writes.
                oldPref.all.forEach { (key, value) ->
                    repeat(3) {
                        set(key, value)
                        val new = get(key , value)
                        if (value != null && value == new) return@forEach
                    }
                }
            }.getOrElse {
                // Any failure in the copy is reported here and not rethrown, so the steps below
                // still run.
                SafetyStackTracer.request(
                    NidAppContext.ctx,
                    "NidLoginPreferenceManager::migration() | $it",
                )
            }

            // Runs whether or not the copy above succeeded, so the legacy file is gone afterwards
            // either way.
            NidAppContext.ctx.deleteSharedPreferences(OLD_LOGIN_PREF_NAME_PER_APP)
        }
        NidPreferenceManager.migration()
    }

    /**
     * Reads a key using the runtime type of the sample value to pick the typed load call, with
     * that type's zero value as the default. Types other than Int, Long, String, Boolean and Float
     * give null, so they never match a copied value.
     */
    private fun get(key: String, value: Any?): Any? {
        return when (value) {
            is Int -> NidPreferenceManager.load(key, 0)
            is Long -> NidPreferenceManager.load(key, 0L)
            is String? -> NidPreferenceManager.load(key, "")
            is Boolean -> NidPreferenceManager.load(key, false)
            is Float -> NidPreferenceManager.load(key, 0f)
            else -> null
        }
    }

    /**
     * Writes a value with the save overload that matches its runtime type. Other types, such as
     * string sets, are only logged and not stored.
     */
    private fun set(key: String, value: Any?) {
        when (value) {
            is Int -> NidPreferenceManager.save(key, value)
            is Long -> NidPreferenceManager.save(key, value)
            is String? -> NidPreferenceManager.save(key, value)
            is Boolean -> NidPreferenceManager.save(key, value)
            is Float -> NidPreferenceManager.save(key, value)
            else -> NidLog.d(TAG, "Preferences Set() fail | key:$key")
        }
    }

    /**
     * The version is written after migration() runs, so migration() sees the old version and
     * copies the data. The write is skipped when preferences are disabled, and may fail.
     */
    fun checkNeedMigration(callback: NaverLoginSdk.MigrationCallback?) {
        // The migration has to run before the version check, because writing the version first
        // would make migration() see matching versions and skip the copy.
        NidLog.d(TAG, "called checkNeedMigration()")

        migration()

        val result = runCatching {
            if (getPrefDataVersion() != LATEST_PREFERENCE_DATA_VERSION && NidPreferenceManager.isPreferencesEnabled()) {
                setPrefDataVersion(LATEST_PREFERENCE_DATA_VERSION)
            }
        }

        // The callback gets onFinish on success and on failure alike. Callers cannot tell from it
        // whether the version write worked.
        result.onSuccess {
            callback?.onFinish()
        }.onFailure {
            callback?.onFinish()
        }
    }

    /**
     * Rebuilds account info from the individual ACCOUNT_INFO_* keys. Fields that were never stored
     * come back as "" or false.
     */
    fun getAccountInfo(): LoginResult.AccountInfo {
        val accountInfo = LoginResult().mAccountInfo

        with(accountInfo) {
            setResultId(getAccountInfoResultId())
            mEffectiveId = getAccountInfoEffectiveId()
            mNaverFullId = getAccountInfoNaverFullId()
            mIsJunior = getAccountInfoIsJunior()
            mIsAdult = getAccountInfoIsAdult()
            mIsRealname = getAccountInfoIsRealName()
            setIsNbpTerms(getAccountInfoIsNbpTerms())
            mBirthday = getAccountInfoBirthday()
            setMe2DayId(getAccountInfoMe2dayId())
            mPrivateSign = getAccountInfoPrivateSign()
            mIdType = getAccountInfoIdType()
            mIdNo = getAccountInfoIdNo()
        }
        return accountInfo
    }

    fun getAccountInfoBirthday(): String? = NidPreferenceManager.load(ACCOUNT_INFO_BIRTHDAY, "")

    fun getAccountInfoEffectiveId(): String? = NidPreferenceManager.load(ACCOUNT_INFO_EFFECTIVE_ID, "")

    /**
     * This is the only account getter that catches a failed load; it returns "" instead of
     * throwing.
     */
    fun getAccountInfoIdNo(): String? = runCatching {
        NidPreferenceManager.load(ACCOUNT_INFO_ID_NO, "")
    }.getOrDefault("")

    fun getAccountInfoIdType(): String? = NidPreferenceManager.load(ACCOUNT_INFO_ID_TYPE, "")

    fun getAccountInfoIsAdult(): Boolean = NidPreferenceManager.load(ACCOUNT_INFO_IS_ADULT, false)

    fun getAccountInfoIsJunior(): Boolean = NidPreferenceManager.load(ACCOUNT_INFO_IS_JUNIOR, false)

    fun getAccountInfoIsNbpTerms(): Boolean = NidPreferenceManager.load(ACCOUNT_INFO__IS_NBP_TERMS, false)

    fun getAccountInfoIsRealName(): Boolean = NidPreferenceManager.load(ACCOUNT_INFO_IS_REAL_NAME, false)

    fun getAccountInfoMe2dayId(): String? = NidPreferenceManager.load(ACCOUNT_INFO_ME2DAY_ID, "")

    fun getAccountInfoNaverFullId(): String? = NidPreferenceManager.load(ACCOUNT_INFO_NAVER_FULL_ID, "")

    fun getAccountInfoPrivateSign(): String? = NidPreferenceManager.load(ACCOUNT_INFO_PRIVATE_SIGN, "")

    fun getAccountInfoResultId(): String? = NidPreferenceManager.load(ACCOUNT_INFO_RESULT_ID, "")

    fun getFidoRegCnt(): Int = NidPreferenceManager.load(FIDO_REG_CNT, 0)

    fun getKeySendingDone(): String? = NidPreferenceManager.load(KEY_SENDING_DONE, "")

    fun getKeySendingNow(): String? = NidPreferenceManager.load(KEY_SENDING_NOW, "")

    fun getLastAccountBackupTime(): Long =
        NidPreferenceManager.load(LAST_ACCOUNT_BACKUP_TIME, 0L)

    /**
     * Stored as the fail type's getValue() string and parsed back with fromString; an absent key
     * passes "".
     */
    fun getLastLoginFailed(): LoginFailType =
        LoginFailType.fromString(NidPreferenceManager.load(LAST_LOGIN_FAILED, ""))

    fun getLastLoginSuccessId(): String? =
        NidPreferenceManager.load(LAST_LOGIN_SUCCESS_ID, "")

    fun getLastLoginSuccessTimestamp(): Long =
        NidPreferenceManager.load(LAST_LOGIN_SUCCESS_TIMESTAMP, 0L)

    fun getLastLogoutTimestamp(): Long =
        NidPreferenceManager.load(LAST_LOGOUT_TIMESTAMP, 0L)

    /**
     * Returns the later of the account manager's timestamp and the stored one, and uses the
     * account manager's value whenever nothing is stored. For example, stored 200 and current 150
     * give 200; stored 100 and current 150 give 150; stored 0 gives the current value even if it
     * is smaller.
     */
    fun getLastReqCheckConfidentId(): Long {
        val curTime = NidAccountManager.getLastReqCheckConfidentIdTimestamp()
        val fromPref = NidPreferenceManager.load(LAST_REQ_CHECK_CONFIDENT_ID, 0L)
        return if (fromPref == 0L || curTime > fromPref) {
            curTime
        } else {
            fromPref
        }
    }

    fun getLastReqRefreshTime(): Long =
        NidPreferenceManager.load(LAST_REQ_REFRESH_TIME, 0L)

    fun getLastSuccessSimpleId(): String? =
        NidPreferenceManager.load(LAST_SUCCESS_SIMPLE_ID, "")

    fun getLastTryLoginId(): String? =
        NidPreferenceManager.load(LAST_TRY_LOGIN_ID, "")

    /**
     * Reverses setLastTryLoginType, which stores the type's getValue() string.
     */
    fun getLastTryLoginType(): LoginType =
        LoginType.fromString(NidPreferenceManager.load(LAST_TRY_LOGIN_TYPE, ""))

    fun getLastTrySimpleId(): String? =
        NidPreferenceManager.load(LAST_TRY_SIMPLE_ID, "")

    /**
     * Combines getAccountInfo and getLoginResultInfo into one fresh LoginResult. Nothing is
     * cached, so every call reads the store again.
     */
    fun getLoginResult(): LoginResult {
        val loginResult = LoginResult()
        loginResult.mAccountInfo = getAccountInfo()
        loginResult.mLoginResultInfo = getLoginResultInfo()
        return loginResult
    }

    fun getLoginResultInfo(): LoginResultInfo {
        val loginResultInfo = LoginResultInfo()

        // The result code is stored as the enum's name by both setLoginResultInfo and
        // setNidLoginResult, and is parsed back here.
        loginResultInfo.mResultCode =
            LoginResult.LoginResultType.fromString(
                getLoginResultInfoResultCode()
            )
        loginResultInfo.mServerTimestamp = getLoginResultInfoServerTimestamp()
        loginResultInfo.mDeviceTimestamp = getLoginResultInfoDeviceTimestamp()

        return loginResultInfo
    }

    fun getLoginResultInfoDeviceTimestamp(): String? =
        NidPreferenceManager.load(LOGIN_RESULT_INFO_DEVICE_TIMESTAMP, "")

    fun getLoginResultInfoResultCode(): String? =
        NidPreferenceManager.load(LOGIN_RESULT_INFO_RESULT_CODE, "")

    fun getLoginResultInfoServerTimestamp(): String? =
        NidPreferenceManager.load(LOGIN_RESULT_INFO_SERVER_TIMESTAMP, "")

    fun getNaverAppFcmDeviceToken(): String? =
        NidPreferenceManager.load(NAVER_APP_FCM_DEVICE_TOKEN, "")

    /**
     * Unlike most flags here, this one defaults to true when it was never stored.
     */
    fun getNeedSSOLogin(): Boolean =
        NidPreferenceManager.load(NEED_SSO_LOGIN, true)

    fun getOtn(): OneTimeLoginNumber {
        val status = NidPreferenceManager.load(OTN_STATUS, null as String?)
        // A missing or empty status means no number was saved, so an empty OneTimeLoginNumber is
        // returned without reading the other OTN keys.
        if (status.isNullOrEmpty()) return OneTimeLoginNumber()

        val otn = OneTimeLoginNumber()
        otn.status = OneTimeLoginNumberManager.OneTimeNumberResponseStat.fromString(
            NidPreferenceManager.load(OTN_STATUS, "")
        )
        otn.setNumber(NidPreferenceManager.load(OTN_NUMBER, ""))
        // If no expiry was stored, the current time in seconds is used, matching the Long that
        // setOtn writes.
        otn.setExpiredTimestamp(NidPreferenceManager.load(OTN_EXPIRED_TIMESTAMP, System.currentTimeMillis() / 1000))
        // Defaults to 33 when absent. The error code below defaults to -1.
        otn.maxExpiresIn = NidPreferenceManager.load(OTN_MAX_EXPIRES_IN, 33L)
        otn.id = NidPreferenceManager.load(OTN_ID, "")
        otn.desc = NidPreferenceManager.load(OTN_DES, "")
        otn.errorCode = NidPreferenceManager.load(OTN_ERROR_CODE, -1)
        return otn
    }

    fun getOtpImeiRegisted(): String? =
        NidPreferenceManager.load(OTP_IMEI_REGISTED, "")

    fun getPrefDataVersion(): Int =
        NidPreferenceManager.load(PREF_DATA_VERSION, 0)

    /**
     * Built from the stored name, e value and n value, in that order. The stored issue time is not
     * passed to RSAKey.
     */
    fun getRSAKey(): RSAKey =
        RSAKey(
            NidAppContext.ctx,
            getRsaKeyName(),
            getRsaKeyEValue(),
            getRsaKeyNValue(),
        )

    fun getRsaKeyEValue(): String? =
        NidPreferenceManager.load(RSAKEY_E_VALUE, "")

    fun getRsaKeyIssueTime(): Long =
        NidPreferenceManager.load(RSAKEY_ISSUETIME, 0L)

    fun getRsaKeyNValue(): String? =
        NidPreferenceManager.load(RSAKEY_N_VALUE, "")

    fun getRsaKeyName(): String? =
        NidPreferenceManager.load(RSAKEY_NAME, "")

    fun getTimeGap(): Long =
        NidPreferenceManager.load(TIME_GAP, 0L)

    /**
     * Defaults to true, like NEED_SSO_LOGIN.
     */
    fun getUiStayOtnInChecked(): Boolean =
        NidPreferenceManager.load(UI_STAY_OTN_IN_CHECKED, true)

    fun isPasskeySucceed(): Boolean =
        NidPreferenceManager.load(IS_PASSKEY_SUCCEED, false)

    fun isSameLoginEnv(): Boolean =
        NidPreferenceManager.load(IS_SAME_LOGIN_ENV, false)

    fun isSuccessRestoreAccount(): Boolean =
        NidPreferenceManager.load(IS_SUCCESS_RESTORE_ACCOUNT, false)

    /**
     * Overwrites every OTN key with the fields of a default OneTimeLoginNumber instead of deleting
     * the keys.
     */
    fun removeOtn() {
        setOtn(OneTimeLoginNumber())
    }

    /**
     * An invalid number leaves the previously stored one untouched; use removeOtn to clear it.
     */
    fun saveOtn(otn: OneTimeLoginNumber) {
        if (!otn.isValid) return
        setOtn(otn)
    }

    /**
     * Writes the same twelve ACCOUNT_INFO_* keys that getAccountInfo reads back.
     */
    fun setAccountInfo(value: LoginResult.AccountInfo) {
        setAccountInfoResultId(value.getResultId())
        setAccountInfoEffectiveId(value.mEffectiveId)
        setAccountInfoNaverFullId(value.mNaverFullId)
        setAccountInfoIsJunior(value.mIsJunior)
        setAccountInfoIsAdult(value.mIsAdult)
        setAccountInfoIsRealName(value.mIsRealname)
        setAccountInfoIsNbpTerms(value.getIsNbpTerms())
        setAccountInfoBirthday(value.mBirthday)
        setAccountInfoMe2dayId(value.getMe2DayId())
        setAccountInfoPrivateSign(value.mPrivateSign)
        setAccountInfoIdType(value.mIdType)
        setAccountInfoIdNo(value.mIdNo)
    }

    fun setAccountInfoBirthday(value: String?): Unit =
        NidPreferenceManager.save(ACCOUNT_INFO_BIRTHDAY, value)

    fun setAccountInfoEffectiveId(value: String?): Unit =
        NidPreferenceManager.save(ACCOUNT_INFO_EFFECTIVE_ID, value)

    fun setAccountInfoIdNo(value: String?): Unit =
        NidPreferenceManager.save(ACCOUNT_INFO_ID_NO, value)

    fun setAccountInfoIdType(value: String?): Unit =
        NidPreferenceManager.save(ACCOUNT_INFO_ID_TYPE, value)

    fun setAccountInfoIsAdult(value: Boolean): Unit =
        NidPreferenceManager.save(ACCOUNT_INFO_IS_ADULT, value)

    fun setAccountInfoIsJunior(value: Boolean): Unit =
        NidPreferenceManager.save(ACCOUNT_INFO_IS_JUNIOR, value)

    fun setAccountInfoIsNbpTerms(value: Boolean): Unit =
        NidPreferenceManager.save(ACCOUNT_INFO__IS_NBP_TERMS, value)

    fun setAccountInfoIsRealName(value: Boolean): Unit =
        NidPreferenceManager.save(ACCOUNT_INFO_IS_REAL_NAME, value)

    fun setAccountInfoMe2dayId(value: String?): Unit =
        NidPreferenceManager.save(ACCOUNT_INFO_ME2DAY_ID, value)

    fun setAccountInfoNaverFullId(value: String?): Unit =
        NidPreferenceManager.save(ACCOUNT_INFO_NAVER_FULL_ID, value)

    fun setAccountInfoPrivateSign(value: String?): Unit =
        NidPreferenceManager.save(ACCOUNT_INFO_PRIVATE_SIGN, value)

    fun setAccountInfoResultId(value: String?): Unit =
        NidPreferenceManager.save(ACCOUNT_INFO_RESULT_ID, value)

    fun setFidoRegCnt(cnt: Int) {
        NidPreferenceManager.save(FIDO_REG_CNT, cnt)
    }

    /**
     * A null value is stored as "", so the getter returns "" for both null and never-set values.
     * The same holds for setKeySendingNow.
     */
    fun setKeySendingDone(value: String?) {
        NidPreferenceManager.save(KEY_SENDING_DONE, value ?: "")
    }

    fun setKeySendingNow(value: String?) {
        NidPreferenceManager.save(KEY_SENDING_NOW, value ?: "")
    }

    fun setLastAccountBackupTime(value: Long) =
        NidPreferenceManager.save(LAST_ACCOUNT_BACKUP_TIME, value)

    /**
     * A null id returns before either write, so the stored id and type are always updated
     * together.
     */
    fun setLastLoginData(loginId: String?, type: LoginType) {
        loginId ?: return

        setLastTryLoginId(loginId)
        setLastTryLoginType(type)
    }

    fun setLastLoginFailed(value: LoginFailType): Unit =
        NidPreferenceManager.save(LAST_LOGIN_FAILED, value.getValue())

    fun setLastLoginSuccessId(value: String?): Unit =
        NidPreferenceManager.save(LAST_LOGIN_SUCCESS_ID, value)

    fun setLastLoginSuccessTimestamp(value: Long): Unit =
        NidPreferenceManager.save(LAST_LOGIN_SUCCESS_TIMESTAMP, value)

    fun setLastLogoutTimestamp(value: Long): Unit =
        NidPreferenceManager.save(LAST_LOGOUT_TIMESTAMP, value)

    fun setLastReqCheckConfidentId(value: Long): Unit =
        NidPreferenceManager.save(LAST_REQ_CHECK_CONFIDENT_ID, value)

    fun setLastReqRefreshTime(value: Long): Unit =
        NidPreferenceManager.save(LAST_REQ_REFRESH_TIME, value)

    fun setLastSuccessSimpleId(value: String?): Unit =
        NidPreferenceManager.save(LAST_SUCCESS_SIMPLE_ID, value)

    fun setLastTryLoginId(value: String?): Unit =
        NidPreferenceManager.save(LAST_TRY_LOGIN_ID, value)

    fun setLastTryLoginType(value: LoginType): Unit =
        NidPreferenceManager.save(LAST_TRY_LOGIN_TYPE, value.getValue())

    fun setLastTrySimpleId(value: String?): Unit =
        NidPreferenceManager.save(LAST_TRY_SIMPLE_ID, value)

    @Deprecated(message = "This method was deprecated.", ReplaceWith("setNidLoginResult()"))
    fun setLoginResult(res: LoginResult) {
        val accountInfo = res.mAccountInfo
        setAccountInfo(accountInfo)
        val loginResultInfo = res.mLoginResultInfo
        setLoginResultInfo(loginResultInfo)
    }

    /**
     * Only three fields are kept. The result code is written as the enum name so
     * getLoginResultInfo can parse it back.
     */
    fun setLoginResultInfo(value: LoginResultInfo) {
        setLoginResultInfoResultCode(value.mResultCode.name)
        setLoginResultInfoServerTimestamp(value.mServerTimestamp)
        setLoginResultInfoDeviceTimestamp(value.mDeviceTimestamp)
    }

    fun setLoginResultInfoDeviceTimestamp(value: String?): Unit =
        NidPreferenceManager.save(LOGIN_RESULT_INFO_DEVICE_TIMESTAMP, value)

    fun setLoginResultInfoResultCode(value: String?): Unit =
        NidPreferenceManager.save(LOGIN_RESULT_INFO_RESULT_CODE, value)

    fun setLoginResultInfoServerTimestamp(value: String?): Unit =
        NidPreferenceManager.save(LOGIN_RESULT_INFO_SERVER_TIMESTAMP, value)

    /**
     * A null or empty token is logged together with the device id and stored as "", which replaces
     * any earlier token.
     */
    fun setNaverAppFcmDeviceToken(pushToken: String?) {
        if (pushToken.isNullOrEmpty()) {
            NidNelo.log(
                "LoginPreferenceManager::setFcmDeviceToken()- pushToken is null. deviceId : "
                        + DeviceUtil.getUniqueDeviceId(NidAppContext.ctx)
            )
            NidPreferenceManager.save(NAVER_APP_FCM_DEVICE_TOKEN, "")
            return
        }

        NidPreferenceManager.save(NAVER_APP_FCM_DEVICE_TOKEN, pushToken)
    }

    fun setNeedSSOLogin(needSSOLogin: Boolean): Unit =
        NidPreferenceManager.save(NEED_SSO_LOGIN, needSSOLogin)

    /**
     * Writes the same keys as setAccountInfo and setLoginResultInfo from the newer user and login
     * types, and also records the same-login-environment flag.
     */
    internal fun setNidLoginResult(userInfo: NidUserInfo, loginInfo: NidLoginInfo) {
        setAccountInfoResultId(userInfo.id)
        setAccountInfoEffectiveId(userInfo.effectiveId)
        setAccountInfoNaverFullId(userInfo.naverFullId)
        setAccountInfoIsJunior(userInfo.isJunior)
        setAccountInfoIsAdult(userInfo.isAdult)
        setAccountInfoIsRealName(userInfo.isRealName)
        setAccountInfoIsNbpTerms(userInfo.isNbpTerms)
        setAccountInfoBirthday(userInfo.birthday)
        setAccountInfoMe2dayId(userInfo.me2DayId)
        setAccountInfoPrivateSign(userInfo.privateSign)
        setAccountInfoIdType(userInfo.idType)
        setAccountInfoIdNo(userInfo.idNo)
        setSameLoginEnv(userInfo.isSameLoginEnv)
        setLoginResultInfoResultCode(loginInfo.code.name)
        setLoginResultInfoServerTimestamp(loginInfo.serverTimestamp)
        setLoginResultInfoDeviceTimestamp(loginInfo.deviceTimestamp)
    }

    /**
     * Writes all seven OTN keys one at a time, so getOtn rebuilds the number from these values.
     * The expiry is widened to Long to match the type getOtn reads.
     */
    fun setOtn(value: OneTimeLoginNumber) {
        NidPreferenceManager.save(OTN_STATUS, value.status.name)
        NidPreferenceManager.save(OTN_NUMBER, value.loginNumber)
        NidPreferenceManager.save(OTN_EXPIRED_TIMESTAMP, value.expiredTimestamp.toLong())
        NidPreferenceManager.save(OTN_MAX_EXPIRES_IN, value.maxExpiresIn)
        NidPreferenceManager.save(OTN_ID, value.id)
        NidPreferenceManager.save(OTN_DES, value.desc)
        NidPreferenceManager.save(OTN_ERROR_CODE, value.errorCode)
    }

    fun setOtpImeiRegisted(value: String?): Unit =
        NidPreferenceManager.save(OTP_IMEI_REGISTED, value)

    fun setPasskeySucceed(value: Boolean): Unit =
        NidPreferenceManager.save(IS_PASSKEY_SUCCEED, value)

    fun setPrefDataVersion(version: Int): Unit =
        NidPreferenceManager.save(PREF_DATA_VERSION, version)

    /**
     * Null parts are stored as "", so getRSAKey never gets null from a key saved through this
     * method.
     */
    fun setRSAKey(name: String?, eValue: String?, nValue: String?, issueTime: Long) {
        setRsaKeyName(name ?: "")
        setRsaKeyEValue(eValue ?: "")
        setRsaKeyNValue(nValue ?: "")
        setRsaKeyIssueTime(issueTime)
    }

    fun setRsaKeyEValue(value: String?): Unit =
        NidPreferenceManager.save(RSAKEY_E_VALUE, value)

    fun setRsaKeyIssueTime(value: Long): Unit =
        NidPreferenceManager.save(RSAKEY_ISSUETIME, value)

    fun setRsaKeyNValue(value: String?): Unit =
        NidPreferenceManager.save(RSAKEY_N_VALUE, value)

    fun setRsaKeyName(value: String?): Unit =
        NidPreferenceManager.save(RSAKEY_NAME, value)

    fun setSameLoginEnv(value: Boolean) =
        NidPreferenceManager.save(IS_SAME_LOGIN_ENV, value)

    fun setSuccessRestoreAccount(value: Boolean) =
        NidPreferenceManager.save(IS_SUCCESS_RESTORE_ACCOUNT, value)

    fun setTimeGap(value: Long): Unit =
        NidPreferenceManager.save(TIME_GAP, value)

    fun setUiStayOtnInChecked(value: Boolean): Unit =
        NidPreferenceManager.save(UI_STAY_OTN_IN_CHECKED, value)
}
