/*
 * Runs a GL frame loop that takes one image from a keyed input map, runs it through an ordered
 * filter list by swapping between two scratch sprites, and hands the result to keyed outputs named
 * "display", "capture" and "movie". Most setters that need GL objects do not touch GL at once;
 * they queue a Runnable on the shared context with addPreDrawJob. onDrawFrame calls onPreDrawFrame
 * first thing in each frame. The context object is also the lock, so the whole frame and most
 * public mutations are serialized on it. A crop filter, and a transform filter when transformFor
 * is DISPLAY, are pulled out of the chain: crop is drawn after every other filter, and transform
 * becomes a display matrix. Snapshots are kept as extra inputs under caller keys, and
 * inputCacheKey and outputCacheKey choose whether a frame reads the live "default" input, reads a
 * cache, or skips filtering and shows a cache as it is.
 */
package com.navercorp.android.vfx.lib;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.renderscript.Matrix4f;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.navercorp.android.vfx.lib.Utils.VfxFaceDetector;
import com.navercorp.android.vfx.lib.filter.VfxBaseFilter;
import com.navercorp.android.vfx.lib.filter.VfxCropFilter;
import com.navercorp.android.vfx.lib.filter.VfxFilter;
import com.navercorp.android.vfx.lib.filter.VfxTransformFilter;
import com.navercorp.android.vfx.lib.io.VfxBaseIO;
import com.navercorp.android.vfx.lib.io.input.VfxCameraInput;
import com.navercorp.android.vfx.lib.io.input.VfxImageInput;
import com.navercorp.android.vfx.lib.io.input.VfxInput;
import com.navercorp.android.vfx.lib.io.input.VfxInputManager;
import com.navercorp.android.vfx.lib.io.input.video.VfxVideoBaseInput;
import com.navercorp.android.vfx.lib.io.input.video.VfxVideoInput;
import com.navercorp.android.vfx.lib.io.input.video.VideoInterface;
import com.navercorp.android.vfx.lib.io.output.VfxDisplayOutput;
import com.navercorp.android.vfx.lib.io.output.VfxImageOutput;
import com.navercorp.android.vfx.lib.io.output.VfxMovieOutput;
import com.navercorp.android.vfx.lib.io.output.VfxOutputManager;
import com.navercorp.android.vfx.lib.listener.TextureMovieEncodeListener;
import com.navercorp.android.vfx.lib.listener.VfxCaptureListener;
import com.navercorp.android.vfx.lib.listener.VfxDrawFrameListener;
import com.navercorp.android.vfx.lib.listener.VfxFaceDetectionListener;
import com.navercorp.android.vfx.lib.resource.VfxFBuffer;
import com.navercorp.android.vfx.lib.resource.VfxProgram;
import com.navercorp.android.vfx.lib.resource.VfxShader;
import com.navercorp.android.vfx.lib.resource.VfxTexture;
import com.navercorp.android.vfx.lib.resource.VfxVBuffer;
import com.navercorp.android.vfx.lib.resource.manager.VfxResourceManager;
import com.navercorp.android.vfx.lib.sprite.VfxSprite;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * 이 클래스는 {VfxGLTextureView} 에 의해 사용되며, OpenGL ES 렌더링을 구현해 줍니다. 이 클래스 혼자서 사용될 수도 있으나
 * 일반적으로는 {VfxGLTextureView} 와 함께 사용됩니다.
 */
public class VfxRenderer implements GLSurfaceView.Renderer {
    /**
     * Chooses how onDrawFrame treats a VfxTransformFilter. With DISPLAY it is left out of the
     * filter chain and turned into the display output's image matrix. With IMAGE it is drawn into
     * the image like any other filter.
     */
    public enum TransformFor {
        DISPLAY, // Display SurfaceView 에 Transform 을 적용합니다.
        IMAGE // 이미지에 Transform 을 적용합니다.
    }
    /**
     * Shared GL state and input/output maps; it is also the monitor that every synchronized block
     * in this class locks on.
     */
    private final VfxContext vfxContext;
    /**
     * Set during each filtered frame to the last created transform filter in the list when
     * transformFor is DISPLAY, and null otherwise; while a cached output is shown it keeps the
     * value from the last filtered frame.
     */
    private VfxTransformFilter transformFilter;
    /**
     * Set during each filtered frame to the last created crop filter in the list, so if the list
     * holds several crop filters only the last one is drawn.
     */
    private VfxCropFilter cropFilter;
    /**
     * Passed to every display output built in onSurfaceChanged; onDrawFrame changes it to MATRIX
     * whenever a display transform filter is active.
     */
    private VfxGLTextureView.ScaleType scaleType = VfxGLTextureView.ScaleType.FIT_XY;
    /**
     * Called in list order: preDrawFrame before the frame is drawn and postDrawFrame with the
     * measured fps after it.
     */
    private List<VfxDrawFrameListener> drawFrameListeners = null;
    /**
     * Input key read by onDrawFrame and by the caching jobs; "default" is the live source that
     * setCamera, setImage*, setVideoPath and setVfxInput replace.
     */
    private String inputCacheKey = "default";
    /**
     * When null, frames run the filter chain; otherwise display, capture and movie receive the
     * image cached under this key and no filter is drawn.
     */
    private String outputCacheKey = null;
    /**
     * One-shot request: used by the next frame that gets past the input check, then set back to
     * null.
     */
    private VfxFaceDetector faceDetector = null;
    private TransformFor transformFor = TransformFor.DISPLAY;
    /**
     * Filters in application order; an entry is drawn only once isCreated() is true, which happens
     * in a queued pre-draw job.
     */
    private List<VfxBaseFilter> filters = new ArrayList<>();

