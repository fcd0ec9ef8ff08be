package com.nhn.android.inappwebview.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.nhn.webkit.WebView;

/**
 * Builds the web view fragment's layout: an optional head, the body holding the web view (with
 * optional overlays at its top and bottom) and an optional tail, each asked of the ViewAdapter.
 */
public class DefaultLayoutCreater {

	/**
	 * Gives the parts of the layout. Each gets the default view of its place (a head and a tail
	 * get an empty view of the layout's context, an overlay none) and returns it, another view or
	 * null for none.
	 */
	public interface ViewAdapter {
		public View getHeadView(View defaultView);

		public View getTailView(View defaultView);

		public View getOverayHeadView(View defaultView);

		public View getOverayTailView(View defaultView);

		public View getLeftButton(View defaultButton);

		public View getRightButton(View defaultButton);

		/** The body in place of the web view (regularView); null keeps the web view. */
		public View getBodyView(View regularView, WebView webView);
	}

	/** The body that holds the web view. */
	public FrameLayout bodyView = null;

	public View createView(Context context, WebView webView, ViewAdapter adapter) {
		LinearLayout rootView = new LinearLayout(context);
		rootView.setOrientation(LinearLayout.VERTICAL);
		rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		View headView = adapter.getHeadView(new View(context));
		if (headView != null) {
			rootView.addView(headView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}

		bodyView = new FrameLayout(context);
		View regularView = webView.getThis();
		View body = adapter.getBodyView(regularView, webView);
		bodyView.addView(body != null ? body : regularView, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		View overlayHeadView = adapter.getOverayHeadView(null);
		if (overlayHeadView != null) {
			bodyView.addView(overlayHeadView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
		}
		View overlayTailView = adapter.getOverayTailView(null);
		if (overlayTailView != null) {
			bodyView.addView(overlayTailView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		}
		rootView.addView(bodyView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

		View tailView = adapter.getTailView(new View(context));
		if (tailView != null) {
			rootView.addView(tailView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		return rootView;
	}
}
