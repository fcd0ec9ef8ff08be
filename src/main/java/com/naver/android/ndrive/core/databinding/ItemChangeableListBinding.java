/*
 * Binds the views of the item_changeable_list layout to typed final fields so callers reach them
 * without repeated lookups. Either inflate overload builds the view tree from that layout and
 * hands its root to bind, which looks up thirty-one descendant views by resource ID in a fixed
 * order. Only when all of them are found does bind pass them, with the root cast to LinearLayout,
 * to the private constructor. If any lookup returns null, bind stops at that ID and throws with
 * its resource name, so an instance only exists with every field set. Beyond these references the
 * binding holds no state.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.widget.CheckableImageView;
import com.naver.android.ndrive.ui.widget.CheckableLinearLayout;

/**
 * Implements ViewBinding, so getRoot must return the top view of the layout; all other views are
 * reached through the public final fields, which never change after construction.
 */
public final class ItemChangeableListBinding implements ViewBinding {
    /**
     * Root of the inflated layout, kept private and exposed through getRoot; bind receives it from
     * the caller and casts it to LinearLayout, so a root of another type fails with
     * ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView acceptInviteView;

    @NonNull
    public final TextView blockView;

    @NonNull
    public final FrameLayout bottomIconLayout;

    /**
     * Bound under the snake-case ID check_background rather than an ID matching the field name;
     * the same holds for contentLayout, headerCheckView, headerCountView, headerLayout,
     * headerTitleView and shareWithFavoriteView, so renaming a field does not change which view is
     * bound.
     */
    @NonNull
    public final CheckableLinearLayout checkBackground;

    @NonNull
    public final CheckableImageView checkView;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final TextView declineInviteView;

    @NonNull
    public final ImageView favoriteView;

    @NonNull
    public final TextView fileDateView;

    @NonNull
    public final TextView fileNameView;

    @NonNull
    public final TextView fileSizeView;

    @NonNull
    public final TextView gifView;

    @NonNull
    public final CheckableImageView headerCheckView;

    @NonNull
    public final TextView headerCountView;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final TextView headerTitleView;

    @NonNull
    public final LinearLayout inviteLayout;

    @NonNull
    public final LinearLayout inviteOwnerIcon;

    @NonNull
    public final RelativeLayout markerLayout;

    @NonNull
    public final ImageView moreMenuView;

    @NonNull
    public final ImageView newIcon;

    /**
     * Typed as plain View, so any view class under outlineView is accepted; every other field
     * needs the declared subclass, and a mismatch shows up as ClassCastException at the matching
     * assignment in bind.
     */
    @NonNull
    public final View outlineView;

    @NonNull
    public final TextView ownerNameView;

    @NonNull
    public final ImageView shareView;

    @NonNull
    public final ImageView shareWithFavoriteView;

    @NonNull
    public final TextView storageSeparatorView;

    @NonNull
    public final LinearLayout subTitleView;

    @NonNull
    public final ImageView thumbnailIconView;

    @NonNull
    public final ImageView thumbnailView;

    @NonNull
    public final TextView uploadedView;

    @NonNull
    public final ImageView videoPlayView;

