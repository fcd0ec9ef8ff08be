/*
 * Wraps the load_more_default_layout layout, a RelativeLayout root with no bound children. The
 * binding only gives typed access to that root through getRoot, after inflate has created it
 * detached and optionally added it to a parent.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.naver.android.ndrive.core.R;

public final class LoadMoreDefaultLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    private LoadMoreDefaultLayoutBinding(@NonNull RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoadMoreDefaultLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoadMoreDefaultLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view as the layout root. A true attachToParent
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.load_more_default_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoadMoreDefaultLayoutBinding bind(@NonNull View rootView) {
        // Casting null succeeds in Java, so without this check a null rootView would produce a
        // binding whose root is null. A root of another type still fails at the cast with
        // ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new LoadMoreDefaultLayoutBinding((RelativeLayout) rootView);
    }
}
