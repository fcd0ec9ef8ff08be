/*
 * Watches layout passes of a target view and shows or hides the browser activity's navigation bar,
 * depending on how much of the root view's height the visible window frame leaves uncovered.
 */
package com.nhn.android.login.ui.webview;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final NLoginInAppBrowserActivity browserActivity;
	final View targetView;

	KeyboardLayoutListener(NLoginInAppBrowserActivity activity, View view) {
		this.browserActivity = activity;
		this.targetView = view;
	}

	// hides the navigation bar while the soft keyboard covers part of the window
	@Override
	public void onGlobalLayout() {
		int defaultKeyboardHeightDP = 100;

		int heightDiff;

		// The threshold is one seventh of the root height on screens taller than 1000 px (1400 px
		// gives 200), and a fixed 100 otherwise; it is compared against pixel heights.
		if (this.targetView.getRootView().getHeight() > 1000) {
			heightDiff = this.targetView.getRootView().getHeight() / 7;

		} else {
			heightDiff = defaultKeyboardHeightDP;

		}

		Rect r = new Rect();
		this.targetView.getWindowVisibleDisplayFrame(r);

		// Root height minus visible frame height approximates the keyboard's height. For example,
		// a root of 1400 with 900 visible gives 500, which is above 200, so the bar is hidden.
		int heightDifference = this.targetView.getRootView().getHeight()
				- (r.bottom - r.top);

		if (heightDifference > heightDiff) {
			browserActivity.naviBar.setVisibility(View.GONE);
		} else {
			browserActivity.naviBar.setVisibility(View.VISIBLE);
		}
	}
}
