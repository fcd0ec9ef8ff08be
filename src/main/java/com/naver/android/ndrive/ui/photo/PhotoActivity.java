/*
 * Runs the photo section as a swipeable pager of pages (moment, photo, album, folder and others)
 * and keeps one shared action bar in step with whichever page is showing. Page changes, mode
 * changes and back presses each look up PhotoPageType from the pager's current position to choose
 * an action bar layout, a title and a mode. Most handlers also refresh currentPhotoFragment from
 * getCurrentFragment. Fragments report back through the ActionBarCallback methods to change
 * titles, counts and buttons. A local broadcast receiver sets a flag when a transfer ends, and
 * onActivityResult uses that flag to force a recount in the shooting-date and upload-date photo
 * fetchers.
 */
package com.naver.android.ndrive.ui.photo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.naver.android.ndrive.core.NDriveNavigationActivity;
import com.naver.android.ndrive.ui.photo.folder.PhotoFolderFragment;
import com.naver.android.ndrive.ui.photo.my.MyPhotoContainerFragment;
import com.naver.android.ndrive.ui.search.PhotoSearchActivity;
import com.naver.android.ndrive.ui.widget.viewpager.NDriveViewPager;
import com.nhn.android.ndrive.R;

import lib.drive.android.base.constants.ListMode;
import lib.drive.android.base.data.fetcher.BaseItemFetcher;
import lib.drive.android.base.data.fetcher.FetcherManager;
import lib.drive.android.base.data.fetcher.photo.PhotoAllFetcher;
import lib.drive.android.base.nds.NdsEvent;
import lib.drive.android.base.nds.NdsTracker;
import lib.drive.android.base.prefs.LastScreenPreferences;
import lib.drive.android.base.prefs.UserPreferences;

import org.apache.commons.lang3.StringUtils;

/**
 * Fragments change titles, counts and buttons through the callback methods, while the switch
 * between normal and edit mode stays with the activity.
 */
public class PhotoActivity extends NDriveNavigationActivity implements PhotoBaseFragment.ActionBarCallback {

    /**
     * Cached page fragment, refreshed from getCurrentFragment in most handlers because a swipe
     * changes the visible page, so between refreshes it may be stale or null.
     */
    private PhotoBaseFragment currentPhotoFragment;
    private NDriveViewPager viewPager;
    /**
     * Set by transferReceiver and reset to false in onActivityResult for request code 1928, so one
     * finished transfer triggers at most one forced recount.
     */
    protected boolean transferDone = false;

