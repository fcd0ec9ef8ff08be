/*
 * Hosts the photo and video filter and search screen, switching among five mode objects (filter,
 * search, edit, photo keyword input, video keyword input) that each supply the current list
 * presenter and list view. PhotoFilterPresenter asks for mode changes; switchUI leaves the old
 * state object and enters the new one, and most list operations are routed through whichever state
 * is current. Copying or moving checked items goes through a folder picker, and the picker's
 * result is handed to FileTaskViewModel. The view model's LiveData then drives snackbars and
 * overwrite dialogs, whose buttons map back to overwrite or skip calls.
 */
package com.naver.android.ndrive.ui.photo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.naver.android.ndrive.common.support.ui.dialog.bottomsheet.BottomSheetMenuItem;
import com.naver.android.ndrive.common.support.utils.ActionResultNotifier;
import com.naver.android.ndrive.common.support.utils.SnackbarUtils;
import com.naver.android.ndrive.core.HostActivity;
import com.naver.android.ndrive.core.databinding.PhotoFilterBinding;
import com.naver.android.ndrive.data.fetcher.search.SearchFetcher;
import com.naver.android.ndrive.data.model.PhotoPropStat;
import com.naver.android.ndrive.data.model.PropStatConverter;
import com.naver.android.ndrive.nds.NdsAction;
import com.naver.android.ndrive.nds.NdsLogger;
import com.naver.android.ndrive.nds.NdsScreen;
import com.naver.android.ndrive.ui.actionbar.ActionbarController;
import com.naver.android.ndrive.ui.dialog.DialogType;
import com.naver.android.ndrive.ui.dialog.OverwriteConfirmDialog;
import com.naver.android.ndrive.ui.folder.frags.FileTaskViewModel;
import com.naver.android.ndrive.ui.photo.filter.FilterFragment;
import com.naver.android.ndrive.ui.photo.filter.FilterManager;
import com.naver.android.ndrive.ui.photo.filter.keyword.photo.PhotoKeywordFragment;
import com.naver.android.ndrive.ui.photo.filter.keyword.video.VideoKeywordFragment;
import com.naver.android.ndrive.ui.photo.filter.list.FilterListContract;
import com.naver.android.ndrive.ui.photo.filter.list.filtered.FilteredListFragment;
import com.naver.android.ndrive.ui.photo.filter.list.searched.SearchedListFragment;
import com.naver.android.ndrive.ui.photo.filter.state.BaseFilterState;
import com.naver.android.ndrive.ui.photo.filter.state.EditModeState;
import com.naver.android.ndrive.ui.photo.filter.state.FilterModeState;
import com.naver.android.ndrive.ui.photo.filter.state.FilterStateType;
import com.naver.android.ndrive.ui.photo.filter.state.PhotoKeywordInputState;
import com.naver.android.ndrive.ui.photo.filter.state.SearchModeState;
import com.naver.android.ndrive.ui.photo.filter.state.VideoKeywordInputState;
import com.naver.android.ndrive.ui.photo.viewer.TagInfo;
import com.naver.android.ndrive.ui.photo.viewer.plusmenu.OrganizeMenuBottomSheetDialogFragment;
import com.naver.android.ndrive.ui.pick.FolderPickerActivity;
import com.naver.android.ndrive.utils.SparseArrayUtils;
import com.nhn.android.ndrive.R;

import java.util.ArrayList;
import java.util.List;

public class PhotoFilterActivity extends HostActivity implements PhotoFilterContract.View {

    public static final NdsScreen SCREEN = NdsScreen.PHOTO_SEARCH;

    /**
     * Request code used by both convenience startActivity overloads, which still launch for a
     * result.
     */
    public static final int REQUEST_CODE_PHOTO_FILTER = 3024;

    private ActionbarController actionbarController;

    PhotoFilterBinding binding;

    private FileTaskViewModel transferViewModel;

    private FilterFragment filterFragment;
    private FilteredListFragment filteredListFragment;
    private SearchedListFragment searchedListFragment;
    private PhotoKeywordFragment photoKeywordFragment;
    private VideoKeywordFragment videoKeywordFragment;

    private PhotoFilterPresenter presenter;

    /**
     * Null until the first mode switch; getListPresenter, getListView and updateTitle dereference
     * it.
     */
    private BaseFilterState currentState;
    private FilterModeState filterState;
    private SearchModeState searchState;
    private EditModeState editState;
    private PhotoKeywordInputState photoKeywordInputState;
    private VideoKeywordInputState videoKeywordInputState;
    /**
     * Last dialog returned by showOverwriteDialog; onDialogClick reads its all-checked state and
     * passes null when none was stored.
     */
    private OverwriteConfirmDialog overwriteDialog;

