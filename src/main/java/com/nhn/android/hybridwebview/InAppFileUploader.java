package com.nhn.android.hybridwebview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import labs.naver.higgs.ValueCallback;

@SuppressLint("NewApi")
public class InAppFileUploader {
	Context mContext = null;
	Fragment mFragment = null;
	String mCameraFilePath = null;
	ValueCallback<Uri> mUploadMsg = null;
	boolean mCaughtActivityNotFoundException = false;

	private static final int FILECHOOSER_RESULT_CODE = 128;
	static final String MEDIA_SOURCE_KEY = "capture";    // HTML Media Capture에서 사용
	static final String MEDIA_SOURCE_FILE = "filesystem";
	static final String MEDIA_SOURCE_CAM = "camcorder";
	static final String MEDIA_SOURCE_MIC = "microphone";
	static final String MEDIA_SOURCE_CAMERA = "camera";
		
	static Map<String, String> MEDIA_TYPE_MAP = new HashMap<String, String>();
	
  
	public interface FileChooserListener {
		/**
		 * 파일업로드 이벤트
		 * @param filePathCallback
		 * @param acceptType
		 * @param capture
		 */
		public void uploadFile(ValueCallback<Uri> filePathCallback, String acceptType, String capture);				
	}
	
	public InAppFileUploader(Context context) {
		mContext = context;
	}
	
	public InAppFileUploader(Fragment fragment) {
		mFragment = fragment;
		mContext = mFragment.getActivity();
	}	
	
	static {
		MEDIA_TYPE_MAP.put("*/*", "selectAll");
		MEDIA_TYPE_MAP.put("image/*", "selectImage");
		MEDIA_TYPE_MAP.put("video/*", "selectVideo");
		MEDIA_TYPE_MAP.put("audio/*", "selectAudio");
	}

	/// 1) acceptType이 없는 경우 : 모든 타입 선택가능 (웹카메라, 캠코더, 녹음, 외부파일)
	/// 2) 최초 accept type이 image/* 인 경우 : 이미지선택(웹카메라, 외부 파일 선택 가능)
	/// 3) 최초 accept type이 video/* 인 경우 : 비디오선택(캠코더, 외부 파일 선택 가능)
	/// 4) 최초 accept type이 audio/* 인 경우 : 오디오선택(녹음, 외부 파일 선택 가능)
	/// 5) accept type이 위에 없는 경우 : 케미가능, 녹음, 캠코더, 외부파일 모두 가능
	///              
	/// HTML 미디어 캡쳐 변수(definedx)
	/// 1) "undefined" or "filesystem" : 외부파일선택
	/// 2) "camcorder" : 캠코더
	/// 3) "microphone" : 녹음
	/// 4) "camera" : 웹카메라 (IMAGE만 있을때만 동작)
	
