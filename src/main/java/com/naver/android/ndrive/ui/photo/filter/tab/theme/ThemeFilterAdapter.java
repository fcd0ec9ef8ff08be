/*
 * Shows the theme filter values in a list, each with a cover thumbnail fetched per position and a
 * check mark when that value is part of the current theme request. The constructor subscribes to
 * FilterManager's request stream, and each change replaces themeRequestParams and redraws all
 * rows. isThemeSelected compares a (display name, value) pair against those parameters. Covers are
 * requested from FilterApi the first time a position is bound, cached in thumbnailInfos, and that
 * row is redrawn when the result arrives. Callers must follow setData with a notify call, and must
 * call dispose to end the request subscription.
 */
package com.naver.android.ndrive.ui.photo.filter.tab.theme;

import android.net.Uri;
import android.util.Pair;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import shared.core.app.base.api.result.ApiResultChecker;
import shared.core.app.base.util.FolderIconHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.bumptech.glide.Glide;
import com.naver.android.ndrive.api.FilterApi;
import com.naver.android.ndrive.api.ImageSignature;
import com.naver.android.ndrive.data.model.filter.FilterCover;
import com.naver.android.ndrive.data.model.filter.FilterCoverResponse;
import com.naver.android.ndrive.data.model.filter.FilterItem;
import com.naver.android.ndrive.data.model.filter.MediaItem;
import com.naver.android.ndrive.ui.common.ThumbnailType;
import com.naver.android.ndrive.ui.common.ImageUrlBuilder;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.naver.android.ndrive.ui.photo.filter.FilterManager;
import com.nhn.android.ndrive.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.collections4.map.MultiValueMap;

class ThemeFilterAdapter extends RecyclerView.Adapter<ThemeFilterAdapter.ThemeViewHolder> {
    /**
     * Replaced as a whole by setData. Its identity is also used to drop cover responses that
     * arrive after the list was swapped.
     */
    private List<FilterItem> data = new ArrayList<>();
    /**
     * Cover media keyed by adapter position. A missing key means the cover has not been fetched
     * yet or is still in flight. It is cleared whenever the data is replaced, because positions
     * then refer to other items.
     */
    private SparseArray<MediaItem> thumbnailInfos = new SparseArray<>();
    /**
     * Theme parameters taken from the request map's key 5, or null when there are none; the values
     * are (display name, value) pairs.
     */
    private MultiValueMap<String, Pair<String, Object>> themeRequestParams;
    private ItemClickListener itemClickListener;
    private FilterApi filterApi;
    private FragmentActivity activity;
    private Disposable requestDisposable;

