package com.nhncorp.nstatlog.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

/**
 * Activity 정보를 조회하는 유틸클래스
 */
public class ActivityUtils {

    /**
     * 현재 실행중인 Activity가 애플리케이션의 패키지에 속하는지 여부
     * 
     * @param context 액티비티가 참조할 컨텍스트
     * @return 애플리케이션의 패키지에 속하면 true
     */
    public static boolean isPackageOfTopActivity(Context context) {
        // Stays false when either package name is unavailable.
        boolean result = false;

        String topActPkgName = getTopActivityPackageName(context);
        if (topActPkgName != null) {
            // Equal only when the package names match exactly, character for character.
            String packageName = context.getPackageName();
            if (packageName != null) {
                result = packageName.equals(topActPkgName);
            }
        }
        return result;
    }

    /**
     * 현재 실행중인 Activity의 패키지 이름을 반환한다.
     * 
     * @param context 액티비티가 참조할 컨텍스트
     * @return 패키지 이름
     */
    public static String getTopActivityPackageName(Context context) {
        ComponentName topActivity = getTopActivity(context);
        return topActivity == null ? null : topActivity.getPackageName();
    }

    /**
     * 현재 실행중인 Activity를 반환한다.
     * 
     * @param context 액티비티가 참조할 컨텍스트
     * @return 현재실행중인 Activity. 가져오지 못한 경우 null 반환
     */
    public static ComponentName getTopActivity(Context context) {
        ComponentName topActivity = null;

        // The application context is used to look up the system service, so an activity context is
        // not kept.
        ActivityManager am = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            // Asks for just one running task, the foremost, and reads its top activity.
            List<RunningTaskInfo> runningTasks = am.getRunningTasks(1);
            // A null or empty task list leaves the result null.
            if ((runningTasks != null) && (runningTasks.size() != 0)) {
                // TODO Top Activity 단계까지만 가져옴. Sub Activity 까지 Stack 으로
                // 넣고 싶을 경우 flip 하여 trace...
                topActivity = runningTasks.get(0).topActivity;
            }
        }
        return topActivity;
    }
}
