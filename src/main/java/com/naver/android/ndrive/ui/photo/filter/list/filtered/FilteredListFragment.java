/*
 * Shows filtered photos in a grid grouped under date headers, with pull-to-refresh, a fast
 * scroller, drag selection and a switchable normal/edit mode. Subclasses create the presenters in
 * initPresenters; the presenter field then points at normalPresenter or editPresenter, and taps,
 * long presses, drags, refreshes and scrolls are forwarded to whichever one is current. The
 * adapter reads rows from presenter.getFetcher(), and the drag selection reads checked state from
 * the same kind of fetcher. Errors published by the shared FilterManager's request-exception
 * stream switch the screen to its empty view until onDestroyView disposes the subscription.
 */
package com.naver.android.ndrive.ui.photo.filter.list.filtered;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.dragselectrecyclerview.DragSelectReceiver;
import com.naver.android.ndrive.common.support.ui.recycler.DragSelectTouchListener;
import com.naver.android.ndrive.common.support.ui.recycler.ReactiveGridType;
import com.naver.android.ndrive.common.support.ui.recycler.ItemClickListener;
import com.naver.android.ndrive.common.support.ui.recycler.ReactiveLayoutUtils;
import com.naver.android.ndrive.constants.ListMode;
import com.naver.android.ndrive.constants.TimelineType;
import com.naver.android.ndrive.core.BaseFragment;
import com.naver.android.ndrive.core.HostActivity;
import com.naver.android.ndrive.core.databinding.FragmentFilteredListBinding;
import com.naver.android.ndrive.nds.NdsAction;
import com.naver.android.ndrive.nds.NdsCategory;
import com.naver.android.ndrive.nds.NdsLogger;
import com.naver.android.ndrive.nds.NdsScreen;
import com.naver.android.ndrive.ui.photo.PhotoFilterActivity;
import com.naver.android.ndrive.ui.photo.PhotoHeaderData;
import com.naver.android.ndrive.ui.photo.album.auto.AutoAlbumActivity;
import com.naver.android.ndrive.ui.photo.filter.FilterManager;
import com.naver.android.ndrive.ui.photo.filter.list.FilterListContract;
import com.naver.android.ndrive.ui.widget.CheckProgressDialog;
import com.naver.android.ndrive.utils.ActivityUtils;
import com.naver.android.ndrive.utils.DateUtils;
import com.nhn.android.ndrive.R;

import decoration.GridItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import org.jetbrains.annotations.NotNull;

public abstract class FilteredListFragment extends BaseFragment implements FilterListContract.View2 {

    /**
     * The presenter currently in charge. It starts as normalPresenter in onCreateView and is
     * swapped by switchToEditMode and switchToListMode, so callers must not cache it.
     */
    protected FilterListContract.Presenter presenter;
    protected NormalPresenter normalPresenter;
    protected EditPresenter editPresenter;

    protected ListAdapter listAdapter;

    private FragmentFilteredListBinding binding;

    /**
     * These two fields let onScrolled report at most one direction per scroll gesture. A value of
     * -1 in lastFirstVisiblePosition means no baseline has been taken yet.
     */
    private boolean scrollUpNotified = false;
    private int lastFirstVisiblePosition = -1;

    /**
     * Created lazily by initCheckProgress. showCheckProgress uses it without a null check, so
     * initCheckProgress must run first.
     */
    protected CheckProgressDialog checkProgressDialog;

    private DragSelectTouchListener dragSelectHelper;

    private Disposable requestExceptionDisposable;

    /**
     * Must assign normalPresenter before onCreateView continues, because the presenter and the
     * adapter's fetcher are read straight after this call.
     */
    protected abstract void initPresenters();

    @Override
    public RecyclerView.Adapter getAdapter() {
        return listAdapter;
    }

    @Override
    public PhotoFilterActivity getPhotoFilterActivity() {
        return (PhotoFilterActivity) getActivity();
    }

    @Override
    public FilterListContract.Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void hideCheckProgress() {
        if (checkProgressDialog != null) {
            checkProgressDialog.dismiss();
        }
    }

