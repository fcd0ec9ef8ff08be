/*
 * Base activity that tracks foreground and background transitions, screen-off periods, a
 * double-back exit on root screens, and background workers started by the activity. onPause posts
 * to EnterBackgroundHandler, which marks the app as backgrounded in LifeCyclePreferences when
 * ActivityUtils reports it is no longer on top. The next onResume reads that flag, or the static
 * isCrashed, to choose between onEnterForeground and onResumeForeground. Workers passed to
 * executeWorker are kept in a list and cancelled or dropped on every pause. isRoot and
 * wasScreenOff survive recreation through the saved-state Bundle, while the window's status bar
 * colour, insets and keep-screen-on flag are set here too.
 */
package com.naver.android.ndrive.ui.core;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;

import com.naver.android.ndrive.api.worker.Worker;
import com.naver.android.ndrive.api.worker.WorkerManager;
import com.naver.android.ndrive.prefs.LifeCyclePreferences;
import com.naver.android.ndrive.transfer.UploadStateObserver;
import com.naver.android.ndrive.ui.SystemBarUtils;
import com.naver.android.ndrive.ui.music.service.MusicPlayController;
import com.naver.android.ndrive.ui.photo.slideshow.SlideshowActivity;
import com.naver.android.ndrive.ui.photo.viewer.OriginalImageViewerActivity;
import com.naver.android.ndrive.ui.photo.viewer.PhotoViewerActivity;
import com.naver.android.ndrive.ui.photo.viewer.VideoPlayerToolTipActivity;
import com.naver.android.ndrive.ui.photo.viewer.check.PhotoCheckViewerActivity;
import com.naver.android.ndrive.ui.setting.LaboratoryOptions;
import com.naver.android.ndrive.ui.viewer.PhotoWidgetViewerActivity;
import com.naver.android.ndrive.utils.ActivityUtils;
import com.naver.android.base.utils.PowerUtils;
import com.nhn.android.ndrive.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Unit;

import timber.log.Timber;

/**
 * 모든 액티비티 클래스의 기본 액티비티.
 */
public abstract class BaseActivity extends ProgressActivity {

    public static final String ACTION_PIP_FINISH = "action_pip_finish";
    /**
     * Intent extra that can only turn a root activity into a non-root one; see onCreate.
     */
    public static final String EXTRA_IS_ROOT_ACTIVITY = "extra_is_root_activity";
    private static final String IS_ROOT_KEY = "is_root";
    private static final String WAS_SCREEN_OFF_KEY = "was_screen_off";
    protected boolean isRoot = false;
    /**
     * Set in onPause when the screen is already off and consumed by the next onResume, which then
     * calls onScreenOn once.
     */
    protected boolean wasScreenOff = false;
    /**
     * Armed by the first back press on a root activity and cleared by closeHandler 3000 ms later.
     */
    protected boolean backPressPending = false;
    protected CloseHandler closeHandler = new CloseHandler(this);
    protected EnterBackgroundHandler enterBackgroundHandler = new EnterBackgroundHandler(this);
    /**
     * Created lazily by executeWorker; the base-library workers never go in it.
     */
    private ArrayList<Worker> workers;

    /**
     * Static, so shared by every activity in the process; it starts true, which makes the first
     * onResume take the onEnterForeground path even if no background flag was stored.
     */
    public static boolean isCrashed = true;
    protected int statusBarColor;

    /**
     * Holds the activity weakly so a message still queued after destruction does nothing rather
     * than keeping the activity alive.
     */
    protected static class EnterBackgroundHandler extends Handler {
        private final WeakReference<BaseActivity> activityRef;

        public EnterBackgroundHandler(BaseActivity ctx) {
            this.activityRef = new WeakReference<>(ctx);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            // Once the flag is set, later pauses skip this block until onResume clears it, so
            // several pausing activities produce one background event.
            if (!LifeCyclePreferences.wasBackground(activity)
                    && !ActivityUtils.isTopApplication(activity)) {
                LifeCyclePreferences.setBackground(activity, true);
                activity.onEnterBackground();
            }
        }
    }

    private static class CloseHandler extends Handler {
        private final WeakReference<BaseActivity> activityRef;

        public CloseHandler(BaseActivity ctx) {
            this.activityRef = new WeakReference<>(ctx);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Ends the exit window, so the next back press shows the toast again.
            activity.backPressPending = false;
        }
    }

    public BaseActivity() {
        super();
    }

    protected boolean isRootActivity() {
        return false;
    }

    protected void onRootFinish() {
        Timber.d("%s.onRootFinish()", getClass().getSimpleName());
    }

    protected void onEnterForeground() {
        Timber.d("%s.onEnterForeground()", getClass().getSimpleName());
    }

    protected void onEnterBackground() {
        Timber.d("%s.onEnterBackground()", getClass().getSimpleName());
    }

    protected void onResumeForeground() {
        Timber.d("%s.onResumeForeground()", getClass().getSimpleName());
    }

