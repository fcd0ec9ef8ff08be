/*
 * Lets the user attach name tags to a batch of pending files and then starts their upload to the
 * given home. The files come from TransferDataHolder under the datahome_upload key, and the home
 * id and name come from the extras set by startActivity. While the user types, the tag editor
 * switches the screen between a preview with recommendation chips and an auto-complete list;
 * recommendEnabled keeps text changes made by the code from expanding it. Chips come from the
 * home's album names in DataHomeAlbumCache, or from a fixed list when there are none. On
 * completion, the tags are checked by the server, joined with commas and passed to
 * DataHomeUploadTask, after which the upload list opens.
 */
package com.naver.android.ndrive.ui.datahome.upload;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.bumptech.glide.Glide;
import com.naver.android.base.util.FileUtils;
import com.naver.android.base.util.external.commons.lang.StringUtils;
import com.naver.android.base.worker.TaskExecutor;
import com.naver.android.base.worker.TransferListener;
import com.naver.android.ndrive.common.result.ResponseChecker;
import com.naver.android.ndrive.api.ApiCallback;
import com.naver.android.ndrive.api.DataHomeApi2;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.data.fetcher.ItemFetcher;
import com.naver.android.ndrive.data.fetcher.datahome.DataHomeAlbumCache;
import com.naver.android.ndrive.data.model.DeviceMediaData;
import com.naver.android.ndrive.data.model.datahome.tag.TagValidationResponse;
import com.naver.android.ndrive.util.NetworkUtils2;
import com.naver.android.stats.ace.AceStats;
import com.naver.android.ndrive.transfer.DataHomeUploadTask;
import com.naver.android.ndrive.transfer.TransferDataHolder;
import com.naver.android.ndrive.ui.common.FileTypeIcon;
import com.naver.android.ndrive.ui.common.MediaUriUtils;
import com.naver.android.ndrive.ui.datahome.nametag.DataHomeNameTagList;
import com.naver.android.ndrive.ui.datahome.nametag.NameTagAdapter;
import com.naver.android.ndrive.ui.dialog.service.ServiceType;
import com.naver.android.ndrive.ui.widget.TagEditor.TagEditor;
import com.nhn.android.ndrive.R;

import java.util.ArrayList;
import java.util.List;

public class DataHomeUploadNameTagActivity extends NDriveBaseActivity implements TagEditor.TagListListener {
    /**
     * Used both to start this screen and, from it, to start the upload list.
     */
    public static final int REQ_CODE_NAMETAG = 5001;

    private static final String TAG = "DataHomeUploadNameTagActivity";
    private static final String KEY_HOME_ID = "home_id";
    private static final String KEY_HOME_NAME = "home_name";

    @BindView(R.id.text_target_title)
    TextView targetTitleText;
    @BindView(R.id.tag_name)
    TagEditor editTagName;
    @BindView(R.id.recommend_text)
    TextView recommendText;
    @BindView(R.id.recommend_list_layout)
    View recommendListLayout;
    @BindView(R.id.recommend_list)
    DataHomeNameTagList recommendList;
    @BindView(R.id.auto_complete_layout)
    View autoCompleteLayout;
    @BindView(R.id.auto_complete_list)
    ListView autoCompleteList;
    @BindView(R.id.complete)
    View complete;

    @BindView(R.id.image_preview_layout)
    View previewLayout;
    @BindView(R.id.thumb_image)
    ImageView thumbnailImage;
    @BindView(R.id.file_icon)
    ImageView fileIcon;

    DataHomeApi2 dataHomeApi;

    /**
     * Cleared around tag insertions made by the code, so that the text watcher does not expand the
     * auto-complete list for them.
     */
    private boolean recommendEnabled = true;

