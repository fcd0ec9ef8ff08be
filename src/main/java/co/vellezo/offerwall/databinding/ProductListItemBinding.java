/*
 * Binds one product row: brand, product name, numerator, obelus and denominator labels, a progress
 * bar, a purchase text view, a detail image, a CircularImageView thumbnail with two cover images
 * and a plain view. The row's root is exposed as innerView. inflate passes the tree to bind, which
 * looks up twelve children in a fixed nested order and builds the binding only when every one is
 * found, so all thirteen public fields are non-null afterwards. The first missing view ends the
 * chain, and its ID is reported in the exception.
 */
package co.vellezo.offerwall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.vellezo.offerwall.R;
import co.vellezo.offerwall.integration.points.CircularImageView;

/**
 * A view binding for product list item.
 */
public final class ProductListItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView brandNameLabel;

    @NonNull
    public final TextView denominatorLabel;

    /**
     * Must be an ImageView or a subclass, or bind throws ClassCastException on assignment.
     */
    @NonNull
    public final ImageView detailButton;

    @NonNull
    public final ConstraintLayout innerView;

    @NonNull
    public final TextView numeratorLabel;

    @NonNull
    public final TextView obelusLabel;

    @NonNull
    public final TextView productNameLabel;

    /**
     * Must be a ProgressBar or a subclass with this ID, or the assignment in bind throws
     * ClassCastException.
     */
    @NonNull
    public final ProgressBar progressBar;

    /**
     * Typed as TextView, so the view with this ID must be a TextView or a subclass.
     */
    @NonNull
    public final TextView purchaseButton;

    /**
     * The view with this ID must be a CircularImageView or a subclass; any other type throws
     * ClassCastException in bind.
     */
    @NonNull
    public final CircularImageView thumbnail;

    @NonNull
    public final ImageView thumbnailCover;

    @NonNull
    public final ImageView thumbnailCover2;

    /**
     * Typed as plain View, so any view type with this ID is accepted.
     */
    @NonNull
    public final View view;

    @NonNull
    public static ProductListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the row is not attached and gets no container layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProductListItemBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflates unattached so bind gets the row's root rather than the parent. The parent is
        // used only for layout parameters, and attachToParent true requires a non-null parent
        // because the row is added by hand.
        View root = inflater.inflate(R.layout.product_list_item, parent, false);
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

    /**
     * Takes the root twice, as rootView and as innerView, plus the twelve looked-up children in
     * declaration order.
     */
    private ProductListItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView brandNameLabel, @NonNull TextView denominatorLabel,
            @NonNull ImageView detailButton, @NonNull ConstraintLayout innerView,
            @NonNull TextView numeratorLabel, @NonNull TextView obelusLabel,
            @NonNull TextView productNameLabel, @NonNull ProgressBar progressBar,
            @NonNull TextView purchaseButton, @NonNull CircularImageView thumbnail,
            @NonNull ImageView thumbnailCover, @NonNull ImageView thumbnailCover2,
            @NonNull View view) {
        this.rootView = rootView;
        this.brandNameLabel = brandNameLabel;
        this.denominatorLabel = denominatorLabel;
        this.detailButton = detailButton;
        this.innerView = innerView;
        this.numeratorLabel = numeratorLabel;
        this.obelusLabel = obelusLabel;
        this.productNameLabel = productNameLabel;
        this.progressBar = progressBar;
        this.purchaseButton = purchaseButton;
        this.thumbnail = thumbnail;
        this.thumbnailCover = thumbnailCover;
        this.thumbnailCover2 = thumbnailCover2;
        this.view = view;
    }

    @NonNull
    public static ProductListItemBinding bind(@NonNull View rootView) {
        // The order is brandNameLabel, denominatorLabel, detailButton, numeratorLabel,
        // obelusLabel, productNameLabel, progressBar, purchaseButton, thumbnail, thumbnailCover,
        // thumbnailCover2, view. If the first three are found but numeratorLabel is missing, id
        // equals R.id.numeratorLabel and nothing after it is looked up.
        int id = R.id.brandNameLabel;
        TextView brandNameLabel = ViewBindings.findChildViewById(rootView, id);
        if (brandNameLabel != null) {
            id = R.id.denominatorLabel;
            TextView denominatorLabel = ViewBindings.findChildViewById(rootView, id);
            if (denominatorLabel != null) {
                id = R.id.detailButton;
                ImageView detailButton = ViewBindings.findChildViewById(rootView, id);
                if (detailButton != null) {
                    // The root is cast only after the first three lookups succeed, so a row
                    // missing one of them reports that view before a wrong root type could raise
                    // ClassCastException.
                    ConstraintLayout innerView = (ConstraintLayout) rootView;
                    id = R.id.numeratorLabel;
                    TextView numeratorLabel = ViewBindings.findChildViewById(rootView, id);
                    if (numeratorLabel != null) {
                        id = R.id.obelusLabel;
                        TextView obelusLabel = ViewBindings.findChildViewById(rootView, id);
                        if (obelusLabel != null) {
                            id = R.id.productNameLabel;
                            TextView productNameLabel = ViewBindings.findChildViewById(rootView, id);
                            if (productNameLabel != null) {
                                id = R.id.progressBar;
                                ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
                                if (progressBar != null) {
                                    id = R.id.purchaseButton;
                                    TextView purchaseButton = ViewBindings.findChildViewById(rootView, id);
                                    if (purchaseButton != null) {
                                        id = R.id.thumbnail;
                                        // The target type here is the project's CircularImageView,
                                        // so a plain ImageView with this ID fails with
                                        // ClassCastException rather than the missing-view
                                        // exception.
                                        CircularImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
                                        if (thumbnail != null) {
                                            id = R.id.thumbnailCover;
                                            ImageView thumbnailCover = ViewBindings.findChildViewById(rootView, id);
                                            if (thumbnailCover != null) {
                                                id = R.id.thumbnailCover2;
                                                ImageView thumbnailCover2 = ViewBindings.findChildViewById(rootView, id);
                                                if (thumbnailCover2 != null) {
                                                    id = R.id.view;
                                                    View view = ViewBindings.findChildViewById(rootView, id);
                                                    if (view != null) {
                                                        // Reached only when all twelve lookups returned
                                                        // non-null views.
                                                        return new ProductListItemBinding((ConstraintLayout) rootView,
                                                                brandNameLabel, denominatorLabel, detailButton, innerView,
                                                                numeratorLabel, obelusLabel, productNameLabel,
                                                                progressBar, purchaseButton, thumbnail, thumbnailCover,
                                                                thumbnailCover2, view);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Uses the full resource name (package:id/name) of the ID that failed, so the message says
        // which of the twelve lookups stopped the chain.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
