/*
 * Shows one tour moment and the actions that can be run on its photos. It reads the moment's id,
 * name and date range from the launching Intent, stores them in the shared TourViewModel, and
 * hosts a TourViewFragment that draws the sections. The activity observes the view model's
 * flattened list, list mode, checked count and view-more events. It switches the action bar and
 * bottom bar between normal and edit mode when those change. Every bottom-bar and send-dialog
 * action works on getSelectedItems, so the checked items are used in edit mode and the whole
 * moment otherwise. Deletes and refreshes are reported back to the caller as RESULT_OK with a
 * "refresh" extra.
 */
package com.naver.android.ndrive.ui.photo.moment.tour;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.naver.android.ndrive.api.ApiCallback;
import com.naver.android.ndrive.api.AlbumApi;
import com.naver.android.ndrive.api.FilterApi;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.core.BaseFragment;
import com.naver.android.ndrive.transfer.worker.DownloadWorker;
import com.naver.android.ndrive.ui.dialog.AlbumDialogs;
import com.naver.android.ndrive.ui.dialog.DialogType;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.naver.android.ndrive.ui.dialog.MomentSendDialog;
import com.naver.android.ndrive.ui.dialog.TaskBlockedDialog;
import com.naver.android.ndrive.ui.photo.album.AlbumAddImageActivity;
import com.naver.android.ndrive.ui.photo.album.tour.TourAlbumActivity;
import com.naver.android.ndrive.ui.together.photoadd.PhotoAddHelper;
import com.naver.android.ndrive.ui.transfer.DownloadListActivity;
import com.nhn.android.ndrive.R;

import common.shared.lib.base.ActivityContext;
import common.shared.lib.base.worker.BaseWorker;
import common.shared.lib.base.worker.WorkerListener;
import common.shared.lib.base.worker.WorkerManager;
import common.shared.lib.app.core.ListMode;
import common.shared.lib.app.core.api.ApiResultChecker;
import common.shared.lib.app.data.fetcher.FetcherManager;
import common.shared.lib.app.data.fetcher.ItemFetcher;
import common.shared.lib.app.data.fetcher.photo.FetcherFactory;
import common.shared.lib.app.data.fetcher.photo.PhotoItemFetcher;
import common.shared.lib.app.data.fetcher.photo.TourItemFetcher.TourSource;
import common.shared.lib.app.data.model.album.AlbumAddResponse;
import common.shared.lib.app.data.model.album.AlbumDetailPresenter;
import common.shared.lib.app.data.model.album.AlbumInfo;
import common.shared.lib.app.data.model.album.AlbumPutRequest;
import common.shared.lib.app.data.model.album.tour.TourSection;
import common.shared.lib.app.action.ActionPerformer;
import common.shared.lib.app.action.DeleteAction;
import common.shared.lib.app.stat.ActionBarMode;
import common.shared.lib.app.stat.ActionType;
import common.shared.lib.app.stat.EventLogger;
import common.shared.lib.app.stat.ScreenType;
import common.shared.lib.app.util.AlbumDateFormatter;
import common.shared.lib.app.util.NetworkUtils2;
import common.shared.lib.app.util.FileSizeUtils;
import common.shared.lib.app.share.ShareHelper;
import common.shared.lib.app.data.model.PropStatsConverter;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.io.FilenameUtils;

public class TourViewActivity extends NDriveBaseActivity {

    /**
     * Request code for AlbumAddImageActivity; whatever that screen returns, onActivityResult
     * answers with onBackPressed.
     */
    private static final int REQ_ALBUM_ADD_IMAGE = 3030;

    /**
     * Request code for TourViewDetailActivity; a RESULT_OK carrying "refresh" reloads the tour and
     * passes the refresh on to this screen's caller.
     */
    private static final int REQ_SHOW_DETAIL = 4829;

    /**
     * Kept so that activity results with codes this class does not handle can be forwarded to the
     * fragment.
     */
    private BaseFragment tourFragment;

