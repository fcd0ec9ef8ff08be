/*
 * Shows the name tags of one data home in a three-column asymmetric grid, backed by a data source
 * looked up by the home ID from the launching intent. onCreate reads the intent before it builds
 * the data source and the expiry helper, since both depend on that ID. Each reload goes through
 * refreshItemList, which clears the data source and forces a count fetch. The fetch callback then
 * sets the empty text, stops the progress and refresh indicators, refreshes the adapter and
 * updates the action bar count. Keyword search, sorting, pull-to-refresh and OK returns from the
 * edit or detail screens can all start that reload. Expired homes get an expiry-info request
 * instead of detail or edit navigation.
 */
package com.naver.android.ndrive.ui.datahome.nametag;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.ui.datahome.common.AlbumExpireHelper;
import com.naver.android.ndrive.ui.datahome.search.DataHomeSearchActivity;
import com.naver.android.ndrive.ui.datahome.search.DataHomeSearchListener;
import com.naver.android.ndrive.ui.datahome.search.KeywordSearchLayout;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.naver.android.ndrive.ui.widget.AsymmetricGridView.AsymmetricGridView;
import com.naver.android.ndrive.ui.widget.AsymmetricGridView.AsymmetricGridViewAdapter;
import com.naver.android.ndrive.ui.widget.AsymmetricGridView.AsymmetricGridViewUtils;
import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.nhn.android.ndrive.R;

import lib.app.common.base.datahome.manager.DataHomeManager;
import lib.app.common.base.datahome.fetcher.ItemFetcher;
import lib.app.common.base.datahome.fetcher.nametag.DataHomeNameTagDataSource;
import lib.app.common.base.datahome.fetcher.nametag.SortOrder;
import lib.app.common.base.datahome.model.response.nametag.NameTagItem;

/**
 * Acts as both the pull-to-refresh listener and the search listener, so the refresh layout and the
 * keyword search layout call back into this activity.
 */
