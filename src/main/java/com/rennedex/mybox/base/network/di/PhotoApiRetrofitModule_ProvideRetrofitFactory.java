/*
 * Dagger factory for the singleton-scoped Retrofit under @PhotoApiRetrofit, delegating to
 * PhotoApiRetrofitModule.provideRetrofit; without inputs, one holder-built factory serves every
 * create call.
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
    "com.rennedex.mybox.base.network.di.PhotoApiRetrofit"
})
@DaggerGenerated
public final class PhotoApiRetrofitModule_ProvideRetrofitFactory implements Factory<Retrofit> {
	@Override
	public final Retrofit get() {
		return provideRetrofit();
	}

	public static final PhotoApiRetrofitModule_ProvideRetrofitFactory create() {
		return PhotoApiRetrofitModule_ProvideRetrofitFactory.InstanceHolder.INSTANCE;
	}

	public static final Retrofit provideRetrofit() {
		// The module is asked anew on each get; a null result throws a NullPointerException.
		return Preconditions.checkNotNullFromProvides(PhotoApiRetrofitModule.INSTANCE.provideRetrofit());
	}

	private static final class InstanceHolder {
		private static final PhotoApiRetrofitModule_ProvideRetrofitFactory INSTANCE = new PhotoApiRetrofitModule_ProvideRetrofitFactory();
	}
}
