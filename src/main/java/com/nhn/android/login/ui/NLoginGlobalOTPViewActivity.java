/*
 * Shows a one-time password split into two four-character halves, plus the device id and a
 * countdown of the seconds left. Each resume dismisses any open dialog and posts MSG_UPDATE_OTP to
 * messageHandler. The static accessors give code holding an activity reference access to private
 * state such as otpTask, otpGenerator and the running flag. OtpFetchTask calls
 * otpGenerator.exchangeKey off the main thread. On success it fills the views and posts
 * MSG_COUNT_EXPIRED_TIME. On failure it shows a retry-or-quit dialog and stops. Pausing drops
 * pending countdownRunnable posts and cancels the fetch.
 */
package com.nhn.android.login.ui;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mobilians.naverotp.exception.KeyExchangeException;
import com.mobilians.naverotp.exception.OTPException;
import com.mobilians.naverotp.util.DecoderException;
import com.nhn.android.login.NLoginGlobalUIManager;
import com.nhn.android.login.R;
import com.nhn.android.login.logger.Logger;
import com.nhn.android.login.proguard.CountdownRunnable;
import com.nhn.android.login.proguard.DebugFlags;
import com.nhn.android.login.proguard.MessageHandler;
import com.nhn.android.login.proguard.OtpGenerator;
import com.nhn.android.login.util.DeviceAppInfo;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

