/*
 * Builds the sharing_info_fragment layout and gives typed references to its seven named children
 * under a ConstraintLayout root. The inflate overloads create the view tree and pass its root to
 * bind. A view inflated elsewhere can also go straight to bind. bind finds every child before the
 * private constructor runs, so a returned instance has all fields set. Otherwise bind throws,
 * naming the first absent ID.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.widget.EmptyView;

public final class SharingInfoFragmentBinding implements ViewBinding {
    /**
     * Layout root, exposed only through getRoot. It is typed ConstraintLayout because bind casts
     * the view it receives to that type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View divider;

    @NonNull
    public final EmptyView emptyView;

    @NonNull
    public final LinearLayout inviteMemberLayout;

    @NonNull
    public final TextView memberCount;

    @NonNull
    public final Group memberGroup;

    @NonNull
    public final RecyclerView memberRecyclerView;

    @NonNull
    public final TextView unShare;

    /**
     * Same as the three-argument form with a null parent and no attaching, so no container
     * supplies layout params.
     */
    @NonNull
    public static SharingInfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent goes to the inflater only so it can build matching layout params. Passing false
     * keeps the inflater's return value the layout root rather than the parent, so bind always
     * gets the right view. Attaching is done here with addView, which needs a non-null parent when
     * attachToParent is true.
     */
    @NonNull
    public static SharingInfoFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.sharing_info_fragment, parent, false);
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

    private SharingInfoFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
            @NonNull EmptyView emptyView, @NonNull LinearLayout inviteMemberLayout, @NonNull TextView memberCount,
            @NonNull Group memberGroup, @NonNull RecyclerView memberRecyclerView, @NonNull TextView unShare) {
        this.rootView = rootView;
        this.divider = divider;
        this.emptyView = emptyView;
        this.inviteMemberLayout = inviteMemberLayout;
        this.memberCount = memberCount;
        this.memberGroup = memberGroup;
        this.memberRecyclerView = memberRecyclerView;
        this.unShare = unShare;
    }

    @NonNull
    public static SharingInfoFragmentBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its ID.
        int id;
        // Each break jumps past the return to the throw below, with id still holding the ID that
        // was just looked up.
        missingId: {
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.emptyView;
            EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.invite_member_layout;
            LinearLayout inviteMemberLayout = ViewBindings.findChildViewById(rootView, id);
            if (inviteMemberLayout == null) {
                break missingId;
            }

            id = R.id.member_count;
            TextView memberCount = ViewBindings.findChildViewById(rootView, id);
            if (memberCount == null) {
                break missingId;
            }

            id = R.id.member_group;
            Group memberGroup = ViewBindings.findChildViewById(rootView, id);
            if (memberGroup == null) {
                break missingId;
            }

            id = R.id.member_recycler_view;
            RecyclerView memberRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (memberRecyclerView == null) {
                break missingId;
            }

            id = R.id.unShare;
            TextView unShare = ViewBindings.findChildViewById(rootView, id);
            if (unShare == null) {
                break missingId;
            }

            // Reached only after all seven lookups succeeded. A root that is not a
            // ConstraintLayout fails here with ClassCastException.
            return new SharingInfoFragmentBinding((ConstraintLayout) rootView, divider, emptyView,
                    inviteMemberLayout, memberCount, memberGroup, memberRecyclerView, unShare);
        }
        // getResourceName turns the integer ID into its package:type/entry name for the message.
        // For example, if divider, emptyView and invite_member_layout are found but member_count
        // is not, id is R.id.member_count, and member_group onward is never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
