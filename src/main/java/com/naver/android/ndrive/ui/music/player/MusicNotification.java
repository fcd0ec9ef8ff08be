/*
 * Builds the foreground-service notification for music playback from a custom RemoteViews layout.
 * The layout shows the current track's title, artist and thumbnail, and its buttons send previous,
 * pause, play, next and stop action intents to MusicPlayService. Tapping the body reopens
 * MusicPlayerActivity. setMusicData must run before pause or start, because remoteView is only
 * assigned there. The thumbnail comes from the image disk cache, an HTTP download into that cache,
 * or a content URI for file-scheme music, with the launcher icon as fallback.
 */
package com.naver.android.ndrive.ui.music.player;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.RemoteViews;

import com.naver.android.base.image.ImageCache;
import com.naver.android.base.image.ImageCacheManager;
import com.naver.android.base.image.ImageResizer;
import com.naver.android.base.worker.WorkerManager;
import com.naver.android.base.worker.http.HttpWorker;
import com.naver.android.base.worker.http.listener.HttpListener;
import com.naver.android.base.worker.http.policy.OneRetryPolicy;
import com.naver.android.base.worker.http.processor.ImageCacheResponseProcessor;
import com.naver.android.ndrive.core.R;

import java.io.InputStream;

import org.apache.commons.lang3.StringUtils;

public class MusicNotification extends Notification {

    private static final String TAG = MusicNotification.class.getSimpleName();

    /**
     * Replaced with a fresh instance on every setMusicData call; a pending thumbnail download
     * keeps its own reference to the instance it started with.
     */
    private RemoteViews remoteView;
    protected Context context;

    public MusicNotification(Context context) {
        this.context = context;
    }

    private void initRemoteView() {
        /*
         * status bar에 표현되는 button 설정.
         */
        remoteView = new RemoteViews(context.getPackageName(), R.layout.music_play_notification_layout);

        // Assigned rather than OR-ed, so any flags set earlier on this notification are
        // overwritten.
        flags = FLAG_FOREGROUND_SERVICE;

        /*
         * icon 설정.
         */
        icon = R.drawable.ic_launcher;

        contentView = remoteView;

        /*
         * notification click 시 동작할 부분.
         */
        Intent activityIntent = new Intent(context, MusicPlayerActivity.class);
        // With CLEAR_TOP plus SINGLE_TOP, an existing player activity in the task has the
        // activities above it cleared and receives the intent through onNewIntent instead of being
        // recreated.
        activityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activityIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, activityIntent, 0);

        remoteView.setOnClickPendingIntent(R.id.music_notification_layout, contentIntent);

        // 이전 곡 버튼 설정
        Intent previousIntent = new Intent(context, MusicPlayService.class);
        previousIntent.setAction("com.nhn.android.ndrive.PLAY_PREVIOUS");
        // Every service PendingIntent uses request code 0, but each has a different action, so the
        // system keeps them as separate PendingIntents instead of reusing one.
        PendingIntent previousPendingIntent = PendingIntent.getService(context, 0, previousIntent, 0);
        remoteView.setOnClickPendingIntent(R.id.music_notification_previous_button, previousPendingIntent);

        // pause 버튼 설정
        Intent pauseIntent = new Intent(context, MusicPlayService.class);
        pauseIntent.setAction("com.nhn.android.ndrive.PAUSE_MUSIC");
        PendingIntent pausePendingIntent = PendingIntent.getService(context, 0, pauseIntent, 0);
        remoteView.setOnClickPendingIntent(R.id.music_notification_pause_button, pausePendingIntent);

        // play 버튼 설정
        Intent startIntent = new Intent(context, MusicPlayService.class);
        startIntent.setAction("com.nhn.android.ndrive.PLAY_MUSIC");
        PendingIntent startPendingIntent = PendingIntent.getService(context, 0, startIntent, 0);
        remoteView.setOnClickPendingIntent(R.id.music_notification_start_button, startPendingIntent);

        // 다음 곡 버튼 설정
        Intent nextIntent = new Intent(context, MusicPlayService.class);
        nextIntent.setAction("com.nhn.android.ndrive.PLAY_NEXT");
        PendingIntent nextPendingIntent = PendingIntent.getService(context, 0, nextIntent, 0);
        remoteView.setOnClickPendingIntent(R.id.music_notification_next_button, nextPendingIntent);