    /**
     * Created on the first new-album request and reused for later ones.
     */
    private FilterApi photoApi;

    /**
     * Comes from the "moment_id" extra, 0 when absent, and is given to the view model as its album
     * id.
     */
    private long momentId;

    /**
     * Used as the normal-mode title, the bottom title, and the default name for a new album or a
     * together post.
     */
    private String momentName;

    private String momentStartDate;

    private String momentEndDate;

    @BindView(R.id.app_bar_layout) AppBarLayout appBarLayout;

    @BindView(R.id.empty_group) Group emptyGroup;

    @BindView(R.id.edit_group) ConstraintLayout editGroup;

    @BindView(R.id.send_button)
    ImageButton sendButton;

    @BindView(R.id.add_to_album_button)
    ImageButton addToAlbumButton;

    @BindView(R.id.add_to_together_button)
    ImageButton addToTogetherButton;

    @BindView(R.id.download_button)
    ImageButton downloadButton;

    @BindView(R.id.delete_button)
    ImageButton deleteButton;

    @BindView(R.id.add_bundle_to_album)
    ImageButton addBundleToAlbumButton;

    @BindView(R.id.add_album_icon)
    ImageView addAlbumIconImageView;

    @BindView(R.id.add_album_text)
    TextView addAlbumTextView;

    @BindView(R.id.bottom_title)
    TextView bottomTitle;

    @BindView(R.id.bottom_date)
    TextView bottomDate;

    /**
     * Fades the title in as the app bar collapses, with alpha = |offset| * 255 / total scroll
     * range. With a range of 400 and an offset of -200 the alpha is 127, and at full collapse it
     * is 255. Edit mode removes this listener so the title stays opaque.
     */
    private AppBarLayout.OnOffsetChangedListener offsetChangedListener = (appBarLayout, verticalOffset) -> {
        int alpha = (int) (Math.abs(verticalOffset) * 255f / appBarLayout.getTotalScrollRange());
        actionBarHelper.setTitleAlpha(alpha);
    };

