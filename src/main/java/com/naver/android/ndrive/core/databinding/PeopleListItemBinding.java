/*
 * Binds a people list item whose whole layout is a single ImageView, so the root and the image
 * field refer to the same view object. bind does no child lookup; it only rejects null and casts.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.naver.android.ndrive.core.R;

public final class PeopleListItemBinding implements ViewBinding {
    @NonNull
    private final ImageView rootView;

    /**
     * Same object as rootView.
     */
    @NonNull
    public final ImageView image;

    private PeopleListItemBinding(@NonNull ImageView rootView, @NonNull ImageView image) {
        this.rootView = rootView;
        this.image = image;
    }

    @Override
    @NonNull
    public ImageView getRoot() {
        return rootView;
    }

    @NonNull
    public static PeopleListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PeopleListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, root is the ImageView itself rather than parent.
        View root = inflater.inflate(R.layout.people_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PeopleListItemBinding bind(@NonNull View rootView) {
        // Casting null would succeed without error, so this check is what keeps a null root out of
        // the binding.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root view is the image itself
        ImageView image = (ImageView) rootView;

        // Throws ClassCastException, at the cast just above, if the view is not an ImageView.
        return new PeopleListItemBinding((ImageView) rootView, image);
    }
}
