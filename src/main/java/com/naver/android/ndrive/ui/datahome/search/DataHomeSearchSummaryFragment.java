/*
 * Shows a three-part search summary for one data home (matching files, matching content items and
 * matching name tags) and routes taps to downloads, the photo viewer or detail screens. Each part
 * has its own fetcher, its own FetchCallback that updates that part's count, "more", "none" and
 * progress views, and its own Handler that starts a fetch with the current keyword. refreshSearch
 * drives all three parts, either at once or after a 500 ms delay in which repeated requests
 * collapse into one. The host must be a DataHomeSearchActivity, which receives the keyword and
 * "more" taps, and view setup must run before initFetchers because the fetchers are attached to
 * the adapters.
 */
package com.naver.android.ndrive.ui.datahome.search;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.core.BaseFragment;
import com.naver.android.ndrive.transfer.worker.AlbumDownloadWorker;
import com.naver.android.ndrive.ui.common.ThumbnailType;
import com.naver.android.ndrive.ui.common.ThumbnailLoader;
import com.naver.android.ndrive.ui.common.ThumbnailRequest;
import com.naver.android.ndrive.ui.datahome.common.AlbumExpireHelper;
import com.naver.android.ndrive.ui.datahome.nametag.DataHomeNameTagDetailActivity;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.naver.android.ndrive.ui.photo.viewer.PhotoViewerActivity;
import com.naver.android.ndrive.ui.transfer.DownloadListActivity;
import com.nhn.android.ndrive.R;

import lib.drive.sdk.base.worker.DownloadWorkerTask;
import lib.drive.sdk.base.worker.WorkerExecutor;
import lib.drive.sdk.base.worker.WorkerListener;
import lib.drive.sdk.cloud.datahome.manager.DataHomeManager;
import lib.drive.sdk.cloud.datahome.fetcher.ItemFetcher.FetchCallback;
import lib.drive.sdk.cloud.datahome.fetcher.search.FileListFetcher;
import lib.drive.sdk.cloud.datahome.fetcher.search.NameTagListFetcher;
import lib.drive.sdk.cloud.datahome.api.model.nametag.NameTagItem;
import lib.drive.sdk.cloud.datahome.api.model.file.item.FileItem;
import lib.drive.sdk.cloud.util.NetworkUtils2;

import java.util.ArrayList;

public class DataHomeSearchSummaryFragment extends BaseFragment implements DataHomeSearchListener, View.OnClickListener {

    private static final String TAG = DataHomeSearchSummaryFragment.class.getSimpleName();

    /**
     * Request code used when opening a name tag detail screen; onActivityResult refreshes the
     * search when that screen returns RESULT_OK.
     */
    public static final int REQCODE_NAMETAG_DETAIL = 4001;

    /**
     * Delay in milliseconds before a non-immediate fetch starts; a new request within this window
     * replaces the pending one.
     */
    public static final int REQUEST_SUMMARY_DELAY_TIME = 500;

    @BindView(R.id.search_summary_layout)
    View summaryLayout;

    @BindView(R.id.content_list)
    ListView contentList;

    @BindView(R.id.file_list)
    ListView fileList;

    @BindView(R.id.nametag_more)
    View nameTagMoreLayout;

    @BindView(R.id.content_more)
    View contentMoreLayout;

    @BindView(R.id.file_more)
    View fileMoreLayout;

    @BindView(R.id.nametag_none_layout)
    View nameTagNoneLayout;

    @BindView(R.id.content_none_layout)
    View contentNoneLayout;

    @BindView(R.id.file_none_layout)
    View fileNoneLayout;

    @BindView(R.id.nametag_progress)
    View nameTagProgressLayout;

    @BindView(R.id.content_progress)
    View contentProgressLayout;

    @BindView(R.id.file_progress)
    View fileProgressLayout;

    @BindView(R.id.nametag_count)
    TextView nameTagCount;

    @BindView(R.id.content_count)
    TextView contentCount;

    @BindView(R.id.file_count)
    TextView fileCount;

    private String homeId;

    private DataHomeFileAdapter fileAdapter;

    private ContentListAdapter contentAdapter;

    private KeywordSearchLayout searchLayout;

    private NameTagListFetcher nameTagFetcher;

    private FileListFetcher contentFetcher;

    private FileListFetcher fileFetcher;

    /**
     * Read from DataHomeManager in onCreateView before the views are built, because the adapters
     * take it in their constructors; when true, opening a photo or a name tag shows expiry info
     * instead.
     */
    private boolean isExpired = false;

