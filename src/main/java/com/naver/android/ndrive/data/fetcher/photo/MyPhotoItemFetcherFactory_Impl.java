/*
 * Implements the assisted factory by forwarding each create call to a
 * MyPhotoItemFetcherKt_Factory, which pairs the given scope with provided dependencies. The static
 * methods wrap one implementation in an instance provider, so every request to that provider
 * returns the same object.
 */
package com.naver.android.ndrive.data.fetcher.photo;

import androidx.lifecycle.LifecycleCoroutineScope;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@DaggerGenerated
public final class MyPhotoItemFetcherFactory_Impl implements MyPhotoItemFetcherFactory {
    private final MyPhotoItemFetcherKt_Factory delegateFactory;

    MyPhotoItemFetcherFactory_Impl(MyPhotoItemFetcherKt_Factory delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public MyPhotoItemFetcherKt create(LifecycleCoroutineScope lifecycleCoroutineScope) {
        // Each call builds a new fetcher, and the scope is passed through without being stored
        // here.
        return delegateFactory.get(lifecycleCoroutineScope);
    }

    public static Provider<MyPhotoItemFetcherFactory> create(MyPhotoItemFetcherKt_Factory delegateFactory) {
        return InstanceFactory.create(new MyPhotoItemFetcherFactory_Impl(delegateFactory));
    }

    public static dagger.internal.Provider<MyPhotoItemFetcherFactory> createFactoryProvider(MyPhotoItemFetcherKt_Factory delegateFactory) {
        return InstanceFactory.create(new MyPhotoItemFetcherFactory_Impl(delegateFactory));
    }
}