        // stop 버튼 설정
        Intent stopIntent = new Intent(context, MusicPlayService.class);
        stopIntent.setAction("com.nhn.android.ndrive.STOP_MUSIC");
        PendingIntent stopPendingIntent = PendingIntent.getService(context, 0, stopIntent, 0);
        remoteView.setOnClickPendingIntent(R.id.music_notification_finish_button, stopPendingIntent);
    }

    public void setMusicData(final MusicData data) {
        // NOTE RemoteView 초기화
        initRemoteView();

        if (remoteView != null) {
            // The description line always shows the app name, whatever the track.
            remoteView.setTextViewText(R.id.music_notification_description,
                    context.getString(R.string.app_name));

            // StringUtils.isEmpty treats both null and "" as missing, so either case shows the
            // localized no-info text; the artist check below works the same way.
            if (StringUtils.isEmpty(data.getTitle())) {
                remoteView.setTextViewText(R.id.music_notification_title,
                        context.getString(R.string.music_no_info_album));
            } else {
                remoteView.setTextViewText(R.id.music_notification_title, data.getTitle());
            }

            if (StringUtils.isEmpty(data.getArtist())) {
                remoteView.setTextViewText(R.id.music_notification_artist,
                        context.getString(R.string.music_no_info_artist));
            } else {
                remoteView.setTextViewText(R.id.music_notification_artist, data.getArtist());
            }

            // The thumbnail source is chosen in order: a non-empty thumbnail URL wins, then a
            // file-scheme music URI, and any other URI gets the launcher icon.
            if (StringUtils.isNotEmpty(data.getThumbnailUrl())) {
                downloadPhoto(data);
            } else {
                Uri uri = Uri.parse(data.getMusicUri());
                String scheme = uri.getScheme();
                // For example, a music URI with the file scheme is looked up through the
                // ContentResolver; a non-empty content URI string is applied through
                // ImageView.setImageURI, and an empty result falls back to the icon.
                if ("file".equals(scheme)) {
                    ContentResolver cr = context.getContentResolver();
                    String contentUri = ImageResizer.getContentUriFromFilePath(uri, cr);
                    if (StringUtils.isNotEmpty(contentUri)) {
                        remoteView.setUri(R.id.music_notification_thumbnail_image, "setImageURI", Uri.parse(contentUri));
                    } else {
                        remoteView.setImageViewResource(R.id.music_notification_thumbnail_image, R.drawable.ic_launcher);
                    }
                } else {
                    remoteView.setImageViewResource(R.id.music_notification_thumbnail_image, R.drawable.ic_launcher);
                }
            }
        }
    }

    private void downloadPhoto(final MusicData data) {
        ImageCache imageCache = ImageCacheManager.getInstance().getImageCache();
        // Captured so the asynchronous callback updates the RemoteViews this request was made for,
        // even if a later setMusicData replaces remoteView.
        final RemoteViews targetView = remoteView;

        /*
         * preview 이미지 조회
         */
        Bitmap cache = imageCache.getBitmapFromDiskCache(data.getThumbnailUrl());
        // A disk-cache hit sets the bitmap synchronously and no network request is made.
        if (cache != null) {
            remoteView.setImageViewBitmap(R.id.music_notification_thumbnail_image, cache);
        } else {
            HttpWorker worker = HttpWorker.createWorker();
            worker.setUrl(data.getThumbnailUrl());
            // The processor writes the downloaded image into the same cache under the URL key,
            // which is what lets onSuccess find the file with getFilePathFromDiskCache.
            worker.setResponseProcessor(new ImageCacheResponseProcessor(imageCache, data.getThumbnailUrl()));
            worker.setRetryPolicy(new OneRetryPolicy());
            worker.addListener(new HttpListener() {
                @Override
                public void onSuccess(Object processedResponse) {
                    ImageCache imageCache = ImageCacheManager.getInstance().getImageCache();

                    // file cache 에서 처리한다.
                    String filePath = imageCache.getFilePathFromDiskCache(data.getThumbnailUrl());

                    int targetSize = 100;

                    // 이미지가 너무 큰경우에는 리사이징 한다.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // The first decode only reads the image dimensions, so the sample size can be
                    // computed without allocating the full bitmap.
                    options.inJustDecodeBounds = true;

                    BitmapFactory.decodeFile(filePath, options);
                    // The sample size shrinks the image toward a 100 by 100 target; for example, a
                    // sample size of 8 decodes a 1600-pixel-wide image at 200 pixels wide.
                    options.inSampleSize = ImageResizer.calculateInSampleSize(options, targetSize, targetSize);
                    options.inJustDecodeBounds = false;
                    Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
                    targetView.setImageViewBitmap(R.id.music_notification_thumbnail_image, bitmap);
                }

                @Override
                public void onError(int errorCode, InputStream errorPayload) {
                    // A failed download shows the launcher icon in place of the thumbnail.
                    targetView.setImageViewResource(R.id.music_notification_thumbnail_image, R.drawable.ic_launcher);
                }

                // A cancelled download leaves the thumbnail view unchanged.
                @Override
                public void onCancel() {
                }
            });

            WorkerManager.getInstance().executeWorker(worker);
        }
    }

    /**
     * Hides pause and shows play, so the single button slot offers resuming; start does the
     * reverse.
     */
    public void pause() {
        remoteView.setViewVisibility(R.id.music_notification_pause_button, View.GONE);
        remoteView.setViewVisibility(R.id.music_notification_start_button, View.VISIBLE);
    }

    public void start() {
        remoteView.setViewVisibility(R.id.music_notification_pause_button, View.VISIBLE);
        remoteView.setViewVisibility(R.id.music_notification_start_button, View.GONE);
    }

    public void error(int errorCode) {

    }
}
