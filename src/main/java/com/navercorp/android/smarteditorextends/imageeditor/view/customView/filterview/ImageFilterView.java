/*
 * Wraps a VfxGLTextureView in a FrameLayout and hands filter work to it. Filter models apply and
 * clear themselves against the texture view, and the current output can be cached under one fixed
 * key and released again. The host drives the GL lifecycle through onStart and onStop. It also
 * supplies the ImageModel whose applied filters are notified when the view detaches. When
 * original-image showing is enabled, the view consumes touches, and both a long press and the end
 * of a touch ask the texture view to render again.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.customView.filterview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import com.navercorp.android.smarteditorextends.imageeditor.R;
import com.navercorp.android.smarteditorextends.imageeditor.model.ImageModel;
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxFilterModel;
import com.navercorp.android.vfx.lib.VfxGLTextureView;
import com.navercorp.android.vfx.lib.filter.VfxBaseFilter;
import com.navercorp.android.vfx.lib.listener.VfxDrawFrameListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 필터가 적용되는 View
 */
public class ImageFilterView extends FrameLayout {

    /**
     * 이미지가 적용되는
     */
    @NonNull
    private VfxGLTextureView mGLTextureView;

    /**
     * Only receives events while original-image showing is enabled; its long press triggers
     * another render.
     */
    @NonNull
    private GestureDetector mGestureDetector;

    /**
     * The single cache slot shared by startFilteredImageCaching and releaseFilteredImageCaching,
     * so both address the same cached output.
     */
    private static final String filterCacheKey = "filter_cache_key";

    /**
     * onResume onPause 상태
     */
    public boolean mIsResumed = false;

    /**
     * VfxContainer 에서 원본 이미지를 노출시킬지 결정하는 변수
     * Default 값 == false
     */
    private boolean enableOriginalImageShowing;

    /**
     * 이미지
     */
    private ImageModel image = null;

    public ImageFilterView(Context context) {
        this(context, null);
    }

