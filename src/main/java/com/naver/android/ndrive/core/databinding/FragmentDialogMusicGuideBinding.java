/*
 * Binds the music guide dialog: a FrameLayout holding a ViewPager2, a confirm button and an
 * ImageView named currentPosition. inflate creates the tree and hands it to bind. bind finds the
 * three views in order and builds the binding only when all of them are present.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.nhn.android.ndrive.R;

/**
 * View binding for R.layout.fragment_dialog_music_guide, whose root is a FrameLayout.
 */
public final class FragmentDialogMusicGuideBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final ImageView currentPosition;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Private, so bind is the only way in, and it passes views it has already checked for null.
     */
    private FragmentDialogMusicGuideBinding(@NonNull FrameLayout rootView, @NonNull Button confirmButton,
            @NonNull ImageView currentPosition, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.confirmButton = confirmButton;
        this.currentPosition = currentPosition;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDialogMusicGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDialogMusicGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent lends layout params without attaching; the branch below attaches, and it
        // requires a non-null parent in that case.
        View root = inflater.inflate(R.layout.fragment_dialog_music_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDialogMusicGuideBinding bind(@NonNull View rootView) {
        // Holds the id of the current lookup so the throw below can name the view that failed. For
        // example, a missing current_position leaves id at R.id.current_position, and view_pager
        // is then never looked up.
        int id;
        missingId: {
            id = R.id.confirm_button;
            Button confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }
            id = R.id.current_position;
            ImageView currentPosition = ViewBindings.findChildViewById(rootView, id);
            if (currentPosition == null) {
                break missingId;
            }
            id = R.id.view_pager;
            // The result is cast to ViewPager2 when it is assigned; a view of another type with
            // this id throws ClassCastException.
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }
            // The root must be a FrameLayout, the type returned by getRoot; any other root type
            // fails this cast.
            return new FragmentDialogMusicGuideBinding((FrameLayout) rootView, confirmButton, currentPosition,
                    viewPager);
        }
        // Builds the exception text from the resource name of the id that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
