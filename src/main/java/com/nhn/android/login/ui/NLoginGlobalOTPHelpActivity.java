/*
 * Help screen for the OTP feature. Every way out replaces it with NLoginGlobalOTPViewActivity and
 * finishes it, so the help screen is not left on the back stack. Those exits are the close button,
 * the don't-show row and the back key. The don't-show row also calls otpGenerator.setDontShowHelp
 * before leaving. onCreate sets context and otpGenerator, which the click handler relies on.
 */
package com.nhn.android.login.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nhn.android.login.R;
import com.nhn.android.login.proguard.OtpGenerator;

public class NLoginGlobalOTPHelpActivity extends NLoginGlobalAppActiveCheckActivity implements View.OnClickListener {

	protected static final String TAG = "NLoginGlobalOTPHelpActivity" ;

	private Context context ;
	private ImageButton closeButton ;
	private LinearLayout dontShowCheckLayout ;
	private OtpGenerator otpGenerator ;
	
	private TextView descriptionView ;

	private void startOtpViewActivity() {
		Intent intent = new Intent(context, NLoginGlobalOTPViewActivity.class );
		startActivity(intent);
		// Finishing here means returning from the OTP view does not land on this screen again.
		finish();
	}
	
	@Override
	public void onBackPressed() {
		// Back opens the OTP view screen in place of this one.
		startOtpViewActivity();
	}

	@Override
	public void onClick(View v) {
		if( closeButton == v ) {
			startOtpViewActivity();
		} else if ( dontShowCheckLayout == v ) {
			// The setting is saved before the view screen starts, so it is recorded even though
			// this activity finishes right after.
			otpGenerator.setDontShowHelp(context);
			startOtpViewActivity();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature must come before setContentView, or Android throws when the feature
		// is requested after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.nloginresource_activity_otp_help);
		
		context = this ;
		otpGenerator = new OtpGenerator(context);
		
		closeButton = (ImageButton)  findViewById(R.id.nloginglobal_otnloginhelppage_btn_close);
		dontShowCheckLayout = (LinearLayout) findViewById(R.id.nloginglobal_otphelppage_btn_dontshowcheck) ;
		
		closeButton.setOnClickListener(this);
		dontShowCheckLayout.setOnClickListener(this);
		
		descriptionView = (TextView) findViewById(R.id.nloginglobal_otp_setting_description_tv) ;
		// The description resource is parsed as HTML so its markup renders as styled text.
		descriptionView.setText(Html.fromHtml(getString(R.string.nloginglobal_otp_desc_description2)));
	}

}
