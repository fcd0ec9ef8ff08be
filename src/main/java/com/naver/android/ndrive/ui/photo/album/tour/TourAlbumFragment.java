/*
 * Shows a tour album as a pull-to-refresh RecyclerView fed by the TourAlbumViewModel obtained for
 * the host activity. onCreateView builds the views and adapter, registers the observers and then
 * requests the album. Item list changes push new rows into TourAlbumAdapter, while list mode and
 * checked count changes re-submit the current list and keep the scroll position. A check-all event
 * force-checks every photo through the adapter and redraws all rows. A touch listener lets a
 * trailing map row keep its gestures.
 */
package com.naver.android.ndrive.ui.photo.album.tour;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.naver.android.ndrive.common.support.ui.recycler.ReactiveLayoutUtils;
import com.naver.android.ndrive.constants.ListMode;
import com.naver.android.ndrive.core.databinding.RefreshableRecyclerViewLayoutBinding;
import com.naver.android.ndrive.data.model.photo.TourLocationDataSet;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.ui.core.NDriveBaseFragment;
import com.naver.android.ndrive.ui.widget.decoration.VerticalSpaceItemDecoration;

import java.util.Collection;
import java.util.List;

import kotlin.Unit;

import org.apache.commons.collections4.CollectionUtils;
import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

public final class TourAlbumFragment extends NDriveBaseFragment {
    private RecyclerView.ItemDecoration itemDecoration;
    private TourAlbumAdapter adapter;
    private RefreshableRecyclerViewLayoutBinding binding;
    private NDriveBaseActivity activity;
    private TourAlbumViewModel viewModel;

