/*
 * Dagger factory for the singleton-scoped Retrofit under @PhotoRetrofit, delegating to
 * PhotoRetrofitModule.provideRetrofit; with no inputs, a single holder-built factory is reused.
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
    "com.rennedex.mybox.base.network.di.PhotoRetrofit"
})
@DaggerGenerated
public final class PhotoRetrofitModule_ProvideRetrofitFactory implements Factory<Retrofit> {
	@Override
	public final Retrofit get() {
		return provideRetrofit();
	}

	public static final PhotoRetrofitModule_ProvideRetrofitFactory create() {
		return PhotoRetrofitModule_ProvideRetrofitFactory.InstanceHolder.INSTANCE;
	}

	public static final Retrofit provideRetrofit() {
		// Every get reaches the module again; a null return throws a NullPointerException rather
		// than being injected.
		return Preconditions.checkNotNullFromProvides(PhotoRetrofitModule.INSTANCE.provideRetrofit());
	}

	private static final class InstanceHolder {
		private static final PhotoRetrofitModule_ProvideRetrofitFactory INSTANCE = new PhotoRetrofitModule_ProvideRetrofitFactory();
	}
}
