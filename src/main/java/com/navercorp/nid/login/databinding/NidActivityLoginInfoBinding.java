/*
 * Binds the five child views of the nid_activity_login_info layout to typed fields. inflate
 * inflates the layout, optionally adds it to a parent, and passes the root to bind. bind looks up
 * each view by id in a fixed order and throws with the resource name of the first one that is
 * missing. Unlike the login screen binding, every view here is required, so no field of a built
 * instance is null. The root is cast to NestedScrollView.
 */
package com.navercorp.nid.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.nid.login.R;
import com.navercorp.nid.login.widget.NidFooterView;

public final class NidActivityLoginInfoBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final ImageView buttonBack;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final RelativeLayout viewAdd;

    @NonNull
    public final LinearLayout viewConfidentIdInfo;

    @NonNull
    public final NidFooterView viewFooter;

    private NidActivityLoginInfoBinding(@NonNull NestedScrollView rootView,
            @NonNull ImageView buttonBack, @NonNull RecyclerView recyclerView,
            @NonNull RelativeLayout viewAdd, @NonNull LinearLayout viewConfidentIdInfo,
            @NonNull NidFooterView viewFooter) {
        this.rootView = rootView;
        this.buttonBack = buttonBack;
        this.recyclerView = recyclerView;
        this.viewAdd = viewAdd;
        this.viewConfidentIdInfo = viewConfidentIdInfo;
        this.viewFooter = viewFooter;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static NidActivityLoginInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the layout gets no parent-derived layout params and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NidActivityLoginInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.nid_activity_login_info, parent, false);
        // Attaching after inflating, rather than letting the inflater attach, keeps root as the
        // layout's own top view instead of the parent, and bind needs that view. parent must be
        // non-null when this flag is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NidActivityLoginInfoBinding bind(@NonNull View rootView) {
        // A missing required view breaks out of the block with its id for the error below.
        int id;
        // Each of the five lookups is followed by a null check, so any one missing view leaves the
        // block early with id naming that view.
        missingId: {
            id = R.id.button_back;
            ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
            if (buttonBack == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.view_add;
            RelativeLayout viewAdd = ViewBindings.findChildViewById(rootView, id);
            if (viewAdd == null) {
                break missingId;
            }

            id = R.id.view_confident_id_info;
            LinearLayout viewConfidentIdInfo = ViewBindings.findChildViewById(rootView, id);
            if (viewConfidentIdInfo == null) {
                break missingId;
            }

            id = R.id.viewFooter;
            NidFooterView viewFooter = ViewBindings.findChildViewById(rootView, id);
            if (viewFooter == null) {
                break missingId;
            }

            return new NidActivityLoginInfoBinding((NestedScrollView) rootView, buttonBack,
                    recyclerView, viewAdd, viewConfidentIdInfo, viewFooter);
        }
        // For example, if view_add is absent, id holds R.id.view_add and the NullPointerException
        // message ends with its name in package:id/view_add form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