    /**
     * Private, so instances come only from bind, which has already proved every argument non-null;
     * the constructor stores the references without further checks.
     */
    private ItemChangeableListBinding(@NonNull LinearLayout rootView,
            @NonNull TextView acceptInviteView, @NonNull TextView blockView,
            @NonNull FrameLayout bottomIconLayout, @NonNull CheckableLinearLayout checkBackground,
            @NonNull CheckableImageView checkView, @NonNull RelativeLayout contentLayout,
            @NonNull TextView declineInviteView, @NonNull ImageView favoriteView,
            @NonNull TextView fileDateView, @NonNull TextView fileNameView,
            @NonNull TextView fileSizeView, @NonNull TextView gifView,
            @NonNull CheckableImageView headerCheckView, @NonNull TextView headerCountView,
            @NonNull LinearLayout headerLayout, @NonNull TextView headerTitleView,
            @NonNull LinearLayout inviteLayout, @NonNull LinearLayout inviteOwnerIcon,
            @NonNull RelativeLayout markerLayout, @NonNull ImageView moreMenuView,
            @NonNull ImageView newIcon, @NonNull View outlineView,
            @NonNull TextView ownerNameView, @NonNull ImageView shareView,
            @NonNull ImageView shareWithFavoriteView, @NonNull TextView storageSeparatorView,
            @NonNull LinearLayout subTitleView, @NonNull ImageView thumbnailIconView,
            @NonNull ImageView thumbnailView, @NonNull TextView uploadedView,
            @NonNull ImageView videoPlayView) {
        this.rootView = rootView;
        this.acceptInviteView = acceptInviteView;
        this.blockView = blockView;
        this.bottomIconLayout = bottomIconLayout;
        this.checkBackground = checkBackground;
        this.checkView = checkView;
        this.contentLayout = contentLayout;
        this.declineInviteView = declineInviteView;
        this.favoriteView = favoriteView;
        this.fileDateView = fileDateView;
        this.fileNameView = fileNameView;
        this.fileSizeView = fileSizeView;
        this.gifView = gifView;
        this.headerCheckView = headerCheckView;
        this.headerCountView = headerCountView;
        this.headerLayout = headerLayout;
        this.headerTitleView = headerTitleView;
        this.inviteLayout = inviteLayout;
        this.inviteOwnerIcon = inviteOwnerIcon;
        this.markerLayout = markerLayout;
        this.moreMenuView = moreMenuView;
        this.newIcon = newIcon;
        this.outlineView = outlineView;
        this.ownerNameView = ownerNameView;
        this.shareView = shareView;
        this.shareWithFavoriteView = shareWithFavoriteView;
        this.storageSeparatorView = storageSeparatorView;
        this.subTitleView = subTitleView;
        this.thumbnailIconView = thumbnailIconView;
        this.thumbnailView = thumbnailView;
        this.uploadedView = uploadedView;
        this.videoPlayView = videoPlayView;
    }

