/*
 * Lets the user type or pick one or more name tags and attach them to the items checked in another
 * screen's fetcher. onCreate reads the fetcher type, optional path and home id from the intent,
 * binds the views, and loads recommended tags from a per-home data source, falling back to a fixed
 * set of suggestion chips. While text is typed, an autocomplete list takes the place of the
 * preview and the chips. Pressing complete fills fileList and albumList, paging each recent card's
 * files from the server behind a progress dialog when needed. The tags are then validated in one
 * call and registered in a second, which finishes the activity with RESULT_OK.
 */
package com.naver.android.ndrive.ui.datahome.nametag;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.naver.android.ndrive.api.ApiCallback;
import com.naver.android.ndrive.api.DataHomeApi;
import com.naver.android.ndrive.api.CloudApi;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.transfer.worker.FileItem;
import com.naver.android.ndrive.ui.common.ThumbnailType;
import com.naver.android.ndrive.ui.common.ThumbnailUriBuilder;
import com.naver.android.ndrive.ui.common.FileIconList;
import com.naver.android.ndrive.ui.dialog.DialogType;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.naver.android.ndrive.ui.widget.TagEditor.TagEditor;
import com.nhn.android.ndrive.R;

import shared.lib.core.common.lang.text.string.util.StringUtils;
import shared.lib.core.drive.network.result.ApiResultChecker;
import shared.lib.core.drive.data.fetch.FetcherManager;
import shared.lib.core.drive.data.fetch.ItemFetcher;
import shared.lib.core.drive.data.fetch.nametag.DataHomeNameTagDataSource;
import shared.lib.core.drive.data.model.datahome.card.CardFileItem;
import shared.lib.core.drive.data.model.datahome.response.AddNameTagResponse;
import shared.lib.core.drive.data.model.datahome.response.CardGroup;
import shared.lib.core.drive.data.model.datahome.response.NameTagItem;
import shared.lib.core.drive.data.model.datahome.response.RecentCardFileResponse;
import shared.lib.core.drive.data.model.datahome.tag.TagValidationResponse;

import java.util.ArrayList;

import org.apache.commons.io.FilenameUtils;

/**
 * Implements TagEditor.TagListListener so the editor reports every change to its tag list, which
 * is used to grey out chips for tags already added.
 */
public class DataHomeNameTagAddActivity extends NDriveBaseActivity implements TagEditor.TagListListener {

    private static final String TAG = DataHomeNameTagAddActivity.class.getSimpleName();

    /**
     * Number of card files asked for per request in fetchCardFilePage; the next offset advances by
     * the size of the list actually returned, not by this constant.
     */
    private static final int PAGE_SIZE = 40;
    /**
     * Request code both startActivity overloads use, so the launcher gets RESULT_OK after a
     * successful registration or RESULT_CANCELED on back under this code.
     */
    public static final int REQ_CODE_NAMETAG = 5001;

    /**
     * Intent key for the home id; the "item_type" and "path" keys are written as literals in
     * startActivity and read back the same way in readIntentExtras.
     */
    private static final String EXTRA_HOME_ID = "home_id";

    /**
     * Used only to page the files of recent cards; created in onCreate before any request can
     * start.
     */
    DataHomeApi dataHomeApi;

    /**
     * Used for the tag validation call and the final tag registration call.
     */
    CloudApi cloudApi;

    /**
     * Disabled in setupListeners and enabled once there is typed text or at least one tag.
     */
    @BindView(R.id.complete)
    View complete;

    @BindView(R.id.file_icon)
    ImageView fileIcon;

    @BindView(R.id.thumb_image)
    ImageView thumbnailImage;

    @BindView(R.id.text_target_title)
    TextView targetTitleText;

    @BindView(R.id.tag_name)
    TagEditor editTagName;

    @BindView(R.id.recommend_text)
    TextView recommendText;

    /**
     * Container for the chips built by addRecommendTagView; onTagListChanged passes it the current
     * tags so matching chips are disabled.
     */
    @BindView(R.id.recommend_list)
    DataHomeNameTagList recommendList;

    @BindView(R.id.recommend_list_layout)
    View recommendListLayout;

    @BindView(R.id.image_preview_layout)
    View previewLayout;