    private void initViews() {
        // Pull-to-refresh reruns requestTourAlbum, which does nothing when the album id is not
        // positive.
        binding.refreshLayout.setOnRefreshListener(this::requestTourAlbum);

        adapter = new TourAlbumAdapter(activity);

        RecyclerView.LayoutManager layoutManager = new ScrollingChangeableLinearLayoutManager(getContext());
        layoutManager.setAutoMeasureEnabled(true);

        binding.recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NotNull RecyclerView recyclerView, @NotNull MotionEvent e) {
                // Touch handling acts only when the view model's list ends with map data; a null
                // or empty list is left to normal scrolling.
                if (CollectionUtils.isEmpty((Collection) viewModel.getTourAlbumItems().getValue())){
                    return false;
                }
                int lastIndex = ((List) viewModel.getTourAlbumItems().getValue()).size() - 1;
                if (lastIndex >= 0 && ((List) viewModel.getTourAlbumItems().getValue()).get(lastIndex) instanceof TourLocationDataSet) {
                    // keep touches on the trailing map item inside the map
                    View view = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    // A touch on any other row lets the parent intercept again. Returning false
                    // below means this listener never takes over the gesture itself.
                    if (recyclerView.getChildAdapterPosition(view) == lastIndex) {
                        recyclerView.requestDisallowInterceptTouchEvent(true);
                    } else {
                        recyclerView.requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }

            @Override
            public void onTouchEvent(@NotNull RecyclerView recyclerView, @NotNull MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {

            }
        });

        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NotNull RecyclerView recyclerView, int dx, int dy) {
                // Pull-to-refresh is allowed only while the latest scroll step is upward or still.
                // For example, dy 12 when scrolling down disables it, and dy -5 enables it again.
                binding.refreshLayout.setEnabled(dy <= 0);
            }
        });

        // With no item animator, DiffUtil updates apply without change animations.
        binding.recyclerView.setItemAnimator(null);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setPreserveFocusAfterLayout(false);
        binding.recyclerView.setAdapter(adapter);
        ReactiveLayoutUtils.setLayoutMaxWidth(binding.refreshLayout);
        // The decoration is only created here, with arguments 8, 0 and 0; onTourAlbumItemsChanged
        // decides when it is attached.
        itemDecoration = new VerticalSpaceItemDecoration(this.getContext(),8, 0, 0);
    }

    public static TourAlbumFragment newInstance() {
        return new TourAlbumFragment();
    }

    /**
     * Returns the layout manager's saved scroll state, or null when no layout manager is set.
     */
    private Parcelable getLayoutManagerState() {
        if (binding.recyclerView.getLayoutManager() != null) {
            return binding.recyclerView.getLayoutManager().onSaveInstanceState();
        } else {
            return null;
        }
    }

    private void observeViewModel() {
        viewModel.getTourAlbumItems().observe(getViewLifecycleOwner(), list -> onTourAlbumItemsChanged(list));

        viewModel.getListMode().observe(getViewLifecycleOwner(), this::onListModeChanged);

        viewModel.getCheckedCount().observe(getViewLifecycleOwner(), this::onCheckedCountChanged);

        // setAllCheck changes check state but not the list, so every row is redrawn afterward to
        // show it.
        viewModel.getSetCheckAll().observe(getViewLifecycleOwner(), new Observer<Unit>() {
            @Override
            public void onChanged(Unit unit) {
                adapter.setAllCheck();
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Every update hides the progress and refresh indicators, even an empty one. Only a non-empty
     * list replaces the adapter rows, so an empty result keeps the old rows on screen.
     */
    private void onTourAlbumItemsChanged(List list) {
        hideProgress();
        binding.refreshLayout.setRefreshing(false);

        if (CollectionUtils.isNotEmpty(list)) {
            // A list of more than one item that starts with a date string is shown without the
            // spacing decoration. Any other non-empty list, such as a single map item, gets it.
            if (list.size() > 1 && list.get(0) instanceof String) {
                binding.recyclerView.removeItemDecoration(itemDecoration);
            } else {
                // The decoration is added only when it isn't already the first one, so repeated
                // updates don't add it a second time.
                if (binding.recyclerView.getItemDecorationCount() == 0 || binding.recyclerView.getItemDecorationAt(0) != itemDecoration) {
                    binding.recyclerView.addItemDecoration(itemDecoration);
                }
            }
            adapter.setTourAlbumItems(list);
        }
    }

    private void onListModeChanged(ListMode listMode) {
        refreshAdapter();
    }

    private void onCheckedCountChanged(Integer checkedCount) {
        refreshAdapter();
    }

    /**
     * Re-submits the view model's current list so rows rebind for the new mode or count. The
     * scroll state is saved first and restored after, so the list keeps its position. A null list
     * is ignored by setTourAlbumItems.
     */
    private void refreshAdapter() {
        if (adapter != null) {
            Parcelable parcelable = getLayoutManagerState();
            List list = (List) viewModel.getTourAlbumItems().getValue();
            adapter.setTourAlbumItems(list);
            if (binding.recyclerView.getLayoutManager() != null && parcelable != null) {
                binding.recyclerView.getLayoutManager().onRestoreInstanceState(parcelable);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // The host must be an NDriveBaseActivity or this cast throws. It is kept for the adapter,
        // the view model lookup and the progress display.
        this.activity = (NDriveBaseActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = RefreshableRecyclerViewLayoutBinding.inflate(inflater, container, false);
        // viewModel must be set before initViews and observeViewModel, which both read it.
        // initViews must run before observeViewModel because the check-all observer uses the
        // adapter.
        viewModel = TourAlbumViewModel.getInstance(activity);

        initViews();
        observeViewModel();
        requestTourAlbum();

        return binding.getRoot();
    }

    /**
     * Requests only for a positive album id; for example, 0 or -1 just logs. The progress shown
     * here is hidden when the item list observer next fires.
     */
    public void requestTourAlbum() {
        if (viewModel.getAlbumId() <= 0) {
            Timber.d("%s.requestTourAlbum(): albumId is small than 0", TourAlbumFragment.class.getSimpleName());
            return;
        }
        activity.showProgress();
        viewModel.requestTourAlbum(false);
    }
}
