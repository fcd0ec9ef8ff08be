/*
 * Binds the bottom search-file layout, a LinearLayout root with a single required TextView,
 * searchFile. Both inflate overloads inflate the layout and hand the root to bind, which looks the
 * TextView up once by ID and stores it in a final field.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class PhotoSearchInstantBottomSearchFileLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView searchFile;

    private PhotoSearchInstantBottomSearchFileLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull TextView searchFile) {
        this.rootView = rootView;
        this.searchFile = searchFile;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PhotoSearchInstantBottomSearchFileLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PhotoSearchInstantBottomSearchFileLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; the root is added by hand below, which
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.photo_search_instant_bottom_search_file_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PhotoSearchInstantBottomSearchFileLayoutBinding bind(@NonNull View rootView) {
        int id;
        // With only one lookup, a missing search_file is the only way to leave this block without
        // returning, so the thrown message always names that ID.
        missingId: {
            id = R.id.search_file;
            TextView searchFile = ViewBindings.findChildViewById(rootView, id);
            if (searchFile == null) {
                break missingId;
            }

            // The root itself must be a LinearLayout, or this cast throws.
            return new PhotoSearchInstantBottomSearchFileLayoutBinding((LinearLayout) rootView, searchFile);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
