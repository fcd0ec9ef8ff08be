/*
 * Runs the app's process-wide startup and shutdown for one Application. initialize() calls a fixed
 * sequence of private setup steps inside a performance trace: crash and Rx error handling,
 * Firebase, the worker manager, notification channels, third-party SDKs, passcode migration and
 * the database. terminate() undoes the parts that stay active, such as the transfer network
 * callback and the worker manager. In between, a process lifecycle observer records foreground and
 * background moves in the static isInBackground flag and rewrites the passcode lock status.
 * Activity callbacks bring up the lock screen when an activity starts.
 */
package com.naver.android.ndrive;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.webkit.CookieSyncManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import co.vellezo.offerwall.Vellezo;
import co.vellezo.offerwall.VellezoConfig;
import co.vellezo.offerwall.VellezoOfferwallListener;
import co.vellezo.offerwall.Server;
import co.vellezo.offerwall.data.VellezoError;

import com.google.android.gms.maps.MapsInitializer;
import com.google.firebase.FirebaseApp;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.AddTrace;
import com.google.firebase.perf.metrics.Trace;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.kakao.sdk.common.KakaoSdk;
import com.naver.android.mybox.tracker.di.UserIdxProviderLocator;
import com.naver.android.mybox.tracker.nds.Nds;
import com.naver.android.ndrive.api.worker.WorkerManager;
import com.naver.android.ndrive.api.worker.http.HttpWorker;
import com.naver.android.ndrive.common.log.CustomUncaughtExceptionHandler;
import com.naver.android.ndrive.common.support.transfer.TransferCurrentState;
import com.naver.android.ndrive.common.support.ui.music.SingleExoMusicPlayer;
import com.naver.android.ndrive.common.support.ui.music.item.MusicPlayItemManager;
import com.naver.android.ndrive.common.support.ui.video.SingleExoVideoPlayer;
import com.naver.android.ndrive.constants.NDriveConstants;
import com.naver.android.ndrive.constants.NdriveVideoEditorConfigs;
import com.naver.android.ndrive.database.MyBoxDatabase;
import com.naver.android.ndrive.nds.SettingValue;
import com.naver.android.ndrive.prefs.AppPreferences;
import com.naver.android.ndrive.prefs.InAppReviewPreferences;
import com.naver.android.ndrive.prefs.PasscodeEncryptedPreferences;
import com.naver.android.ndrive.prefs.PasscodePreferences;
import com.naver.android.ndrive.prefs.SettingsPreferences;
import com.naver.android.ndrive.prefs.UserPreferences;
import com.naver.android.ndrive.push.NotificationChannelGroupType;
import com.naver.android.ndrive.push.NotificationChannelType;
import com.naver.android.ndrive.push.NotificationType;
import com.naver.android.ndrive.transfer.autouploadrecommend.NewMediaWorker;
import com.naver.android.ndrive.transfer.autouploadrecommend.OverlayLogServiceKt;
import com.naver.android.ndrive.transfer.notification.AutoUploadNotification;
import com.naver.android.ndrive.transfer.utils.RestartTransferHelper;
import com.naver.android.ndrive.ui.common.AppSettingUtils;
import com.naver.android.ndrive.ui.common.PasscodeLockActivity;
import com.naver.android.ndrive.ui.common.PasscodeLockStatus;
import com.naver.android.ndrive.ui.music.MusicNotifications;
import com.naver.android.ndrive.ui.music.service.MusicPlayController;
import com.naver.android.ndrive.ui.point.NbtAgreementBrowserActivity;
import com.naver.android.ndrive.ui.setting.AppThemeUtil;
import com.naver.android.ndrive.utils.ActivityUtils;
import com.naver.android.ndrive.utils.InAppReviewUtils;
import com.naver.android.ndrive.utils.NotificationUtils;
import com.naver.android.ndrive.utils.UniqueKeyUtils;
import com.naver.android.ndrive.utils.WidgetBroadcastUtils;
import com.navercorp.android.videoeditor.configs.VfxVideoEditorInitializer;
import com.rennedex.mybox.base.login.NaverLogin;
import com.rennedex.mybox.base.network.initializer.BuildUtils;
import com.rennedex.mybox.base.network.initializer.NaverUtils;
import com.nhn.android.navernotice.NaverNoticeManager;
import com.nhn.android.ndrive.R;
import com.uber.rxdogtag.RxDogTag;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.IOException;

