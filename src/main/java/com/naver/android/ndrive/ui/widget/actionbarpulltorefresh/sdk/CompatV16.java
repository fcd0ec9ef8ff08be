/*
 * Schedules a runnable for the view's next animation frame using the API 16 postOnAnimation call.
 */
package com.naver.android.ndrive.ui.widget.actionbarpulltorefresh.sdk;

import android.annotation.SuppressLint;
import android.view.View;

class CompatV16 {

	@SuppressLint("NewApi")
	static void postOnAnimation(View view, Runnable r) {
		view.postOnAnimation(r);
	};

}
