/*
 * Binds an invite-user list row whose layout holds eleven required child views. They are a section
 * title, name and address labels, an already-invited label, an editable icon, a container, an
 * expand/collapse arrow with its expandable section, and a contact area with a contact label and a
 * check icon. inflate creates the tree and passes it to bind. bind resolves every child by id in
 * the order the fields are declared and throws at the first one that is missing. All eleven fields
 * are final and set only by the private constructor, so a binding never changes after bind returns
 * it.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nhn.android.ndrive.R;

/**
 * View binding for R.layout.invite_user_list_item, whose root is a LinearLayout.
 */
public final class InviteUserListItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView sectionTitle;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView address;

    @NonNull
    public final TextView alreadyInvited;

    @NonNull
    public final ImageView editable;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final ImageView expandCollapseArrow;

    @NonNull
    public final LinearLayout expandLayout;

    @NonNull
    public final FrameLayout contactLayout;

    @NonNull
    public final TextView contact;

    @NonNull
    public final ImageView check;

    /**
     * Takes the root and all eleven children in declaration order. Code outside this class reaches
     * it only through bind.
     */
    private InviteUserListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView sectionTitle, @NonNull TextView name, @NonNull TextView address, @NonNull TextView alreadyInvited, @NonNull ImageView editable, @NonNull FrameLayout container, @NonNull ImageView expandCollapseArrow, @NonNull LinearLayout expandLayout, @NonNull FrameLayout contactLayout, @NonNull TextView contact, @NonNull ImageView check) {
        this.rootView = rootView;
        this.sectionTitle = sectionTitle;
        this.name = name;
        this.address = address;
        this.alreadyInvited = alreadyInvited;
        this.editable = editable;
        this.container = container;
        this.expandCollapseArrow = expandCollapseArrow;
        this.expandLayout = expandLayout;
        this.contactLayout = contactLayout;
        this.contact = contact;
        this.check = check;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InviteUserListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has nothing to build layout parameters from, so the root's
        // layout_ attributes in the XML are not applied until a parent assigns its own.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InviteUserListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachment off, so the same path serves both callers that attach
        // and callers that do not; attachment is done explicitly below.
        View root = inflater.inflate(R.layout.invite_user_list_item, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true; parent must then be non-null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InviteUserListItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // The lookups run top to bottom and id is updated before each one, so on a break it
            // still holds the id whose lookup returned null.
            id = R.id.section_title;
            TextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
            if (sectionTitle == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.address;
            TextView address = ViewBindings.findChildViewById(rootView, id);
            if (address == null) {
                break missingId;
            }

            id = R.id.already_invited;
            TextView alreadyInvited = ViewBindings.findChildViewById(rootView, id);
            if (alreadyInvited == null) {
                break missingId;
            }

            id = R.id.editable;
            ImageView editable = ViewBindings.findChildViewById(rootView, id);
            if (editable == null) {
                break missingId;
            }

            id = R.id.container;
            // container and contactLayout are both FrameLayouts, and each is looked up by its own
            // id.
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.expand_collapse_arrow;
            ImageView expandCollapseArrow = ViewBindings.findChildViewById(rootView, id);
            if (expandCollapseArrow == null) {
                break missingId;
            }

            id = R.id.expand_layout;
            LinearLayout expandLayout = ViewBindings.findChildViewById(rootView, id);
            if (expandLayout == null) {
                break missingId;
            }

            id = R.id.contact_layout;
            FrameLayout contactLayout = ViewBindings.findChildViewById(rootView, id);
            if (contactLayout == null) {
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

            // Reached only after all eleven lookups returned non-null, which is what makes the
            // @NonNull field annotations hold.
            return new InviteUserListItemBinding((LinearLayout) rootView, sectionTitle, name, address, alreadyInvited, editable, container, expandCollapseArrow, expandLayout, contactLayout, contact, check);
        }
        // Converts the last attempted id into a name for the exception message. For example, if
        // expandLayout is absent, this is the name of R.id.expand_layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
