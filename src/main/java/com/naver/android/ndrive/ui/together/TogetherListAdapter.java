/*
 * Builds each row of a group feed list as an Android BaseAdapter, taking all data from a
 * TogetherGridPresenter and sending taps back to it. getView inflates or reuses a row and caches a
 * ViewHolder in the row's tag. It then fills the header (avatar, nickname, relative time, text,
 * file count) and calls bindItemContent, which picks a layout by content type: text, single
 * picture, sequential images, collage, video, audio or system notice. Comments and the menu are
 * bound only when that step succeeds. Audio slots drive a lazily created AudioPlayer, whose front
 * list position and item index decide which slot shows a pause button.
 */
package com.naver.android.ndrive.ui.together;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.naver.android.base.BaseActivity;
import com.naver.android.ndrive.R;
import com.naver.android.ndrive.api.CacheSignature;
import com.naver.android.ndrive.common.support.ui.image.AnimateImageView;
import com.naver.android.ndrive.data.model.together.AudioPlayData;
import com.naver.android.ndrive.data.model.together.TogetherComment;
import com.naver.android.ndrive.data.model.together.TogetherItem;
import com.naver.android.ndrive.data.model.together.TogetherItem2;
import com.naver.android.ndrive.data.model.together.TogetherMemberList;
import com.naver.android.ndrive.nds.ActionType;
import com.naver.android.ndrive.nds.EventLabel;
import com.naver.android.ndrive.nds.NdsTracker;
import com.naver.android.ndrive.nds.ScreenName;
import com.naver.android.ndrive.prefs.UserPreferences;
import com.naver.android.ndrive.ui.common.ThumbnailType;
import com.naver.android.ndrive.ui.common.ImageUrlBuilder;
import com.naver.android.ndrive.ui.dialog.TaskBlockedDialogOpener;
import com.naver.android.ndrive.ui.widget.StretchImageView;
import com.naver.android.ndrive.ui.widget.collageview.CollageView;
import com.naver.android.ndrive.utils.DateFormatUtils;
import com.naver.android.ndrive.utils.DateTimeUtilsKt;
import com.naver.android.ndrive.utils.GiftUtils;
import com.naver.android.ndrive.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.Date;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

public class TogetherListAdapter extends BaseAdapter {
    private final FragmentActivity activity;

    /**
     * Shown in the count badge when an item holds more than 99 files.
     */
    private static final String overflowCountText = "99+";
    /**
     * Read only by isRefreshPosition; a row counts as the refresh target only while this is false.
     */
    private boolean refreshing;
    /**
     * Created on first need by initAudioPlayer or playAudio and null until then; stopAudioItem
     * returns early while it is null.
     */
    private AudioPlayer audioPlayer;

    /**
     * Set by playSequentialImage; -1 means no row has been selected.
     */
    private int selectedPlayPosition = -1;

    private int refreshPosition = -1;

    private TogetherGridPresenter presenter;

    /**
     * Content-type codes compared with TogetherItem.getContentType() and with each preview entry's
     * file type; bindItemContent takes the branch of the code that matches.
     */
    public static final String TYPE_SYSTEM = "S";
    public static final String TYPE_MESSAGE = "T";
    public static final String TYPE_AUDIO = "M";
    public static final String TYPE_ONE_PICTURE = "I";
    public static final String TYPE_VIDEO = "V";
    public static final String TYPE_SEQUENTIAL = "A";
    public static final String TYPE_COLLAGE = "C";


    private static final ScreenName screenName = ScreenName.TOGETHER;
    private int menuIndex = -1;
    /**
     * Row position whose menu button getView draws in its pressed state; -1 matches no row because
     * list positions start at 0.
     */
    private int optionMenuPositionCheckState = -1;

    @Override
    public TogetherItem getItem(int position) {
        // May be null; getView treats a null item as not yet loaded and draws a placeholder row.
        return presenter.getItem(position);
    }

    public TogetherListAdapter(FragmentActivity activity, TogetherGridPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }


    /**
     * The position is captured when the listener is built, so every rebind installs a fresh
     * listener and a reused row reports its new position.
     */
    private View.OnClickListener photoClickListener(final int position) {
        return v -> onPhotoClick(position, v);
    }

    /**
     * Fills the audio block with up to three player slots plus a fourth see-all frame, and returns
     * false when there is nothing to preview. Example: with two audio files, slots 1 and 2 are
     * bound, slot 3 is hidden and the see-all frame shows the item's count; with one file the
     * see-all frame is hidden as well.
     */
    private boolean bindAudioPreview(ViewHolder holder, TogetherItem item, int position) {

        ArrayList<TogetherItem2> previewImageList = item.getPreviewImageList();
        if (previewImageList == null || previewImageList.size() < 1) {
            return false;
        }
        holder.contentView.setOnClickListener(contentClickListener(position));

        layoutAudioContents(holder);

        // Only three slots exist, so files past the third are reached only through the see-all
        // frame or the media viewer.
        View[] audioPlayerList = new View[3];
        audioPlayerList[0] = holder.audioContentsItem.findViewById(R.id.togetherMobilePlayerFrame1);
        audioPlayerList[1] = holder.audioContentsItem.findViewById(R.id.togetherMobilePlayerFrame2);
        audioPlayerList[2] = holder.audioContentsItem.findViewById(R.id.togetherMobilePlayerFrame3);

        View lastItem = holder.audioContentsItem.findViewById(R.id.togetherMobilePlayerFrame4);

        if (previewImageList.size() == 1) {
            // The fourth frame is looked up by id and may come back null, hence the null-tolerant
            // setter.
            setVisibilityIfPresent(lastItem, View.GONE);
        } else {
            setVisibilityIfPresent(lastItem, View.VISIBLE);
            TextView lastItemCountTextView = (TextView) holder.audioContentsItem.findViewById(2131364570);
            lastItemCountTextView.setText(String.format(activity.getString(R.string.together_post_see_all), item.getCount()));
        }

        for (int i = 0; i < 3; i++) {
            // Slots are reused between rows, so an unused slot is hidden explicitly rather than
            // left showing a previous row's audio.
            if (i >= previewImageList.size()) {
                audioPlayerList[i].setVisibility(View.GONE);
                continue;
            }
            bindAudioItem(audioPlayerList[i], i, position, previewImageList.get(i));
        }
        holder.contentView.setOnClickListener(contentClickListener(position));
        return true;
    }

