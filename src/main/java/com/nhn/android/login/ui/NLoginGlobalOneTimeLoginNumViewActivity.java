/*
 * Shows a one-time login number for the signed-in account, counts down until it expires, then
 * fetches a new one. Each resume posts an update message to the handler, which starts a background
 * task unless one is already loading. The task reuses a still-valid number or loads a new one, and
 * on success it asks the handler to start the countdown runnable. The runnable redraws the
 * remaining time every second and, at zero, posts the update message again, which closes the loop.
 * Pausing stops the countdown and any running task, and failures end in dialogs whose buttons
 * retry, sign in or finish.
 */
package com.nhn.android.login.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.navercorp.nid.login.cookie.NidCookieManager;
import com.navercorp.nid.legacy.util.DeviceUtil;
import com.nhn.android.login.NLoginGlobalUIManager;
import com.nhn.android.login.NLoginManager;
import com.nhn.android.login.R;
import com.nhn.android.login.data.LoginErrorCode;
import com.nhn.android.login.data.NaverAccount;
import com.nhn.android.login.data.OneTimeLoginNumber;
import com.nhn.android.login.data.OneTimeLoginNumberManager;
import com.nhn.android.login.data.OneTimeLoginNumberManager.OneTimeNumberResponseStat;

public class NLoginGlobalOneTimeLoginNumViewActivity extends NLoginGlobalDefaultActivity implements View.OnClickListener
{
	// Class log tag
	private static final String logTag = NLoginGlobalOneTimeLoginNumViewActivity.class.getSimpleName();

	// Handler message
	protected static final int MSG_UPDATE_ONETIMELOGINNUMBER = 0;
	protected static final int MSG_COUNT_EXPIRED_TIME = 1;

	// UI elements
	private LinearLayout helpButton;

	private TextView firstHalfView;
	private TextView secondHalfView;
	private TextView expiredTimeView;
	private TextView idView;
	private ProgressBar progressBar;

	// Async task to be cancelled if necessary.
	private OneTimeNumberTask loadTask = null;
	// OTN manager.
	private OneTimeLoginNumberManager numberManager = new OneTimeLoginNumberManager();

	// OTN object.
	private OneTimeLoginNumber loginNumber = null;

	// Loading flag.
	private boolean loading = false;

	// Set on the first resume, once the stored number has been removed.
	private boolean isLoginActivityStarted = false;

	/**
	 * Handles number requests and the countdown scheduling.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(final Message msg)
		{
			switch (msg.what) {
				// Skips while a task sits between onPreExecute and onPostExecute, so repeated
				// resumes or retries don't start parallel loads.
				case MSG_UPDATE_ONETIMELOGINNUMBER: {
					// If there's a task in progress,
					if (loadTask != null && loading) {
						// Do nothing.
						return;
					}
					// new AsyncTask instance
					loadTask = new OneTimeNumberTask();
					// run request
					loadTask.execute();
				}
					break;
				case MSG_COUNT_EXPIRED_TIME: {
					// Starts the countdown after a 50 ms delay instead of running it inline; from
					// then on the runnable reschedules itself.
					handler.postDelayed(countdownRunnable, 50);
				}
			}
		}
	};

	// Counting down the exipred time, every 1000msec.
	Runnable countdownRunnable = new Runnable() {
		long remainingSeconds;
		Message message;

		public void run()
		{
			// Reads the expiry value on every tick rather than decrementing a counter, so the
			// display follows whatever getExpires reports; a value of -3 is shown as 0.
			remainingSeconds = loginNumber.getExpires();

			int timeValue = (int) remainingSeconds;
			if (timeValue < 0) {
				timeValue = 0;
			}
			progressBar.setProgress(timeValue);
			expiredTimeView.setText(String.valueOf(timeValue));
			// While time remains the runnable ticks again in one second; at 0 or below it posts
			// the update message, so loadNumber runs and fetches a new number if isValid rejects
			// the old one.
			if (remainingSeconds > 0) {
				handler.postDelayed(countdownRunnable, 1000);
			} else {
				message = handler.obtainMessage(MSG_UPDATE_ONETIMELOGINNUMBER, null);
				handler.sendMessage(message);
			}
		}
	};

	/**
	 * Request the new one time login number.
	 */
	final synchronized void requestNumber()
	{
		// Goes through the handler rather than starting the task directly, so the in-progress
		// check in handleMessage applies; onResume and the retry button both call this.
		Message message = handler.obtainMessage(MSG_UPDATE_ONETIMELOGINNUMBER, null);
		handler.sendMessage(message);
	}

