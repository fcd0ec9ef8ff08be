/*
 * Activity that finishes itself as soon as it is created, showing nothing.
 */
package com.naver.android.ndrive.ui.core;

import android.app.Activity;
import android.os.Bundle;

public class FinishActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
