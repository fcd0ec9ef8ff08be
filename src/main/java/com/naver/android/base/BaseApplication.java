/*
 * Application base that, in every process except the one named by the literal passed to
 * ActivityUtils.isProcess, publishes itself through a static instance, starts a background
 * HandlerThread, creates a main-thread Handler, and initializes logging, WorkerManager and
 * ImageCacheManager. onTerminate undoes the thread and worker setup under the same process test.
 * In the excluded process none of this runs, so getInstance, getBackgroundHandler and getHandler
 * return null there.
 */
package com.naver.android.base;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.naver.android.base.image.ImageCacheManager;
import com.naver.android.base.log.NLog;
import com.naver.android.base.utils.ActivityUtils;
import com.naver.android.base.utils.VersionUtils;
import com.naver.android.base.worker.WorkerManager;
import com.naver.android.base.worker.http.HttpUrlConnectionWorker;

/**
 * BaseApplication은 Application lifecycle 및 작업 핸들러를 관리한다.
 *
 */
public abstract class BaseApplication extends Application {

    private static final String TAG = BaseApplication.class.getSimpleName();

    private static BaseApplication instance;

    private HandlerThread backgroundHandlerThread;
    private Handler backgroundHandler;
    private Handler handler;

    @Override
    public void onCreate() {
        super.onCreate();
        NLog.i(TAG, "%s.onCreate()", getClass().getSimpleName());

        if(! ActivityUtils.isProcess(this, "com.nhn.nni")) {
            instance = this;

            backgroundHandlerThread = new HandlerThread("BackgroundHandlerThread");
            backgroundHandlerThread.start();
            // The thread must be started before getLooper, which waits until the thread's Looper
            // exists.
            backgroundHandler = new Handler(backgroundHandlerThread.getLooper());

            handler = new Handler(Looper.getMainLooper());

            initNLog();
            
            // WorkerManager is given the main-thread handler, so it is initialized only after
            // handler has been created.
            WorkerManager.init(getApplicationContext(), handler);
            // On platform versions before Gingerbread, HTTP connection reuse is disabled for
            // HttpUrlConnectionWorker.
            if(! VersionUtils.hasGingerbread()) {
				HttpUrlConnectionWorker.disableConnectionReuseIfNecessary();
			}
            
            ImageCacheManager.init(getApplicationContext());
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        NLog.i(TAG, "%s.onLowMemory()", getClass().getSimpleName());

        if(ActivityUtils.isProcess(this, "com.nhn.nni")) {
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        NLog.i(TAG, "%s.onTerminate()", getClass().getSimpleName());

        if(! ActivityUtils.isProcess(this, "com.nhn.nni")) {
            if(backgroundHandlerThread != null) {
                try {
                    backgroundHandlerThread.quit();
                }catch(Exception e) {}

                // Nulling the fields after quit makes getBackgroundHandler return null rather than
                // a handler whose looper has stopped.
                backgroundHandlerThread = null;
                backgroundHandler = null;
            }

            WorkerManager.shutdown();
        }
    }

    /**
     * 이 함수로 구현된 구현체를 통해 application 인스턴스를 가져와 각종 작업을 처리한다. <br />
     * 그러나, 가능하다면 {@link #getBackgroundHandler()}, {@link #getHandler()} 와 같이 handler를 직접 가져와 작업한다. <br />
     * 
     * @return {@link BaseApplication}을 상속받은 구체화된 클래스의 객체 
     */
    @Deprecated
    public static BaseApplication getInstance() {
        return instance;
    }

    /**
     * Returns null before onCreate has run and in the excluded process.
     */
    public Handler getBackgroundHandler() {
        return backgroundHandler;
    }

    public Handler getHandler() {
        return handler;
    }

    private void initNLog() {
        NLog.init(getApplicationContext());
    }
}
