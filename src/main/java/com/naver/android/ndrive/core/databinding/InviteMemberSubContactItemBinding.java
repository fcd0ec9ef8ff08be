/*
 * Wraps one inflated list row and exposes its four required child views as final fields: an
 * already-invited label, a title, a contact label and a check image. The inflate methods build the
 * view tree and hand it to bind. bind looks up each child by id and either returns a filled
 * instance or throws an exception naming the first id it could not find. Fields are assigned once,
 * so each binding belongs to exactly one inflated root.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nhn.android.ndrive.R;

/**
 * View binding for R.layout.invite_member_sub_contact_item, whose root is a LinearLayout.
 */
public final class InviteMemberSubContactItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView alreadyInvited;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView contact;

    @NonNull
    public final ImageView check;

    /**
     * Private so that every instance comes from bind, which has already checked that none of these
     * views is null.
     */
    private InviteMemberSubContactItemBinding(@NonNull LinearLayout rootView, @NonNull TextView alreadyInvited, @NonNull TextView title, @NonNull TextView contact, @NonNull ImageView check) {
        this.rootView = rootView;
        this.alreadyInvited = alreadyInvited;
        this.title = title;
        this.contact = contact;
        this.check = check;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InviteMemberSubContactItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InviteMemberSubContactItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed but attachment is false, so the inflater can build layout
        // parameters from the parent without adding the view. The view is then attached by hand
        // below, which means a true flag with a null parent fails at addView.
        View root = inflater.inflate(R.layout.invite_member_sub_contact_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InviteMemberSubContactItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // Ids are checked in a fixed order. If both title and check are absent, only title is
            // reported, because the block is left at the first failure.
            id = R.id.already_invited;
            TextView alreadyInvited = ViewBindings.findChildViewById(rootView, id);
            if (alreadyInvited == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.contact;
            TextView contact = ViewBindings.findChildViewById(rootView, id);
            if (contact == null) {
                break missingId;
            }

            id = R.id.check;
            ImageView check = ViewBindings.findChildViewById(rootView, id);
            if (check == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a LinearLayout; a root of any other type fails
            // here with a ClassCastException.
            return new InviteMemberSubContactItemBinding((LinearLayout) rootView, alreadyInvited, title, contact, check);
        }
        // getResourceName turns the numeric id into a readable name of the form package:id/entry
        // for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
