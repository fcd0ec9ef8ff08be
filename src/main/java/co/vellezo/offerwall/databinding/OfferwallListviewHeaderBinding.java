/*
 * Binds the offerwall list header layout and exposes its root as header, along with three labels
 * for the available reward, the prefix and the support text. inflate builds the view tree and
 * hands it to bind. bind checks the labels in a fixed order and throws naming the first one it
 * cannot find, so a binding that is returned has all its fields set.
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
 * A view binding for offerwall listview header.
 */
public final class OfferwallListviewHeaderBinding implements ViewBinding {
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
    public static OfferwallListviewHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OfferwallListviewHeaderBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The parent is passed only so the root gets matching layout parameters. Attaching is done
        // afterwards by hand, which requires a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.offerwall_listview_header, parent, false);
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

    private OfferwallListviewHeaderBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout header, @NonNull TextView lblAvailableReward,
            @NonNull TextView lblPrefix, @NonNull TextView lblSupport) {
        this.rootView = rootView;
        this.header = header;
        this.lblAvailableReward = lblAvailableReward;
        this.lblPrefix = lblPrefix;
        this.lblSupport = lblSupport;
    }

    @NonNull
    public static OfferwallListviewHeaderBinding bind(@NonNull View rootView) {
        // The root is cast before any lookup, so a root that is not a ConstraintLayout throws
        // ClassCastException even when every label exists.
        ConstraintLayout header = (ConstraintLayout) rootView;

        // Lookups run reward, prefix, support and stop at the first null, with id still holding
        // that view's ID. If only the reward label exists, id is R.id.lbl_prefix and the message
        // reports it.
        int id = R.id.lbl_available_reward;
        TextView lblAvailableReward = ViewBindings.findChildViewById(rootView, id);
        if (lblAvailableReward != null) {
            id = R.id.lbl_prefix;
            TextView lblPrefix = ViewBindings.findChildViewById(rootView, id);
            if (lblPrefix != null) {
                id = R.id.lbl_support;
                TextView lblSupport = ViewBindings.findChildViewById(rootView, id);
                if (lblSupport != null) {
                    return new OfferwallListviewHeaderBinding((ConstraintLayout) rootView, header,
                            lblAvailableReward, lblPrefix, lblSupport);
                }
            }
        }
        // Resolves the ID to a resource name of the form package:id/name so the exception names
        // the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
