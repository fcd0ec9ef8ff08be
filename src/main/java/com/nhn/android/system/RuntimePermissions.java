package com.nhn.android.system;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.nhn.android.navernotice.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission checks and requests of the in-app web view's file chooser.
 */
public class RuntimePermissions {

	public static final int REQUEST_CODE_CAMERA = 4001;
	public static final int REQUEST_CODE_MIC = 4002;

	/**
	 * Told once a request is settled: granted at once, or handed to the system's dialog (then
	 * isAllPermissionsGranted is false and failPermissionToastMessage says what is missing).
	 */
	public interface ResultListener {
		public void onResult(int requestCode, boolean isAllPermissionsGranted, String[] failPermissionToastMessage);
	}

	public static boolean isGrantedStorage(Context context) {
		// Since Android 10 an app writes its own and shared media without a storage permission.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
				|| isGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	public static boolean isGrantedCamera(Context context) {
		return isGranted(context, Manifest.permission.CAMERA);
	}

	public static boolean isGrantedMic(Context context) {
		return isGranted(context, Manifest.permission.RECORD_AUDIO);
	}

	public static void requestCamera(Activity activity, ResultListener listener) {
		request(activity, REQUEST_CODE_CAMERA, new String[] {Manifest.permission.CAMERA},
				R.string.runtime_permission_camera_denied, listener);
	}

	public static void requestMic(Activity activity, ResultListener listener) {
		request(activity, REQUEST_CODE_MIC, new String[] {Manifest.permission.RECORD_AUDIO},
				R.string.runtime_permission_mic_denied, listener);
	}

	private static boolean isGranted(Context context, String permission) {
		return context != null
				&& ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
	}

	private static void request(Activity activity, int requestCode, String[] permissions, int deniedMessage,
			ResultListener listener) {
		List<String> missing = new ArrayList<>();
		for (String permission : permissions) {
			if (!isGranted(activity, permission)) {
				missing.add(permission);
			}
		}
		if (missing.isEmpty()) {
			if (listener != null) {
				listener.onResult(requestCode, true, null);
			}
			return;
		}
		ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
		if (listener != null) {
			listener.onResult(requestCode, false, new String[] {activity.getString(deniedMessage)});
		}
	}
}
