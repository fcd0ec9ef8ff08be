/*
 * Answers questions about the most recent running task and the current process by querying
 * ActivityManager. getRunningTaskInfo fetches that single task, and the base and top helpers take
 * its baseActivity or topActivity. The public methods then extract and log a package or class
 * name, or compare it with an activity class or with the app's own package. Each task-based lookup
 * returns null or false when the context, the service or the task list yields nothing.
 */
package com.naver.android.base.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.content.Context;

import com.naver.android.base.log.NLog;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 *  Activity Utility Class
 */
public class ActivityUtils {

	private static final String TAG = ActivityUtils.class.getSimpleName();

	/**
	 * Asks for at most one task, so the result is the first entry of the list, or null when the
	 * context or service is null.
	 */
	public static RunningTaskInfo getRunningTaskInfo(Context context) {
		RunningTaskInfo runningTaskInfo = null;
		if (context != null) {
			ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			if (manager != null) {
				List<RunningTaskInfo> taskInfos = manager.getRunningTasks(1);
				if (taskInfos != null && !taskInfos.isEmpty()) {
					// Both a null and an empty list leave the result null.
					runningTaskInfo = taskInfos.get(0);
				}
			}
		}
		return runningTaskInfo;
	}

	private static ComponentName getBaseActivity(Context context) {
		RunningTaskInfo runningTaskInfo = getRunningTaskInfo(context);
		return runningTaskInfo == null ? null : runningTaskInfo.baseActivity;
	}
	
	public static String getBaseActivityPackageName(Context context) {
		ComponentName baseActivityInfo = getBaseActivity(context);

		String packageName = null;
		if (baseActivityInfo != null) {
			NLog.i(TAG, "BaseActivity PackageName = %s", baseActivityInfo.getPackageName());
			packageName = baseActivityInfo.getPackageName();
		}

		return packageName;
	}

	public static String getBaseActivityClassName(Context context) {
		ComponentName baseActivityInfo = getBaseActivity(context);

		String className = null;
		if (baseActivityInfo != null) {
			NLog.i(TAG, "BaseActivity ClassName = %s", baseActivityInfo.getClassName());
			className = baseActivityInfo.getClassName();
		}

		return className;
	}

	/**
	 * True only when the task's base activity has exactly this activity's fully qualified class
	 * name; no task gives false.
	 */
	public static boolean isBaseActivity(Activity activity) {
		String topName = getBaseActivityClassName(activity);
		if (topName == null) {
			return false;
		}
		return topName.equals(activity.getClass().getName());
	}
	
	private static ComponentName getTopActivity(Context context) {
		RunningTaskInfo runningTaskInfo = getRunningTaskInfo(context);
		return runningTaskInfo == null ? null : runningTaskInfo.topActivity;
	}
	
	public static String getTopActivityPackageName(Context context) {
		ComponentName topActivityInfo = getTopActivity(context);

		String packageName = null;
		if (topActivityInfo != null) {
			NLog.i(TAG, "TopActivity PackageName = %s", topActivityInfo.getPackageName());
			packageName = topActivityInfo.getPackageName();
		}

		return packageName;
	}
	
	public static String getTopActivityClassName(Context context) {
		ComponentName topActivityInfo = getTopActivity(context);

		String className = null;
		if (topActivityInfo != null) {
			NLog.i(TAG, "TopActivity ClassName = %s", topActivityInfo.getClassName());
			className = topActivityInfo.getClassName();
		}

		return className;
	}

	/**
	 * Compares the top activity's class name with this activity's fully qualified class name; no
	 * top activity gives false.
	 */
	public static boolean isTopActivity(Activity activity) {
		String topName = getTopActivityClassName(activity);
		if (topName == null) {
			return false;
		}
		return topName.equals(activity.getClass().getName());
	}
	
	/**
	 * Same comparison as isTopActivity(Activity) but against a given class; a null class or no top
	 * activity gives false.
	 */
	public static boolean isTopActivity(Context context, Class<?> clazz) {
		String topName = getTopActivityClassName(context);
		if ((topName == null) || (clazz == null)) {
			return false;
		}
		return topName.equals(clazz.getName());
	}
	
	/**
	 * True when the top activity of the most recent task belongs to this application's package,
	 * whichever of its activities that is.
	 */
	public static boolean isTopApplication(Context context) {
		String topPackageName = getTopActivityPackageName(context);
		if (topPackageName == null) {
			return false;
		}
		return topPackageName.equals(context.getApplicationInfo().packageName);
	}
	
	/**
	 * Scans the running app processes for an entry with this process's pid whose name equals
	 * processName, so true means the caller runs in that named process. A null or empty name gives
	 * false without querying the service.
	 */
	public static boolean isProcess(Context context, String processName) {
		if (StringUtils.isEmpty(processName)) {
			return false;
		}

		int nMyPid = android.os.Process.myPid();

		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> infoList = manager.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo info : infoList) {
			// Pid and name must both match, so an entry with the same name but a different pid
			// does not count.
			if (nMyPid == info.pid && processName.equals(info.processName)) {
				return true;
			}
		}
		return false;
	}
}
