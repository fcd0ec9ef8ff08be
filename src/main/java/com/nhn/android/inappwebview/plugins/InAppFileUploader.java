/*
 * Answers a web view's file-input request by launching a file picker, camera, camcorder or sound
 * recorder, then hands the chosen Uri to the page's callback. Requests enter through uploadFile
 * with a single-Uri callback, or through onShowFileChooser with a Uri-array callback, which
 * funnels into uploadFile. A runtime permission is requested, then openChooser maps the media type
 * to a select method that builds the intent and launches it with one fixed request code. The host
 * must forward its activity result to onResult, which resolves the Uri and clears the shared
 * callback, camera-path and fallback-flag state.
 */
package com.nhn.android.inappwebview.plugins;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.webkit.ValueCallback;
import android.widget.Toast;

import android.support.v4.app.Fragment;

import com.nhn.android.navernotice.R;
import com.nhn.android.system.RuntimePermissions;
import com.nhn.webkit.FileChooserParams;
import com.nhn.webkit.WebView;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class InAppFileUploader {
    /**
     * Request code for every launch; onResult ignores any other code, so the host must pass
     * requestCode through unchanged.
     */
    private static final int FILECHOOSER_RESULT_CODE = 128;
    static final String MEDIA_SOURCE_KEY = "capture";
    static final String MEDIA_SOURCE_CAMERA = "camera";
    static final String MEDIA_SOURCE_CAM = "camcorder";
    static final String MEDIA_SOURCE_MIC = "microphone";
    static final String MEDIA_SOURCE_FILE = "filesystem";

    /**
     * Maps the four exact wildcard types to names of select methods that openChooser calls by
     * reflection; renaming one of those methods makes the lookup fail at run time with only a
     * printed stack trace, while unlisted types such as image/png go to selectAll.
     */
    static Map<String, String> MEDIA_TYPE_MAP;

    Context mContext;
    Fragment mFragment = null;

    /**
     * Path of the latest camera-capture output, set whenever createCameraIntent runs even if the
     * user then picks another app; onResult uses it only when no Uri came back and the file
     * exists.
     */
    String mCameraFilePath = null;
    /**
     * Pending callbacks: mUploadMsg comes from uploadFile callers and mUploadMsgs from
     * onShowFileChooser; onResult answers mUploadMsg first when both are set and nulls whichever
     * it answered.
     */
    ValueCallback<Uri> mUploadMsg = null;
    ValueCallback<Uri[]> mUploadMsgs = null;

    /**
     * Set when the fallback openable intent is launched after the first launch found no handler;
     * while set, the next RESULT_CANCELED result is skipped instead of answering the callback.
     */
    boolean mCaughtActivityNotFoundException = false;

    static {
        MEDIA_TYPE_MAP = new HashMap<>();
        MEDIA_TYPE_MAP.put("*/*", "selectAll");
        MEDIA_TYPE_MAP.put("image/*", "selectImage");
        MEDIA_TYPE_MAP.put("video/*", "selectVideo");
        MEDIA_TYPE_MAP.put("audio/*", "selectAudio");
    }

    /**
     * 이 클래스의 리스너이다.
     *
     * 이 메쏘드에서 어떤 파일을 업로드할지 사용자가 선택하게 된다.
     * 그리고 사용자가 선택한 파일의 파일패스를 콜백이 전달하게 된다.
     * 콜백으로 전달된 정보를 활용해서 선택된 파일을 웹서버로 업로드해야 한다.
     */
    public static interface FileChooserCallback {
        /**
         * 파일을 업로드해야 하는 시점.
         *
         * @param callback 사용자가 선택한 파일의 정보. 구현체에서 이 변수에 값을 전달하면, 웹화면으로 값이 전달된다.
         * @param acceptType 타입. audio/*, image/* 이런 값
         * @param capture 미디어 소스. camera, camcorder, microphone, filesystem 등
         */
        public void uploadFile(ValueCallback<Uri> callback, String acceptType, String capture);

        /**
         * @param filePathCallback 사용자가 선택한 파일의 정보. 구현체에서 이 변수에 값을 전달하면, 웹화면으로 값이 전달된다.
         */
        boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams);
    }
    public InAppFileUploader(Context context) {
        mContext = context;
    }
    /**
     * With a fragment, launches go through it so the fragment receives the result, but permission
     * requests still cast mContext to Activity.
     */
    public InAppFileUploader(Context context, Fragment fragment) {
        mFragment = fragment;
        mContext = context;
    }
    /**
     * Answers only the array callback, with null meaning no file, and forgets it; mUploadMsg is
     * left unchanged.
     */
    private void cancelUpload() {
        if (mUploadMsgs != null) {
            mUploadMsgs.onReceiveValue(null);
            mUploadMsgs = null;
        }
    }
    /**
     * Builds an image-capture intent whose output is browser-photos/<current millis>.jpg under the
     * public DCIM folder, or under the parent of the app's external files directory when storage
     * permission is not granted, and records that path in mCameraFilePath. The mkdirs result is
     * not checked, so an existing folder is simply reused.
     */
    @SuppressLint("NewApi")
    private Intent createCameraIntent() {
        Intent takePhotoIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);

        File externalDataDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);

        if (!RuntimePermissions.isGrantedStorage(mContext)) {
            externalDataDir = mContext.getExternalFilesDir(null).getParentFile();
        }

        File cameraDataDir = new File(externalDataDir.getAbsolutePath() + File.separator + "browser-photos");
        cameraDataDir.mkdirs();
        mCameraFilePath = cameraDataDir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
        takePhotoIntent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mCameraFilePath)));

        return takePhotoIntent;
    }
    /**
     * Wraps the given intents as extra initial choices of a system chooser titled Select File;
     * callers then add the main browsing intent as EXTRA_INTENT.
     */
    private Intent createChooserIntent(Intent... intents) {
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
        chooser.putExtra(Intent.EXTRA_TITLE, "Select File");
        return chooser;
    }
    /**
     * Builds the broadest picker: camera permission alone adds photo and video capture, microphone
     * alone adds the sound recorder, both add all three, and neither returns the plain openable
     * intent with no chooser. Every branch that includes createCameraIntent also sets
     * mCameraFilePath.
     */
    private Intent createDefaultOpenableIntent() {
        // Create and return a chooser with the default OPENABLE
        // actions including the camera, camcorder and sound
        // recorder where available.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");

        boolean isGrantedCam = RuntimePermissions.isGrantedCamera(mContext);
        boolean isGrantedMic = RuntimePermissions.isGrantedMic(mContext);
        Intent chooser = null;
        // 카메라, 마이크 두 권한이 다 있는 경우나 하나만 있는 경우의 intent를 받아와서 chooser에 intent를 넣어주고 리턴한다.
        if (isGrantedCam && !isGrantedMic) {
            chooser = createChooserIntent(createCameraIntent(), new Intent(android.provider.MediaStore.ACTION_VIDEO_CAPTURE));
        } else if (!isGrantedCam && isGrantedMic) {
            chooser = createChooserIntent(new Intent(android.provider.MediaStore.Audio.Media.RECORD_SOUND_ACTION));
        } else if (!isGrantedCam && !isGrantedMic) {
            return createOpenableIntent("*/*");
        } else {
            chooser = createChooserIntent(createCameraIntent(), new Intent(android.provider.MediaStore.ACTION_VIDEO_CAPTURE), new Intent(
                    android.provider.MediaStore.Audio.Media.RECORD_SOUND_ACTION));
        }

        chooser.putExtra(Intent.EXTRA_INTENT, i);
        return chooser;
    }

    private Intent createOpenableIntent(String type) {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType(type);
        return i;
    }

    /**
     * Asks the media scanner to index the file at mCameraFilePath rather than the passed Uri, and
     * sends nothing if that file is missing.
     */
    private void rescanMediaFiles(Uri uri) {
        File file = new File(mCameraFilePath);
        if (file.exists()) {
            Uri rscuri = Uri.fromFile(file);
            // mediascanner 호출해줌
            mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, rscuri));
        }
    }
    /**
     * 안드로이드의 액티비티에 전달해주는 부분
     */
    private void startActivity(Intent intent) {
        // Launches through the fragment when one was given, otherwise through mContext cast to
        // Activity. If no app handles the intent, it retries once with
        // createDefaultOpenableIntent; if that also fails, the array callback is cancelled and a
        // toast is shown. Any other failure, such as a context that is not an Activity, only
        // cancels the array callback.
        try {
            if (mFragment != null) {
                mFragment.startActivityForResult(intent, FILECHOOSER_RESULT_CODE);
            } else {
                ((Activity) mContext).startActivityForResult(intent, FILECHOOSER_RESULT_CODE);
            }
        } catch (ActivityNotFoundException e) {
            // No installed app was able to handle the intent that
            // we sent, so fallback to the default file upload control.
            try {
                mCaughtActivityNotFoundException = true;
                if (mFragment != null) {
                    mFragment.startActivityForResult(createDefaultOpenableIntent(), FILECHOOSER_RESULT_CODE);
                } else {
                    ((Activity) mContext).startActivityForResult(createDefaultOpenableIntent(), FILECHOOSER_RESULT_CODE);
                }
            } catch (ActivityNotFoundException e2) {
                // Nothing can return us a file, so file upload is effectively disabled.
                mCaughtActivityNotFoundException = false;
                cancelUpload();
                Toast.makeText(mContext, R.string.appcore_msg_error_upload_file_failed, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            cancelUpload();
        }
    }
    /**
     * Drops the context, fragment and single-Uri callback references; mUploadMsgs and
     * mCameraFilePath are not touched, and later calls that need mContext have no host to use.
     */
    public void finish() {
        mContext = null;
        mFragment = null;
        mUploadMsg = null;
        mCaughtActivityNotFoundException = false;
    }
    /**
     * onActivityResult()이 Activity로부터 호출됐을때 실제 처리하는 부분.
     * 콜백용 Uri가 있을 때만 처리한다.
     */
    @SuppressLint("NewApi")
    public void onResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_CANCELED && mCaughtActivityNotFoundException) {
            // Couldn't resolve an activity, we are going to try again so skip
            // this result.
            mCaughtActivityNotFoundException = false;
            return;
        }
        // Acts only on this class's request code and only while a callback is waiting; otherwise
        // the result is ignored and all state is kept.
        if (requestCode == FILECHOOSER_RESULT_CODE && (mUploadMsg != null || mUploadMsgs != null)) {
            Uri result = null;
            if (intent != null && resultCode == Activity.RESULT_OK) {
                // success
                result = intent.getData();
            }
            // Example: the user cancels, so intent is null and no photo was written; result stays
            // null and the page receives null.
            if (mCameraFilePath != null && result == null) {
                // check file exists
                if (new File(mCameraFilePath).exists()) {
                    result = Uri.fromFile(new File(mCameraFilePath));
                    // 이미지 Rescan 해주기
                    rescanMediaFiles(result);
                }
            }
            if (mUploadMsg != null) {
                mUploadMsg.onReceiveValue(result);
                mUploadMsg = null;
            } else if (mUploadMsgs != null) {
                // The array callback gets a one-element array, or null rather than an empty array
                // when nothing was chosen.
                mUploadMsgs.onReceiveValue(result != null ? new Uri[]{result} : null);
                mUploadMsgs = null;
            }
            // Cleared so a later result cannot pick up this photo path again.
            mCameraFilePath = null;
            mCaughtActivityNotFoundException = false;
        }
    }
    /**
     * acceptType과 capture에 맞는 권한을 요청한 뒤 파일 선택 화면을 연다.
     */
    public void uploadFile(final ValueCallback<Uri> uploadMsg, final String acceptType, final String capture) {
        // mContext must be an Activity even when a fragment was given, since permission requests
        // go through it.
        Activity cx = (Activity)mContext;
        if (acceptType != null && acceptType.length() != 0) {
            if (acceptType.equals("audio/*") || (capture != null && capture.equals(MEDIA_SOURCE_MIC))) {
                RuntimePermissions.requestMic(cx, new RuntimePermissions.ResultListener() {
                    public void onResult(int requestCode, boolean isAllPermissionsGranted, String[] failPermissionToastMessage) {
                        openChooser(uploadMsg, acceptType, capture);
                    }
                });
            } else if (acceptType.equals("video/*") || acceptType.equals("image/*") || (capture != null && (capture.equals(MEDIA_SOURCE_CAMERA) || capture.equals(MEDIA_SOURCE_CAM)))) {
                RuntimePermissions.requestCamera(cx, new RuntimePermissions.ResultListener() {
                    public void onResult(int requestCode, boolean isAllPermissionsGranted, String[] failPermissionToastMessage) {
                        openChooser(uploadMsg, acceptType, capture);
                    }
                });
            } else if (acceptType.equals("*/*")) {
                requestAttachPermission(uploadMsg, acceptType, capture);
            } else {
                requestAttachPermission(uploadMsg, acceptType, capture);
            }
        } else {
            requestAttachPermission(uploadMsg, acceptType, capture);
        }
    }
    /**
     * 파일 선택 요청을 받아 첫 번째 accept 타입으로 파일을 업로드한다.
     */
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Stored first so onResult or cancelUpload can answer it; uploadFile then receives a null
        // single callback, so openChooser later sets mUploadMsg to null.
        mUploadMsgs = filePathCallback;

        if (fileChooserParams.isCaptureEnabled()) {

            String acceptType = "*/*";
            String[] acceptTypes = fileChooserParams.getAcceptTypes();

            if (acceptTypes != null && acceptTypes.length != 0) {
                acceptType = acceptTypes[0];
            }

            String mediaMode;
            if (acceptType.startsWith("image")) {
                mediaMode = MEDIA_SOURCE_CAMERA;
            } else if (acceptType.startsWith("video")) {
                mediaMode = MEDIA_SOURCE_CAM;
            } else if (acceptType.startsWith("audio")) {
                mediaMode = MEDIA_SOURCE_MIC;
            } else if (acceptType.startsWith("*")) {
                mediaMode = MEDIA_SOURCE_FILE;
            } else {
                mediaMode = MEDIA_SOURCE_FILE;
            }

            uploadFile(null, acceptType, mediaMode);

        } else {
            String acceptType = "*/*";

            String[] acceptTypes = fileChooserParams.getAcceptTypes();

            if (acceptTypes != null && acceptTypes.length != 0 ) {
                acceptType = acceptTypes[0];
            }

            this.uploadFile(null, acceptType, null);
        }

        return true;
    }

    public void openChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        if (acceptType == null && capture == null) {
            // anything, no media type and no media source
            mUploadMsg = uploadMsg;
            startActivity(Intent.createChooser(createOpenableIntent("*/*"), "Select File"));
            return;
        }

        if (acceptType == null || acceptType.trim().length() == 0) {
            acceptType = "*/*";
        }
        String mediaType = acceptType.split(";")[0];

        String mediaSource = MEDIA_SOURCE_FILE;
        if (capture != null && capture.length() > 0) {
            mediaSource = capture;
        }

        // attempting mediaSource (if any) from mediaType
        if (capture != null && capture.equals(MEDIA_SOURCE_FILE)) {
            String[] split = acceptType.split(";");
            for (String s : split) {
                String[] pair = s.split("=");
                // Pieces without exactly one = or with another key are skipped, and the last
                // capture pair wins.
                if (pair.length == 2 && MEDIA_SOURCE_KEY.equals(pair[0])) {
                    mediaSource = pair[1];
                }
            }
        }

        // 미디어 타입에 맞는 select 메쏘드를 이름으로 찾아 호출한다.
        String methodName = MEDIA_TYPE_MAP.get(mediaType);
        // The name is looked up among the methods declared by the runtime class that take two
        // Strings; a lookup or invocation failure is only printed and nothing is launched.
        if (methodName != null) {
            try {
                Method method = this.getClass().getDeclaredMethod(methodName, String.class, String.class);
                method.invoke(this, mediaType, mediaSource);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            selectAll(mediaType, mediaSource);
        }

        mUploadMsg = uploadMsg;
    }
    /**
     * Ignores both arguments; what it offers depends only on the camera and microphone permissions
     * held.
     */
    void selectAll(String mediaType, String mediaSource) {
        startActivity(createDefaultOpenableIntent());
    }
    /**
     * Launches the sound recorder directly only for the microphone source; any other source wraps
     * it in a chooser whose main intent browses files of mediaType. No permission is checked here.
     */
    void selectAudio(String mediaType, String mediaSource) {
        Intent intent = new Intent(android.provider.MediaStore.Audio.Media.RECORD_SOUND_ACTION);

        if (mediaSource == null || !mediaSource.equals(MEDIA_SOURCE_MIC)) {
            intent = createChooserIntent(intent);
            intent.putExtra(Intent.EXTRA_INTENT, createOpenableIntent(mediaType));
        }

        startActivity(intent);
    }
    /**
     * Without camera permission only browsing for mediaType is offered; with it, the camera source
     * launches capture directly and any other source shows capture plus browsing. Both camera
     * cases set mCameraFilePath for onResult.
     */
    void selectImage(String mediaType, String mediaSource) {
        if (!RuntimePermissions.isGrantedCamera(mContext)) {
            Intent intent = createOpenableIntent(mediaType);
            startActivity(intent);
        } else {
            Intent intent = createCameraIntent();
            if (mediaSource == null || !mediaSource.equals(MEDIA_SOURCE_CAMERA)) {
                intent = createChooserIntent(intent);
                intent.putExtra(Intent.EXTRA_INTENT, createOpenableIntent(mediaType));
            }

            startActivity(intent);
        }
    }
    /**
     * Follows the selectImage pattern with camcorder as the direct source, but the video intent
     * sets no output path, so onResult depends on the Uri returned in the result.
     */
    void selectVideo(String mediaType, String mediaSource) {
        if (!RuntimePermissions.isGrantedCamera(mContext)) {
            Intent intent = createOpenableIntent(mediaType);
            startActivity(intent);
        } else {
            Intent intent = new Intent(android.provider.MediaStore.ACTION_VIDEO_CAPTURE);
            if (mediaSource == null || !mediaSource.equals(MEDIA_SOURCE_CAM)) {
                intent = createChooserIntent(intent);
                intent.putExtra(Intent.EXTRA_INTENT, createOpenableIntent(mediaType));
            }

            startActivity(intent);
        }
    }

    /**
     * Used for generic, unknown or empty types; the camera grant later decides whether selectAll
     * and selectImage include capture apps, and openChooser runs whatever the outcome.
     */
    void requestAttachPermission(final ValueCallback<Uri> uploadMsg, final String acceptType, final String capture) {

        RuntimePermissions.requestCamera((Activity)mContext, new RuntimePermissions.ResultListener() {
            public void onResult(int requestCode, boolean isAllPermissionsGranted, String[] failPermissionToastMessage) {
                openChooser(uploadMsg,acceptType,capture);
            }
        });
    }
}
