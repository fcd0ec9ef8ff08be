/*
 * Wraps a VfxRenderer in a touch-aware GL texture view and forwards nearly every public call to
 * that renderer. initView builds the renderer, installs it as the GL renderer and switches to
 * on-demand rendering. Because of that, setters that change what is shown (image, video, camera,
 * input, scale type, capture, face search) follow their call with requestRender so a frame gets
 * drawn. Touch events reach the renderer through the view acting as its own touch listener. The
 * renderer is destroyed automatically when the view leaves the window only if
 * destroyRendererWhenDetached is set.
 */
package com.navercorp.android.vfx.lib;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.renderscript.Matrix4f;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.navercorp.android.vfx.lib.R;
import com.navercorp.android.vfx.lib.filter.VfxBaseFilter;
import com.navercorp.android.vfx.lib.io.input.VfxInput;
import com.navercorp.android.vfx.lib.io.input.video.VideoInterface;
import com.navercorp.android.vfx.lib.listener.TextureMovieEncodeListener;
import com.navercorp.android.vfx.lib.listener.VfxCaptureListener;
import com.navercorp.android.vfx.lib.listener.VfxDrawFrameListener;
import com.navercorp.android.vfx.lib.listener.VfxFaceDetectionListener;
import com.navercorp.android.vfx.lib.sprite.VfxSprite;

import java.util.List;

public class VfxGLTextureView extends GLTextureView implements View.OnTouchListener {

    public enum ScaleType {
        MATRIX, CENTER, CENTER_CROP, CENTER_INSIDE, FIT_START, FIT_CENTER, FIT_END, FIT_XY;
    }

    /**
     * Set by setRenderer, which initView calls from both constructors. Most methods use it without
     * a null check, unlike getGpuRenderer, getGpuVendor, getScaleType, setScaleType and
     * onDetachedFromWindow.
     */
    private VfxRenderer renderer = null;

    /**
     * Kept alongside the renderer's copy so getScaleType still has a value when there is no
     * renderer, and so initView can hand it to a newly built renderer.
     */
    private ScaleType scaleType = ScaleType.FIT_XY; // 기본으로 FIT_XY 설정.
    /**
     * Only the XML constructor reads this flag, defaulting to true there. The single-argument
     * constructor leaves the Java default of false, so such views keep their renderer after detach
     * unless setDestroyRendererWhenDetached(true) is called.
     */
    private boolean destroyRendererWhenDetached;

    public VfxGLTextureView(Context context) {
        super(context);
        initView(context);
    }

    public void setImageAsset(AssetManager assets, String assetName) {
        setImageAsset(assets, assetName, -1, -1);
    }

    public void setImageFile(String path) {
        setImageFile(path, -1, -1);
    }

    public void setImageAsset(AssetManager assets, String assetName, int width, int height) {
        renderer.setImageAsset(assets, assetName);
        // Needed because the view renders only on request; without it the new image would not
        // appear until something else triggers a frame.
        requestRender();
    }

    public void setImageFile(String path, int width, int height) {
        renderer.setImagePath(path, width, height);
        requestRender();
    }

