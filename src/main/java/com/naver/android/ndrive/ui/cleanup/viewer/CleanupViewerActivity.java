/*
 * Shows cleanup items in a full-screen pager, hands paging, loading and actions to a presenter,
 * and draws what the presenter sends back into the bound views and an info bottom sheet. onCreate
 * binds views and registers the page-change and window-inset listeners. The rest waits for
 * onBaseWorkDone, which reads the item type and path from the intent and then builds the view
 * model, bottom sheet and presenter in that order. The presenter feeds file name, position, parent
 * path and item info back through the View2 callbacks. Detail info is fetched only when the info
 * tab or an upward pull first needs it, and leaving the screen asks the presenter for a result
 * intent when a positive request code was given.
 */
package com.naver.android.ndrive.ui.cleanup.viewer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import lib.common.app.base.analytics.AnalyticsAction;
import lib.common.app.base.analytics.AnalyticsScreen;
import lib.common.app.base.analytics.AnalyticsTarget;
import lib.common.app.base.analytics.AnalyticsTracker;
import lib.common.app.base.data.fetcher.FetcherTypes;
import lib.common.app.base.data.fetcher.ItemFetcher;
import lib.common.app.base.util.NetworkUtils;
import lib.common.app.base.util.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.data.model.Exif;
import com.naver.android.ndrive.data.model.FileDetailInfoResponse;
import com.naver.android.ndrive.data.model.cleanup.CleanupItem;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.naver.android.ndrive.ui.photo.viewer.BottomSheetInfoSegment;
import com.naver.android.ndrive.ui.photo.viewer.MoreBottomSheetDialogFragment;
import com.naver.android.ndrive.ui.photo.viewer.PullToDismissActivity;
import com.naver.android.ndrive.ui.photo.viewer.ViewerTab;
import com.naver.android.ndrive.ui.photo.viewer.ViewerViewModel;
import com.naver.android.ndrive.ui.widget.viewpager.NDriveViewPager;
import com.nhn.android.ndrive.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

public class CleanupViewerActivity extends PullToDismissActivity implements CleanupViewerContract.View2 {

    /**
     * Intent extra key under which startActivity stores the request code; finishWithResult reads
     * it back with a default of 0.
     */
    private static final String REQUEST_CODE_KEY = "request_code";

    @BindView(R.id.view_pager)
    NDriveViewPager viewPager;

    @BindView(com.nhn.android.login.R.id.container)
    View container;

    @BindView(R.id.top_gradient)
    View topGradient;

    @BindView(R.id.bottom_gradient)
    View bottomGradient;

    @BindView(butterknife.R.id.title)
    TextView fileName;

    @BindView(R.id.subtitle)
    TextView subtitle;

    @BindView(R.id.option)
    View option;

    @BindView(R.id.parent_path)
    TextView parentPath;

    @BindView(R.id.bottom_sheet)
    View bottomSheet;

    @BindView(R.id.background)
    View background;

    @BindView(androidx.biometric.R.id.content)
    ViewGroup content;

    /**
     * Set by loadItemInfo and cleared by updateDetailInfo, so the info tab and the up gesture do
     * not send a second detail request while one is pending.
     */
    private boolean infoRequested = false;
    private CleanupViewerPagerAdapter pagerAdapter;
    private CleanupViewerContract.Presenter presenter;
    /**
     * Both come from intent extras in initData and are passed to the presenter's setItemFetcher,
     * so initData must run before initPresenter.
     */
    private FetcherTypes.ItemType itemType;
    private String filePath;
    private BottomSheetInfoSegment bottomSheetSegment;
    private ViewerViewModel viewModel;

    /**
     * The presenter gets this view attached before its clients and item fetcher are set up from
     * the intent's item type and path.
     */
    private void initPresenter() {
        presenter = new CleanupViewerPresenterImpl();
        presenter.attachView(this);
        presenter.initClients();
        presenter.setItemFetcher(itemType, filePath);
    }

