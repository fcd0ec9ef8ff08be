/*
 * Renders one row of the data home "recent" list. bindView takes the CardGroup at a position from
 * a RecentListFetcher obtained for dataKey and requests a fetch when that slot is empty. It then
 * fills the day header, thumbnail, summary line, tags, time and the separator below the row. The
 * header and separator compare this item's formatted day text with its neighbours', so they depend
 * on dataManager, which bindView sets lazily before any helper runs. thumbnailListener shows or
 * hides the thumbnail accessories when asynchronous loads finish.
 */
package com.naver.android.ndrive.ui.datahome.main;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.naver.android.ndrive.ui.common.ThumbnailType;
import com.naver.android.ndrive.ui.common.ThumbnailLoadListener;
import com.naver.android.ndrive.ui.common.ThumbnailLoader;
import com.naver.android.ndrive.ui.common.ThumbnailRequest;
import com.naver.android.ndrive.ui.common.ThumbnailUriBuilder;
import com.naver.android.ndrive.ui.datahome.recent.DataHomeRecentDetailListActivity;
import com.nhn.android.ndrive.R;

import shared.core.android.base.ActivityContext;
import shared.core.android.base.util.lang.common.text.StringUtils;
import shared.core.android.drive.filetype.FileType;
import shared.core.android.drive.model.fetcher.recent.RecentListFetcher;
import shared.core.android.drive.model.response.datahome.recent.CardGroup;
import shared.core.android.drive.model.response.datahome.recent.CardGroup.CardResource;
import shared.core.android.drive.model.response.datahome.recent.CardGroup.CardTag;
import shared.core.android.drive.util.DateTimeUtils;
import shared.core.android.drive.util.HtmlUtils;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.io.FilenameUtils;

class DataHomeMainRecentConserveViewHolder extends DataHomeMainBaseViewHolder {
    public static String TAG = "DataHomeMainRecentConserveViewHolder";


    @BindView(R.id.day_field)
    View dayField;
    @BindView(R.id.content_field)
    View contentField;
    @BindView(R.id.separator)
    View separator;
    @BindView(R.id.thumbnail)
    ImageView thumbnail;
    @BindView(R.id.file_name)
    TextView fileName;
    @BindView(R.id.play_icon)
    View playIcon;
    @BindView(R.id.animated_gif_icon)
    View animatedGifIcon;
    @BindView(R.id.content_1)
    TextView contents_1;
    @BindView(R.id.content_2)
    TextView contents_2;
    @BindView(R.id.content_3)
    TextView contents_3;
    @BindView(R.id.thumbnail_top_accessory)
    View thumbnailAccessoryTop;
    @BindView(R.id.thumbnail_shape_line)
    View thumbnailAccessoryRound;
    @BindView(R.id.file_type_icon)
    ImageView fileTypeIcon;
    @BindView(R.id.thumbnail_overlay)
    View thumbnailOverlay;
    @BindView(R.id.thumbnail_type_area)
    View thumbnailTypeArea;
    @BindView(R.id.icon_type_area)
    View iconTypeArea;
    @BindView(R.id.day_text)
    TextView recentDateText;

    /**
     * Stays null until the first bindView. The day-comparison helpers read it without a null
     * check, so they must only run from bindView.
     */
    private RecentListFetcher dataManager;
    /**
     * This is the item view's context. bindView and the click handler cast it to ActivityContext,
     * so the view must be inflated with such a context or a ClassCastException follows.
     */
    private Context context;
    private String dataKey;


    /**
     * Shared by every thumbnail load of this holder: a successful load shows the top accessory and
     * the round outline, and a failed load hides them.
     */
    private ThumbnailLoadListener thumbnailListener = new ThumbnailLoadListener() {
        @Override
        public void onSuccess() {
            thumbnailAccessoryTop.setVisibility(View.VISIBLE);
            thumbnailAccessoryRound.setVisibility(View.VISIBLE);
        }

        @Override
        public void onFail() {
            thumbnailAccessoryRound.setVisibility(View.GONE);
            thumbnailAccessoryTop.setVisibility(View.GONE);
        }
    };

