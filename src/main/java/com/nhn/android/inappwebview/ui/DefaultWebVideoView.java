/*
 * Shows web page video full screen by wrapping the view handed over by the web chrome client in a
 * black FrameLayout and adding that overlay to the host ViewGroup given at construction. Showing
 * first removes any earlier overlay, so overlayView holds at most the one overlay currently
 * attached. Hiding detaches that overlay and clears the field. The loading indicator is a new
 * vertical layout built from the host's context on each request.
 */
package com.nhn.android.inappwebview.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nhn.android.inappwebview.listeners.OnVideoCustomViewListener;
import com.nhn.webkit.WebChromeClient;

public class DefaultWebVideoView implements OnVideoCustomViewListener {
	
	ViewGroup mViewGroup = null;
	
	FrameLayout overlayView = null;
	
	int mVideoPosterId = 0; 
	
	public DefaultWebVideoView(ViewGroup viewGroup){
		mViewGroup = viewGroup;
	}

	@Override
	public boolean onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
		// The overlay is built from the video view's context and hosts the view passed in.
		onHideCustomView();
		overlayView = new FrameLayout(view.getContext());
		overlayView.setBackgroundColor(Color.BLACK);
		overlayView.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		
		mViewGroup.addView(overlayView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		
		return true;
	}
	
	@Override
	public boolean onShowCustomView(View view, WebChromeClient.CustomViewCallback callback, int requestedOrientation) {
		// Delegates to the two-argument form, so the overlay is the same whatever orientation is
		// requested.
		onShowCustomView(view, callback);
		return true;
	}

	@Override
	public boolean onHideCustomView() {
		// Returns false when no overlay is shown; overlayView is cleared after removal.
		if(overlayView != null){
			mViewGroup.removeView(overlayView);
			overlayView = null;
			return true;
		}
		
		return false;
	}

	@Override
	public Bitmap getDefaultVideoPoster() {
		return null;
	}

	@Override
	public View getVideoLoadingProgressView() {
		// Each call builds a new spinner-and-label view; nothing is cached between calls.
		LinearLayout ll = new LinearLayout(mViewGroup.getContext());
		ll.setOrientation(LinearLayout.VERTICAL);
		
		ProgressBar progressBar = new ProgressBar(mViewGroup.getContext());
		progressBar.setIndeterminate(true);
		
		TextView textLoading = new TextView(mViewGroup.getContext());
		// The text is set as displayed text for the label.
		textLoading.setText("Progress..");
		
		ll.addView(progressBar);
		ll.addView(textLoading);
		
		return ll;
	}
	
	

}
