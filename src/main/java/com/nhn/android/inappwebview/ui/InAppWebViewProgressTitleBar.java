/*
 * Thin loading strip for a web view: a full-width horizontal progress bar, 4 dp tall, inside a
 * vertical LinearLayout. It takes values on a 0 to 100 scale and is hidden when progress reaches
 * completion.
 */
package com.nhn.android.inappwebview.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.nhn.android.baseui.ScreenInfo;

public class InAppWebViewProgressTitleBar extends LinearLayout {

	private ProgressBar mProgressBar = null;

	public InAppWebViewProgressTitleBar(Context context) {
		super(context, null);

		setOrientation(LinearLayout.VERTICAL);

		mProgressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
		// A max of 100 lets callers pass a percentage directly.
		mProgressBar.setMax(100);

		addView(mProgressBar, LayoutParams.MATCH_PARENT, ScreenInfo.dp2px(4));

	}

	/**
	 * mProgressBar의 progress를 설정한다.
	 *
	 * @param progress 설정할 progress 값
	 *
	 * 값이 100일 경우 mProgressBar를 숨긴다.
	 */
	public void setProgress(int progress) {

		mProgressBar.setProgress(progress);


		// INVISIBLE keeps the 4 dp space, so content below does not shift; any value other than
		// exactly 100, for example 99 or 101, makes the bar visible again.
		if(progress == 100) {
			mProgressBar.setVisibility(View.INVISIBLE);
		}
		else {
			mProgressBar.setVisibility(View.VISIBLE);
		}


	}

	public void setProgressDrawable(Resources res, int drawableId) {
		Drawable d = res.getDrawable(drawableId);

		// A null drawable leaves the current one in place.
		if(d != null) {
			mProgressBar.setProgressDrawable(d);
		}
	}
}
