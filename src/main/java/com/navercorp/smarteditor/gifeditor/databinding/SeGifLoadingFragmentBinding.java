/*
 * View binding for the se_gif_loading_fragment layout, whose root is an SELoadingContainerView and
 * which exposes no child views. Callers inflate or bind it, then use getRoot().
 */
package com.navercorp.smarteditor.gifeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.navercorp.android.smarteditor.commons.view.SELoadingContainerView;
import com.navercorp.smarteditor.gifeditor.R;

public final class SeGifLoadingFragmentBinding implements ViewBinding {

    @NonNull
    private final SELoadingContainerView rootView;

    private SeGifLoadingFragmentBinding(@NonNull SELoadingContainerView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public SELoadingContainerView getRoot() {
        return rootView;
    }

    @NonNull
    public static SeGifLoadingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SeGifLoadingFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates detached and adds the view by hand, so parent must be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.se_gif_loading_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SeGifLoadingFragmentBinding bind(@NonNull View rootView) {

        // A null view throws NullPointerException, and a root that is not an
        // SELoadingContainerView fails the cast below with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new SeGifLoadingFragmentBinding((SELoadingContainerView) rootView);
    }
}
