/*
 * Feeds a RecyclerView of album image thumbnails from an AlbumImageItemFetcher that the owner
 * installs with setItemFetcher. getItemCount and getItem read through that fetcher, so with no
 * fetcher the list is empty and lookups return null. Each bind asks the fetcher to fetch the bound
 * position, then draws either the loaded item with its video, gif and favorite badges or a
 * placeholder cell. Click and long-click callbacks pass the bound position to the listener set
 * with setOnItemClickListener; a listener set later reaches a view only on its next bind.
 */
package com.naver.android.ndrive.ui.photo.album.my;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.naver.android.ndrive.common.support.ui.recycler.RecyclerItemClickListener;
import com.naver.android.ndrive.data.fetcher.photo.AlbumImageItemFetcher;
import com.naver.android.ndrive.data.model.ModelConverter;
import com.naver.android.ndrive.data.model.photo.AlbumItem;
import com.naver.android.ndrive.data.model.photo.BasePhotoItem;
import com.naver.android.ndrive.ui.common.Thumbnail;
import com.naver.android.ndrive.ui.common.ThumbnailType;
import com.naver.android.ndrive.ui.core.BaseActivity;
import com.naver.android.ndrive.ui.widget.StretchImageView;
import com.nhn.android.ndrive.R;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;

public class AlbumImageScrollAdapter extends RecyclerView.Adapter<AlbumImageScrollAdapter.ViewHolder> {
    private final LayoutInflater layoutInflater;
    private final BaseActivity activity;
    private AlbumImageItemFetcher itemFetcher;
    private RecyclerItemClickListener itemClickListener;

    public AlbumImageScrollAdapter(BaseActivity activity) {
        this.activity = activity;
        this.layoutInflater = LayoutInflater.from(activity);
    }

    public AlbumItem getItem(int position) {
        if(itemFetcher == null) {
            return null;
        }

        // The fetcher's item is cast to AlbumItem, so any other item type there would throw
        // ClassCastException.
        return (AlbumItem) itemFetcher.getItem(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.photo_album_image_scroll_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(position, itemClickListener);
    }

    @Override
    public int getItemCount() {
        if(itemFetcher == null) {
            return 0;
        }
        return itemFetcher.getItemCount();
    }

    /**
     * The position doubles as the item id; it only takes effect if stable ids are turned on, and
     * this class never turns them on.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A fetcher that holds no items yet gets a first fetch from position 0 before the full
     * refresh. Passing null empties the list, because getItemCount then returns 0.
     */
    public void setItemFetcher(AlbumImageItemFetcher itemFetcher) {
        this.itemFetcher = itemFetcher;
        if(itemFetcher != null && itemFetcher.getItemCount() <= 0) {
            itemFetcher.fetch(0);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(RecyclerItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        StretchImageView thumbnailImage;
        TextView gifTypeView;
        TextView runningTimeText;
        ImageView favoriteTypeView;

        ViewHolder(@NonNull View itemView) {
            super(itemView);

            this.thumbnailImage = itemView.findViewById(R.id.photo_album_image_thumbnail_image);
            this.gifTypeView = itemView.findViewById(R.id.gif_type_view);
            this.runningTimeText = itemView.findViewById(R.id.running_time_text);
            this.favoriteTypeView = itemView.findViewById(R.id.favorite_type_view);
        }

        /**
         * The listeners capture the position given to this bind, not a live adapter position. When
         * no listener is set, any listener from an earlier bind stays on the recycled view.
         */
        public void bind(int position, RecyclerItemClickListener itemClickListener) {
            if(itemClickListener != null) {
                itemView.setOnClickListener(v -> itemClickListener.onItemClick(v, position));
                itemView.setOnLongClickListener(v -> itemClickListener.onItemLongClick(v, position));
            }

            // The item is read before fetch(position) asks the fetcher about this position. Both
            // calls assume itemFetcher is non-null, which holds whenever getItemCount is above
            // zero.
            BasePhotoItem item = getItem(position);
            itemFetcher.fetch(position);

            thumbnailImage.setVisibility(View.VISIBLE);
            // An item not loaded yet shows the placeholder stretched to fill the cell, and the
            // badge views are hidden.
            if (item != null) {
                thumbnailImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // The cell height is estimated from the item's view size before the thumbnail
                // arrives, and album_empty is shown while the thumbnail loads.
                thumbnailImage.setEstimatedSize(item.getViewWidth(), item.getViewHeight(), StretchImageView.MODE.STRETCH_HEIGHT_FIT_ON_LARGE_IMAGE);
                Thumbnail.loadPhotoThumbnail(activity, ModelConverter.toPropStat(item), thumbnailImage, R.drawable.album_empty, ThumbnailType.getResizeType(activity, true));

                if (item.isVideo()) {
                    runningTimeText.setVisibility(View.VISIBLE);
                    runningTimeText.setText(item.getRunningTime());
                } else {
                    runningTimeText.setVisibility(View.GONE);
                }

                // The extension check ignores case, so an href ending in photo.GIF shows the
                // badge; an href with no extension hides it.
                gifTypeView.setVisibility(StringUtils.equalsIgnoreCase(FilenameUtils.getExtension(item.getHref()), "gif") ? View.VISIBLE : View.GONE);
                // The favorite badge follows isProtect, not a separate favorite flag.
                favoriteTypeView.setVisibility(item.isProtect() ? View.VISIBLE : View.GONE);
            } else {
                thumbnailImage.setImageResource(R.drawable.album_empty);
                thumbnailImage.setScaleType(ImageView.ScaleType.FIT_XY);
                runningTimeText.setVisibility(View.GONE);
                gifTypeView.setVisibility(View.GONE);
                favoriteTypeView.setVisibility(View.GONE);
            }
        }
    }
}
