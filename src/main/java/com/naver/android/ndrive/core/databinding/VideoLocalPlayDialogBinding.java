/*
 * Wraps the video_local_play_dialog layout, exposing its LinearLayout root, a confirmButton Button
 * and the descriptionTextView and titleTextView TextViews. The inflate overloads inflate the
 * layout unattached, add it to a parent if asked, and call bind. bind looks up the three IDs in a
 * fixed order and returns an instance only if all are present. The first one missing is named in a
 * NullPointerException.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class VideoLocalPlayDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final TextView descriptionTextView;

    @NonNull
    public final TextView titleTextView;

    private VideoLocalPlayDialogBinding(@NonNull LinearLayout rootView,
            @NonNull Button confirmButton, @NonNull TextView descriptionTextView,
            @NonNull TextView titleTextView) {
        this.rootView = rootView;
        this.confirmButton = confirmButton;
        this.descriptionTextView = descriptionTextView;
        this.titleTextView = titleTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoLocalPlayDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as calling the three-argument form with a null parent and no attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoLocalPlayDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached returns the layout root itself; parent, when given, only supplies
        // layout params.
        View root = inflater.inflate(R.layout.video_local_play_dialog, parent, false);
        // parent must be non-null when this is true, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoLocalPlayDialogBinding bind(@NonNull View rootView) {
        // Remembers the ID being looked up so a missing view can be named in the exception.
        int id;
        // Checked in the order confirmButton, descriptionTextView, titleTextView. If the last two
        // are both absent, id holds descriptionTextView at the break, and that is the ID reported.
        missingId: {
            id = R.id.confirmButton;
            Button confirmButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.descriptionTextView;
            TextView descriptionTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (descriptionTextView == null) {
                break missingId;
            }

            id = R.id.titleTextView;
            TextView titleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, which fails if the layout's top element is another
            // type.
            return new VideoLocalPlayDialogBinding((LinearLayout) rootView, confirmButton,
                    descriptionTextView, titleTextView);
        }
        // Reached only through a break, with id set to the first missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
