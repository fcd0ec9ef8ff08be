/*
 * Plays a moment's photos as a looping slideshow and offers GIF download, sharing to another app,
 * and adding the photos to a shared album. onCreate fetches every item of the moment through
 * MomentItemFetcher and turns each one into a 600-scheme thumbnail URI in animationTargetUris. An
 * empty result or a fetch error finishes the screen with a "refresh" result. The frame loop runs
 * on AnimationHandler: each message draws one frame and posts the next one 330 ms later;
 * onBaseWorkDone starts it and onStop cancels it. The same fetcher instance is handed to the photo
 * viewer and to the together-add flow.
 */
package com.naver.android.ndrive.ui.photo.moment.animation;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.snackbar.Snackbar;
import com.naver.android.ndrive.api.ProfileSignature;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.ui.common.ThumbnailType;
import com.naver.android.ndrive.ui.common.ImageUrlBuilder;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.naver.android.ndrive.ui.dialog.MomentSendDialog;
import com.naver.android.ndrive.ui.dialog.TaskBlockedDialog;
import com.naver.android.ndrive.ui.dialog.DialogType;
import com.naver.android.ndrive.ui.photo.viewer.PhotoViewerActivity;
import com.naver.android.ndrive.ui.together.photoadd.PhotoAddHelper;
import com.nhn.android.ndrive.R;

