/*
 * Shows a data home's search results in three tabs: files, content and name tags. Each tab has its
 * own adapter, fetcher, fetch callback and set of list, header, progress, empty and count views.
 * switchTab points the shared "current" fields and the fetcher field at the chosen tab, and
 * refresh, edit mode, checking, delete, download and tagging act through those fields. Data-set
 * refreshes go through the search activity, which calls back into the notify methods here.
 * onCreateView must build the views and adapters before updateFetchers, because updateFetchers
 * hands each fetcher to its adapter.
 */
package com.naver.android.ndrive.ui.datahome.search;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.OnItemLongClick;

import com.naver.android.ndrive.api.ApiCallback;
import com.naver.android.ndrive.api.CloudApi;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.core.BaseFragment;
import com.naver.android.ndrive.transfer.worker.AlbumDownloadWorker;
import com.naver.android.ndrive.transfer.worker.TransferFileItem;
import com.naver.android.ndrive.ui.datahome.common.AlbumExpireHelper;
import com.naver.android.ndrive.ui.datahome.nametag.DataHomeNameTagAddActivity;
import com.naver.android.ndrive.ui.datahome.nametag.DataHomeNameTagDetailActivity;
import com.naver.android.ndrive.ui.dialog.CommonDialog;
import com.naver.android.ndrive.ui.dialog.DialogType;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.naver.android.ndrive.ui.photo.viewer.PhotoViewerActivity;
import com.naver.android.ndrive.ui.transfer.DownloadListActivity;
import com.naver.android.ndrive.ui.widget.AsymmetricGridView.AsymmetricGridView;
import com.naver.android.ndrive.ui.widget.AsymmetricGridView.AsymmetricGridViewAdapter;
import com.naver.android.ndrive.ui.widget.AsymmetricGridView.AsymmetricGridViewUtils;
import com.nhn.android.ndrive.R;

import ndrive.mobile.shared.framework.worker.DownloadWorkerTask;
import ndrive.mobile.shared.framework.worker.WorkerExecutor;
import ndrive.mobile.shared.framework.worker.WorkerListener;
import ndrive.mobile.shared.app.list.ListMode;
import ndrive.mobile.shared.app.data.manager.DataHomeManager;
import ndrive.mobile.shared.app.data.fetcher.FetcherManager;
import ndrive.mobile.shared.app.data.fetcher.ItemFetcher;
import ndrive.mobile.shared.app.data.fetcher.datahome.FileListFetcher;
import ndrive.mobile.shared.app.data.fetcher.datahome.NameTagListFetcher;
import ndrive.mobile.shared.app.data.model.datahome.nametag.DeleteNameTagResult;
import ndrive.mobile.shared.app.data.model.datahome.nametag.NameTagItem;
import ndrive.mobile.shared.app.data.model.datahome.file.item.FileItem;
import ndrive.mobile.shared.app.action.ActionPerformer;
import ndrive.mobile.shared.app.action.ActionPerformer2;
import ndrive.mobile.shared.app.action.BaseActionPerformer;
import ndrive.mobile.shared.app.util.NetworkUtils2;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FilenameUtils;

/**
 * Implements DataHomeSearchListener so KeywordSearchLayout can drive expand, collapse and keyword
 * selection here. Also implements View.OnClickListener so clicks can be forwarded to that layout.
 */
public class DataHomeSearchDetailFragment extends BaseFragment implements DataHomeSearchListener, View.OnClickListener {

    /**
     * Request code for the name-tag detail screen. A RESULT_OK coming back reloads the current tab
     * through switchTab.
     */
    public static final int REQCODE_NAMETAG_DETAIL = 4001;

    private static final String TAG = DataHomeSearchDetailFragment.class.getSimpleName();

    /**
     * Tab identifiers stored in currentMode. They choose the adapter, fetcher and views used by
     * switchTab, getListMode, setListMode and notifyDataSetChanged.
     */
    private static final int MODE_FILE = 0;

    private static final int MODE_CONTENT = 1;

    private static final int MODE_NAMETAG = 2;

    /**
     * Starts on the file tab, matching initFileList, which points the current fields at the file
     * views.
     */
    private int currentMode = MODE_FILE;

    /**
     * Read once in onCreateView from DataHomeManager and handed to the file and content adapters
     * at construction. isExpired checks it before opening the viewer, opening tag details or
     * entering edit mode.
     */
    private boolean expired = false;

    /**
     * Set by getInstance before the view exists. Used to look up the fetchers and as the album id
     * for deletion and tagging.
     */
    private String homeId;

    @BindView(R.id.datahome_search_detail_keyword_editor_layout)
    View keywordEditorLayout;

    @BindView(R.id.file_list_layout)
    View fileListLayout;

    @BindView(R.id.content_list_layout)
    View contentListLayout;

    @BindView(R.id.nametag_list_layout)
    View nameTagListLayout;

    @BindView(R.id.file_header_layout)
    View fileHeaderLayout;

    @BindView(R.id.content_header_layout)
    View contentHeaderLayout;

    @BindView(R.id.nametag_header_layout)
    View nameTagHeaderLayout;

