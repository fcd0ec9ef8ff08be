/*
 * Inflates the se_gp_activity_sns_agreement layout and wraps its root LinearLayout together with
 * the WebView found under it. Both inflate overloads end in bind, which is the one place that
 * checks the layout. bind looks up the webView id and, if that view is absent, throws a
 * NullPointerException naming the missing resource, so a layout that drops or renames the view
 * fails at binding time rather than on first use.
 */
package com.navercorp.smarteditor.gallerypicker.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.smarteditor.gallerypicker.ui.R;

/**
 * A view binding for se_gp_activity_sns_agreement: the web view that shows an SNS's agreement page.
 */
public final class SeGpActivitySnsAgreementBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final WebView webView;

    private SeGpActivitySnsAgreementBinding(@NonNull LinearLayout rootView, @NonNull WebView webView) {
        this.rootView = rootView;
        this.webView = webView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SeGpActivitySnsAgreementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SeGpActivitySnsAgreementBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets it supply the layout params, while attaching is left to the explicit
        // addView below; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.se_gp_activity_sns_agreement, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SeGpActivitySnsAgreementBinding bind(@NonNull View rootView) {
        int id = R.id.webView;
        WebView webView = ViewBindings.findChildViewById(rootView, id);
        if (webView != null) {
            return new SeGpActivitySnsAgreementBinding((LinearLayout) rootView, webView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
