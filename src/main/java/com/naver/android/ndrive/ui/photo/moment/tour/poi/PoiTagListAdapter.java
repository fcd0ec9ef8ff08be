/*
 * Shows the POI tags of one location in a tour album as a list with a fixed search row at position
 * 0, followed by one row per tag. The location comes from the shared tour view model, keyed by the
 * parent position given at construction. A tap on the search row opens POI search. A tap on a tag
 * sends an add or remove request and marks the tag with an interim state. On a successful reply
 * the tag's state is updated, the location's own POI list is synced, the row is refreshed and the
 * title listener receives the rebuilt title. On failure the previous state is restored and an
 * error dialog is shown. `setPoiList` also reports an estimated layout height for up to three
 * wrapped rows of tags.
 */
package com.naver.android.ndrive.ui.photo.moment.tour.poi;

import android.graphics.Paint;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.naver.android.mybox.tracker.nds.Nds;
import com.naver.android.ndrive.api.CloudCallback;
import com.naver.android.ndrive.api.PhotoCommonLegacyRepository;
import com.naver.android.ndrive.constants.apis.ApiHelper;
import com.naver.android.ndrive.core.databinding.PoiTagBinding;
import com.naver.android.ndrive.core.databinding.PoiTagInputBinding;
import com.naver.android.ndrive.data.model.BaseNPhotoResult;
import com.naver.android.ndrive.data.model.photo.addition.LocationAlbum;
import com.naver.android.ndrive.data.model.photo.poi.Poi;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.naver.android.ndrive.ui.photo.album.tour.TourAlbumViewModel;
import com.naver.android.ndrive.ui.photo.moment.tour.poi.search.PoiSearchActivity;
import com.naver.android.ndrive.ui.widget.Utils;
import com.nhn.android.ndrive.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

/**
 * 갤러리 / 여행 사진의 POI 태그 기능
 */
public final class PoiTagListAdapter extends RecyclerView.Adapter<PoiTagBaseViewHolder> {

    /**
     * Values for the `ViewType` IntDef; only adapter position 0 gets the input type.
     */
    private final static int VIEW_TYPE_INPUT = 0;
    private final static int VIEW_TYPE_POI = 1;

    private final static int TAG_INPUT_HEIGHT_DP = 42;
    private final static int TAG_ROW_HEIGHT_DP = 36;
    private final static int TAG_SPACING_DP = 6;

    private final NDriveBaseActivity activity;
    private TourAlbumViewModel viewModel;
    private PhotoCommonLegacyRepository repository;
    private LocationAlbum locationAlbum;

    /**
     * Holds the tags only, with no entry for the input row, so adapter position p maps to index p
     * - 1; `setPoiList` replaces the reference rather than copying the list.
     */
    private List<Poi> poiList = new ArrayList<>();

    private OnItemClickListener itemClickListener;
    private OnPoiListLoadListener listLoadListener;
    private OnPoiTitleChangedListener titleChangedListener;

    /**
     * Index of the location item in the view model, used to look up `locationAlbum`, the measuring
     * adapter and the search result target.
     */
    private int parentPosition;
    /**
     * Open/closed flag kept for callers; `refreshLocationAlbum` clears it whenever the location
     * item changes.
     */
    private boolean open;

    @Override
    public void onBindViewHolder(@NotNull PoiTagBaseViewHolder holder, int position) {
        if (position == 0) {
            holder.bind(null);
        } else {
            holder.bind(poiList.get(position - 1));
        }
    }

    @NotNull
    @Override
    public PoiTagBaseViewHolder onCreateViewHolder(@NotNull ViewGroup parent, @ViewType int viewType) {
        // Both row types share the single listener created in the constructor, so routing happens
        // in `onItemClick` by view id, not by holder type.
        if (viewType == VIEW_TYPE_INPUT) {
            PoiTagInputViewHolder mHolder = new PoiTagInputViewHolder(PoiTagInputBinding.inflate(LayoutInflater.from(parent.getContext())));
            mHolder.setOnItemClickListener(itemClickListener);
            return mHolder;
        } else {
            PoiTagViewHolder mHolder = new PoiTagViewHolder(PoiTagBinding.inflate(LayoutInflater.from(parent.getContext())));
            mHolder.setOnItemClickListener(itemClickListener);
            return mHolder;
        }
    }

