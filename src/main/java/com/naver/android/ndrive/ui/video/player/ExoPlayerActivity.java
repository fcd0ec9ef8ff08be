/*
 * Full-screen video player that plays either a local file path or a streaming video described by a
 * StreamingVideoInfo; both arrive in one bundle inside the launch intent. The activity binds its
 * views and hands playback to a shared PlayerViewModel instance, then reacts to that model's
 * LiveData for player state, speed, brightness, volume, player errors and streaming-URL failures.
 * Players are created and prepared in onStart and released in onStop, where the brightness and
 * volume captured at creation are put back if they changed. Orientation comes from a sensor
 * listener combined with the scale buttons and the screen lock. Failures end in dialogs that
 * finish the screen, relaunch it for streaming, hand the file to an external viewer, or start a
 * download that opens the transfer screen.
 */
package com.naver.android.ndrive.ui.video.player;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

import base.foundation.android.common.action.ActionViewLauncher;
import base.foundation.android.common.action.BatchAction;
import base.foundation.android.common.action.MusicActionPerformer;
import base.foundation.android.common.action.StreamingResult;
import base.foundation.android.common.analytics.AnalyticsAction;
import base.foundation.android.common.analytics.AnalyticsScreen;
import base.foundation.android.common.analytics.AnalyticsTarget;
import base.foundation.android.common.analytics.AnalyticsTracker;
import base.foundation.android.common.api.result.ApiResultChecker;
import base.foundation.android.common.preference.SettingsPreferences;
import base.foundation.android.common.preference.UserPreferences;
import base.foundation.android.common.util.ActivityUtils;
import base.foundation.android.common.util.ConnectivityChecker;
import base.foundation.android.common.util.FileSizeUtils;
import base.foundation.android.common.util.NetworkHelper;
import base.foundation.android.common.util.TimeFormatter;
import base.foundation.android.common.util.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.exoplayer2.ControlDispatcher;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.text.CaptionStyleCompat;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.naver.android.ndrive.api.ApiCallback;
import com.naver.android.ndrive.api.ApiCallback2;
import com.naver.android.ndrive.api.FileApiClientProvider;
import com.naver.android.ndrive.api.ImageSignature;
import com.naver.android.ndrive.api.PushConfigRequester;
import com.naver.android.ndrive.api.PushConfigService;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.data.model.PropStat;
import com.naver.android.ndrive.data.model.PropStatConverter;
import com.naver.android.ndrive.data.model.together.TogetherContent;
import com.naver.android.ndrive.data.model.together.TogetherContentsResponse;
import com.naver.android.ndrive.data.model.video.StreamingVideoInfo;
import com.naver.android.ndrive.model.file.FileItem;
import com.naver.android.ndrive.model.file.FileResponse;
import com.naver.android.ndrive.ui.dialog.CommonAlertDialogFragment;
import com.naver.android.ndrive.ui.dialog.DialogType;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.naver.android.ndrive.ui.dialog.DialogHelper;
import com.naver.android.ndrive.ui.dialog.VideoPlayLimitDialog;
import com.naver.android.ndrive.ui.setting.SettingDeveloperOptionsActivity;
import com.naver.android.ndrive.ui.setting.SettingHelper;
import com.naver.android.ndrive.ui.system.BrightnessUtils;
import com.naver.android.ndrive.ui.system.NetworkMonitor;
import com.naver.android.ndrive.ui.system.VolumeUtils;
import com.naver.android.ndrive.ui.transfer.TransferMainActivity;
import com.naver.android.ndrive.ui.transfer.screen.TransferNavItem;
import com.nhn.android.ndrive.R;
import com.naver.android.ndrive.login.LoginManager;

import java.util.ArrayList;
import java.util.Locale;

import log.core.Logger;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;

/**
 * The screen owns views, dialogs and orientation only; playback state lives in playerManager, so
 * every handler below reads or drives that object rather than the player directly.
 */
public class ExoPlayerActivity extends NDriveBaseActivity {

    /**
     * Key of the parcelable StreamingVideoInfo inside the bundle stored under
     * VIDEO_INFO_BUNDLE_KEY; a null value marks a local-only launch.
     */
    private static final String STREAMING_VIDEO_INFO_KEY = "STREAMING_VIDEO_INFO";
    /**
     * Key of the local file path inside the same bundle; an empty or missing path means streaming
     * playback.
     */
    private static final String LOCAL_VIDEO_INFO_KEY = "LOCAL_VIDEO_INFO";
    /**
     * Milliseconds the controller stays visible after it appears before hideControllerTask is run.
     */
    private static final int CONTROLS_HIDE_DELAY_MS = 3000;
    public static final AnalyticsScreen SCREEN = AnalyticsScreen.VIDEO_PLAYER;
    /**
     * Intent extra key of the bundle that holds both video keys above; both intent readers return
     * null when it is absent.
     */
    private static final String VIDEO_INFO_BUNDLE_KEY = "VIDEO_INFO_BUNDLE";

    /**
     * Receives a newly created player in every onStart, because onStop releases the previous one.
     */
    @BindView(R.id.video_view)
    CloudExoPlayerView playerView;

    @BindView(R.id.finish_button)
    ImageView finishButton;

    @BindView(R.id.video_scale_min_button)
    ImageView scaleMinButton;

    @BindView(R.id.video_scale_max_button)
    ImageView scaleMaxButton;

    @BindView(R.id.image_thumbnail)
    ImageView thumbnailView;

    @BindView(R.id.lock_btn)
    ImageView lockButton;

    @BindView(R.id.unlock_btn)
    ImageView unlockButton;

    @BindView(R.id.background_view)
    View backgroundView;

    /**
     * Shown only while the speed panel is open; the unselected twin below is the tappable toggle
     * that opens it.
     */
    @BindView(R.id.rate_selected_text)
    TextView selectedSpeedRateTextView;

    @BindView(R.id.rate_unselected_text)
    TextView unselectedSpeedRateTextView;

    @BindView(R.id.speed_control_group)
    Group speedControlGroup;

    /**
     * Middle and bottom control layouts are hidden together on lock and shown together on unlock.
     */
    @BindView(R.id.middle_controls_layout)
    ConstraintLayout middleControlsLayout;

    @BindView(R.id.bottom_controls_layout)
    ConstraintLayout bottomControlsLayout;

    /**
     * Top and bottom layouts get horizontal or bottom padding from the window insets so controls
     * clear the system bars.
     */
    @BindView(R.id.top_controls_layout)
    ConstraintLayout topControlsLayout;

    @BindView(R.id.speed_rate_text)
    TextView speedRateTextView;

    @BindView(R.id.brightness_control_group)
    ViewGroup brightnessControlGroup;

    @BindView(R.id.brightness_text)
    TextView brightnessTextView;

    /**
     * Its height is set to a percentage of the dimension video_bright_seek_max_height, so the bar
     * length mirrors the brightness percent.
     */
    @BindView(R.id.brightness_control_bar)
    View brightnessControlBar;

    @BindView(R.id.volume_control_group)
    ViewGroup volumeControlGroup;

    @BindView(R.id.volume_control_bar)
    View volumeControlBar;

    @BindView(R.id.volume_control_bar_background)
    View volumeControlBarBackground;

    @BindView(R.id.volume_text)
    TextView volumeTextView;

    @BindView(R.id.volume_icon)
    ImageView volumeIcon;

    @BindView(R.id.seeking_control_group)
    Group seekingControlGroup;

    @BindView(R.id.seeking_current_time_text)
    TextView seekingCurrentTimeTextView;

    @BindView(R.id.seeking_text)
    TextView seekingTextView;