    /**
     * Chooses the content layout for a row and binds it. A false result makes getView clear the
     * content listeners and skip menu and comment binding.
     */
    private boolean bindItemContent(View convertView, String contentType, ViewHolder holder, TogetherItem item, int position) {
        // Reset first because the row may be recycled from an item of another type that had these
        // parts visible.
        holder.morePicturesIcon.setVisibility(View.GONE);
        holder.autoPlayVideoViewLayer.setVisibility(View.GONE);
        holder.collageView.getView().setVisibility(View.GONE);

        String fileType = contentType;

        // 콜라주 형식에 사진 한장만 온 경우는 사진으로 표시한다.
        if (StringUtils.equals(fileType, "C") && item.getPreviewImageList() != null && item.getPreviewImageList().size() == 1) {
            // Example: a collage whose only preview is a video takes that entry's type, so it
            // follows the video branch below instead of drawing a one-tile collage.
            fileType = item.getPreviewImageList().get(0).getFileType();
        }

        if (StringUtils.equals(fileType, TYPE_COLLAGE)) {
            // A collage made only of audio files is drawn with the audio player slots instead of
            // image tiles.
            if (isAllAudio(item)) {
                return bindAudioPreview(holder, item, position);
            }
            if (!bindCollageContent(holder, item, position)) {
                return false;
            }
        } else if (StringUtils.equals(fileType, TYPE_ONE_PICTURE)) {
            layoutOneImage(holder);
            ArrayList<TogetherItem2> previewImageList = item.getPreviewImageList();
            if (previewImageList == null) {
                return false;
            }
            bindOneImage(previewImageList, holder, position);
            holder.contentView.setOnClickListener(photoClickListener(position));

            // A picture that belongs to a parent post and has comments shows the update banner
            // with the first comment's author, or a fallback name when that is empty. The banner's
            // red dot follows that comment's registration date.
            int commentCount = item.getCommentList().size();
            if (item.getParentContentId() > 0 && commentCount > 0) {
                String sUserName = item.getCommentList().get(0).getUserNickname();
                if (StringUtils.isEmpty(sUserName)) {
                    sUserName = activity.getString(R.string.together_unknown_user);
                }
                holder.updateInfoNick.setText(Html.fromHtml(activity.getString(R.string.together_post_add_comment_alert, sUserName)));
                holder.updateCommentInfo.setVisibility(View.VISIBLE);
                if (presenter.isShowRedSpot(item.getCommentList().get(0).getRegisterDate())) {
                    holder.updaeInfoRedDot.setVisibility(View.VISIBLE);
                } else {
                    holder.updaeInfoRedDot.setVisibility(View.GONE);
                }
                // Shown here after the reset at the top of the method, so it stays visible only in
                // this case.
                holder.morePicturesIcon.setVisibility(View.VISIBLE);
            }
        } else if (StringUtils.equals(fileType, TYPE_SEQUENTIAL)) {
            layoutSequentialImage(holder);
            final ArrayList<TogetherItem2> previewImageList = item.getPreviewImageList();
            // Stays empty when there is one preview or none, which ends this branch with false.
            ArrayList imageUriList = new ArrayList<>();
            if (previewImageList == null) {
                return false;
            }
            if (previewImageList.size() > 1) {
                TogetherItem2 child = previewImageList.get(0);

                // Scales the first frame so its width fills the screen. Example: on a
                // 1080-pixel-wide screen with a frame 540 wide, scale is 2.0 and the view becomes
                // 1080 wide and twice the frame's height.
                float scale = (float) ScreenUtils.ScreenMetrics.getWidth(convertView.getContext()) / child.getViewWidth();

                holder.sequentialImageView.getLayoutParams().width = (int) (child.getViewWidth() * scale);
                holder.sequentialImageView.getLayoutParams().height = (int) (child.getViewHeight() * scale);
                if (previewImageList.size() > 1) {
                    // The first frame's orientation flag is the reference: later frames whose flag
                    // differs are left out, so every frame in the animation shares one aspect
                    // class.
                    boolean lastImageIsPortrait = child.getViewHeight() < child.getViewWidth();
                    ThumbnailType resizeType = ThumbnailType.getResizeType(activity, true);

                    imageUriList.add(ImageUrlBuilder.buildPhotoUrl(child, resizeType));
                    for (int i = 1; i < previewImageList.size(); i++) {
                        child = previewImageList.get(i);
                        boolean imageIsPortrait = child.getViewHeight() < child.getViewWidth();

                        // portrait or landscape가 같지 않으면 skip한다.
                        if (lastImageIsPortrait != imageIsPortrait) {
                            continue;
                        }
                        resizeType = ThumbnailType.getResizeType(activity, true);
                        imageUriList.add(ImageUrlBuilder.buildPhotoUrl(child, resizeType));
                    }
                }
            }
            if (CollectionUtils.isEmpty(imageUriList)) {
                return false;
            }
            holder.sequentialImageView.setImageUriList(imageUriList);
            holder.contentView.setOnClickListener(contentClickListener(position));
        } else if (StringUtils.equals(fileType, TYPE_MESSAGE)) {
            layoutText(holder);
        } else if (StringUtils.equals(fileType, TYPE_VIDEO)) {
            // Its result is returned right after the banner, so the final return true below does
            // not apply to videos.
            boolean result = bindVideoContent(convertView, fileType, holder, item, position);

            int commentCount = item.getCommentList().size();
            if (item.getParentContentId() > 0 && commentCount > 0) {
                String sUserName = item.getCommentList().get(0).getUserNickname();
                if (StringUtils.isEmpty(sUserName)) {
                    sUserName = activity.getString(R.string.together_unknown_user);
                }
                holder.updateInfoNick.setText(Html.fromHtml(activity.getString(R.string.together_post_add_comment_alert, sUserName)));
                holder.updateCommentInfo.setVisibility(View.VISIBLE);
                if (presenter.isShowRedSpot(item.getCommentList().get(0).getRegisterDate())) {
                    holder.updaeInfoRedDot.setVisibility(View.VISIBLE);
                } else {
                    holder.updaeInfoRedDot.setVisibility(View.GONE);
                }
            }
            return result;
        } else if (StringUtils.equals(fileType, TYPE_AUDIO)) {
            // The result is not checked, so an audio item with an empty preview list still counts
            // as bound.
            bindAudioPreview(holder, item, position);
        } else {
            // Any code not matched above, including the system code, is drawn as a system notice.
            bindSystemItem(holder, item);
        }

        return true;
    }