    @Override
    public void hideEmptyMessage() {
        binding.recyclerView.setVisibility(View.VISIBLE);
        binding.emptyView.setVisibility(View.GONE);
    }

    @Override
    public void hideProgress() {
        if (getPhotoFilterActivity() != null) {
            getPhotoFilterActivity().hideProgress();
        }
        // The pull-to-refresh spinner is stopped even when the host activity is gone.
        binding.stickyRefreshLayout.setRefreshing(false);
    }

    @Override
    public void initCheckProgress(int max) {
        // The dialog is built once and reused. Later calls only update max, and the cancel callback
        // reads the current max from the dialog.
        if (checkProgressDialog == null) {
            checkProgressDialog = new CheckProgressDialog(this.getActivity());
            checkProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            checkProgressDialog.setTitle(getActivity().getString(R.string.checkheader_progress_dialog_title));
            checkProgressDialog.setCancelable(false);
            checkProgressDialog.setCanceledOnTouchOutside(false);
            // The negative button passes the dialog's current max, not the max at creation time,
            // so a reused dialog reports the latest value.
            checkProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getActivity().getString(R.string.dialog_button_cancel),
                    (dialog, which) -> onCheckCancelClick(checkProgressDialog.getMax(), dialog, which));
        }
        checkProgressDialog.setMax(max);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBaseWorkDone() {
        super.onBaseWorkDone();
        presenter.onBaseWorkDone();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        this.binding = FragmentFilteredListBinding.inflate(inflater, container, false);

        // Order matters here: presenters must exist before presenter is assigned, initListAdapter
        // reads presenter.getFetcher(), setupRecyclerView attaches that adapter, and
        // initDragSelect needs the configured recycler view.
        initPresenters();

        presenter = normalPresenter;

        observeRequestExceptions();

        setupRefreshLayout();
        initListAdapter();
        setupRecyclerView();
        initDragSelect();

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Disposing here stops stream errors from reaching showEmptyMessage after the binding's
        // views are gone.
        if (requestExceptionDisposable != null) {
            requestExceptionDisposable.dispose();
            requestExceptionDisposable = null;
        }
        super.onDestroyView();
    }

