/*
 * Wraps the inflated offerwall footer layout and keeps direct references to its button,
 * description text and support container, so callers do not repeat lookups. Both inflate overloads
 * pass the inflated tree to bind, which finds each child by ID and throws as soon as one is
 * absent, so every public field is non-null once an instance exists. The footer field and getRoot
 * return the same ConstraintLayout root.
 */
package co.vellezo.offerwall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.vellezo.offerwall.R;

/**
 * A view binding for the offerwall listview footer.
 */
public final class OfferwallListviewFooterBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton btnTop;

    @NonNull
    public final ConstraintLayout footer;

    @NonNull
    public final TextView tvDescription;

    @NonNull
    public final LinearLayout viewSupport;

    @NonNull
    public static OfferwallListviewFooterBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout parameters from a container and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OfferwallListviewFooterBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflates with attachToParent false even when attaching, so bind receives the layout's
        // own root and not the parent. The parent is still passed so the root's layout parameters
        // are built for it. Passing attachToParent true requires a non-null parent, because it is
        // added by hand below.
        View root = inflater.inflate(R.layout.offerwall_listview_footer, parent, false);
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

    private OfferwallListviewFooterBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnTop,
            @NonNull ConstraintLayout footer, @NonNull TextView tvDescription,
            @NonNull LinearLayout viewSupport) {
        this.rootView = rootView;
        this.btnTop = btnTop;
        this.footer = footer;
        this.tvDescription = tvDescription;
        this.viewSupport = viewSupport;
    }

    @NonNull
    public static OfferwallListviewFooterBinding bind(@NonNull View rootView) {
        // id always holds the ID being looked up, so when a lookup returns null the code falls
        // through with that ID still set. For example, if btn_top is found but tv_description is
        // not, id is R.id.tv_description and the exception names it.
        int id = R.id.btn_top;
        ImageButton btnTop = ViewBindings.findChildViewById(rootView, id);
        if (btnTop != null) {
            // The root is cast only after btn_top is found, so a missing button gives the
            // missing-view exception before a wrong root type could raise ClassCastException.
            ConstraintLayout footer = (ConstraintLayout) rootView;
            id = R.id.tv_description;
            TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription != null) {
                id = R.id.view_support;
                LinearLayout viewSupport = ViewBindings.findChildViewById(rootView, id);
                if (viewSupport != null) {
                    return new OfferwallListviewFooterBinding((ConstraintLayout) rootView, btnTop,
                            footer, tvDescription, viewSupport);
                }
            }
        }
        // Turns the numeric ID into its full resource name, in the form package:id/name, for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
