/*
 * Shows one file inside the cleanup viewer: onAttach keeps the host activity, onCreate fetches
 * activity-scoped view models for window insets and pull-to-dismiss, and onCreateView binds views,
 * builds a presenter from the fragment arguments and picks overlays by file type. onStart shows
 * the loading view and onResume starts a Glide load, as a bitmap into the zoomable photo view or
 * as an animated GIF into the GIF view, and the load callbacks hide the loading view again. For
 * live motion photos a tap swaps the photo for a looping video and a later tap, page switch or
 * detach swaps it back. Button and view clicks are forwarded to CleanupViewerActivity.
 */
package com.naver.android.ndrive.ui.cleanup.viewer.page;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import shared.base.app.common.analytics.AnalyticsAction;
import shared.base.app.common.analytics.AnalyticsScreen;
import shared.base.app.common.analytics.AnalyticsTarget;
import shared.base.app.common.analytics.AnalyticsTracker;
import shared.base.app.common.preference.SettingsPreferences;
import shared.base.app.common.preference.UserPreferences;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.chrisbanes.photoview.PhotoView;
import com.github.chrisbanes.photoview.PhotoViewAttacher;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.naver.android.ndrive.api.ImageSignature;
import com.naver.android.ndrive.common.support.ui.video.CroppedExoVideoView;
import com.naver.android.ndrive.core.BaseFragment;
import com.naver.android.ndrive.ui.cleanup.viewer.CleanupViewerActivity;
import com.naver.android.ndrive.ui.photo.viewer.ViewerViewModel;
import com.naver.android.ndrive.ui.photo.viewer.PullToDismissViewModel;
import com.naver.android.ndrive.common.support.media.mediasource.BaseMediaSourceBuilder;
import com.naver.android.ndrive.ui.widget.subscaleview.SubsamplingScaleImageView;
import com.naver.android.ndrive.ui.widget.subscaleview.ImageSourceFactory;
import com.nhn.android.ndrive.R;

import timber.log.Timber;

public class CleanupViewerPageFragment extends BaseFragment implements CleanupViewerPageContract.PageView {

    /**
     * Bound by ButterKnife in onCreateView, so these fields are null before that call.
     */
    @BindView(R.id.photo_view)
    SubsamplingScaleImageView photoView;
    @BindView(R.id.gif_view)
    PhotoView gifView;
    @BindView(R.id.not_support_preview)
    View notSupportPreview;
    @BindView(R.id.loading)
    View loading;
    @BindView(R.id.exo_video_view)
    CroppedExoVideoView exoVideoView;
    @BindView(R.id.open_file)
    TextView openFileButton;
    @BindView(R.id.open_other_app)
    View openOtherAppButton;
    @BindView(R.id.play_button)
    View playButton;
    @BindView(R.id.document_background)
    View documentBackground;
    @BindView(R.id.dimmed_background)
    View dimmedBackground;
    @BindView(R.id.dimmed_layout)
    View dimmedLayout;
    @BindView(R.id.dimmed_text)
    TextView dimmedText;
    @BindView(R.id.live_motion_overlay)
    View liveMotionOverlay;
    @BindView(R.id.live_motion_icon)
    View liveMotionIcon;
    @BindView(R.id.live_motion_tooltip)
    View liveMotionTooltip;
    @BindView(R.id.video_view_wrapper)
    View videoViewWrapper;
    /**
     * Created in initPresenter during onCreateView; onResume and updateContentView treat a null
     * presenter as an unsupported file.
     */
    private CleanupViewerPageContract.PagePresenter presenter;
    /**
     * Set only when the host is a CleanupViewerActivity; otherwise it stays null and the click
     * handlers forward nothing.
     */
    private CleanupViewerActivity activity;
    private ViewerViewModel insetViewModel;

    /**
     * Natural size of the first bitmap loaded for this page, used to fit the live motion video;
     * both stay 0 until a load succeeds.
     */
    private int imageWidth;

    private int imageHeight;
    private PhotoViewAttacher attacher;
    /**
     * Its flag is true while the pull-to-dismiss gesture runs and drives updatePlayButton.
     */
    private PullToDismissViewModel downwardViewModel;

