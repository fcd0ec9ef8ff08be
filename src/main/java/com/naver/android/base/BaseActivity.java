/*
 * Base activity that splits the framework lifecycle into screen-on/off and foreground/background
 * hooks, requires a second back press within 3 seconds before a root activity finishes, and offers
 * progress-dialog, toast and worker helpers. onPause records a screen-off and posts a deferred
 * check; when another application is on top, that check stores a background flag in
 * LifeCyclePreferences and calls onEnterBackground. onResume reads the flag to choose between
 * onEnterForeground and onResumeForeground. isRootActivity and wasScreenOff survive recreation
 * through the saved-instance Bundle, and workers started through executeWorker are kept in a list
 * that onPause cancels and empties.
 */
package com.naver.android.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.widget.Toast;

import com.naver.android.base.log.NLog;
import com.naver.android.base.prefs.LifeCyclePreferences;
import com.naver.android.base.utils.ActivityUtils;
import com.naver.android.base.utils.PowerUtils;
import com.naver.android.base.widget.ProgressDialog;
import com.naver.android.base.worker.Worker;
import com.naver.android.base.worker.WorkerManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * BaseActivity는 Activity의 기본적인 행동 명세를 한다. <br/>
 * 이 Activity를 상속받으면 Activity의 LifeCycle과 Screen의 LifeCycle 이 구분되어 호출된다. <br/>
 * {@link #onScreenOn()}, {@link #onScreenOff()} <br/>
 * {@link #onEnterForeground()}, {@link #onResumeForeground()} <br /> 
 * {@link #onEnterBackground()} <br />
 * {@link #onRootFinish()} - 이 함수는 RootActivity가 back 버튼으로 종료될 때만 호출된다. <br /><br /> 
 * 
 * <p>특징
 * <pre>
 * 1. back 버튼: 3초간 2번 호출되어야지만 Root Activity가 종료 호출된다.
 * 2. progress: ProgressDialog를 출력할 수 있다.
 * 3. toast: 짧은 Toast를 출력할 수 있다.
 * </pre> 
 * 
 * @see #showProgress()
 * @see #showProgress(boolean) 
 * @see #hideProgress() 
 * @see #hideProgress(String) 
 * 
 * @see #showShortToast(String) 
 * 
 * @see #executeWorker(Worker) 
 * @see #cancelWorker(Worker) 
 * @see #removeWorker(Worker) 
 * @see #removeAllWorkers() 
 */
public abstract class BaseActivity extends FragmentActivity implements ProgressCancelListener {

	private static final String TAG = BaseActivity.class.getSimpleName();
	
	/**
	 * Bundle keys under which onSaveInstanceState stores the two flags that restoreInstanceState
	 * reads back.
	 */
	private static final String KEY_IS_ROOT = "is_root";
	private static final String KEY_WAS_SCREEN_OFF = "was_screen_off";
	
	/**
	 * Process-wide flag that starts true, so the first onResume of any subclass in a fresh process
	 * takes the onEnterForeground path even though no background flag was stored; that first pass
	 * sets it to false.
	 */
	public static boolean isCrashed = true;

	/**
	 * Set by subclasses; when true, onBackPressed applies the two-press exit instead of the
	 * default behaviour.
	 */
	protected boolean isRootActivity = false;
	/**
	 * Set in onPause when the screen is off and consumed by the next onResume, which then calls
	 * onScreenOn.
	 */
	protected boolean wasScreenOff = false;
	
	/**
	 * True between a first back press on a root activity and either the second press or the
	 * CloseHandler message 3 seconds later that resets it.
	 */
	protected boolean shouldClose = false;
	
	/**
	 * Both handlers hold the activity through a WeakReference, so a pending delayed message does
	 * not keep a finished activity reachable.
	 */
	protected CloseHandler closeHandler = new CloseHandler(this);
    protected EnterBackgroundHandler enterBackgroundHandler = new EnterBackgroundHandler(this);
	
	/**
	 * Created lazily by executeWorker and null until the first worker is added, which is why
	 * removeWorker and removeAllWorkers check for null.
	 */
	private ArrayList<Worker> workers;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		NLog.i(TAG, "%s.onCreate()", getClass().getSimpleName());

		// Restoring here and again in onRestoreInstanceState is harmless because both read the
		// same keys from the same Bundle.
		restoreInstanceState(savedInstanceState);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		
		restoreInstanceState(savedInstanceState);
	}
	
	private void restoreInstanceState(Bundle savedInstanceState) {
		// The Bundle is null on a fresh start, and each flag is overwritten only when its key is
		// present; otherwise the field keeps its initializer value.
		if(savedInstanceState != null) {
			if(savedInstanceState.containsKey(KEY_IS_ROOT)) {
				isRootActivity = savedInstanceState.getBoolean(KEY_IS_ROOT);
			}

			if(savedInstanceState.containsKey(KEY_WAS_SCREEN_OFF)) {
				wasScreenOff = savedInstanceState.getBoolean(KEY_WAS_SCREEN_OFF);
			}
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		NLog.i(TAG, "%s.onStart()", getClass().getSimpleName());
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		NLog.i(TAG, "%s.onRestart()", getClass().getSimpleName());
	}

	@Override
	protected void onResume() {
		super.onResume();
		NLog.i(TAG, "%s.onResume()", getClass().getSimpleName());
		
		// The flag is cleared before the hook, so one screen-off produces exactly one onScreenOn.
		if(wasScreenOff) {
			wasScreenOff = false;
			onScreenOn();
		}
		
		// Clearing the stored flag before calling onEnterForeground makes later resumes in the
		// same foreground session take onResumeForeground instead.
		if(LifeCyclePreferences.wasBackground(this) || isCrashed) {
			LifeCyclePreferences.setBackground(this, false);
			onEnterForeground();
			isCrashed = false;
		}else {
			onResumeForeground();
		}
	}
	
	/**
	 * 화면이 켜졌을 때, 호출된다.
	 */
	protected void onScreenOn() {
		NLog.i(TAG, "%s.onScreenOn()", getClass().getSimpleName());
	}

	/**
	 * background 상태에서 foreground로 복귀했을 때 호출된다.
	 */
	protected void onEnterForeground() {
		NLog.i(TAG, "%s.onEnterForeground()", getClass().getSimpleName());
	}

	/**
	 * background 상태가 아닌 상태로 resume 되었을 때, 호출된다.
	 */
	protected void onResumeForeground() {
		NLog.i(TAG, "%s.onResumeForeground()", getClass().getSimpleName());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		NLog.i(TAG, "%s.onNewIntent()", getClass().getSimpleName());
		
		// An intent with the MAIN action skips both the super call and the background check.
		if(! Intent.ACTION_MAIN.equals(intent.getAction())) {
			super.onNewIntent(intent);
			
			// top application 이 자신인지 체크해서 background 여부를 판단한다.
			if(! ActivityUtils.isTopApplication(this)) {
				LifeCyclePreferences.setBackground(this, true);
			}
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Written before super, so the flags sit in outState alongside the framework's own state.
		outState.putBoolean(KEY_IS_ROOT, isRootActivity);
		outState.putBoolean(KEY_WAS_SCREEN_OFF, wasScreenOff);
		
		super.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		NLog.i(TAG, "%s.onPause()", getClass().getSimpleName());
		
		// Screen state is sampled at pause time; a pause with the screen on leaves wasScreenOff
		// unchanged.
		if(! PowerUtils.isScreenOn(this)) {
			wasScreenOff = true;
			onScreenOff();
		}
		
		// Posted rather than checked inline, so the top-application test runs on a later turn of
		// the looper, after onPause has returned; EnterBackgroundHandler then decides whether this
		// pause means the app went to the background.
		enterBackgroundHandler.sendEmptyMessage(0);
		
		// Every tracked worker is cancelled if started and then dropped, so no tracked worker
		// outlives a pause.
		removeAllWorkers();
	}
	
	protected void onScreenOff() {
		NLog.i(TAG, "%s.onScreenOff()", getClass().getSimpleName());
	}
	
	protected void onEnterBackground() {
		NLog.i(TAG, "%s.onEnterBackground()", getClass().getSimpleName());
		NLog.e(TAG,ActivityUtils.getTopActivityClassName(getApplicationContext())); 
	}

	@Override
	protected void onStop() {
		super.onStop();
		NLog.i(TAG, "%s.onStop()", getClass().getSimpleName());
	}

	@Override
	protected void onDestroy() {
		NLog.i(TAG, "%s.onDestroy()", getClass().getSimpleName());
		
		super.onDestroy();
	}
	
	protected void onRootFinish() {
		NLog.i(TAG, "%s.onRootFinish()", getClass().getSimpleName());
	}
	
	/**
	 * RootActivity는 3초 이내에 두번 back 버튼을 클릭해야지만 종료 처리한다. <br />
	 * <br />
	 * {@inheritDoc}
	 */
	@Override
	public void onBackPressed() {
		// Worked example: a press at 0 s shows the toast and arms a reset for 3 s. A second press
		// at 2 s finds shouldClose true and finishes, while a press at 4 s finds it reset and
		// shows the toast again.
		if(isRootActivity) {
			if(! shouldClose) {
				showShortToast(getResources().getString(R.string.finish_application));
				
				shouldClose = true;
				closeHandler.sendEmptyMessageDelayed(0, 3000);
			}else {
				// Removes the pending reset so it cannot fire against the finishing activity.
				closeHandler.removeMessages(0);
				
				onRootFinish();

				finish();
			}
		}else {
			super.onBackPressed();
		}
	}
	
    public void showProgress() {
        showProgress(ProgressDialog.TAG, true);
    }

    public void showProgress(boolean cancelable) {
        showProgress(ProgressDialog.TAG, cancelable);
    }

    public void showProgress(String tag, boolean cancelable) {
        NLog.d(TAG, "showProgress(%s, %s)", tag, cancelable);

        // A finishing activity gets no dialog, and an existing fragment with the same tag also
        // blocks the add, so repeated calls never stack dialogs.
        if (! isFinishing()) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment prevFragment = fragmentManager.findFragmentByTag(tag);
            if (prevFragment == null){
                ProgressDialog dialog = ProgressDialog.newInstance(tag, cancelable, true);

                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.add(dialog, tag);
                // Allowing state loss lets the dialog be added even after onSaveInstanceState,
                // where a plain commit would throw.
                ft.commitAllowingStateLoss();
            }
        }
    }

    public void hideProgress() {
        hideProgress(ProgressDialog.TAG);
    }

    public void hideProgress(final String tag) {
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, normally the main thread. The tag is looked up only when the task runs 200
        // ms later, so a dialog whose add transaction from showProgress is still pending is found
        // and removed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                FragmentManager fragmentManager = getSupportFragmentManager();
                Fragment prevFragment = fragmentManager.findFragmentByTag(tag);
                NLog.d(TAG, "hideProgress(%s) - %s", tag, prevFragment);
                if (prevFragment != null){
                    FragmentTransaction ft = fragmentManager.beginTransaction();
                    ft.remove(prevFragment);
                    ft.commitAllowingStateLoss();
                }
            }
        }, 200);
    }

    /**
     * ProgressDialog의 캔슬버튼을 눌렀을 때, 취소 처리를 담당한다.
     *
     * @param tag showProgress(String tag)로 설정되었던 tag
     * @see #showProgress(String, boolean)
     */
    public void onCancelProgressDialog(String tag) {
        // Only logs; subclasses override this to react when the dialog is cancelled.
        NLog.d(TAG, "onCancelProgressDialog(%s)", tag);
    }
	
	/**
	 * Always returns true after showing the toast.
	 */
	public boolean showShortToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		
		return true;
	}
	
	/**
	 * Activity 내부에서 실행한 Worker를 별도의 관리 리스트에 추가한 후 실행한다.
	 * 
	 * @param worker
	 */
	public void executeWorker(Worker worker) {
		// A null worker is ignored, and a worker already in the list (by equals) is neither added
		// again nor executed a second time.
		if(worker != null) {
			if(workers == null) {
				workers = new ArrayList<Worker>();
			}
			
			if(! workers.contains(worker)) {
				workers.add(worker);
				WorkerManager.getInstance().executeWorker(worker);
			}
		}
	}
	
	/**
	 * Worker 작업을 중지시키고, worker 리스트에서는 제거하지 않는다.
	 * 
	 * @param worker
	 */
	public void cancelWorker(Worker worker) {
		// Only cancels; the worker stays in the list until removeWorker or removeAllWorkers drops
		// it.
		if(worker != null)
			worker.cancel();
	}

	/**
	 * Worker 작업을 중지시킨 후, worker 리스트에서도 제거한다.
	 * 
	 * @param worker
	 */
	public void removeWorker(Worker worker) {
		if(worker != null) {
			// Only a STARTED worker is cancelled; workers in other states are removed without a
			// cancel call.
			if(worker.getStatus() == Worker.WorkerStatus.STARTED) {
				cancelWorker(worker);
			}

			if(workers != null && workers.contains(worker)) {
				// Uses the iterator's remove so entries can be dropped during iteration; every
				// entry equal to the worker is removed, not only the first.
				for(Iterator<Worker> iterator = workers.iterator(); iterator.hasNext();) {
					Worker itrWorker = iterator.next();
					
					if(worker.equals(itrWorker)) {
						iterator.remove();
					}
				}
			}
		}
	}
	
	public void removeAllWorkers() {
		if(workers != null && workers.size() != 0) {
			// Empties the whole list in place, cancelling each STARTED worker first; the list
			// object itself is kept for reuse by executeWorker.
			for(Iterator<Worker> iterator = workers.iterator(); iterator.hasNext();) {
				Worker worker = iterator.next();
				
				if(worker.getStatus() == Worker.WorkerStatus.STARTED) {
					cancelWorker(worker);
				}
				
				iterator.remove();
			}
		}
	}

	private static class CloseHandler extends Handler {
		private final WeakReference<BaseActivity> weakActivity;
		
		public CloseHandler(BaseActivity activity) {
			this.weakActivity = new WeakReference<BaseActivity>(activity);
		}
		
		@Override
		public void handleMessage(Message msg) {
			BaseActivity activity = weakActivity.get();
			
			if(activity != null) {
				// Only clears the flag, so the next back press counts as a first press again; if
				// the activity has already been collected, nothing happens.
				activity.shouldClose = false;
			}
		}
	}
	
	private static class EnterBackgroundHandler extends Handler {
		private final WeakReference<BaseActivity> weakActivity;
		
		public EnterBackgroundHandler(BaseActivity activity) {
			this.weakActivity = new WeakReference<BaseActivity>(activity);
		}
		
		@Override
		public void handleMessage(Message msg) {
			BaseActivity activity = weakActivity.get();
			
			// The stored flag keeps onEnterBackground from firing again when several pauses occur
			// before a resume clears it.
			if(activity != null && ! LifeCyclePreferences.wasBackground(activity)) {
				// 다른 application이 top 에 있을 때만 background 진입으로 처리한다.
				if(! ActivityUtils.isTopApplication(activity)) {
					LifeCyclePreferences.setBackground(activity, true);
					activity.onEnterBackground();
				}
			}
		}
	}
}