    /**
     * VfxRenderer 의 생성자 입니다.
     * @param context context
     */
    public VfxRenderer(Context context) {
        // The listener list is created here, so it is never null for the other methods.
        this.vfxContext = new VfxContext(context);
        this.drawFrameListeners = new ArrayList<>();
    }

    /**
     * Writes the mMaxId counter of each GL resource class to the debug log.
     */
    private void logMaxIds() {
        Log.d("Tex", VfxTexture.mMaxId + "");
        Log.d("FBuf", VfxFBuffer.mMaxId + "");
        Log.d("VBuf", VfxVBuffer.mMaxId + "");
        Log.d("Pro", VfxProgram.mMaxId + "");
        Log.d("Sha", VfxShader.mMaxId + "");
    }

    /**
     * {@link VfxDrawFrameListener} 를 추가합니다.
     * @param drawFrameListener {@link VfxDrawFrameListener} interface instance
     */
    public void addDrawFrameListener(VfxDrawFrameListener drawFrameListener) {
        // Taken under the same lock that onDrawFrame holds while it walks the list, so a listener
        // is never added in the middle of a frame.
        synchronized (vfxContext) {
            drawFrameListeners.add(drawFrameListener);
        }
    }

    /**
     * {@link VfxBaseFilter}를 추가합니다.
     * @param filter VfxBaseFilter
     */
    public void addFilter(final VfxBaseFilter filter) {
        // The filter joins the list now but is created only when the queued job runs; until then
        // onDrawFrame skips it because isCreated() is false.
        synchronized (vfxContext) {
            filters.add(filter);
            vfxContext.addPreDrawJob(new Runnable() {
                @Override
                public void run() {
                    filter.create(vfxContext);
                }
            });
        }
    }

    /**
     * 현재 {@link VfxInput}의 이미지에 필터들을 적용하여 cacheKey 로 캐시합니다. {@link VfxInput}이 없거나,
     * {@link VfxInput}의 이미지가 없다면 캐시하지 않습니다. 이렇게 캐시된 이미지는 이후 업데이트되지 않습니다.
     * @param cacheKey 캐시 키 ("default" 는 사용할 수 없습니다)
     * @param filters 입력 이미지에 적용시킬 이펙트들
     */
    public void cacheCurrentInput(final String cacheKey, final List<VfxBaseFilter> filters) {
        // The whole snapshot is taken later inside a pre-draw job, so it captures the input as it
        // is when the job runs, not when this is called.
        synchronized (vfxContext) {
            vfxContext.addPreDrawJob(new Runnable() {
                @Override
                public void run() {
                    // This check runs inside the job, so the exception is raised on the thread
                    // that runs pre-draw jobs, not returned to the caller.
                    if ("default".equals(cacheKey))
                        throw new RuntimeException("\"default\" is reserved key.");

                    // Uses inputCacheKey as it is when the job runs, so if a cache is already the
                    // input, the new snapshot is built from that cache.
                    VfxBaseIO input = vfxContext.getInputManager()
                            .getInput(inputCacheKey);
                    if (input == null || input.getImage() == null || !input.getImage().isCreated()) {
                        return;
                    }

                    // Two scratch sprites the size of the input, cleared to transparent black,
                    // used in turn as source and target.
                    VfxSprite intermediateImages[] = new VfxSprite[2];
                    for (int i=0; i<2; i++) {
                        intermediateImages[i] = new VfxSprite();
                        intermediateImages[i].create(vfxContext, input.getImage().getWidth(), input.getImage().getHeight());
                        intermediateImages[i].clear(0.0f, 0.0f, 0.0f, 0.0f);
                    }
                    // A temporary VfxFilter draws the input image into sprite 0 so the filter
                    // chain below starts from a sprite of the same size.
                    VfxFilter filter = new VfxFilter();
                    filter.create(vfxContext);
                    filter.drawFrame(intermediateImages[0], input.getImage(), intermediateImages[0].getRoi());
                    filter.release();

                    // ptr marks the sprite holding the latest result. With three filters it goes 0
                    // to 1, 1 to 0, 0 to 1, so the result is in sprite 1; with none it stays 0.
                    int ptr = 0;
                    if (filters != null) {
                        for (int i = 0; i < filters.size(); ++i) {
                            int nextPtr = (ptr + 1) % 2;

                            VfxBaseFilter effect = filters.get(i);
                            // A filter that is already created is used as it is; any other is
                            // created, drawn once and released again, so it is not left holding GL
                            // resources.
                            if (effect.isCreated()) {
                                effect.drawFrame(intermediateImages[nextPtr], intermediateImages[ptr],
                                        intermediateImages[nextPtr].getRoi());
                            } else {
                                effect.create(vfxContext);
                                effect.drawFrame(intermediateImages[nextPtr], intermediateImages[ptr],
                                        intermediateImages[nextPtr].getRoi());
                                effect.release();
                            }
                            ptr = nextPtr;
                        }
                    }

                    // The sprite at ptr holds the final result and is wrapped as an image input
                    // before both scratch sprites are released below.
                    VfxImageInput cache = new VfxImageInput(vfxContext,
                            intermediateImages[ptr], false, true);
                    // Stored in the input map under the caller's key, where useCacheAsInput and
                    // useCacheAsOutput look it up.
                    vfxContext.getInputManager().putInput(cacheKey, cache);

                    for (int i=0; i<2; i++) {
                        intermediateImages[i].release();
                    }
                }
            });
        }
    }

