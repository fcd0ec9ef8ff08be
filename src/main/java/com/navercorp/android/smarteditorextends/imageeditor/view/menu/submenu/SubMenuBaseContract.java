/*
 * Pairs a sub-menu View, which is told of preview page changes, is given a title and a presenter,
 * and builds canvas-bound listeners, with a Presenter whose filter value can be cached and rolled
 * back.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu;

import androidx.annotation.StringRes;

import com.navercorp.android.smarteditorextends.imageeditor.presenter.MainPresenter;
import com.navercorp.android.smarteditorextends.imageeditor.view.customView.filterview.RotateCropView;

public interface SubMenuBaseContract {
    interface View {
        void onPreviewPageChanged(String filterName, int filterIndex);

        RotateCropView.OnCanvasBoundChangedListener makeCanvasChangedListener(MainPresenter presenter);

        void setTitle(@StringRes int resId);

        void setSubMenuPresenter(Presenter presenter);
    }

    interface Presenter {
        void rollbackFilter();

        void cacheCurrentFilterValue();
    }
}
