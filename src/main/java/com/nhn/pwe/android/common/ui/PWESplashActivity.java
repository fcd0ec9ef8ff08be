/*
 * Shows an image from a raw resource for a set time, then closes with RESULT_OK and a fade-out.
 * onCreate reads the image id, hold time and optional debug text from the launching intent, sets
 * the image as a view background and posts a delayed message whose handler calls finish. onDestroy
 * recycles the bitmap, and back presses are ignored so the key cannot close the screen early.
 */
package com.nhn.pwe.android.common.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

import lib.support.pwe.android.common.res.AnimResource;
import lib.support.pwe.android.common.res.IdResource;
import lib.support.pwe.android.common.res.LayoutResource;

/**
 * This activity show the designated image for the designated period for splash image.
 */
public class PWESplashActivity extends Activity {
	public static final String REQUEST_EXTRA_SPLASH_IMAGE_ID = "SplashImageId";
	public static final String REQUEST_EXTRA_SPLASH_GUARANTEE_TIME = "SplashGuarnteeTime";
	public static final String REQUEST_EXTRA_SPLASH_DEBUG_INFO = "SplashDebugInfo";

	public static final int REQUEST_CODE_SPLASH = 20130402;

	private BitmapDrawable splashDrawable = null;
	private Handler delayHandler = null;

	@Override
	public void finish() {
		// The result must be set before super.finish so the caller receives RESULT_OK.
		this.setResult(RESULT_OK);

		super.finish();
		// Called right after finish so the exit uses these animations instead of the default
		// transition.
		this.overridePendingTransition(
			AnimResource.activity_move_hold,
			AnimResource.fade_out);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(LayoutResource.pwe_splash);

		Intent intent = this.getIntent();

		int splashImageId = intent.getIntExtra(REQUEST_EXTRA_SPLASH_IMAGE_ID, 0);
		// With no extra the splash stays 2000 ms.
		long guaranteeTime = intent.getLongExtra(REQUEST_EXTRA_SPLASH_GUARANTEE_TIME, 2000);

		try {
			//+ set background drawable
			InputStream splashInputStream = this.getResources().openRawResource(splashImageId);
			this.splashDrawable = new BitmapDrawable(splashInputStream);

			this.findViewById(IdResource.splash_raw_image_view).setBackgroundDrawable(this.splashDrawable);
			//- set background drawable

			splashInputStream.close();
		} catch(IOException e) {
		}

		// The debug label is only shown when this extra is present.
		String debugInfo = intent.getStringExtra(REQUEST_EXTRA_SPLASH_DEBUG_INFO);
		if (null != debugInfo) {
			TextView debugInfoLabel = (TextView)this.findViewById(IdResource.splash_debug_info_label);
			debugInfoLabel.setText(debugInfo);
			debugInfoLabel.setVisibility(View.VISIBLE);
		}

		//+ set splash delay handler
		this.delayHandler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				PWESplashActivity.this.finish();

				return false;
			}
		});

		// The delay counts from onCreate, so the image is held for guaranteeTime milliseconds.
		this.delayHandler.sendEmptyMessageDelayed(0, guaranteeTime);
		//- set splash delay handler
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// The drawable stays null if loading failed, so there is nothing to recycle then.
		if (null != this.splashDrawable) {
			this.splashDrawable.getBitmap().recycle();
			this.splashDrawable = null;
		}

		this.delayHandler = null;
	}

	@Override
	public void onBackPressed() {
		// Nothing to do.
	}
}
