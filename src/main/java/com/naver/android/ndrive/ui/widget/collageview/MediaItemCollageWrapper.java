/*
 * Shows up to six media items as a collage inside the container and can cycle through longer lists
 * one cell at a time, autoplaying videos in place. setItems inflates a layout that fits the item
 * count and maps its cells. setItems must be called before drawViews, which uses items and
 * childViews without null checks. drawViews(false) fills every cell at once; drawViews(true)
 * rebinds the next cell with the next item. The cursors itemIndex and viewIndex, together with the
 * videoPlaying flag, are shared state: a playing video stops the cursors until the player reports
 * completion or an error.
 */
package com.naver.android.ndrive.ui.widget.collageview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import base.framework.android.app.util.ActivityUtils;
import base.framework.android.app.util.UserAgentHelper;
import base.framework.android.common.config.AppInfo;
import base.framework.android.common.image.ThumbnailLoader;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.naver.android.ndrive.data.model.together.TogetherMediaItem;
import com.naver.android.ndrive.ui.common.ThumbnailType;
import com.naver.android.ndrive.ui.widget.CustomVideoView.CroppedVideoView;
import com.nhn.android.ndrive.R;
import com.naver.android.ndrive.login.LoginManager;
import app.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.io.FilenameUtils;

/**
 * Collage view holder for media items
 *
 * <p>collage types <ol>
 * <li><b>2에서 6개까지</b>의 사진일 경우 2~6개의 칸 막이를 가진 collage로 만들어져 표시
 * <li><b>7개 의 사진</b> 이상일 경우는 6개의 칸을 가진 collage로 표시
 */
public class MediaItemCollageWrapper {

    private ViewGroup container;
    private ArrayList<? extends MediaItem> items;
    /**
     * Cell holders keyed by cell position, from 0 to one less than the cell count.
     */
    private SparseArray<CollageViewHolder> childViews = null;

    /**
     * Set by drawViews; it turns on cross-fade loading and video autoplay in bindItem.
     */
    private boolean visible = false;
    /**
     * Next item to show; wraps to 0 in showNextItem.
     */
    private int itemIndex = 0;
    /**
     * Next cell to fill; wraps independently of itemIndex.
     */
    private int viewIndex = 0;
    private boolean autoPlay = false;
    /**
     * True while a cell is playing a video, which keeps the cursors from advancing.
     */
    private boolean videoPlaying = false;

    public MediaItemCollageWrapper(ViewGroup container) {
        this(container, false);
    }

    public MediaItemCollageWrapper(ViewGroup container, boolean autoPlay) {
        this.container = container;
        this.autoPlay = autoPlay;
    }

