/*
 * Drives the tour album list, a mixed list of date strings, LocationAlbum rows and map data, drawn
 * by DateViewHolder, TourLocationViewHolder and MapViewHolder. getItemViewType picks the row kind
 * from each item's runtime type, and both onCreateViewHolder and onBindViewHolder switch on that
 * kind. setTourAlbumItems swaps in a new list through a DiffUtil pass. setAllCheck marks every
 * photo of every location row as checked through the TourAlbumViewModel obtained for the activity.
 */
package com.naver.android.ndrive.ui.photo.album.tour;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.naver.android.ndrive.core.databinding.MomentTourDateListItemBinding;
import com.naver.android.ndrive.core.databinding.MomentTourLocationListItemBinding;
import com.naver.android.ndrive.core.databinding.MomentTourMapItemBinding;
import com.naver.android.ndrive.data.fetcher.photo.TourDetailItemFetcher;
import com.naver.android.ndrive.data.model.photo.TourLocationDataSet;
import com.naver.android.ndrive.data.model.photo.addition.LocationAlbum;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

public class TourAlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected static final int VIEW_TYPE_EMPTY = -1;
    protected static final int VIEW_TYPE_DATE = 0;
    protected static final int VIEW_TYPE_MAP = 1;
    protected static final int VIEW_TYPE_LOCATION = 2;

    private final NDriveBaseActivity activity;
    private List<?> items = new ArrayList<>();
    protected MapViewHolder mapViewHolder;

    public TourAlbumAdapter(NDriveBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        if(CollectionUtils.isEmpty(items)) {
            Timber.d("%s.getItemViewType(): tourAlbumItem is empty", TourAlbumAdapter.class.getSimpleName());
            return VIEW_TYPE_EMPTY;
        }
        // Any item that is neither a String nor a LocationAlbum falls to the map type; for
        // example, a TourLocationDataSet gets VIEW_TYPE_MAP.
        Object item = items.get(position);
        if (item instanceof String) {
            return VIEW_TYPE_DATE;
        } else if (item instanceof LocationAlbum){
            return VIEW_TYPE_LOCATION;
        } else {
            return VIEW_TYPE_MAP;
        }
    }

    @Override
    public final void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
        if (CollectionUtils.isEmpty(items)) {
            Timber.d("%s.onBindViewHolder(): tourAlbumItem is empty", TourAlbumAdapter.class.getSimpleName());
            return;
        }

        // Each cast relies on onCreateViewHolder having built the matching holder class for the
        // same view type.
        switch (getItemViewType(position)) {
            case VIEW_TYPE_DATE:
                ((DateViewHolder)holder).bindView(items.get(position));
                break;
            case VIEW_TYPE_MAP:
                ((MapViewHolder)holder).bindView(items.get(position));
                break;
            case VIEW_TYPE_LOCATION:
                ((TourLocationViewHolder)holder).bindView(items.get(position));
                break;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // A new MapViewHolder is made each time the map view type is requested; the field keeps
        // the latest one.
        if (viewType == VIEW_TYPE_MAP) {
            mapViewHolder = new MapViewHolder(MomentTourMapItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        switch (viewType) {
            case VIEW_TYPE_DATE:
                return new DateViewHolder(MomentTourDateListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            case VIEW_TYPE_MAP:
                return mapViewHolder;
            case VIEW_TYPE_LOCATION:
                return new TourLocationViewHolder(activity, MomentTourLocationListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            default:
                return null;
        }
    }

    /**
     * For each LocationAlbum, this gets the detail fetcher keyed by the album's toString, the
     * album id and the catalog type, sets the album's collage into it, and force-checks each item
     * the fetcher then reports. Date and map rows are skipped. initCheckedCount is called once,
     * after every row is processed.
     */
    public void setAllCheck() {
        TourAlbumViewModel viewModel = TourAlbumViewModel.getInstance(activity);
        for (int i=0; i<items.size(); i++) {
            Object item = items.get(i);
            if (item instanceof LocationAlbum) {
                LocationAlbum locationItem = (LocationAlbum) item;
                TourDetailItemFetcher itemFetcher = TourDetailItemFetcher.getInstance(locationItem.toString(), viewModel.getAlbumId(), viewModel.getCatalogType());
                itemFetcher.setFetchedItems(locationItem.getCollage());
                for (int j = 0; j < itemFetcher.getItemCount(); j++) {
                    viewModel.setCheckForce(itemFetcher.getItem(j));
                }
            }
        }
        viewModel.initCheckedCount();
    }

    /**
     * A null list is ignored and the current rows stay. The diff is computed against the old list
     * before this.items is replaced. dispatchUpdatesTo runs after the swap so the adapter already
     * reports the new size when RecyclerView applies the changes.
     */
    public void setTourAlbumItems(List<?> items) {
        if (items == null) {
            return;
        }
        final DiffUtilCallback callback = new DiffUtilCallback(this.items, items);
        final DiffUtil.DiffResult result = DiffUtil.calculateDiff(callback);
        this.items = items;
        result.dispatchUpdatesTo(this);
    }

    /**
     * Only map data sets can match across updates. Any two TourLocationDataSet entries count as
     * the same item and are reported as changed only when their location lists aren't equal. Every
     * other pair, even two equal date strings, counts as a different item. For example, old [date,
     * location, map] to new [date, location, map] removes and reinserts the date and location rows
     * but leaves an unchanged map untouched.
     */
    static class DiffUtilCallback extends DiffUtil.Callback {
        private final List<?> newItems;
        private final List<?> oldItems;

        DiffUtilCallback(final List<?> oldItems, final List<?> newItems) {
            this.oldItems = oldItems;
            this.newItems = newItems;
        }

        @Override
        public boolean areContentsTheSame(final int oldItemPosition, final int newItemPosition) {
            Object oldItem = oldItems.get(oldItemPosition);
            Object newItem = newItems.get(newItemPosition);
            if (oldItem instanceof TourLocationDataSet && newItem instanceof TourLocationDataSet) {
                return ((TourLocationDataSet)oldItem).getLocationList().equals(((TourLocationDataSet)newItem).getLocationList());
            } else {
                return false;
            }
        }

        @Override
        public boolean areItemsTheSame(final int oldItemPosition, final int newItemPosition) {
            Object oldItem = oldItems.get(oldItemPosition);
            Object newItem = newItems.get(newItemPosition);
            if (oldItem instanceof TourLocationDataSet && newItem instanceof TourLocationDataSet) {
                return true; // 이 경우에는 내용으로(contentsTheSame)만 비교함
            } else {
                return false;
            }
        }

        @Override
        public int getNewListSize() {
            // A null list counts as size 0 on either side.
            return null != newItems ? newItems.size() : 0;
        }

        @Override
        public int getOldListSize() {
            return null != oldItems ? oldItems.size() : 0;
        }
    }
}
