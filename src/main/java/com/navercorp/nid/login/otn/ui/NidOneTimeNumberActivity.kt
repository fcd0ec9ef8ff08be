/*
 * Shows a one-time login number with a per-second countdown and reloads the number when it
 * expires. On resume, the activity removes the stored number once per activity instance, then
 * calls updateOTN. updateOTN loads a new number off the main thread, but only when none is held or
 * the held one is invalid. On success it fills the text views through updateLoginNumber and starts
 * the countdown, whose loop calls updateOTN again once expires reaches zero. The held number and
 * the removal flag go through saved instance state, and onPause cancels both jobs because their
 * scopes are not tied to the lifecycle.
 */
package com.navercorp.nid.login.otn.ui

import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.Window
import com.navercorp.nid.NidAppContext
import com.navercorp.nid.account.NaverAccount
import com.navercorp.nid.activity.NidActivityBase
import com.navercorp.nid.legacy.util.DeviceUtil
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.NLoginGlobalUIManager
import com.navercorp.nid.login.NidLoginManager
import com.navercorp.nid.login.R
import com.navercorp.nid.login.cookie.NidCookieManager
import com.navercorp.nid.login.databinding.NidActivityOneTimeNumberBinding
import com.navercorp.nid.login.otn.OneTimeLoginNumber
import com.navercorp.nid.login.otn.OneTimeLoginNumberManager
import com.navercorp.nid.utils.AppUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NidOneTimeNumberActivity : NidActivityBase() {

	/**
	 * Current number; null until loaded or restored, and reset to null when loading fails.
	 */
	internal var loginNumber: OneTimeLoginNumber? = null

	internal lateinit var binding: NidActivityOneTimeNumberBinding

	private val numberManager = OneTimeLoginNumberManager()

	/**
	 * Both jobs run in standalone Main scopes, so only explicit cancel calls stop them.
	 */
	private var updateJob: Job? = null
	private var progressJob: Job? = null

	// Set once the previously stored one-time number has been removed
	private var loginActivityStarted = false

	private fun init() {
		binding.nidActivityOneTimeNumberButtonBack.setOnClickListener { finish() }
		binding.nidActivityOneTimeNumberButtonHelp.setOnClickListener {
			val pageUrl = String.format(
				NidAppContext.getString(R.string.nid_url_help_otn),
				DeviceUtil.getLocale(this)
			)
			NLoginGlobalUIManager.startWebviewActivity(
				this,
				pageUrl, false
			)
		}

		// initialize textview
		binding.nidActivityOneTimeNumberOtn.text = String.format(
			NidAppContext.getString(R.string.nid_one_time_number_otn),
			"----", "----"
		)
		// These placeholders stay on screen until the first successful load, and remain if loading
		// fails.
		binding.nidActivityOneTimeNumberTime.text = String.format(
			NidAppContext.getString(R.string.nid_one_time_number_time),
			"--"
		)

		binding.nidActivityOneTimeNumberDescription.text = Html.fromHtml(
			String.format(
				NidAppContext.getString(R.string.nid_one_time_number_description),
				"--------"
			)
		)

		setCancelableProgress(false)

		// The footer is hidden when AppUtil.isNaverApp reports true for this context.
		if (AppUtil.isNaverApp(this)) {
			binding.viewFooter.visibility = View.GONE
		}
	}

	internal fun cancelCoroutines() {
		updateJob?.cancel()
		progressJob?.cancel()
	}

	// Counts down the remaining validity once per second and reloads the number when it expires
	internal fun startProgress() {
		progressJob = CoroutineScope(Dispatchers.Main).launch {
			while (true) {
				// A null number counts as zero, so the loop reloads at once instead of waiting.
				val time = loginNumber?.expires ?: 0L
				updateProgress(time.toInt())
				if (time <= 0L) {
					// updateOTN launches a fresh progress job on success, so this loop breaks
					// rather than continuing.
					updateOTN()
					break
				}
				delay(1000)
			}
		}
	}

	internal fun updateLoginNumber(number: OneTimeLoginNumber?) {
		if (number == null) {
			return
		}
		val otn = number.loginNumber
		val effectiveId = NaverAccount.getEffectiveIdFromFullId(number.id)
		// Splits the first eight characters into two groups of four, for example "12345678" shows
		// as 1234 and 5678; a shorter value leaves the previous text, and characters past the
		// eighth are dropped.
		if (otn != null && otn.length >= 8) {
			binding.nidActivityOneTimeNumberOtn.text = String.format(
				NidAppContext.getString(R.string.nid_one_time_number_otn),
				otn.subSequence(0, 4), otn.subSequence(4, 8)
			)
		}
		if (effectiveId != null) {
			binding.nidActivityOneTimeNumberDescription.text = Html.fromHtml(
				String.format(
					NidAppContext.getString(R.string.nid_one_time_number_description),
					effectiveId
				)
			)
		}
	}

	internal fun updateOTN() {
		val localUpdateJob = updateJob
		// An active load only triggers a log; the launch below still runs and replaces updateJob.
		if (localUpdateJob != null && localUpdateJob.isActive) {
			NidLog.e(TAG, "Already loading One-time Number")
		}

		updateJob = CoroutineScope(Dispatchers.Main).launch {
			withContext(Dispatchers.IO) {
				// The one-second wait runs before every load, including the first one after
				// resume.
				delay(1000)
				runCatching {
					// A held number that is still valid is kept, so a restored number avoids a
					// call to loadOneTimeLoginNumber.
					if ((loginNumber == null) || loginNumber?.isNotValid == true) {
						loginNumber = numberManager.loadOneTimeLoginNumber(
							this@NidOneTimeNumberActivity,
							NidCookieManager.getInstance().getAllNidCookie(),
							NidLoginManager.getNaverFullId(),
							NidLoginManager.getEffectiveId()
						)
					}
				}.onFailure {
					loginNumber = null
				}
			}

			// With no number, both jobs are cancelled and the placeholders or previous values stay
			// until the next resume.
			if (loginNumber == null) {
				cancelCoroutines()
				return@launch
			}
			updateLoginNumber(loginNumber)
			startProgress()
		}
	}

	private fun updateProgress(time: Int) {
		// The bar receives the raw value, while the text clamps negatives to zero.
		binding.nidActivityOneTimeNumberProgress.progress = time
		binding.nidActivityOneTimeNumberTime.text = String.format(
			NidAppContext.getString(R.string.nid_one_time_number_time),
			(if (time < 0) 0 else time).toString()
		)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		NidLog.d(TAG, "onCreate()")

		requestWindowFeature(Window.FEATURE_NO_TITLE)

		binding = NidActivityOneTimeNumberBinding.inflate(layoutInflater)
		setContentView(binding.root)

		init()
	}

	override fun onDestroy() {
		super.onDestroy()
	}

	override fun onPause() {
		super.onPause()

		NidLog.d(TAG, "onPause")

		updateJob?.cancel()

		progressJob?.cancel()
	}

	override fun onRestoreInstanceState(savedInstanceState: Bundle) {
		super.onRestoreInstanceState(savedInstanceState)

		// Restored before onResume runs, so updateOTN can reuse this number if it is still valid.
		loginNumber =
			savedInstanceState.getParcelable<OneTimeLoginNumber?>(INSTANCE_STATE_LOGIN_NUMBER)

		loginActivityStarted =
			savedInstanceState.getBoolean(INSTANCE_STATE_RUN_ONLY_ONCE)
	}

	override fun onResume() {
		super.onResume()

		NidLog.d(TAG, "onResume()")

		if (NidLoginManager.getIdType() == "OG") {
			// OG로그인일 경우, OTN을 띄우지 않고 바로 종료한다.
			finish()
			return
		}

		// Runs once per activity instance, even across recreation, because the flag is saved in
		// onSaveInstanceState.
		if (loginActivityStarted.not()) {
			loginActivityStarted = true

			// try to delete the stored One-time Login Number
			numberManager.removeOneTimeLoginNumber(
				this@NidOneTimeNumberActivity
			)
		}

		// Called on every resume because onPause cancels both jobs.
		updateOTN()
	}

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		outState.putParcelable(INSTANCE_STATE_LOGIN_NUMBER, loginNumber)

		outState.putBoolean(INSTANCE_STATE_RUN_ONLY_ONCE, loginActivityStarted)
	}

	companion object {
		const val TAG = "NidOneTimeNumberActivity"

		const val INSTANCE_STATE_LOGIN_NUMBER = "LoginNumber"
		/**
		 * Keys for saved instance state; the second one stores loginActivityStarted.
		 */
		const val INSTANCE_STATE_RUN_ONLY_ONCE = "isLoginActivityStarted"
	}
}
