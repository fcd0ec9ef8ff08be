/*
 * Fills one card in the data home's recent list for a group of uploaded files. The card shows an
 * edit-mode selection overlay, the uploader's profile image, name and relative time, up to three
 * thumbnails and a one-line summary of file count and types. bind does all of this in order: it
 * sets the selection overlay, calls loadProfile, calls bindThumbnail for each of the first three
 * resources, and builds the type list with typeName before formatting it into a string resource.
 * The three slot views sit in thumbnailViews so that resource i is drawn in slot i. All resources
 * and image loads use the inherited context.
 */
package com.naver.android.ndrive.ui.datahome.recent;

import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.naver.android.ndrive.api.ProfileSignature;
import com.naver.android.ndrive.ui.common.ThumbnailType;
import com.naver.android.ndrive.ui.common.ThumbnailLoader;
import com.naver.android.ndrive.ui.common.ThumbnailRequest;
import com.naver.android.ndrive.ui.common.ThumbnailUriBuilder;
import com.nhn.android.ndrive.R;

import shared.drive.core.app.model.FileType;
import shared.drive.core.app.model.ListMode;
import shared.drive.core.app.network.response.datahome.recent.CardGroup;
import shared.drive.core.app.image.transform.CircleBitmapTransform;
import shared.drive.core.app.util.DateTimeUtils;
import shared.drive.core.app.util.HtmlUtils;

import logging.log.Logger2;

import java.util.List;
import java.util.Locale;

/**
 * 데이터홈 > 최근 들어온 보관 > 보관 카드
 */
class DataHomeRecentConserveViewHolder extends BaseViewHolder {

    public static String TAG = "DataHomeRecentConserveViewHolder";

    @BindView(R.id.select_layout)
    View selectedView;
    @BindView(R.id.user_profile)
    ImageView userProfile;
    @BindView(R.id.upload_owner_name)
    TextView uploadOwnerName;
    @BindView(R.id.upload_date)
    TextView uploadOwnerDate;
    @BindView(R.id.upload_detail_comment)
    TextView uploadDetailComment;
    @BindView(R.id.thumbnail_layout)
    LinearLayout thumbnailLayout;
    @BindView(R.id.select_layout_enable)
    View editModeSelectView;
    @BindView(R.id.thumbnail1)
    View thumbnail1;
    @BindView(R.id.thumbnail2)
    View thumbnail2;
    @BindView(R.id.thumbnail3)
    View thumbnail3;
    /**
     * Slot views in display order, filled once in the constructor; index 0 shows the first
     * resource of the card.
     */
    private View[] thumbnailViews;

    DataHomeRecentConserveViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        thumbnailViews = new View[3];
        thumbnailViews[0] = thumbnail1;
        thumbnailViews[1] = thumbnail2;
        thumbnailViews[2] = thumbnail3;