    /**
     * Binds a collage grid. A tile tap passes the tapped tile's index on, while a tap elsewhere in
     * the content area opens the detail view; a null or empty list returns false before the layout
     * changes.
     */
    private boolean bindCollageContent(ViewHolder holder, TogetherItem item, int position) {

        ArrayList<TogetherItem2> previewImageList = item.getPreviewImageList();
        if (previewImageList == null || previewImageList.size() < 1) {
            return false;
        }
        layoutCollage(holder);
        holder.collageView.setItems(previewImageList);
        holder.collageView.drawViews(false);

        holder.collageView.setItemClickListener(imagePosition -> onCollageItemClick(item, position, imagePosition));
        holder.contentView.setOnClickListener(contentClickListener(position));
        return true;
    }

    /**
     * Shows the video layout first, then returns false for a null or empty preview list. Otherwise
     * the first entry gets the current group id and a resize-type thumbnail URI, and bindOneImage
     * draws it.
     */
    private boolean bindVideoContent(View convertView, String contentType, ViewHolder holder, TogetherItem item, int position) {

        layoutVideo(holder);

        ArrayList<TogetherItem2> previewImageList = item.getPreviewImageList();
        if (previewImageList == null || previewImageList.size() < 1) {
            return false;
        }
        holder.oneImageThumbnail.setVisibility(View.VISIBLE);
        TogetherItem2 child = previewImageList.get(0);
        child.setGroupId(TogetherItem.getGroupId());
        ThumbnailType resizeType = ThumbnailType.getResizeType(activity, false);
        child.setThumbnailUri(ImageUrlBuilder.buildPhotoUrl(child, resizeType));

        bindOneImage(previewImageList, holder, position);
        holder.contentView.setOnClickListener(contentClickListener(position));
        return true;
    }

    /**
     * Returns true when every inspected preview has the audio code. A null list gives false and an
     * empty list gives true. Only indices 0 through 6 are inspected, so later entries do not
     * affect the result.
     */
    private boolean isAllAudio(TogetherItem item) {
        ArrayList<TogetherItem2> previewImageList = item.getPreviewImageList();
        if (previewImageList == null) {
            return false;
        }
        boolean result = true;
        for (int i = 0; i < previewImageList.size(); i++) {
            TogetherItem2 child = previewImageList.get(i);
            if (!StringUtils.equals(child.getFileType(), "M")) {
                result = false;
            }
            if (i > 5) {
                break;
            }
        }
        return result;
    }


    private void onMenuClick(int position, View v) {
        presenter.showOptionMenu(v, position);
    }

    private void onLoadMoreCommentClick(int position, View v) {
        presenter.loadMoreComment(position);
    }

    /**
     * Lifts the five-line cap that getView sets for long texts and hides the more link; the cap
     * returns only when getView rebinds the row.
     */
    private static void expandMessage(ViewHolder holder, View v) {
        int lineCount = holder.txtTogetherMsg.getLineCount();
        holder.txtTogetherMsg.setMaxLines(Integer.MAX_VALUE);
        holder.moreView.setVisibility(View.GONE);
    }

    private void onCommentDetailClick(int position, View v) {
        presenter.showDetailCommentView(position);
    }

    private void onWriteCommentClick(int position, View v) {
        presenter.showDetailCommentView(position, "write");
    }


    /**
     * A post holding exactly one video opens straight in the photo viewer. If it is the user's own
     * post and tasks are blocked, a notice dialog is shown instead. Any other post opens the
     * detail view.
     */
    private void onContentClick(int position, View v) {
        NdsTracker.event(screenName, EventLabel.NOR_STORY, ActionType.VIEWPOSTDETAIL);
        TogetherItem item = presenter.getItem(position);
        if (item != null && item.getPreviewImageList() != null && item.getPreviewImageList().size() > 0
                && item.getPreviewImageList().get(0).isVideo() && item.getCount() == 1) {
            if (UserPreferences.getInstance(activity).isMe(item.getUserIdx()) && GiftUtils.isTaskBlockedSecondary(activity)) {
                TaskBlockedDialogOpener.showTaskNotice(activity, screenName, null);
            } else {
                presenter.showPhotoViewer(position);
            }
        } else {
            presenter.showDetailView(position);
        }
    }

    private void onPhotoClick(int position, View v) {
        presenter.showPhotoViewer(position);
    }

    /**
     * Opens the profile only when the presenter has member data for the row; otherwise the tap
     * does nothing.
     */
    private void onProfileClick(int position, final TogetherItem item, View v) {
        TogetherMemberList.TogetherMember member = presenter.getMember(position);
        if (member != null) {
            TogetherProfileDialog.startActivity(activity, TogetherItem.getGroupId(), item.getUserIdx(), member.getProfileImageUrl(), member.getNickName(), item.getUserId());
        }
    }

    /**
     * The index is range-checked against the preview list. A one-entry list opens the photo
     * viewer; otherwise the detail view opens on the tapped file.
     */
    private void onCollageItemClick(TogetherItem item, int position, int index) {
        if (item.getPreviewImageList() != null && item.getPreviewImageList().size() > index) {
            if (item.getPreviewImageList().size() == 1) {
                presenter.showPhotoViewer(position);
            } else {
                presenter.showDetailView(position, item.getPreviewImageList().get(index).getFileId());
            }
        }
    }

    private static void onThumbnailLoadFailed() {
        Timber.d("loadFail");
    }

    /**
     * Tagging the view with the file id lets bindOneImage skip the reload when the same file is
     * bound again.
     */
    private static void applyThumbnail(ViewHolder holder, final TogetherItem2 child, Drawable image) {
        holder.oneImageThumbnail.setImageDrawable(image);
        holder.oneImageThumbnail.setTag(child.getFileId());

    }

