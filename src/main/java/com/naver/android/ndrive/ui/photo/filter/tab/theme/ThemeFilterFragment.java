/*
 * Hosts the theme filter tab. On view creation it binds its views, builds a horizontal list backed
 * by ThemeFilterAdapter, switches FilterManager to filter 5 and subscribes to its theme stream.
 * Each theme response is cut down to the values of five named filter groups. Each value is tagged
 * with its group name, the list is sorted by count, and the result goes to the adapter, with the
 * empty view shown when nothing remains. Tapping a theme toggles its pair under key 5 in
 * FilterManager, and onDestroyView ends both subscriptions.
 */
package com.naver.android.ndrive.ui.photo.filter.tab.theme;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import shared.core.app.base.stats.AnalyticsAction;
import shared.core.app.base.stats.AnalyticsTracker;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import com.naver.android.ndrive.data.model.filter.FilterItem;
import com.naver.android.ndrive.data.model.filter.FilterListResponse;
import com.naver.android.ndrive.ui.photo.PhotoFilterActivity;
import com.naver.android.ndrive.ui.photo.filter.FilterManager;
import com.naver.android.ndrive.ui.photo.filter.base.BaseFilterFragment;
import com.naver.android.ndrive.ui.widget.decoration.SpaceItemDecoration;
import com.nhn.android.ndrive.R;

import java.util.Collections;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class ThemeFilterFragment extends BaseFilterFragment {
    private static final String TAG = ThemeFilterFragment.class.getSimpleName();

    @BindView(R.id.theme_recycler_view)
    RecyclerView themeRecyclerView;
    @BindView(R.id.empty_view)
    View emptyView;

    private ThemeFilterAdapter adapter;
    private Disposable themeDisposable;

    public static ThemeFilterFragment newInstance() {
        return new ThemeFilterFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.theme_filter_fragment, container, false);
        ButterKnife.bind(this, view);
        // initViews runs first so that the adapter exists before any response is delivered and
        // before onDestroyView calls adapter.dispose.
        initViews();
        FilterManager filterManager = FilterManager.instance(getActivity());
        // The same key 5 that the adapter reads its selection from and that onThemeClick writes
        // to.
        filterManager.changeFilter(5);

        // Subscription is disposed when the view is destroyed.
        themeDisposable = filterManager
            .getThemeObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onFilterResponse);

        return view;
    }

    @Override
    public void onDestroyView() {
        // The field is nulled so that a repeated call skips this block; adapter.dispose is called
        // either way.
        if (themeDisposable != null) {
            themeDisposable.dispose();
            themeDisposable = null;
        }
        adapter.dispose();
        super.onDestroyView();
    }

    @Override
    public AnalyticsAction getActionToOpen() {
        return AnalyticsAction.TAP_THEME;
    }

    private void onThemeClick(int position) {
        // The event is logged before the null check, so it is recorded even when the tapped
        // position no longer maps to an item.
        AnalyticsTracker.event(PhotoFilterActivity.SCREEN, FilterManager.getNdsCategory(getActivity()), AnalyticsAction.THEME);
        FilterItem item = adapter.getItem(position);
        if (item == null) {
            return;
        }

        Pair<String, Object> themePair = Pair.create(FilterManager.getThemeName(getActivity(), item.getName(), item.getValue()), item.getValue());
        // The pair is built the same way as in the adapter's bind, so a checked row is removed
        // from the parameters and an unchecked one is added.
        if (adapter.isThemeSelected(themePair)) {
            FilterManager.instance(getActivity()).removeParameter(5, item.getName(), themePair);
        } else {
            FilterManager.instance(getActivity())
                .addParameter(5, item.getName(), themePair);
        }
    }

    private void onFilterList(List<FilterItem> themeList) throws Exception {
        // Visibility is set to match the list about to be shown. The adapter is then fully
        // redrawn, because setData does not notify by itself.
        if (CollectionUtils.isEmpty(themeList)) {
            showEmptyView();
        } else {
            showList();
        }
        adapter.setData(themeList);
        adapter.notifyDataSetChanged();
    }

    private void initViews() {
        adapter = new ThemeFilterAdapter(getActivity());
        adapter.setOnItemClickListener(this::onThemeClick);
        themeRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        themeRecyclerView.addItemDecoration(new SpaceItemDecoration(getContext(), 16, 20, 16));
        // With no item animator, the notifyItemChanged calls from cover loads redraw rows without
        // a change animation.
        themeRecyclerView.setItemAnimator(null);
        themeRecyclerView.setAdapter(adapter);
    }

    private void onFilterResponse(FilterListResponse filterListResponse) throws Exception {
        Observable.just(filterListResponse)
                .flatMap(response -> Observable.fromIterable(response.getResultvalue().getFilters()))
                .filter(filterGroup -> StringUtils.equals("season", filterGroup.getFilterName())
                        || StringUtils.equals("face", filterGroup.getFilterName())
                        || StringUtils.equals("baby", filterGroup.getFilterName())
                        || StringUtils.equals("smile", filterGroup.getFilterName())
                        || StringUtils.equals("deep", filterGroup.getFilterName()))
                // Each value is tagged with the name of its filter group
                .flatMap(filterGroup -> Observable.fromIterable(filterGroup.getValues()).map(filterItem -> {
                    // The group name is written into the response's own item objects, so later
                    // getName calls on an item return its group.
                    filterItem.setName(filterGroup.getFilterName());
                    return filterItem;
                }))
                .toList()
                // Highest count first
                .map(themeList -> {
                    // A comparator of second minus first sorts by descending count, so counts 3,
                    // 10, 7 become 10, 7, 3.
                    Collections.sort(themeList, (first, second) -> second.getCount() - first.getCount());
                    return themeList;
                })
                .subscribe(this::onFilterList);
    }

    private void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
        themeRecyclerView.setVisibility(View.GONE);
    }

    private void showList() {
        emptyView.setVisibility(View.GONE);
        themeRecyclerView.setVisibility(View.VISIBLE);
    }

}
