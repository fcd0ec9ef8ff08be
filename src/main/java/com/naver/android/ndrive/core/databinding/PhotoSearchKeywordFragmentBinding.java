/*
 * Binds the keyword-search fragment layout: a LinearLayout root with a title RelativeLayout, a
 * delete-all TextView, a RecyclerView and an included album-type layout wrapped as
 * AlbumListTypeAlbumLayoutBinding. bind finds the four children once, in field order, and throws
 * on the first one that is absent, so the constructor never receives a null view.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class PhotoSearchKeywordFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView recentDeleteAll;

    @NonNull
    public final RecyclerView recentRecyclerView;

    @NonNull
    public final RelativeLayout recentTitle;

    /**
     * Held as its own binding, so the included layout's children are reached through
     * typeAlbumsLayout rather than through this class.
     */
    @NonNull
    public final AlbumListTypeAlbumLayoutBinding typeAlbumsLayout;

    private PhotoSearchKeywordFragmentBinding(@NonNull LinearLayout rootView,
            @NonNull TextView recentDeleteAll, @NonNull RecyclerView recentRecyclerView,
            @NonNull RelativeLayout recentTitle,
            @NonNull AlbumListTypeAlbumLayoutBinding typeAlbumsLayout) {
        this.rootView = rootView;
        this.recentDeleteAll = recentDeleteAll;
        this.recentRecyclerView = recentRecyclerView;
        this.recentTitle = recentTitle;
        this.typeAlbumsLayout = typeAlbumsLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PhotoSearchKeywordFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PhotoSearchKeywordFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent gives the root its layout params, but attachment is left to addView below, which
        // throws if attachToParent is true and parent is null.
        View root = inflater.inflate(R.layout.photo_search_keyword_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PhotoSearchKeywordFragmentBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before every lookup, so after a break it still names the failing view;
        // for example, a layout missing recent_title throws with the name of R.id.recent_title.
        missingId: {
            id = R.id.recent_delete_all;
            TextView recentDeleteAll = ViewBindings.findChildViewById(rootView, id);
            if (recentDeleteAll == null) {
                break missingId;
            }

            id = R.id.recent_recycler_view;
            RecyclerView recentRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recentRecyclerView == null) {
                break missingId;
            }

            id = R.id.recent_title;
            RelativeLayout recentTitle = ViewBindings.findChildViewById(rootView, id);
            if (recentTitle == null) {
                break missingId;
            }

            id = R.id.typeAlbumsLayout;
            View typeAlbumsLayout = ViewBindings.findChildViewById(rootView, id);
            if (typeAlbumsLayout == null) {
                break missingId;
            }
            // Only the found view is passed on; the nested bind applies its own requirements to
            // it, and it runs only after the three plain lookups above have passed.
            AlbumListTypeAlbumLayoutBinding binding_typeAlbumsLayout = AlbumListTypeAlbumLayoutBinding.bind(typeAlbumsLayout);

            return new PhotoSearchKeywordFragmentBinding((LinearLayout) rootView, recentDeleteAll,
                    recentRecyclerView, recentTitle, binding_typeAlbumsLayout);
        }
        // Resources.getResourceName converts the int ID into a readable name for the exception
        // text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
