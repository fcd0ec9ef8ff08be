/*
 * Declares the binding for a grouped-image cell: a preview button, a deleted-component holder, the
 * cell image and a selection border, exposed as public final fields, with no bindable variables.
 * The concrete subclass maps these views. The static inflate and bind methods obtain that subclass
 * from the se_gp_group_image_item layout through the data binding library, and the short overloads
 * pass the default component.
 */
package com.navercorp.smarteditor.gallerypicker.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.smarteditor.gallerypicker.ui.R;

public abstract class SeGpGroupImageItemBinding extends ViewDataBinding {

    @NonNull
    public final ImageView btnPreview;

    @NonNull
    public final LinearLayout deletedComponentHolder;

    @NonNull
    public final ImageView imageGroupCellItem;

    @NonNull
    public final View itemSelectedBorder;

    /**
     * The views arrive already located by the subclass's mapping and are stored unchanged.
     */
    protected SeGpGroupImageItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView btnPreview,
            LinearLayout deletedComponentHolder,
            ImageView imageGroupCellItem,
            View itemSelectedBorder
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnPreview = btnPreview;
        this.deletedComponentHolder = deletedComponentHolder;
        this.imageGroupCellItem = imageGroupCellItem;
        this.itemSelectedBorder = itemSelectedBorder;
    }

    @NonNull
    public static SeGpGroupImageItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SeGpGroupImageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent view is given and the result is not attached.
        return ViewDataBinding.inflateInternal(inflater, R.layout.se_gp_group_image_item, null, false, component);
    }

    @NonNull
    public static SeGpGroupImageItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SeGpGroupImageItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot decides whether the inflated view is added to root or only takes layout
        // parameters from it.
        return ViewDataBinding.<SeGpGroupImageItemBinding>inflateInternal(inflater, R.layout.se_gp_group_image_item, root, attachToRoot, component);
    }

    public static SeGpGroupImageItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SeGpGroupImageItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view inflated from se_gp_group_image_item.
        return (SeGpGroupImageItemBinding)bind(component, view, R.layout.se_gp_group_image_item);
    }
}
