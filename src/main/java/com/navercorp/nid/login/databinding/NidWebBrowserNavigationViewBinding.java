/*
 * Binds the browser navigation bar layout to typed references for its back, exit, forward and
 * refresh image views. Both inflate overloads end in bind, and a caller can also pass an already
 * inflated root to bind directly. bind looks up every child by resource id before it builds the
 * object. So any instance that exists holds all four views, and a missing view surfaces as an
 * exception that names its id.
 */
package com.navercorp.nid.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.nid.login.R;

public final class NidWebBrowserNavigationViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView back;

    @NonNull
    public final AppCompatImageView exit;

    @NonNull
    public final AppCompatImageView forward;

    @NonNull
    public final AppCompatImageView refresh;

    private NidWebBrowserNavigationViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView back, @NonNull AppCompatImageView exit,
            @NonNull AppCompatImageView forward, @NonNull AppCompatImageView refresh) {
        this.rootView = rootView;
        this.back = back;
        this.exit = exit;
        this.forward = forward;
        this.refresh = refresh;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NidWebBrowserNavigationViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut with no parent and no attaching, so the inflated root gets no layout params
        // from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NidWebBrowserNavigationViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params from the
        // parent without adding the view. The view is added just below, and only when
        // attachToParent is set, so bind sees the same root either way.
        View root = inflater.inflate(R.layout.nid_web_browser_navigation_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NidWebBrowserNavigationViewBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block to the shared error path, with id
        // still holding the last id tried. Lookups run in the order back, exit, forward, refresh,
        // so if exit and refresh are both absent the message names exit.
        missingId: {
            id = R.id.back;
            AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.exit;
            AppCompatImageView exit = ViewBindings.findChildViewById(rootView, id);
            if (exit == null) {
                break missingId;
            }

            id = R.id.forward;
            AppCompatImageView forward = ViewBindings.findChildViewById(rootView, id);
            if (forward == null) {
                break missingId;
            }

            id = R.id.refresh;
            AppCompatImageView refresh = ViewBindings.findChildViewById(rootView, id);
            if (refresh == null) {
                break missingId;
            }

            // The root is cast only after all four lookups succeed, so a root that is not a
            // ConstraintLayout throws ClassCastException rather than the missing-id message.
            return new NidWebBrowserNavigationViewBinding((ConstraintLayout) rootView, back, exit,
                    forward, refresh);
        }
        // Reached only through a break; getResourceName turns the int id into its full resource
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
