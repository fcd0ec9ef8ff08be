/*
 * Declares the binding for the GIF picker's video cell: the included media-item binding, a create
 * button, a video icon, and bindable item and view model values. The concrete subclass does the
 * binding work. The static inflate and bind methods create that subclass from the
 * se_gp_gif_video_item layout through the data binding library, and the short overloads supply the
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.smarteditor.gallerypicker.ui.R;

public abstract class SeGpGifVideoItemBinding extends ViewDataBinding {

    @NonNull
    public final SeGpMediaItemBinding base;

    @NonNull
    public final TextView createBtn;

    @NonNull
    public final ImageView videoIcon;

    /**
     * Read by getItem and by the subclass's executeBindings. Writes go through setItem, which in
     * the subclass also sets a dirty bit and requests a rebind.
     */
    @Bindable
    protected com.navercorp.smarteditor.gallerypicker.ui.model.MediaItem mItem;

    @Bindable
    protected com.navercorp.smarteditor.gallerypicker.ui.gif.GifPickerViewModel mViewModel;

    /**
     * _localFieldCount is the number of observable slots the subclass registers.
     */
    protected SeGpGifVideoItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            SeGpMediaItemBinding base,
            TextView createBtn,
            ImageView videoIcon
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.base = base;
        this.createBtn = createBtn;
        this.videoIcon = videoIcon;
    }

    public abstract void setItem(@Nullable com.navercorp.smarteditor.gallerypicker.ui.model.MediaItem item);

    @Nullable
    public com.navercorp.smarteditor.gallerypicker.ui.model.MediaItem getItem() {
        return mItem;
    }

    public abstract void setViewModel(@Nullable com.navercorp.smarteditor.gallerypicker.ui.gif.GifPickerViewModel viewModel);

    @Nullable
    public com.navercorp.smarteditor.gallerypicker.ui.gif.GifPickerViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static SeGpGifVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SeGpGifVideoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent view and without attaching the result.
        return ViewDataBinding.inflateInternal(inflater, R.layout.se_gp_gif_video_item, null, false, component);
    }

    @NonNull
    public static SeGpGifVideoItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SeGpGifVideoItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false, root only supplies layout parameters and the new view is not
        // added to it.
        return ViewDataBinding.<SeGpGifVideoItemBinding>inflateInternal(inflater, R.layout.se_gp_gif_video_item, root, attachToRoot, component);
    }

    public static SeGpGifVideoItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SeGpGifVideoItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an already inflated view. The cast holds only if that view came from
        // se_gp_gif_video_item.
        return (SeGpGifVideoItemBinding)bind(component, view, R.layout.se_gp_gif_video_item);
    }
}
