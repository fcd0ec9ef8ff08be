/*
 * Tracks whether the app has left the foreground and announces each change as an in-process local
 * broadcast. pause() looks at the front task: if another package is on top it sets the app-check
 * flag, otherwise it records in the screen-check flag whether the screen is off, and it sends
 * APP_DEACTIVATED whenever it sets either flag. A later resume() consumes whichever flag is set
 * and sends a matching APP_ACTIVATED. Both flags live in the static IActivePreference, which by
 * default is backed by SharedPreferences and so outlives the process. init or setPreference must
 * run first, or pause and resume do nothing. Listeners added with registerReceiver decode the
 * intents with the static isX helpers.
 */
package com.nhn.android.system;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.PowerManager;

import java.util.List;

public class AppActiveChecker
{
	/**
	 * Local broadcast actions; sendAction is the only sender, and registerReceiver listens for
	 * exactly these two.
	 */
	public static final String ACTION_APP_ACTIVATED		= "com.nhn.android.common.APP_ACTIVATED";
	public static final String ACTION_APP_DEACTIVATED	= "com.nhn.android.common.APP_DEACTIVATED";
	
	
	/**
	 * True when the change was caused by the screen turning off, or by coming back after that,
	 * rather than by switching apps.
	 */
	public static final String EXTRA_SCREEN_ON			= "SCREEN_ON";
	public static final String EXTRA_SRC_TAG			= "SRC_TAG";
	/**
	 * Set only by sendBroadcast, so receivers can tell a caller-triggered activation from one
	 * raised by resume.
	 */
	public static final String EXTRA_USER_BROADCAST		= "USER_BROADCAST";
	
	/**
	 * Key names used by ActivePreference for the app-check and screen-check flags.
	 */
	public static final String PREF_KEY_ACTIVEAPPCHECK	= "keyActiveAppCheck";
	public static final String PREF_KEY_SCREEENON_CHECK	= "keyScreenOffCheck";
	
	
	/**
	 * Storage for the two background flags that pause sets and resume clears; setters receive a
	 * Context so implementations can write through it.
	 */
	public interface IActivePreference 
	{
		public boolean init(Context cx, String preferenceName);
		public void setAppCheck(Context cx, boolean bFlag);
		public boolean getAppCheck(); 
		public void setScreenCheck(Context cx, boolean bFlag);
		public boolean getScreenCheck();
	}
	
	/**
	 * Shared by every static method; while null, pause and resume return false and isBGChecked
	 * returns false.
	 */
	static IActivePreference mActivePreference = null;
	
	/**
	 * Installs the default SharedPreferences store only if no store is set yet, so repeated calls
	 * keep the existing one.
	 */
	public static void init(Context cx)
	{
		setPreference(cx, null);
	}
	
	/**
	 * A null pref keeps any current store or creates the default one; a non-null pref always
	 * replaces the current store.
	 */
	public static void setPreference(Context cx , IActivePreference pref)
	{
		if(pref == null)
		{
			if(mActivePreference == null)
			{				
				mActivePreference = new ActivePreference();
				mActivePreference.init(cx, null);
			}
		}
		else
		{
			mActivePreference = pref;
		}
	}
		
	/**
	 * Resume activity
	 * 사용자가 화면을 봤다가 다른 앱 보러 안가고 홈버턴 누를 경우의 Check
	 * @param cx
	 * @return 성공여부(설정이 된 경우만 true)
	 */
	public static boolean resume(Context cx)
	{	
		boolean bResult = false;
		if(mActivePreference != null)
		{				
			// The app-check flag wins when both are set. For example, after pause saw another
			// package on top, resume sends ACTIVATED with screen=false and clears only that flag.
			if(mActivePreference.getAppCheck() == true)
			{
				sendAction(cx, ACTION_APP_ACTIVATED, false, false);
				// Clearing the flag keeps a second resume from sending the same activation again.
				mActivePreference.setAppCheck(cx, false);
				bResult = true;
			}
			else if(mActivePreference.getScreenCheck() == true)
			{
				sendAction(cx, ACTION_APP_ACTIVATED, true, false);
				mActivePreference.setScreenCheck(cx, false);
				bResult = true;
			}
			bResult = true;
		}
		
		return bResult;
	}
	