    /**
     * Creates a new album of catalog type "tour" named title, holding the file ids of
     * getSelectedItems in SparseArray order. A progress indicator stays up until one of the
     * callbacks hides it.
     */
    private void addSelectionToNewAlbum(String title) {
        showProgress();

        final SparseArray<AlbumDetailPresenter> checkedItem = getSelectedItems();
        ArrayList<Long> fileIdxList = new ArrayList<>();
        for (int i = 0; i < checkedItem.size(); ++i) {
            fileIdxList.add(checkedItem.valueAt(i).getFileIdx());
        }

        AlbumPutRequest albumPutRequest = new AlbumPutRequest();
        albumPutRequest.getAlbum().setAlbumName(title);
        albumPutRequest.getAlbum().setCatalogType("tour");
        albumPutRequest.getFileSource().setFileIdx(fileIdxList);

        if (photoApi == null) {
            photoApi = new FilterApi(this);
        }
        ((AlbumApi) photoApi.getApi())
                .putAlbums(albumPutRequest)
                .enqueue(new ApiCallback<AlbumAddResponse>() {
                    @Override
                    public void onSuccess(AlbumAddResponse result) {
                        hideProgress();
                        // When the result passes the check and carries an album,
                        // onSuccessAddToAlbum shows the follow-up dialog and the error branch is
                        // skipped.
                        if (ApiResultChecker.isSuccess(ErrorDialogHelper.ServerType.NPHOTO, result, AlbumAddResponse.class)) {
                            AlbumInfo albumInfo = result.getResultValue();
                            if (albumInfo != null) {
                                onSuccessAddToAlbum(albumInfo);
                                return;
                            }
                        }
                        // A failed result with result code 0, or a null result, ends without any
                        // dialog once progress is hidden.
                        if (result != null && result.getResultCode() != 0) {
                            showErrorDialog(ErrorDialogHelper.ServerType.NPHOTO, result.getResultCode(), result.getResultMessage());
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String message) {
                        hideProgress();
                        showErrorDialog(ErrorDialogHelper.ServerType.NPHOTO, errorCode, message);
                    }
                });
    }

    /**
     * Deletes the selection through DeleteAction and removes each item from the view model as soon
     * as its own delete succeeds. Items that fail stay in the list.
     */
    private void doDelete() {
        showProgress(false);

        final TourViewModel viewModel = TourViewModel.getInstance(this);
        ActionPerformer<AlbumDetailPresenter> deleteAction = new DeleteAction(this);
        deleteAction.setOnActionCallback(new ActionPerformer.ActionCallback<AlbumDetailPresenter>() {
            @Override
            public void onSuccess(AlbumDetailPresenter item) {
                viewModel.deleteItem(item);
            }

            @Override
            public void onError(AlbumDetailPresenter checkedItem, int errorCode, String message) {
                // showErrorToast handles the codes it knows. Only for UnknownError is a per-file
                // toast built from the file name in the item's href and the error code.
                DialogType dialogType = showErrorToast(ErrorDialogHelper.ServerType.NPHOTO, errorCode);
                if (dialogType == DialogType.UnknownError) {
                    String toastStr = getString(R.string.dialog_message_delete_fail, FilenameUtils.getName(checkedItem.getHref()), errorCode);
                    showShortToast(toastStr);
                }
            }

            @Override
            public void onComplete(int imageSuccessCount, int totalCount) {
                hideProgress();
                viewModel.clearCheckAll();
                setResult(Activity.RESULT_OK, new Intent().putExtra("refresh", true));
            }
        });
        deleteAction.performActions(getSelectedItems());

    }

    /**
     * Wraps the selection in a PhotoItemFetcher at offset 0 with everything checked, so
     * DownloadWorker takes the whole selection as its download set. WorkerManager then runs the
     * worker.
     */
    private void downloadSelected() {
        showProgress(false);
        PhotoItemFetcher moment = new PhotoItemFetcher();
        moment.addFetchedItems(0, getSelectedItems());
        moment.checkAll();
        BaseWorker worker = new DownloadWorker<>(this, moment);
        worker.setListener(new WorkerListener() {
            @Override public void onCompleted() {
                // The listener can fire after the activity has begun finishing, and then no UI
                // work is done.
                if (isFinishing()) {
                    return;
                }
                hideProgress();
                // Setting the view model's mode triggers onListModeChanged, which resets the bars
                // to normal mode.
                TourViewModel.getInstance(TourViewActivity.this)
                        .getListMode().setValue(ListMode.NORMAL);

                // 다운로드 현황창으로 이동
                Intent intent = new Intent(TourViewActivity.this, DownloadListActivity.class);
                startActivity(intent);
            }
        });
        WorkerManager.getInstance().executeWorker(worker);
    }

    /**
     * Checks the selection size before handing it to PhotoAddHelper. More than 2000 items, or
     * none, shows a dialog instead. Otherwise the items and momentName, used as the default title,
     * are set on the helper and its activity is opened.
     */
    private void addSelectionToTogether() {
        SparseArray<AlbumDetailPresenter> checkedItem = getSelectedItems();

        long count = checkedItem.size();

        if (count > 2000) {
            showDialog(DialogType.TogetherAddImageMaxCount);
        } else if (count <= 0) {
            showDialog(DialogType.TogetherAddInvalidZero);
        } else {
            PhotoAddHelper.getInstance().setPhotoAddParam(0, checkedItem);
            PhotoAddHelper.getInstance().setDefaultTitle(momentName);
            PhotoAddHelper.startPhotoAddActivity(this);
        }
    }

    /**
     * Reads the action bar's current list mode so that event logs record whether the user was
     * editing.
     */
    private ActionBarMode getActionMode() {
        if (actionBarHelper.getListMode() == ListMode.EDIT) {
            return ActionBarMode.EDIT;
        } else {
            return ActionBarMode.NOR;
        }
    }

    private ScreenType getSiteCode() {
        return ScreenType.MOMENT_TOUR_DETAIL;
    }

    /**
     * In edit mode, copies the view model's checked items under keys 0..n-1. In normal mode,
     * collects every file of every TourSection in the flattened list under a running key and skips
     * entries that are not sections. For example, sections with 3 and 2 files give keys 0 to 4.
     * Actions in normal mode therefore cover the whole moment.
     */
    private SparseArray<AlbumDetailPresenter> getSelectedItems() {
        SparseArray<AlbumDetailPresenter> selectedItems = new SparseArray<>();
        TourViewModel viewModel = TourViewModel.getInstance(this);
        if (actionBarHelper.getListMode().isEditMode()) {
            for (int i = 0; i < viewModel.getCheckedItems().size(); ++i) {
                selectedItems.append(i, viewModel.getCheckedItems().get(i));
            }
        } else {
            int n = 0;
            final List<?> data = (List<?>) viewModel.getFlatTourView().getValue();
            for (Object listItem : data) {
                if (listItem instanceof TourSection) {
                    TourSection section = (TourSection) listItem;
                    for (int i = 0; i < section.getFiles().size(); ++i) {
                        selectedItems.append(n++, section.getFiles().get(i));
                    }
                }
            }
        }
        return selectedItems;
    }

    /**
     * Registers the title fade, installs the action-bar click handler, sets the custom layout and
     * fills in the titles and the date text. It relies on readIntentExtras having set momentName
     * and the dates.
     */
    private void setupActionBar() {
        appBarLayout.addOnOffsetChangedListener(offsetChangedListener);
        actionBarHelper.initialize(this, (view) -> {
            switch (view.getId()) {
                // Back and close both log CLOSE and go through onBackPressed, which leaves edit
                // mode before it would close the screen.
                case R.id.actionbar_back_button:
                    EventLogger.event(getSiteCode(), getActionMode(), ActionType.CLOSE);
                    onBackPressed();
                    break;
                case R.id.actionbar_close_button:
                    EventLogger.event(getSiteCode(), getActionMode(), ActionType.CLOSE);
                    onBackPressed();
                    break;
                case R.id.actionbar_send_button:
                    EventLogger.event(getSiteCode(), getActionMode(), ActionType.SEND);
                    // The action-bar send passes true, so its dialog also offers album and
                    // together, unlike the bottom send button.
                    showSendDialog(true);
                    break;

                case R.id.actionbar_editmode_button:
                    // The toggle only writes the view model's list mode; the visible change comes
                    // from the observer calling onListModeChanged.
                    if (actionBarHelper.getListMode().isEditMode()) {
                        TourViewModel.getInstance(this)
                                .getListMode()
                                .setValue(ListMode.NORMAL);
                    } else {
                        EventLogger.event(getSiteCode(), getActionMode(), ActionType.EDIT);
                        TourViewModel.getInstance(this)
                                .getListMode()
                                .setValue(ListMode.EDIT);
                    }
                    break;
                default:
                    break;
            }
        });
        actionBarHelper.setCustomView(R.layout.actionbar_normal_with_back_close_title_extra_send_editmode_layout);
        actionBarHelper.setTitleText(momentName);
        bottomTitle.setText(momentName);
        bottomDate.setText(AlbumDateFormatter.getAlbumDateText(this, momentStartDate, momentEndDate));
    }

    /**
     * Must run before setupActionBar and before the fragment loads, because the view model needs
     * the album id and date range.
     */
    private void readIntentExtras() {
        Intent intent = this.getIntent();
        momentId = intent.getLongExtra("moment_id", 0);
        momentName = intent.getStringExtra("moment_name");
        momentStartDate = intent.getStringExtra("moment_start_date");
        momentEndDate = intent.getStringExtra("moment_end_date");

        TourViewModel.getInstance(this).setAlbumId(momentId);
        TourViewModel.getInstance(this).setStartDate(momentStartDate);
        TourViewModel.getInstance(this).setEndDate(momentEndDate);
    }

    /**
     * Hides the edit bar and disables its buttons. In edit mode, updateTitleForCheckedCount
     * enables them again to match the checked count.
     */
    private void disableBottomButtons() {
        editGroup.setVisibility(View.GONE);
        addToTogetherButton.setEnabled(false);
        addToAlbumButton.setEnabled(false);
        downloadButton.setEnabled(false);
        sendButton.setEnabled(false);
        deleteButton.setEnabled(false);
    }

    /**
     * Each call puts a new fragment into the container, replacing any fragment already there.
     */
    private void showTourFragment() {
        tourFragment = TourViewFragment.newInstance();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, tourFragment)
                .commit();
    }

