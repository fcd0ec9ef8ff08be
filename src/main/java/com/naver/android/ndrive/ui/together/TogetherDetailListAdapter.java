/*
 * Binds rows of a list of shared media items, each shown as a video, an audio card or an image,
 * followed by its comments. getView reuses recycled rows through ViewHolder, picks one of three
 * layouts from the item type, wires tap handlers, and then asks the presenter to fetch for that
 * position. The presenter supplies the count and items and handles the navigation the handlers
 * trigger. The adapter owns one lazily created AudioPlayer shared by all rows, started from a
 * row's play icon and stopped from outside through the stopAudioItem overloads.
 */
package com.naver.android.ndrive.ui.together;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.naver.android.base.BaseActivity;
import com.naver.android.ndrive.R;
import com.naver.android.ndrive.data.model.together.AudioPlayData;
import com.naver.android.ndrive.data.model.together.TogetherComment;
import com.naver.android.ndrive.data.model.together.TogetherMediaItem;
import com.naver.android.ndrive.data.model.together.TogetherItem2;
import com.naver.android.ndrive.nds.ActionType;
import com.naver.android.ndrive.nds.EventLabel;
import com.naver.android.ndrive.nds.NdsTracker;
import com.naver.android.ndrive.nds.ScreenName;
import com.naver.android.ndrive.prefs.UserPreferences;
import com.naver.android.ndrive.ui.dialog.TaskBlockedDialogOpener;
import com.naver.android.ndrive.ui.widget.StretchImageView;
import com.naver.android.ndrive.utils.DateFormatUtils;
import com.naver.android.ndrive.utils.GiftUtils;
import com.naver.android.ndrive.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.Date;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

public class TogetherDetailListAdapter extends BaseAdapter {

    /**
     * Screen name under which tap events from this list are tracked.
     */
    private static final ScreenName messageCategory = ScreenName.TOGETHER_MESSAGE;

    private final FragmentActivity activity;
    private TogetherDetailPresenter presenter;

    /**
     * One player is shared by all rows. It stays null until initAudioPlayer or the first playAudio
     * call creates it.
     */
    private AudioPlayer audioPlayer;

    /**
     * Defaults to 0 and is only stored and returned here.
     */
    private int selectedItemPosition = 0;

    /**
     * Stops playback of every item. It does nothing when no player exists yet or the player is
     * neither playing nor paused.
     */
    public void stopAudioItem() {
        Timber.d("stopAudioItem");
        if (audioPlayer == null) {
            return;
        }

        if(audioPlayer.isPause() || audioPlayer.isPlay()) {
            audioPlayer.stopPlayer(-1);
        }
    }

    @Override
    public TogetherMediaItem getItem(int position) {
        return presenter.getItem(position);
    }

    /**
     * Passes both positions to the player to stop playback for them, or stops everything when the
     * first is -1. An idle or not yet created player is left alone.
     */
    public void stopAudioItem(int goneListPosition, int drawPosition) {
        Timber.d("stopAudioItem");
        if (audioPlayer == null) {
            return;
        }

        if(audioPlayer.isPause() || audioPlayer.isPlay()) {
            // -1 stops every item instead of a position range
            if(goneListPosition == -1) {
                audioPlayer.stopPlayer(-1);
            } else {
                audioPlayer.stopPlayer(goneListPosition, drawPosition);
            }
        }
    }

    public TogetherDetailListAdapter(FragmentActivity activity, TogetherDetailPresenter presenter) {
        super();
        this.activity = activity;
        this.presenter = presenter;
    }