    /**
     * 현재 화면 출력 이미지에 필터들을 적용하여 cacheKey 로 캐시합니다. 화면 출력 이미지가 없다면 캐시하지 않습니다.
     * @param cacheKey 캐시 키 ("default" 는 사용할 수 없습니다)
     * @param filters 출력 이미지에 적용시킬 이펙트들
     */
    public void cacheCurrentOutput(final String cacheKey, final List<VfxBaseFilter> filters) {
        // Works like cacheCurrentInput, except the source is the image of the "display" output and
        // the sprites take its size.
        synchronized (vfxContext) {
            vfxContext.addPreDrawJob(new Runnable() {
                @Override
                public void run() {
                    if ("default".equals(cacheKey))
                        throw new RuntimeException("\"default\" is reserved key.");

                    // The display output is registered under "display" by onSurfaceChanged, so
                    // nothing is cached before the surface has a size.
                    VfxBaseIO output = vfxContext.getOutputManager()
                            .getOutput("display");
                    if (output == null || output.getImage() == null || !output.getImage().isCreated()) {
                        return;
                    }

                    VfxSprite intermediateImages[] = new VfxSprite[2];
                    for (int i=0; i<2; i++) {
                        intermediateImages[i] = new VfxSprite();
                        intermediateImages[i].create(vfxContext, output.getImage().getWidth(), output.getImage().getHeight());
                        intermediateImages[i].clear(0.0f, 0.0f, 0.0f, 0.0f);
                    }
                    VfxFilter filter = new VfxFilter();
                    filter.create(vfxContext);
                    filter.drawFrame(intermediateImages[0], output.getImage(), intermediateImages[0].getRoi());
                    filter.release();

                    int ptr = 0;
                    if (filters != null) {
                        for (int i = 0; i < filters.size(); ++i) {
                            int nextPtr = (ptr + 1) % 2;

                            VfxBaseFilter effect = filters.get(i);
                            if (effect.isCreated()) {
                                effect.drawFrame(intermediateImages[nextPtr], intermediateImages[ptr],
                                        intermediateImages[nextPtr].getRoi());
                            } else {
                                effect.create(vfxContext);
                                effect.drawFrame(intermediateImages[nextPtr], intermediateImages[ptr],
                                        intermediateImages[nextPtr].getRoi());
                                effect.release();
                            }
                            ptr = nextPtr;
                        }
                    }

                    VfxImageInput cache = new VfxImageInput(vfxContext,
                            intermediateImages[ptr], false, true);
                    vfxContext.getInputManager().putInput(cacheKey, cache);

                    for (int i=0; i<2; i++) {
                        intermediateImages[i].release();
                    }
                }
            });
        }
    }

    /**
     * 화면 렌더링 캡쳐 하기
     * @param context context
     * @param filename 저장할 파일명
     * @param captureListener {@link VfxCaptureListener} interface instance
     */
    public void capture(Context context, String path, String filename, VfxCaptureListener captureListener) {
        // Only registers a "capture" output; the pixels are supplied by the next onDrawFrame, from
        // the display image or the frame result.
        synchronized (vfxContext) {
            VfxImageOutput imageOutput = new VfxImageOutput(vfxContext, context, null, path, filename, captureListener, true);
            vfxContext.getOutputManager().putOutput("capture", imageOutput);
        }
    }

    /**
     * 등록되어 있던 {@link VfxDrawFrameListener} 를 초기화 합니다.
     */
    public void clearDrawFrameListeners() {
        // Runs under the frame lock, so the frame in progress finishes with the old list.
        synchronized (vfxContext) {
            drawFrameListeners.clear();
        }
    }

    /**
     * 적용되어 있던 {@link VfxBaseFilter} 를 초기화 합니다.
     */
    public void clearFilter() {
        // prepareRelease runs at once and the list is cleared, so the next frame draws none of
        // these filters; their GL resources are released later in a pre-draw job.
        synchronized (vfxContext) {
            // A separate copy is needed because filters is cleared before the job runs.
            final List<VfxBaseFilter> released = new LinkedList<>();
            for (VfxBaseFilter vfxBaseFilter : filters) {
                vfxBaseFilter.prepareRelease();
                released.add(vfxBaseFilter);
            }
            filters.clear();
            vfxContext.addPreDrawJob(new Runnable() {
                @Override
                public void run() {
                    for (VfxBaseFilter filter: released) {
                        filter.safeRelease();
                    }
                }
            });
        }
    }

    /**
     * 모든 필터를 해제하고, 리소스를 해제합니다.
     */
    public void destroy() {
        // clearFilter only queues the GL release of each filter, then the context is destroyed
        // straight away in the same locked call.
        synchronized (vfxContext) {
            clearFilter();
            vfxContext.destroy();
        }
    }

    /**
     * 입력 이미지를 원본 이미지로 설정합니다.
     */
    public void disuseCacheAsInput() {
        // Takes effect at once, not through a pre-draw job, so the next frame reads the live
        // "default" input.
        synchronized (vfxContext) {
            inputCacheKey = "default";
        }
    }

    /**
     * 출력 이미지를 원본 이미지로 설정합니다.
     */
    public void disuseCacheAsOutput() {
        // Takes effect at once; the next frame runs the filter chain again.
        synchronized (vfxContext) {
            outputCacheKey = null;
        }
    }

    /**
     * The same colour that onDrawFrame passes to glClearColor at the start of every frame.
     */
    public float[] getDefaultColor() {
        synchronized (vfxContext) {
            return vfxContext.getDefaultColor();
        }
    }

    /**
     * Display Surface View에 적용된 Transform Matrix를 반환합니다.
     * @return
     *      matrix4f not found : null
     *      found matrix4f : return matrix4f
     */
    public Matrix4f getDisplayingImageTransformMatrix() {
        // Returns the matrix of the first VfxDisplayOutput met while iterating the output map, or
        // null if there is none.
        for (VfxBaseIO io : vfxContext.getOutputManager().getMap().values()) {
            if (io instanceof VfxDisplayOutput) {
                return ((VfxDisplayOutput) io).getDisplayingImageTransformMatrix();
            }
        }
        return null;
    }
    
