/*
 * Process-wide singleton that holds one controller per vignette type and returns the one matching
 * a requested type. init builds the blur, color and no-op controllers from the given view and
 * presenters. It must run before getVignetteController, which otherwise returns null for every
 * type. Calling init again replaces all three controllers.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.correction.vignette;

import androidx.annotation.NonNull;

import com.navercorp.android.smarteditorextends.imageeditor.presenter.MainPresenter;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.correction.CorrectionSubMenuContract;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.correction.CorrectionSubMenuPresenter;

public class VignetteControllerFactory {
    private static final VignetteControllerFactory instance = new VignetteControllerFactory();

    public static VignetteControllerFactory getInstance() {
        return instance;
    }

    private VignetteController blurController;
    private VignetteController colorController;
    private VignetteController nullableController;

    /**
     * BLUR and COLOR map to their own controllers; any other type falls through to the no-op
     * controller.
     */
    public VignetteController getVignetteController(@NonNull CorrectionSubMenuContract.VignetteType vignetteType) {
        if (vignetteType == CorrectionSubMenuContract.VignetteType.BLUR) {
            return blurController;
        } else if (vignetteType == CorrectionSubMenuContract.VignetteType.COLOR) {
            return colorController;
        } else {
            return nullableController;
        }
    }

    public void init(@NonNull CorrectionSubMenuContract.View view, @NonNull CorrectionSubMenuPresenter divider, @NonNull MainPresenter mainPresenter){
        blurController = new BlurController(view, divider, mainPresenter);
        colorController = new ColorVignettingController(view, divider, mainPresenter);
        nullableController = new NullableVignetteController();
    }
}
