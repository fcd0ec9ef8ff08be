/*
 * Feeds camera preview frames into the shared image. A camera switch is only recorded by setCamera
 * and is carried out on the GL thread in onPreDrawFrame. There the camera is reopened, its preview
 * is bound to an external OES texture through a SurfaceTexture, and the image is sized to the
 * preview. The frame listener sets a volatile flag from the camera side; the next onPreDrawFrame
 * consumes it, latches the frame, copies its timestamp and draws it into the image. Pausing
 * releases everything, and resuming requests a fresh switch.
 */
package com.navercorp.android.vfx.lib.io.input;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES11Ext;

import com.navercorp.android.vfx.lib.VfxContext;
import com.navercorp.android.vfx.lib.filter.VfxExternalTransformFilter;
import com.navercorp.android.vfx.lib.sprite.VfxSprite;

public class VfxCameraInput extends VfxInput {
    private Camera camera;
    private SurfaceTexture surfaceTexture;
    private SurfaceTexture.OnFrameAvailableListener frameCallback;
    private SurfaceTexture.OnFrameAvailableListener externalListener;
    private VfxSprite textureSprite;

    private boolean cameraPending;
    private volatile boolean frameAvailable;

    private int cameraId;
    private int displayOrientation;
    private Camera.Size previewSize;

    private float[] transformMatrix;

    public VfxCameraInput(VfxContext context, int cameraId, SurfaceTexture.OnFrameAvailableListener listener,
                          int displayOrientation) {

        // No image is passed up; the image and texture sprites are allocated below without GL
        // storage, which onPreDrawFrame creates.
        super(context, null, false, false);

        // initialize values
        camera = null;
        surfaceTexture = null;
        textureSprite = null;

        cameraPending = false;
        frameAvailable = false;

        transformMatrix = new float[16];

        this.cameraId = cameraId;
        this.externalListener = listener;
        this.displayOrientation = displayOrientation;

        image = new VfxSprite();
        textureSprite = new VfxSprite();
    }

    private Camera openCamera(int cameraId) {
        Camera camera = null;

        try {
            camera = Camera.open(cameraId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return camera;
    }

    private void startPreview() {
        if (camera == null) {
            return;
        }

        camera.startPreview();
    }

    private void bindPreviewTexture(SurfaceTexture.OnFrameAvailableListener frameCallback) {
        try {
            if (surfaceTexture != null) {
                surfaceTexture.release();
                surfaceTexture = null;
            }

            // previewSize is read here and used by onPreDrawFrame to size the image, so binding
            // must come before that sizing.
            previewSize = camera.getParameters().getPreviewSize();

            // The SurfaceTexture wraps textureSprite's handle, which onPreDrawFrame has just
            // created as an external OES texture.
            surfaceTexture = new SurfaceTexture(textureSprite.getTextureHandle());
            surfaceTexture.setOnFrameAvailableListener(frameCallback);

            camera.setDisplayOrientation(displayOrientation);
            camera.setPreviewTexture(surfaceTexture);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void closeCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
    }

    @Override
    public void create() {
        cameraPending = false;
        // The post-increment defeats setCamera's same-id check. With cameraId 0, the argument is 0
        // while the field becomes 1; setCamera sees 1 != 0, stores 0 back and marks the camera
        // pending.
        setCamera(cameraId++, externalListener, displayOrientation);
    }

    @Override
    public void destroyInUIThread() {
        closeCamera();

        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
    }

    @Override
    public void onPause() {
        // Pausing frees the camera and all GL objects; onResume rebuilds them through a new
        // pending switch.
        release();
    }

    @Override
    public void onPostDrawFrame() {
        // do nothing
    }

    @Override
    public void onPreDrawFrame() {
        if (cameraPending) {
            cameraPending = false;
            frameAvailable = false;

            closeCamera();

            // The texture is recreated as GL_TEXTURE_EXTERNAL_OES because camera frames reach it
            // through a SurfaceTexture.
            textureSprite.release();
            textureSprite.create(context, GLES11Ext.GL_TEXTURE_EXTERNAL_OES);

            // open camera
            camera = openCamera(cameraId);

            // If openCamera failed it returns null and the switch is abandoned.
            if (camera == null) {
                return;
            }
            Camera.Parameters param = camera.getParameters();
            // Continuous-picture focus is chosen only when the device lists it as supported.
            if (param.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                param.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            camera.setParameters(param);

            bindPreviewTexture(frameCallback);

            startPreview();

            int width = previewSize.width;
            int height = previewSize.height;

            // For 90 or 270 degrees the sides are swapped, so a 1280x720 preview at 90 gives a
            // 720x1280 image.
            if (displayOrientation % 180 != 0) {
                int temp = width;
                width = height;
                height = temp;
            }

            image.release();
            image.create(context, width, height);
        }

        // frameAvailable is cleared before updateTexImage, so a frame arriving during the draw
        // sets it again for the next call.
        if (surfaceTexture != null && frameAvailable) {
            frameAvailable = false;

            surfaceTexture.updateTexImage();
            // The image takes the SurfaceTexture's timestamp for the latched frame.
            setTimestamp(surfaceTexture.getTimestamp());

            VfxExternalTransformFilter textureFilter = new VfxExternalTransformFilter();
            textureFilter.create(context);

            surfaceTexture.getTransformMatrix(transformMatrix);
            // The sprite's own matrix is saved and restored around the draw, so the SurfaceTexture
            // transform applies only to this copy.
            float[] oldMatrix = textureSprite.getTextureMatrix();

            textureSprite.setTextureMatrix(transformMatrix);
            textureFilter.drawFrame(image, textureSprite, image.getRoi());
            textureSprite.setTextureMatrix(oldMatrix);

            textureFilter.release();
        }
    }

    @Override
    public void onResume() {
        create();
        // This repeats the request create just made; the field ends at the same id and
        // cameraPending stays true.
        setCamera(cameraId++, externalListener, displayOrientation);
    }

    @Override
    public void release() {
        closeCamera();

        image.release();
        textureSprite.release();

        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
    }

    public void setCamera(int cameraId, SurfaceTexture.OnFrameAvailableListener listener, int displayOrientation) {
        if (this.cameraId == cameraId) {
            return;
        }
        this.cameraId = cameraId;

        // A new listener is built on each switch, but it is attached only when the next
        // onPreDrawFrame binds the preview texture.
        frameCallback = new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                // This runs on whatever thread the SurfaceTexture delivers frames on, so it only
                // sets the volatile flag and leaves GL work to onPreDrawFrame.
                frameAvailable = true;

                // 별도의 콜백이 필요할 때 추가로 전달
                if (listener != null) {
                    listener.onFrameAvailable(surfaceTexture);
                }
            }
        };
        this.displayOrientation = displayOrientation;

        cameraPending = true;
    }
}
