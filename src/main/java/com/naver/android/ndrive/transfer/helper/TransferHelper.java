/*
 * Static helpers for the transfer code. They decide whether a local media file may be auto
 * uploaded, build option maps and user messages from settings and error codes, start and stop the
 * auto upload service, and hold one shared Wi-Fi lock. They also name local files, including
 * hashed temp names for downloads and collision-free renamed targets. Most methods read
 * SettingsPreferences and network state on each call, so results follow the current settings
 * rather than cached values.
 */
package com.naver.android.ndrive.transfer.helper;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import com.naver.android.base.log.NLog;
import com.naver.android.ndrive.constants.NDriveConstants;
import com.naver.android.ndrive.core.NDriveConfig;
import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.prefs.SettingsPreferences;
import com.naver.android.ndrive.transfer.AutoUploadService;
import com.naver.android.ndrive.utils.NFileUtils;
import com.naver.android.ndrive.utils.NetworkStateUtils;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;

public class TransferHelper {
	private static final String TAG = TransferHelper.class.getSimpleName();

	private static final String EXTENSION_DCF = "dcf"; // Melon Transfer Mark
	private static final String AUTO_UPLOAD_FOLDER_NAME = String.format("/%s/", "자동 올리기");
	private static final int MAX_RENAME_COUNT = 9999;

    public static final int AUTO_UPLOAD_DELAY_TIME = 2000;

	private static final int FILE_TYPE_ALL = 0;
	private static final int FILE_TYPE_PHOTO = 1;
	private static final int FILE_TYPE_MOVIE = 2;

	/**
	 * 2^31 bytes; isFileSizeOver2GB rejects sizes equal to or above it.
	 */
	private static final long MAX_AUTO_UPLOAD_SIZE_2GB = 2147483648L; // 2G

	/**
	 * One lock shared by every caller, created on the first acquire and then kept for reuse.
	 */
	private static WifiManager.WifiLock wifiLock = null;

	public static String getAutoUploadFolderName() {
		return AUTO_UPLOAD_FOLDER_NAME;
	}

	/**
	 * Checks run in order and the first failure returns false: missing file, empty or too large,
	 * inside an app storage root, inside the app's external cache, a dcf extension, then an
	 * excluded folder. The last check tests defaultUploadPath, not the file path, so one excluded
	 * folder rejects every file passed with that path.
	 */
	public static boolean isUploadableFile(Context context, String localMediaFileFullPath, String defaultUploadPath) {
		boolean isUpload = false;
		File file = new File(localMediaFileFullPath);
		if (!file.exists()) {
			NLog.d(TAG, "[" + localMediaFileFullPath + "] not exist file");
			return isUpload;
		}
		
		// size
		long size = file.length();
		if(isFileSizeOver2GB(size) || size == 0) {
			NLog.d(TAG, "[" + localMediaFileFullPath + "] file size is zero/over 2GB");
			return isUpload;
		}
		
		// ndrive download file
		if(hasFileStorageBasePath(localMediaFileFullPath)) {
			NLog.d(TAG, "[" + localMediaFileFullPath + "] ndrive download file");
			return isUpload;
		}
		
		// ndrive temporary file
		if(localMediaFileFullPath.contains(NFileUtils.getExternalCacheDir(context).getAbsolutePath())) {
			NLog.d(TAG, "[" + localMediaFileFullPath + "] ndrive temporary file");
			return isUpload;
		}
		
		// dcf
		String extension = FilenameUtils.getExtension(localMediaFileFullPath);
		if(EXTENSION_DCF.equalsIgnoreCase(extension)) {
			NLog.d(TAG, "[" + localMediaFileFullPath + "] melon dcf file");
			return isUpload;
		}

		// exclude folder
		if(isExcludeAutoUplodFolder(context, defaultUploadPath)) {
			NLog.d(TAG, "[" + defaultUploadPath + "] is excluded folder");
			return isUpload;
		}

		isUpload = true;

		return isUpload;
	}

	public static boolean hasFileStorageBasePath(String localMediaFileFullPath) {
		// Substring matches against three storage roots; any one of them is enough.
		return localMediaFileFullPath.contains(NDriveConstants.getFileStorageRootPath())
				|| localMediaFileFullPath.contains(NDriveConstants.getNCSFileStorageBasePath())
				|| localMediaFileFullPath.contains(NDriveConstants.getWorksFileStorageBasePath());
	}

	private static boolean isExcludeAutoUplodFolder(Context context, String defaultUploadPath) {
		String excludeFolders = SettingsPreferences.getInstance(context).getExcludeAutoUploadFolders();
		if(StringUtils.isNotEmpty(excludeFolders)) {
			// Entries are compared exactly with equals and are not trimmed, so a stored list "a,
			// b" holds " b" and does not exclude "b".
			String[] excludeFolder = excludeFolders.split(",");
			for (String eachFolder : excludeFolder) {
				if (eachFolder.equals(defaultUploadPath)) {
					return true;
				}
			}
		}
		return false;
	}