	/**
	 * Reports whether a pause recorded a background state that no resume has consumed yet.
	 */
	public static boolean isBGChecked()
	{
		return mActivePreference != null && (mActivePreference.getAppCheck() || mActivePreference.getScreenCheck());
	}
	
	/**
	 * 앱 패이즈
	 * 사용자가 화면을 봤다가 다른 앱 보러 갈 경우 및 screen on/off setting
	 * 
	 * @param cx
	 */
	@SuppressLint("NewApi")
	public static boolean pause(Context cx)
	{
		boolean b = false;
		if(mActivePreference != null)
		{			
			// An unknown top activity yields "", which never equals our package, so that case is
			// handled as another app being in front.
			String topActivity = getTopActivityPackageName(cx);			
			if(topActivity.compareTo(cx.getPackageName()) != 0) 
			{	
				mActivePreference.setAppCheck(cx, true);
				sendAction(cx, ACTION_APP_DEACTIVATED, false, false);
			}
			else
			{
				// Our own package is still on top, so the pause comes from the screen or from
				// within the app, not from an app switch.
				mActivePreference.setAppCheck(cx, false);
					
				PowerManager pm = (PowerManager) cx.getSystemService(Context.POWER_SERVICE);
				// When the screen is off here, the later resume reports ACTIVATED with
				// screen=true, which isScreenOn recognises.
				boolean isScreenOn = pm.isScreenOn();
							
				if(isScreenOn == false) 
				{
					mActivePreference.setScreenCheck(cx, true);
					sendAction(cx, ACTION_APP_DEACTIVATED, true, false);
				}
				else
				{
					// Clears any stale screen flag, so a resume after an in-app pause sends
					// nothing.
					mActivePreference.setScreenCheck(cx, false);
				}										
			}
			b = true;
		}
		
		return b;
	}
	
