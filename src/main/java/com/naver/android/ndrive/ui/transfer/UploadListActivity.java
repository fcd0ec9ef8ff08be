/*
 * Shows the upload list as a two-page pager, with the manual page at index 0 and the auto page at
 * index 1, plus a shared status line and a cancel, start/stop and delete button row. One click
 * listener handles the tab labels, the buttons, the add-storage banner and the action-bar close
 * button, and forwards list actions to the page currently shown. The pages call back through
 * onChangeStatus, which reads counts from that page's TransferItemManager to redraw the status
 * line and enable or disable the buttons. Leaving by back or close always returns RESULT_OK with a
 * "refresh" extra set to true.
 */
package com.naver.android.ndrive.ui.transfer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import lib.shared.core.common.analytics.Analytics;
import lib.shared.core.common.analytics.LogAction;
import lib.shared.core.common.analytics.LogCategory;
import lib.shared.core.common.analytics.LogScreen;
import lib.shared.core.common.data.ProductManager;
import lib.shared.core.common.transfer.item.TransferItemManager;
import lib.shared.core.common.util.UpgradeUrlHelper;

import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.ui.widget.viewpager.SwipeableViewPager;
import com.nhn.android.ndrive.R;

public class UploadListActivity extends NDriveBaseActivity implements UploadListBaseFragment.StatusChangeListener {

    public static final String EXTRA_CHANGE_STATE_READY = "extra_change_ready";
    public static final String EXTRA_RETRY = "extra_retry";
    private static final String TAG = UploadListActivity.class.getSimpleName();
    private static final LogScreen logScreen = LogScreen.UPLOAD_LIST_MANUAL;

    private SwipeableViewPager pager;
    private UploadListPagerAdapter pagerAdapter;
    private TextView manualTabText;
    private TextView autoTabText;
    RelativeLayout addStorageLayout;
    private Button cancelButton;
    private Button startStopButton;
    private Button deleteButton;

    @Override
    public void onBackPressed() {
        // Back is routed through the same exit as the close button, so the caller gets a result
        // either way.
        returnResultAndFinish();
    }