    public VfxGLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads the vfx styleable; the TypedArray is recycled right after the single value is
        // taken, before initView runs.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.vfx);
        this.destroyRendererWhenDetached = typedArray.getBoolean(R.styleable.vfx_destroyRendererWhenDetached, true);
        typedArray.recycle();
        initView(context);
    }

    private void initView(Context context) {
        setEGLContextClientVersion(2);
        setEGLConfigChooser(8, 8, 8, 8, 16, 0);

        // The new renderer starts with the field's scale type, which is FIT_XY at construction.
        renderer = new VfxRenderer(context);
        renderer.setScaleType(scaleType);
        // Goes through this class's setRenderer override, which also stores the renderer in the
        // field.
        setRenderer(renderer);

        // Registered via super because this class's setOnTouchListener always throws; routing
        // touches here lets onTouch hand them to the renderer.
        super.setOnTouchListener(this);

        // 0: 요청이 있을 때만 렌더링
        setRenderMode(0);
    }

    public void addDrawFrameListener(VfxDrawFrameListener drawFrameListener) {
        renderer.addDrawFrameListener(drawFrameListener);
    }

    public void addFilter(VfxBaseFilter filter) {
        renderer.addFilter(filter);
    }

    public void cacheCurrentInput(final String inputKey, final List<VfxBaseFilter> filters) {
        renderer.cacheCurrentInput(inputKey, filters);
    }

    public void cacheCurrentOutput(final String outputKey, final List<VfxBaseFilter> filters) {
        renderer.cacheCurrentOutput(outputKey, filters);
    }

    public void clearDrawFrameListeners() {
        renderer.clearDrawFrameListeners();
    }

    /**
     * 모든 {@link VfxBaseFilter} 를 제거한다.
     */
    public void clearFilter() {
        renderer.clearFilter();
    }

    public void destroyRenderer() {
        renderer.destroy();
    }

    public void disuseCacheAsInput() {
        renderer.disuseCacheAsInput();
    }

    public void disuseCacheAsOutput() {
        renderer.disuseCacheAsOutput();
    }

    public void findFaces(int width, int height, int deviceDegree, VfxFaceDetectionListener listener, boolean useFrontCamera) {
        renderer.reserveFaceDetection(width, height, deviceDegree, listener, useFrontCamera);
        // The request is handed to the renderer first, then a frame is asked for so the reserved
        // detection gets a draw pass under on-demand rendering.
        requestRender();
    }

    public float[] getDefaultColor() {
        return renderer.getDefaultColor();
    }

    /**
     * @return 현재 디스플레이에 설정된 transform matrix 를 반환한다.
     */
    public Matrix4f getDisplayingImageTransformMatrix() {
        return renderer.getDisplayingImageTransformMatrix();
    }

    public String getGpuRenderer() {
        // Returns null instead of throwing when no renderer has been set; getGpuVendor below does
        // the same.
        return renderer != null ? renderer.getGpuRenderer() : null;
    }

    public String getGpuVendor() {
        return renderer != null ? renderer.getGpuVendor() : null;
    }

    public Matrix4f getImageMatrix() {
        return renderer.getImageMatrix();
    }

    /**
     * @return 현재 scale type 에 따른 이미지 matrix 를 반환한다.
     */
    public Matrix4f getImageScaleTypeMatrix() {
        return renderer.getImageScaleTypeMatrix();
    }

    public int getIndexOfFilter(VfxBaseFilter vfxBaseFilter) {
        return renderer.getIndexOfFilter(vfxBaseFilter);
    }

    public int getInputHeight() {
        // This is the height of the image held by the input stored under the key "default", not
        // the height of this view; getInputWidth reads the same input.
        return renderer.getInputManager().getInput("default").getImage().getHeight();
    }

    public VfxSprite getInputSprite(String key) {
        return renderer.getInputSprite(key);
    }

    public int getInputWidth() {
        return renderer.getInputManager().getInput("default").getImage().getWidth();
    }

    public int getMaxTextureSize() {
        return renderer.getMaxTextureSize();
    }

    public ScaleType getScaleType() {
        // Falls back to the field when there is no renderer; setScaleType keeps both in step.
        return this.renderer != null ? this.renderer.getScaleType() : this.scaleType;
    }

    public VideoInterface getVideoInterface() {
        return renderer.getVideoInterface();
    }

    public boolean isAppliedFilter(VfxBaseFilter vfxBaseFilter) {
        return renderer.isAppliedFilter(vfxBaseFilter);
    }

    public boolean isDestroyRendererWhenDetached() {
        return destroyRendererWhenDetached;
    }

    /**
     * @return 현재 필터 적용의 가능의 여부를 반환한다.
     */
    public boolean isFilteringEnabled() {
        return renderer.isFilteringEnabled();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // With the flag false the renderer survives detach, so the owner must call destroyRenderer
        // itself.
        if (this.renderer != null && this.destroyRendererWhenDetached) {
            destroyRenderer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The view pauses first, then the renderer; onResume uses the same order.
        renderer.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        renderer.onResume();
        // Forces one frame after resume because nothing else draws in on-demand mode.
        requestRender();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every touch goes to the renderer, and its return value tells the framework whether the
        // event was consumed.
        return renderer.onTouch(v, event);
    }

    public void releaseCacheImage(String outputKey) {
        renderer.releaseCacheImage(outputKey);
    }

    public void removeFilter(VfxBaseFilter filter) {
        renderer.removeFilter(filter);
    }

    public void replaceAllFilter(VfxBaseFilter from, VfxBaseFilter to) {
        renderer.replaceAllFilter(from, to);
    }

    public void requestCapture(Context context, String outputFolder, String fileNameWithoutExt, VfxCaptureListener captureListener) {
        renderer.capture(context, outputFolder, fileNameWithoutExt, captureListener);
        requestRender();
    }

    @Override
    public void requestRender() {
        // Both the view's request and the renderer's own request are issued, and every
        // requestRender call in this class goes through here.
        super.requestRender();
        renderer.requestRender();
    }

    public void setCamera(final int degree, final SurfaceTexture.OnFrameAvailableListener frameAvailableListener, final int videoTarget) {
        // Wrapped so each new camera frame schedules a render before the caller's listener, which
        // may be null, is told.
        SurfaceTexture.OnFrameAvailableListener onFrameAvailableListener = new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                requestRender();
                if (frameAvailableListener != null)
                    frameAvailableListener.onFrameAvailable(surfaceTexture);
            }
        };

        renderer.setCamera(degree, onFrameAvailableListener, videoTarget);
        requestRender();
    }

    public void setDefaultColor(float red, float green, float blue, float alpha) {
        renderer.setDefaultColor(red, green, blue, alpha);
    }

    public void setDestroyRendererWhenDetached(boolean b) {
        this.destroyRendererWhenDetached = b;
    }

    public void setDrawFrameListener(VfxDrawFrameListener drawFrameListener) {
        renderer.setDrawFrameListener(drawFrameListener);
    }

    public void setImageBitmap(Bitmap bitmap, boolean canRecycle) {
        renderer.setImageBitmap(bitmap, canRecycle);
        requestRender();
    }

    public void setImageMatrix(Matrix4f matrix) {
        // Unlike the image setters, no render is requested here, so call requestRender if the new
        // matrix must show at once.
        renderer.setImageMatrix(matrix);
    }

    @Override
    public final void setOnTouchListener(View.OnTouchListener l) {
        // Always throws, so only the listener registered in initView ever receives touches;
        // callers must intercept events elsewhere.
        throw new RuntimeException("VfxGlTextureView have own TouchListener. You have to intercept TouchEvent to use TouchEvent on VfxGlTextureView. But you need to " +
                "be careful, Renderer needs TouchEvent.");
    }

    public void setRenderer(VfxRenderer VfxRenderer) {
        // The superclass gets the renderer first, then the field is updated, so later delegations
        // use the new renderer.
        super.setRenderer(VfxRenderer);
        this.renderer = VfxRenderer;
    }

    /**
     * 이미지를 보여질 Scale Type 을 알맞게 수정한다.
     **/
    public void setScaleType(ScaleType type) {
        // Stored even without a renderer so a later getScaleType still reports it.
        this.scaleType = type;
        if (this.renderer != null) {
            this.renderer.setScaleType(type);
        }
        requestRender();
    }

    public void setTransformFilterFor(VfxRenderer.TransformFor transformFor) {
        renderer.setTransformFilterFor(transformFor);
    }

    public void setVfxInput(VfxInput.Factory factory) {
        renderer.setVfxInput(factory);
        requestRender();
    }

    public void setVideoFile(String path, SurfaceTexture.OnFrameAvailableListener frameAvailableListener, int[] formats) {
        // Unlike setCamera, the caller's listener goes to the renderer unwrapped, so frames it
        // reports do not request renders here.
        renderer.setVideoPath(path, frameAvailableListener, formats);
        requestRender();
    }

    public void startRecording(String outputRootPath, String fileName, int width, int height, int bitRate, float[] samplePCM) {
        renderer.startRecording(outputRootPath, fileName, width, height, bitRate, samplePCM);
    }

    public void stopRecording(Context context, TextureMovieEncodeListener listener) {
        renderer.stopRecording(context, listener);
    }

    public void useCacheAsInput(String cacheKey) {
        renderer.useCacheAsInput(cacheKey);
    }

    public void useCacheAsOutput(String cacheKey) {
        renderer.useCacheAsOutput(cacheKey);
    }
}
