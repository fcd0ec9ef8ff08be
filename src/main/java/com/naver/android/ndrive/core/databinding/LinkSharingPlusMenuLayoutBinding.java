/*
 * Holds typed references to the seventeen child views of the link_sharing_plus_menu_layout layout,
 * whose root is a LinearLayout. Both inflate overloads inflate that layout without attaching it,
 * add it to the parent only when asked, and then hand the root to bind. bind looks up every child
 * id in a fixed order and builds the binding only if all of them are found. Otherwise it throws a
 * NullPointerException that names the first id it could not find. The only state is the final
 * fields the private constructor sets once.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

/**
 * Every field is final and assigned once in the private constructor, so a binding always refers to
 * the same view objects that bind found.
 */
public final class LinkSharingPlusMenuLayoutBinding implements ViewBinding {
    /**
     * The inflated root, cast to LinearLayout. It is kept private and exposed only through
     * getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ConstraintLayout accessCountLayout;

    @NonNull
    public final ImageView accessCountMore;

    @NonNull
    public final TextView accessCountValueView;

    @NonNull
    public final TextView accessRemainingCounts;

    @NonNull
    public final TextView accessTitle;

    @NonNull
    public final RelativeLayout blockDownloadLayout;

    @NonNull
    public final SwitchCompat blockDownloadSwitch;

    @NonNull
    public final TextView divider;

    @NonNull
    public final ConstraintLayout expireDateLayout;

    @NonNull
    public final TextView expireDateValueView;

    @NonNull
    public final ImageView expireMore;

    @NonNull
    public final TextView expireRemainingDays;

    @NonNull
    public final TextView expireTitle;

    @NonNull
    public final TextView plusDescription;

    /**
     * A ConstraintLayout Group holds no children of its own. Changing its visibility applies to
     * the views it references in the layout.
     */
    @NonNull
    public final Group plusFreeViews;

    @NonNull
    public final ImageView plusImage;

    @NonNull
    public final TextView plusTitle;

    private LinkSharingPlusMenuLayoutBinding(@NonNull LinearLayout rootView,
                                             @NonNull ConstraintLayout accessCountLayout, @NonNull ImageView accessCountMore,
                                             @NonNull TextView accessCountValueView, @NonNull TextView accessRemainingCounts,
                                             @NonNull TextView accessTitle, @NonNull RelativeLayout blockDownloadLayout,
                                             @NonNull SwitchCompat blockDownloadSwitch, @NonNull TextView divider,
                                             @NonNull ConstraintLayout expireDateLayout, @NonNull TextView expireDateValueView,
                                             @NonNull ImageView expireMore, @NonNull TextView expireRemainingDays,
                                             @NonNull TextView expireTitle, @NonNull TextView plusDescription,
                                             @NonNull Group plusFreeViews, @NonNull ImageView plusImage,
                                             @NonNull TextView plusTitle) {
        this.rootView = rootView;
        this.accessCountLayout = accessCountLayout;
        this.accessCountMore = accessCountMore;
        this.accessCountValueView = accessCountValueView;
        this.accessRemainingCounts = accessRemainingCounts;
        this.accessTitle = accessTitle;
        this.blockDownloadLayout = blockDownloadLayout;
        this.blockDownloadSwitch = blockDownloadSwitch;
        this.divider = divider;
        this.expireDateLayout = expireDateLayout;
        this.expireDateValueView = expireDateValueView;
        this.expireMore = expireMore;
        this.expireRemainingDays = expireRemainingDays;
        this.expireTitle = expireTitle;
        this.plusDescription = plusDescription;
        this.plusFreeViews = plusFreeViews;
        this.plusImage = plusImage;
        this.plusTitle = plusTitle;
    }