        // Sets the row height once per holder, not per bind: a third of the screen width minus
        // 2dp. For example, widthPixels 1080 and density 3 give (1080 - 6) / 3 = 358 px.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float thumbnailSize = (metrics.widthPixels - (metrics.density * 2)) / 3;
        ViewGroup.LayoutParams params = thumbnailLayout.getLayoutParams();
        params.height = (int) thumbnailSize;
        thumbnailLayout.setLayoutParams(params);
    }

    /**
     * Each branch sets every view it touches, so a recycled holder does not keep the previous
     * card's state.
     */
    @Override
    void bind(final CardGroup model, ListMode mode, boolean checked) {

        // Edit mode shows one of two overlays, the selected layer when checked and the selectable
        // layer otherwise; outside edit mode both are hidden.
        if (mode.isEditMode() && checked) {
            this.selectedView.setVisibility(View.VISIBLE);
            this.editModeSelectView.setVisibility(View.GONE);
        } else if (mode.isEditMode()) {
            this.editModeSelectView.setVisibility(View.VISIBLE);
            this.selectedView.setVisibility(View.GONE);
        } else {
            this.editModeSelectView.setVisibility(View.GONE);
            this.selectedView.setVisibility(View.GONE);
        }

        Logger2.d(model.getNickName() + "'s profileURL : " + model.getProfileUrl());
        loadProfile(model.getProfileUrl());

        // A null resource list hides the whole thumbnail row; an empty list hides it too.
        if (model.getResourceList() != null) {
            List<CardGroup.CardResource> resourceList = model.getResourceList();

            if (resourceList.size() == 0) {
                thumbnailLayout.setVisibility(View.GONE);
            } else {
                thumbnailLayout.setVisibility(View.VISIBLE);
            }

            // Resources past the third are not drawn, because the bound check skips any index of 3
            // or more.
            for (int i = 0; i < resourceList.size(); i++) {
                if (i < thumbnailViews.length) {
                    thumbnailViews[i].setVisibility(View.VISIBLE);
                    bindThumbnail(thumbnailViews[i], resourceList.get(i));
                }
            }

            // A card with no resources also hides both selection overlays, overriding what the
            // edit-mode block set above.
            if (resourceList.size() == 0) {
                this.editModeSelectView.setVisibility(View.GONE);
                this.selectedView.setVisibility(View.GONE);
            }

            // Unused slots are made INVISIBLE rather than GONE so they still take their space and
            // the filled slots keep their width. With two resources, slots 0 and 1 are shown and
            // slot 2 is blank.
            if (resourceList.size() == 1) {
                thumbnailViews[1].setVisibility(View.INVISIBLE);
                thumbnailViews[2].setVisibility(View.INVISIBLE);
            } else if (resourceList.size() == 2) {
                thumbnailViews[2].setVisibility(View.INVISIBLE);
            }
        } else {
            thumbnailLayout.setVisibility(View.GONE);
        }

        // Only a null nickname falls back to the user ID; an empty nickname is shown as is.
        String nickName = model.getNickName() == null ? model.getUserId() : model.getNickName();
        uploadOwnerName.setText(nickName);

        String elapsedTime = DateTimeUtils.convertRecentDateTimeText(context, model.getLastUpdateDate());
        uploadOwnerDate.setText(elapsedTime);

        StringBuilder typeString = new StringBuilder();

        // Locale.equals compares language, country and variant, so only a Korean locale with
        // country KR gets the particle below; plain "ko" does not.
        Locale locale = context.getResources().getConfiguration().locale;
        List<FileType> fileTypeList = model.getFileTypeList();
        // Joins the localized type names with ", ". For [IMAGE, DOCUMENT] under Korean, the result
        // is the image name, ", ", the document name and then "를", because the last entry is
        // DOCUMENT.
        for (int i = 0; i < fileTypeList.size(); i++) {
            FileType type = fileTypeList.get(i);
            typeString.append(typeName(type));
            if (i == fileTypeList.size() - 1) {
                // 한국어일 때만 마지막 항목 뒤에 목적격 조사를 붙인다.
                if (Locale.KOREA.equals(locale)) {
                    if (type == FileType.DOCUMENT) {
                        typeString.append("를");
                    } else {
                        typeString.append("을");
                    }
                }
            } else {
                typeString.append(", ");
            }
        }

        // The file count and the joined type text fill the card's format string, and the result is
        // parsed as HTML so markup in the resource is rendered.
        uploadDetailComment.setText(HtmlUtils.fromHtml(context.getResources().getString(R.string.datahome_recently_conserve_card_contents,
                Long.toString(model.getFileCount()), typeString.toString())));
    }

    /**
     * A null or empty URL shows the default profile drawable. Otherwise Glide loads the image
     * cropped to a circle, and the ProfileSignature built from the context and URL becomes part of
     * Glide's cache key.
     */
    private void loadProfile(String url) {
        if (url != null && url.length() > 0) {
            Glide.with(context)
                    .load(url)
                    .signature(new ProfileSignature(context, url))
                    .transform(new CircleBitmapTransform(Glide.get(context).getBitmapPool()))
                    .into(userProfile);
        } else {
            userProfile.setImageDrawable(context.getResources().getDrawable(R.drawable.gnb_default_profile));
        }
    }

    /**
     * Child views are looked up inside the given slot on each call, so one method serves all three
     * slots.
     */
    private void bindThumbnail(View thumbnailView, CardGroup.CardResource resource) {
        ImageView thumbnail = thumbnailView.findViewById(R.id.thumbnail);
        View thumbnailOverlay = thumbnailView.findViewById(R.id.thumbnail_overay);
        TextView runningTimeText = thumbnailView.findViewById(R.id.running_time_text);
        View videoIcon = thumbnailView.findViewById(R.id.video_icon);
        View animatedGifIcon = thumbnailView.findViewById(R.id.animated_gif_icon);
        ImageView fileTypeImage = thumbnailView.findViewById(R.id.resource_type_icon);
        TextView fileNameText = thumbnailView.findViewById(R.id.file_name);
        View bgAudioLayout = thumbnailView.findViewById(R.id.audio_color_background);

        FileType fileType;

        // The crop type is chosen from the thumbnail view's current width.
        Uri uri = ThumbnailUriBuilder.build(resource, ThumbnailType.getCropType(thumbnail.getWidth()));
        Logger2.d("recentCardViewholder - hasThumbnail : " + resource.isThumbnail() + ", fileType : " + resource.getFileType() + ", thumbnail url : " + uri);

        // Every overlay, icon and label starts hidden and the image starts visible; only the
        // branch below re-shows what its file type needs, so a recycled slot does not keep the
        // icons of another type.
        thumbnailOverlay.setVisibility(View.GONE);

        //파일 타이틀용 뷰
        fileTypeImage.setVisibility(View.GONE);
        fileNameText.setVisibility(View.GONE);
        bgAudioLayout.setVisibility(View.GONE);

        //썸네일 뷰
        thumbnail.setVisibility(View.VISIBLE);
        runningTimeText.setVisibility(View.GONE);
        animatedGifIcon.setVisibility(View.GONE);
        videoIcon.setVisibility(View.GONE);

        fileType = FileType.fromString(resource.getFileType());

        // The text color is reset first because both audio branches switch it to white.
        fileNameText.setTextColor(context.getResources().getColor(R.color.gray_66));
        // The thumbnail route needs three things: the file is not a document, it has a thumbnail,
        // and it carries an auth token. Documents, or files missing either of the other two, draw
        // an icon or an audio color block instead.
        if (!fileType.isDocument() && resource.isThumbnail() && resource.getAuthToken() != null) {
            if (fileType.isAudio()) {
                fileNameText.setTextColor(context.getResources().getColor(R.color.white));
                // Audio uses the resource's random color, overlay, running time and name label
                // over the thumbnail.
                ThumbnailLoader.loadAudioThumbnail(context, new ThumbnailRequest(
                        uri,
                        resource.getRunningTime(),
                        resource.getResourceName(),
                        resource.getRandomColorForAudio(),
                        thumbnail, bgAudioLayout, thumbnailOverlay,
                        runningTimeText, fileNameText));
            } else if (fileType.isVideo()) {
                // Video passes the running time and the video icon; animated GIFs below pass the
                // GIF icon and no running time.
                ThumbnailLoader.loadThumbnail(context, new ThumbnailRequest(
                        uri,
                        resource.getResourceName(),
                        resource.getRunningTime(),
                        thumbnail, videoIcon, runningTimeText,
                        null, fileTypeImage));
            } else if (resource.isAnimatedGif()) {
                // animated gif
                ThumbnailLoader.loadThumbnail(context, new ThumbnailRequest(
                        uri,
                        resource.getResourceName(),
                        null,
                        thumbnail, animatedGifIcon, null,
                        null, fileTypeImage));
            } else {
                // Other thumbnail files, such as still images, get the card's inner background
                // behind the image plus a name label and type icon.
                bgAudioLayout.setVisibility(View.VISIBLE);
                bgAudioLayout.setBackgroundColor(context.getResources().getColor(R.color.datahome_card_inner_item_background));
                ThumbnailLoader.loadThumbnail(context, new ThumbnailRequest(
                        uri,
                        resource.getResourceName(),
                        fileNameText,
                        thumbnail, fileTypeImage));
            }
        } else {
            // Without a thumbnail, the background layer is always shown with the card's inner
            // color before drawing.
            bgAudioLayout.setVisibility(View.VISIBLE);
            bgAudioLayout.setBackgroundColor(context.getResources().getColor(R.color.datahome_card_inner_item_background));

            // Audio still gets a random-colored block with its name in white, drawn by
            // noThumbnailDraw with the flag true and a null URI.
            if (fileType.isAudio()) {
                fileNameText.setTextColor(context.getResources().getColor(R.color.white));
                ThumbnailLoader.noThumbnailDraw(context, true, new ThumbnailRequest(
                        null,
                        resource.getResourceName(),
                        resource.getRandomColorForAudio(),
                        thumbnail, bgAudioLayout, thumbnailOverlay,
                        runningTimeText, fileNameText));
            } else {
                // Non-audio files show a file type icon and the name in gray instead of an image.
                fileNameText.setTextColor(context.getResources().getColor(R.color.gray_66));
                ThumbnailLoader.fileIconDraw(context, new ThumbnailRequest(resource.getResourceName(), fileNameText, thumbnail, fileTypeImage));
            }
        }
    }

    /**
     * Maps a type to its localized display name; null, or any type other than the five listed,
     * gives the "etc" name.
     */
    private String typeName(FileType type) {
        String typeName;
        if (type == null) {
            typeName = context.getResources().getString(R.string.datahome_recently_type_name_etc);
        } else {
            switch (type) {
                case IMAGE:
                    typeName = context.getResources().getString(R.string.datahome_recently_type_name_image);
                    break;
                case VIDEO:
                    typeName = context.getResources().getString(R.string.datahome_recently_type_name_video);
                    break;
                case AUDIO:
                    typeName = context.getResources().getString(R.string.datahome_recently_type_name_audio);
                    break;
                case DOCUMENT:
                    typeName = context.getResources().getString(R.string.datahome_recently_type_name_doc);
                    break;
                case ZIP:
                    typeName = context.getResources().getString(R.string.datahome_recently_type_name_zip);
                    break;
                default:
                    typeName = context.getResources().getString(R.string.datahome_recently_type_name_etc);
                    break;
            }
        }
        return typeName;
    }

    /**
     * Returns 100, different from the 101 of the delete card holder, so the two card kinds get
     * separate view types.
     */
    @Override
    int viewType() {
        return 100;
    }
}
