/*
 * Looks up the WebView with id web_view in an AdultCheckBrowserActivity's view tree and stores it
 * in the activity's webView field, then clears that field again on unbind.
 */
package com.naver.android.ndrive.ui.agreement;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nhn.android.ndrive.R;

public class AdultCheckBrowserActivity_ViewBinding implements Unbinder {
    private AdultCheckBrowserActivity target;

    @UiThread
    public AdultCheckBrowserActivity_ViewBinding(AdultCheckBrowserActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AdultCheckBrowserActivity_ViewBinding(AdultCheckBrowserActivity target, View source) {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AdultCheckBrowserActivity target = this.target;
        // A second unbind call fails here because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
    }
}
