/*
 * Declares the binding for the text layer layout, which holds one auto-size text view and a
 * bindable view model slot. setViewModel is left to a subclass. getViewModel returns mViewModel as
 * it is, which stays null until something assigns it. Static inflate and bind overloads create the
 * binding from R.layout.layout_text_layer and forward DataBindingUtil's default component when
 * none is given.
 */
package com.navercorp.android.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.videoeditor.R;
import com.navercorp.android.videoeditor.common.textview.VideoEditorTextView;
import com.navercorp.android.videoeditor.menu.text.TextLayerLayoutViewModel;

public abstract class LayoutTextLayerBinding extends ViewDataBinding {
    @Bindable
    protected TextLayerLayoutViewModel mViewModel;
    
    @NonNull
    public final VideoEditorTextView autoSizeText;
    
    /**
     * The single view is stored once, and the local field count goes on unchanged to
     * ViewDataBinding.
     */
    protected LayoutTextLayerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , VideoEditorTextView autoSizeText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.autoSizeText = autoSizeText;
    }
    /**
     * Accepts null, so callers of getViewModel must handle a null model.
     */
    public abstract void setViewModel(@Nullable TextLayerLayoutViewModel viewModel);
    @Nullable
    public TextLayerLayoutViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static LayoutTextLayerBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static LayoutTextLayerBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast assumes inflateInternal returns the binding registered for layout_text_layer.
        return (LayoutTextLayerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_text_layer, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutTextLayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static LayoutTextLayerBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        // Inflates with no parent and detached; the caller attaches the returned root.
        return (LayoutTextLayerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_text_layer, null, false, bindingComponent);
    }
    public static LayoutTextLayerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutTextLayerBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Passes the layout id so the library can match the existing view to this binding before
        // the cast.
        return (LayoutTextLayerBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.layout_text_layer);
    }
}