    /**
     * Registered in onCreate and removed in onDestroy, so the flag is only set while the activity
     * exists.
     */
    private BroadcastReceiver transferReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.naver.android.ndrive.ACTION_TRANSFER_DONE".equals(intent.getAction())) {
                // A missing extra reads as 0, which matches neither accepted mode and leaves the
                // flag unchanged.
                int mode = intent.getIntExtra("com.naver.android.ndrive._MODE", 0);
                if (mode == 3 || mode == 2) {
                    transferDone = true;
                }
            }
        }
    };


    static {
        // Runs once when the class loads, before any instance inflates its layout, so vector
        // drawables can be used from resources on older platform versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * NEW_TASK together with CLEAR_TASK starts the activity as the root of a fresh task and
     * discards the activities that task held.
     */
    public static Intent createIntent(Context context, PhotoPageType photoPageType) {
        Intent intent = new Intent(context, PhotoActivity.class);
        intent.putExtra("photo_page_type", photoPageType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    @Override
    protected boolean isSwipeEnabled() {
        return true;
    }

    @Override
    protected boolean isBackKeyEnabled() {
        return true;
    }

    @Override
    protected String getCustomTitle() {
        // No custom title; the action bar title is set by setActionBarTitle instead.
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_activity);

        // The pager must exist before initActionBar, because setNormalMode reads
        // viewPager.getCurrentItem() to choose a layout.
        setupViewPager();
        initActionBar();
        registerTransferReceiver();

        // The window draws no background of its own behind the layout.
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterTransferReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        viewPager.showLocationLayout();
        viewPager.hideLocationLayout();
    }

    private void initActionBar() {
        actionBar.initialize(this, actionBarClickListener);
        setNormalMode();
    }

    private void setupViewPager() {
        PhotoPagerAdapter adapter = new PhotoPagerAdapter(getSupportFragmentManager());

        viewPager = findViewById(R.id.photo_view_pager);
        viewPager.setAdapter(adapter);
        // Swaps the action bar layout for the new page, sets the activity title to the page's
        // description string, recomputes the bar title and logs a swipe. These layout choices
        // repeat the ones in setNormalMode, so a new page type must be added to both.
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                String description;
                switch (PhotoPageType.findByPagePosition(position)) {
                    case MOMENT:
                        actionBar.setCustomView(R.layout.actionbar_normal_with_menu_title_extra_search_layout);
                        description = getString(R.string.description_picture_page_1);
                        break;
                    case PHOTO:
                        actionBar.setCustomView(R.layout.actionbar_normal_with_menu_title_extra_sort_search_editmode_layout);
                        actionBar.hideBottomLine();
                        description = getString(R.string.description_picture_page_2);
                        break;
                    case ALBUM:
                        actionBar.setCustomView(R.layout.actionbar_normal_with_menu_title_extra_search_editmode_layout_without_sort);
                        description = getString(R.string.description_picture_page_3);
                        break;
                    case FOLDER:
                        actionBar.setCustomView(R.layout.actionbar_normal_with_menu_back_title_extra_sort_search_editmode_layout);
                        description = getString(R.string.description_picture_page_4);
                        break;
                    default:
                        actionBar.setCustomView(R.layout.actionbar_normal_with_menu_title_extra_search_editmode_layout);
                        description = getString(R.string.description_picture_page_5);
                        break;
                }
                setTitle(description);
                PhotoActivity.this.setActionBarTitle();
                setStatusBarColor(getResources().getColor(R.color.actionbar_background_default));

                // The swipe is logged against the fragment at the new position, and nothing is
                // logged if that fragment is not available yet.
                PhotoBaseFragment fragment = (PhotoBaseFragment) getCurrentFragment();
                if (fragment != null) {
                    NdsTracker.event(fragment.getNdsScreen(), fragment.getNdsCategory(), NdsEvent.SWIPE);
                }
            }

        });
        viewPager.setSwipeButtons(findViewById(R.id.photo_left_swipe_button), findViewById(R.id.photo_right_swipe_button));

        // A page type passed in the intent wins. Otherwise the last screen saved in
        // LastScreenPreferences decides: createIntent(ctx, FOLDER) opens the folder page whatever
        // screen was saved.
        PhotoPageType photoPageType = (PhotoPageType) getIntent().getSerializableExtra("photo_page_type");
        if (photoPageType == null) {
            photoPageType = PhotoPageType.findByScreenType(LastScreenPreferences.getInstance(getApplicationContext()).getLastScreen());
        }
        viewPager.setCurrentRollingItem(photoPageType.getPagePosition(), false);
    }

    /**
     * Called by fragments through ActionBarCallback; NORMAL and any value other than EDIT lead to
     * normal mode.
     */
    @Override
    public void onModeChange(ListMode modeType) {
        switch (modeType) {
            case NORMAL:
            default:
                setNormalMode();
                break;
            case EDIT:
                setEditMode();
                break;
        }
    }

    /**
     * 일반 모드로 변경
     */
    private void setNormalMode() {
        // The list mode is set first because setActionBarTitle below checks isNormalMode to choose
        // between page titles and edit titles. The PHOTO page also hides the bar's bottom line, as
        // in onPageSelected.
        actionBar.setListMode(ListMode.NORMAL);
        PhotoPageType pagePhotoType = PhotoPageType.findByPagePosition(viewPager.getCurrentItem());
        if (pagePhotoType == PhotoPageType.MOMENT) {
            actionBar.setCustomView(R.layout.actionbar_normal_with_menu_title_extra_search_layout);
        } else if (pagePhotoType == PhotoPageType.PHOTO) {
            actionBar.setCustomView(R.layout.actionbar_normal_with_menu_title_extra_sort_search_editmode_layout);
            actionBar.hideBottomLine();
        } else if(pagePhotoType == PhotoPageType.FOLDER){
            actionBar.setCustomView(R.layout.actionbar_normal_with_menu_back_title_extra_sort_search_editmode_layout);
        } else if(pagePhotoType == PhotoPageType.ALBUM){
            actionBar.setCustomView(R.layout.actionbar_normal_with_menu_title_extra_search_editmode_layout_without_sort);
        } else {
            actionBar.setCustomView(R.layout.actionbar_normal_with_menu_title_extra_search_editmode_layout);
        }
        // Null-checked because the pager may not have produced a fragment for the current page
        // yet.
        currentPhotoFragment = (PhotoBaseFragment) getCurrentFragment();
        if (currentPhotoFragment != null) {
            currentPhotoFragment.onModeChange(ListMode.NORMAL);
        }
        // Undoes each step of setEditMode: the pager swipes again, the task menu shows, the
        // navigation drawer is enabled and the status bar returns to the default colour.
        viewPager.setSwipe(true);
        setActionBarTitle();

        setVisibilityOpenTaskMenuButton(View.VISIBLE);
        setNavigationEnabled(true);
        setStatusBarColor(getResources().getColor(R.color.actionbar_background_default));
    }

    /**
     * 편집 모드로 변경
     */
    private void setEditMode() {
        // FOLDER uses picture-specific select-all strings and a layout with a second title, ALBUM
        // uses a filter layout, and every other page uses the sort layout, on which the PHOTO page
        // then hides the sort button.
        PhotoPageType pagePhotoType = PhotoPageType.findByPagePosition(viewPager.getCurrentItem());

        if(pagePhotoType == PhotoPageType.FOLDER){
            actionBar.setAllCheckStringId(R.string.select_all_pictures, R.string.unselect_all_pictures);
            actionBar.setCustomView(R.layout.actionbar_editmode_with_close_title_extra_title2_extra2_checkall_layout);
        } else if(pagePhotoType == PhotoPageType.ALBUM){
            actionBar.setAllCheckStringId(R.string.select_all, R.string.unselect_all);
            actionBar.setCustomView(R.layout.actionbar_editmode_with_close_title_extra_filter_checkall_layout);
        } else {
            actionBar.setAllCheckStringId(R.string.select_all, R.string.unselect_all);
            actionBar.setCustomView(R.layout.actionbar_editmode_with_close_title_extra_sort_checkall_layout);
        }
        actionBar.setListMode(ListMode.EDIT);
        if(pagePhotoType == PhotoPageType.PHOTO){
            actionBar.hideSortButton();
        }
        actionBar.showAllCheck();

        currentPhotoFragment = (PhotoBaseFragment) getCurrentFragment();
        if (currentPhotoFragment != null) {
            // Select-all is enabled only when the page has at least one item; with 0 items the
            // control stays disabled.
            actionBar.enableAllCheck(currentPhotoFragment.getItemCount() > 0);
            currentPhotoFragment.onModeChange(ListMode.EDIT);
        }
        // The pager is locked so the page cannot change while edit mode is on; setNormalMode
        // unlocks it.
        viewPager.setSwipe(false);
        setActionBarTitle();

        // Hides the task menu, disables the navigation drawer and switches to the edit colour;
        // setNormalMode reverses all three.
        setVisibilityOpenTaskMenuButton(View.GONE);
        setNavigationEnabled(false);
        setStatusBarColor(getResources().getColor(R.color.actionbar_background_edit));
    }

    @Override
    public void onSetActionBarTitle() {
        setActionBarTitle();
    }

    @Override
    public void onActionBarChangeTitle(String title, String secondTitle) {
        actionBar.setTitleText(title, secondTitle);
    }

    @Override
    public void onActionBarChangeTitle(String title) {
        actionBar.setTitleText(title);
    }

    @Override
    public void onActionBarChangeTitleCount(int count, int count2) {
        // In normal mode only the first count is shown. In edit mode both counts are written: (12,
        // 3) sets the count text to 12 and the second count to 3.
        if (actionBar.getListMode().isNormalMode()) {
            actionBar.setCountText(count);
        } else {
            actionBar.setCountText(count);
            actionBar.setCount2Text(count2);
        }
    }

    @Override
    public void onActionBarChangeTitleCount(int count) {
        actionBar.setCountText(count);
    }

    @Override
    public void onActionBarAllChecked(boolean isChecked) {
        actionBar.setAllCheck(isChecked);
    }

    @Override
    public void onActionBarEnabledRightButton(boolean isVisible) {
        actionBar.enableAllCheck(isVisible);
    }

    @Override
    public void onActionBarVisibleRightButton(int visible) {
        // Any value other than View.VISIBLE, such as GONE or INVISIBLE, hides the select-all
        // control along with the edit button.
        actionBar.setVisibilityEditModeButton(visible);
        if (visible == View.VISIBLE) {
            actionBar.showAllCheck();
        } else {
            actionBar.hideAllCheck();
        }
    }

    @Override
    public void onActionbarChangeLeftButton(boolean isChange) {
        // true shows the menu button and hides the back button, and false does the reverse;
        // setActionBarTitle passes true only when the folder path is "/".
        if (isChange) {
            actionBar.setVisibilityMenuButton(View.VISIBLE);
            actionBar.setVisibilityBackButton(View.GONE);
        } else {
            actionBar.setVisibilityMenuButton(View.GONE);
            actionBar.setVisibilityBackButton(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Edit mode is left first, on any page. On the folder page the fragment gets the press,
        // and the activity goes back only when handleBackPressed returns false. Other pages use
        // the default back behaviour.
        if (actionBar.getListMode().isEditMode()) {
            setNormalMode();
        } else if (PhotoPageType.findByPagePosition(viewPager.getCurrentItem()) == PhotoPageType.FOLDER) { // 폴더 페이지인 경우
            currentPhotoFragment = (PhotoBaseFragment) getCurrentFragment();
            if (currentPhotoFragment instanceof PhotoFolderFragment) {
                if (!((PhotoFolderFragment) currentPhotoFragment).handleBackPressed()) { // 폴더 내에서 상위 폴더로 이동
                    super.onBackPressed();
                }
            }
        } else {
            super.onBackPressed();
        }
    }


    /**
     * One listener serves every action bar button and dispatches by view id. It refreshes
     * currentPhotoFragment first, so actions and logging reach the visible page.
     */
    private View.OnClickListener actionBarClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            currentPhotoFragment = (PhotoBaseFragment) getCurrentFragment();
            if (v.getId() == R.id.actionbar_menu_button) {
                openNavigation();
                if (currentPhotoFragment != null) {
                    NdsTracker.event(currentPhotoFragment.getNdsScreen(), currentPhotoFragment.getNdsCategory(),
                            NdsEvent.GNB);
                }
            } else if (v.getId() == R.id.actionbar_editmode_button) {//편집모드 진입시
                if (currentPhotoFragment != null) {
                    NdsTracker.event(currentPhotoFragment.getNdsScreen(), currentPhotoFragment.getNdsCategory(),
                            NdsEvent.EDIT);
                }
                setEditMode();
            } else if (v.getId() == R.id.actionbar_checkall_button) {
                if (currentPhotoFragment != null) {
                    currentPhotoFragment = (PhotoBaseFragment) getCurrentFragment();
                    // Passes the bar's current all-check state to the fragment's onCheckAll.
                    currentPhotoFragment.onCheckAll(actionBar.isAllChecked());
                    actionBar.setAllCheck(actionBar.isAllChecked());
                    NdsTracker.event(currentPhotoFragment.getNdsScreen(), currentPhotoFragment.getNdsCategory(),
                            NdsEvent.SEL_ALL);
                }
            } else if (v.getId() == R.id.actionbar_search_button) {
                //no product && "no mig" users
                if (!UserPreferences.getProduct(PhotoActivity.this).isPaidUser() &&
                        !UserPreferences.getInstance(PhotoActivity.this).isDoneMigration()) {
                    // Users who are not paid and have not finished migration get the plain search
                    // screen; all others get PhotoFilterActivity, started with the argument "I".
                    Intent intent = new Intent(PhotoActivity.this, PhotoSearchActivity.class);
                    PhotoActivity.this.startActivity(intent);
                } else {
                    PhotoFilterActivity.startActivity(PhotoActivity.this, "I");
                }
                if (currentPhotoFragment != null) {
                    NdsTracker.event(currentPhotoFragment.getNdsScreen(), currentPhotoFragment.getNdsCategory(),
                            NdsEvent.SEARCH_FILE);
                }
            } else if (v.getId() == R.id.actionbar_sort_button) {
                currentPhotoFragment = (PhotoBaseFragment) getCurrentFragment();
                if (currentPhotoFragment != null) {
                    currentPhotoFragment.onSortButton();
                    NdsTracker.event(currentPhotoFragment.getNdsScreen(), currentPhotoFragment.getNdsCategory(),
                            NdsEvent.SORT);
                }
            } else if (v.getId() == R.id.actionbar_close_button) {//편집 취소
                if (currentPhotoFragment != null) {
                    NdsTracker.event(currentPhotoFragment.getNdsScreen(), currentPhotoFragment.getNdsCategory(),
                            NdsEvent.CLOSE);
                }
                // Close is routed through onBackPressed, and since the close button belongs to the
                // edit layouts, this returns the page to normal mode.
                onBackPressed();
            } else if (v.getId() == R.id.actionbar_back_button) {
                if (currentPhotoFragment != null) {
                    NdsTracker.event(currentPhotoFragment.getNdsScreen(), currentPhotoFragment.getNdsCategory(),
                            NdsEvent.CLOSE);
                }
                // Logs the same CLOSE event as the close button, and onBackPressed then decides
                // whether the folder fragment handles the press.
                onBackPressed();
            } else if (v.getId() == R.id.actionbar_title_text) {
                // Title taps are handled only when the cached fragment is a PhotoFolderFragment.
                if (currentPhotoFragment instanceof PhotoFolderFragment) {
                    ((PhotoFolderFragment) currentPhotoFragment).onClickActionbarTitle();
                }
            }
        }
    };

    @Override
    protected void onUploadRequested() {
        super.onUploadRequested();

        // Uses the cached fragment as stored by the last handler, without refreshing it.
        if (currentPhotoFragment != null) {
            NdsTracker.event(currentPhotoFragment.getNdsScreen(), currentPhotoFragment.getNdsCategory(),
                    NdsEvent.UPLOAD);
        }
    }

    private void setActionBarTitle() {
        // Clears the counts, then picks a title resource from page type and list mode. A titleId
        // of 0 means the bar text is left alone: either the folder fragment supplied its own
        // title, or the page type has no case. The cached fragment is refreshed at the end.
        actionBar.emptyCountText();

        PhotoPageType pageType = PhotoPageType.findByPagePosition(viewPager.getCurrentItem());
        int titleId = 0;

        //normal mode
        if (actionBar.getListMode().isNormalMode()) {

            switch (pageType) {
                case MOMENT:
                    titleId = R.string.gnb_child_moment_album;
                    break;
                case PHOTO:
                    titleId = R.string.photo_dot_video;
                    break;
                case ALBUM:
                    titleId = R.string.album;
                    break;
                case FOLDER:
                    titleId = R.string.photo_folder;
                    // On the folder page, a title message from the fragment, when there is one,
                    // replaces the generic folder title. The left button follows the path: "/"
                    // shows the menu button, "/Camera" shows the back button, and a null path
                    // leaves both buttons as they were.
                    currentPhotoFragment = (PhotoBaseFragment) getCurrentFragment();
                    if (currentPhotoFragment instanceof PhotoFolderFragment) {
                        if (((PhotoFolderFragment) currentPhotoFragment).getTitleMessage() != null) {
                            onActionBarChangeTitle(((PhotoFolderFragment) currentPhotoFragment).getTitleMessage());
                            titleId = 0;
                        }

                        String folderPath = ((PhotoFolderFragment) currentPhotoFragment).getFolderPath();
                        if (folderPath != null) {
                            if (StringUtils.equals("/", folderPath)) {
                                onActionbarChangeLeftButton(true);
                            } else {
                                onActionbarChangeLeftButton(false);
                            }
                        }
                    }
                    break;
            }
        }
        //edit mode
        else {
            // In edit mode FOLDER shares PHOTO's edit title; page types without a case keep
            // titleId 0 and leave the current title.
            switch (pageType) {
                case MOMENT:
                    titleId = R.string.photo_gnb_moment_edit_title;
                    break;
                case PHOTO:
                case FOLDER:
                    titleId = R.string.photo_gnb_edit_title;
                    break;
                case ALBUM:
                    titleId = R.string.photo_gnb_edit_album_title;
                    break;
            }
        }
        if (titleId != 0) {
            actionBar.setTitleText(titleId);
        }
        updateCurrentFragment();
    }

    private void updateCurrentFragment() {
        currentPhotoFragment = (PhotoBaseFragment) getCurrentFragment();
    }

    private void registerTransferReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.naver.android.ndrive.ACTION_TRANSFER_DONE");
        // Registered through LocalBroadcastManager, so only broadcasts sent inside this app's
        // process reach the receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(transferReceiver, intentFilter);
    }

    private void unregisterTransferReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(transferReceiver);
    }

    @Override
    public void onBaseWorkFailed() {

    }

    @Override
    protected FetcherManager.FetcherType getCategoryType() {
        // The folder fetcher type applies only on the folder page with a PhotoFolderFragment
        // cached; any other case defers to the base class.
        if(PhotoPageType.findByPagePosition(viewPager.getCurrentItem()) == PhotoPageType.FOLDER && (currentPhotoFragment instanceof PhotoFolderFragment)){
            return FetcherManager.FetcherType.PHOTO_FOLDER;
        }
        return super.getCategoryType();
    }

    @Override
    protected String getCurrentFolderPath() {
        // Same condition as getCategoryType; otherwise the root path "/" is reported.
        if(PhotoPageType.findByPagePosition(viewPager.getCurrentItem()) == PhotoPageType.FOLDER && (currentPhotoFragment instanceof PhotoFolderFragment)){
            return ((PhotoFolderFragment)currentPhotoFragment).getFolderPath();
        }
        return "/";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Runs only if a transfer finished since the last check. Each photo-all fetcher that
            // already exists, for shooting date and for upload date, gets fetchCallback and a
            // forced recount with argument 0. Fetchers not yet created are skipped.
            case 1928: {
                if (transferDone) {
                    // Reset before fetching, so a later result with this code does not refetch for
                    // the same transfer.
                    transferDone = false;
                    BaseItemFetcher fetcher;
                    FetcherManager fetcherManager = FetcherManager.getInstance();

                    if (fetcherManager.hasFetcher(FetcherManager.FetcherType.PHOTO_ALL_TYPE_SHOOTING_DATE)) {
                        fetcher = (PhotoAllFetcher) fetcherManager.getFetcher(FetcherManager.FetcherType.PHOTO_ALL_TYPE_SHOOTING_DATE);
                        fetcher.setCallback(fetchCallback);
                        fetcher.forceFetchCount(this, 0);
                    }

                    if (fetcherManager.hasFetcher(FetcherManager.FetcherType.PHOTO_ALL_TYPE_ULOAD_DATE)) {
                        fetcher = (PhotoAllFetcher) fetcherManager.getFetcher(FetcherManager.FetcherType.PHOTO_ALL_TYPE_ULOAD_DATE);
                        fetcher.setCallback(fetchCallback);
                        fetcher.forceFetchCount(this, 0);
                    }
                }
                break;
            }
            case 3030: {
                // On any page except MOMENT, this result acts as a back press, leaving edit mode
                // or going back as onBackPressed decides.
                if (PhotoPageType.findByPagePosition(viewPager.getCurrentItem()) != PhotoPageType.MOMENT) {
                    onBackPressed();
                }
                break;
            }
            default:
                // Other request codes go to whichever page fragment is current now, which may
                // differ from the fragment that started the request if the page has changed.
                Fragment fragment = getCurrentFragment();
                if (fragment != null) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
                break;
        }

    }

    /**
     * Shared by both fetchers refreshed in onActivityResult. Count changes and finished fetches
     * redraw the visible page only when it is a MyPhotoContainerFragment; fetch errors and
     * all-complete events are ignored.
     */
    BaseItemFetcher.FetcherCallback fetchCallback = new BaseItemFetcher.FetcherCallback() {

        @Override
        public void onCountChange(int count) {
            if (getCurrentFragment() instanceof MyPhotoContainerFragment) {
                MyPhotoContainerFragment fragment = (MyPhotoContainerFragment) getCurrentFragment();
                fragment.notifyDataSetChanged();
            }
        }

        @Override
        public void onFetchComplete() {
            if (getCurrentFragment() instanceof MyPhotoContainerFragment) {
                MyPhotoContainerFragment fragment = (MyPhotoContainerFragment) getCurrentFragment();
                fragment.notifyDataSetChanged();
            }
        }

        @Override
        public void onFetchError(int message, String errorStr) {
        }

        @Override
        public void onFetchAllComplete() {
        }
    };
}
