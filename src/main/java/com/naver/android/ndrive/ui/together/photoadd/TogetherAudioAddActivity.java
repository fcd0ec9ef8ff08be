/*
 * Lets the user check audio files in a list and hand them to PhotoAddManager, together with the
 * group id from the launching intent, for adding to a group. onCreate reads the extras and builds
 * the action bar and views. onResume calls setupMusicFetcher, which takes the shared MUSIC_ADD
 * fetcher from ItemFetchManager or creates it, applies the chosen sort and gives it to the
 * adapter. The fetch listener hides progress and the refresh spinner and toggles the empty layout.
 * Taps, pull-to-refresh and sort changes alter the fetcher's checked set or contents and update
 * the count shown in the action bar title. The add button checks the selection size before
 * starting the next step.
 */
package com.naver.android.ndrive.ui.together.photoadd;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.naver.android.ndrive.R;
import com.naver.android.ndrive.common.support.ui.SelectedListPopupWindow;
import com.naver.android.ndrive.constants.UrlConstants;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.data.fetcher.ItemFetchManager;
import com.naver.android.ndrive.data.fetcher.ItemFetcher;
import com.naver.android.ndrive.data.fetcher.FetchConstants;
import com.naver.android.ndrive.data.fetcher.music.MusicItemFetcher;
import com.naver.android.ndrive.data.model.music.MusicListResponse;
import com.naver.android.ndrive.nds.NdsTracker;
import com.naver.android.ndrive.nds.ScreenName;
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType;
import com.naver.android.ndrive.ui.actionbar.ActionbarController;
import com.naver.android.ndrive.ui.dialog.DialogType;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.naver.android.ndrive.ui.photo.OnGroupButtonClickListener;
import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;

import com.naver.android.ndrive.login.LoginManager;

import kotlin.Unit;

import org.apache.commons.io.FilenameUtils;

public class TogetherAudioAddActivity extends NDriveBaseActivity implements OnGroupButtonClickListener {
    /**
     * Intent extra keys; initData finishes the activity unless both extras are present.
     */
    private static final String GROUP_ID_EXTRA = "groupId";
    private static final String GROUP_NAME_EXTRA = "groupname";

