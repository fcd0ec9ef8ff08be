/*
 * Adapts one slice of a shared album-item fetcher to the collage view's data-source contract, so
 * the collage can read thumbnails, flags and check state for a run of consecutive items. The
 * holder is a view-holder row in a list. `bindView` stores the fetcher, the slice start and the
 * length, and then tells the collage how many cells to draw. Every query from the collage passes a
 * position relative to the slice, and the holder converts it to a fetcher index by adding
 * `startIndex`. Clicks go back out through the `AdapterView`-style listeners, and each click
 * handler then returns the item's checked state.
 */
package com.naver.android.ndrive.ui.photo.moment.tour.collage.holder;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.naver.android.ndrive.PhotoConstants;
import com.naver.android.ndrive.constants.ListMode;
import com.naver.android.ndrive.data.fetcher.PropStatBaseItemFetcher;
import com.naver.android.ndrive.data.model.photo.Album;
import com.naver.android.ndrive.data.model.photo.AlbumItem;
import com.naver.android.ndrive.data.model.photo.addition.Addition;
import com.naver.android.ndrive.ui.common.ThumbnailType;
import com.naver.android.ndrive.ui.common.ThumbnailUrl;
import com.naver.android.ndrive.ui.photo.moment.tour.collage.CollageDataSource;
import com.naver.android.ndrive.ui.photo.moment.tour.collage.CollageView;
import com.nhn.android.ndrive.R;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CollageViewHolder extends RecyclerView.ViewHolder implements CollageDataSource {
    private AdapterView.OnItemClickListener itemClickListener;
    private AdapterView.OnItemLongClickListener itemLongClickListener;

    /**
     * First fetcher index covered by this row; relative position 0 maps here, so with `startIndex`
     * 10 the relative position 2 reads item 12.
     */
    private int startIndex;
    private int count;
    private PropStatBaseItemFetcher<AlbumItem> fetcher;
    private ListMode listMode;

    CollageView collageView;

    /**
     * The inflated context is cast to `FragmentActivity`, so this holder must be created under a
     * fragment activity or the constructor throws `ClassCastException`.
     */
    public CollageViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.user_album_collage_item, parent, false));

        collageView = itemView.findViewById(R.id.collage);
        collageView.onCreate((FragmentActivity) itemView.getContext(), this);
    }

    /**
     * Must run before the collage queries any data-source method, because those methods
     * dereference `fetcher` and `listMode` without a null check; rebinding simply replaces all
     * four values.
     */
    public void bindView(PropStatBaseItemFetcher<AlbumItem> fetcher, int startIndex, int count, ListMode listMode) {
        this.fetcher = fetcher;
        this.startIndex = startIndex;
        this.count = count;
        this.listMode = listMode;

        collageView.onBindView(count);
    }

    @Override
    public int getAbsolutePosition(int relativePosition) {
        return startIndex + relativePosition;
    }

    @Override
    public long getFileIdx(int relativePosition) {
        return 0;
    }

    @Override
    public int getItemBundleCount(int relativePosition) {
        // Reports the file count of the first album in the item's addition data, and returns 0
        // when the item, its addition or the album list is absent or empty.
        AlbumItem item = fetcher.getItem(startIndex + relativePosition);
        if (item != null) {
            Addition addition = item.getAddition();
            if (addition != null) {
                List<Album> albumList = addition.getAlbumList();
                if (albumList != null && albumList.size() > 0) {
                    return albumList.get(0).fileCount;
                }
            }
        }
        return 0;
    }

    @Override
    public String getResourceKey(int relativePosition) {
        return null;
    }

    @Override
    public Uri getThumbnailUri(int relativePosition, int thumbnailType) {
        // A missing item starts a fetch for that absolute index and yields no URI for this call; a
        // loaded item gets a photo URL built with its file index, no-cache value and the 600
        // thumbnail scheme.
        AlbumItem item = fetcher.getItem(startIndex + relativePosition);
        if (item != null) {
            return ThumbnailUrl.buildPhotoUrl(item.getFileIdx(), "", item.getNocache(), ThumbnailType.TYPE_SCHEME_600);
        } else {
            fetcher.fetch(startIndex + relativePosition);
        }

        return null;
    }

    @Override
    public String getVideoRunningTime(int relativePosition) {
        AlbumItem item = fetcher.getItem(startIndex + relativePosition);
        if (item != null) {
            return item.getRunningTime();
        }
        return "";
    }

    @Override
    public int getViewHeight(int relativePosition) {
        return 0;
    }

    @Override
    public int getViewWidth(int relativePosition) {
        return 0;
    }

    @Override
    public boolean isChecked(int relativePosition) {
        return fetcher.isChecked(startIndex + relativePosition);
    }

    @Override
    public boolean isEditMode() {
        return listMode.isEditMode();
    }

    @Override
    public boolean isGif(int relativePosition) {
        // The media type matches case-insensitively against either GIF variant, and an unloaded
        // item counts as not a GIF.
        AlbumItem item = fetcher.getItem(startIndex + relativePosition);
        return null != item &&
            (StringUtils.equalsIgnoreCase(item.getMediaType(), PhotoConstants.MediaType.ANIMATED_GIF.getValue()) ||
                StringUtils.equalsIgnoreCase(item.getMediaType(), PhotoConstants.MediaType.GIF.getValue()));
    }

    @Override
    public boolean isPortrait() {
        // Orientation is decided by the first item of the slice only, as height greater than
        // width; a square or unloaded item gives landscape.
        AlbumItem item = fetcher.getItem(startIndex);
        if (item != null) {
            return item.getViewHeight() > item.getViewWidth();
        }
        return false;
    }

    @Override
    public boolean isProtect(int relativePosition) {
        AlbumItem item = fetcher.getItem(startIndex + relativePosition);
        return null != item && item.isProtect();
    }

    @Override
    public boolean isVideo(int relativePosition) {
        AlbumItem item = fetcher.getItem(startIndex + relativePosition);
        if (item != null) {
            return item.isVideo();
        }
        return false;
    }

    @Override
    public boolean isVisibleShowAllView(int relativePosition) {
        return false;
    }

    @Override
    public boolean onCheckClicked(int relativePosition) {
        if (itemClickListener != null) {
            // The listener receives a null parent, the collage as the view, the absolute index as
            // position and the relative index as id; both click handlers fire the same item-click
            // listener.
            itemClickListener.onItemClick(null, collageView, startIndex + relativePosition, relativePosition);
        }

        // Read after the listener has run, so a listener that toggles the selection makes this
        // return the new state.
        return fetcher.isChecked(startIndex + relativePosition);
    }

    @Override
    public boolean onThumbnailClicked(int relativePosition) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(null, collageView, startIndex + relativePosition, relativePosition);
        }

        return fetcher.isChecked(startIndex + relativePosition);
    }

    @Override
    public boolean onThumbnailLongClicked(int relativePosition) {
        if (itemLongClickListener != null) {
            itemLongClickListener.onItemLongClick(null, collageView, startIndex + relativePosition, relativePosition);
        }

        return fetcher.isChecked(startIndex + relativePosition);
    }

    @Override
    public void onVisibleShowAllViewClicked(int relativePosition) {

    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener onItemLongClickListener) {
        this.itemLongClickListener = onItemLongClickListener;
    }
}
