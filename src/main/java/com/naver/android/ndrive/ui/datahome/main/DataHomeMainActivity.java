/*
 * Shows the main screen of one data home: a pull-to-refresh list whose adapter draws on a
 * data-home list fetcher, a recent-items fetcher, the home info and classify info API calls, and a
 * list of recommended themes. onCreate resolves the home id and calls loadData, which starts these
 * loads; they report back through onPartLoaded, and the refresh spinner stops once three reports
 * have arrived since the counter was last reset. The home info response chooses the adapter type
 * and title, builds the adapter and then requests themes. Near the top of the list, scrolling
 * fades the action bar and status bar. Further down, the bar hides or shows by scroll direction. A
 * refresh clears cached fetchers and info through clearDataInfos before reloading.
 */
package com.naver.android.ndrive.ui.datahome.main;

import android.animation.ArgbEvaluator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.naver.android.ndrive.api.ApiCallback;
import com.naver.android.ndrive.api.CloudApi;
import com.naver.android.ndrive.api.DataHomeApi;
import com.naver.android.ndrive.core.NDriveNavigationActivity;
import com.naver.android.ndrive.ui.common.ThumbnailType;
import com.naver.android.ndrive.ui.common.ThumbnailUriBuilder;
import com.naver.android.ndrive.ui.datahome.DataHomeDelegateConfirmDialog;
import com.naver.android.ndrive.ui.datahome.DataHomeProfileImageThemeListAdapter;
import com.naver.android.ndrive.ui.datahome.common.AlbumExpireHelper;
import com.naver.android.ndrive.ui.datahome.nametag.DataHomeNameTagListActivity;
import com.naver.android.ndrive.ui.datahome.search.DataHomeSearchActivity;
import com.naver.android.ndrive.ui.datahome.setting.DataHomeSettingActivity;
import com.naver.android.ndrive.ui.dialog.DialogType;
import com.naver.android.ndrive.ui.dialog.DialogUtils;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.naver.android.ndrive.ui.drawer.menu.screen.ScreenType;
import com.naver.android.ndrive.ui.storage.StorageActivity;
import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.nhn.android.ndrive.R;

import e.e.a.a.i.l.a.a.h_2;
import shared.module.app.core.data.manager.DataHomeManager;
import shared.module.app.core.data.fetcher.ItemFetcher;
import shared.module.app.core.data.fetcher.datahome.DataHomeListFetcher;
import shared.module.app.core.data.fetcher.datahome.RecentListFetcher;
import shared.module.app.core.data.model.AccessResponse;
import shared.module.app.core.data.model.infra.datahome.ClassifyInfoResponse;
import shared.module.app.core.data.model.infra.datahome.ClassifyInfoResponse.ClassifyInfo;
import shared.module.app.core.data.model.infra.datahome.DataHomeInfoResponse;
import shared.module.app.core.data.model.infra.datahome.DataHomeInfoResponse.DataHomeInfo;
import shared.module.app.core.data.model.infra.datahome.RecommendedThemeResponse;
import shared.module.app.core.prefs.HomeIdStore;
import shared.module.app.core.util.NetworkUtils;

import java.util.ArrayList;

/**
 * Implements the swipe listener so that pulling the list down calls onRefresh.
 */