    private void initBottomSheet() {
        // Needs the ViewerViewModel from initViewModel as well as the base class view model, so
        // initViewModel must run first; renaming is switched off in this viewer.
        bottomSheetSegment = new BottomSheetInfoSegment(this, bottomSheet, viewModel, getViewModel());
        bottomSheetSegment.updateNameEditable(false);
    }

    private void initViewModel() {
        viewModel = ViewModelProviders.of(this).get(ViewerViewModel.class);
    }

    private void setupListeners() {
        // The listener is added in onCreate, but the presenter is only created later in
        // onBaseWorkDone, hence the null check before forwarding the page index.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {}

            @Override
            public void onPageSelected(int i) {
                if(presenter != null) {
                    presenter.onPageSelected(i);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {}
        });

        // Returns the insets unconsumed so that child views still receive them after the padding
        // is applied.
        content.setOnApplyWindowInsetsListener((v, insets) -> {
            applyWindowInsets(v, insets);
            return insets;
        });
    }

    /**
     * The same system-window insets go on as padding to both the overlay container and the bottom
     * sheet, and are published as a Rect through the view model for anything observing it.
     */
    private WindowInsets applyWindowInsets(View view, WindowInsets insets) {
        container.setPadding(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());

        bottomSheet.setPadding(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());

        viewModel.getWindowInset().setValue(
                new Rect(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom()));

        return insets;
    }

    /**
     * Only the INFO tab is handled: it logs an analytics event, fetches details if none are shown
     * and no request is pending, then expands the sheet.
     */
    private void onTabSelected(ViewerTab tab) {
        if (tab == ViewerTab.INFO) {
            AnalyticsTracker.event(AnalyticsScreen.VIEWER, presenter.getCategory(), AnalyticsAction.INFO);
            if (!infoRequested && bottomSheetSegment.isInfoEmpty()) {
                loadItemInfo();
            }
            bottomSheetSegment.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * Runs from both finish and onBackPressed. The presenter is told to finish first, then
     * supplies the result intent for the original request code.
     */
    private void finishWithResult() {
        if (presenter != null) {
            presenter.finish();
            int requestCode = getIntent().getIntExtra(REQUEST_CODE_KEY, 0);
            // With no request code extra the value is 0, so no result is set and the caller gets
            // the default canceled result.
            if(requestCode > 0) {
                setResult(Activity.RESULT_OK, presenter.getResultIntent(requestCode));
            }
        }
    }

    private void loadItemInfo() {
        infoRequested = true;
        presenter.requestItemInfo();
    }

    /**
     * The menu offers only the INFO tab; the dialog reports the choice through LiveData, which is
     * observed against this activity's lifecycle.
     */
    private void showMoreMenu() {
        List<ViewerTab> availableTabs = new ArrayList<>(1);
        availableTabs.add(ViewerTab.INFO);
        LiveData<ViewerTab> liveData = MoreBottomSheetDialogFragment.Companion.showDialog(getSupportFragmentManager(), availableTabs, null);
        liveData.observe(this, tab -> onTabSelected(tab));
    }

    @NotNull
    @Override
    public List<View> getOnDownFadeOutViews() {
        // These views fade out while the user drags down to dismiss, and the pager scales down
        // with the drag instead.
        List<View> fadeOutViews = new ArrayList<>();
        fadeOutViews.add(background);
        fadeOutViews.add(container);
        fadeOutViews.add(topGradient);
        fadeOutViews.add(bottomGradient);
        return fadeOutViews;
    }

    @NotNull
    @Override
    public List<View> getOnDownScaleDownViews() {
        return Collections.singletonList(viewPager);
    }

    @NotNull
    @Override
    public List<View> getOnDownHideViews() {
        return Collections.emptyList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cleanup_viewer_activity);
        setVisibleActionbar(false);

        // From API 28 the window may draw into short-edge display cutouts; the padding from
        // applyWindowInsets keeps the overlay clear of them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        ButterKnife.bind(this);

        // Without a network the error dialog is shown, but setup still continues.
        if(!NetworkUtils.isNetworkAvailable(this)) {
            showErrorDialog(ErrorDialogHelper.ServerType.NDRIVE, -2000, null);
        }

        setupListeners();
    }

    /**
     * Called by the base class once its own setup succeeds; view model, bottom sheet and presenter
     * are built in dependency order here rather than in onCreate.
     */
    @Override
    public void onBaseWorkDone() {
        initData();
        initViewModel();
        initBottomSheet();
        initPresenter();
    }

    @Override
    public void onBaseWorkFailed() {}

    @Override
    public void finish() {
        finishWithResult();
        super.finish();
    }

    @OnClick(R.id.back)
    void onBackButtonClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
        super.onBackPressed();
    }

