/*
 * Dagger factory for the singleton-scoped Retrofit under @FileDownloadRetrofit, taken from
 * FileRetrofitModule.provideDownloadRetrofit; it has no inputs, so one shared factory serves every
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
    "com.rennedex.mybox.base.network.di.FileDownloadRetrofit"
})
@DaggerGenerated
public final class FileRetrofitModule_ProvideDownloadRetrofitFactory implements Factory<Retrofit> {
	@Override
	public final Retrofit get() {
		return provideDownloadRetrofit();
	}

	public static final FileRetrofitModule_ProvideDownloadRetrofitFactory create() {
		return FileRetrofitModule_ProvideDownloadRetrofitFactory.InstanceHolder.INSTANCE;
	}

	public static final Retrofit provideDownloadRetrofit() {
		// The module is called again on each get, and a null result fails here with a
		// NullPointerException.
		return Preconditions.checkNotNullFromProvides(FileRetrofitModule.INSTANCE.provideDownloadRetrofit());
	}

	private static final class InstanceHolder {
		/**
		 * The JVM initialises this holder once, on first access through create.
		 */
		private static final FileRetrofitModule_ProvideDownloadRetrofitFactory INSTANCE = new FileRetrofitModule_ProvideDownloadRetrofitFactory();
	}
}
