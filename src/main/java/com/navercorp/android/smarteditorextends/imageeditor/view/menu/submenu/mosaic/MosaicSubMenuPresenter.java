/*
 * Presenter for the mosaic submenu. It places, moves, resizes and removes regions on the focused
 * page's image for four effects: rectangular mosaic, tiled image stickers, face blur and face
 * stickers. Each action fetches the matching filter model from MainPresenter, changes its
 * particles and hands the model back through applyVfxFilter, then updates the view's reset button.
 * All four models share one particle cap. Face effects need preloadFaceInfo to store detected
 * faces on the ImageModel before applyParticleWithPreloadedFaceInfo turns them into particles.
 * While subscribed, focus changes from MainPresenter decide which overlay and seek bar the view
 * shows.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.mosaic;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.navercorp.android.smarteditorextends.imageeditor.R;
import com.navercorp.android.smarteditorextends.imageeditor.model.ImageModel;
import com.navercorp.android.smarteditorextends.imageeditor.model.particle.Particle;
import com.navercorp.android.smarteditorextends.imageeditor.model.particle.mosaic.BlurParticle;
import com.navercorp.android.smarteditorextends.imageeditor.model.particle.mosaic.FaceDetectionItem;
import com.navercorp.android.smarteditorextends.imageeditor.model.particle.mosaic.FaceDetectionStickerParticle;
import com.navercorp.android.smarteditorextends.imageeditor.model.particle.mosaic.ImageStyleItem;
import com.navercorp.android.smarteditorextends.imageeditor.model.particle.mosaic.MosaicMenuTypeUpdatable;
import com.navercorp.android.smarteditorextends.imageeditor.model.particle.mosaic.MosaicParticle;
import com.navercorp.android.smarteditorextends.imageeditor.model.particle.mosaic.MultipleStickerParticle;
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxFaceDetectionStickerFilterModel;
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxFilterModel;
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxFindFaceFilterModel;
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxMultipleStickerFilterModel;
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxPartialBlurFilterModel;
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxPartialFilterModel;
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxPartialMosaicFilterModel;
import com.navercorp.android.smarteditorextends.imageeditor.presenter.MainPresenter;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.MainMenu;
import com.navercorp.android.vfx.lib.Utils.VfxFaceDetector;
import com.navercorp.android.vfx.lib.filter.VfxPartialBlurFilter;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class MosaicSubMenuPresenter implements MosaicSubMenuContract.Presenter {
    /**
     * Cap on the sum reported by getParticlesCount across all four models, checked before any add.
     * For example, 3 mosaics plus 2 stickers gives 5, so the next add only shows the exceed toast.
     * The remainder (5 minus the current count) is also what preloadFaceInfo passes to findFaces.
     */
    private static final int MAX_PARTICLES = 5;

    /**
     * Used only to post face-detection results back to the UI thread.
     */
    private FragmentActivity activity;
    private MainPresenter mainPresenter;
    private MosaicSubMenuContract.View view;
    private CompositeDisposable disposables;
    /**
     * These four cached models are refetched by several methods and set to null by the clear*
     * helpers; getParticlesCount skips null fields, so a cleared model counts as zero until it is
     * fetched again.
     */
    private VfxPartialMosaicFilterModel partialMosaicFilterModel;
    private VfxMultipleStickerFilterModel multipleStickerFilterModel;
    private VfxFaceDetectionStickerFilterModel faceDetectionStickerFilterModel;
    private VfxPartialBlurFilterModel partialBlurFilterModel;
    /**
     * Fetched once in the constructor for the page focused at that time and never refetched.
     */
    private VfxFindFaceFilterModel findFaceFilterModel;
    /**
     * Filled lazily by getFaceDetectionItems and getStyleItems, then reused on every later call.
     */
    private List<FaceDetectionItem> faceDetectionItems = new ArrayList<>();
    private List<ImageStyleItem> styleItems = new ArrayList<>();

    MosaicSubMenuPresenter(FragmentActivity activity,
                           MainPresenter mainPresenter,
                           MosaicSubMenuContract.View menuView) {
        this.activity = activity;
        this.mainPresenter = mainPresenter;
        // Runs before the view is stored because it needs only mainPresenter; the view is first
        // used at setSubMenuPresenter.
        initFilterModels();
        this.view = menuView;
        this.disposables = new CompositeDisposable();
        this.view.setSubMenuPresenter(this);
        // Records through mainPresenter the currently applied value of the same four filter types
        // that rollbackFilter later rolls back.
        this.cacheCurrentFilterValue();
    }

    @Override
    public MosaicMenuType select(@NonNull Point point) {
        VfxPartialFilterModel faceDetectionStickerFilterModel = this.getFaceDetectionStickerFilterModel();
        VfxPartialFilterModel partialBlurFilterModel = this.getPartialBlurFilterModel();
        VfxPartialFilterModel partialMosaicFilterModel = this.getPartialMosaicFilterModel();
        VfxPartialFilterModel multipleStickerFilterModel = this.getMultipleStickerFilterModel();

        // Because of this order, where a mosaic overlaps a sticker, a tap inside both is treated
        // as a mosaic tap.
        if (partialMosaicFilterModel.checkParticleContainedPoint(point.x, point.y)) {
            faceDetectionStickerFilterModel.clearFocusedParticle();
            partialBlurFilterModel.clearFocusedParticle();
            multipleStickerFilterModel.clearFocusedParticle();
            return MosaicMenuType.RECT;
        } else if (multipleStickerFilterModel.checkParticleContainedPoint(point.x, point.y)) {
            faceDetectionStickerFilterModel.clearFocusedParticle();
            partialBlurFilterModel.clearFocusedParticle();
            partialMosaicFilterModel.clearFocusedParticle();
            return MosaicMenuType.STYLE;
        } else if (partialBlurFilterModel.checkParticleContainedPoint(point.x, point.y)) {
            faceDetectionStickerFilterModel.clearFocusedParticle();
            partialMosaicFilterModel.clearFocusedParticle();
            multipleStickerFilterModel.clearFocusedParticle();
            return MosaicMenuType.FACE_DETECTION;
        } else if (faceDetectionStickerFilterModel.checkParticleContainedPoint(point.x, point.y)) {
            partialBlurFilterModel.clearFocusedParticle();
            partialMosaicFilterModel.clearFocusedParticle();
            multipleStickerFilterModel.clearFocusedParticle();
            return MosaicMenuType.FACE_DETECTION;
        }
        return MosaicMenuType.RESET;
    }

    @Override
    public void removeFocusedMosaic() {
        VfxPartialFilterModel filterModel = this.getPartialMosaicFilterModel();
        MosaicParticle particle = (MosaicParticle) filterModel.getFocusedParticle();
        if (particle == null) {
            return;
        }

        filterModel.removeParticle(particle);
        this.mainPresenter.applyVfxFilter(
                this.mainPresenter.getFocusedPageNum(),
                filterModel
        );
        // The reset button follows the total across all four models, so it stays enabled while
        // stickers or face particles remain.
        this.view.setResetButtonEnabled(getParticlesCount() > 0);
    }

    @Override
    public void removeAllPartialFilters() {
        this.clearPartialMosaicFilters();
        this.clearMultipleStickerFilters();
        this.clearFaceDetectionFilters();
        this.view.setResetButtonEnabled(false);
    }

    @Override
    public void removeFocusedImage() {
        VfxMultipleStickerFilterModel imageStickerFilterModel =
                (VfxMultipleStickerFilterModel) this.mainPresenter.getImageVfxFilterModel(
                        this.mainPresenter.getFocusedPageNum(),
                        VfxFilterModel.FilterType.MULTIPLE_STICKER_FILTER);

        MultipleStickerParticle imageStickerParticle =
                (MultipleStickerParticle) imageStickerFilterModel.getFocusedParticle();

        // With no focused sticker, the style selection in the view is still cleared before
        // returning.
        if (imageStickerParticle == null) {
            this.view.removeStyleItemSelection();
            return;
        }

        imageStickerFilterModel.removeParticle(imageStickerParticle);
        this.mainPresenter.applyVfxFilter(
                this.mainPresenter.getFocusedPageNum(),
                imageStickerFilterModel);
        this.view.setResetButtonEnabled(getParticlesCount() > 0);

        // The style selection is dropped only once the last sticker is gone; removing one of
        // several keeps it.
        if (imageStickerFilterModel.countParticles() == 0) {
            this.view.removeStyleItemSelection();
        }
    }

    @Override
    public void resizeAndMoveFocusedImageStickerFilter(int left, int top, int right, int bottom, float razedAngle) {
        VfxPartialFilterModel filterModel = this.getMultipleStickerFilterModel();
        Particle particle = filterModel.getFocusedParticle();
        if (particle == null) {
            return;
        }
        int pageNum = this.mainPresenter.getFocusedPageNum();
        ImageModel imageModel = this.mainPresenter.getImage(pageNum);
        particle.setRegion(left, top, right, bottom);
        Particle.convertToOriginalRegion(
                particle,
                imageModel.getImageScale(),
                imageModel.getImageMovingOffset(),
                imageModel.getImageRotateDegree(),
                razedAngle,
                imageModel.getRightRotateCount(),
                imageModel.getCanvasBound(),
                imageModel.getOriginalImageBound()
        );
        this.mainPresenter.applyVfxFilter(pageNum, filterModel);
    }

    @Override
    public void resizeAndMoveFocusedPartialFilter(int left, int top, int right, int bottom, float rotatedAngle) {
        VfxPartialFilterModel filterModel = this.getPartialMosaicFilterModel();
        Particle particle = filterModel.getFocusedParticle();
        if (particle == null) {
            return;
        }

        int pageNum = this.mainPresenter.getFocusedPageNum();
        ImageModel imageModel = this.mainPresenter.getImage(pageNum);
        particle.setRegion(left, top, right, bottom);
        Particle.convertToOriginalRegion(
                particle,
                imageModel.getImageScale(),
                imageModel.getImageMovingOffset(),
                imageModel.getImageRotateDegree(),
                rotatedAngle,
                imageModel.getRightRotateCount(),
                imageModel.getCanvasBound(),
                imageModel.getOriginalImageBound()
        );
        this.mainPresenter.applyVfxFilter(pageNum, filterModel);
    }

    @Override
    public void resizeAndMoveFocusedBlurFilter(int left,
                                               int top,
                                               int right,
                                               int bottom,
                                               float razedAngle) {
        VfxPartialFilterModel filterModel = this.getPartialBlurFilterModel();
        Particle particle = filterModel.getFocusedParticle();
        if (particle == null) {
            return;
        }
        int pageNum = mainPresenter.getFocusedPageNum();
        ImageModel imageModel = this.mainPresenter.getImage(pageNum);
        particle.setRegion(left, top, right, bottom);
        Particle.convertToOriginalRegion(
                particle,
                imageModel.getImageScale(),
                imageModel.getImageMovingOffset(),
                imageModel.getImageRotateDegree(),
                razedAngle,
                imageModel.getRightRotateCount(),
                imageModel.getCanvasBound(),
                imageModel.getOriginalImageBound()
        );
        this.mainPresenter.applyVfxFilter(pageNum, filterModel);
    }

    @Override
    public void addParticles(MosaicMenuType menuType) {
        // Refreshes the cached mosaic model for the current page before counting, so the cap check
        // sees this page's mosaics.
        this.partialMosaicFilterModel =
                this.getPartialMosaicFilterModel();
        if (this.getParticlesCount() >= MAX_PARTICLES) {
            this.view.showToast(R.string.se_ie_mosaic_exceed_alert);
            return;
        }
        // Places a default particle of the given type inside the focused image's canvas bound; the
        // model decides its exact region.
        this.partialMosaicFilterModel.addDefaultMosaicParticle(
                menuType,
                mainPresenter.getFocusedImage().getCanvasBound()
        );
        this.mainPresenter.applyVfxFilter(
                this.mainPresenter.getFocusedPageNum(),
                this.partialMosaicFilterModel
        );

        this.view.setResetButtonEnabled(true);
    }

    @Override
    public MosaicSubMenuContract.ParticleApplyResults applyParticleWithPreloadedFaceInfo(@Nullable FaceDetectionItem item) {
        this.clearFaceDetectionFilters();

        if (this.isFaceInfoEmpty()) {
            return MosaicSubMenuContract.ParticleApplyResults.FAILED;
        }

        if (this.getParticlesCount() >= MAX_PARTICLES) {
            this.view.showToast(R.string.se_ie_mosaic_exceed_alert);
            return MosaicSubMenuContract.ParticleApplyResults.FAILED;
        }

        List<VfxFaceDetector.VfxFace> faces = this.getPreloadedFaceInfo();
        if (item == null || item.isRandomItem()) {
            this.applyFaceDetectionSticker(faces, item);
            return MosaicSubMenuContract.ParticleApplyResults.STICKER_RANDOM;
        }

        if (item.isBlurItem()) {
            this.applyBlurFilter(MosaicMenuType.FACE_DETECTION, faces);
            return MosaicSubMenuContract.ParticleApplyResults.BLUR;
        }

        this.applyFaceDetectionSticker(faces, item);
        return MosaicSubMenuContract.ParticleApplyResults.STICKER;
    }

    @Override
    public void addStickers(@NonNull MosaicMenuType menuType,
                            @NonNull ImageStyleItem styleItem) {
        if (this.getParticlesCount() >= MAX_PARTICLES) {
            this.view.showToast(R.string.se_ie_mosaic_exceed_alert);
            return;
        }

        if (menuType != MosaicMenuType.STYLE) {
            return;
        }

        this.multipleStickerFilterModel = this.getMultipleStickerFilterModel();
        Rect canvasBound = this.mainPresenter.getFocusedImage().getCanvasBound();
        // The region comes from the model's default for the focused canvas, and the grid shape
        // from the style item's row and column pair.
        MultipleStickerParticle particle = new MultipleStickerParticle(
                this.multipleStickerFilterModel.getDefaultRegion(canvasBound),
                styleItem.getRowAndCols()
        );
        this.multipleStickerFilterModel.addSticker(particle);
        this.mainPresenter.applyVfxFilter(
                this.mainPresenter.getFocusedPageNum(),
                this.multipleStickerFilterModel
        );

        this.view.setResetButtonEnabled(true);
    }

    @Override
    public void rollbackFilter() {
        this.mainPresenter.rollbackVfxFilter(VfxFilterModel.FilterType.PARTIAL_MOSAIC_FILTER);
        this.mainPresenter.rollbackVfxFilter(VfxFilterModel.FilterType.MULTIPLE_STICKER_FILTER);
        this.mainPresenter.rollbackVfxFilter(VfxFilterModel.FilterType.FACE_DETECTION_STICKER_FILTER);
        this.mainPresenter.rollbackVfxFilter(VfxFilterModel.FilterType.PARTIAL_BLUR_FILTER);
    }

    @Override
    public void cacheCurrentFilterValue() {
        this.mainPresenter.cacheCurrentAppliedVfxValue(VfxFilterModel.FilterType.PARTIAL_MOSAIC_FILTER);
        this.mainPresenter.cacheCurrentAppliedVfxValue(VfxFilterModel.FilterType.MULTIPLE_STICKER_FILTER);
        this.mainPresenter.cacheCurrentAppliedVfxValue(VfxFilterModel.FilterType.FACE_DETECTION_STICKER_FILTER);
        this.mainPresenter.cacheCurrentAppliedVfxValue(VfxFilterModel.FilterType.PARTIAL_BLUR_FILTER);
    }


    @Override
    public void preloadFaceInfo(@Nullable Runnable completion) {
        ImageModel imageModel = this.mainPresenter.getFocusedImage();
        if (imageModel == null) {
            return;
        }

        if (imageModel.shouldUpdateFaceInfo()) {
            this.mainPresenter.applyVfxFilter(this.mainPresenter.getFocusedPageNum(),
                    this.findFaceFilterModel);
            this.findFaceFilterModel.findFaces(getRemainingParticleCount(),
                    faceList -> updateFaceInfoOnUiThread(imageModel, completion, faceList));
        } else if (completion != null) {
            completion.run();
        }
    }

    @Override
    public void removeFocusedFaceDetectionItem() {
        if (!this.removeFocusedBlurParticle()) {
            this.removeFocusedFaceStickerParticle();
        }

        // Only the face-sticker model is counted here; remaining blur particles do not keep the
        // selection.
        if (this.getFaceDetectionStickerFilterModel().countParticles() == 0) {
            this.view.removeFaceDetectionItemSelection();
        }
    }

    @Override
    public void updateFocusedMosaicIntensityLevel(int intensityLevel) {
        // Uses the cached mosaic field, which addParticles and onFocusedParticleChanged refresh,
        // rather than refetching it.
        MosaicParticle focusedParticle = this.partialMosaicFilterModel.getFocusedParticle();
        if (focusedParticle == null) {
            return;
        }
        focusedParticle.setIntensityLevel(intensityLevel);
        this.mainPresenter.applyVfxFilter(this.mainPresenter.getFocusedPageNum(),
                this.partialMosaicFilterModel);
    }

    @Override
    public void clipPartialFilters() {
        // Clips only mosaic particles to the focused image's crop rect, then reapplies so the page
        // reflects the clipped regions.
        VfxPartialMosaicFilterModel filterModel = this.getPartialMosaicFilterModel();
        filterModel.clipParticles(this.mainPresenter.getImage(this.mainPresenter.getFocusedPageNum()).getCropRect());
        this.mainPresenter.applyVfxFilter(
                this.mainPresenter.getFocusedPageNum(),
                filterModel
        );
    }

    @Override
    public void updateLayerViewCropRect() {
        ImageModel imageModel = this.mainPresenter.getImage(this.mainPresenter.getFocusedPageNum());
        this.view.setMosaicViewCropRect(imageModel.getCropRect());
    }

    @Override
    public void initializeView() {
        // Syncs the reset button with the particles that already exist when the view is set up.
        this.view.setResetButtonEnabled(this.getParticlesCount() > 0);
    }

    @Override
    public void subscribe() {
        // The focus stream is taken for the page focused at subscription time; its errors are
        // printed. The menu stream has no error handler.
        this.disposables.add(this.mainPresenter.getFocusedParticleChangingObservable(this.mainPresenter.getFocusedPageNum())
                .subscribe(this::onFocusedParticleChanged, Throwable::printStackTrace));
        this.disposables.add(this.mainPresenter.getMenuSelectedObservable()
                .subscribe(this::onMainMenuSelected));
    }

    @Override
    public void unsubscribe() {
        // A disposed CompositeDisposable disposes anything added afterwards at once, so calling
        // subscribe again on this presenter gives no live subscriptions.
        this.disposables.dispose();
    }

    @Override
    public boolean isFaceInfoEmpty() {
        List<VfxFaceDetector.VfxFace> faceList = this.getPreloadedFaceInfo();
        // Null covers both a missing focused image and an image with no stored faces.
        return faceList == null || faceList.isEmpty();
    }

    @Override
    public List<VfxFaceDetector.VfxFace> getPreloadedFaceInfo() {
        ImageModel imageModel = this.mainPresenter.getFocusedImage();
        if (imageModel == null) {
            return null;
        }

        return imageModel.getPreloadedFaces();
    }

    @Override
    public int getParticlesCount() {
        // Sums the counts of the cached fields without refetching them. Example: 2 mosaics, 1
        // tiled sticker, a null blur field and 0 face stickers gives 3.
        int count = 0;
        if (this.partialMosaicFilterModel != null) {
            count += this.partialMosaicFilterModel.countParticles();
        }
        if (this.multipleStickerFilterModel != null) {
            count += this.multipleStickerFilterModel.countParticles();
        }
        if (this.partialBlurFilterModel != null) {
            count += this.partialBlurFilterModel.countParticles();
        }
        if (this.faceDetectionStickerFilterModel != null) {
            count += this.faceDetectionStickerFilterModel.countParticles();
        }

        return count;
    }

    @Override
    public void notifyFocusPointNotFound() {
        // Passes null as the focused particle to the mosaic model's change notification.
        this.getPartialMosaicFilterModel().notifyFocusParticleChanged(null);
    }

    @Override
    @NonNull
    public List<ImageStyleItem> getStyleItems() {
        // Built once from the enum constants. Their selected flags are reset only on that first
        // build, so later calls return the same list with whatever selection the view has set
        // since.
        if (this.styleItems.isEmpty()) {
            for (ImageStyleItem value : ImageStyleItem.values()) {
                value.setSelected(false);
                this.styleItems.add(value);
            }
        }
        return this.styleItems;
    }

    @Override
    @NonNull
    public List<FaceDetectionItem> getFaceDetectionItems() {
        // Same lazy build as getStyleItems, resetting each FaceDetectionItem constant's selected
        // flag on first use.
        if (this.faceDetectionItems.isEmpty()) {
            for (FaceDetectionItem value : FaceDetectionItem.values()) {
                value.setSelected(false);
                this.faceDetectionItems.add(value);
            }
        }
        return this.faceDetectionItems;
    }

    private void applyBlurFilter(@NonNull MosaicMenuType menuType,
                                 @NonNull List<VfxFaceDetector.VfxFace> faceList) {
        // The field is null after clearFaceDetectionFilters, which
        // applyParticleWithPreloadedFaceInfo runs just before this, so the model is refetched
        // here.
        if (this.partialBlurFilterModel == null) {
            this.partialBlurFilterModel = this.getPartialBlurFilterModel();
        }
        // setParticles gets one blur particle per face, and the whole list is given to the model
        // in one call.
        this.partialBlurFilterModel.setParticles(this.createBlurParticles(menuType, faceList));

        this.mainPresenter.applyVfxFilter(
                this.mainPresenter.getFocusedPageNum(),
                this.partialBlurFilterModel
        );

        this.view.setResetButtonEnabled(true);
    }

    private void applyFaceDetectionSticker(@NonNull List<VfxFaceDetector.VfxFace> faceList,
                                           @Nullable FaceDetectionItem faceDetectionItem) {
        this.faceDetectionStickerFilterModel = this.getFaceDetectionStickerFilterModel();
        // Each face sticker is given the model's quarter-turn count, so stickers match the page's
        // right rotations.
        int rotateDegreeCount = this.faceDetectionStickerFilterModel.getRightRotateDegreeCount();
        this.faceDetectionStickerFilterModel.setParticles(
                this.createStickerParticles(faceList, faceDetectionItem, rotateDegreeCount)
        );

        this.mainPresenter.applyVfxFilter(
                this.mainPresenter.getFocusedPageNum(),
                this.faceDetectionStickerFilterModel);
        this.view.setResetButtonEnabled(true);
    }

    private void showLayerViewForParticle(Particle particle) {
        // Converts the particle's stored original-image region back to view coordinates, the
        // inverse direction of the resize methods. rotatedDegree adds the image's free rotation to
        // the particle's own view rotation. razedDegree is the quarter-turn count times -90, so 1
        // gives -90 and 3 gives -270. The particle class picks the overlay, and blur and
        // face-sticker particles share the face-detection overlay. The type passed is null unless
        // the particle implements MosaicMenuTypeUpdatable.
        ImageModel imageModel = this.mainPresenter.getImage(this.mainPresenter.getFocusedPageNum());
        MosaicMenuType particleType = null;
        if (particle instanceof MosaicMenuTypeUpdatable) {
            particleType = ((MosaicMenuTypeUpdatable) particle).getType();
        }

        Rect viewingRect = Particle.convertViewingRect(
                particle.getRegion(),
                imageModel.getImageScale(),
                imageModel.getImageMovingOffset(),
                imageModel.getImageRotateDegree(),
                imageModel.getRightRotateCount(),
                imageModel.getCanvasBound(),
                imageModel.getOriginalImageBound()
        );
        float rotatedDegree = imageModel.getImageRotateDegree() + particle.getViewRotateDegree();
        float razedDegree = imageModel.getRightRotateCount() * -90f;
        if (particle instanceof MosaicParticle) {
            this.view.showMosaicLayerView(
                    viewingRect,
                    rotatedDegree,
                    razedDegree,
                    particleType
            );
        } else if (particle instanceof MultipleStickerParticle) {
            this.view.showImageLayerView(
                    viewingRect,
                    rotatedDegree,
                    razedDegree,
                    particleType
            );
        } else if (particle instanceof BlurParticle) {
            this.view.showFaceDetectionLayerView(
                    viewingRect,
                    rotatedDegree,
                    razedDegree,
                    particleType
            );
        } else if (particle instanceof FaceDetectionStickerParticle) {
            this.view.showFaceDetectionLayerView(
                    viewingRect,
                    rotatedDegree,
                    razedDegree,
                    particleType
            );
        }
    }

    private void clearFilter(VfxFilterModel.FilterType filterType) {
        // Clears the given filter type on the currently focused page.
        this.mainPresenter.clearVfxFilter(this.mainPresenter.getFocusedPageNum(), filterType);
    }

    private int getRemainingParticleCount() {
        // Clamps the free slots at zero: a count of 3 gives 2, 5 gives 0, and anything above 5
        // falls through to 0.
        if (MAX_PARTICLES >= getParticlesCount()) {
            return MAX_PARTICLES - getParticlesCount();
        }

        return 0;
    }

    @NonNull
    private List<BlurParticle> createBlurParticles(@NonNull MosaicMenuType menuType,
                                                   @NonNull List<VfxFaceDetector.VfxFace> faceList) {
        List<BlurParticle> particles = new ArrayList<>();
        Rect region;
        VfxPartialBlurFilter.BlurPatch blurPatch;
        for (VfxFaceDetector.VfxFace face : faceList) {
            RectF faceRectF = face.getFaceRectF();
            region = new Rect();
            faceRectF.round(region);
            blurPatch = new VfxPartialBlurFilter.BlurPatch(
                    region,
                    100,
                    0.0F,
                    VfxPartialBlurFilter.BlurPatch.BLUR_SHAPE.CIRCLE,
                    2.1F
            );
            particles.add(new BlurParticle(region, blurPatch, menuType));
        }

        return particles;
    }

    @NonNull
    private List<FaceDetectionStickerParticle> createStickerParticles(
            @NonNull List<VfxFaceDetector.VfxFace> faceList,
            @Nullable FaceDetectionItem faceDetectionItem,
            int rightRotateDegreeCount) {
        // With random selection a new random sticker is drawn for each face, so faces can get
        // different stickers. Otherwise every face gets the same grid.
        boolean useRandom = faceDetectionItem == null || faceDetectionItem.isRandomItem();
        List<FaceDetectionStickerParticle> particles = new ArrayList<>();
        Rect region;
        Pair<Integer, Integer> rowAndCols;
        Particle particle;
        for (VfxFaceDetector.VfxFace face : faceList) {
            RectF faceRectF = face.getFaceRectF();
            region = new Rect();
            faceRectF.round(region);
            rowAndCols = useRandom
                    ? FaceDetectionItem.getRandomStickerOnFaceDetection().getRowAndCols()
                    : faceDetectionItem.getRowAndCols();
            particle = new FaceDetectionStickerParticle(region, rowAndCols);
            particle.setInitialRightRotation(rightRotateDegreeCount);
            // The cast is valid because the object was just built as a
            // FaceDetectionStickerParticle; the local is only typed as Particle.
            particles.add((FaceDetectionStickerParticle) particle);
        }

        return particles;
    }

    @NonNull
    private VfxFaceDetectionStickerFilterModel getFaceDetectionStickerFilterModel() {
        return (VfxFaceDetectionStickerFilterModel) this.mainPresenter.getImageVfxFilterModel(
                this.mainPresenter.getFocusedPageNum(),
                VfxFilterModel.FilterType.FACE_DETECTION_STICKER_FILTER
        );
    }

    @NonNull
    private VfxMultipleStickerFilterModel getMultipleStickerFilterModel() {
        return (VfxMultipleStickerFilterModel) this.mainPresenter.getImageVfxFilterModel(
                this.mainPresenter.getFocusedPageNum(),
                VfxFilterModel.FilterType.MULTIPLE_STICKER_FILTER
        );
    }

    @NonNull
    private VfxPartialBlurFilterModel getPartialBlurFilterModel() {
        return (VfxPartialBlurFilterModel) this.mainPresenter.getImageVfxFilterModel(
                this.mainPresenter.getFocusedPageNum(),
                VfxFilterModel.FilterType.PARTIAL_BLUR_FILTER
        );
    }

    @NonNull
    private VfxPartialMosaicFilterModel getPartialMosaicFilterModel() {
        return (VfxPartialMosaicFilterModel) this.mainPresenter.getImageVfxFilterModel(
                this.mainPresenter.getFocusedPageNum(),
                VfxFilterModel.FilterType.PARTIAL_MOSAIC_FILTER
        );
    }

    private void initFilterModels() {
        // Fills the cached fields from the page focused at construction; the find-face model is
        // never refreshed after this.
        this.findFaceFilterModel = (VfxFindFaceFilterModel) mainPresenter.getImageVfxFilterModel(
                mainPresenter.getFocusedPageNum(),
                VfxFilterModel.FilterType.FIND_FACE
        );
        this.partialMosaicFilterModel = this.getPartialMosaicFilterModel();
        this.multipleStickerFilterModel = this.getMultipleStickerFilterModel();
        this.faceDetectionStickerFilterModel = this.getFaceDetectionStickerFilterModel();
        this.partialBlurFilterModel = this.getPartialBlurFilterModel();
    }

    private void updateFaceInfoOnUiThread(ImageModel imageModel,
                                          Runnable completion,
                                          List<VfxFaceDetector.VfxFace> faceList) {
        // The image model is updated before completion runs, so completion can read the new faces
        // through getPreloadedFaceInfo.
        this.activity.runOnUiThread(() -> {
            imageModel.updateFaceInfo(faceList);
            if (completion != null) {
                completion.run();
            }
        });
    }

    private void onFocusedParticleChanged(Particle particle) throws Exception {
        // For each particle class it refreshes that class's cached model, hides the overlays of
        // the other classes and shows the matching overlay through showLayerViewForParticle. Only
        // mosaic particles show the seek bar, set to their intensity level.
        boolean isFocused;
        if (particle instanceof MosaicParticle) {
            this.partialMosaicFilterModel =
                    this.getPartialMosaicFilterModel();
            this.view.setSeekBarProgress(((MosaicParticle) particle).getIntensityLevel());
            this.view.setSeekBarVisible(true);
            this.view.hideImageLayerView();
            this.view.hideFaceDetectionLayerView();
            this.showLayerViewForParticle(particle);
        } else if (particle instanceof MultipleStickerParticle) {
            this.multipleStickerFilterModel = this.getMultipleStickerFilterModel();
            this.view.setSeekBarVisible(false);
            this.view.hideMosaicView();
            this.view.hideFaceDetectionLayerView();
            this.showLayerViewForParticle(particle);
        } else if (particle instanceof BlurParticle) {
            this.partialBlurFilterModel = this.getPartialBlurFilterModel();
            this.view.setSeekBarVisible(false);
            this.view.hideImageLayerView();
            this.view.hideMosaicView();
            this.showLayerViewForParticle(particle);
        } else if (particle instanceof FaceDetectionStickerParticle) {
            this.faceDetectionStickerFilterModel = this.getFaceDetectionStickerFilterModel();
            this.view.setSeekBarVisible(false);
            this.view.hideMosaicView();
            this.view.hideImageLayerView();
            this.showLayerViewForParticle(particle);
        } else {
            // For null or any other particle, every overlay is hidden and the seek bar stays
            // visible only if the mosaic model still reports a focused particle.
            isFocused = (this.getPartialMosaicFilterModel().getFocusedParticle() != null);
            this.view.setSeekBarVisible(isFocused);
            this.view.hideMosaicView();
            this.view.hideImageLayerView();
            this.view.hideFaceDetectionLayerView();
        }
    }

    private void onMainMenuSelected(MainMenu mainMenu) throws Exception {
        // Only closing the main menu hides the mosaic view; other menu selections are ignored.
        if (mainMenu == MainMenu.CLOSED) {
            this.view.hideMosaicView();
        }
    }

    private void clearFaceDetectionFilters() {
        // Each model is emptied, its cached field nulled so getParticlesCount counts it as zero,
        // and its filter cleared on the focused page.
        this.partialBlurFilterModel = this.getPartialBlurFilterModel();
        this.partialBlurFilterModel.removeAllParticles();
        this.partialBlurFilterModel = null;
        this.clearFilter(VfxFilterModel.FilterType.PARTIAL_BLUR_FILTER);

        this.faceDetectionStickerFilterModel = this.getFaceDetectionStickerFilterModel();
        this.faceDetectionStickerFilterModel.removeAllParticles();
        this.faceDetectionStickerFilterModel = null;
        this.clearFilter(VfxFilterModel.FilterType.FACE_DETECTION_STICKER_FILTER);
    }

    private void clearMultipleStickerFilters() {
        this.multipleStickerFilterModel = this.getMultipleStickerFilterModel();
        this.multipleStickerFilterModel.removeAllParticles();
        this.multipleStickerFilterModel = null;
        this.clearFilter(VfxFilterModel.FilterType.MULTIPLE_STICKER_FILTER);
    }

    private void clearPartialMosaicFilters() {
        this.partialMosaicFilterModel = this.getPartialMosaicFilterModel();
        this.partialMosaicFilterModel.removeAllParticles();
        this.partialMosaicFilterModel = null;
        this.clearFilter(VfxFilterModel.FilterType.PARTIAL_MOSAIC_FILTER);
    }

    private boolean removeFocusedBlurParticle() {
        // Returns true when a focused blur particle was removed, which tells
        // removeFocusedFaceDetectionItem to skip the face-sticker removal.
        VfxPartialBlurFilterModel filterModel = (VfxPartialBlurFilterModel) this
                .mainPresenter.getImageVfxFilterModel(
                        this.mainPresenter.getFocusedPageNum(),
                        VfxFilterModel.FilterType.PARTIAL_BLUR_FILTER);
        BlurParticle blurParticle = (BlurParticle) filterModel.getFocusedParticle();
        if (blurParticle == null) {
            return false;
        }
        filterModel.removeParticle(blurParticle);
        this.mainPresenter.applyVfxFilter(
                this.mainPresenter.getFocusedPageNum(),
                filterModel);
        this.view.setResetButtonEnabled(getParticlesCount() > 0);
        return true;
    }

    private boolean removeFocusedFaceStickerParticle() {
        // Same removal steps as the blur variant, applied to the focused face-sticker particle;
        // returns false when none is focused.
        VfxPartialFilterModel filterModel = this.getFaceDetectionStickerFilterModel();
        FaceDetectionStickerParticle focusedParticle = (FaceDetectionStickerParticle) filterModel.getFocusedParticle();
        if (focusedParticle == null) {
            return false;
        }
        filterModel.removeParticle(focusedParticle);
        this.mainPresenter.applyVfxFilter(
                this.mainPresenter.getFocusedPageNum(),
                filterModel
        );
        this.view.setResetButtonEnabled(getParticlesCount() > 0);
        return true;
    }
}
