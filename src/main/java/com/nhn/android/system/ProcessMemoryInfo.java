package com.nhn.android.system;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.text.TextUtils;
import android.widget.Toast;

import com.nhn.android.log.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Process(App) 메모리 정보 표시 책임을 갖는다. 1) 시간단위 Polling 제어 Handler (또는 Timer Thread) 사용, 2) Proc 메모리 사용량 조회
 * ActivityManager api Read, 3) 로그 또는 Toast로 결과 화면에 표시 <br/>
 * Usage: <br/>
 * Activity or Aplication 에서 호출 <br/>
 * => ProcessMemoryInfo minfo = new ProcessMemoryInfo(); <br/>
 * => minfo.startMonitor((Context) this, 1000); <br/>
 */
public class ProcessMemoryInfo {
    Timer mTimer = null;
    Context mContext = null;

    // PackageName으로 My Process를 구별
    String mPackageName = "com.nhn.android.search";
    // 구한 pid값 세팅
    int mPid = 0;

    /**
     * A TimerTask can be scheduled only once, so startMonitor schedules a new task on each call
     * that delegates to this one.
     */
    final
    TimerTask mTimerTask = new TimerTask() {
        @Override
        public void run() {
            Context context = mContext;
            if (context != null) {
                printMemoryInfo(context);
            }
        }
    };

    public void startMonitor(Context context, int period) {
        // The pid is looked up once at start; if the process restarts, later samples query the old
        // pid. A pid of 0 means no process matched.
        mPid = getPid(context, mPackageName);
        mContext = context;
        mTimer = new Timer();
        // Runs on the Timer's background thread with no initial delay, every period milliseconds.
        mTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                mTimerTask.run();
            }
        }, 0, period);
    }

    public void stopMonitor() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
            // mContext is cleared only when a timer was running; a pending run after this sees
            // null and skips printing.
            mContext = null;
        }
    }

    /**
     * Takes effect only on the next startMonitor, since the pid is resolved there.
     */
    public void setPackageName(String PackageName) {
        mPackageName = PackageName;
    }

    // PackgeName으로 프로세스 id를 얻는다.
    public static int getPid(Context context, String processName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processList = manager.getRunningAppProcesses();
        int pid = 0;
        for (ActivityManager.RunningAppProcessInfo process : processList) {
            if (process.processName.equals(processName)) {
                Logger.v("TEST", "processName : " + process.processName + ", pid : " + process.pid);
                pid = process.pid;
                // Only the first process whose name matches exactly is used; processes with a
                // suffixed name such as ":remote" are not matched.
                break;
            }
        }
        return pid;
    }

    public Debug.MemoryInfo[] getMemoryInfo(Context context) {
        ActivityManager am = (ActivityManager) (context.getSystemService(Context.ACTIVITY_SERVICE));
        int[] myPid = {mPid};
        return am.getProcessMemoryInfo(myPid);
    }

    public void printMemoryInfo(Context context) {
        Debug.MemoryInfo[] memInfo = getMemoryInfo(context);
        if (memInfo != null) {
            Logger.d("ProcessMemoryInfo", "---------------------MEMORY------------------------");
            // getProcessMemoryInfo returns one entry per requested pid, so index 0 is the single
            // mPid; values are in KB.
            Logger.i("ProcessMemoryInfo", String.format("Private : %d KB", memInfo[0].getTotalPrivateDirty()));
            Logger.i("ProcessMemoryInfo", String.format("PSS : %d KB", memInfo[0].getTotalPss()));
            Logger.i("ProcessMemoryInfo", String.format("Shared : %d KB", memInfo[0].getTotalSharedDirty()));
        }
    }

    /**
     * 지정한 Package의 PID를 조회하여 메모리정보를 출력한다.
     * 
     * @param context
     * @param packageName 확인을 원하는 패키지명
     * @param isPopup 팝업을 출력여부
     */
    public static void printPackageMemoryInfo(Context context, String packageName, boolean isPopup) {
        // 0. packageName 체크
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // 1. packagename으로 pid 조회
        List<Integer> aPidList = new ArrayList<Integer>();
        List<ActivityManager.RunningAppProcessInfo> processList = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo process : processList) {
            if (!TextUtils.isEmpty(process.processName) && process.processName.equals(packageName)) {
                Logger.v("ProcessMemoryInfo", "processName : " + process.processName + ", pid : " + process.pid);
                aPidList.add(process.pid);
                // The break keeps at most one pid in the list, so the loop below always formats a
                // single entry.
                break;
            }
        }
        // 2. pid 있는 경우만 메모리 확인
        if (aPidList.size() > 0) {
            // 2-1. integer to int
            int aPid[] = new int[aPidList.size()];
            for (int i = 0; i < aPidList.size(); i++) {
                aPid[i] = aPidList.get(i);
            }
            // 2-2. pid로 메모리 정보 조회
            Debug.MemoryInfo[] memInfo = activityManager.getProcessMemoryInfo(aPid);
            if (memInfo != null) {
                // 3. 메모리 정보 문구 생성
                String strMemory = "";
                for (int i = 0; i < memInfo.length; i++) {
                    // The KB values are divided by 1024 to give MB; e.g. a PSS of 51200 KB prints
                    // as 50.00MB.
                    strMemory += String.format(
                            "PackageName = %s\nMemory: Pss=%.2fMB, Private=%.2fMB, Shared=%.2fMB",
                            packageName,
                            (double) (memInfo[i].getTotalPss()) / 1024,
                            (double) (memInfo[i].getTotalPrivateDirty()) / 1024,
                            (double) (memInfo[i].getTotalSharedDirty()) / 1024);
                }
                // 4. 로그 출력 && 팝업 출력
                Logger.i("ProcessMemoryInfo", strMemory);
                if (isPopup) {
                    Toast.makeText(context, strMemory, Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