    private String homeId;
    private String homeName;
    /**
     * May be null when nothing was stored; showTargetPreview then returns without touching the
     * preview.
     */
    private List<DeviceMediaData> pendingFiles;
    /**
     * May be null; the adapter is still built with it and the default chips are shown.
     */
    private DataHomeAlbumCache albumCache;
    private NameTagAdapter recommendAdapter;

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.actionbar_back_button:
                    DataHomeUploadNameTagActivity.this.onBackPressed();
                    break;
            }
        }
    };

    /**
     * Sets both extras that readIntentExtras expects, and makes the result return under
     * REQ_CODE_NAMETAG.
     */
    public static void startActivity(Activity activity, String homeId, String homeName) {
        Intent intent = new Intent(activity, DataHomeUploadNameTagActivity.class);
        intent.putExtra(KEY_HOME_ID, homeId);
        intent.putExtra(KEY_HOME_NAME, homeName);
        activity.startActivityForResult(intent, REQ_CODE_NAMETAG);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.datahome_upload_nametag_activity);

        dataHomeApi = new DataHomeApi2(this);

        initActionBar();
        // Intent data must be read before loadRecommendations, which looks the cache up by homeId.
        readIntentExtras();
        // Views are bound inside initTagEditor, so it must run before loadRecommendations, which
        // uses the bound list and text views.
        initTagEditor();
        loadRecommendations();
    }

    private void initActionBar() {
        actionBar.initialize(this, backClickListener);
        actionBar.setCustomView(R.layout.actionbar_normal_with_back_title_layout);
        actionBar.setTitleText(R.string.datahome_converse_title);
        actionBar.setBackgroundColor(getResources().getColor(R.color.actionbar_background_datahome));
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        homeId = intent.getStringExtra(KEY_HOME_ID);
        homeName = intent.getStringExtra(KEY_HOME_NAME);
        pendingFiles = TransferDataHolder.getInstance().pop("datahome_upload");
    }

    private void initTagEditor() {
        ButterKnife.bind(this);
        editTagName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    editTagName.setBackgroundResource(R.drawable.datahome_edittext_enter_shape);
                } else {
                    editTagName.setBackgroundResource(R.drawable.datahome_edittext_normal_shape);
                }
            }
        });

        editTagName.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // start indexes the first inserted character. Typing a comma or a space therefore
                // triggers this, while pasting "ab," does not, because start then points at 'a'.
                if (count >= 1) {
                    if (s.charAt(start) == ',' || s.charAt(start) == ' ') {
                        // Passing null adds no tag; it only refocuses the editor and refreshes the
                        // chips' disabled state.
                        setTag(null);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Three cases follow. Text that is present filters the auto-complete list and
                // expands it unless suppressed. Empty text with no tags collapses the layout.
                // Empty text with tags only resets the filter.
                String keyword = editTagName.getText();
                if (keyword != null && keyword.length() > 0) {
                    recommendAdapter.setKeyword(keyword);
                    if (recommendEnabled) {
                        expandLayout();
                        enableRecommendList();
                    }
                } else if (editTagName.getTagListCount() == 0) {
                    collapseLayout();
                } else {
                    recommendAdapter.setKeyword(keyword);
                }
            }
        });

        editTagName.setOnTagListListener(this);
        editTagName.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                editTagName.focusOnEdit();
                editTagName.showInputMethod();
            }
        });
    }

    private void loadRecommendations() {
        albumCache = DataHomeAlbumCache.getInstance(homeId);
        recommendAdapter = new NameTagAdapter(this, albumCache);
        autoCompleteList.setAdapter(recommendAdapter);
        if (albumCache != null) {
            // The callback is set before fetchAll, so results reported during the fetch reach it.
            albumCache.setCallback(new ItemFetcher.FetchCallback() {

                @Override
                public void onCountChange(int count) {
                    // A home with no albums gets the fixed default names.
                    if (count == 0) {
                        showDefaultRecommendations();
                    }
                }

                @Override
                public void onFetchError(int code, String message) {
                    hideProgress();
                    showDefaultRecommendations();
                }

                @Override
                public void onFetchComplete() {
                }

                @Override
                public void onFetchAllComplete() {
                    hideProgress();
                    showAlbumRecommendations();
                }

            });
            // The cache is cleared before each fetch, so the chips reflect only this fetch.
            albumCache.removeAll();
            albumCache.fetchAll(this);
            // While the fetch runs, the progress indicator stays until onFetchAllComplete or
            // onFetchError hides it; otherwise the fixed defaults are added at once.
            if (albumCache.isRunning()) {
                showProgress();
                return;
            }
        }
        showDefaultRecommendations();
    }

    /**
     * Adds seven fixed chips; nothing here removes chips that were added earlier.
     */
    private void showDefaultRecommendations() {
        addRecommendView("우리아기");
        addRecommendView("가족여행");
        addRecommendView("신혼여행");
        addRecommendView("결혼준비");
        addRecommendView("이사준비");
        addRecommendView("인테리어");
        addRecommendView("건강검진");
    }

    private void showAlbumRecommendations() {
        int albumCount = albumCache.getItemCount();
        // With zero albums, no chips are added and the header text stays unchanged.
        if (albumCount <= 0) {
            return;
        }

        recommendText.setText(getString(R.string.datahome_nametag_recommend_count, albumCount));

        for (int i = 0; i < albumCount; i++) {
            addRecommendView(albumCache.getItem(i).getAlbumName());
        }
    }

    private void addRecommendView(final String album) {
        float d = getResources().getDisplayMetrics().density;

        TextView recommend = new TextView(this);
        recommend.setText(album);
        recommend.setTextSize(15f);
        recommend.setTextColor(Color.parseColor("#444444"));
        recommend.setSingleLine();
        recommend.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        // Padding is converted from dp with rounding. At density 2.0, 10 dp gives 20.5 and becomes
        // 20 px, and 3 dp gives 6.5 and becomes 6 px. The bottom padding stays 0.
        int ph = (int) (10.0f * d + 0.5f);
        int pv = (int) (3.0f * d + 0.5f);
        recommend.setPadding(ph, pv, ph, 0);
        recommend.setBackgroundDrawable(getResources().getDrawable(R.drawable.nametag_recommend_shape));
        recommend.setGravity(Gravity.CENTER);
        recommend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AceStats.nClick(TAG, "dhntla", "recname", null);
                // Adding the tag through setTagWithoutRecommend keeps the resulting text change
                // from opening the auto-complete list.
                setTagWithoutRecommend(album);
            }
        });

        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        recommendList.addView(recommend, params);
    }

    public boolean isExpanded() {
        // The auto-complete layout's visibility is the only record of the expanded state;
        // expandLayout and collapseLayout swap it with the preview and the chips.
        return autoCompleteLayout.getVisibility() == View.VISIBLE;
    }

    public void expandLayout() {
        if (!isExpanded()) {
            previewLayout.setVisibility(View.GONE);
            autoCompleteLayout.setVisibility(View.VISIBLE);

            recommendText.setVisibility(View.GONE);
            recommendListLayout.setVisibility(View.GONE);
        }
    }

    public void collapseLayout() {
        if (isExpanded()) {
            editTagName.hideInputMethod();
            previewLayout.setVisibility(View.VISIBLE);
            autoCompleteLayout.setVisibility(View.GONE);

            recommendText.setVisibility(View.VISIBLE);
            recommendListLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // A press while expanded only collapses the layout. A press while collapsed hides the
        // keyboard and returns RESULT_CANCELED.
        if (isExpanded()) {
            collapseLayout();
        } else {
            editTagName.hideInputMethod();

            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @OnItemClick(R.id.auto_complete_list)
    void onItemClick(int position) {
        AceStats.nClick(TAG, "dhntla", "history", null);
        collapseLayout();

        // Keep the text listener from expanding the layout while
        // clearEdit() and setTag() change the edit text.
        recommendEnabled = false;
        editTagName.clearEdit();
        // The tag is taken from the adapter entry at the clicked position.
        setTag(recommendAdapter.getNameTag(position));
        recommendEnabled = true;
    }

    /**
     * The same guard as in onItemClick, used by chip clicks; the flag is restored right after
     * setTag returns.
     */
    private void setTagWithoutRecommend(String tag) {
        recommendEnabled = false;
        setTag(tag);
        recommendEnabled = true;
    }

    public void setTag(String tag) {
        // A null or empty tag adds nothing, but the editor is still refocused and the chips are
        // still refreshed.
        if (tag != null && !tag.isEmpty()) {
            editTagName.addTag(tag);
        }
        editTagName.focusOnEdit();
        enableRecommendList();
    }

    @Override
    public void onTagListChanged(ArrayList<String> nameTagList) {
        // Passes the current tags to recommendList.disable. enableRecommendList calls this as
        // well, for changes the editor does not report itself.
        recommendList.disable(nameTagList);
    }

    public void enableRecommendList() {
        ArrayList<String> nameTagList = editTagName.getTagList();
        onTagListChanged(nameTagList);
    }

    @Override
    public void onBaseWorkDone() {
        showTargetPreview();
    }

    @Override
    public void onBaseWorkFailed() {

    }

    private void showTargetPreview() {
        // With null or no pending files, the title and thumbnail stay as laid out.
        if (pendingFiles == null || pendingFiles.size() == 0) {
            return;
        }

        final int fileCount = pendingFiles.size();

        // 파일 타이틀 갱신
        String title = String.format(getString(R.string.datahome_nametag_count_file_format), fileCount);
        targetTitleText.setText(title);

        // 썸네일 갱신
        DeviceMediaData mediaData = pendingFiles.get(fileCount - 1);
        // The last pending file is previewed. An icon chosen by its extension serves as the
        // placeholder while Glide loads its content URI.
        int placeholderId = FileTypeIcon.valueOf(FileUtils.getExtension(mediaData.getData()));

        thumbnailImage.setVisibility(View.VISIBLE);
        fileIcon.setVisibility(View.GONE);

        Glide.with(this).load(MediaUriUtils.getContentUri(this, mediaData.getData())).placeholder(placeholderId).centerCrop().into(thumbnailImage);
    }


    @OnClick(R.id.complete)
    void onComplete() {
        AceStats.nClick(TAG, "sttdhp", "phonest", null);
        validateAndUploadTags();
    }

    private void validateAndUploadTags() {
        // The list is cloned so that appending the uncommitted text does not add it to the editor.
        // For example, tags a and b with c still typed send a, b and c for validation.
        final ArrayList<String> tagList = (ArrayList<String>) editTagName.getTagList().clone();
        String tag = editTagName.getText();
        if (StringUtils.isNotEmpty(tag)) {
            tagList.add(tag);
        }

        // With no tags at all, validation is skipped and the upload starts with an empty tag
        // string.
        if (tagList.size() > 0) {
            showProgress();
            dataHomeApi.getCheckTagValidation(tagList).enqueue(new ApiCallback<TagValidationResponse>() {
                @Override
                public void onSuccess(TagValidationResponse response) {
                    hideProgress();
                    boolean isSuccess = ResponseChecker.isSuccess(ServiceType.NPHOTO, response, TagValidationResponse.class);
                    if (isSuccess) {
                        ArrayList<TagValidationResponse.ValidTagName> validTagNameList = response.getValidTagNameList();
                        if (validTagNameList != null && validTagNameList.size() > 0) {
                            StringBuilder builder = new StringBuilder();
                            final int tagListSize = validTagNameList.size();
                            // Each entry contributes its validated name, or its original name when
                            // the validated one is empty, and entries are joined by commas. For
                            // example, entries (x, empty) and (y, z) give "x,z".
                            for (int i = 0; i < tagListSize; i++) {
                                TagValidationResponse.ValidTagName tagName = validTagNameList.get(i);
                                if (StringUtils.isEmpty(tagName.getValidTagName())) {
                                    builder.append(tagName.getTagName());
                                } else {
                                    builder.append(tagName.getValidTagName());
                                }
                                if (i + 1 < tagListSize) {
                                    builder.append(",");
                                }
                            }
                            uploadWithNetworkCheck(builder.toString());
                            return;
                        }
                    }
                    // A failed check or an empty validated list still uploads, only without tags.
                    uploadWithNetworkCheck("");
                }

                @Override
                public void onFail(int errorCode, String message) {
                    hideProgress();
                    uploadWithNetworkCheck("");
                }
            });
        } else {
            uploadWithNetworkCheck("");
        }
    }

    private void uploadWithNetworkCheck(final String validTagName) {
        // Without a network, the upload starts only from the dialog's click callback.
        if (NetworkUtils2.isNetworkAvailable(getApplicationContext())) {
            startUpload(validTagName);
        } else {
            NetworkUtils2.showMobileNetworkDialog(this, false, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startUpload(validTagName);
                }

            });
        }
    }

    private void startUpload(final String validTagName) {
        showProgress();
        // The progress indicator stays visible until onCompleted hides it.
        DataHomeUploadTask task = new DataHomeUploadTask(this, pendingFiles, homeId, homeName, validTagName);
        task.setListener(new TransferListener() {

            @Override
            public void onCompleted() {

                // A finishing activity skips the UI work, since the task can complete after the
                // user has left.
                if (isFinishing()) {
                    return;
                }
                hideProgress();
                openUploadList();
            }

        });
        TaskExecutor.getInstance().executeWorker(task);
    }

    private void openUploadList() {
        Intent intent = new Intent(this, DataHomeUploadListActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an upload list already in the task stack and removes
        // the screens above it, rather than stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivityForResult(intent, REQ_CODE_NAMETAG);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code is accepted. An OK result is passed to this screen's caller and the
        // screen finishes, so the upload flow closes together.
        if (resultCode == RESULT_OK) {
            if (data == null) {
                setResult(resultCode);
            } else {
                setResult(resultCode, data);
            }
            finish();
        }
    }

}