    /**
     * Pads the video wrapper and live motion overlay by the window inset so their content clears
     * the system bars; a null emission is ignored.
     */
    private void applyWindowInset(Rect insetRect) {
        if (insetRect != null) {
            photoView.setWindowInset(insetRect);
            videoViewWrapper.setPadding(insetRect.left, insetRect.top, insetRect.right, insetRect.bottom);
            liveMotionOverlay.setPadding(insetRect.left, insetRect.top, insetRect.right, insetRect.bottom);
        }
    }

    /**
     * Glide and player callbacks can arrive after the page or activity is gone, so UI updates that
     * run from them check this first.
     */
    private boolean isActivityAlive() {
        return getHost() != null && activity != null && !activity.isDestroy() && !activity.isFinishing();
    }

    /**
     * Example: a video without a virus shows the button while the flag is false and turns it
     * INVISIBLE (keeping its layout space) while a pull-down is in progress; a null value before
     * the first emission changes nothing.
     */
    private void updatePlayButton(Boolean isDownwardProcessing) {
        if (isDownwardProcessing != null) {
            playButton.setVisibility((presenter.isVideo() || presenter.isAudio()) && !isDownwardProcessing && !presenter.hasVirus() ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public CleanupViewerPageFragment() {
    }

    public static CleanupViewerPageFragment newInstance() {
        return new CleanupViewerPageFragment();
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        if (context instanceof CleanupViewerActivity) {
            activity = (CleanupViewerActivity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoping to the activity makes every page in the pager share the same view model
        // instances with the activity.
        insetViewModel = ViewModelProviders.of(getActivity()).get(ViewerViewModel.class);
        downwardViewModel = ViewModelProviders.of(getActivity()).get(PullToDismissViewModel.class);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // When a resumed page is swiped away, any live motion stops without toggling the activity
        // overlay.
        if (isResumed() && !isVisibleToUser) {
            stopLiveMotion(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Shown on every start; the load callbacks started in onResume, or the virus and
        // null-presenter branches there, hide it again.
        showLoading();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (presenter == null) {
            hideLoading(); // loading 뷰가 안사라져서... 어차피 presenter 가 없으면 모두 not support 취급이므로.
            return;
        }

        // A virus file gets the dimmed overlay from initViews instead of a preview, so no image is
        // loaded.
        if (presenter.hasVirus()) {
            hideLoading();
        } else if (presenter.isAnimatedGif()) {
            showAnimatedGif();
        } else {
            showImage();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        stopLiveMotion(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cleanup_viewer_page_fragment, container, false);
        // Views are bound before initViews runs, and the presenter is created first because
        // initViews queries it.
        ButterKnife.bind(this, view);
        initPresenter();
        initViews();
        return view;
    }

    /**
     * Order sets precedence: a file with live motion takes the live motion path even if it is also
     * a video, and a file matching no type check gets the unsupported view.
     */
    private void updateContentView() {
        if (presenter == null) {
            showUnsupportedFile();
        } else if (presenter.isImage() || presenter.hasLiveMotion()) {
            showLiveMotionImage();
        } else if (presenter.isVideo()) {
            showVideoPreview();
        } else if (presenter.isDocument()) {
            showDocumentPreview();
        } else if (presenter.isAudio()) {
            showAudioPreview();
        } else if (presenter.isApk()) {
            showApkFallback();
        } else {
            showUnsupportedFile();
        }
    }

    private void initPresenter() {
        presenter = new CleanupViewerPagePresenter();
        presenter.attachView(this);
        presenter.initData(getArguments());
    }

    private void initViews() {
        // Observing with the view lifecycle owner removes these observers when the view is
        // destroyed, so a re-created view does not stack duplicates.
        insetViewModel.getWindowInset().observe(getViewLifecycleOwner(), this::applyWindowInset);

        downwardViewModel.isDownwardProcessing().observe(getViewLifecycleOwner(), this::updatePlayButton);

        attacher = gifView.getAttacher();
        // Double tap toggles zoom at the tap point: for example at scale 1.0 with a maximum of 3.0
        // it animates to 3.0, and at 3.0 it animates back to the minimum.
        gifView.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (attacher == null) {
                    return false;
                }
                try {
                    float scale = attacher.getScale();
                    float x = e.getX();
                    float y = e.getY();

                    if (scale < attacher.getMaximumScale()) {
                        attacher.setScale(attacher.getMaximumScale(), x, y, true);
                    } else {
                        attacher.setScale(attacher.getMinimumScale(), x, y, true);
                    }
                } catch (ArrayIndexOutOfBoundsException e1) {
                    Timber.d(e1.toString());
                    e1.printStackTrace();
                }
                return true;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Routes a confirmed single tap to the ButterKnife click binding, onGifViewClick.
                return gifView.callOnClick();
            }
        });

        // All overlays are hidden first; a virus then takes priority over the file's content type.
        resetViews();

        if (presenter != null && presenter.hasVirus()) {
            showDimmed();
        } else {
            updateContentView();
        }
    }

    /**
     * Used for plain images as well; the video view is laid out but fully transparent until
     * playback is ready.
     */
    private void showLiveMotionImage() {
        notSupportPreview.setVisibility(View.GONE);
        playButton.setVisibility(View.GONE);
        openFileButton.setVisibility(View.GONE);
        openOtherAppButton.setVisibility(View.GONE);

        setupExoVideoView();
    }

    private void setupExoVideoView() {
        exoVideoView.setVisibility(View.VISIBLE);
        exoVideoView.setAlpha(0);
        exoVideoView.setScaleType(CroppedExoVideoView.ScaleType.CENTER);
        exoVideoView.setInvisibleAutoStop(true);
        exoVideoView.setCorrectionViewSize(false);
        // Keeps the video fitted to the recorded image size whenever the view's layout changes.
        exoVideoView.addOnLayoutChangeListener(this::updateVideoViewSize);

        // The tooltip appears only while the user preference allows it; playLiveMotion turns that
        // preference off.
        if (presenter.hasLiveMotion()) {
            liveMotionIcon.setVisibility(View.VISIBLE);
            if (UserPreferences.getInstance(getContext()).shouldShowLiveMotionTooltip()) {
                liveMotionTooltip.setVisibility(View.VISIBLE);
            }
        } else {
            liveMotionIcon.setVisibility(View.GONE);
            liveMotionTooltip.setVisibility(View.GONE);
        }
    }

    // Re-fits the video to the image size when the view's size has changed.
    private void updateVideoViewSize(@NonNull View view, int left, int top, int right,
                                     int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

        // widthAfter and heightAfter hold the size before the change; for example old 1080x1920
        // and new 1920x1080 after rotation differ, so the video is re-fitted.
        int widthAfter = Math.abs(oldRight - oldLeft);
        int heightAfter = Math.abs(oldBottom - oldTop);
        int width = view.getWidth();
        int height = view.getHeight();

        if (widthAfter != width || heightAfter != height) {
            exoVideoView.setViewSize(exoVideoView.getWidth(), exoVideoView.getHeight(), imageWidth, imageHeight);
        }
    }

    private void showAudioPreview() {
        notSupportPreview.setVisibility(View.GONE);
        playButton.setVisibility(presenter.hasVirus() ? View.GONE : View.VISIBLE);
        openFileButton.setVisibility(View.GONE);
        openOtherAppButton.setVisibility(View.GONE);
    }

    private void showVideoPreview() {
        notSupportPreview.setVisibility(View.GONE);
        playButton.setVisibility(presenter.hasVirus() ? View.GONE : View.VISIBLE);
        openFileButton.setVisibility(View.GONE);
        openOtherAppButton.setVisibility(View.GONE);
    }

    private void showDocumentPreview() {
        notSupportPreview.setVisibility(View.GONE);
        playButton.setVisibility(View.GONE);
        // The open-file button is shared with the APK fallback, so its label is set for each type.
        openFileButton.setText(activity.getString(R.string.viewer_open_document));
        openFileButton.setVisibility(View.VISIBLE);
        openOtherAppButton.setVisibility(View.VISIBLE);
        documentBackground.setVisibility(View.VISIBLE);
    }

    private void showUnsupportedFile() {
        notSupportPreview.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.GONE);
        openFileButton.setVisibility(View.GONE);
        openOtherAppButton.setVisibility(View.GONE);
    }

    private void showDimmed() {
        playButton.setVisibility(View.GONE);
        dimmedBackground.setVisibility(View.VISIBLE);
        dimmedLayout.setVisibility(View.VISIBLE);
        if (presenter.hasVirus()) {
            dimmedText.setText(R.string.item_virus_dimmed_long);
        } else if (presenter.hasCopyright()) {
            dimmedText.setText(R.string.item_copyright_dimmed_long);
        }
    }

    /**
     * Leaves the photo, GIF, video, unsupported-preview and loading views untouched; those are set
     * by the type-specific methods.
     */
    private void resetViews() {
        liveMotionIcon.setVisibility(View.GONE);
        liveMotionTooltip.setVisibility(View.GONE);
        dimmedBackground.setVisibility(View.GONE);
        dimmedLayout.setVisibility(View.GONE);
        playButton.setVisibility(View.GONE);
        documentBackground.setVisibility(View.GONE);
        openFileButton.setVisibility(View.GONE);
        openOtherAppButton.setVisibility(View.GONE);
    }

    private void showImage() {
        photoView.setVisibility(View.VISIBLE);
        gifView.setVisibility(View.GONE);
        // The saved viewer scale-type setting chooses which minimum scale type the photo view
        // uses.
        if (SettingsPreferences.getInstance(activity).getPhotoViewerScaleType() == 502) {
            photoView.setMinimumScaleType(3);
        } else {
            photoView.setMinimumScaleType(1);
        }
        photoView.setOrientation(-1);

        // Glide.with(activity) ties the request to the activity lifecycle, and CustomViewTarget
        // binds it to the photo view, which is not an ImageView.
        Glide.with(activity).asBitmap()
                .load(presenter.getThumbnailUrl())
                .signature(new ImageSignature(activity, presenter.getThumbnailUrl()))
                .into(new CustomViewTarget<SubsamplingScaleImageView, Bitmap>(photoView) {

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        showErrorFallback();
                        hideLoading();
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        view.setImage(ImageSourceFactory.bitmap(resource));
                        hideLoading();

                        // Only the first successful load records the size, so later reloads keep
                        // the original dimensions.
                        if (imageWidth <= 0 || imageHeight <= 0) {
                            imageWidth = resource.getWidth();
                            imageHeight = resource.getHeight();
                        }
                    }

                    @Override
                    protected void onResourceCleared(@Nullable Drawable placeholder) {
                    }

                });
    }

    /**
     * Documents fall back to the unsupported placeholder and audio to a bundled music cover; other
     * types keep whatever the photo view shows.
     */
    private void showErrorFallback() {
        if (!isActivityAlive() || presenter == null) {
            return;
        }

        if (presenter.isDocument()) {
            showPhotoUnsupported();
        } else if (presenter.isAudio()) {
            showMusicCover();
        }
    }

    private void showPhotoUnsupported() {
        photoView.setVisibility(View.GONE);
        gifView.setVisibility(View.GONE);
        notSupportPreview.setVisibility(View.VISIBLE);
    }

    private void showMusicCover() {
        photoView.setImage(ImageSourceFactory.resource(R.drawable.img_music_cover_no_img));
    }

    private void showAnimatedGif() {
        photoView.setVisibility(View.GONE);
        gifView.setVisibility(View.VISIBLE);

        // DiskCacheStrategy.DATA caches the original source bytes, which the GIF needs to animate
        // on later loads.
        RequestBuilder<Drawable> drawableRequestBuilder = Glide.with(activity).load(presenter.getThumbnailUrl())
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .signature(new ImageSignature(activity, presenter.getThumbnailUrl()));
        drawableRequestBuilder.into(new DrawableImageViewTarget(gifView) {

            // Both callbacks hide the loading view, then let the ImageView target set the error
            // drawable or the GIF.
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                hideLoading();
                super.onLoadFailed(errorDrawable);
            }

            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                hideLoading();
                super.onResourceReady(resource, transition);
            }
        });
    }

    private void showApkFallback() {
        notSupportPreview.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.GONE);
        openFileButton.setText(activity.getString(R.string.viewer_open_file));
        openFileButton.setVisibility(View.VISIBLE);
        openOtherAppButton.setVisibility(View.VISIBLE);
    }

