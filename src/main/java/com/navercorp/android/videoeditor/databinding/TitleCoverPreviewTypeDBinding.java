/*
 * Declares the views of the title_cover_preview_type_d layout (a ConstraintLayout, an ImageView, a
 * PerforatedLayout and two TextViews) and the bindable coverPreview and viewModel variables that a
 * subclass binds into them. The static inflate and bind methods create a binding for that layout
 * or attach one to an existing view. The forms without a component pass
 * DataBindingUtil.getDefaultComponent() to the forms that take one. The setters are abstract, so
 * TitleCoverPreviewTypeDBindingImpl decides which dirty bits they set, while the getters return
 * the stored fields.
 */
package com.navercorp.android.videoeditor.databinding;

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

import com.navercorp.android.videoeditor.R;
import com.navercorp.android.videoeditor.preview.coverpreview.CoverPreview;
import com.navercorp.android.videoeditor.preview.coverpreview.CoverPreviewModel;
import com.navercorp.android.videoeditor.preview.coverpreview.PerforatedLayout;

public abstract class TitleCoverPreviewTypeDBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout constraintLayout;
    @NonNull
    public final ImageView image;
    @NonNull
    public final PerforatedLayout layoutBg;
    @NonNull
    public final TextView textMain;
    @NonNull
    public final TextView textSub;
    /**
     * Read by the subclass's executeBindings after its setter stores a value and marks it dirty.
     */
    @Bindable
    protected CoverPreview mCoverPreview;
    @Bindable
    protected CoverPreviewModel mViewModel;

    /**
     * _localFieldCount is the number of LiveData2 slots the subclass observes; the views arrive
     * already found and cast by the subclass.
     */
    protected TitleCoverPreviewTypeDBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout constraintLayout, ImageView image, PerforatedLayout layoutBg,
        TextView textMain, TextView textSub) {
        super(_bindingComponent, _root, _localFieldCount);
        this.constraintLayout = constraintLayout;
        this.image = image;
        this.layoutBg = layoutBg;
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
    public static TitleCoverPreviewTypeDBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters and the caller adds the
        // view itself.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TitleCoverPreviewTypeDBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Attaches to a view already inflated from this layout instead of inflating a new one.
     */
    public static TitleCoverPreviewTypeDBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static TitleCoverPreviewTypeDBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<TitleCoverPreviewTypeDBinding>inflateInternal(inflater, R.layout.title_cover_preview_type_d, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static TitleCoverPreviewTypeDBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // No parent is given, so the view is inflated detached.
        return ViewDataBinding.<TitleCoverPreviewTypeDBinding>inflateInternal(inflater, R.layout.title_cover_preview_type_d, null, false, component);
    }

    @Deprecated
    public static TitleCoverPreviewTypeDBinding bind(@NonNull View view, @Nullable Object component) {
        return (TitleCoverPreviewTypeDBinding)bind(component, view, R.layout.title_cover_preview_type_d);
    }
}