	/**
	 * 종료
	 * 
	 * @param cx
	 */
	public static void destroy(Context cx)
	{
		// Flags are reset only on API 19 and above; on older versions they stay stored for the
		// next launch.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			if(isBGChecked() == true)
			{
				mActivePreference.setScreenCheck(cx, false);
				mActivePreference.setAppCheck(cx, false);
			}
		}
	}
	
	
	/**
	 * Sends ACTIVATED with the user flag and no screen flag, and leaves the stored flags
	 * unchanged.
	 */
	public static void sendBroadcast(Context cx)
	{
		sendAction(cx, AppActiveChecker.ACTION_APP_ACTIVATED, false, true);
	}
		
	/**
	 * 브로트 케스트 등록 
	 * @param cx
	 * @param listener 	수신리스너
	 */
	public static void registerReceiver(Context cx, BroadcastReceiver listener)
	{
		// One listener is registered under two filters; unregisterReceiver removes both
		// registrations in a single call.
		android.support.v4.content.LocalBroadcastManager.getInstance(cx).registerReceiver(listener, new IntentFilter(ACTION_APP_ACTIVATED));
		android.support.v4.content.LocalBroadcastManager.getInstance(cx).registerReceiver(listener, new IntentFilter(ACTION_APP_DEACTIVATED));
	}
	/**
	 * 브로트 케스트 해지
	 * @param cx
	 * @param listener
	 */
	public static void unregisterReceiver(Context cx, BroadcastReceiver listener)
	{
		android.support.v4.content.LocalBroadcastManager.getInstance(cx).unregisterReceiver(listener);
	}
	
	public static boolean isActive(Intent i)
	{
		return i.getAction().compareTo(ACTION_APP_ACTIVATED) == 0;
	}
	
	public static boolean isDeactive(Intent i)
	{
		return i.getAction().compareTo(ACTION_APP_DEACTIVATED) == 0;
	}

	public static boolean isScreenOn(Intent i)
	{
		// True only for an ACTIVATED intent that carries screen=true, meaning a return after the
		// screen had been turned off.
		return i.getAction().compareTo(ACTION_APP_ACTIVATED) == 0 && i.getBooleanExtra(EXTRA_SCREEN_ON, false) == true;
	}
	
	public static boolean isScreenOff(Intent i)
	{
		// True only for a DEACTIVATED intent sent because the screen was off while the app was
		// still in front.
		return i.getAction().compareTo(ACTION_APP_DEACTIVATED) == 0 && i.getBooleanExtra(EXTRA_SCREEN_ON, false) == true;
	}
	
	public static boolean isUserBroadcast(Intent i)
	{
		return i.getAction().compareTo(ACTION_APP_ACTIVATED) == 0 && i.getBooleanExtra(EXTRA_USER_BROADCAST, false) == true;
	}
	
	/**
	 * 내부적으로 사용됨
	 * 
	 * @param cx
	 * @param sAciton
	 * @param isScreenOn
	 */
	protected static void sendAction(Context cx, String sAciton, boolean isScreenOn, boolean userBroadcast)
	{
		// Both extras are always written, so receivers never fall back to their default values.
		Intent i = new Intent();
		i.setAction(sAciton);
		i.putExtra(EXTRA_SCREEN_ON, isScreenOn);
		i.putExtra(EXTRA_USER_BROADCAST, userBroadcast);
		
		// LocalBroadcastManager delivers only to receivers in this process.
		android.support.v4.content.LocalBroadcastManager.getInstance(cx).sendBroadcast(i);
	}
	
	/**
	* top Activity의 Package명을 반환한다.
	* @param context
	* @return String packageName
	* */
	public static String getTopActivityPackageName(Context context)
	{
	    ComponentName topActivity = getTopActivity(context);
	    return topActivity == null ? "": topActivity.getPackageName();
	}

	/**
	 * top Activity의 ClassName을 반환한다.
	 * @param context
	 * @return String ClassName
	 * */
	public static String getTopActivityClassName(Context context)
	{
	    ComponentName topActivity = getTopActivity(context);
	    return topActivity == null ? "" : topActivity.getClassName();
	}

	/**
	* Top Activity의 ComponentName을 반환한다.
	* @param context
	* @return Object ComponentName
	* */
	private static ComponentName getTopActivity(Context context)
	{
	    // getRunningTasks(1) asks for just the front task; its topActivity names the component
	    // shown to the user.
	    ComponentName componentName = null;
	    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	    if(am != null)
	    {
	        List<RunningTaskInfo> info = am.getRunningTasks(1);
	        if(info != null)
	        {
	            componentName =  info.get(0).topActivity;    
	        }
	    }
	    return componentName;
	}

	/**
	 * Top Activity Task 정보를 반환한다.
	 * @param context
	 * @return
	 */
	public static RunningTaskInfo getActivityInfo(Context context)
	{
		RunningTaskInfo topActivityTask = null;
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if(am != null) 
		{
			List<RunningTaskInfo> info = am.getRunningTasks(1);
			if(info != null) 
			{
				topActivityTask = info.get(0);
			}
		}

		return topActivityTask;
	}
	
	
	/**
	 * 프로세스가 동작중인지 체크
	 * 
	 * @param context
	 * @param sPackageName
	 * @return
	 */
	public static boolean checkAppRunning(Context context, String sPackageName)
	{
		// Matches process names exactly against the package name, so a secondary process named
		// "pkg:suffix" does not count.
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
		if(procInfos != null)
		{
			for (RunningAppProcessInfo runningAppProcessInfo : procInfos)
			{
				if(runningAppProcessInfo.processName.equals(sPackageName))
				{
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Default store that keeps both flags in one private SharedPreferences file; init ignores its
	 * name argument and always returns false.
	 */
	public static class ActivePreference implements IActivePreference
	{
		SharedPreferences mPreference = null;
		
		
		public boolean init(Context cx, String str) 
		{
			mPreference = cx.getSharedPreferences("keyNaverCommon", Context.MODE_PRIVATE);
			return false;
		}
		
		public void setAppCheck(Context cx, boolean bFlag)
		{
			SharedPreferences.Editor e = mPreference.edit();
			e.putBoolean(PREF_KEY_ACTIVEAPPCHECK, bFlag);
			// commit writes synchronously, so the flag is stored before pause or resume returns.
			e.commit();
		}
		
		public boolean getAppCheck()
		{
			return mPreference.getBoolean(PREF_KEY_ACTIVEAPPCHECK, false);
		}
		
		public void setScreenCheck(Context cx, boolean bFlag)
		{
			SharedPreferences.Editor e = mPreference.edit();
			e.putBoolean(PREF_KEY_SCREEENON_CHECK, bFlag);
			e.commit();			
		}
		
		public boolean getScreenCheck() 
		{
			return mPreference.getBoolean(PREF_KEY_SCREEENON_CHECK, false);
		}
	}
}