import shared.lib.core.base.ActivityContext;
import shared.lib.core.app.data.fetch.ItemFetcher;
import shared.lib.core.app.data.fetch.moment.MomentItemFetcher;
import shared.lib.core.app.data.model.album.AlbumItem;
import shared.lib.core.app.data.model.album.AlbumSummary;
import shared.lib.core.app.download.GifDownloader;
import shared.lib.core.app.stats.ActionGroup;
import shared.lib.core.app.stats.ActionType;
import shared.lib.core.app.stats.EventLogger;
import shared.lib.core.app.stats.ScreenType;
import shared.lib.core.app.util.TaskBlockChecker;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public final class AnimationActivity extends NDriveBaseActivity {
    /**
     * Delay between frames, about three frames per second (1000 / 330 ≈ 3).
     */
    private static final int ANIMATION_DELAY_MS = 330;

    private static final ScreenType logPage = ScreenType.MOMENT_GIF_VIEWER;
    @BindView(R.id.animation_thumbnail)
    ImageView animationImageView;

    private RequestManager glideRequests;
    private MomentItemFetcher momentLoader;
    private String momentName;

    /**
     * Thumbnail URIs in fetch order, rebuilt on each completed fetch; animationIndex points at the
     * next frame and wraps to 0 once it passes the end.
     */
    private List<Uri> animationTargetUris = new ArrayList<>();
    private int animationIndex;

    /**
     * The handler holds the activity only weakly, so a pending delayed message does not keep a
     * finished activity reachable.
     */
    private AnimationHandler animationHandler = new AnimationHandler(this);

    private static class AnimationHandler extends Handler {
        private final WeakReference<AnimationActivity> weakReference;

        AnimationHandler(AnimationActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        /**
         * Draws a frame and then schedules the next one, so the loop keeps going until message 0
         * is removed; if the activity has been collected, it drops any queued message and the loop
         * ends.
         */
        @Override
        public void handleMessage(Message msg) {
            AnimationActivity activity = weakReference.get();
            if (activity != null) {
                activity.updateAnimationView();
                activity.scheduleAnimationUpdate();
            } else {
                if (hasMessages(0)) {
                    removeMessages(0);
                }
            }
        }
    }

    private void initActionBar() {
        actionBarHelper.initialize(this, v -> {
            int id = v.getId();
            if (id == R.id.actionbar_back_button) {
                EventLogger.event(logPage, ActionGroup.NOR, ActionType.CLOSE);
                finish();
            } else if (id == R.id.actionbar_download_button) {
                EventLogger.event(logPage, ActionGroup.NOR, ActionType.DOWN);
                downloadGif();
            } else if (id == R.id.actionbar_send_button) {
                EventLogger.event(logPage, ActionGroup.NOR, ActionType.SEND);
                showSendDialog();
            }
        });
        // momentName must already be set here; onCreate runs loadMomentPhotos first, and that
        // method reads it from the intent.
        actionBarHelper.setCustomView(R.layout.actionbar_normal_with_back_title_gif_download_send_layout);
        actionBarHelper.setTitleText(momentName);
    }

    private void loadMomentPhotos() {
        showProgress();

        Intent intent = getIntent();
        momentName = intent.getStringExtra("moment_name");
        // A missing moment_id extra falls back to 0.
        momentLoader = MomentItemFetcher.getInstance(intent.getLongExtra("moment_id", 0));
        momentLoader.setOrder("A");
        // Drops items left from an earlier fetch so fetchAll starts from an empty list under the
        // "A" order.
        momentLoader.removeAll();
        momentLoader.setCallback(new ItemFetcher.FetchCallback() {
            @Override
            public void onFetchAllComplete() {
                // Cleared first so a refetch triggered from onActivityResult replaces the frames
                // instead of appending duplicates.
                animationTargetUris.clear();

                List<AlbumItem> items = momentLoader.getItems();
                if (CollectionUtils.isNotEmpty(items)) {
                    for (AlbumItem item : items) {
                        animationTargetUris.add(ImageUrlBuilder.buildPhotoUrl(item.getFileIdx(), "", "", ThumbnailType.TYPE_SCHEME_600));
                    }
                }

                hideProgress();

                // An empty result is routed through onFetchError with -1, so "no photos" closes
                // the screen the same way a failed fetch does.
                if (CollectionUtils.isEmpty(animationTargetUris)) {
                    onFetchError(-1, "animationTargetUris is Empty!!");
                }
            }

            @Override
            public void onFetchError(int errorCode, String errorMessage) {
                hideProgress();

                // Returns RESULT_OK with refresh=true so the calling screen can reload its list
                // after this one closes itself.
                AnimationActivity.this.setResult(RESULT_OK, new Intent().putExtra("refresh", true));
                AnimationActivity.this.finish();
            }

            @Override
            public void onFetchComplete() {
            }

            @Override
            public void onCountChange(int count) {
            }
        });

        momentLoader.fetchAll(this);
    }

    private void applyStatusBarColor() {
        setStatusBarColor(Color.WHITE);
    }

    private void initGlide() {
        glideRequests = Glide.with(this);
    }

    /**
     * 모멘트 사진을 다른 앱으로 공유한다.
     */
    private void shareAsOtherApp() {
        showProgress();

        // Uses the currently fetched items, like downloadGif, but opens an app chooser instead of
        // saving; progress is hidden in both callbacks, and errors appear as an NPHOTO error
        // dialog.
        GifDownloader gifDownloader = new GifDownloader(this, momentName, momentLoader.getItems());
        gifDownloader.setDownloadFinishCallback(new GifDownloader.DownloadFinishCallback() {
            @Override
            public void onSuccess() {
                hideProgress();
            }

            @Override
            public void onError(int errorCode, String message) {
                hideProgress();

                showErrorDialog(ErrorDialogHelper.ServerType.NPHOTO, errorCode, message);
            }
        });
        gifDownloader.openOtherAppChooser();
    }

    private void addPhotosToTogether() {
        // More than 2000 photos is refused with a dialog; exactly 2000 still goes through.
        if (momentLoader.getItemCount() > 2000) {
            showDialog(DialogType.TogetherAddImageMaxCount);
            return;
        }
        // Marks every item as checked so getCheckedItems hands the whole moment to the add flow.
        momentLoader.checkAll();
        PhotoAddHelper.getInstance().setPhotoAddParam(0, momentLoader.getCheckedItems());
        PhotoAddHelper.startPhotoAddActivity(this);
    }

    /**
     * Removes any pending message first so at most one frame update is queued; calling this twice
     * simply restarts the 330 ms wait.
     */
    private void scheduleAnimationUpdate() {
        if (animationHandler.hasMessages(0)) {
            animationHandler.removeMessages(0);
        }
        Message message = animationHandler.obtainMessage();
        message.what = 0;
        animationHandler.sendMessageDelayed(message, ANIMATION_DELAY_MS);
    }

    private void cancelAnimationUpdate() {
        if (animationHandler.hasMessages(0)) {
            animationHandler.removeMessages(0);
        }
    }

    /**
     * Puts the id and name extras that loadMomentPhotos reads back; the result reaches the caller
     * under requestCode.
     */
    public static void startActivity(ActivityContext activityContext, AlbumSummary album, int requestCode) {
        Intent intent = new Intent(activityContext, AnimationActivity.class);
        intent.putExtra("moment_id", album.getAlbumId());
        intent.putExtra("moment_name", album.getAlbumName());
        activityContext.startActivityForResult(intent, requestCode);
    }

    @OnClick(R.id.animation_thumbnail)
    void animationThumbnailClick() {
        EventLogger.event(logPage, ActionGroup.NOR, ActionType.TAP);
        // When tasks are not blocked, the viewer opens at the first photo and reuses this screen's
        // fetcher and its items.
        if (!TaskBlockChecker.isTaskBlockedSecondary(this)) {
            momentLoader.setPhotoPosition(0);
            PhotoViewerActivity.startActivity(this, momentLoader);
        } else {
            TaskBlockedDialog.showTaskNotice(this, null);
        }
    }

    /**
     * 애니메이션 움짤로 저장한다.
     */
    public void downloadGif() {
        // When not blocked, it saves the moment as a GIF; success shows the completion snackbar,
        // and failure shows the returned message in a snackbar.
        if (TaskBlockChecker.isTaskBlockedSecondary(this)) {
            TaskBlockedDialog.showTaskNotice(this, null);
        } else {
            showProgress();

            GifDownloader gifDownloader = new GifDownloader(this, momentName, momentLoader.getItems());
            gifDownloader.setDownloadFinishCallback(new GifDownloader.DownloadFinishCallback() {
                @Override
                public void onSuccess() {
                    hideProgress();
                    Snackbar.make(animationImageView, R.string.download_complete_noti, Snackbar.LENGTH_LONG).show();
                }

                @Override
                public void onError(int errorCode, String message) {
                    hideProgress();
                    Snackbar.make(animationImageView, message, Snackbar.LENGTH_LONG).show();
                }
            });
            gifDownloader.startDownload();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A refresh is done only for request 9893 with RESULT_OK and an explicit refresh=true
        // extra; the refetch runs the same callback, which rebuilds the frame URIs.
        if (requestCode == 9893 && resultCode == RESULT_OK && data != null) {
            boolean refreshFlag = data.getBooleanExtra("refresh", false);
            if (refreshFlag) {
                showProgress();
                momentLoader.removeAll();
                momentLoader.fetchAll(this);
            }
        }
    }

    @Override
    public void onBaseWorkDone() {
        // Starts the frame loop. If the URIs are not loaded yet, updateAnimationView returns early
        // but the handler still reschedules, so the loop polls every 330 ms until frames exist.
        scheduleAnimationUpdate();
    }

    @Override
    public void onBaseWorkFailed() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.moment_animation_activity);

        ButterKnife.bind(this);

        initGlide();
        loadMomentPhotos();
        applyStatusBarColor();
        initActionBar();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Resets the base class's stopped flag when the activity comes back from the stopped
        // state.
        stopped = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventLogger.site(logPage);
    }


    @Override
    protected void onStop() {
        // Stops the frame loop and clears the Glide request on the view before the base onStop
        // runs.
        cancelAnimationUpdate();
        Glide.with(this).clear(animationImageView);
        super.onStop();
    }

    public void showSendDialog() {
        // Over the data limit, a task notice is shown instead of the send dialog.
        if (!TaskBlockChecker.isDataExceeded(this)) {
            MomentSendDialog.Builder.create()
                    .showTitle(getResources().getString(R.string.share))
                    .shareTogether()
                    .openAsOtherApp()
                    .build()
                    .show(AnimationActivity.this, this::onShareTypeSelected);
        } else {
            TaskBlockedDialog.showTaskNotice(this, null);
        }
    }

    /**
     * Example with 3 URIs: successive calls load indexes 0, 1 and 2, then the index is 3, so it
     * wraps to 0. The index advances as soon as a load is started, not when its bitmap arrives;
     * the Glide signature is keyed by the URI string, and a cleared load leaves the last bitmap in
     * place.
     */
    public void updateAnimationView() {

        if (CollectionUtils.isEmpty(animationTargetUris)) {
            return;
        }

        if (animationIndex >= animationTargetUris.size()) {
            animationIndex = 0;
        }

        final Uri uri = animationTargetUris.get(animationIndex);
        glideRequests
                .asBitmap()
                .load(uri)
                .signature(new ProfileSignature(this, uri.toString()))
                .dontAnimate()
                .fitCenter()
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        animationImageView.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });

        animationIndex++;
    }

    /**
     * Type 1 adds the photos to a shared album and type 2 shares them to another app; any other
     * value does nothing.
     */
    private void onShareTypeSelected(@MomentSendDialog.MenuType final int type) {
        switch (type) {
            case 1:
                EventLogger.event(logPage, ActionGroup.NOR, ActionType.TOGETHER);
                addPhotosToTogether();
                break;
            case 2:
                EventLogger.event(logPage, ActionGroup.NOR, ActionType.APP);
                shareAsOtherApp();
                break;
            default:
                break;
        }
    }

}
