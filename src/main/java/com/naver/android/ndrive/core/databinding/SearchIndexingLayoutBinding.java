/*
 * Binds the search_indexing_layout, whose root LinearLayout is exposed twice, as rootView and as
 * contentNoneSettingLayout, while its one required child content_setting_on_img is looked up by
 * id. With only one lookup, bind throws directly instead of using a labelled block as the other
 * bindings do.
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

public final class SearchIndexingLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Same object as rootView; bind passes the one cast root for both.
     */
    @NonNull
    public final LinearLayout contentNoneSettingLayout;

    @NonNull
    public final TextView contentSettingOnImg;

    private SearchIndexingLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout contentNoneSettingLayout, @NonNull TextView contentSettingOnImg) {
        this.rootView = rootView;
        this.contentNoneSettingLayout = contentNoneSettingLayout;
        this.contentSettingOnImg = contentSettingOnImg;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchIndexingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchIndexingLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.search_indexing_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Called from inflate and by SearchFileResultFragmentBinding for its included
     * contentNonSearchView, so that included view's root must be a LinearLayout or the cast throws
     * ClassCastException.
     */
    @NonNull
    public static SearchIndexingLayoutBinding bind(@NonNull View rootView) {
        // The root view itself is the content-none-setting layout.
        LinearLayout contentNoneSettingLayout = (LinearLayout) rootView;

        // findChildViewById skips the root, which is why the root is taken by cast rather than
        // looked up.
        int id = R.id.content_setting_on_img;
        TextView contentSettingOnImg = ViewBindings.findChildViewById(rootView, id);
        if (contentSettingOnImg == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new SearchIndexingLayoutBinding((LinearLayout) rootView, contentNoneSettingLayout,
                contentSettingOnImg);
    }
}
