/*
 * Binds the video-keyword layout to an included empty-state layout and two RecyclerViews for
 * recent and auto-complete entries. inflate builds the tree and calls bind. bind finds the
 * included root by id, wraps it with UserAlbumEmptyLayoutBinding.bind, then finds the two lists,
 * and throws a NullPointerException naming the first id that is absent. A built binding thus holds
 * a nested binding alongside the plain view fields.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nhn.android.ndrive.R;

/**
 * View binding for R.layout.fragment_video_keyword, whose root is a LinearLayout.
 */
public final class FragmentVideoKeywordBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * A nested binding rather than a view, so the included layout's own children are reached
     * through its fields.
     */
    @NonNull
    public final UserAlbumEmptyLayoutBinding emptyLayout;

    @NonNull
    public final RecyclerView recentList;

    @NonNull
    public final RecyclerView autoCompleteList;

    private FragmentVideoKeywordBinding(@NonNull LinearLayout rootView, @NonNull UserAlbumEmptyLayoutBinding emptyLayout, @NonNull RecyclerView recentList, @NonNull RecyclerView autoCompleteList) {
        this.rootView = rootView;
        this.emptyLayout = emptyLayout;
        this.recentList = recentList;
        this.autoCompleteList = autoCompleteList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentVideoKeywordBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVideoKeywordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false with the parent passed gives the root layout params without attaching
        // it. A null parent with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.fragment_video_keyword, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentVideoKeywordBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // The included layout's root is looked up as a plain View under the id empty_layout before
        // any list, so a missing include is reported ahead of a missing list.
        missingId: {
            id = R.id.empty_layout;
            View emptyLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (emptyLayoutView == null) {
                break missingId;
            }
            // Called only after the null check, so the nested bind always receives a found view.
            // Any failure inside it happens before recent_list is looked up.
            UserAlbumEmptyLayoutBinding emptyLayout = UserAlbumEmptyLayoutBinding.bind(emptyLayoutView);

            id = R.id.recent_list;
            RecyclerView recentList = ViewBindings.findChildViewById(rootView, id);
            if (recentList == null) {
                break missingId;
            }

            id = R.id.auto_complete_list;
            RecyclerView autoCompleteList = ViewBindings.findChildViewById(rootView, id);
            if (autoCompleteList == null) {
                break missingId;
            }

            // Reached only when the include and both lists were found. The root must be a
            // LinearLayout for the cast.
            return new FragmentVideoKeywordBinding((LinearLayout) rootView, emptyLayout, recentList, autoCompleteList);
        }
        // Names the first missing id in the exception, for example empty_layout when the include
        // itself is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
