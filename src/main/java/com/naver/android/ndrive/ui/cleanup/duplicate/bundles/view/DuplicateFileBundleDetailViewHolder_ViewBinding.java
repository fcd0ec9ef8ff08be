/*
 * Binds the views of one row in the bundle detail list to the fields of
 * DuplicateFileBundleDetailViewHolder, and later releases them. The constructor looks up each view
 * by resource id under the row's root view and assigns it to the matching holder field. unbind
 * clears the same fields so the holder stops referencing the views. Construction must come first,
 * and unbind may run only once per binding.
 */
package com.naver.android.ndrive.ui.cleanup.duplicate.bundles.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.naver.android.ndrive.ui.widget.CheckableImageView;
import com.naver.android.ndrive.ui.widget.ThumbnailImageView;
import com.nhn.android.ndrive.R;

public class DuplicateFileBundleDetailViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; a null value marks that the bindings were already
     * cleared.
     */
    private DuplicateFileBundleDetailViewHolder holder;

    @UiThread
    public DuplicateFileBundleDetailViewHolder_ViewBinding(DuplicateFileBundleDetailViewHolder holder, View source) {
        this.holder = holder;

        // ButterKnife throws an IllegalStateException naming the quoted field if the id is missing
        // from the layout or the view is not of the requested class.
        holder.checkButton = Utils.findRequiredViewAsType(source, R.id.check_button, "field 'checkButton'", CheckableImageView.class);
        holder.thumbnailImageView = Utils.findRequiredViewAsType(source, R.id.thumbnail_image, "field 'thumbnailImageView'", ThumbnailImageView.class);
        // A plain lookup with no type check, used for fields declared only as View.
        holder.playIcon = Utils.findRequiredView(source, R.id.play_icon, "field 'playIcon'");
        holder.contentFilePathText = Utils.findRequiredViewAsType(source, R.id.file_path_text, "field 'contentFilePathText'", TextView.class);
        holder.contentFileNameText = Utils.findRequiredViewAsType(source, R.id.file_name_text, "field 'contentFileNameText'", TextView.class);
        holder.contentFileDateText = Utils.findRequiredViewAsType(source, R.id.file_date_text, "field 'contentFileDateText'", TextView.class);
        holder.contentFileSizeText = Utils.findRequiredViewAsType(source, R.id.file_size_text, "field 'contentFileSizeText'", TextView.class);
        holder.itemLayout = Utils.findRequiredView(source, R.id.item_layout, "field 'itemLayout'");
        holder.shareInfoText = Utils.findRequiredView(source, R.id.share_info_text, "field 'shareInfoText'");
        holder.dimmedLayout = Utils.findRequiredViewAsType(source, R.id.dimmed_layout, "field 'dimmedLayout'", ViewGroup.class);
        holder.dimmedText = Utils.findRequiredViewAsType(source, R.id.dimmed_text, "field 'dimmedText'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        DuplicateFileBundleDetailViewHolder holder = this.holder;
        // A second unbind call fails here rather than clearing already-null fields silently.
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are nulled, so the binding no longer points
        // at the holder afterwards.
        this.holder = null;

        holder.checkButton = null;
        holder.thumbnailImageView = null;
        holder.playIcon = null;
        holder.contentFilePathText = null;
        holder.contentFileNameText = null;
        holder.contentFileDateText = null;
        holder.contentFileSizeText = null;
        holder.itemLayout = null;
        holder.shareInfoText = null;
        holder.dimmedLayout = null;
        holder.dimmedText = null;
    }
}
