/*
 * Wraps the inflated viewer_play_as_player_view layout. inflate builds the view tree from the
 * layout resource and hands its root to bind, which looks up the one required child by ID and
 * builds the binding, or throws if that child is absent. The binding holds the FrameLayout root
 * and the LinearLayout child, so callers reach both without doing their own lookups.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class ViewerPlayAsPlayerViewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout playAsPlayerView;

    @NonNull
    public static ViewerPlayAsPlayerViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewerPlayAsPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false and attaches afterwards, so bind always receives the
        // layout's own root rather than the parent; passing attachToParent true needs a non-null
        // parent, or addView throws.
        View root = inflater.inflate(R.layout.viewer_play_as_player_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    private ViewerPlayAsPlayerViewBinding(@NonNull FrameLayout rootView,
            @NonNull LinearLayout playAsPlayerView) {
        this.rootView = rootView;
        this.playAsPlayerView = playAsPlayerView;
    }

    @NonNull
    public static ViewerPlayAsPlayerViewBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // The labeled block lets a failed lookup jump to one shared error path, with id still
        // holding the ID that was not found.
        missingId: {
            id = R.id.play_as_player_view;
            LinearLayout playAsPlayerView = ViewBindings.findChildViewById(rootView, id);
            if (playAsPlayerView == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a FrameLayout; any other root type raises
            // ClassCastException.
            return new ViewerPlayAsPlayerViewBinding((FrameLayout) rootView, playAsPlayerView);
        }
        // Turns the numeric ID into its package:type/entry resource name, so the exception message
        // names the view that is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
