/*
 * Lists the user's music grouped by artist in a swipe-to-refresh list. The list is backed by an
 * artist fetcher that is reused from FetcherManager when one is already registered. onCreateView
 * builds the list, the edit-mode buttons and the empty view. The fetcher is wired up only after
 * the base work has finished, in onBaseWorkDone or a later onResume, and an empty fetcher starts
 * an automatic fetch from offset 0. Fetch callbacks redraw the list, show or hide the empty layout
 * and stop the progress and refresh indicators. A local broadcast receiver registered in onResume
 * and removed in onPause redraws rows when music playback state changes.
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

import app.lib.core.base.ActivityContext;
import app.lib.core.common.list.ListMode;
import app.lib.core.common.data.fetcher.FetcherManager;
import app.lib.core.common.data.fetcher.ItemFetcher;
import app.lib.core.common.data.fetcher.music.ArtistFetcher;
import app.lib.core.common.event.ActionType;
import app.lib.core.common.event.EventLogger;
import app.lib.core.common.util.FileSizeUtils;
import app.lib.core.common.util.NetworkUtils2;

import logging.base.Logger2;

public class MusicArtistFragment extends MusicBaseFragment {

    public static MusicArtistFragment newInstance() {
        return new MusicArtistFragment();
    }

    /**
     * Button shown inside the empty layout; it sends the user to the upload screen so that music
     * can be added.
     */
    private View.OnClickListener mOnEmptyButtonClickListener =  new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), UploadGateActivity.class);
            startActivity(intent);
        }
    };

    private CustomSwipeRefreshLayout swipeRefreshLayout;
    private ListView listView;
    private LinearLayout emptyLayout;

    //빈 뷰의 버튼
    private View emptyButton ;


    /**
     * The filter in registerUpdateReceiver subscribes to five actions, but only the music-update
     * and completion actions cause a redraw here. The other three arrive and are ignored.
     */
    private BroadcastReceiver updateReceiver= new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if ("com.nhn.android.ndrive.ACTION_UPDATE_MUSIC".equals(action) || "com.nhn.android.ndrive.ACTION_COMPLETION".equals(action)) {
                listAdapter.notifyDataSetChanged();
            }
        };
    };

    /**
     * Null checks let this run before initItemFetcher has set the fetcher or before onCreateView
     * has created the adapter. In that case it does nothing.
     */
    @Override
    public void clearSelectedItems() {
        if (fetcher != null) {
            fetcher.clearCheckedItems();
            setEnableEditModeButton();
        }
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Takes the shared artist fetcher, or creates and registers one, and then replaces its
     * callback with one bound to this fragment's views. It reads swipeRefreshLayout, so it must
     * run after onCreateView. The full-screen progress is shown only when nothing is loaded yet
     * and no pull-to-refresh is running, so a user-started refresh keeps only the swipe spinner.
     */
    @Override
    public void initItemFetcher() {
        FetcherManager fm = FetcherManager.getInstance();
        if(fm.hasFetcher(FetcherManager.FetcherType.MUSIC_ARTIST)){
            fetcher = (ArtistFetcher)fm.getFetcher(FetcherManager.FetcherType.MUSIC_ARTIST);
        }else {
            fetcher = new ArtistFetcher();
            fm.addFetcher(FetcherManager.FetcherType.MUSIC_ARTIST, fetcher);
        }

        if (fetcher != null) {
            if(fetcher.getItemCount()<=0 && !swipeRefreshLayout.isRefreshing()){
                showProgress(true);
            }
            fetcher.setSort(1);
            fetcher.setCallback(new ItemFetcher.FetchCallback() {
                @Override
                public void onFetchComplete() {
                    listAdapter.notifyDataSetChanged();
                    updateEmptyView();
                    hideProgress();
                    swipeRefreshLayout.setRefreshing(false);
                }

                @Override
                public void onFetchError(int errorId, String errorMsg) {
                    hideProgress();
                    swipeRefreshLayout.setRefreshing(false);
                }

                // A total of zero means no rows will arrive, so the empty layout is shown and both
                // indicators are stopped here. Any other total leaves that work to the completion
                // callbacks.
                @Override
                public void onCountChange(int total) {
                    if (total == 0) {
                        updateEmptyView();
                        hideProgress();
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }

                @Override
                public void onFetchAllComplete() {
                    hideProgress();
                    swipeRefreshLayout.setRefreshing(false);
                }
            });

            // The adapter is created in onCreateView with no fetcher, so it is given the fetcher
            // here. A reused fetcher is handed over with its rows already loaded.
            if (listAdapter != null) {
                listAdapter.setFetcher(fetcher);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * The host activity is expected to implement ListEventListener, which the long-press handler
     * calls. A failed cast is only logged, and listener keeps its previous value.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            listener = (ListEventListener) activity;
        } catch (ClassCastException e) {
            Logger2.d(e, e.toString());
        }

    }

    /**
     * When the base work finishes, the fetcher is initialised, and an empty fetcher loads from
     * offset 0. A fetcher reused with items already loaded is not refetched.
     */
    @Override
    public void onBaseWorkDone() {
        super.onBaseWorkDone();
        initItemFetcher();

        if (fetcher != null && fetcher.getItemCount() <= 0) {
            // 자동 Refresh
            fetcher.fetch((NDriveBaseActivity) getActivity(), 0);
        }
    }


    /**
     * Checks every row or clears all checks, then redraws the rows and recomputes the title and
     * the enabled state of the edit buttons.
     */
    @Override
    public void onCheckAll(boolean doCheckRequest) {
        if (listAdapter != null) {
            if (doCheckRequest) {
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
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.music_total_fragment, container, false);

        initEditModeViews(v);
        swipeRefreshLayout = (CustomSwipeRefreshLayout) v.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.refresh_layout_color);
        swipeRefreshLayout.setOnRefreshListener(this::refresh);
        swipeRefreshLayout.setEnabled(true);
        listAdapter = new MusicListAdapter((ActivityContext) getActivity(), 1);
        listView = (ListView) v.findViewById(R.id.music_total_listview);
        listView.setAdapter(listAdapter);
        // In edit mode a tap toggles that row's check and updates the title and buttons. In any
        // other mode the position is passed to setSelectFile.
        listView.setOnItemClickListener((parent, view, position, id) -> {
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
            EventLogger.event(getNdsScreen(), getNdsCategory(), ActionType.SELECT);
        });
        // Returning true consumes the long press, so the item click handler does not also fire. In
        // edit mode a long press does nothing.
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            // 선택 모드가 아니면 롱 클릭을 통해 선택 모드로 전환한다
            if (listAdapter.getListMode().isNormalMode()) {
                EventLogger.event(getNdsScreen(), getNdsCategory(), ActionType.LONGPRESS);
                listener.onModeChange(ListMode.EDIT, position);
            }
            return true;
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Pull-to-refresh is allowed only when the first row is visible and its top sits
                // exactly at the list's top padding. For example, with 8px of padding and the list
                // scrolled 10px into row 0, that row's top is -2, so refresh is disabled and the
                // drag scrolls the list instead. An empty list returns early and keeps the
                // previous enabled state.
                if (null == view || view.getCount() <= 0) {
                    return;
                }
                boolean isFirst = view.getFirstVisiblePosition() == 0;
                boolean isTop = (view.getChildAt(0) == null || (view.getChildAt(0) != null
                        && view.getChildAt(0).getTop() == view.getPaddingTop()));

                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setEnabled(isFirst && isTop);
                }
            }

        });


        emptyLayout = v.findViewById(R.id.music_empty_layout);
        emptyButton = v.findViewById(R.id.music_empty_button);
        emptyButton.setOnClickListener(mOnEmptyButtonClickListener);

        // The artist screen enables four edit-mode actions: together, send, download and delete.
        // Each click also logs its own action type.
        togetherButton.setVisibility(View.VISIBLE);
        togetherButton.setOnClickListener(v1 -> {
            doTogether();
            EventLogger.event(getNdsScreen(), getNdsCategory(), ActionType.TOGETHER);
        });
        sendButton.setVisibility(View.VISIBLE);
        sendButton.setOnClickListener(v1 -> {
            doSend();
            EventLogger.event(getNdsScreen(), getNdsCategory(), ActionType.SEND);
        });
        downButton.setVisibility(View.VISIBLE);
        downButton.setOnClickListener(v1 -> {
            startDownload();
            EventLogger.event(getNdsScreen(), getNdsCategory(), ActionType.DOWN);
        });
        deleteButton.setVisibility(View.VISIBLE);
        deleteButton.setOnClickListener(v1 -> {
            showDeleteDialog();
            EventLogger.event(getNdsScreen(), getNdsCategory(), ActionType.DEL_SELECTION);
        });

        return v;
    }

    /**
     * Only a "yes" on the delete confirmation deletes the checked items. Every other dialog type
     * goes to the base class.
     */
    @Override
    public void onDialogClick(DialogType type, int resId) {
        switch (type) {
            case ServerFileDeleteConfirm:
                if (resId == R.string.dialog_button_yes) {
                    doDelete();
                }
                break;
            default:
                super.onDialogClick(type, resId);
                break;
        }
    }

    /**
     * Every mode change clears the existing checks. A non-negative position is then pre-checked,
     * so a long press on row 3 enters edit mode with row 3 selected, while -1 enters with nothing
     * checked.
     */
    @Override
    public void onModeChange(ListMode listMode, int position) {

        if (fetcher != null) {
            fetcher.clearCheckedItems();

            if (position >= 0) {
                fetcher.setChecked(position, true);
            }
        }

        if (listAdapter != null) {
            listAdapter.setListMode(listMode);
            listAdapter.notifyDataSetChanged();
        }

        if (listMode.isNormalMode()) {
            hideEditModeLayout();
        } else {
            showEditModeLayout();
        }

        setEnableEditModeButton();
    }

    /**
     * Unregistering here pairs with registering in onResume, so the receiver is never registered
     * twice and gets no broadcasts while the fragment is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getActivity()
                .getApplicationContext()).unregisterReceiver(updateReceiver);
    }

    /**
     * On return to the screen, the rows are redrawn and the receiver is registered again. If the
     * base work has already finished, the fetcher is re-initialised, because its callback must
     * point at this fragment's current views, and it is refetched if empty.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }

        registerUpdateReceiver();

        if (isBaseWorkDone()) {
            initItemFetcher();
            if (fetcher != null && fetcher.getItemCount() <= 0) {
                // 자동 Refresh
                fetcher.fetch((NDriveBaseActivity) getActivity(), 0);
            }
        }
    }

    private void registerUpdateReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.nhn.android.ndrive.ACTION_UPDATE_PROGRESS");
        filter.addAction("com.nhn.android.ndrive.ACTION_UPDATE_MUSIC");
        filter.addAction("com.nhn.android.ndrive.ACTION_COMPLETION");
        filter.addAction("com.nhn.android.ndrive.ACTION_PAUSE");
        filter.addAction("com.nhn.android.ndrive.ACTION_GET_MUSIC_INFO");
        LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).registerReceiver(updateReceiver, filter);
    }

    /**
     * Shows the empty layout only when the fetcher holds zero items; otherwise the empty layout is
     * hidden.
     */
    private void updateEmptyView() {
        if (fetcher.getItemCount() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The confirmation dialog receives the number of checked items as a string. The answer comes
     * back through onDialogClick as ServerFileDeleteConfirm.
     */
    private void showDeleteDialog() {
        CommonDialog.newInstance(DialogType.ServerFileDeleteConfirm, Integer.toString(fetcher.getCheckedCount()))
                .show(getFragmentManager(), CommonDialog.TAG);
    }

    /**
     * A blocked task stops the download with a notice before the network is checked. When the
     * network is unavailable, a status dialog is shown instead, and its listener runs doDownload.
     */
    private void startDownload() {

        if (FileSizeUtils.isTaskBlockedSecondary(getActivity())) {
            TaskBlockedDialog.showTaskNotice(getActivity(), null);
            return;
        }

        if (NetworkUtils2.isNetworkAvailable(getActivity().getApplicationContext())) {
            doDownload();
        } else {
            NetworkUtils2.showDeviceNetworkStatusDialog((ActivityContext) getActivity(), false, (dialog, which) -> doDownload());
        }
    }
}