    /**
     * Same rule as a collage tile: one preview opens the viewer, several open the detail view at
     * the first file.
     */
    private void onOneImageClick(final ArrayList<TogetherItem2> previewImageList, int position, View v) {
        if (previewImageList.size() == 1) {
            presenter.showPhotoViewer(position);
        } else {
            presenter.showDetailView(position, previewImageList.get(0).getFileId());
        }
    }

    /**
     * Confirm action of the network dialog shown by playAudio; it starts playback with the data
     * prepared there.
     */
    private void onNetworkConfirm(AudioPlayData audioPlayData, DialogInterface arg0, int arg1) {
        audioPlayer.playAudio(audioPlayData);
    }

    private void openMediaViewer(int position, int audioPosition, View v) {
        presenter.startMediaViewerActivity(position, audioPosition);
        TogetherGridPresenter.ViewerType viewerType = TogetherGridPresenter.ViewerType.AUDIO_PLAYER;
    }

    /**
     * On a successful thumbnail load, the random color behind the slot is replaced by a
     * translucent black.
     */
    private static void applyDimBackground(View bgView, Drawable imageDrawable) {
        bgView.setBackgroundColor(Color.parseColor("#33000000"));
    }

    /**
     * Used when the thumbnail load fails, so the slot keeps its item's random color.
     */
    private static void applyRandomColor(View bgView, TogetherItem2 child) {
        bgView.setBackgroundColor(Color.parseColor(child.getRandomColorForAudio()));
    }

    private void onAudioPlayClick(int listPosition, int itemIndex, View audioPlayerFrame, View v) {
        playAudio(listPosition, itemIndex, audioPlayerFrame);
    }

    private void onAudioPauseClick(View v) {
        audioPlayer.pause();
    }

    /**
     * Draws the first preview into the single-image view. The placeholder and thumbnail request
     * run only when the view's tag differs from the file id, so rebinding the same file keeps the
     * loaded image.
     */
    private void bindOneImage(final ArrayList<TogetherItem2> images, ViewHolder holder, int listItemPosition) {
        if (CollectionUtils.isEmpty(images)) return;
        final TogetherItem2 child = images.get(0);
        ThumbnailType cropType = ThumbnailType.getCropType(holder.oneImageThumbnail.getWidth());
        String tag = (String) holder.oneImageThumbnail.getTag();
        if (tag == null || !tag.equals(child.getFileId())) {
            holder.oneImageThumbnail.setImageResource(R.drawable.photohome_thumb_image_bg);
            int imageWidth = child.getWidth();
            // The estimated height keeps a fixed ratio: an image wider than tall gets two thirds
            // of its width, any other gets four thirds. Example: 300x200 gives 200, 300x400 gives
            // 400, and a square 300x300 gives 400.
            int imageHeight = imageWidth > child.getHeight() ? (imageWidth * 2 / 3) : imageWidth * 4 / 3;
            holder.oneImageThumbnail.setEstimatedSize(imageWidth, imageHeight);
            // The crop type comes from the view's current width, which is 0 until the view has
            // been laid out.
            presenter.requestThumbnail(child, holder.oneImageThumbnail, cropType,
                    TogetherListAdapter::onThumbnailLoadFailed,
                    image -> applyThumbnail(holder, child, image));
        }
        // Reinstalled on every bind, even when the image load is skipped, so the listener always
        // carries this row's position and list.
        holder.oneImageThumbnail.setOnClickListener(view -> onOneImageClick(images, listItemPosition, view));

        if (child.hasLiveMotion()) {
            holder.liveMotion.setVisibility(View.VISIBLE);
        } else {
            holder.liveMotion.setVisibility(View.GONE);
        }

    }

