/*
 * Shows a music list in a fragment, backed by an ArtistFetcher that is shared through
 * FetcherManager under the MUSIC_ALBUM key, so its loaded items outlive the fragment's views. The
 * fetcher is set up in onActivityCreated, in onBaseWorkDone, and in onResume once base work is
 * done, and each of these fetches only while it holds no items. Taps open an item in normal mode
 * and toggle a check in edit mode. A long press asks the host listener to change mode, which comes
 * back through onModeChange. A local broadcast receiver, registered in onResume and removed in
 * onPause, redraws rows when music state changes.
 */
package com.naver.android.ndrive.ui.music;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.ui.dialog.CommonDialog;
import com.naver.android.ndrive.ui.dialog.DialogType;
import com.naver.android.ndrive.ui.dialog.TaskBlockedDialog;
import com.naver.android.ndrive.ui.transfer.UploadGateActivity;
import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.nhn.android.ndrive.R;

import drive.client.core.base.ActivityContext;
import drive.client.core.common.list.ListMode;
import drive.client.core.common.data.fetcher.FetcherManager;
import drive.client.core.common.data.fetcher.ItemFetcher;
import drive.client.core.common.data.fetcher.music.ArtistFetcher;
import drive.client.core.common.stats.ActionType;
import drive.client.core.common.stats.EventLogger;
import drive.client.core.common.util.FileSizeUtils;
import drive.client.core.common.util.NetworkUtils2;

import timber.log.Timber;

public class MusicAlbumFragment extends MusicBaseFragment {

    private ListView listView;
    private CustomSwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout emptyLayout;
    private View emptyButton;

    public static MusicAlbumFragment newInstance() {
        MusicAlbumFragment musicListFragment = new MusicAlbumFragment();
        return musicListFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // If the host activity does not implement ListEventListener, the cast failure is only
            // logged and listener keeps whatever value it had.
            listener = (ListEventListener) activity;
        } catch (ClassCastException e) {
            Timber.d(e, e.toString());
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.music_total_fragment, container, false);
        initEditModeViews(rootView);

        swipeRefreshLayout = (CustomSwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.refresh_layout_color);
        swipeRefreshLayout.setOnRefreshListener(this::refresh);
        swipeRefreshLayout.setEnabled(true);

        // The adapter has no data source yet; initItemFetcher attaches the fetcher to it through
        // setFetcher.
        listAdapter = new MusicListAdapter((ActivityContext) getActivity(), 2);

