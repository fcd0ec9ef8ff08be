/*
 * Shows one sharing group's feed under a collapsing header, either as a story list or as an image
 * grid, with TogetherGridPresenter loading the data and calling back through the TogetherListView
 * methods here. onCreate must run initData first, because it resolves the group from the intent or
 * GroupPrefs and builds the presenter; the action bar and views come next, then the header image
 * request. One ListView swaps between the list and grid adapters, and its inflated header holds
 * the tabs, the member count and the banners. setBannerState is the single place that shows at
 * most one of the four banners, and BannerPrefs remembers which ones were dismissed. Item actions
 * run through a popup menu, and cloud saves use a target folder that FolderPickerActivity fills
 * into shared fields read by the save callbacks.
 */
package com.naver.android.ndrive.ui.together;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.naver.android.ndrive.R;
import com.naver.android.ndrive.common.support.ui.recycler.ReactiveLayoutUtils;
import com.naver.android.ndrive.ui.invite.InviteActivity;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.data.fetcher.ItemFetchManager;
import com.naver.android.ndrive.data.fetcher.ItemFetchManager.ItemType;
import com.naver.android.ndrive.data.model.together.GroupListResponse;
import com.naver.android.ndrive.data.model.together.TogetherGroup;
import com.naver.android.ndrive.data.model.together.TogetherItem;
import com.naver.android.ndrive.data.together.GroupListCallback;
import com.naver.android.ndrive.data.together.TogetherDataManager;
import com.naver.android.ndrive.nds.ActionType;
import com.naver.android.ndrive.nds.EventLabel;
import com.naver.android.ndrive.nds.NdsTracker;
import com.naver.android.ndrive.nds.ScreenName;
import com.naver.android.ndrive.prefs.UserPreferences;
import com.naver.android.ndrive.prefs.AppPreferences;
import com.naver.android.ndrive.prefs.BannerPrefs;
import com.naver.android.ndrive.prefs.GroupPrefs;
import com.naver.android.ndrive.ui.MainTabActivity;
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType;
import com.naver.android.ndrive.ui.actionbar.ActionbarController;
import com.naver.android.ndrive.ui.dialog.DialogType;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper.ServerType;
import com.naver.android.ndrive.ui.dialog.TaskBlockedDialogOpener;
import com.naver.android.ndrive.ui.pick.FolderPickerActivity;
import com.naver.android.ndrive.ui.together.group.GroupListForMeActivity;
import com.naver.android.ndrive.ui.together.group.GroupMembersInfoActivity;
import com.naver.android.ndrive.ui.together.group.GroupModifyCoverAndNameActivity;
import com.naver.android.ndrive.ui.together.photoadd.TogetherAudioAddActivity;
import com.naver.android.ndrive.ui.together.photoadd.TogetherPhotoAddActivity;
import com.naver.android.ndrive.ui.together.photoadd.TogetherPhotoAddSelectActivity;
import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.naver.android.ndrive.utils.ActivityUtils;
import com.naver.android.ndrive.utils.GiftUtils;
import com.naver.android.ndrive.utils.PathUtils;
import com.naver.android.ndrive.utils.ShareUtils;

import org.apache.commons.lang3.StringUtils;

/**
 * 그룹 목록 Activity
 * 서버로부터 데이터를 받아와서 목록을 표시하는 Activity 클래스.
 */
public class TogetherListActivity extends NDriveBaseActivity implements TogetherListView {

    /**
     * Selects which adapter the shared ListView uses: the story adapter for LIST, the image
     * adapter for GRID.
     */
    public enum ViewMode {
        LIST,
        GRID,
    }

    /**
     * Which header banner setBannerState makes visible; NONE hides all four banner views.
     */
    public enum BannerType {
        UP,
        GIFT,
        INVITE,
        PROMOTION,
        NONE,
    }

    /**
     * Request code that startActivity uses when it launches this screen for a result from the
     * caller.
     */
    public static final int REQUEST_CODE = 302;
    public static final int REQUEST_CODE_REPORT_CONTENT = 101;
    /**
     * Result of FolderPickerActivity, routed to onFolderPicked to change the cloud-save target.
     */
    private static final int REQUEST_CODE_FOLDER = 100;

    private static final ScreenName ndsSection = ScreenName.TOGETHER;
    /**
     * Page label attached to tracking events; it is static, so every instance shares the value
     * last set by showListTab or showGridTab.
     */
    private static EventLabel ndsPageType = EventLabel.NOR_STORY;

    public static final String EXTRA_GROUPID = "groupId";
    public static final String EXTRA_COVERURL = "coverUrl";
    public static final String EXTRA_GROUPNAME = "groupName";
    /**
     * Only the presence of this extra is checked in initData; its value is ignored.
     */
    public static final String EXTRA_IN_PUSH = "inPush";

    protected static final int REQUEST_CODE_BASE = 300;
    @BindView(R.id.refresh_layout)
    CustomSwipeRefreshLayout refreshLayout;
    @BindView(R.id.togetherListView)
    ListView togetherListView;

    @BindView(R.id.togetherTaskBtn)
    ImageView togetherTaskBtn;

    @BindView(R.id.btnAddPhoto)
    ImageView btnAddPhoto;

    @BindView(R.id.btnAddVideo)
    View btnAddVideo;

    @BindView(R.id.btnAddAudio)
    View btnAddAudio;

    @BindView(R.id.btnWriteMessage)
    ImageView btnWriteMessage;

    @BindView(R.id.menuBackView)
    View menuBackView;

    /**
     * Both adapters are built once in initViews over the same presenter and are swapped into
     * togetherListView on tab changes, so each keeps its state while it is detached.
     */
    private TogetherListAdapter listAdapter;
    private TogetherGridAdapter gridAdapter;

    private ActionbarController actionBar;
    private View headerView;
    private ImageView headerImageView;
    private TextView memberCountText;
    private TextView groupNameText;
    private TextView listTabText;
    private TextView gridTabText;
    private View listTabContent;
    private View gridTabContent;
    private View inviteBanner;
    private View inviteButton;
    private View closeInviteButton;
    private View sizeUpBanner;
    private View subscriptionButton;
    private View sizeUpCloseButton;

    private View giftBanner;
    private View sendGiftButton;
    private View otherSizeCloseButton;

    private View promotionBanner;
    private ImageView topImageView;

    private View promotionBannerView;

    /**
     * Label inside the currently open save dialog; it is a field so that onFolderPicked can update
     * the dialog after the picker returns.
     */
    TextView folderNameText;

    @BindView(R.id.emptyView)
    View emptyView;

    @BindView(R.id.emptyViewGroupName)
    TextView emptyViewGroupName;

    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;

    /**
     * The item option popup that is currently open, kept so that removeOptionMenu can dismiss it
     * and showOptionMenu can spot a second tap on the same item.
     */
    private PopupWindow optionMenuPopup;

    private TogetherGridPresenter dataProvider;

    private int groupId;
    private String coverUrl;
    private String groupName;

    /**
     * Starts in LIST to match the adapter that initViews installs first.
     */
    private ViewMode viewMode = ViewMode.LIST;

    /**
     * Cloud-save target. A null itemType means confirmCloudSave and onDialogClick use the
     * plain-path cloudSave overload with fetchPath; otherwise they use the share overload with
     * shareNo, ownerId and ownerIdx.
     */
    ItemType itemType = null;
    String fetchPath;
    String resourceKey;
    long shareNo;
    String ownerId;
    long ownerIdx;

