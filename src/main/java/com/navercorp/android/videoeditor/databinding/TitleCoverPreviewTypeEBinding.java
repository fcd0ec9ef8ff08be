/*
 * Declares the views of the title_cover_preview_type_e layout (a ConstraintLayout, left and right
 * ImageViews, a LinearLayout and two TextViews) and the bindable coverPreview and viewModel
 * variables that a subclass binds into them. The static inflate and bind methods create a binding
 * for that layout or attach one to an existing view. The forms without a component pass
 * DataBindingUtil.getDefaultComponent() to the forms that take one. The setters are abstract, so a
 * subclass decides how a new value marks bindings dirty; the getters return the stored fields.
 */
package com.navercorp.android.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.videoeditor.R;
import com.navercorp.android.videoeditor.preview.coverpreview.CoverPreview;
import com.navercorp.android.videoeditor.preview.coverpreview.CoverPreviewModel;

public abstract class TitleCoverPreviewTypeEBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout constraintLayout;
    @NonNull
    public final ImageView imageLeft;
    @NonNull
    public final ImageView imageRight;
    @NonNull
    public final LinearLayout textLayout;
    @NonNull
    public final TextView textMain;
    @NonNull
    public final TextView textSub;
    /**
     * getCoverPreview returns this field as stored; only the subclass's setter is declared to
     * change it.
     */
    @Bindable
    protected CoverPreview mCoverPreview;
    @Bindable
    protected CoverPreviewModel mViewModel;

    /**
     * _localFieldCount goes to ViewDataBinding as the number of observed fields; the six views are
     * passed in already found and cast.
     */
    protected TitleCoverPreviewTypeEBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout constraintLayout, ImageView imageLeft, ImageView imageRight,
        LinearLayout textLayout, TextView textMain, TextView textSub) {
        super(_bindingComponent, _root, _localFieldCount);
        this.constraintLayout = constraintLayout;
        this.imageLeft = imageLeft;
        this.imageRight = imageRight;
        this.textLayout = textLayout;
        this.textMain = textMain;
        this.textSub = textSub;
    }

    public abstract void setCoverPreview(@Nullable CoverPreview coverPreview);

    @Nullable
    public CoverPreview getCoverPreview() {
        return mCoverPreview;
    }

    public abstract void setViewModel(@Nullable CoverPreviewModel viewModel);

    @Nullable
    public CoverPreviewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static TitleCoverPreviewTypeEBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters and the caller adds the
        // view itself.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TitleCoverPreviewTypeEBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps a view already inflated from this layout instead of inflating a new one.
     */
    public static TitleCoverPreviewTypeEBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static TitleCoverPreviewTypeEBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<TitleCoverPreviewTypeEBinding>inflateInternal(inflater, R.layout.title_cover_preview_type_e, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static TitleCoverPreviewTypeEBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // No parent is given, so the view is returned detached.
        return ViewDataBinding.<TitleCoverPreviewTypeEBinding>inflateInternal(inflater, R.layout.title_cover_preview_type_e, null, false, component);
    }

    @Deprecated
    public static TitleCoverPreviewTypeEBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells ViewDataBinding which binding class to build for this view.
        return (TitleCoverPreviewTypeEBinding)bind(component, view, R.layout.title_cover_preview_type_e);
    }
}
