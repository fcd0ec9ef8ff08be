/*
 * Runs a search screen with five display states: recent keywords, live suggestions, a summary of
 * both result kinds, a full file-name list and a full body-text list. Typing switches between the
 * history and suggestion states and sends a delayed five-item suggestion query. Submitting a
 * keyword stores it in a capped recent set persisted in SharedPreferences, then sends delayed
 * file-name and body-text searches through two SearchFetchers shared through FetcherManager. The
 * fetch callbacks write result counts into fields that setViewMode and notifyDataSetChanged read
 * to label lists and show switch buttons. Tapping a result goes through openFile to a folder
 * screen, the encryption screen, the photo viewer, the music player or the generic opener.
 */
package com.naver.android.ndrive.ui.search;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import drive.core.android.app.file.MediaType;
import drive.core.android.app.data.fetcher.BaseFetcher;
import drive.core.android.app.data.fetcher.FetcherManager;
import drive.core.android.app.data.fetcher.ItemFetcher;
import drive.core.android.app.data.fetcher.PropertyTypes;
import drive.core.android.app.data.fetcher.search.SearchFetcher;
import drive.core.android.app.action.ActionHandler;
import drive.core.android.app.action.DownloadActionHandler;
import drive.core.android.app.action.FileOpenHelper;
import drive.core.android.app.analytics.Analytics;
import drive.core.android.app.analytics.LogAction;
import drive.core.android.app.analytics.LogCategory;
import drive.core.android.app.analytics.LogScreen;
import drive.core.android.app.preference.ProductManager;
import drive.core.android.app.util.MimeTypes;
import drive.core.android.app.util.UpgradeUrlHelper;
import drive.core.android.app.option.FilterType;
import drive.core.android.app.option.QuotaType;
import drive.core.android.app.option.SearchType;
import drive.core.android.app.option.SortField;
import drive.core.android.app.option.SortOrder;
import drive.core.android.app.response.IndexedFolderResponse;
import drive.core.android.app.task.download.DownloadWorker;
import drive.core.android.base.worker.WorkerListener;
import drive.core.android.base.worker.WorkerManager;

import com.naver.android.ndrive.api.ApiCallback;
import com.naver.android.ndrive.api.ApiClientProvider;
import com.naver.android.ndrive.api.IndexingApiClient;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.data.model.PropStat;
import com.naver.android.ndrive.data.model.PropStatMapper;
import com.naver.android.ndrive.model.file.SearchResponse;
import com.naver.android.ndrive.ui.common.CloudUrlBuilder;
import com.naver.android.ndrive.ui.common.ThumbnailType;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.naver.android.ndrive.ui.dialog.TaskBlockedDialog;
import com.naver.android.ndrive.ui.folder.EncryptActivity;
import com.naver.android.ndrive.ui.folder.MyFolderActivity;
import com.naver.android.ndrive.ui.folder.SharedFolderActivity;
import com.naver.android.ndrive.ui.music.player.MusicData;
import com.naver.android.ndrive.ui.music.player.MusicPlayService;
import com.naver.android.ndrive.ui.music.player.MusicPlayerActivity;
import com.naver.android.ndrive.ui.music.player.MusicPlayerManager;
import com.naver.android.ndrive.ui.photo.PhotoFilterActivity;
import com.naver.android.ndrive.ui.photo.viewer.PhotoViewerActivity;
import com.naver.android.ndrive.ui.transfer.DownloadListActivity;
import com.nhn.android.ndrive.R;

import logging.core.Logger;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The current display state lives in viewMode and changes only through setViewMode. The four
 * Handlers are message-based timers on the main thread that share searchKeyword and the two
 * fetchers, and views must be bound by initViews before any of them runs.
 */
public class FileSearchActivity extends NDriveBaseActivity {

    /**
     * Delay in milliseconds used by scheduleAutoSearch, scheduleFileSearch and
     * scheduleContentSearch. Each removes its pending message before posting a new one, so with
     * several keystrokes inside 500 ms only the last one triggers a request.
     */
    public static final int REQUEST_DELAY_TIME = 500;
    /**
     * Cap on stored keywords. submitSearch removes one entry before adding a new keyword once the
     * set holds five, so the size never grows past five through that path.
     */
    public static final int SEARCH_HISTORY_MAX = 5;
    /**
     * 1000 * 15 = 15000 ms, the wait after doc indexing is enabled before the body-text search is
     * sent again, and only if the summary is still showing.
     */
    public static final int WAIT_SETTING_RESEARCH_TIME = 1000 * 15;
    /**
     * Name of the SharedPreferences file that holds the recent keyword set under
     * PREFS_RECENT_HISTORY_NAME.
     */
    public static final String PREFS_RECENT_HISTORY = "preferences.searchhistory";
    public static final String PREFS_RECENT_HISTORY_NAME = "recenthistory";
    public static final int AUTO_SEARCH_COUNT = 5;
    /**
     * Request code for both photo search screens; onActivityResult answers it by calling
     * onBackPressed, so returning from photo search also leaves this screen.
     */
    public static final int REQCODE_PHOTO_ACTIVITY = 2314;
    /**
     * Screen tag passed to every Analytics call in this activity.
     */
    private static final LogScreen screen = LogScreen.FILE_SEARCH;
    /**
     * setViewMode compares against this value and does nothing when they are equal.
     * onSaveInstanceState stores it by ordinal.
     */
    protected SearchViewMode viewMode = SearchViewMode.HISTORY;
    /**
     * Download handler for file-name results, shared by the summary list and the full file list.
     * Folders are downloaded through downloadFolder with the whole fetcher; files go through a
     * DownloadActionHandler.
     */
    ItemListener fileItemListener = new ItemListener() {

        @Override
        public void onDownloadFileItem(ItemFetcher<PropStat> fetcher, int position) {
            PropStat propStat = fileAdapter.getItem(position);
            // A null item at this position ends the download request without any message.
            if (propStat == null)
                return;

            if (PropertyTypes.ResourceType.isFolder(propStat.getResourceType())) {
                // The fetcher, not the item, is passed on; downloadFolder takes the base folder
                // from fetcher.getPath().
                downloadFolder(fetcher);
            } else {
                ActionHandler<PropStat> handler = new DownloadActionHandler(FileSearchActivity.this);
                handler.setOnActionCallback(new ActionHandler.ActionCallback<PropStat>() {
                    @Override
                    public void onComplete(int actionType, int totalCount) {
                        // When the handler reports a total of zero, a short toast with the
                        // download message string is shown.
                        if (totalCount == 0)
                            showShortToast(getString(R.string.dialog_message_download));
                    }

                    @Override
                    public void onError(PropStat item, int actionType, String code) {
                        // Errors open the shared error dialog typed as NDRIVE with the action type
                        // and server code, and the href is logged for debugging.
                        showErrorDialog(ErrorDialogHelper.ServerType.NDRIVE, actionType, code);
                        Logger.d("onError(%s, %s, %s)", item.getHref(), actionType, code);
                    }

                    @Override
                    public void onSuccess(PropStat item) {
                    }
                });
                handler.performAction(propStat);
                // The analytics event is sent right after the action starts, whatever its later
                // outcome.
                Analytics.event(screen, LogCategory.NOR, LogAction.DOWN);
            }

        }

    };
    /**
     * Download handler for body-text results. It has no folder branch, so every item, whatever its
     * resource type, goes to DownloadActionHandler.
     */
    ItemListener contentItemListener = new ItemListener() {

        @Override
        public void onDownloadFileItem(ItemFetcher<PropStat> fetcher, int position) {
            PropStat propStat = contentAdapter.getItem(position);
            if (propStat == null)
                return;

            ActionHandler<PropStat> handler = new DownloadActionHandler(FileSearchActivity.this);
            handler.setOnActionCallback(new ActionHandler.ActionCallback<PropStat>() {
                @Override
                public void onComplete(int actionType, int totalCount) {
                    if (totalCount == 0)
                        showShortToast(getString(R.string.dialog_message_download));
                }

                @Override
                public void onError(PropStat item, int actionType, String code) {
                    showErrorDialog(ErrorDialogHelper.ServerType.NDRIVE, actionType, code);
                    Logger.d("onError(%s, %s, %s)", item.getHref(), actionType, code);
                }

                @Override
                public void onSuccess(PropStat item) {
                }
            });
            handler.performAction(propStat);
            Analytics.event(screen, LogCategory.NOR, LogAction.DOWN);
        }

    };