    /**
     * Every launch overload ends in the six-argument startActivityForResult; this one adds no
     * flags and uses filter type 0 and no tag.
     */
    public static void startActivity(Activity activity, @FilterManager.FileType String fileType) {
        startActivityForResult(activity, REQUEST_CODE_PHOTO_FILTER, 0, fileType, 0, null);
    }

    public static void startActivityForResult(Activity activity, int requestCode, int intentFlag, @FilterManager.FileType String fileType) {
        startActivityForResult(activity, requestCode, intentFlag, fileType, 0, null);
    }

    public static void startActivity(Activity activity, @FilterManager.FileType String fileType, @FilterManager.FilterType int filterType, TagInfo tagInfo) {
        startActivityForResult(activity, REQUEST_CODE_PHOTO_FILTER, 0, fileType, filterType, tagInfo);
    }

    /**
     * The three tag extras are written only when tagInfo is given, and initViewModel applies them
     * only when all three are non-null and filterType is not 0. An intentFlag of 0 adds no flags.
     */
    public static void startActivityForResult(Activity activity, int requestCode, int intentFlag, @FilterManager.FileType String fileType, @FilterManager.FilterType int filterType, @Nullable TagInfo tagInfo) {
        Intent intent = new Intent(activity, PhotoFilterActivity.class);
        intent.putExtra("fileType", fileType);
        intent.putExtra("filterType", filterType);
        if (tagInfo != null) {
            intent.putExtra("tagName", tagInfo.getTagName());
            intent.putExtra("displayName", tagInfo.getDisplayName());
            intent.putExtra("tagValue", tagInfo.getTagValue());
        }
        if (intentFlag != 0) {
            intent.addFlags(intentFlag);
        }

        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Must run after the binding is inflated, because the edit state is given the edit-mode
     * layout.
     */
    private void initStates() {
        filterState = new FilterModeState(this);
        searchState = new SearchModeState(this);
        editState = new EditModeState(this, binding.editModeLayout);
        photoKeywordInputState = new PhotoKeywordInputState(this);
        videoKeywordInputState = new VideoKeywordInputState(this);
    }

    /**
     * showErrorToastIfNotUnknown handles known errors and returns the dialog type; only for
     * UnknownError is the info's own message shown, and only if it has one.
     */
    private void showErrorToast(ErrorResult.Info info) {
        DialogType dialogType = showErrorToastIfNotUnknown(info.getServerType(), info.getErrorCode());
        if (dialogType == DialogType.UnknownError) {
            String unknownErrorString = info.getUnknownErrorString();
            if (unknownErrorString != null) {
                SnackbarUtils.make(binding.uiContainer, unknownErrorString, 3000).show();
            }
        }
    }

    private void showShortSnackbar(CharSequence text) {
        SnackbarUtils.make(binding.uiContainer, text, 3000).show();
    }

    private void onViewFolderClicked(View view) {
        Intent intent = transferViewModel.makeTargetFolderIntent();
        startActivity(intent);
    }

    /**
     * The action button opens the intent the view model builds for the target folder.
     */
    private void showMoveResultSnackbar(CharSequence text) {
        SnackbarUtils.make(binding.uiContainer, text, 3000)
                .setAction(R.string.viewfolder, this::onViewFolderClicked)
                .show();
    }

    /**
     * The returned dialog is kept so onDialogClick can read its all-checked box for the overwrite
     * or skip call.
     */
    private void showOverwriteDialog(Boolean isMoveEvent) {
        overwriteDialog = OverwriteConfirmDialog.showIfNeeded(this, transferViewModel.getProtectedItems(), transferViewModel.getDuplicatedItems(), isMoveEvent);
    }

    /**
     * Each action is logged with the NDS category FilterManager gives for edit mode before it
     * runs. Copy and move only open the picker; the transfer itself starts in onActivityResult
     * once a folder is chosen.
     */
    private void onManageMenuAction(BottomSheetMenuItem item) {
        switch (item) {
            case ADD_TO_ALBUM:
                NdsLogger.event(SCREEN, FilterManager.getNdsCategoryOfEditMode(this), NdsAction.ALBUM);
                getListPresenter().onAddToAlbum();
                break;
            case COPY_TO_FOLDER:
                NdsLogger.event(SCREEN, FilterManager.getNdsCategoryOfEditMode(this), NdsAction.COPY);
                openFolderPicker(3072);
                break;
            case MOVE_TO_FOLDER:
                NdsLogger.event(SCREEN, FilterManager.getNdsCategoryOfEditMode(this), NdsAction.MOVE);
                openFolderPicker(9326);
                break;
        }
    }

    /**
     * The request code picks the picker's use type and comes back with the result, so
     * onActivityResult can tell copy from move; any other code starts the picker with no use_type
     * extra.
     */
    private void openFolderPicker(int requestCode) {
        Intent intent = new Intent(this, FolderPickerActivity.class);

        switch (requestCode) {
            case 3072:
                intent.putExtra("use_type", FolderPickerActivity.UseType.COPY);
                break;
            case 9326:
                intent.putExtra("use_type", FolderPickerActivity.UseType.MOVE);
                break;
        }

        startActivityForResult(intent, requestCode);
    }

    private void initViewModel() {
        Intent fromIntent = getIntent();

        // A filter type of 0 means no preset filter. Example: launched with a non-zero type and
        // all three tag extras, the filter manager gets that initial type plus a parameter keyed
        // by the tag name holding the display name and tag value pair; with any tag extra missing,
        // only the type is set.
        @FilterManager.FilterType int filterType = fromIntent.getIntExtra("filterType", 0);
        String extraInfoName = fromIntent.getStringExtra("tagName");
        String extraInfoDisplayName = fromIntent.getStringExtra("displayName");
        String extraInfoTagValue = fromIntent.getStringExtra("tagValue");

        if (filterType != 0) {
            FilterManager filterHelper = FilterManager.instance(this);
            filterHelper.setInitialFilterType(filterType);
            if (extraInfoName != null
                    && extraInfoDisplayName != null
                    && extraInfoTagValue != null) {
                filterHelper.addParameter(filterType, extraInfoName,
                        Pair.create(extraInfoDisplayName, extraInfoTagValue));
            }
        }

        transferViewModel = new ViewModelProvider(this).get(FileTaskViewModel.class);

        // Observers are bound to this activity's lifecycle, so view model events reach the UI only
        // while the activity is started.
        transferViewModel.getShowErrorToast().observe(this, this::showErrorToast);
        transferViewModel.getShowShortSnackbar().observe(this, this::showShortSnackbar);
        transferViewModel.getShowMoveResultSnackbar().observe(this, this::showMoveResultSnackbar);
        transferViewModel.getShowOverWrightDlg().observe(this, this::showOverwriteDialog);
    }

    private void initViews() {
        actionbarController = new ActionbarController(this, findViewById(R.id.toolbar));
        // Only the filter fragment is attached here; the list and keyword fragments are created
        // now and kept in fields for their getters.
        filterFragment = FilterFragment.newInstance();

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.filter_container, filterFragment);
        ft.commit();
        filteredListFragment = FilteredListFragment.newInstance();
        searchedListFragment = SearchedListFragment.newInstance();
        photoKeywordFragment = PhotoKeywordFragment.newInstance();
        videoKeywordFragment = VideoKeywordFragment.newInstance();

        binding.editModeLayout.getRoot().setY(getResources().getDimensionPixelSize(R.dimen.edit_mode_layout_height));
    }

