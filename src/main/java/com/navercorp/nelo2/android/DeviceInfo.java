/*
 * Builds a plain-text report on the device and the running process, returned as bytes to go with a
 * log event. getDeviceInformationString writes, in order, build properties, the package name, heap
 * figures from the Java runtime, system memory from ActivityManager, process memory from Debug,
 * internal storage space, display details and an optional stack trace, all into one PrintStream
 * over an in-memory buffer. Sections that need the Android context are skipped, or print a "No
 * Information" line, when the handle or its context is null. An exception stops the report where
 * it is, and the text written so far is still returned.
 */
package com.navercorp.nelo2.android;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.navercorp.nelo2.android.util.DisplayUtil;
import com.navercorp.nelo2.android.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

class DeviceInfo {
    private static final String logTag = "[NELO2]";

    /**
     * Prints total, used and free space of the filesystem holding dir, in kB, as block counts
     * times block size divided by 1024. For example, 4096-byte blocks with 1000 in total and 250
     * available give total 4000kB, free 1000kB and used 3000kB. A null dir or any failure from
     * StatFs prints a "No information" line instead, so one bad disk never stops the report.
     */
    private static void printDiskInfo(String info, PrintStream out, File dir) {
        try {
            if (dir != null) {
                StatFs statFs = new StatFs(dir.getPath());
                long blockSize = statFs.getBlockSize();
                long nTotal = statFs.getBlockCount();
                long nAvail = statFs.getAvailableBlocks();
                // blockSize is a long, so the product is computed in 64 bits before dividing and
                // does not overflow on large volumes.
                long total = blockSize * nTotal / 1024L;
                long free = blockSize * nAvail / 1024L;
                long used = (nTotal - nAvail) * blockSize / 1024L;

                out.println("[DiskInfo." + info + "]" + " total: " + total + "kB, used: " + used + "kB, free: " + free + "kB");
            } else {
                out.println("[DiskInfo." + info + "] No information");
            }
        } catch (Exception e) {
            out.println("[DiskInfo] " + info + " No information");
        }
    }

    /**
     * Free space inside the heap this VM has allocated so far, not free system memory.
     */
    static long getFreeMemory() {
        return Runtime.getRuntime().freeMemory();
    }

    /**
     * Heap currently allocated to this VM, which can grow as the process allocates more.
     */
    static long getTotalMemory() {
        return Runtime.getRuntime().totalMemory();
    }

    /**
     * Total and free are read by two separate calls, so the result is approximate if allocation
     * happens between them.
     */
    static long getUsedMemory() {
        return getTotalMemory() - getFreeMemory();
    }

    /**
     * Get information for collect of log
     *
     * @param neloHandle the main interface of this library.
     * @param e         exception object.
     * @return device information as bytes
     */
    public static byte[] getDeviceInformationString(NeloHandle neloHandle, Throwable e) {
        // Everything is printed into this in-memory buffer; nothing is written to a file or the
        // network here.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        PrintStream printStream = new PrintStream(byteArrayOutputStream);

        try {
            printStream.println("Product: " + Build.PRODUCT);
            printStream.println("CPU_ABI: " + Build.CPU_ABI);
            printStream.println("TAGS: " + Build.TAGS);
            printStream.println("VERSION_CODES.BASE: " + Build.VERSION_CODES.BASE);
            printStream.println("MODEL: " + Build.MODEL);
            printStream.println("SDK: " + Build.VERSION.SDK_INT);
            printStream.println("VERSION.RELEASE: " + Build.VERSION.RELEASE);
            printStream.println("DEVICE: " + Build.DEVICE);
            printStream.println("DISPLAY: " + Build.DISPLAY);
            printStream.println("BRAND: " + Build.BRAND);
            printStream.println("BOARD: " + Build.BOARD);
            printStream.println("FINGERPRINT: " + Build.FINGERPRINT);

            // The PACKAGE line appears only when the handle, its context and a non-empty package
            // name are all present.
            if(neloHandle != null) {
                if (null != neloHandle.androidContext && StringUtils.isNotEmpty(neloHandle.androidContext.getPackageName())) {
                    printStream.println("PACKAGE: " + neloHandle.androidContext.getPackageName());
                }
            }

            printStream.println("ID: " + Build.ID);
            printStream.println("MANUFACTURER: " + Build.MANUFACTURER);
            printStream.println("USER: " + Build.USER);

            // Byte counts are reduced to kB before the int cast; for example 268435456 bytes
            // becomes 262144kB.
            int total = (int) (getTotalMemory() / 1024L);
            int free = (int) (getFreeMemory() / 1024L);
            int used = (int) (getUsedMemory() / 1024L);

            printStream.println("[Runtime memory]" + " total: " + total + "kB, used: " + used + "kB, free: " + free + "kB");

            // Each of the three fallback branches below prints the same "No Information" line.
            if(neloHandle != null) {
                if (null != neloHandle.androidContext) {
                    ActivityManager activityManager = (ActivityManager) neloHandle.androidContext.getSystemService(Context.ACTIVITY_SERVICE);

                    if (activityManager != null) {
                        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                        activityManager.getMemoryInfo(memoryInfo);
                        printStream.println("[MemoryInfo]" + " availMem: " + (int)(memoryInfo.availMem/1024L) + "kB"
                                + ", lowMemory: " + memoryInfo.lowMemory);
                    } else {
                        printStream.println("[MemoryInfo] No Information");
                    }
                } else {
                    printStream.println("[MemoryInfo] No Information");
                }
            } else {
                printStream.println("[MemoryInfo] No Information");
            }

            // Debug.MemoryInfo describes this process, and its fields are already in kB, so no
            // division is applied.
            Debug.MemoryInfo memoryInfo = new Debug.MemoryInfo();
            Debug.getMemoryInfo(memoryInfo);

            printStream.println("[Debug.MemoryInfo]" + " dalvikPss: " + memoryInfo.dalvikPss +"kB"
                    + ", dalvikPrivateDirty: " + memoryInfo.dalvikPrivateDirty +"kB"
                    + ", dalvikSharedDirty: " + memoryInfo.dalvikSharedDirty +"kB"
                    + ", nativePss: " + memoryInfo.nativePss +"kB"
                    + ", nativePrivateDirty: " + memoryInfo.nativePrivateDirty +"kB"
                    + ", nativeSharedDirty: " + memoryInfo.nativeSharedDirty +"kB"
                    + ", otherPss: " + memoryInfo.otherPss +"kB"
                    + ", otherPrivateDirty: " + memoryInfo.otherPrivateDirty +"kB"
                    + ", otherSharedDirty: " + memoryInfo.otherSharedDirty +"kB"
            );



            // Environment.getDataDirectory is the internal data partition.
            printDiskInfo("Internal Disk", printStream, Environment.getDataDirectory());

            if(neloHandle !=null && neloHandle.androidContext!=null) {
                printStream.print("[Display] " + DisplayUtil.collectDisplays(neloHandle.androidContext));
            }

            // The stack trace is printed last, after all device details.
            if (e != null) {
                e.printStackTrace(printStream);
            }
        } catch (Exception ex) {
            // An exception here ends the report early; the lines already written stay in the
            // buffer and are returned.
            Log.e(logTag, "[DeviceInfo] getDeviceInformationString error occur : " + ex.getMessage());
        }

        // ByteArrayOutputStream ignores close, so the buffer can still be read afterwards.
        printStream.close();

        // The text is encoded with the platform default charset, since the PrintStream was created
        // without one.
        return byteArrayOutputStream.toByteArray();
    }
}
