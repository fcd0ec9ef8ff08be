package com.naver.android.ndrive.prefs

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import java.util.concurrent.TimeUnit

class UploadPreferences(
    private val context: Context,
) {
    private val prefs: SharedPreferences by lazy {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    /**
     * 사용자 데이터를 마지막으로 받은 시간을 반환한다.
     *
     * @see isUserDataStale 해당 값이 오래되었는지 확인하는 함수
     * @see setLastUserDataTimeToNow 해당 값을 업데이트하는 함수
     */
    private val lastUserDataTime: Long
        get() = prefs.getLong(PrefKeys.LAST_USER_DATA_TIME, 0)

    /**
     * 사용자 데이터가 오래되었는지 여부를 반환한다.
     */
    fun isUserDataStale(
        threshold: Long = DEFAULT_STALE_THRESHOLD_MILLIS,
    ): Boolean {
        // Never-set time reads as 0, so stale is true until setLastUserDataTimeToNow runs.
        // Example: set at 10:00, checked next day at 10:01 with the 24h default gives a gap over
        // 86,400,000 ms, so stale.
        return System.currentTimeMillis() - lastUserDataTime > threshold
    }

    /**
     * 사용자 데이터를 마지막으로 받은 시간을 현재 시간으로 갱신한다.
     *
     * @see isUserDataStale 해당 값이 오래되었는지 확인하는 함수
     */
    fun setLastUserDataTimeToNow() {
        // edit without commit = true applies asynchronously; the in-memory value is visible
        // immediately but the disk write may lag.
        prefs.edit {
            putLong(PrefKeys.LAST_USER_DATA_TIME, System.currentTimeMillis())
        }
    }

    companion object {
        private const val PREFS_NAME = "upload_prefs"

        object PrefKeys {
            /**
             * 사용자 데이터를 마지막으로 받은 시간을 저장하는 키
             */
            const val LAST_USER_DATA_TIME = "last_user_data_time"
        }

        /**
         * 기본 오래됨 판단 기준 시간 (24시간)
         */
        val DEFAULT_STALE_THRESHOLD_MILLIS = TimeUnit.HOURS.toMillis(24)
    }
}
