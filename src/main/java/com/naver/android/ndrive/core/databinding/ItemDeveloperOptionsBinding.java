/*
 * Binds the item_developer_options layout, a ConstraintLayout root holding two TextViews and a
 * SwitchCompat. The inflate overloads build the tree and pass its root to bind, which looks up
 * sub_text, switchView and text in that order. The first ID not found is named in a
 * NullPointerException; only a full set reaches the private constructor, so every field of an
 * instance is non-null.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class ItemDeveloperOptionsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView subText;

    @NonNull
    public final SwitchCompat switchView;

    @NonNull
    public final TextView text;

    private ItemDeveloperOptionsBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView subText, @NonNull SwitchCompat switchView, @NonNull TextView text) {
        this.rootView = rootView;
        this.subText = subText;
        this.switchView = switchView;
        this.text = text;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDeveloperOptionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDeveloperOptionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is given only so the root's layout params fit it; attaching happens through
        // addView below, and only when attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.item_developer_options, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDeveloperOptionsBinding bind(@NonNull View rootView) {
        int id;
        // A break leaves id set to the lookup that failed, so the message below names that view;
        // e.g. if switchView is absent the throw reports its name and text is never looked up.
        missingId: {
            id = R.id.sub_text;
            TextView subText = ViewBindings.findChildViewById(rootView, id);
            if (subText == null) {
                break missingId;
            }

            id = R.id.switchView;
            SwitchCompat switchView = ViewBindings.findChildViewById(rootView, id);
            if (switchView == null) {
                break missingId;
            }

            id = R.id.text;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            // The cast of the root to ConstraintLayout runs only after all three lookups succeed.
            return new ItemDeveloperOptionsBinding((ConstraintLayout) rootView, subText,
                    switchView, text);
        }
        // Converts the failed integer ID into its resource name so the message shows which view
        // the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
