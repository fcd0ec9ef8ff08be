/*
 * Binds the point history list header layout: an image, four title labels, an inner
 * ConstraintLayout named testes3 and a plain view named view2, with the root exposed as header.
 * inflate feeds the inflated tree to bind. bind resolves the seven children one after another in a
 * nested chain and builds the binding only when all of them are found. Otherwise it throws and
 * names the first missing ID. All fields are final and are set once, in the private constructor.
 */
package co.vellezo.offerwall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.vellezo.offerwall.R;

/**
 * A view binding for point history listview header.
 */
public final class PointHistoryListviewHeaderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout header;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView lblTitle;

    @NonNull
    public final TextView lblTitle2;

    @NonNull
    public final TextView lblTitle3;

    @NonNull
    public final TextView lblTitle4;

    @NonNull
    public final ConstraintLayout testes3;

    @NonNull
    public final View view2;

    @NonNull
    public static PointHistoryListviewHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root's layout parameters are not built for any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PointHistoryListviewHeaderBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflates unattached so bind gets this layout's root. The parent is used only for layout
        // parameters, and attachToParent true requires it to be non-null.
        View root = inflater.inflate(R.layout.point_history_listview_header, parent, false);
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

    private PointHistoryListviewHeaderBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout header, @NonNull ImageView image,
            @NonNull TextView lblTitle, @NonNull TextView lblTitle2, @NonNull TextView lblTitle3,
            @NonNull TextView lblTitle4, @NonNull ConstraintLayout testes3,
            @NonNull View view2) {
        this.rootView = rootView;
        this.header = header;
        this.image = image;
        this.lblTitle = lblTitle;
        this.lblTitle2 = lblTitle2;
        this.lblTitle3 = lblTitle3;
        this.lblTitle4 = lblTitle4;
        this.testes3 = testes3;
        this.view2 = view2;
    }

    @NonNull
    public static PointHistoryListviewHeaderBinding bind(@NonNull View rootView) {
        // The root is cast first, so a root of the wrong type throws ClassCastException before any
        // child is looked up.
        ConstraintLayout header = (ConstraintLayout) rootView;

        // The order is image, lbl_title, lbl_title2, lbl_title3, lbl_title4, testes3, view2. The
        // first null stops the chain, with id still set to that view. For example, if the first
        // four are present and lbl_title4 is absent, the message names lbl_title4 and the last two
        // are never looked up.
        int id = R.id.image;
        ImageView image = ViewBindings.findChildViewById(rootView, id);
        if (image != null) {
            id = R.id.lbl_title;
            TextView lblTitle = ViewBindings.findChildViewById(rootView, id);
            if (lblTitle != null) {
                id = R.id.lbl_title2;
                TextView lblTitle2 = ViewBindings.findChildViewById(rootView, id);
                if (lblTitle2 != null) {
                    id = R.id.lbl_title3;
                    TextView lblTitle3 = ViewBindings.findChildViewById(rootView, id);
                    if (lblTitle3 != null) {
                        id = R.id.lbl_title4;
                        TextView lblTitle4 = ViewBindings.findChildViewById(rootView, id);
                        if (lblTitle4 != null) {
                            id = R.id.testes3;
                            ConstraintLayout testes3 = ViewBindings.findChildViewById(rootView, id);
                            if (testes3 != null) {
                                id = R.id.view2;
                                View view2 = ViewBindings.findChildViewById(rootView, id);
                                if (view2 != null) {
                                    return new PointHistoryListviewHeaderBinding(
                                            (ConstraintLayout) rootView, header, image, lblTitle,
                                            lblTitle2, lblTitle3, lblTitle4, testes3, view2);
                                }
                            }
                        }
                    }
                }
            }
        }
        // The full resource name, of the form package:id/name, makes the failing view identifiable
        // in the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