	/**
	 * Cancels the countdown and any running request.
	 */
	private synchronized void cancelUpdates()
	{
		// Removing the callbacks ends the self-posting countdown loop, which would otherwise keep
		// ticking and post new requests while paused.
		handler.removeCallbacks(countdownRunnable);
		if (loadTask != null && !loadTask.isCancelled()) {
			loadTask.cancel(true);
			// With the reference cleared, the next update message starts a fresh task.
			loadTask = null;
		}
	}

	/**
	 * @see View.OnClickListener#onClick(android.view.View)
	 */
	public void onClick(View v)
	{
		if (helpButton == v) {
			// The help URL resource is a format string, filled with the device locale.
			String helpUrl = String.format(mContext.getString(R.string.nid_url_help_otn),
					DeviceUtil.getLocale(mContext));
			NLoginGlobalUIManager.startWebviewActivity(mContext, helpUrl, false);
		}
	}

	/**
	 * @see NLoginGlobalDefaultActivity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Turn off title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.nloginresource_activity_otnlogin_num_view);

		helpButton = (LinearLayout) findViewById(R.id.nloginglobal_otn_view_btn_help);
		helpButton.setOnClickListener(this);

		firstHalfView = (TextView) findViewById(R.id.nloginglobal_otn_view_tv_content_1);
		secondHalfView = (TextView) findViewById(R.id.nloginglobal_otn_view_tv_content_2);
		expiredTimeView = (TextView) findViewById(R.id.nloginglobal_otn_view_tv_expired_time);
		idView = (TextView) findViewById(R.id.nloginglobal_otn_view_tv_id);
		progressBar = (ProgressBar) findViewById(R.id.nloginglobal_otn_progress);
		// Initial scale of 120, replaced by the number's getMaxExpires once a number loads.
		progressBar.setMax(120);

		// The task, the dialogs and the listeners all read mContext, so it must be set before the
		// first resume uses it.
		mContext = this;
	}

	/**
	 * @see NLoginGlobalDefaultActivity#onPause()
	 */
	@Override
	public void onPause()
	{
		super.onPause();

		// Nothing updates views or shows dialogs while paused; onResume requests a number again.
		cancelUpdates();
	}

	/**
	 * @see NLoginGlobalDefaultActivity#onRestoreInstanceState(android.os.Bundle)
	 */
	@Override
	protected void onRestoreInstanceState(final Bundle state)
	{
		super.onRestoreInstanceState(state);
		if (state != null) {
			// Restoring the last number lets loadNumber reuse it after recreation while isValid
			// still holds.
			loginNumber = state.getParcelable("LoginNumber");
			isLoginActivityStarted = state.getBoolean("IsLoginActivityStarted");
		}
	}

	/**
	 * @see NLoginGlobalDefaultActivity#onResume()
	 */
	@Override
	public void onResume()
	{
		super.onResume();

		// Accounts whose id type is "OG" get no number, and the screen closes at once.
		if ("OG".equals(NLoginManager.getIdType())) {
			finish();
			return;
		}

		// Only the first resume clears the stored number; the flag goes into the instance state,
		// so recreation keeps the cached one.
		if (!isLoginActivityStarted) {
			isLoginActivityStarted = true;
			numberManager.removeOneTimeLoginNumber(mContext);
		}
		requestNumber();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putParcelable("LoginNumber", loginNumber);
		outState.putBoolean("IsLoginActivityStarted", isLoginActivityStarted);
	}

	/**
	 * Loads the one time login number and shows the result.
	 */
	class OneTimeNumberTask extends AsyncTask<Object, Object, Object>
	{
		/**
		 * Set in onCancelled so that a cancelled task shows no result dialogs.
		 */
		private boolean cancelled = false;

		private String loadNumber()
		{
			try {

				// A valid number held from before is kept, so resuming within its lifetime shows
				// the same digits instead of loading again.
				if (loginNumber == null || !loginNumber.isValid()) {
					loginNumber = numberManager.loadOneTimeLoginNumber(mContext,
							NidCookieManager.getInstance().getAllNidCookie(), NLoginManager.getNaverFullId(),
							NLoginManager.getEffectiveId());
				}

			} catch (Exception e) {
				// Any failure while loading is reported as a null number, which onPostExecute
				// turns into the retry-or-finish dialog.
				loginNumber = null;
			}
			// The result carries nothing; the outcome travels through the loginNumber field.
			return null;
		}

		/**
		 * @see android.os.AsyncTask#doInBackground(Params[])
		 */
		@Override
		protected Object doInBackground(Object... params)
		{
			return loadNumber();
		}

		/**
		 * @see android.os.AsyncTask#onCancelled()
		 */
		@Override
		protected void onCancelled()
		{
			super.onCancelled();
			hideProgressDlg();
			cancelled = true;
		}

