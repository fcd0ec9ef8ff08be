/*
 * Shows the files of one duplicate-file bundle and lets the user select and delete them. onCreate
 * reads the bundle id and the earlier delete count and size from the intent, then builds the list
 * adapter. It gives a presenter the view, the adapter and a fetcher for that bundle, then starts
 * it. From then on the presenter drives the screen through the BundleDetailView callbacks: title,
 * counts, empty message, bubble, dialogs, progress and finish. User actions such as back,
 * pull-to-refresh, the delete button and closing the bubble are forwarded to the presenter, and
 * results from the file viewer add to the presenter's delete totals.
 */
package com.naver.android.ndrive.ui.cleanup.duplicate.bundles.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import shared.base.app.core.analytics.AnalyticsAction;
import shared.base.app.core.analytics.AnalyticsScreen;
import shared.base.app.core.analytics.AnalyticsTarget;
import shared.base.app.core.analytics.AnalyticsTracker;
import shared.base.app.core.data.fetcher.cleanup.FileBundleFetcher;
import shared.base.app.core.util.HtmlUtils;
import shared.base.app.ui.CommonBaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.ui.cleanup.common.CleanupScreen;
import com.naver.android.ndrive.ui.cleanup.common.bundle.contract.DuplicateFileBundleDetailContract;
import com.naver.android.ndrive.ui.cleanup.common.bundle.presenter.DuplicateFileBundlePresenter;
import com.naver.android.ndrive.ui.dialog.AutoUploadPrepareCheckDialog;
import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.nhn.android.ndrive.R;

public class DuplicateFileBundleDetailActivity extends NDriveBaseActivity implements DuplicateFileBundleDetailContract.BundleDetailView  {

    /**
     * Intent extra key for the bundle id; the delete count and size travel under their own literal
     * keys.
     */
    public static String BUNDLE_ID_TITLE = "bundle_id";
    /**
     * Request code that startActivity passes to startActivityForResult, so the caller can match
     * this screen's result.
     */
    public static int REQUEST_CODE_DUPLICATE_FILE_BUNDLE_DETAIL_ACTIVITY = 334;
    /**
     * onActivityResult reads delete totals only for results carrying this request code.
     */
    public static int REQUEST_CODE_DUPLICATE_FILE_VIEWER = 344;

    private static final AnalyticsScreen screen = CleanupScreen.SCREEN;

    @BindView(R.id.list) RecyclerView recyclerView;
    @BindView(R.id.scroll_swipe_refresh_layout) CustomSwipeRefreshLayout scrollRefreshLayout;
    @BindView(R.id.confirm_button) TextView confirmButton;
    @BindView(R.id.empty_message) View emptyMessageView;

    @BindView(R.id.select_photo_bubble) View bubble;
    @BindView(R.id.bubble_close) View bubbleClose;
    @BindView(R.id.bubble_text) TextView bubbleText;

    private DuplicateFileBundlePresenter presenter;

    /**
     * Both base-work callbacks are left empty, so this screen does not react to them.
     */
    @Override
    public void onBaseWorkDone() {

    }

    @Override
    public void onBaseWorkFailed() {

    }

    private void initActionBar() {

        actionBar.initialize(this, backClickListener);
        actionBar.setCustomView(R.layout.actionbar_normal_with_back_title_layout);

    }