    /**
     * GPU의 렌더러 이름을 반환합니다.
     */
    public String getGpuRenderer() {
        return vfxContext.getGLInfo().getGpuRenderer();
    }

    /**
     * GPU의 벤더 이름을 반환합니다.
     */
    public String getGpuVendor() {
        return vfxContext.getGLInfo().getGpuVendor();
    }

    /**
     * 사용자가 설정한 Image Matrix를 반환합니다.
     *
     * @return matrix4f not found : null
     *      found matrix4f : return matrix4f
     */
    public Matrix4f getImageMatrix() {
        // Uses the first VfxDisplayOutput in the output map, the same rule as
        // getDisplayingImageTransformMatrix.
        for (VfxBaseIO io : vfxContext.getOutputManager().getMap().values()) {
            if (io instanceof VfxDisplayOutput) {
                return ((VfxDisplayOutput) io).getMatrix();
            }
        }

        return null;
    }

    /**
     * 화면 출력에 적용된 Scale Type Matrix를 불러옵니다.
     * @return
     *      found imageScaleTypeMatrix : return type matrix
     *      not found imageScaleTypeMatrix : return null
     */
    public Matrix4f getImageScaleTypeMatrix() {
        filters.iterator();

        // Looks only at the output stored under "display".
        VfxDisplayOutput displayOutput = (VfxDisplayOutput)vfxContext.getOutputManager().getOutput("display");
        if (displayOutput != null) {
            return displayOutput.getImageScaleTypeMatrix();
        }

        return null;
    }

    /**
     * 등록되어 있는 {@link VfxBaseFilter} 중에 {@param filter} 와 같은 객체가 있다면 그  객체의 Index 를 반환합니다.
     * @param filter 찾고자 하는 필터 객체
     * @return
     *      found equal filter : return index of filter
     *      not found equal filter : return -1
     */
    public int getIndexOfFilter(VfxBaseFilter filter) {
        // Compares by reference (==), not equals, and returns the position of the first match.
        synchronized (vfxContext) {
            int orderIdx = 0;
            for (VfxBaseFilter vfxBaseFilter : filters) {
                if (vfxBaseFilter == filter) {
                    return orderIdx;
                }
                orderIdx++;
            }
        }

        return -1;
    }

    /**
     * Input 관리 객체 반환하기
     * @return {@link VfxInputManager} instance
     */
    public VfxInputManager getInputManager() {
        return vfxContext.getInputManager();
    }

    /**
     * 입력의 이미지를 VfxSprite 형태로 획득합니다. 이때 반환되는 VfxSprite의 수정은 권장하지 않습니다.
     * @return VfxSprite input의 Sprite
     */
    public VfxSprite getInputSprite(String key) {
        // Returns null unless an input exists under this key and its image has been created.
        VfxSprite input = null;
        synchronized (vfxContext) {
            VfxBaseIO base = vfxContext.getInputManager().getInput(key);
            if (base != null
                    && base.getImage() != null
                    && base.getImage().isCreated()) {
                input = base.getImage();
            }
        }
        return input;
    }

    /**
     * 현재 기기의 OpenGL의 Maximum Texture Size를 반환합니다.
     */
    public int getMaxTextureSize() {
        return vfxContext.getGLInfo().getMaxTextureSize();
    }

    /**
     * 내부 객체인 VfxOutputManager를 반환합니다.
     * @return VfxOutputManager output manager
     */
    public VfxOutputManager getOutputManager() {
        return vfxContext.getOutputManager();
    }

    /**
     * 내부 객체인 VfxResourceManager를 반환합니다.
     */
    public VfxResourceManager getResourceManager() {
        return vfxContext.getResourceManager();
    }

    /**
     * 현재 {@link VfxGLTextureView.ScaleType}을 반환합니다.
     * @return ScaleType
     */
    public VfxGLTextureView.ScaleType getScaleType() {
        // Shows the last value set, which includes MATRIX when onDrawFrame applied a display
        // transform filter.
        return scaleType;
    }

    public VfxContext getVfxContext() {
        return vfxContext;
    }

    /**
     * Looks only at the "default" input, not at inputCacheKey; returns null when that input is not
     * a video input.
     */
    public VideoInterface getVideoInterface() {
        VfxInput videoInput = vfxContext.getInputManager().getInput("default");
        if (videoInput instanceof VfxVideoBaseInput) {
            return ((VfxVideoBaseInput) videoInput).getInterface();
        }
        return null;
    }

    /**
     * 이 필터가 적용됐는지 확인합니다.
     * @param filter VfxBaseFilter
     * @return
     *      is applied filter : true
     *      not applied filter : false
     */
    public boolean isAppliedFilter(VfxBaseFilter filter) {
        synchronized (vfxContext) {
            // List.contains compares with equals, unlike the == test in getIndexOfFilter.
            return filters.contains(filter);
        }
    }

    /**
     * True when no cached output is being shown, so onDrawFrame is running the filter chain.
     */
    public boolean isFilteringEnabled() {
        return outputCacheKey == null ? true : false;
    }

