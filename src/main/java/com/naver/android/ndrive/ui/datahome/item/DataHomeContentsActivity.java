/*
 * Shows one data home's audio, document or all-files list inside a fragment picked by media type,
 * either as a plain category view or as filter results. The static startActivity overloads pack
 * the home id, optional user, filter selector, media type, view type, title and action bar layout
 * into intent extras. onCreate reads them back, builds the action bar, then attaches the fragment.
 * Action bar clicks and the fragment's ActionBarListener callbacks switch the list between normal
 * and edit mode, and the status bar colour follows. Choosing a filter hands off to
 * DataHomeFilterActivity and finishes this screen; onDestroy clears the selector and removes the
 * filter fetchers.
 */
package com.naver.android.ndrive.ui.datahome.item;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.ui.datahome.common.AlbumExpireHelper;
import com.naver.android.ndrive.ui.datahome.filter.DataHomeFilterActivity;
import com.naver.android.ndrive.ui.datahome.item.audio.DataHomeItemAudioFragment;
import com.naver.android.ndrive.ui.datahome.item.document.DataHomeItemDocumentFragment;
import com.naver.android.ndrive.ui.datahome.item.total.DataHomeItemTotalFragment;
import com.naver.android.ndrive.ui.dialog.DialogType;
import com.nhn.android.ndrive.R;

import shared.common.lib.core.type.ListMode;
import shared.common.lib.core.data.datahome.DataHomeManager;
import shared.common.lib.core.data.fetcher.FetcherManager;
import shared.common.lib.core.data.model.filter.FilterSelector;
import util.log.Logger2;

public class DataHomeContentsActivity extends NDriveBaseActivity implements DataHomeItemBaseFragment.ActionBarListener {
    /**
     * Passed to startActivityForResult, so the calling activity can match this screen's result in
     * its own onActivityResult.
     */
    public static final int REQUEST_CODE_CONTENTS_ACTIVITY = 3016;

    /**
     * The static startActivity writes these keys and readIntentExtras reads them;
     * EXTRA_GROUPING_TYPE carries the ContentsCategory that ends up in viewType.
     */
    public static final String EXTRA_FILTER_SELECTOR = "filter_selector";
    public static final String EXTRA_HOME_ID = "home_id";
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_MEDIA_TYPE = "media_type";
    public static final String EXTRA_GROUPING_TYPE = "view_type";
    public static final String EXTRA_ACTIONBAR_LAYOUT_ID = "actionbar_layout_id";
    public static final String EXTRA_DATAHOME_TITLE = "datahome_title";
    public static final String EXTRA_DATAHOME_USERNICKNAME = "user_nick_name";
    public static final String EXTRA_TOTAL_COUNT = "total_count";
    private static final String TAG = DataHomeContentsActivity.class.getSimpleName();
    /**
     * Decides which fragment initFragmentView creates, which title startActivity sets and which
     * filter type doSelectFilter opens.
     */
    public enum MediaType {
        AUDIO(10),
        DOC(20),
        FILES(30)
        ;
        int value;
        MediaType(int value) {
            this.value = value;
        }
        int getValue() {
            return value;
        }
        /**
         * Instance method doing a linear scan of all constants; for example 20 gives DOC and 15
         * matches nothing, so null is returned.
         */
        MediaType fromValue(int value) {
            for (MediaType mediaType : MediaType.values()) {
                if (mediaType.value == value) {
                    return mediaType;
                }
            }
            return null;
        }
    }

    private FilterSelector filterSelector;
    private String homeId;
    private String userId;
    private String userNickName;
    private MediaType mediaType;
    private ContentsCategory viewType;
    private int actionbarLayoutId;
    private String title;