    /**
     * Applied when the list mode becomes EDIT. It detaches the title fade and forces full opacity,
     * shows close instead of back, hides send and the edit toggle, and shows the edit bar. The
     * bundle-to-album controls are disabled while editing.
     */
    private void setEditMode() {
        appBarLayout.removeOnOffsetChangedListener(offsetChangedListener);
        actionBarHelper.setTitleAlpha(255);
        actionBarHelper.setListMode(ListMode.EDIT);
        actionBarHelper.setTitleText(R.string.moment_edit_mode_title);
        actionBarHelper.setBackgroundColor(getResources().getColor(R.color.actionbar_background_edit));
        actionBarHelper.setTitleTextColor(0xFFFFFFFF);
        actionBarHelper.setVisibilityBackButton(View.GONE);
        actionBarHelper.setVisibilityCloseButton(View.VISIBLE);
        actionBarHelper.setVisibilitySendButton(View.GONE);
        actionBarHelper.setVisibilityEditModeButton(View.GONE);

        editGroup.setVisibility(View.VISIBLE);
        setAlbumButtonsEnabled(false);
    }

    /**
     * Launches for a result, putting the album's id, name and dates under the same extra keys that
     * readIntentExtras reads.
     */
    public static void startActivity(ActivityContext context, final AlbumInfo albumInfo, int requestCode) {
        Intent intent = new Intent(context, TourViewActivity.class);
        intent.putExtra("moment_id", albumInfo.getAlbumId());
        intent.putExtra("moment_name", albumInfo.getAlbumName());
        intent.putExtra("moment_start_date", albumInfo.getStartDate());
        intent.putExtra("moment_end_date", albumInfo.getEndDate());
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * The observers are tied to this activity's lifecycle. An empty list shows the empty view and
     * disables the album controls and the send button; a non-empty list does the reverse.
     */
    private void observeViewModel() {
        TourViewModel viewModel = TourViewModel.getInstance(this);
        viewModel.getFlatTourView().observe(this, items -> {
            if (CollectionUtils.isEmpty(items)) {
                emptyGroup.setVisibility(View.VISIBLE);
                setAlbumButtonsEnabled(false);
                actionBarHelper.setEnableSendButton(false);
            } else {
                emptyGroup.setVisibility(View.GONE);
                setAlbumButtonsEnabled(true);
                actionBarHelper.setEnableSendButton(true);
            }
        });
        viewModel.getOnViewMoreListener().observe(this, this::openTourDetail);
        viewModel.getListMode().observe(this, this::onListModeChanged);
        // The emitted count is not used directly; updateTitleForCheckedCount reads the current
        // value again.
        viewModel.getCheckedCount().observe(this, checkedCount -> updateTitleForCheckedCount());
    }

    private void applyStatusBarColor() {
        setStatusBarColor(0xFFFFFFFF);
    }

    /**
     * In normal mode, only the moment name is restored as the title. In edit mode, the title shows
     * the plain edit title at zero and the count title otherwise. Album and delete follow the
     * checked count only, while together, download and send also stay off when FileSizeUtils
     * reports tasks as blocked.
     */
    private void updateTitleForCheckedCount() {
        TourViewModel viewModel = TourViewModel.getInstance(this);
        if (actionBarHelper.getListMode().isNormalMode()) {
            actionBarHelper.setTitleText(momentName);
        } else {
            int checkedCount = viewModel.getCheckedCount().getValue();
            actionBarHelper.setTitleText(checkedCount == 0 ? R.string.moment_edit_mode_title
                    : R.string.photo_gnb_edit_title_with_count);
            actionBarHelper.setCountText(checkedCount);

            boolean isTaskBlocked = FileSizeUtils.isTaskBlockedSecondary(this);
            addToAlbumButton.setEnabled(checkedCount > 0);
            addToTogetherButton.setEnabled(!isTaskBlocked && checkedCount > 0);
            downloadButton.setEnabled(!isTaskBlocked && checkedCount > 0);
            sendButton.setEnabled(!isTaskBlocked && checkedCount > 0);
            deleteButton.setEnabled(checkedCount > 0);
        }
    }

    /**
     * Applied when the list mode becomes NORMAL. It clears checks, reattaches the title fade,
     * hides the count with -1 and restores the normal buttons. The bottom bar is disabled, and the
     * album controls are enabled only if the list has items.
     */
    private void resetToNormalMode() {
        TourViewModel viewModel = TourViewModel.getInstance(this);
        viewModel.clearCheckAll();
        appBarLayout.addOnOffsetChangedListener(offsetChangedListener);
        actionBarHelper.setListMode(ListMode.NORMAL);
        actionBarHelper.setTitleText(momentName);
        actionBarHelper.setCountText(-1);
        actionBarHelper.setBackgroundColor(0xFFFFFFFF);
        actionBarHelper.setTitleTextColor(0xFF000000);
        actionBarHelper.setVisibilityBackButton(View.VISIBLE);
        actionBarHelper.setVisibilityCloseButton(View.GONE);
        actionBarHelper.setVisibilitySendButton(View.VISIBLE);
        actionBarHelper.setVisibilityEditModeButton(View.VISIBLE);
        disableBottomButtons();
        if (CollectionUtils.isEmpty(viewModel.getFlatTourView().getValue())) {
            setAlbumButtonsEnabled(false);
        } else {
            setAlbumButtonsEnabled(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_ALBUM_ADD_IMAGE:
                // After the album-add screen returns with any result, this leaves edit mode, or
                // closes the screen if already in normal mode.
                onBackPressed();
                break;
            // Request code 9893 gets the same refresh handling as REQ_SHOW_DETAIL.
            case 9893:
            case REQ_SHOW_DETAIL:
                if ((resultCode == Activity.RESULT_OK) && (data != null)) {
                    boolean needRefresh = data.getBooleanExtra("refresh", false);
                    if (needRefresh) {
                        // Reloads the tour and forwards the refresh flag so the caller also
                        // reloads.
                        TourViewModel.getInstance(this).requestMomentTour(this);
                        setResult(Activity.RESULT_OK, new Intent().putExtra("refresh", true));
                    }
                }
                break;
            default:
                // Any other request code is forwarded to the hosted fragment, if there is one.
                if (this.tourFragment != null) {
                    tourFragment.onActivityResult(requestCode, resultCode, data);
                }
                break;
        }
    }

    /**
     * Asks for an album name, prefilled with momentName, then creates an album from the selection,
     * which is the whole moment in normal mode.
     */
    @OnClick(R.id.add_bundle_to_album)
    public void onAddBundleToAlbum() {
        EventLogger.event(getSiteCode(), getActionMode(), ActionType.ALBUM);
        AlbumDialogs.showInputAlbumNameToCreateAlert(this, momentName, this::addSelectionToNewAlbum);
    }

    /**
     * Adds the selection to an existing album; with nothing selected it returns right after
     * logging the event.
     */
    @OnClick(R.id.add_to_album_button)
    public void onAddToAlbum() {
        EventLogger.event(getSiteCode(), getActionMode(), ActionType.ALBUM);
        SparseArray<AlbumDetailPresenter> checkedItem = getSelectedItems();
        if (checkedItem.size() == 0) {
            return;
        }

        ArrayList<Long> idList = new ArrayList<>();
        for (int i = 0; i < checkedItem.size(); ++i) {
            idList.add(checkedItem.valueAt(i).getFileIdx());
        }

        AlbumAddImageActivity.startActivityForResult(this, 98304, idList, REQ_ALBUM_ADD_IMAGE);
    }

    @OnClick(R.id.add_to_together_button)
    public void onAddToTogetherButtonClick() {
        EventLogger.event(getSiteCode(), getActionMode(), ActionType.TOGETHER);
        addSelectionToTogether();
    }

    /**
     * In edit mode, back switches to normal mode through the view model instead of closing the
     * screen.
     */
    @Override
    public void onBackPressed() {
        if (actionBarHelper.getListMode().isEditMode()) {
            TourViewModel.getInstance(this)
                    .getListMode()
                    .setValue(ListMode.NORMAL);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The order matters. Views are bound before anything touches them, and the extras are read
     * before the action bar and fragment need them. The bottom bar starts disabled, and observers
     * are registered last so their first emission updates views that are already set up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.tour_view_activity);

        ButterKnife.bind(this);

        readIntentExtras();

        applyStatusBarColor();

        setupActionBar();

        showTourFragment();

        disableBottomButtons();

        observeViewModel();
    }

    /**
     * Only shows a confirmation with the selection count; the delete runs from onDialogClick.
     */
    @OnClick(R.id.delete_button)
    public void onDeleteButtonClick() {
        EventLogger.event(getSiteCode(), getActionMode(), ActionType.DEL_SELECTION);
        int size = getSelectedItems().size();
        showDialog(DialogType.MomentImageDeleteConfirm, Integer.toString(size));
    }

    /**
     * Only a yes on the delete confirmation runs doDelete; every other dialog goes to the base
     * class.
     */
    @Override
    public void onDialogClick(DialogType type, int button) {
        switch (type) {
        case MomentImageDeleteConfirm:
            if (button == R.string.dialog_button_yes) {
                doDelete();
            }
            break;
        default:
            super.onDialogClick(type, button);
            break;
        }
    }

    /**
     * When tasks are blocked, a notice is shown and nothing downloads. Without a network, the
     * status dialog's button still starts the download.
     */
    @OnClick(R.id.download_button)
    public void onDownloadButtonClick() {
        EventLogger.event(getSiteCode(), getActionMode(), ActionType.DOWN);
        if (FileSizeUtils.isTaskBlockedSecondary(this)) {
            TaskBlockedDialog.showTaskNotice(this, null);
        } else {
            if (NetworkUtils2.isNetworkAvailable(getApplicationContext())) {
                downloadSelected();
            } else {
                NetworkUtils2.showDeviceNetworkStatusDialog(TourViewActivity.this,
                        false,
                        (dialog, which) -> downloadSelected());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventLogger.site(ScreenType.MOMENT_TOUR_DETAIL);
    }

    /**
     * The bottom send passes false, so its dialog offers only the share targets.
     */
    @OnClick(R.id.send_button)
    public void onSendButtonClick() {
        EventLogger.event(getSiteCode(), getActionMode(), ActionType.SEND);
        showSendDialog(false);
    }

    /**
     * Clears the cached my-album list history and the new album's own fetch history so both
     * reload. It then offers to open the new album or to dismiss.
     */
    public void onSuccessAddToAlbum(final AlbumInfo newAlbumInfo) {
        FetcherManager.getInstance().clearFetcherHistory(FetcherManager.FetcherType.PHOTO_MY_ALBUM);

        ItemFetcher fetcher = FetcherFactory.getInstance(newAlbumInfo);
        if (fetcher != null) {
            fetcher.clearFetchHistory();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(TourViewActivity.this);
        builder.setTitle(getString(R.string.photo_album_choose_album));
        builder.setMessage(String.format(
                getResources().getString(R.string.photo_album_created_from_moment),
                newAlbumInfo.getAlbumName()));
        builder.setPositiveButton(R.string.photo_album_show_contents, (dialog, which) ->
                TourAlbumActivity.startActivity(this, newAlbumInfo));
        builder.setNegativeButton(R.string.dialog_button_ok, (dialog, which) -> dialog.cancel());
        builder.show();
    }

    @Override
    public void onBaseWorkDone() {
    }

    @Override
    public void onBaseWorkFailed() {
    }

    /**
     * Switches the bundle-to-album button together with its icon and label so all three look the
     * same.
     */
    private void setAlbumButtonsEnabled(boolean enabled) {
        addBundleToAlbumButton.setEnabled(enabled);
        addAlbumIconImageView.setEnabled(enabled);
        addAlbumTextView.setEnabled(enabled);
    }

    /**
     * The detail screen reports back under REQ_SHOW_DETAIL, which may trigger a reload.
     */
    private void openTourDetail(TourSource source) {
        TourViewDetailActivity.startActivity(this, source, TourViewModel.getInstance(this).getCatalogType(), REQ_SHOW_DETAIL);
    }

    /**
     * When isTogetherVisible is true, album and together entries are added ahead of the share
     * targets.
     */
    private void showSendDialog(boolean isTogetherVisible) {
        MomentSendDialog.Builder builder = MomentSendDialog.Builder.create()
                .showTitle(this.getResources().getString(R.string.send_to_title));

        if (isTogetherVisible) {
            builder.addToAlbum()
                    .shareTogether();
        }

        builder.openAsOtherApp()
                .mail()
                .blog()
                .cafe()
                .build()
                .show(this, which -> onSendOptionSelected(which));
    }

    /**
     * Only mode changes posted by the view model reach here; NORMAL resets the screen and any
     * other mode applies edit mode.
     */
    private void onListModeChanged(ListMode listMode) {
        if (listMode.isNormalMode()) {
            resetToNormalMode();
        } else {
            setEditMode();
        }
    }

    // which: 0 album, 1 together, 2 other app, 3 mail, 4 blog, 5 cafe
    private void onSendOptionSelected(@MomentSendDialog.MenuType final int which) {
        // Each option logs its own action type first. Options 2 to 5 convert the current selection
        // to prop stats before handing it to ShareHelper.
        if (which == 0) {
            EventLogger.event(getSiteCode(), getActionMode(), ActionType.ALBUM);
            AlbumDialogs.showInputAlbumNameToCreateAlert(this, momentName, this::addSelectionToNewAlbum);
        } else if (which == 1) {
            EventLogger.event(getSiteCode(), getActionMode(), ActionType.TOGETHER);
            addSelectionToTogether();
        } else if (which == 2) {
            EventLogger.event(getSiteCode(), getActionMode(), ActionType.APP);
            ShareHelper.sendToOtherApps(this, PropStatsConverter.toPropStats(getSelectedItems()));
        } else if (which == 3) {
            EventLogger.event(getSiteCode(), getActionMode(), ActionType.MAIL);
            ShareHelper.sendToMailApp(this, PropStatsConverter.toPropStats(getSelectedItems()));
        } else if (which == 4) {
            EventLogger.event(getSiteCode(), getActionMode(), ActionType.BLOG);
            ShareHelper.sendToBlogApp(this, PropStatsConverter.toPropStats(getSelectedItems()));
        } else if (which == 5) {
            EventLogger.event(getSiteCode(), getActionMode(), ActionType.CAFE);
            ShareHelper.sendToCafeApp(this, PropStatsConverter.toPropStats(getSelectedItems()));
        }
    }
}