    /**
     * Binds one audio slot: title from the file name in the href, running time, artist, thumbnail,
     * and play or pause state. A tap on the frame opens the media viewer at this slot, while the
     * play and pause buttons control inline playback.
     */
    private void bindAudioItem(View audioPlayerFrame, int positionOfPlayerInContent, int positionOfContent, TogetherItem2 audioData) {
        audioPlayerFrame.setVisibility(View.VISIBLE);
        audioPlayerFrame.setOnClickListener(view -> openMediaViewer(positionOfContent, positionOfPlayerInContent, view));

        TextView fileNameView = (TextView) audioPlayerFrame.findViewById(R.id.mobilePlayerTitle);
        TextView statusView = (TextView) audioPlayerFrame.findViewById(R.id.mobilePlayerNotice);
        TextView playerTimeView = (TextView) audioPlayerFrame.findViewById(R.id.thumbnail_time);
        View playerTimeSpacerView = audioPlayerFrame.findViewById(R.id.timeSpacer);
        View thumbnailBgView = audioPlayerFrame.findViewById(R.id.thumbnail_bg);
        ImageView thumbnailView = (ImageView) audioPlayerFrame.findViewById(R.id.thumbnail_view);
        TextView artistTextView = (TextView) audioPlayerFrame.findViewById(R.id.mobilePlayerArtist);
        View playBtn = audioPlayerFrame.findViewById(R.id.mobilePlayerPlayBtn);
        View pauseBtn = audioPlayerFrame.findViewById(R.id.mobilePlayerPauseBtn);

        // 이 항목이 재생 중이면 일시정지 버튼과 상태를 표시한다.
        if (audioPlayer != null && audioPlayer.isPlay() && audioPlayer.getFrontItemListPosition() == positionOfContent && audioPlayer.getPlayItemIndex() == positionOfPlayerInContent) {
            // Only the slot whose list position and index both match the player's current ones
            // shows the pause state; every other slot shows play and its running time.
            playBtn.setVisibility(View.INVISIBLE);
            pauseBtn.setVisibility(View.VISIBLE);
            statusView.setVisibility(View.VISIBLE);
            playerTimeView.setVisibility(View.GONE);
        } else {
            playBtn.setVisibility(View.VISIBLE);
            pauseBtn.setVisibility(View.INVISIBLE);
            statusView.setVisibility(View.GONE);
            playerTimeView.setVisibility(View.VISIBLE);
        }
        // Hidden here, then set again by the artist check below, which leaves it either invisible
        // or visible.
        playerTimeSpacerView.setVisibility(View.GONE);

        thumbnailBgView.setVisibility(View.VISIBLE);
        // The random color is set before the load starts, so the slot has a background while the
        // thumbnail is pending.
        thumbnailBgView.setBackgroundColor(Color.parseColor(audioData.getRandomColorForAudio()));
        presenter.loadDriveThumbnail(activity, audioData, thumbnailView,
                image -> applyDimBackground(thumbnailBgView, image),
                () -> applyRandomColor(thumbnailBgView, audioData));

        playBtn.setOnClickListener(v -> onAudioPlayClick(positionOfContent, positionOfPlayerInContent, audioPlayerFrame, v));
        pauseBtn.setOnClickListener(this::onAudioPauseClick);

        // FilenameUtils.getName keeps only the part after the last slash or backslash; for
        // example, a/b/song.mp3 becomes song.mp3.
        fileNameView.setText(FilenameUtils.getName(audioData.getHref()));
        playerTimeView.setText(audioData.getRunningTime());

        // Without an artist the views become INVISIBLE rather than GONE, which keeps their space
        // in the layout.
        if (audioData.getArtist() == null || audioData.getArtist().isEmpty()) {
            artistTextView.setVisibility(View.INVISIBLE);
            playerTimeSpacerView.setVisibility(View.INVISIBLE);
        } else {
            artistTextView.setText(audioData.getArtist());
            artistTextView.setVisibility(View.VISIBLE);
            playerTimeSpacerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Draws rows that are not regular posts. A missing context hides the row body. A JOIN or LEAVE
     * context shows only the header and text area. Any other context shows the system card with
     * date, title, message and an optional image.
     */
    private void bindSystemItem(final ViewHolder holder, TogetherItem item) {

        if (item.getContext() == null) {
            holder.topLayout.setVisibility(View.GONE);
            holder.contentLayout.setVisibility(View.GONE);
            holder.systemLayout.setVisibility(View.GONE);
        } else if (StringUtils.equals(item.getContext().getId(), "JOIN") || StringUtils.equals(item.getContext().getId(), "LEAVE")) {
            holder.topLayout.setVisibility(View.VISIBLE);
            holder.contentLayout.setVisibility(View.VISIBLE);
            holder.systemLayout.setVisibility(View.GONE);
            holder.contentView.setVisibility(View.GONE);
            holder.commentLayout.setVisibility(View.GONE);
            holder.contentView.setOnClickListener(null);
        } else {
            // 시스템 메시지를 표시한다.
            holder.topLayout.setVisibility(View.GONE);
            holder.contentLayout.setVisibility(View.GONE);
            holder.systemLayout.setVisibility(View.VISIBLE);
            holder.contentView.setVisibility(View.GONE);
            holder.commentLayout.setVisibility(View.GONE);
            holder.contentView.setOnClickListener(null);

            // When the update string yields no date text, the date line is hidden rather than left
            // showing a previous row's date.
            Date date = DateFormatUtils.parsePhotoString(item.getUpdate());
            String dateText = DateTimeUtilsKt.toDateString(date);

            if (StringUtils.isEmpty(dateText)) {
                holder.systemDateText.setVisibility(View.GONE);
            } else {
                holder.systemDateText.setVisibility(View.VISIBLE);
                holder.systemDateText.setText(dateText);
            }

            holder.systemTitleText.setText(item.getContext().getTitle());
            holder.systemMessageText.setText(item.getText());

            String imageUrl = item.getContext().getImageUrl();
            if (!StringUtils.isEmpty(imageUrl)) {
                // Glide caches the image under a signature built from the URL. An empty URL skips
                // the load, leaving whatever image the view already held.
                Glide.with(activity)
                        .load(imageUrl)
                        .signature(new CacheSignature(activity, imageUrl))
                        .into(holder.systemImage);
            }
        }

        if (holder.autoPlayVideoViewLayer != null) {
            holder.autoPlayVideoViewLayer.setVisibility(View.GONE);
        }
        holder.oneImageThumbnail.setVisibility(View.GONE);
        holder.audioContentsItem.setVisibility(View.GONE);
    }

    /**
     * Ignores a null view, so callers can pass parts that were not found in the row.
     */
    private void setVisibilityIfPresent(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Audio rows hide the count badge and show only the audio block among the optional parts.
     */
    private void layoutAudioContents(ViewHolder holder) {
        layoutBase(holder);
        holder.countTextView.setVisibility(View.GONE);
        setVisibilityIfPresent(holder.sequentialImageView, View.GONE);
        setVisibilityIfPresent(holder.autoPlayVideoViewLayer, View.GONE);
        setVisibilityIfPresent(holder.audioContentsItem, View.VISIBLE);
        setVisibilityIfPresent(holder.oneImageThumbnail, View.GONE);
    }

    /**
     * The collage hides all four optional parts and shows its own view, which bindItemContent
     * hides again at the start of each bind.
     */
    private void layoutCollage(ViewHolder holder) {
        layoutBase(holder);
        setVisibilityIfPresent(holder.sequentialImageView, View.GONE);
        setVisibilityIfPresent(holder.autoPlayVideoViewLayer, View.GONE);
        setVisibilityIfPresent(holder.audioContentsItem, View.GONE);
        setVisibilityIfPresent(holder.oneImageThumbnail, View.GONE);
        holder.collageView.getView().setVisibility(View.VISIBLE);
    }

    /**
     * Shared by the content layouts. It restores the header, content and comment areas that text
     * or system rows may have hidden, and hides the live-motion mark, which bindOneImage shows
     * again when needed.
     */
    private void layoutBase(ViewHolder holder) {
        holder.topLayout.setVisibility(View.VISIBLE);
        holder.contentLayout.setVisibility(View.VISIBLE);
        holder.systemLayout.setVisibility(View.GONE);
        holder.contentView.setVisibility(View.VISIBLE);
        holder.commentLayout.setVisibility(View.VISIBLE);
        holder.liveMotion.setVisibility(View.GONE);
    }

    /**
     * Text rows skip layoutBase. They hide the content area and drop its click listener, so a tap
     * on a reused row cannot open the previous item's content.
     */
    private void layoutText(ViewHolder holder) {
        holder.topLayout.setVisibility(View.VISIBLE);
        holder.contentLayout.setVisibility(View.VISIBLE);
        holder.systemLayout.setVisibility(View.GONE);
        holder.contentView.setVisibility(View.GONE);
        holder.commentLayout.setVisibility(View.VISIBLE);
        holder.contentView.setOnClickListener(null);

        if (holder.autoPlayVideoViewLayer != null) {
            holder.autoPlayVideoViewLayer.setVisibility(View.GONE);
        }
        holder.oneImageThumbnail.setVisibility(View.GONE);
        holder.audioContentsItem.setVisibility(View.GONE);
    }

    private void layoutOneImage(ViewHolder holder) {
        layoutBase(holder);
        setVisibilityIfPresent(holder.sequentialImageView, View.GONE);
        setVisibilityIfPresent(holder.autoPlayVideoViewLayer, View.GONE);
        setVisibilityIfPresent(holder.audioContentsItem, View.GONE);
        setVisibilityIfPresent(holder.oneImageThumbnail, View.VISIBLE);
    }

    private void layoutSequentialImage(ViewHolder holder) {
        layoutBase(holder);
        setVisibilityIfPresent(holder.sequentialImageView, View.VISIBLE);
        setVisibilityIfPresent(holder.autoPlayVideoViewLayer, View.GONE);
        setVisibilityIfPresent(holder.audioContentsItem, View.GONE);
        setVisibilityIfPresent(holder.oneImageThumbnail, View.GONE);
    }

    /**
     * Video shows both the player layer and the single-image view, because bindVideoContent draws
     * its thumbnail into the latter.
     */
    private void layoutVideo(ViewHolder holder) {
        layoutBase(holder);
        setVisibilityIfPresent(holder.sequentialImageView, View.GONE);
        setVisibilityIfPresent(holder.autoPlayVideoViewLayer, View.VISIBLE);
        setVisibilityIfPresent(holder.audioContentsItem, View.GONE);
        setVisibilityIfPresent(holder.oneImageThumbnail, View.VISIBLE);
    }


    /**
     * Shows a more link when fewer comments are loaded than the total. Example: a total of 10 with
     * 3 loaded shows a link for 7 more and hides the margin spacer. A total of 3 with 3 loaded
     * hides the link and shows the spacer. A total of 0 hides all three parts.
     */
    private void bindComments(TogetherItem item, ViewHolder holder, int position) {
        int commentTotalCount = item.getCommentsTotalCount();

        // 코멘트 목록
        if (commentTotalCount > 0) {
            addCommentViews(holder.commentListLayout, item.getCommentList());

            // more 버튼
            if (commentTotalCount > item.getCommentList().size()) {
                int notLoadCount = commentTotalCount - item.getCommentList().size();

                holder.moreCommentLayout.setVisibility(View.VISIBLE);
                holder.commentMarginView.setVisibility(View.GONE);
                holder.moreCommentLayout.setOnClickListener(loadMoreClickListener(position));
                holder.btnMoreComment.setText(activity.getString(R.string.together_post_see_comment_more, notLoadCount));
            } else {
                holder.moreCommentLayout.setVisibility(View.GONE);
                holder.commentMarginView.setVisibility(View.VISIBLE);
            }
            holder.commentListLayout.setVisibility(View.VISIBLE);
        } else {
            holder.moreCommentLayout.setVisibility(View.GONE);
            holder.commentMarginView.setVisibility(View.GONE);
            holder.commentListLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Inserts each comment at index 0, so the display order is the reverse of the list: [a, b, c]
     * appears as c, b, a. The caller must clear the layout first, which getView does on reuse.
     */
    private void addCommentViews(ViewGroup commentListLayout, ArrayList<TogetherComment> comments) {
        for (TogetherComment comment : comments) {
            View commentItemView = LayoutInflater.from(activity).inflate(R.layout.together_comment_item, null);

            TextView commentUserNickName = (TextView) commentItemView.findViewById(R.id.together_detail_comment_title_tv);
            TextView commentText = (TextView) commentItemView.findViewById(R.id.together_detail_comment_content_tv);
            ImageView commentRedSpot = (ImageView) commentItemView.findViewById(R.id.redDot);
            TextView commentTime = (TextView) commentItemView.findViewById(R.id.together_detail_comment_time_tv);

            // The red dot marks a recent comment only when its author is a user the presenter
            // reports as shared.
            if (presenter.isShared(comment.getUserIdx()) && presenter.isShowRedSpot(comment.getRegisterDate())) {
                commentRedSpot.setVisibility(View.VISIBLE);
            } else {
                commentRedSpot.setVisibility(View.GONE);
            }

            // 코멘트 내 사용자 닉네임
            if (StringUtils.isEmpty(comment.getUserNickname())) {
                commentUserNickName.setText(activity.getString(R.string.together_unknown_user));
            } else {
                commentUserNickName.setText(comment.getUserNickname());
            }

            // 코멘트 내용
            commentText.setText(StringEscapeUtils.unescapeHtml4(comment.getComment()));
            // 등록 일시 (relative time)
            commentTime.setText(DateUtils.getRelativeTimeSpanString(DateFormatUtils.parsePhotoString(comment.getRegisterDate()).getTime(), System.currentTimeMillis(), 0));

            commentListLayout.addView(commentItemView, 0);
        }
    }

    private View.OnClickListener menuClickListener(final int itemposition, final ViewHolder holder) {
        return (v -> onMenuClick(itemposition, v));
    }

    private View.OnClickListener loadMoreClickListener(final int itemposition) {
        return (v -> onLoadMoreCommentClick(itemposition, v));
    }

    private View.OnClickListener moreViewClickListener(final int itemposition, final ViewHolder holder) {
        return (v) -> expandMessage(holder, v);
    }

    private View.OnClickListener commentListClickListener(final int itemposition) {
        return (v -> onCommentDetailClick(itemposition, v));
    }

    private View.OnClickListener writeCommentClickListener(final int itemposition) {
        return (v -> onWriteCommentClick(itemposition, v));
    }

    private View.OnClickListener contentClickListener(final int itemposition) {
        return (v -> onContentClick(itemposition, v));
    }

    @Override
    public int getCount() {
        return presenter.getCount();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes when items move.
        return position;
    }

    public int getMenuIndex() {
        return menuIndex;
    }

    public int getOptionMenuPositionCheckState() {
        return optionMenuPositionCheckState;
    }

    /**
     * Inflates a new row or reuses one with its cached holder, then binds the header, content,
     * menu and comments in that order. It returns early with a placeholder for a missing item, and
     * skips the menu and comments when content binding fails.
     */
    @SuppressWarnings({"ConstantConditions", "null"})
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.together_item_layout, null);

            if (convertView == null) {
                return null;
            }

            // The holder and the collage view are created once per inflated row and kept in the
            // row's tag for reuse.
            holder = new ViewHolder(convertView);
            holder.bindVideoViews(convertView);
            holder.collageView = new CollageView((ViewGroup) convertView.findViewById(R.id.preview_collaged_layout), true);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // Comment views are appended on each bind, so a reused row must drop the previous
            // item's comments first.
            holder.commentListLayout.removeAllViews();
        }

        // Called before getItem so the presenter can load data for this position; the item may
        // still be null afterwards.
        presenter.fetch(position);
        holder.position = position;
        final TogetherItem item = getItem(position);


        // A missing item shows a default avatar with the header text hidden, and returns before
        // the content, menu and comment steps.
        if (item == null) {
            holder.thumbnailImage.setImageResource(R.drawable.drawer_photo_image_bg);
            holder.txtNickName.setVisibility(View.GONE);
            holder.txtTime.setVisibility(View.GONE);
            holder.txtTogetherMsg.setVisibility(View.GONE);
            holder.moreView.setVisibility(View.GONE);
            holder.contentView.setVisibility(View.VISIBLE);
            return convertView;
        } else {
            holder.txtNickName.setVisibility(View.VISIBLE);
            holder.txtTime.setVisibility(View.VISIBLE);
        }

        ViewHolder.getRootView(holder).setOnClickListener(null);

        // The row's red dot comes from the presenter's per-position check, separate from the red
        // dots on individual comments.
        if (presenter.isShowRedSpot(position)) {
            holder.redDot.setVisibility(View.VISIBLE);
        } else {
            holder.redDot.setVisibility(View.GONE);
        }

        presenter.requestProfileImage(position, holder.thumbnailImage);
        holder.thumbnailImage.setOnClickListener((v) -> onProfileClick(position, item, v));


        String userNickName = item.getUserNickName();
        if (StringUtils.isEmpty(userNickName)) {
            userNickName = activity.getString(R.string.together_unknown_user);
        }
        holder.txtNickName.setText(userNickName);
        long registTimeLong = DateFormatUtils.parsePhotoString(item.getUpdate()).getTime();
        holder.txtTime.setText(DateUtils.getRelativeTimeSpanString(registTimeLong, System.currentTimeMillis(), 0));

        if (StringUtils.isEmpty(item.getText())) {
            holder.txtTogetherMsg.setVisibility(View.GONE);
        } else {
            holder.txtTogetherMsg.setText(StringEscapeUtils.unescapeHtml4(item.getText()));
            holder.txtTogetherMsg.setVisibility(View.VISIBLE);

            // The cut is by character count: a text of 200 or more characters is capped at five
            // lines with an ellipsis and shows the more link, which expandMessage removes.
            if (item.getText().length() >= 200) {
                holder.txtTogetherMsg.setMaxLines(5);
                holder.txtTogetherMsg.setEllipsize(TextUtils.TruncateAt.END);
                holder.moreView.setVisibility(View.VISIBLE);
            } else {
                holder.txtTogetherMsg.setMaxLines(Integer.MAX_VALUE);
                holder.moreView.setVisibility(View.GONE);
            }
        }

        holder.contentView.setVisibility(View.VISIBLE);
        // Example: a count of 1 hides the badge, 42 shows 42, and 150 shows 99+.
        if (item.getCount() > 1) {
            holder.countTextView.setVisibility(View.VISIBLE);
            if (item.getCount() > 99) {
                holder.countTextView.setText(overflowCountText);
            } else {
                holder.countTextView.setText(item.getCount() + "");
            }
        } else {
            holder.countTextView.setVisibility(View.GONE);
        }
        holder.morePicturesIcon.setVisibility(View.GONE);

        holder.updateCommentInfo.setVisibility(View.GONE);
        // The comment binding below runs only when the content was bound.
        holder.commentListLayout.setOnClickListener(commentListClickListener(position));
        holder.commentWriteView.setOnClickListener(writeCommentClickListener(position));
        holder.menuButton.setOnClickListener(menuClickListener(position, holder));
        holder.moreView.setOnClickListener(moreViewClickListener(position, holder));
        // On failure the content and more-comment listeners are removed, and the method returns
        // before the menu and comments are set.
        if (!bindItemContent(convertView, item.getContentType(), holder, item, position)) {
            holder.contentView.setOnClickListener(null);
            holder.moreCommentLayout.setOnClickListener(null);
            return convertView;
        }

        // 시스템 메시지 일때는 밴드 메뉴가 안보여야 한다.
        if (!StringUtils.equals(item.getContentType(), TYPE_SYSTEM)) {
            // A message post from a user the presenter reports as shared hides the menu. Otherwise
            // the button shows, in its pressed state for the row stored in
            // optionMenuPositionCheckState.
            if (presenter.isShared(item.getUserIdx()) && StringUtils.equals(item.getContentType(), TYPE_MESSAGE)) {
                holder.menuButton.setVisibility(View.GONE);
            } else {
                if (position == optionMenuPositionCheckState) {
                    holder.menuButton.setImageResource(R.drawable.l_more_on);
                } else {
                    holder.menuButton.setImageResource(R.drawable.l_more);
                }
                holder.menuButton.setVisibility(View.VISIBLE);
            }
        } else {
            holder.menuButton.setVisibility(View.GONE);
        }

        // 댓글 초기화 및 설정
        bindComments(item, holder, position);
        return convertView;
    }


    /**
     * Creates the player once, and later calls return early. A failed play is reported to the
     * presenter with its list position and item index, and status updates are ignored here.
     */
    public void initAudioPlayer() {
        if (audioPlayer != null) {
            return;
        }
        audioPlayer = new AudioPlayer(activity);
        audioPlayer.setUpdateUIListener(new AudioPlayer.AudioUpdateListener() {
            @Override
            public void onPlayFail(int listPosition, int itemIndex) {
                presenter.showAudioPlayFileNeedDownloadMessage(listPosition, itemIndex);
            }

            @Override
            public void onUpdateStatus(AudioPlayer.AudioPlayStatus status, int position) {
            }
        });
    }

    @Override
    public boolean isEmpty() {
        // Always false, so the list never treats the adapter as empty, even when getCount is 0.
        return false;
    }

    /**
     * True only while not refreshing and when the position equals refreshPosition.
     */
    public boolean isRefreshPosition(int position) {
        return !refreshing && refreshPosition == position;
    }

    /**
     * Resumes when the paused track is this exact slot; otherwise it starts the chosen file. For
     * the user's own file with tasks blocked, a notice is shown instead. With no network, the
     * device network dialog appears, and its confirm plays the file.
     */
    public void playAudio(int listPosition, int itemIndex, View audioPlayerFrame) {
        if (audioPlayer == null) {
            initAudioPlayer();
        }

        if (audioPlayer.isPause() && audioPlayer.getFrontItemListPosition() == listPosition && audioPlayer.getPlayItemIndex() == itemIndex) {
            audioPlayer.resumeAudio();
        } else {
            final ArrayList<TogetherItem2> itemList = getItem(listPosition).getPreviewImageList();
            if (itemList == null) {
                return;
            }

            final TogetherItem2 child = itemList.get(itemIndex);
            if (child == null) {
                return;
            }

            AudioPlayData audioPlayData = new AudioPlayData(audioPlayerFrame, child, listPosition, itemIndex);
            // The group id comes from TogetherItem's static getter rather than from the item at
            // listPosition.
            audioPlayData.setGroupId(TogetherItem.getGroupId());

            if (UserPreferences.getInstance(activity).isMe(audioPlayData.getUserIdx()) && GiftUtils.isTaskBlockedSecondary(activity)) {
                TaskBlockedDialogOpener.showTaskNotice(activity, screenName, null);
            } else {
                if (NetworkUtils.isNetworkAvailable(activity)) {
                    audioPlayer.playAudio(audioPlayData);
                } else {
                    NetworkUtils.showDeviceNetworkStatusDialog((BaseActivity) activity, true, (arg0, arg1) -> onNetworkConfirm(audioPlayData, arg0, arg1));
                }
            }
        }
    }

    /**
     * Acts only on sequential-image items: it records the position and redraws the list.
     */
    public void playSequentialImage(int position) {
        if (presenter != null && presenter.getItem(position) != null && presenter.getItem(position).getContentType() != null) {
            if (presenter.getItem(position).getContentType().equals("A")) {
                setSelectedPlayPosition(position);
                this.notifyDataSetChanged();
            }
        }
    }

    public void setMenuIndex(int menuIndex) {
        this.menuIndex = menuIndex;
    }

    public void setOptionMenuPositionCheckState(int optionMenuPositionCheckState) {
        this.optionMenuPositionCheckState = optionMenuPositionCheckState;
    }

    public void setSelectedPlayPosition(int selectedPlayPosition) {
        this.selectedPlayPosition = selectedPlayPosition;
    }

    /**
     * Does nothing when no player exists or when it is neither playing nor paused. A start of -1
     * uses the single-argument stop; any other start passes the whole range to the player.
     */
    public void stopAudioItem(int startPosition, int endPosition) {
        if (audioPlayer == null) {
            return;
        }

        if (!audioPlayer.isPause() && !audioPlayer.isPlay()) {
            return;
        }

        if (startPosition == -1) {
            audioPlayer.stopPlayer(-1);
            return;
        }
        audioPlayer.stopPlayer(startPosition, endPosition);
    }


    class ViewHolder extends BaseViewHolder {
        private View rootView;
        int position;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            ButterKnife.bind(this, rootView);
            // Stays -1 until getView stores the row's position.
            position = -1;
        }

        static View getRootView(ViewHolder holder) {
            return holder.rootView;
        }

        @BindView(R.id.refresh_view)
        View moreCommentLayout;
        @BindView(R.id.togetherContent)
        View contentView;
        @BindView(R.id.updateTitleTextView)
        TextView txtTogetherMsg;
        @BindView(R.id.txtTaskUserName)
        TextView txtNickName;
        @BindView(R.id.txtTaskTime)
        TextView txtTime;
        @BindView(R.id.moreCommentTextView)
        TextView btnMoreComment;
        @BindView(R.id.commentListLayout)
        LinearLayout commentListLayout;
        @BindView(R.id.redDot)
        ImageView redDot;
        @BindView(R.id.previewLayout)
        LinearLayout contentLayout;
        @BindView(R.id.commentLayout)
        LinearLayout commentLayout;
        @BindView(R.id.menuButton)
        ImageView menuButton;
        @BindView(R.id.thumbnailImage)
        ImageView thumbnailImage;
        @BindView(R.id.countTextView)
        TextView countTextView;
        @BindView(R.id.commentWriteView)
        View commentWriteView;
        @BindView(R.id.commentMarginLayout)
        View commentMarginView;
        @BindView(R.id.moreTextView)
        TextView moreView;

        @BindView(R.id.one_image_preview)
        StretchImageView oneImageThumbnail;
        @BindView(R.id.multipart_preview)
        AnimateImageView sequentialImageView;
        @BindView(R.id.live_motion)
        View liveMotion;
        @BindView(R.id.morePicturesIcon)
        FrameLayout morePicturesIcon;
        @BindView(R.id.togetherSystemPreviewTopLayout)
        LinearLayout topLayout;
        @BindView(R.id.togetherSystemPreviewContainer)
        LinearLayout systemLayout;
        @BindView(R.id.systemGroupImage)
        ImageView systemImage;
        @BindView(R.id.togetherSystemDateTextView)
        TextView systemDateText;
        @BindView(R.id.togetherSystemTitle)
        TextView systemTitleText;
        @BindView(R.id.togetherSystemMsg)
        TextView systemMessageText;
        @BindView(R.id.updateInfo)
        RelativeLayout updateCommentInfo;
        @BindView(R.id.updateInfoNick)
        TextView updateInfoNick;
        @BindView(R.id.updateInfoRedDot)
        ImageView updaeInfoRedDot;
        @BindView(R.id.audioContentsItem)
        View audioContentsItem;
        CollageView collageView;
    }
}
