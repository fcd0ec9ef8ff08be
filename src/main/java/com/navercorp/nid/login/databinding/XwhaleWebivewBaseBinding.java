/*
 * Binds the views of the xwhale_webivew_base layout into typed fields. inflate builds the view
 * tree and passes its root to bind, which looks up three child views by id and throws if any of
 * them is absent. The root ConstraintLayout is returned by getRoot and is also stored as the
 * container field, so the two always refer to the same view.
 */
package com.navercorp.nid.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.nid.login.R;
import com.navercorp.nid.webkit.NidWebView;

public final class XwhaleWebivewBaseBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final FrameLayout modalContainer;

    @NonNull
    public final NidWebView webView;

    @NonNull
    public final LinearLayout wholeView;

    private XwhaleWebivewBaseBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container, @NonNull FrameLayout modalContainer, @NonNull NidWebView webView, @NonNull LinearLayout wholeView) {
        this.rootView = rootView;
        this.container = container;
        this.modalContainer = modalContainer;
        this.webView = webView;
        this.wholeView = wholeView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static XwhaleWebivewBaseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static XwhaleWebivewBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach; attaching by hand afterwards keeps root as the
        // layout's own root for bind. parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.xwhale_webivew_base, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static XwhaleWebivewBaseBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id before searching, so leaving this block early leaves id naming the
        // first view that was not found.
        missingId: {
            // A root that is not a ConstraintLayout throws ClassCastException here, before any id
            // lookup runs.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.modalContainer;
            FrameLayout modalContainer = ViewBindings.findChildViewById(rootView, id);
            if (modalContainer == null) {
                break missingId;
            }

            id = R.id.webView;
            NidWebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            id = R.id.wholeView;
            LinearLayout wholeView = ViewBindings.findChildViewById(rootView, id);
            if (wholeView == null) {
                break missingId;
            }

            return new XwhaleWebivewBaseBinding((ConstraintLayout) rootView, container, modalContainer,
                    webView, wholeView);
        }
        // Example: with webView absent, id still holds R.id.webView, and the message ends with
        // that id's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
