package com.navercorp.android.smarteditorextends.imageeditor;

import android.content.Context;

/**
 * ImageEditor 의 연결되는 모든 View contract
 */
public interface BaseView<T> {

    /**
     * MainPresenter 반환
     *
     * @return MainPresenterImpl
     */
    T getPresenter();

    /**
     * Android Context 반환
     *
     * @return Context
     */
    Context getContext();

}
