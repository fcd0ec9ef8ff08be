/*
 * Binds the product list header layout, with the root exposed as header and three labels for the
 * available reward, the prefix and the support text. The inflate overloads create the tree and
 * delegate to bind. bind finds the labels one by one and throws at the first missing one, so an
 * instance always holds all four views.
 */
package co.vellezo.offerwall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.vellezo.offerwall.R;

/**
 * A view binding for product list header.
 */
public final class ProductListHeaderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout header;

    @NonNull
    public final TextView lblAvailableReward;

    @NonNull
    public final TextView lblPrefix;

    @NonNull
    public final TextView lblSupport;

    @NonNull
    public static ProductListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root is neither attached nor given container layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProductListHeaderBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Passes the parent for layout parameters but attaches only by hand afterwards, so bind
        // sees the header's own root. attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.product_list_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    private ProductListHeaderBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout header, @NonNull TextView lblAvailableReward,
            @NonNull TextView lblPrefix, @NonNull TextView lblSupport) {
        this.rootView = rootView;
        this.header = header;
        this.lblAvailableReward = lblAvailableReward;
        this.lblPrefix = lblPrefix;
        this.lblSupport = lblSupport;
    }

    @NonNull
    public static ProductListHeaderBinding bind(@NonNull View rootView) {
        // Casting before the lookups means a non-ConstraintLayout root fails with
        // ClassCastException ahead of any missing-label check.
        ConstraintLayout header = (ConstraintLayout) rootView;

        // Each step overwrites id before its lookup, so when a label is missing the fall-through
        // keeps its ID. For example, with all labels present except lbl_support, the message names
        // lbl_support.
        int id = R.id.lbl_available_reward;
        TextView lblAvailableReward = ViewBindings.findChildViewById(rootView, id);
        if (lblAvailableReward != null) {
            id = R.id.lbl_prefix;
            TextView lblPrefix = ViewBindings.findChildViewById(rootView, id);
            if (lblPrefix != null) {
                id = R.id.lbl_support;
                TextView lblSupport = ViewBindings.findChildViewById(rootView, id);
                if (lblSupport != null) {
                    return new ProductListHeaderBinding((ConstraintLayout) rootView, header,
                            lblAvailableReward, lblPrefix, lblSupport);
                }
            }
        }
        // Reports the missing view by resource name (package:id/name) instead of the raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
