package com.nhn.android.login.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class FileUtils {

    @SuppressLint("NewApi")
    public static long getExternalStorageFreeSpace() {

        // Returns 0 when storage is not mounted read-write.
        if (!isAvailableExternalMemory()) {
            return 0;
        }

        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getAbsolutePath());
        long blockSize, availableBlocks;
        // The long variants exist from API 18; the int ones can overflow on large volumes.
        if (Build.VERSION.SDK_INT < 18) {
            //noinspection deprecation
            availableBlocks = stat.getAvailableBlocks();
            //noinspection deprecation
            blockSize = stat.getBlockSize();
        } else {
            availableBlocks = stat.getAvailableBlocksLong();
            blockSize = stat.getBlockSizeLong();
        }
        // Example: 1,000,000 free blocks × 4096 bytes = 4,096,000,000 bytes.
        return availableBlocks * blockSize;
    }

    public static String getExternalStoragePackagePath(Context context) {

        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + context.getPackageName()
                + "/";
    }

    public static boolean isAvailableExternalMemory() {

        boolean isExternalMemoryAvailable = false;
        boolean isExternalMemoryReadOnly = false;

        String extStorageState = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(extStorageState)) {
            // isExternalMemoryReadOnly actually means writable here; only this branch makes the
            // method return true.
            isExternalMemoryAvailable = isExternalMemoryReadOnly = true;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(extStorageState)) {
            // Can read only.
            isExternalMemoryAvailable = true;
        }

        // True only for MEDIA_MOUNTED; a read-only mount returns false.
        return isExternalMemoryAvailable && isExternalMemoryReadOnly;
    }

}