	public void uploadFile(ValueCallback<Uri> filePathCallback, String acceptType, String capture) { 
		mCameraFilePath = null;
		// Neither acceptType nor capture given: plain file chooser
		if (acceptType == null && capture == null) {
			mUploadMsg = filePathCallback;
			startActivity(Intent.createChooser(createOpenableIntent("*/*"), "Select File"));
			return;
		}
		
		if (acceptType == null || acceptType.trim().length() == 0) {			
			acceptType = "*/*";
		}
		
		String mediaSource = MEDIA_SOURCE_FILE;
		String[] acceptTypeObj = acceptType.split(";");
		String mimeType = (String) acceptTypeObj[0];
		
		if (capture != null && capture.length() > 0) {
			mediaSource = capture;
		}
		
		if(capture != null && capture.equals(MEDIA_SOURCE_FILE)){
			for (String obj : acceptTypeObj) {
				String[] split = obj.split("=");
				if(split.length == 2 && MEDIA_SOURCE_KEY.equals(split[0])){
					 mediaSource = split[1];
				}
			}
		}
		
		// onResult ignores results while mUploadMsg is null.
		mUploadMsg = filePathCallback;
		
		// Map values must name the select* methods that take (String, String). If a name does not
		// match, reflection fails, the exception is only printed, no activity starts, and the
		// callback is still stored.
		String methodName = (String) MEDIA_TYPE_MAP.get(mimeType);
		if(methodName != null){
			Class<?> c = getClass();
			try {
				Method m = c.getDeclaredMethod(methodName, String.class, String.class);
				m.invoke(InAppFileUploader.this, mimeType, mediaSource);
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}else{
			selectAll(mimeType, mediaSource);
		}
	}
	
	void selectAll(String mimeType, String mediaSource) {
		startActivity(createDefaultOpenableIntent());
	}

	void selectImage(String mimeType, String mediaSource) {
		Intent i = createCameraIntent();
		// Only "camera" opens the camera directly. Any other source offers the camera in a chooser
		// next to a content picker for mimeType.
		if (!(mediaSource != null && mediaSource.equals(MEDIA_SOURCE_CAMERA))) {
			i = createChooserIntent(i);
			i.putExtra(Intent.EXTRA_INTENT, createOpenableIntent(mimeType));	
		}
		
		startActivity(i);		
	}

	void selectVideo(String mimeType, String mediaSource) {
		Intent i = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
		if (!(mediaSource != null && mediaSource.equals(MEDIA_SOURCE_CAM))) {
			i = createChooserIntent(i);
			i.putExtra(Intent.EXTRA_INTENT, createOpenableIntent(mimeType));
		}
		
		startActivity(i);
	}

	void selectAudio(String mimeType, String mediaSource) {
		Intent i = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
		if (!(mediaSource != null && mediaSource.equals(MEDIA_SOURCE_MIC))) {
			i = createChooserIntent(i);
			i.putExtra(Intent.EXTRA_INTENT, createOpenableIntent(mimeType));
		}
		
		startActivity(i);
	}
	
	private void startActivity(Intent intent) {
		try {
			if (mFragment != null) {
				mFragment.startActivityForResult(intent, FILECHOOSER_RESULT_CODE);
			} else {
				((Activity) mContext).startActivityForResult(intent, FILECHOOSER_RESULT_CODE);
			}
		} catch (ActivityNotFoundException e) {
			// This flag makes onResult skip the RESULT_CANCELED that follows the failed launch.
			mCaughtActivityNotFoundException = true;
			// It is possible that we have a camera / audio / video activity
			// type, so we fallback to a generic activity chooser
			try {
				if (mFragment != null) {
					mFragment.startActivityForResult(createDefaultOpenableIntent(), FILECHOOSER_RESULT_CODE);
				} else {
					((Activity) mContext).startActivityForResult(createDefaultOpenableIntent(), FILECHOOSER_RESULT_CODE);
				}
			} catch (ActivityNotFoundException e2) {
				mCaughtActivityNotFoundException = false;
				if (mUploadMsg != null) {
					mUploadMsg.onReceiveValue(null);
					mUploadMsg = null;
				}
				Toast.makeText(mContext, "Error! Failed to upload file.", Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (mUploadMsg != null) {
				mUploadMsg.onReceiveValue(null);
				mUploadMsg = null;
			}
		}		
	}
	
	/**
	 * Creates an Intent for an Intent Chooser
	 * 
	 * @param intentsToPack
	 *            entries for the intent chooser list
	 * @return the chooser intent
	 */
	private Intent createChooserIntent(Intent... intentsToPack) {
		Intent chooser = new Intent(Intent.ACTION_CHOOSER);
		chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentsToPack);
		chooser.putExtra(Intent.EXTRA_TITLE, "Select File");
		
		return chooser;
	}

	/**
	 * Creates an openable OpenableIntent w/ the given mime type.
	 * 
	 * @param mimeType
	 *            mimeType for the Openable Intent, ex: image/jpeg, video/*
	 * 
	 * @return the file chooser intent
	 */
	private Intent createOpenableIntent(String mimeType) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType(mimeType);

		return intent;
	}
	
	private Intent createDefaultOpenableIntent() {
		Intent camera = null;
		Intent audio = null;
		Intent video = null;

		// Create and return a chooser with the default openable intent (ALL files) and the
		// camera, camcorder and sound recorder capture intents.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("*/*");

		camera = createCameraIntent();
		audio = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
		video = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);

		Intent chooser = createChooserIntent(camera, video, audio);
		chooser.putExtra(Intent.EXTRA_INTENT, intent);

		return chooser;
	}

	/**
	 * Creates a camera intent.
	 * 
	 * @return the camera intent
	 */
	@SuppressLint("NewApi")
	private Intent createCameraIntent() {
		Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		File externalDataDir = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		File cameraDataDir = new File(externalDataDir.getAbsolutePath()
				+ File.separator + "browser-photos");
		// The DCIM subfolder is created on demand so the capture has a place to be written.
		cameraDataDir.mkdirs();

		// Each call makes a new timestamped path and overwrites mCameraFilePath. onResult checks
		// only the most recently created path.
		mCameraFilePath = cameraDataDir.getAbsolutePath() + File.separator
				+ System.currentTimeMillis() + ".jpg";
		i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mCameraFilePath)));

		return i;
	}
	
	/**
	 * ActivityResult 결과를 업로드 콜백에 전달한다.
	 */
	@SuppressLint("NewApi")
	public void onResult(int requestCode, int resultCode, Intent intent) {
		if (resultCode == Activity.RESULT_CANCELED && mCaughtActivityNotFoundException) {
			// Couldn't resolve an activity, we are going to try again so skip
			// this result.
			mCaughtActivityNotFoundException = false;
			return;
		}

		if (requestCode == FILECHOOSER_RESULT_CODE) {
			if (mUploadMsg == null) {
				return;
			}
			
			Uri result = null;

			if (intent != null && resultCode == Activity.RESULT_OK) {
				result = intent.getData();
			}

			// Had we specified a path previously
			if (mCameraFilePath != null) {
				File cameraFile = new File(mCameraFilePath);
				// A capture written to the EXTRA_OUTPUT path can come back with no data Uri. When
				// that file exists and nothing else was chosen, the file is used and handed to the
				// media scanner.
				if (cameraFile.exists() && result == null) {
					result = Uri.fromFile(new File(mCameraFilePath));
					rescanMediaFiles(result);
				}
			}

			// On cancel the callback receives null. Clearing it afterwards means each callback is
			// answered at most once.
			mUploadMsg.onReceiveValue(result);
			mUploadMsg = null;
			mCaughtActivityNotFoundException = false;
		}
	}

	private void rescanMediaFiles(Uri result) {
		// 이미지 갤러리 파일 업데이트
		File cameraFile = new File(mCameraFilePath);
		if (cameraFile.exists()) {
			Uri broadcastUri = Uri.fromFile(cameraFile);
			mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, broadcastUri));
		}
	}
	
	/**
	 * Once the callback is dropped, a later onResult returns early.
	 */
	public void finish() {
		mContext = null;
		mFragment = null;
		mUploadMsg = null;
		mCaughtActivityNotFoundException = false;
	}
}
