/*
 * Holds direct references to the views of the video-editor fragment layout, found by id once when
 * the binding is created. Either inflate overload inflates the layout and hands its root to bind,
 * which looks up each required child and builds the binding, throwing if one is missing. The
 * fields are final and set only by the private constructor, so a binding always refers to a single
 * view tree.
 */
package com.navercorp.android.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.videoeditor.R;

public final class FragmentVideoEditorBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout fragmentContainer;

    @NonNull
    public final ConstraintLayout mainLayout;

    @NonNull
    public final FrameLayout menuLayout;

    @NonNull
    public final FrameLayout previewLayout;

    @NonNull
    public final FrameLayout timelineFrameLayout;

    @NonNull
    public static FragmentVideoEditorBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is returned detached and without layout parameters
        // from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVideoEditorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root rather than the parent,
        // which is what bind needs; the root is then added by hand when attachToParent is true,
        // and parent must be non-null in that case.
        View root = inflater.inflate(R.layout.fragment_video_editor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return FragmentVideoEditorBinding.bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    private FragmentVideoEditorBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout fragmentContainer,
            @NonNull ConstraintLayout mainLayout, @NonNull FrameLayout menuLayout,
            @NonNull FrameLayout previewLayout, @NonNull FrameLayout timelineFrameLayout) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
        this.mainLayout = mainLayout;
        this.menuLayout = menuLayout;
        this.previewLayout = previewLayout;
        this.timelineFrameLayout = timelineFrameLayout;
    }

    @NonNull
    public static FragmentVideoEditorBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its id in id before searching, so when a lookup fails and breaks out of
        // the block, id still names the missing view for the exception below.
        missingId: {
            id = R.id.fragmentContainer;
            FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.mainLayout;
            ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
            if (mainLayout == null) {
                break missingId;
            }

            id = R.id.menuLayout;
            FrameLayout menuLayout = ViewBindings.findChildViewById(rootView, id);
            if (menuLayout == null) {
                break missingId;
            }

            id = R.id.previewLayout;
            FrameLayout previewLayout = ViewBindings.findChildViewById(rootView, id);
            if (previewLayout == null) {
                break missingId;
            }

            id = R.id.timelineFrameLayout;
            FrameLayout timelineFrameLayout = ViewBindings.findChildViewById(rootView, id);
            if (timelineFrameLayout == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a ConstraintLayout; any other root type
            // throws ClassCastException.
            return new FragmentVideoEditorBinding((ConstraintLayout) rootView, fragmentContainer,
                    mainLayout, menuLayout, previewLayout, timelineFrameLayout);
        }
        // Reached only through a break; the id is turned into its resource name so the
        // NullPointerException says which view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
