/*
 * Binds the family detail info layout, exposing its single WebView next to the LinearLayout root.
 * Inflation goes through bind, which looks up the web view by id and throws before any instance
 * exists if it is absent, so webView is never null on a constructed binding.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nhn.android.ndrive.R;

/**
 * View binding for R.layout.family_detail_info, whose root is a LinearLayout.
 */
public final class FamilyDetailInfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final WebView webView;

    private FamilyDetailInfoBinding(@NonNull LinearLayout rootView, @NonNull WebView webView) {
        this.rootView = rootView;
        this.webView = webView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FamilyDetailInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with a null parent and no attaching, so the root carries no container
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FamilyDetailInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated detached, so root is the LinearLayout from the layout file and not the
        // parent that LayoutInflater would return when attaching. addView then attaches it by
        // hand.
        View root = inflater.inflate(R.layout.family_detail_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FamilyDetailInfoBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.web_view;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // A root that is not a LinearLayout fails this cast with ClassCastException, even when
            // the web view was found.
            return new FamilyDetailInfoBinding((LinearLayout) rootView, webView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