public class DataHomeNameTagListActivity extends NDriveBaseActivity
    implements SwipeRefreshLayout.OnRefreshListener, DataHomeSearchListener {

    private static final String TAG = DataHomeNameTagListActivity.class.getSimpleName();
    // Intent로 전달 받은 Home ID 정보
    private String homeId;
    // 키워드 검색 View 표시하기 위한 기능 제공
    private KeywordSearchLayout keywordSearch;
    // 키워드 검색 View를 감싸고 있는 Layout
    @BindView(R.id.keyword_search_container_layout) View keywordSearchContainerLayout;
    // Nametag를 보여주는 Layout
    @BindView(R.id.nametag_list_layout) View nameTagListLayout;
    // pull-to-refresh Layout
    @BindView(R.id.swipe_refresh_layout) CustomSwipeRefreshLayout refreshLayout;
    // nametag를 보여주는 list view
    @BindView(R.id.nametag_list) AsymmetricGridView nameTagList;
    // 아이템이 없을 때 보여주는 문구
    @BindView(R.id.empty_text) TextView emptyTextView;
    // 유효기간 만료 관련 메뉴 지원 클래스
    private AlbumExpireHelper commonHelper;
    /**
     * Handed the data source in setupAdapter on every resume, and wrapped for the grid in
     * initViews.
     */
    private DataHomeNameTagAdapter adapter;
    /**
     * Looked up per home ID in initDataSource and may be null; updateActionBar and the item click
     * handler check for that.
     */
    private DataHomeNameTagDataSource dataSource;
    // 데이터 fetch 함수에 전달하는 callback
    private ItemFetcher.FetchCallback dataCallback;

    // 유효기간 만료가 된 데이터홈 여부
    private boolean expired = false;
    // 네임태그 편집 Activity의 요청 코드
    public static final int REQ_CODE_NAMETAG_EDIT = 100;
    // 네임태그 상세 Activity의 요청 코드
    public static final int REQ_CODE_NAMETAG_DETAIL = 101;

    // 다른 Activity에서 DataHomeNameTagListActivity 진입시에는 HOME ID를 Intent 파라미터로 전달해야 함
    public static final String EXTRA_HOME_ID = "home_id";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.datahome_nametag_activity);

        // Order matters: the action bar is set up while dataSource is still null, so its count
        // starts at 0. The intent is read before initViews and initDataSource so that homeId is
        // set, and the expiry helper is created last with that ID.
        initActionBar();
        readIntentExtras();
        initViews();
        initDataSource();

        commonHelper = AlbumExpireHelper.getInstance(this, homeId);
        commonHelper.initExpiredMenu();
    }

    /**
     * ActionBar 초기화.
     */
    private void initActionBar() {
        ActionBarHelper.initialize(this, actionBarClickListener);
        ActionBarHelper.setCustomView(R.layout.actionbar_datahome_with_back_title_extra_sort_search_editmode_layout);
        setStatusBarColor(getResources().getColor(R.color.actionbar_background_datahome));
        updateActionBar();
    }

    /**
     * Intent로 전달 받은 데이터 읽기.
     */
    private void readIntentExtras() {
        final Intent intent = getIntent();
        homeId = intent.getStringExtra(EXTRA_HOME_ID);
        DataHomeManager manager = DataHomeManager.getInstance(this);
        // Expiry is checked only here, at creation, and is not re-read later in this activity.
        expired = manager.isExpired(homeId);
    }

    /**
     * UI element 초기화.
     */
    private void initViews() {
        ButterKnife.bind(this);

        // File names are left out of the search, and the search views attach to the container
        // bound by ButterKnife.bind just above, so the bind must come first.
        keywordSearch = new KeywordSearchLayout(this);
        keywordSearch.includeFileName(false);
        keywordSearch.initViews(keywordSearchContainerLayout);
        keywordSearch.setKeywordHint(getString(R.string.datahome_nametag_search_hint));

        // setup pull-to-refresh
        refreshLayout.setColorSchemeResources(R.color.refresh_layout_color);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnabled(true);

        // setup main list view
        adapter = new DataHomeNameTagAdapter(this);

        // Three columns with a horizontal spacing of 0.67dp, converted to pixels.
        nameTagList.setRequestedColumnCount(3);
        nameTagList.setRequestedHorizontalSpacing(AsymmetricGridViewUtils.dpToPx(this, 0.67F));
        nameTagList.setOnItemClickListener(itemClickListener);
        nameTagList.setOnItemLongClickListener(itemLongClickListener);
        nameTagList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Pull-to-refresh is allowed only when the grid is fully at the top: the first
                // visible position is 0 and the first child's top equals the top padding.
                // atPaddingTop is also true when there is no child at index 0. With an empty list
                // the enabled state is left as it was.
                if (view != null && view.getCount() > 0) {
                    boolean atTop = view.getFirstVisiblePosition() == 0;
                    boolean atPaddingTop = !(view.getChildAt(0) != null && view.getChildAt(0).getTop() != view.getPaddingTop());
                    if (refreshLayout != null) {
                        refreshLayout.setEnabled(atTop && atPaddingTop);
                    }
                }
            }
        });
        // The grid gets a wrapping AsymmetricGridViewAdapter, while the fetch callbacks call
        // notifyDataSetChanged on the inner name tag adapter.
        nameTagList.setAdapter(new AsymmetricGridViewAdapter(this, nameTagList, adapter));
    }

    /**
     * NameTag data 초기화.
     */
    private void initDataSource() {
        // Between them, these callbacks end the progress shown by refreshItemList or setupAdapter
        // and the pull-to-refresh spinner.
        dataCallback = new ItemFetcher.FetchCallback() {

            @Override
            public void onCountChange(int count) {
                // A zero count ends the indicators at once. A nonzero count only hides the empty
                // text and leaves the indicators to the completion callbacks.
                if (count == 0) {
                    // 아이템이 없을 경우 빈 목록 문구 표시
                    emptyTextView.setVisibility(View.VISIBLE);
                    hideProgress();
                    refreshLayout.setRefreshing(false);
                } else {
                    emptyTextView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFetchComplete() {
                // Any count at or below zero shows the empty-list text.
                if (dataSource.getItemCount() <= 0) {
                    emptyTextView.setVisibility(View.VISIBLE);
                } else {
                    emptyTextView.setVisibility(View.GONE);
                }
                hideProgress();
                refreshLayout.setRefreshing(false);

                adapter.notifyDataSetChanged();

                updateActionBar();
            }

            @Override
            public void onFetchAllComplete() {
                hideProgress();
                refreshLayout.setRefreshing(false);

                adapter.notifyDataSetChanged();

                updateActionBar();
            }

            @Override
            public void onFetchError(int errorCode, String errorMessage) {
                hideProgress();
                refreshLayout.setRefreshing(false);

                // Errors are shown as cloud API errors with the server's code and message.
                showErrorDialog(
                        ErrorDialogHelper.ServerType.CLOUD_API,
                        errorCode,
                        errorMessage);
            }

        };

        // Home ID에 해당하는 데이터소스 가져오기
        dataSource = DataHomeNameTagDataSource.getInstance(homeId);

        // When no data source exists for the home ID, no callback is registered.
        if (dataSource != null) {
            dataSource.setCallback(dataCallback);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, which includes the first one after onCreate and each return from
        // another screen.
        setupAdapter();
    }

    private void setupAdapter() {
        if (adapter != null) {
            // setItemFetcher reports whether a forced fetch is needed. If so, only the progress is
            // shown here and the fetch callback ends it. Otherwise the empty text and the count
            // come from the items already held.
            boolean needForceFetch = adapter.setItemFetcher(dataSource);

            if (needForceFetch) {
                showProgress();
            } else {
                if (dataSource.getItemCount() <= 0) {
                    // 데이터를 한개도 못 가져온 경우 빈 목록 문구 표시
                    emptyTextView.setVisibility(View.VISIBLE);
                } else {
                    emptyTextView.setVisibility(View.GONE);
                }
                updateActionBar();
            }
        }
    }

    @Override
    public NDriveBaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public String getHomeId() {
        return homeId;
    }

    @Override
    public void onBaseWorkDone() {

    }

    @Override
    public void onBaseWorkFailed() {

    }

    @Override
    public void onBackPressed() {
        // Back works in three stages: it first closes an open search panel, then clears an applied
        // keyword and reloads the full list, and only after that leaves the screen.
        if (keywordSearch.isExpanded()) {
            collapseKeywordSearchLayout();
        } else if (dataSource.getKeyword() != null && dataSource.getKeyword().length() > 0) {
            keywordSearch.setKeyword(null);
            collapseKeywordSearchLayout();
            dataSource.resetKeyword();
            refreshItemList();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * NameTag 업데이트.
     */
    public void refreshItemList() {
        // Held items are removed before the forced count fetch, so the action bar count set here
        // reflects the emptied source until a callback updates it.
        showProgress();
        dataSource.removeAll();
        dataSource.forceFetchCount(this, 0);
        updateActionBar();
    }

    /**
     * ActionBar 업데이트.
     */
    public void updateActionBar() {
        ActionBarHelper.setTitleText(getResources().getString(R.string.datahome_nametag_title));
        if (dataSource != null) {
            ActionBarHelper.setCountText(dataSource.getItemCount());
        } else {
            ActionBarHelper.setCountText(0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The callback is set again on every result, before the request code is checked, so later
        // fetch results reach this activity's views.
        dataSource.setCallback(dataCallback);
        // Cancelled returns, or results from other request codes, keep the current items without a
        // reload.
        if (requestCode == REQ_CODE_NAMETAG_EDIT || requestCode == REQ_CODE_NAMETAG_DETAIL) {
            if (resultCode == Activity.RESULT_OK) {
                refreshItemList();
            }
        }
    }

    @Override
    public void onRefresh() {
        refreshItemList();
    }

    /**
     * AsymmetricGridView 아이템 선택시 처리.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (dataSource == null) {
                return;
            }

            // Expired homes request expiry info instead of opening the detail screen.
            if (expired) {
                AlbumExpireHelper.requestGetExpireDateInfo(DataHomeNameTagListActivity.this, homeId);
                return;
            }

            // The grid position is used directly as the data source index and cast to NameTagItem.
            NameTagItem nameTagItem = (NameTagItem) dataSource.getItem(position);
            String nametag = nameTagItem.getAlbumName();
            String albumId = nameTagItem.getAlbumId();
            DataHomeNameTagDetailActivity.startActivity(DataHomeNameTagListActivity.this, homeId, albumId, nametag, REQ_CODE_NAMETAG_DETAIL);
        }
    };

    /**
     * AsymmetricGridView 아이템 길게 누르기.
     */
    private AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            if (expired) {
                AlbumExpireHelper.requestGetExpireDateInfo(DataHomeNameTagListActivity.this, homeId);
                return true;
            }

            // The selection is reset to just the pressed item before the edit screen opens with
            // the current keyword.
            dataSource.clearCheckedItems();
            dataSource.toggleChecked(position);

            DataHomeNameTagEditActivity.startActivity(DataHomeNameTagListActivity.this, homeId, dataSource.getKeyword(), REQ_CODE_NAMETAG_EDIT);

            // Returning true consumes the long press, so no item click follows it.
            return true;
        }
    };

    /**
     * ActionBar 클릭시 처리.
     */
    private View.OnClickListener actionBarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            final int id = view.getId();
            if (id == R.id.actionbar_back_button) {
                onBackPressed();
            } else if (id == R.id.actionbar_sort_button) {
                doSort();
            } else if (id == R.id.actionbar_search_button) {
                DataHomeSearchActivity.startActivity(DataHomeNameTagListActivity.this, homeId);
            } else if (id == R.id.actionbar_editmode_button) {
                if (expired) {
                    AlbumExpireHelper.requestGetExpireDateInfo(DataHomeNameTagListActivity.this, homeId);
                    return;
                }
                // The indicators are stopped and all checks are cleared, so unlike a long press
                // the edit screen opens with nothing preselected.
                hideProgress();
                refreshLayout.setRefreshing(false);
                dataSource.clearCheckedItems();
                DataHomeNameTagEditActivity.startActivity(DataHomeNameTagListActivity.this, homeId, dataSource.getKeyword(), REQ_CODE_NAMETAG_EDIT);
            }
        }
    };

    /**
     * 정렬 방식 선택관련 처리.
     */
    protected void doSort() {
        SortPopup popup = new SortPopup();
        SortPopup.OnSortTypeSelectedListener listener = new SortPopup.OnSortTypeSelectedListener() {
            @Override
            public void onSortTypeSelected(SortOrder newSortOrder) {
                // Picking the current order again does nothing; only a change stores the new order
                // and reloads the list.
                if (dataSource.getSortOrder() != newSortOrder) {
                    dataSource.setSortOrder(newSortOrder);
                    refreshItemList();
                }
            }
        };
        popup.showPopup(this, dataSource.getSortOrder(), listener);
    }

    /**
     * Keyword 검색 View Open.
     */
    @Override
    public void expandKeywordSearchLayout() {
        keywordSearch.expandLayout();
        // The grid layout is hidden while the search panel is open and shown again when it
        // collapses.
        nameTagListLayout.setVisibility(View.GONE);
    }

    /**
     * Keyword 검색 View Close.
     */
    @Override
    public void collapseKeywordSearchLayout() {
        keywordSearch.collapseLayout();
        nameTagListLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Keyword 검색시 최근 검색 목록 선택시 처리.
     */
    @Override
    public void onHistorySelected(String keyword) {
    }

    /**
     * Keyword 검색 자동완성 선택시 처리.
     */
    @Override
    public void onKeywordSelected(String keyword) {
        // The keyword goes into both the search field and the data source, and then the filtered
        // list is reloaded.
        keywordSearch.setKeyword(keyword);
        collapseKeywordSearchLayout();
        dataSource.setKeyword(keyword);
        refreshItemList();
    }

    /**
     * Keyword 검색 자동완성 선택시 처리.
     * 자동완성 앨범 선택시, 해당 앨범 상세 조회 화면 호출함.
     */
    @Override
    public void onSuggestionSelected(String nametag, int tagCount, String albumId) {
        // The tag is always applied as a search keyword first. The detail screen also opens only
        // when tagCount is above zero, so a tagCount of 0 just filters the list.
        onKeywordSelected(nametag);
        if (tagCount > 0) {
            DataHomeNameTagDetailActivity.startActivity(this, homeId, albumId, nametag, REQ_CODE_NAMETAG_DETAIL);
        }
    }

    /**
     * DataHomeNameTagListActivity 호출용
     */
    public static void startActivity(Context packageContext, String homeId) {
        Intent intent = new Intent(packageContext, DataHomeNameTagListActivity.class);
        intent.putExtra(EXTRA_HOME_ID, homeId);
        // NEW_TASK lets a non-activity context start the screen, and CLEAR_TOP finishes any
        // activities above an existing instance of it in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        packageContext.startActivity(intent);
    }

    @Override
    public View findViewById(View parent, int viewId, View.OnClickListener listener) {
        // Returns the found child or null; the listener is attached only when both the view and
        // the listener are non-null.
        View v = parent.findViewById(viewId);
        if (v != null && listener != null) {
            v.setOnClickListener(listener);
        }
        return v;
    }

}
