/*
 * Static helpers, callable from Java, that check whether an activity can still be used and query
 * ActivityManager for the app's tasks and processes. Context-based checks turn the context into an
 * Activity through getActivity and then apply the finishing-or-destroyed test. The top and base
 * activity lookups read the first app task, and the foreground checks scan the running processes.
 */
package com.naver.android.ndrive.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import androidx.core.content.ContextCompat
import com.nhn.android.ndrive.R
import com.rennedex.mybox.base.common.util.findActivity
import org.apache.commons.collections4.CollectionUtils
import org.jetbrains.annotations.Contract

object ActivityUtils {
    /** Drag selection puts the list into editing: the status bar takes the edit action bar's colour. */
    @JvmStatic
    fun updateStatusBarColor(activity: Activity?) {
        // Returns early for a null, finishing or destroyed activity, so the non-null assertion on
        // the next line cannot fail.
        if (isFinishingOrDestroyed(activity)) return
        activity!!.window.statusBarColor = ContextCompat.getColor(activity, R.color.actionbar_background_edit)
    }

    @JvmStatic
    fun isFinishingOrDestroyed(context: Context?): Boolean {
        // A null from getActivity counts as finishing or destroyed.
        return isFinishingOrDestroyed(getActivity(context))
    }

    @JvmStatic
    @Contract("null -> true")
    fun isFinishingOrDestroyed(activity: Activity?): Boolean {
        // Null short-circuits to true, as the contract states, and an activity after finish() but
        // before onDestroy already answers true.
        return activity == null || activity.isDestroyed || activity.isFinishing
    }

    @JvmStatic
    fun getActivity(context: Context?): Activity? {
        return context.findActivity()
    }

    @JvmStatic
    @SuppressLint("NewApi")
    fun getBaseActivity(context: Context): ComponentName? {
        // Both this and getTopActivity go through getRecentTaskInfo, so they return null for a
        // null context or when the app has no tasks.
        return getRecentTaskInfo(context)?.baseActivity
    }

    @JvmStatic
    fun getBaseActivityClassName(context: Context): String? {
        return getBaseActivity(context)?.className
    }

    @JvmStatic
    fun getRecentTaskInfo(context: Context?): ActivityManager.RecentTaskInfo? {
        context?.let {
            (it.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).let { activityManager ->
                if (CollectionUtils.isNotEmpty(activityManager.appTasks)) {
                    // Only the first app task's info is returned.
                    return activityManager.appTasks[0].taskInfo
                }
            }
        }
        return null
    }

    @JvmStatic
    fun getRunningAppProcessInfo(context: Context?): ActivityManager.RunningAppProcessInfo? {
        context?.let {
            (it.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).let { activityManager ->
                activityManager.runningAppProcesses?.forEach { info ->
                    if (info?.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        return info
                    }
                }
            }
        }
        return null
    }

    @JvmStatic
    fun getRunningTaskInfo(context: Context?): ActivityManager.RunningTaskInfo? {
        context?.let {
            (it.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).let { activityManager ->
                if (CollectionUtils.isNotEmpty(activityManager.getRunningTasks(1))) {
                    return activityManager.getRunningTasks(1)[0]
                }
            }
        }
        return null
    }

    @JvmStatic
    @SuppressLint("NewApi")
    fun getTopActivity(context: Context): ComponentName? {
        return getRecentTaskInfo(context)?.topActivity
    }

    @JvmStatic
    fun getTopActivityClassName(context: Context): String? {
        return getTopActivity(context)?.className
    }

    @JvmStatic
    @Contract("null -> false")
    fun isAlive(activity: Activity?): Boolean {
        return !isFinishingOrDestroyed(activity)
    }

    @JvmStatic
    fun isProcess(context: Context?, packageName: String?): Boolean {
        // A null context or a null or empty package name answers false before ActivityManager is
        // queried.
        if (context == null || packageName.isNullOrEmpty()) {
            return false
        }
        val pid = android.os.Process.myPid()
        val am: ActivityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Finds this process by pid and compares its process name with packageName, so a process
        // named "com.example:sync" checked against "com.example" yields false.
        for (processInfo in am.runningAppProcesses) {
            if (pid == processInfo.pid) {
                if (packageName == processInfo.processName) {
                    return true
                }
            }
        }
        return false
    }

    @JvmStatic
    fun isTopApplication(context: Context): Boolean {
        // Without a foreground process the left side is null and the result is false.
        return getRunningAppProcessInfo(context)?.processName == context.applicationInfo.packageName
    }
}
