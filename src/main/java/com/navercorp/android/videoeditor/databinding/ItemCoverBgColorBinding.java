/*
 * Declares the data-bound form of the cover background color item: two image views fixed at
 * construction and a bindable CoverBgColorItem that a subclass applies through setItem. Each bind
 * and inflate overload passes the item_cover_bg_color layout id to the ViewDataBinding helpers and
 * casts the result to this type. The default binding component is used unless one is passed in.
 */
package com.navercorp.android.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.videoeditor.R;
import com.navercorp.android.videoeditor.menu.covermenu.color.CoverBgColorItem;

public abstract class ItemCoverBgColorBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageCheck;
    @NonNull
    public final ImageView imageColor;
    /**
     * Written by the subclass's setItem and read back by getItem; it stays null until an item is
     * set.
     */
    @Bindable
    protected CoverBgColorItem mItem;

    /**
     * The local field count tells ViewDataBinding how many observables this binding may register.
     */
    protected ItemCoverBgColorBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView imageCheck, ImageView imageColor) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageCheck = imageCheck;
        this.imageColor = imageColor;
    }

    public static ItemCoverBgColorBinding bind(@NonNull View view) {
        // Uses DataBindingUtil's default component, which stays null unless one has been set for
        // the app.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemCoverBgColorBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        // The cast holds only if the view was inflated from item_cover_bg_color; the layout id
        // lets ViewDataBinding pick the matching binding class.
        return (ItemCoverBgColorBinding) bind(bindingComponent, view,
                R.layout.item_cover_bg_color);
    }

    @NonNull
    @Deprecated
    public static ItemCoverBgColorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates the layout through data binding, so the returned object is
        // already tied to the new view tree.
        return (ItemCoverBgColorBinding) inflateInternal(inflater, R.layout.item_cover_bg_color, root,
                attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemCoverBgColorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCoverBgColorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemCoverBgColorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // Inflates with no parent and without attaching, using the given binding component.
        return (ItemCoverBgColorBinding) inflateInternal(inflater, R.layout.item_cover_bg_color,
                null, false, bindingComponent);
    }

    /**
     * Implementations store the item and schedule a rebind.
     */
    public abstract void setItem(@Nullable CoverBgColorItem item);

    @Nullable
    public CoverBgColorItem getItem() {
        return mItem;
    }
}
