/*
 * Binds the item_device_music layout: a ConstraintLayout root holding a CheckableImageView, an
 * ImageView and two TextViews. Inflation hands the root to bind, which finds the four child views
 * by ID and treats the root itself as itemContainer. The binding is built only when every lookup
 * succeeds; otherwise bind throws NullPointerException with the missing resource name.
 */
package com.naver.android.ndrive.core.databinding;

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

import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.widget.CheckableImageView;

public final class ItemDeviceMusicBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CheckableImageView checkButton;

    /**
     * Refers to the same object as the private rootView, giving public access to the root under a
     * field name besides getRoot.
     */
    @NonNull
    public final ConstraintLayout itemContainer;

    @NonNull
    public final ImageView musicCoverImage;

    @NonNull
    public final TextView musicFileName;

    @NonNull
    public final TextView musicFileSize;

    private ItemDeviceMusicBinding(@NonNull ConstraintLayout rootView,
            @NonNull CheckableImageView checkButton, @NonNull ConstraintLayout itemContainer,
            @NonNull ImageView musicCoverImage, @NonNull TextView musicFileName,
            @NonNull TextView musicFileSize) {
        this.rootView = rootView;
        this.checkButton = checkButton;
        this.itemContainer = itemContainer;
        this.musicCoverImage = musicCoverImage;
        this.musicFileName = musicFileName;
        this.musicFileSize = musicFileSize;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDeviceMusicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDeviceMusicBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent shapes the root's layout params only; attaching is done by addView below when
        // attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.item_device_music, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The lookups cover the four children only; the root is used as it is passed in.
     */
    @NonNull
    public static ItemDeviceMusicBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks here with id still holding that lookup's ID, skipping the return
        // and reaching the throw.
        missingId: {
            id = R.id.check_button;
            CheckableImageView checkButton = ViewBindings.findChildViewById(rootView, id);
            if (checkButton == null) {
                break missingId;
            }

            // No lookup for the container: findChildViewById only searches descendants, so the
            // root is cast directly, and a root that is not a ConstraintLayout throws
            // ClassCastException here, before the remaining lookups.
            ConstraintLayout itemContainer = (ConstraintLayout) rootView;

            id = R.id.music_cover_image;
            ImageView musicCoverImage = ViewBindings.findChildViewById(rootView, id);
            if (musicCoverImage == null) {
                break missingId;
            }

            id = R.id.music_file_name;
            TextView musicFileName = ViewBindings.findChildViewById(rootView, id);
            if (musicFileName == null) {
                break missingId;
            }

            id = R.id.music_file_size;
            TextView musicFileSize = ViewBindings.findChildViewById(rootView, id);
            if (musicFileSize == null) {
                break missingId;
            }

            // rootView is passed twice in effect, once as the root and once as itemContainer.
            return new ItemDeviceMusicBinding((ConstraintLayout) rootView, checkButton,
                    itemContainer, musicCoverImage, musicFileName, musicFileSize);
        }
        // Builds the error text from the resource name of the first ID not found, e.g. one ending
        // in id/music_file_size when only that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
