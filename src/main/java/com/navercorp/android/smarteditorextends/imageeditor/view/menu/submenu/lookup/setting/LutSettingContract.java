/*
 * Pairs the LUT order screen with its presenter. The view supplies a Context and ties Observables
 * to its lifecycle, and the presenter turns a LutType into a thumbnail Bitmap stream.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup.setting;

import android.content.Context;
import android.graphics.Bitmap;

import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup.LutType;

import io.reactivex.Observable;

public interface LutSettingContract {

    interface View {

        Context getContext();

        <T> Observable<T> bindLifecycle(Observable<T> observable);
    }

    interface Presenter {

        Observable<Bitmap> getFilteredThumbnail(LutType lutType);
    }
}
