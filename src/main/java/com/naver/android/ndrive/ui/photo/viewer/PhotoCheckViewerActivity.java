/*
 * Shows a swipeable full-screen pager over a fetcher's items and lets the user toggle each item's
 * checked state. The intent supplies the fetch type, path, share number and starting index. Once
 * base work is done, the adapter is attached, and if it is empty the fetcher is looked up from
 * FetcherManager, handed to the adapter, and the pager jumps to the start index. showPage syncs
 * the checkbox, title counter and video overlay for each selected page. The check button writes
 * its state back into the fetcher, so the fetcher, not the activity, holds the checks.
 */
package com.naver.android.ndrive.ui.photo.viewer;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import shared.drive.android.base.media.MediaType;
import shared.drive.android.base.data.fetcher.BaseFetcher;
import shared.drive.android.base.data.fetcher.FetcherManager;
import shared.drive.android.base.stats.Analytics;
import shared.drive.android.base.stats.LogAction;
import shared.drive.android.base.stats.LogCategory;
import shared.drive.android.base.stats.LogScreen;
import shared.drive.android.base.util.MimeTypes;
import shared.drive.android.base.util.PathUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.database.TransferItem;
import com.nhn.android.ndrive.R;

import java.io.File;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;

import logging.core.Logger;

public class PhotoCheckViewerActivity extends NDriveBaseActivity {
    private static final LogScreen viewerScreen = LogScreen.PHOTO_VIEWER;
    /**
     * Intent key for the zero-based index of the page to open first.
     */
    public static final String EXTRA_POSITION = "extra_position";
    private BaseFetcher<?> fetcher;
    private PhotoViewerAdapter adapter;
    /**
     * Zero-based index of the page on screen: it starts from the intent and is then updated by
     * showPage, and playVideo and onCheck act on it.
     */
    private int position = 0;
    private String fetchPath;
    private FetcherManager.FetchType fetchType;
    private long shareNo;

    @BindView(R.id.photo_viewer_pager) ViewPager pager;
    @BindView(R.id.thumbnail_video_overlay) ImageView videoButton;
    @BindView(R.id.title_text) TextView titleText;
    @BindView(R.id.check_button) CheckBox checkButton;

    /**
     * The adapter must exist before loadFetcher runs, because loadFetcher finishes the activity
     * when the adapter is null.
     */
    @Override
    public void onBaseWorkDone() {
        setAdapter();
        if (adapter.getCount() <= 0) {
            loadFetcher();
        }
    }

    @Override
    public void onBaseWorkFailed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_check_viewer_activity);
        setVisibleActionbar(false);
        // Views must be bound before registerPageListener, since it uses the pager field.
        ButterKnife.bind(this);

        readIntent();
        registerPageListener();
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // This stays null when the extra is absent, and it is passed on as-is to
            // FetcherManager.
            fetchType = (FetcherManager.FetchType) intent.getSerializableExtra("item_type");
            if (intent.hasExtra("path")) {
                fetchPath = intent.getStringExtra("path");
            } else {
                fetchPath = "/";
            }
            // A missing share number becomes 0.
            shareNo = intent.getLongExtra("share_no", 0);
            position = intent.getIntExtra(EXTRA_POSITION, 0);
        }
        Logger.d("fetchType=%s, fetchPath=%s", fetchType, fetchPath);
    }

    private void registerPageListener() {
        pager.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * Only page selection is handled; ViewPager also calls onPageSelected when setCurrentItem
     * changes the page, so showPage can run from here as well as from loadFetcher.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageSelected(int i) {
            Analytics.event(viewerScreen, LogCategory.EDIT, LogAction.SWIPE);
            showPage(i);
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.site(viewerScreen);
    }

    /**
     * Builds an ACTION_VIEW intent for the item's local file. The MIME type comes from the
     * lower-cased extension of _data, so "clip.MP4" is looked up as "mp4". The grant flags let the
     * receiving app read and write the content URI.
     */
    private void openWithExternalApp(TransferItem item) {
        String mimeType = MimeTypes.getMimeTypeFromExtension(
                StringUtils.lowerCase(FilenameUtils.getExtension((item._data))));

        File file = new File(item._data);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = PathUtils.getUriFromFile(this, file);
        intent.setDataAndType(uri, mimeType);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        Logger.d("ACTION_VIEW MimeType=%s\nIntent=%s\nExtras=%s",
                mimeType, intent, intent.getExtras());

        // When no installed app handles the type, the exception is only logged and the viewer
        // stays open.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.d("Not Supported file. message = " + e.toString());
        }
    }

    private void loadFetcher() {
        fetcher = FetcherManager.getInstance().getFetcher(fetchType, fetchPath, shareNo);

        // Without a fetcher or an adapter there is nothing to page through, so the activity
        // closes.
        if (fetcher == null) {
            Logger.d("Fetcher is null.");
            finish();
            return;
        }

        if (adapter == null) {
            Logger.d("Adapter is null.");
            finish();
            return;
        }

        if (adapter != null) {
            adapter.setItemFetcher(fetcher);
        }

        if (pager != null) {
            // The pager jumps to the starting index before showPage is called.
            pager.setCurrentItem(position);
        }

        // showPage is called directly because setCurrentItem fires no selection event when the
        // page does not change, for example at index 0.
        showPage(position);
    }

    /**
     * Needs a non-null fetcher. The title gets a one-based counter: index 2 of 10 items fills the
     * string resource with 3 and 10, and the result is parsed as HTML.
     */
    private void showPage(int position) {
        boolean checked = fetcher.isChecked(position);
        if (checked) {
            checkButton.setChecked(true);
        } else {
            checkButton.setChecked(false);
        }
        if (this.position != position) {
            // The field follows the selected page so later clicks act on it.
            this.position = position;
        }
        titleText.setText(Html.fromHtml(getString(R.string.photo_check_viewer_title_text, this.position + 1, fetcher.getItemCount())));

        updateVideoButton();
    }

    private void updateVideoButton() {
        Object item = fetcher.getItem(position);
        // Only TransferItem entries change the overlay; any other item leaves the previous
        // visibility in place.
        if (item instanceof TransferItem) {
            final MediaType mediaType = MediaType.from(FilenameUtils.getExtension(((TransferItem) item)._data));
            if (mediaType.isVideo()) {
                videoButton.setVisibility(View.VISIBLE);
            } else {
                videoButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The adapter is created only once and attached only once, so repeated calls reuse them.
     */
    private void setAdapter() {
        if (adapter == null) {
            adapter = new PhotoViewerAdapter(this, getSupportFragmentManager());
        }
        if (pager != null && pager.getAdapter() == null) {
            pager.setAdapter(adapter);
        }
    }

    @OnClick(R.id.back)
    void backClick() {
        Analytics.event(viewerScreen, LogCategory.EDIT, LogAction.CLOSE);
        finish();
    }

    @OnClick(R.id.thumbnail_video_overlay)
    void playVideo() {
        // The overlay opens the current page's item in an external app; a missing item is only
        // logged.
        Object item = fetcher.getItem(position);
        if (item == null) {
            Logger.d("item is null - position = %s, fetcher = %s", position, fetcher);
        } else if (item instanceof TransferItem) {
            openWithExternalApp((TransferItem) item);
        }
    }

    @OnClick(R.id.check_button)
    void onCheck() {
        Analytics.event(viewerScreen, LogCategory.EDIT, LogAction.TAP);
        // CheckBox flips its state before the click handler runs, so isChecked here is already the
        // new state.
        if (checkButton.isChecked()) {
            fetcher.setChecked(position, true);
        } else {
            fetcher.setChecked(position, false);
        }
    }
}