    /**
     * 아래는 검색이력리스트에 대한 선언
     */
    private SharedPreferences prefs;

    /**
     * 최근 검색된 키워드 LIST
     */
    private LinkedHashSet<String> recentSearchSet;

    private static final String viewModeKey = "view_mode";
    private static final String keywordKey = "keyword";
    private EditText searchEditText;
    /**
     * Key actions from the keyboard go to onEditorAction, which consumes only IME_ACTION_SEARCH.
     */
    private final TextView.OnEditorActionListener editorActionListener = (view, actionId, event) -> {
        return onEditorAction(view, actionId, event);
    };
    /**
     * Drives the switch between history and suggestions. Programmatic setText calls, as in the
     * history click, restoreState and onClearKeywordClick, also pass through here.
     */
    private final TextWatcher keywordWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Emptying the field returns to HISTORY. Any other text shows suggestions and restarts
            // the 500 ms suggestion timer.
            if (s.length() <= 0) {
                setViewMode(SearchViewMode.HISTORY);
            } else {
                setViewMode(SearchViewMode.AUTOKEYWORD);
                scheduleAutoSearch();
            }
        }

    };
    private ImageView searchButton;
    /**
     * Runs the file-name search when its delayed message arrives. The keyword is read from the
     * field at that moment, not when the message was posted.
     */
    protected Handler fileSearchHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Summary counts are blanked first so numbers from the previous keyword do not stay on
            // screen while the new fetch runs.
            clearSummaryCounts();
            // Stored in the field because contentSearchHandler and onSaveInstanceState read
            // searchKeyword, not the EditText.
            searchKeyword = searchEditText.getText().toString();
            fileFetcher.setSearchKeyword(searchKeyword);

            // A new callback is built for each search and replaces the previous one through
            // setCallback.
            BaseFetcher.FetcherCallback fileCallback = new BaseFetcher.FetcherCallback() {

                @Override
                public void onFetchComplete() {
                    fileSummaryAdapter.notifyDataSetChanged();
                    setFileProgressVisible(false);
                }

                @Override
                public void onFetchError(int errorCode, String message) {
                    setFileProgressVisible(false);
                }

                @Override
                public void onCountChange(int count) {
                    // The count is kept so that setViewMode can label the full list and decide
                    // whether to show the switch-to-file button.
                    fileResultCount = count;
                    // Positive counts show the "more" button and hide the empty views. Zero shows
                    // the empty views and stops the progress indicator. A negative count changes
                    // nothing on screen.
                    if (count > 0) {
                        fileSearchCountText.setText(Html.fromHtml(getString(R.string.search_count, fileResultCount)));
                        fileListCountText.setText(Html.fromHtml(getString(R.string.search_count, fileResultCount)));
                        fileNoneResult.setVisibility(View.GONE);
                        fullFileNoneResult.setVisibility(View.GONE);
                        moreFileLayout.setVisibility(View.VISIBLE);
                        // The content description carries the count so screen readers announce how
                        // many results the "more" button leads to.
                        moreFileLayout.setContentDescription(getString(R.string.description_filesearch_more_button, fileResultCount));
                    } else if (count == 0) {
                        fileSearchCountText.setText(Html.fromHtml(getString(R.string.search_count, fileResultCount)));
                        fileListCountText.setText(Html.fromHtml(getString(R.string.search_count, fileResultCount)));
                        fileNoneResult.setVisibility(View.VISIBLE);
                        fullFileNoneResult.setVisibility(View.VISIBLE);
                        moreFileLayout.setVisibility(View.GONE);
                        setFileProgressVisible(false);
                    }
                }

                @Override
                public void onFetchAllComplete() {
                    setFileProgressVisible(false);
                }

            };
            fileFetcher.setCallback(fileCallback);
            // Old results are removed and the fetch starts again from index 0 for the new keyword.
            fileFetcher.removeAll();
            fileFetcher.fetch(FileSearchActivity.this, 0);
            // Progress is shown after the fetch starts; onFetchComplete, onFetchError,
            // onFetchAllComplete and a zero count each hide it again.
            setFileProgressVisible(true);
        }

    };

    /**
     * Runs the body-text search, or shows the prompt to turn on doc indexing when the product flag
     * is "N".
     */
    protected Handler contentSearchHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (ProductManager.getInstance(FileSearchActivity.this).getUseDocIndex().equals("N")) {
                // With the flag at "N" the "before" part of the setting prompt is shown, the
                // "after" part is hidden and the summary list is hidden. No request is made.
                contentNoneSettingLayout.setVisibility(View.VISIBLE);
                contentNoneBeforeLayout.setVisibility(View.VISIBLE);
                contentNoneAfterLayout.setVisibility(View.GONE);
                contentSummaryList.setVisibility(View.GONE);
            } else {
                contentNoneSettingLayout.setVisibility(View.GONE);
                contentSummaryList.setVisibility(View.VISIBLE);
                // Uses the searchKeyword field rather than the EditText. Both searches are posted
                // on the main looper with the same 500 ms delay, file first, so the file handler
                // normally sets the field before this runs.
                contentFetcher.setSearchKeyword(searchKeyword);

                BaseFetcher.FetcherCallback contentCallback = new BaseFetcher.FetcherCallback() {

                    @Override
                    public void onFetchComplete() {
                        contentSummaryAdapter.notifyDataSetChanged();
                        setContentProgressVisible(false);
                    }

                    @Override
                    public void onFetchError(int errorCode, String message) {
                        setContentProgressVisible(false);
                    }

                    @Override
                    public void onCountChange(int count) {
                        // Stored for setViewMode in the same way as fileResultCount, and it
                        // decides whether the switch-to-content button is shown.
                        contentResultCount = count;
                        if (count > 0) {
                            contentSearchCountText.setText(Html.fromHtml(getString(R.string.search_count, contentResultCount)));
                            contentCountText.setText(Html.fromHtml(getString(R.string.search_count, contentResultCount)));
                            contentNoneResult.setVisibility(View.GONE);
                            fullContentNoneResult.setVisibility(View.GONE);
                            moreContentLayout.setVisibility(View.VISIBLE);
                            moreContentLayout.setContentDescription(getString(R.string.description_contentsearch_more_button, contentResultCount));
                        } else if (count == 0) {
                            contentSearchCountText.setText(Html.fromHtml(getString(R.string.search_count, contentResultCount)));
                            contentCountText.setText(Html.fromHtml(getString(R.string.search_count, contentResultCount)));
                            contentNoneResult.setVisibility(View.VISIBLE);
                            fullContentNoneResult.setVisibility(View.VISIBLE);
                            moreContentLayout.setVisibility(View.GONE);
                            setContentProgressVisible(false);
                        }

                    }

                    @Override
                    public void onFetchAllComplete() {
                        setContentProgressVisible(false);
                    }
                };

                contentFetcher.setCallback(contentCallback);
                // Clears the previous body-text results, then fetches from index 0.
                contentFetcher.removeAll();
                contentFetcher.fetch(FileSearchActivity.this, 0);
                setContentProgressVisible(true);
            }
        }

    };
    private int fileResultCount;
    private int contentResultCount;

    /**
     * Fires once, 15 seconds after doc indexing is enabled, and sends the body-text search again
     * only if the user is still on the summary. onPause removes any pending message.
     */
    protected Handler summaryTimeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (viewMode == SearchViewMode.RESULT_SUMMARY) {
                scheduleContentSearch();
            }
        }
    };

    /**
     * 자동검색 전용 Handler
     */
    protected Handler autoSearchHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Reads the field at fire time. An empty field sends nothing and leaves the suggestion
            // list empty, since scheduleAutoSearch already cleared it.
            searchKeyword = searchEditText.getText().toString();
            if (StringUtils.isNotEmpty(searchKeyword)) {
                searchRemote(searchKeyword);
            }
        }

    };

    /**
     * Runs once the fetcher has loaded every page. The callback is cleared first so that a later
     * fetchAll on the same shared fetcher does not open the player again; then the queue is built.
     */
    private void onFetchAllMusicComplete(ItemFetcher fetcher, int position) {
        hideProgress("FetchAllMusic");
        fetcher.setFetchAllCallback(null);
        playAudioItems(fetcher, position);
    }

    /**
     * 자동검색
     */
    private void searchRemote(@NonNull String keyword) {
        ApiClientProvider.getClient().search(
                keyword,
                null,
                null,
                FilterType.ALL.getValue(),
                QuotaType.ALL.getValue(),
                SearchType.ALL.getValue(),
                null,
                null,
                null,
                null,
                null,
                Boolean.FALSE,
                getString(R.string.search_highlighttag),
                SortField.UPDATE.getValue(),
                SortOrder.DESCENDING.getValue(),
                0,
                5,
                null
        ).enqueue(new ApiCallback<SearchResponse>() {
            @Override
            public void onResponse(@NotNull SearchResponse res) {
                // The response list is mapped to PropStat. An empty result clears the adapter, and
                // any other result replaces its whole list. Failures are ignored, so the list
                // stays as scheduleAutoSearch left it, empty.
                List<PropStat> propStats = PropStatMapper.toPropStats(res.getResult().getList());
                if (CollectionUtils.isEmpty(propStats)) {
                    autoSearchAdapter.clear();
                } else {
                    autoSearchAdapter.setList(propStats);
                }
            }

            @Override
            public void onFailure(int code, @Nullable String message) {
            }
        });
    }

    /**
     * Routes a tap on any result list. Folders open a folder screen; files are checked in order
     * for uploading, virus, encryption, task block and live motion, then dispatched by the media
     * type of their extension.
     */
    private void openFile(ItemFetcher<PropStat> fetcher, int position) {
        // A null fetcher ends the call before the tap event is logged.
        if (fetcher == null) return;
        Analytics.event(screen, LogCategory.NOR, LogAction.TAP);

        Logger.d("openFile() position=%s", position);
        if (PropertyTypes.ResourceType.isFolder(fetcher.getResourceType(position))) {

            // Three folder routes: a folder shared with the user opens SharedFolderActivity with
            // the owner details, the user's own folder that is being shared opens MyFolderActivity
            // with its share info, and any other folder opens MyFolderActivity rooted at "/".
            final PropStat propStat = fileAdapter.getItem(position);
            Intent intent;
            if (propStat.isShared(FileSearchActivity.this)) {
                intent = new Intent(FileSearchActivity.this, SharedFolderActivity.class);
                intent.putExtra("path", propStat.getSubPath());
                intent.putExtra("share_no", propStat.getShareNo());
                // The share name is the href without its leading slash, so "/Docs" becomes "Docs".
                intent.putExtra("share_name", StringUtils.removeStart(propStat.getHref(), "/"));
                intent.putExtra("owner", propStat.getOwner());
                intent.putExtra("owner_id", propStat.getOwnerId());
                intent.putExtra("owner_idx", propStat.getOwnerIdx());
                intent.putExtra("owner_idc", propStat.getOwnerIdc());
                intent.putExtra("ownership", propStat.getOwnership());
            } else if (propStat.isSharing()) {
                intent = new Intent(FileSearchActivity.this, MyFolderActivity.class);
                intent.putExtra("path", propStat.getHref());
                intent.putExtra("share_no", propStat.getShareNo());
                intent.putExtra("share_info", propStat.getSharedInfo());
                intent.putExtra("share_name", StringUtils.removeStart(propStat.getHref(), "/"));
            } else {
                intent = new Intent(FileSearchActivity.this, MyFolderActivity.class);
                intent.putExtra("root_path", "/");
                intent.putExtra("path", propStat.getHref());
            }

            // These extras are added for all three routes: a back button, the search title, a
            // non-root flag and the resource key.
            intent.putExtra("extra_actionbar_back_button", true);
            intent.putExtra("extra_actionbar_title_res_id", R.string.search_file);
            intent.putExtra("extra_is_root_activity", false);
            intent.putExtra("extraResourceKey", propStat.getResourceKey());
            // No transition animation is played when the folder screen opens.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivityForResult(intent, 0);
        } else {
            // Files still uploading and files flagged with a virus are ignored with no message.
            if (fetcher.isUploading(position)) {
                return;
            }

            if (fetcher.hasVirus(position)) {
                return;
            }

            // Encrypted files and files being encrypted open EncryptActivity in SIMPLE mode
            // instead of being opened directly.
            if (fetcher.isEncrypting(position) || fetcher.isEncrypted(position)) {
                EncryptActivity.startActivity(this, EncryptActivity.Mode.SIMPLE, fetcher.getHref(position));
                return;
            }

            // For files not shared with the user, a blocked account state shows the task notice
            // and stops here; shared files skip this check.
            if (!fetcher.isShared(FileSearchActivity.this, position) && UpgradeUrlHelper.isTaskBlockedSecondary(FileSearchActivity.this)) {
                TaskBlockedDialog.showTaskNotice(FileSearchActivity.this, null);
                return;
            }

            PropStat propStat = fetcher.getItem(position);
            // Live-motion photos always go to the photo viewer, before the extension is checked.
            if (propStat != null && propStat.hasLiveMotion()) {
                openPhotoViewer(fetcher, position);
                return;
            }

            String ext = fetcher.getExtension(position);
            // The media type comes from the extension alone, for example "mp3" for audio or "jpg"
            // for an image.
            MediaType fileTye = MediaType.from(ext);

            switch (fileTye) {
                case VIDEO:
                    openPhotoViewer(fetcher, position);
                    break;
                case AUDIO:
                    if (!fetcher.isShared(FileSearchActivity.this, position) && UpgradeUrlHelper.isTaskBlockedSecondary(FileSearchActivity.this)) {
                        TaskBlockedDialog.showTaskNotice(FileSearchActivity.this, null);
                        return;
                    }

                    if (!(fetcher.isShared(FileSearchActivity.this, position) && fetcher.hasCopyright(position))) {
                        fetcher.setFetchAllCallback(() -> onFetchAllMusicComplete(fetcher, position));
                        showProgress("FetchAllMusic", true);
                        fetcher.fetchAll(FileSearchActivity.this);
                    }
                    break;
                case IMAGE:
                    // Images the photo viewer supports open there; other image types go to the
                    // generic file opener like any unmatched type.
                    if (MimeTypes.isNPhotoSupportedImage(ext)) {
                        openPhotoViewer(fetcher, position);
                    } else {
                        FileOpenHelper.open(FileSearchActivity.this, fetcher.getItem(position));
                    }
                    break;
                default:
                    FileOpenHelper.open(FileSearchActivity.this, fetcher.getItem(position));
                    break;
            }
        }
    }

    /**
     * Restarts the 500 ms body-text search timer. The "more" button is hidden until onCountChange
     * shows it for the new keyword.
     */
    private void scheduleContentSearch() {
        if (contentSearchHandler.hasMessages(0)) {
            contentSearchHandler.removeMessages(0);
        }

        Message msg = contentSearchHandler.obtainMessage();
        msg.what = 0;
        moreContentLayout.setVisibility(View.GONE);
        contentSearchHandler.sendMessageDelayed(msg, REQUEST_DELAY_TIME);
    }

    /**
     * Same delay and cancellation as scheduleContentSearch, applied to the file-name search.
     */
    private void scheduleFileSearch() {
        if (fileSearchHandler.hasMessages(0)) {
            fileSearchHandler.removeMessages(0);
        }

        Message msg = fileSearchHandler.obtainMessage();
        msg.what = 0;
        moreFileLayout.setVisibility(View.GONE);
        fileSearchHandler.sendMessageDelayed(msg, REQUEST_DELAY_TIME);
    }

    /**
     * Only the summary labels are blanked; the full-list labels keep their text until new counts
     * arrive.
     */
    private void clearSummaryCounts() {
        fileSearchCountText.setText("");
        contentSearchCountText.setText("");
    }

    /**
     * Commits the field's keyword: hides the keyboard, updates the recent set, saves it, switches
     * to the summary and starts both searches. Empty or whitespace-only input does nothing beyond
     * hiding the keyboard.
     */
    private void submitSearch() {
        InputMethodManager lManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        lManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);

        // Whitespace-only text trims to "", and isValidKeyword rejects it as it does null.
        String keyword = extractKeyword(searchEditText);
        if (isValidKeyword(keyword)) {
            int recentSearchCount = recentSearchSet.size();
            // A repeated keyword is removed and added again so it moves to the end of the
            // LinkedHashSet order. For example, with the set [a, b, c], submitting b gives [a, c,
            // b].
            if (recentSearchSet.contains(keyword)) {
                recentSearchSet.remove(keyword);
            } else {
                // A new keyword with five already stored first removes the adapter's item at index
                // size-1. The size drops to four, then goes back to five after the add.
                if (recentSearchCount >= SEARCH_HISTORY_MAX) {
                    Object key = historyAdapter.getItem(recentSearchCount - 1);
                    recentSearchSet.remove(key);
                }
            }
            recentSearchSet.add(keyword);

            // Refreshes the history adapter from the set and writes the set to preferences.
            saveRecentSearches();

            showResultSummary();

            // 엔터로 검색 시 검색창에서 포커스 해제
            searchEditText.setFocusable(false);
            // Re-enabling touch focus right after the focus is dropped lets a later tap put the
            // cursor back in the field.
            searchEditText.setFocusableInTouchMode(true);

            // Resets the search button to its unpressed look, the opposite of what
            // onKeywordFocusChange sets.
            searchButton.setImageResource(R.drawable.icon_search_g);
            searchButtonLayout.setPressed(false);
        }

    }

    /**
     * Results are fetched only after the view switch, so the summary layout is already visible
     * when the counts arrive.
     */
    private void showResultSummary() {
        setViewMode(SearchViewMode.RESULT_SUMMARY);
        scheduleFileSearch();
        scheduleContentSearch();
    }

    private void playAudioItems(BaseFetcher<PropStat> fetcher, int position) {
        // A null fetcher or an empty item list returns before any running music is stopped.
        if (fetcher == null || CollectionUtils.isEmpty(fetcher.getItems()))
            return;
        MusicPlayService.stopMusic(this);
        MusicPlayerManager musicManager = MusicPlayerManager.getInstance(this);
        musicManager.clearItems();
        for (PropStat propStat : fetcher.getItems()) {
            if (!MediaType.from(propStat.getExtension()).isAudio()) {
                continue;
            }

            if (propStat.isShared(this) && propStat.hasCopyright()) {
                continue;
            }

            MusicData music = new MusicData();
            music.setMusicUri(FileOpenHelper.getDownloadUrl(this, propStat, false));
            music.setHref(propStat.getHref());
            music.setResourceNo(propStat.getResourceNo());
            music.setProtect(propStat.getProtect());
            music.setCopyright(propStat.getCopyright());
            music.setSize(propStat.getFileSize());
            music.setOwnerId(propStat.getOwnerId());
            // Owner index and data-center number are copied only when positive, so the MusicData
            // defaults stay for zero or negative values.
            if (propStat.getOwnerIdx() > 0) {
                music.setOwnerIdx(propStat.getOwnerIdx());
            }

            if (propStat.getOwnerIdcNum() > 0) {
                music.setOwnerIdcNum(propStat.getOwnerIdcNum());
            }

            music.setShareNo(propStat.getShareNo());
            music.setSubpath(propStat.getSubPath());

            // The cover URL is built only when the item reports a thumbnail, using the 1280 resize
            // type.
            if (PropertyTypes.Thumbnail.hasThumbnail(propStat.getThumbnail())) {
                String url = CloudUrlBuilder.buildCloudUrl(this, propStat, ThumbnailType.TYPE_RESIZE_1280).toString();
                music.setThumbnailUrl(url);
            }
            musicManager.addItem(music);

            if (propStat.equals(fetcher.getItem(position))) {
                musicManager.setPlayIndex(musicManager.getItemCount() - 1);
            }
        }
        MusicPlayerActivity.startActivity(this, false);
        hideProgress();
    }

    /**
     * Returns null for an empty field, otherwise the text with outer whitespace trimmed.
     */
    private String extractKeyword(EditText editText) {
        if (editText.length() <= 0) {
            return null;
        }
        return editText.getText().toString().trim();
    }

    private View.OnClickListener actionBarClickListener = view -> {
        onActionBarClick(view);
    };

    /**
     * The custom action bar has a close button and a page-move label that leads to photo search;
     * onActionBarClick handles both.
     */
    private void setupActionBar() {
        ActionBarHelper.initialize(this, actionBarClickListener);
        ActionBarHelper.setCustomView(R.layout.actionbar_normal_with_close_title_pagemove_layout);
        ActionBarHelper.setTitleText(R.string.search_file);
        ActionBarHelper.setPageMoveText(R.string.search_picture);
        ActionBarHelper.setPageMoveDescription(
                getString(R.string.search_picture) + " " + getString(R.string.description_page_move));
    }

    /**
     * Old suggestions are cleared at once so they do not stay visible while the new request waits.
     */
    private void scheduleAutoSearch() {
        autoSearchAdapter.clear();

        if (autoSearchHandler.hasMessages(0)) {
            autoSearchHandler.removeMessages(0);
        }

        Message msg = autoSearchHandler.obtainMessage();
        msg.what = 0;
        autoSearchHandler.sendMessageDelayed(msg, REQUEST_DELAY_TIME);
    }

    // 자동검색
    private ListView autoSearchList;
    private AutoSearchAdapter autoSearchAdapter;

    /**
     * Suggestions start with a null list; searchRemote fills them.
     */
    private void setupAutoSearchList() {
        autoSearchList = (ListView) findViewById(R.id.autosearch_listview);
        autoSearchAdapter = new AutoSearchAdapter(this, null);
        autoSearchList.setAdapter(autoSearchAdapter);
        autoSearchList.setOnItemClickListener((parent, view, position, id) -> {
            onAutoSearchItemClick(parent, view, position, id);
        });
    }

    // 컨텐츠 검색
    private LinearLayout contentListLayout;
    private TextView contentCountText;
    private LinearLayout changeToFileButton;
    private ListView contentList;
    private ContentResultAdapter contentAdapter;
    // 레이아웃 - 문서색인설정요청
    private LinearLayout contentNoneSettingLayout;
    private LinearLayout contentNoneBeforeLayout;
    private LinearLayout contentNoneAfterLayout;

    private ImageView contentSettingOnImage;

    /**
     * Shows or hides the summary and full-list progress views together so the two stay in step.
     */
    private void setContentProgressVisible(boolean isShow) {
        if (isShow) {
            contentSummaryProgress.setVisibility(View.VISIBLE);
            contentProgress.setVisibility(View.VISIBLE);
        } else {
            contentSummaryProgress.setVisibility(View.GONE);
            contentProgress.setVisibility(View.GONE);
        }
    }

    /**
     * The full content list uses the same contentFetcher as the summary list, so both show the
     * same results.
     */
    private void setupContentList() {
        contentListLayout = (LinearLayout) findViewById(R.id.search_content_list_layout);
        contentCountText = (TextView) findViewById(R.id.content_search_count_text);
        changeToFileButton = (LinearLayout) findViewById(R.id.search_change_file);
        changeToFileButton.setOnClickListener(view -> {
            onFileModeClick(view);
        });
        contentList = (ListView) findViewById(R.id.content_search_list);
        contentList.setOnItemClickListener((parent, view, position, id) -> {
            onContentListItemClick(parent, view, position, id);
        });

        contentAdapter = new ContentResultAdapter(this, contentItemListener);
        contentAdapter.setFetcher(contentFetcher);
        contentList.setAdapter(contentAdapter);
    }

    private void setFileProgressVisible(boolean isShow) {
        if (isShow) {
            fileSummaryProgress.setVisibility(View.VISIBLE);
            fileProgress.setVisibility(View.VISIBLE);
        } else {
            fileSummaryProgress.setVisibility(View.GONE);
            fileProgress.setVisibility(View.GONE);
        }
    }

    /**
     * The full file list shares fileFetcher with the summary list, which is why switching modes
     * needs only notifyDataSetChanged.
     */
    private void setupFileList() {
        fileListLayout = (LinearLayout) findViewById(R.id.search_file_list_layout);
        fileListCountText = (TextView) findViewById(R.id.file_search_count_text);
        changeToContentButton = (LinearLayout) findViewById(R.id.search_change_content);
        changeToContentButton.setOnClickListener(view -> {
            onContentModeClick(view);
        });
        fileList = (ListView) findViewById(R.id.file_search_list);
        fileList.setOnItemClickListener((parent, view, position, id) -> {
            onFileListItemClick(parent, view, position, id);
        });

        fileAdapter = new FileResultAdapter(this, fileItemListener);
        fileAdapter.setFetCher(fileFetcher);
        fileList.setAdapter(fileAdapter);
    }

    private void openDownloadList() {
        Intent intent = new Intent(this, DownloadListActivity.class);
        startActivity(intent);
    }

    // 검색이력
    private LinearLayout historyLayout;
    private LinearLayout historyNoneLayout;
    private LinearLayout historyDeleteAllLayout;
    private ListView historyList;
    private HistoryAdapter historyAdapter;

    /**
     * Loads the recent set from preferences into a new LinkedHashSet. The set returned by
     * getStringSet must not be modified, so a copy is made, and an absent key gives an empty set.
     */
    private void setupHistory() {
        /**
         * 최근 검색된 키워드 LIST
         */
        recentSearchSet = null;
        prefs = getSharedPreferences(PREFS_RECENT_HISTORY, MODE_PRIVATE);
        Set<String> prefRecentSearchSet = prefs.getStringSet(PREFS_RECENT_HISTORY_NAME, null);
        if (prefRecentSearchSet == null) {
            recentSearchSet = new LinkedHashSet<String>();
        } else {
            recentSearchSet = new LinkedHashSet<String>(prefRecentSearchSet);
        }

        historyLayout = (LinearLayout) findViewById(R.id.search_history_layout);
        historyNoneLayout = (LinearLayout) findViewById(R.id.search_history_none_layout);
        historyDeleteAllLayout = (LinearLayout) findViewById(R.id.history_delete_all_layout);
        historyDeleteAllLayout.setOnClickListener(view -> onClearHistoryClick(view));
        historyList = (ListView) findViewById(R.id.search_history_listView);
        // The adapter gets an array snapshot of the set; later changes reach it only through
        // saveRecentSearches calling refreshListItems.
        historyAdapter = new HistoryAdapter(this, recentSearchSet.toArray(new String[recentSearchSet.size()]), new HistoryAdapter.HistoryListener() {

            @Override
            public void onHistoryItemClick(String query) {
                // setText passes through the watcher, which switches to AUTOKEYWORD and posts a
                // suggestion request, before submitSearch switches to RESULT_SUMMARY.
                searchEditText.setText(query);
                submitSearch();
                Analytics.event(screen, LogCategory.NOR, LogAction.SEL_RECENT);
            }

            @Override
            public void onHistoryItemChanged(int count) {
                // With zero items the empty-history layout replaces the list. With items, the list
                // is shown only if it was hidden.
                if (count < 1) {
                    historyLayout.setVisibility(View.GONE);
                    historyNoneLayout.setVisibility(View.VISIBLE);
                } else {
                    if (historyLayout.getVisibility() == View.GONE) {
                        historyLayout.setVisibility(View.VISIBLE);
                        historyNoneLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onDelHistoryItem(String key) {
                // Removes the keyword from the set and persists it; saveRecentSearches also
                // refreshes the adapter.
                recentSearchSet.remove(key);
                saveRecentSearches();
                Analytics.event(screen, LogCategory.NOR, LogAction.DEL_RECENT);
            }
        });
        historyList.setAdapter(historyAdapter);
    }

    /**
     * Comment : 검색결과 및 파일/컨텐츠 검색 관련 Fetcher설정
     */
    private void setupFetchers() {
        FetcherManager fetcherManager = FetcherManager.getInstance();

        if (fetcherManager.hasFetcher(FetcherManager.FetchType.SEARCH_FILE)) {
            fileFetcher = (SearchFetcher) fetcherManager.getFetcher(FetcherManager.FetchType.SEARCH_FILE);
        } else {
            fileFetcher = new SearchFetcher();
            fetcherManager.addFetcher(FetcherManager.FetchType.SEARCH_FILE, fileFetcher);
        }

        fileFetcher.setBodySearch(false);

        if (fetcherManager.hasFetcher(FetcherManager.FetchType.SEARCH_CONTENT)) {
            contentFetcher = (SearchFetcher) fetcherManager.getFetcher(FetcherManager.FetchType.SEARCH_CONTENT);
        } else {
            contentFetcher = new SearchFetcher();
            fetcherManager.addFetcher(FetcherManager.FetchType.SEARCH_CONTENT, contentFetcher);
        }

        contentFetcher.setBodySearch(true);
    }

    /**
     * The adapter is refreshed before the prefs null check, so the list updates even when nothing
     * can be saved.
     */
    private void saveRecentSearches() {
        historyAdapter.refreshListItems(recentSearchSet.toArray(new String[recentSearchSet.size()]));

        if (prefs == null) {
            return;
        }

        SharedPreferences.Editor e = prefs.edit();
        // putStringSet stores the whole set; apply writes to disk in the background.
        e.putStringSet(PREFS_RECENT_HISTORY_NAME, recentSearchSet);
        e.apply();
    }

    // 검색 요약
    private LinearLayout summaryLayout;
    private TextView fileSearchCountText;
    private TextView contentSearchCountText;
    private LinearLayout moreFileLayout;
    private LinearLayout moreContentLayout;
    private ListView fileSummaryList;
    private ListView contentSummaryList;
    // 파일 결과
    private FileResultAdapter fileSummaryAdapter;
    private ContentResultAdapter contentSummaryAdapter;
    SearchFetcher fileFetcher;
    SearchFetcher contentFetcher;
    private String searchKeyword;

    /**
     * Must run after setupFetchers, because the adapters bind to fileFetcher and contentFetcher
     * and may clear contentFetcher here.
     */
    private void setupSummary() {
        summaryLayout = (LinearLayout) findViewById(R.id.search_summary_layout);
        fileSearchCountText = (TextView) findViewById(R.id.summary_file_search_count_text);
        contentSearchCountText = (TextView) findViewById(R.id.summary_content_search_count_text);
        moreFileLayout = (LinearLayout) findViewById(R.id.search_more_file);
        moreFileLayout.setOnClickListener(view -> onMoreFileClick(view));
        moreFileLayout.setVisibility(View.GONE);

        moreContentLayout = (LinearLayout) findViewById(R.id.search_more_content);
        moreContentLayout.setOnClickListener((view) -> onMoreContentClick(view));
        moreContentLayout.setVisibility(View.GONE);

        fileSummaryList = (ListView) findViewById(R.id.file_search_summary_list);
        fileSummaryList.setOnItemClickListener((parent, view, position, id) -> {
            onFileSummaryItemClick(parent, view, position, id);
        });
        fileSummaryAdapter = new FileResultAdapter(this, fileItemListener);

        contentSummaryList = (ListView) findViewById(R.id.content_search_summary_list);
        contentSummaryList.setOnItemClickListener((parent, view, position, id) -> {
            onContentSummaryItemClick(parent, view, position, id);
        });
        contentSummaryAdapter = new ContentResultAdapter(this, contentItemListener);

        // With doc indexing off, results left in the shared content fetcher from earlier are
        // cleared so the summary does not show them.
        if (ProductManager.getInstance(this).getUseDocIndex().equals("N")) {
            contentFetcher.clearAll();
        }

        fileSummaryAdapter.setFetCher(fileFetcher);
        contentSummaryAdapter.setFetcher(contentFetcher);

        fileSummaryList.setAdapter(fileSummaryAdapter);
        contentSummaryList.setAdapter(contentSummaryAdapter);

        contentNoneSettingLayout = (LinearLayout) findViewById(R.id.content_none_setting_layout);
        contentNoneBeforeLayout = (LinearLayout) findViewById(R.id.content_none_setting_layout_before);
        contentNoneAfterLayout = (LinearLayout) findViewById(R.id.content_none_setting_layout_after);
        contentSettingOnImage = (ImageView) findViewById(R.id.content_setting_on_img);
        contentSettingOnImage.setOnClickListener(view -> {
            onEnableContentSearchClick(view);
        });
    }

    /**
     * Restarts the 15-second timer that sends the body-text search again after doc indexing is
     * enabled.
     */
    private void scheduleSummaryTimeout() {
        if (summaryTimeoutHandler.hasMessages(0)) {
            summaryTimeoutHandler.removeMessages(0);
        }

        Message msg = summaryTimeoutHandler.obtainMessage();
        msg.what = 0;
        summaryTimeoutHandler.sendMessageDelayed(msg, WAIT_SETTING_RESEARCH_TIME);
    }

    private LinearLayout fileListLayout;
    private TextView fileListCountText;
    private LinearLayout changeToContentButton;
    private ListView fileList;
    private FileResultAdapter fileAdapter;
    // 결과 없음 레이아웃
    private RelativeLayout fileNoneResult;
    private RelativeLayout contentNoneResult;
    private RelativeLayout fullFileNoneResult;
    private RelativeLayout fullContentNoneResult;
    private LinearLayout searchButtonLayout;
    private ImageView clearButton;
    private RelativeLayout fileSummaryProgress;
    private RelativeLayout contentSummaryProgress;
    private RelativeLayout fileProgress;
    private RelativeLayout contentProgress;

    /**
     * Binds views, then runs the setup steps in an order the code depends on: fetchers before the
     * adapters that use them, and history before setViewMode reads historyAdapter.
     */
    private void initViews() {
        searchButtonLayout = (LinearLayout) findViewById(R.id.search_btn_layout);
        searchButton = (ImageView) findViewById(R.id.search_btn);
        searchEditText = ((EditText) findViewById(R.id.edit_search));
        searchEditText.setOnEditorActionListener(editorActionListener);
        searchEditText.addTextChangedListener(keywordWatcher);
        searchEditText.setOnFocusChangeListener((view, hasFocus) -> {
            onKeywordFocusChange(view, hasFocus);
        });
        searchButtonLayout.setOnClickListener(view -> {
            onSearchButtonClick(view);
        });
        clearButton = (ImageView) findViewById(R.id.search_input_clear_image);
        clearButton.setOnClickListener(view -> onClearKeywordClick(view));

        fileNoneResult = (RelativeLayout) findViewById(R.id.file_none_result);
        contentNoneResult = (RelativeLayout) findViewById(R.id.content_none_result);
        fullFileNoneResult = (RelativeLayout) findViewById(R.id.fullfilelist_none_result);
        fullContentNoneResult = (RelativeLayout) findViewById(R.id.fullcontentlist_none_result);

        // setupFetchers comes first because setupSummary, setupFileList and setupContentList all
        // pass the fetcher fields to adapters.
        setupFetchers();
        setupHistory();
        setupAutoSearchList();
        setupSummary();
        setupFileList();
        setupContentList();

        // Progress views are bound after the setup steps; nothing uses them until a search message
        // runs.
        fileSummaryProgress = (RelativeLayout) findViewById(R.id.file_search_summary_progress);
        contentSummaryProgress = (RelativeLayout) findViewById(R.id.content_search_summary_progress);
        fileProgress = (RelativeLayout) findViewById(R.id.file_search_progress);
        contentProgress = (RelativeLayout) findViewById(R.id.content_search_progress);

        // 이미 HISTORY 이므로 setViewMode 는 변경 없이 false 를 반환한다
        viewMode = SearchViewMode.HISTORY;
        setViewMode(viewMode);

    }

    /**
     * Null and "" are rejected; every other string is accepted.
     */
    private boolean isValidKeyword(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return false;
        }
        return true;
    }

    /**
     * Turns a suggestion into a keyword. For a file it is the last path name, so "/a/b.txt" gives
     * "b.txt". For a folder it is the last "/" token, so "/Docs/Reports/" gives "Reports". An href
     * with no tokens leaves the keyword null, which empties the field, and submitSearch then
     * ignores it.
     */
    private void onAutoSearchItemClick(AdapterView<?> parent, View view, int position, long id) {
        PropStat propStat = autoSearchAdapter.getItem(position);
        if (propStat != null) {
            String keyword = null;
            if (propStat.isFile()) {
                keyword = FilenameUtils.getName(propStat.getHref());
            } else {
                StringTokenizer token = new StringTokenizer(propStat.getHref(), "/");
                while (token.hasMoreTokens()) {
                    keyword = token.nextToken();
                }
            }
            searchEditText.setText(keyword);
            submitSearch();
        }
        // The analytics event is sent even when no item exists at the position.
        Analytics.event(screen, LogCategory.NOR, LogAction.SEL_AUTO_MATCH_RESULT);
    }

    private void onFileModeClick(View view) {
        Analytics.event(screen, LogCategory.NOR, LogAction.FILE_SEARCH_RESULT);
        setViewMode(SearchViewMode.RESULT_FILE);
    }

    private void onContentListItemClick(AdapterView<?> parent, View view, int position, long id) {
        openFile(contentFetcher, position);
    }


    private void onContentModeClick(View view) {
        Analytics.event(screen, LogCategory.NOR, LogAction.TEXT_SEARCH_RESULT);
        setViewMode(SearchViewMode.RESULT_CONTENT);
    }

    private void onFileListItemClick(AdapterView<?> parent, View view, int position, long id) {
        openFile(fileFetcher, position);
    }

    /**
     * Clears the whole set and persists it; the adapter then reports zero items and the empty
     * layout appears.
     */
    private void onClearHistoryClick(View view) {
        recentSearchSet.clear();
        saveRecentSearches();
        Analytics.event(screen, LogCategory.NOR, LogAction.DEL_RECENT_ALL);
    }

    private void onFileSummaryItemClick(AdapterView<?> parent, View view, int position, long id) {
        openFile(fileFetcher, position);
    }

    /**
     * Restores the mode and keyword only when both keys are present and the keyword is non-empty.
     * onCreate and onRestoreInstanceState both call this; on the second call setViewMode sees no
     * change and the schedulers replace their pending messages, so each request is still sent only
     * once.
     */
    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        if (savedInstanceState.containsKey(viewModeKey) && savedInstanceState.containsKey(keywordKey)) {
            // An unknown ordinal falls back to HISTORY.
            SearchViewMode savedViewMode = SearchViewMode.fromOrdinal(savedInstanceState.getInt(viewModeKey));
            searchKeyword = savedInstanceState.getString(keywordKey);
            if (StringUtils.isNotEmpty(searchKeyword)) {
                // setText passes through the watcher first, switching to AUTOKEYWORD and posting a
                // suggestion request, before setViewMode applies the saved mode.
                searchEditText.setText(searchKeyword);
                setViewMode(savedViewMode);
                switch (savedViewMode) {
                    case AUTOKEYWORD:
                        scheduleAutoSearch();
                        break;
                    case RESULT_SUMMARY:
                    case RESULT_FILE:
                    case RESULT_CONTENT:
                        // All three result modes send both searches, because the counts they
                        // display come from both fetchers.
                        scheduleFileSearch();
                        scheduleContentSearch();
                        break;
                    case HISTORY:

                    default:
                        break;
                }
            }
        }
    }

    private void onContentSummaryItemClick(AdapterView<?> parent, View view, int position, long id) {
        openFile(contentFetcher, position);
    }

    /**
     * 클라우드에서 문서색인 설정을 한다.
     */
    private void onEnableContentSearchClick(View view) {
        Analytics.event(screen, LogCategory.NOR, LogAction.ENABLE_TEXT_SEARCH);
        requestDocIndexSetting();
    }

    private void onMoreFileClick(View view) {
        setViewMode(SearchViewMode.RESULT_FILE);
        Analytics.event(screen, LogCategory.NOR, LogAction.MORE_RESULT);
    }

    private void onMoreContentClick(View view) {
        setViewMode(SearchViewMode.RESULT_CONTENT);
        Analytics.event(screen, LogCategory.NOR, LogAction.MORE_TEXT_SEARCH_RESULT);
    }

    /**
     * The search button takes its pressed look whether focus is gained or lost; only gaining focus
     * is logged.
     */
    private void onKeywordFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            Analytics.event(screen, LogCategory.NOR, LogAction.FOCUS_TEXT_BOX);
        }
        searchButtonLayout.setPressed(true);
        searchButton.setImageResource(R.drawable.icon_search_b);
    }

    private void onSearchButtonClick(View view) {
        Analytics.event(screen, LogCategory.NOR, LogAction.RUN_SEARCH);
        submitSearch();
    }

    /**
     * Setting null empties the field, and the watcher then switches to HISTORY.
     */
    private void onClearKeywordClick(View view) {
        Analytics.event(screen, LogCategory.NOR, LogAction.DEL_KEYWORD);
        searchEditText.setText(null);
    }

    /**
     * Returns true only for the search action, so other editor actions keep their default
     * handling.
     */
    private boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            submitSearch();
            return true;
        } else {
            return false;
        }
    }

    /**
     * The close button finishes the activity. The page-move label opens a photo search screen
     * under REQCODE_PHOTO_ACTIVITY.
     */
    private void onActionBarClick(View v) {
        if (v.getId() == R.id.actionbar_close_button) {
            Analytics.event(screen, LogCategory.NOR, LogAction.CLOSE);
            finish();
        } else if (v.getId() == R.id.actionbar_page_move_text) {
            Analytics.event(screen, LogCategory.NOR, LogAction.CHANGE_MODE);

            // Paid users and users whose migration is done get PhotoFilterActivity with the "I"
            // argument; all others get PhotoSearchActivity. Both reuse an existing instance
            // through REORDER_TO_FRONT.
            if (ProductManager.getProduct(this).isPaidUser() || ProductManager.getInstance(this).isDoneMigration()) {
                PhotoFilterActivity.startActivityForResult(this, REQCODE_PHOTO_ACTIVITY, Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, "I");
            } else {
                Intent activity = new Intent(this, PhotoSearchActivity.class);
                activity.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivityForResult(activity, REQCODE_PHOTO_ACTIVITY);
            }
        }
    }

    /**
     * Asks the server to index the root folder "/". On success it sets the local flag to "Y",
     * swaps the prompt from "before" to "after" and starts the 15-second timer for another
     * body-text search. On failure it only hides the progress.
     */
    protected void requestDocIndexSetting() {
        showProgress();
        IndexingApiClient.getClient().setIndexedFolder(true, Collections.singletonList("/")).enqueue(new ApiCallback<IndexedFolderResponse>() {

            @Override
            public void onResponse(@NotNull IndexedFolderResponse res) {
                Logger.d("setIndexedFolder response=%s", res);
                hideProgress();
                ProductManager.getInstance(FileSearchActivity.this).setUseDocIndex("Y");
                // 문서색인 켜기
                contentNoneBeforeLayout.setVisibility(View.GONE);
                contentNoneAfterLayout.setVisibility(View.VISIBLE);
                scheduleSummaryTimeout();
            }

            @Override
            public void onFailure(int code, @Nullable String message) {
                Logger.d("setIndexedFolder code=%s, message=%s", code, message);
                hideProgress();
            }
        });
    }

    /**
     * REQCODE_PHOTO_ACTIVITY closes this screen as well. Request 9893 with RESULT_OK and a true
     * "refresh" extra recounts and redraws the lists for the current mode. Other request codes,
     * including 0 from folder screens, do nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQCODE_PHOTO_ACTIVITY:
                onBackPressed();
                break;
            case 9893: {
                if (resultCode == RESULT_OK) {
                    if (data == null) {
                        return;
                    }
                    if (data.getBooleanExtra("refresh", false)) {
                        notifyDataSetChanged();
                    }
                }
                break;
            }
        }
    }

    /**
     * Downloads everything under the fetcher's path in a background worker. When it completes, the
     * progress is hidden and the download list screen opens.
     */
    protected void downloadFolder(ItemFetcher<PropStat> fetcher) {
        showProgress();
        DownloadWorker task = new DownloadWorker<>(this, fetcher);
        task.setBaseFolder(fetcher.getPath());
        task.setListener(new WorkerListener() {
            @Override
            public void onCompleted() {
                hideProgress();
                openDownloadList();
            }
        });
        WorkerManager.getInstance().executeWorker(task);
    }

    /**
     * Returns false and leaves the views as they are when the mode does not change; otherwise it
     * records the mode, sets the visibility of each panel and returns true.
     */
    protected boolean setViewMode(SearchViewMode viewMode) {
        if (this.viewMode == viewMode) {
            return false;
        }

        this.viewMode = viewMode;

        switch (viewMode) {
            case HISTORY:
                // The history list or its empty layout is chosen by the adapter's current item
                // count.
                if (historyAdapter.getCount() > 0) {
                    historyLayout.setVisibility(View.VISIBLE);
                    historyNoneLayout.setVisibility(View.GONE);
                } else {
                    historyLayout.setVisibility(View.GONE);
                    historyNoneLayout.setVisibility(View.VISIBLE);
                }
                autoSearchList.setVisibility(View.GONE);
                summaryLayout.setVisibility(View.GONE);
                fileListLayout.setVisibility(View.GONE);
                clearButton.setVisibility(View.GONE);
                contentListLayout.setVisibility(View.GONE);
                break;
            case AUTOKEYWORD:
                autoSearchList.setVisibility(View.VISIBLE);
                summaryLayout.setVisibility(View.GONE);
                historyLayout.setVisibility(View.GONE);
                historyNoneLayout.setVisibility(View.GONE);
                contentListLayout.setVisibility(View.GONE);
                fileListLayout.setVisibility(View.GONE);
                clearButton.setVisibility(View.VISIBLE);
                break;
            case RESULT_SUMMARY:
                summaryLayout.setVisibility(View.VISIBLE);
                contentListLayout.setVisibility(View.GONE);
                autoSearchList.setVisibility(View.GONE);
                historyLayout.setVisibility(View.GONE);
                historyNoneLayout.setVisibility(View.GONE);
                fileListLayout.setVisibility(View.GONE);
                clearButton.setVisibility(View.VISIBLE);
                break;
            case RESULT_FILE:
                fileListLayout.setVisibility(View.VISIBLE);
                contentListLayout.setVisibility(View.GONE);
                summaryLayout.setVisibility(View.GONE);
                autoSearchList.setVisibility(View.GONE);
                historyLayout.setVisibility(View.GONE);
                historyNoneLayout.setVisibility(View.GONE);
                if (fileResultCount >= 0) {
                    fileListCountText.setText(Html.fromHtml(getString(R.string.search_count, fileResultCount)));
                }
                // The switch-to-content button appears only when the last body-text search found
                // at least one result.
                changeToContentButton.setVisibility(contentResultCount > 0 ? View.VISIBLE : View.GONE);
                // Redraws the full file list from fileFetcher, which the summary search already
                // filled.
                fileAdapter.notifyDataSetChanged();
                clearButton.setVisibility(View.VISIBLE);
                break;
            case RESULT_CONTENT:
                contentListLayout.setVisibility(View.VISIBLE);
                fileListLayout.setVisibility(View.GONE);
                summaryLayout.setVisibility(View.GONE);
                autoSearchList.setVisibility(View.GONE);
                historyLayout.setVisibility(View.GONE);
                historyNoneLayout.setVisibility(View.GONE);
                if (contentResultCount >= 0) {
                    contentCountText.setText(Html.fromHtml(getString(R.string.search_count, contentResultCount)));
                }

                // This uses fileResultCount, mirroring RESULT_FILE, so the switch-to-file
                // button is shown only when there are file results.
                changeToFileButton.setVisibility(fileResultCount > 0 ? View.VISIBLE : View.GONE);
                // Redraws the full content list from the shared contentFetcher.
                contentAdapter.notifyDataSetChanged();
                clearButton.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        return true;
    }

    /**
     * The layout must be set before initViews looks up views, and restoreState comes last because
     * it writes to the EditText and changes modes.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_file_activity);

        initViews();
        setupActionBar();
        restoreState(savedInstanceState);
    }

    /**
     * Sets the start position on the fetcher before opening the viewer, which browses the whole
     * fetcher from there. A null fetcher does nothing.
     */
    protected void openPhotoViewer(ItemFetcher<PropStat> fetcher, int position) {

        if (fetcher != null) {
            fetcher.setPhotoPosition(position);
            PhotoViewerActivity.startActivity(this, fetcher);
        }
    }

    @Override
    protected boolean isCustomActionBar() {
        return true;
    }

    /**
     * Removes only the pending 15-second recheck; pending suggestion and search messages still run
     * while paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (summaryTimeoutHandler != null) {
            summaryTimeoutHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        restoreState(savedInstanceState);
    }

    @Override
    public void onBaseWorkDone() {
    }

    @Override
    public void onBaseWorkFailed() {
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.site(screen);
    }

    /**
     * searchKeyword may be null here. The key is still written, and restoreState then skips the
     * restore because the keyword is empty.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt(viewModeKey, viewMode.ordinal());
        outState.putString(keywordKey, searchKeyword);
        super.onSaveInstanceState(outState);
    }

    public SearchViewMode getViewMode() {
        return viewMode;
    }

    /**
     * Updates counts from each fetcher's item count and redraws the lists for the current mode. In
     * HISTORY and AUTOKEYWORD it does nothing.
     */
    protected void notifyDataSetChanged() {
        switch (viewMode) {
            case RESULT_SUMMARY:
                fileResultCount = fileFetcher.getItemCount();
                fileSearchCountText.setText(Html.fromHtml(getString(R.string.search_count, fileResultCount)));
                fileSummaryAdapter.notifyDataSetChanged();

                contentResultCount = contentFetcher.getItemCount();
                contentSearchCountText.setText(Html.fromHtml(getString(R.string.search_count, contentResultCount)));
                contentSummaryAdapter.notifyDataSetChanged();
                break;
            case RESULT_FILE:
                fileResultCount = fileFetcher.getItemCount();
                fileListCountText.setText(Html.fromHtml(getString(R.string.search_count, fileResultCount)));
                fileAdapter.notifyDataSetChanged();
                break;
            case RESULT_CONTENT:
                contentResultCount = contentFetcher.getItemCount();
                contentCountText.setText(Html.fromHtml(getString(R.string.search_count, contentResultCount)));
                contentAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * Ordinals are saved across recreation, so reordering these constants changes which mode a
     * saved state restores.
     */
    protected enum SearchViewMode {
        HISTORY,
        // 검색이력
        AUTOKEYWORD,
        //자동실행
        RESULT_SUMMARY,
        //검색결과 화면
        RESULT_FILE,
        //파일 결과
        RESULT_CONTENT;
        // 컨텐츠 내 검색

        public static SearchViewMode fromOrdinal(int ordinal) {
            // Linear scan over the constants; an ordinal with no match returns HISTORY.
            for (SearchViewMode e : values()) {
                if (e.ordinal() == ordinal) {
                    return e;
                }
            }
            return HISTORY;
        }
    }
}