    @BindView(R.id.file_list)
    ListView fileList;

    @BindView(R.id.content_list)
    ListView contentList;

    @BindView(R.id.nametag_list)
    AsymmetricGridView nameTagList;

    @BindView(R.id.file_none_layout)
    View fileNoneLayout;

    @BindView(R.id.content_none_layout)
    View contentNoneLayout;

    @BindView(R.id.nametag_none_layout)
    View nameTagNoneLayout;

    @BindView(R.id.file_progress)
    View fileProgressLayout;

    @BindView(R.id.content_progress)
    View contentProgressLayout;

    @BindView(R.id.nametag_progress)
    View nameTagProgressLayout;

    @BindView(R.id.file_count)
    TextView fileCount;

    @BindView(R.id.content_count)
    TextView contentCount;

    @BindView(R.id.nametag_count)
    TextView nameTagCount;

    private DataHomeFileAdapter fileAdapter;

    private ContentListAdapter contentAdapter;

    private TogetherAddAdapter nameTagAdapter;

    private FileListFetcher fileFetcher;

    private FileListFetcher contentFetcher;

    private NameTagListFetcher nameTagFetcher;

    /**
     * Fetcher of the active tab. Every checking, delete, download-button and tagging action uses
     * it. All three fetch callbacks also read it, so the action bar always reports the active
     * tab's counts, even when an inactive tab's callback fires.
     */
    private ItemFetcher<?> fetcher;

    /**
     * The current fields below mirror the active tab and are reassigned together in switchTab.
     */
    private BaseAdapter currentAdapter;

    private View currentListLayout;

    private View currentHeaderLayout;

    private View currentProgressLayout;

    private View currentNoneLayout;

    private TextView currentCountView;

    /**
     * Created in onCreateView before initViews, which calls its initViews.
     */
    private KeywordSearchLayout keywordSearchLayout;

    @BindView(R.id.edit_mode_layout)
    View editModeLayout;

    @BindView(R.id.edit_mode_tagging_button)
    protected ImageButton taggingButton;

    @BindView(R.id.edit_mode_down_button)
    protected ImageButton downButton;

    @BindView(R.id.edit_mode_delete_button)
    protected ImageButton deleteButton;

    /**
     * Created lazily on the first name-tag deletion and reused for later ones.
     */
    @Nullable
    private CloudApi nameTagApi;

    /**
     * Stores homeId straight on the new instance; no arguments bundle is used.
     */
    public static DataHomeSearchDetailFragment getInstance(String homeId) {
        DataHomeSearchDetailFragment fragment = new DataHomeSearchDetailFragment();
        fragment.setHomeId(homeId);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters here. The keyword layout must exist before initViews uses it, and expired
        // must be read before the adapters receive it. updateFetchers must run after initViews so
        // the adapters exist.
        View layout = inflater.inflate(R.layout.datahome_search_detail_fragment, container, false);
        keywordSearchLayout = new KeywordSearchLayout(this);

        expired = DataHomeManager.getInstance(getContext()).isExpired(homeId);

        initViews(layout);
        updateFetchers();
        return layout;
    }

    /**
     * Returns true when the back press was consumed. It first collapses the keyword search, then
     * asks the search activity to leave edit mode. Only when neither applies does it return false
     * and let the caller handle back.
     */
    public boolean onBackPressed() {
        if (keywordSearchLayout.isExpanded()) {
            collapseKeywordSearchLayout();
            return true;
        }

        if (getListMode().isEditMode()) {
            getSearchActivity().onNormalMode();
            return true;
        }

        return false;
    }