    /**
     * Narrows the View return type of ViewBinding to LinearLayout and returns the same instance on
     * every call.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent the inflater has no ViewGroup to build LayoutParams from, so layout_
     * attributes on the XML root are ignored.
     */
    @NonNull
    public static LinkSharingPlusMenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LinkSharingPlusMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, even when a parent is given. With true, inflate would
        // return the parent rather than the new view, and bind would then search and cast the
        // wrong view. A non-null parent still supplies the LayoutParams.
        View root = inflater.inflate(R.layout.link_sharing_plus_menu_layout, parent, false);
        // Attaching is done by hand instead. If attachToParent is true and parent is null, addView
        // throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind throws if any required child is missing, so a returned binding always has every
        // field set.
        return bind(root);
    }

    /**
     * Performs one search from rootView for each of the seventeen ids, in a fixed order, and stops
     * at the first id that is not found.
     */
    @NonNull
    public static LinkSharingPlusMenuLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // Each step stores its id in id before searching, so when a break fires, id still
            // holds the id that failed. For example, if expireMore and plusTitle are both absent,
            // the block is left at the eleventh lookup. plusTitle is never searched, and the
            // message names only expireMore.
            id = R.id.accessCountLayout;
            ConstraintLayout accessCountLayout = ViewBindings.findChildViewById(rootView, id);
            if (accessCountLayout == null) {
                break missingId;
            }

            id = R.id.accessCountMore;
            ImageView accessCountMore = ViewBindings.findChildViewById(rootView, id);
            if (accessCountMore == null) {
                break missingId;
            }

            id = R.id.accessCountValueView;
            TextView accessCountValueView = ViewBindings.findChildViewById(rootView, id);
            if (accessCountValueView == null) {
                break missingId;
            }

            id = R.id.accessRemainingCounts;
            TextView accessRemainingCounts = ViewBindings.findChildViewById(rootView, id);
            if (accessRemainingCounts == null) {
                break missingId;
            }

            id = R.id.accessTitle;
            TextView accessTitle = ViewBindings.findChildViewById(rootView, id);
            if (accessTitle == null) {
                break missingId;
            }

            id = R.id.blockDownloadLayout;
            RelativeLayout blockDownloadLayout = ViewBindings.findChildViewById(rootView, id);
            if (blockDownloadLayout == null) {
                break missingId;
            }

            id = R.id.blockDownloadSwitch;
            SwitchCompat blockDownloadSwitch = ViewBindings.findChildViewById(rootView, id);
            if (blockDownloadSwitch == null) {
                break missingId;
            }

            id = R.id.divider;
            TextView divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.expireDateLayout;
            ConstraintLayout expireDateLayout = ViewBindings.findChildViewById(rootView, id);
            if (expireDateLayout == null) {
                break missingId;
            }

            id = R.id.expireDateValueView;
            TextView expireDateValueView = ViewBindings.findChildViewById(rootView, id);
            if (expireDateValueView == null) {
                break missingId;
            }

            id = R.id.expireMore;
            ImageView expireMore = ViewBindings.findChildViewById(rootView, id);
            if (expireMore == null) {
                break missingId;
            }

            id = R.id.expireRemainingDays;
            TextView expireRemainingDays = ViewBindings.findChildViewById(rootView, id);
            if (expireRemainingDays == null) {
                break missingId;
            }

            id = R.id.expireTitle;
            TextView expireTitle = ViewBindings.findChildViewById(rootView, id);
            if (expireTitle == null) {
                break missingId;
            }

            // From here the resource ids use snake_case while the fields use camelCase, so
            // plus_description binds to plusDescription.
            id = R.id.plus_description;
            TextView plusDescription = ViewBindings.findChildViewById(rootView, id);
            if (plusDescription == null) {
                break missingId;
            }

            id = R.id.plus_free_views;
            Group plusFreeViews = ViewBindings.findChildViewById(rootView, id);
            if (plusFreeViews == null) {
                break missingId;
            }

            id = R.id.plus_image;
            ImageView plusImage = ViewBindings.findChildViewById(rootView, id);
            if (plusImage == null) {
                break missingId;
            }

            id = R.id.plus_title;
            TextView plusTitle = ViewBindings.findChildViewById(rootView, id);
            if (plusTitle == null) {
                break missingId;
            }

            // Reached only when all seventeen lookups succeed. The cast throws ClassCastException
            // if rootView is not a LinearLayout, and that check runs only after every child has
            // been found.
            return new LinkSharingPlusMenuLayoutBinding((LinearLayout) rootView, accessCountLayout,
                    accessCountMore, accessCountValueView, accessRemainingCounts, accessTitle,
                    blockDownloadLayout, blockDownloadSwitch, divider, expireDateLayout,
                    expireDateValueView, expireMore, expireRemainingDays, expireTitle, plusDescription,
                    plusFreeViews, plusImage, plusTitle);
        }
        // Reached only through a break. getResourceName turns the int id into its
        // package:type/entry name for the message, for example one ending in id/expireMore.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
