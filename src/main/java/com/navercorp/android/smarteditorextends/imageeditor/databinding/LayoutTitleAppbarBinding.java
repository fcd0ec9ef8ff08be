/*
 * Wraps the title app bar layout, a RelativeLayout root with cancel, save and title text views.
 * inflate builds the layout and calls bind, which resolves the three children by id in that order
 * and throws on the first one absent.
 */
package com.navercorp.android.smarteditorextends.imageeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.smarteditorextends.imageeditor.R;

/**
 * A view binding for {@code R.layout.layout_title_appbar}.
 */
public final class LayoutTitleAppbarBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView cancel;

    @NonNull
    public final TextView saveImage;

    @NonNull
    public final TextView title;

    private LayoutTitleAppbarBinding(@NonNull RelativeLayout rootView, @NonNull TextView cancel,
            @NonNull TextView saveImage, @NonNull TextView title) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.saveImage = saveImage;
        this.title = title;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutTitleAppbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutTitleAppbarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is deferred so the returned view is the RelativeLayout root that bind casts.
        View root = inflater.inflate(R.layout.layout_title_appbar, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, which requires a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutTitleAppbarBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the view being sought; a break jumps past the return with that id still set.
        missingId: {
            id = R.id.cancel;
            TextView cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }

            id = R.id.save_image;
            TextView saveImage = ViewBindings.findChildViewById(rootView, id);
            if (saveImage == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Only reached when all three lookups succeed; the root cast throws if it is not a
            // RelativeLayout.
            return new LayoutTitleAppbarBinding((RelativeLayout) rootView, cancel, saveImage, title);
        }
        // getResourceName turns the numeric id into a package:type/name string for the message,
        // such as the title id's name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
