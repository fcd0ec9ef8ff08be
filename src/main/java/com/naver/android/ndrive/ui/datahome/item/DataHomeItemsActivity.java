/*
 * Shows the items of one data home, or of one member's items in it, in a single fragment chosen by
 * item category, and keeps a custom action bar in step with that fragment. The static launchers
 * pack home type, category, ids and an optional total count into an intent; data-home launches
 * also get their action-bar layout and title chosen here. onCreate reads those extras back, then
 * sets up the action bar, then creates and commits the fragment, since both later steps use the
 * values read. The fragment calls back through ActionBarListener to switch between normal and edit
 * mode and to update title and count. Back presses, activity results and dialog clicks are passed
 * on to it, and currentFragment is the state every step shares.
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
import com.naver.android.ndrive.ui.datahome.item.audio.DataHomeItemAudioFragment;
import com.naver.android.ndrive.ui.datahome.item.audio.DataHomeItemGroupingAudioFragment;
import com.naver.android.ndrive.ui.datahome.item.document.DataHomeItemDocumentFragment;
import com.naver.android.ndrive.ui.datahome.item.document.DataHomeItemGroupingDocumentFragment;
import com.naver.android.ndrive.ui.datahome.item.memories.DataHomeItemMemoriesFragment;
import com.naver.android.ndrive.ui.datahome.item.moment.DataHomeItemMomentFragment;
import com.naver.android.ndrive.ui.datahome.item.photo.DataHomeItemPhotoFragment;
import com.naver.android.ndrive.ui.datahome.item.total.DataHomeItemTotalFragment;
import com.naver.android.ndrive.ui.datahome.item.video.DataHomeItemVideoFragment;
import com.naver.android.ndrive.ui.dialog.DialogType;
import com.nhn.android.ndrive.R;

import shared.common.base.util.lang.text.core.basic.StringUtils;
import shared.common.base.app.mode.ListMode;
import shared.common.base.app.data.fetch.FetcherManager;
import shared.common.base.app.data.fetch.FetcherManager.FetcherType;
import logging.core.Logger2;

/**
 * 데이터함 항목 정보 리스트 : DataHomeItemsActivity
 */

public class DataHomeItemsActivity extends NDriveBaseActivity implements DataHomeItemBaseFragment.ActionBarListener {
    private static final String TAG = DataHomeItemsActivity.class.getSimpleName();

    /**
     * Keys for the launch intent; EXTRA_ITEM_POSITION carries the ItemCategory enum and EXTRA_TYPE
     * the HomeType enum, both stored as Serializable and cast back in readIntentExtras.
     */
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_USER_NICKNAME = "user_nickname";
    public static final String EXTRA_HOME_ID = "home_id";
    public static final String EXTRA_ITEM_POSITION = "item_position";
    public static final String EXTRA_ACTIONBAR_LAYOUT_ID = "actionbar_layout_id";
    public static final String EXTRA_DATAHOME_TITLE = "datahome_title";
    public static final String EXTRA_TOTAL_COUNT = "total_count";

    /**
     * Request code used for every launch from launchActivity; the result code below is put in
     * place of the real one in onActivityResult when the result carries refresh=true.
     */
    public static final int REQUEST_CODE_HOMEITEM_LIST_DETAIL = 3014;
    public static final int RESULT_CODE_HOMEITEM_LIST_UPDATED = 2;

    private DataHomeItemsActivity.HomeType homeType;
    private DataHomeItemsActivity.ItemCategory itemCategory;
    /**
     * Set only by initFragment and stays null when the category has no branch there; the
     * forwarding callbacks check for null, the edit-mode paths do not.
     */
    private DataHomeItemBaseFragment currentFragment;

    private String userId;
    private String userNickname;
    private String homeId;
    private int actionBarLayoutId;
    private String datahomeTitle;
    /**
     * -1 means "not supplied": launchActivity then omits the extra, readIntentExtras falls back to
     * -1, and initFragment skips setTotalCount.
     */
    private int totalCount = -1;