    @OnClick(R.id.option)
    void onOptionButtonClick() {
        showMoreMenu();
    }

    @OnClick(R.id.delete)
    void onDeleteButtonClick() {
        if (presenter != null)
            presenter.doDelete();
    }

    /**
     * Any id other than open_other_app falls through to opening the media itself.
     */
    public void onButtonClick(int id) {
        if (presenter == null) {
            return;
        }

        if (id == R.id.open_other_app) {
            presenter.openOtherApp();
        } else {
            presenter.openMedia();
        }
    }

    /**
     * A thumbnail tap toggles the overlay container between visible and gone.
     */
    public void onThumbnailClick() {
        if (container == null) {
            return;
        }

        if (isOverlayVisible()) {
            container.setVisibility(View.GONE);
        } else {
            container.setVisibility(View.VISIBLE);
        }
    }

    public boolean isOverlayVisible() {
        return container.getVisibility() == View.VISIBLE;
    }

    @Override
    public void setAdapter() {
        if (viewPager == null) {
            Timber.d("viewPager is null");
            return;
        }

        // The adapter is created and attached only once; later calls keep the existing one.
        if (pagerAdapter == null) {
            pagerAdapter = new CleanupViewerPagerAdapter(getSupportFragmentManager(), presenter);
            viewPager.setAdapter(pagerAdapter);
        }
    }

    @Override
    public void setFileName(String fileName) {
        if (this.fileName != null) {
            this.fileName.setText(fileName);
            bottomSheetSegment.updateTitle(fileName);
        }
    }

    @Override
    public void setCurrentPositionText(int current, int total) {
        if (subtitle != null) {
            // current is zero-based: current 2 with total 10 gives "3/10", and the same text goes
            // to the bottom sheet.
            String subtitleText = (current + 1) + "/" + total;
            subtitle.setText(subtitleText);
            bottomSheetSegment.updateSubtitle(subtitleText);
        }
    }

    @Override
    public void setPagerCurrentItem(int index) {
        if (viewPager != null) {
            // false jumps straight to the page without a smooth scroll.
            viewPager.setCurrentItem(index, false);
        }
    }

    @Override
    public void setCurrentParentPath(String currentParentPath) {
        if (parentPath != null) {
            parentPath.setText(currentParentPath);
        }
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showToast(this, message, Toast.LENGTH_LONG);
    }

    private void initData() {
        itemType = (FetcherTypes.ItemType) getIntent().getSerializableExtra("item_type");
        filePath = getIntent().getStringExtra("path");
    }