    /**
     * {@link GLSurfaceView.Renderer#onDrawFrame(GL10 gl)}를 구현한 인터페이스입니다.
     *
     * @param gl OpenGL
     */
    @Override
    public void onDrawFrame(GL10 gl) {
        // The whole frame holds the context lock, so setters called from other threads wait until
        // the frame is finished.
        synchronized (vfxContext) {
            // Called before any listener and before the input is read.
            vfxContext.onPreDrawFrame();

            if (!drawFrameListeners.isEmpty()) {
                for (int i = 0; i < drawFrameListeners.size(); i++) {
                    drawFrameListeners.get(i).preDrawFrame();
                }
            }

            // Binds the default framebuffer (0) and clears it to the default colour before any
            // output is drawn.
            float[] defaultColor = vfxContext.getDefaultColor();
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            GLES20.glClearColor(defaultColor[0], defaultColor[1], defaultColor[2], defaultColor[3]);
            int clearMask = GLES20.GL_COLOR_BUFFER_BIT;
            GLES20.glClear(clearMask);

            // Pass through module
            VfxSprite intermediateImages[] = new VfxSprite[2];
            for (int i=0; i<2; i++) {
                intermediateImages[i] = new VfxSprite();
            }

            int ptr = 0;
            if (outputCacheKey == null) {
                VfxBaseIO input = vfxContext.getInputManager()
                        .getInput(inputCacheKey);
                // Without a ready input the frame returns early, before onPostDrawFrame, so
                // postDrawFrame is not called for it.
                if (input == null || input.getImage() == null || !input.getImage().isCreated()) {
                    return;
                }

                // An input timestamp of -1 means none was given, so the current uptime is used,
                // turned into nanoseconds: 1500 ms becomes 1,500,000,000.
                long timestamp = input.getTimestamp();
                if (timestamp == -1) {
                    timestamp = SystemClock.uptimeMillis() * 1000000;
                }
                vfxContext.updateTimestamp(timestamp);

                // Both sprites take the input size; a crop step below may resize one of them.
                for (int i=0; i<2; i++) {
                    intermediateImages[i].create(vfxContext, input.getImage().getWidth(), input.getImage().getHeight());
                    intermediateImages[i].clear(0.0f, 0.0f, 0.0f, 0.0f);
                }

                // Copies the input image into sprite 0, the start of the chain.
                vfxContext.getInputManager().getInput(inputCacheKey).copyFromImage(intermediateImages[0]);

                // Cleared each filtered frame so that a crop or transform filter removed from the
                // list stops having an effect.
                transformFilter = null;
                cropFilter = null;

                // A crop filter is saved and drawn after the loop. A transform filter is saved
                // only with DISPLAY and otherwise falls through and is drawn like the rest. Null
                // and not-yet-created filters are skipped.
                for (VfxBaseFilter effect : filters) {
                    if (effect != null && effect.isCreated()) {
                        if (effect instanceof VfxCropFilter) {
                            cropFilter = (VfxCropFilter)effect;
                            continue;
                        } else if (effect instanceof VfxTransformFilter) {
                            if (transformFor == TransformFor.DISPLAY) {
                                transformFilter = (VfxTransformFilter) effect;
                                continue;
                            }
                        }
                        // Draws from sprite ptr into the other sprite and then moves ptr to it, so
                        // each filter reads the result of the one before.
                        int nextPtr = (ptr + 1) % 2;

                        effect.drawFrame(intermediateImages[nextPtr], intermediateImages[ptr],
                                intermediateImages[nextPtr].getRoi());
                        ptr = nextPtr;
                    }
                }
            }

            // Detection reads the image under inputCacheKey, not the filtered result, and the
            // detector is cleared afterwards, so each detection needs a new reserveFaceDetection
            // call.
            if (faceDetector != null) {
                VfxBaseIO source = vfxContext.getInputManager().getInput(inputCacheKey);
                if (faceDetector.isSyncToGL()) {
                    faceDetector.findFacesSyncGL(vfxContext, source.getImage());
                } else {
                    faceDetector.findFacesAsyncGL(vfxContext, source.getImage());
                }
                faceDetector = null;
            }

            // Switches to MATRIX scale type and builds one matrix from the filter's translation,
            // scale and rotation, then sets it on each display output instead of changing the
            // pixels.
            if (transformFilter != null) {
                setScaleType(VfxGLTextureView.ScaleType.MATRIX);
                VfxTransformHelper transformHelper = new VfxTransformHelper();
                PointF position = transformFilter.getTranslationOffset();
                PointF scale = transformFilter.getScaleFactor();

                Matrix4f transformMatrix = transformHelper.getTransformMatrix(
                        position.x, position.y, scale.x, scale.y, transformFilter.getRotationDegree());
                setImageMatrix(transformMatrix);
            }

            // The crop is the last image step. Its target sprite is rebuilt when its size differs:
            // with a 1920x1080 input and an 800x600 crop region, the next sprite is released,
            // recreated at 800x600 and becomes the result.
            if (cropFilter != null) {
                int nextPtr = (ptr + 1) % 2;
                int cropWidth = cropFilter.getCropRegion().width();
                int cropHeight = cropFilter.getCropRegion().height();
                if (intermediateImages[nextPtr].getWidth() != cropWidth
                        || intermediateImages[nextPtr].getHeight() != cropHeight) {
                    intermediateImages[nextPtr].release();
                    intermediateImages[nextPtr].create(vfxContext, cropWidth, cropHeight);
                }

                cropFilter.drawFrame(intermediateImages[nextPtr], intermediateImages[ptr],
                        intermediateImages[nextPtr].getRoi());
                ptr = nextPtr;
            }

            // Uses: display, capture and movie
            VfxBaseIO display = vfxContext.getOutputManager().getOutput("display");
            if (display != null) {
                if (outputCacheKey == null) {
                    display.copyToImage(intermediateImages[ptr]);
                } else {
                    display.copyToImage(getInputManager().getInput(outputCacheKey).getImage());
                }
            }

            // If the display already holds a created image, capture shares that image instead of
            // copying; otherwise it copies from the same source the display would use.
            VfxBaseIO capture = vfxContext.getOutputManager().getOutput("capture");
            if (capture != null) {
                if (display != null && display.getImage() != null && display.getImage().isCreated()) {
                    capture.setImage(display.getImage());
                } else {
                    if (outputCacheKey == null) {
                        capture.copyToImage(intermediateImages[ptr]);
                    } else {
                        capture.copyToImage(getInputManager().getInput(outputCacheKey).getImage());
                    }
                }
            }

            // Uses the same share-or-copy rule as capture, then stamps the frame with the context
            // timestamp so the encoder gets input time, not render time.
            VfxBaseIO movie = vfxContext.getOutputManager().getOutput("movie");
            if (movie != null) {
                // Share image with display or copy data to movie image.
                if (display != null && display.getImage() != null && display.getImage().isCreated()) {
                    movie.setImage(display.getImage());
                } else {
                    if (outputCacheKey == null) {
                        movie.copyToImage(intermediateImages[ptr]);
                    } else {
                        movie.copyToImage(getInputManager().getInput(outputCacheKey).getImage());
                    }
                }
                movie.setTimestamp(vfxContext.getTimestamp());
            }

            // Scratch sprites live for one frame only; they are rebuilt in the next frame at the
            // size needed then.
            for (int i=0; i<2; i++) {
                intermediateImages[i].release();
            }

            // postDrawFrame is called only after onPostDrawFrame has run for this frame.
            vfxContext.onPostDrawFrame();
            if (!drawFrameListeners.isEmpty()) {
                for (int i = 0; i < drawFrameListeners.size(); i++) {
                    // The delta is read as nanoseconds: 16,666,667 gives about 60 fps. Double
                    // division means a zero delta gives Infinity and not an exception.
                    double fps = Math.abs(1e9 / vfxContext.getDeltaTime());
                    drawFrameListeners.get(i).postDrawFrame(fps);
                }
            }
        }
    }