import timber.log.Timber;

public class NDriveAppInitialize implements AppInitialize {

  private final Application application;

  /**
   * Package-private, so only code in this package can create an initializer.
   */
  NDriveAppInitialize(@NonNull Application application) {
    this.application = application;
  }

  /**
   * Both calls go through the same getInstance(application) helper; the callback registered here
   * is the one terminate() unregisters.
   */
  private void restartTransfers() {
    RestartTransferHelper.getInstance(application).registerTransferNetworkCallback();
    RestartTransferHelper.getInstance(application).run();
  }

  /**
   * Set only by lifecycleObserver, on the main thread where ProcessLifecycleOwner dispatches. It
   * stays false until the first onStop, so reads made before any lifecycle event report the app as
   * foreground.
   */
  public static boolean isInBackground = false;

  /**
   * Gets process-level events, not per-activity ones: onStart when the first activity starts and
   * onStop shortly after the last one stops. Moving between the app's own activities fires
   * neither.
   */
  private final DefaultLifecycleObserver lifecycleObserver = new DefaultLifecycleObserver() {
    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
      Timber.d("onMoveToForeground");
      isInBackground = false;
      OverlayLogServiceKt.overlay(application, "onMoveToForeground");
      InAppReviewUtils.INSTANCE.updateAppStartTime();
      // This check runs on every return to the foreground, so the AUTO_UPLOAD_APP_SETTING
      // notification is cleared once the app is exempt from battery optimization.
      if (AppSettingUtils.isIgnoringBatteryOptimizations()) {
        NotificationUtils.cancelNotification(application, NotificationType.AUTO_UPLOAD_APP_SETTING);
      }
      // The launch event, with the current settings as JSON, is sent on every foreground return,
      // not only on a cold start.
      Nds.event("Application", "exe", "launch",
          SettingValue.create().toJson());
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
      Timber.d("onMoveToBackground");
      isInBackground = true;
      OverlayLogServiceKt.overlay(application, "onMoveToBackground");
      InAppReviewUtils reviewUtils = InAppReviewUtils.INSTANCE;
      // The stay count grows only when both checks pass, and at most once per move to the
      // background.
      if (reviewUtils.isBeyondStayTime() && reviewUtils.needToCheckStayTime()) {
        InAppReviewPreferences.INSTANCE.increaseStayCount();
      }
      SettingsPreferences preferences = SettingsPreferences.getInstance(application.getApplicationContext());
      // Any status that isLocked() accepts is stored as LOCK_ON on leaving the foreground;
      // lockPasscodeOnTerminate() does the same at shutdown.
      if (preferences.getPasscodeLockStatus().isLocked()) {
        preferences.setPasscodeLockStatus(PasscodeLockStatus.LOCK_ON);
      }
      // Only one battery notice path runs per move to the background: the music one while playback
      // is active, otherwise the auto-upload one, and each makes its own check before showing
      // anything.
      if (MusicPlayItemManager.INSTANCE.isPlaying()) {
        MusicNotifications.Companion.showBatteryNoticeIfNeeded(application.getApplicationContext());
      } else {
        AutoUploadNotification.INSTANCE.showAppBatterySettingNotificationIfNeeded(application.getApplicationContext());
      }
    }
  };

  /**
   * None of these three ids is among the channels created in createNotificationChannels, and
   * deletion runs on every start. On API levels without notification channels, the compat manager
   * does nothing here.
   */
  private void deleteObsoleteNotificationChannels() {
    NotificationManagerCompat notificationManager = NotificationManagerCompat.from(application);
    notificationManager.deleteNotificationChannel("mute_channel");
    notificationManager.deleteNotificationChannel("unmute_channel");
    notificationManager.deleteNotificationChannel("working_channel");
  }

  /**
   * Uses the production offerwall server for real builds and the development server otherwise. The
   * listener only logs errors and participation failures. On a login request it opens the
   * agreement browser from the application context and ignores the context it is given.
   */
  private void initVellezo() {
    Vellezo.initialize(application, application.getString(R.string.nbt_app_id));
    Vellezo.setAllowPoints(true);
    Vellezo.setServer(BuildUtils.isReal() ? Server.Production : Server.Development);
    Vellezo.setOfferwallListener(new VellezoOfferwallListener() {
      @Override
      public void onError(@Nullable Throwable throwable) {
        Timber.d("jordan, onError() called with: throwable = [" + throwable + "]");
      }

      @Override
      public void onParticipateFailure(@Nullable VellezoError vellezoError) {
        Timber.d("jordan, onParticipateFailure() called with: vellezoError = [" + vellezoError + "]");
      }

      @Override
      public void requestLogin(@Nullable Context context) {
        NbtAgreementBrowserActivity.startActivity(application);
      }
    });
    // The title is read from resources once here, so it follows the locale in effect at startup.
    VellezoConfig vellezoConfig = new VellezoConfig();
    vellezoConfig.setOfferwallListTitle(application.getString(R.string.mybox_point_title));
    Vellezo.setConfig(vellezoConfig);
  }

  /**
   * The previous default handler is read before it is replaced and is passed to
   * CustomUncaughtExceptionHandler. Calling this twice would wrap the custom handler inside
   * another one. It runs second in initialize(), so it is in place for almost every later step.
   */
  private void installUncaughtExceptionHandler() {
    final Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
    Thread.setDefaultUncaughtExceptionHandler(new CustomUncaughtExceptionHandler(defaultUncaughtExceptionHandler));
  }

  /**
   * The key is computed even when preferences come back null; in that case nothing is stored and
   * the method just returns.
   */
  private void initDeviceUniqueKey() {
    String deviceUniqueKey = UniqueKeyUtils.getDeviceUniqueKey(application);
    AppPreferences preferences = AppPreferences.getInstance(application);
    if (preferences == null) {
      return;
    }
    preferences.setDeviceUniqueKey(deviceUniqueKey);
  }

  /**
   * FirebaseApp is initialized before getInstance() is used. The bundled defaults apply until a
   * fetch is activated, and a failed fetch is only logged as a warning, which leaves the values
   * already in effect.
   */
  private void initFirebase() {
    FirebaseApp.initializeApp(application);

    FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
    remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
    remoteConfig.fetchAndActivate().addOnFailureListener(Timber::w);
  }

  private void initKakaoSdk() {
    KakaoSdk.init(application, application.getString(R.string.kakao_app_key));
  }

  /**
   * Asks for the LATEST renderer; the callback logs the renderer actually used, which can differ
   * from the one requested.
   */
  private void initMaps() {
    MapsInitializer.initialize(application, MapsInitializer.Renderer.LATEST, renderer -> Timber.d(
        "onMapsSdkInitialized() called with: renderer = [" + renderer + "]"));
  }

  /**
   * Each group is created ahead of the channel types listed after it, and the obsolete channels
   * are deleted last, after the current set exists.
   */
  private void createNotificationChannels() {
    NotificationChannelGroupType.DEFAULT.create();
    NotificationChannelType.HIGH_IMPORTANCE.create();
    NotificationChannelType.NEWS_AD.create();
    NotificationChannelType.TRANSFER.create();
    NotificationChannelType.SHARE.create();
    NotificationChannelType.MUSIC.create();

    NotificationChannelGroupType.MYBOX.create();
    NotificationChannelType.STORY.create();

    NotificationChannelType.UPDATE.create();

    deleteObsoleteNotificationChannels();
  }

  private void registerWidgetEvents() {
    WidgetBroadcastUtils.INSTANCE.registerEvents(application.getApplicationContext());
  }

  /**
   * Both observers are fields of this initializer and are added on each call, so calling
   * initialize() twice would register them twice.
   */
  private void registerLifecycleObserver() {
    ProcessLifecycleOwner.get().getLifecycle().addObserver(lifecycleObserver);
    application.registerActivityLifecycleCallbacks(passcodeLockCallbacks);
  }

  /**
   * An activity that starts, as the app comes back to the foreground or starts again, shows the
   * lock screen over itself while the lock is on (leaving the foreground turns it on).
   */
  private final Application.ActivityLifecycleCallbacks passcodeLockCallbacks = new Application.ActivityLifecycleCallbacks() {
    @Override
    public void onActivityStarted(@NonNull Activity activity) {
      // Fires for every activity start, including moves between the app's own activities, so the
      // top-application check is the only filter here.
      showPasscodeLockIfTopApp(activity);
    }

    // The remaining callbacks are empty; only activity starts affect the lock.
    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }
  };

  /**
   * Makes RxJava error stack traces point at the subscribing code. It is installed fourth, before
   * nearly every subscription made during startup.
   */
  private void installRxDogTag() {
    RxDogTag.install();
  }

  private void setRxErrorHandler() {
    // UndeliverableException, InterruptedException and IOException are logged as warnings and
    // swallowed. Every other error goes to the current thread's handler, which by default passes
    // it on to the default handler set by installUncaughtExceptionHandler(). Without this handler,
    // RxJava would send all of them to the thread's handler.
    RxJavaPlugins.setErrorHandler(e -> {
      if ((e instanceof UndeliverableException) || (e instanceof InterruptedException) || (e instanceof IOException)) {
        Timber.w(e);
      } else {
        final Thread.UncaughtExceptionHandler uncaughtExceptionHandler = Thread.currentThread().getUncaughtExceptionHandler();
        if (uncaughtExceptionHandler != null) {
          uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  private void applyAppTheme() {
    AppThemeUtil.updateAppTheme(application.getApplicationContext());
  }

  /**
   * Only non-real builds get a debug tree. With no tree planted, Timber calls do nothing, so real
   * builds log nothing through Timber, and Timber calls made before this step in initialize() are
   * not logged.
   */
  private void plantTimber() {
    if (!BuildUtils.isReal()) {
      Timber.plant(new Timber.DebugTree());
    }
  }

  private void setVideoEditorConfigs() {
    VfxVideoEditorInitializer.setVideoEditorConfigs(new NdriveVideoEditorConfigs());
  }

  /**
   * WorkerManager gets a Handler bound to the main looper, so anything posted through it runs on
   * the main thread; terminate() calls WorkerManager.shutdown().
   */
  private void initWorkerManager() {
    WorkerManager.init(application, new Handler(Looper.getMainLooper()));
  }

  /**
   * Read from UserPreferences on every call, not cached.
   */
  private long getUserIdx() {
    return UserPreferences.getInstance(application).getUserIdx();
  }

  /**
   * Copies the user passcode from the encrypted store into PasscodePreferences, then clears the
   * encrypted copy. Once it is cleared, containsUserPasscode() is false and later starts skip the
   * move. Because the copy is written before the clear, stopping between the two steps leaves the
   * value in both stores, not in neither.
   */
  private void migratePasscode() {
    PasscodePreferences preferences = PasscodePreferences.getInstance(application.getApplicationContext());
    PasscodeEncryptedPreferences encryptedPreferences = PasscodeEncryptedPreferences.Companion.getInstance(application.getApplicationContext());

    if (encryptedPreferences.containsUserPasscode()) {
      preferences.settUserSHAPasscode(encryptedPreferences.getUserPasscode());
      encryptedPreferences.clearUserPasscode();
    }
  }

  /**
   * The lint suppression covers the opt-in API use inside these release calls; the controller is
   * shut down before both player singletons.
   */
  @SuppressLint("UnsafeOptInUsageError")
  private void releaseMusicPlayers() {
    MusicPlayController.INSTANCE.onDestroy();
    SingleExoMusicPlayer.release();
    SingleExoVideoPlayer.release();
  }

  /**
   * Stores LOCK_ON at shutdown under the same rule the background path in lifecycleObserver uses.
   */
  private void lockPasscodeOnTerminate() {
    SettingsPreferences preferences = SettingsPreferences.getInstance(application);
    if (preferences.getPasscodeLockStatus().isLocked()) {
      Timber.d("setPasscodeLockStatus LOCK_ON from %s_onTerminate", getClass().getSimpleName());
      preferences.setPasscodeLockStatus(PasscodeLockStatus.LOCK_ON);
    }
  }

  /**
   * The lambda calls getUserIdx() each time the locator asks, so the locator sees the current
   * stored user index, and it holds a reference to this initializer.
   */
  private void setUserIdxProvider() {
    UserIdxProviderLocator.setProvider(() -> getUserIdx());
  }

  /**
   * Starts the lock activity with a fixed request code, and only when ActivityUtils reports this
   * app on top; otherwise nothing happens.
   */
  private void showPasscodeLockIfTopApp(Activity activity) {
    if (ActivityUtils.isTopApplication(activity)) {
      PasscodeLockActivity.startPasscodeLockActivity(activity, 7864);
    }
  }

  /**
   * The notice board asks for this app's notices by the app's name, with its user agent.
   */
  private void initNaverNotice() {
    // The first argument is 0 for real builds and 2 otherwise, and the last is passed as null.
    // Both calls use the same getInstance() singleton and the same user agent string.
    NaverNoticeManager.getInstance().init(BuildUtils.isReal() ? 0 : 2, NDriveConstants.getAppName(), NaverUtils.getUserAgent(), null);
    NaverNoticeManager.getInstance().setWebViewUserAgentTag(NaverUtils.getUserAgent());
  }

  /**
   * Called only for its side effect: getInstance creates the shared TransferCurrentState with the
   * application, and the returned object is discarded.
   */
  public void initTransferStateUtils() {
    TransferCurrentState.getInstance(application);
  }

  /**
   * Steps run in a fixed order. The user index provider is set first, the crash handler next,
   * WorkerManager before the HttpWorker user agent, CookieSyncManager before login setup, and the
   * Timber tree only partway through.
   */
  @Override
  @AddTrace(name = "ndrive_app_initialize")
  public void initialize() {
    // The trace started here is stopped after the last step, so it covers the whole sequence.
    Trace initializeTrace = FirebasePerformance.startTrace("ndrive_app_initialize");

    setUserIdxProvider();
    installUncaughtExceptionHandler();
    applyAppTheme();
    installRxDogTag();
    initFirebase();
    initWorkerManager();
    HttpWorker.setUserAgent(NaverUtils.getUserAgent());
    initNaverNotice();
    initDeviceUniqueKey();
    plantTimber();
    registerLifecycleObserver();
    createNotificationChannels();
    initTransferStateUtils();
    CookieSyncManager.createInstance(application);
    NaverLogin.INSTANCE.initializer(application);
    HttpWorker.setShouldSetCookieManually(true);
    restartTransfers();
    setVideoEditorConfigs();
    setRxErrorHandler();
    initKakaoSdk();
    initMaps();
    registerWidgetEvents();
    initVellezo();
    migratePasscode();
    // The returned database is not used; the call is made so the shared database is obtained
    // during startup.
    MyBoxDatabase.Companion.getDatabase(application);
    NewMediaWorker.Companion.initialize(application);
    initializeTrace.stop();
  }

  /**
   * Undoes the parts of initialize() that stay active: it stores LOCK_ON if locked, releases the
   * media players, unregisters the network callback added by restartTransfers() and shuts
   * WorkerManager down. The observers, the Rx error handler and the SDK setup stay in place.
   */
  @Override
  public void terminate() {
    lockPasscodeOnTerminate();
    releaseMusicPlayers();
    RestartTransferHelper.getInstance(application).unregisterTransferNetworkCallback();
    WorkerManager.shutdown();
  }
}