    @BindView(R.id.grid_refresh_layout)
    CustomSwipeRefreshLayout gridRefreshLayout;
    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.group_name)
    TextView groupNameText;
    @BindView(R.id.empty_layout)
    LinearLayout emptyLayout;

    /**
     * The sort the user asked for. setupMusicFetcher compares it with the fetcher's own sort type
     * and empties and re-sorts the fetcher when they differ.
     */
    private FetchConstants.SortType sortType = FetchConstants.SortType.NameAsc;

    protected boolean pendingRefresh = false;
    private boolean finishIfEmpty = false;

    private MusicItemFetcher musicFetcher;
    TogetherAudioAddAdapter audioAdapter;

    private int groupId;
    private String groupName;

    private ActionbarController actionBar;


    /**
     * Puts in both extras that initData requires, so the activity starts with a group id and name.
     */
    public static void startActivity(Activity activity, int groupId, String groupName) {
        Intent intent = new Intent(activity, TogetherAudioAddActivity.class);
        intent.putExtra(GROUP_ID_EXTRA, groupId);
        intent.putExtra(GROUP_NAME_EXTRA, groupName);
        activity.startActivity(intent);
    }


    /**
     * initData can call finish() but returns normally, so a finishing activity returns before the
     * actionbar and view setup.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_together_audio_add);

        initData();
        if (isFinishing()) {
            return;
        }
        initActionbar();
        initViews();
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    private void onSortMenuClick(View v) {
        showSortMenu();
    }

    /**
     * The popup marks the current sortType as active and maps the name entry to NameAsc and the
     * date entry to DateDesc.
     */
    private void showSortMenu() {
        SelectedListPopupWindow sortPopup = new SelectedListPopupWindow(getLayoutInflater());
        sortPopup.addItem(FetchConstants.SortType.NameAsc, getString(R.string.filter_name), this::onSortNameClick);
        sortPopup.addItem(FetchConstants.SortType.DateDesc, getString(R.string.filter_date), this::onSortDateClick);
        sortPopup.setActiveItem(sortType);
        sortPopup.show(this);
    }

    /**
     * Returns Unit because the popup's item handlers are functions that return Unit.
     */
    private Unit onSortNameClick(View v) {
        onSortChanged(FetchConstants.SortType.NameAsc);
        return Unit.INSTANCE;
    }

    private Unit onSortDateClick(View v) {
        onSortChanged(FetchConstants.SortType.DateDesc);
        return Unit.INSTANCE;
    }



    /**
     * Picking the sort the fetcher already uses does nothing. Otherwise setupMusicFetcher sees the
     * mismatch, empties the fetcher and reapplies the sort. This needs musicFetcher to be set,
     * which happens in onResume.
     */
    public void onSortChanged(FetchConstants.SortType sortType) {
        if (sortType == musicFetcher.getSortType()) {
            return;
        }

        this.sortType = sortType;

        setupMusicFetcher();
    }

    private void updateGroupName() {
        // Names longer than 13 characters are cut to the first 13 plus "...", so a 20-character
        // name shows as 16 characters; a name of exactly 13 is kept whole. The formatted string is
        // then read as HTML.
        int maxLength = 13;
        String subStr = groupName.length() > maxLength ? groupName.substring(0, maxLength) + "..." : groupName;
        groupNameText.setText(Html.fromHtml(getString(R.string.format_album_add_info, subStr)));
    }

    private void initActionbar() {
        actionBar = new ActionbarController(this, (Toolbar) findViewById(R.id.toolbar));
        actionBar.setLeftButton(ActionbarMenuType.BACK, this::onBackClick);
        actionBar.addMenuButton(ActionbarMenuType.SORT, this::onSortMenuClick);
        actionBar.setTitle(getString(R.string.photo_together), null);
        actionBar.setCustomColor(ContextCompat.getColor(this, R.color.actionbar_bg), Color.WHITE, Color.WHITE);
    }

    /**
     * After this check passes, both extras are present, so the default of 0 for the group id is
     * not used.
     */
    private void initData() {
        Intent intent = getIntent();

        boolean hasData = intent.hasExtra(GROUP_ID_EXTRA) && intent.hasExtra(GROUP_NAME_EXTRA);
        if (!hasData) {
            finish();
            return;
        }

        groupId = intent.getIntExtra(GROUP_ID_EXTRA, 0);
        groupName = intent.getStringExtra(GROUP_NAME_EXTRA);
    }

    private void initViews() {
        ButterKnife.bind(this);

        updateGroupName();

        // Pull-to-refresh is enabled from the start; its listener clears the selection and
        // refetches.
        gridRefreshLayout.setOnRefreshListener(refreshListener);
        gridRefreshLayout.setEnabled(true);

        audioAdapter = new TogetherAudioAddAdapter(this);
        listView.setAdapter(audioAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // Taps before the fetcher exists, or on positions with no loaded item, are
                // ignored, so only loaded items can be checked.
                if (musicFetcher == null) {
                    return;
                }

                MusicListResponse.MusicItem item = musicFetcher.getItem(position);
                if (item == null) {
                    return;
                }

                musicFetcher.toggleChecked(position);
                audioAdapter.notifyDataSetChanged();
                onSelectedCountChanged(musicFetcher.getCheckedCount());
            }
        });
    }

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // When the CMS domain is not set, an SSO login is requested and nothing is refetched.
            if (!UrlConstants.isCmsDomainSet()) {
                LoginManager.getInstance().requestSsoLogin(TogetherAudioAddActivity.this);
                return;
            }

            if (musicFetcher == null) {
                onBaseWorkDone();
                return;
            }

            // A refresh drops any selection, so the title count goes back to 0 and the rows are
            // redrawn before the list is fetched again.
            if(musicFetcher.getCheckedCount() > 0) {
                musicFetcher.clearCheckedItems();
                onSelectedCountChanged(musicFetcher.getCheckedCount());
                if(audioAdapter != null){
                    audioAdapter.notifyDataSetChanged();
                }
            }

            // Fetch history is cleared, then forceFetchCount is called with 0. The listener turns
            // the spinner off when results, a zero count or an error arrive.
            musicFetcher.clearFetchHistory();
            musicFetcher.forceFetchCount(0);
        }
    };

    /**
     * The fetcher is kept in ItemFetchManager under MUSIC_ADD, so a later resume reuses the loaded
     * list. A new fetcher gets the sort before it is registered. In both branches checks are
     * cleared, the listener is attached and the title count is reset. If the fetcher's sort
     * differs from sortType, it is emptied and sorted again.
     */
    private void setupMusicFetcher() {
        ItemFetchManager fetcherManager = ItemFetchManager.getInstance();
        ItemFetchManager.ItemType fetcherKey = ItemFetchManager.ItemType.MUSIC_ADD;
        if (fetcherManager.hasFetcher(fetcherKey)) {
            musicFetcher = (MusicItemFetcher) fetcherManager.getFetcher(fetcherKey);
            musicFetcher.clearCheckedItems();
        } else {
            musicFetcher = new MusicItemFetcher(false);
            applySort();
            fetcherManager.addFetcher(fetcherKey, musicFetcher);
        }

        if (musicFetcher != null) {
            musicFetcher.clearCheckedItems();
            musicFetcher.setCallback(fetchListener);
            onSelectedCountChanged(musicFetcher.getCheckedCount());

            if (sortType != musicFetcher.getSortType()) {
                musicFetcher.removeAll();
                applySort();
                if(audioAdapter != null){
                    audioAdapter.notifyDataSetChanged();
                }
            }

            // Progress shows only when nothing is loaded and the pull spinner is not already
            // showing, so the two indicators never appear at once.
            if (musicFetcher.getItemCount() <= 0 && !gridRefreshLayout.isRefreshing()) {
                showProgress();
            }
        }

        if(audioAdapter != null){
            audioAdapter.setItemFetcher(musicFetcher);
        }
    }

    /**
     * NameAsc sets the fetcher's sort code to 3, and any other type sets it to 4. The type itself
     * is stored too, so later comparisons in onSortChanged and setupMusicFetcher match.
     */
    private void applySort() {
        if (sortType == FetchConstants.SortType.NameAsc) {
            musicFetcher.setSort(3);
        } else {
            musicFetcher.setSort(4);
        }

        musicFetcher.setSortType(sortType);
    }

    private ItemFetcher.FetchListener fetchListener = new ItemFetcher.FetchListener() {
        @Override
        public void onFetchComplete() {
            hideProgress();
            gridRefreshLayout.setRefreshing(false);

            if (audioAdapter != null) {
                audioAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFetchError(int errorCode, String errorMessage) {
            hideProgress();

            gridRefreshLayout.setRefreshing(false);

            // For error code -2000, the dialog appears only when no items are loaded, so a list
            // already on screen stays without a dialog. Any other code always shows the NDRIVE
            // error dialog.
            if (errorCode == -2000) {
                if (musicFetcher == null || musicFetcher.getItemCount() <= 0)
                    showErrorDialog(ErrorDialogHelper.ServerType.NDRIVE, errorCode, errorMessage);
            } else {
                showErrorDialog(ErrorDialogHelper.ServerType.NDRIVE, errorCode, errorMessage);
            }
        }

        @Override
        public void onFetchAllComplete() {
        }

        @Override
        public void onCountChange(int count) {
            // A count of 0 ends progress and the spinner here. Either way, the empty layout then
            // follows the fetcher's item count.
            if (count == 0) {
                hideProgress();
                gridRefreshLayout.setRefreshing(false);
            }

            setEmptyView();
        }
    };

    /**
     * The empty layout shows only for exactly 0 items, so a negative, not-yet-known count leaves
     * it hidden.
     */
    private void setEmptyView() {
        if (musicFetcher.getItemCount() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBaseWorkDone() {
    }

    @Override
    public void onBaseWorkFailed() {
    }

    @OnClick(R.id.add_button)
    public void onAddButtonClick() {
        SparseArray<MusicListResponse.MusicItem> musicItems = musicFetcher.getCheckedItems();
        // More than 2000 checked items shows the max-count dialog and stops; with none checked,
        // nothing happens.
        if (musicItems.size() > 2000) {
            showDialog(DialogType.TogetherAddImageMaxCount);
            return;
        }

        if (musicItems.size() < 1) {
            return;
        }

        // The default title is the file name of the first checked item. With more than one item,
        // the format gets that name plus the number of other items, so 3 items give the first name
        // and 2.
        String musicTitle = FilenameUtils.getName(musicItems.valueAt(0).getResourcePath());
        if (musicItems.size() > 1) {
            int count = musicItems.size() - 1;
            musicTitle = getString(R.string.make_card_audio_title_format, musicTitle, count);
        }

        // The items, the group id and the title are all stored in the shared PhotoAddManager
        // before its activity is started.
        PhotoAddManager.getInstance().setPhotoAddParam(groupId, musicItems);
        PhotoAddManager.getInstance().setDefaultTitle(musicTitle);

        PhotoAddManager.startPhotoAddActivity(this);
    }

    /**
     * Shows the count as extra text beside the title; calls made before initActionbar are skipped.
     */
    public void onSelectedCountChanged(int selectedCount) {
        if (actionBar != null) {
            actionBar.setTitleExtra(String.valueOf(selectedCount), null);
        }
    }

    @Override
    public void onGroupUploadButtonClick() {
    }

    /**
     * Brings the title count back in step with the fetcher's checked count after a group check.
     */
    @Override
    public void onGroupCheckButtonClick() {
        onSelectedCountChanged(musicFetcher.getCheckedCount());
    }

    @Override
    public void onResume() {
        super.onResume();
        NdsTracker.site(ScreenName.TOGETHER_ADD_AUDIO);

        // Finishes only when finishIfEmpty is set and PhotoAddManager holds no data; otherwise the
        // fetcher is set up again on each resume.
        if (!PhotoAddManager.getInstance().isContainData() && finishIfEmpty) {
            finish();
        } else {
            setupMusicFetcher();
        }
    }
}