    /**
     * Created in initFragmentView; it stays null when mediaType matches no case, which is why the
     * forwarding callbacks check it first.
     */
    private DataHomeItemBaseFragment fragment;
    /**
     * Set from DataHomeManager for homeId while the intent is read; enterEditMode asks the
     * fragment for expiry instead of reading this field.
     */
    private boolean expired = false;
    /**
     * -1 means no count was passed; only values of zero or more reach the fragment.
     */
    private int totalCount = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.datahome_items_activity);

        // Must run first: setupActionBar needs actionbarLayoutId, title and viewType, and
        // initViews builds the fragment from mediaType.
        readIntentExtras();

        setupActionBar();

        initViews();
    }

    @Override
    protected void onDestroy() {
        if(filterSelector != null) {
            filterSelector.clear();
            filterSelector = null;
        }

        // Drops the filter fetchers so a later filter screen does not reuse this screen's result
        // history.
        releaseFetchers();

        super.onDestroy();
    }

    private void setupActionBar() {
        actionBarHelper.initialize(this, view -> {
            switch (view.getId()) {
                case R.id.actionbar_back_button:
                case R.id.actionbar_close_button:
                    onBackPressed();
                    break;

                case R.id.actionbar_editmode_button:
                    enterEditMode();
                    break;

                case R.id.actionbar_checkall_button:
                    // Hands the current all-checked state to the fragment, then reapplies the same
                    // state to the action bar so both agree.
                    fragment.onCheckAll(actionBarHelper.isAllChecked());
                    actionBarHelper.setAllCheck(actionBarHelper.isAllChecked());
                    break;

                case R.id.actionbar_search_button:
                    fragment.doSearch();
                    break;

                case R.id.actionbar_filter_button:
                    doSelectFilter();
                    break;

                default:
            }
        });

        // The intent's layout goes in first and the title and filter-button changes are applied
        // after it; exitEditMode repeats this order when it restores the layout.
        actionBarHelper.setCustomView(actionbarLayoutId);
        actionBarHelper.setTitleText(title);
        // For filter results search is hidden and the filter button is shown as selected.
        if(viewType == ContentsCategory.FILTER) {
            actionBarHelper.hideSearchButton();
            actionBarHelper.setSelectedFilterButton();
        }
    }



    private void readIntentExtras() {
        Intent intent = getIntent();

        filterSelector = intent.getParcelableExtra(EXTRA_FILTER_SELECTOR);
        homeId = intent.getStringExtra(EXTRA_HOME_ID);
        userId = intent.getStringExtra(EXTRA_USER_ID);
        mediaType = (MediaType) intent.getSerializableExtra(EXTRA_MEDIA_TYPE);
        viewType = (ContentsCategory) intent.getSerializableExtra(EXTRA_GROUPING_TYPE);
        // 0 when the extra is missing; startActivity always sets it.
        actionbarLayoutId = intent.getIntExtra(EXTRA_ACTIONBAR_LAYOUT_ID, 0);
        title = intent.getStringExtra(EXTRA_DATAHOME_TITLE);
        userNickName = intent.getStringExtra(EXTRA_DATAHOME_USERNICKNAME);
        // Uses the homeId read just above, so it must stay after that line.
        expired = DataHomeManager.getInstance(this).isExpired(homeId);
        totalCount = intent.getIntExtra(EXTRA_TOTAL_COUNT, -1);
    }

    private void initViews() {
        // Binding happens before the fragment is attached.
        ButterKnife.bind(this);
        initFragmentView();

        // Data home colour for normal mode; enterEditMode switches to the edit colour and
        // exitEditMode restores this one.
        setStatusBarColor(getResources().getColor(R.color.actionbar_background_datahome));
    }

    private void enterEditMode() {
        // Expiry is asked of the fragment at click time; an expired home gets the expire-date
        // request for homeId instead of edit mode.
        boolean expired = fragment.isExpired();
        if(expired) {
            AlbumExpireHelper.requestGetExpireDateInfo(this, homeId);
        } else {
            actionBarHelper.setListMode(ListMode.EDIT);
            actionBarHelper.setCustomView(R.layout.actionbar_editmode_with_close_title_checkall_layout);

            // Check-all is enabled only when the list has at least one item; with 0 items it stays
            // disabled.
            actionBarHelper.enableAllCheck(fragment.getAdapter().getItemCount() > 0);

            fragment.onModeChange(ListMode.EDIT);

            setStatusBarColor(getResources().getColor(R.color.actionbar_background_edit));
        }
    }

    /**
     * Undoes enterEditMode: the intent's layout and the FILTER tweaks come back, the fragment
     * returns to NORMAL and the status bar colour is reset.
     */
    private void exitEditMode() {
        actionBarHelper.setListMode(ListMode.NORMAL);
        actionBarHelper.setCustomView(actionbarLayoutId);
        if(viewType == ContentsCategory.FILTER) {
            actionBarHelper.hideSearchButton();
            actionBarHelper.setSelectedFilterButton();
        }

        fragment.onModeChange(ListMode.NORMAL);

        setStatusBarColor(getResources().getColor(R.color.actionbar_background_datahome));
    }

    /**
     * Both selector overloads force ContentsCategory.FILTER; the five-argument one passes no
     * selector and no nickname, and all of them end in the seven-argument method.
     */
    public static void startActivity(Context context, MediaType mediaType, FilterSelector filterSelector, String homeId) {
        startActivity(context, mediaType, ContentsCategory.FILTER, filterSelector, homeId, null, null);
    }

    public static void startActivity(Context context, MediaType mediaType, FilterSelector filterSelector, String homeId, @Nullable String selectedUserId, @Nullable String selectedUserNick) {
        startActivity(context, mediaType, ContentsCategory.FILTER, filterSelector, homeId, selectedUserId, selectedUserNick);
    }

    public static void startActivity(Context context, MediaType mediaType, ContentsCategory viewType, String homeId, @Nullable String userId) {
        startActivity(context, mediaType, viewType, null, homeId, userId, null);
    }

    /**
     *
     * @param context Activity context
     * @param mediaType file category
     * @param viewType view type
     * @param filterSelector For viewType FILTER, it is saved search information, or else it is null.
     * @param homeId data home ID
     * @param userId user ID
     * @param userNickName user nick name
     */
    public static void startActivity(Context context, MediaType mediaType, ContentsCategory viewType, @Nullable FilterSelector filterSelector, String homeId, @Nullable String userId, @Nullable String userNickName) {
        // Without a context or home id no screen is started and nothing is reported.
        if (context == null || homeId == null) {
            return;
        }

        Intent intent = new Intent(context, DataHomeContentsActivity.class);
        // Optional extras are put only when non-null, so readIntentExtras gets null for any that
        // were left out.
        if(filterSelector != null) {
            intent.putExtra(EXTRA_FILTER_SELECTOR, filterSelector);
        }
        intent.putExtra(EXTRA_HOME_ID, homeId);
        if(userId != null) {
            intent.putExtra(EXTRA_USER_ID, userId);
        }
        if(userNickName != null) {
            intent.putExtra(EXTRA_DATAHOME_USERNICKNAME, userNickName);
        }
        intent.putExtra(EXTRA_MEDIA_TYPE, mediaType);
        intent.putExtra(EXTRA_GROUPING_TYPE, viewType);

        String title = null;
        // FILTER always gets the filter-result title whatever the media type; otherwise AUDIO and
        // DOC get their own titles and FILES falls to the default "all" title.
        if (viewType == ContentsCategory.FILTER) {
            title = context.getString(R.string.datahome_filter_result);
        } else {
            switch (mediaType) {
                case AUDIO:
                    title = context.getString(R.string.datahome_item_audio_title);
                    break;

                case DOC:
                    title = context.getString(R.string.datahome_item_document_title);
                    break;

                default:
                    title = context.getString(R.string.all);
            }
        }
        // The same action bar layout is used for every media type and view type.
        int layoutId = R.layout.actionbar_datahome_with_back_title_extra_filter_search_editmode_layout;

        intent.putExtra(EXTRA_ACTIONBAR_LAYOUT_ID, layoutId);
        intent.putExtra(EXTRA_DATAHOME_TITLE, title);
        // The context is then cast to Activity to start for a result, so callers must pass an
        // Activity.
        Logger2.d("%s.startActivity %s", TAG, intent.getExtras());
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE_CONTENTS_ACTIVITY, null);
    }

    /**
     * For each of the three data home filter fetcher types, history is cleared and then the
     * fetcher removed; the hasFetcher check skips types never created.
     */
    private void releaseFetchers() {
        FetcherManager fetcherManager = FetcherManager.getInstance();

        if(fetcherManager.hasFetcher(FetcherManager.FetcherType.DATAHOME_AUDIO_FILTER)) {
            fetcherManager.clearAllFetcherHistory(FetcherManager.FetcherType.DATAHOME_AUDIO_FILTER);
            fetcherManager.removeFetcher(FetcherManager.FetcherType.DATAHOME_AUDIO_FILTER);
        }
        if(fetcherManager.hasFetcher(FetcherManager.FetcherType.DATAHOME_DOCUMENT_FILTER)) {
            fetcherManager.clearAllFetcherHistory(FetcherManager.FetcherType.DATAHOME_DOCUMENT_FILTER);
            fetcherManager.removeFetcher(FetcherManager.FetcherType.DATAHOME_DOCUMENT_FILTER);
        }
        if(fetcherManager.hasFetcher(FetcherManager.FetcherType.DATAHOME_TOTAL_FILTER)) {
            fetcherManager.clearAllFetcherHistory(FetcherManager.FetcherType.DATAHOME_TOTAL_FILTER);
            fetcherManager.removeFetcher(FetcherManager.FetcherType.DATAHOME_TOTAL_FILTER);
        }
    }

    /**
     * Maps media type plus whether a user is set to a filter type, for example DOC with a userId
     * gives MEMBER_DOC. The filter screen gets the current selector, user and nickname, and this
     * activity then finishes so it leaves the back stack.
     */
    public void doSelectFilter() {
        // FILE_ALL stays when mediaType matches no case.
        DataHomeFilterActivity.FilterType filterType = DataHomeFilterActivity.FilterType.FILE_ALL;
        switch (mediaType) {
            case AUDIO:
                filterType = userId == null ? DataHomeFilterActivity.FilterType.AUDIO : DataHomeFilterActivity.FilterType.MEMBER_AUDIO;
                break;

            case DOC:
                filterType = userId == null ? DataHomeFilterActivity.FilterType.DOC : DataHomeFilterActivity.FilterType.MEMBER_DOC;
                break;

            case FILES:
                filterType = userId == null ? DataHomeFilterActivity.FilterType.FILE_ALL : DataHomeFilterActivity.FilterType.MEMBER_FILE_ALL;
                break;

            default:
        }

        DataHomeFilterActivity.FilterLauncher filterLauncher = DataHomeFilterActivity.FilterLauncher.getInstance(this, homeId, userId, filterType);
        filterLauncher.setFilterSelector(filterSelector);
        filterLauncher.setUserId(userId);
        filterLauncher.setUserNickName(userNickName);
        filterLauncher.startActivity();

        finish();
    }

    private void initFragmentView() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Every fragment type gets the same four values read from the intent.
        switch (mediaType) {
            case AUDIO:
                fragment = DataHomeItemAudioFragment.newInstance(homeId, userId, viewType, filterSelector);
                break;
            case DOC:
                fragment = DataHomeItemDocumentFragment.newInstance(homeId, userId, viewType, filterSelector);
                break;
            case FILES:
                fragment = DataHomeItemTotalFragment.newInstance(homeId, userId, viewType, filterSelector);
                break;
            default:
                break;
        }
        // No fragment means nothing is attached and the list area stays empty.
        if(fragment == null) {
            Logger2.d("%s.initFragmentView(): fragment is null", TAG);
            return;
        }
        // The default of -1 is skipped, leaving the fragment's own count untouched.
        if(totalCount >= 0) {
            fragment.setTotalCount(totalCount);
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace rather than add, so any fragment already in items_container is swapped out.
        fragmentTransaction.replace(R.id.items_container, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onBackPressed() {

        // In edit mode, back leaves edit mode instead of closing the screen.
        if(actionBarHelper.getListMode().isEditMode()) {
            exitEditMode();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onActionBarChangeTitle(String title) {
        actionBarHelper.setTitleText(title);
    }

    @Override
    public void onActionBarChangeTitleCount(int cnt) {
        actionBarHelper.setCountText(cnt);
    }

    @Override
    public void onActionBarChangeNormalTitle() {
        // Restores the intent's title and totalCount, which is -1 when no count was passed.
        actionBarHelper.setTitleText(title);
        actionBarHelper.setCountText(totalCount);
    }

    @Override
    public void onActionBarCheckAll(boolean isAllChecked) {
        actionBarHelper.setAllCheck(isAllChecked);
    }

    @Override
    public void onActionBarChangeEditVisibility(boolean listMode) {
        // true shows the edit button and false removes it from layout with GONE.
        actionBarHelper.setVisibilityEditModeButton(listMode ? View.VISIBLE : View.GONE);
    }

    /**
     * Intentionally empty; the listener requires it but nothing here reacts.
     */
    @Override
    public void onBaseWorkDone() {

    }

    @Override
    public void onBaseWorkFailed() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are handed on to the fragment after the base activity has seen them.
        if(fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDialogClick(DialogType type, int which) {
        super.onDialogClick(type, which);

        // Dialog clicks go to the base class first, then to the fragment when one exists.
        if(fragment != null) {
            fragment.onDialogClick(type, which);
        }
    }

    @Override
    public void onModeChange(ListMode mode) {

        // Mode changes asked for by the fragment follow the same paths as the action bar, so EDIT
        // still goes through the expiry check.
        switch(mode) {
            case EDIT: {
                enterEditMode();
                break;
            }

            case NORMAL:
                exitEditMode();
                break;
        }
    }
}