    protected void onScreenOff() {
        Timber.d("%s.onScreenOff()", getClass().getSimpleName());
    }

    protected void onScreenOn() {
        Timber.d("%s.onScreenOn()", getClass().getSimpleName());
    }

    /**
     * Cancels without touching the workers list; removeWorker and removeAllWorkers do the removal.
     */
    public void cancelWorker( final Worker worker ) {
        if( worker == null ) return ;
        worker.cancel();
    }

    /**
     * Workers already in the list, compared by equals, are neither added again nor executed again.
     */
    public void executeWorker( final Worker worker ) {
        if( worker == null ) return ;

        if (workers == null) {
            workers = new ArrayList<Worker>();
        }

        if (workers.contains(worker) == false) {
            workers.add(worker);
            WorkerManager.getInstance().executeWorker(worker);
        }
    }
    // The older request helpers (data/bo) build workers of the base library.
    public void executeWorker(final com.naver.android.base.worker.Worker worker) {
        // Not added to the workers list, so onPause does not cancel these.
        if (worker != null) com.naver.android.base.worker.WorkerManager.getInstance().executeWorker(worker);
    }

    public void onBaseWorkDone() {
        Timber.d("%s.onBaseWorkDone()", getClass().getSimpleName());
    }

    public void onBaseWorkFailed() {
        Timber.d("%s.onBaseWorkFailed()", getClass().getSimpleName());
    }