    /**
     * Only the back button id is handled and any other id is ignored; finishing is delegated to
     * the presenter, the same as in onBackPressed.
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.actionbar_back_button:
                    presenter.doFinish(false);
                    break;
            }
        }
    };

    /**
     * Must run after ButterKnife.bind because it uses the bound views. The listeners it installs
     * dereference presenter only when triggered, and by then onCreate has set it.
     */
    private void initViews() {

        setStatusBarColor(getResources().getColor(R.color.actionbar_background_default));

        initActionBar();

        scrollRefreshLayout.setOnRefreshListener(()->{
            refreshList();
        });

        scrollRefreshLayout.setEnabled(true);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.event(screen, AnalyticsTarget.NOR, AnalyticsAction.DEL_SELECTION);
                presenter.removeItems(DuplicateFileBundleDetailActivity.this);
            }
        });

        // Both counts start at zero, so the empty message shows and the delete button is disabled
        // with its no-selection text until the presenter reports data.
        updateTotalCount(0);
        updateCheckedCount(0);
    }

    @Override
    public void onCreate(Bundle savedInstnaceState) {

        super.onCreate(savedInstnaceState);

        setContentView(R.layout.cleanup_duplicate_bundle_detail_activity);

        ButterKnife.bind(this);

        // bundleId stays 0 when the extra is absent; the -1 default applies only if the key exists
        // but getIntExtra cannot read an int from it.
        int bundleId = 0;
        int deleteCount = 0;
        long deleteSize = 0;

        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(BUNDLE_ID_TITLE)) {
                bundleId = intent.getIntExtra(BUNDLE_ID_TITLE, -1);
            }

            if (intent.hasExtra("DELETE_COUNT")) {
                deleteCount = intent.getIntExtra("DELETE_COUNT", 0);
            }

            if (intent.hasExtra("DELETE_SIZE")) {
                deleteSize = intent.getLongExtra("DELETE_SIZE", 0);
            }
        }
        initViews();

        /*
        * Presenter Control View
        * 1) adapter
        * 2) Data Fetch
        * 3) view
        */
        DuplicateFileBundleAdapter adapter = new DuplicateFileBundleAdapter(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // View, adapter and fetcher are all attached before start is called; the adapter gets its
        // presenter reference only after start returns.
        presenter = new DuplicateFileBundlePresenter();
        presenter.attachView(this);
        presenter.attachAdapterView(adapter);
        presenter.setFetcher(FileBundleFetcher.getInstance(bundleId));

        // Seeds the presenter with the delete count and size passed in by the launching screen.
        presenter.setDeleteHistoryInfo(deleteCount, deleteSize);
        presenter.start();

        adapter.attachPresenter(presenter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only file-viewer results are handled. For example, delete_count 2 with delete_size 5000
        // adds 2 and 5000 to the presenter's totals, while a count of 0 adds nothing. The checked
        // count is refreshed from the presenter in both cases.
        if (requestCode == REQUEST_CODE_DUPLICATE_FILE_VIEWER) {

            int deleteCount = data.getIntExtra("delete_count", 0);
            long deleteSize = data.getLongExtra("delete_size", 0L);

            if (deleteCount > 0) {
                presenter.addDeleteHistoryInfo(deleteCount, deleteSize);
            }

            updateCheckedCount(presenter.getCheckedItemCount());
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called; whether and how the screen closes is left to the presenter.
        presenter.doFinish(false);
    }

    private void refreshList() {
        presenter.doRefresh(false);
    }

    /**
     * A null context is ignored. The context is cast to Activity so it can start this screen for a
     * result, so it must be an Activity.
     */
    public static void startActivity(Context context, int bundleId, int deleteCount, long deleteSize) {

        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, DuplicateFileBundleDetailActivity.class);
        intent.putExtra(BUNDLE_ID_TITLE, bundleId);
        intent.putExtra("DELETE_COUNT", deleteCount);
        intent.putExtra("DELETE_SIZE", deleteSize);
        ((Activity)context).startActivityForResult(intent, REQUEST_CODE_DUPLICATE_FILE_BUNDLE_DETAIL_ACTIVITY, null);
    }

    @Override
    public void setActionbarTitle(String title) {
        actionBar.setTitleText(title);
    }

    @Override
    public void updateTotalCount(int totalCount) {

        // A count of 0 shows the empty message. Any other value, including -1, hides it with
        // INVISIBLE, which keeps its layout space, unlike the GONE used in hideEmptyMessage.
        if (totalCount == 0) {
            emptyMessageView.setVisibility(View.VISIBLE);
        } else {
            emptyMessageView.setVisibility(View.INVISIBLE);
        }

        // -1 is shown as 0, so updateTotalCount(-1) hides the empty message but displays a count
        // of 0 in the action bar.
        totalCount = totalCount == -1 ? 0 : totalCount;
        actionBar.setCountText(totalCount, 1000);
    }

    @Override
    public void updateCheckedCount(int checkedCount) {

        // With 3 checked, the button is enabled and shows the confirm string formatted with "3"
        // and parsed as HTML. With 0 or a negative value it is disabled and shows the no-selection
        // text.
        if (checkedCount > 0) {
            confirmButton.setEnabled(true);
            confirmButton.setText(HtmlUtils.fromHtml(getString(R.string.cleanup_duplicate_file_confirm_delete, Integer.toString(checkedCount))));
        } else {
            confirmButton.setEnabled(false);
            confirmButton.setText(getString(R.string.cleanup_duplicate_file_confirm_delete_no_select));
        }
    }

    @Override
    public void showEmptyMessage() {
        emptyMessageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyMessage() {
        emptyMessageView.setVisibility(View.GONE);
    }

    @Override
    public CommonBaseActivity getBaseActivity() {
        return this;
    }

    /**
     * Every dialog is added under AutoUploadPrepareCheckDialog's tag whatever its type.
     * commitAllowingStateLoss lets the transaction go through even after state has been saved, at
     * the cost of that state not being kept.
     */
    @Override
    public void showDialog(DialogFragment dialog) {
        FragmentTransaction transaction = getBaseActivity().getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, AutoUploadPrepareCheckDialog.TAG);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Returns RESULT_OK with the intent the presenter supplies to the screen that launched this
     * one.
     */
    @Override
    public void finish(Intent intent) {
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void hideProgress() {

        // Stops the pull-to-refresh spinner as well as whatever progress the base activity hides.
        scrollRefreshLayout.setRefreshing(false);

        super.hideProgress();
    }

    @Override
    public void showToast(String msg) {

        showShortToast(msg);
    }

    @Override
    public void showSelectBubble() {

        bubbleText.setText(HtmlUtils.fromHtml(getString(R.string.cleanup_duplicate_delete_bubble_text)));
        bubble.setVisibility(View.VISIBLE);

        // The close listener is reattached on each show, and closing is routed through
        // presenter.hideSelectBubble rather than hiding the view directly.
        bubbleClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                presenter.hideSelectBubble();
            }
        });
    }

    @Override
    public void hideSelectBubble() {
       bubble.setVisibility(View.GONE);
    }
}
