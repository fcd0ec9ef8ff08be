/*
 * Dagger factory for the singleton-scoped Retrofit under @SyncRetrofit, although it comes from
 * PhotoApiRetrofitModule.provideSyncRetrofit; with no inputs, one shared factory answers every
 * create.
 */
package com.rennedex.mybox.base.network.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import retrofit2.Retrofit;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "com.rennedex.mybox.base.network.di.SyncRetrofit"
})
@DaggerGenerated
public final class PhotoApiRetrofitModule_ProvideSyncRetrofitFactory implements Factory<Retrofit> {
	@Override
	public final Retrofit get() {
		return provideSyncRetrofit();
	}

	public static final PhotoApiRetrofitModule_ProvideSyncRetrofitFactory create() {
		return PhotoApiRetrofitModule_ProvideSyncRetrofitFactory.InstanceHolder.INSTANCE;
	}

	public static final Retrofit provideSyncRetrofit() {
		// No result is cached here, and a null from the module fails with a NullPointerException.
		return Preconditions.checkNotNullFromProvides(PhotoApiRetrofitModule.INSTANCE.provideSyncRetrofit());
	}

	private static final class InstanceHolder {
		private static final PhotoApiRetrofitModule_ProvideSyncRetrofitFactory INSTANCE = new PhotoApiRetrofitModule_ProvideSyncRetrofitFactory();
	}
}
