package com.nhn.android.system;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

import java.io.File;

/**
 * Memory of the app's VM and free/total space of the device's storages.
 */
public class StorageInfo {

	/** Bytes of the VM's heap in use. */
	public static long getBusyMemory() {
		Runtime runtime = Runtime.getRuntime();
		return runtime.totalMemory() - runtime.freeMemory();
	}

	/** Bytes the VM's heap can still take. */
	public static long getFreeMemory() {
		return getTotalMemory() - getBusyMemory();
	}

	/** The most bytes the VM's heap may grow to. */
	public static long getTotalMemory() {
		return Runtime.getRuntime().maxMemory();
	}

	/** The free space of the file system holding path, as a readable size. */
	public static String getFree(Context context, File path) {
		StatFs stat = new StatFs(path.getPath());
		return Formatter.formatFileSize(context, stat.getAvailableBytes());
	}

	/** The size of the file system holding path, as a readable size. */
	public static String getTotal(Context context, File path) {
		StatFs stat = new StatFs(path.getPath());
		return Formatter.formatFileSize(context, stat.getTotalBytes());
	}

	/**
	 * Whether the external storage is mounted; with requireWriteAccess a read-only mount doesn't
	 * count.
	 */
	public static boolean hasStorage(boolean requireWriteAccess) {
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			return true;
		}
		return !requireWriteAccess && Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
	}

	public static long getSDCardFree() {
		return new StatFs(Environment.getExternalStorageDirectory().getPath()).getAvailableBytes();
	}

	public static long getSDCardTot() {
		return new StatFs(Environment.getExternalStorageDirectory().getPath()).getTotalBytes();
	}
}