    /**
     * The activity dispatches on the clicked view's id.
     */
    @OnClick({R.id.open_file, R.id.open_other_app, R.id.play_button})
    void onButtonClick(View v) {
        if (activity != null) {
            activity.onButtonClick(v.getId());
        }
    }

    @OnClick(R.id.gif_view)
    void onGifViewClick() {
        if (activity != null) {
            activity.onThumbnailClick();
        }
    }

    /**
     * Each tap toggles the activity overlay; for live motion, a visible icon means idle and starts
     * playback, while a hidden icon means loading or playing and stops it.
     */
    @OnClick(R.id.photo_view)
    void onPhotoViewClick() {
        if (activity != null) {
            activity.onThumbnailClick();
        }

        if (presenter.hasLiveMotion()) {
            if (liveMotionIcon.getVisibility() == View.VISIBLE) {
                playLiveMotion();
                AnalyticsTracker.event(AnalyticsScreen.VIEWER, AnalyticsTarget.PHOTO, AnalyticsAction.PLAY);
            } else {
                stopLiveMotion(true);
            }
        }
    }

    /**
     * Runs once the player is ready: the photo becomes transparent with zoom off so gestures do
     * not move the hidden image, and the video plays looped with sound.
     */
    private void showLiveMotionVideo() {
        hideLoading();

        photoView.setZoomEnabled(false);
        photoView.setAlpha(0f);
        exoVideoView.setVisibility(View.VISIBLE);
        exoVideoView.setAlpha(1f);
        exoVideoView.setVolumeOn();
        exoVideoView.setLoop(true);
        exoVideoView.play();
    }

