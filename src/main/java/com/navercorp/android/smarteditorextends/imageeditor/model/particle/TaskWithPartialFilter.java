package com.navercorp.android.smarteditorextends.imageeditor.model.particle;

import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxPartialFilterModel;

/**
 * VfxPartialFilterModel이 입력 변수이고, start(T p)라는 함수가 있는 인터페이스를 일반화 함.
 *
 * @param <T> the type parameter
 */
public interface TaskWithPartialFilter<T extends VfxPartialFilterModel> {
    /**
     * Start.
     *
     * @param p the p
     */
    void start(T p);
}