    @Override
    public void showCheckProgress(int progress) {
        // The progress is set before show(), so the dialog opens at the current value. A failure
        // in show() is caught and printed, so progress updates never throw.
        checkProgressDialog.setProgress(progress);
        if (!checkProgressDialog.isShowing()) {
            try {
                checkProgressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showDeleteResultSnackbar(int deleteCount, int failCount) {
        getPhotoFilterActivity().showDeleteResultSnackbar(deleteCount, failCount);
    }

    @Override
    public void showEmptyMessage() {
        // The title count and the shared FilterManager total are both reset to zero, so the header
        // reflects the empty state as well.
        updateCount(0);
        FilterManager.instance(getPhotoFilterActivity()).setTotalCount(0);

        binding.recyclerView.setVisibility(View.GONE);
        binding.emptyView.resetViews();
        binding.emptyView.setDrawable(R.drawable.no_search_result);
        binding.emptyView.setText(R.string.filter_list_empty_text);
        binding.emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNetworkErrorEmptyView(int errorCode) {
        binding.emptyView.setError(errorCode);
        binding.emptyView.setOnButtonClickListener(this::onEmptyRetryClick);
        binding.emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showProgress() {
        if (getPhotoFilterActivity() != null) {
            getPhotoFilterActivity().showProgress();
        }
    }

    @Override
    public void switchToEditMode() {
        // Pull-to-refresh is disabled in edit mode. A full notifyDataSetChanged rebinds every cell
        // for the new mode.
        binding.stickyRefreshLayout.setEnabled(false);
        presenter = editPresenter;
        listAdapter.setListMode(ListMode.EDIT);
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void switchToListMode() {
        // This can be called after the fragment is detached; returning early avoids touching the
        // binding and activity.
        if (!isAdded()) {
            return;
        }
        binding.stickyRefreshLayout.setEnabled(true);
        presenter = normalPresenter;
        // Leaving edit mode drops all checks, so a later edit session starts empty.
        presenter.getFetcher().clearCheckedItems();
        listAdapter.setListMode(ListMode.NORMAL);
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateCount(int count) {
        // The title shows the total passed in together with the checked count from the current
        // presenter's fetcher.
        int checkedCount = presenter.getFetcher().getCheckedCount();
        getPhotoFilterActivity().updateTitle(count, checkedCount);
    }

    @Override
    public void updateListData() {
        listAdapter.resetHeaderList();
    }

    private void setupRefreshLayout() {
        binding.stickyRefreshLayout.setOnRefreshListener(this::onRefreshGesture);
        binding.stickyRefreshLayout.setEnabled(true);
    }

    @SuppressLint("CheckResult")
    private void observeRequestExceptions() {
        // Errors are delivered on the main thread because the handler changes views. The
        // disposable is kept so onDestroyView can end the subscription.
        requestExceptionDisposable = FilterManager.instance(getActivity())
                .getRequestExceptionObservable().observeOn(AndroidSchedulers.mainThread()).subscribe(this::onRequestError);
    }

    private void onCheckCancelClick(int max, DialogInterface dialog, int which) {
        // If the dialog's max equals the adapter's full row count, the check was a check-all;
        // otherwise it was a single header. For example, with 120 adapter rows, max 120 calls
        // cancelCheckAll, while max 30 calls cancelHeaderCheck.
        if (max == getAdapter().getItemCount()) {
            presenter.cancelCheckAll();
        } else {
            presenter.cancelHeaderCheck();
        }
    }

    private void onRefreshGesture() {
        presenter.refreshList();
    }

    /**
     * Any request error shows the empty message, which also sets the title and FilterManager
     * counts to zero.
     */
    private void onRequestError(Throwable e) throws Exception {
        showEmptyMessage();
    }

    private void onEmptyRetryClick(View view) {
        presenter.refreshList();
    }

    private void openDateAlbum(int position) {
        NdsLogger.event(NdsScreen.PHOTO_SEARCH, NdsCategory.NOR, NdsAction.DATE_DETAIL);

        PhotoHeaderData item = listAdapter.getHeaderData(position);
        // The header's date is used as both start and end of the range, so the album covers that
        // single day.
        String startDate = DateUtils.toFormattedDateString(item.headerId, "yyyyMMdd");
        String title = DateUtils.toDateString(item.headerId);

        final FragmentActivity activity = getActivity();
        // The activity may have finished while the click was handled, so the album is only opened
        // while it is alive.
        if (ActivityUtils.isAlive(activity)) {
            AutoAlbumActivity.startDateRange(activity, title, startDate, startDate, true, 11000);
        }
    }

    private boolean onItemLongClickAction(int position) {
        presenter.onItemLongClick(position);
        // A long press also starts drag selection, anchored at the pressed position. Returning
        // true consumes the event.
        dragSelectHelper.setIsActive(true, position);
        return true;
    }

    public static FilteredListFragment newInstance() {
        return new CloudFilteredListFragment();
    }

    private void onItemClickAction(int position) {
        // view type 1 is a date header
        if (listAdapter.getItemViewType(position) == 1) {
            // A header tap always goes to onHeaderCheck; only in normal mode does it also open
            // that day's album.
            presenter.onHeaderCheck(position);
            if (listAdapter.getListMode().isNormalMode()) {
                openDateAlbum(position);
            }
        } else {
            // Adapter positions include header rows, so the position is converted to the fetcher's
            // index before it reaches the presenter.
            presenter.onItemClick(listAdapter.getFetcherPosition(position));
        }
        // In edit mode the tapped row and its header are refreshed with a non-null payload, which
        // RecyclerView passes to the partial bind; the header is included because its check state
        // can depend on its items.
        if (listAdapter.getListMode().isEditMode()) {
            listAdapter.notifyItemChanged(position, new Object());
            listAdapter.notifyItemChanged(listAdapter.getHeaderPositionForItemPosition(position), new Object());
        }
    }

    private GridLayoutManager createGridLayoutManager() {
        // The initial column count comes from the daily photo timeline type.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), TimelineType.PHOTO_DAILY.getColumn());
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // headers (type 1) span the full row, items (type 2) one column
                if (listAdapter.getItemViewType(position) == 1) {
                    return gridLayoutManager.getSpanCount();
                } else if (listAdapter.getItemViewType(position) == 2) {
                    return 1;
                }
                return -1;
            }
        });
        return gridLayoutManager;
    }

    private void initListAdapter() {
        listAdapter = new ListAdapter((HostActivity) getActivity(), true);
        listAdapter.setItemFetcher(presenter.getFetcher());
        listAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(@NotNull View view, int position) {
                onItemClickAction(position);
            }

            @Override
            public boolean onItemLongClick(@NotNull View view, int position) {
                return onItemLongClickAction(position);
            }
        });
    }

    private void initDragSelect() {
        dragSelectHelper = DragSelectTouchListener.create(binding.recyclerView, new DragSelectReceiver() {
            @Override
            public int getItemCount() {
                // The receiver may be queried before the adapter exists, so it reports zero rows
                // in that case.
                return listAdapter != null ? listAdapter.getItemCount() : 0;
            }

            @Override
            public boolean isIndexSelectable(int pos) {
                if (listAdapter == null) {
                    return false;
                }
                // Position 0 and rows without an item are never selectable. Headers are never
                // drag-selectable, and no row can be drag-selected in normal mode.
                if (pos > 0 && listAdapter.getItem(pos) != null) {
                    int viewType = listAdapter.getItemViewType(pos);
                    return (viewType != 1) && !listAdapter.getListMode().isNormalMode();
                } else {
                    return false;
                }
            }

            @Override
            public boolean isSelected(int pos) {
                // Checked state is kept by fetcher index, so the adapter position is converted
                // first.
                int fetcherPos = listAdapter.getFetcherPosition(pos);
                return presenter.getFetcher() != null ? presenter.getFetcher().isChecked(fetcherPos) : false;
            }

            @Override
            public void setSelected(int pos, boolean value) {
                // The requested value is ignored; each call toggles the row through the click
                // path, so the presenter, header check and redraw stay in step with tapping.
                onItemClickAction(pos);
            }
        });
        binding.recyclerView.addOnItemTouchListener(dragSelectHelper);
    }

    private void setupRecyclerView() {

        binding.recyclerView.setLayoutManager(createGridLayoutManager());
        binding.recyclerView.setAdapter(listAdapter);
        binding.recyclerView.addItemDecoration(new GridItemDecoration(listAdapter, 10, 10));

        binding.fastScroller.setRecyclerView(binding.recyclerView);
        // Tells the fast scroller that the list contains header rows.
        binding.fastScroller.setHasItemHeader(true);
        binding.fastScroller.hideBubble();
        binding.recyclerView.addOnScrollListener(binding.fastScroller.scrollListener);

        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling stops, the baseline and flag are cleared so the next gesture can
                // notify again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrollUpNotified = false;
                    lastFirstVisiblePosition = -1;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!scrollUpNotified) {
                    // The cast works because GridLayoutManager extends LinearLayoutManager.
                    int currentFirstVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    // The first callback only records a baseline. The decision is made once the
                    // first visible row changes: baseline 4 then 6 calls onScrollUp, while 4 then
                    // 2 calls nothing. Either way the flag is set, so no more checks happen until
                    // the list goes idle.
                    if (lastFirstVisiblePosition < 0) {
                        lastFirstVisiblePosition = currentFirstVisiblePosition;
                    } else if (lastFirstVisiblePosition != currentFirstVisiblePosition) {
                        if (lastFirstVisiblePosition < currentFirstVisiblePosition) {
                            presenter.onScrollUp();
                        }
                        scrollUpNotified = true;
                    }
                }
            }
        });
        // The column count set earlier is then adjusted through ReactiveLayoutUtils for the photo
        // grid type.
        ReactiveLayoutUtils.setRecyclerViewGridSpanCount(binding.recyclerView, ReactiveGridType.PHOTO_DEFAULT);
    }

}