    public ImageFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The same attribute set configures both this layout and the child texture view.
        mGLTextureView = new VfxGLTextureView(context, attrs);
        mGLTextureView.setScaleType(VfxGLTextureView.ScaleType.MATRIX);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ImageFilterView);
        final int defaultBackgroundColor = ResourcesCompat.getColor(getResources(), R.color.se_imageeditor_preview_background, null);
        final int backgroundColor = typedArray.getColor(R.styleable.ImageFilterView_backgroundColor, defaultBackgroundColor);
        final float mask_alpha = typedArray.getFloat(R.styleable.ImageFilterView_maskOpacity, 0.5F);        // Preview 배경 투명도
        typedArray.recycle();

        // background color 는 반투명으로 출력하고 싶고, Default 파라미터는 opaque 이기때문에, 투명도를 적용하여 처리해주어야함.
        // mask_alpha : [0 ~ 1]
        // backgroundChannel == (backgroundChannel - defaultChannel * mask_alpha) / (1 - mask_alpha) ;// normalize
        mGLTextureView.setDefaultColor(normalizeColorChannel(Color.red(backgroundColor) / 255f, 0F, mask_alpha),
                normalizeColorChannel(Color.green(backgroundColor) / 255f, 0F, mask_alpha),
                normalizeColorChannel(Color.blue(backgroundColor) / 255f, 0F, mask_alpha),
                1F);

        // The texture view is the only child added, so all drawing of the image comes from it.
        addView(mGLTextureView);

        // long tap 관련 처리
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                // A long press only asks the texture view for a fresh frame.
                setEnableFiltering(false);
            }
        });
    }

    /**
     * With defaultChannel 0 the result is backgroundChannel / (1 - mask_alpha). For a channel of
     * about 0.25 and the default mask of 0.5 it gives 0.5, and a mask of 0 leaves the channel
     * unchanged.
     */
    private float normalizeColorChannel(float backgroundChannel, float defaultChannel, float mask_alpha) {
        return (backgroundChannel - defaultChannel * mask_alpha) / (1 - mask_alpha);
    }

    /**
     * 렌더링을 다시 요청합니다. enable 값은 사용되지 않습니다.
     * @param enable enable Flag
     */
    private void setEnableFiltering(boolean enable){
        mGLTextureView.requestRender();
    }

    /**
     * 뷰에 필터 적용하기
     */
    public void applyVfxFilter(@NonNull VfxFilterModel vfxFilterModel) {
        // The model does the work against the texture view; this view keeps no record of which
        // filters are on it.
        vfxFilterModel.applyFilter(mGLTextureView, true);
    }

    /**
     * 뷰에 필터 해제하기
     */
    public void clearVfxFilter(@NonNull VfxFilterModel vfxFilterModel) {
        // Removes the filter the model itself reports as currently on screen.
        vfxFilterModel.clearFilter(mGLTextureView, vfxFilterModel.getOnScreenFilter());
    }

    /**
     * 캐시된 이미지를 입력으로 사용하지 않도록 설정
     */
    public void disuseCacheAsInput() {
        mGLTextureView.disuseCacheAsInput();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Without an image there are no applied filters to notify.
        if (image == null) return;

        // Each applied filter model is told, through onGlInvalid, once the view leaves the window.
        for (VfxFilterModel vfxFilterModel : image.getAppliedVfxFilters()) {
            vfxFilterModel.onGlInvalid();
        }
    }

    /**
     * 리스너 삭제
     */
    public void clearFilterAppliedListener() {
        mGLTextureView.clearDrawFrameListeners();
    }

    /**
     * 리스너 설정
     * @param listener listener
     */
    public void setFilterAppliedListener(VfxDrawFrameListener listener) {
        if (listener != null) {
            // Listeners accumulate on the texture view until clearFilterAppliedListener removes
            // them all; null is ignored.
            mGLTextureView.addDrawFrameListener(listener);
        }
    }

    public void setImageBitmap(Bitmap bitmap) {
        mGLTextureView.setImageBitmap(bitmap, false);
    }

    public void onStop() {
        // mIsResumed tracks these calls for callers while the texture view is paused and resumed
        // alongside it.
        mIsResumed = false;
        mGLTextureView.onPause();
        }

    public void onStart() {
        mIsResumed = true;
            mGLTextureView.onResume();
        }

    public void setImage(ImageModel image) {
        this.image = image;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (enableOriginalImageShowing) {
            // getActionMasked strips the pointer index, so multi-touch up and cancel events
            // compare equal to the plain constants.
            int action = event.getActionMasked();
            // Only re-renders when the texture view reports filtering off, so touches ending with
            // filtering on do nothing here.
            if (!mGLTextureView.isFilteringEnabled() && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
                setEnableFiltering(true);                                                       // 터치가 끝나거나 취소되면 다시 필터링 설정
            }
            // Every event reaches the detector so it can time a long press from the down event.
            mGestureDetector.onTouchEvent(event);
        }
        // Returning false while the feature is off leaves touches unconsumed for other views.
        return enableOriginalImageShowing;
    }

    public void setEnableOriginalImageShowing(boolean enabled) {
        enableOriginalImageShowing = enabled;
    }

    /**
     * 필터 적용된 이미지 메모리 캐싱
     */
    public void startFilteredImageCaching(@NonNull List<VfxFilterModel> appliedVfxFilters) {
        // Filters are built in the same order as the models, in a list presized to their count.
        List<VfxBaseFilter> vfxfilters = new ArrayList<>(appliedVfxFilters.size());

        for (VfxFilterModel appliedVfxFilter : appliedVfxFilters) {
            // Passes true, the same flag used when a filter is applied on screen.
            vfxfilters.add(appliedVfxFilter.getFilterBasedOnModel(true));
        }
        // The texture view caches its current output together with this filter list under the
        // shared key.
        mGLTextureView.cacheCurrentOutput(filterCacheKey, vfxfilters);
    }

    public void releaseFilteredImageCaching() {
        // Releases whatever was cached under the shared key.
        mGLTextureView.releaseCacheImage(filterCacheKey);
    }
}