    /**
     * Last banner requested while in list mode; grid mode does not overwrite it, so showListTab
     * can bring the banner back.
     */
    BannerType bannerState = BannerType.NONE;

    @Override
    protected boolean isHomeScreen() {
        return false;
    }

    @Override
    protected boolean isActionBarEnabled() {
        return true;
    }

    /**
     * Resolves an Activity from the context and does nothing if there is none, because
     * startActivityForResult needs an Activity.
     */
    public static void startActivity(Context context, int groupId, String coverUrl, String groupName) {
        Activity activity = ActivityUtils.getActivity(context);
        if (activity == null) {
            return;
        }

        // 업데이트 카운트를 0으로 초기화
        if (TogetherDataManager.getInstance(context).getItemByGroupId(groupId) != null) {
            TogetherDataManager.getInstance(context).getItemByGroupId(groupId).setUpdateCount(0);
        }

        Intent intent = new Intent(context, TogetherListActivity.class);
        intent.putExtra(TogetherListActivity.EXTRA_GROUPID, groupId);
        intent.putExtra(TogetherListActivity.EXTRA_COVERURL, coverUrl);
        intent.putExtra(TogetherListActivity.EXTRA_GROUPNAME, groupName);
        // CLEAR_TOP removes any activities stacked above an existing instance, and MULTIPLE_TASK
        // is combined with it as given.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Resets the save folder to the default path string; a fresh save dialog and onCreate both
     * start from it.
     */
    private void initDefaultPath() {
        fetchPath = getString(R.string.together_default_save_path);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: initData creates dataProvider, which initViews passes to both
        // adapters, and requestHeaderImage needs headerImageView, which initViews assigns through
        // setupHeaderView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.together_list_activity);
        initDefaultPath();

        initData();

        setupActionBar();
        initViews();
        dataProvider.requestHeaderImage(headerImageView);

        // Fades the toolbar in as the app bar collapses; AppBarLayout reports verticalOffset as
        // zero or negative, so it is negated into a positive scroll distance.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                updateActionBar(-verticalOffset);
            }

            // Example: with a 400 px app bar and a value of 100, the offset is 100 and the ratio
            // 0.25, giving a toolbar opacity of 63 and a text opacity of 255*(1-1)=0. The group
            // name is therefore fully faded after a quarter of the range, while the toolbar
            // reaches full opacity only when the bar is fully collapsed.
            private void updateActionBar(int value) {
                int totalRange = appBarLayout.getHeight();
                int offset = Math.min(Math.max(value, 0), totalRange);

                //투명도
                float ratio = (float) offset / (float) totalRange;
                int opacity = (int) (255 * ratio);
                int textOpacity = (int) (255 * (1 - ratio * 4));

                int alpha = Math.max(0, textOpacity);

                int colorType = TogetherDataManager.getInstance(getApplicationContext()).getActionBarColor(groupId);

                if (actionBar != null) {
                    actionBar.setCustomColor(colorType, Color.WHITE, Color.WHITE);
                    actionBar.setStatusBarColor(Color.BLACK);
                    actionBar.setBackgroundAlpha(Math.min(opacity, 255));
                    actionBar.setTitleAlpha(Math.min(opacity, 255));

                    // Blends the status bar from black at ratio 0 to the group's action bar color
                    // at ratio 1; this overrides the black set a few lines above.
                    Integer rgb = (Integer) new ArgbEvaluator().evaluate(ratio, Color.BLACK, colorType);
                    actionBar.setStatusBarColor(rgb);
                }

                // Uses the clamped value, because textOpacity goes negative once the ratio passes
                // 0.25, for example -255 at ratio 0.5.
                groupNameText.setTextColor(groupNameText.getTextColors().withAlpha(alpha));
            }
        });

        // Stops list audio when the first visible row changes, but only while the header row is
        // not the first child on screen.
        togetherListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int lastFirstVisibleItem;

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (view.getChildAt(0) != headerView) {
                    stopAudioIfScrolled(view, firstVisibleItem);
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // no-op
            }

            // lastFirstVisibleItem is updated on every call, so the stop request is sent only on
            // the scroll step where the first visible row actually changes.
            private void stopAudioIfScrolled(AbsListView view, int firstVisibleItem) {
                if (firstVisibleItem != lastFirstVisibleItem) {
                    if (listAdapter != null) {
                        // Subtracts one from both ends because the header occupies ListView
                        // position 0. For example, visible rows 3 to 7 become adapter positions 2
                        // to 6.
                        listAdapter.stopAudioItem(firstVisibleItem - 1, view.getLastVisiblePosition() - 1);
                    }
                }

                lastFirstVisibleItem = firstVisibleItem;
            }
        });

        // Must run after setupActionBar has created actionBar; otherwise it returns early. It
        // starts the toolbar fully transparent, matching an expanded app bar.
        applyActionBarColor();

        // 스킨 관련
        applyGroupSkin();
    }

    /**
     * Extras from the launch intent win and are written to GroupPrefs; an intent without the group
     * id falls back to the values last stored there.
     */
    private void initData() {
        Intent intent = getIntent();

        if (intent.hasExtra(EXTRA_GROUPID)) {
            groupId = intent.getIntExtra(EXTRA_GROUPID, 0);
            coverUrl = intent.getStringExtra(EXTRA_COVERURL);
            groupName = intent.getStringExtra(EXTRA_GROUPNAME);

            GroupPrefs groupPrefs = GroupPrefs.getInstance(this);
            groupPrefs.setGroupId(groupId);
            groupPrefs.setCoverUrl(coverUrl);
            groupPrefs.setGroupName(groupName);
        } else {
            GroupPrefs groupPrefs = GroupPrefs.getInstance(this);
            groupId = groupPrefs.getGroupId();
            coverUrl = groupPrefs.getCoverUrl();
            groupName = groupPrefs.getGroupName();
        }

        // 그룹 데이터가 없으면 가져온다.(그룹 데이터 로드상태 및 스킨 데이터를 가져온다.)
        if (TogetherDataManager.getInstance(this).getItemByGroupId(groupId) == null) {
            showProgress();
            TogetherDataManager.getInstance(this).requestGetGroupList(0, new GroupListCallback() {
                @Override
                public void APIHelperIsSuccessFail() {
                    hideProgress();
                    showErrorDialog(ServerType.NPHOTO, -1);
                }

                @Override
                public void onFail() {
                    hideProgress();
                    showErrorDialog(ServerType.NPHOTO, -1);
                }

                // On success this only hides the progress; skin and colors are not reapplied here,
                // and applyGroupSkin in onCreate has already returned early for an uncached group.
                @Override
                public void onSuccess(GroupListResponse response) {
                    hideProgress();
                }
            });
        }

        // Runs after the lookup above, so it uses the group id resolved from either the intent or
        // GroupPrefs.
        if (intent.hasExtra(EXTRA_IN_PUSH)) {
            //푸시를 통해 그룹에 진입시 해당 그룹의 업데이트 개수는 0으로 초기화
            TogetherDataManager.getInstance(this).setBadgeUpdateExceptGroupId(groupId);
        }

        // 아이콘 datasetchange
        TogetherDataManager.getInstance(this).iconBadgeUpdate();

        // Created last, after groupId and coverUrl are final for this launch; the presenter keeps
        // these values, so later changes in requestCoverInfo do not reach it.
        dataProvider = new TogetherGridPresenter(this, this, groupId, coverUrl);
    }

    private void initViews() {
        ButterKnife.bind(this);

        refreshLayout.setOnRefreshListener(refreshListener);
        refreshLayout.setEnabled(true);

        ReactiveLayoutUtils.setLayoutMaxWidth(refreshLayout);

        listAdapter = new TogetherListAdapter(this, dataProvider);
        gridAdapter = new TogetherGridAdapter(this, dataProvider);

        setupHeaderView();

        // The list adapter goes in first, which matches the LIST default of viewMode.
        togetherListView.setAdapter(listAdapter);
        togetherListView.setNestedScrollingEnabled(true);

        // Places the four task buttons at the screen width, off the right edge; showTaskMenu
        // slides them back with translationX(0).
        int width = getResources().getDisplayMetrics().widthPixels;

        btnAddPhoto.setX(width);
        btnWriteMessage.setX(width);
        btnAddVideo.setX(width);
        btnAddAudio.setX(width);

        btnWriteMessage.setOnClickListener(this::openWriteMessage);

        groupNameText.setText(groupName);

        // The string resource is formatted with the group name and then parsed as HTML.
        emptyViewGroupName.setText(Html.fromHtml(getString(R.string.together_no_content, groupName)));
        emptyView.setNestedScrollingEnabled(true);
    }

    /**
     * Needs the cached group to read its skin type; without it the button background and tab
     * colors keep their layout defaults.
     */
    private void applyGroupSkin() {
        if (TogetherDataManager.getInstance(this).getItemByGroupId(groupId) == null) {
            return;
        }

        int skin = TogetherDataManager.getInstance(this).getItemByGroupId(groupId).getSkinType();

        // Skin values 1 to 7 each pick a different floating button drawable; any other value
        // leaves the current background unchanged.
        switch (skin) {
            case 1:
                togetherTaskBtn.setBackgroundResource(R.drawable.ic_plus_float_69e2d6);
                break;
            case 2:
                togetherTaskBtn.setBackgroundResource(R.drawable.ic_plus_float_c4f388);
                break;
            case 3:
                togetherTaskBtn.setBackgroundResource(R.drawable.ic_plus_float_ffb35d);
                break;
            case 4:
                togetherTaskBtn.setBackgroundResource(R.drawable.ic_plus_float_feeb5c);
                break;
            case 5:
                togetherTaskBtn.setBackgroundResource(R.drawable.ic_plus_float_b094ff);
                break;
            case 6:
                togetherTaskBtn.setBackgroundResource(R.drawable.ic_plus_float_4197ff);
                break;
            case 7:
                togetherTaskBtn.setBackgroundResource(R.drawable.ic_plus_float_b9a18f);
                break;
            default:
                break;
        }

        // Both tab content strips use the same color that the toolbar and status bar blend toward.
        int statusBarColor = TogetherDataManager.getInstance(this).getActionBarColor(groupId);

        listTabContent.setBackgroundColor(statusBarColor);
        gridTabContent.setBackgroundColor(statusBarColor);
    }

    /**
     * Reads the color before the null check, but applies it only when setupActionBar has already
     * run.
     */
    private void applyActionBarColor() {
        int statusBarColor = TogetherDataManager.getInstance(this).getActionBarColor(groupId);

        if (actionBar == null) return;
        actionBar.setCustomColor(statusBarColor, Color.WHITE, Color.WHITE);
        actionBar.setStatusBarColor(Color.BLACK);
        actionBar.setBackgroundAlpha(0);
        actionBar.setTitleAlpha(0);
    }

    /**
     * Sets the status bar before creating the controller; the toolbar starts transparent with
     * white icons and title so that the header image shows through.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setupActionBar() {
        setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color));
        actionBar = new ActionbarController(this, findViewById(R.id.toolbar));
        actionBar.setTitle(groupName, null);
        actionBar.setLeftButton(ActionbarMenuType.BACK, this::onBackButtonClick);
        actionBar.addMenuButton(ActionbarMenuType.GROUP_LIST, this::onGroupListClick);
        actionBar.addMenuButton(ActionbarMenuType.SETTING, this::onGroupSettingClick);

        // Transparent only until applyActionBarColor and the offset listener replace it with the
        // group color.
        actionBar.setCustomColor(Color.TRANSPARENT, Color.WHITE, Color.WHITE);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setElevation(0);
        }
    }

    /**
     * Wires every header control: the tabs, the members button and the click handlers of each
     * banner, all stored in fields used by setBannerState and the tab switches.
     */
    private void setupHeaderView() {
        // Inflated without a parent, so the root layout params come from the ListView once the
        // view is added as a header.
        headerView = LayoutInflater.from(this).inflate(R.layout.together_list_header_view, null);
        togetherListView.addHeaderView(headerView);

        headerImageView = findViewById(R.id.headerImage);
        memberCountText = findViewById(R.id.memberCountText);
        groupNameText = findViewById(R.id.groupNameText);
        listTabText = findViewById(R.id.listTabText);
        listTabText.setOnClickListener(this::onListTabClick);
        gridTabText = findViewById(R.id.gridTabText);
        gridTabText.setOnClickListener(this::onGridTabClick);

        View membersBtn = findViewById(R.id.membersBtn);
        membersBtn.setOnClickListener(this::onMembersClick);

        listTabContent = findViewById(R.id.listTabContent);
        gridTabContent = findViewById(R.id.gridTabContent);

        inviteBanner = findViewById(R.id.inviteBanner);
        inviteButton = findViewById(R.id.inviteBtn);
        inviteButton.setOnClickListener(this::startInvite);
        closeInviteButton = findViewById(R.id.closeInviteBtn);
        closeInviteButton.setOnClickListener(this::onRecommendClick);

        sizeUpBanner = findViewById(R.id.sizeUpBanner);
        subscriptionButton = findViewById(R.id.subscriptionBtn);
        subscriptionButton.setOnClickListener(this::openMySubscription);
        sizeUpCloseButton = findViewById(R.id.sizeUpCloseBtn);
        sizeUpCloseButton.setOnClickListener(this::closeMySizeBanner);

        giftBanner = findViewById(R.id.giftBanner);
        sendGiftButton = findViewById(R.id.sendGiftBtn);
        sendGiftButton.setOnClickListener(this::sendGiftClick);
        otherSizeCloseButton = findViewById(R.id.closeSizeUpBtn);
        otherSizeCloseButton.setOnClickListener(this::closeOtherSizeBanner);
        giftMessageText = findViewById(R.id.giftMessage);

        promotionBanner = findViewById(R.id.promotionBanner);
        topImageView = (ImageView) findViewById(R.id.top_Image);
        promotionBannerView = findViewById(R.id.promotion_banner);

        // Re-checks the empty view after each layout pass of the header, so it follows data
        // changes that arrive without a notify call.
        ViewTreeObserver observer = headerView.getViewTreeObserver();
        if (observer != null) {
            observer.addOnGlobalLayoutListener(this::updateEmptyView);
        }
    }

    private void onBackButtonClick(View view) {
        onBackPressed();
        NdsTracker.event(ndsSection, ndsPageType, ActionType.CLOSE);
    }

    private void onGroupListClick(View view) {
        NdsTracker.event(ndsSection, ndsPageType, ActionType.TOGETHERLIST);
        hideTaskMenu();
        GroupListForMeActivity.startActivity(this);
    }

    private void onGroupSettingClick(View view) {
        hideTaskMenu();
        GroupModifyCoverAndNameActivity.startActivityForChange(this, coverUrl, groupName, groupId);
    }

    /**
     * Remembers the dismissal per recommended user index, so the UP banner stays hidden for that
     * user on later checks.
     */
    private void closeMySizeBanner(View view) {
        // 용량 업 배너
        BannerPrefs.getInstance(getApplicationContext()).putCloseMySizeBanner(dataProvider.getRecommendGiftUserIdx());
        setBannerState(BannerType.NONE);
    }

    private TextView giftMessageText;

    private void sendGiftClick(View view) {
        GiftUtils.openSendGift(this, dataProvider.getRecommendGiftUserId());
    }

    /**
     * Remembers the dismissal per group and recommended user, which is the key that
     * onRecommendClick and showSendGift check before showing GIFT.
     */
    private void closeOtherSizeBanner(View view) {
        // 선물 배너
        BannerPrefs.getInstance(getApplicationContext()).putCloseOtherSizeBanner(groupId, dataProvider.getRecommendGiftUserIdx());
        setBannerState(BannerType.NONE);
    }

    private void onListTabClick(View view) {
        showListTab();
    }

    private void onGridTabClick(View view) {
        showGridTab();
    }

    private void onMembersClick(View view) {
        hideTaskMenu();
        GroupMembersInfoActivity.startActivity(this, groupId);
    }

    @OnClick(R.id.menuBackView)
    void backTaskViewClick() {
        hideTaskMenu();
    }

    /**
     * The visibility of menuBackView is the open flag: it becomes visible as soon as the menu
     * opens and goes away only when the hide animation ends.
     */
    @OnClick(R.id.togetherTaskBtn)
    void taskMenuClick() {
        if (menuBackView.getVisibility() == View.VISIBLE) {
            hideTaskMenu();
        } else {
            showTaskMenu();
            NdsTracker.event(ndsSection, ndsPageType, ActionType.UPLOAD);
        }
    }

    @OnClick(R.id.btnAddPhoto)
    void startPhotoAdd() {
        hideTaskMenu();
        TogetherPhotoAddSelectActivity.startActivity(this, groupId, groupName);
    }

    @OnClick(R.id.btnAddVideo)
    void startVideoAdd() {
        hideTaskMenu();
        TogetherPhotoAddActivity.startActivity(TogetherListActivity.this, groupId, groupName, 5);
    }

    @OnClick(R.id.btnAddAudio)
    void startAudioAdd() {
        hideTaskMenu();
        TogetherAudioAddActivity.startActivity(TogetherListActivity.this, groupId, groupName);
    }

    private void startInvite(View view) {
        InviteActivity.startTogetherInvite(this, groupId);
    }

    /**
     * Closing the invite banner stores that choice and then falls through to the gift logic. A
     * recommended user index of 0 or less gives NONE. For another user, GIFT shows unless
     * dismissed for this group. For the current user, UP shows unless dismissed. Otherwise the
     * result is NONE.
     */
    private void onRecommendClick(View view) {
        BannerPrefs.getInstance(getApplicationContext()).putCloseInviteBanner(groupId);
        if (dataProvider.getRecommendGiftUserIdx() > 0) {
            if (!UserPreferences.getInstance(this).isMe(dataProvider.getRecommendGiftUserIdx())) {
                if (!BannerPrefs.getInstance(this).containOtherSizeKey(groupId, dataProvider.getRecommendGiftUserIdx())) {
                    setBannerState(BannerType.GIFT);
                } else {
                    setBannerState(BannerType.NONE);
                }
            } else {
                if (!BannerPrefs.getInstance(this).containMySizeKey(dataProvider.getRecommendGiftUserIdx())) {
                    setBannerState(BannerType.UP);
                } else {
                    setBannerState(BannerType.NONE);
                }
            }
        } else {
            setBannerState(BannerType.NONE);
        }
    }

    private void openMySubscription(View view) {
        GiftUtils.showMySubscription(this);
    }

    private void openWriteMessage(View view) {
        hideTaskMenu();
        TogetherMessageActivity.startActivity(this, groupId);
    }

    /**
     * The tracking event and the page label are updated before the blocked check, so they change
     * even when the switch is refused.
     */
    void showGridTab() {
        NdsTracker.event(ndsSection, ndsPageType, ActionType.TAB_CONTENTS);
        ndsPageType = EventLabel.NOR_GRID;
        // While blocked, only the notice is shown and viewMode, adapter and banners stay as they
        // were.
        if (GiftUtils.isTaskBlockedSecondary(this)) {
            // 제한된 기능입니다.
            TaskBlockedDialogOpener.showTaskNotice(this, ndsSection, null);
        } else {
            if (viewMode == ViewMode.GRID) {
                return;
            }
            viewMode = ViewMode.GRID;
            setBannerState(BannerType.NONE);
            // The header's top is read before the adapter swap and restored afterwards, so the
            // header keeps its scroll position across tabs.
            int headerTop = headerView.getTop();
            togetherListView.setAdapter(gridAdapter);
            togetherListView.setSelectionFromTop(0, headerTop);

            listTabText.setTextColor(getResources().getColor(R.color.tab_selected_text_color));
            gridTabText.setTextColor(getResources().getColor(R.color.tab_normal_text_color));

            listTabContent.setVisibility(View.GONE);
            gridTabContent.setVisibility(View.VISIBLE);

            // The grid has no write-message entry; showListTab makes it visible again.
            btnWriteMessage.setVisibility(View.GONE);

            updateEmptyView();
        }
    }

    /**
     * Unlike the grid tab, switching back to the list has no blocked check.
     */
    void showListTab() {
        NdsTracker.event(ndsSection, ndsPageType, ActionType.TAB_STORY);
        ndsPageType = EventLabel.NOR_STORY;
        if (viewMode == ViewMode.LIST) {
            return;
        }
        viewMode = ViewMode.LIST;
        // Must come after viewMode is set to LIST; otherwise setBannerState would force NONE
        // again. It reapplies the banner saved before the grid was shown.
        setBannerState(bannerState);
        int headerTop = headerView.getTop();
        togetherListView.setAdapter(listAdapter);
        togetherListView.setSelectionFromTop(0, headerTop);

        listTabText.setTextColor(getResources().getColor(R.color.tab_normal_text_color));
        gridTabText.setTextColor(getResources().getColor(R.color.tab_selected_text_color));

        listTabContent.setVisibility(View.VISIBLE);
        gridTabContent.setVisibility(View.GONE);

        btnWriteMessage.setVisibility(View.VISIBLE);

        updateEmptyView();
    }

    /**
     * Counts the story items in list mode and the fetched images in grid mode, so each tab decides
     * on its own whether it is empty.
     */
    private void updateEmptyView() {
        int count = viewMode == ViewMode.LIST ? dataProvider.getCount() : dataProvider.getImageFetcherCount();
        if (dataProvider != null && count <= 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Staggers the slide-in by 50 ms per button, from audio to write-message, each over 300 ms.
     */
    private void showTaskMenu() {
        menuBackView.setVisibility(View.VISIBLE);

        btnAddAudio.animate().translationX(0).setDuration(300).setStartDelay(0).setListener(null);
        btnAddVideo.animate().translationX(0).setDuration(300).setStartDelay(50).setListener(null);
        btnAddPhoto.animate().translationX(0).setDuration(300).setStartDelay(100).setListener(null);
        btnWriteMessage.animate().translationX(0).setDuration(300).setStartDelay(150).setListener(null);
    }

    /**
     * Uses the same delays as showTaskMenu but slides toward the screen width; only the last
     * button carries a listener.
     */
    @Override
    public void hideTaskMenu() {
        final int width = getResources().getDisplayMetrics().widthPixels;

        btnAddAudio.animate().translationX(width).setDuration(300).setStartDelay(0).setListener(null);
        btnAddVideo.animate().translationX(width).setDuration(300).setStartDelay(50).setListener(null);
        btnAddPhoto.animate().translationX(width).setDuration(300).setStartDelay(100).setListener(null);
        // The write-message button has the longest delay, so its end (150 + 300 = 450 ms) hides
        // the backdrop after every button has left.
        btnWriteMessage.animate().translationX(width).setDuration(300).setStartDelay(150).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                menuBackView.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Error codes 210 and 211 also start a fresh group list request whose callbacks do nothing;
     * the error dialog is shown in every case.
     */
    @Override
    public void showErrorDialogView(final int errorCode, final String errorMessage) {
        if (errorCode == 210 || errorCode == 211) {
            // 그룹 목록을 다시 요청한다.
            TogetherDataManager.getInstance(this).requestGetGroupList(0, new GroupListCallback() {
                @Override
                public void APIHelperIsSuccessFail() {

                }

                @Override
                public void onFail() {

                }

                @Override
                public void onSuccess(GroupListResponse response) {

                }
            });
        }
        showErrorDialog(ServerType.NPHOTO, errorCode, errorMessage);
    }

    /**
     * Refreshes the list adapter on each resume, so rows reflect changes made in screens opened
     * from here.
     */
    @Override
    protected void onResume() {
        super.onResume();

        NdsTracker.site(ndsSection);

        // The extra stays on the intent, so the widget-tap event is logged on every resume of this
        // instance, not only the first.
        if (getIntent().getBooleanExtra("on_click_shortcut", false)) {
            NdsTracker.event(ndsSection, EventLabel.NOR, ActionType.TAP_WIDGET);
        }
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refreshComplete() {

    }

    /**
     * Called by the presenter with updated cover info; it refreshes the title, the header name and
     * the header image, and stores the name in GroupPrefs.
     */
    @Override
    public void requestCoverInfo(String coverUrl, String groupName) {
        this.coverUrl = coverUrl;
        this.groupName = groupName;

        GroupPrefs groupPrefs = GroupPrefs.getInstance(this);
        groupPrefs.setGroupId(groupId);
        groupPrefs.setGroupName(groupName);

        if (actionBar != null) {
            actionBar.setTitle(groupName, null);
        }
        groupNameText.setText(groupName);
        dataProvider.requestHeaderImage(headerImageView);
    }

    /**
     * The promotion banner takes priority: when it is showing, the member count still updates but
     * the invite or none choice is skipped.
     */
    @Override
    public void setMemberCount(int count) {
        memberCountText.setText(count + "");

        //보여주고 싶은 배너가 있으나, 프로모션 배너가 있다면 프로모션 배너 출력 필요함
        if (bannerState == BannerType.PROMOTION) {
            return;
        }

        // INVITE shows until the group's invite banner has been dismissed, which onRecommendClick
        // records.
        if (!BannerPrefs.getInstance(this).containInviteKey(groupId)) {
            setBannerState(BannerType.INVITE);
        } else {
            setBannerState(BannerType.NONE);
        }
    }

    @Override
    public void showShotToastView(int stringResId) {
        showShortToast(stringResId);
    }

    /**
     * Each call rebinds the click, so the latest eventId is the one stored when the banner is
     * dismissed.
     */
    @Override
    public void showPromotionBanner(String eventId) {
        setBannerState(BannerType.PROMOTION);
        promotionBannerView.setOnClickListener((View v) -> closePromotionBanner(eventId, v));
    }

    private void closePromotionBanner(String eventId, View v) {
        BannerPrefs.getInstance(this).putPromotionBanner(eventId);
        setBannerState(BannerType.NONE);
    }

    /**
     * Opens the per-item menu anchored to the tapped button; the button image switches between the
     * closed and open menu icons.
     */
    @Override
    public void showOptionMenu(View view, int position) {
        NdsTracker.event(ndsSection, EventLabel.NOR_STORY, ActionType.MORE);

        ImageView button = (ImageView) view;
        // A second tap on the item whose menu is already open only resets the icon and leaves the
        // open popup alone.
        if (listAdapter.getOptionMenuPositionCheckState() == position &&
                (optionMenuPopup != null && optionMenuPopup.isShowing())) {
            button.setImageResource(R.drawable.btn_menu_take);
            return;
        }

        // Closes any popup left open for another row before building a new one, so one popup
        // exists at a time.
        removeOptionMenu();
        button.setImageResource(R.drawable.btn_menu_take_open);

        LayoutInflater layoutInflater = (LayoutInflater) getBaseContext()
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.together_option_menu, null);

        int width = LinearLayout.LayoutParams.WRAP_CONTENT;
        int height = LinearLayout.LayoutParams.WRAP_CONTENT;
        optionMenuPopup = new PopupWindow(popupView, width, height);
        optionMenuPopup.setOutsideTouchable(true);
        optionMenuPopup.setBackgroundDrawable(new ColorDrawable());

        View parentDetailView = popupView.findViewById(R.id.parentDetail);
        View modifyView = popupView.findViewById(R.id.modify);
        View deleteView = popupView.findViewById(R.id.delete);
        View saveToCloudView = popupView.findViewById(R.id.saveCloud);
        View downloadView = popupView.findViewById(R.id.download);
        View shareView = popupView.findViewById(R.id.share);
        View reportView = popupView.findViewById(R.id.report);

        // A null item returns after the icon has already switched to the open state and no popup
        // is created.
        final TogetherItem item = dataProvider.getItem(position);
        if (item == null) {
            return;
        }

        // Own posts hide save-to-cloud and report, and content type "T" also hides download and
        // share. Other members' posts show save and report and hide modify, delete and share.
        if (!dataProvider.isShared(item.getUserIdx())) {
            // 내 사진
            if (StringUtils.equals(item.getContentType(), "T")) {
                downloadView.setVisibility(View.GONE);
                shareView.setVisibility(View.GONE);
            }
            saveToCloudView.setVisibility(View.GONE);
            reportView.setVisibility(View.GONE);
        } else {
            // 다른 그룹원이 올린 사진
            saveToCloudView.setVisibility(View.VISIBLE);
            reportView.setVisibility(View.VISIBLE);
            modifyView.setVisibility(View.GONE);
            deleteView.setVisibility(View.GONE);
            shareView.setVisibility(View.GONE);
        }

        // 부모가 있으면 Modify는 숨기고 부모 상세 보기를 보인다.
        if (item.getParentContentId() > 0) {
            modifyView.setVisibility(View.GONE);
            parentDetailView.setVisibility(View.VISIBLE);
        } else {
            parentDetailView.setVisibility(View.GONE);
        }

        // Listeners are set on every option, including hidden ones; the lambdas capture this
        // position and item.
        parentDetailView.setOnClickListener(v -> showParentDetail(position, v));
        modifyView.setOnClickListener(v -> modifyItem(position, v));
        deleteView.setOnClickListener(v -> showDeleteConfirm(item, position, v));
        saveToCloudView.setOnClickListener(v -> saveToCloud(position, v));
        downloadView.setOnClickListener(v -> downloadToPhone(item, position, v));
        shareView.setOnClickListener(v -> shareItem(item, position, v));
        reportView.setOnClickListener(v -> reportItem(position, v));


        // Measures with UNSPECIFIED specs so the popup's natural height is known before it is
        // placed.
        popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        int bottom = getResources().getDisplayMetrics().heightPixels;
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Distance from the button's top on screen to the bottom of the display, used to decide
        // between opening downward and upward.
        int distanceFromBottom = bottom - location[1];

        // Example: on a 1920 px screen, a 100 px button at y 1700 leaves 220 px. A 400 px popup
        // needs more than 500, so it opens upward, with a y offset of -400 that puts its bottom at
        // the button's bottom edge.
        if (distanceFromBottom > popupView.getMeasuredHeight() + view.getHeight()) {
            optionMenuPopup.showAsDropDown(view, 0, -view.getHeight() + view.getPaddingTop());
        } else {
            optionMenuPopup.showAsDropDown(view, 0, -popupView.getMeasuredHeight());
        }

        // Clears the adapter's open-row marker however the popup closes, including taps outside
        // it.
        optionMenuPopup.setOnDismissListener(this::resetOptionMenuState);
    }

    /**
     * Resets the open-row marker before dismissing; dismissing also triggers resetOptionMenuState,
     * which sets the same -1.
     */
    public void removeOptionMenu() {
        listAdapter.setOptionMenuPositionCheckState(-1);

        if (optionMenuPopup != null && optionMenuPopup.isShowing()) {
            optionMenuPopup.dismiss();
        }
    }

    private void showParentDetail(int position, View view) {
        dataProvider.showParentDetailView(position);
        removeOptionMenu();
    }

    private void modifyItem(int position, View view) {
        NdsTracker.event(ndsSection, EventLabel.NOR_STORY, ActionType.EDIT_POST);
        dataProvider.modifyTogether(position);
        removeOptionMenu();
        listAdapter.notifyDataSetChanged();
    }

    /**
     * The message depends on content type "T"; the delete itself runs only from the positive
     * button, through deleteItem.
     */
    private void showDeleteConfirm(TogetherItem item, int position, View view) {
        NdsTracker.event(ndsSection, EventLabel.NOR_STORY, ActionType.DEL_POST);
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);

        if (StringUtils.equals(item.getContentType(), "T")) {
            builder.setMessage(getString(R.string.together_delete_talk));
        } else {
            builder.setMessage(getString(R.string.together_delete_photo));
        }

        builder.setPositiveButton(R.string.delete, (dialog, which) -> deleteItem(position, dialog, which));
        builder.setNegativeButton(R.string.cancel, (dialog, which) -> ignoreDialogButton(dialog, which));
        builder.show();

        // The popup closes as soon as the dialog appears, not after the user answers it.
        removeOptionMenu();
        listAdapter.notifyDataSetChanged();
    }

    private static void ignoreDialogButton(DialogInterface dialog, int which) {
    }

    private void deleteItem(int position, DialogInterface dialogInterface, int which) {
        dataProvider.deleteTogether(position);
    }

    private void saveToCloud(int position, View view) {
        NdsTracker.event(ndsSection, EventLabel.NOR_STORY, ActionType.SAVE_TO_CLOUD);
        showNdriveSaveDialog(position);
        removeOptionMenu();
    }

    /**
     * The block check applies only to the user's own items; other members' items always go to
     * phoneSave.
     */
    private void downloadToPhone(TogetherItem item, int position, View view) {
        ScreenName screenName = ndsSection;
        NdsTracker.event(screenName, EventLabel.NOR_STORY, ActionType.DOWN);

        boolean isMine = UserPreferences.getInstance(this).isMe(item.getUserIdx());
        if (isMine && GiftUtils.isTaskBlockedSecondary(this)) {
            // 제한된 기능입니다.
            TaskBlockedDialogOpener.showTaskNotice(this, screenName, null);
        } else {
            dataProvider.phoneSave(position);
            removeOptionMenu();
        }
    }

    /**
     * Same own-item block check as downloadToPhone before shareTogether runs.
     */
    private void shareItem(TogetherItem item, int position, View view) {
        ScreenName screenName = ndsSection;
        NdsTracker.event(screenName, EventLabel.NOR_STORY, ActionType.TOGETHER);
        boolean isMine = UserPreferences.getInstance(this).isMe(item.getUserIdx());
        if (isMine && GiftUtils.isTaskBlockedSecondary(this)) {
            // 제한된 기능입니다.
            TaskBlockedDialogOpener.showTaskNotice(this, screenName, null);
        } else {
            dataProvider.shareTogether(position);
            removeOptionMenu();
        }
    }

    private void reportItem(int position, View view) {
        NdsTracker.event(ndsSection, EventLabel.NOR_STORY, ActionType.REPORT);
        dataProvider.reportItem(this, position);
        removeOptionMenu();
    }

    /**
     * Dismiss listener of the popup; -1 means no row has its menu open.
     */
    private void resetOptionMenuState() {
        listAdapter.setOptionMenuPositionCheckState(-1);
    }

    // 앱으로 저장
    public void showNdriveSaveDialog(int position) {
        // Resets the save target to the default personal folder, so each dialog starts fresh even
        // if a shared folder was picked before.
        itemType = null;
        resourceKey = "root";
        initDefaultPath();

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View saveFolderDialogLayout = inflater.inflate(R.layout.together_save_ndrive, (ViewGroup) findViewById(R.id.toast_layout));
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
        builder.setView(saveFolderDialogLayout);
        final AlertDialog dialog = builder.create();
        dialog.show();

        RelativeLayout saveFolderLayout = (RelativeLayout) saveFolderDialogLayout.findViewById(R.id.saveFolderLayout);
        ImageView closeBtn = (ImageView) saveFolderDialogLayout.findViewById(R.id.closeBtn);

        Button confirmBtn = (Button) saveFolderDialogLayout.findViewById(R.id.fileSaveBtn);

        // Kept in a field so that onFolderPicked can rename the label while this dialog is still
        // open.
        folderNameText = (TextView) saveFolderDialogLayout.findViewById(R.id.folderNameText);
        // The label shows the default save path, which fetchPath was just reset to.
        folderNameText.setText(PathUtils.getLastPath(getApplicationContext(), getString(R.string.together_default_save_path)));


        // The confirm button reads the save target fields when clicked, so a folder picked in
        // between is used.
        confirmBtn.setOnClickListener(v -> confirmCloudSave(position, dialog, v));
        closeBtn.setOnClickListener(v -> dismissDialog(dialog, v));
        saveFolderLayout.setOnClickListener(v -> onSaveFolderClick(v));
    }

    /**
     * A null itemType saves into the personal path fetchPath; otherwise the share overload uses
     * the picked share number and owner, and both paths pass null for the two extra flags.
     */
    private void confirmCloudSave(int position, AlertDialog dialog, View v) {
        if (itemType == null) {
            dataProvider.cloudSave(position, null, null, fetchPath);
        } else {
            dataProvider.cloudSave(position, fetchPath, shareNo, ownerId, ownerIdx, null, null);
        }
        dialog.dismiss();
    }

    private static void dismissDialog(AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    private void onSaveFolderClick(View v) {
        startFolderPicker();
    }

    private void startFolderPicker() {
        Intent intent = new Intent(this, FolderPickerActivity.class);
        startActivityForResult(intent, REQUEST_CODE_FOLDER);
    }

    /**
     * A cancelled picker or a missing intent leaves the previous target and label unchanged.
     */
    private void onFolderPicked(int requestCode, int resultCode, Intent intent) {
        if (resultCode == RESULT_OK && intent != null) {
            itemType = (ItemType) intent.getSerializableExtra("item_type");
            resourceKey = intent.getStringExtra("extraResourceKey");
            fetchPath = intent.getStringExtra("fetch_path");
            String shareName = intent.getStringExtra("share_name");

            // Link folders take their share number from the resource key; others use the share_no
            // extra, which defaults to 0.
            boolean bLinkFolder = intent.getBooleanExtra("isLinkFolder", false);
            if (bLinkFolder) {
                shareNo = ShareUtils.getShareNo(resourceKey);
            } else {
                shareNo = intent.getLongExtra("share_no", 0L);
            }
            ownerId = intent.getStringExtra("owner_id");
            ownerIdx = intent.getLongExtra("owner_idx", 0L);

            // A root path outside my-only folders shows the share name, because its last path
            // segment would be empty. Other paths show their last segment.
            if(itemType == ItemType.MY_ONLY_FOLDER) {
                folderNameText.setText(PathUtils.getLastPath(getApplicationContext(), fetchPath));
            } else if ("/".equals(fetchPath)) {
                folderNameText.setText(shareName);
            } else {
                folderNameText.setText(PathUtils.getLastPath(getApplicationContext(), fetchPath));
            }
            // A share number of 0 turns the target back into a plain path, so confirmCloudSave
            // uses the fetchPath overload.
            if (shareNo == 0) {
                itemType = null;
            }
        }
    }

    /**
     * Dispatches results from the screens opened here; most of them reload data, with different
     * conditions for each request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_FOLDER:
                onFolderPicked(requestCode, resultCode, data);
                break;
            // These two request codes reload only when the result is RESULT_OK.
            case 2501:
            case 2502:
                if (resultCode == RESULT_OK) {
                    reloadData();
                }
                break;
            // Reloads only if the image count returned differs from the count of the clicked item,
            // which avoids a refetch when nothing changed.
            case 5297:
                if (data != null && resultCode == RESULT_OK) {
                    if (dataProvider.getClickItemImageCount() != data.getIntExtra("imageCount", 0)) {
                        reloadData();
                    }
                }
                break;
            case 5298:
                reloadData();
                break;
            // Refetches the list unconditionally after a report, whatever the result code.
            case REQUEST_CODE_REPORT_CONTENT:
                refreshList();
                break;
            // Reloads only when the result carries a true "refresh" flag; a null intent is
            // ignored.
            case 9893:
                if (data != null) {
                    if (data.getBooleanExtra("refresh", false)) {
                        reloadData();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Clears the fetch history of both the story and image lists. An empty list triggers a new
     * fetch; otherwise both adapters are only notified.
     */
    private void reloadData() {
        ItemFetchManager.getInstance().clearFetcherHistory(ItemType.TOGETHER_LIST);
        ItemFetchManager.getInstance().clearFetcherHistory(ItemType.TOGETHER_IMAGE_LIST);
        if (dataProvider != null && dataProvider.getCount() <= 0) {
            dataProvider.fetchList();
        } else {
            notifyListView();
            notifyGridView();
        }
    }

    /**
     * Stops all audio rows first with the range -1 to -1, then refetches; this is also what
     * pull-to-refresh runs.
     */
    private void refreshList() {
        if (listAdapter != null) {
            listAdapter.stopAudioItem(-1, -1);
        }

        if (dataProvider != null) {
            dataProvider.fetchList();
        } else {
            requestList();
        }
    }

    private void requestList() {
        dataProvider.requestTogetherList(topImageView);
    }

    /**
     * An open row menu (index above -1) is closed instead of leaving the screen.
     */
    @Override
    public void onBackPressed() {
        if (listAdapter.getMenuIndex() > -1) {
            listAdapter.setMenuIndex(-1);
            return;
        }

        super.onBackPressed();
    }

    /**
     * In grid mode every request is forced to NONE and is not saved. Example: GIFT requested while
     * in the grid hides all banners, and bannerState keeps its list value for showListTab.
     */
    private void setBannerState(BannerType bannerState) {
        if (viewMode == ViewMode.GRID) {
            bannerState = BannerType.NONE;
        } else {
            // grid index가 아닐때만 전역변수에 배너 상태를 저장
            this.bannerState = bannerState;
        }
        // Each case sets all four banner views, so the visible one is exactly the chosen state and
        // NONE hides them all.
        switch (bannerState) {
            case UP:
                sizeUpBanner.setVisibility(View.VISIBLE);
                giftBanner.setVisibility(View.GONE);
                inviteBanner.setVisibility(View.GONE);
                promotionBanner.setVisibility(View.GONE);
                break;
            case GIFT:
                sizeUpBanner.setVisibility(View.GONE);
                giftBanner.setVisibility(View.VISIBLE);
                inviteBanner.setVisibility(View.GONE);
                promotionBanner.setVisibility(View.GONE);
                break;
            case INVITE:
                sizeUpBanner.setVisibility(View.GONE);
                giftBanner.setVisibility(View.GONE);
                inviteBanner.setVisibility(View.VISIBLE);
                promotionBanner.setVisibility(View.GONE);
                break;
            case PROMOTION:
                sizeUpBanner.setVisibility(View.GONE);
                giftBanner.setVisibility(View.GONE);
                inviteBanner.setVisibility(View.GONE);
                promotionBanner.setVisibility(View.VISIBLE);
                break;
            case NONE:
            default:
                sizeUpBanner.setVisibility(View.GONE);
                giftBanner.setVisibility(View.GONE);
                inviteBanner.setVisibility(View.GONE);
                promotionBanner.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Clears the cached group's update count when the presenter calls this; nothing happens if the
     * group is not cached.
     */
    @Override
    public void setSlideTogetherUI() {
        TogetherGroup item = TogetherDataManager.getInstance(this).getItemByGroupId(groupId);
        if (item != null) {
            item.setUpdateCount(0);
        }
    }

    /**
     * Chooses UP for the current user and GIFT for another member, each unless dismissed before,
     * and sets the gift message only in the GIFT case. The local bannerState shadows the field.
     */
    @Override
    public void showSendGift(String nickName) {
        long recommendGiftIdx = dataProvider.getRecommendGiftUserIdx();
        BannerType bannerState;
        if (UserPreferences.getInstance(getBaseContext()).isMe(recommendGiftIdx)) {
            if (!BannerPrefs.getInstance(this).containMySizeKey(recommendGiftIdx)) {
                bannerState = BannerType.UP;
            } else {
                bannerState = BannerType.NONE;
            }
        } else {
            if (!BannerPrefs.getInstance(this).containOtherSizeKey(groupId, recommendGiftIdx)) {
                bannerState = BannerType.GIFT;
                giftMessageText.setText(Html.fromHtml(getString(R.string.together_s_send_gift, nickName)));
            } else {
                bannerState = BannerType.NONE;
            }
        }

        // An invite banner already on screen wins; the gift choice is then dropped rather than
        // queued.
        if (inviteBanner.getVisibility() != View.VISIBLE) {
            setBannerState(bannerState);
        }
    }

    /**
     * Handles the dialogs this screen owns and passes every other dialog type to the base
     * activity.
     */
    @Override
    public void onDialogClick(DialogType dialogType, int clickedBtnResId) {
        switch (dialogType) {
            // Retries the pending save with position -1: the positive button sends "P" and any
            // other button "Y", using the same target as confirmCloudSave.
            case TogetherCopyErrorDuplicatedFileName:
                if (clickedBtnResId == dialogType.getPositiveBtn()) {
                    if (itemType == null) {
                        dataProvider.cloudSave(-1, "P", "P", fetchPath);
                    } else {
                        dataProvider.cloudSave(-1, fetchPath, shareNo, ownerId, ownerIdx, "P", "P");
                    }
                } else {
                    if (itemType == null) {
                        dataProvider.cloudSave(-1, "Y", "Y", fetchPath);
                    } else {
                        dataProvider.cloudSave(-1, fetchPath, shareNo, ownerId, ownerIdx, "Y", "Y");
                    }
                }
                break;
            // The positive choice downloads through the no-argument phoneSave; otherwise playback
            // that needed a download is cancelled.
            case TogetherAudioPlayFailNeedDownload:
                if (clickedBtnResId == dialogType.getPositiveBtn()) {
                    dataProvider.phoneSave();
                } else {
                    dataProvider.cancelPlayFileNeedDownload();
                }
                break;
            // These errors clear the stored last activity and open the main tab screen; this
            // activity is not finished here.
            case UnknownError:
            case NotShareGroupUser:
            case BanishGroupUser:
                // 메인 화면으로 이동
                AppPreferences appPreferences = AppPreferences.getInstance(getApplicationContext());
                appPreferences.resetLastActivity();
                Intent intent = new Intent(this, MainTabActivity.class);
                MainTabActivity.setFirstScreen(this, intent);
                startActivity(intent);
                break;
            default:
                super.onDialogClick(dialogType, clickedBtnResId);
                break;
        }
    }

    /**
     * Stops every audio row before the activity leaves the foreground.
     */
    @Override
    protected void onStop() {
        listAdapter.stopAudioItem(-1, -1);
        super.onStop();
    }

    /**
     * Field initializer, so the listener exists before initViews attaches it to refreshLayout.
     */
    private final SwipeRefreshLayout.OnRefreshListener refreshListener = () -> refreshList();

    /**
     * Skips the blocking progress while the swipe indicator is already spinning, so the two are
     * not shown at once.
     */
    @Override
    public void showProgressView() {
        if (!refreshLayout.isRefreshing()) {
            showProgress();
        }
    }

    /**
     * Clears both kinds of progress, because either one may be active.
     */
    @Override
    public void hideProgressView() {
        hideProgress();
        refreshLayout.setRefreshing(false);
    }

    /**
     * Always refreshes the list adapter, but updates the empty view only when the list is the
     * visible tab.
     */
    @Override
    public void notifyListView() {
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }

        if (viewMode == ViewMode.LIST) {
            updateEmptyView();
        }
    }

    /**
     * Updates the empty view only when the grid is the active tab.
     */
    @Override
    public void notifyGridView() {
        gridAdapter.notifyDataSetChanged();

        if (viewMode == ViewMode.GRID) {
            updateEmptyView();
        }
    }

    @Override
    public void showErrorDialogView(ServerType type, int errorCode, String errorMessage) {
        showErrorDialog(type, errorCode, errorMessage);
    }

    /**
     * Loads the list once the base work is done, then cancels the notification posted with the
     * group id as its id.
     */
    @Override
    public void onBaseWorkDone() {
        requestList();

        // 알림바에 요청된 Notification를 제거한다.
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        notificationManager.cancel(groupId);
    }

    @Override
    public void onBaseWorkFailed() {

    }

    /**
     * The purchase button opens the subscription page and then dismisses; the close button only
     * dismisses.
     */
    @Override
    public void showSpaceShortageDialog() {
        final LayoutInflater layoutInflaterForContactList = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View dialogView = layoutInflaterForContactList.inflate(R.layout.together_dialog_space_shortage, (ViewGroup) findViewById(R.id.toast_layout));
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(this);
        dialogBuilder.setView(dialogView);
        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();

        Button purchaseBtn = (Button) dialogView.findViewById(R.id.spaceShortagePurchaseBtn);
        ImageView closeBtn = (ImageView) dialogView.findViewById(R.id.closeBtn);
        TextView dialogTitle = (TextView) dialogView.findViewById(R.id.spaceShortageDialogTitle);
        TextView dialogDetail = (TextView) dialogView.findViewById(R.id.shortageDetail);

        dialogTitle.setText(Html.fromHtml(getString(R.string.together_space_shortage_title)));
        dialogDetail.setText(Html.fromHtml(getString(R.string.together_space_shortage_detail)));

        // Both handlers capture the created dialog so they can dismiss it.
        closeBtn.setOnClickListener(v -> dismissShortageDialog(alertDialog, v));
        purchaseBtn.setOnClickListener(v -> openSubscriptionFromShortage(alertDialog, v));
    }

    private static void dismissShortageDialog(AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    private void openSubscriptionFromShortage(AlertDialog dialog, View v) {
        GiftUtils.showMySubscription(getApplicationContext());
        dialog.dismiss();
    }

    /**
     * Variant without the detail text and without a purchase action: both buttons just dismiss the
     * dialog.
     */
    @Override
    public void showSpaceShortageDialogFor2TBUser() {
        final LayoutInflater layoutInflaterForContactList = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View dialogView = layoutInflaterForContactList.inflate(R.layout.together_dialog_space_shortage_2tb, (ViewGroup) findViewById(R.id.toast_layout));
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(this);
        dialogBuilder.setView(dialogView);
        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();

        Button confirmBtn = (Button) dialogView.findViewById(R.id.spaceShortagePurchaseBtn);
        ImageView closeBtn = (ImageView) dialogView.findViewById(R.id.closeBtn);
        TextView dialogTitle = (TextView) dialogView.findViewById(R.id.spaceShortageDialogTitle);

        dialogTitle.setText(Html.fromHtml(getString(R.string.together_space_shortage_title)));

        closeBtn.setOnClickListener(v -> dismissShortageDialog2TB(alertDialog, v));
        confirmBtn.setOnClickListener(v -> confirmShortageDialog2TB(alertDialog, v));
    }

    private static void dismissShortageDialog2TB(AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    private static void confirmShortageDialog2TB(AlertDialog dialog, View v) {
        dialog.dismiss();
    }
}
