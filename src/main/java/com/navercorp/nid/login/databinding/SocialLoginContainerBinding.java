/*
 * Binds a container layout to its LinearLayout root and a nested LinearLayout child found by id.
 * The two inflate overloads end in bind, which finds the child first and only then casts the root.
 * A missing child raises an exception naming its id, so firstContainer is set in every instance.
 */
package com.navercorp.nid.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.nid.login.R;

public final class SocialLoginContainerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout firstContainer;

    private SocialLoginContainerBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout firstContainer) {
        this.rootView = rootView;
        this.firstContainer = firstContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SocialLoginContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SocialLoginContainerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the parent only shapes layout params; attaching happens
        // below on request.
        View root = inflater.inflate(R.layout.social_login_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SocialLoginContainerBinding bind(@NonNull View rootView) {
        int id;
        // With a single lookup, id can only hold the first container's id when the error path
        // runs.
        missingId: {
            id = R.id.first_container;
            LinearLayout firstContainer = ViewBindings.findChildViewById(rootView, id);
            if (firstContainer == null) {
                break missingId;
            }

            // The root cast runs after the child is found; a root that is not a LinearLayout
            // throws ClassCastException.
            return new SocialLoginContainerBinding((LinearLayout) rootView, firstContainer);
        }
        // Resolves the id's resource name so the thrown message names the absent view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
