/*
 * Provides fallback view helpers: animation posting is approximated by a fixed 10 ms delayed post.
 */
package com.naver.android.ndrive.ui.widget.actionbarpulltorefresh.sdk;

import android.view.View;

class CompatBase {

	static void setAlpha(View v, float alpha) {};

	static void postOnAnimation(View view, Runnable r) {
		view.postDelayed(r, 10);
	};

}
