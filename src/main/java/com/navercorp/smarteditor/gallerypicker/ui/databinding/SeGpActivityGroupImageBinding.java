/*
 * Declares the view fields and two bindable variables for the group image screen layout: a click
 * handler and a view model. The setters are left to a subclass that marks and applies changes. The
 * static inflate methods create se_gp_activity_group_image and return its binding, while bind
 * wraps a view already inflated from that layout. The overloads without a component fill in
 * DataBindingUtil's default component.
 */
package com.navercorp.smarteditor.gallerypicker.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.smarteditor.commons.gnb.SEGnb;
import com.navercorp.android.smarteditor.commons.view.EvenThumbHorizontalScrollView;
import com.navercorp.android.smarteditor.commons.view.SELoadingContainerView;
import com.navercorp.smarteditor.gallerypicker.ui.R;
import com.navercorp.smarteditor.gallerypicker.ui.groupimage.GroupImageActivity;
import com.navercorp.smarteditor.gallerypicker.ui.groupimage.GroupImageViewModel;
import com.navercorp.smarteditor.gallerypicker.ui.groupimage.view.GroupImageView;

public abstract class SeGpActivityGroupImageBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout bottomButtonsContainer;

    @NonNull
    public final SEGnb gnb;

    @NonNull
    public final GroupImageView groupImage;

    @NonNull
    public final EvenThumbHorizontalScrollView horizontalScroll;

    @NonNull
    public final FrameLayout horizontalTouchWrapper;

    @NonNull
    public final SELoadingContainerView loading;

    /**
     * One of three layout-type options. The subclass marks it selected from the view model's
     * layout type and sends its clicks to the click handler.
     */
    @NonNull
    public final LinearLayout typeCollage;

    @NonNull
    public final LinearLayout typeIndividual;

    @NonNull
    public final LinearLayout typeSlide;

    @NonNull
    public final ScrollView verticalScroll;

    @NonNull
    public final FrameLayout verticalScrollWrapper;

    /**
     * Protected so the subclass can read the current handler when a click arrives; the getter
     * returns it as set, possibly null.
     */
    @Bindable
    protected GroupImageActivity.ClickHandler mClickHandler;

    /**
     * Read by the subclass on each bind to get the layout type that decides which option is
     * selected.
     */
    @Bindable
    protected GroupImageViewModel mViewModel;

    /**
     * _localFieldCount tells the base class how many observed values the subclass keeps; the view
     * arguments are stored unchanged in the public fields.
     */
    protected SeGpActivityGroupImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout bottomButtonsContainer, SEGnb gnb, GroupImageView groupImage,
        EvenThumbHorizontalScrollView horizontalScroll, FrameLayout horizontalTouchWrapper,
        SELoadingContainerView loading, LinearLayout typeCollage, LinearLayout typeIndividual,
        LinearLayout typeSlide, ScrollView verticalScroll, FrameLayout verticalScrollWrapper) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomButtonsContainer = bottomButtonsContainer;
        this.gnb = gnb;
        this.groupImage = groupImage;
        this.horizontalScroll = horizontalScroll;
        this.horizontalTouchWrapper = horizontalTouchWrapper;
        this.loading = loading;
        this.typeCollage = typeCollage;
        this.typeIndividual = typeIndividual;
        this.typeSlide = typeSlide;
        this.verticalScroll = verticalScroll;
        this.verticalScrollWrapper = verticalScrollWrapper;
    }

    @Nullable
    public GroupImageActivity.ClickHandler getClickHandler() {
        return mClickHandler;
    }

    /**
     * Abstract: storing the handler and scheduling a rebind is the subclass's job.
     */
    public abstract void setClickHandler(@Nullable GroupImageActivity.ClickHandler clickHandler);

    @Nullable
    public GroupImageViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable GroupImageViewModel viewModel);

    @NonNull
    public static SeGpActivityGroupImageBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters and the new view is not
        // added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SeGpActivityGroupImageBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates se_gp_activity_group_image and binds its views in one step, returning the typed
        // binding.
        return ViewDataBinding.<SeGpActivityGroupImageBinding>inflateInternal(inflater, R.layout.se_gp_activity_group_image, root, attachToRoot, component);
    }

    @NonNull
    public static SeGpActivityGroupImageBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root view gets no container layout parameters until it
        // is added somewhere.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SeGpActivityGroupImageBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<SeGpActivityGroupImageBinding>inflateInternal(inflater, R.layout.se_gp_activity_group_image, null, false, component);
    }

    public static SeGpActivityGroupImageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SeGpActivityGroupImageBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The layout id is passed so the view is matched against se_gp_activity_group_image when
        // its binding is looked up.
        return (SeGpActivityGroupImageBinding)bind(component, view, R.layout.se_gp_activity_group_image);
    }
}
