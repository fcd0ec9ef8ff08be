/*
 * Declares the typed view handles for the cover text input layout and the static entry points that
 * create a binding for it. Each inflate overload without a component argument forwards to its
 * deprecated twin with DataBindingUtil's default component. The twin asks
 * ViewDataBinding.inflateInternal to inflate R.layout.layout_cover_text_input and casts the
 * returned binding to this type. bind attaches a binding to a view already inflated from that
 * layout. The eight final fields are set once in the constructor and never change afterwards.
 */
package com.navercorp.android.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.navercorp.android.videoeditor.R;
import com.navercorp.android.videoeditor.common.customview.CustomEditText;

public abstract class LayoutCoverTextInputBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton btnCheck;
    
    @NonNull
    public final ImageButton btnClear;
    
    @NonNull
    public final CustomEditText editTextTitle;
    
    @NonNull
    public final RecyclerView textColorPicker;
    
    @NonNull
    public final TextView textTitle;
    
    @NonNull
    public final TextView textTitleDesc;
    
    /**
     * Being a ConstraintLayout Group, a visibility change on it applies to every view it
     * references.
     */
    @NonNull
    public final Group titleEditGroup;
    
    @NonNull
    public final View underline;
    
    /**
     * A subclass passes in the views it looked up, and the local field count goes unchanged to
     * ViewDataBinding.
     */
    protected LayoutCoverTextInputBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageButton btnCheck
        , ImageButton btnClear
        , CustomEditText editTextTitle
        , RecyclerView textColorPicker
        , TextView textTitle
        , TextView textTitleDesc
        , Group titleEditGroup
        , View underline) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCheck = btnCheck;
        this.btnClear = btnClear;
        this.editTextTitle = editTextTitle;
        this.textColorPicker = textColorPicker;
        this.textTitle = textTitle;
        this.textTitleDesc = textTitleDesc;
        this.titleEditGroup = titleEditGroup;
        this.underline = underline;
    }
    @NonNull
    public static LayoutCoverTextInputBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // root and attachToRoot keep their usual LayoutInflater meaning: with true the inflated
        // tree is added to root, and with false root only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static LayoutCoverTextInputBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (LayoutCoverTextInputBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_cover_text_input, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutCoverTextInputBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static LayoutCoverTextInputBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        // Inflates with no parent and detached, so the caller must add the returned root to a view
        // tree itself.
        return (LayoutCoverTextInputBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_cover_text_input, null, false, bindingComponent);
    }
    public static LayoutCoverTextInputBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutCoverTextInputBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The layout id lets the library pick the binding that matches the view; the cast assumes
        // the view was inflated from layout_cover_text_input.
        return (LayoutCoverTextInputBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.layout_cover_text_input);
    }
}