    /**
     * Holds exactly the three name tag slots built in initNameTagList, indexed 0 to 2 to match
     * item positions in nameTagFetcher.
     */
    private ArrayList<NameTagHolder> nameTagArray = new ArrayList<>();

    /**
     * Receives the file fetcher's results; it does nothing in onCountChange once the fragment is
     * no longer added, so that getString is not called on a detached fragment.
     */
    private FetchCallback fileCallback = new FetchCallback() {
        @Override
        public void onCountChange(int count) {
            if (!isAdded() ) {
                return;
            }

            fileCount.setText(Html.fromHtml(getString(R.string.search_count, count)));

            // The "more" link shows only when there are more than the two rows the summary lists:
            // count 3 shows "more", count 2 hides both links, and count 0 shows "none" and ends
            // the progress.
            if (count > 2) {
                fileMoreLayout.setVisibility(View.VISIBLE);
                fileNoneLayout.setVisibility(View.GONE);
            } else if (count > 0) {
                fileMoreLayout.setVisibility(View.GONE);
                fileNoneLayout.setVisibility(View.GONE);
            } else {
                fileMoreLayout.setVisibility(View.GONE);
                fileNoneLayout.setVisibility(View.VISIBLE);
                fileProgressLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFetchAllComplete() {
            fileProgressLayout.setVisibility(View.GONE);
        }

        @Override
        public void onFetchComplete() {
            fileProgressLayout.setVisibility(View.GONE);
            if (getSearchActivity() != null) {
                getSearchActivity().notifyFileDataSetChanged();
            }
        }

        // On failure the count reads zero, the spinner stops and the activity shows a cloud API
        // error dialog with the server code and message.
        @Override
        public void onFetchError(int code, String message) {
            fileCount.setText(Html.fromHtml(getString(R.string.search_count, 0)));
            fileProgressLayout.setVisibility(View.GONE);
            getBaseActivity().showErrorDialog(ErrorDialogHelper.ServerType.CLOUD_API, code, message);
        }
    };

    /**
     * Same flow as fileCallback for the content part, but it checks getContext() only around the
     * count text, so the visibility changes below still run when the fragment has no context.
     */
    private FetchCallback contentCallback = new FetchCallback() {
        @Override
        public void onCountChange(int count) {
            if (getContext() != null) {
                contentCount.setText(Html.fromHtml(getString(R.string.search_count, count)));
            }
            // Threshold of two rows, as in the file part: count 5 shows "more", count 1 hides both
            // "more" and "none".
            if (count > 2) {
                contentMoreLayout.setVisibility(View.VISIBLE);
                contentNoneLayout.setVisibility(View.GONE);
            } else if (count > 0) {
                contentMoreLayout.setVisibility(View.GONE);
                contentNoneLayout.setVisibility(View.GONE);
            } else {
                contentMoreLayout.setVisibility(View.GONE);
                contentNoneLayout.setVisibility(View.VISIBLE);
                contentProgressLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFetchAllComplete() {
            contentProgressLayout.setVisibility(View.GONE);
        }

        @Override
        public void onFetchComplete() {
            contentProgressLayout.setVisibility(View.GONE);
            if (getSearchActivity() != null) {
                getSearchActivity().notifyContentDataSetChanged();
            }
        }

        @Override
        public void onFetchError(int code, String message) {
            contentCount.setText(Html.fromHtml(getString(R.string.search_count, 0)));
            contentProgressLayout.setVisibility(View.GONE);
            getBaseActivity().showErrorDialog(ErrorDialogHelper.ServerType.CLOUD_API, code, message);
        }
    };

    /**
     * Name tag results; after each completed fetch it fills the three fixed slots through
     * bindNameTagViews.
     */
    private FetchCallback nameTagCallback = new FetchCallback() {
        @Override
        public void onCountChange(int count) {
            if (!isAdded()) {
                return;
            }

            nameTagCount.setText(Html.fromHtml(getString(R.string.search_count, count)));
            // Name tags have three slots, so "more" appears only above 3: count 4 shows it, count
            // 3 hides it.
            if (count > 3) {
                nameTagMoreLayout.setVisibility(View.VISIBLE);
                nameTagNoneLayout.setVisibility(View.GONE);
            } else if (count > 0) {
                nameTagMoreLayout.setVisibility(View.GONE);
                nameTagNoneLayout.setVisibility(View.GONE);
            } else {
                nameTagMoreLayout.setVisibility(View.GONE);
                nameTagNoneLayout.setVisibility(View.VISIBLE);
                nameTagProgressLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFetchAllComplete() {
            nameTagProgressLayout.setVisibility(View.GONE);
        }

        @Override
        public void onFetchComplete() {
            bindNameTagViews();
            nameTagProgressLayout.setVisibility(View.GONE);
        }

        @Override
        public void onFetchError(int code, String message) {
            nameTagCount.setText(Html.fromHtml(getString(R.string.search_count, 0)));
            nameTagProgressLayout.setVisibility(View.GONE);
            getBaseActivity().showErrorDialog(ErrorDialogHelper.ServerType.CLOUD_API, code, message);
        }
    };

    /**
     * The no-argument Handler constructor binds to the looper of the thread that builds the
     * fragment, so delayed fetches run on that thread. handleMessage ignores its argument, which
     * lets the immediate path call it directly with null.
     */
    protected Handler fileHandler = new Handler() {
        public void handleMessage(Message message) {
            // The callback and keyword are set again on each run, so the fetch always reports here
            // and uses whatever keyword the search layout holds when the delay ends.
            fileFetcher.setCallback(fileCallback);
            fileFetcher.setKeyword(searchLayout.getKeyword());

            fileFetcher.fetch(DataHomeSearchSummaryFragment.this.getBaseActivity(), 0);
            // The old count and links are cleared and the spinner shown while the new result set
            // loads; the callbacks hide the spinner again.
            fileCount.setText("");
            fileMoreLayout.setVisibility(View.GONE);
            fileNoneLayout.setVisibility(View.GONE);
            fileProgressLayout.setVisibility(View.VISIBLE);
        }
    };

    protected Handler contentHandler = new Handler() {
        public void handleMessage(Message message) {
            contentFetcher.setCallback(contentCallback);
            contentFetcher.setKeyword(searchLayout.getKeyword());

            contentFetcher.fetch(DataHomeSearchSummaryFragment.this.getBaseActivity(), 0);
            contentCount.setText("");
            contentMoreLayout.setVisibility(View.GONE);
            contentNoneLayout.setVisibility(View.GONE);
            contentProgressLayout.setVisibility(View.VISIBLE);
        }
    };

    protected Handler nameTagHandler = new Handler() {
        public void handleMessage(Message message) {
            nameTagFetcher.setCallback(nameTagCallback);
            nameTagFetcher.setKeyword(searchLayout.getKeyword());

            nameTagFetcher.fetch(DataHomeSearchSummaryFragment.this.getBaseActivity(), 0);
            nameTagCount.setText("");
            nameTagMoreLayout.setVisibility(View.GONE);
            nameTagNoneLayout.setVisibility(View.GONE);
            nameTagProgressLayout.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Given to the file adapter; when the adapter calls it, the row at that position is downloaded
     * instead of opened.
     */
    private AdapterView.OnItemClickListener fileItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            onDownload(fileFetcher, position);
        }
    };

    private AdapterView.OnItemClickListener contentItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            onDownload(contentFetcher, position);
        }
    };

    /**
     * Creates the fragment and stores the home id in a field; the id is not put into an arguments
     * bundle.
     */
    public static DataHomeSearchSummaryFragment getInstance(String homeId) {
        DataHomeSearchSummaryFragment fragment = new DataHomeSearchSummaryFragment();
        fragment.setHomeId(homeId);
        return fragment;
    }

    /**
     * Collapsing the keyword panel shows the summary again; expandKeywordSearchLayout does the
     * reverse, so only one of the two is visible at a time.
     */
    @Override
    public void collapseKeywordSearchLayout() {
        searchLayout.collapseLayout();
        summaryLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Starts a download of whatever the fetcher has checked (onDownload checks exactly one item
     * first). The position argument is not used here. On completion the progress closes and the
     * download list screen opens.
     */
    public void doDownload(final FileListFetcher fetcher, int position) {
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

    @Override
    public void expandKeywordSearchLayout() {
        searchLayout.expandLayout();
        summaryLayout.setVisibility(View.GONE);
    }

    /**
     * Looks up a view under root and attaches the listener only when both the view and the
     * listener are non-null; a missing id returns null without error.
     */
    @Override
    public View findViewById(View root, int id, View.OnClickListener listener) {
        View view = root.findViewById(id);
        if (view != null && listener != null) {
            view.setOnClickListener(listener);
        }
        return view;
    }

    @Override
    public NDriveBaseActivity getBaseActivity() {
        return (NDriveBaseActivity) getActivity();
    }

    @Override
    public String getHomeId() {
        return homeId;
    }

    /**
     * Refreshes the list only when the adapter exists and reports itself valid, so calls made
     * before onCreateView or after the adapter is invalid do nothing.
     */
    public void notifyContentDataSetChanged() {
        if (contentAdapter != null && contentAdapter.isValid()) {
            contentAdapter.notifyDataSetChanged();
        }
    }

    public void notifyFileDataSetChanged() {
        if (fileAdapter != null && fileAdapter.isValid()) {
            fileAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int request, int result, Intent data) {
        super.onActivityResult(request, result, data);
        // Both cases use a delayed refresh so that they merge with any other pending request.
        // Request 9893 refreshes only when the result is OK and the intent carries a true
        // "refresh" extra; a null intent is ignored.
        switch (request) {
            case REQCODE_NAMETAG_DETAIL:
                if (result == Activity.RESULT_OK) {
                    refreshSearch(false);
                }
                break;
            case 9893:
                if (result == Activity.RESULT_OK) {
                    if (data != null) {
                        boolean isSetHome = data.getBooleanExtra( "refresh", false );
                        if( isSetHome ) {
                            refreshSearch(false);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Returns true when the back press was used to collapse an expanded keyword panel, and false
     * so the caller can handle it otherwise.
     */
    public boolean onBackPressed() {
        if (searchLayout.isExpanded()) {
            collapseKeywordSearchLayout();
            return true;
        }

        return false;
    }

    @Override
    public void onClick(View view) {
        searchLayout.onClick(view);
    }

    /**
     * A tap on a content row opens the photo viewer at that position, while the adapter's own
     * click listener handles downloads.
     */
    @OnItemClick (R.id.content_list)
    public void onContentListItem(int position) {
        openPhotoViewer(contentFetcher, position);
    }

    @OnClick(R.id.content_more)
    public void onContentMore(View view) {
        ((DataHomeSearchActivity) getActivity()).onContentDetail();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order below matters: searchLayout must exist before initViews calls its initViews,
        // isExpired must be set before the adapters are built, and initFetchers needs those
        // adapters to attach the fetchers to.
        View view = inflater.inflate(R.layout.datahome_search_summary_fragment, container, false);

        searchLayout = new KeywordSearchLayout(this);
        isExpired = DataHomeManager.getInstance(getContext()).isExpired(homeId);
        initViews(view);
        initFetchers();

        // When the activity holds a keyword that differs from the one in the layout, for example
        // when the view is created again, the search runs at once with no delay.
        String keyword = ((DataHomeSearchActivity) getActivity()).getKeyword();
        if (keyword != null && !keyword.equals(searchLayout.getKeyword())) {
            searchLayout.setKeyword(keyword);
            refreshSearch(true);
        }

        return view;
    }

    public void onDownload(final FileListFetcher fetcher, final int position) {
        FileItem item = fetcher.getItem(position);

        if (item.isUploaded() && !item.hasCopyright() && !item.hasVirus()) {
            if (NetworkUtils2.isNetworkAvailable(getContext())) {
                // Clearing the checked items first means the worker downloads exactly this one
                // item and not the ones left checked from earlier selections.
                fetcher.clearCheckedItems();
                fetcher.setChecked(position, true);
                doDownload(fetcher, position);
            }
            else {
                NetworkUtils2.showDeviceNetworkStatusDialog(getBaseActivity(), true, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        fetcher.clearCheckedItems();
                        fetcher.setChecked(position, true);

                        doDownload(fetcher, position);
                    }
                });
            }
        }
    }

    @OnItemClick (R.id.file_list)
    public void onFileListItem(int position) {
        openPhotoViewer(fileFetcher, position);
    }

    @OnClick(R.id.file_more)
    public void onFileMore(View view) {
        ((DataHomeSearchActivity) getActivity()).onFileDetail();
    }

    /**
     * Fetchers are obtained again before searching. The search runs only for a non-null keyword
     * that differs from the current one, so picking the same history entry again starts no search.
     */
    @Override
    public void onHistorySelected(String keyword) {
        initFetchers();

        if (keyword != null && !keyword.equals(searchLayout.getKeyword())) {
            searchLayout.setKeyword(keyword);
            searchLayout.search();
        }
    }

    /**
     * Null or empty keywords are ignored; otherwise the panel closes and all three parts refresh
     * after the usual delay.
     */
    @Override
    public void onKeywordSelected(String keyword) {
        if (keyword == null || keyword.isEmpty()) {
            return;
        }

        collapseKeywordSearchLayout();
        refreshSearch(false);
    }

    @OnClick(R.id.nametag_more)
    public void onNameTagMore(View view) {
        ((DataHomeSearchActivity) getActivity()).onNameTagDetail();
    }

    /**
     * The position and home id of the suggestion are not used; it is handled as if the keyword had
     * been typed.
     */
    @Override
    public void onSuggestionSelected(String keyword, int position, String homeId) {
        onKeywordSelected(keyword);
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    private void initContentList(View view) {
        contentAdapter = new ContentListAdapter(getBaseActivity(), contentItemClickListener, isExpired);
        contentList.setAdapter(contentAdapter);
    }

    private void initFileList(View view) {
        fileAdapter = new DataHomeFileAdapter(getBaseActivity(), fileItemClickListener, isExpired);
        fileList.setAdapter(fileAdapter);
    }

    /**
     * The list is cleared first so that a second call does not add more than three holders. Each
     * slot's click passes its fixed index (0, 1 or 2) to onNameTagItemClick.
     */
    private void initNameTagList(View root) {
        nameTagArray.clear();
        NameTagHolder tagHolder1 = new NameTagHolder(root, R.id.nametag_1);
        tagHolder1.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNameTagItemClick(0);
            }
        });
        nameTagArray.add(tagHolder1);

        NameTagHolder tagHolder2 = new NameTagHolder(root, R.id.nametag_2);
        tagHolder2.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNameTagItemClick(1);
            }
        });
        nameTagArray.add(tagHolder2);

        NameTagHolder tagHolder3 = new NameTagHolder(root, R.id.nametag_3);
        tagHolder3.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNameTagItemClick(2);
            }
        });
        nameTagArray.add(tagHolder3);
    }

    private void initViews(View root) {
        ButterKnife.bind(this, root);
        searchLayout.initViews(root);
        initFileList(root);
        initContentList(root);
        initNameTagList(root);
    }

    /**
     * The crop size is picked from the icon's current width, and the color fills the placeholder
     * while the thumbnail loads through the audio thumbnail path.
     */
    private void loadThumbnail(ImageView icon, View overlay, NameTagItem item, final String color) {
        Uri thumbUri = item.getThumbnailUri(ThumbnailType.getCropType(icon.getWidth()));

        ThumbnailRequest request = new ThumbnailRequest(thumbUri, null, null, color, icon, icon, overlay, null, null);
        ThumbnailLoader.loadAudioThumbnail(getContext(), request);
    }

    /**
     * The keyword is passed to the activity first so that the detail screens share it, and then
     * all three parts fetch with the same timing.
     */
    private void refreshSearch(boolean immediate) {
        ((DataHomeSearchActivity) getActivity()).setKeyword(searchLayout.getKeyword());
        requestFileFetch(immediate);
        requestContentFetch(immediate);
        requestNameTagFetch(immediate);
    }

    /**
     * Immediate mode runs the fetch right away on the calling thread. Otherwise any pending
     * message is removed before a new one is posted, so three keystrokes within 500 ms start only
     * one fetch, 500 ms after the last.
     */
    private void requestContentFetch(boolean immediate) {
        if (immediate) {
            contentHandler.handleMessage(null);
        } else {
            if (contentHandler.hasMessages(0)) {
                contentHandler.removeMessages(0);
            }

            Message msg = contentHandler.obtainMessage();
            msg.what = 0;
            contentHandler.sendMessageDelayed(msg, REQUEST_SUMMARY_DELAY_TIME);
        }
    }

    /**
     * An expired home only requests expiry info. Otherwise the album for this slot opens with
     * REQCODE_NAMETAG_DETAIL, the code handled in onActivityResult.
     */
    private void onNameTagItemClick(int position) {
        if (isExpired) {
            AlbumExpireHelper.requestGetExpireDateInfo(getBaseActivity(), homeId);
            return;
        }

        NameTagItem item = nameTagFetcher.getItem(position);

        DataHomeNameTagDetailActivity.startActivity(getActivity(), homeId, item.getAlbumId(), item.getAlbumName(), REQCODE_NAMETAG_DETAIL);
    }

    /**
     * Goes through the three slots: slot i is shown and filled when the fetcher has more than i
     * items, and hidden otherwise. With 2 items, slots 0 and 1 are shown and slot 2 is hidden.
     */
    private void bindNameTagViews() {
        for (int i = 0; i < 3; i++) {
            if (i < nameTagFetcher.getItemCount()) {
                NameTagItem item = nameTagFetcher.getItem(i);
                nameTagArray.get(i).rootView.setVisibility(View.VISIBLE);
                nameTagArray.get(i).titleView.setText(item.getAlbumName());
                nameTagArray.get(i).countView.setText(Integer.toString(item.getFileCount()));

                // The fixed color is the default; the fetcher's per-index color replaces it as the
                // thumbnail background.
                String color = "#64da8f";
                if (nameTagFetcher != null) {
                    color = nameTagFetcher.getRandomColor(i);
                }
                loadThumbnail(nameTagArray.get(i).thumbnailView, nameTagArray.get(i).overlayView, item, color);
            } else {
                nameTagArray.get(i).rootView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Stores the tapped position on the fetcher before starting the viewer, which is handed the
     * same fetcher; a null fetcher is ignored.
     */
    private void openPhotoViewer(FileListFetcher fetcher, int position) {
        if (isExpired) {
            AlbumExpireHelper.requestGetExpireDateInfo(getBaseActivity(), homeId);
            return;
        }

        if (fetcher != null) {
            fetcher.setPhotoPosition(position);
            PhotoViewerActivity.startActivity(getActivity(), fetcher);
        }
    }

    private DataHomeSearchActivity getSearchActivity() {
        return (DataHomeSearchActivity) getActivity();
    }

    /**
     * The file fetcher is requested with false and the content fetcher with true for the same home
     * id. Both are set to summary mode and attached to their adapters, so fileAdapter and
     * contentAdapter must already exist. A null result leaves that part without setup.
     */
    private void initFetchers() {
        fileFetcher = FileListFetcher.getInstance(getBaseActivity(), getHomeId(), false);
        if (fileFetcher != null) {
            fileFetcher.setSummary(true);
            fileFetcher.setCallback(fileCallback);
            fileAdapter.setFetcher(fileFetcher);
        }

        contentFetcher = FileListFetcher.getInstance(getBaseActivity(), getHomeId(), true);
        if (contentFetcher != null) {
            contentFetcher.setSummary(true);
            contentFetcher.setCallback(contentCallback);
            contentAdapter.setFetcher(contentFetcher);
        }

        nameTagFetcher = NameTagListFetcher.getInstance(getBaseActivity(), getHomeId());
        if (nameTagFetcher != null) {
            nameTagFetcher.setCallback(nameTagCallback);
        }
    }

    private void requestNameTagFetch(boolean immediate) {
        if (immediate) {
            nameTagHandler.handleMessage(null);
        } else {
            if (nameTagHandler.hasMessages(0)) {
                nameTagHandler.removeMessages(0);
            }

            Message msg = nameTagHandler.obtainMessage();
            msg.what = 0;
            nameTagHandler.sendMessageDelayed(msg, REQUEST_SUMMARY_DELAY_TIME);
       }
    }

    /**
     * Same debounce as requestContentFetch: the message with what 0 is replaced on each call, so
     * only the latest request runs.
     */
    private void requestFileFetch(boolean immediate) {
        if (immediate) {
            fileHandler.handleMessage(null);
        } else {
            if (fileHandler.hasMessages(0)) {
                fileHandler.removeMessages(0);
            }

            Message msg = fileHandler.obtainMessage();
            msg.what = 0;
            fileHandler.sendMessageDelayed(msg, REQUEST_SUMMARY_DELAY_TIME);
        }
    }

    /**
     * Holds the views of one name tag slot. The constructor hides the slot until bindNameTagViews
     * fills it, and the child ids are looked up under the slot's own root, so each slot finds its
     * own thumbnail, title and count views.
     */
    public class NameTagHolder {
        private View rootView;
        private ImageView thumbnailView;
        private View overlayView;
        private TextView titleView;
        private TextView countView;

        public NameTagHolder(View root, int id) {
            rootView = root.findViewById(id);
            rootView.setVisibility(View.GONE);
            thumbnailView =  rootView.findViewById(R.id.thumbnail);
            overlayView = rootView.findViewById(R.id.overlay);
            titleView =  rootView.findViewById(R.id.title);
            countView = rootView.findViewById(R.id.count);
        }
    }
}
