/*
 * Binds the music list screen: a LinearLayout root holding an edit-mode panel, a current-folder
 * icon and label, an empty-state view, a fast scroller, an included upload bar and a swipe-refresh
 * container. bind resolves these seven children by id in declaration order and throws at the first
 * one missing. The upload bar is not stored as a raw view. It is passed to
 * FolderSelectUploadBottomLayoutBinding.bind, so this binding holds a nested binding for that
 * included layout. inflate creates the tree and defers to bind.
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

import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.naver.android.ndrive.ui.widget.EmptyView;
import com.naver.android.ndrive.ui.widget.FastScrollerForRecyclerView;

import com.nhn.android.ndrive.R;

/**
 * View binding for R.layout.music_list_fragment, whose root is a LinearLayout.
 */
public final class MusicListFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout musicEditModeLayout;

    @NonNull
    public final ImageView currentFolderIcon;

    @NonNull
    public final TextView currentFolderText;

    @NonNull
    public final EmptyView emptyView;

    @NonNull
    public final FastScrollerForRecyclerView fastScroller;

    /**
     * Nested binding for the included upload layout, built from the view found at
     * R.id.upload_mode_layout rather than holding that view directly.
     */
    @NonNull
    public final FolderSelectUploadBottomLayoutBinding uploadModeLayout;

    @NonNull
    public final CustomSwipeRefreshLayout swipeRefreshLayout;

    /**
     * Private, so instances come only from bind after all seven children, including the nested
     * binding, are resolved.
     */
    private MusicListFragmentBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout musicEditModeLayout, @NonNull ImageView currentFolderIcon, @NonNull TextView currentFolderText, @NonNull EmptyView emptyView, @NonNull FastScrollerForRecyclerView fastScroller, @NonNull FolderSelectUploadBottomLayoutBinding uploadModeLayout, @NonNull CustomSwipeRefreshLayout swipeRefreshLayout) {
        this.rootView = rootView;
        this.musicEditModeLayout = musicEditModeLayout;
        this.currentFolderIcon = currentFolderIcon;
        this.currentFolderText = currentFolderText;
        this.emptyView = emptyView;
        this.fastScroller = fastScroller;
        this.uploadModeLayout = uploadModeLayout;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MusicListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MusicListFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachment off so the parent only supplies layout parameters. The view is
        // added by hand below, which requires a non-null parent when the flag is true.
        View root = inflater.inflate(R.layout.music_list_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MusicListFragmentBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // Children are checked in declaration order. The first null lookup ends the block with
            // id still naming that child.
            id = R.id.music_edit_mode_layout;
            FrameLayout musicEditModeLayout = ViewBindings.findChildViewById(rootView, id);
            if (musicEditModeLayout == null) {
                break missingId;
            }

            id = R.id.current_folder_icon;
            ImageView currentFolderIcon = ViewBindings.findChildViewById(rootView, id);
            if (currentFolderIcon == null) {
                break missingId;
            }

            id = R.id.current_folder_text;
            TextView currentFolderText = ViewBindings.findChildViewById(rootView, id);
            if (currentFolderText == null) {
                break missingId;
            }

            id = R.id.empty_view;
            // EmptyView, FastScrollerForRecyclerView and CustomSwipeRefreshLayout are project
            // widget classes, and they are found by id the same way as the platform views.
            EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.fast_scroller;
            FastScrollerForRecyclerView fastScroller = ViewBindings.findChildViewById(rootView, id);
            if (fastScroller == null) {
                break missingId;
            }

            id = R.id.upload_mode_layout;
            // Found first as a plain View so the missing-id check runs before the included layout
            // is bound.
            View uploadModeLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (uploadModeLayoutView == null) {
                break missingId;
            }
            // The nested binding is built here, before swipe_refresh_layout is looked up, so any
            // failure this call raises comes ahead of the check for later children.
            FolderSelectUploadBottomLayoutBinding uploadModeLayout = FolderSelectUploadBottomLayoutBinding.bind(uploadModeLayoutView);

            id = R.id.swipe_refresh_layout;
            CustomSwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout.
            return new MusicListFragmentBinding((LinearLayout) rootView, musicEditModeLayout, currentFolderIcon, currentFolderText, emptyView, fastScroller, uploadModeLayout, swipeRefreshLayout);
        }
        // Names the id held at the break. For example, an absent fast scroller yields the resource
        // name of R.id.fast_scroller.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