    DataHomeMainRecentConserveViewHolder(final View view, String dataKey) {
        super(view);
        ButterKnife.bind(this, view);
        this.context = view.getContext();
        this.dataKey = dataKey;
    }


    // True when the previous item falls on a different day than this one
    private boolean isDayChangedBefore(final CardGroup data, final int itemPosition) {

        if (data == null) {
            return false;
        }

        // The first row always starts a day group, so it always shows a header.
        if (itemPosition <= 0) {
            return true;
        }

        // If the previous item is not loaded yet (getItem returns null), no header is shown, even
        // though that item may later turn out to fall on another day.
        CardGroup beforeData = dataManager.getItem(itemPosition - 1);

        if (beforeData == null) {
            return false;
        }

        // The comparison uses the formatted day labels, not raw timestamps, so two updates that
        // get the same label share one header even when their times differ.
        String beforeText = DateTimeUtils.convertMainRecentDateText(context, beforeData.getLastUpdateDate());
        String afterText = DateTimeUtils.convertMainRecentDateText(context, data.getLastUpdateDate());

        return !StringUtils.equals(beforeText, afterText);
    }

    // True when the next item falls on a different day than this one
    private boolean isDayChangedAfter(final CardGroup data, final int itemPosition) {

        if (data == null) {
            return false;
        }

        // When getItem returns null for the next position, such as past the loaded items, no
        // separator is drawn.
        CardGroup afterData = dataManager.getItem(itemPosition + 1);

        if (afterData == null) {
            return false;
        }

        String beforeText = DateTimeUtils.convertMainRecentDateText(context, data.getLastUpdateDate());
        String afterText = DateTimeUtils.convertMainRecentDateText(context, afterData.getLastUpdateDate());

        return !StringUtils.equals(beforeText, afterText);
    }


    private void bindDate(final CardGroup data, final int itemPosition) {
        if (isDayChangedBefore(data, itemPosition)) {
            dayField.setVisibility(View.VISIBLE);
            // The header shows this item's own day label, the same text that isDayChangedBefore
            // compared.
            recentDateText.setText(DateTimeUtils.convertMainRecentDateText(context, data.getLastUpdateDate()));
        } else {
            dayField.setVisibility(View.GONE);
            recentDateText.setText("");
        }
    }


    private void bindSeparator(final CardGroup data, final int itemPosition) {
        if (isDayChangedAfter(data, itemPosition)) {
            separator.setVisibility(View.VISIBLE);
        } else {
            separator.setVisibility(View.GONE);
        }
    }

