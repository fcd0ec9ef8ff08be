/*
 * Dagger factory for the singleton-scoped Retrofit bound under @ApiRetrofit; with no inputs,
 * create hands out one shared factory and get delegates to ApiRetrofitModule.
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
    "com.rennedex.mybox.base.network.di.ApiRetrofit"
})
@DaggerGenerated
public final class ApiRetrofitModule_ProvideRetrofitFactory implements Factory<Retrofit> {
	@Override
	public final Retrofit get() {
		// No caching happens here: each get calls the module method again, and singleton reuse is
		// left to the component.
		return provideRetrofit();
	}

	public static final ApiRetrofitModule_ProvideRetrofitFactory create() {
		return ApiRetrofitModule_ProvideRetrofitFactory.InstanceHolder.INSTANCE;
	}

	public static final Retrofit provideRetrofit() {
		// checkNotNullFromProvides throws a NullPointerException if the module returns null.
		return Preconditions.checkNotNullFromProvides(ApiRetrofitModule.INSTANCE.provideRetrofit());
	}

	private static final class InstanceHolder {
		private static final ApiRetrofitModule_ProvideRetrofitFactory INSTANCE = new ApiRetrofitModule_ProvideRetrofitFactory();
	}
}