    /**
     * Builds the launch intent for both entry points and starts this activity for a result. For
     * data-home launches the layout and title are resolved here from the category, so the activity
     * itself never chooses them.
     */
    private static void launchActivity(Context context, DataHomeItemsActivity.HomeType type,
                                       @Nullable final DataHomeItemsActivity.ItemCategory itemCategory,
                                       final String homeId, @Nullable final String userId, @Nullable final String userNickname,
                                       int totalCount) {
        // A null context or homeId silently cancels the launch.
        if (context == null || homeId == null) {
            return;
        }

        Intent intent = new Intent(context, DataHomeItemsActivity.class);
        // A null category means TOTAL; startActivityForMember relies on this by always passing
        // null.
        DataHomeItemsActivity.ItemCategory category = itemCategory == null ? DataHomeItemsActivity.ItemCategory.TOTAL : itemCategory;
        intent.putExtra(EXTRA_ITEM_POSITION, category);
        intent.putExtra(EXTRA_HOME_ID, homeId);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_USER_NICKNAME, userNickname);
        // Only -1 is treated as unset; any other value is stored as is.
        if (totalCount != -1) {
            intent.putExtra(EXTRA_TOTAL_COUNT, totalCount);
        }

        // Photo, video, document, audio and the fallback (TOTAL) share the filter layout; moment
        // and memory use a layout without a filter, and nametag one with a sort control. The
        // fallback title is the generic "all" string.
        if (type.isDataHome()) {
            int layoutId;
            String title;
            if (category.isPhoto()) {
                layoutId = R.layout.actionbar_datahome_with_back_title_extra_filter_search_editmode_layout;
                title = context.getString(R.string.datahome_item_photo_title);
            } else if (category.isVideo()) {
                layoutId = R.layout.actionbar_datahome_with_back_title_extra_filter_search_editmode_layout;
                title = context.getString(R.string.datahome_item_video_title);
            } else if (category.isDocument()) {
                layoutId = R.layout.actionbar_datahome_with_back_title_extra_filter_search_editmode_layout;
                title = context.getString(R.string.datahome_item_document_title);
            } else if (category.isAudio()) {
                layoutId = R.layout.actionbar_datahome_with_back_title_extra_filter_search_editmode_layout;
                title = context.getString(R.string.datahome_item_audio_title);
            } else if (category.isMoment()) {
                layoutId = R.layout.actionbar_datahome_with_back_title_extra_search_editmode_layout;
                title = context.getString(R.string.datahome_item_moment_title);
            } else if (category.isMemory()) {
                layoutId = R.layout.actionbar_datahome_with_back_title_extra_search_editmode_layout;
                title = context.getString(R.string.datahome_item_memories_title);
            } else if (category.isNametag()) {
                layoutId = R.layout.actionbar_datahome_with_back_title_extra_sort_search_editmode_layout;
                title = context.getString(R.string.datahome_item_nametag_title);
            } else {
                layoutId = R.layout.actionbar_datahome_with_back_title_extra_filter_search_editmode_layout;
                title = context.getResources().getString(R.string.all);
            }

            intent.putExtra(EXTRA_ACTIONBAR_LAYOUT_ID, layoutId);
            intent.putExtra(EXTRA_DATAHOME_TITLE, title);
        } else if (type.isMember()) {
            intent.putExtra(EXTRA_ACTIONBAR_LAYOUT_ID, R.layout.actionbar_datahome_with_back_title_extra_filter_search_editmode_layout);
            intent.putExtra(EXTRA_DATAHOME_TITLE, (userNickname != null ? userNickname : userId));
        }