public class DataHomeMainActivity extends NDriveNavigationActivity implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = DataHomeMainActivity.class.getSimpleName();

    /**
     * Intent extra read by checkDelegate; when true, the delegate confirm dialog opens as soon as
     * home info has loaded.
     */
    public static final String EXTRA_SHOW_DELEGATE_DIALOG = "SHOW_DELEGATE_DIALOG";
    /**
     * Key used both for the launch intent and for the saved instance state, so a recreated screen
     * finds the id under the same name.
     */
    public static final String EXTRA_HOME_ID = "HOME_ID";

    /**
     * Resolved once in onCreate; loadData does nothing while it is null.
     */
    private String homeId;
    private RecyclerView recyclerView;
    private CustomSwipeRefreshLayout swipeRefreshLayout;
    /**
     * Empty until home info arrives; then replaced by the home's name, or by a new name returned
     * under request code 8100.
     */
    private String title = "";
    private DataHomeListFetcher dataHomeFetcher;
    private RecentListFetcher recentFetcher;
    private DataHomeMainAdapter adapter;
    /**
     * True from the start of doRefresh until its 2-second delayed runnable runs; while true,
     * doRefresh refuses to start another refresh.
     */
    private boolean isOnRefreshing = false;
    /**
     * Counts refresh requests not yet served. doRefresh needs it above zero and resets it, so a
     * request made during the 2-second window is served when the window ends.
     */
    private int requestRefreshCount = 0;
    private ClassifyInfo classifyInfo;
    private DataHomeInfo dataHomeInfo;
    private View noticeDelegateLayout;
    /**
     * Reset to zero by loadData and raised by every onPartLoaded call; three or more stops the
     * spinner. It is not capped, so later reports keep raising it.
     */
    private int pendingLoadCount = 0;
    /**
     * Null means themes have not been requested. loadRecommendedThemes skips when it is non-null,
     * and clearDataInfos with its fourth flag nulls it again.
     */
    private ArrayList<RecommendedTheme> recommendedThemeList ;
    /**
     * Starts as USUAL and is replaced from the home info response before setupAdapter runs.
     */
    private DataHomeMainAdapter.AdapterType adapterType = DataHomeMainAdapter.AdapterType.USUAL;
    private AlbumExpireHelper expiredMenuHelper;

    /**
     * Pixel span over which the top-of-list fade goes from black to transparent. onScrolled only
     * fades within a third of it, which is 215 px.
     */
    int maxScrollOffset = 645;
    DataHomeApi dataHomeApi = null;
    CloudApi cloudApi = null;
    /**
     * Set for 250 ms after the bar is shown or hidden, so scroll events in that time do not toggle
     * it again. Cleared by hideHandler or when scrolling goes idle.
     */
    private boolean isScrolling = false;
    /**
     * setupActionBar does its one-time setup only while this is true. onCreate clears it only at
     * the end of the online path, so after the offline early return it stays true.
     */
    private boolean isFirstCreate = true;

    /**
     * Any message clears isScrolling. handleScrollDirection posts message 0 here 250 ms after each
     * show or hide.
     */
    protected Handler hideHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            isScrolling = false;
        }
    };

    @Override
    public void onRefresh() {
        // requestRefresh returns false both when offline and when a refresh is already running. The
        // progress indicator is shown here only in the second case.
        if(!requestRefresh() && (NetworkUtils.isWifiConnected(getApplicationContext()) || NetworkUtils.isMobileConnected(getApplicationContext()))){
            showProgress();
        }
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
    }

    /**
     * NEW_TASK with CLEAR_TASK replaces the whole task, so this screen becomes its root. NEW_TASK
     * also allows the call from a non-activity context.
     */
    public static void startActivity(Context context, String homeId) {
        Intent intent = new Intent(context, DataHomeMainActivity.class);
        intent.putExtra(EXTRA_HOME_ID, homeId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Passes only the third flag to clearDataInfos, so it drops classify and home info but keeps
     * the fetchers and themes, then reloads and reapplies the title.
     */
    public void refreshCategorize() {

        clearDataInfos(false, false, true, false);
        loadData();
        setupActionBar();
    }
    /**
     * ArgbEvaluator at fraction 0 returns its start value, so the status bar starts black. This
     * matches what updateScrollBackground gives at a ratio of 0.
     */
    private void initTransparentActionBar() {
        actionBarHelper.setBackgroundColor(Color.TRANSPARENT);
        setStatusBarColor((Integer) new ArgbEvaluator().evaluate(0.0F, Color.BLACK, Color.TRANSPARENT));
    }
    /**
     * Callback for the data-home list fetcher. A completion or an error each counts as one loaded
     * part; a count change only refreshes the adapter and is not counted.
     */
    private ItemFetcher.FetchCallback fetcherCallback = new ItemFetcher.FetchCallback() {

        @Override
        public void onFetchComplete() {
            j.a.b.d("onFetchComplete");
            if (adapter != null) {
                adapter.refreshItems();
                adapter.notifyDataSetChanged();
            }

            onPartLoaded();
        }

        @Override
        public void onFetchAllComplete() {

        }

        @Override
        public void onFetchError(int errorCode, String message) {
            onPartLoaded();
        }

        @Override
        public void onCountChange(int count) {
            j.a.b.d("onFetchComplete");
            if (adapter != null) {
                adapter.refreshItems();
                adapter.notifyDataSetChanged();
            }
        }

    };
    /**
     * Returns when no helper exists. The custom view and listener are installed only on the first
     * create. For OWNER_FIRST the title is left alone, so the empty title set in the home info
     * callback stays.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setupActionBar() {
        if (actionBarHelper == null) {
            return;
        }
        if(isFirstCreate) {
            setVisibilityOpenTaskMenuButton(View.GONE);

            actionBarHelper.initialize(this, actionClickListener);
            actionBarHelper.setCustomView(R.layout.actionbar_datahome_with_menu_title_search_setting_layout);
            actionBarHelper.setUseWhiteIcon(true);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setElevation(0);
            }
        }

        if(adapterType!=DataHomeMainAdapter.AdapterType.OWNER_FIRST ) {
            actionBarHelper.setTitleText(title);
        }


    }
    /**
     * Callback for the recent-items fetcher. Unlike the list callback, it only notifies the
     * adapter and does not call refreshItems.
     */
    private ItemFetcher.FetchCallback recentFetcherCallback = new ItemFetcher.FetchCallback() {

        @Override
        public void onFetchComplete() {
            j.a.b.d("recentlyListItemFetcher - onFetchComplete : " + recentFetcher.getDateGroupCount());
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }


            onPartLoaded();
        }

        @Override
        public void onFetchAllComplete() {
            j.a.b.d("recentlyListItemFetcher - onFetchAllComplete : ");
        }

        @Override
        public void onFetchError(int errorCode, String message) {
            onPartLoaded();
        }

        @Override
        public void onCountChange(int count) {
            j.a.b.d("recentlyListItemFetcher - onCountChange : " + recentFetcher.getDateGroupCount());
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    };
    /**
     * Reuses an existing adapter and only switches its type, so data already set on it stays. It
     * hands over whatever fetchers and info have arrived so far, because the API responses and
     * fetchers can finish in any order.
     */
    private void setupAdapter(){
        if (adapter == null) {
            adapter = new DataHomeMainAdapter(adapterType, this, homeId, title);
        } else {
            adapter.setAdapterType(adapterType);
        }
        adapter.setDataHomeFetcher(dataHomeFetcher);
        adapter.refreshItems();
        if (recentFetcher != null) {
            adapter.setRecentFetcher(recentFetcher);
        }
        if (dataHomeInfo != null) {
            adapter.setDataHomeInfo(dataHomeInfo);
        }
        if (classifyInfo != null) {
            adapter.setClassifyInfo(classifyInfo);
        }
        // Returning true consumes the click, which happens only for an expired home. The detail
        // alert needs expiredMenuHelper, which showExpiredMenu creates.
        adapter.setExpiredClickListener(new ExpiredClickListener() {
            @Override
            public boolean onClick() {
                if(dataHomeInfo != null && dataHomeInfo.isExpired()){
                    if(expiredMenuHelper != null)
                        expiredMenuHelper.showDetailAlert();
                    return true;
                }
                return false;
            }
        });
        // Called again after each home info load, so the list is rebound to the adapter every
        // time.
        recyclerView.setAdapter(adapter);
    }

    /**
     * Does nothing without a home id. Otherwise it starts the home info and classify calls and
     * then sets up both fetchers; each of these can count toward the three reports that
     * onPartLoaded waits for.
     */
    private void loadData() {

        if (homeId == null) {
            return;
        }
        // Reset before the new requests start. Callbacks from an earlier round that arrive later
        // still add to the count.
        pendingLoadCount = 0;
        loadDataHomeInfo();
        loadClassifyInfo();

        if (dataHomeFetcher == null) {
            dataHomeFetcher = DataHomeListFetcher.getInstance(true, homeId);
            dataHomeFetcher.setCallback(fetcherCallback);

        } else {
            // An existing list fetcher counts as loaded at once when its item count is not
            // negative. A new fetcher reports through fetcherCallback instead.
            if(dataHomeFetcher.getItemCount()>=0) {
                onPartLoaded();
            }
        }

        // Fetched again on every load, and the callback is reattached, because a refresh may have
        // set the field to null in clearDataInfos.
        recentFetcher = RecentListFetcher.getInstanceForMain(homeId, this);
        recentFetcher.setCallback(recentFetcherCallback);
        if (adapter != null) {
            adapter.setRecentFetcher(recentFetcher);
            adapter.notifyDataSetChanged();
        } else {
            // Counts the recent part at once only while no adapter exists yet. With an adapter,
            // the fetcher is handed over and its callback reports later.
            if(recentFetcher.getItemCount()>=0)
                onPartLoaded();
        }


    }
    /**
     * Hides the overlay and the delegate notice; checkDelegate or showDelegateDialog shows the
     * notice later when the home has a pending invitation.
     */
    private void initViews(){
        View view =  findViewById(R.id.overlay_view);
        view.setVisibility(View.GONE);

        swipeRefreshLayout = (CustomSwipeRefreshLayout) findViewById(R.id.scroll_swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.refresh_layout_color);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setEnabled(true);

        noticeDelegateLayout = (View) findViewById(R.id.notice_delegate_layout);
        noticeDelegateLayout.setVisibility(View.GONE);


        recyclerView = (RecyclerView)findViewById(R.id.datahome_main_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Clears isScrolling as soon as scrolling stops, without waiting for hideHandler.
                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    isScrolling = false;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Fades only while the first item is on top and scrolled up less than 215 px; past
                // that, scroll direction decides. Example: the top item at y = -100 gives 100 <
                // 215, so updateScrollBackground(-100) runs. With dy = 0 neither branch acts.
                View topView = recyclerView.getChildAt(0);
                int firstVisiblePosition = recyclerView.getChildAdapterPosition(topView);
                if (firstVisiblePosition == 0 && (-1 * topView.getY()) < maxScrollOffset / 3) {
                    updateScrollBackground((int) topView.getY());
                } else {
                    if(dy > 0){
                        handleScrollDirection(false);
                    } else if(dy < 0){
                        handleScrollDirection(true);
                    }
                }
            }
        });
    }
    /**
     * Within ±30 px of the top the bar is simply shown. Otherwise the distance scrolled from the
     * top is clamped to the range 0 to 645 and turned into a ratio. Alpha is doubled, so at a ratio of 0.4 it comes to
     * 102 × 2 = 204; it is applied only while below 255. The status bar color is blended from
     * black by the same ratio.
     */
    private void updateScrollBackground(int offset) {

        if(offset < 30 && offset > -30) {
            getSupportActionBar().show();
            return;
        } else if(offset == 0 && !getSupportActionBar().isShowing()) {
            hideHandler.removeMessages(0);
            getSupportActionBar().show();
        }

        // The item's y is negative when scrolled up, hence the negation. Example: an offset of
        // -100 gives minMax 100, ratio about 0.155, alpha 39, doubled to 78.
        float minMax = Math.max(-offset, 0);
        minMax = Math.min(minMax, maxScrollOffset);
        float ratio = minMax / maxScrollOffset;

        actionBarHelper.setBackgroundColor(Color.TRANSPARENT);
        int alpha = (int)(ratio*255);
        alpha*= 2;
        // From onScrolled the offset stays above -215, so the ratio stays below one third and the
        // doubled alpha stays at or under 168.
        if(alpha < 255) {
            actionBarHelper.setBackgroundColorAlpha(alpha);
        }
        int statusBarColor = (int) new ArgbEvaluator().evaluate(ratio, Color.BLACK, Color.TRANSPARENT);
        setStatusBarColor(statusBarColor);
        this.statusBarColor = statusBarColor;

    }

    /**
     * Keeps the helper in a field so that the expired click listener in setupAdapter can show its
     * detail alert.
     */
    private void showExpiredMenu(){

        expiredMenuHelper = AlbumExpireHelper.getInstance(DataHomeMainActivity.this, homeId);
        expiredMenuHelper.initExpiredMenu();

    }

    /**
     * The API object is created lazily and shared with updateAccess. Both outcomes count as one
     * loaded part and hide the progress indicator.
     */
    private void loadDataHomeInfo(){

        if(dataHomeApi == null)
            dataHomeApi = new DataHomeApi(this);

        dataHomeApi.getDataHomeInfo(homeId).enqueue(new ApiCallback<DataHomeInfoResponse>() {
            @Override
            public void onFail(int i, String message) {
                onPartLoaded();
                hideProgress();
                j.a.b.d("on fail to get information of dataHome");

                finishActivity(0);
            }

            @Override
            public void onSuccess(DataHomeInfoResponse dataHomeInfoResponse) {
                hideProgress();

                onPartLoaded();

                if (dataHomeInfoResponse != null) {

                    if (dataHomeInfoResponse.getResult() != null) {

                        j.a.b.d("get requestCloudInfraClassifyInfo - success ");
                        j.a.b.d("object :  " + dataHomeInfoResponse.toString());

                        dataHomeInfo = dataHomeInfoResponse.getResult();
                        // The home's name becomes the title the adapter and action bar use.
                        title = dataHomeInfo.getName();

                        DataHomeManager dhManager = DataHomeManager.getInstance(DataHomeMainActivity.this);
                        // When the server's expiry flag or master id differs from what
                        // DataHomeManager has cached for this home, the cached list info is set to
                        // null.
                        if(dataHomeInfo.isExpired() != dhManager.isExpired(homeId) || !dataHomeInfo.getMasterId().equals(dhManager.getDataHomeMasterId(homeId)))
                            DataHomeManager.setDataHomeListInfo(DataHomeMainActivity.this, null);
                        // Member type "M" with no files gives OWNER_FIRST; any other type with
                        // none of its own files gives FIRST; everything else is USUAL. Example:
                        // type "M" with 5 files gives USUAL.
                        if (dataHomeInfo.getMyMemberType().equals("M") && dataHomeInfo.getFileCount() <= 0)
                            adapterType = DataHomeMainAdapter.AdapterType.OWNER_FIRST;
                        else if (!dataHomeInfo.getMyMemberType().equals("M") && dataHomeInfo.getMyFileCount() <= 0)
                            adapterType = DataHomeMainAdapter.AdapterType.FIRST;
                        else
                            adapterType = DataHomeMainAdapter.AdapterType.USUAL;

                        if(adapterType==DataHomeMainAdapter.AdapterType.OWNER_FIRST ){
                          actionBarHelper.setTitleText("");
                        }else{
                           actionBarHelper.setTitleText(title);
                        }
                        j.a.b.d("main type :: "+String.valueOf(adapterType));

                        // setupAdapter must run before loadRecommendedThemes, because the theme
                        // callbacks call methods on the adapter directly.
                        checkDelegate();
                        setupAdapter();
                        loadRecommendedThemes();

                    } else {
                        // A response without a result shows the server's code and message. The
                        // part was already counted above.
                        showErrorDialog(ErrorDialogHelper.ServerType.CLOUD_API, dataHomeInfoResponse.getResultCode(), dataHomeInfoResponse.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Both outcomes count as one loaded part. A failure leaves the classify info unset.
     */
    private void loadClassifyInfo() {
        if (cloudApi == null)
            cloudApi = new CloudApi(this);

        cloudApi.getDataHomeClassifyInfoFromPhotoInfra(homeId).enqueue(new ApiCallback<ClassifyInfoResponse>() {
            @Override
            public void onFail(int i, String message) {
                onPartLoaded();
                j.a.b.d("on fail to get information of dataHome ( photo infra)");
            }

            @Override
            public void onSuccess(ClassifyInfoResponse classifyInfoResponse) {
                onPartLoaded();
                if (classifyInfoResponse != null) {


                    j.a.b.d("[[]] get getDataHomeClassifyInfoFromPhotoInfra - success ");
                    j.a.b.d("[[]] object :  " + classifyInfoResponse.toString());
                    // Before the adapter exists, the info waits in the field for setupAdapter;
                    // afterwards it goes straight to the adapter.
                    if(adapter==null) {
                        classifyInfo = classifyInfoResponse.getResultvalue();
                    }else{
                        adapter.setClassifyInfo(classifyInfoResponse.getResultvalue());
                        adapter.notifyDataSetChanged();
                    }
                }


            }
        });
    }
    /**
     * Returns when a list already exists. Creating the empty list before the request makes a
     * second call during the request return early too.
     */
    private void loadRecommendedThemes() {
        if(recommendedThemeList != null)
            return;
        if(recommendedThemeList == null)
            this.recommendedThemeList = new ArrayList<RecommendedTheme>();

        if (cloudApi == null)
            cloudApi = new CloudApi(this);

        cloudApi.getRecommendedThemeList(homeId).enqueue(new ApiCallback<RecommendedThemeResponse>() {

            @Override
            public void onFail(int i, String message) {
                onPartLoaded();
                if(recommendedThemeList == null)
                    recommendedThemeList = new ArrayList<RecommendedTheme>();

                adapter.setRecommendedThemes(recommendedThemeList);
                j.a.b.d("recommendedTheme size : 0");
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onSuccess(RecommendedThemeResponse recommendedThemeResponse) {
                onPartLoaded();
                // A missing result value or theme list still gives the adapter the (empty) list,
                // so it can draw the section without themes.
                if (recommendedThemeResponse.getResultvalue() == null ){
                    adapter.setRecommendedThemes(recommendedThemeList);
                    adapter.notifyDataSetChanged();
                    return;
                }

                ArrayList<RecommendedThemeResponse.ResultValue.ThemeItem> themes = recommendedThemeResponse.getResultvalue().getThemeList();

                if(themes == null) {
                    adapter.setRecommendedThemes(recommendedThemeList);
                    adapter.notifyDataSetChanged();
                    return;
                }

                if (recommendedThemeList == null) {
                    adapter.setRecommendedThemes(null);
                    adapter.notifyDataSetChanged();
                    return;
                }
                for (RecommendedThemeResponse.ResultValue.ThemeItem themeItem : themes) {
                    // Each theme becomes a label, a 200-size thumbnail URI of its file and a
                    // numeric value, and is appended to the shared list.
                    String themeName = getThemeLabel(themeItem.getTheme(), themeItem.getThemeValue());
                    Uri uri = ThumbnailUriBuilder.build(themeItem.getFile(), ThumbnailType.TYPE_RECYCLED_200);
                    RecommendedTheme recommendedTheme = new RecommendedTheme(themeName, uri, themeItem.getTheme(), e.e.a.a.i.l.a.a.m.a.toInt(themeItem.getThemeValue()));
                    recommendedThemeList.add(recommendedTheme);
                }
                adapter.setRecommendedThemes(recommendedThemeList);

                adapter.notifyDataSetChanged();

            }

            // Maps theme type and value to a string resource: "face" with "1" gives one person and
            // any other value gives several; "season" takes 1 to 4; "deep" takes 1 to 9; "baby"
            // and "smile" ignore the value. Any other pair falls through, so ("season", "5")
            // returns "season".
            private String getThemeLabel(String theme, String themeValue) {
                if (theme.equals("face")) {
                    if(themeValue.equals("1"))
                        return getApplicationContext().getResources().getString(R.string.description_search_theme_one_person);
                    else
                        return getApplicationContext().getResources().getString(R.string.description_search_theme_multi_person);
                }
                else if(theme.equals("baby"))
                    return getApplicationContext().getResources().getString(R.string.description_search_theme_baby);

                else if (theme.equals("season")) {
                    if (themeValue.equals("1"))
                        return getApplicationContext().getResources().getString(R.string.description_search_theme_spring);
                    else if (themeValue.equals("2"))
                        return getApplicationContext().getResources().getString(R.string.description_search_theme_summer);
                    else if (themeValue.equals("3"))
                        return getApplicationContext().getResources().getString(R.string.description_search_theme_fall);
                    else if (themeValue.equals("4"))
                        return getApplicationContext().getResources().getString(R.string.description_search_theme_winter);
                }
                else if (theme.equals("deep")) {
                    if (themeValue.equals("1"))
                        return getApplicationContext().getResources().getString(R.string.description_search_theme_nature);
                    else if (themeValue.equals("2"))
                        return getApplicationContext().getResources().getString(R.string.description_search_theme_animal);
                    else if (themeValue.equals("3"))
                        return getApplicationContext().getResources().getString(R.string.description_search_theme_fashion);
                    else if (themeValue.equals("4"))
                        return getApplicationContext().getResources().getString(R.string.description_search_theme_food);
                    else if (themeValue.equals("5"))
                        return getApplicationContext().getResources().getString(R.string.description_search_theme_vehicle);
                    else if (themeValue.equals("6"))
                        return getApplicationContext().getResources().getString(R.string.description_search_theme_snow);
                    else if (themeValue.equals("7"))
                        return getApplicationContext().getResources().getString(R.string.description_search_theme_night);
                    else if (themeValue.equals("8"))
                        return getApplicationContext().getResources().getString(R.string.description_search_theme_sunset);
                    else if (themeValue.equals("9"))
                        return getApplicationContext().getResources().getString(R.string.description_search_theme_typo);
                }
                else  if(theme.equals("smile"))
                    return getApplicationContext().getResources().getString(R.string.description_search_theme_smile);

                return theme;
            }
        });
    }
    /**
     * Reports an access to this home. Both outcomes are ignored and nothing is counted.
     */
    private void updateAccess() {
        j.a.b.d("update access api");

        if(dataHomeApi == null)
            dataHomeApi = new DataHomeApi(this);

        dataHomeApi.callAccess(homeId).enqueue(new ApiCallback<AccessResponse>() {
            @Override
            public void onFail(int i, String message) {
            }

            @Override
            public void onSuccess(AccessResponse accessResponse) {
            }
        });
    }
    /**
     * Returns true once three parts have reported. Example: home info success, classify success,
     * then list fetcher completion brings the count to 3 and stops the spinner.
     */
    private boolean onPartLoaded(){
        pendingLoadCount ++;
        if(pendingLoadCount >= 3){
            swipeRefreshLayout.setRefreshing(false);
            return true;
        }
        return false;
    }

    /**
     * When there is no Wi-Fi or mobile connection, it shows the no-network dialog, stops the
     * spinner and progress, and returns false. Otherwise it records the request and returns
     * whether doRefresh started a refresh now.
     */
    public boolean requestRefresh() {
        if(!NetworkUtils.isWifiConnected(getApplicationContext()) && !NetworkUtils.isMobileConnected(getApplicationContext())){
            DialogUtils.showDialog(this, DialogType.NoNetworkConnection) ;
            swipeRefreshLayout.setRefreshing(false);
            hideProgress();
            return false;
        }

        j.a.b.d("[!!] requestRefresh - isOnRefreshingAction : "+ isOnRefreshing +", requestRefreshCount :"+requestRefreshCount);
        requestRefreshCount ++;
        return doRefresh();
    }

    /**
     * For an expired home, it shows only the expired menu. Otherwise it updates the notice's
     * visibility and click handler when both are available, then opens the confirm dialog, also
     * when home info has not loaded.
     */
    private void showDelegateDialog() {
        if(!(dataHomeInfo == null) && dataHomeInfo.isExpired()){
            showExpiredMenu();
            return;
        }

        if(noticeDelegateLayout != null && dataHomeInfo != null) {
            if(dataHomeInfo.isExpired()){
                showExpiredMenu();
            }
            else {
                if (dataHomeInfo.isSubMasterInvited()) {
                    noticeDelegateLayout.setVisibility(View.VISIBLE);
                } else {
                    noticeDelegateLayout.setVisibility(View.GONE);
                }

                noticeDelegateLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDelegateDialog();
                    }
                });
            }
        }

        DataHomeDelegateConfirmDialog.startDialog(DataHomeMainActivity.this, homeId);
    }

    /**
     * Routes action bar clicks: menu opens the drawer, search and settings open their screens for
     * this home, and the group list button does nothing.
     */
    private View.OnClickListener actionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.actionbar_menu_button) {// 메뉴버튼 클릭
                openNavigationDrawer();
            } else if (v.getId() == R.id.actionbar_group_list_button) {// 선큰 클릭

            }  else if (v.getId() == R.id.actionbar_search_button) {
                DataHomeSearchActivity.startActivity(DataHomeMainActivity.this, homeId);
            } else if(v.getId() == R.id.actionbar_setting_button){
                DataHomeSettingActivity.startActivity(DataHomeMainActivity.this, homeId);
            }
        }
    };

    /**
     * Clears all four kinds of cached data, then reloads. Example: a pull at t=0 refreshes; a pull
     * at t=1 only raises the count to 1; at t=2 the runnable clears the flag and calls doRefresh,
     * which sees 1 and refreshes again. Without a pull in between, the count stays 0 and nothing
     * happens.
     */
    private boolean doRefresh() {
        if(!isOnRefreshing && requestRefreshCount > 0) {
            isOnRefreshing = true;

            j.a.b.d("[!!] == doRefresh");


            hideProgress();
            clearDataInfos(true, true, true, true);

            loadData();
            setupActionBar();
            requestRefreshCount = 0;

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(isOnRefreshing) {
                        isOnRefreshing = false;
                        doRefresh();
                    }
                }
            }, 2000);
            return true;
        }
        return false;
    }

    /**
     * The first flag empties both the main and the recent-list instances of the recent fetcher.
     * The second empties the list fetcher. The third drops both classify and home info. The fourth
     * drops themes so they are requested again. Each cleared fetcher is also removed from the
     * adapter.
     */
    public void clearDataInfos(boolean recentListInfo, boolean dataHomeListInfo, boolean DataHomeClassifyInfo, boolean DataHomeAlbumInfo) {
        if(recentListInfo) {
            ItemFetcher dataHomeRecent = RecentListFetcher.getInstanceForRecentList(homeId, this);

            if (dataHomeRecent != null)
                dataHomeRecent.removeAll();


            if (recentFetcher != null)
                recentFetcher.removeAll();

            recentFetcher = null;
            if(adapter!=null)
                adapter.setRecentFetcher((RecentListFetcher) null);
        }

        if(dataHomeListInfo) {
            if (dataHomeFetcher != null) {
                dataHomeFetcher.clearAll();
                dataHomeFetcher.removeAll();
            }
            dataHomeFetcher =null;
            if(adapter!=null)
                adapter.setDataHomeFetcher((DataHomeListFetcher) null);
        }


        if(DataHomeClassifyInfo) {
            classifyInfo = null;
            dataHomeInfo = null;
        }
        if(DataHomeAlbumInfo){
            if (recommendedThemeList != null) {
                recommendedThemeList.clear();
            }
            recommendedThemeList = null;
            if (adapter != null)
                adapter.setRecommendedThemes((ArrayList<RecommendedTheme>) null);
        }

        // Runs whatever the flags are, turning off the adapter's loading state.
        if(adapter!=null)
            adapter.setShowLoading(false);
    }
    /**
     * An expired home shows the expired menu and returns, even when the extra asked for the
     * dialog. Without the extra, it wires the notice to open the dialog and shows the notice only
     * for a pending sub-master invitation.
     */
    public void checkDelegate() {
        boolean showDelegateDialog = false;
        if(getIntent().hasExtra(EXTRA_SHOW_DELEGATE_DIALOG)){
            showDelegateDialog = getIntent().getBooleanExtra(EXTRA_SHOW_DELEGATE_DIALOG, false);
        }
        if(dataHomeInfo != null) {
            if(dataHomeInfo.isExpired()){
                showExpiredMenu();
                return;
            }

            if(!showDelegateDialog && noticeDelegateLayout != null) {
                noticeDelegateLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDelegateDialog();
                    }
                });
                if(dataHomeInfo.isSubMasterInvited()) {
                    noticeDelegateLayout.setVisibility(View.VISIBLE);
                }
                else
                    noticeDelegateLayout.setVisibility(View.GONE);

            }
        }

        if(showDelegateDialog)
            showDelegateDialog();

    }
    /**
     * Codes 3014 and 3016 reload categories when the result carries a true "refresh". Code 4567
     * with result 100 opens the name-tag list. Code 8100 with RESULT_OK applies a new name and
     * profile image.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch(requestCode) {
            case 3014:
            case 3016:
                if(data != null && data.getBooleanExtra("refresh", false)){
                    refreshCategorize();
                }
                break;
            case 4567:
                if(resultCode == 100){
                    DataHomeNameTagListActivity.startActivity(this, homeId);
                    return;
                }
                super.onActivityResult(requestCode, resultCode, data);
                break;

            case 8100:
                if(resultCode == RESULT_OK && data != null){
                    String newName = null;
                    if(data.hasExtra("home_id")){
                        newName = data.getStringExtra("home_name");
                        // A name equal to the current title is treated as no change, so the action
                        // bar and adapter are only updated on a real rename.
                        if(newName != null && title.equals(newName)){
                            newName = null;
                        }
                        if(newName != null) {
                            title = newName;
                            setupActionBar();
                            if(adapter != null)
                                adapter.setTitle(title);


                        }
                    }
                    String newUrl = null;

                    if(data.hasExtra("profile_type") && data.hasExtra("profile_url") && adapter != null){
                        String type = data.getStringExtra("profile_type");

                        // Type "default" maps to the default skin URL, "theme" maps the given
                        // value to a skin URL, and any other type uses the given URL as it is.
                        if(h_2.equals(type, "default"))
                            newUrl = DataHomeProfileImageThemeListAdapter.toSkinUrl("default");
                        else if(h_2.equals(type, "theme"))
                            newUrl = DataHomeProfileImageThemeListAdapter.toSkinUrl(data.getStringExtra("profile_url"));
                        else
                            newUrl = data.getStringExtra("profile_url");

                        if(newUrl != null && adapter.getTitle() != null && adapter.getTitle().equals(newName))
                            newUrl = null;

                        if(newUrl != null)
                            adapter.setProfileImage(type, newUrl);

                    }

                    if(adapter != null)
                        adapter.notifyDataSetChanged();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);

        }


    }

    /**
     * Both no-network dialogs end here. The local-storage variant opens the storage screen,
     * reusing an existing instance through CLEAR_TOP and SINGLE_TOP, and closes this one.
     */
    @Override
    public void onDialogClick(DialogType type, int which) {
        switch (type) {
            case NoNetworkConnection:
                break;
            case NoNetworkConnectionMovingToLocalStorage:
                Intent intent = new Intent(this, StorageActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
                break;
            default:
                super.onDialogClick(type, which);
        }
    }

    /**
     * Cancelling behaves like a click, so dismissing the local-storage dialog also moves to the
     * storage screen.
     */
    @Override
    public void onDialogCancel(DialogType type) {
        switch (type) {
            case NoNetworkConnection:
                break;
            case NoNetworkConnectionMovingToLocalStorage:
                Intent intent = new Intent(this, StorageActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
                break;
            default:
                super.onDialogCancel(type);
        }
    }


    /**
     * The home id comes from saved state first, then from the launch intent (which is also
     * stored), and otherwise from the stored value. When offline, it builds an empty adapter and
     * returns before loading, tracking access or saving the last screen.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.datahome_main_activity);
        isActivityCreated = true;

        if (savedInstanceState != null) {
            homeId = savedInstanceState.getString(EXTRA_HOME_ID);
        }else{
            HomeIdStore store = HomeIdStore.getInstance(this);
            Intent intent = getIntent();
            if(intent.hasExtra(EXTRA_HOME_ID)){
                homeId = intent.getStringExtra(EXTRA_HOME_ID);
                store.setHomeId(homeId);
            } else {
                homeId = store.getHomeId();
            }
        }

        if(!NetworkUtils.isWifiConnected(getApplicationContext()) && !NetworkUtils.isMobileConnected(getApplicationContext())){
            DialogUtils.showDialog(this, DialogType.NoNetworkConnection) ;
            initViews();
            setupActionBar();
            adapter = new DataHomeMainAdapter(adapterType , DataHomeMainActivity.this, homeId, title);
            recyclerView.setAdapter(adapter);
            return;
        }

        loadData();
        initViews();
        setupActionBar();
        initTransparentActionBar();
        showProgress();
        updateAccess();

        isFirstCreate = false;
        saveLastScreen(ScreenType.DATA_HOME);
    }

    /**
     * Saves the id so that a recreated activity reads it before looking at the intent.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString(EXTRA_HOME_ID, homeId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBaseWorkFailed() {

    }
    /**
     * Hides the bar only when it is showing, so repeated downward scrolls do nothing extra.
     */
    protected void hideActionBar(){

        if( getSupportActionBar().isShowing()){
            getSupportActionBar().hide();
        }
    }

    /**
     * Before showing the bar, it sets the bar and status bar to the opaque data-home color,
     * because the top-of-list fade may have left them transparent.
     */
    protected void showActionBar(){
        j.a.b.d("onUpScrolling");
        if(!getSupportActionBar().isShowing()){
            actionBarHelper.setBackgroundColor(getResources().getColor(R.color.actionbar_background_datahome));
            setStatusBarColor(getResources().getColor(R.color.actionbar_background_datahome));
            getSupportActionBar().show();
        }
    }
    /**
     * Acts only when no toggle happened in the last 250 ms. Example: dy = 12 hides the bar and
     * sets isScrolling, so a following dy = -5 is ignored until hideHandler clears the flag.
     */
    private void handleScrollDirection(boolean isUpward ) {
        if(!isScrolling) {
            isScrolling = true;
            if(isUpward){
                showActionBar();
            }

            else{
                hideActionBar();
            }

            hideHandler.sendEmptyMessageDelayed(0, 250);
        }
    }



}