    /**
     * Its visibility is the expanded state that isExpanded, expandLayout and collapseLayout rely
     * on.
     */
    @BindView(R.id.auto_complete_layout)
    View autoCompleteLayout;
    @BindView(R.id.auto_complete_list)
    ListView autoCompleteList;

    /**
     * Per-home recommendation source; it also backs the autocomplete adapter, so one fetch feeds
     * both the chips and the suggestions.
     */
    private DataHomeNameTagDataSource fetcher;
    private DataHomeNameTagAdapter adapter;
    /**
     * Set to false around tag commits made from a chip or a list row, so the text changes they
     * cause do not reopen the autocomplete layout; afterTextChanged expands only while it is true.
     */
    private boolean recommendEnabled = true;
    /**
     * Horizontal progress shown while recent card files are paged, kept apart from the
     * showProgress/hideProgress indicator used around API calls; built once and reused.
     */
    private ProgressDialog progressDialog;
    /**
     * Set by the dialog's cancel button, checked at the start of each page step, and reset to
     * false by every prepareFetchProgress.
     */
    private boolean cancelled;

    /**
     * Resource numbers as strings, filled either from checked FileItems or from paged card files,
     * then sent to addNameTag and counted in the result toast.
     */
    ArrayList<String> fileList = new ArrayList<>();
    /**
     * Album ids taken from checked NameTagItems; stays empty for recent card selections.
     */
    ArrayList<String> albumList = new ArrayList<>();

    /**
     * Fetcher of the launching screen, looked up by type (and path); its checked items are what
     * gets tagged.
     */
    private ItemFetcher itemFetcher;
    private FetcherManager.FetcherType itemType;
    private String homeId;
    private String path;

    /**
     * Handed to the action bar; only the back button id leads to onBackPressed.
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.actionbar_back_button) {
                onBackPressed();
            }
        }
    };

    /**
     * Walks the checked items in key order, storing resource numbers for files and album ids for
     * name tag items, and ignores any other type. For example, two files and one album give
     * fileList size 2 and albumList size 1, then submitTags runs. If nothing matches, no request
     * is made and no message appears.
     */
    private void collectSelectedResources() {
        SparseArray items = itemFetcher.getCheckedItems();
        final int count = items.size();
        for (int n = 0; n < count; n++) {
            Object item = items.valueAt(n);
            if (item instanceof FileItem) {
                FileItem fileItem = (FileItem) items.valueAt(n);
                fileList.add(Long.toString(fileItem.getResourceNo()));
            } else if (item instanceof NameTagItem) {
                NameTagItem nametagItem = (NameTagItem) items.valueAt(n);
                albumList.add(nametagItem.getAlbumId());
            }
        }

        if (fileList.size() > 0 || albumList.size() > 0) {
            submitTags();
        }
    }

