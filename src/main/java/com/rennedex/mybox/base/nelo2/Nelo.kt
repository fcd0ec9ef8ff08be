/*
 * Wraps the NeloLog reporting client. initial registers the app with the report server once at
 * startup and stores fixed custom fields. After that, error, info and warn each stamp a fresh
 * IssueTime field before they send. Custom fields live in NeloLog's shared state, so every later
 * report carries the last values written, and each call overwrites IssueTime and SyncStatus.
 */
package com.rennedex.mybox.base.nelo2

import android.app.Application
import com.navercorp.nelo2.android.HTTPSFactory
import com.navercorp.nelo2.android.NeloLog
import com.navercorp.nelo2.android.NeloSendMode
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object Nelo {

	/**
	 * A new SimpleDateFormat is built on each call, so no formatter instance is shared between
	 * threads. The zone suffix comes from the default time zone.
	 */
	internal fun applyTime() {
		NeloLog.putCustomMessage(
			NELO_FIELD_ISSUE_TIME,
			SimpleDateFormat("yyyy-MM-dd HH:mm:ss z", Locale.getDefault()).format(
				Date(
					System.currentTimeMillis()
				)
			)
		)
	}

	fun setSyncStatus(status: String) {
		NeloLog.putCustomMessage(NELO_FIELD_SYNC_STATUS, status)
	}

	@JvmStatic
	fun error(tag: String?, message: String?, throwable: Throwable? = null) {
		applyTime()
		NeloLog.error(throwable, tag, message)
	}

	@JvmStatic
	fun info(tag: String?, message: String?, throwable: Throwable? = null) {
		applyTime()
		NeloLog.info(throwable, tag, message)
	}

	@JvmStatic
	internal fun initial(application: Application) {
		val appId: String = appId()
		val issueVersion: String = application.versionName()
		val uniqueKey: String? = application.uniqueKey()
		// This may open the encrypted user store, so disk and key work run before NeloLog.init.
		val lastUserId: String? = UserPreferences.userId(application)

		NeloLog.init(
			application,
			NELO_REPORT_SERVER,
			HTTPSFactory(),
			appId,
			issueVersion
		)

		NeloLog.putCustomMessage(NELO_FIELD_UNIQUE_KEY, uniqueKey)
		NeloLog.putCustomMessage(NELO_FIELD_FLAVOR, "real")
		NeloLog.putCustomMessage(NELO_FIELD_BUILD_TYPE, "release")
		NeloLog.putCustomMessage(NELO_FIELD_ISSUE_VERSION, issueVersion)
		NeloLog.putCustomMessage(NELO_FIELD_LAST_USER_ID, lastUserId)

		NeloLog.setNeloSendMode(NeloSendMode.ALL)
	}

	@JvmStatic
	fun setUserID(userID: String) {
		NeloLog.setUserID(userID)
	}

	@JvmStatic
	fun warn(tag: String?, message: String?, throwable: Throwable? = null) {
		applyTime()
		NeloLog.warn(throwable, tag, message)
	}

	private fun appId(): String = NELO_APP_ID_RELEASE

	private const val NELO_FIELD_ISSUE_TIME = "IssueTime"
	private const val NELO_FIELD_SYNC_STATUS = "SyncStatus"
	private const val NELO_FIELD_UNIQUE_KEY = "UniqueKey"
	private const val NELO_FIELD_FLAVOR = "Flavor"
	private const val NELO_FIELD_BUILD_TYPE = "BuildType"
	private const val NELO_FIELD_ISSUE_VERSION = "IssueVersion"
	private const val NELO_FIELD_LAST_USER_ID = "LastUserId"
	private const val NELO_REPORT_SERVER = "https://log-collector.example/_store"
	private const val NELO_APP_ID_RELEASE = "YOUR_NELO_APP_ID"
	private const val NELO_APP_ID_DEV = "YOUR_NELO_APP_ID_DEV"
}