    /**
     * Reuses or inflates the row, shows the part matching the item type, binds comments, then lets
     * the presenter fetch for this position. A null item still gets its comment handlers and a
     * cleared image.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(2131559188, null);
            if (convertView == null) {
                return null;
            }
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
            // Comment views are appended on every bind, so a recycled row must drop the previous
            // item's comments first, or they would pile up.
            viewHolder.commentListLayout.removeAllViews();
        }
        viewHolder.bindVideoViews(convertView);

        TogetherMediaItem item = getItem(position);
        if (item != null) {
            // Shown by default for every item. Only the audio branch hides it again, so this line
            // restores it when a recycled audio row is reused for another type.
            viewHolder.commentLine.setVisibility(View.VISIBLE);

            // Video is checked first, then audio, and anything else is drawn as an image.
            if (item.isVideo()) {
                viewHolder.contentImage.setVisibility(View.GONE);
                viewHolder.gifTypeView.setVisibility(View.GONE);
                viewHolder.liveMotionView.setVisibility(View.GONE);
                viewHolder.autoPlayVideoViewLayer.setVisibility(View.VISIBLE);
                viewHolder.audioContent.setVisibility(View.GONE);

                // The thumbnail URI is set on the item before the item is passed to
                // requestResizeThumbnail.
                item.setThumbnailUri(presenter.getThumbnailUrl(position));
                presenter.requestResizeThumbnail(item, viewHolder.videoImage);
                viewHolder.autoPlayVideoViewLayer.setOnClickListener(view -> openVideoViewer(position, view));
                viewHolder.autoPlayVideoViewLayer.setOnLongClickListener(view -> onVideoLongClick(view));

                viewHolder.invalidateHolderItem();
            } else if (item.isAudio()) {
                viewHolder.gifTypeView.setVisibility(View.GONE);
                viewHolder.liveMotionView.setVisibility(View.GONE);
                viewHolder.contentImage.setVisibility(View.GONE);
                viewHolder.autoPlayVideoViewLayer.setVisibility(View.GONE);
                // Visibility is reset explicitly in each branch because a recycled row may still
                // show views set for another type.
                viewHolder.audioContent.setVisibility(View.VISIBLE);
                viewHolder.audioAlbumCoverView.setVisibility(View.VISIBLE);

                viewHolder.audioContent.setOnClickListener(view -> openAudioViewer(position, view));
                viewHolder.playIcon.setVisibility(View.VISIBLE);
                viewHolder.pauseIcon.setVisibility(View.INVISIBLE);
                viewHolder.playTime.setVisibility(View.GONE);

                // The overlay starts with the item's own color. Color.parseColor throws
                // IllegalArgumentException if that string is not a valid color.
                viewHolder.audioAlbumOverView.setBackgroundColor(Color.parseColor(item.getRandomColorForAudio()));
                viewHolder.audioAlbumOverView.setVisibility(View.VISIBLE);
                View audioAlbumOverView = viewHolder.audioAlbumOverView;
                View audioAlbumCoverView = viewHolder.audioAlbumCoverView;

                // On success the cover is shown under a dark overlay. On failure the cover is
                // hidden and the overlay goes back to the item's color, so the card still shows a
                // solid block.
                presenter.loadDriveThumbnail(activity, item, viewHolder.audioAlbumCoverView, drawable -> {
                    showAlbumOverlay(audioAlbumCoverView, audioAlbumOverView, drawable);
                }, () -> {
                    hideAlbumOverlay(audioAlbumCoverView, audioAlbumOverView, item);
                });

                // Without an artist, the text stays INVISIBLE and keeps its space, while the
                // separator is removed with GONE.
                if (item.getArtist() == null || item.getArtist().isEmpty()) {
                    viewHolder.artistText.setVisibility(View.INVISIBLE);
                    viewHolder.seperator.setVisibility(View.GONE);
                } else {
                    viewHolder.artistText.setVisibility(View.VISIBLE);
                    viewHolder.artistText.setText(item.getArtist());
                    viewHolder.seperator.setVisibility(View.VISIBLE);
                }

                final View audioPlayerFrame = viewHolder.audioContent;
                viewHolder.playIcon.setOnClickListener(view -> playAudioFromPlayIcon(position, audioPlayerFrame, view));

                viewHolder.pauseIcon.setVisibility(View.INVISIBLE);
                viewHolder.pauseIcon.setOnClickListener(view -> pauseAudio(view));

                // The title is the last path segment of the href; for example, "/music/a.mp3"
                // gives "a.mp3".
                viewHolder.title.setText(FilenameUtils.getName(item.getHref()));
                viewHolder.fullTime.setText(item.getRunningTime());

                viewHolder.commentLine.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.contentImage.setVisibility(View.VISIBLE);
                viewHolder.autoPlayVideoViewLayer.setVisibility(View.GONE);
                viewHolder.contentImage.setEstimatedSize(item.getWidth(), item.getHeight());
                viewHolder.audioContent.setVisibility(View.GONE);

                presenter.requestResizeThumbnail(item, viewHolder.contentImage);
                // The GIF label depends only on the href extension, compared case-insensitively:
                // "x.GIF" shows it, "x.gifv" does not.
                viewHolder.gifTypeView.setVisibility(StringUtils.equalsIgnoreCase(FilenameUtils.getExtension(item.getHref()), "gif") ? View.VISIBLE : View.GONE);
                viewHolder.liveMotionView.setVisibility(item.hasLiveMotion() ? View.VISIBLE : View.GONE);
            }
            // These handlers are set for every non-null item, including video and audio rows where
            // the content image is hidden.
            viewHolder.contentImage.setOnClickListener(view -> openContentMediaViewer(position, view));

            viewHolder.contentImage.setOnLongClickListener(view -> onContentLongClick(view));
        } else {
            // For a null item the recycled image is cleared, so the row does not show or open the
            // previous item's picture.
            viewHolder.contentImage.setImageDrawable(null);
            viewHolder.contentImage.setOnClickListener(null);
        }

        // Comment handlers are attached even when the item is null, and each captures the
        // position, not the item.
        viewHolder.commentListLayout.setOnClickListener(createCommentListClickListener(position));

        View.OnClickListener commentWriteClickListener = createCommentWriteClickListener(position);
        viewHolder.commentWriteView.setOnClickListener(commentWriteClickListener);

        bindComments(item, viewHolder, position);

        // Called on every bind, so each redraw of a row asks the presenter again.
        presenter.fetch(position);
        convertView.invalidate();

        return convertView;
    }

    private void playAudioFromPlayIcon(int position, View audioPlayerFrame, View view) {
        playAudio(position, audioPlayerFrame);
    }

    /**
     * Pauses the shared player. No position is passed, so any row's pause icon pauses whatever is
     * playing.
     */
    private void pauseAudio(View view) {
        audioPlayer.pause();
    }