		/**
		 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
		 */
		@Override
		protected void onPostExecute(Object result)
		{
			RetryLoadClickListener onRetryClickListener = new RetryLoadClickListener(NLoginGlobalOneTimeLoginNumViewActivity.this);

			FinishActivityClickListener onFinishClickListener = new FinishActivityClickListener(NLoginGlobalOneTimeLoginNumViewActivity.this);

			// The flag is cleared before any dialog shows, so a request from the retry button
			// passes the in-progress check.
			loading = false;
			hideProgressDlg();

			if (!cancelled) {
				// Error
				if (loginNumber == null || loginNumber.getStatus() == OneTimeNumberResponseStat.FAIL) {
					// A null number or a FAIL status offers retry, which calls requestNumber, or
					// finish.
					showConfirmDlgNoTitle2Btn(mContext, R.string.nloginglobal_otn_fail_dialog_msg, onRetryClickListener,
							onFinishClickListener);
				}
				// error msg
				else if (loginNumber.getStatus() == OneTimeNumberResponseStat.ERROR
						|| loginNumber.getStatus() == OneTimeNumberResponseStat.TIMESTAMP_EXPIRE) {
					// For ERROR or TIMESTAMP_EXPIRE the number's error description follows the
					// base message after a space; a null description leaves the message ending in
					// that space.
					String errorMsg = loginNumber.getErrorDesc();
					if (errorMsg == null)
						errorMsg = "";
					String alertMsg = mContext.getString(R.string.nloginglobal_otn_fail_dialog_msg_error) + " " + errorMsg;

					showConfirmDlg(mContext, null, alertMsg, R.string.nloginglobal_otn_fail_dialog_confirm_str,
							onRetryClickListener, R.string.nloginglobal_otn_fail_dialog_cancel_str,
							onFinishClickListener);

				}
				// end of error msg
				else if (loginNumber.getStatus() == OneTimeNumberResponseStat.SUCCESS) {
					// schedule update
					Message message;
					// The countdown message is handled later on the handler's thread, so the view
					// updates below still happen first.
					message = handler.obtainMessage(MSG_COUNT_EXPIRED_TIME, null);
					handler.sendMessage(message);

					NLoginGlobalOneTimeLoginNumViewActivity activity = NLoginGlobalOneTimeLoginNumViewActivity.this;
					// This local shadows the task's view of the field but reads the same activity
					// field.
					OneTimeLoginNumber loginNumber = activity.loginNumber;
					if (loginNumber == null) {
						return;
					}

					String number = loginNumber.getLoginNumber();
					String id = NaverAccount.getDisplayId(loginNumber.getId());

					// Needs at least 8 characters: "12345678" shows as "1234" and "5678".
					// Characters past the eighth are not shown, and a shorter value keeps the
					// previous text and progress scale.
					if (number != null && number.length() >= 8) {
						activity.progressBar.setMax(loginNumber.getMaxExpires());
						activity.firstHalfView.setText(number.subSequence(0, 4));
						activity.secondHalfView.setText(number.subSequence(4, 8));
					}
					if (id != null) {
						activity.idView.setText(id);
					}
					// wrong auth
				} else if (loginNumber.getStatus() == OneTimeNumberResponseStat.WRONG_AUTH) {
					// WRONG_AUTH shows the base class error for that code, and no countdown is
					// scheduled.
					showErrorMsg(LoginErrorCode.OTNVIEW_WRONG_AUTH);
					// need login
				} else if (loginNumber.getStatus() == OneTimeNumberResponseStat.NEEDLOGIN) {
					// Pending updates stop before the sign-in prompt; its buttons either start
					// login or finish this screen.
					cancelUpdates();

					final Context context = mContext;
					// Need Login alert
					showConfirmDlgNoTitle2Btn(context, R.string.nloginglobal_signin_need_login,
							new StartLoginClickListener(NLoginGlobalOneTimeLoginNumViewActivity.this),
							new CancelFinishClickListener(NLoginGlobalOneTimeLoginNumViewActivity.this));
				}
				// end of need login
			}
		}

		/**
		 * @see android.os.AsyncTask#onPreExecute()
		 */
		@Override
		protected void onPreExecute()
		{
			// Set before the background work runs, so update messages that arrive meanwhile are
			// ignored.
			loading = true;

			showProgressDlg(mContext, R.string.nloginglobal_otn_progress_dialog_msg, new DialogInterface.OnCancelListener() {

				public void onCancel(DialogInterface dialog)
				{
					// Dismissing the progress dialog cancels both the task and the countdown,
					// which leaves the screen without a new number until the next resume.
					cancelUpdates();
				}
			});
		}
	}
}