        // The cast requires the context to be an Activity, and the result returns to it under
        // REQUEST_CODE_HOMEITEM_LIST_DETAIL.
        Logger2.d("%s.startActivity %s", TAG, intent.getExtras());
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE_HOMEITEM_LIST_DETAIL);
    }

    /**
     * userId is passed as an empty string, so the isNotEmpty checks in
     * onActionBarChangeNormalTitle select the *_TOTAL fetchers rather than the *_USER ones.
     */
    public static void startActivityForDataHome(Context context, final DataHomeItemsActivity.ItemCategory category, final String homeId, int totalCount) {
        launchActivity(context, DataHomeItemsActivity.HomeType.DATAHOME, category, homeId, "", null, totalCount);
    }

    public static void startActivityForMember(Context context, final String homeId, final String userId, final String userNickname) {
        // With a null category (so TOTAL) and -1 for the count, a member launch always opens the
        // total fragment and sends no count extra.
        launchActivity(context, DataHomeItemsActivity.HomeType.MEMBER, null, homeId, userId, userNickname, -1);
    }

    /**
     * An expired album does not enter edit mode; instead the expiry info for homeId is requested.
     * Otherwise the action bar switches to the edit template first, and check-all is enabled only
     * when the fragment's fetcher holds at least one item, before the fragment is told of the mode
     * change.
     */
    private void enterEditMode() {
        if (currentFragment.isExpired()) {
            AlbumExpireHelper.requestGetExpireDateInfo(this, homeId);
            return;
        }
        ActionBarHelper.setListMode(ListMode.EDIT);
        ActionBarHelper.setCustomView(R.layout.actionbar_editmode_with_close_title_checkall_layout);
        ActionBarHelper.enableAllCheck(currentFragment.createItemFetcher().getItemCount() > 0);
        currentFragment.onModeChange(ListMode.EDIT);
        setStatusBarColor(getResources().getColor(R.color.actionbar_background_edit));
    }

    /**
     * Restores the template saved from the intent, since the edit template replaced it. The filter
     * rule repeats the one in setupViews, so the two must change together.
     */
    private void exitEditMode() {
        ActionBarHelper.setListMode(ListMode.NORMAL);
        ActionBarHelper.setCustomView(actionBarLayoutId);
        currentFragment.onModeChange(ListMode.NORMAL);
        if ((currentFragment instanceof DataHomeItemPhotoFragment) ||
                (currentFragment instanceof DataHomeItemVideoFragment)) {
            ActionBarHelper.hideFilterButton();
        } else {
            ActionBarHelper.showFilterButton();
        }
        setStatusBarColor(getResources().getColor(R.color.actionbar_background_datahome));
    }

    private void initActionBar() {
        // One listener serves both templates. Back and close both go through onBackPressed, so
        // closing in edit mode leaves edit mode instead of finishing.
        ActionBarHelper.initialize(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.actionbar_back_button:
                    case R.id.actionbar_close_button:
                        onBackPressed();
                        break;
                    case R.id.actionbar_editmode_button:
                        enterEditMode();
                        break;
                    case R.id.actionbar_checkall_button:
                        // Passes the check-all button's current state so the fragment checks or
                        // clears every item to match.
                        currentFragment.onCheckAll(ActionBarHelper.isAllChecked());
                        break;
                    case R.id.actionbar_search_button:
                        currentFragment.doSearch();
                        break;
                    case R.id.actionbar_filter_button:
                        currentFragment.doSelectFilter();
                        break;
                }
            }
        });

        //  템플릿 선택
        ActionBarHelper.setCustomView(actionBarLayoutId);

        //  title text 설정
        ActionBarHelper.setTitleText(datahomeTitle);
    }

    /**
     * A missing layout id reads as 0 and a missing count as -1.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        homeType = (DataHomeItemsActivity.HomeType) intent.getSerializableExtra(EXTRA_TYPE);
        itemCategory = (DataHomeItemsActivity.ItemCategory) intent.getSerializableExtra(EXTRA_ITEM_POSITION);
        homeId = intent.getStringExtra(EXTRA_HOME_ID);
        userId = intent.getStringExtra(EXTRA_USER_ID);
        userNickname = intent.getStringExtra(EXTRA_USER_NICKNAME);
        actionBarLayoutId = intent.getIntExtra(EXTRA_ACTIONBAR_LAYOUT_ID, 0);
        datahomeTitle = intent.getStringExtra(EXTRA_DATAHOME_TITLE);
        totalCount = intent.getIntExtra(EXTRA_TOTAL_COUNT, -1);
    }

    private void initFragment() {
        FragmentManager fm = getSupportFragmentManager();

        //  프래그먼트 생성
        if (itemCategory.isTotal()) {
            currentFragment = DataHomeItemTotalFragment.newInstance(homeId, userId, userNickname);
        } else if (itemCategory.isPhoto()) {
            currentFragment = DataHomeItemPhotoFragment.newInstance(homeId, userId, userNickname);
        } else if (itemCategory.isVideo()) {
            currentFragment = DataHomeItemVideoFragment.newInstance(homeId, userId, userNickname);
        } else if (itemCategory.isDocument()) {
            // Over 20 items switches to the grouping variant: a count of 21 gives the grouping
            // fragment, while 20 or an unset -1 gives the flat list with group type TOTAL. The
            // audio branch uses the same threshold.
            if (totalCount > 20) {
                currentFragment = DataHomeItemGroupingDocumentFragment.newInstance(homeId, userId);
            } else {
                currentFragment = DataHomeItemDocumentFragment.newInstance(homeId, userId, userNickname, DataHomeItemGroupType.TOTAL);
            }
        } else if (itemCategory.isAudio()) {
            if (totalCount > 20) {
                currentFragment = DataHomeItemGroupingAudioFragment.newInstance(homeId, userId);
            } else {
                currentFragment = DataHomeItemAudioFragment.newInstance(homeId, userId, userNickname, DataHomeItemGroupType.TOTAL);
            }
        } else if (itemCategory.isMoment()) {
            // Moment and memory fragments are built through constructors rather than newInstance.
            currentFragment = new DataHomeItemMomentFragment(homeId, userId);
        } else if (itemCategory.isMemory()) {
            currentFragment = new DataHomeItemMemoriesFragment(homeId, userId);
        }

        // No branch above handles NAMETAG, so that category reaches this return with no fragment
        // committed.
        if (currentFragment == null) {
            Logger2.d("%s.initFragmentView(): fragment is null", TAG);
            return;
        }

        // The fragment gets the count only when the launcher supplied one.
        if (totalCount >= 0) {
            currentFragment.setTotalCount(totalCount);
        }

        //  트랜젝션 실행
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.items_container, currentFragment);
        ft.commit();
    }

    private void setupViews() {
        ButterKnife.bind(this);

        initFragment();

        // Grouping fragments offer no edit mode, so the edit and check-all controls are removed.
        if (currentFragment instanceof DataHomeItemGroupingBaseFragment) {
            ActionBarHelper.setVisibilityEditModeButton(View.GONE);
            ActionBarHelper.hideAllCheck();
        } else {
            ActionBarHelper.setVisibilityEditModeButton(View.VISIBLE);
            ActionBarHelper.showAllCheck();
        }

        if ((currentFragment instanceof DataHomeItemPhotoFragment) ||
                (currentFragment instanceof DataHomeItemVideoFragment)) {
            ActionBarHelper.hideFilterButton();
        } else {
            ActionBarHelper.showFilterButton();
        }

        setStatusBarColor(getResources().getColor(R.color.actionbar_background_datahome));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.datahome_items_activity);

        // Extras must be read first, because initActionBar needs the layout id and title and
        // initFragment needs the category and ids.
        readIntentExtras();
        initActionBar();
        setupViews();
    }

    // for check all
    @Override
    public void onActionBarCheckAll(boolean checked) {
        ActionBarHelper.setAllCheck(checked);
    }

    @Override
    public void onModeChange(ListMode mode) {
        // A fragment's EDIT request goes through enterEditMode, so the expiry check still applies.
        switch (mode) {
            case NORMAL:
                exitEditMode();
                break;
            case EDIT:
                enterEditMode();
                break;
        }
    }

    @Override
    public void onActionBarChangeEditVisibility(boolean visible) {
        // Hidden uses GONE, so the button gives up its space in the bar.
        ActionBarHelper.setVisibilityEditModeButton(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onActionBarChangeTitle(String title) {
        ActionBarHelper.setTitleText(title);
    }

    @Override
    public void onActionBarChangeNormalTitle() {
        FetcherManager fetcherManager = FetcherManager.getInstance();
        FetcherType type;
        if (currentFragment instanceof DataHomeItemPhotoFragment) {
            type = FetcherType.DATAHOME_PHOTO_TOTAL;
        } else if (currentFragment instanceof DataHomeItemVideoFragment) {
            type = FetcherType.DATAHOME_VIDEO_TOTAL;
        } else if ((currentFragment instanceof DataHomeItemGroupingDocumentFragment) ||
                (currentFragment instanceof DataHomeItemDocumentFragment)) {
            type = FetcherType.DATAHOME_DOCUMENT_TOTAL;
            if (StringUtils.isNotEmpty(userId)) {
                type = FetcherType.DATAHOME_DOCUMENT_USER;
            }
        } else if ((currentFragment instanceof DataHomeItemGroupingAudioFragment) ||
                (currentFragment instanceof DataHomeItemAudioFragment)) {
            type = FetcherType.DATAHOME_AUDIO_TOTAL;
            if (StringUtils.isNotEmpty(userId)) {
                type = FetcherType.DATAHOME_AUDIO_USER;
            }
        } else if (currentFragment instanceof DataHomeItemMomentFragment) {
            type = FetcherType.DATAHOME_ITEMS_MOMENT;
        } else if (currentFragment instanceof DataHomeItemMemoriesFragment) {
            type = FetcherType.DATAHOME_ITEMS_MEMORIES;
        } else {
            type = FetcherType.DATAHOME_TOTAL;
            if (StringUtils.isNotEmpty(userId)) {
                type = FetcherType.DATAHOME_TOTAL_USER;
            }
        }

        // This local shadows the field; it counts 0 when no fetcher of that type is registered.
        int totalCount = 0;
        if (fetcherManager.hasFetcher(type)) {
            totalCount = fetcherManager.getFetcher(type).getItemCount();
        }

        if (currentFragment != null) {
            // Zero items shows the empty view and disables the filter button, since there is
            // nothing to filter.
            if (totalCount == 0) {
                currentFragment.showEmptyView();
                ActionBarHelper.enableFilterButton(false);
            } else {
                currentFragment.showContent();
                ActionBarHelper.enableFilterButton(true);
            }
        }
        // Restores the title from the intent, undoing any onActionBarChangeTitle override.
        ActionBarHelper.setTitleText(datahomeTitle);
        ActionBarHelper.setCountText(totalCount);
    }

    @Override
    public void onActionBarChangeTitleCount(int count) {
        ActionBarHelper.setCountText(count);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result with refresh=true reaches the fragment as RESULT_CODE_HOMEITEM_LIST_UPDATED
        // (2), whatever result code was actually returned.
        if (currentFragment != null) {
            if (data != null && data.getBooleanExtra("refresh", false)) {
                currentFragment.onActivityResult(requestCode, RESULT_CODE_HOMEITEM_LIST_UPDATED, data);
            } else {
                currentFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // In edit mode, back only leaves edit mode; the activity finishes on the next press.
        if (ActionBarHelper.getListMode().isEditMode()) {
            exitEditMode();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDialogClick(DialogType type, int button) {
        // The base class handles the dialog first, then the fragment gets the same click.
        super.onDialogClick(type, button);

        if (currentFragment != null) {
            currentFragment.onDialogClick(type, button);
        }
    }

    /**
     * Both base-work hooks are left empty here.
     */
    @Override
    public void onBaseWorkDone() {

    }

    @Override
    public void onBaseWorkFailed() {

    }

    /**
     * Chosen by the launcher used: DATAHOME from startActivityForDataHome, MEMBER from
     * startActivityForMember.
     */
    public enum HomeType {
        DATAHOME,
        MEMBER;

        public boolean isDataHome() {
            return this == DATAHOME;
        }

        public boolean isMember() {
            return this == MEMBER;
        }
    }

    /**
     * Selects both the action-bar template in launchActivity and the fragment in initFragment;
     * NAMETAG affects only the former.
     */
    public enum ItemCategory {
        TOTAL,
        PHOTO,
        VIDEO,
        DOCUMENT,
        AUDIO,
        MOMENT,
        MEMORY,
        NAMETAG
        ;

        public boolean isAudio() {
            return this == AUDIO;
        }

        public boolean isDocument() {
            return this == DOCUMENT;
        }

        public boolean isMemory() {
            return this == MEMORY;
        }

        public boolean isMoment() {
            return this == MOMENT;
        }

        public boolean isNametag() {
            return this == NAMETAG;
        }

        public boolean isPhoto() {
            return this == PHOTO;
        }

        public boolean isTotal() {
            return this == TOTAL;
        }

        public boolean isVideo() {
            return this == VIDEO;
        }
    }
}
