/*
 * Binds the slideshow music bar: a LinearLayout root with an info label, a progress bar, and
 * play/pause and next images. inflate creates the views and passes the root to bind. bind resolves
 * the four children in declaration order and builds an immutable holder, or throws with the
 * resource name of the first child it cannot find. Callers reach the child views through the
 * public fields and the root through getRoot.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nhn.android.ndrive.R;

/**
 * View binding for R.layout.layout_slideshow_music, the slideshow's music bar, whose root is a
 * LinearLayout.
 */
public final class LayoutSlideshowMusicBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView info;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final ImageView playPause;

    @NonNull
    public final ImageView next;

    /**
     * Private, so every instance has passed bind's null checks on all four children.
     */
    private LayoutSlideshowMusicBinding(@NonNull LinearLayout rootView, @NonNull TextView info, @NonNull ProgressBar progressBar, @NonNull ImageView playPause, @NonNull ImageView next) {
        this.rootView = rootView;
        this.info = info;
        this.progressBar = progressBar;
        this.playPause = playPause;
        this.next = next;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSlideshowMusicBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root's layout_ attributes get no parent to resolve
        // against until the caller adds the view somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSlideshowMusicBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is turned off here and done explicitly below. A true attachToParent with a
        // null parent would fail at addView.
        View root = inflater.inflate(R.layout.layout_slideshow_music, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSlideshowMusicBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.info;
            TextView info = ViewBindings.findChildViewById(rootView, id);
            if (info == null) {
                break missingId;
            }

            // Each lookup sets id before searching. A missing progress bar therefore leaves id at
            // R.id.progress_bar, and info has already been found.
            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.play_pause;
            ImageView playPause = ViewBindings.findChildViewById(rootView, id);
            if (playPause == null) {
                break missingId;
            }

            id = R.id.next;
            ImageView next = ViewBindings.findChildViewById(rootView, id);
            if (next == null) {
                break missingId;
            }

            // Reached only when all four views were found. The cast requires the layout's root to
            // be a LinearLayout.
            return new LayoutSlideshowMusicBinding((LinearLayout) rootView, info, progressBar, playPause, next);
        }
        // Builds the message from the resource name of the id that failed, not from the numeric
        // value.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