public class NLoginGlobalOTPViewActivity extends NLoginGlobalDefaultActivity
		implements View.OnClickListener {
	
	/**
	 * Message codes for messageHandler, posted by requestOtpUpdate and tickCountdown respectively.
	 */
	protected static final int MSG_UPDATE_OTP = 0 ;
	protected static final int MSG_COUNT_EXPIRED_TIME = 1 ;

	private OtpFetchTask otpTask = null ;
	/**
	 * Set in onPreExecute and cleared in onPostExecute; read from outside through
	 * isOtpTaskRunning.
	 */
	private boolean otpTaskRunning = false ;
	private ProgressBar progressBar ;

	private TextView contentText1;
	private TextView contentText2;
	private TextView expiredTimeView ;
	private TextView deviceIdView ;
	
	private ImageButton helpButton ;
	
	private OtpGenerator otpGenerator ;
	
	private Handler messageHandler = new MessageHandler(this);
	public Runnable countdownRunnable = new CountdownRunnable(this);

	/**
	 * Refreshes the bar and label from the generator's remaining time, narrowed to int, then posts
	 * MSG_COUNT_EXPIRED_TIME to messageHandler.
	 */
	private void tickCountdown() {
		showRemainingTime((int)this.otpGenerator.getRemainingSeconds());
		Message msg = messageHandler.obtainMessage(MSG_COUNT_EXPIRED_TIME, null);
		messageHandler.sendMessage(msg);
	}

	private void showRemainingTime(int seconds) {
		// Negative input is clamped, so -3 shows 0 and an empty bar.
		if (seconds < 0)
			seconds = 0;
		progressBar.setProgress(seconds);
		expiredTimeView.setText(String.valueOf(seconds));
	}

	private synchronized void requestOtpUpdate() {
		Message msg = messageHandler.obtainMessage(MSG_UPDATE_OTP, null);
		messageHandler.sendMessage(msg);
	}

	private void updateOtpViews() throws IOException, DecoderException, OTPException {
		String otp = otpGenerator.getOtp();
		String deviceId = otpGenerator.getDeviceId();

		if ( DebugFlags.DEBUG ) {
			Logger.debug("NLoginGlobalOTPViewActivity", "deviceid:"+deviceId);
		}

		// Eight characters are needed for the two halves; for example 12345678 shows 1234 and
		// 5678, and characters past the eighth are dropped. A null or shorter otp leaves the
		// previous digits and bar max untouched.
		if (otp != null && otp.length() >= 8) {
			// Resetting the max to the time left means the first tick, which sets progress to that
			// same value, shows a full bar.
			progressBar.setMax((int)otpGenerator.getRemainingSeconds());
			contentText1.setText(otp.subSequence ( 0, 4 ) );
			contentText2.setText(otp.subSequence ( 4, 8 ) );
		}
	
		if (deviceId != null) {
			// format 12-digit device id
			if ( 12 == deviceId.length() ) {
				// For example 123456789012 becomes 1234-5678-9012; any other length is shown
				// unchanged.
				deviceIdView.setText(
					deviceId.subSequence(0, 4) + "-" +
					deviceId.subSequence(4, 8) + "-" +
					deviceId.subSequence(8, deviceId.length()) );
			} else {
				deviceIdView.setText(deviceId);
			}
		}
	}
	
	private synchronized void stopOtpTask() {
		// Drops pending posts of countdownRunnable even when there is no task to cancel.
		messageHandler.removeCallbacks(countdownRunnable);
		// A task that is already cancelled keeps its reference; otherwise it is cancelled with
		// thread interruption and released.
		if ( null != otpTask &&  !otpTask.isCancelled() ) {
			otpTask.cancel(true);
			otpTask = null ;
		}
	}

	/**
	 * Runs the key exchange on a worker thread and handles the outcome on the main thread; the
	 * result string is null on success and error text otherwise.
	 */
	private class OtpFetchTask extends AsyncTask<String, Integer, String> {
		private boolean cancelled = false ;
		/**
		 * Chooses which dialog showErr presents.
		 */
		boolean protocolError = false ;
		
		
		public OtpFetchTask () {
			
		}
		
		@Override
		protected void onCancelled() {
			super.onCancelled();
			cancelled = true ;
		}

		@Override
		protected void onPreExecute() {
			otpTaskRunning = true ;
		}

		@Override
		protected String doInBackground(String... params) {
			// The fallback text is cleared only when exchangeKey returns normally. It is replaced
			// by the exception's message, prefixed with its type, only when that message is
			// non-empty. For example, an IOException with an empty message keeps "unknown error".
			String err = "unknown error" ;
			
			try {
				otpGenerator.exchangeKey();
				err = null ;
			} catch (ClientProtocolException e) {
				// ClientProtocolException is a subclass of IOException, so its catch must come
				// first; it alone sets protocolError.
				e.printStackTrace();
				protocolError = true ;
				if(!TextUtils.isEmpty(e.getMessage())) err="[ClientProtocolException]"+e.getMessage() ;
			} catch (IOException e) {
				e.printStackTrace();
				if (!TextUtils.isEmpty(e.getMessage())) err="[IOException]"+e.getMessage() ;
			} catch (DecoderException e) {
				e.printStackTrace();
				if (!TextUtils.isEmpty(e.getMessage())) err="[DecoderException]"+e.getMessage() ;
			} catch (KeyExchangeException e) {
				e.printStackTrace();
				if (!TextUtils.isEmpty(e.getMessage())) err="[KeyExchangeException]"+e.getMessage() ;
			} catch (OTPException e) {
				e.printStackTrace();
				if (!TextUtils.isEmpty(e.getMessage())) err=e.getMessage() ;
			}
			
			return err;
		}
		
		private void showErr(String errorMessage) {
			// A protocol error gets a fixed message without details. Other errors get the generic
			// message with the error text in parentheses on a new line. In both dialogs one
			// listener retries through retryOtpUpdate and the other finishes the activity.
			if ( protocolError ) {
				showConfirmDlgNoTitle2Btn(
					mContext, R.string.nloginglobal_otp_fail_dialog_msg,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							retryOtpUpdate(NLoginGlobalOTPViewActivity.this);
						}
					},
					
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					} ) ;
			} else {
				StringBuffer buffer = new StringBuffer(mContext.getString(R.string.nloginglobal_otn_fail_dialog_msg_error));
				buffer.append("\n(").append(errorMessage).append(")");
				
				showConfirmDlg(
						mContext,
						null,
						buffer.toString(),
						R.string.nloginglobal_otn_fail_dialog_confirm_str,
						new DialogInterface.OnClickListener () {
							public void onClick(DialogInterface dialog,
									int which) {
								retryOtpUpdate(NLoginGlobalOTPViewActivity.this);
							}
						},
						R.string.nloginglobal_otn_fail_dialog_cancel_str,
						new DialogInterface.OnClickListener () {
							public void onClick(DialogInterface dialog,
									int which) {
								finish();
							}
						}
						);
			}
		}
		
		@Override
		protected void onPostExecute(String err) {
			// Cleared first so the flag resets whatever the outcome below.
			otpTaskRunning = false ;
			if (!cancelled) {
				// Views update only when the background step succeeded. An exception while reading
				// the OTP is turned into err, so the error path below handles it as well.
				if (TextUtils.isEmpty(err)) {
					try {
						updateOtpViews();
						tickCountdown();
					} catch (IOException e) {
						e.printStackTrace();
						err="[IOException]"+e.getMessage() ;
					} catch (DecoderException e) {
						e.printStackTrace();
						err="[DecoderException]"+e.getMessage() ;
					}  catch (OTPException e) {
						e.printStackTrace();
						err=e.getMessage() ;
					}
				}

				// On error the dialog is shown, then stopOtpTask drops pending countdownRunnable
				// posts and releases the task.
				if(!TextUtils.isEmpty(err)) {
					this.showErr(err);
					stopOtpTask();
				}
			}
		}
	}

	/**
	 * Static accessors expose private members to code that holds an activity reference; the error
	 * dialogs retry through this one.
	 */
	public static void retryOtpUpdate (NLoginGlobalOTPViewActivity loginActivity ) {
		loginActivity.requestOtpUpdate();
	}

	public static OtpFetchTask getOtpTask(NLoginGlobalOTPViewActivity That) {
		return That.otpTask;		
	}

	public static void setRemainingTime(NLoginGlobalOTPViewActivity That, int seconds) {
		That.showRemainingTime(seconds);
	}

	public static void setOtpTask(NLoginGlobalOTPViewActivity That, OtpFetchTask task) {
		That.otpTask = task ;
	}

	public static boolean isOtpTaskRunning(NLoginGlobalOTPViewActivity That) {
		return That.otpTaskRunning;
	}

	public static Handler getMessageHandler(NLoginGlobalOTPViewActivity That) {
		return That.messageHandler;
	}

	
	private void startHelpWebActivity() {
		// The help URL resource is a format string whose placeholder receives the device locale
		// string.
		String helpUrl = String.format(mContext.getString(R.string.nloginresource_otp_help_url),
				DeviceAppInfo.getLocaleString(mContext) );
		NLoginGlobalUIManager.startWebviewActivity(mContext, helpUrl, false);
	}
	
	@Override
	public void onClick(View v) {
		if ( helpButton == v ) {
			startHelpWebActivity();
		}
	}

	public static OtpGenerator getOtpGenerator(NLoginGlobalOTPViewActivity That) {
		return That.otpGenerator ;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.nloginresource_activity_otp_view);

		helpButton = (ImageButton) findViewById(R.id.nloginglobal_otp_view_btn_help);
		helpButton.setOnClickListener(this);
		
		contentText1 = (TextView) findViewById(R.id.nloginglobal_otp_view_tv_content_1);
		contentText2 = (TextView) findViewById(R.id.nloginglobal_otp_view_tv_content_2);
		expiredTimeView = (TextView) findViewById(R.id.nloginglobal_otp_view_tv_expired_time);
		deviceIdView = (TextView) findViewById(R.id.nloginglobal_otp_view_tv_device_id);
		progressBar = (ProgressBar) findViewById(R.id.nloginglobal_otp_progress);
		// This max of 120 holds only until the first OTP is shown, when updateOtpViews replaces it
		// with the remaining seconds.
		progressBar.setMax(120);

		// mContext must be set before OtpGenerator is built from it and before any dialog or help
		// link uses it.
		mContext = this ;
		otpGenerator = new OtpGenerator(mContext);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Cancels the fetch and drops pending countdown posts while the screen is not in the
		// foreground.
		stopOtpTask();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Any dialog left from before is dismissed, then a new OTP is requested, so each return to
		// the screen starts with a fresh update.
		hideConfirmDlg();
		requestOtpUpdate();
	}
}
