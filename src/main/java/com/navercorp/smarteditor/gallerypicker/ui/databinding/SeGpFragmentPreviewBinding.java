/*
 * Base binding for the preview fragment layout, holding its back button, checkbox and ViewPager2.
 * Its static inflate and bind factories all resolve to R.layout.se_gp_fragment_preview, and the
 * overloads without a component use the DataBindingUtil default component. A subclass finds the
 * views and passes them to the constructor.
 */
package com.navercorp.smarteditor.gallerypicker.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.navercorp.smarteditor.gallerypicker.ui.R;

public abstract class SeGpFragmentPreviewBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton backBtn;
    @NonNull
    public final ImageView checkbox;
    @NonNull
    public final ViewPager2 pager;

    /**
     * _localFieldCount is the number of observable fields the subclass tracks; the preview
     * subclass passes 0.
     */
    protected SeGpFragmentPreviewBinding(Object _bindingComponent, View _root,
                                         int _localFieldCount, ImageButton backBtn, ImageView checkbox, ViewPager2 pager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backBtn = backBtn;
        this.checkbox = checkbox;
        this.pager = pager;
    }

    @NonNull
    public static SeGpFragmentPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static SeGpFragmentPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates without a parent and without attaching, so the caller must add the root view
        // itself.
        return (SeGpFragmentPreviewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.se_gp_fragment_preview, null, false, bindingComponent);
    }

    @NonNull
    public static SeGpFragmentPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static SeGpFragmentPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Passing attachToRoot true adds the inflated root to root; when false, root only supplies
        // layout parameters.
        return (SeGpFragmentPreviewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.se_gp_fragment_preview, root, attachToRoot, bindingComponent);
    }

    public static SeGpFragmentPreviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SeGpFragmentPreviewBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Treats an inflated view as the root of the preview layout and casts the resulting
        // binding to this type.
        return (SeGpFragmentPreviewBinding)bind(bindingComponent, view, R.layout.se_gp_fragment_preview);
    }


}