    public PoiTagListAdapter(final NDriveBaseActivity activity, int position) {
        this.activity = activity;
        this.parentPosition = position;
        this.repository = new PhotoCommonLegacyRepository();

        viewModel = TourAlbumViewModel.getInstance(activity);
        // May be null if the view model has no item at this position; the request and search paths
        // check for this and log before returning.
        locationAlbum = viewModel.getLocationItem(parentPosition);

        itemClickListener = this::onItemClick;
    }

    private void onItemClick(View view, int position) {
        // The input row passes `poi_search_root` and the tag rows pass their background view, so
        // the view id alone decides between search and toggle.
        if (view.getId() == R.id.poi_search_root) {
            launchPoiSearch();
        } else {
            onPoiTagClicked(position);
        }
    }

    /**
     * Joins the names of selected tags with ", ", falls back to the album address, and returns
     * null when neither exists. A separator goes before every selected name after the first.
     */
    @Nullable
    private String buildPoiTitle() {
        StringBuilder sb = new StringBuilder();
        // One less than the item count, so this equals the number of tags, and `getItem(i)`
        // indexes `poiList` directly without the input-row offset.
        int count = getItemCount() - 1;
        int foundCount = 0;
        for (int i = 0; i < count; i++) {
            Poi poi = getItem(i);
            if (poi.isSelect()) {
                if (foundCount > 0) {
                    sb.append(", ");
                }
                sb.append(poi.getPoiName());
                foundCount++;
            }
        }
        if (sb.length() > 0) {
            return sb.toString();
        }

        if (locationAlbum.hasAddress()) {
            return locationAlbum.getAddress();
        }

        return null;
    }

    private void launchPoiSearch() {
        // The analytics event is sent before the checks, so it is recorded even when the search
        // does not launch.
        Nds.event(getNdsScreen(), "nor", "tagsearch");

        LocationAlbum item = locationAlbum;
        if (item == null) {
            Timber.d("%s.onClick(): locationAlbum is null", PoiTagListAdapter.class.getSimpleName());
            return;
        }

        long albumId = viewModel.getAlbumId();

        // A non-positive album id is treated as no album, and the search is not started.
        if (albumId <= 0) {
            Timber.d("%s.onClick(): albumId small than 0", PoiTagListAdapter.class.getSimpleName());
            return;
        }

        PoiSearchActivity.startActivityForResult(activity, albumId, item, parentPosition);
    }

    private void onPoiTagClicked(int position) {
        // Converts the adapter position to a `poiList` index; position 0, the input row, gives -1
        // and is ignored.
        int poiPosition = position - 1;
        if (poiPosition >= 0) {
            Poi poi = getItem(poiPosition);
            // A selected tag is removed and a tag in the none state is added; a tag that is
            // neither is left unchanged, so repeated taps while a request is running send no
            // second request.
            if (poi.isSelect()) {
                Nds.event(getNdsScreen(), "nor", "tag_off");

                requestRemovePoi(poi, position);
            } else if (poi.isNone()) {
                Nds.event(getNdsScreen(), "nor", "tag_on");
                requestAddPoi(poi, position);
            }
        }
    }