    ThemeFilterAdapter(FragmentActivity context) {
        this.activity = context;
        this.filterApi = new FilterApi(context);

        // Subscription lives until dispose is called when the fragment's view is destroyed.
        requestDisposable = FilterManager.instance(context)
            .getRequestObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onRequestChanged);
    }

    /**
     * The owner calls this when its view goes away; until then the subscription stays active and
     * keeps calling onRequestChanged on this adapter.
     */
    void dispose() {
        requestDisposable.dispose();
    }

    private void onRequestChanged(HashMap requests) throws Exception {
        // An empty map, or one without key 5, clears the selection, so every row then binds as
        // unchecked.
        if (MapUtils.isEmpty(requests) || !requests.containsKey(5)) {
            themeRequestParams = null;
            notifyDataSetChanged();
        } else {
            // Key 5 holds the theme filter parameters
            Observable.fromIterable(requests.entrySet())
                    .filter(entry -> ((Integer) ((Map.Entry) entry).getKey()) == 5)
                    .subscribe(entry -> updateThemeParams((Map.Entry) entry));
        }
    }

    private void updateThemeParams(Map.Entry entry) throws Exception {
        themeRequestParams = (MultiValueMap<String, Pair<String, Object>>) entry.getValue();
        notifyDataSetChanged();
    }

    public FilterItem getItem(int position) {
        // A negative position, such as NO_POSITION from a holder being removed, yields null
        // instead of an exception, and callers check for null. Positions past the end still throw.
        if (position < 0) {
            return null;
        }
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        // setData stores whatever list it receives, including null, so a null list is counted as
        // empty here.
        if (CollectionUtils.isEmpty(data)) {
            return 0;
        }
        return data.size();
    }

    public void setData(List<FilterItem> data) {
        // Clearing the cached covers keeps old thumbnails from showing at the same positions of
        // the new list. The caller still has to notify the adapter.
        this.data = data;
        thumbnailInfos.clear();
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ThemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ThemeViewHolder viewHolder = new ThemeViewHolder(parent);
        // The holder forwards clicks through this adapter's method, so a listener set later via
        // setOnItemClickListener also reaches holders created earlier.
        viewHolder.setOnItemClickListener(this::notifyItemClick);
        return viewHolder;
    }

    private void notifyItemClick(int position) {
        itemClickListener.onItemClick(position);
    }

    @Override
    public void onBindViewHolder(ThemeViewHolder holder, int position) {
        FilterItem item = getItem(position);
        if (item == null) {
            return;
        }

        // On a position's first bind this returns null and starts a fetch, so the row is bound
        // with a null media item until putThumbnail triggers a rebind.
        MediaItem mediaItem = getThumbnailInfo(position);
        // This pair must equal the pair the fragment adds through addParameter, because selection
        // is found by equality of both the name and the value.
        Pair<String, Object> themePair = Pair.create(FilterManager.getThemeName(activity, item.getName(), item.getValue()), item.getValue());
        boolean isChecked = isThemeSelected(themePair);
        holder.bind(item, mediaItem, isChecked);
    }

    private MediaItem getThumbnailInfo(int position) {
        if (thumbnailInfos.indexOfKey(position) >= 0) {
            return thumbnailInfos.get(position);
        } else {
            String category = FilterManager.instance(activity).getFileType();
            FilterItem item = getItem(position);
            // The list reference is captured at request time so that a response meant for an older
            // list is ignored by the identity check below once setData has swapped it.
            List<FilterItem> requestedData = data;
            // Every bind of an uncached position sends a request, so rebinding a row whose cover
            // is still in flight sends another; putThumbnail keeps only the first result.
            filterApi.getFilterCover(category, item.getName(), item.getValue())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    result -> {
                        if (requestedData == data) {
                            onFilterCoverResponse(position, result);
                        }
                    },
                    Throwable::printStackTrace
                );
        }
        return null;
    }

    private void onFilterCoverResponse(int position, FilterCoverResponse response) throws Exception {
        // A response that fails ApiResultChecker is dropped without being cached, so a later bind
        // asks again.
        if (ApiResultChecker.isSuccess(ErrorDialogHelper.ServerType.NPHOTO, response, FilterCoverResponse.class)) {
            Observable.just(response.getResultvalue().getCoverList())
                .subscribe(coverList -> onCoverList(position, coverList));
        }
    }

    private void onCoverList(int position, List coverList) throws Exception {
        if (CollectionUtils.isNotEmpty(coverList)) {
            // Only the first cover group is used. Each of its files is passed to putThumbnail,
            // which keeps the first one.
            Observable.fromIterable(((FilterCover) coverList.get(0)).getFileList())
                .subscribe(fileItem -> putThumbnail(position, fileItem));
        }
    }

    private void putThumbnail(int position, MediaItem mediaItem) throws Exception {
        // The first media item for a position wins, and later ones from the same list or a
        // repeated request are ignored. notifyItemChanged rebinds only that row.
        if (thumbnailInfos.indexOfKey(position) < 0) {
            thumbnailInfos.put(position, mediaItem);
            notifyItemChanged(position);
        }
    }

    boolean isThemeSelected(Pair themePair) {
        // False when there are no theme parameters. Otherwise true when any key of the multi-value
        // map holds a pair equal to this one.
        return MapUtils.isNotEmpty(themeRequestParams) && themeRequestParams.containsValue(themePair);
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    static class ThemeViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.theme_cover_image)
        ImageView coverImage;
        @BindView(R.id.theme_name_text)
        TextView themeNameText;
        @BindView(R.id.check_image)
        ImageView checkImage;

        private ItemClickListener itemClickListener;

        ThemeViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.theme_filter_recycler_item, parent, false));
            // ButterKnife.bind fills the three view fields before the click listener below is
            // attached to coverImage.
            ButterKnife.bind(this, itemView);
            // Only the cover image takes taps, not the whole row. The position passed up may be -1
            // while the row is being removed.
            coverImage.setOnClickListener(this::onCoverClick);
        }

        private void onCoverClick(View view) {
            itemClickListener.onItemClick(getAdapterPosition());
        }

        void bind(FilterItem item, MediaItem mediaItem, boolean checked) {
            // Both branches set the check visibility and the text color, so a recycled holder
            // never keeps the previous selection state.
            themeNameText.setText(FilterManager.getThemeName(itemView.getContext(), item.getName(), item.getValue()));
            if (checked) {
                checkImage.setVisibility(View.VISIBLE);
                themeNameText.setTextColor(FolderIconHelper.getColor(R.color.cloud_brand_color));
            } else {
                checkImage.setVisibility(View.GONE);
                themeNameText.setTextColor(FolderIconHelper.getColor(R.color.black));
            }
            loadCover(mediaItem);
        }

        private void loadCover(MediaItem mediaItem) {
            // The crop type follows the current view width, which is 0 before layout, and
            // fitCenter scales the loaded image to fit inside the view.
            Uri coverUri = ImageUrlBuilder.build(mediaItem, ThumbnailType.getCropType(coverImage.getWidth()));
            Glide.with(itemView.getContext())
                .load(coverUri)
                .signature(new ImageSignature(itemView.getContext(), coverUri.toString()))
                .fitCenter()
                .into(coverImage);
        }

        public void setOnItemClickListener(ItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        interface ItemClickListener {
            void onItemClick(int position);
        }
    }
}