    /**
     * Makes the mobile-data guide toast a once-per-activity decision, taken on the first state 1
     * that passes the resolution check.
     */
    private boolean guideToastShown;
    /**
     * Set in initData from PlayerViewModel.getInstance, before observeViewModel, setupPlayerView
     * and the lifecycle methods dereference it.
     */
    private PlayerViewModel playerManager;
    /**
     * Taken from the streaming info; when null or empty, loadThumbnail skips Glide and reveals the
     * player at once.
     */
    private String thumbnailUrl;
    /**
     * Real display height in pixels, including system bars, refreshed on each configuration
     * change.
     */
    private int screenHeight;

    /**
     * True only when the requested orientation at creation is SCREEN_ORIENTATION_SENSOR; it
     * decides whether the sensor listener exists and gates handleSensorOrientation.
     */
    private boolean autoRotateEnabled;
    /**
     * Snapshot of deviceOrientation taken when a scale button is tapped; -1 means no snapshot, and
     * handleSensorOrientation clears the forced orientation once the device moves away from it.
     */
    private int orientationBeforeScaleClick = -1;
    /**
     * Orientation forced through a scale button, or -1 when none; while it is -1, configuration
     * changes decide which scale button is visible.
     */
    private int orientationUserWant = -1;
    /**
     * Last classified device posture as an ActivityInfo constant, kept with hysteresis by the
     * sensor listener; -1 until the first valid reading.
     */
    private int deviceOrientation = -1;
    private OrientationEventListener orientationListener;
    /**
     * Stored as a field so the same Runnable instance can be both posted and removed from
     * playerView.
     */
    private Runnable hideControllerTask;

    /**
     * Counts automatic recoveries after a player error; only the first error triggers a retry, and
     * the field is never decremented in this class.
     */
    private int retryCount;

