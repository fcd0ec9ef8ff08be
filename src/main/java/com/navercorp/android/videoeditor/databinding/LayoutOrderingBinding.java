/*
 * Declares the typed handles for the clip ordering layout: an ordering list, a delete button text
 * and the ConstraintLayout that holds them. It also provides static factories. Overloads without a
 * component argument forward DataBindingUtil's default component. The deprecated overloads inflate
 * R.layout.layout_ordering through ViewDataBinding.inflateInternal, or bind an existing view
 * through ViewDataBinding.bind, and cast the result to this type.
 */
package com.navercorp.android.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.videoeditor.R;
import com.navercorp.android.videoeditor.timeline.ordering.OrderingRecyclerView;

public abstract class LayoutOrderingBinding extends ViewDataBinding {
    @NonNull
    public final OrderingRecyclerView clipOrderingList;
    
    @NonNull
    public final TextView deleteBtn;
    
    /**
     * The implementing class fills this from slot 0, the layout's first root, rather than from a
     * child view.
     */
    @NonNull
    public final ConstraintLayout orderingLayout;
    
    /**
     * Stores the three views once; the fields are final and never replaced afterwards.
     */
    protected LayoutOrderingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , OrderingRecyclerView clipOrderingList
        , TextView deleteBtn
        , ConstraintLayout orderingLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clipOrderingList = clipOrderingList;
        this.deleteBtn = deleteBtn;
        this.orderingLayout = orderingLayout;
    }
    @NonNull
    public static LayoutOrderingBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static LayoutOrderingBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // attachToRoot true adds the inflated tree to root; false uses root only for layout
        // params.
        return (LayoutOrderingBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_ordering, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutOrderingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static LayoutOrderingBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        // No parent and not attached, so the caller adds the returned root to a view tree.
        return (LayoutOrderingBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_ordering, null, false, bindingComponent);
    }
    public static LayoutOrderingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutOrderingBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // view must come from layout_ordering, since the result is cast to this type.
        return (LayoutOrderingBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.layout_ordering);
    }
}