    @Override
    public String getHomeId() {
        return homeId;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    /**
     * Collapses the search panel and reloads the active tab with freshly looked-up fetchers.
     */
    public void setKeyword(String keyword) {
        keywordSearchLayout.setKeyword(keyword);
        collapseKeywordSearchLayout();
        switchTab();
    }

    private void initContentList(View layout) {
        contentAdapter = new ContentListAdapter(getBaseActivity(), contentItemClickListener, expired);
        contentList.setAdapter(contentAdapter);
    }

    private void initFileList(View layout) {
        fileAdapter = new DataHomeFileAdapter(getBaseActivity(), fileItemClickListener, expired);
        fileList.setAdapter(fileAdapter);

        // Seeds the current fields with the file tab, so refreshList and edit mode have views to
        // act on before any switchTab.
        currentAdapter = fileAdapter;
        currentListLayout = fileListLayout;
        currentHeaderLayout = fileHeaderLayout;
        currentProgressLayout = fileProgressLayout;
        currentNoneLayout = fileNoneLayout;
        currentCountView = fileCount;
    }

    private void initNameTagList(View layout) {
        nameTagAdapter = new TogetherAddAdapter(getBaseActivity());

        // Three columns, with 0.67dp spacing converted to pixels. The tag adapter is wrapped in
        // AsymmetricGridViewAdapter before being set on the grid.
        nameTagList.setRequestedColumnCount(3);
        nameTagList.setRequestedHorizontalSpacing(AsymmetricGridViewUtils.dpToPx(getBaseActivity(), 0.67f));
        nameTagList.setAdapter(new AsymmetricGridViewAdapter(getBaseActivity(), nameTagList, nameTagAdapter));
    }

    private void initViews(View layout) {
        ButterKnife.bind(this, layout);

        keywordSearchLayout.initViews(layout);

        initFileList(layout);
        initContentList(layout);
        initNameTagList(layout);

        // Moves the edit bar down by its own height so it starts out of view. onEditMode animates
        // translationY back to 0 to slide it in.
        int editModeLayoutMoveOffset = getResources().getDimensionPixelSize(R.dimen.edit_mode_layout_height);
        editModeLayout.setY(editModeLayoutMoveOffset);

        // All three edit buttons start visible. updateEditModeButtons hides tagging and download
        // on the name-tag tab.
        taggingButton.setVisibility(View.VISIBLE);
        downButton.setVisibility(View.VISIBLE);
        deleteButton.setVisibility(View.VISIBLE);
    }

    /**
     * Runs on every tab switch, so fetcher instances are looked up again and their callbacks and
     * adapters rebound each time. Any getInstance may return null, in which case that tab keeps
     * its previous adapter fetcher. The boolean passed to FileListFetcher.getInstance is false for
     * the file tab and true for the content tab. Summary mode is turned off on both.
     */
    private void updateFetchers() {
        fileFetcher = FileListFetcher.getInstance(getBaseActivity(), getHomeId(), false);
        if (fileFetcher != null) {
            fileFetcher.setSummary(false);
            fileFetcher.setCallback(fileCallback);
            fileAdapter.setFetcher(fileFetcher);
        }

        contentFetcher = FileListFetcher.getInstance(getBaseActivity(), getHomeId(), true);

        if (contentFetcher != null) {
            contentFetcher.setSummary(false);
            contentFetcher.setCallback(contentCallback);
            contentAdapter.setFetcher(contentFetcher);
        }

        nameTagFetcher = NameTagListFetcher.getInstance(getBaseActivity(), getHomeId());
        if (nameTagFetcher != null) {
            nameTagFetcher.setCallback(nameTagCallback);
            nameTagAdapter.setItemFetcher(nameTagFetcher);
        }

        // Leaves the active fetcher on the file tab whatever currentMode is. switchTab reassigns
        // it right after this call.
        fetcher = fileFetcher;
    }

    /**
     * Has a side effect: when the album is expired it also requests the expiry-date info, so
     * callers only need to return on true.
     */
    public boolean isExpired() {
        if (expired) {
            AlbumExpireHelper.requestGetExpireDateInfo(getBaseActivity(), homeId);
            return true;
        }

        return false;
    }

    /**
     * Collects the album names of the checked tags and asks the server to delete them. On result
     * code 0, each name in the returned deleted list is searched for linearly and the first
     * matching item is removed from the fetcher. The list is then refreshed. A non-zero result
     * code changes nothing. A failed call shows the cloud API error dialog.
     */
    private void deleteNameTags() {
        ArrayList<String> tagNames = new ArrayList<>();

        SparseArray<NameTagItem> checkedItems = nameTagFetcher.getCheckedItems();
        for (int i = 0; i < checkedItems.size(); i++) {
            NameTagItem item = checkedItems.valueAt(i);
            tagNames.add(item.getAlbumName());
        }

        if (nameTagApi == null) {
            nameTagApi = new CloudApi(getContext());
        }

        nameTagApi.deleteNameTag(homeId, tagNames).enqueue(new ApiCallback<DeleteNameTagResult>() {
            @Override
            public void onSuccess(DeleteNameTagResult result) {
                if (result.getResultCode() == 0) {
                    List<String> nameTags = result.getResultvalue().getDeletedNameTagList();
                    for (String nameTag : nameTags) {
                        // Re-read for every name, because removeItem shrinks the fetcher.
                        int count = nameTagFetcher.getItemCount();
                        for (int i = 0; i < count; i++) {
                            NameTagItem item = nameTagFetcher.getItem(i);
                            if (item != null && nameTag.equals(item.getAlbumName())) {
                                nameTagFetcher.removeItem(i);
                                break;
                            }
                        }
                    }
                    refreshList();
                }
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                getBaseActivity().showErrorDialog(ErrorDialogHelper.ServerType.CLOUD_API, errorCode, errorMessage);
            }
        });
    }

    /**
     * Tab click handlers. Each records the mode and reloads only when a view is passed, so calling
     * it with null just presets the tab for a later switchTab.
     */
    @OnClick(2131297530)
    public void onFileDetail(View v) {
        currentMode = MODE_FILE;
        if (v != null) {
            switchTab();
        }
    }

    @OnClick(2131297529)
    public void onContentDetail(View v) {
        currentMode = MODE_CONTENT;
        if (v != null) {
            switchTab();
        }
    }

    @OnClick(2131297531)
    public void onNameTagDetail(View v) {
        currentMode = MODE_NAMETAG;
        if (v != null) {
            switchTab();
        }
    }

    /**
     * Does not touch the adapters directly. It asks the search activity, which calls back into the
     * matching notify method below. Any unknown mode is treated as the name-tag tab.
     */
    private void notifyDataSetChanged() {
        switch (currentMode) {
            case MODE_FILE:
                getSearchActivity().notifyFileDataSetChanged();
                break;
            case MODE_CONTENT:
                getSearchActivity().notifyContentDataSetChanged();
                break;
            default:
            case MODE_NAMETAG:
                getSearchActivity().notifyNametagDataSetChanged();
                break;
        }
    }

    /**
     * Notifies only when the adapter exists and reports itself valid.
     */
    public void notifyFileDataSetChanged() {
        if (fileAdapter != null && fileAdapter.isValid()) {
            fileAdapter.notifyDataSetChanged();
        }
    }

    public void notifyContentDataSetChanged() {
        if (contentAdapter != null && contentAdapter.isValid()) {
            contentAdapter.notifyDataSetChanged();
        }
    }

    public void notifyNametagDataSetChanged() {
        if (nameTagAdapter != null) {
            nameTagAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Looks the fetchers up again, shows only the chosen tab's list layout, repoints the current
     * fields and fetcher at that tab, then refreshList fetches or redraws it.
     */
    private void switchTab() {
        updateFetchers();

        switch (currentMode) {
            case MODE_FILE:
                fileListLayout.setVisibility(View.VISIBLE);
                contentListLayout.setVisibility(View.GONE);
                nameTagListLayout.setVisibility(View.GONE);

                fetcher = fileFetcher;
                currentAdapter = fileAdapter;
                currentCountView = fileCount;
                currentListLayout = fileListLayout;
                currentHeaderLayout = fileHeaderLayout;
                currentProgressLayout = fileProgressLayout;
                currentNoneLayout = fileNoneLayout;
                break;
            case MODE_CONTENT:
                fileListLayout.setVisibility(View.GONE);
                contentListLayout.setVisibility(View.VISIBLE);
                nameTagListLayout.setVisibility(View.GONE);

                fetcher = contentFetcher;
                currentAdapter = contentAdapter;
                currentCountView = contentCount;
                currentListLayout = contentListLayout;
                currentHeaderLayout = contentHeaderLayout;
                currentProgressLayout = contentProgressLayout;
                currentNoneLayout = contentNoneLayout;
                break;
            case MODE_NAMETAG:
                fileListLayout.setVisibility(View.GONE);
                contentListLayout.setVisibility(View.GONE);
                nameTagListLayout.setVisibility(View.VISIBLE);

                fetcher = nameTagFetcher;
                currentAdapter = nameTagAdapter;
                currentCountView = nameTagCount;
                currentListLayout = nameTagListLayout;
                currentHeaderLayout = nameTagHeaderLayout;
                currentProgressLayout = nameTagProgressLayout;
                currentNoneLayout = nameTagNoneLayout;
                break;
        }

        refreshList();
    }

    private void openNameTagDetail(NameTagListFetcher fetcher, int position) {
        if (isExpired()) {
            return;
        }

        NameTagItem item = fetcher.getItem(position);
        DataHomeNameTagDetailActivity.startActivity(getActivity(), homeId, item.getAlbumId(), item.getAlbumName(), REQCODE_NAMETAG_DETAIL);
    }

    private void openPhotoViewer(FileListFetcher fetcher, int position) {
        if (isExpired()) {
            return;
        }

        if (fetcher != null) {
            fetcher.setPhotoPosition(position);
            PhotoViewerActivity.startActivity(getActivity(), fetcher);
        }
    }

    /**
     * Callback for the file tab. The count text is HTML built from the search_count string. A zero
     * count shows the empty layout and hides the spinner. The action bar is updated from the
     * active fetcher, not necessarily the file fetcher.
     */
    private ItemFetcher.FetchCallback fileCallback = new ItemFetcher.FetchCallback() {
        @Override
        public void onCountChange(int count) {
            fileCount.setText(Html.fromHtml(getString(R.string.search_count, count)));

            if (count > 0) {
                fileNoneLayout.setVisibility(View.GONE);
            } else {
                fileNoneLayout.setVisibility(View.VISIBLE);
                fileProgressLayout.setVisibility(View.GONE);
            }

            getSearchActivity().updateEditModeActionBar(fetcher.getItemCount(), fetcher.getCheckedCount(), fetcher.isAllChecked());
            updateEditModeButtons();
        }

        @Override
        public void onFetchComplete() {
            fileProgressLayout.setVisibility(View.GONE);
            getSearchActivity().notifyFileDataSetChanged();
        }

        @Override
        public void onFetchAllComplete() {
            fileProgressLayout.setVisibility(View.GONE);
        }

        // On error the count reads 0, the spinner is hidden and the cloud API error dialog is
        // shown.
        @Override
        public void onFetchError(int error, String errorMsg) {
            fileCount.setText(Html.fromHtml(getString(R.string.search_count, 0)));
            fileProgressLayout.setVisibility(View.GONE);
            getBaseActivity().showErrorDialog(ErrorDialogHelper.ServerType.CLOUD_API, error, errorMsg);
        }
    };

    /**
     * Same pattern as the file callback, bound to the content tab's views.
     */
    private ItemFetcher.FetchCallback contentCallback = new ItemFetcher.FetchCallback() {
        @Override
        public void onCountChange(int count) {
            contentCount.setText(Html.fromHtml(getString(R.string.search_count, count)));

            if (count > 0) {
                contentNoneLayout.setVisibility(View.GONE);
            } else {
                contentNoneLayout.setVisibility(View.VISIBLE);
                contentProgressLayout.setVisibility(View.GONE);
            }

            getSearchActivity().updateEditModeActionBar(fetcher.getItemCount(), fetcher.getCheckedCount(), fetcher.isAllChecked());
            updateEditModeButtons();
        }

        @Override
        public void onFetchComplete() {
            contentProgressLayout.setVisibility(View.GONE);
            getSearchActivity().notifyContentDataSetChanged();
        }

        @Override
        public void onFetchAllComplete() {
            contentProgressLayout.setVisibility(View.GONE);
        }

        @Override
        public void onFetchError(int error, String errorMsg) {
            contentCount.setText(Html.fromHtml(getString(R.string.search_count, 0)));
            contentProgressLayout.setVisibility(View.GONE);
            getBaseActivity().showErrorDialog(ErrorDialogHelper.ServerType.CLOUD_API, error, errorMsg);
        }
    };

    /**
     * Same pattern as the file callback, bound to the name-tag tab's views and grid.
     */
    private ItemFetcher.FetchCallback nameTagCallback = new ItemFetcher.FetchCallback() {
        @Override
        public void onCountChange(int count) {
            nameTagCount.setText(Html.fromHtml(getString(R.string.search_count, count)));

            if (count > 0) {
                nameTagNoneLayout.setVisibility(View.GONE);
            } else {
                nameTagNoneLayout.setVisibility(View.VISIBLE);
                nameTagProgressLayout.setVisibility(View.GONE);
            }

            getSearchActivity().updateEditModeActionBar(fetcher.getItemCount(), fetcher.getCheckedCount(), fetcher.isAllChecked());
            updateEditModeButtons();
        }

        @Override
        public void onFetchComplete() {
            nameTagProgressLayout.setVisibility(View.GONE);
            getSearchActivity().notifyNametagDataSetChanged();
        }

        @Override
        public void onFetchAllComplete() {
            nameTagProgressLayout.setVisibility(View.GONE);
        }

        @Override
        public void onFetchError(int error, String errorMsg) {
            nameTagCount.setText(Html.fromHtml(getString(R.string.search_count, 0)));
            nameTagProgressLayout.setVisibility(View.GONE);
            getBaseActivity().showErrorDialog(ErrorDialogHelper.ServerType.CLOUD_API, error, errorMsg);
        }
    };

    /**
     * Given to the file adapter at construction. It downloads the clicked position through
     * onDownload with the file fetcher.
     */
    private AdapterView.OnItemClickListener fileItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            onDownload(fileFetcher, position);
        }
    };

    /**
     * Given to the content adapter. It downloads the clicked position from the content fetcher.
     */
    private AdapterView.OnItemClickListener contentItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            onDownload(contentFetcher, position);
        }
    };

    /**
     * When the active fetcher is empty, a fetch from index 0 starts. If that fetch is still
     * running, the count is blanked, the spinner shown, and the method returns, leaving the rest
     * of the UI to the fetch callbacks. Otherwise it redraws, shows the empty layout when there
     * are no items, and refreshes the edit bar in edit mode. For example, a tab already holding 12
     * items skips the fetch and only redraws.
     */
    private void refreshList() {
        currentProgressLayout.setVisibility(View.GONE);
        currentNoneLayout.setVisibility(View.GONE);

        if (fetcher != null && fetcher.getItemCount() <= 0) {
            fetcher.fetch(getBaseActivity(), 0);
            getSearchActivity().updateEditModeActionBar(fetcher.getItemCount(), fetcher.getCheckedCount(), fetcher.isAllChecked());

            if (fetcher.isRunning()) {
                currentCountView.setText("");
                currentProgressLayout.setVisibility(View.VISIBLE);
                return;
            }
        }

        notifyDataSetChanged();

        if (fetcher.getItemCount() <= 0) {
            currentCountView.setText("");
            currentNoneLayout.setVisibility(View.VISIBLE);
        }

        if (getListMode().isEditMode()) {
            getSearchActivity().updateEditModeActionBar(fetcher.getItemCount(), fetcher.getCheckedCount(), fetcher.isAllChecked());
            updateEditModeButtons();
        }
    }

    /**
     * Casts the hosting activity; it must be an NDriveBaseActivity.
     */
    @Override
    public NDriveBaseActivity getBaseActivity() {
        return (NDriveBaseActivity) getActivity();
    }

    /**
     * Each tab's adapter keeps its own ListMode, so edit mode belongs to the active tab only.
     */
    public ListMode getListMode() {
        switch (currentMode) {
            case MODE_FILE:
                return fileAdapter.getListMode();

            case MODE_CONTENT:
                return contentAdapter.getListMode();

            default:
            case MODE_NAMETAG:
                return nameTagAdapter.getListMode();
        }
    }

    public void setListMode(ListMode listMode) {
        switch (currentMode) {
            case MODE_FILE:
                fileAdapter.setListMode(listMode);
                break;
            case MODE_CONTENT:
                contentAdapter.setListMode(listMode);
                break;
            default:
            case MODE_NAMETAG:
                nameTagAdapter.setListMode(listMode);
                break;
        }
    }

    /**
     * Checking all goes through ActionPerformer2, and items are checked only in its onSuccess; a
     * cancel leaves the checks unchanged. Unchecking is applied at once, with no performer.
     */
    public void checkAll(boolean checked) {
        if (checked) {
            ActionPerformer2 performer = new ActionPerformer2(getBaseActivity(), fetcher);
            performer.setOnActionCallback(new ActionPerformer2.Callback() {
                @Override
                public void onSuccess() {
                    fetcher.checkAll();
                    notifyDataSetChanged();
                    getSearchActivity().updateEditModeActionBar(fetcher.getItemCount(), fetcher.getCheckedCount(), fetcher.isAllChecked());
                    updateEditModeButtons();
                }

                @Override
                public void onCancel() {

                }
            });
            performer.performAction();
        } else {
            fetcher.uncheckAll();
            notifyDataSetChanged();
            getSearchActivity().updateEditModeActionBar(fetcher.getItemCount(), fetcher.getCheckedCount(), fetcher.isAllChecked());
            updateEditModeButtons();
        }
    }

    /**
     * Skipped entirely for an expired album. Only a tab in normal mode is switched to EDIT: the
     * keyword editor and header are hidden and the edit bar slides in over 300 ms. The buttons are
     * refreshed in both cases.
     */
    public void onEditMode() {
        if (isExpired()) {
            return;
        }

        collapseKeywordSearchLayout();

        if (getListMode().isNormalMode()) {
            setListMode(ListMode.EDIT);
            getSearchActivity().updateEditModeActionBar(fetcher.getItemCount(), fetcher.getCheckedCount(), fetcher.isAllChecked());
            notifyDataSetChanged();

            keywordEditorLayout.setVisibility(View.GONE);
            currentHeaderLayout.setVisibility(View.GONE);
            editModeLayout.animate().translationY(0).setDuration(300).setListener(null);
            editModeLayout.setVisibility(View.VISIBLE);
        }

        updateEditModeButtons();
    }

    /**
     * Only acts in edit mode. It returns the tab to NORMAL, drops every check, restores the
     * keyword editor and header, and slides the edit bar back down. Visibility is set to GONE
     * right away, without waiting for the animation. Always returns true.
     */
    public boolean onNormalMode() {
        if (getListMode().isEditMode()) {
            setListMode(ListMode.NORMAL);
            fetcher.clearCheckedItems();

            notifyDataSetChanged();

            keywordEditorLayout.setVisibility(View.VISIBLE);
            currentHeaderLayout.setVisibility(View.VISIBLE);

            int editModeLayoutMoveOffset = getResources().getDimensionPixelSize(R.dimen.edit_mode_layout_height);
            editModeLayout.animate().translationY(editModeLayoutMoveOffset).setDuration(300).setListener(null);
            editModeLayout.setVisibility(View.GONE);
        }
        return true;
    }

    /**
     * Every click given to this listener is passed on to the keyword search layout.
     */
    @Override
    public void onClick(View v) {
        keywordSearchLayout.onClick(v);
    }

    /**
     * The active list is hidden while the keyword panel is open and shown again when it collapses.
     */
    @Override
    public void expandKeywordSearchLayout() {
        keywordSearchLayout.expandLayout();

        currentListLayout.setVisibility(View.GONE);
    }

    @Override
    public void collapseKeywordSearchLayout() {
        keywordSearchLayout.collapseLayout();

        currentListLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Reloads the tab and closes the panel. A new search starts only for a non-null keyword that
     * differs from the current one, so picking the same history entry again searches nothing.
     */
    @Override
    public void onHistorySelected(String keyword) {
        switchTab();
        collapseKeywordSearchLayout();

        if (keyword != null && !keyword.equals(keywordSearchLayout.getKeyword())) {
            keywordSearchLayout.setKeyword(keyword);
            keywordSearchLayout.doSearch();
        }
    }

    @Override
    public void onSuggestionSelected(String keyword, int position, String extra) {
        onKeywordSelected(keyword);
    }

    /**
     * Null or empty keywords are ignored. Otherwise the panel closes and the search activity runs
     * the summary for the keyword.
     */
    @Override
    public void onKeywordSelected(String keyword) {
        if (keyword == null || keyword.isEmpty()) {
            return;
        }
        collapseKeywordSearchLayout();

        DataHomeSearchActivity activity = (DataHomeSearchActivity)getActivity();
        activity.doSummary(keyword);
    }

    /**
     * Finds a view under the parent and attaches the listener only when both are non-null. The
     * view is returned either way and may be null.
     */
    @Override
    public View findViewById(View parent, int id, View.OnClickListener listener) {
        View view = parent.findViewById(id);
        if (view != null && listener != null) {
            view.setOnClickListener(listener);
        }
        return view;
    }

    /**
     * In edit mode a tap toggles that row's check on the active fetcher and refreshes the action
     * bar and buttons. In normal mode it opens the photo viewer at that position.
     */
    @OnItemClick(R.id.file_list)
    public void onFileListItem(int position) {
        if (getListMode().isEditMode()) {
            fetcher.toggleChecked(position);
            notifyDataSetChanged();

            getSearchActivity().updateEditModeActionBar(fetcher.getItemCount(), fetcher.getCheckedCount(), fetcher.isAllChecked());
            updateEditModeButtons();
        } else {
            openPhotoViewer(fileFetcher, position);
        }
    }

    /**
     * Same as the file list, but opens the viewer with the content fetcher.
     */
    @OnItemClick(R.id.content_list)
    public void onContentListItem(int position) {
        if (getListMode().isEditMode()) {
            fetcher.toggleChecked(position);
            notifyDataSetChanged();

            getSearchActivity().updateEditModeActionBar(fetcher.getItemCount(), fetcher.getCheckedCount(), fetcher.isAllChecked());
            updateEditModeButtons();
        } else {
            openPhotoViewer(contentFetcher, position);
        }
    }

    /**
     * Same toggling in edit mode. In normal mode it opens the tag's detail screen, which is
     * blocked for an expired album.
     */
    @OnItemClick(R.id.nametag_list)
    public void onNameTagListItem(int position) {
        if (getListMode().isEditMode()) {
            fetcher.toggleChecked(position);
            notifyDataSetChanged();

            getSearchActivity().updateEditModeActionBar(fetcher.getItemCount(), fetcher.getCheckedCount(), fetcher.isAllChecked());
            updateEditModeButtons();
        } else {
            openNameTagDetail(nameTagFetcher, position);
        }
    }

    /**
     * Shared by all three lists. In normal mode it clears the checks, checks the pressed row and
     * asks the search activity to enter edit mode. Returning true consumes the long press, so no
     * item click follows.
     */
    @OnItemLongClick({ R.id.file_list, R.id.content_list, R.id.nametag_list })
    boolean onNameTagItemLongClick(int position) {
        if (getListMode().isNormalMode()) {
            fetcher.clearCheckedItems();
            fetcher.toggleChecked(position);
            getSearchActivity().onEditMode();
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Either result reloads the current tab through switchTab. Any other request code is
        // ignored.
        switch (requestCode) {
            case REQCODE_NAMETAG_DETAIL:
                if (resultCode == Activity.RESULT_OK) {
                    switchTab();
                }
                break;

            // the result carries a "refresh" flag when the list needs reloading
            case 9893:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    boolean refresh = data.getBooleanExtra("refresh", false);
                    if (refresh) {
                        switchTab();
                    }
                }
                break;

            default:
                break;
        }
    }

    @OnClick(R.id.edit_mode_delete_button)
    public void onDelete(View view) {
        showDeleteConfirm();
    }

    /**
     * The name-tag tab uses a confirm dialog without a count. The file tabs pass the checked count
     * as the message text, so 3 checked items give "3". The answer comes back through
     * onDialogClick.
     */
    protected void showDeleteConfirm() {
        CommonDialog dialog;
        if (currentMode == MODE_NAMETAG) {
            dialog = CommonDialog.newInstance(DialogType.NameTagDeleteConfirm);
        } else {
            DialogType dialogType = DialogType.DataHomeFileDeleteConfirm;
            String message = Integer.toString(fetcher.getCheckedCount());
            dialog = CommonDialog.newInstance(dialogType, message);
        }
        dialog.show(getActivity().getSupportFragmentManager(), CommonDialog.TAG);
    }

    /**
     * Deletes the active fetcher's checked items through ActionPerformer under a progress
     * indicator.
     */
    public void doDeleteFiles() {
        showProgress(false);

        BaseActionPerformer.ActionCallback<TransferFileItem> receiver = new BaseActionPerformer.ActionCallback<TransferFileItem>() {
            @Override
            public void onSuccess(TransferFileItem fileItem) {

            }

            // Per-item failures hide the progress. A toast naming the file and the error code is
            // shown only when showErrorToast reports UnknownError.
            @Override
            public void onError(TransferFileItem fileItem, int error, String msg) {
                hideProgress();

                if (showErrorToast(ErrorDialogHelper.ServerType.CLOUD_API, error) == DialogType.UnknownError) {
                    String message = getString(R.string.dialog_message_delete_fail, FilenameUtils.getName(fileItem.getFileName()), error);
                    showShortToast(message);
                }
            }

            // After the whole batch, the fetcher's removeAll is called and refreshList runs, which
            // starts a fresh fetch if the fetcher is now empty.
            @Override
            public void onComplete(int errorCount, int cancelCount) {
                hideProgress();

                fetcher.removeAll();
                refreshList();

                updateEditModeButtons();
            }
        };

        ActionPerformer performer = new ActionPerformer(getBaseActivity());
        performer.setOnActionCallback(receiver);
        performer.performActions(fetcher);
    }

    private DataHomeSearchActivity getSearchActivity() {
        return (DataHomeSearchActivity) getActivity();
    }

    /**
     * A yes on a delete confirm runs the matching delete. All other dialogs go to the base
     * fragment.
     */
    @Override
    public void onDialogClick(DialogType dialogType, int id) {
        switch (dialogType) {
            case DataHomeFileDeleteConfirm:
                if (id == R.string.dialog_button_yes) {
                    doDeleteFiles();
                }
                break;
            case NameTagDeleteConfirm:
                if (id == R.string.dialog_button_yes) {
                    deleteNameTags();
                }
                break;
            default:
                super.onDialogClick(dialogType, id);
                break;
        }
    }

    /**
     * Position -1 is out of range, so doDownload keeps the current checked items instead of
     * selecting a single one.
     */
    @OnClick(R.id.edit_mode_down_button)
    public void onDownload(View v) {
        onDownload(fetcher, -1);
    }

    /**
     * With no network, a device network dialog is shown and the download continues only from that
     * dialog's click listener. Otherwise it downloads at once.
     */
    public void onDownload(final ItemFetcher<?> fetcher, final int position) {
        if (!NetworkUtils2.isNetworkAvailable(getContext())) {
            NetworkUtils2.showDeviceNetworkStatusDialog(getBaseActivity(), false,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            doDownload(fetcher, position);
                        }
                    });
        } else {
            doDownload(fetcher, position);
        }
    }

    /**
     * A valid position replaces the selection with just that item. For example, position 4 of 10
     * clears the checks and checks only index 4, while -1 keeps the existing checks. The fetcher
     * is handed to an AlbumDownloadWorker, and on completion the progress is hidden and the
     * download list screen opens.
     */
    public void doDownload(final ItemFetcher<?> fetcher, final int position) {
        if (0 <= position && position < fetcher.getItemCount()) {
            fetcher.clearCheckedItems();
            fetcher.setChecked(position, true);
        }
        showProgress(false);

        DownloadWorkerTask task = new AlbumDownloadWorker(getContext(), fetcher);
        task.setListener(new WorkerListener() {
            @Override
            public void onCompleted() {
                hideProgress();
                DownloadListActivity.startActivity(getContext());
            }
        });

        WorkerExecutor.getInstance().executeWorker(task);
    }

    /**
     * More than 2000 checked items shows the limit dialog; exactly 2000 is allowed. Otherwise the
     * tag-add screen opens with the fetcher's type, and homeId is passed as both album id and
     * origin home id.
     */
    @OnClick(R.id.edit_mode_tagging_button)
    protected void onTagging() {
        if (fetcher.getCheckedCount() > 2000) {
            showDialog(DialogType.DataHomeErrorNameTagFileCountLimit);
        } else {
            FragmentActivity activity = getActivity();
            FetcherManager.FetcherType fileType = fetcher.getType();
            String albumId = homeId;
            String originHomeId = homeId;
            DataHomeNameTagAddActivity.startActivity(activity, fileType, albumId, originHomeId);
        }
    }

    /**
     * Hides tagging and download on the name-tag tab and shows them on the file tabs. Delete is
     * enabled whenever at least one item is checked. Tagging and download are enabled only if none
     * of the checked items is flagged. For example, 5 checked with one infected disables tagging
     * and download but leaves delete enabled. A name-tag fetcher is not a FileListFetcher, so its
     * flagged count stays 0.
     */
    public void updateEditModeButtons() {
        if (fetcher == null) {
            return;
        }

        int checkedCount = fetcher.getCheckedCount();

        if (currentMode == MODE_NAMETAG) {
            taggingButton.setVisibility(View.GONE);
            downButton.setVisibility(View.GONE);
        } else {
            taggingButton.setVisibility(View.VISIBLE);
            downButton.setVisibility(View.VISIBLE);
        }

        // checked files that are not uploaded, copyrighted or infected can't be tagged or downloaded
        int missingUploadedFileCount = 0;
        if (fetcher instanceof FileListFetcher) {
            SparseArray<FileItem> checkedItems = ((FileListFetcher) fetcher).getCheckedItems();
            for (int i = 0; i < checkedItems.size(); i++) {
                FileItem fileItem = checkedItems.valueAt(i);
                if (!fileItem.isUploaded() || fileItem.hasCopyright() || fileItem.hasVirus()) {
                    missingUploadedFileCount++;
                }
            }
        }

        if (checkedCount > 0) {
            if (missingUploadedFileCount == 0) {
                taggingButton.setEnabled(true);
                downButton.setEnabled(true);
            } else {
                taggingButton.setEnabled(false);
                downButton.setEnabled(false);
            }
            deleteButton.setEnabled(true);
        } else {
            taggingButton.setEnabled(false);
            downButton.setEnabled(false);
            deleteButton.setEnabled(false);
        }
    }

}
