/*
 * Shows one data home's files of type T as a list, with an edit-mode bar of action buttons, and
 * serves as the base that concrete list fragments build on. Arguments are read by initBaseData,
 * views are bound by initEditModeViews (which also sets up the filter strip), and initItemFetcher
 * then gets a fetcher from the subclass and either loads it or shows what it already holds.
 * fetchCallback turns fetch results into progress, empty or content views, and updateEditButtons
 * enables the buttons from the fetcher's checked items. Delete, download, name tagging, search,
 * filters and upload to a chosen folder hand off to workers or other activities.
 * showNdriveSaveDialog, handleFolderSelected and uploadCheckedItems pass the target folder between
 * them through fetchPath, resourceKey and customFetchType.
 */
package com.naver.android.ndrive.ui.datahome.item;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.core.BaseFragment;
import com.naver.android.ndrive.transfer.worker.AlbumDownloadWorker;
import com.naver.android.ndrive.transfer.worker.FileItem;
import com.naver.android.ndrive.transfer.worker.UploadWorker;
import com.naver.android.ndrive.ui.common.FindFolderActivity;
import com.naver.android.ndrive.ui.datahome.common.AlbumExpireHelper;
import com.naver.android.ndrive.ui.datahome.common.DataHomeTypeSearchActivity;
import com.naver.android.ndrive.ui.datahome.filter.DataHomeFilterActivity;
import com.naver.android.ndrive.ui.datahome.filter.DataHomeFilterAdapter;
import com.naver.android.ndrive.ui.datahome.item.photo.DataHomeItemPhotoFragment;
import com.naver.android.ndrive.ui.datahome.item.video.DataHomeItemVideoFragment;
import com.naver.android.ndrive.ui.datahome.nametag.DataHomeNameTagAddActivity;
import com.naver.android.ndrive.ui.datahome.search.DataHomeSearchActivity;
import com.naver.android.ndrive.ui.dialog.CommonDialog;
import com.naver.android.ndrive.ui.dialog.DialogType;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.naver.android.ndrive.ui.photo.PhotoFilterActivity;
import com.naver.android.ndrive.ui.photo.viewer.PhotoViewerActivity;
import com.naver.android.ndrive.ui.transfer.DownloadListActivity;
import com.naver.android.ndrive.ui.transfer.UploadListActivity;
import com.nhn.android.ndrive.R;

import e.e.a.a.ActivityContext;
import e.e.a.a.i.l.a.a.StringUtils;
import e.e.a.a.j.DownloadWorkerTask;
import e.e.a.a.j.WorkerExecutor;
import e.e.a.a.j.WorkerListener;
import e.e.a.b.e.DatePeriod;
import e.e.a.b.e.ListMode;
import e.e.a.b.f.c.DataHomeManager;
import e.e.a.b.f.d.FetcherManager;
import e.e.a.b.f.d.ItemFetcher;
import e.e.a.b.f.f.f0.FilterSelector;
import e.e.a.b.i.ActionHandler;
import e.e.a.b.i.ActionPerformer;
import e.e.a.b.i.ActionPerformer2;
import e.e.a.b.n.ProductManager;
import e.e.a.b.q.NetworkUtils2;
import e.e.a.b.q.ResourceKeyHelper;
import e.e.a.b.q.TogetherAddAdapter;

import j.a.Logger2;

/**
 * <pre>
 * 데이터홈 타입별 리스트 Fragment 기반 클래스
 * </pre>
 * 
 */
public abstract class DataHomeItemBaseFragment<T> extends BaseFragment {
    private static final String TAG = DataHomeItemBaseFragment.class.getSimpleName();

    protected static final int PAGE_SIZE = 300;

    protected static final int DEFAULT_PAGE_SIZE = 100;

    /**
     * Argument keys written by createArguments and read back by initBaseData; both sides must use
     * the same strings or the values are lost when the fragment is rebuilt from its arguments.
     * GROUP_TYPE_KEY is only written in this class.
     */
    protected static final String HOME_ID_KEY = "home_id";

    protected static final String USER_ID_KEY = "user_id";

    protected static final String USER_NICKNAME_KEY = "user_nickname";

    protected static final String FILTER_SELECTOR_KEY = "filter_selector";

    protected static final String GROUP_TYPE_KEY = "group_type";

    /**
     * Callbacks into the hosting activity; the field is null when the host does not implement this
     * interface, and updateActionBar and refresh check for that before calling it.
     */
    public interface ActionBarListener {
        public void onActionBarChangeEditVisibility(boolean isShow);

        public void onActionBarChangeNormalTitle();

        public void onActionBarChangeTitle(String title);

        public void onActionBarChangeTitleCount(int count);

        public void onActionBarCheckAll(boolean checkAll);

        /**
         * mode 에 따라 actionbar 변경
         */
        public void onModeChange(ListMode mode);
    }

    /**
     * Identifier of the data home; it is used to look up expiry and is passed to every search,
     * filter, tag and upload screen started from here.
     */
    protected String homeId;

    protected String userId;

    protected String userNickname;

    protected View topLayout;