    private void stopLiveMotion(boolean showMessage) {
        // Loading is hidden even for pages without live motion before the early return.
        hideLoading();

        if (!presenter.hasLiveMotion()) {
            return;
        }

        liveMotionIcon.setVisibility(View.VISIBLE);

        photoView.setZoomEnabled(true);
        photoView.setAlpha(1f);
        exoVideoView.setVisibility(View.GONE);
        exoVideoView.setAlpha(0f);
        // Detaching the listener stops late player events from showing the video again after it
        // was stopped.
        exoVideoView.setEventListener(null);
        exoVideoView.stop();

        // If the activity overlay was hidden for playback, toggling it here brings it back.
        if (showMessage) {
            if (activity.isOverlayVisible() == false) {
                activity.onThumbnailClick();
            }
        }
    }

    private void playLiveMotion() {
        // Returns without doing anything when already playing, when there is no live motion, or
        // when the URI is null.
        if (exoVideoView.isPlaying()) {
            return;
        } else if (!presenter.hasLiveMotion()) {
            return;
        }

        final Uri liveMotionUri = presenter.getLiveMotionUri();
        if (liveMotionUri == null) {
            Timber.d("Live motion URI is null.");
            return;
        }

        showLoading();

        exoVideoView.setEventListener(new Player.EventListener() {
            @Override
            public void onPlayerError(ExoPlaybackException e) {
                stopLiveMotion(true);
                if (isAdded()) {
                    showShortToast(getString(R.string.dialog_message_server_internal_error));
                }
                Timber.e(e, "Play live motion failed. URI=%s", liveMotionUri);
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                Timber.d("playWhenReady=%s, playbackState=%s", playWhenReady, playbackState);
                // Ready with playWhenReady false means buffered but not started, so
                // showLiveMotionVideo reveals the video and calls play.
                if (playbackState == Player.STATE_READY && !playWhenReady) {
                    showLiveMotionVideo();
                }
            }
        });

        // Clamping to 1 gives a non-zero size before the first bitmap arrives: with imageWidth 0
        // and imageHeight 0 the video is fitted as 1x1.
        exoVideoView.setViewSize(exoVideoView.getWidth(), exoVideoView.getHeight(),
                Math.max(imageWidth, 1), Math.max(imageHeight, 1));
        exoVideoView.setVideoUri(presenter.getResourceKey(), liveMotionUri, BaseMediaSourceBuilder.PlayType.STREAMING);
        liveMotionIcon.setVisibility(View.GONE);
        liveMotionTooltip.setVisibility(View.GONE);

        // Hides the activity overlay during playback; stopLiveMotion shows it again.
        if (activity.isOverlayVisible()) {
            activity.onThumbnailClick();
        }

        // After the first playback attempt the tooltip is no longer shown.
        UserPreferences.getInstance(getContext()).setShowLiveMotionTooltip(false);
    }

    private void showLoading() {
        // Null until ButterKnife has bound the views.
        if (loading != null) {
            loading.setVisibility(View.VISIBLE);
        }
    }

    private void hideLoading() {
        // Skipped once the activity is gone, since load callbacks can still arrive then.
        if (isActivityAlive() && loading != null) {
            loading.setVisibility(View.GONE);
        }
    }
}