    private void requestAddPoi(Poi poi, int position) {
        if (locationAlbum == null) {
            Timber.d("%s.requestAddPOI(): locationAlbum is null", PoiTagListAdapter.class.getSimpleName());
            return;
        }

        long albumId = viewModel.getAlbumId();
        if (albumId <= 0) {
            Timber.d("%s.requestAddPOI(): albumId small than 0", PoiTagListAdapter.class.getSimpleName());
            return;
        }
        // The prior state is captured so `onFail` can restore it whatever it was.
        int currentState = poi.getState();
        // State 1 is set for the duration of the request, before the reply arrives.
        poi.setState(1);
        repository.requestAddPOI(albumId, locationAlbum.getDate(), locationAlbum.getLocationKey(), poi).enqueue(new CloudCallback<BaseNPhotoResult>() {
            @Override
            public void onSuccess(BaseNPhotoResult response) {
                if (ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NPHOTO, response, BaseNPhotoResult.class)) {
                    if (locationAlbum == null) {
                        Timber.d("%s.requestAddPOI() -> addPOI(): locationAlbum is null", PoiTagListAdapter.class.getSimpleName());
                        // An accepted reply whose location or POI list has vanished goes through
                        // the failure path, which rolls back the state and shows the error dialog.
                        onFail(response.getResultCode(), response.getResultMessage());
                        return;
                    }

                    if (locationAlbum.getPoiList() == null) {
                        Timber.d("%s.requestAddPOI() -> addPOI(): locationAlbum.getPoiList() is null", PoiTagListAdapter.class.getSimpleName());
                        onFail(response.getResultCode(), response.getResultMessage());
                        return;
                    }
                    poi.setState(2);

                    List<Poi> pois = locationAlbum.getPoiList();
                    // `contains` and `indexOf` use `Poi.equals`, so an equal tag already in the
                    // location's list is replaced by this instance; otherwise the tag is appended.
                    if (pois.contains(poi)) {
                        pois.set(pois.indexOf(poi), poi);
                    } else {
                        pois.add(poi);
                    }

                    // A non-empty payload lets the default item animator rebind the same holder
                    // rather than cross-fade a new one, so the tag restyles in place.
                    notifyItemChanged(position, new Object());
                    // Runs after the location list is updated, so the title reflects the new
                    // selection.
                    onPoiTitleChanged();
                } else {
                    onFail(ApiHelper.getResultCode(response), ApiHelper.getResultMessage(response));
                }
            }

            @Override
            public void onFail(int errorCode, @Nullable String message) {
                Timber.d("PoiTagListAdapter.requestAddPOI : " + errorCode + "(" + message + ")");
                // Restores the captured state and rebinds the row, which redraws over the interim
                // style that `PoiTagViewHolder` set on tap; the same dialog code is shown for
                // every failure.
                poi.setState(currentState);
                notifyItemChanged(position, new Object());
                activity.showErrorDialog(ErrorDialogHelper.ServerType.NPHOTO, 90019, message);
            }
        });
    }

    private void requestRemovePoi(Poi poi, int position) {
        if (locationAlbum == null) {
            Timber.d("%s.requestRemovePOI(): locationAlbum is null", PoiTagListAdapter.class.getSimpleName());
            return;
        }

        long albumId = viewModel.getAlbumId();
        if (albumId <= 0) {
            Timber.d("%s.requestRemovePOI(): albumId small than 0", PoiTagListAdapter.class.getSimpleName());
            return;
        }
        int currentState = poi.getState();
        poi.setState(1);
        repository.requestRemovePOI(albumId, locationAlbum.getDate(), locationAlbum.getLocationKey(), poi.getPoiKey()).enqueue(new CloudCallback<BaseNPhotoResult>() {
            @Override
            public void onSuccess(BaseNPhotoResult response) {
                if (ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NPHOTO, response, BaseNPhotoResult.class)) {
                    if (locationAlbum == null) {
                        Timber.d("%s.requestRemovePOI() -> removePOI(): locationAlbum is null", PoiTagListAdapter.class.getSimpleName());
                        onFail(response.getResultCode(), response.getResultMessage());
                        return;
                    }

                    if (locationAlbum.getPoiList() == null) {
                        Timber.d("%s.requestRemovePOI() -> removePOI(): locationAlbum.getPoiList() is null", PoiTagListAdapter.class.getSimpleName());
                        onFail(response.getResultCode(), response.getResultMessage());
                        return;
                    }
                    // On success the state is set to 0 and the tag is removed from the location's
                    // list, matched by `equals`; `poiList` keeps the entry, so the row stays
                    // visible.
                    poi.setState(0);
                    locationAlbum.getPoiList().remove(poi);

                    notifyItemChanged(position, new Object());
                    onPoiTitleChanged();
                } else {
                    onFail(ApiHelper.getResultCode(response), ApiHelper.getResultMessage(response));
                }
            }

            @Override
            public void onFail(int errorCode, @Nullable String message) {
                Timber.d("PoiTagListAdapter.requestRemovePOI : " + errorCode + "(" + message + ")");
                poi.setState(currentState);
                notifyItemChanged(position, new Object());
                activity.showErrorDialog(ErrorDialogHelper.ServerType.NPHOTO, 90019, message);
            }
        });
    }

    /**
     * Estimates the tag area height by simulating left-to-right wrapping. Text is measured at 12sp
     * within the screen width minus 32dp. The input row takes 23dp plus its label width. Each tag
     * takes 21dp plus its name width, with a further 21dp gap unless it starts a new row. At 1 px
     * per dp, with an input width of 80 and tags 81 wide: 80 + 102 = 182, then 284, then 386,
     * which exceeds 328 on a 360 screen, so a second row starts at 81. The row count is capped at
     * 3, and each row is 36dp plus a fixed 18dp.
     */
    public int calculatePoiLayoutHeight() {
        Paint paint = new TextPaint();
        paint.setTextSize((int) (12 * activity.getResources().getDisplayMetrics().scaledDensity));
        int maxWidth = Utils.getScreenWidth(activity) - Utils.dpToPx(activity, 32);    //좌우 padding 16dp
        //input width
        final int inputLeftPadding = Utils.dpToPx(activity, 23);
        int inputWidth = inputLeftPadding + (int) paint.measureText((String) activity.getResources().getText(R.string.poi_tag_input));
        final int tagSpacing = Utils.dpToPx(activity, 21);

        // The measurement iterates the adapter that the view model returns for this parent
        // position, not necessarily this instance.
        PoiTagListAdapter adapter = viewModel.getPoiTagListAdapter(activity, parentPosition);
        int rowCount = 1;
        int itemWidth = inputWidth;
        boolean isLineBreak;
        for (int i = 0; i < adapter.getItemCount() - 1; i++) {
            isLineBreak = false;
            Poi poi = adapter.getItem(i);
            int nextWidth = tagSpacing + Utils.dpToPx(activity, 21) + (int) paint.measureText(poi.getPoiName());
            if (itemWidth + nextWidth > maxWidth) {
                rowCount++;
                itemWidth = 0;
                isLineBreak = true;
            }
            if (!isLineBreak) {
                itemWidth += tagSpacing;
            }

            itemWidth += Utils.dpToPx(activity, 21) + (int) paint.measureText(poi.getPoiName());
        }
        int height;
        // The row count starts at 1 and only grows, so the first branch covers 1 to 3 rows and
        // anything more is clamped to 3 rows.
        if (rowCount > 0 && rowCount <= 3) {
            height = Utils.dpToPx(activity, TAG_ROW_HEIGHT_DP) * rowCount;
        } else {
            height = Utils.dpToPx(activity, TAG_ROW_HEIGHT_DP) * 3;
        }

        return height + Utils.dpToPx(activity, 18);
    }

    /**
     * Takes a `poiList` index, not an adapter position; callers subtract 1 for the input row.
     */
    public final Poi getItem(int position) {
        return poiList.get(position);
    }

    @Override
    public int getItemCount() {
        int count = 0;

        // `CollectionUtils.isEmpty` treats null as empty, so the count is at least 1 for the input
        // row even before any list is set.
        if (CollectionUtils.isEmpty(poiList)) {
            count = 1; //장소 입력하기 탭
        } else {
            count++; //장소 입력하기 탭
            count += poiList.size();
        }

        return count;
    }

    @Override
    @ViewType
    public int getItemViewType(int position) {
        return position == 0 ? VIEW_TYPE_INPUT : VIEW_TYPE_POI;
    }

    public String getNdsScreen() {
        // A catalog type equal to "tour", ignoring case, selects the album detail screen name; any
        // other value, including null, selects the moment tour name.
        return StringUtils.equalsIgnoreCase(viewModel.getCatalogType(), "tour") ? "AlbumDetail" : "MomentTourDetail";
    }

    public boolean isOpen() {
        return open;
    }

    public void onPoiTitleChanged() {
        if (titleChangedListener != null) {
            // Can pass null when no tag is selected and the location has no address.
            titleChangedListener.onChange(buildPoiTitle());
        }
    }

    public void refreshLocationAlbum() {
        LocationAlbum newItem = viewModel.getLocationItem(parentPosition);
        // Compares references, so only a different location object resets `open`; an update to the
        // same object keeps it.
        if (locationAlbum != newItem) {
            locationAlbum = newItem;
            open = false;
        }

    }

    public void setOnPoiListLoadListener(OnPoiListLoadListener listener) {
        this.listLoadListener = listener;
    }

    public void setOnPoiTitleChangedListener(OnPoiTitleChangedListener listener) {
        this.titleChangedListener = listener;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public void setPoiList(List<Poi> list) {
        this.poiList = list;
        if (listLoadListener != null) {
            // The height is computed from the new list and reported before the data-set change
            // notification, so a listener can resize the container first.
            listLoadListener.onLoad(calculatePoiLayoutHeight());
        }
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onClick(View v, int position);
    }

    public interface OnPoiTitleChangedListener {
        void onChange(String poiTitle);
    }

    @IntDef({
        VIEW_TYPE_INPUT,
        VIEW_TYPE_POI
    })
    private @interface ViewType {
    }

    public interface OnPoiListLoadListener {
        void onLoad(int height);
    }
}
