/*
 * Shows the auto-upload candidates for review, lets the user pick which ones to upload, and then
 * starts the upload. onCreate sets up the action bar, the views and a fetcher shared through
 * ItemFetchManager. When the base work is done, loadTransferList fills the grid, and every item
 * starts out checked. Taps, drag gestures, the photo viewer and the check-all button all change
 * checked state in that one fetcher, and the title and button are refreshed after each change.
 * Uploading marks checked items READY, deletes unchecked ones, opens the main tab and starts
 * AutoUploadManager; choosing not to upload clears all checks before the same save.
 */
package com.naver.android.ndrive.ui.transfer;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Loader;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.afollestad.dragselectrecyclerview.DragSelectReceiver;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.naver.android.mybox.tracker.nds.Nds;
import com.naver.android.ndrive.common.support.ui.recycler.GestureDragSelectTouchListener;
import com.naver.android.ndrive.common.support.ui.recycler.ReactiveGridType;
import com.naver.android.ndrive.common.support.ui.recycler.ReactiveLayoutUtils;
import com.naver.android.ndrive.common.support.utils.AccessibilityUtils;
import com.naver.android.ndrive.core.databinding.AutoUploadConfirmRecyclerActivityBinding;
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher;
import com.naver.android.ndrive.data.fetcher.ItemFetchManager;
import com.naver.android.ndrive.data.fetcher.transfer.AutoUploadPrepareListFetcher;
import com.naver.android.ndrive.database.model.TransferEntity;
import com.naver.android.ndrive.prefs.UserPreferences;
import com.naver.android.ndrive.push.NotificationType;
import com.naver.android.ndrive.transfer.AutoUploadTransferListLoader;
import com.naver.android.ndrive.transfer.TransferRepository;
import com.naver.android.ndrive.transfer.manager.AutoUploadManager;
import com.naver.android.ndrive.transfer.utils.AutoUploadUtils;
import com.naver.android.ndrive.ui.MainTabActivity;
import com.naver.android.ndrive.ui.actionbar.ActionBarTheme;
import com.naver.android.ndrive.ui.actionbar.ActionbarController;
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType;
import com.naver.android.ndrive.ui.actionbar.ActionbarTitleType;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.ui.dialog.UploadChangeTransferOrderDialog;
import com.naver.android.ndrive.ui.photo.MainTabType;
import com.naver.android.ndrive.ui.photo.viewer.check.PhotoCheckViewerActivity;
import com.naver.android.ndrive.utils.NotificationUtils;
import com.naver.android.ndrive.utils.tooltip.Tooltip;
import com.nhn.android.ndrive.R;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class AutoUploadConfirmActivity extends NDriveBaseActivity {
    /**
     * Used as the Nds site name in onResume and as the category of every selection, close and
     * start event below.
     */
    private static final String EVENT_NAME_UPLOAD_SELECTED = "UploadSelected";
    private AutoUploadConfirmRecyclerActivityBinding binding;
    private AutoUploadPrepareListAdapter adapter;
    /**
     * This fetcher is registered in ItemFetchManager under AUTO_UPLOAD_PREPARE_LIST, and the photo
     * viewer is opened with that same item type. That is why the grid and counts are refreshed
     * whenever the viewer returns.
     */
    private AutoUploadPrepareListFetcher fetcher;
    private GestureDragSelectTouchListener dragSelectTouchListener;
    private ActionbarController actionbarController;

    /**
     * Disposed in onDestroy.
     */
    private CompositeDisposable disposables2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = AutoUploadConfirmRecyclerActivityBinding.inflate(getLayoutInflater());
        setContentViewWithToolbar(binding.getRoot());

        disposables2 = new CompositeDisposable();

        initActionbar();
        initViews();
        // Must run in onCreate because updateCheckedCountUi, first called from onResume, reads the
        // fetcher without a null check.
        initFetcher();

        // The confirm notification is cleared as soon as the screen opens, so it does not stay up
        // while the user is already reviewing.
        NotificationUtils.cancelNotification(this, NotificationType.AUTO_UPLOAD_CONFIRM);
    }

    @Override
    protected void onResume() {
        super.onResume();

        Nds.site(EVENT_NAME_UPLOAD_SELECTED);
        // Checked state may have changed while the activity was in the background, so the counts
        // and the grid are redrawn on every resume.
        updateCheckedCountUi();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        showTooltipIfNeeded();
    }

    @Override
    protected void onDestroy() {
        if (disposables2 != null) {
            disposables2.dispose();
        }
        if (fetcher != null) {
            fetcher.setCallback(null);
        }

        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10020 is the request code used when an item is opened in PhotoCheckViewerActivity. An OK
        // result from the viewer goes straight to the upload path.
        if (requestCode == 10020) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            updateCheckedCountUi();
            if (resultCode == RESULT_OK) {
                onStartUploadWithNetworkCheck();
            }
        } else if (requestCode == 906) {
            // For code 906 the activity only hides progress and leaves through goToMainTab.
            hideProgress();
            goToMainTab();
        }
    }

    @Override
    public void onBaseWorkDone() {
        // The list is loaded only after the base activity reports its work done, not in onCreate.
        loadTransferList();
    }

    @Override
    public void onBaseWorkFailed() {

    }

    @Override
    public void onBackPressed() {
        // Back does not finish directly; it asks whether to decide later or to drop the uploads.
        showCloseConfirmDialog();
    }

    private void initViews() {
        // Pull-to-refresh is turned off because the list is reloaded only through
        // loadTransferList.
        binding.refreshLayout.setEnabled(false);

        initDragSelect();
        ReactiveLayoutUtils.setRecyclerViewGridSpanCount(binding.recyclerView, ReactiveGridType.PHOTO_DEFAULT);

        // The folder info rows are hidden, and the bottom bar shows the option button that opens
        // the transfer-order dialog.
        findViewById(R.id.folder_info_separator).setVisibility(View.GONE);
        findViewById(R.id.folder_info_container).setVisibility(View.GONE);
        findViewById(R.id.folder_option_icon_button).setVisibility(View.VISIBLE);
        initClickListener();
    }

    private void initClickListener() {
        AccessibilityUtils.asButton(binding.bottomButtonContainer.folderUploadButton);
        binding.bottomButtonContainer.folderUploadButton.setOnClickListener(this::onUploadClick);

        binding.bottomButtonContainer.folderOptionIconButton.setOnClickListener(this::onFolderOptionClick);
    }

    private void loadTransferList() {
        showProgress();
        AutoUploadTransferListLoader loader = new AutoUploadTransferListLoader(this);
        // The loader is not managed by a LoaderManager, so it is given listener id 0 and started
        // by hand with forceLoad.
        loader.registerListener(0, loadCompleteListener);
        loader.forceLoad();
    }

    /**
     * The adapter reads its items from the shared fetcher. On the first load it creates the
     * adapter and its click handlers; on later loads it only hands the fetcher to the existing
     * adapter.
     */
    private final Loader.OnLoadCompleteListener<List<TransferEntity>> loadCompleteListener = new Loader.OnLoadCompleteListener<List<TransferEntity>>() {
        @Override
        public void onLoadComplete(Loader<List<TransferEntity>> loader, List<TransferEntity> data) {
            hideProgress();
            // Unregistering here keeps a later delivery from this loader from resetting the checks
            // again.
            loader.unregisterListener(this);

            if (adapter == null) {
                adapter = new AutoUploadPrepareListAdapter(AutoUploadConfirmActivity.this, fetcher);
                adapter.setOnItemClickListener(new AutoUploadPrepareListAdapter.ItemClickListener() {
                    @Override
                    public boolean onItemLongClick(View view, int position) {
                        // A long press turns on drag selection, starting at the pressed item.
                        dragSelectTouchListener.setIsActive(true, position);
                        return true;
                    }

                    @Override
                    public void onItemClick(View view, int position) {
                        Intent intent = new Intent(AutoUploadConfirmActivity.this, PhotoCheckViewerActivity.class);
                        intent.putExtra("item_type", ItemFetchManager.ItemType.AUTO_UPLOAD_PREPARE_LIST);
                        intent.putExtra("extra_position", position);
                        // The result comes back to onActivityResult under code 10020.
                        startActivityForResult(intent, 10020);
                    }

                    @Override
                    public void onItemCheckClick(View view, int pos) {
                        Nds.event(EVENT_NAME_UPLOAD_SELECTED, "edit", "select");
                        // Here the activity only logs the event and refreshes the counts.
                        updateCheckedCountUi();
                    }
                });
                binding.recyclerView.setAdapter(adapter);
            } else {
                adapter.setFetcher(fetcher);
            }

            // All loaded items start out checked
            fetcher.checkAll();
            updateCheckedCountUi();

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    };


    private void initDragSelect() {
        // Maps drag gestures onto the fetcher's checked flags. Before the adapter exists, the item
        // count is 0, and an index can be selected only when the fetcher has an item at it.
        dragSelectTouchListener = GestureDragSelectTouchListener.create(binding.recyclerView, new DragSelectReceiver() {
            @Override
            public int getItemCount() {
                return adapter != null ? adapter.getItemCount() : 0;
            }

            @Override
            public boolean isIndexSelectable(int index) {
                return fetcher != null && fetcher.getItem(index) != null;
            }

            @Override
            public boolean isSelected(int index) {
                return fetcher != null && fetcher.isChecked(index);
            }

            @Override
            public void setSelected(int index, boolean selected) {
                Nds.event(EVENT_NAME_UPLOAD_SELECTED, "edit", "select");
                // Drag selection starts only from a long press on an adapter item, so the fetcher
                // and adapter are both set when this runs.
                fetcher.setChecked(index, selected);
                // A non-null payload asks RecyclerView for a partial rebind of that item rather
                // than a full change, which keeps rows steady while the finger moves across them.
                adapter.notifyItemChanged(index, new Object());
                updateCheckedCountUi();
            }
        });

        binding.recyclerView.addOnItemTouchListener(dragSelectTouchListener);
    }

    private void initFetcher() {
        ItemFetchManager itemFetchManager = ItemFetchManager.getInstance();

        // The existing fetcher is reused if one is already registered; otherwise a new one is
        // created and registered, so other screens that look up this item type see the same
        // checks.
        if (itemFetchManager.hasFetcher(ItemFetchManager.ItemType.AUTO_UPLOAD_PREPARE_LIST)) {
            fetcher = (AutoUploadPrepareListFetcher) itemFetchManager.getFetcher(ItemFetchManager.ItemType.AUTO_UPLOAD_PREPARE_LIST);
        } else {
            fetcher = new AutoUploadPrepareListFetcher();
            itemFetchManager.addFetcher(ItemFetchManager.ItemType.AUTO_UPLOAD_PREPARE_LIST, fetcher);
        }

        fetcher.setCallback(new BaseItemFetcher.OnFetchCallback() {
            @Override
            public void onCountChange(int count) {
                // The update is posted to the main looper so the views change on the UI thread,
                // whichever thread reports the count.
                new Handler(Looper.getMainLooper()).post(() -> updateEmptyState(count));
            }

            @Override
            public void onFetchError(int errorCode, String errorMessage) {
            }

            @Override
            public void onFetchComplete() {
            }

            @Override
            public void onFetchAllComplete() {
            }

            private void updateEmptyState(int count) {
                // Example: a count of 0 shows the empty view, while a count of 5 hides it.
                if (count > 0) {
                    binding.emptyView.setVisibility(View.GONE);
                } else {
                    binding.emptyView.setVisibility(View.VISIBLE);
                }

                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void initActionbar() {
        actionbarController = new ActionbarController(this, findViewById(R.id.toolbar));
        actionbarController.setTheme(ActionBarTheme.SMALL_TITLE);
        actionbarController.setTitleType(ActionbarTitleType.TITLE);
        actionbarController.setTitle(getString(R.string.auto_upload_confirm_actionbar_title), null);
        actionbarController.setLeftButton(ActionbarMenuType.CLOSE, this::onCloseClick);
        // The CHECK button switches between selecting all and selecting none; see toggleCheckAll.
        actionbarController.addMenuButton(ActionbarMenuType.CHECK, this::onCheckClick);
        setStatusBarColor(getResources().getColor(com.navercorp.nid.core.R.color.white));
    }

    private void onCloseClick(View view) {
        showCloseConfirmDialog();
    }

    private void onCheckClick(View view) {
        // The logged label matches what toggleCheckAll is about to do: "deselect" when anything is
        // checked, "selall" when nothing is.
        Nds.event(EVENT_NAME_UPLOAD_SELECTED, "edit", actionbarController.hasChecked() ? "deselect" : "selall");
        toggleCheckAll();
    }

    private void onUploadClick(View view) {
        onStartUploadClick();
    }

    private void onFolderOptionClick(View view) {
        showChangeOrderDialog();
    }

    /**
     * Shows the checked count as the title extra and sets the action bar's hasChecked flag.
     * Example: with 3 checked the title shows "3" and the button shows the upload string filled
     * with "3"; with 0 checked the button shows the not-upload-all text. The fetcher must already
     * be set.
     */
    private void updateCheckedCountUi() {
        int checkedCount = fetcher.getCheckedCount();

        if (actionbarController != null) {
            actionbarController.setTitleExtra(String.valueOf(checkedCount), null);
            actionbarController.setHasChecked(checkedCount > 0);
        }

        if (checkedCount == 0) {
            binding.bottomButtonContainer.folderUploadButton.setText(R.string.autoupload_notuploadall);
        } else {
            String buttonText = getString(R.string.upload, String.valueOf(checkedCount));
            binding.bottomButtonContainer.folderUploadButton.setText(buttonText);
        }
    }

    /**
     * If anything is checked, everything is cleared rather than filled. Example: with 1 of 10
     * checked, pressing leaves 0 checked; pressing again checks all 10.
     */
    private void toggleCheckAll() {
        if (fetcher.hasChecked()) {
            fetcher.uncheckAll();
        } else {
            fetcher.checkAll();
        }

        updateCheckedCountUi();

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void showCloseConfirmDialog() {
        // The message is filled with the total item count, not the checked count.
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this)
                .setMessage(getString(R.string.alert_uploadselected_close, fetcher.getItemCount()))
                .setNegativeButton(R.string.select_later, this::onSelectLaterClick)
                .setPositiveButton(R.string.not_upload, this::onNotUploadClick);

        builder.show();
    }

    private void onSelectLaterClick(DialogInterface dialog, int which) {
        Nds.event(EVENT_NAME_UPLOAD_SELECTED, "edit", "close");
        // Finishes without writing anything to the repository.
        finish();
    }

    private void onNotUploadClick(DialogInterface dialog, int which) {
        Nds.event(EVENT_NAME_UPLOAD_SELECTED, "edit", "cancel");
        NotificationUtils.cancelNotification(this, NotificationType.AUTO_UPLOAD_CONFIRM);
        // Clearing the checks first means saveCheckedItems sees every item as unchecked and
        // deletes each one.
        fetcher.clearCheckedItems();
        saveCheckedItems();
        finish();
    }

    /**
     * Walks the fetcher by index and writes each item's choice: checked items get the READY
     * auto-upload state, and unchecked ones are deleted with a blocking call on the calling
     * thread. Null items are skipped, so they are neither updated nor deleted.
     */
    private void saveCheckedItems() {
        showProgress();
        List<TransferEntity> items = fetcher.getItems();
        TransferRepository repository = new TransferRepository(this);

        for (int i = 0; i < items.size(); i++) {
            TransferEntity item = fetcher.getItem(i);
            if (item != null) {
                boolean isChecked = fetcher.isChecked(i);
                if (isChecked) {
                    repository.updateAutoUploadStateWithScope(item.getId(), TransferEntity.TransferAutoUploadState.READY);
                } else {
                    repository.deleteByIdBlocking(item.getId());
                }
            }
        }
        hideProgress();
    }

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, AutoUploadConfirmActivity.class);
        // With SINGLE_TOP and CLEAR_TOP together, an existing instance is reused and any
        // activities above it are dropped, rather than a second copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    void onStartUploadClick() {
        Nds.event(EVENT_NAME_UPLOAD_SELECTED, "edit", "start");
        // With nothing checked, the start button gives the same close dialog instead of uploading
        // an empty set.
        if (fetcher.getCheckedCount() == 0) {
            showCloseConfirmDialog();
            return;
        }

        onStartUploadWithNetworkCheck();
    }

    private void onStartUploadWithNetworkCheck() {
        boolean isNetworkAvailable = AutoUploadUtils.INSTANCE.isNetworkAvailable(this);
        // When the network check fails, a dialog is shown, and only its OK button continues.
        // Dismissing it leaves the selection unsaved.
        if (!isNetworkAvailable) {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
            builder.setTitle(R.string.dialog_title_allow_mobile_network);
            builder.setMessage(R.string.check_auto_upload_3g_4g_dialog_message);
            builder.setPositiveButton(R.string.dialog_button_ok, (di, i) -> onStartUploadWithMobileNetworkConfirmed());
            builder.show();
        } else {
            onStartUploadWithMobileNetworkConfirmed();
        }
    }

    private void onStartUploadWithMobileNetworkConfirmed() {
        NotificationUtils.cancelNotification(this, NotificationType.AUTO_UPLOAD_CONFIRM);
        // saveCheckedItems finishes writing the READY states and deletions before
        // AutoUploadManager.start is called below.
        saveCheckedItems();
        goToMainTab();
        AutoUploadManager.INSTANCE.start(this);
    }

    void showChangeOrderDialog() {
        UploadChangeTransferOrderDialog dialog = UploadChangeTransferOrderDialog.newInstance();
        // Opens the dialog for changing the transfer order.
        dialog.showDialog(this, dialog);
    }

    private void showTooltipIfNeeded() {
        if (UserPreferences.getInstance(getApplicationContext()).shouldShowSelectAutoUploadTooltip()) {
            if (actionbarController != null) {
                View leftButton = actionbarController.getLeftView();
                if (leftButton != null) {
                    // Posting waits until the anchor view is laid out. The preference is cleared
                    // right away, so the tooltip is shown at most once, even if it never appears.
                    leftButton.post(() -> showSelectTooltip(leftButton));
                    UserPreferences.getInstance(getApplicationContext()).setShowSelectAutoUploadTooltip(false);
                }
            }
        }
    }

    private void showSelectTooltip(View anchorView) {
        new Tooltip.Builder(anchorView)
                .cornerRadius(R.dimen.tooltip_corner)
                .margin(com.airbnb.paris.R.dimen.tooltip_margin)
                .padding(getResources().getDimensionPixelSize(R.dimen.tooltip_padding_width), getResources().getDimensionPixelSize(R.dimen.tooltip_padding_height), getResources().getDimensionPixelSize(R.dimen.tooltip_padding_width), getResources().getDimensionPixelSize(R.dimen.tooltip_padding_height))
                .backgroundColor(ContextCompat.getColor(this, R.color.component_brand_color))
                .text(R.string.tooltip_selectupload)
                .textColor(Color.WHITE)
                .cancelable(true)
                .show();
    }

    private void goToMainTab() {
        // Skips all navigation if the activity is already finishing or destroyed, so a repeated
        // call does nothing.
        if (!isFinishing() && !isDestroyed()) {
            boolean isNetworkAvailable = AutoUploadUtils.INSTANCE.isNetworkAvailable(this);
            // Without network the activity just finishes and does not open the main tab.
            if (isNetworkAvailable) {
                Intent intent = MainTabActivity.createIntent(this, MainTabType.PHOTO);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            finish();
        }
    }
}