    /**
     * Skipped while finishing; errors from dismiss are caught and printed. The field is not
     * cleared, so a later prepareFetchProgress reuses the same dialog.
     */
    private void dismissProgress() {
        if (isFinishing()) return;

        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initActionBar() {
        actionBar.initialize(this, backClickListener);
        actionBar.setCustomView(R.layout.actionbar_datahome_with_back_title_layout);
        actionBar.setTitleText(R.string.datahome_nametag_add_title);
    }

    /**
     * A path-specific fetcher is chosen only when the path is non-empty and the type is not recent
     * cards. The overload without a path leaves the path null, so the type-only fetcher is used.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        itemType = (FetcherManager.FetcherType) intent.getSerializableExtra("item_type");
        path = intent.getStringExtra("path");
        if (path != null && path.length() > 0 && itemType != FetcherManager.FetcherType.DATAHOME_ITEMS_RECENT) {
            itemFetcher = FetcherManager.getInstance().getFetcher(itemType, path);
        } else {
            itemFetcher = FetcherManager.getInstance().getFetcher(itemType);
        }
        homeId = intent.getStringExtra(EXTRA_HOME_ID);
    }

    /**
     * The adapter is set before the null check, so the autocomplete list has an adapter even
     * without a source. The callback is installed before removeAll and fetchAll so no completion
     * is missed. If the fetch is not running right after fetchAll, the defaults are added at once.
     */
    private void loadRecommendations() {
        fetcher = DataHomeNameTagDataSource.getInstance(homeId);
        adapter = new DataHomeNameTagAdapter(this, fetcher);
        autoCompleteList.setAdapter(adapter);

        if (fetcher != null) {
            fetcher.setCallback(new ItemFetcher.FetchCallback() {

                // Adds one chip per fetched album; showRecommendedTags does nothing when the count
                // is zero, and the defaults then come from onCountChange.
                @Override
                public void onFetchAllComplete() {
                    hideProgress();
                    showRecommendedTags();
                }

                @Override
                public void onFetchComplete() {

                }

                // A zero count means the home has no albums to suggest, so the fixed suggestions
                // are shown instead.
                @Override
                public void onCountChange(int count) {
                    if (count == 0) {
                        addDefaultTagSuggestions();
                    }
                }

                @Override
                public void onFetchError(int statusCode, String message) {
                    hideProgress();
                    addDefaultTagSuggestions();
                }
            });
            // Clears previously held items so chips reflect only this fetch.
            fetcher.removeAll();
            fetcher.fetchAll(this);
            if (fetcher.isRunning()) {
                showProgress();
            } else {
                addDefaultTagSuggestions();
            }
        } else {
            addDefaultTagSuggestions();
        }
    }

    /**
     * Adds seven fixed suggestion chips from string resources; each one goes through selectTag
     * when tapped.
     */
    private void addDefaultTagSuggestions() {
        addRecommendTagView(getString(R.string.datahome_name_tag_baby));
        addRecommendTagView(getString(R.string.datahome_name_tag_family));
        addRecommendTagView(getString(R.string.datahome_name_tag_honeymoon));
        addRecommendTagView(getString(R.string.datahome_name_tag_wedding));
        addRecommendTagView(getString(R.string.datahome_name_tag_move));
        addRecommendTagView(getString(R.string.datahome_name_tag_interior));
        addRecommendTagView(getString(R.string.datahome_name_tag_checkup));
    }

    /**
     * Binding comes first because every listener here touches bound views; this must run before
     * loadRecommendations, which uses autoCompleteList.
     */
    private void setupListeners() {
        ButterKnife.bind(this);
        complete.setEnabled(false);

        // Recomputes whether complete is enabled on every focus change, and swaps the editor
        // background between its focused and normal shapes.
        editTagName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (editTagName.getText().length() > 0 || editTagName.getTagListCount() > 0) {
                    complete.setEnabled(true);
                } else {
                    complete.setEnabled(false);
                }
                if (hasFocus) {
                    editTagName.setBackgroundResource(R.drawable.datahome_edittext_enter_shape);
                } else {
                    editTagName.setBackgroundResource(R.drawable.datahome_edittext_normal_shape);
                }
            }
        });

        editTagName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A count below 1 is a deletion with no inserted characters to inspect.
                if (count < 1) {
                    return;
                }
                // When the first inserted character is a comma or space, setTag(null) adds no tag
                // but refocuses the editor and refreshes the chip states from the current tag
                // list.
                switch (s.charAt(start)) {
                    case ',':
                    case ' ':
                        setTag(null);
                        break;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text with no tags collapses the layout and disables complete. Empty text
                // with tags keeps the layout and only refilters. Non-empty text refilters, expands
                // while recommendEnabled is true, and enables complete.
                String keyword = editTagName.getText();
                if (keyword == null || keyword.length() <= 0) {
                    if (editTagName.getTagListCount() == 0) {
                        collapseLayout();
                        complete.setEnabled(false);
                    } else {
                        adapter.setKeyword(keyword);
                    }
                    return;
                }
                adapter.setKeyword(keyword);
                if (recommendEnabled) {
                    expandLayout();
                    enableRecommendList();
                }
                complete.setEnabled(true);
            }
        });

        editTagName.setOnTagListListener(this);

        // A tap anywhere on the editor moves focus to its input field and shows the keyboard.
        editTagName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editTagName.focusOnEdit();
                editTagName.showInputMethod();
            }
        });
    }

    /**
     * The preview is built only when the base class reports its work done; nothing is shown on
     * failure.
     */
    @Override
    public void onBaseWorkDone() {
        updatePreview();
    }

    @Override
    public void onBaseWorkFailed() {

    }

    /**
     * The last checked item decides the kind of preview. For files, it scans backward from the
     * last for one with a thumbnail, falling back to the last item. With three files where only
     * index 0 has a thumbnail, n goes 2, 1, 0 and stops at 0. The resize type follows
     * thumbnailImage's width at call time.
     */
    private void updatePreview() {
        int count = itemFetcher.getCheckedCount();
        if (count < 1) {
            return;
        }

        SparseArray items = itemFetcher.getCheckedItems();
        final int cnt = items.size();
        int last = cnt - 1;

        Uri uri = null;
        String name = null;

        Object headItem = items.valueAt(last);
        int fileIconResId = R.drawable.icon_file_datahome;
        if (headItem instanceof FileItem) {
            String format = getString(R.string.datahome_nametag_count_file_format);
            name = String.format(format, cnt);
            FileItem fileItem = null;
            int n = last;
            while (n >= 0) {
                fileItem = (FileItem) items.valueAt(n);
                if (fileItem.hasThumbnail()) {
                    break;
                }
                n--;
            }
            if (n < 0) {
                fileItem = (FileItem) items.valueAt(last);
            }
            uri = ThumbnailUriBuilder.build(fileItem, ThumbnailType.getResizeType(thumbnailImage.getWidth()));
            String extension = FilenameUtils.getExtension(fileItem.getFileName());
            fileIconResId = FileIconList.valueOf(extension);
        } else if (headItem instanceof NameTagItem) {
            String format = getString(R.string.datahome_nametag_count_album_format);
            name = String.format(format, cnt);
            NameTagItem namtagItem = (NameTagItem) items.valueAt(last);
            uri = namtagItem.getThumbnailUri(ThumbnailType.getResizeType(thumbnailImage.getWidth()));
            fileIconResId = R.drawable.img_album_cover_no_img;
        } else if (headItem instanceof CardGroup) {
            CardGroup cardGroup = (CardGroup) items.valueAt(last);
            String format = getString(R.string.datahome_nametag_count_file_format);
            name = String.format(format, cardGroup.getFileCount());
            if (cardGroup.getResourceList().size() > 0) {
                uri = ThumbnailUriBuilder.build((FileItem) cardGroup.getResourceList().get(0), ThumbnailType.getResizeType(thumbnailImage.getWidth()));
                String extension = FilenameUtils.getExtension(((CardGroup.Resource) cardGroup.getResourceList().get(0)).getResourceName());
                fileIconResId = FileIconList.valueOf(extension);
            }
        }
        // The thumbnail view is shown first; the file icon is used only when there is no uri or
        // the load fails.
        targetTitleText.setText(name);
        thumbnailImage.setVisibility(View.VISIBLE);
        fileIcon.setVisibility(View.GONE);
        if (uri != null) {
            final int resId = fileIconResId;
            // The icon resource is the placeholder during loading; both listener methods return
            // false so Glide still finishes its own handling after the view swap.
            Glide.with(this).load(uri).placeholder(fileIconResId).centerCrop().listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    thumbnailImage.setVisibility(View.GONE);
                    fileIcon.setVisibility(View.VISIBLE);
                    Glide.with(DataHomeNameTagAddActivity.this).load(resId).into(fileIcon);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            }).into(thumbnailImage);
        } else {
            thumbnailImage.setVisibility(View.GONE);
            fileIcon.setVisibility(View.VISIBLE);
            Glide.with(this).load(fileIconResId).into(fileIcon);
        }
    }

    /**
     * Clones the editor's tag list so appending the unfinished typed keyword does not change the
     * editor. For each valid tag the server's corrected name is used when non-empty, otherwise the
     * original name. An empty valid list ends the flow with no message.
     */
    private void submitTags() {
        final ArrayList<String> tagList = (ArrayList<String>) editTagName.getTagList().clone();
        final String keyword = editTagName.getText();
        if (!StringUtils.isEmpty(keyword)) {
            tagList.add(keyword);
        }

        showProgress();
        cloudApi.getCheckTagValidation(tagList).enqueue(new ApiCallback<TagValidationResponse>() {
            @Override
            public void onSuccess(TagValidationResponse response) {
                hideProgress();
                if (ApiResultChecker.isSuccess(ErrorDialogHelper.ServerType.NPHOTO, response, TagValidationResponse.class)) {
                    ArrayList<TagValidationResponse.ValidTag> validTagList = response.getValidTagNameList();
                    if (validTagList != null && validTagList.size() > 0) {
                        ArrayList<String> tagList = new ArrayList<>();
                        for (TagValidationResponse.ValidTag tag : validTagList) {
                            if (StringUtils.isEmpty(tag.getValidTagName())) {
                                tagList.add(tag.getTagName());
                            } else {
                                tagList.add(tag.getValidTagName());
                            }
                        }
                        registerNameTags(tagList);
                    }
                }
            }

            @Override
            public void onFail(int statusCode, String message) {
                hideProgress();
                showErrorDialog(ErrorDialogHelper.ServerType.NPHOTO, statusCode, message);
            }
        });
    }

    /**
     * Lists are cleared so repeated presses do not accumulate ids. Recent cards are paged from
     * card 0, offset 0, once the total file count passes the limit check; otherwise a limit dialog
     * is shown.
     */
    @OnClick(R.id.complete)
    void onComplete() {
        fileList.clear();
        albumList.clear();

        if (itemType == FetcherManager.FetcherType.DATAHOME_ITEMS_RECENT) {
            if (prepareFetchProgress()) {
                fetchCardFilePage(0, 0);
            } else {
                showDialog(DialogType.DataHomeErrorNameTagFileCountLimit);
            }
        } else {
            collectSelectedResources();
        }
    }

    /**
     * Layout is set before setupListeners binds views, the APIs exist before any request, and
     * loadRecommendations runs last because it needs the bound autocomplete list.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.datahome_nametag_add_activity);

        dataHomeApi = new DataHomeApi(this);
        cloudApi = new CloudApi(this);

        initActionBar();
        readIntentExtras();
        setupListeners();
        loadRecommendations();
    }

    /**
     * Starts without a path, so readIntentExtras uses the type-only fetcher.
     */
    public static void startActivity(Activity activity, FetcherManager.FetcherType fetcherType, String homeId) {
        Intent intent = new Intent(activity, DataHomeNameTagAddActivity.class);
        intent.putExtra("item_type", fetcherType);
        intent.putExtra(EXTRA_HOME_ID, homeId);
        activity.startActivityForResult(intent, REQ_CODE_NAMETAG);
    }

    /**
     * The first back press only closes the autocomplete layout; the next one hides the keyboard
     * and returns RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        if (isExpanded()) {
            collapseLayout();
        } else {
            editTagName.hideInputMethod();
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * Disables the chips whose tags are in the given list.
     */
    @Override
    public void onTagListChanged(ArrayList<String> tagList) {
        recommendList.disable(tagList);
    }

    /**
     * Collapses first, then clears the typed text with recommendEnabled off so the edit does not
     * reopen the list, and adds the tag at the tapped position.
     */
    @OnItemClick(R.id.auto_complete_list)
    void onItemClick(int position) {
        collapseLayout();
        recommendEnabled = false;
        editTagName.clearEdit();
        setTag(adapter.getNameTag(position));
        recommendEnabled = true;
    }

    /**
     * A null or empty tag adds nothing but still refocuses the editor and refreshes the chip
     * states; otherwise complete becomes enabled.
     */
    public void setTag(String tag) {
        if (tag != null && !tag.isEmpty()) {
            editTagName.addTag(tag);
            complete.setEnabled(true);
        }
        editTagName.focusOnEdit();
        enableRecommendList();
    }

    /**
     * Chip taps go through here so the text change from adding the tag does not expand the
     * autocomplete layout.
     */
    private void selectTag(String tag) {
        recommendEnabled = false;
        setTag(tag);
        recommendEnabled = true;
    }

    public static void startActivity(Activity activity, FetcherManager.FetcherType fetcherType, String homeId, String path) {
        Intent intent = new Intent(activity, DataHomeNameTagAddActivity.class);
        intent.putExtra("item_type", fetcherType);
        intent.putExtra("path", path);
        intent.putExtra(EXTRA_HOME_ID, homeId);
        activity.startActivityForResult(intent, REQ_CODE_NAMETAG);
    }

    /**
     * Hides the preview and chips in favour of the autocomplete list; does nothing when already
     * expanded.
     */
    public void expandLayout() {
        if (!isExpanded()) {
            previewLayout.setVisibility(View.GONE);
            autoCompleteLayout.setVisibility(View.VISIBLE);
            recommendText.setVisibility(View.GONE);
            recommendListLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Also hides the keyboard, and restores the preview and chips; does nothing when already
     * collapsed.
     */
    public void collapseLayout() {
        if (isExpanded()) {
            editTagName.hideInputMethod();
            previewLayout.setVisibility(View.VISIBLE);
            autoCompleteLayout.setVisibility(View.GONE);
            recommendText.setVisibility(View.VISIBLE);
            recommendListLayout.setVisibility(View.VISIBLE);
        }
    }

    public boolean isExpanded() {
        return autoCompleteLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Refreshes chip disabled states from the editor's current tags.
     */
    public void enableRecommendList() {
        onTagListChanged(editTagName.getTagList());
    }

    /**
     * Padding converts dp to pixels with rounding: at density 3, 10 * 3 + 0.5 = 30.5 gives 30 px
     * sides and 3 * 3 + 0.5 = 9.5 gives 9 px top, with no bottom padding.
     */
    private void addRecommendTagView(final String tag) {
        float density = getResources().getDisplayMetrics().density;

        TextView tagView = new TextView(this);
        tagView.setText(tag);
        tagView.setTextSize(15);
        tagView.setTextColor(Color.parseColor("#444444"));
        tagView.setSingleLine();
        tagView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        int padding = (int) (10 * density + 0.5f);
        int paddingTop = (int) (3 * density + 0.5f);
        tagView.setPadding(padding, paddingTop, padding, 0);
        tagView.setBackgroundDrawable(getResources().getDrawable(R.drawable.nametag_recommend_shape));
        tagView.setGravity(Gravity.CENTER);
        tagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTag(tag);
            }
        });

        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        recommendList.addView(tagView, params);
    }

    /**
     * Sets the header to the number of fetched albums and adds one chip per album name; nothing
     * changes when the count is zero.
     */
    private void showRecommendedTags() {
        int count = fetcher.getItemCount();
        if (count <= 0) {
            return;
        }
        recommendText.setText(getString(R.string.datahome_nametag_recommend_count, count));

        for (int n = 0; n < count; n++) {
            addRecommendTagView(fetcher.getItem(n).getAlbumName());
        }
    }

    /**
     * Sums the file counts of all checked cards; cards of 800, 700 and 600 files give 2100, so it
     * returns false and no dialog appears. The max is set only when the dialog is first built. The
     * dialog cannot be cancelled by back or outside touches, only through its cancel button.
     */
    private boolean prepareFetchProgress() {
        if (progressDialog == null) {
            SparseArray items = itemFetcher.getCheckedItems();
            int totalCount = 0;
            final int total = items.size();
            for (int n = 0; n < total; n++) {
                CardGroup item = (CardGroup) items.valueAt(n);
                if (item != null) {
                    totalCount += item.getFileCount();
                }
            }
            if (totalCount > 2000) return false; // MAX 2000 files

            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setTitle(getString(R.string.datahome_nametag_progress_title));
            progressDialog.setMax(totalCount);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    cancelled = true;
                }
            });
            progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.dialog_button_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    cancelled = true;
                }
            });
        }
        if (!progressDialog.isShowing()) {
            try {
                progressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reset after showing so a cancel from an earlier run does not stop this one.
        cancelled = false;
        return true;
    }

    // Pages through the files of each checked card, then submits the tags for the collected files.
    private void fetchCardFilePage(final int groupIndex, final int startIndex) {
        // Each step is started by the previous request's callback, so only one request is in
        // flight at a time. A cancel takes effect at the next step, and then nothing is submitted.
        // Files are submitted only when at least one was collected.
        SparseArray items = itemFetcher.getCheckedItems();
        final int total = items.size();
        if (cancelled || groupIndex >= total) {
            dismissProgress();
            if (cancelled == false) {
                if (fileList.size() > 0) {
                    submitTags();
                }
            }
            return;
        }

        // Progress is the number of files collected so far against the total set in
        // prepareFetchProgress.
        if (progressDialog != null && fileList != null) {
            progressDialog.setProgress(fileList.size());
        }

        CardGroup cardGroup = (CardGroup) items.valueAt(groupIndex);
        if (cardGroup != null) {
            // Requests up to PAGE_SIZE files of this card from offset startIndex.
            dataHomeApi.recentCardFileList(homeId, cardGroup.getCardId(), startIndex, PAGE_SIZE)
                    .enqueue(new ApiCallback<RecentCardFileResponse>() {
                        @Override
                        public void onSuccess(RecentCardFileResponse response) {
                            // A failed result skips this card when files have already been
                            // collected; otherwise the walk stops, with an error dialog only if a
                            // response arrived.
                            if (response == null || response.getResultCode() != 0) {
                                if (fileList.size() > 0) {
                                    fetchCardFilePage(groupIndex + 1, 0);
                                } else {
                                    dismissProgress();
                                    if (response != null) {
                                        showErrorDialog(ErrorDialogHelper.ServerType.CLOUD_API, response.getResultCode(), response.getMessage());
                                    }
                                }
                                return;
                            }
                            // A success code with no result payload ends this card, like an
                            // empty page, and the walk moves on to the next card.
                            if (response.getResult() == null) {
                                fetchCardFilePage(groupIndex + 1, 0);
                                return;
                            }
                            ArrayList<CardFileItem> list = response.getResult().getList();
                            if (list != null && list.size() > 0) {
                                for (CardFileItem item : list) {
                                    fileList.add(Long.toString(item.getResourceNo()));
                                }
                                // With 90 files: offset 0 returns 40 and 40 < 90, offset 40
                                // returns 40 and 80 < 90, offset 80 returns 10 and 90 is not below
                                // 90, so the walk moves to the next card.
                                if (startIndex + list.size() < response.getResult().getTotalCount()) {
                                    fetchCardFilePage(groupIndex, startIndex + list.size());
                                } else {
                                    fetchCardFilePage(groupIndex + 1, 0);
                                }
                            } else {
                                fetchCardFilePage(groupIndex + 1, 0);
                            }
                        }

                        // A transport failure stops the whole walk; files collected so far are not
                        // submitted.
                        @Override
                        public void onFail(int statusCode, String message) {
                            dismissProgress();
                            showErrorDialog(ErrorDialogHelper.ServerType.CLOUD_API, statusCode, message);
                        }
                    });
        } else {
            // A null entry is skipped without a request.
            fetchCardFilePage(groupIndex + 1, 0);
        }
    }

    /**
     * Sends the validated tags with both id lists. On success the tags are joined with ", ", so a,
     * b becomes "a, b". The home's recommendation source is removed so the next load fetches fresh
     * data. The toast counts files plus albums before the activity closes with RESULT_OK. The
     * first tag is read without a check because the caller passes only non-empty lists.
     */
    private void registerNameTags(final ArrayList<String> tagList) {
        showProgress();
        cloudApi.addNameTag(homeId, tagList, fileList, albumList).enqueue(new ApiCallback<AddNameTagResponse>() {
            @Override
            public void onSuccess(AddNameTagResponse response) {
                hideProgress();
                if (response.getResultCode() == 0) {
                    String tags = tagList.get(0);
                    for (int n = 1; n < tagList.size(); n++) {
                        tags += ", " + tagList.get(n);
                    }
                    DataHomeNameTagDataSource.remove(homeId);
                    String message = getString(R.string.datahome_nametag_add_result, fileList.size() + albumList.size(), tags);
                    showShortToast(message);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showErrorDialog(ErrorDialogHelper.ServerType.CLOUD_API, response.getResultCode(), response.getMessage());
                }
            }

            @Override
            public void onFail(int statusCode, String message) {
                hideProgress();
                showErrorDialog(ErrorDialogHelper.ServerType.CLOUD_API, statusCode, message);
            }
        });
    }
}