    /**
     * When true, onModeChange asks for the expiry information instead of changing the list mode.
     */
    protected boolean expired = false;

    /**
     * Current list mode; initEditModeViews sets it to NORMAL if still unset, and onModeChange
     * replaces it.
     */
    private ListMode viewMode;

    /**
     * Kind of list being shown; doSearch and doSelectFilter pick their target screen from it. It
     * is not assigned in this class, and doSearch falls back to the generic search when it is
     * null.
     */
    protected FetcherManager.FetcherType homeType;

    protected TextView folderPositionText;

    protected ActionBarListener actionBarListener;

    private ViewGroup editModeLayout;

    private ImageButton editModeTaggingButton;

    private ImageButton editModeSendButton;

    private ImageButton editModeCopyButton;

    private ImageButton editModeSaveToNdriveButton;

    private ImageButton editModeDownButton;

    private ImageButton editModeDeleteButton;

    /**
     * Path of the folder that checked items are uploaded into; showNdriveSaveDialog resets it to
     * "/" and handleFolderSelected overwrites it with the picked folder's path.
     */
    protected String fetchPath = "/";

    /**
     * Expected number of items. initItemFetcher discards the fetcher's cached items when their
     * count differs from it, and onFetchComplete overwrites it with the loaded count.
     */
    protected int totalCount;

    protected String shareName;

    private AlbumExpireHelper expireInfo;

    /**
     * Fetch type of the picked upload folder, returned by getFetchType. It is cleared when the
     * save dialog opens and when the picked folder has no share number or owner index.
     */
    protected FetcherManager.FetcherType customFetchType = null;

    protected SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Folder key handed to UploadWorker as the upload target; it stays "root" until a folder with
     * a resource number is picked.
     */
    protected String resourceKey;

    protected long ownerIdx;

    protected FilterSelector filterSelector;

    protected View filterArea;

    protected RecyclerView horizontalFilterList;

    protected ItemFetcher<T> fetcher;

    protected DataHomeFilterAdapter filterAdapter;

    protected ImageView resetButton;

    /**
     * When this is a year period, updateActionBar hides the edit action for the photo and video
     * subclasses.
     */
    protected DatePeriod datePeriod;

    /**
     * Every handler stops the swipe-refresh spinner first, so a pull-to-refresh ends whatever the
     * fetch outcome.
     */
    protected ItemFetcher.FetchCallback fetchCallback = new ItemFetcher.FetchCallback() {

        @Override
        public void onCountChange(int totalCount) {
            Logger2.d("onCountChange()");
            setRefreshing(false);

            // Progress is hidden here only for an empty result; with items, the progress stays
            // until onFetchComplete or onFetchAllComplete hides it.
            if (totalCount == 0) {
                hideProgress();
                showEmptyView();
            }
            else {
                showContent();
            }
        }

        @Override
        public void onFetchComplete() {
            Logger2.d("onFetchComplete()");
            hideProgress();
            setRefreshing(false);

            // The loaded count is copied into the field so that a later initItemFetcher compares
            // against it; a count of 0 shows the empty view.
            DataHomeItemBaseFragment.this.totalCount = fetcher.getItemCount();
            if (totalCount <= 0) {
                showEmptyView();
            } else {
                showContent();
            }

            // Subclass state is updated before the adapter is told to redraw, so the redraw sees
            // the new content.
            onContentUpdated();
            notifyDataSetChanged();
        }

        @Override
        public void onFetchAllComplete() {
            Logger2.d("onFetchAllComplete()");
            hideProgress();
            setRefreshing(false);
            // Unlike onFetchComplete, this neither updates totalCount nor notifies the adapter; it
            // only switches between empty and content views.
            if (fetcher.getItemCount() <= 0) {
                showEmptyView();
            } else {
                showContent();
            }
        }

        @Override
        public void onFetchError(int errorCode, String message) {
            Logger2.d("onFetchError()");
            hideProgress();
            setRefreshing(false);
            // A fetch error only shows a dialog; the current empty or content view is left as it
            // is.
            showErrorDialog(ErrorDialogHelper.ServerType.CLOUD_API, errorCode, message);
        }
    };

    /**
     * Attached by setViewVisibility to each edit button that is made visible, so every button
     * press reaches the subclass's onEditButtonClick.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onEditButtonClick(v);
        }
    };

    public DataHomeItemBaseFragment() {
    }

    /**
     * The constructors fill the ids directly and look up whether this home has expired;
     * initBaseData can later overwrite them from arguments.
     */
    public DataHomeItemBaseFragment(String homeId, String userId) {
        this.homeId = homeId;
        this.userId = userId;
        this.expired = DataHomeManager.getInstance(getContext()).isExpired(homeId);
    }

    public DataHomeItemBaseFragment(String homeId, String userId, String userNickname) {
        this.homeId = homeId;
        this.userId = userId;
        this.userNickname = userNickname;
        this.expired = DataHomeManager.getInstance(getContext()).isExpired(homeId);
    }

    public DataHomeItemBaseFragment(String homeId, String userId, int totalCount) {
        this.homeId = homeId;
        this.userId = userId;
        this.totalCount = totalCount;
        this.expired = DataHomeManager.getInstance(getContext()).isExpired(homeId);
    }