    public void onPause() {
        synchronized (vfxContext) {
        }
    }

    public void onResume() {
        synchronized (vfxContext) {
        }
    }

    /**
     * {@link GLSurfaceView.Renderer#onSurfaceChanged(GL10, int, int)} 를 구현한 메소드입니다.
     *
     * @param gl     OpenGL instance
     * @param width  visible width
     * @param height visible height
     */
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // Each size change builds a new display output, replaces the one under "display", and
        // gives it the current scaleType.
        synchronized (vfxContext) {
            vfxContext.onSurfaceChanged(width, height);

            VfxDisplayOutput display = new VfxDisplayOutput(vfxContext, false);
            display.setScaleType(scaleType);
            vfxContext.getOutputManager().putOutput("display", display);
        }
    }

    /**
     * {@link GLSurfaceView.Renderer#onSurfaceCreated(GL10, EGLConfig)}를 구현한 메소드입니다.
     *
     * @param gl     OpenGL instance
     * @param config EGL config
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        synchronized (vfxContext) {
            // Each filter is released and created again against the context for the new surface,
            // since GL objects from an earlier context cannot be used in a new one.
            vfxContext.onSurfaceCreated(gl);

            synchronized(vfxContext) {
                for (VfxBaseFilter vfxBaseFilter : filters) {
                    vfxBaseFilter.prepareRelease();
                    vfxBaseFilter.release();
                    vfxBaseFilter.create(vfxContext);
                }
            }
        }
    }

    /**
     * 필터를 위해 {@link VfxGLTextureView#setOnTouchListener(View.OnTouchListener)}의
     * {@link View.OnTouchListener#onTouch(View, MotionEvent)}를 오버라이드한 메서드입니다.
     * 사용자가 등록한 필터의 onTouch 메서드를 실행합니다.
     *
     * @param v     View
     * @param event 터치 이벤트
     * @return 항상 true
     */
    public boolean onTouch(View v, MotionEvent event) {
        // Each filter gets the window size and the display's scale-type matrix with the event;
        // with no display output no filter is called. Returning true always consumes the event.
        synchronized (vfxContext) {
            VfxDisplayOutput displayOutput = (VfxDisplayOutput)vfxContext.getOutputManager().getOutput("display");
            for (VfxBaseFilter vfxBaseFilter : filters) {
                if (displayOutput != null) {
                    int viewWidth = vfxContext.getWindowWidth();
                    int viewHeight = vfxContext.getWindowHeight();
                    Matrix4f matrix4f = displayOutput.getImageScaleTypeMatrix();
                    vfxBaseFilter.onTouch(v, event, viewWidth, viewHeight, matrix4f);
                }
            }
        }
        return true;
    }

    /**
     * Removal runs as a pre-draw job. outputCacheKey is cleared when it names this cache, but
     * inputCacheKey is left unchanged, so if it names this cache, frames find no input and return
     * early until disuseCacheAsInput.
     */
    public void releaseCacheImage(final String cacheKey) {
        synchronized (vfxContext) {
            vfxContext.addPreDrawJob(new Runnable() {
                @Override
                public void run() {
                    vfxContext.getInputManager().removeInput(cacheKey);
                    if (outputCacheKey != null && outputCacheKey.equals(cacheKey)) {
                        outputCacheKey = null;
                    }
                }
            });
        }
    }

    /**
     * prepareRelease and removal happen at once, so the next frame no longer draws the filter; its
     * GL resources are released later in a pre-draw job. List.remove drops only the first equal
     * entry.
     */
    public void removeFilter(final VfxBaseFilter filter) {
        synchronized (vfxContext) {
            filter.prepareRelease();
            filters.remove(filter);
            vfxContext.addPreDrawJob(new Runnable() {
                @Override
                public void run() {
                    filter.safeRelease();
                }
            });
        }
    }

    /**
     * Every entry equal to oldFilter is replaced at once. newFilter is created only in the queued
     * job, so frames skip it until then; passing the same object for both does nothing to the GL
     * state.
     */
    public void replaceAllFilter(final VfxBaseFilter oldFilter, final VfxBaseFilter newFilter) {
        synchronized (vfxContext) {
            Collections.replaceAll(filters, oldFilter, newFilter);
            vfxContext.addPreDrawJob(new Runnable() {
                @Override
                public void run() {
                    if (oldFilter != newFilter) {
                        oldFilter.prepareRelease();
                        oldFilter.release();
                        newFilter.create(vfxContext);
                    }
                }
            });
        }
    }

    /**
     * Rendering is requested through the context while the frame lock is held.
     */
    public void requestRender() {
        synchronized (vfxContext) {
            vfxContext.requestRender();
        }
    }

    /**
     * Replaces any detector still waiting, so only the last request made before a frame is carried
     * out.
     */
    public void reserveFaceDetection(int maxFaces, int calcSize, int calcInterval, VfxFaceDetectionListener listener, boolean syncToGL) {
        synchronized (vfxContext) {
            faceDetector = new VfxFaceDetector(maxFaces, calcSize, calcInterval, listener, syncToGL);
        }
    }

    /**
     * Camera Input Source를 등록하는 메서드입니다.
     *
     * @param cameraId
     * @param onFrameAvailableListener
     * @param rotate
     */
    public void setCamera(final int cameraId, final SurfaceTexture.OnFrameAvailableListener onFrameAvailableListener, final int rotate) {
        // The camera input is built in a pre-draw job and replaces whatever was stored under
        // "default".
        synchronized (vfxContext) {
            vfxContext.addPreDrawJob(new Runnable() {
                @Override
                public void run() {
                    VfxCameraInput cameraInput = new VfxCameraInput(vfxContext, cameraId, onFrameAvailableListener, rotate);
                    vfxContext.getInputManager().putInput("default", cameraInput);
                }
            });
        }
    }

    /**
     * Used as the clear colour of the default framebuffer in each following frame.
     */
    public void setDefaultColor(float r, float g, float b, float a) {
        synchronized (vfxContext) {
            vfxContext.setDefaultColor(r, g, b, a);
        }
    }

    /**
     * 등록된 {@link VfxDrawFrameListener} 를 모두 제거하고, drawFrameListener 객체를 등록합니다.
     * @param drawFrameListener {@link VfxDrawFrameListener} interface instance
     */
    public void setDrawFrameListener(VfxDrawFrameListener drawFrameListener) {
        // Clear and add happen under one lock, so a frame never sees an empty list between them.
        synchronized (vfxContext) {
            drawFrameListeners.clear();
            drawFrameListeners.add(drawFrameListener);
        }
    }

    /**
     * 인자로 입력된 이미지를 Image Input Source로 사용합니다.
     *
     * @param bitmap          Input Image
     * @param recycleBitmap 프레임 처리가 끝났을 때 Bitmap을 해제할 것인지
     */
    public void setImageBitmap(final Bitmap bitmap, final boolean recycleBitmap) {
        // Checked on the caller's thread before anything is queued; a null or recycled bitmap is
        // ignored without any error.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }

        synchronized (vfxContext) {
            vfxContext.addPreDrawJob(new Runnable() {
                @Override
                public void run() {
                    VfxImageInput imageInput = new VfxImageInput(vfxContext, bitmap, recycleBitmap);
                    vfxContext.getInputManager().putInput("default", imageInput);
                }
            });
        }
    }

    /**
     * 이미지 Input을 등록하는 다른 오버로드입니다. 이미지가 Android asset에 있을 때 사용합니다.
     *
     * @param assets
     * @param assetName
     */
    public void setImageAsset(final AssetManager assets, final String assetName) {
        // -1 is passed for width and height, as setImagePath does.
        setImageAsset(assets, assetName, -1, -1);
    }

    /**
     * Loading runs in a pre-draw job and the new input replaces "default".
     */
    public void setImageAsset(final AssetManager assets, final String assetName, final int width, final int height) {
        synchronized (vfxContext) {
            vfxContext.addPreDrawJob(new Runnable() {
                @Override
                public void run() {
                    VfxImageInput imageInput = new VfxImageInput(vfxContext, assets, assetName, width, height);
                    vfxContext.getInputManager().putInput("default", imageInput);
                }
            });
        }
    }

    /**
     * 이미지 Input을 등록하는 다른 오버로드입니다. 이미지가 file에 있을 때 사용합니다.
     *
     * @param path
     */
    public void setImagePath(final String path) {
        // -1 is passed for width and height, as setImageAsset does.
        setImagePath(path, -1, -1);
    }

    /**
     * The file is read when the job runs, not when this is called; the result replaces "default".
     */
    public void setImagePath(final String path, final int width, final int height) {
        synchronized (vfxContext) {
            vfxContext.addPreDrawJob(new Runnable() {
                @Override
                public void run() {
                    VfxImageInput imageInput = new VfxImageInput(vfxContext, path, width, height);
                    vfxContext.getInputManager().putInput("default", imageInput);
                }
            });
        }
    }

    /**
     * The matrix goes to every VfxDisplayOutput in the output map, not only the one under
     * "display".
     */
    public void setImageMatrix(Matrix4f matrix4f) {
        synchronized (vfxContext) {
            for (VfxBaseIO io : vfxContext.getOutputManager().getMap().values()) {
                if (io instanceof VfxDisplayOutput) {
                    ((VfxDisplayOutput) io).setImageMatrix(matrix4f);
                }
            }
        }
    }

    /**
     * Not synchronized; it is also called from onDrawFrame, and it updates every display output in
     * the map as well as the field that new display outputs read.
     */
    public void setScaleType(VfxGLTextureView.ScaleType scaleType) {
        this.scaleType = scaleType;

        for (VfxBaseIO io : vfxContext.getOutputManager().getMap().values()) {
            if (io instanceof VfxDisplayOutput) {
                ((VfxDisplayOutput) io).setScaleType(this.scaleType);
            }
        }
    }

    /**
     * The transform filter will transform only display surface when TransformFor.DISPLAY.
     * Otherwise it is applied to the image like other filters when TransformFor.IMAGE.
     * The default is TransformFor.DISPLAY.
     */
    public void setTransformFilterFor(TransformFor transformFor) {
        // Read once per filtered frame, so a change applies from the next frame.
        synchronized (vfxContext) {
            this.transformFor = transformFor;
        }
    }

    /**
     * VfxInput을 생성하여 설정합니다.
     */
    public void setVfxInput(final VfxInput.Factory factory) {
        // The factory runs on the thread that runs pre-draw jobs, and its result replaces
        // "default".
        synchronized (vfxContext) {
            vfxContext.addPreDrawJob(new Runnable() {
                @Override
                public void run() {
                    VfxInput input = factory.createVfxInput(vfxContext);
                    vfxContext.getInputManager().putInput("default", input);
                }
            });
        }
    }

    /**
     * Video Input을 등록하는 메서드입니다.
     *
     * @param videoFilePath 동영상 파일 경로
     * @param onFrameAvailableListener 새 프레임이 준비되었을 때 호출되는 리스너
     */
    public void setVideoPath(final String videoFilePath, final SurfaceTexture.OnFrameAvailableListener onFrameAvailableListener, final int[] options) {
        // The options array is handed to VfxVideoInput as given.
        synchronized (vfxContext) {
            vfxContext.addPreDrawJob(new Runnable() {
                @Override
                public void run() {
                    VfxVideoInput videoInput = new VfxVideoInput(vfxContext, videoFilePath, onFrameAvailableListener, options);
                    vfxContext.getInputManager().putInput("default", videoInput);
                }
            });
        }
    }

    /**
     * Runs at once, not as a pre-draw job. Does nothing if there is no "default" input, which also
     * supplies the fallback size.
     */
    public void startRecording(String path, String fileName, int width, int height, int bitRate, float[] matrix) {
        synchronized (vfxContext) {
            VfxBaseIO default_input = vfxContext.getInputManager().getInput("default");
            if (default_input == null) {
                return;
            }

            // A width or height of zero or less takes the size of the "default" input image.
            width = width <= 0 ? default_input.getImage().getWidth() : width;
            height = height <= 0 ? default_input.getImage().getHeight() : height;
            // A bit rate of zero or less is set to width times height times 32: 1280x720 gives
            // 29,491,200.
            bitRate = bitRate <= 0 ? width * height * 32 : bitRate;

            VfxMovieOutput movieOutput = new VfxMovieOutput(vfxContext, path, fileName, width, height, bitRate, matrix);
            // Frames start reaching the encoder in the next onDrawFrame, which fills the "movie"
            // output.
            vfxContext.getOutputManager().putOutput("movie", movieOutput);
        }
    }

    /**
     * 현재 녹화 중인 동영상 출력이 있다면 인코딩을 정지합니다.
     */
    public void stopRecording(Context context, TextureMovieEncodeListener listener) {
        // Does nothing if no output is stored under "movie".
        synchronized (vfxContext) {
            VfxMovieOutput movieOutput = (VfxMovieOutput) vfxContext.getOutputManager().getOutput("movie");
            if (movieOutput != null) {
                movieOutput.stopEncoding(context, listener);
            }
        }
    }

    /**
     * 캐시된 이미지를 입력으로 설정합니다. cacheCurrentInput / cacheCurrentOutput 에서 저장한 키 값을 사용합니다. 만약 해당 키 값이 없다면 input으로 설정하지 않습니다.
     * @param cacheKey
     */
    public void useCacheAsInput(final String cacheKey) {
        // The lookup runs in a pre-draw job, so a cache queued just before by cacheCurrentInput or
        // cacheCurrentOutput can already be found. The input switches only when that cache has a
        // created image.
        synchronized (vfxContext) {
            vfxContext.addPreDrawJob(new Runnable() {
                @Override
                public void run() {
                    VfxImageInput input = (VfxImageInput) vfxContext.getInputManager()
                            .getInput(cacheKey);
                    if (cacheKey != null && input != null) {
                        if (input.getImage() != null && input.getImage().isCreated()) {
                            inputCacheKey = cacheKey;
                        }
                    }
                }
            });
        }
    }

    /**
     * 캐시된 이미지를 출력으로 설정합니다. cacheCurrentInput / cacheCurrentOutput 에서 저장한 키 값을 사용합니다. 만약 해당 키 값이 없다면 출력으로 설정하지 않습니다.
     * @param cacheKey
     */
    public void useCacheAsOutput(final String cacheKey) {
        // Same check as useCacheAsInput; once set, frames skip the filter chain and show this
        // cache until disuseCacheAsOutput, or until releaseCacheImage removes this key.
        synchronized (vfxContext) {
            vfxContext.addPreDrawJob(new Runnable() {
                @Override
                public void run() {
                    VfxImageInput input = (VfxImageInput) vfxContext.getInputManager()
                            .getInput(cacheKey);
                    if (input != null) {
                        if (input.getImage() != null && input.getImage().isCreated()) {
                            outputCacheKey = cacheKey;
                        }
                    }
                }
            });
        }
    }
}
