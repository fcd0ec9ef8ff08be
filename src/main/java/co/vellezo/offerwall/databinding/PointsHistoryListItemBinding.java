/*
 * Binds one row of the points history list: brand name, points and product name labels plus a
 * plain view, with the row's root exposed as innerView. inflate builds the row and passes it to
 * bind. bind resolves the four children in order and returns a binding only if every one is
 * present. Otherwise it throws with the first absent ID, so no partly filled binding is ever
 * returned.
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
 * A view binding for the points history listitem.
 */
public final class PointsHistoryListItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView brandNameLabel;

    @NonNull
    public final ConstraintLayout innerView;

    @NonNull
    public final TextView pointsLabel;

    @NonNull
    public final TextView productNameLabel;

    @NonNull
    public final View view;

    @NonNull
    public static PointsHistoryListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // The row is created with no parent and is therefore not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PointsHistoryListItemBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflates unattached so bind receives the row's own root. The parent only shapes its
        // layout parameters, and attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.points_history_list_item, parent, false);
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

    private PointsHistoryListItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView brandNameLabel, @NonNull ConstraintLayout innerView,
            @NonNull TextView pointsLabel, @NonNull TextView productNameLabel,
            @NonNull View view) {
        this.rootView = rootView;
        this.brandNameLabel = brandNameLabel;
        this.innerView = innerView;
        this.pointsLabel = pointsLabel;
        this.productNameLabel = productNameLabel;
        this.view = view;
    }

    @NonNull
    public static PointsHistoryListItemBinding bind(@NonNull View rootView) {
        // Lookups go brandNameLabel, pointsLabel, productNameLabel, view. If brandNameLabel and
        // pointsLabel exist but productNameLabel does not, id is R.id.productNameLabel when the
        // chain falls through, and view is never searched for.
        int id = R.id.brandNameLabel;
        TextView brandNameLabel = ViewBindings.findChildViewById(rootView, id);
        if (brandNameLabel != null) {
            // The root is cast only after brandNameLabel is found, so a missing brand label is
            // reported before a wrong root type could raise ClassCastException.
            ConstraintLayout innerView = (ConstraintLayout) rootView;
            id = R.id.pointsLabel;
            TextView pointsLabel = ViewBindings.findChildViewById(rootView, id);
            if (pointsLabel != null) {
                id = R.id.productNameLabel;
                TextView productNameLabel = ViewBindings.findChildViewById(rootView, id);
                if (productNameLabel != null) {
                    id = R.id.view;
                    View view = ViewBindings.findChildViewById(rootView, id);
                    if (view != null) {
                        return new PointsHistoryListItemBinding((ConstraintLayout) rootView,
                                brandNameLabel, innerView, pointsLabel, productNameLabel, view);
                    }
                }
            }
        }
        // Builds the message from the full resource name of the last ID tried, in the form
        // package:id/name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