    /**
     * Reacts to the network going down during streaming: unless Wi-Fi is still connected or
     * mobile-network use is allowed, it pauses and shows the unstable-connection dialog, whose
     * buttons finish the screen.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (NetworkMonitor.isNetworkDisabled(intent)) {

                // The null checks come first because the comparisons below unbox getValue() and
                // would throw on a missing state.
                if (playerManager != null && playerManager.getPlayerState().getValue() != null) {

                    // Local playback is left alone, and so are published states 3 and 4; only
                    // streaming in any other state is interrupted.
                    if (playerManager.isEmptyLocalVideoInfo()
                            && playerManager.getPlayerState().getValue() != 3
                            && playerManager.getPlayerState().getValue() != 4
                            && !ConnectivityChecker.isWifiConnected(ExoPlayerActivity.this) && !SettingsPreferences.getInstance(getApplicationContext()).getUseMobileNetwork()) {
                        playerManager.pausePlayer();
                        DialogHelper.showDialog(ExoPlayerActivity.this, DialogType.UnstableConnection);
                    }
                }
            }
        }
    };

    /**
     * Packs the optional local path and the optional streaming info into one bundle; either may be
     * null, and a null context makes the call a no-op. FLAG_ACTIVITY_NEW_TASK lets non-activity
     * contexts start the player.
     */
    public static void startActivity(Context context, String localVideoPath, StreamingVideoInfo streamingVideoInfo) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, ExoPlayerActivity.class);
        Bundle videoInfoBundle = new Bundle();
        videoInfoBundle.putParcelable(STREAMING_VIDEO_INFO_KEY, streamingVideoInfo);
        videoInfoBundle.putString(LOCAL_VIDEO_INFO_KEY, localVideoPath);
        intent.putExtra(VIDEO_INFO_BUNDLE_KEY, videoInfoBundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // A ViewPager page listener caller launches without animation; finish() checks the same
        // flag to skip the exit transition as well.
        if (context instanceof ViewPager.OnPageChangeListener) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        }
        context.startActivity(intent);
    }

    /**
     * Streaming-only launch: the built info carries the resource key, thumbnail and live-photo
     * URL, and a non-null live-photo URL makes handleIntentData play that URL directly instead of
     * requesting a streaming URL.
     */
    public static void startActivity(Context context, String resourceKey, String thumbnailUrl, String livePhotoUrl) {
        if (context == null) {
            return;
        }

        StreamingVideoInfo streamingInfo = new StreamingVideoInfo();
        streamingInfo.setResourceKey(resourceKey);
        streamingInfo.setThumbnailUrl(thumbnailUrl);
        streamingInfo.setLivePhotoUrl(livePhotoUrl);
        startActivity(context, null, streamingInfo);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters: views must be bound before any are touched, initData must
        // create playerManager before the observers and player view use it, and the orientation
        // listener reads the requested orientation that the manifest set.
        super.onCreate(savedInstanceState);

        // Keeps the display awake for the whole time this window is shown, not just while playing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.exo_player_activity);
        ButterKnife.bind(this);
        configureWindowFlags();
        prepareWindowUi();
        initData();
        setupOrientationListener();

        // Inset padding is applied through playerView, so controls move when the navigation bar
        // changes side on rotation.
        setupInsetsListener();

        observeViewModel();

        setupPlayerView();
    }

    /**
     * For a streaming session with no network, shows the NDRIVE error dialog with code -2000;
     * local playback continues offline.
     */
    @Override
    public void onBaseWorkDone() {
        if (!ConnectivityChecker.isNetworkAvailable(this) && playerManager.isEmptyLocalVideoInfo()) {
            showErrorDialog(ErrorDialogHelper.ServerType.NDRIVE, -2000, null);
        }
    }

    @Override
    public void onBaseWorkFailed() {
        showDialog(DialogType.CantUseService);
    }

    /**
     * Unless a scale button forced an orientation, the visible scale button follows the new
     * orientation: landscape shows the min button, portrait the max button. Screen height and both
     * level bars are then recomputed because the dimensions changed.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (orientationUserWant == -1) {
            switch (newConfig.orientation) {
                case Configuration.ORIENTATION_LANDSCAPE:
                    showScaleMinButton();
                    break;

                case Configuration.ORIENTATION_PORTRAIT:
                    showScaleMaxButton();
                    break;

                default:
                    break;
            }
        }
        measureScreenHeight();
        initBrightnessBar();
        initVolumeBar();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver that initData registered and stops sensor callbacks so neither
        // outlives the activity.
        NetworkMonitor.unregister(networkReceiver);
        if (orientationListener != null) {
            orientationListener.disable();
        }
        super.onDestroy();
    }

    /**
     * Cancelling any of these four dialogs closes the player, since playback cannot go on without
     * the user's answer.
     */
    @Override
    public void onDialogCancel(DialogType dialogType) {

        switch (dialogType) {

            case UnstableConnection:
            case UnknownError:
            case NoNetworkConnection:
            case AllowPlayMobileNetwork:
                finish();
                break;

            default:
                super.onDialogCancel(dialogType);
                break;
        }
    }

    /**
     * For the mobile-network prompt, the positive button stores the permission, refreshes the
     * transfer status and starts playback; any other button closes the player. The three error
     * dialogs finish on any button.
     */
    @Override
    public void onDialogClick(final DialogType dialogType, int which) {

        switch (dialogType) {

            case UnstableConnection:
            case UnknownError:
            case NoNetworkConnection:
                finish();
                break;

            case AllowPlayMobileNetwork:

                if (which == dialogType.getPositiveBtn()) {
                    SettingsPreferences.getInstance(ExoPlayerActivity.this).setUseMobileNetwork(true);
                    NetworkHelper.setTransferStatus(getApplicationContext());

                    playerManager.startPlayer();
                } else {
                    finish();
                }
                break;

            default:
                super.onDialogClick(dialogType, which);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records a screen view each time the player returns to the foreground.
        AnalyticsTracker.site(SCREEN);
    }

    /**
     * A fresh player is built every start because onStop releases it; the streaming URL is
     * prepared before resuming so the new player has a source.
     */
    @Override
    public void onStart() {
        super.onStart();
        playerView.setPlayer(playerManager.createPlayers());
        playerManager.prepareStreamingUrl();
        playerManager.resumePlayer();
    }

    @Override
    public void onStop() {
        // Releasing first stops audio before brightness and volume are put back to their values
        // from creation.
        playerManager.releasePlayers();
        restoreStartBrightness();
        restoreStartVolume();
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // System bars can reappear when focus returns, for example after a dialog closes, so the
        // sticky hidden mode is reapplied.
        hideSystemBarsSticky();
    }

    /**
     * lockButton is the one control visible while locked, so this click unlocks: it frees
     * orientation, clears the lock in playerManager and brings back the controls it hid.
     */
    @OnClick(R.id.lock_btn)
    public void lockButtonClick() {
        scheduleControllerHide();
        setUserOrientation();
        playerManager.setScreenLock(false);
        showViews(unlockButton, finishButton, unselectedSpeedRateTextView, middleControlsLayout, bottomControlsLayout);
        hideViews(lockButton);
        AnalyticsTracker.event(SCREEN, AnalyticsTarget.NOR, AnalyticsAction.LOCK_SCREEN);
    }

    /**
     * Locks the screen: orientation is pinned to the current rotation, the lock flag makes
     * brightness, volume and sensor rotation changes be ignored, and every control but lockButton
     * is hidden.
     */
    @OnClick(R.id.unlock_btn)
    public void unlockButtonClick() {
        scheduleControllerHide();
        applyDeviceOrientationLock();
        playerManager.setScreenLock(true);
        hideViews(unlockButton, finishButton, selectedSpeedRateTextView, unselectedSpeedRateTextView, speedControlGroup, middleControlsLayout, bottomControlsLayout);
        showViews(lockButton);
    }

    /**
     * Forces portrait and records the device posture at the tap, so handleSensorOrientation can
     * drop the forced orientation once the device turns to a different posture.
     */
    @OnClick(R.id.video_scale_min_button)
    @SuppressLint("SourceLockedOrientationActivity")
    public void scaleMinButtonClick() {
        scheduleControllerHide();
        orientationBeforeScaleClick = deviceOrientation;
        showScaleMaxButton();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        orientationUserWant = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    /**
     * Same as the min button but forces user landscape, which still lets the sensor pick between
     * the two landscape sides.
     */
    @OnClick(R.id.video_scale_max_button)
    @SuppressLint("SourceLockedOrientationActivity")
    public void scaleMaxButtonClick() {
        scheduleControllerHide();
        orientationBeforeScaleClick = deviceOrientation;
        showScaleMinButton();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
        orientationUserWant = ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE;
    }

    /**
     * Acts as a toggle: if the selected rate text is showing, the panel closes; otherwise it
     * opens.
     */
    @OnClick(R.id.rate_unselected_text)
    public void speedRateUnselectedControllerClick() {
        scheduleControllerHide();

        if (selectedSpeedRateTextView.getVisibility() == View.VISIBLE) {
            resetSpeedRateControls();
        } else {
            showSpeedControls();
        }
    }

    /**
     * The new rate reaches the screen through the speed LiveData observed in setSpeedRateText.
     */
    @OnClick(R.id.speed_decrease)
    public void decreaseSpeedRate() {
        scheduleControllerHide();
        playerManager.decreaseSpeedRate();
        AnalyticsTracker.event(SCREEN, AnalyticsTarget.NOR, AnalyticsAction.CHANGE_PLAY_SPEED);
    }

    /**
     * Mirrors decreaseSpeedRate; limits on the rate are left to playerManager.
     */
    @OnClick(R.id.speed_increase)
    public void increaseSpeedRate() {
        scheduleControllerHide();
        playerManager.increaseSpeedRate();
        AnalyticsTracker.event(SCREEN, AnalyticsTarget.NOR, AnalyticsAction.CHANGE_PLAY_SPEED);
    }

    @OnClick(R.id.finish_button)
    public void finishButtonClick() {
        finish();
    }

    /**
     * Suppresses the exit animation only when the launch intent carried
     * FLAG_ACTIVITY_NO_ANIMATION, matching the animation-free entry from a ViewPager.
     */
    @Override
    public void finish() {
        super.finish();
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_NO_ANIMATION) == Intent.FLAG_ACTIVITY_NO_ANIMATION) {
            overridePendingTransition(0, 0);
        }
    }

    /**
     * The back key finishes on release instead of going through the default back handling; the
     * press event and every other key still reach super.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Translucent bars plus fullscreen let video draw behind the system bars; the window inset
     * listener later pads the controls instead.
     */
    private void configureWindowFlags() {
        Window window = getWindow();
        if (window != null) {
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Hides the action bar and the navigation bar before the first frame is drawn.
     */
    private void prepareWindowUi() {
        setVisibleActionbar(false);
        hideSystemBarsSticky();
    }

    /**
     * Brightness, volume and maximum volume are captured before any adjustment, giving the
     * baseline for the level bars and for the restore in onStop. Resolution type 1001 is set here,
     * and requestStreamingPlayback only skips its request for 1000.
     */
    private void initData() {
        playerManager = PlayerViewModel.getInstance(this);
        playerManager.setStartBrightness(BrightnessUtils.getBrightness(this));
        playerManager.setStartVolume(VolumeUtils.getVolume(this));
        playerManager.setMaxVolume(VolumeUtils.getVolumeMAX(this));
        playerManager.setResolutionType(1001);
        playerManager.setScreen(SCREEN);

        // Registered here and unregistered in onDestroy, so it covers the whole activity lifetime,
        // including while stopped.
        NetworkMonitor.register(this, networkReceiver);

        // Intent data is read after playerManager is configured because handleIntentData writes
        // paths and URLs into it.
        if (getIntent() != null) {
            handleIntentData();
        }
    }

    /**
     * Converts the 0–255 starting brightness to a percent and scales the bar; for example 128
     * gives 128*100/255 = 50, so the bar is half of maxHeight.
     */
    private void initBrightnessBar() {
        int brightness = (int) (playerManager.getStartBrightness() * 100 / 255);

        int maxHeight = getResources().getDimensionPixelSize(R.dimen.video_bright_seek_max_height);
        brightnessControlGroup.getLayoutParams().height = maxHeight;
        brightnessControlBar.getLayoutParams().height = maxHeight * brightness / 100;
        brightnessControlBar.requestLayout();
    }

    /**
     * Observers are tied to this activity's lifecycle, and each handler returns early on a null
     * value.
     */
    private void observeViewModel() {
        playerManager.getPlayerState().observe(this, this::onPlayerStateChanged);

        playerManager.getSpeedRate().observe(this, this::setSpeedRateText);

        playerManager.getAdjustBrightness().observe(this, this::setScreenBrightnessLevel);
        playerManager.getAdjustVolume().observe(this, this::applyVolumeAdjust);

        playerManager.getPlayerException().observe(this, this::handlePlayerError);

        playerManager.getStreamingFailException().observe(this, this::handleStreamingFailure);
    }

    /**
     * Converts the starting volume to a percent of the maximum; for example 7 of 15 gives 700/15 =
     * 46, so the bar takes 46% of maxHeight.
     */
    private void initVolumeBar() {
        int volume = (int) (playerManager.getStartVolume() * 100 / playerManager.getMaxVolume());

        int maxHeight = getResources().getDimensionPixelSize(R.dimen.video_bright_seek_max_height);
        volumeControlGroup.getLayoutParams().height = maxHeight;
        volumeControlBar.getLayoutParams().height = maxHeight * volume / 100;
        brightnessControlBar.requestLayout();
    }

    /**
     * USER hands rotation back to the system and the user's rotation setting, releasing any fixed
     * orientation.
     */
    private void setUserOrientation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
    }

    /**
     * A local path takes priority; the streaming info is stored anyway so later errors can fall
     * back to streaming. A streaming URL is requested only when there is no local path, and a
     * live-photo URL is played directly without a request.
     */
    private void handleIntentData() {
        showViews(thumbnailView);
        String localVideoPath = getLocalVideoPathFromIntent();

        if (!StringUtils.isEmpty(localVideoPath)) {
            playerManager.setLocalVideoPath(localVideoPath);
            playerManager.setVideoUrl(localVideoPath, VideoSource.PlayType.LOCAL);
        }

        StreamingVideoInfo streamingVideoInfo = getStreamingVideoInfoFromIntent();
        if (streamingVideoInfo != null) {
            playerManager.setStreamingVideoInfo(streamingVideoInfo);
            thumbnailUrl = streamingVideoInfo.getThumbnailUrl();

            if (playerManager.isEmptyLocalVideoInfo()) {
                if (streamingVideoInfo.getLivePhotoUrl() == null) {
                    requestStreamingPlayback(streamingVideoInfo);
                } else {
                    playerManager.setVideoUrl(streamingVideoInfo.getLivePhotoUrl(), VideoSource.PlayType.STREAMING);
                }
            }
        }
    }

    /**
     * Both the load-failure and the success callback reveal the player and blacken the background,
     * so a broken thumbnail never blocks playback; returning false lets Glide still deliver the
     * result to thumbnailView.
     */
    private void loadThumbnail() {
        if (StringUtils.isNotEmpty(thumbnailUrl)) {
            thumbnailView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Uri uri = Uri.parse(thumbnailUrl);
            Glide.with(this)
                    .load(uri)
                    .signature(new ImageSignature(this, uri.toString()))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            showViews(playerView);
                            backgroundView.setBackgroundColor(Color.BLACK);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            showViews(playerView);
                            backgroundView.setBackgroundColor(Color.BLACK);
                            return false;
                        }
                    })
                    .into(thumbnailView);
        } else {
            showViews(playerView);
            backgroundView.setBackgroundColor(Color.BLACK);
        }
    }

    /**
     * Pins the current rotation: 0 and 180 map to PORTRAIT, so an upside-down device is locked in
     * normal portrait, while 90 and 270 map to USER_LANDSCAPE.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    private void applyDeviceOrientationLock() {
        int displayRotation = getDisplayRotation();
        switch (displayRotation) {
            case Surface.ROTATION_0:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;

            case Surface.ROTATION_90:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
                break;

            case Surface.ROTATION_180:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;

            case Surface.ROTATION_270:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
                break;

            default:
                break;
        }
    }

    /**
     * Same rotation mapping as the lock, but it only picks which scale button to show and requests
     * no orientation.
     */
    private void applyInitialOrientation() {
        int displayRotation = getDisplayRotation();
        switch (displayRotation) {
            case Surface.ROTATION_0:
                showScaleMaxButton();
                break;

            case Surface.ROTATION_90:
                showScaleMinButton();
                break;

            case Surface.ROTATION_180:
                showScaleMaxButton();
                break;

            case Surface.ROTATION_270:
                showScaleMinButton();
                break;

            default:
                break;
        }
    }

    private int getDisplayRotation() {
        return getWindowManager().getDefaultDisplay().getRotation();
    }

    /**
     * Runs last in onCreate, after views, data and observers exist; scale button, thumbnail and
     * level bars are set up before the controller listeners are attached.
     */
    private void setupPlayerView() {
        applyInitialOrientation();
        loadThumbnail();
        measureScreenHeight();
        initBrightnessBar();
        initVolumeBar();
        // Method reference stored once so onControllerVisibilityChanged can cancel exactly the
        // task it posted.
        hideControllerTask = playerView::hideController;

        playerView.setControllerVisibilityListener(this::onControllerVisibilityChanged);

        // Lifting the finger after a drag gesture hides the brightness, volume and seek overlays.
        playerView.setDraggingTouchUpListener(this::resetSeekingControls);

        playerView.setPlayerSeekingListener(this::showSeekingProgress);

        // Intercepts the controller's actions so play requests can be checked against the
        // mobile-network setting and logged; repeat and shuffle are ignored.
        playerView.setControlDispatcher(new ControlDispatcher() {
            @Override
            public boolean dispatchSeekTo(Player player, int windowIndex, long positionMs) {
                player.seekTo(windowIndex, positionMs);
                return false;
            }

            @Override
            public boolean dispatchSetPlayWhenReady(Player player, boolean playWhenReady) {
                scheduleControllerHide();
                // 모바일 네트워크 사용 중 전송허용 팝업노출 (셋팅 > 모바일네트워크 > 허용)
                if (playWhenReady && ConnectivityChecker.isMobileConnected(ExoPlayerActivity.this) && playerManager.isEmptyLocalVideoInfo() && !SettingsPreferences.getInstance(getApplicationContext()).getUseMobileNetwork()) {
                    DialogHelper.showDialog(ExoPlayerActivity.this, DialogType.AllowPlayMobileNetwork);
                    return true;
                }
                player.setPlayWhenReady(playWhenReady);
                if (playWhenReady) {
                    playerManager.sendPlayNdsEvent();
                } else {
                    AnalyticsTracker.event(SCREEN, AnalyticsTarget.NOR, AnalyticsAction.PAUSE);
                }

                return false;
            }

            @Override
            public boolean dispatchSetRepeatMode(Player player, int repeatMode) {
                return false;
            }

            @Override
            public boolean dispatchSetShuffleModeEnabled(Player player, boolean shuffleModeEnabled) {
                return false;
            }

            @Override
            public boolean dispatchStop(Player player, boolean reset) {
                player.stop(reset);
                return false;
            }
        });

        // The controller then appears only on a user touch, not when playback starts or pauses.
        playerView.setControllerAutoShow(false);
        // Embedded caption styles and sizes are ignored so every subtitle uses white text with a
        // black outline at a fixed 18 dp.
        playerView.getSubtitleView().setApplyEmbeddedStyles(false);
        playerView.getSubtitleView().setStyle(new CaptionStyleCompat(Color.WHITE, Color.TRANSPARENT, Color.TRANSPARENT, CaptionStyleCompat.EDGE_TYPE_OUTLINE, Color.BLACK, null));
        playerView.getSubtitleView().setApplyEmbeddedFontSizes(false);
        playerView.getSubtitleView().setFixedTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
    }

    /**
     * The listener is built only for a SENSOR-orientation activity. Readings of -1 (device flat)
     * are skipped, and hysteresis bands keep small wobbles near a boundary from flipping the
     * classified posture.
     */
    private void setupOrientationListener() {
        autoRotateEnabled = getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR;
        if (autoRotateEnabled) {
            orientationListener = new OrientationEventListener(this) {
                @Override
                public void onOrientationChanged(int orientation) {

                    if (orientation >= 0) {
                        boolean change = false;

                        // First classification: degrees below 60 or from 330 up are portrait, 60
                        // to 239 landscape, 240 to 329 reverse landscape.
                        if (deviceOrientation == -1) {
                            if (orientation < 60 || orientation >= 330) {
                                deviceOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                            } else {
                                if (orientation < 240) {
                                    deviceOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                                } else {
                                    deviceOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                                }
                            }
                        }

                        // From landscape, 240 to 270 moves to reverse landscape and 30 or less or
                        // above 270 moves to portrait; for example 35 stays landscape while 25
                        // becomes portrait.
                        if (deviceOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                            int newDeviceOrientation = -1;
                            if (orientation > 30 && orientation <= 270) {
                                if (orientation >= 240) {
                                    change = true;
                                    newDeviceOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                                }
                            } else {
                                change = true;
                                newDeviceOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                            }
                            if (change) {
                                deviceOrientation = newDeviceOrientation;
                            }
                        } else if (deviceOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                            int newDeviceOrientation = -1;
                            if (orientation >= 60 && orientation < 180) {
                                change = true;
                                newDeviceOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                            } else if (orientation < 300 && orientation >= 180) {
                                change = true;
                                newDeviceOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                            }
                            if (change) {
                                deviceOrientation = newDeviceOrientation;
                            }
                        } else if (deviceOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                            int newDeviceOrientation = -1;
                            if (orientation < 330 && orientation >= 90) {
                                if (orientation <= 120) {
                                    change = true;
                                    newDeviceOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                                }
                            } else {
                                change = true;
                                newDeviceOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                            }
                            if (change) {
                                deviceOrientation = newDeviceOrientation;
                            }
                        }

                        // Orientation requests happen only on a posture transition, not on every
                        // sensor reading.
                        if (change) {
                            handleSensorOrientation();
                        }

                    }
                }
            };
            orientationListener.enable();
        }
    }

    /**
     * The min button shows while in landscape and returns to portrait when tapped.
     */
    private void showScaleMinButton() {
        hideViews(scaleMaxButton);
        showViews(scaleMinButton);
    }

    /**
     * The max button shows while in portrait and switches to landscape when tapped.
     */
    private void showScaleMaxButton() {
        hideViews(scaleMinButton);
        showViews(scaleMaxButton);
    }

    /**
     * getRealMetrics includes the system bar areas, matching a video that draws behind translucent
     * bars.
     */
    private void measureScreenHeight() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getRealMetrics(metrics);
        screenHeight = metrics.heightPixels;
    }

    /**
     * Ignored while locked. Otherwise the system volume is set and shown as a percent of the
     * maximum; for example 5 of 15 gives 500/15 = 33.
     */
    private void applyVolumeAdjust(Integer adjustVolume) {
        if (adjustVolume == null) {
            return;
        }

        if (playerManager.isScreenLock()) {
            return;
        }

        VolumeUtils.setVolume(this, adjustVolume);

        final int volumeMax = playerManager.getMaxVolume();
        int volume = (int) (adjustVolume * 100) / volumeMax;
        showVolumeLevel(volume);
    }

    /**
     * Ignored while locked. The 0–255 value sets brightness for this window only, as a 0–1
     * fraction, and is shown as a percent; for example 51 gives 0.2 and 20.
     */
    private void setScreenBrightnessLevel(Integer adjustBrightness) {
        if (adjustBrightness == null) {
            return;
        }

        if (playerManager.isScreenLock()) {
            return;
        }

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.screenBrightness = adjustBrightness / 255.0f;
            window.setAttributes(layoutParams);
        }

        int brightness = (int) (adjustBrightness * 100) / 255;
        showBrightnessLevel(brightness);
    }

    /**
     * At 0 the bar gets a 1-pixel height and is hidden, since a zero-height view would not lay
     * out; otherwise it scales with the percent.
     */
    private void showBrightnessLevel(int brightness) {
        showViews(brightnessControlGroup);

        brightnessTextView.setText(String.format(Locale.getDefault(), "%d", brightness));

        int maxHeight = getResources().getDimensionPixelSize(R.dimen.video_bright_seek_max_height);
        brightnessControlBar.getLayoutParams().height = brightness > 0 ? maxHeight * brightness / 100 : 1;

        brightnessControlBar.setVisibility(brightness > 0 ? View.VISIBLE : View.GONE);

        brightnessControlBar.requestLayout();
    }

    /**
     * A zero volume swaps in the mute icon and hides the bar the same way as brightness does.
     */
    private void showVolumeLevel(int volume) {
        showViews(volumeControlGroup);

        if (volume == 0) {
            volumeIcon.setImageResource(R.drawable.icn_player_mute);
        } else {
            volumeIcon.setImageResource(R.drawable.icn_player_volume);
        }

        volumeTextView.setText(String.format(Locale.getDefault(), "%d", volume));

        int maxHeight = getResources().getDimensionPixelSize(R.dimen.video_bright_seek_max_height);
        volumeControlBar.getLayoutParams().height = volume > 0 ? maxHeight * volume / 100 : 1;

        volumeControlBar.setVisibility(volume > 0 ? View.VISIBLE : View.GONE);

        volumeControlBar.requestLayout();
    }

    /**
     * Shows the current position and a signed offset whose magnitude is formatted without its
     * sign; for example seek -5000 gives "- " plus the formatted 5000. A zero offset gets the
     * minus prefix.
     */
    private void showSeekingProgress(long position, long seek) {
        showViews(seekingControlGroup);
        seekingCurrentTimeTextView.setText(TimeFormatter.getTimeString((int) position, false));
        String seekText = "" + (seek > 0 ? "+ " : "- ") + TimeFormatter.getTimeString((int) (seek < 0 ? -seek : seek), false);
        seekingTextView.setText(seekText);
    }

    /**
     * Closes the speed panel; the toggle stays hidden while the screen is locked.
     */
    private void resetSpeedRateControls() {
        hideViews(selectedSpeedRateTextView, speedControlGroup);

        if (playerManager.isScreenLock()) {
            // 비디오 잠김 상태일 때는 배속 열기 버튼 노출되지 않도록 처리
            hideViews(unselectedSpeedRateTextView);
        } else {
            showViews(unselectedSpeedRateTextView);
        }
    }

    /**
     * Swaps the toggle for the selected rate text and the +/- group.
     */
    private void showSpeedControls() {
        showViews(selectedSpeedRateTextView, speedControlGroup);
        hideViews(unselectedSpeedRateTextView);
    }

    /**
     * All three gesture overlays are hidden together because a single drag may have shown any of
     * them.
     */
    private void resetSeekingControls() {

        hideViews(brightnessControlGroup);
        hideViews(volumeControlGroup);
        hideViews(seekingControlGroup);
    }

    /**
     * When the controller shows, a hide is scheduled after CONTROLS_HIDE_DELAY_MS and the
     * immersive mode hides the status bar. When it hides, the speed panel collapses, the sticky
     * mode returns and the pending hide is cancelled so it cannot fire late.
     */
    private void onControllerVisibilityChanged(int visibility) {
        if (visibility == View.VISIBLE) {
            playerView.postDelayed(hideControllerTask, CONTROLS_HIDE_DELAY_MS);
            hideSystemBarsImmersive();
        } else {
            resetSpeedRateControls();
            hideSystemBarsSticky();
            playerView.removeCallbacks(hideControllerTask);
        }
    }

    /**
     * All three rate labels get the same one-decimal text, for example 1.5 gives "x 1.5"; the
     * default locale may use a comma as the decimal mark.
     */
    private void setSpeedRateText(Float newSpeedRate) {
        if (newSpeedRate != null) {
            speedRateTextView.setText(String.format(Locale.getDefault(), "x %.1f", newSpeedRate));
            selectedSpeedRateTextView.setText(String.format(Locale.getDefault(), "x %.1f", newSpeedRate));
            unselectedSpeedRateTextView.setText(String.format(Locale.getDefault(), "x %.1f", newSpeedRate));
        }
    }

    /**
     * Streaming sessions get an error dialog; without streaming info, the local path is handed to
     * an external viewer through ActionViewLauncher.
     */
    private void handleStreamingFailure(StreamingResult.Failure failure) {
        if (failure == null) {
            return;
        }

        hideProgress();

        if (playerManager.getStreamingVideoInfo() != null) {
            showStreamingErrorDialog(failure);
        } else {
            ActionViewLauncher.startActionViewActivity(this, playerManager.getLocalVideoPath());
        }
    }

    /**
     * Shows progress and requests the URL asynchronously; the result comes back through the
     * player-state or streaming-failure LiveData. Nothing is requested when the resolution type is
     * 1000.
     */
    private void requestStreamingPlayback(StreamingVideoInfo streamingVideoInfo) {
        if (playerManager.getResolutionType() != 1000) {
            showProgress();
            playerManager.requestStreamingUrl(streamingVideoInfo);
        }
    }

    /**
     * State 1 runs the resolution check first and, if the check fails, returns with the thumbnail
     * still shown. State 2 shows progress and state 4 closes the player; other states are ignored.
     */
    private void onPlayerStateChanged(Integer playbackState) {
        if (playbackState == null) {
            return;
        }

        switch (playbackState) {

            case 1:
                if (!checkVideoResolution()) {
                    return;
                }

                hideViews(thumbnailView);
                hideProgress();

                // Evaluated once: the flag is set even when the toast is not shown, for example on
                // Wi-Fi, so a later switch to mobile data shows nothing.
                if (!guideToastShown) {
                    if (playerManager.isEmptyLocalVideoInfo() && ConnectivityChecker.isMobileConnected(this)) {
                        showShortToast(R.string.video_play_guide_message_with_mobile_data);
                    }
                    guideToastShown = true;
                }
                break;

            case 2:
                showProgress();
                break;

            case 4:
                hideProgress();
                finish();
                break;

            default:
                break;
        }

    }

    /**
     * Returns false when playback must not continue here. For paid users, video at or above 4K
     * relaunches the screen for streaming only (local path cleared, no animation) when streaming
     * info exists, or pauses and shows the resolution dialog otherwise. For others, the 4K limit
     * applies only to local playback or when no streaming info exists.
     */
    private boolean checkVideoResolution() {
        String format = "isAvailableVideoResolution isStreaming : " + playerManager.isEmptyLocalVideoInfo() + ", width : "
                + playerManager.getVideoFormatWidth() + ", height : " + playerManager.getVideoFormatHeight();
        Logger.d(format);
        if (SettingDeveloperOptionsActivity.Companion.getSHOW_VIDEO_RESOLUTION()) {
            ToastUtils.showToast(format, Toast.LENGTH_LONG);
        }
        // A finishing activity must not relaunch itself or show dialogs, so the check stops here.
        if (ActivityUtils.isFinishingOrDestroyed(this)) {
            return false;
        }

        if (UserPreferences.getProduct(this).isPaidUser()) {
            if (playerManager.getVideoResolution() >= VideoResolution.VIDEO_4K.getResolution()) {
                if (playerManager.getStreamingVideoInfo() != null) {
                    playerManager.pausePlayer();
                    playerManager.setLocalVideoPath(null);
                    startActivity(this, null, playerManager.getStreamingVideoInfo());
                    overridePendingTransition(0, 0);
                    finish();
                } else {
                    playerManager.pausePlayer();
                    showResolutionOverDialog();
                }
                return false;
            }
        } else {
            // For example, an unpaid user with a local 4K file gets the dialog, while an unpaid
            // streaming session with info set skips this check.
            if (!playerManager.isEmptyLocalVideoInfo() || playerManager.getStreamingVideoInfo() == null) {
                if (playerManager.getVideoResolution() >= VideoResolution.VIDEO_4K.getResolution()) {
                    playerManager.pausePlayer();
                    showResolutionOverDialog();
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Helper that makes each given view VISIBLE.
     */
    private void showViews(View... views) {
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * GONE removes the views from layout, so neighbouring controls reflow rather than leaving
     * gaps.
     */
    private void hideViews(View... views) {
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Source errors while offline pause playback and show the unstable-connection dialog with no
     * retry. Any other error first gets one retry: pause, prepare the URL and start. A second
     * error shows the play-error dialog when streaming; for local playback it relaunches as
     * streaming when info exists, otherwise opens an external viewer, then finishes.
     */
    private void handlePlayerError(ExoPlaybackException e) {
        if (e == null) {
            return;
        }
        // Any exception thrown by the logging or the network check falls through to the retry
        // logic below instead of leaving the error unhandled.
        try {
            Logger.d("Error Type : " + e.type + " Message : " + e.getSourceException().getMessage());
            if (e.type == ExoPlaybackException.TYPE_SOURCE) { // network 문제로 재생 에러시.
                if (!ConnectivityChecker.isNetworkAvailable(this)) {
                    playerManager.pausePlayer();
                    DialogHelper.showDialog(this, DialogType.UnstableConnection);
                    return;
                }
            }
        } catch (Exception exception) {
            // getSourceException() throws for errors that are not source errors
        }
        // retryCount belongs to this activity instance, so a relaunch through startActivity starts
        // again with one retry.
        if (retryCount < 1) {
            Logger.d("Error - retry");
            retryCount++;
            playerManager.pausePlayer();
            playerManager.prepareStreamingUrl();
            playerManager.startPlayer();
        } else {
            hideProgress();
            if (playerManager.isEmptyLocalVideoInfo()) {
                showPlayErrorDialog2(0, null, 0);
            } else {
                Logger.tag("Video").i("Local Play Error. LocalVideoInf : %s", playerManager.getLocalVideoPath());
                if (playerManager.getStreamingVideoInfo() != null) {
                    playerManager.setLocalVideoPath(null);
                    startActivity(this, null, playerManager.getStreamingVideoInfo());
                } else {
                    ActionViewLauncher.startActionViewActivity(this, playerManager.getLocalVideoPath());
                }
                overridePendingTransition(0, 0);
                finish();
            }
        }
    }

    /**
     * Reads the streaming info from the intent rather than from playerManager. A null message is
     * logged as "empty", and each log carries a Throwable for a stack trace. Video type 102 gets
     * the together download dialog. Paid users get the share download dialog for a shared video
     * owned by another login with a nonzero share number, otherwise the preparing dialog. Other
     * users get the play-limit dialog.
     */
    private void showPlayErrorDialog2(int errorCode, String message, long limitSize) {
        StreamingVideoInfo videoInfo = getStreamingVideoInfoFromIntent();
        if (null == message) {
            message = "empty";
        }
        if (videoInfo != null) {
            String videoPath = videoInfo.getVideoPath() != null ? videoInfo.getVideoPath() : "empty";
            Logger.tag("Video").w(new Throwable(), String.format("showPlayErrorDialog() path : %s, videoType : %s, errorCode : %s, errorMessage : %s", videoPath, videoInfo.getVideoType(), errorCode, message));

            if (videoInfo.getVideoType() == 102) {
                showTogetherDownloadDialog();
                return;
            }
        } else {
            Logger.tag("Video").w(new Throwable(), String.format("showPlayErrorDialog() streamingVideoInfo is null!!  errorCode : %s, errorMessage : %s", errorCode, message));
        }

        if (UserPreferences.getProduct(this).isPaidUser()) {
            String myEmail = LoginManager.getInstance().getLoginId();

            if (videoInfo != null && StringUtils.isNotEmpty(videoInfo.getOwnerId()) && !StringUtils.equals(myEmail, videoInfo.getOwnerId()) && videoInfo.getShareNo() != 0) {
                showShareDownloadDialog();
            } else {
                showPreparingVideoDialog();
            }
        } else {
            AnalyticsTracker.event(AnalyticsScreen.VIEWER, AnalyticsTarget.VIDEO, AnalyticsAction.CAN_NOT_PLAY);
            // The four callbacks map to help, upgrade, download and dismiss; dismissing closes the
            // player.
            VideoPlayLimitDialog.showDialog(getSupportFragmentManager(), errorCode, limitSize,
                    this::openPlayLimitHelp,
                    this::openUpgradeSpace,
                    this::onPlayLimitDownloadClick,
                    this::onPlayLimitDialogDismissed);
        }

    }

    /**
     * The listed codes go to the play-error dialog, together with the failure's message and limit
     * size; any other code goes to the generic error dialog for its server type.
     */
    private void showStreamingErrorDialog(StreamingResult.Failure failure) {
        if (failure == null) {
            Logger.tag("Video").w(new Throwable(), "showErrorDialog call. but error is null!!");
            return;
        }

        switch (failure.getErrorCode()) {

            case 416:
            case 417:
            case 4008:
            case 4009:
            case 4010:
            case 4011:
                showPlayErrorDialog2(failure.getErrorCode(), failure.getMessage(), failure.getLimitSize());
                break;

            default:
                showErrorDialog(failure.getServerType(), failure.getErrorCode(), failure.getMessage());
                break;
        }
    }

    /**
     * Positive button starts the download; a dismissal closes the player.
     */
    private void showTogetherDownloadDialog() {
        new CommonAlertDialogFragment.Builder()
                .setTitle(getString(R.string.dialog_together_download_video_title))
                .setMessage(getString(R.string.dialog_together_download_video_msg))
                .setNegativeButton(getString(R.string.dialog_button_cancel), null)
                .setPositiveButton(getString(R.string.dialog_button_download), this::onTogetherDownloadConfirmed, false)
                .setDismissListener(this::onTogetherDialogDismissed, false)
                .show(getSupportFragmentManager());
    }

    /**
     * The button text argument is not needed; the download reads its data from the intent.
     */
    private void onTogetherDownloadConfirmed(@Nullable String s) {
        downloadVideo();
    }

    /**
     * Closes the player whenever this dialog is dismissed.
     */
    private void onTogetherDialogDismissed(@NonNull DialogInterface dialog) {
        finish();
    }

    /**
     * Same layout as the together dialog, with share-specific texts.
     */
    private void showShareDownloadDialog() {
        new CommonAlertDialogFragment.Builder()
                .setTitle(getString(R.string.dialog_share_download_video_title))
                .setMessage(getString(R.string.dialog_share_download_video_msg))
                .setNegativeButton(getString(R.string.dialog_button_cancel), null)
                .setPositiveButton(getString(R.string.dialog_button_download), this::onSharedDownloadConfirmed, false)
                .setDismissListener(this::onShareDialogDismissed, false)
                .show(getSupportFragmentManager());
    }

    /**
     * Same download path as the together dialog.
     */
    private void onSharedDownloadConfirmed(@Nullable String s) {
        downloadVideo();
    }

    /**
     * Closes the player whenever this dialog is dismissed.
     */
    private void onShareDialogDismissed(@NonNull DialogInterface dialog) {
        finish();
    }

    /**
     * Closes the player whenever the play-limit dialog is dismissed.
     */
    private void onPlayLimitDialogDismissed(@NonNull DialogInterface dialog) {
        finish();
    }

    /**
     * Download choice from the play-limit dialog.
     */
    private void onPlayLimitDownloadClick(View v) {
        downloadVideo();
    }

    /**
     * Logs the voucher action, opens the storage upgrade page and closes the player.
     */
    private void openUpgradeSpace(View v) {
        AnalyticsTracker.event(AnalyticsScreen.VIEWER, AnalyticsTarget.VIDEO, AnalyticsAction.BUY_VOUCHER);

        FileSizeUtils.openUpgradeSpaceUrl(this);
        finish();
    }

    /**
     * Opens a help page in the browser; the player stays open behind it.
     */
    private void openPlayLimitHelp(View v) {
        SettingHelper.openWebBrowser(this, "https://m.help.example/support/contents/contentsView.help?contentsNo=13762&lang=ko");
    }

    /**
     * The link button opens the same help page as the play-limit dialog; OK and any other
     * dismissal close the player.
     */
    private void showPreparingVideoDialog() {
        new CommonAlertDialogFragment.Builder()
                .setTitle(getString(R.string.dialog_preparing_video_title))
                .setMessage(getString(R.string.dialog_preparing_video_msg))
                .setLinkButton(getString(R.string.dialog_preparing_video_msg2), this::openPreparingVideoHelp)
                .setPositiveButton(getString(R.string.dialog_button_ok), null, false)
                .setDismissListener(this::onPreparingDialogDismissed, false)
                .show(getSupportFragmentManager());
    }

    /**
     * Closes the player whenever the preparing dialog is dismissed.
     */
    private void onPreparingDialogDismissed(@NonNull DialogInterface dialog) {
        finish();
    }

    /**
     * Opens the help page without closing the player.
     */
    private void openPreparingVideoHelp(View v) {
        SettingHelper.openWebBrowser(this, "https://m.help.example/support/contents/contentsView.help?contentsNo=13762&lang=ko");
    }

    /**
     * Any dismissal, including OK, finishes, because playback was already paused by the resolution
     * check.
     */
    private void showResolutionOverDialog() {
        Logger.tag("Video").w(new Throwable(), "showResolutionOverAlertDialog call. over 4k.");

        Dialog dialog = new MaterialAlertDialogBuilder(this).setMessage(R.string.dialog_resolution_over_msg).setPositiveButton(R.string.dialog_button_ok, null).create();
        dialog.setOnDismissListener(this::onResolutionDialogDismissed);
        dialog.show();
    }

    /**
     * Closes the player after the resolution dialog.
     */
    private void onResolutionDialogDismissed(@NonNull DialogInterface dialog) {
        finish();
    }

    /**
     * Used while the controller is visible: it hides the status bar but not the navigation bar,
     * which is made transparent so the controls stay reachable.
     */
    private void hideSystemBarsImmersive() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN);
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, com.nhn.android.login.R.color.transparent));
    }

    /**
     * Used while the controller is hidden: it hides the navigation bar; the status bar stays
     * hidden through the window's FLAG_FULLSCREEN.
     */
    private void hideSystemBarsSticky() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, com.nhn.android.login.R.color.transparent));
    }

    /**
     * Does nothing while locked or without sensor rotation. With no forced orientation, rotation
     * is handed back to the system. If the requested orientation is already USER and the forced
     * value differs from the posture, USER is set again. If the device moved away from the posture
     * it had at the scale tap, both snapshots clear and rotation is freed. Otherwise the forced
     * orientation stays.
     */
    private void handleSensorOrientation() {
        if (playerManager.isScreenLock() || !autoRotateEnabled) {
            return;
        }
        if (orientationUserWant == -1) {
            Logger.d("1]] orientationUserWant : U");
            setUserOrientation();
        } else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_USER && orientationUserWant != deviceOrientation) {
            Logger.d("2]] orientationUserWant : " + orientationUserWant + " , deviceOrientation : " + deviceOrientation);
            setUserOrientation();
        } else if (deviceOrientation != orientationBeforeScaleClick) {
            Logger.d("3]] orientationUserWant : " + orientationUserWant + " , orientationBeforeScaleClick : " + orientationBeforeScaleClick + " , deviceOrientation : " + deviceOrientation);
            // Example: max tapped in portrait stores PORTRAIT and USER_LANDSCAPE; turning the
            // device to landscape makes the posture differ from PORTRAIT, so both reset to -1 and
            // rotation follows the sensor again.
            orientationUserWant = -1;
            orientationBeforeScaleClick = -1;
            setUserOrientation();
        } else {
            Logger.d("4]] orientationUserWant : " + orientationUserWant + " , orientationBeforeScaleClick : " + orientationBeforeScaleClick + " , deviceOrientation : " + deviceOrientation);
        }
    }

    /**
     * Returns null when the bundle is missing; the intent is read again on each call.
     */
    private String getLocalVideoPathFromIntent() {
        Bundle bundle = getIntent().getBundleExtra(VIDEO_INFO_BUNDLE_KEY);
        if (bundle == null) {
            return null;
        }
        return bundle.getString(LOCAL_VIDEO_INFO_KEY);
    }

    /**
     * Also read later by the error and download paths, so it reflects the launch intent rather
     * than later changes to playerManager.
     */
    private StreamingVideoInfo getStreamingVideoInfoFromIntent() {
        Bundle bundle = getIntent().getBundleExtra(VIDEO_INFO_BUNDLE_KEY);
        if (bundle == null) {
            return null;
        }

        return bundle.getParcelable(STREAMING_VIDEO_INFO_KEY);
    }

    /**
     * Restores only when an adjustment was ever published and differs from the start value, so an
     * untouched brightness is not rewritten.
     */
    private void restoreStartBrightness() {
        if (playerManager.getAdjustBrightness() != null && playerManager.getAdjustBrightness().getValue() != null) {
            int startBrightness = playerManager.getStartBrightness();

            if (startBrightness != playerManager.getAdjustBrightness().getValue()) {
                BrightnessUtils.setBrightness(getWindow(), startBrightness);
            }
        }
    }

    /**
     * Same rule as brightness: the system volume is reset only when it was adjusted to a different
     * value.
     */
    private void restoreStartVolume() {
        if (playerManager.getAdjustVolume() != null && playerManager.getAdjustVolume().getValue() != null) {
            int startVolume = playerManager.getStartVolume();

            if (startVolume != playerManager.getAdjustVolume().getValue()) {
                VolumeUtils.setVolume(this, startVolume);
            }
        }
    }

    /**
     * Only one side is padded, with left taking precedence over right and right over bottom; for
     * example a left inset of 126 pads both layouts on the left by 126 and zeroes the rest. The
     * top inset is ignored.
     */
    private void applyWindowInsetPadding(int insetLeft, int insetRight, int insetBottom) {
        if (insetLeft > 0) {
            topControlsLayout.setPadding(insetLeft, 0, 0, 0);
            bottomControlsLayout.setPadding(insetLeft, 0, 0, 0);
        } else if (insetRight > 0) {
            topControlsLayout.setPadding(0, 0, insetRight, 0);
            bottomControlsLayout.setPadding(0, 0, insetRight, 0);
        } else if (insetBottom > 0) {
            topControlsLayout.setPadding(0, 0, 0, 0);
            bottomControlsLayout.setPadding(0, 0, 0, insetBottom);
        } else {
            topControlsLayout.setPadding(0, 0, 0, 0);
            bottomControlsLayout.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Returns the insets unconsumed so the player view's children still receive them.
     */
    private void setupInsetsListener() {
        ViewCompat.setOnApplyWindowInsetsListener(playerView, (view, insets) -> {
            applyWindowInsetPadding(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());

            return insets;
        });
    }

    /**
     * Uses the launch intent's streaming info; without it a failure toast is shown. Video type 102
     * goes through the together API and anything else through the file API.
     */
    private void downloadVideo() {
        StreamingVideoInfo streamingVideoInfo = getStreamingVideoInfoFromIntent();
        if (null == streamingVideoInfo) {
            ToastUtils.showToast(R.string.download_fail_noti, Toast.LENGTH_SHORT);
            Logger.tag("Video").w(new Throwable(), "Exoplayer Download Fail. streamingVideoInfo is null");
            return;
        }
        if (streamingVideoInfo.getVideoType() == 102) {
            downloadTogetherVideo(streamingVideoInfo);
        } else {
            downloadStreamingFile(streamingVideoInfo);
        }
    }

    /**
     * Fetches file metadata by the intent's resource key and converts it into a PropStat for the
     * transfer. Either failure path shows a toast and closes the player, using code -1 when the
     * response carries no result.
     */
    private void downloadStreamingFile(StreamingVideoInfo streamingVideoInfo) {
        showProgress();
        FileApiClientProvider.getClient().getFile(getStreamingVideoInfoFromIntent().getResourceKey(), null).enqueue(new ApiCallback2<FileResponse>() {
            @Override
            public void onFailure(int code, @Nullable String message) {
                hideProgress();
                showErrorToast(ErrorDialogHelper.ServerType.NDRIVE, code);
                finish();
            }

            @Override
            public void onResponse(@NotNull FileResponse response) {
                hideProgress();
                FileItem result = response.getResult();
                if (result != null) {
                    startDownloadTransfer(PropStatConverter.toPropStat(result));
                } else {
                    showErrorToast(ErrorDialogHelper.ServerType.NDRIVE, -1);
                    finish();
                }
            }
        });
    }

    /**
     * Looks up download info by group and content id and uses only the first content entry; an
     * empty list shows a -1 toast and closes. The list is read only when ApiResultChecker reports
     * success.
     */
    private void downloadTogetherVideo(StreamingVideoInfo streamingVideoInfo) {
        showProgress();

        PushConfigRequester requester = new PushConfigRequester(this, PushConfigService.class);
        StreamingVideoInfo.TogetherVideoInfo togetherVideoInfo = streamingVideoInfo.getTogetherVideoInfo();
        String groupId = togetherVideoInfo.getGroupId();
        String contentId = togetherVideoInfo.getContentId();

        requester.requestGetContentDownloadInfo(groupId, contentId).enqueue(new ApiCallback<TogetherContentsResponse>() {
            @Override
            public void onSuccess(TogetherContentsResponse response) {
                if (ApiResultChecker.isSuccess(ErrorDialogHelper.ServerType.NPHOTO, response, TogetherContentsResponse.class)) {
                    hideProgress();
                    final ArrayList<TogetherContent> list = response.getContentsList();
                    if (list == null || list.isEmpty()) {
                        showErrorToast(ErrorDialogHelper.ServerType.NPHOTO, -1);
                        finish();
                        return;
                    }
                    startDownloadTransfer(PropStatConverter.toPropStat(list.get(0)));
                }
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                hideProgress();
                showErrorToast(ErrorDialogHelper.ServerType.NPHOTO, errorCode);
                finish();
            }
        });

    }


    /**
     * Runs the batch action on a single item; on completion it opens the transfer screen on the
     * download tab and closes the player, while an item error shows a toast.
     */
    private void startDownloadTransfer(PropStat propStat) {
        BatchAction<PropStat> action = new MusicActionPerformer(this);
        action.setOnActionCallback(new BatchAction.BatchActionCallback<PropStat>() {
            @Override
            public void onComplete(int success, int fail) {
                startActivity(TransferMainActivity.createIntent(ExoPlayerActivity.this, TransferNavItem.DOWNLOAD));
                finish();
            }

            @Override
            public void onSuccess(PropStat item) {
            }

            @Override
            public void onError(PropStat item, int code, String message) {
                showErrorToast(ErrorDialogHelper.ServerType.NDRIVE, code);
            }
        });
        action.performAction(propStat);
    }

}