    public boolean isValidActivityInitState(){
        if (isFinishing()) {
            Timber.d(getClass().getSimpleName(), "is Not valid activity. finished");
            return false;
        } else if (isDestroyed()) {
            Timber.d(getClass().getSimpleName(), "is Not valid activity. destroyed");
            return false;
        }
        // INITIALIZED is the lowest state after DESTROYED, so this is false only once the
        // lifecycle is destroyed.
        return getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.INITIALIZED);

    }
    /**
     * Uses the application context and returns false without showing anything once the activity is
     * finishing or destroyed.
     */
    public boolean showShortToast( int resId ) {
        if (isFinishing() || isDestroyed()) {
            return false;
        }
        Toast.makeText(getApplicationContext(), resId, Toast.LENGTH_SHORT).show();

        return true;
    }

    public boolean showShortToast( String msg ) {
        if (isFinishing() || isDestroyed()) {
            return false;
        }
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        return true;
    }

    /**
     * A key is read only if present, so a Bundle without it keeps the value from onCreate; runs
     * from both onCreate and onRestoreInstanceState.
     */
    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(IS_ROOT_KEY)) {
                this.isRoot = savedInstanceState.getBoolean(IS_ROOT_KEY);
            }
            if (savedInstanceState.containsKey(WAS_SCREEN_OFF_KEY)) {
                this.wasScreenOff = savedInstanceState.getBoolean(WAS_SCREEN_OFF_KEY);
            }
        }
    }

    private void setKeepScreenOn(boolean flag) {
        if (flag) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public void onBackPressed() {
        // Two-step exit: the first press shows a toast and opens a 3000 ms window; a second press
        // inside it cancels the pending reset, calls onRootFinish, stops music and finishes.
        if (isRoot) {
            if (backPressPending == false) {
                showShortToast(getResources().getString(R.string.finish_application));
                backPressPending = true;
                closeHandler.sendEmptyMessageDelayed(0, 3000);
            } else {
                closeHandler.removeMessages(0);
                onRootFinish();

                MusicPlayController.INSTANCE.stopMusic();

                finish();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.d("%s.onCreate()", getClass().getSimpleName());

        // isRootActivity 확인
        this.isRoot = isRootActivity();
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(EXTRA_IS_ROOT_ACTIVITY)) {
            // Bitwise AND, so the extra can clear isRoot but never set it: isRootActivity() true
            // with the extra false gives false, and false with the extra true stays false.
            this.isRoot = isRoot & intent.getBooleanExtra(EXTRA_IS_ROOT_ACTIVITY, false);
        }

        // Runs after the intent check, so a saved isRoot from a previous instance overrides it.
        restoreState(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        Timber.d("%s.onDestroy()", getClass().getSimpleName());
        super.onDestroy();

        // Clears any keep-screen-on flag left by the upload observer callbacks.
        setKeepScreenOn(false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Timber.d("%s.onNewIntent()", getClass().getSimpleName());

        // ACTION_MAIN intents skip super.onNewIntent and the background check entirely.
        if (!Intent.ACTION_MAIN.equals(intent.getAction())) {
            super.onNewIntent(intent);
            if (!ActivityUtils.isTopApplication(this)) {
                // Sets the flag without calling onEnterBackground, so the next onResume still
                // calls onEnterForeground.
                LifeCyclePreferences.setBackground(this, true);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Timber.d("%s.onPause()", getClass().getSimpleName());

        if (!PowerUtils.isScreenOn(this)) {
            wasScreenOff = true;
            onScreenOff();
        }

        // Posted rather than run inline, so the top-application check happens after onPause
        // returns.
        enterBackgroundHandler.sendEmptyMessage(0);

        // Every tracked worker is dropped here and those still STARTED are cancelled, so work
        // begun through executeWorker does not outlive a pause.
        removeAllWorkers();

        setKeepScreenOn(false);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Timber.d("%s.onRestart()", getClass().getSimpleName());
        sendPipFinishBroadcast();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        restoreState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Timber.d("%s.onResume()", getClass().getSimpleName());

        if (wasScreenOff) {
            wasScreenOff = false;
            onScreenOn();
        }

        // Either condition leads to onEnterForeground, after which both are reset, so later
        // resumes call onResumeForeground until the next background event.
        if (LifeCyclePreferences.wasBackground(this) || isCrashed) {
            LifeCyclePreferences.setBackground(this, false);
            onEnterForeground();
            isCrashed = false;
        } else {
            onResumeForeground();
        }

        // With the laboratory option on, upload state changes toggle FLAG_KEEP_SCREEN_ON through
        // acquireScreenLock and releaseScreenLock.
        if (LaboratoryOptions.SUPPORT_ALWAYS_TRANSFER_SCREEN.isOn()) {
            UploadStateObserver.registerUploadStateChange(
                this,
                this::acquireScreenLock,
                this::releaseScreenLock
            );
        }
    }

    protected void sendPipFinishBroadcast() {
        sendBroadcast(new Intent(ACTION_PIP_FINISH));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(IS_ROOT_KEY, isRoot);
        outState.putBoolean(WAS_SCREEN_OFF_KEY, wasScreenOff);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Timber.d("%s.onStart()", getClass().getSimpleName());
    }

    @Override
    protected void onStop() {
        super.onStop();
        Timber.d("%s.onStop()", getClass().getSimpleName());
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Timber.d("%s.onTrimMemory(%s)", getClass().getSimpleName(), level);
    }

    /**
     * Iterator.remove drops entries during the loop without a ConcurrentModificationException;
     * entries that are not STARTED are removed without a cancel call.
     */
    public void removeAllWorkers() {
        if (workers != null && workers.size() != 0) {
            Iterator<Worker> iter = workers.iterator();
            while (iter.hasNext()) {
                final Worker worker = iter.next();
                if (worker.getStatus() == Worker.WorkerStatus.STARTED) {
                    cancelWorker(worker);
                }
                iter.remove();
            }
        }
    }

    /**
     * A STARTED worker is cancelled even if this activity never tracked it, and every list entry
     * equal to it is removed.
     */
    public void removeWorker(Worker worker) {
        if (worker != null) {
            if (worker.getStatus() == Worker.WorkerStatus.STARTED) {
                cancelWorker(worker);
            }

            if (workers != null && workers.contains(worker)) {
                Iterator<Worker> iter = workers.iterator();
                while (iter.hasNext()) {
                    final Worker activeWorker = iter.next();
                    if (worker.equals(activeWorker)) {
                        iter.remove();
                    }
                }
            }
        }
    }

    /**
     * Returns Unit so it fits the Kotlin callback that UploadStateObserver takes.
     */
    private Unit acquireScreenLock() {
        setKeepScreenOn(true);
        return null;
    }

    private Unit releaseScreenLock() {
        setKeepScreenOn(false);
        return null;
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);

        // 따로 inset 처리가 필요한 액티비티는 이곳에서 예외 처리
        if (this instanceof PhotoViewerActivity ||
            this instanceof OriginalImageViewerActivity ||
            this instanceof PhotoCheckViewerActivity ||
            this instanceof VideoPlayerToolTipActivity ||
            this instanceof SlideshowActivity
        ) {
            return;
        }
        // inset 적용 제외
        if (this instanceof PhotoWidgetViewerActivity) {
            return;
        }

        // Only this View overload applies system bar insets; the viewer activities checked above
        // return before it.
        SystemBarUtils.applySystemBarInsets(view);
    }

    public void setStatusBarColor(int statusBarColor) {
        this.statusBarColor = statusBarColor;
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(statusBarColor);

        // 시스템 UI 를 밝게 또는 어둡게 만듭니다.
        // 색상값의 밝기에 따라서 흰색 또는 검은색 아이콘을 지정해줍니다.
        int uiOptions = getWindow().getDecorView().getSystemUiVisibility();
        // Brightness is (max + min) / 2 of the RGB channels, alpha ignored: 0xFF3366CC gives (204
        // + 51) / 2 = 127, below 200, so the light-status-bar flag is cleared, while white gives
        // 255 and sets it.
        if (getColorBrightness(statusBarColor) < 200) {
            uiOptions &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            uiOptions |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        // A failure here is swallowed, leaving the status bar colour already set in place.
        try {
            getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        } catch (Throwable ignore) {
            // ignore.
        }
    }

    private int getColorBrightness(int color) {
        return (Math.max(Math.max(Color.red(color), Color.green(color)), Color.blue(color))
            + Math.min(Math.min(Color.red(color), Color.green(color)), Color.blue(color))) / 2;
    }
}
