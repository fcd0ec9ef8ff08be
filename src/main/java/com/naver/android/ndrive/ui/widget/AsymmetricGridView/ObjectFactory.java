package com.naver.android.ndrive.ui.widget.AsymmetricGridView;

/**
 * Makes a new object for an {@link ObjectPool} whose stack holds none to reuse.
 */
interface ObjectFactory<T> {
    T createObject();
}
