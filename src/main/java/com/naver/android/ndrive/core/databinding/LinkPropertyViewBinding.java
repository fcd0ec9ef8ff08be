/*
 * Binds a property panel rooted at a LinearLayout with seven TextViews and one FlexboxLayout. It
 * is used both on its own through inflate and as a nested binding, since
 * LinkFolderRootFragmentBinding passes an included view to bind here. bind resolves all eight
 * children in field order and either returns a full instance or throws a NullPointerException
 * naming the first id whose lookup came back null.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.naver.android.ndrive.core.R;

public final class LinkPropertyViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView accessCount;

    @NonNull
    public final TextView accessCountValue;

    /**
     * Typed as a TextView, so the layout's divider child must be a TextView or a subclass, or the
     * assignment in bind throws ClassCastException.
     */
    @NonNull
    public final TextView divider;

    @NonNull
    public final TextView expireDaysValue;

    /**
     * The only child not typed as a TextView; it is kept as a FlexboxLayout.
     */
    @NonNull
    public final FlexboxLayout fileTypeContainer;

    @NonNull
    public final TextView linkOwnership;

    @NonNull
    public final TextView ownerName;

    @NonNull
    public final TextView ownerNameDescription;

    @NonNull
    public static LinkPropertyViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LinkPropertyViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by addView below rather than by the inflater; attachToParent true
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.link_property_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    private LinkPropertyViewBinding(@NonNull LinearLayout rootView, @NonNull TextView accessCount,
            @NonNull TextView accessCountValue, @NonNull TextView divider,
            @NonNull TextView expireDaysValue, @NonNull FlexboxLayout fileTypeContainer,
            @NonNull TextView linkOwnership, @NonNull TextView ownerName,
            @NonNull TextView ownerNameDescription) {
        this.rootView = rootView;
        this.accessCount = accessCount;
        this.accessCountValue = accessCountValue;
        this.divider = divider;
        this.expireDaysValue = expireDaysValue;
        this.fileTypeContainer = fileTypeContainer;
        this.linkOwnership = linkOwnership;
        this.ownerName = ownerName;
        this.ownerNameDescription = ownerNameDescription;
    }

    @NonNull
    public static LinkPropertyViewBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // Lookups follow field order. For example, a view missing both expireDaysValue and
        // ownerName fails naming expireDaysValue, since it is checked fourth and ownerName
        // seventh.
        missingId: {
            id = R.id.accessCount;
            TextView accessCount = ViewBindings.findChildViewById(rootView, id);
            if (accessCount == null) {
                break missingId;
            }

            id = R.id.accessCountValue;
            TextView accessCountValue = ViewBindings.findChildViewById(rootView, id);
            if (accessCountValue == null) {
                break missingId;
            }

            id = R.id.divider;
            TextView divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.expireDaysValue;
            TextView expireDaysValue = ViewBindings.findChildViewById(rootView, id);
            if (expireDaysValue == null) {
                break missingId;
            }

            id = R.id.fileTypeContainer;
            FlexboxLayout fileTypeContainer = ViewBindings.findChildViewById(rootView, id);
            if (fileTypeContainer == null) {
                break missingId;
            }

            id = R.id.linkOwnership;
            TextView linkOwnership = ViewBindings.findChildViewById(rootView, id);
            if (linkOwnership == null) {
                break missingId;
            }

            id = R.id.ownerName;
            TextView ownerName = ViewBindings.findChildViewById(rootView, id);
            if (ownerName == null) {
                break missingId;
            }

            id = R.id.ownerNameDescription;
            TextView ownerNameDescription = ViewBindings.findChildViewById(rootView, id);
            if (ownerNameDescription == null) {
                break missingId;
            }

            // When called from LinkFolderRootFragmentBinding, rootView is the included
            // linkPropertyView, so that included layout's root must be a LinearLayout for this
            // cast to succeed.
            return new LinkPropertyViewBinding((LinearLayout) rootView, accessCount,
                    accessCountValue, divider, expireDaysValue, fileTypeContainer, linkOwnership,
                    ownerName, ownerNameDescription);
        }
        // This exception propagates unchanged through any outer bind that called this one, so the
        // outer message never names the include's own id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
