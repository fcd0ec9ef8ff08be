/*
 * Holds the views of the group image preview screen (a back image, a pager, a header layout and
 * three text views) plus one bindable view model. The setter is left to a subclass. The inflate
 * methods create se_gp_activity_group_image_preview and return its binding, while bind wraps a
 * view already inflated from that layout. The overloads without a component use DataBindingUtil's
 * default component.
 */
package com.navercorp.smarteditor.gallerypicker.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.navercorp.smarteditor.gallerypicker.ui.R;
import com.navercorp.smarteditor.gallerypicker.ui.groupimage.preview.GroupImagePreviewViewModel;

public abstract class SeGpActivityGroupImagePreviewBinding extends ViewDataBinding {

    @NonNull
    public final TextView currentPage;

    @NonNull
    public final ImageView groupGnbBack;

    @NonNull
    public final ConstraintLayout groupPreviewGnb;

    @NonNull
    public final ViewPager2 groupPreviewPager;

    @NonNull
    public final TextView pageDivider;

    @NonNull
    public final TextView totalPage;

    /**
     * Protected so a subclass can read it while binding; the getter returns it as set, possibly
     * null.
     */
    @Bindable
    protected GroupImagePreviewViewModel mViewModel;

    /**
     * The view arguments are stored as given; _localFieldCount goes to the base class as the
     * number of observed values.
     */
    protected SeGpActivityGroupImagePreviewBinding(Object _bindingComponent, View _root,
        int _localFieldCount, TextView currentPage, ImageView groupGnbBack,
        ConstraintLayout groupPreviewGnb, ViewPager2 groupPreviewPager, TextView pageDivider,
        TextView totalPage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.currentPage = currentPage;
        this.groupGnbBack = groupGnbBack;
        this.groupPreviewGnb = groupPreviewGnb;
        this.groupPreviewPager = groupPreviewPager;
        this.pageDivider = pageDivider;
        this.totalPage = totalPage;
    }

    @Nullable
    public GroupImagePreviewViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Abstract: how a new view model reaches the views is up to the subclass.
     */
    public abstract void setViewModel(@Nullable GroupImagePreviewViewModel viewModel);

    @NonNull
    public static SeGpActivityGroupImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards to the component overload with the default component filled in.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SeGpActivityGroupImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<SeGpActivityGroupImagePreviewBinding>inflateInternal(inflater, R.layout.se_gp_activity_group_image_preview, root, attachToRoot, component);
    }

    @NonNull
    public static SeGpActivityGroupImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SeGpActivityGroupImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // No parent and no attaching, so the returned root stays detached until it is placed in a
        // container.
        return ViewDataBinding.<SeGpActivityGroupImagePreviewBinding>inflateInternal(inflater, R.layout.se_gp_activity_group_image_preview, null, false, component);
    }

    public static SeGpActivityGroupImagePreviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SeGpActivityGroupImagePreviewBinding bind(@NonNull View view,
        @Nullable Object component) {
        // Matches the view against this layout id to find or create its binding, then narrows the
        // result to this type.
        return (SeGpActivityGroupImagePreviewBinding)bind(component, view, R.layout.se_gp_activity_group_image_preview);
    }
}