        listView = (ListView) rootView.findViewById(R.id.music_total_listview);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // In EDIT mode a tap flips the row's check state in the fetcher, then refreshes the
            // rows, the edit buttons and the title. In any other mode the tap selects the file at
            // that position.
            switch (listAdapter.getListMode()) {
                case EDIT:
                    EventLogger.event(getNdsScreen(), getNdsCategory(), ActionType.SELECT);
                    fetcher.toggleChecked(position);
                    listAdapter.notifyDataSetChanged();

                    setEnableEditModeButton();
                    setActionBarTitle();
                    break;
                default:
                    EventLogger.event(getNdsScreen(), getNdsCategory(), ActionType.TAP);
                    setSelectFile(position);
                    break;
            }
        });
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            // Mode changes go through the listener with the pressed position, so onModeChange can
            // pre-check that row. Returning true consumes the press, so no click follows it.
            if (listAdapter.getListMode().isNormalMode()) {
                EventLogger.event(getNdsScreen(), getNdsCategory(), ActionType.LONGPRESS);
                listener.onModeChange(ListMode.EDIT, position);
            }
            return true;
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(final AbsListView view, final int scrollState) {
            }

            @Override
            public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
                // Pull-to-refresh is only allowed while the list sits at its very top.
                if (view != null && view.getCount() > 0) {
                    boolean topRowVerticalPosition = view.getFirstVisiblePosition() == 0;
                    // Refresh is allowed only at the exact top. For example, with a top padding of
                    // 0 and the first child's top at -30, the list is partly scrolled and the
                    // swipe is disabled. A missing child counts as fully visible.
                    boolean topRowFullyVisible = view.getChildAt(0) == null || view.getChildAt(0).getTop() == view.getPaddingTop();
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setEnabled(topRowVerticalPosition && topRowFullyVisible);
                    }
                }
            }
        });

        emptyLayout = (LinearLayout) rootView.findViewById(R.id.music_empty_layout);
        emptyButton = rootView.findViewById(R.id.music_empty_button);
        // The empty-state button opens the upload screen.
        emptyButton.setOnClickListener(view -> startActivity(new Intent(getActivity(), UploadGateActivity.class)));

        togetherButton.setVisibility(View.VISIBLE);
        togetherButton.setOnClickListener(view -> {
            doTogether();
            EventLogger.event(getNdsScreen(), getNdsCategory(), ActionType.TOGETHER);
        });

        sendButton.setVisibility(View.VISIBLE);
        sendButton.setOnClickListener(view -> {
            doSend();
            EventLogger.event(getNdsScreen(), getNdsCategory(), ActionType.SEND);
        });

        downButton.setVisibility(View.VISIBLE);
        downButton.setOnClickListener(view -> {
            downloadSelected();
            EventLogger.event(getNdsScreen(), getNdsCategory(), ActionType.DOWN);
        });

        deleteButton.setVisibility(View.VISIBLE);
        deleteButton.setOnClickListener(view -> {
            showDeleteConfirm();
            EventLogger.event(getNdsScreen(), getNdsCategory(), ActionType.DEL_SELECTION);
        });

        return rootView;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initItemFetcher();
        // An empty shared fetcher triggers a load, while a fetcher that already has items is
        // reused as it stands.
        if (fetcher != null && fetcher.getItemCount() <= 0) {
            fetcher.fetch((NDriveBaseActivity) getActivity(), 0);
        }
    }


    private BroadcastReceiver musicReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter registers five actions, but only these two redraw the rows; the other
            // three arrive and are ignored.
            if ("com.nhn.android.ndrive.ACTION_UPDATE_MUSIC".equals(intent.getAction()) || "com.nhn.android.ndrive.ACTION_COMPLETION".equals(intent.getAction())) {
                listAdapter.notifyDataSetChanged();
            }
        }
    };

    private void registerProgressReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.nhn.android.ndrive.ACTION_UPDATE_PROGRESS");
        intentFilter.addAction("com.nhn.android.ndrive.ACTION_UPDATE_MUSIC");
        intentFilter.addAction("com.nhn.android.ndrive.ACTION_COMPLETION");
        intentFilter.addAction("com.nhn.android.ndrive.ACTION_PAUSE");
        intentFilter.addAction("com.nhn.android.ndrive.ACTION_GET_MUSIC_INFO");
        // Registration uses the application context's LocalBroadcastManager, matching the
        // unregister call in onPause.
        LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).registerReceiver(musicReceiver, intentFilter);
    }

    @Override
    public void onCheckAll(boolean checkAll) {
        if(listAdapter != null) {
            if (checkAll) {
                // Checking all goes through checkAllList, while unchecking clears the fetcher's
                // checked set directly. Both paths then refresh the rows, the title and the
                // buttons.
                checkAllList();
            } else {
                fetcher.clearCheckedItems();
            }

            listAdapter.notifyDataSetChanged();
            setActionBarTitle();
            setEnableEditModeButton();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
        // Registration happens on every resume and is balanced by the unregister in onPause, so
        // the receiver is active only while the fragment is resumed.
        registerProgressReceiver();

        // Until base work is done the fetcher is not set up here; onBaseWorkDone performs the same
        // setup and load later.
        if (isBaseWorkDone()) {
            initItemFetcher();
            if (fetcher != null && fetcher.getItemCount() <= 0) {
                fetcher.fetch((NDriveBaseActivity) getActivity(), 0);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).unregisterReceiver(musicReceiver);
    }

    @Override
    public void onDialogClick(DialogType type, int which) {
        switch (type) {
            case ServerFileDeleteConfirm:
                // Only the yes button deletes. Every other dialog type is passed to the
                // superclass.
                if (which == R.string.dialog_button_yes) {
                    doDelete();
                }
                break;
            default:
                super.onDialogClick(type, which);
                break;
        }
    }

    @Override
    public void clearSelectedItems() {
        if(fetcher != null) {
            fetcher.clearCheckedItems();
            setEnableEditModeButton();
        }

        if(listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onModeChange(ListMode mode, int position) {
        if (fetcher != null) {
            // Existing checks are always cleared first. A long press on row 3 therefore enters
            // EDIT with only row 3 checked, while a negative position, such as -1, changes the
            // mode with nothing checked.
            fetcher.clearCheckedItems();

            if (position >= 0) {
                fetcher.setChecked(position, true);
            }
        }

        if (listAdapter != null) {
            listAdapter.setListMode(mode);
            listAdapter.notifyDataSetChanged();
        }

        if (mode.isNormalMode()) {
            hideEditModeLayout();
        } else {
            showEditModeLayout();
        }
        setEnableEditModeButton();
    }

    private void updateEmptyView() {
        // This assumes fetcher and emptyLayout are set; it is reached only from fetch callbacks
        // installed after both exist.
        if (fetcher.getItemCount() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBaseWorkDone() {
        super.onBaseWorkDone();

        initItemFetcher();
        if (fetcher != null && fetcher.getItemCount() <= 0) {
            fetcher.fetch((NDriveBaseActivity) getActivity(), 0);
        }
    }

    private void showDeleteConfirm() {
        // The dialog receives the checked count as text, for example "3" when three rows are
        // checked.
        CommonDialog dialog = CommonDialog.newInstance(DialogType.ServerFileDeleteConfirm, Integer.toString(fetcher.getCheckedCount()));
        dialog.show(getFragmentManager(), CommonDialog.TAG);
    }

    private void downloadSelected() {
        // The blocked-task check runs before the network check, so a blocked state stops the
        // download even when online.
        if (FileSizeUtils.isTaskBlockedSecondary(getActivity())) {
            TaskBlockedDialog.showTaskNotice(getActivity(), null);
            return;
        }

        if (NetworkUtils2.isNetworkAvailable(getActivity().getApplicationContext())) {
            doDownload();
        } else {
            // When offline, the status dialog's listener ignores which button was pressed and
            // starts the download whenever it is invoked.
            NetworkUtils2.showDeviceNetworkStatusDialog((ActivityContext) getActivity(), false, (dialog, which) -> doDownload());
        }
    }

    @Override
    public void initItemFetcher(){
        FetcherManager fetcherManager = FetcherManager.getInstance();
        // Reusing the registered fetcher keeps already loaded items across fragment recreation;
        // the stored instance is cast to ArtistFetcher.
        if (fetcherManager.hasFetcher(FetcherManager.FetcherType.MUSIC_ALBUM)) {
            fetcher = (ArtistFetcher) fetcherManager.getFetcher(FetcherManager.FetcherType.MUSIC_ALBUM);
        }else{
            fetcher = new ArtistFetcher();
            fetcherManager.addFetcher(FetcherManager.FetcherType.MUSIC_ALBUM, fetcher);
        }

        if (fetcher != null) {
            // The progress dialog appears only for an empty list and only when the swipe spinner
            // is not already showing. hideProgress runs first to clear any earlier progress before
            // the new one is shown.
            if (fetcher.getItemCount() <= 0 && !swipeRefreshLayout.isRefreshing()) {
                hideProgress();
                showProgressDialog(true);
            }

            // The sort and callback are set on every call, so the shared fetcher reports to this
            // fragment's current list and views.
            fetcher.setSort(2);
            fetcher.setCallback(new ItemFetcher.FetchCallback() {
                @Override
                public void onFetchComplete() {
                    // A completed fetch redraws the rows and updates the empty layout before
                    // stopping both loading indicators.
                    listAdapter.notifyDataSetChanged();
                    updateEmptyView();
                    hideProgress();
                    swipeRefreshLayout.setRefreshing(false);
                }

                @Override
                public void onFetchAllComplete() {
                    // The all-complete and error callbacks only stop the indicators; the rows and
                    // empty layout are left as they were.
                    hideProgress();
                    swipeRefreshLayout.setRefreshing(false);
                }

                @Override
                public void onFetchError(int errorCode, String errorMsg) {
                    hideProgress();
                    swipeRefreshLayout.setRefreshing(false);
                }

                @Override
                public void onCountChange(int itemCount) {
                    // Only a count of zero is handled, showing the empty layout and ending
                    // loading. Other counts leave the UI to onFetchComplete.
                    if (itemCount == 0) {
                        updateEmptyView();
                        hideProgress();
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            });
        }

        if (listAdapter != null) {
            // This connects the adapter to the current fetcher so rows and check states come from
            // it; the null check covers calls made before the adapter exists.
            listAdapter.setFetcher(fetcher);
        }
    }
}