    /**
     * Logs and returns without launching when activity or fetcher is null. Only the fetcher's type
     * and path travel in the intent; the new activity rebuilds its fetcher from them in
     * initPresenter.
     */
    public static void startActivity(Activity activity, int requestCode, ItemFetcher fetcher) {
        if (activity == null) {
            Timber.d("%s.startActivity(): activity is null", CleanupViewerActivity.class.getSimpleName());
            return;
        }

        if(fetcher == null) {
            Timber.d("%s.startActivity(): fetcher is null", CleanupViewerActivity.class.getSimpleName());
            return;
        }

        Intent intent = new Intent(activity, CleanupViewerActivity.class);
        intent.putExtra(REQUEST_CODE_KEY, requestCode);
        intent.putExtra("item_type", fetcher.getType());
        intent.putExtra("path", fetcher.getPath());
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public NDriveBaseActivity getActivity() {
        return this;
    }

    /**
     * Starts the detail request as soon as the upward drag begins, so data may arrive before the
     * sheet is fully shown, and moves the sheet with the finger.
     */
    @Override
    public void onUpGesture(float deltaY) {
        if (!infoRequested && bottomSheetSegment.isInfoEmpty()) {
            loadItemInfo();
        }
        bottomSheet.setTranslationY(deltaY);
    }

    @Override
    public void onUpGestureFinished() {
        // On release the sheet is expanded and its drag offset animated back to 0 over 250 ms.
        AnalyticsTracker.event(AnalyticsScreen.VIEWER, presenter.getCategory(), AnalyticsAction.INFO_GESTURE);
        bottomSheetSegment.setState(BottomSheetBehavior.STATE_EXPANDED);
        bottomSheet.animate().translationY(0f).setDuration(250).start();
    }

    @Override
    public void onUpGestureCanceled() {
        // On cancel the offset is animated back and the sheet hidden.
        bottomSheet.animate().translationY(0f).start();
        bottomSheetSegment.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    @Override
    public void updateBasicInfo(CleanupItem item) {
        // Presenter callbacks can come back after the activity is destroyed; the bottom sheet is
        // left untouched in that case.
        if (!isDestroyed()) {
            bottomSheetSegment.setItem(item, AnalyticsTarget.PHOTO);
        }
    }
    @Override
    public void updateDetailInfo(FileDetailInfoResponse.Result result) {
        if (isDestroyed()) return;

        // Without EXIF data only upload date, file path, file size, album list, address and geo
        // are filled and every image field is null; a missing file detail gives a null path and a
        // size of 0.0.
        Exif exif = result.getExif();
        BottomSheetInfoSegment.Info info;
        if (exif != null) {
            info = new BottomSheetInfoSegment.Info(
                    String.valueOf(exif.getWidth()),
                    String.valueOf(exif.getHeight()),
                    result.getUploadDate(),
                    result.getFileDetail() != null ? result.getFileDetail().getFilePath() : null,
                    result.getFileDetail() != null ? result.getFileDetail().getFileSize() : 0.0,
                    exif.getTakenDate(),
                    exif.getCamera(),
                    exif.getFocalLength(),
                    exif.getShootingModeText(),
                    exif.getMeteringModeText(),
                    exif.getIso(),
                    exif.getExposureModeText(),
                    exif.getExposureTime(),
                    exif.getAperture(),
                    result.getAddition() != null ? result.getAddition().getAlbumList() : null,
                    exif.getMemo(),
                    result.getExtra() != null ? result.getExtra().getAddress() : null,
                    result.getExtra() != null ? result.getExtra().getGeo() : null
            );
        } else {
            info = new BottomSheetInfoSegment.Info(
                    null,
                    null,
                    result.getUploadDate(),
                    result.getFileDetail() != null ? result.getFileDetail().getFilePath() : null,
                    result.getFileDetail() != null ? result.getFileDetail().getFileSize() : 0.0,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    result.getAddition() != null ? result.getAddition().getAlbumList() : null,
                    null,
                    result.getExtra() != null ? result.getExtra().getAddress() : null,
                    result.getExtra() != null ? result.getExtra().getGeo() : null
            );
        }

        bottomSheetSegment.setInfo(info);
        // Clearing the flag lets a later info tab or up gesture request details again if the info
        // is empty.
        infoRequested = false;
    }
}
