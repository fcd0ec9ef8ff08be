/*
 * Dagger factory for the singleton-scoped Retrofit under @FileRetrofit, delegating to
 * FileRetrofitModule.provideRetrofit; having no inputs, it is shared through a lazily built
 * holder.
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
    "com.rennedex.mybox.base.network.di.FileRetrofit"
})
@DaggerGenerated
public final class FileRetrofitModule_ProvideRetrofitFactory implements Factory<Retrofit> {
	@Override
	public final Retrofit get() {
		return provideRetrofit();
	}

	public static final FileRetrofitModule_ProvideRetrofitFactory create() {
		return FileRetrofitModule_ProvideRetrofitFactory.InstanceHolder.INSTANCE;
	}

	public static final Retrofit provideRetrofit() {
		// Each call reaches the module again; a null return throws a NullPointerException instead
		// of being injected.
		return Preconditions.checkNotNullFromProvides(FileRetrofitModule.INSTANCE.provideRetrofit());
	}

	private static final class InstanceHolder {
		private static final FileRetrofitModule_ProvideRetrofitFactory INSTANCE = new FileRetrofitModule_ProvideRetrofitFactory();
	}
}