    private void bindThumbnail(final CardGroup data) {
        // Every view is reset first because the holder is recycled; otherwise icons or accessories
        // from an earlier row would remain visible.
        playIcon.setVisibility(View.GONE);
        animatedGifIcon.setVisibility(View.GONE);
        fileName.setVisibility(View.GONE);
        thumbnailOverlay.setVisibility(View.GONE);
        thumbnailTypeArea.setVisibility(View.VISIBLE);
        iconTypeArea.setVisibility(View.VISIBLE);
        thumbnailAccessoryTop.setVisibility(View.GONE);
        thumbnailAccessoryRound.setVisibility(View.GONE);
        fileTypeIcon.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.file_icon_error, null));

        // A missing or empty resource list falls back to the error file icon, with the thumbnail
        // area hidden but still taking space (INVISIBLE).
        if (data == null || data.getResourceList() == null || data.getResourceList().size() < 1) {
            fileTypeIcon.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.file_icon_error, null));
            thumbnailTypeArea.setVisibility(View.INVISIBLE);
            fileTypeIcon.setVisibility(View.VISIBLE);
            iconTypeArea.setVisibility(View.VISIBLE);
            return;
        }

        // Only the first resource decides the thumbnail, whatever the group holds.
        CardResource thumbnailData = data.getResourceList().get(0);
        if (thumbnailData == null || thumbnailData.getFileType() == null) {
            fileTypeIcon.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.file_icon_error, null));
            thumbnailTypeArea.setVisibility(View.INVISIBLE);
            fileTypeIcon.setVisibility(View.VISIBLE);
            iconTypeArea.setVisibility(View.VISIBLE);
            return;
        }

        final FileType fileType = FileType.fromString(thumbnailData.getFileType());
        final String name = thumbnailData.getResourceName();
        // A remote thumbnail is requested only when the resource is flagged as having one and
        // carries an auth token; otherwise a file-type icon is drawn from the name.
        if (thumbnailData.isThumbnail() && thumbnailData.getAuthToken() != null) {
            thumbnailTypeArea.setVisibility(View.VISIBLE);
            fileTypeIcon.setVisibility(View.VISIBLE);
            iconTypeArea.setVisibility(View.INVISIBLE);

            // The crop type is chosen from the ImageView's current width.
            Uri uri = ThumbnailUriBuilder.build(thumbnailData, ThumbnailType.getCropType(thumbnail.getWidth()));

            // For audio the accessories are shown at once, before the load finishes;
            // thumbnailListener hides them again if the load fails.
            if (fileType.isAudio()) {
                thumbnailAccessoryTop.setVisibility(View.VISIBLE);
                thumbnailAccessoryRound.setVisibility(View.VISIBLE);

                ThumbnailLoader.loadThumbnail(context, new ThumbnailRequest(uri, name, null, thumbnail, null, null, null, fileTypeIcon), thumbnailListener);
            } else if (fileType.isVideo()) {
                // Video passes playIcon as an extra view in the request, and animated GIFs pass
                // animatedGifIcon in the same slot; other files pass no extra view.
                ThumbnailLoader.loadThumbnail(context, new ThumbnailRequest(uri, name, null, thumbnail, playIcon, null, null, fileTypeIcon), thumbnailListener);
            } else if (fileType.isImage() && thumbnailData.isAnimatedGif()) {
                ThumbnailLoader.loadThumbnail(context, new ThumbnailRequest(uri, name, null, thumbnail, animatedGifIcon, null, null, fileTypeIcon), thumbnailListener);
            } else {
                ThumbnailLoader.loadThumbnail(context, new ThumbnailRequest(uri, name, null, thumbnail, fileTypeIcon), thumbnailListener);
            }
        } else {
            // No thumbnail is loaded here: the icon is chosen from the resource name alone.
            ThumbnailLoader.fileIconDraw(context, new ThumbnailRequest(thumbnailData.getResourceName(), null, thumbnail, fileTypeIcon));
            thumbnailTypeArea.setVisibility(View.INVISIBLE);
            fileTypeIcon.setVisibility(View.VISIBLE);
            iconTypeArea.setVisibility(View.VISIBLE);
        }
    }

    private void bindInfo(final CardGroup data) {
        if (data == null) {
            contents_1.setText("");
        } else {
            // Builds one summary sentence from the display name, one type word and the file count.
            // The count uses the default locale's grouping, so 1234 becomes "1,234" in an English
            // locale. The filled string is then parsed as HTML.
            String userId = pickName(data.getUserId(), data.getNickName());
            String types = typeName(data.getFileTypeList());
            String counts = NumberFormat.getNumberInstance(Locale.getDefault()).format(data.getFileCount());

            String content = context.getString(R.string.datahome_recently_main_conserve_content, userId, types, counts);

            contents_1.setText(HtmlUtils.fromHtml(content));
        }
    }


    private void bindTags(final CardGroup data) {

        if (data == null) {
            contents_2.setVisibility(View.GONE);
            contents_2.setText("");
        } else {
            String lastUpdateTags = getTagOrName(data);

            if (StringUtils.isNotEmpty(lastUpdateTags)) {
                contents_2.setVisibility(View.VISIBLE);
                contents_2.setText(lastUpdateTags);
            } else {
                // With no tags and no file name, the row is hidden but its old text is not
                // cleared.
                contents_2.setVisibility(View.GONE);
            }
        }
    }

    private void bindTime(final CardGroup data) {

        if (data == null) {
            contents_3.setText("");
        } else {
            String lastUpdateTime = DateTimeUtils.convertMainRecentTimeText(context, data.getLastUpdateDate());
            contents_3.setText(lastUpdateTime);
        }
    }

    /**
     * The result is the type word only when every entry is the same type; [IMAGE, IMAGE] gives the
     * image word, while [IMAGE, VIDEO], an empty list or null all give the "etc" word.
     */
    private String typeName(List<FileType> typeList) {
        String result = "";

        FileType type = FileType.ETC;
        if (allSameType(typeList)) {
            type = typeList.get(0);
        }

        switch (type) {
            case DOCUMENT:
                result = context.getResources().getString(R.string.datahome_recently_type_name_doc);
                break;
            case IMAGE:
                result = context.getResources().getString(R.string.datahome_recently_type_name_image);
                break;
            case VIDEO:
                result = context.getResources().getString(R.string.datahome_recently_type_name_video);
                break;
            case AUDIO:
                result = context.getResources().getString(R.string.datahome_recently_type_name_audio);
                break;
            case ZIP:
                result = context.getResources().getString(R.string.datahome_recently_type_name_zip);
                break;
            default:
                result = context.getResources().getString(R.string.datahome_recently_type_name_etc);
                break;
        }

        return result;
    }


    // Falls back to the first file's base name when there are no tags
    private String getTagOrName(final CardGroup data) {
        // Runs only on a non-null group, because bindTags checks for null first. Example: with no
        // tags and a first resource named "photo.jpg", the result is "photo".
        String result = joinTagNames(data.getTagList());

        if (StringUtils.isEmpty(result) && CollectionUtils.isNotEmpty(data.getResourceList())) {
            result = FilenameUtils.getBaseName(data.getResourceList().get(0).getResourceName());
        }

        return result;
    }

    private String joinTagNames(List<CardTag> tags) {
        if (CollectionUtils.isEmpty(tags)) {
            return "";
        }

        // The first name starts the builder and the others follow with ", ", so ["trip", "beach"]
        // becomes "trip, beach" with no trailing separator.
        StringBuilder sb = new StringBuilder(tags.get(0).name);

        for (int i = 1; i < tags.size(); i++) {
            sb.append(", ").append(tags.get(i).name);
        }

        return sb.toString();
    }


    // Prefers the nickname and shortens names longer than 11 characters
    private String pickName(String userId, String nickName) {
        String result = "";

        if (StringUtils.isNotEmpty(nickName)) {
            result = nickName;
        } else if (StringUtils.isNotEmpty(userId)) {
            result = userId;
        }

        // A name of 12 or more characters keeps its first 8 characters plus "...", so
        // "abcdefghijkl" becomes "abcdefgh..." (11 characters). A name of exactly 11 characters is
        // kept whole, and when both names are empty the result is "".
        if (result.length() > 11) {
            result = result.substring(0, 8) + "...";
        }

        return result;
    }

    private boolean allSameType(List<FileType> typeList) {
        FileType before = null;

        if (CollectionUtils.isEmpty(typeList)) {
            return false;
        }

        // Each entry is compared with the first one found, so a single-element list counts as all
        // the same type.
        for (FileType current : typeList) {

            if (before == null) {
                before = current;
            } else if (!before.equals(current)) {
                return false;
            }
        }

        return true;
    }

    /**
     * The order matters: dataManager must be set before bindDate and bindSeparator, which read
     * neighbouring items through it.
     */
    public void bindView(final int position) {

        if (dataManager == null) {
            dataManager = RecentListFetcher.getInstanceForMain(dataKey, context);
        }

        final CardGroup data = dataManager.getItem(position);

        // When the slot is empty a fetch is requested, but binding goes on with null; each helper
        // then shows its empty or placeholder state.
        if (data == null) {
            dataManager.fetch((ActivityContext) context, position);
        }

        bindDate(data, position);
        bindThumbnail(data);
        bindInfo(data);
        bindTags(data);
        bindTime(data);
        bindSeparator(data, position);

        // The listener is replaced on every bind and captures this bind's data, so clicking a row
        // that is still empty does nothing. The value 3013 is passed on unchanged.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                if (data != null) {
                    DataHomeRecentDetailListActivity.startActivity((ActivityContext) context, dataKey, data, 3013);
                }
            }
        });

    }

    @Override
    protected DataHomeMainViewType getViewType() {
        return DataHomeMainViewType.RECENT_CONSERVE;
    }

}