    private void doCopyFromSelection(Intent data) {
        // Checked items come from the fetcher of the list presenter the current state supplies,
        // converted to PropStat objects.
        List selected = SparseArrayUtils.mapToList(getListPresenter().getFetcher().getCheckedItems(), PropStatConverter::toPropStat);
        transferViewModel.doCopy(this, selected, false, data);
    }

    private void doMoveFromSelection(Intent data) {
        List selected = SparseArrayUtils.mapToList(getListPresenter().getFetcher().getCheckedItems(), PropStatConverter::toPropStat);
        transferViewModel.doMove(this, selected, false, data);
    }

    private void initPresenter() {
        presenter = new PhotoFilterPresenter(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch goes to the filter fragment's collapse detector first; its result is
        // ignored, so normal dispatch still happens. filterFragment must already be set, which
        // initViews does in onCreate.
        filterFragment.collapseGestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        super.finish();
        // Same fade pair as onCreate, so the screen fades in on open and out on close.
        overridePendingTransition(R.anim.fade_in_short, R.anim.fade_out_short);
    }

    @Override
    public ActionbarController getActionbarController() {
        return actionbarController;
    }

    @Override
    public HostActivity getActivity() {
        return this;
    }

    @Override
    public FilterFragment getFilterFragment() {
        return filterFragment;
    }

    @Override
    public FilteredListFragment getFilteredListFragment() {
        return filteredListFragment;
    }

    @Override
    public View getListContainer() {
        return binding.uiContainer;
    }

    @Override
    public FilterListContract.Presenter getListPresenter() {
        // Delegates to the current state, so the presenter returned changes whenever switchUI
        // changes state.
        return currentState.getListPresenter();
    }

    @Override
    public FilterListContract.View getListView() {
        return currentState.getListView();
    }

    @Override
    public PhotoKeywordFragment getPhotoKeywordFragment() {
        return photoKeywordFragment;
    }

    @Override
    public PhotoFilterContract.Presenter getPresenter() {
        return presenter;
    }

    @Override
    public SearchedListFragment getSearchedListFragment() {
        return searchedListFragment;
    }

    @Override
    public String getStringExtra(String name, String defaultValue) {
        Intent intent = getIntent();
        // The hasExtra check returns the default only when the key is absent; an extra present
        // with a null value yields null.
        if (intent.hasExtra(name)) {
            return intent.getStringExtra(name);
        }
        return defaultValue;
    }

    @Override
    public VideoKeywordFragment getVideoKeywordFragment() {
        return videoKeywordFragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Copy and move run only for a successful picker result with data; every other result, a
        // cancelled picker included, goes to the presenter.
        if (requestCode == 3072 && resultCode == Activity.RESULT_OK && data != null) {
            doCopyFromSelection(data);
        } else if (requestCode == 9326 && resultCode == Activity.RESULT_OK && data != null) {
            doMoveFromSelection(data);
        } else {
            presenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Super is not called here, so back handling is left entirely to the presenter.
        presenter.onBackPressed();
    }

    @Override
    public void onBaseWorkDone() {

    }

    @Override
    public void onBaseWorkFailed() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.fade_in_short, R.anim.fade_out_short);

        binding = PhotoFilterBinding.inflate(getLayoutInflater());
        setContentViewWithToolbar(binding.getRoot());

        // Order matters: the presenter and view model exist before the views, the state objects
        // are built after the binding they use, and the switch to filter mode is requested last,
        // once the states it chooses from exist.
        initPresenter();
        initViewModel();
        initViews();
        initStates();

        presenter.switchTo(FilterStateType.Mode.FilterMode);
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity's own teardown.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onDialogCancel(DialogType dialogType) {
        // Cancelling an overwrite dialog counts as a skip with the all-checked flag true, for the
        // protected or duplicated items; the last argument is false for copy and true for move.
        switch (dialogType) {
            case CopyOverwriteProtected:
                transferViewModel.skipCopyMoveOverwrite(transferViewModel.getProtectedItems(), true, false);
                break;
            case CopyOverwriteDuplicatedFile:
            case CopyOverwriteDuplicatedFolder:
                transferViewModel.skipCopyMoveOverwrite(transferViewModel.getDuplicatedItems(), true, false);
                break;
            case MoveOverwriteProtected:
                transferViewModel.skipCopyMoveOverwrite(transferViewModel.getProtectedItems(), true, true);
                break;
            case MoveOverwriteDuplicatedFile:
            case MoveOverwriteDuplicatedFolder:
                transferViewModel.skipCopyMoveOverwrite(transferViewModel.getDuplicatedItems(), true, true);
                break;
            default:
                super.onDialogCancel(dialogType);
                break;
        }
    }

