/*
 * Binds the auto_upload_prepare_list_item layout, a RelativeLayout root holding two
 * SquareImageViews, a CheckableImageView inside a LinearLayout, a play ImageView and a FrameLayout
 * with a running-time TextView. Either inflate overload builds the view tree and hands its root to
 * bind, which can also take a view inflated elsewhere. bind resolves seven ids in order and
 * returns a binding only when every one is found; the first missing child aborts with a
 * NullPointerException carrying its resource name.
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
import com.naver.android.ndrive.ui.widget.SquareImageView;

public final class AutoUploadPrepareListItemBinding implements ViewBinding {
    /**
     * Private and reached only through getRoot, which exposes it with the RelativeLayout type so
     * callers need no cast.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * checkBackgroundImage and thumbnail are both SquareImageView, so only their ids tell them
     * apart in bind.
     */
    @NonNull
    public final SquareImageView checkBackgroundImage;

    @NonNull
    public final CheckableImageView checkImage;

    @NonNull
    public final LinearLayout checkImageLayout;

    @NonNull
    public final ImageView deviceMediaPlayImage;

    @NonNull
    public final FrameLayout runningTimeLayout;

    @NonNull
    public final TextView runningTimeText;

    @NonNull
    public final SquareImageView thumbnail;

    @NonNull
    public static AutoUploadPrepareListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the root's declared layout parameters are not generated until
        // the view is added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AutoUploadPrepareListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the returned view is the layout root; passing parent still
        // lets its layout parameters be built, and manual attachment below needs parent to be
        // non-null.
        View root = inflater.inflate(R.layout.auto_upload_prepare_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * The argument list in bind must follow this order exactly; both SquareImageView slots are
     * first and last, and swapping them would compile while binding the thumbnail as the
     * background.
     */
    private AutoUploadPrepareListItemBinding(@NonNull RelativeLayout rootView,
            @NonNull SquareImageView checkBackgroundImage, @NonNull CheckableImageView checkImage,
            @NonNull LinearLayout checkImageLayout, @NonNull ImageView deviceMediaPlayImage,
            @NonNull FrameLayout runningTimeLayout, @NonNull TextView runningTimeText,
            @NonNull SquareImageView thumbnail) {
        this.rootView = rootView;
        this.checkBackgroundImage = checkBackgroundImage;
        this.checkImage = checkImage;
        this.checkImageLayout = checkImageLayout;
        this.deviceMediaPlayImage = deviceMediaPlayImage;
        this.runningTimeLayout = runningTimeLayout;
        this.runningTimeText = runningTimeText;
        this.thumbnail = thumbnail;
    }

    @NonNull
    public static AutoUploadPrepareListItemBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id before searching, so the break leaves id at the first missing child;
        // a layout lacking only running_time_text fails after five successful lookups and never
        // checks thumbnail.
        missingId: {
            id = R.id.check_background_image;
            SquareImageView checkBackgroundImage = ViewBindings.findChildViewById(rootView, id);
            if (checkBackgroundImage == null) {
                break missingId;
            }

            id = R.id.check_image;
            CheckableImageView checkImage = ViewBindings.findChildViewById(rootView, id);
            if (checkImage == null) {
                break missingId;
            }

            id = R.id.check_image_layout;
            LinearLayout checkImageLayout = ViewBindings.findChildViewById(rootView, id);
            if (checkImageLayout == null) {
                break missingId;
            }

            id = R.id.device_media_play_image;
            ImageView deviceMediaPlayImage = ViewBindings.findChildViewById(rootView, id);
            if (deviceMediaPlayImage == null) {
                break missingId;
            }

            id = R.id.running_time_layout;
            FrameLayout runningTimeLayout = ViewBindings.findChildViewById(rootView, id);
            if (runningTimeLayout == null) {
                break missingId;
            }

            id = R.id.running_time_text;
            TextView runningTimeText = ViewBindings.findChildViewById(rootView, id);
            if (runningTimeText == null) {
                break missingId;
            }

            id = R.id.thumbnail;
            SquareImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }

            // The cast requires the bound root to be a RelativeLayout; a root of any other type
            // throws ClassCastException here.
            return new AutoUploadPrepareListItemBinding((RelativeLayout) rootView, checkBackgroundImage,
                    checkImage, checkImageLayout, deviceMediaPlayImage, runningTimeLayout, runningTimeText,
                    thumbnail);
        }
        // Only reached through a break; turns the numeric id into its resource name so the
        // exception identifies the missing child.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
