/*
 * Feeds a grid of cleanup items to an Android list view, reading every count, item and check state
 * from the presenter given to setPresenter. getView reuses or inflates a cell and asks the
 * presenter to fetch that position. It then shows either a loading placeholder, when there is no
 * item or its file id is empty, or the item's thumbnail loaded with Glide, with the check box
 * wired back to the presenter. Until a presenter is set the grid reports zero items, and
 * notifyAdapter lets the presenter trigger a redraw.
 */
package com.naver.android.ndrive.ui.cleanup.unnecessary;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import base.framework.ui.activity.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.naver.android.ndrive.data.model.cleanup.CleanupModel.CleanupItem;
import com.naver.android.ndrive.ui.common.ImageUrlBuilder;
import com.naver.android.ndrive.ui.common.ThumbnailType;
import com.naver.android.ndrive.ui.widget.CheckableImageView;
import com.naver.android.ndrive.ui.widget.SquareImageView;
import com.nhn.android.ndrive.R;

import org.apache.commons.lang3.StringUtils;

public class UnnecessaryDetailAdapter extends BaseAdapter implements UnnecessaryDetailContract.ListViewContract {

    private static final String className = UnnecessaryDetailAdapter.class.getName();

    private Context context;
    private LayoutInflater inflater;

    private UnnecessaryDetailContract.ListPresenter presenter = null;

    public UnnecessaryDetailAdapter(BaseActivity context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // With no presenter the count is 0, so the list draws no cells and getView, which uses
        // presenter without a check, is not reached.
        return presenter == null ? 0 : presenter.getCount();
    }

    @Override
    public long getItemId(int position) {
        // Items without a file id use their position as id, for example position 5 gives id 5.
        // Items with a file id use its String hash, so a file keeps the same id when it moves to
        // another position, as hasStableIds promises.
        if (getItem(position) == null || StringUtils.isEmpty(getItem(position).getFileId())) {
            return position;
        }
        return getItem(position).getFileId().hashCode();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public CleanupItem getItem(int position) {
        if (presenter == null) {
            return null;
        }
        return presenter.getItem(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view is reused only if its tag holds a ViewHolder; otherwise a new cell is
        // inflated and its holder is stored in the tag for later reuse.
        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.unnecessary_detail_grid_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        // fetch runs on every draw, before the item is read, whether or not an item turns out to
        // be present.
        presenter.fetch(position);

        CleanupItem item = getItem(position);

        // A missing item or an empty file id gets an unchecked box and the placeholder image, and
        // the method returns before any URL is built.
        if (item == null || StringUtils.isEmpty(item.getFileId())) {
            resetHolder(holder);
            return convertView;
        }

        // The crop type is chosen from the thumbnail's current pixel width, which Android reports
        // as 0 for a view that has not been laid out yet.
        Uri memourl = ImageUrlBuilder.build(item, ThumbnailType.getCropType(holder.thumbnailIImage.getWidth()));
        // Restores the scale type recorded when the holder was built, because loadPlaceholder may
        // have switched this recycled view to FIT_XY.
        holder.thumbnailIImage.setScaleType(holder.defaultScaleType);
        Glide.with(context)
                .load(memourl)
                .into(holder.thumbnailIImage);

        holder.checkImage.setChecked(presenter.isChecked(position));
        // The listener captures this call's position, so rebinding a recycled cell replaces the
        // old listener with one for the new position.
        holder.checkImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onCheckClick(position);
            }
        });
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.grid_check_image)
        CheckableImageView checkImage;

        @BindView(R.id.thumbnail)
        SquareImageView thumbnailIImage;

        ImageView.ScaleType defaultScaleType;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // Recorded once, right after binding and before any image load changes the scale type.
            defaultScaleType = thumbnailIImage.getScaleType();
        }
    }

    @Override
    public void notifyAdapter() {
        notifyDataSetChanged();
    }

    @Override
    public void setPresenter(UnnecessaryDetailContract.ListPresenter listPresenter) {
        presenter = listPresenter;
    }

    private void resetHolder(final ViewHolder holder) {
        if (holder == null) {
            return;
        }
        holder.checkImage.setChecked(false);
        loadPlaceholder(holder.thumbnailIImage);
    }

    /**
     * A custom target is used so the scale type becomes FIT_XY only when the placeholder drawable
     * arrives. Failure and clearing do nothing, so the view keeps whatever image it already shows.
     */
    private void loadPlaceholder(final ImageView imageView) {
        Glide.with(context)
                .load(R.drawable.img_loading_photo_thum)
                .into(new CustomViewTarget<ImageView, Drawable>(imageView) {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        view.setScaleType(ImageView.ScaleType.FIT_XY);
                        view.setImageDrawable(resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    }

                    @Override
                    protected void onResourceCleared(@Nullable Drawable placeholder) {

                    }
                });
    }
}
