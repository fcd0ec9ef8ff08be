/*
 * Shows the photo place filter as a horizontal list of at most ten places plus a trailing "more"
 * entry, and toggles a picked place as a "geo" parameter in FilterManager. onCreateView binds the
 * views and builds the adapter, then subscribes to FilterManager's place stream. Each response is
 * cut down to the domestic and overseas groups. Their items are tagged, flattened, sorted by count
 * and trimmed, then showPlaces puts them in the adapter. Taps come back through onItemClick, which
 * either opens the full place dialog or adds or removes the place parameter.
 */
package com.naver.android.ndrive.ui.photo.filter.tab.place;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.framework.android.activity.BaseActivity;
import base.framework.android.common.stats.AnalyticsAction;
import base.framework.android.common.stats.AnalyticsTracker;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import com.naver.android.ndrive.data.model.filter.FilterItem;
import com.naver.android.ndrive.data.model.filter.FilterListResponse;
import com.naver.android.ndrive.ui.photo.PhotoFilterActivity;
import com.naver.android.ndrive.ui.photo.filter.base.BaseFilterFragment;
import com.naver.android.ndrive.ui.photo.filter.FilterManager;
import com.naver.android.ndrive.ui.photo.filter.tab.place.all.AllPlaceFilterDialogFragment;
import com.naver.android.ndrive.ui.widget.decoration.SpaceItemDecoration;
import com.nhn.android.ndrive.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class PlaceFilterFragment extends BaseFilterFragment {

    @BindView(R.id.empty_view)
    View emptyView;

    @BindView(R.id.place_recycler_view)
    RecyclerView placeListView;

    private PlaceAdapter adapter;
    private Disposable placeDisposable;

    public static PlaceFilterFragment newInstance() {
        return new PlaceFilterFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.place_filter_fragment, container, false);
        ButterKnife.bind(this, view);

        initViews();
        // loadPlaces runs after initViews because buildMoreItem and showPlaces both use adapter.
        loadPlaces();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Disposing the subscription stops later responses from reaching views that are being torn
        // down.
        if (placeDisposable != null) {
            placeDisposable.dispose();
            placeDisposable = null;
        }
        super.onDestroyView();
    }

    @Override
    public AnalyticsAction getActionToOpen() {
        return AnalyticsAction.TAP_PLACE;
    }

    private void loadPlaces() {
        FilterManager filterManager = FilterManager.instance(getActivity());
        // 2 is the same filter index that onItemClick passes to addParameter and removeParameter.
        filterManager.changeFilter(2);
        // Results are moved to the main thread because handleResponse ends in showPlaces, which
        // changes view visibility.
        placeDisposable = filterManager.getPlaceObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleResponse);
    }

    private void handleResponse(FilterListResponse response) throws Exception {
        // Only the geoDomestic and geoOversea groups pass. Each of their items is tagged, then the
        // items of both groups are flattened into one list for buildTopPlaces. The chain reads
        // in-memory lists, so it runs synchronously on the main thread that delivered the
        // response.
        Observable.fromIterable(response.getResultvalue().getFilters())
                .filter(f -> StringUtils.equals("geoDomestic", f.getFilterName()) || StringUtils.equals("geoOversea", f.getFilterName()))
                .map(filterGroup -> {
                    // geoOversea items get extra data "oversea" and geoDomestic items get
                    // "domestic". onItemClick reads this tag to choose the analytics event.
                    String geoType = StringUtils.equals(filterGroup.getFilterName(), "geoOversea") ? "oversea" :
                            StringUtils.equals(filterGroup.getFilterName(), "geoDomestic") ? "domestic" : "";
                    if (StringUtils.isNotEmpty(geoType)) {
                        for (FilterItem filterItem : filterGroup.getValues()) {
                            filterItem.setExtraData(geoType);
                        }
                    }
                    return filterGroup;
                })
                .flatMap(filterGroup -> Observable.fromIterable(filterGroup.getValues()))
                .toList()
                .map(this::buildTopPlaces)
                .subscribe(this::showPlaces);
    }

    /**
     * Sorts a copy of the list by count, highest first, and keeps ten entries plus a more item.
     * Example: 12 places with counts 5 through 16 give the ten with counts 16 down to 7, then the
     * more item. With ten or fewer places, no more item is added.
     */
    private List buildTopPlaces(List places) throws Exception {
        List<FilterItem> localPlaces = new ArrayList<>(places);

        // Subtracting o1's count from o2's puts larger counts first. Ties keep their input order,
        // because Collections.sort is stable.
        Collections.sort(localPlaces, (o1, o2) -> ((FilterItem) o2).getCount() - ((FilterItem) o1).getCount());

        if (localPlaces.size() > 10) {
            // subList is a view of the sorted copy, so the add below puts the more item right
            // after the tenth entry.
            localPlaces = localPlaces.subList(0, 10);
            localPlaces.add(buildMoreItem());
        }
        return localPlaces;
    }

    /**
     * The more item uses the adapter's getFilterMore string as both name and value, with a count
     * of 0 and no extra data.
     */
    private FilterItem buildMoreItem() {
        FilterItem item = new FilterItem();
        item.setValue(adapter.getFilterMore());
        item.setName(adapter.getFilterMore());
        item.setCount(0);
        return item;
    }

    private void showPlaces(List places) throws Exception {
        // A response can arrive after the fragment has left its activity. Returning here skips the
        // FilterManager and view calls that need one.
        if (getActivity() == null) {
            return;
        }
        adapter.setItems(places);
        adapter.notifyDataSetChanged();
        if (CollectionUtils.isEmpty(places)) {
            showEmptyState();
        } else {
            showPlaceList();
            String keyword = FilterManager.instance(getActivity()).getFilterKeyword();
            // When a keyword filter is active and exactly one place comes back whose name equals
            // the keyword text, that place is tapped in code, so onItemClick toggles it as if the
            // user had picked it.
            if (StringUtils.isNotEmpty(keyword) && places.size() == 1) {
                FilterItem item = (FilterItem) places.get(0);
                String keywordText = FilterManager.instance(getActivity()).getFilterKeywordText();
                if (StringUtils.equals(item.getName(), keywordText)) {
                    adapter.getOnItemClickListener().onItemClick(0);
                }
            }
        }
    }

    private void showEmptyState() {
        emptyView.setVisibility(View.VISIBLE);
        placeListView.setVisibility(View.GONE);
    }

    private void showPlaceList() {
        emptyView.setVisibility(View.GONE);
        placeListView.setVisibility(View.VISIBLE);
    }

    private void initViews() {
        adapter = new PlaceAdapter((BaseActivity) getActivity());
        adapter.setOnItemClickListener(this::onItemClick);

        // Places scroll horizontally. Item animations are turned off, so notifyDataSetChanged
        // redraws rows without animating them.
        placeListView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        placeListView.setItemAnimator(null);
        placeListView.addItemDecoration(new SpaceItemDecoration(getContext(), 16, 20, 16));
        placeListView.setAdapter(adapter);
    }

    private void onItemClick(int position) {
        // showPlaces can call this directly as well as a tap, so the same activity and adapter
        // checks apply to both.
        if (getActivity() == null || adapter == null) {
            return;
        }
        FilterItem item = adapter.getItem(position);
        if (item == null) {
            return;
        }
        // 전체 아이템 선택
        if (adapter.getItemViewType(position) == 101) {
            // A row of view type 101 opens the full place list dialog instead of toggling a
            // parameter.
            showAllPlacesDialog();
            return;
        }

        // Only items tagged "domestic" log PLACE_DOMESTIC. Any other extra data, null included,
        // logs PLACE_ABROAD.
        if (StringUtils.equals(item.getExtraData(), "domestic")) {
            AnalyticsTracker.event(PhotoFilterActivity.SCREEN, FilterManager.getNdsCategory(getActivity()), AnalyticsAction.PLACE_DOMESTIC);
        } else {
            AnalyticsTracker.event(PhotoFilterActivity.SCREEN, FilterManager.getNdsCategory(getActivity()), AnalyticsAction.PLACE_ABROAD);
        }

        // The place is keyed by its name and value pair. isChecked decides whether this tap adds
        // the pair to the "geo" parameter of filter 2 or removes it, so repeated taps toggle it.
        Pair<String, String> place = Pair.create(item.getName(), item.getValue());
        if (!adapter.isChecked(place)) {
            FilterManager.instance(getActivity()).addParameter(2, "geo", place);
        } else {
            FilterManager.instance(getActivity()).removeParameter(2, "geo", place);
        }
    }

    private void showAllPlacesDialog() {
        if (getActivity() == null || adapter == null) {
            return;
        }
        DialogFragment fragment = AllPlaceFilterDialogFragment.newInstance();
        fragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppTheme);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.add(fragment, AllPlaceFilterDialogFragment.TAG);
        // commitAllowingStateLoss lets the dialog be added even after the activity has saved its
        // state. In that case the transaction can be lost when the state is restored.
        transaction.commitAllowingStateLoss();
    }
}