    /**
     * Only keys present in args replace the fields, so values from a constructor survive a partial
     * bundle, and null args leave everything untouched. Expiry is recomputed only when a non-empty
     * homeId is known.
     */
    protected void initBaseData(Bundle args) {
        if (args == null) {
            Logger2.d("%s.initBaseData() args is null", getClass().getSimpleName());
            return;
        }
        if (args.containsKey(HOME_ID_KEY)) {
            homeId = args.getString(HOME_ID_KEY);
        }
        if (args.containsKey(USER_ID_KEY)) {
            userId = args.getString(USER_ID_KEY);
        }
        if (args.containsKey(USER_NICKNAME_KEY)) {
            userNickname = args.getString(USER_NICKNAME_KEY);
        }
        if (StringUtils.isNotEmpty(homeId)) {
            expired = DataHomeManager.getInstance(getContext()).isExpired(homeId);
        }
        if (args.containsKey(FILTER_SELECTOR_KEY)) {
            filterSelector = args.getParcelable(FILTER_SELECTOR_KEY);
        }
    }

    /**
     * <pre>
     * 기본으로 포함되어야 할 Key
     * 1. HOME_ID_KEY : HOME ID
     * 2. USER_ID_KEY : USER ID
     * 3. USER_NICKNAME_KEY : USER NICKNAME
     * 4. FILTER_SELECTOR_KEY : FILTER SELECTOR INFORMATION
     *
     * @param homeId       homeId of data home
     * @param userId       userId(can be null)
     * @param userNickname userNickname(can be null)
     * @param selector     filter selector(can be null)
     * @param groupType    groupType
     */
    protected static Bundle createArguments(String homeId, String userId, String userNickname, FilterSelector selector, ContentsCategory groupType) {
        // A null parameter is simply not stored, so initBaseData keeps the field's existing value
        // for it. The group type is stored as its int value.
        Bundle args = new Bundle();
        if (groupType != null) {
            args.putInt(GROUP_TYPE_KEY, groupType.getValue());
        }
        if (homeId != null) {
            args.putString(HOME_ID_KEY, homeId);
        }
        if (userId != null) {
            args.putString(USER_ID_KEY, userId);
        }
        if (userNickname != null) {
            args.putString(USER_NICKNAME_KEY, userNickname);
        }
        if (selector != null) {
            args.putParcelable(FILTER_SELECTOR_KEY, selector);
        }
        return args;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The action bar is updated only once the base fragment reports it is ready.
        if (isReady) {
            updateActionBar();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After an OK result for this request code, the fetcher's callback is pointed back at this
        // fragment so that later fetch events update these views.
        if (resultCode == Activity.RESULT_OK
                && (requestCode == 9893)) {
            if (fetcher != null) {
                fetcher.setCallback(fetchCallback);
            }
        }
        // The refresh flag is checked for any request code; it is copied into this activity's own
        // result so the screen that opened it also refreshes, and then the list here is reloaded.
        if (data != null && data.getBooleanExtra("refresh", false)) {
            Intent refresh = new Intent();
            refresh.putExtra("refresh", true);
            getActivity().setResult(resultCode, refresh);

            refresh();
        }
        // folder chosen in FindFolderActivity
        if (requestCode == 100) {
            handleFolderSelected(resultCode, data);
        }
        // This request code only clears the current selection, whatever the result code.
        if (requestCode == 5001) {
            clearCheckedItems();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The listener is kept only when the activity implements the interface; otherwise it stays
        // null.
        if (activity instanceof ActionBarListener) {
            actionBarListener = (ActionBarListener) activity;
        }
    }

    protected abstract void onEditButtonClick(View view);

    /**
     * Checking all first runs ActionPerformer2 on the fetcher; only its onSuccess marks every
     * item, while a cancel just redraws. Unchecking clears the selection directly, with no
     * activity check.
     */
    protected void onCheckAll(boolean checkAll) {
        if (checkAll) {
            if (getActivity() == null) {
                return;
            }
            ActionPerformer2 actionPerformer = new ActionPerformer2((ActivityContext) getActivity(), fetcher);
            actionPerformer.setOnActionCallback(new ActionPerformer2.ActionCallback() {
                @Override
                public void onSuccess() {
                    fetcher.checkAll();
                    refreshViews();
                }

                @Override
                public void onCancel() {
                    refreshViews();
                }
            });
            actionPerformer.performAction();
        } else {
            clearCheckedItems();
        }
    }

    /**
     * Tolerates a missing fetcher so callbacks that arrive before initItemFetcher do nothing.
     */
    private void clearCheckedItems() {
        if (fetcher == null) {
            return;
        }
        fetcher.clearCheckedItems();
        refreshViews();
    }

    protected void onContentUpdated() {

    }

    protected void onExtraUpdate() {

    }

    protected void doCopy() {

    }

    /**
     * Adapter, subclass content and edit buttons are redrawn together so the button states always
     * match the selection just changed.
     */
    private void refreshViews() {
        notifyDataSetChanged();
        onContentUpdated();
        updateEditButtons();
    }

    protected abstract void notifyDataSetChanged();

    /**
     * Offsets the bar by its own height so that showEditModeLayout can slide it back to 0 over the
     * same 300 ms.
     */
    protected void hideEditModeLayout() {
        editModeLayout.animate()
                .translationY(getResources().getDimensionPixelOffset(R.dimen.edit_mode_layout_height))
                .setDuration(300).setListener(null);
        editModeLayout.setVisibility(View.GONE);
    }

    /**
     * Only the "yes" button of the delete confirmation runs doDelete; every other dialog and
     * button goes to the base class.
     */
    @Override
    public void onDialogClick(DialogType dialogType, int which) {
        switch (dialogType) {
            case DataHomeFileDeleteConfirm:
                if (which == R.string.dialog_button_yes) {
                    doDelete();
                }
                break;
            default:
                super.onDialogClick(dialogType, which);
                break;
        }
    }

    /**
     * With no fetcher there is nothing to reload, so only the progress is hidden. Otherwise
     * history and items are cleared before initItemFetcher runs, so it does not reuse stale
     * results, and the check-all box is reset.
     */
    protected void refresh() {
        if (fetcher == null) {
            hideProgress();
            return;
        }

        fetcher.clearFetchHistory();
        fetcher.removeAll();
        initItemFetcher();

        if (actionBarListener != null) {
            actionBarListener.onActionBarCheckAll(false);
        }

        notifyDataSetChanged();
    }

    /**
     * The swipe layout is optional; subclasses assign it, and both helpers treat its absence as
     * not refreshing.
     */
    protected void setRefreshing(boolean refreshing) {
        if (swipeRefreshLayout == null) {
            return;
        }
        swipeRefreshLayout.setRefreshing(refreshing);
    }

    protected boolean isRefreshing() {
        if (swipeRefreshLayout == null) {
            return false;
        }
        return swipeRefreshLayout.isRefreshing();
    }

    private void updateActionBar() {
        // Skipped while the fragment is not visible to the user, so a hidden page does not
        // overwrite the action bar of the visible one.
        if (actionBarListener == null || !getUserVisibleHint()) {
            return;
        }

        actionBarListener.onActionBarChangeNormalTitle();

        boolean editVisibility = true;
        // Only photo and video lists in a year period hide the edit action; every other case shows
        // it.
        if (this instanceof DataHomeItemPhotoFragment || this instanceof DataHomeItemVideoFragment) {
            if (datePeriod != null && datePeriod.isYear()) {
                editVisibility = false;
            }
        }
        actionBarListener.onActionBarChangeEditVisibility(editVisibility);
    }

    /**
     * Must run after the view is inflated and before any setXEnabled call. All six buttons start
     * disabled until updateEditButtons enables them, and filter views are set up last, which can
     * hide the top layout.
     */
    protected void initEditModeViews(View view) {
        if (viewMode == null) {
            viewMode = ListMode.NORMAL;
        }

        editModeLayout = (ViewGroup) view.findViewById(R.id.edit_mode_layout);

        editModeTaggingButton = (ImageButton) view.findViewById(R.id.edit_mode_tagging_button);
        editModeTaggingButton.setEnabled(false);

        editModeSendButton = (ImageButton) view.findViewById(R.id.edit_mode_send_button);
        editModeSendButton.setEnabled(false);

        editModeCopyButton = (ImageButton) view.findViewById(R.id.edit_mode_copy_button);
        editModeCopyButton.setEnabled(false);

        editModeSaveToNdriveButton = (ImageButton) view.findViewById(R.id.edit_mode_save_to_ndrive_button);
        editModeSaveToNdriveButton.setEnabled(false);

        editModeDownButton = (ImageButton) view.findViewById(R.id.edit_mode_down_button);
        editModeDownButton.setEnabled(false);

        editModeDeleteButton = (ImageButton) view.findViewById(R.id.edit_mode_delete_button);
        editModeDeleteButton.setEnabled(false);

        // The expire helper needs the host to be an NDriveBaseActivity; the cast fails for any
        // other activity.
        expireInfo = AlbumExpireHelper.getInstance((NDriveBaseActivity) getActivity(), homeId);
        expireInfo.initExpiredMenu(view);

        topLayout = view.findViewById(R.id.top_layout);

        initFilterViews(view);
    }

    /**
     * With no filter selector the filter area is hidden and nothing else is set up. With one, the
     * selected filters are listed horizontally and the top layout is hidden. When the layout has
     * no filter area, no adapter is created.
     */
    protected void initFilterViews(View v) {
        filterArea = v.findViewById(R.id.filter_area);
        horizontalFilterList = (RecyclerView) v.findViewById(R.id.horizontal_filter_list);
        resetButton = (ImageView) v.findViewById(R.id.reset_button);

        if (filterSelector == null && filterArea != null) {
            filterArea.setVisibility(View.GONE);
            return;
        }

        if (filterArea != null) {
            filterArea.setVisibility(View.VISIBLE);
            filterAdapter = new DataHomeFilterAdapter(filterSelector);
            filterAdapter.setItemClickListener(new DataHomeFilterAdapter.ItemClickListener() {
                @Override
                public void onItemClick(int position) {

                    // Tapping a filter opens the filter screen for this list's type, then closes
                    // the current activity.
                    doSelectFilter();
                    getActivity().finish();
                }
            });

            LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            horizontalFilterList.setLayoutManager(horizontalLayoutManager);
            horizontalFilterList.setAdapter(filterAdapter);

            resetButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reset empties the shared selector and closes the activity; the selector
                    // itself is not otherwise reloaded here.
                    filterSelector.clear();
                    getActivity().finish();
                }
            });

            setTopLayoutVisible(false);
        }
    }

    /**
     * Layouts without a top layout are ignored.
     */
    protected void setTopLayoutVisible(Boolean visible) {
        if (null == topLayout)
            return;
        if (visible) {
            topLayout.setVisibility(View.VISIBLE);
        } else
            topLayout.setVisibility(View.GONE);
    }

    /**
     * Video lists open the photo filter screen with "V" and the photo, moment and memories lists
     * with "I". Document, audio and all-file lists open the type search with the matching search
     * type. Any other type, or a null homeType, opens the generic data home search.
     */
    public void doSearch() {
        if(homeType != null) {
            switch (homeType) {
                case DATAHOME_VIDEO_TOTAL:
                    PhotoFilterActivity.startActivity(getActivity(), "V", homeId);
                    break;
                case DATAHOME_PHOTO_TOTAL:
                case DATAHOME_ITEMS_MOMENT:
                case DATAHOME_ITEMS_MEMORIES:
                    PhotoFilterActivity.startActivity(getActivity(), "I", homeId);
                    break;
                case DATAHOME_DOCUMENT_USER:
                case DATAHOME_DOCUMENT_TOTAL:
                case DATAHOME_DOCUMENT_FILTER:
                case DATAHOME_DOCUMENT_MY:
                case DATAHOME_DOCUMENT_OPENED:
                case DATAHOME_DOCUMENT_RECENT:
                    DataHomeTypeSearchActivity.startActivity(getActivity(), homeId, DataHomeTypeSearchActivity.SearchType.DOC);
                    break;
                case DATAHOME_AUDIO_USER:
                case DATAHOME_AUDIO_TOTAL:
                case DATAHOME_AUDIO_FILTER:
                case DATAHOME_AUDIO_MY:
                case DATAHOME_AUDIO_OPENED:
                case DATAHOME_AUDIO_RECENT:
                    DataHomeTypeSearchActivity.startActivity(getActivity(), homeId, DataHomeTypeSearchActivity.SearchType.AUDIO);
                    break;
                case DATAHOME_TOTAL_USER:
                case DATAHOME_TOTAL:
                case DATAHOME_TOTAL_FILTER:
                    DataHomeTypeSearchActivity.startActivity(getActivity(), homeId, DataHomeTypeSearchActivity.SearchType.FILE_ALL);
                    break;
                default:
                    DataHomeSearchActivity.startActivity(getActivity(), homeId);
                    break;
            }
        } else {
            DataHomeSearchActivity.startActivity(getActivity(), homeId);
        }
    }

    public void doSelectFilter() {
        doSelectFilter(homeType);
    }

    public void doSelectFilter(FetcherManager.FetcherType homeType) {
        // A negative item count is taken as not yet loaded, so no filter screen opens before the
        // first fetch.
        if (fetcher == null || fetcher.getItemCount() < 0) {
            return;
        }

        DataHomeFilterActivity.FilterType filterType;
        // cases are ordinals of FetcherManager.FetcherType
        switch (homeType.ordinal()) {
            case 82:
                filterType = DataHomeFilterActivity.FilterType.MEMBER_DOC;
                break;
            case 81:
                filterType = DataHomeFilterActivity.FilterType.DOC;
                break;
            case 86:
                filterType = this.userId == null ? DataHomeFilterActivity.FilterType.DOC : DataHomeFilterActivity.FilterType.MEMBER_DOC;
                break;
            case 76:
                filterType = DataHomeFilterActivity.FilterType.MEMBER_AUDIO;
                break;
            case 75:
                filterType = DataHomeFilterActivity.FilterType.AUDIO;
                break;
            case 80:
                filterType = this.userId == null ? DataHomeFilterActivity.FilterType.AUDIO : DataHomeFilterActivity.FilterType.MEMBER_AUDIO;
                break;
            case 55:
                filterType = DataHomeFilterActivity.FilterType.MEMBER_FILE_ALL;
                break;
            case 56:
                filterType = DataHomeFilterActivity.FilterType.FILE_ALL;
                break;
            case 57:
                filterType = this.userId == null ? DataHomeFilterActivity.FilterType.FILE_ALL : DataHomeFilterActivity.FilterType.MEMBER_FILE_ALL;
                break;
            default:
                filterType = DataHomeFilterActivity.FilterType.FILE_ALL;
                break;
        }

        // The launcher receives the current selector, user id and nickname, so the filter screen
        // opens with the choices already in effect.
        DataHomeFilterActivity.FilterLauncher filterLauncher = DataHomeFilterActivity.FilterLauncher.getInstance((ActivityContext) getActivity(), homeId, userId, filterType);
        filterLauncher.setFilterSelector(filterSelector);
        filterLauncher.setUserId(userId);
        filterLauncher.setUserNickName(userNickname);

        filterLauncher.startActivity();
    }

    /**
     * Reverses hideEditModeLayout by moving the bar back to its resting position.
     */
    protected void showEditModeLayout() {
        editModeLayout.animate().translationY(0).setDuration(300).setListener(null);
        editModeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The click listener is attached only when a view is made visible; hiding a view leaves any
     * earlier listener in place. Null views are skipped, so layouts without some buttons still
     * work.
     */
    protected void setViewVisibility(View view, int visibility){
        if(view != null) {
            view.setVisibility(visibility);
            if(visibility == View.VISIBLE) {
                view.setOnClickListener(clickListener);
            }
        }
    }

    protected void setViewEnabled(View view, boolean enabled){
        if(view != null) {
            view.setEnabled(enabled);
        }
    }


    /**
     * These setters each target one edit button and pass it to setViewVisibility or
     * setViewEnabled, which handle a missing button.
     */
    protected void setTaggingVisibility(int visibility) {
        setViewVisibility(editModeTaggingButton, visibility);
    }

    protected void setSendVisibility(int visibility) {
        setViewVisibility(editModeSendButton, visibility);
    }


    protected void setCopyVisibility(int visibility) {
        setViewVisibility(editModeCopyButton, visibility);
    }

    protected void setSaveToNdriveVisibility(int visibility) {
        setViewVisibility(editModeSaveToNdriveButton, visibility);
    }


    protected void setDownVisibility(int visibility) {
        setViewVisibility(editModeDownButton, visibility);
    }

    protected void setDeleteVisibility(int visibility) {
        setViewVisibility(editModeDeleteButton, visibility);
    }


    protected void setTaggingEnabled(boolean enabled) {
        setViewEnabled(editModeTaggingButton, enabled);
    }

    protected void setSendEnabled(boolean enabled) {
        setViewEnabled(editModeSendButton, enabled);
    }

    protected void setCopyEnabled(boolean enabled) {
        setViewEnabled(editModeCopyButton, enabled);
    }

    protected void setSaveToNdriveEnabled(boolean enabled) {
        setViewEnabled(editModeSaveToNdriveButton, enabled);
    }

    protected void setDownEnabled(boolean enabled) {
        setViewEnabled(editModeDownButton, enabled);
    }

    protected void setDeleteEnabled(boolean enabled) {
        setViewEnabled(editModeDeleteButton, enabled);
    }

    protected void showDeleteConfirmDialog() {
        // The confirmation message gets the number of checked items as its argument.
        CommonDialog.newInstance(DialogType.DataHomeFileDeleteConfirm, Integer.toString(fetcher.getCheckedCount()))
                .show(getActivity().getSupportFragmentManager(), CommonDialog.TAG);
    }

    /**
     * Progress shows while ActionPerformer works through the fetcher; each callback first checks
     * for an activity, because results can arrive after the fragment has been detached.
     */
    protected void doDelete() {
        showProgress(true);
        ActionPerformer actionPerformer = new ActionPerformer((ActivityContext) getActivity());
        actionPerformer.setOnActionCallback(new ActionHandler.ActionCallback<FileItem>() {
            @Override
            public void onSuccess(FileItem fileInfo) {

            }

            @Override
            public void onError(FileItem info, int errorCode, String message) {
                if (getActivity() == null) {
                    return;
                }

                // Errors that showErrorToast recognizes are shown by it; only an unknown error
                // gets the per-file toast with the file name and code.
                DialogType dialogType = showErrorToast(ErrorDialogHelper.ServerType.CLOUD_API, errorCode);
                if (dialogType == DialogType.UnknownError) {
                    String toast = getString(R.string.dialog_message_delete_fail, info.getFileName(), errorCode);
                    showShortToast(toast);
                }
            }

            @Override
            public void onComplete(int errorCount, int requestCount) {
                if (getActivity() == null) {
                    return;
                }

                hideProgress();

                // A summary toast appears only when some deletions failed, for example 2 failures
                // out of 10 requests.
                if (errorCount > 0) {
                    String toast = getString(R.string.dialog_message_delete_complete, errorCount);
                    showShortToast(toast);
                }

                // Clearing the shared fetch history for this type makes screens that use it
                // reload. The OK result with the refresh flag makes the caller refresh through its
                // own onActivityResult.
                FetcherManager.getInstance().clearFetcherHistory(DataHomeItemBaseFragment.this.homeType);
                clearCheckedItems();
                notifyDataSetChanged();
                getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("refresh", true));
            }
        });
        actionPerformer.performActions(fetcher);
    }

    protected void doSend() {

    }

    protected void doDownload() {
        showProgress(true);
        // The album download worker is built from the fetcher. On completion the download list
        // opens and the selection is cleared, unless the activity is gone or finishing.
        DownloadWorkerTask downloadTask = new AlbumDownloadWorker(getActivity(), fetcher);
        downloadTask.setListener(new WorkerListener() {
            @Override
            public void onCompleted() {

                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                hideProgress();
                DownloadListActivity.startActivity(getActivity());
                clearCheckedItems();
            }
        });
        WorkerExecutor.getInstance().executeWorker(downloadTask);
    }

    protected void uploadCheckedItems(String folder) {
        // The checked items, the picked folder key, fetchPath and homeId go to the upload worker.
        // On completion the upload list opens and the selection is cleared; a cancel leaves the
        // selection as it is.
        SparseArray<T> checkedItems = fetcher.getCheckedItems();
        DownloadWorkerTask uploadTask = new UploadWorker(getActivity(), checkedItems, folder, fetchPath, homeId);
        uploadTask.setListener(new WorkerListener() {
            @Override
            public void onCompleted() {
                Intent intent = new Intent(getActivity(), UploadListActivity.class);
                intent.putExtra("upload_list_init_mode", 5);
                startActivity(intent);

                clearCheckedItems();
            }

            @Override
            public void onCanceled() {

            }
        });
        WorkerExecutor.getInstance().executeWorker(uploadTask);
    }

    protected void openNameTagAdd() {
        // More than 2000 checked items shows the limit dialog; exactly 2000 is still allowed. The
        // fetcher's path is passed along only when it has one.
        if (fetcher.getCheckedCount() > 2000) {
            showDialog(DialogType.DataHomeErrorNameTagFileCountLimit);
        } else {
            if(fetcher.getPath() != null) {
                DataHomeNameTagAddActivity.startActivity(getActivity(), fetcher.getType(), homeId, fetcher.getPath());
            } else {
                DataHomeNameTagAddActivity.startActivity(getActivity(), fetcher.getType(), homeId);
            }
        }
    }

    /**
     * The position is stored on the fetcher, which is then handed to the viewer; with no fetcher
     * nothing opens.
     */
    protected void openPhotoViewer(int postion) {
        if (fetcher != null) {
            fetcher.setPhotoPosition(postion);
            PhotoViewerActivity.startActivity(getActivity(), fetcher);
        }
    }

    protected abstract void showEmptyView();

    protected abstract void showContent();

    /**
     * Subclasses supply the fetcher; returning null makes initItemFetcher stop without showing
     * anything.
     */
    protected abstract ItemFetcher createItemFetcher();

    /**
     * Both arguments are ignored; the result is whatever fetch type handleFolderSelected last
     * left, or null.
     */
    public FetcherManager.FetcherType getFetchType(ContentsCategory categoryType, String fetchPath) {
        return customFetchType;
    }

    protected void downloadWithNetworkCheck() {
        // When offline, the network status dialog is shown and the download starts from that
        // dialog's button instead.
        if (NetworkUtils2.isNetworkAvailable(getContext())) {
            doDownload();
        } else {
            NetworkUtils2.showDeviceNetworkStatusDialog((ActivityContext) getActivity(), false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    doDownload();
                }
            });
        }
    }

    protected void updateEditButtons() {
        if (fetcher == null) {
            return;
        }

        boolean checked = fetcher.getCheckedCount() > 0;
        // While any checked item is invalid only delete stays enabled; otherwise tagging, save,
        // download and delete follow whether anything is checked. Send and copy are not changed
        // here.
        if (hasInvalidCheckedItem()) {
            setTaggingEnabled(false);
            setSaveToNdriveEnabled(false);
            setDownEnabled(false);
            setDeleteEnabled(true);

        } else {
            setTaggingEnabled(checked);
            setSaveToNdriveEnabled(checked);
            setDownEnabled(checked);
            setDeleteEnabled(checked);

        }

        // Check-all is set only when something is checked and every item is: 5 of 5 gives true, 4
        // of 5 gives false, and an empty list gives false.
        if (checked && fetcher.getCheckedCount() == fetcher.getItemCount()) {
            actionBarListener.onActionBarCheckAll(true);
        } else {
            actionBarListener.onActionBarCheckAll(false);
        }
    }

    // true if a checked file is not uploaded yet or is blocked for virus or copyright
    private boolean hasInvalidCheckedItem() {
        if (fetcher == null) {
            return false;
        }

        SparseArray<T> checkedItems = fetcher.getCheckedItems();
        // The scan stops at the first entry that is not a FileItem and reports false for the whole
        // selection, so later entries are not examined.
        for (int i = 0; i < checkedItems.size(); i++) {
            T item = checkedItems.valueAt(i);

            FileItem fileInfo = null;
            if (item instanceof FileItem) {
                fileInfo = (FileItem) item;
            }
            if (fileInfo == null) {
                return false;
            }

            if (!fileInfo.isUploaded()) {
                return true;
            }
            if (fileInfo.hasVirus()) {
                return true;
            }
            if (fileInfo.hasCopyright()) {
                return true;
            }
        }
        return false;
    }

    /**
     * With totalCount 40 and 35 cached items, the cache is dropped. Since totalCount defaults to
     * 0, a fetcher holding 12 items is also cleared unless setTotalCount ran first. A negative
     * count starts a fetch from offset 0, with progress only if no swipe refresh is running; a
     * zero count shows the empty view.
     */
    protected void initItemFetcher() {
        fetcher = createItemFetcher();

        if (fetcher == null) {
            return;
        }

        if (totalCount >= 0 && fetcher.getItemCount() >= 0 && fetcher.getItemCount() != totalCount) {
            fetcher.removeAll();
        }

        if (fetcher.getItemCount() < 0) {
            if (!isRefreshing()) {
                showProgress(true);
            }
            fetcher.fetch((ActivityContext) getActivity(), 0);
        } else if (fetcher.getItemCount() == 0) {
            showEmptyView();
            setRefreshing(false);
            onContentUpdated();
        } else {
            setRefreshing(false);
            onContentUpdated();
        }
    }

    /**
     * For an expired home the mode is not changed; the expiry information is requested instead.
     */
    protected void onModeChange(ListMode mode) {

        if (expired) {
            AlbumExpireHelper.requestGetExpireDateInfo((NDriveBaseActivity) getActivity(), homeId);
            return;
        }

        viewMode = mode;
        notifyDataSetChanged();
    }

    /**
     * 업로드할 폴더 선택하는 다이얼로그에서 선택된 cancel, done 이벤트를 처리하는 부분...
     */
    public void showNdriveSaveDialog() {
        // Every opening starts from the root as target, so a folder picked in an earlier dialog is
        // not reused.
        customFetchType = null;
        fetchPath = "/";
        resourceKey = "root";
        LayoutInflater inflaterDialog = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflaterDialog.inflate(R.layout.ndrive_save_dialog,
                (ViewGroup) getActivity().findViewById(R.id.layout_root));

        final AlertDialog.Builder aDialog = new AlertDialog.Builder(getActivity());
        aDialog.setView(layout);

        final AlertDialog dialog = aDialog.create();
        dialog.show();

        //icon change layout
        RelativeLayout iconChange = (RelativeLayout) layout.findViewById(R.id.icon_change_layout);
        ImageView cancleBtn = (ImageView) layout.findViewById(R.id.popup_close_btn);
        Button comfirmBtn = (Button) layout.findViewById(R.id.save_confirm);

        folderPositionText = (TextView) layout.findViewById(R.id.folder_position);
        // The location label starts as the last path for "/" and is updated by
        // handleFolderSelected while the dialog stays open.
        folderPositionText.setText(TogetherAddAdapter.getLastPath(getActivity().getApplicationContext(), "/"));

        comfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // resourceKey is only set by handleFolderSelected; if no folder was picked in this
                // dialog it is the root key.
                uploadCheckedItems(resourceKey);
                dialog.dismiss();
            }
        });

        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        iconChange.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The picked folder comes back through onActivityResult with request code 100 and
                // is handled by handleFolderSelected.
                Intent intent = new Intent(getActivity(), FindFolderActivity.class);
                startActivityForResult(intent, 100);

            }
        });
    }

    /*
     * 파일보관함 폴더 선택 다이얼로그, 수신받은 폴더 정보를 처리한다.
     */
    private void handleFolderSelected(int resultCode, Intent data) {
        // Results that are not OK, or carry no data, leave the current target unchanged.
        if (resultCode == Activity.RESULT_OK && data != null) {
            customFetchType = (FetcherManager.FetcherType) data.getSerializableExtra("item_type");
            fetchPath = data.getStringExtra("fetch_path");
            shareName = data.getStringExtra("share_name");
            long resourceNo = data.getLongExtra("resource_no", -1);
            long shareNo = data.getLongExtra("share_no", 0);
            String ownerId = data.getStringExtra("owner_id");
            ownerIdx = data.getLongExtra("owner_idx", 0);

            // The label shows the last path for folders of the user's own type or below a share
            // root, and the share name when the path is the share root "/".
            if (customFetchType == FetcherManager.FetcherType.MY_ONLY_FOLDER) {
                folderPositionText.setText(TogetherAddAdapter.getLastPath(getActivity().getApplicationContext(), fetchPath));
            } else if ("/".equals(fetchPath)) {
                folderPositionText.setText(shareName);
            } else
                folderPositionText.setText(TogetherAddAdapter.getLastPath(getActivity().getApplicationContext(), fetchPath));

            // A missing share number or owner index means the folder is the user's own, so the
            // custom type is dropped and the current user's id is used as owner.
            if (shareNo == 0 || ownerIdx == 0) {
                customFetchType = null;
                ownerId = ProductManager.getInstance(getActivity()).getUserId();
            }
            // Without a resource number the target falls back to "root"; otherwise the key is
            // built from the owner, resource number, "D" and share number.
            resourceKey = "root";
            if (resourceNo != -1) {
                resourceKey = ResourceKeyHelper.getResourceKey(getActivity(), ownerId, resourceNo, "D", shareNo);
            }
        }
    }

    /**
     * Must be called before initItemFetcher for its comparison to use this count.
     */
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The action bar is updated each time visibility changes, so it switches to the page that
        // is now visible.
        super.setUserVisibleHint(isVisibleToUser);
        updateActionBar();
    }

    public boolean isExpired() {
        return expired;
    }
}
