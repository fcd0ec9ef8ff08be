/*
 * Binds the load_more_footer_layout layout, a RelativeLayout root holding a ViewStub exposed as
 * loadMoreStub. inflate inflates the layout detached, adds it to the parent on request, and calls
 * bind. bind fails with a NullPointerException naming load_more_stub when the stub is not found.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class LoadMoreFooterLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * ViewStub.inflate replaces the stub in its parent with the inflated view. After that, this
     * field still points at a stub that is no longer in the hierarchy, and inflating it a second
     * time throws IllegalStateException.
     */
    @NonNull
    public final ViewStub loadMoreStub;

    private LoadMoreFooterLayoutBinding(@NonNull RelativeLayout rootView,
                                        @NonNull ViewStub loadMoreStub) {
        this.rootView = rootView;
        this.loadMoreStub = loadMoreStub;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoadMoreFooterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoadMoreFooterLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view as the layout root rather than the parent. A
        // true attachToParent requires a non-null parent.
        View root = inflater.inflate(R.layout.load_more_footer_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoadMoreFooterLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the missing view.
        int id;
        missingId: {
            id = R.id.load_more_stub;
            ViewStub loadMoreStub = ViewBindings.findChildViewById(rootView, id);
            if (loadMoreStub == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a RelativeLayout, even when the stub
            // was found.
            return new LoadMoreFooterLayoutBinding((RelativeLayout) rootView, loadMoreStub);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