	private static boolean isFileSizeOver2GB(long size) {
		return (size >= MAX_AUTO_UPLOAD_SIZE_2GB);
	}

	public static void wifiLockAcquire(Context context) {
		try {
			if (wifiLock == null) {
				WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
				wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, TAG);
			}
			// WifiLock is reference counted by default, so each acquire needs a matching
			// wifiLockRelease. Failures are logged and swallowed.
			wifiLock.acquire();
		} catch (Exception e) {
			NLog.e(TAG, e, e.toString());
		}
	}

	public static void wifiLockRelease() {
		try {
			if (wifiLock != null) {
				wifiLock.release();
			}
		} catch (Exception e) {
			NLog.e(TAG, e, e.toString());
		}
	}

	public static void startAutoUploadService(Context context) {
		boolean autoUploadUse = SettingsPreferences.getInstance(context).getAutoUpload();
		// Both the config check and the user setting must be true; otherwise nothing is started.
		// Stopping is left to stopAutoUploadService.
		if(NDriveConfig.isNaver() && autoUploadUse) {
			Intent service = new Intent(context, AutoUploadService.class);
			context.startService(service);
		}
	}

	public static void stopAutoUploadService(Context context) {
		Intent service = new Intent(context, AutoUploadService.class);
		context.stopService(service);
	}

	/**
	 * Null or empty keys hash as the empty string. The MD5 digest becomes a dot followed by 32 hex
	 * digits, giving a 33-character name. If MD5 is unavailable, the decimal String.hashCode is
	 * used with no dot.
	 */
	private static final String hashKeyForDisk(String key) {
		if (StringUtils.isEmpty(key)) {
			key = "";
		}
		String cacheKey;
		try {
			final MessageDigest mDigest = MessageDigest.getInstance("MD5");
			mDigest.update(key.getBytes());
			cacheKey = bytesToHexString(mDigest.digest());
		} catch (NoSuchAlgorithmException e) {
			cacheKey = String.valueOf(key.hashCode());
		}
		return cacheKey;
	}

	private static String bytesToHexString(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		sb.append(".");
		for (int i = 0; i < bytes.length; i++) {
			// Masking with 0xFF undoes sign extension: byte -1 would give "ffffffff", but masked
			// it gives "ff". Single digits such as "a" are padded to "0a".
			String hex = Integer.toHexString(0xFF & bytes[i]);
			if (hex.length() == 1) {
				sb.append('0');
			}
			sb.append(hex);
		}
		return sb.toString();
	}

	/**
	 * The temp name depends only on serverFullPath and is placed in the folder of downloadPath, so
	 * the same server file always maps to the same temp file in that folder.
	 */
	public static File getTempFile(String downloadPath, String serverFullPath) {
		String path = FilenameUtils.getFullPath(downloadPath);
		String filename = TransferHelper.hashKeyForDisk(serverFullPath);
		return new File(path + File.separator + filename);
	}

	public static HashMap<String, Object> getAutoUploadOptionParams(Context context) {
		HashMap<String, Object> params = new HashMap<String, Object>();

		boolean autoUploadUse = SettingsPreferences.getInstance(context).getAutoUpload();
		boolean mobileNetworkUse = SettingsPreferences.getInstance(context).getAutoUploadOnMobile();
		boolean isWifi = NetworkStateUtils.isWifiConnected(context);
		int nAutoUploadTarget = SettingsPreferences.getInstance(context).getAutoUploadTarget();
		int nFileType = -1;
		// Target 101 maps to photos, 102 to movies and 103 to all; any other stored value leaves
		// -1.
		switch(nAutoUploadTarget) {
			case 101:
				nFileType = FILE_TYPE_PHOTO;
				break;
			case 102:
				nFileType = FILE_TYPE_MOVIE;
				break;
			case 103:
				nFileType = FILE_TYPE_ALL;
				break;
		}

		NLog.d(TAG, "autoupload == " + autoUploadUse + ", allowwifi == " + !mobileNetworkUse + ", iswifi == " + isWifi + ", fileType == " + nFileType);

		params.put("autoupload", autoUploadUse);
		// allowwifi and allow3g4g are always opposite: with mobile upload on, allowwifi is false
		// and allow3g4g is true.
		params.put("allowwifi", mobileNetworkUse ? false : true);
		params.put("allow3g4g", mobileNetworkUse);
		params.put("iswifi", isWifi);
		params.put("filetype", nFileType);

		return params;
	}

	public static HashMap<String, Object> getManualUploadOptionParams(Context context) {
		HashMap<String, Object> params = new HashMap<String, Object>();

		// Reads the manual upload mobile setting, not the auto upload one used above.
		boolean mobileNetworkUse = SettingsPreferences.getInstance(context).getUseMobileNetwork();
		boolean isWifi = NetworkStateUtils.isWifiConnected(context);

		NLog.d(TAG, "allow3g4g == " + mobileNetworkUse + ", iswifi == " + isWifi);

		params.put("allow3g4g", mobileNetworkUse);
		params.put("iswifi", isWifi);

		return params;
	}

	public static String getUploadErrorMessage(Context context, int resultCode) {
		String errorMessage = "";
		// Several codes share one message; 23 and any unlisted code fall to the generic error
		// text.
		switch (resultCode) {
		case -9999:
		case -3000:
		case -2000:
		case 90011:
			errorMessage = context.getString(R.string.upload_status_message_error_network);
			break;
		case -5000:
			errorMessage = context.getString(R.string.upload_status_message_error_socket_timeout);
			break;
		case 3:
			errorMessage = context.getString(R.string.upload_status_message_error_quantity);
			break;
		case 7:
			errorMessage = context.getString(R.string.upload_status_message_error_fileprotect);
			break;
		case 9:
			errorMessage = context.getString(R.string.upload_status_message_error_fileexist);
			break;
		case 16:
			errorMessage = context.getString(R.string.upload_status_message_error_filenotallowedname);
			break;
		case 22:
            errorMessage = context.getString(R.string.upload_status_message_error_filesizeover);
            break;
		case 23:
			errorMessage = context.getString(R.string.upload_status_message_error);
			break;
		case 42:
			errorMessage = context.getString(R.string.upload_status_message_error_filepathover);
			break;
		case 58:
		case 60:
			errorMessage = context.getString(R.string.upload_status_message_error_filelock);
			break;
		case 69:
			errorMessage = context.getString(R.string.upload_status_message_error_noshare);
			break;
		case 998:
			errorMessage = context.getString(R.string.upload_status_message_error_ros);
			break;
		case 90004:
			errorMessage = context.getString(R.string.upload_status_message_error_file_not_exist);
			break;
		case 90010:
			errorMessage = context.getString(R.string.upload_status_message_error_max_available_file_length);
			break;
		default:
			errorMessage = context.getString(R.string.upload_status_message_error);
		}
		return errorMessage;
	}

	public static boolean isAutoUploadAndNetworkAvailable(Context context) {
		boolean networkAvailable = false;

		boolean autoUploadUse = SettingsPreferences.getInstance(context).getAutoUpload();
		boolean mobileNetworkUse = SettingsPreferences.getInstance(context).getAutoUploadOnMobile();

		// Three cases: auto upload off gives false; mobile allowed accepts any network; otherwise
		// Wi-Fi must be connected and mobile must not be, so Wi-Fi plus mobile together gives
		// false.
		if (!autoUploadUse) {
			NLog.d(TAG, "autoUploadUse is false");
		} else if (mobileNetworkUse) {
			NLog.d(TAG, "mobileNetworkUse is true");
			networkAvailable = NetworkStateUtils.isNetworkAvailable(context);
		} else {
			boolean isWifi = NetworkStateUtils.isWifiConnected(context);
			boolean isMobile = NetworkStateUtils.isMobileConnected(context);
			NLog.d(TAG, "autoUploadUse is true, but isWifi is " + isWifi + ", and isMobile is " + isMobile);
			if (isWifi && !isMobile) {
				networkAvailable = true;
			}
		}

		return networkAvailable;
	}

	public static String rename(String fullPath) {
		String name = FilenameUtils.getName(fullPath);
		String ext = "";
		// Splits at the last dot of the file name only, so "a.tar.gz" keeps ".gz" and a name with
		// no dot gets no extension.
		int i = name.lastIndexOf(".");
		if (i != -1) {
			ext = name.substring(i);
			name = name.substring(0, i);
		}

		int count = 0;
		File f = new File(fullPath);
		// Tries "name (1).ext", "name (2).ext" and so on; if "a.jpg" and "a (1).jpg" exist, the
		// result is "a (2).jpg". A path that does not exist is returned as is. The count stops at
		// MAX_RENAME_COUNT and the last candidate built is returned.
		while (f.exists() && count < MAX_RENAME_COUNT) {
			count++;
			f = new File(f.getParent(), name + " (" + count + ")" + ext);
		}

		return f.getAbsolutePath();
	}

	public static String changeExtension(String orgFilePath, String extension) {
		// Keeps everything up to and including the last dot, lowercased, then appends extension:
		// "/Dir/Photo.JPG" with "png" gives "/dir/photo.png". Null or empty paths return
		// unchanged.
		if (!StringUtils.isEmpty(orgFilePath)) {
			int pos = orgFilePath.lastIndexOf('.') + 1;
			String path = orgFilePath.substring(0, pos).toLowerCase();
			orgFilePath = path + extension;
		}
		return orgFilePath;
	}
}
