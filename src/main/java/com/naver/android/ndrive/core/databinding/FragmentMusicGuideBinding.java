/*
 * Binds the music-guide layout to its title, description and image container. The inflate
 * overloads create the tree and pass its root to bind. bind finds the three children in order and
 * builds the binding only if all three exist; otherwise it throws a NullPointerException naming
 * the first id it could not find.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nhn.android.ndrive.R;

/**
 * View binding for R.layout.fragment_music_guide, whose root is a LinearLayout.
 */
public final class FragmentMusicGuideBinding implements ViewBinding {
    /**
     * getRoot returns this as LinearLayout, narrowing the View type that ViewBinding declares.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView description;

    /**
     * A FrameLayout, so the layout's image_container must be a FrameLayout or subclass, or the
     * assignment in bind throws ClassCastException.
     */
    @NonNull
    public final FrameLayout imageContainer;

    private FragmentMusicGuideBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView description, @NonNull FrameLayout imageContainer) {
        this.rootView = rootView;
        this.title = title;
        this.description = description;
        this.imageContainer = imageContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMusicGuideBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the caller places the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMusicGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, and addView below performs the attach only on request, with a
        // non-null parent required.
        View root = inflater.inflate(R.layout.fragment_music_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMusicGuideBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Order is title, description, then image_container. A missing description, for example,
        // leaves id at R.id.description and skips the image_container lookup.
        missingId: {
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.image_container;
            FrameLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
            if (imageContainer == null) {
                break missingId;
            }

            // Reached only with all three views found. The LinearLayout cast still throws if the
            // root has another type.
            return new FragmentMusicGuideBinding((LinearLayout) rootView, title, description, imageContainer);
        }
        // Converts the id into its resource name so the error is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