    private void returnResultAndFinish() {
        // Carries only the boolean "refresh" extra and no data about what changed.
        Intent intent = new Intent();
        intent.putExtra("refresh", true);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Holds the selected page index, 0 or 1, and is kept in step with the pager by updateTabState.
     */
    private int currentTab = 0;
    private ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // Swipes and programmatic page changes both end here, so the tab colours and
            // underlines follow the visible page.
            updateTabState(position);
        }
    };
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The page is looked up once per click, but only the cancel, start/stop and delete
            // branches use it; tab and close clicks ignore it.
            UploadListBaseFragment fragment = (UploadListBaseFragment) getCurrentFragment();
            if (v.getId() == R.id.upload_manual_tab_text) {
                pager.setCurrentItem(0);
            } else if (v.getId() == R.id.upload_auto_tab_text) {
                pager.setCurrentItem(1);
            } else if (v.getId() == R.id.upload_list_cancel_button) {
                fragment.showCancelConfirm();
            } else if (v.getId() == R.id.transfer_start_stop_button) {
                // The start/stop button calls onListReady, and each page decides whether that
                // starts or pauses uploading; the auto page pauses when tasks are alive.
                fragment.onListReady();
            } else if (v.getId() == R.id.completion_list_delete_button) {
                fragment.clearCompletedList();
            } else if (v.getId() == R.id.upload_add_storage_layout) {
                UpgradeUrlHelper.openUpgradeSpaceUrl(UploadListActivity.this);
            } else if (v.getId() == R.id.actionbar_close_button) {
                Analytics.event(logScreen, LogCategory.NOR, LogAction.CLOSE);
                returnResultAndFinish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upload_list_activity);
        // Views are bound before initTabFromIntent runs, because it moves the pager and recolours
        // the tab labels.
        initViews();
        initActionBar();
        initTabFromIntent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.site(logScreen);
    }

    @Override
    public void onBaseWorkDone() {

    }

    @Override
    public void onBaseWorkFailed() {

    }

    private void initActionBar() {
        ActionBarHelper.initialize(this, clickListener);
        ActionBarHelper.setCustomView(R.layout.actionbar_normal_with_close_title_layout);
        ActionBarHelper.setTitleText(R.string.transfer_upload_list);
    }

    private void initTabFromIntent() {
        // A missing extra defaults to 2, which selects the manual tab.
        int initMode = getIntent().getIntExtra("upload_list_init_mode", 2);
        switch (initMode) {
            case 2:
                currentTab = 0;
                break;
            case 3:
                // Mode 3 is the same value UploadListAutoFragment sets as its mode in its
                // constructor.
                currentTab = 1;
                // Any other mode value matches no case and keeps currentTab at its current value,
                // 0 on first creation.
                break;
        }
        pager.setCurrentItem(currentTab);
        // Called directly because setCurrentItem on the already-selected page does not fire
        // onPageSelected, so the first highlight would otherwise never be drawn.
        updateTabState(currentTab);
    }

    private void initViews() {
        manualTabText = (TextView) findViewById(R.id.upload_manual_tab_text);
        manualTabText.setOnClickListener(clickListener);
        autoTabText = (TextView) findViewById(R.id.upload_auto_tab_text);
        autoTabText.setOnClickListener(clickListener);

        pagerAdapter = new UploadListPagerAdapter(this, getSupportFragmentManager());
        pager = (SwipeableViewPager) findViewById(R.id.upload_list_pager);
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(pageChangeListener);

        cancelButton = (Button) findViewById(R.id.upload_list_cancel_button);
        cancelButton.setOnClickListener(clickListener);
        startStopButton = (Button) findViewById(R.id.transfer_start_stop_button);
        startStopButton.setOnClickListener(clickListener);
        deleteButton = (Button) findViewById(R.id.completion_list_delete_button);
        deleteButton.setOnClickListener(clickListener);
        addStorageLayout = (RelativeLayout) findViewById(R.id.upload_add_storage_layout);
        addStorageLayout.setOnClickListener(clickListener);
    }

    /**
     * The underline views are looked up on each call rather than kept in fields.
     */
    private void updateTabState(int position) {
        View manualTabLine = findViewById(R.id.upload_manual_tab_line);
        View autoTabLine = findViewById(R.id.upload_auto_tab_line);
        currentTab = position;

        //탭의 텍스트 컬러값 초기화
        manualTabText.setTextColor(getColor(R.color.gray_75));
        // Both labels are reset to grey first, so only the selected label gets the brand colour
        // below.
        autoTabText.setTextColor(getColor(R.color.gray_75));

        switch (currentTab) {
            case 0:
                manualTabText.setTextColor(getColor(R.color.cloud_brand_color));
                manualTabLine.setVisibility(View.VISIBLE);
                autoTabLine.setVisibility(View.GONE);
                cancelButton.setVisibility(View.VISIBLE);
                break;
            case 1:
                autoTabText.setTextColor(getColor(R.color.cloud_brand_color));
                manualTabLine.setVisibility(View.GONE);
                autoTabLine.setVisibility(View.VISIBLE);
                // Cancel is hidden only on the auto tab, and the add-storage banner is hidden
                // there too; switching back to the manual tab does not show the banner again,
                // because only updateStatusViews sets it visible.
                cancelButton.setVisibility(View.GONE);
                addStorageLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onChangeStatus() {
        // The status text is redrawn before the buttons; both read the same page and item manager
        // independently.
        updateStatusViews();
        updateButtons();
    }

    private void updateButtons() {
        UploadListBaseFragment fragment = (UploadListBaseFragment) getCurrentFragment();
        // Either lookup can come back empty before the page has its data, and the buttons then
        // keep their previous state.
        if (fragment == null) {
            return;
        }

        TransferItemManager itemManager = fragment.getItemManager();
        if (itemManager == null) {
            return;
        }

        int errorCount = itemManager.getErrorCount();
        int cancelCount = itemManager.getCancelCount();
        int readyCount = itemManager.getPendingCount();
        int startCount = itemManager.getStartCount();
        int successCount = itemManager.getSuccessCount();
        // For the auto page getListType returns its live task count, so 0 shows Start and any
        // running task shows Pause.
        final boolean isManual = fragment.getListType() == 0;
        if (isManual) {
            startStopButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_btn_start_selector, 0, 0, 0);
            startStopButton.setText(R.string.transfer_start);
        } else {
            startStopButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_btn_stop_selector, 0, 0, 0);
            startStopButton.setText(R.string.transfer_pause);
        }

        // Cancel and start/stop are enabled when any item is unfinished; for example, 0 errors, 1
        // cancelled, 0 pending and 0 started gives 1, which enables both.
        if (errorCount + cancelCount + readyCount + startCount > 0) {
            cancelButton.setEnabled(true);
            startStopButton.setEnabled(true);
        } else {
            cancelButton.setEnabled(false);
            startStopButton.setEnabled(false);
        }

        // Delete acts on the completed list, so it is enabled only when at least one item has
        // succeeded.
        if (successCount > 0) {
            deleteButton.setEnabled(true);
        } else {
            deleteButton.setEnabled(false);
        }
    }

    private void updateStatusViews() {
        UploadListBaseFragment fragment = (UploadListBaseFragment) getCurrentFragment();
        if (fragment == null) {
            return;
        }

        TransferItemManager itemManager = fragment.getItemManager();
        if (itemManager == null) {
            return;
        }

        ImageView statusMarkImage = (ImageView) findViewById(R.id.upload_status_mark_image);
        TextView statusText = (TextView) findViewById(R.id.upload_status_text);
        TextView lastDateText = (TextView) findViewById(R.id.upload_last_date_text);
        // A page in selectable mode leaves it once nothing is cancelled or pending; because
        // isSelectable is read again on the next line, the pause message is skipped when this call
        // turned the mode off.
        if (fragment.isSelectable() && itemManager.getCancelCount() == 0 && itemManager.getPendingCount() == 0) {
            fragment.setEditMode(false);
        }
        if (fragment.isSelectable()) {
            statusMarkImage.setVisibility(View.VISIBLE);
            statusText.setText(R.string.upload_status_user_pause);
            statusText.setTextColor(getResources().getColor(R.color.transfer_status_failed_text_color));
            lastDateText.setVisibility(View.GONE);
        } else {
            if (fragment.getListType() > 0) {
                statusMarkImage.setVisibility(View.GONE);
                // For the auto page the arguments are completedCount and startOffset minus
                // retryCount; for example, 3 succeeded out of a total of 10 with 2 cancelled
                // formats as 3 and 8.
                statusText.setText(Html.fromHtml(getString(R.string.upload_doing_count, fragment.getEmptyMessageId(), fragment.getTitleId() - fragment.getListMode())));
                statusText.setTextColor(getResources().getColor(R.color.transfer_status_normal_text_color));
            } else {
                // This branch is reached only for a list type of 0 or below, and errors take
                // priority over the completed and standby messages.
                if (itemManager.getErrorCount() > 0) {
                    if (itemManager.isOverQuotaError()) {
                        statusMarkImage.setVisibility(View.VISIBLE);
                        statusText.setText(getString(R.string.upload_status_over_upload_quota));
                        statusText.setTextColor(getResources().getColor(R.color.transfer_status_failed_text_color));

                        // The add-storage banner is offered only to users who are not paid, and
                        // only in the over-quota case.
                        if (!ProductManager.getProduct(getApplicationContext()).isPaidUser()) {
                            addStorageLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        statusMarkImage.setVisibility(View.VISIBLE);
                        statusText.setText(Html.fromHtml(getString(R.string.transfer_failed_count, itemManager.getErrorCount())));
                        statusText.setTextColor(getResources().getColor(R.color.transfer_status_normal_text_color));
                    }
                } else if (fragment.getEmptyMessageId() > 0) {
                    statusMarkImage.setVisibility(View.GONE);
                    statusText.setText(Html.fromHtml(getString(R.string.upload_completed_count, fragment.getEmptyMessageId())));
                    statusText.setTextColor(getResources().getColor(R.color.transfer_status_normal_text_color));
                } else {
                    statusMarkImage.setVisibility(View.GONE);
                    // Used when there are no errors and nothing is reported completed; it shows
                    // the pending count, which may be 0.
                    statusText.setText(Html.fromHtml(getString(R.string.transfer_standby_count, itemManager.getPendingCount())));
                    statusText.setTextColor(getResources().getColor(R.color.transfer_status_normal_text_color));
                }
            }
        }
    }
}
