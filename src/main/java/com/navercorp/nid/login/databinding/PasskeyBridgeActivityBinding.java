/*
 * Binds the passkey bridge screen layout under a ConstraintLayout root. The bound views are a
 * TextureView, a button, description and title texts, and a PasskeyBridgeNavigation view. Both
 * inflate overloads end in bind, which resolves all five children by id before constructing the
 * binding. A missing child raises an exception that names it, so callers can rely on every public
 * field being set.
 */
package com.navercorp.nid.login.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.nid.login.R;
import com.navercorp.nid.login.passkey.ui.widget.PasskeyBridgeNavigation;

public final class PasskeyBridgeActivityBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextureView animation;

    @NonNull
    public final AppCompatButton button;

    @NonNull
    public final AppCompatTextView description;

    /**
     * Typed as the custom PasskeyBridgeNavigation class, so the layout's view with this id must be
     * that class or a subclass.
     */
    @NonNull
    public final PasskeyBridgeNavigation navigation;

    @NonNull
    public final AppCompatTextView title;

    private PasskeyBridgeActivityBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextureView animation, @NonNull AppCompatButton button,
            @NonNull AppCompatTextView description, @NonNull PasskeyBridgeNavigation navigation,
            @NonNull AppCompatTextView title) {
        this.rootView = rootView;
        this.animation = animation;
        this.button = button;
        this.description = description;
        this.navigation = navigation;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PasskeyBridgeActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching, so the root is created without parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PasskeyBridgeActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is kept false so the parent only shapes layout params; the explicit addView
        // below attaches only when asked.
        View root = inflater.inflate(R.layout.passkey_bridge_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PasskeyBridgeActivityBinding bind(@NonNull View rootView) {
        int id;
        // Lookups go animation, button, description, navigation, title. With only navigation
        // absent, id ends at the navigation id after three successful lookups, and that name
        // appears in the message.
        missingId: {
            id = R.id.animation;
            TextureView animation = ViewBindings.findChildViewById(rootView, id);
            if (animation == null) {
                break missingId;
            }

            id = R.id.button;
            AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.description;
            AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.navigation;
            // A view with this id of another class throws ClassCastException on assignment, not
            // the missing-id exception.
            PasskeyBridgeNavigation navigation = ViewBindings.findChildViewById(rootView, id);
            if (navigation == null) {
                break missingId;
            }

            id = R.id.title;
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root cast happens last, so missing children are reported before a root of the
            // wrong type causes ClassCastException.
            return new PasskeyBridgeActivityBinding((ConstraintLayout) rootView, animation, button,
                    description, navigation, title);
        }
        // Only reached through a break, and it turns the failed id into its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
