/*
 * Binds the find_folder_header layout, whose only required child is a SelectedArrowView sort
 * control under a ConstraintLayout root. inflate builds the header and calls bind. bind returns an
 * instance only when that child exists and throws otherwise.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.common.support.ui.SelectedArrowView;
import com.naver.android.ndrive.core.R;

public final class FindFolderHeaderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final SelectedArrowView sort;

    private FindFolderHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull SelectedArrowView sort) {
        this.rootView = rootView;
        this.sort = sort;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FindFolderHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent only supplies layout parameters. The root is attached by addView when attachToParent
     * is true, which needs a non-null parent.
     */
    @NonNull
    public static FindFolderHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.find_folder_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FindFolderHeaderBinding bind(@NonNull View rootView) {
        // A missing required child breaks out with its id.
        int id;
        missingId: {
            id = R.id.sort;
            SelectedArrowView sort = ViewBindings.findChildViewById(rootView, id);
            if (sort == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a ConstraintLayout.
            return new FindFolderHeaderBinding((ConstraintLayout) rootView, sort);
        }
        // With a single lookup, any message from here names the sort id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
