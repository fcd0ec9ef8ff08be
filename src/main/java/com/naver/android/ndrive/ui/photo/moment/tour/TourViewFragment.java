/*
 * Shows the moment tour list in a RecyclerView with pull-to-refresh, fed by the shared
 * TourViewModel. onCreateView binds the views, then initData gets the view model and starts a tour
 * request. initViews next builds the adapter and layout manager, and observeViewModel redraws the
 * whole list whenever the flat tour list, list mode or checked count changes. The touch and scroll
 * listeners treat a HorizontalTourItem in the last slot specially, keeping parent views from
 * taking touches that land on it. A result with request code 100 reloads the tour and registers a
 * follow-up request for points of interest at the returned position.
 */
package com.naver.android.ndrive.ui.photo.moment.tour;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.core.BaseFragment;
import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.naver.android.ndrive.ui.widget.decoration.SpacingItemDecoration2;
import com.nhn.android.ndrive.R;

import app.shared.drive.feature.moment.model.item.HorizontalTourItem;

import org.apache.commons.collections4.CollectionUtils;

public final class TourViewFragment extends BaseFragment {
    /**
     * Set in onAttach. refresh and refreshForPoi do nothing while it is null.
     */
    private NDriveBaseActivity host;

    private TourViewModel viewModel;

    @BindView(R.id.refresh_layout)
    CustomSwipeRefreshLayout refreshLayout;
    @BindView(R.id.date_list)
    RecyclerView dateList;

    private TourAdapter adapter;

    /**
     * Assigned in initViews after the scroll listener is added. That listener reads it only once
     * scrolling happens, and by then it is set.
     */
    private ScrollingChangeableLinearLayoutManager layoutManager;

    private void observeViewModel() {
        // All three observers use the fragment's view as owner, so they follow the view's
        // lifecycle.
        viewModel.getFlatTourView().observe(getViewLifecycleOwner(), albumGroupList -> {
            // The adapter takes the new list and then every row is redrawn. No finer change
            // notification is used.
            adapter.setTourView(albumGroupList);
            notifyDataSetChanged();
        });

        viewModel.getListMode().observe(getViewLifecycleOwner(), listMode -> notifyDataSetChanged());
        viewModel.getCheckedCount().observe(getViewLifecycleOwner(), integer -> notifyDataSetChanged());
    }

    private void initData() {
        viewModel = TourViewModel.getInstance(host);
        viewModel.requestMomentTour(host);
    }

    private void initViews() {
        refreshLayout.setColorSchemeResources(R.color.refresh_layout_color);
        refreshLayout.setOnRefreshListener(() -> refresh());

        adapter = new TourAdapter(host);

        dateList.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

                // A null or empty list leaves touch interception at its default.
                if(CollectionUtils.isEmpty(viewModel.getFlatTourView().getValue())) {
                    return false;
                }

                // Only the last entry is checked. For example, with 5 items the index is 4: a
                // touch over the row at adapter position 4 asks the list and its parents not to
                // intercept, and a touch over any other row allows interception again.
                int index = viewModel.getFlatTourView().getValue().size() - 1;
                if (index >= 0 && viewModel.getFlatTourView().getValue().get(index) instanceof HorizontalTourItem) {
                    View child = rv.findChildViewUnder(e.getX(), e.getY());
                    int pos = rv.getChildAdapterPosition(child);
                    if (pos == index) {
                        rv.requestDisallowInterceptTouchEvent(true);
                    } else {
                        rv.requestDisallowInterceptTouchEvent(false);
                    }
                }
                // Always returns false, so this listener never takes the gesture itself. It only
                // changes whether parents may intercept.
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) { }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) { }
        });

        dateList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Pull-to-refresh is on only while not scrolling down; dy of 0 counts as up.
                if (dy <= 0) { // scroll up
                    refreshLayout.setEnabled(true);
                } else { // scroll down
                    refreshLayout.setEnabled(false);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                if(CollectionUtils.isEmpty(viewModel.getFlatTourView().getValue())) {
                    return;
                }

                // NO_POSITION, returned when no item is fully visible, ends the handling here. The
                // position is then used directly as an index into the flat list, which assumes
                // adapter positions match list indices.
                int last = layoutManager.findLastCompletelyVisibleItemPosition();
                if(last == RecyclerView.NO_POSITION) { return; }

                // On any scroll state change while a horizontal row is the last fully visible
                // item, this sends the list a synthetic ACTION_UP at (0, 0), with an event time
                // 100 ms after its down time.
                if (viewModel.getFlatTourView().getValue().get(last) instanceof HorizontalTourItem) {
                    long downTime = SystemClock.uptimeMillis();
                    MotionEvent upEvent = MotionEvent.obtain(
                            downTime,
                            SystemClock.uptimeMillis() + 100,
                            MotionEvent.ACTION_UP, 0f, 0f, 0
                    );

                    dateList.dispatchTouchEvent(upEvent);
                }
            }
        });

        layoutManager = new ScrollingChangeableLinearLayoutManager(getContext());
        layoutManager.setAutoMeasureEnabled(true);
        dateList.setLayoutManager(layoutManager);
        dateList.setPreserveFocusAfterLayout(false);
        // The 8-unit spacing decoration is added only when getFirstLocationView() returns 0. It is
        // added again on each view creation, since initViews runs from onCreateView.
        if(TourViewModel.getInstance(getActivity()).getFirstLocationView() == 0) {
            dateList.addItemDecoration(new SpacingItemDecoration2(getContext(), 8, 0, 0));
        }

        dateList.setAdapter(adapter);
    }

    public static TourViewFragment newInstance() {
        return new TourViewFragment();
    }

    private void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The spinner is stopped at once rather than when the reload finishes, so the indicator does
     * not stay up for the request.
     */
    private void refresh() {
        if (host == null) return;

        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }

        if (viewModel != null) {
            viewModel.requestMomentTour(host);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 100:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // -1 is the default when "poi_refresh" is absent, and it means there is no
                    // position to refresh.
                    int position = data.getIntExtra("poi_refresh", -1);
                    if (position != -1) {
                        refreshForPoi(position);
                    }
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    private void refreshForPoi(int position) {
        if (host == null) return;

        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }

        if (viewModel != null) {
            // A callback that requests POIs for this position is registered before the tour reload
            // starts. When it runs is up to TourViewModel.
            viewModel.setExtraRefreshListener(() -> {
                viewModel.requestPoiByLocation(host, position);
            });
            viewModel.requestMomentTour(host);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // host is set before super so it is ready for later calls. An activity that is not a
        // NDriveBaseActivity throws ClassCastException here.
        host = (NDriveBaseActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.moment_tour_list_fragment, container, false);

        ButterKnife.bind(this, v);

        // The order matters: initViews' listeners and observeViewModel both read viewModel, and
        // the observers call the adapter built in initViews.
        initData();
        initViews();
        observeViewModel();

        return v;
    }

}
