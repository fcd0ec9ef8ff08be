package com.naver.android.ndrive.common.support.ui.video;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import com.naver.android.ndrive.common.support.media.mediasource.BaseMediaSourceBuilder;
import com.naver.android.ndrive.common.support.ui.video.item.VideoPlayerItem;
import com.naver.android.ndrive.common.support.ui.video.view.CroppedExoVideoView;
import com.naver.android.ndrive.data.model.DeviceMediaData;
import com.naver.android.ndrive.data.model.photo.BasePhotoItem;

import java.util.Objects;

import timber.log.Timber;

/**
 * Plays the muted preview of one video cell of a photo list: the cell's thumbnail stays until the clip is ready,
 * then the clip plays once in the cell's video view and the thumbnail comes back. The list is told when the clip
 * ended or could not play, so that it can go on with its next video.
 */
public class ListItemVideoViewController {

    public interface VideoStateInfoListener {
        /**
         * @param state     the player state the preview stopped in ({@link Player#STATE_ENDED})
         * @param isSuccess false when the clip could not be played
         */
        void onPlayStateChange(int index, int state, boolean isSuccess);
    }

    private final ImageView thumbnailView;
    private final CroppedExoVideoView videoView;
    private final TextView debugInfoView;

    private int position;
    private VideoStateInfoListener stateInfoListener;

    public ListItemVideoViewController(ImageView thumbnailView, CroppedExoVideoView videoView, TextView debugInfoView) {
        this.thumbnailView = thumbnailView;
        this.videoView = videoView;
        this.debugInfoView = debugInfoView;
    }

    public TextView getDebugInfoView() {
        return debugInfoView;
    }

    /**
     * Stops any preview of the cell and shows its thumbnail again.
     */
    public void resetVideoItemView() {
        if (videoView != null) {
            videoView.setEventListener(null);
            if (!videoView.isStop()) {
                videoView.stop();
            }
            videoView.setVisibility(View.GONE);
        }
        if (thumbnailView != null) {
            thumbnailView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Forgets which file the cell's video view was loading, so that a late answer for a recycled cell is dropped.
     */
    public void resetResourceTag() {
        if (videoView != null) {
            videoView.setTag(null);
        }
    }

    public boolean isPlaying() {
        return videoView != null && videoView.getVisibility() == View.VISIBLE && videoView.isPlaying();
    }

    public void stopVideoForRecyclerView() {
        stateInfoListener = null;
        resetVideoItemView();
        resetResourceTag();
    }

    public void updateVideoView(BasePhotoItem item, boolean isEditMode, int position, VideoStateInfoListener listener) {
        if (item == null || !item.isVideo()) {
            notifyFinished(position, listener, false);
            return;
        }
        VideoPlayerItem videoPlayerItem = new VideoPlayerItem.Builder()
                .setResourceNo(item.getFileIdx())
                .setResourceKey(item.getResourceKey())
                .build();
        String tag = item.getResourceKey() != null ? item.getResourceKey() : String.valueOf(item.getFileIdx());
        if (prepare(tag, isEditMode, position, listener)) {
            createUrlHelper(tag).requestResourceKeyAndVideoUri(videoView.getContext(), videoPlayerItem, null);
        }
    }

    public void updateVideoView(DeviceMediaData item, boolean isEditMode, int position, VideoStateInfoListener listener) {
        if (item == null || !item.isVideo()) {
            notifyFinished(position, listener, false);
            return;
        }
        String tag = item.getData();
        if (prepare(tag, isEditMode, position, listener)) {
            createUrlHelper(tag).requestLocalVideoUri(item.getData(), null);
        }
    }

    /**
     * No preview plays in edit mode or without a video view.
     */
    private boolean prepare(String tag, boolean isEditMode, int position, VideoStateInfoListener listener) {
        if (isEditMode || videoView == null || tag == null) {
            notifyFinished(position, listener, false);
            return false;
        }
        this.position = position;
        this.stateInfoListener = listener;
        videoView.setTag(tag);
        return true;
    }

    private VideoUrlHelper createUrlHelper(final String tag) {
        Context context = videoView.getContext();
        return new VideoUrlHelper(context, new VideoUrlHelper.OnResponseListener() {
            @Override
            public void onSuccess(@Nullable String url, @NonNull String resourceKey,
                                  @NonNull BaseMediaSourceBuilder.PlayType playType, @Nullable String encodeResult) {
                if (!Objects.equals(tag, videoView.getTag())) {
                    return; // the cell shows another file by now
                }
                if (url == null) {
                    fail("no video url");
                    return;
                }
                videoView.setVisibility(View.VISIBLE);
                videoView.setEventListener(playerListener);
                if (!videoView.setVideoUri(resourceKey, Uri.parse(url), playType)) {
                    fail("invalid video url");
                    return;
                }
                videoView.setVolumeOff();
            }

            @Override
            public void onFail(@NonNull VideoUrlHelper.StreamingUrlError error) {
                if (Objects.equals(tag, videoView.getTag())) {
                    fail("streaming url error " + error.getErrorCode());
                }
            }
        });
    }

    private final Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            if (playbackState == Player.STATE_READY && !playWhenReady) {
                videoView.setViewSize();
                if (videoView.play()) {
                    thumbnailView.setVisibility(View.INVISIBLE);
                } else {
                    fail("not playable");
                }
            } else if (playbackState == Player.STATE_ENDED) {
                VideoStateInfoListener listener = stateInfoListener;
                resetVideoItemView();
                notifyFinished(position, listener, true);
            }
        }

        @Override
        public void onPlayerError(@NonNull PlaybackException error) {
            fail(error.getMessage());
        }
    };

    private void fail(String reason) {
        Timber.d("List video preview failed at %d: %s", position, reason);
        VideoStateInfoListener listener = stateInfoListener;
        resetVideoItemView();
        notifyFinished(position, listener, false);
    }

    private void notifyFinished(int position, VideoStateInfoListener listener, boolean isSuccess) {
        stateInfoListener = null;
        if (listener != null) {
            listener.onPlayStateChange(position, Player.STATE_ENDED, isSuccess);
        }
    }
}