    /**
     * Returns the same LinearLayout object that was passed to bind, not a copy.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and stays
     * detached until the caller adds it somewhere.
     */
    @NonNull
    public static ItemChangeableListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemChangeableListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach set to false so the root's layout params are built for
        // that parent's type, while the actual attaching is left to the explicit addView below.
        View root = inflater.inflate(R.layout.item_changeable_list, parent, false);
        // When attachToParent is true the parent must be non-null, since addView is called on it
        // directly; with false the root is returned detached.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any view already inflated from item_changeable_list; ViewBindings.findChildViewById
     * searches the descendants of rootView, not rootView itself.
     */
    @NonNull
    public static ItemChangeableListBinding bind(@NonNull View rootView) {
        // Holds the ID currently being looked up, so after a break it still names the view that
        // was not found.
        int id;
        // Each failed lookup breaks out of this labeled block, skipping the return and falling
        // through to the throw below. Lookups run in field order, so when several views are absent
        // only the first is reported, e.g. a layout lacking both acceptInviteView and blockView
        // reports acceptInviteView.
        missingId: {
            id = R.id.acceptInviteView;
            TextView acceptInviteView = ViewBindings.findChildViewById(rootView, id);
            if (acceptInviteView == null) {
                break missingId;
            }

            id = R.id.blockView;
            TextView blockView = ViewBindings.findChildViewById(rootView, id);
            if (blockView == null) {
                break missingId;
            }

            id = R.id.bottomIconLayout;
            FrameLayout bottomIconLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomIconLayout == null) {
                break missingId;
            }

            // The local and the field use the camel-case name, but the lookup uses the snake-case
            // resource ID; this pairing must match the layout file.
            id = R.id.check_background;
            CheckableLinearLayout checkBackground = ViewBindings.findChildViewById(rootView, id);
            if (checkBackground == null) {
                break missingId;
            }

            id = R.id.checkView;
            CheckableImageView checkView = ViewBindings.findChildViewById(rootView, id);
            if (checkView == null) {
                break missingId;
            }

            id = R.id.content_layout;
            RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.declineInviteView;
            TextView declineInviteView = ViewBindings.findChildViewById(rootView, id);
            if (declineInviteView == null) {
                break missingId;
            }

            id = R.id.favoriteView;
            ImageView favoriteView = ViewBindings.findChildViewById(rootView, id);
            if (favoriteView == null) {
                break missingId;
            }

            id = R.id.fileDateView;
            TextView fileDateView = ViewBindings.findChildViewById(rootView, id);
            if (fileDateView == null) {
                break missingId;
            }

            id = R.id.fileNameView;
            TextView fileNameView = ViewBindings.findChildViewById(rootView, id);
            if (fileNameView == null) {
                break missingId;
            }

            id = R.id.fileSizeView;
            TextView fileSizeView = ViewBindings.findChildViewById(rootView, id);
            if (fileSizeView == null) {
                break missingId;
            }

            id = R.id.gifView;
            TextView gifView = ViewBindings.findChildViewById(rootView, id);
            if (gifView == null) {
                break missingId;
            }

            id = R.id.header_check_view;
            CheckableImageView headerCheckView = ViewBindings.findChildViewById(rootView, id);
            if (headerCheckView == null) {
                break missingId;
            }

            id = R.id.header_count_view;
            TextView headerCountView = ViewBindings.findChildViewById(rootView, id);
            if (headerCountView == null) {
                break missingId;
            }

            id = R.id.header_layout;
            LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = R.id.header_title_view;
            TextView headerTitleView = ViewBindings.findChildViewById(rootView, id);
            if (headerTitleView == null) {
                break missingId;
            }

            id = R.id.inviteLayout;
            LinearLayout inviteLayout = ViewBindings.findChildViewById(rootView, id);
            if (inviteLayout == null) {
                break missingId;
            }

            id = R.id.inviteOwnerIcon;
            LinearLayout inviteOwnerIcon = ViewBindings.findChildViewById(rootView, id);
            if (inviteOwnerIcon == null) {
                break missingId;
            }

            id = R.id.markerLayout;
            RelativeLayout markerLayout = ViewBindings.findChildViewById(rootView, id);
            if (markerLayout == null) {
                break missingId;
            }

            id = R.id.moreMenuView;
            ImageView moreMenuView = ViewBindings.findChildViewById(rootView, id);
            if (moreMenuView == null) {
                break missingId;
            }

            id = R.id.newIcon;
            ImageView newIcon = ViewBindings.findChildViewById(rootView, id);
            if (newIcon == null) {
                break missingId;
            }

            // Looked up with View as the target type, so this step fails only when no view with
            // the ID exists, never because of its class.
            id = R.id.outlineView;
            View outlineView = ViewBindings.findChildViewById(rootView, id);
            if (outlineView == null) {
                break missingId;
            }

            id = R.id.ownerNameView;
            TextView ownerNameView = ViewBindings.findChildViewById(rootView, id);
            if (ownerNameView == null) {
                break missingId;
            }

            id = R.id.shareView;
            ImageView shareView = ViewBindings.findChildViewById(rootView, id);
            if (shareView == null) {
                break missingId;
            }

            id = R.id.share_with_favorite_view;
            ImageView shareWithFavoriteView = ViewBindings.findChildViewById(rootView, id);
            if (shareWithFavoriteView == null) {
                break missingId;
            }

            id = R.id.storageSeparatorView;
            TextView storageSeparatorView = ViewBindings.findChildViewById(rootView, id);
            if (storageSeparatorView == null) {
                break missingId;
            }

            id = R.id.subTitleView;
            LinearLayout subTitleView = ViewBindings.findChildViewById(rootView, id);
            if (subTitleView == null) {
                break missingId;
            }

            id = R.id.thumbnailIconView;
            ImageView thumbnailIconView = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailIconView == null) {
                break missingId;
            }

            id = R.id.thumbnailView;
            ImageView thumbnailView = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailView == null) {
                break missingId;
            }

            id = R.id.uploadedView;
            TextView uploadedView = ViewBindings.findChildViewById(rootView, id);
            if (uploadedView == null) {
                break missingId;
            }

            id = R.id.videoPlayView;
            ImageView videoPlayView = ViewBindings.findChildViewById(rootView, id);
            if (videoPlayView == null) {
                break missingId;
            }

            // Reached only when all thirty-one lookups succeeded; the cast of rootView to
            // LinearLayout happens here, after every search.
            return new ItemChangeableListBinding((LinearLayout) rootView, acceptInviteView,
                    blockView, bottomIconLayout, checkBackground, checkView, contentLayout,
                    declineInviteView, favoriteView, fileDateView, fileNameView, fileSizeView,
                    gifView, headerCheckView, headerCountView, headerLayout, headerTitleView,
                    inviteLayout, inviteOwnerIcon, markerLayout, moreMenuView, newIcon, outlineView,
                    ownerNameView, shareView, shareWithFavoriteView, storageSeparatorView,
                    subTitleView, thumbnailIconView, thumbnailView, uploadedView, videoPlayView);
        }
        // getResourceName turns the integer ID into its package:type/entry form, e.g. a missing
        // blockView gives a name ending in id/blockView.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing required view surfaces as NullPointerException from bind, and so also from
        // either inflate overload that calls it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
