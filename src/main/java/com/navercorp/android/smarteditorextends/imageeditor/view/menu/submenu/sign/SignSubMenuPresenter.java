/*
 * Runs the sign submenu. It keeps at most one sign particle in the focused page's PARTIAL_SIGN
 * filter model and converts between view rectangles and particle geometry using the ratio of two
 * fit scales. showSignViewFor pushes the stored particle into the view, and updateSignLocation
 * writes the view's rectangle back into it. attachSignFor… snapshots the particle and records
 * target pages, and applyCachedSignToOtherImages later writes a copy to each of those pages. Both
 * fit-scale init methods must run before any conversion, because the factor divides by
 * defaultFitScale.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.sign;

import android.graphics.PointF;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.navercorp.android.smarteditorextends.imageeditor.configs.Logger;
import com.navercorp.android.smarteditorextends.imageeditor.model.particle.sign.SignParticle;
import com.navercorp.android.smarteditorextends.imageeditor.model.particle.sign.TextSignParticle;
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxFilterModel;
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxPartialSignFilterModel;
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxRelativePartialFilterModel;
import com.navercorp.android.smarteditorextends.imageeditor.presenter.MainPresenter;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.sign.texteditor.ScaleableTextSign;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.sign.texteditor.TextSignValueObject;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class SignSubMenuPresenter implements SignSubMenuContract.Presenter {

    private MainPresenter mainPresenter;
    private SignSubMenuContract.View view;

    /**
     * Holds the sign-changed subscription. Once unsubscribe disposes it, anything added later is
     * disposed at once, so this instance cannot resubscribe.
     */
    private CompositeDisposable disposables;

    /**
     * Each fit scale is set only once, while it is still 0. Their ratio menuAdjustFitScale /
     * defaultFitScale converts particle geometry to view geometry.
     */
    private float defaultFitScale;
    private float menuAdjustFitScale;

    /**
     * Snapshot taken in setTargetPages. It is copied again for each target page so that pages
     * never share one particle object.
     */
    private SignParticle copiedSignParticle;
    /**
     * Page numbers that applyCachedSignToOtherImages writes to. They persist until the next
     * setTargetPages call.
     */
    private ArrayList<Integer> targetPages = new ArrayList<>();

    public SignSubMenuPresenter(MainPresenter mainPresenter, SignSubMenuContract.View view) {
        this.mainPresenter = mainPresenter;
        this.view = view;
        this.view.setSubMenuPresenter(this);

        disposables = new CompositeDisposable();

        refreshSelectPicturesState();
        // Caches the PARTIAL_SIGN value as it is when the menu opens, which rollbackFilter later
        // restores.
        cacheCurrentFilterValue();
    }

    /**
     * Casts whatever mainPresenter returns for PARTIAL_SIGN on that page.
     */
    @NonNull
    private VfxPartialSignFilterModel getPartialSignModel(int pageNum) {
        return (VfxPartialSignFilterModel) mainPresenter.getImageVfxFilterModel(pageNum, VfxFilterModel.FilterType.PARTIAL_SIGN);
    }

    private void showSignViewFor(SignParticle signParticle) {
        // Example: defaultFitScale 0.5 and menuAdjustFitScale 0.4 give a factor of 0.8, so a
        // particle with scaleByResize 2.0 is shown at 1.6.
        float factor = menuAdjustFitScale / defaultFitScale;
        PointF location = signParticle.getAbsoluteLocation(mainPresenter.getFocusedImage().getCropRect(), factor);
        // Any particle that is not a TextSignParticle is shown as an IMAGE layer.
        SignSubMenuContract.SignType type = signParticle instanceof TextSignParticle ? SignSubMenuContract.SignType.TEXT : SignSubMenuContract.SignType.IMAGE;
        view.showSignView(type, signParticle.toBitmap(), location, signParticle.getScaleByResize() * factor);
    }

    private void cacheSignParticle(SignParticle signParticle) {
        copiedSignParticle = (SignParticle) signParticle.copy();
    }

    private void saveTextSignParticle(SignParticle signParticle) {
        if( signParticle instanceof TextSignParticle ) {
            mainPresenter.saveTextSign((ScaleableTextSign)signParticle);
        }
    }

    /**
     * Only a true value refreshes the select-pictures state; the throws clause matches the RxJava
     * consumer signature.
     */
    private void onSignImageChanged(Boolean isImageExist) throws Exception {
        if( isImageExist ) {
            refreshSelectPicturesState();
        }
    }

    private void applySignToImage(int pageNum) {
        VfxPartialSignFilterModel filterModel = getPartialSignModel(pageNum);
        // Clears the page first so that it ends up holding only the new copy.
        if( ! filterModel.isEmpty() ) {
            filterModel.removeAllParticles();
        }
        filterModel.addParticle((SignParticle) copiedSignParticle.copy());
        mainPresenter.applyVfxFilter(pageNum, filterModel);
    }

    private void applyRectToParticle(Rect signRect, SignParticle particle) {
        // Rectangles of zero or negative width are ignored, which also avoids setting a zero
        // scale.
        if( signRect.width() > 0 ) {
            float factor = menuAdjustFitScale / defaultFitScale;
            // This is the inverse of showSignViewFor. With factor 0.8, a view width of 160 and an
            // unresized particle width of 100, the result is 160 / 0.8 / 100 = 2.0.
            float scaleByResize = (float)signRect.width() / factor / (float) particle.getWidthWithoutResizing();
            particle.setLocationAndDatumPointWithRegion(mainPresenter.getFocusedImage().getCropRect(), signRect, factor);
            particle.setScaleByResize(scaleByResize);
        }
    }

    /**
     * True only when there is more than one image and the focused page has a sign.
     */
    private boolean canApplySignToOtherImages() {
        return mainPresenter.getImageCount() > 1 && isPartialSignApplied();
    }

    private void refreshSelectPicturesState() {
        boolean isSelectionSupport = canApplySignToOtherImages();
        view.setSelectPicturesActivated(isSelectionSupport);
    }

    private void setTargetPages(List<Integer> pageNums) {
        targetPages.clear();
        // Snapshots the focused page's particle if there is one; otherwise copiedSignParticle
        // keeps its previous value.
        runParticleWork(particle -> {
            cacheSignParticle(particle);
        });
        for( Integer pageNum : pageNums ) targetPages.add(pageNum);
    }

    /**
     * Replaces any existing particle, so the focused page holds only this one. The filter itself
     * is applied later by applyTempSign.
     */
    private void addSignParticle(SignParticle particle) {
        int pgNum = mainPresenter.getFocusedPageNum();
        VfxPartialSignFilterModel filterModel = getPartialSignModel(pgNum);
        if( !filterModel.isEmpty() ) {
            filterModel.removeAllParticles();
        }
        filterModel.addParticle(particle);
        refreshSelectPicturesState();
    }

    /**
     * Requires both that the filter is applied on the focused image and that its model is
     * non-empty.
     */
    private boolean isPartialSignApplied() {
        return mainPresenter.getFocusedImage().isFilterApplied(VfxFilterModel.FilterType.PARTIAL_SIGN) && ! getPartialSignModel(mainPresenter.getFocusedPageNum()).isEmpty();
    }

    /**
     * Runs work only on particle 0, and only when the filter is applied and the model is
     * non-empty. If the work throws, the error is logged and the focused page's sign is removed.
     */
    private void runParticleWork(ParticleWork work) {
        if( mainPresenter.getFocusedImage().isFilterApplied(VfxFilterModel.FilterType.PARTIAL_SIGN) ) {
            VfxRelativePartialFilterModel spriteModel = getPartialSignModel(mainPresenter.getFocusedPageNum());
            if( !spriteModel.isEmpty() ) {
                try {
                    work.start((SignParticle)spriteModel.getParticle(0));
                } catch(Exception e) {
                    Logger.INSTANCE.e("SignSubMenuPresenter", "failed particle work",e,true);
                    removeSignParticle();
                }
            }
        }
    }

    @Override
    public void addSignViewIfExist() {
        runParticleWork(this::showSignViewFor);
    }

    @Override
    public void applyCachedSignToOtherImages() {
        int targetPagesSize = targetPages.size();
        // Does nothing until a particle has been cached and at least one target page has been
        // chosen.
        if( copiedSignParticle != null && targetPagesSize > 0 ) {
            for( Integer pageNum : targetPages ) {
                applySignToImage(pageNum);
            }
        }
    }

    /**
     * Applies the focused page's sign model directly to the focused image, skipping the step when
     * the model is empty.
     */
    @Override
    public void applyTempSign() {
        if( mainPresenter.getFocusedImage().isFilterApplied(VfxFilterModel.FilterType.PARTIAL_SIGN) ) {
            VfxRelativePartialFilterModel filterModel = getPartialSignModel(mainPresenter.getFocusedPageNum());
            if( !filterModel.isEmpty() ) {
                mainPresenter.getFocusedImage().applyVfxFilter(filterModel);
            }
        }
    }

    @Override
    public void attachSignForAllImages() {
        ArrayList<Integer> selectedPages = new ArrayList<>();
        int imageCount = mainPresenter.getImageCount();
        // Example: with 4 images and page 1 focused, the targets are [0, 2, 3].
        for( int i = 0; i < imageCount; i++ ) {
            if( i != mainPresenter.getFocusedPageNum() ) selectedPages.add(i);
        }
        setTargetPages(selectedPages);

        view.showAllPicturesCompleteToast();
    }

    @Override
    public void attachSignForSelectedImages(List<Integer> selectedPages) {
        setTargetPages(selectedPages);
        // The toast count is the size of the list as given, duplicates included.
        view.showSelectingPicturesCompleteToast(targetPages.size());
    }

    @Override
    public void attachTextSign(ScaleableTextSign textSign) {
        int pgNum = mainPresenter.getFocusedPageNum();
        VfxRelativePartialFilterModel spriteSignModel = getPartialSignModel(pgNum);
        // An existing text sign is updated in place. An empty model or an image sign is replaced
        // with a new TextSignParticle instead.
        if( ! spriteSignModel.isEmpty() && spriteSignModel.getParticle(0) instanceof TextSignParticle ) {
            ((TextSignParticle)spriteSignModel.getParticle(0)).readFromScaleableTextSign(textSign);
        } else {
            TextSignParticle textSignParticle = new TextSignParticle(textSign);
            addSignParticle(textSignParticle);
        }
    }

    @Override
    public void cacheCurrentFilterValue() {
        mainPresenter.cacheCurrentAppliedVfxValue(VfxFilterModel.FilterType.PARTIAL_SIGN);
    }

    /**
     * These two initialisers share the set-once rule, so calling them again has no effect after
     * the first non-zero value.
     */
    @Override
    public void initDefaultFitScale() {
        if( defaultFitScale == 0 ) {
            defaultFitScale = mainPresenter.getFocusedImage().getFitScale();
        }
    }

    @Override
    public void initMenuAdjustFitScale() {
        if( menuAdjustFitScale == 0 ) {
            menuAdjustFitScale = mainPresenter.getFocusedImage().getFitScale();
        }
    }

    @Override
    public void limitSignRegionWithCropRect() {
        view.limitSignRegion(mainPresenter.getFocusedImage().getCropRect());
    }

    /**
     * Also called from runParticleWork when a particle operation fails.
     */
    @Override
    public void removeSignParticle() {
        VfxRelativePartialFilterModel partialFilterModel = getPartialSignModel(mainPresenter.getFocusedPageNum());
        if( !partialFilterModel.isEmpty() ) partialFilterModel.removeAllParticles();
        refreshSelectPicturesState();
    }

    @Override
    public void rollbackFilter() {
        mainPresenter.rollbackVfxFilter(VfxFilterModel.FilterType.PARTIAL_SIGN);
    }

    @Override
    public void saveTextSign() {
        runParticleWork(this::saveTextSignParticle);
    }

    @Override
    public void startSelectingPictures() {
        if( canApplySignToOtherImages() ) {
            ArrayList<String> targetImagePaths = new ArrayList<>();
            int imageCount = mainPresenter.getImageCount();
            for( int i = 0; i < imageCount; i++ ) {
                // The null entry keeps each path at the index of its page number.
                if( i == mainPresenter.getFocusedPageNum() ) targetImagePaths.add(null);
                else targetImagePaths.add(mainPresenter.getImage(i).getPath());
            }
            view.selectPicturesForApplyingSign(targetImagePaths);
        }
    }

    @Override
    public void startTextSignEditor() {
        int focusedPageNum = mainPresenter.getFocusedPageNum();
        VfxRelativePartialFilterModel spriteSignModel = getPartialSignModel(focusedPageNum);
        // Defaults to mainPresenter's stored text sign, but an existing text particle on the
        // focused page takes its place.
        ScaleableTextSign textSign = mainPresenter.getTextSign();
        if( ! spriteSignModel.isEmpty() ) {
            SignParticle particle = (SignParticle) spriteSignModel.getParticle(0);
            if( particle instanceof TextSignParticle ) {
                textSign = ((ScaleableTextSign)particle);
            }
        }
        view.startTextSignEditor(new TextSignValueObject(textSign));
    }

    @Override
    public void subscribe() {
        disposables.add(mainPresenter.getImageSignChangedObservable().subscribe(this::onSignImageChanged));
    }

    @Override
    public void unsubscribe() {
        disposables.dispose();
    }

    /**
     * Has no effect when the focused page has no sign particle.
     */
    @Override
    public void updateSignLocation(Rect signRect) {
        runParticleWork(particle -> applyRectToParticle(signRect, particle));
    }

    /**
     * A callback for runParticleWork, supplied as a lambda or a method reference.
     */
    interface ParticleWork {
        void start(SignParticle signParticle);
    }

}
