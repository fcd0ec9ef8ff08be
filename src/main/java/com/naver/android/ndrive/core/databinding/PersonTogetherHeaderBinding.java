/*
 * Binds a header layout with a LinearLayout root containing two image frames, three description
 * labels and a border image. inflate creates the views and passes the root to bind. bind looks up
 * the six children in declaration order and returns a holder with every field set, or throws with
 * the resource name of the first id it could not find. Some ids use camelCase, such as
 * personFirstDes, while others use underscores, and each lookup uses its R.id constant exactly as
 * declared.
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
 * View binding for R.layout.person_together_header, whose root is a LinearLayout.
 */
public final class PersonTogetherHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Both image fields are FrameLayouts, not ImageViews, so callers place or style content inside
     * them rather than setting an image directly.
     */
    @NonNull
    public final FrameLayout firstImageView;

    @NonNull
    public final FrameLayout secondImageView;

    @NonNull
    public final TextView personFirstDes;

    @NonNull
    public final TextView personSecondDes;

    @NonNull
    public final TextView personDescriptionSpace;

    @NonNull
    public final ImageView lastImageBorder;

    /**
     * Private, so every instance comes from bind with all six children already checked for null.
     */
    private PersonTogetherHeaderBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout firstImageView, @NonNull FrameLayout secondImageView, @NonNull TextView personFirstDes, @NonNull TextView personSecondDes, @NonNull TextView personDescriptionSpace, @NonNull ImageView lastImageBorder) {
        this.rootView = rootView;
        this.firstImageView = firstImageView;
        this.secondImageView = secondImageView;
        this.personFirstDes = personFirstDes;
        this.personSecondDes = personSecondDes;
        this.personDescriptionSpace = personDescriptionSpace;
        this.lastImageBorder = lastImageBorder;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PersonTogetherHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PersonTogetherHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Detached inflation followed by a manual addView. attachToParent true requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.person_together_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PersonTogetherHeaderBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // id is updated before each lookup, so on a break it identifies exactly the child
            // whose lookup returned null.
            id = R.id.first_image_view;
            FrameLayout firstImageView = ViewBindings.findChildViewById(rootView, id);
            if (firstImageView == null) {
                break missingId;
            }

            id = R.id.second_image_view;
            FrameLayout secondImageView = ViewBindings.findChildViewById(rootView, id);
            if (secondImageView == null) {
                break missingId;
            }

            // The three description labels are checked in sequence; if personFirstDes is absent,
            // the two after it are never looked up.
            id = R.id.personFirstDes;
            TextView personFirstDes = ViewBindings.findChildViewById(rootView, id);
            if (personFirstDes == null) {
                break missingId;
            }

            id = R.id.personSecondDes;
            TextView personSecondDes = ViewBindings.findChildViewById(rootView, id);
            if (personSecondDes == null) {
                break missingId;
            }

            id = R.id.personDescriptionSpace;
            TextView personDescriptionSpace = ViewBindings.findChildViewById(rootView, id);
            if (personDescriptionSpace == null) {
                break missingId;
            }

            id = R.id.lastImageBorder;
            ImageView lastImageBorder = ViewBindings.findChildViewById(rootView, id);
            if (lastImageBorder == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root; any other root type throws here.
            return new PersonTogetherHeaderBinding((LinearLayout) rootView, firstImageView, secondImageView, personFirstDes, personSecondDes, personDescriptionSpace, lastImageBorder);
        }
        // The resource name of the failing id goes into the message so the absent view can be
        // identified by name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