    /**
     * Records a tap event before asking the presenter to open the viewer at this position.
     */
    private void openContentMediaViewer(int position, View view) {
        NdsTracker.event(messageCategory, EventLabel.NOR_WIDTH, ActionType.TAP);
        if (presenter != null) {
            presenter.startMediaViewerActivity(position);
        }
    }

    private boolean onContentLongClick(View view) {
        if (presenter != null) {
            presenter.switchEditMode();
        }
        // Returning true consumes the long press, so no click is delivered after it.
        return true;
    }

    /**
     * Starts playback with the data prepared in playAudio; the dialog and button arguments are not
     * read.
     */
    private void playAudioAfterNetworkConfirm(AudioPlayData audioPlayData, DialogInterface dialogInterface, int i) {
        audioPlayer.playAudio(audioPlayData);
    }

    /**
     * Shows the loaded comments and, when the total count is larger than the loaded list, a
     * more-comments row with the difference. For example, 5 total with 2 loaded shows two comments
     * and a more row with 3, and hides the margin. 3 total with 3 loaded hides the more row and
     * shows the margin. 0 total hides all three views.
     */
    private void bindComments(TogetherMediaItem item, ViewHolder viewHolder, int position) {
        if (item == null) {
            return;
        }
        // The count comes from the item's total, not from the loaded list, so the two can differ.
        int commentCount = item.getCommentsTotalCount();
        boolean hasComment = commentCount > 0;
        if (hasComment) {
            addCommentViews(viewHolder.commentListLayout, item.getCommentList());

            boolean hasMoreComment = commentCount > item.getCommentList().size();
            if (hasMoreComment) {
                int moreCommentCount = commentCount - item.getCommentList().size();

                viewHolder.moreCommmentLayout.setVisibility(View.VISIBLE);
                viewHolder.commentMarginView.setVisibility(View.GONE);
                viewHolder.moreCommmentLayout.setOnClickListener(createMoreCommentClickListener(position));
                // The remaining count is passed as the format argument of the string resource.
                viewHolder.btnMoreComment.setText(activity.getString(2132021001, moreCommentCount));
            } else {
                viewHolder.moreCommmentLayout.setVisibility(View.GONE);
                viewHolder.commentMarginView.setVisibility(View.VISIBLE);
            }
            viewHolder.commentListLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.moreCommmentLayout.setVisibility(View.GONE);
            viewHolder.commentMarginView.setVisibility(View.GONE);
            viewHolder.commentListLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates one view per comment and inserts each at index 0, so display order is the reverse
     * of list order: a list A, B, C shows C first.
     */
    private void addCommentViews(ViewGroup commentListLayout, ArrayList<TogetherComment> commentList) {
        for (TogetherComment comment : commentList) {
            View layout = LayoutInflater.from(activity).inflate(2131559184, null);
            TextView commentWriter = layout.findViewById(R.id.detail_comment_writer);
            TextView commentText = layout.findViewById(R.id.detail_comment_content);
            ImageView icnRedSpot = layout.findViewById(R.id.detail_comment_icn_redspot);
            TextView commentTime = layout.findViewById(R.id.detail_comment_time);

            // The red spot needs both presenter checks, on the commenter and on the registration
            // date, to pass.
            if (presenter.isShared(comment.getUserIdx()) && presenter.isShowRedSpot(comment.getRegisterDate())) {
                icnRedSpot.setVisibility(View.VISIBLE);
            } else {
                icnRedSpot.setVisibility(View.GONE);
            }

            // A null or empty nickname falls back to a fixed string resource.
            if (StringUtils.isEmpty(comment.getUserNickname())) {
                commentWriter.setText(activity.getString(2132021048));
            } else {
                commentWriter.setText(comment.getUserNickname());
            }
            // HTML entities in the stored text are decoded for display; for example, "&amp;"
            // becomes "&".
            commentText.setText(StringEscapeUtils.unescapeHtml4(comment.getComment()));

            Date replyDate = DateFormatUtils.parsePhotoString(comment.getRegisterDate());
            // Time is shown relative to now, and a minimum resolution of 0 allows spans down to
            // seconds.
            commentTime.setText(DateUtils.getRelativeTimeSpanString(replyDate.getTime(), System.currentTimeMillis(), 0));

            // newest comment goes on top
            commentListLayout.addView(layout, 0);
        }
    }

    /**
     * Each factory captures the position, so the listener calls the presenter for this row at tap
     * time.
     */
    private View.OnClickListener createMoreCommentClickListener(final int position) {
        return view -> loadMoreComment(position, view);
    }

    private View.OnClickListener createCommentListClickListener(final int position) {
        return view -> showCommentDetail(position, view);
    }

    private View.OnClickListener createCommentWriteClickListener(final int position) {
        return view -> showCommentWrite(position, view);
    }

    private void loadMoreComment(int position, View view) {
        presenter.loadMoreComment(position);
    }

    private void showCommentDetail(int position, View view) {
        presenter.showDetailCommentView(position);
    }

    /**
     * Differs from showCommentDetail only by the extra "write" argument.
     */
    private void showCommentWrite(int position, View view) {
        presenter.showDetailCommentView(position, "write");
    }

    @Override
    public int getCount() {
        return presenter.getCount();
    }

    @Override
    public long getItemId(int position) {
        // IDs equal positions, so an ID names a slot, not an item, and it changes when items move.
        return position;
    }

    /**
     * Static accessor that the player's failure callback uses to reach the presenter.
     */
    static TogetherDetailPresenter getPresenter(TogetherDetailListAdapter decorated) {
        return decorated.presenter;
    }

    /**
     * Holds the row's views. ButterKnife.bind fills the annotated fields in the constructor, so
     * they are usable as soon as the holder exists.
     */
    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.together_more_comment_layout)
        View moreCommmentLayout;
        @BindView(R.id.together_more_comment_view)
        TextView btnMoreComment;
        @BindView(R.id.together_comment_list_layout)
        LinearLayout commentListLayout;
        @BindView(R.id.together_detail_item_content_image)
        StretchImageView contentImage;
        @BindView(R.id.together_gif_type_view)
        TextView gifTypeView;
        @BindView(R.id.together_live_motion_type_view)
        View liveMotionView;
        @BindView(R.id.together_write_comment_layout)
        View commentWriteView;
        @BindView(R.id.together_comment_margin_view)
        View commentMarginView;

        @BindView(R.id.together_audio_content)
        View audioContent;
        @BindView(R.id.together_audio_name)
        TextView title;
        @BindView(R.id.together_audio_playtime)
        TextView playTime;
        @BindView(R.id.together_audio_fulltime)
        TextView fullTime;
        @BindView(R.id.together_audio_seperator)
        View seperator;
        @BindView(R.id.together_audio_play_icon)
        View playIcon;
        @BindView(R.id.together_audio_pause_icon)
        View pauseIcon;
        @BindView(R.id.together_audio_comment_line)
        View commentLine;

        @BindView(R.id.together_audio_album_cover_view)
        ImageView audioAlbumCoverView;
        @BindView(R.id.together_audio_album_over_view)
        View audioAlbumOverView;
        @BindView(R.id.together_audio_album_artist)
        TextView artistText;

        @BindView(R.id.together_detail_item_video_image)
        StretchImageView videoImage;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private void openVideoViewer(int position, View view) {
        NdsTracker.event(messageCategory, EventLabel.NOR_WIDTH, ActionType.TAP);
        presenter.startMediaViewerActivity(position);
    }

    private boolean onVideoLongClick(View view) {
        if (presenter != null) {
            presenter.switchEditMode();
        }
        return true;
    }

    private void openAudioViewer(int position, View view) {
        presenter.startMediaViewerActivity(position);
    }

    private static void showAlbumOverlay(View audioAlbumCoverView, View audioAlbumOverView, Drawable drawable) {
        audioAlbumCoverView.setVisibility(View.VISIBLE);
        audioAlbumOverView.setVisibility(View.VISIBLE);
        // Semi-transparent black in ARGB form, replacing the item color set during binding.
        audioAlbumOverView.setBackgroundColor(Color.parseColor("#33000000"));
    }

    /**
     * The overlay's visibility is left as set during binding; only its color returns to the
     * item's.
     */
    private static void hideAlbumOverlay(View audioAlbumCoverView, View audioAlbumOverView, TogetherMediaItem item) {
        audioAlbumCoverView.setVisibility(View.GONE);
        audioAlbumOverView.setBackgroundColor(Color.parseColor(item.getRandomColorForAudio()));
    }

    /**
     * Creates the player at most once, and later calls keep the existing player and listener.
     */
    public void initAudioPlayer() {
        if (audioPlayer == null) {
            audioPlayer = new AudioPlayer(activity);
            audioPlayer.setUpdateUIListener(new AudioPlayer.AudioUpdateListener() {

                @Override
                public void onUpdateStatus(AudioPlayer.AudioPlayStatus status, int position) {
                }

                @Override
                public void onPlayFail(int playFailPosition, int indexInSameDrawId) {
                    // A failed play is reported to the presenter with the position the player
                    // failed on.
                    getPresenter(TogetherDetailListAdapter.this).showAudioPlayFileNeedDownloadMessage(playFailPosition);
                }
            });
        }
    }

    /**
     * Resumes when the paused item is at this position, and otherwise starts a new play of this
     * row's item. For example, with position 3 paused, tapping 3 resumes and tapping 5 starts item
     * 5. A null item does nothing, and the user's own item is refused with a notice while tasks
     * are blocked.
     */
    public void playAudio(int position, View audioPlayerFrame) {
        if (audioPlayer == null) {
            initAudioPlayer();
        }
        // Resuming needs both a paused player and a matching front position, so a playing player
        // always falls to the new-play branch.
        if (audioPlayer.isPause() && audioPlayer.getFrontItemListPosition() == position) {
            audioPlayer.resumeAudio();
        } else {
            final TogetherItem2 item = getItem(position);
            if (item == null) {
                return;
            }
            if (UserPreferences.getInstance(activity).isMe(item.getUserIdx())) {
                if (GiftUtils.isTaskBlockedSecondary(activity)) {
                    TaskBlockedDialogOpener.showTaskNotice(activity, ScreenName.TOGETHER_MESSAGE, null);
                    return;
                }
            }

            // The play data carries the row's frame, item and position, plus the item's group id.
            AudioPlayData playData = new AudioPlayData(audioPlayerFrame, item, position, 0);
            playData.setGroupId(item.getGroupId());
            // When offline, playback waits for the network status dialog. The cast requires the
            // activity to be a BaseActivity, or it throws ClassCastException.
            if (NetworkUtils.isNetworkAvailable(activity)) {
                audioPlayer.playAudio(playData);
            } else {
                NetworkUtils.showDeviceNetworkStatusDialog((BaseActivity)activity, true, (dialog, which) -> {
                    playAudioAfterNetworkConfirm(playData, dialog, which);
                });
            }
        }
    }

    public int getSelectedItemPosition() {
        return selectedItemPosition;
    }

    public void setSelectedItemPosition(int position) {
        this.selectedItemPosition = position;
    }
}