    /**
     * Binds the current item into the current cell, then advances both cursors unless bindItem
     * started a video. Example with 8 items and 6 cells: after item 5 fills cell 5, the next calls
     * put item 6 in cell 0, item 7 in cell 1, then item 0 in cell 2.
     */
    private void showNextItem() {

        if (getActivityContext() == null) {
            return;
        }

        if (itemIndex >= items.size()) {
            itemIndex = 0;
        }

        if (viewIndex >= childViews.size()) {
            viewIndex = 0;
        }

        MediaItem item = items.get(itemIndex);
        childViews.get(viewIndex).thumbnailView.setVisibility(View.VISIBLE);

        if (itemClickListener != null) {
            // The position is captured when the cell is bound, so the click reports the item
            // shown in that cell.
            final int position = itemIndex;
            childViews.get(viewIndex).rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position);
                    }
                }
            });
        }

        bindItem(childViews.get(viewIndex), item);

        // bindItem may have just set videoPlaying; in that case the video listeners advance the
        // cursors later.
        if (videoPlaying == false) {
            itemIndex++;
            viewIndex++;
        }
    }

    private void setAudioBackground(@NonNull ImageView thumbnailView, @NonNull MediaItem item) {
        // Audio cells get a solid color, either the item's own color or a random one from a fixed
        // palette.
        String colorString = item instanceof TogetherMediaItem ? ((TogetherMediaItem) item).getRandomColorForAudio() : getRandomBackgroundColor();

        // The drawable is cleared so the background color shows through.
        thumbnailView.setImageDrawable(null);
        thumbnailView.setBackgroundColor(Color.parseColor(colorString));
        thumbnailView.setVisibility(View.VISIBLE);
    }

    /**
     * 모든 칸의 아이템을 한꺼번에 표시해 준다.
     */
    private void drawAllItems() {
        // Binds items in order to cells 0, 1, and so on. No click listener is attached here; only
        // showNextItem wires clicks.
        for (int i = 0; i < childViews.size() && i < items.size(); i++) {
            // A single item still maps two cells, so the loop also stops at the item count.
            MediaItem item = items.get(i);

            childViews.get(i).thumbnailView.setVisibility(View.VISIBLE);

            bindItem(childViews.get(i), item);
        }
    }

    private String getRandomBackgroundColor() {

        String[] colorList = {"#64da8f", "#8bdccd", "#a18ac6", "#ea8a97", "#e08176", "#f2db51"};

        Random rand = new Random();
        return colorList[rand.nextInt(colorList.length)];
    }

    /**
     * activity가 종료되는 경우에 대한 err exception을 방지하기 위해 내부적으로 content context를 확인한다
     *
     * @return non finish state activity
     */
    private Context getActivityContext() {
        // Only a live Activity counts: a finishing or destroyed Activity, or any non-Activity
        // context, yields null, and every caller then skips its work.
        Context context = container.getContext();

        if (context == null) {
            return null;
        } else if (context instanceof Activity && ActivityUtils.isFinishingOrDestroyed((Activity) context)) {
            return null;
        } else if (context instanceof Activity) {
            return context;
        }
        return null;
    }

    private View inflateLayout() {

        // Inflating with the container as parent attaches the layout to the container, and inflate
        // then returns the container itself.
        LayoutInflater inflater = LayoutInflater.from(getActivityContext());
        View root;

        // Sizes 2 to 5 get a layout with that many cells; 1 item or 6 or more items use the
        // six-cell layout.
        switch (items.size()) {
            case 2:
                root = inflater.inflate(R.layout.collage_type_2_with_video, container);
                break;
            case 3:
                root = inflater.inflate(R.layout.collage_type_3_with_video, container);
                break;
        case 4:
            root = inflater.inflate(R.layout.collage_type_4_with_video, container);
            break;
        case 5:
            root = inflater.inflate(R.layout.collage_type_5_with_video, container);
            break;
        default:
            root = inflater.inflate(R.layout.collage_type_6_with_video, container);
            break;
        }
        return root;
    }

    private void ensureChildViews() {

        if (CollectionUtils.isEmpty(items)) {
            return;
        }

        if (getActivityContext() == null) {
            return;
        }

        // The item count is capped at 6 to match the largest layout.
        int count = items.size();
        if (count > 6) {
            count = 6;
        }

        if (childViews == null) {
            childViews = new SparseArray<>();
        }

        // Re-inflation happens only when the needed cell count differs from the mapped one, so a
        // new list of the same size reuses the existing cells.
        if (childViews.size() != count) {
            container.removeAllViews();
            View root = inflateLayout();
            mapChildViews(root, count);
        }
    }

    private void bindItem(CollageViewHolder holder, MediaItem item) {

        if (item == null)
            return;

        if (holder.thumbnailView != null) {

            // The loading placeholder shows as the background until the thumbnail arrives.
            holder.thumbnailView.setBackgroundResource(R.drawable.img_loading_photo_thum);

            Context context = getActivityContext();
            if (context != null) {
                Uri uri = item.getThumbnailUri(context, ThumbnailType.getCropType(context));
                // Any earlier Glide request on this view is cleared first, so a late load cannot
                // land in a reused cell.
                Glide.with(context).clear(holder.thumbnailView);
                // The cross-fade is requested only when visible and no video is playing.
                ThumbnailLoader.loadWithCrossFadeAlways(context, uri, holder.thumbnailView, visible && videoPlaying == false);
            }

            // audio : 컬러 배경에 RunningTime, 파일이름
            if (item.isAudio()) {
                setAudioBackground(holder.thumbnailView, item);
                holder.runningTimeText.setText(item.getRunningTime());
                holder.runningTimeText.setVisibility(View.VISIBLE);

                String filename = FilenameUtils.getName(item.getHref());
                if (filename != null) {
                    holder.audioTitleText.setText(filename);
                    holder.audioTitleText.setVisibility(View.VISIBLE);
                }
                // Audio items hide the live-motion badge and return here, so video handling never
                // applies to them.
                holder.liveMotion.setVisibility(View.GONE);
                return;
            }

            // Non-audio items hide the audio title; the running time is turned back on below for
            // videos.
            holder.runningTimeText.setVisibility(View.GONE);
            holder.audioTitleText.setVisibility(View.GONE);

            if (item.isVideo()) {
                holder.runningTimeText.setText(item.getRunningTime());
                holder.runningTimeText.setVisibility(View.VISIBLE);

                // Autoplay starts only when the collage is visible and autoplay was requested; the
                // return skips the live-motion badge for a playing video.
                if (visible && autoPlay) {
                    playVideo(item, holder);
                    videoPlaying = true;
                    return;
                }
            } else {
                if (holder.runningTimeText != null)
                    holder.runningTimeText.setVisibility(View.GONE);
            }

            if (item.hasLiveMotion()) {
                holder.liveMotion.setVisibility(View.VISIBLE);
            } else {
                holder.liveMotion.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The switch falls through on purpose: count 6 maps cells 5 down to 2, count 4 maps cells 3
     * and 2, and so on. Cells 1 and 0 are always mapped, so counts 1 and 2 both end with two
     * cells.
     */
    private void mapChildViews(View root, int count) {

        if (childViews == null) {
            childViews = new SparseArray<>();
        } else {
            childViews.clear();
        }

        switch (count) {
            case 6:
                childViews.put(5, new CollageViewHolder(root.findViewById(R.id.collage_image_6)));
            case 5:
                childViews.put(4, new CollageViewHolder(root.findViewById(R.id.collage_image_5)));
            case 4:
                childViews.put(3, new CollageViewHolder(root.findViewById(R.id.collage_image_4)));
            case 3:
                childViews.put(2, new CollageViewHolder(root.findViewById(R.id.collage_image_3)));
        }

        childViews.put(1, new CollageViewHolder(root.findViewById(R.id.collage_image_2)));
        childViews.put(0, new CollageViewHolder(root.findViewById(R.id.collage_image_1)));
    }

    /**
     * Playback waits for a measured view: with no width yet, a one-shot layout listener retries
     * the call after the first layout and then removes itself.
     */
    private void playVideo(final MediaItem item, final CollageViewHolder holder) {


        holder.thumbnailView.setVisibility(View.VISIBLE);

        if (holder.videoView.getMeasuredWidth() <= 0) {
            holder.videoView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    v.removeOnLayoutChangeListener(this);
                    playVideo(item, holder);
                }
            });

            return;
        }

        // Passes the view size and the item's media size so the video view can crop to fit.
        holder.videoView.setViewSize(
                holder.videoView.getMeasuredWidth(), holder.videoView.getMeasuredHeight(),
                item.getWidth(), item.getHeight()
        );

        Uri playURI = item.getPlayURI();
        holder.videoView.setVisibility(View.VISIBLE);
        holder.videoView.initView();

        //Completion Listener 설정
        holder.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Logger.d("onComplete-videoView");
                resetVideo(holder);

                videoPlaying = false;
                itemIndex++;
                viewIndex++;

            }
        });

        holder.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {

                Logger.d("-->> playVideoView - setOnPreparedListener : requestPlay");

                // The thumbnail stays visible until the player is prepared, which avoids a blank
                // cell; playback is muted.
                holder.thumbnailView.setVisibility(View.INVISIBLE);
                holder.runningTimeText.setVisibility(View.INVISIBLE);
                holder.videoView.setVolumeOff();
                holder.videoView.start();
            }
        });

        holder.videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Logger.d("onError-videoView");

                videoPlaying = false;

                // An error restores the thumbnail, stops playback and advances the cursors just as
                // completion does.
                holder.thumbnailView.setVisibility(View.VISIBLE);
                holder.runningTimeText.setVisibility(View.VISIBLE);
                holder.videoView.setVisibility(View.INVISIBLE);
                holder.videoView.stopPlayback();

                itemIndex++;
                viewIndex++;

                // Returning true keeps MediaPlayer from also delivering its completion callback.
                return true;
            }
        });

        // The request carries the login cookie, a user agent and a fixed API agent header.
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Cookie", LoginManager.getInstance().getCookie());
        headers.put("User-Agent", ((UserAgentHelper) null).getUserAgent(getActivityContext(), ((AppInfo) null).getAppName()));
        headers.put("API-Agent", "NDrive_PhotoAlbum 2.1");

        // The previous URI is cleared before the new one is set.
        holder.videoView.clearURI();
        holder.videoView.setVideoURI(getActivityContext(), playURI, headers);
    }

    private void resetVideo(CollageViewHolder holder) {


        holder.thumbnailView.setVisibility(View.VISIBLE);
        // Alpha is reset to fully opaque in case the thumbnail was faded.
        holder.thumbnailView.setAlpha(1);

        holder.runningTimeText.setVisibility(View.VISIBLE);
        holder.videoView.stopPlayback();
        holder.videoView.setVisibility(View.INVISIBLE);
    }

    /**
     * With false, the cursors and the playing flag are reset and every cell is drawn at once. With
     * true, one cell advances per call; calls made while a video plays are ignored.
     */
    public void drawViews(boolean visible) {

        if (getActivityContext() == null) {
            return;
        }

        this.visible = visible;

        if (visible == false) {
            itemIndex = items.size() > childViews.size() ? childViews.size() : 1;
            itemIndex = 0;

            viewIndex = 0;
            videoPlaying = false;

            drawAllItems();
        } else if (videoPlaying == false) {
            showNextItem();
        }
    }

    /**
     * Returns the container, which holds the inflated collage.
     */
    public View getView() {
        return container;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * item의 click callback으로서 클릭될 item의 index를 넘겨준다.
     */
    protected OnItemClickListener itemClickListener = null;

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The cursors are kept as they are; showNextItem wraps them if the new list is shorter.
     */
    public void setItems(ArrayList<? extends MediaItem> list) {
        items = list;
        ensureChildViews();
    }

    /**
     * Fields are filled by ButterKnife from the cell view; rootView is the cell itself and
     * receives the click listener.
     */
    class CollageViewHolder {

        @BindView(R.id.video_background_image)
        ImageView videoBackgroundImage;
        @BindView(R.id.thumbnail)
        ImageView thumbnailView;
        @BindView(R.id.audio_title)
        TextView audioTitleText;
        @BindView(R.id.running_time_text)
        TextView runningTimeText;
        @BindView(R.id.autoplay_video)
        CroppedVideoView videoView;
        @BindView(R.id.live_motion)
        View liveMotion;

        private View rootView;

        public CollageViewHolder(View view) {
            rootView = view;
            ButterKnife.bind(this, view);
        }
    }

    private static final String LOG_TAG = "MediaItemCollageWrapper";
}
