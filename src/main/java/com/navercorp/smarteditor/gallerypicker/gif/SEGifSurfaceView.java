/*
 * Runs a live camera preview on this surface through the legacy Camera API, driven by the surface
 * lifecycle. surfaceCreated opens the back camera and binds it to the holder, surfaceChanged
 * records the size and then configures preview size, autofocus and the preview callback before
 * starting, and surfaceDestroyed stops and releases the camera. The callback must be set through
 * setmPreviewCallback before configuration for frames to be delivered. switchCamera toggles
 * between front and back, reopening and reconfiguring itself because no surface callback fires
 * then. Tap focus and torch control go through the open camera's parameters.
 */
package com.navercorp.smarteditor.gallerypicker.gif;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.navercorp.smarteditor.gallerypicker.R;
import com.navercorp.smarteditor.gallerypicker.utils.GalleryPickerNClicks;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SEGifSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Holds a facing constant (back or front), not a hardware index; findCameraIndex converts it.
     */
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    private SurfaceHolder holder;
    private Camera camera;
    private int previewWidth;
    private int previewHeight;

    private Camera.PreviewCallback previewCallback;
    private Context context;

    public SEGifSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        holder = getHolder();
        holder.addCallback(this);
        this.context = context;
    }

    /**
     * Camera sizes are listed landscape while the surface is portrait, so the target ratio is
     * height/width and a size's height is compared with the surface width. For a 1080x1920
     * surface, a 1920x1080 size passes the 0.1 ratio check with height difference 0. If nothing
     * passes the check, the size whose height is closest to the surface height is used.
     */
    private Camera.Size findPreviewSize(int targetSize_width, int targetSize_height) {
        List<Camera.Size> sizes = camera.getParameters().getSupportedPreviewSizes();
        Camera.Size optimalSize = null;

        final double ASPECT_TOLERANCE = .1;

        double targetRatio = (double) targetSize_height / targetSize_width;
        if (sizes == null) return null;

        double minDiff = Double.MAX_VALUE;

        for (Camera.Size size : sizes) {
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) {
                continue;
            }

            if (Math.abs(size.height - targetSize_width) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.height - targetSize_width);
            }
        }

        if (optimalSize == null) {
            minDiff = Double.MAX_VALUE;
            for (Camera.Size size : sizes) {
                if (Math.abs(size.height - targetSize_height) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - targetSize_height);
                }
            }
        }
        return optimalSize;
    }

    /**
     * Returns true only when a focus area was applied. If auto focus exists but areas are
     * unsupported, it still triggers autofocus but returns false. The rect uses Camera.Area
     * coordinates, -1000 to 1000, with the maximum weight of 1000.
     */
    public boolean focus(Rect targetRectArea) {

        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();

            ArrayList<String> focusModes = (ArrayList<String>) camera.getParameters().getSupportedFocusModes();
            int maxFocusAreas = parameters.getMaxNumFocusAreas();
            if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {

                if (maxFocusAreas > 0) {
                    List<Camera.Area> focusAreas = new ArrayList<>();

                    focusAreas.add(new Camera.Area(targetRectArea, 1000));


                    parameters.setFocusAreas(focusAreas);
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                    camera.setParameters(parameters);
                    camera.autoFocus(null);
                    return true;
                } else {
                    camera.autoFocus(null);
                }
            }
        }
        return false;
    }

    /**
     * Opens the first camera facing the requested way and swallows open errors. A null result
     * shows a dialog through a cast, so the hosting context must be a SEGifCreateActivity.
     */
    public Camera getCamera(int position) {
        Camera camera = null;
        try {
            int numCameras = Camera.getNumberOfCameras();
            Camera.CameraInfo info = new Camera.CameraInfo();

            for (int i = 0; i < numCameras; i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == position) {
                    camera = Camera.open(i);
                    break;
                }
            }
        } catch (Exception e) {
        }

        if (camera == null) {
            ((SEGifCreateActivity) this.context).showDialog(this.context.getString(R.string.gp_alert_message_gifmaker_camera_unavailable));
        }

        return camera;
    }

    public int getCurrentCameraId() {
        return findCameraIndex(cameraId);
    }

    /**
     * When no supported size matches, the raw surface dimensions are requested instead. Autofocus
     * failures after the preview starts are ignored.
     */
    public void initCameraParameters() {
        if (camera == null) return;
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size previewSize = findPreviewSize(previewWidth, previewHeight);
        if (previewSize == null) {
            parameters.setPreviewSize(previewWidth, previewHeight);
        } else {
            parameters.setPreviewSize(previewSize.width, previewSize.height);
        }

        ArrayList<String> focusModes = (ArrayList<String>) camera.getParameters().getSupportedFocusModes();

        if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }

        camera.setParameters(parameters);
        camera.setPreviewCallback(previewCallback);
        camera.startPreview();

        if (Camera.Parameters.FOCUS_MODE_AUTO.equals(parameters.getFocusMode())) {
            try {
                camera.autoFocus(null);
            } catch (Exception e) {

            }
        }
    }

    /**
     * cameraId is updated even when opening fails, so the next switchCamera still flips direction.
     * If binding the display fails, the camera is released.
     */
    public void openCamera(int cameraPosition) {
        camera = getCamera(cameraPosition);
        cameraId = cameraPosition;
        if (camera == null) return;

        try {
            camera.setPreviewDisplay(holder);
            setCameraDisplayOrientation((Activity) context, findCameraIndex(cameraPosition), camera);
        } catch (IOException exception) {
            camera.release();
            camera = null;
        }
    }

    /**
     * If no camera has that facing, the facing constant itself is returned as the index.
     */
    private int findCameraIndex(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) return i;
        }
        return facing;
    }

    public void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Display rotation codes 1, 2 and 3 mean 90, 180 and 270 degrees. For example, a back camera
     * at 90 on an unrotated display gives 90, and a front camera at 270 gives (270 % 360), then
     * 360 - 270 = 90 after the mirror correction.
     */
    public void setCameraDisplayOrientation(Activity activity,
                                            int cameraId, Camera camera) {
        Camera.CameraInfo info =
                new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int rotation = activity.getWindowManager().getDefaultDisplay()
                .getRotation();
        int degrees = 0;
        switch (rotation) {
            case 1:
                degrees = 90;
                break;
            case 2:
                degrees = 180;
                break;
            case 3:
                degrees = 270;
                break;
        }

        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;  // compensate the mirror
        } else {  // back-facing
            result = (info.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(result);
    }

    public void setmPreviewCallback(Camera.PreviewCallback callback) {
        previewCallback = callback;
    }

    public void startPreview() {
        if (camera != null) {
            camera.startPreview();
        }
    }

    public void stopPreview() {
        if (camera != null) {
            camera.stopPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        previewWidth = width;
        previewHeight = height;
        initCameraParameters();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        openCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    /**
     * The preview is rebuilt from the last recorded surface size.
     */
    public void switchCamera() {
        releaseCamera();
        if (cameraId == Camera.CameraInfo.CAMERA_FACING_BACK) {
            GalleryPickerNClicks.send("gca.frontlens");

            cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
        } else {
            GalleryPickerNClicks.send("gca.backlens");

            cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
        }

        openCamera(cameraId);
        initCameraParameters();
    }

    /**
     * Requires both torch and off modes; otherwise it changes nothing, sends no tracking event and
     * returns false.
     */
    public boolean updateCameraFlash(boolean isFlashOn) {
        if (camera == null) return false;
        Camera.Parameters parameters = camera.getParameters();
        ArrayList<String> flashModes = (ArrayList<String>) parameters.getSupportedFlashModes();
        if (flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)
                && flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {

            if (isFlashOn) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                GalleryPickerNClicks.send("gca.flashon");
            } else {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                GalleryPickerNClicks.send("gca.flashoff");
            }
            camera.setParameters(parameters);
            return true;
        } else {
            return false;
        }
    }
}