    @Override
    public void onDialogClick(DialogType dialogType, int button) {
        switch (dialogType) {
            case CopyOverwriteDuplicatedFile:
            case CopyOverwriteDuplicatedFolder:
                // The positive button overwrites the duplicated items and any other button skips
                // them; the all-checked flag comes from the stored dialog, or null if none.
                if (button == dialogType.getPositiveBtn()) {
                    transferViewModel.doCopyOverwrite(
                            this,
                            transferViewModel.getDuplicatedItems(),
                            overwriteDialog != null ? overwriteDialog.isAllChecked() : null
                    );
                } else {
                    transferViewModel.skipCopyMoveOverwrite(
                            transferViewModel.getDuplicatedItems(),
                            overwriteDialog != null ? overwriteDialog.isAllChecked() : null,
                            false
                    );
                }
                break;
            case CopyOverwriteProtected:
                if (button == dialogType.getPositiveBtn()) {
                    transferViewModel.doCopyOverwrite(
                            this,
                            transferViewModel.getProtectedItems(),
                            overwriteDialog != null ? overwriteDialog.isAllChecked() : null
                    );
                } else {
                    transferViewModel.skipCopyMoveOverwrite(
                            transferViewModel.getProtectedItems(),
                            overwriteDialog != null ? overwriteDialog.isAllChecked() : null,
                            false
                    );
                }
                break;
            case MoveOverwriteDuplicatedFile:
            case MoveOverwriteDuplicatedFolder:
                if (button == dialogType.getPositiveBtn()) {
                    // Move overwrite takes an extra second argument, passed as null here.
                    transferViewModel.doMoveOverwrite(
                            this,
                            null,
                            transferViewModel.getDuplicatedItems(),
                            overwriteDialog != null ? overwriteDialog.isAllChecked() : null
                    );
                } else {
                    transferViewModel.skipCopyMoveOverwrite(
                            transferViewModel.getDuplicatedItems(),
                            overwriteDialog != null ? overwriteDialog.isAllChecked() : null,
                            true
                    );
                }
                break;
            case MoveOverwriteProtected:
                if (button == dialogType.getPositiveBtn()) {
                    transferViewModel.doMoveOverwrite(
                            this,
                            null,
                            transferViewModel.getProtectedItems(),
                            overwriteDialog != null ? overwriteDialog.isAllChecked() : null
                    );
                } else {
                    transferViewModel.skipCopyMoveOverwrite(
                            transferViewModel.getProtectedItems(),
                            overwriteDialog != null ? overwriteDialog.isAllChecked() : null,
                            true
                    );
                }
                break;
            // Delete confirmation always goes to the edit state object, whatever state is current.
            case ServerFileDeleteConfirm:
                if (button == dialogType.getPositiveBtn()) {
                    editState.onDelete();
                }
                break;
            default:
                super.onDialogClick(dialogType, button);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        NdsLogger.site(SCREEN);
    }

    public void showDeleteResultSnackbar(int successCount, int errorCount) {
        // The result notice is anchored to the edit-mode bar rather than the list container.
        ActionResultNotifier.show(this, binding.editModeLayout.getRoot(), successCount, errorCount, false);
    }

    @Override
    public void showManageMenuDialog() {
        // All three organize actions are shown by default.
        final List<BottomSheetMenuItem> visibleMenuList = new ArrayList<>(3);
        visibleMenuList.add(BottomSheetMenuItem.ADD_TO_ALBUM);
        visibleMenuList.add(BottomSheetMenuItem.COPY_TO_FOLDER);
        visibleMenuList.add(BottomSheetMenuItem.MOVE_TO_FOLDER);

        OrganizeMenuBottomSheetDialogFragment dialogFragment = new OrganizeMenuBottomSheetDialogFragment();
        dialogFragment.setVisibleMenuList(visibleMenuList);

        // Only search results are checked for shared items. Example: with three checked items
        // where the second is shared, the loop stops at index 1 and disables add-to-album and
        // move, leaving copy; other fetchers keep all three enabled.
        if (getListPresenter().getFetcher() instanceof SearchFetcher) {
            SearchFetcher fetcher = (SearchFetcher) getListPresenter().getFetcher();
            SparseArray<PhotoPropStat> checkedItems = fetcher.getCheckedItems();
            for (int i = 0; i < checkedItems.size(); i++) {
                if (checkedItems.valueAt(i).isShared(this)) {
                    List<BottomSheetMenuItem> disabledMenuList = new ArrayList<>(2);
                    disabledMenuList.add(BottomSheetMenuItem.ADD_TO_ALBUM);
                    disabledMenuList.add(BottomSheetMenuItem.MOVE_TO_FOLDER);
                    dialogFragment.setDisabledMenuList(disabledMenuList);
                    break;
                }
            }
        }

        // The observer is bound to this activity; the chosen item is routed to onManageMenuAction.
        dialogFragment.getClickResult().observe(this, this::onManageMenuAction);
        dialogFragment.showDialog(getSupportFragmentManager());
    }

    @Override
    public void switchUI(FilterStateType.Mode mode) {
        // The old state is told which mode comes next before it is replaced.
        if (currentState != null) {
            currentState.onStateLeave(mode);
        }

        // With a null mode the old state has already left, but currentState keeps pointing at it
        // and no state is entered.
        if (mode != null) {
            switch (mode) {
                case FilterMode:
                    currentState = filterState;
                    break;
                case SearchMode:
                    currentState = searchState;
                    break;
                case EditMode:
                    currentState = editState;
                    break;
                case PhotoKeywordInputMode:
                    currentState = photoKeywordInputState;
                    break;
                case VideoKeywordInputMode:
                    currentState = videoKeywordInputState;
                    break;
            }

            // The new state is entered with the presenter that the mode supplies.
            currentState.onStateEnter(mode.getPresenter());
        }
    }

    public void updateTitle(int count, int type) {
        // Delegates to the current state, so currentState must be set by a prior switchUI.
        currentState.updateTitle(count, type);
    }
}
