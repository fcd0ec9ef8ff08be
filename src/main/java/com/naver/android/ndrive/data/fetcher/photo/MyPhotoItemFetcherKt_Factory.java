/*
 * Builds MyPhotoItemFetcherKt objects by combining a lifecycle coroutine scope, given per call,
 * with seven dependencies pulled from stored providers. create stores the providers once. get
 * resolves each provider at call time and passes the results, with the scope, to newInstance,
 * which calls the constructor directly. newInstance's argument order must match the
 * MyPhotoItemFetcherKt constructor, so get reads the fields in constructor order rather than
 * declaration order.
 */
package com.naver.android.ndrive.data.fetcher.photo;

import androidx.lifecycle.LifecycleCoroutineScope;

import com.naver.android.ndrive.sync.data.source.SyncListRoom;
import com.naver.android.ndrive.sync.domain.usecase.GetDiffCursorFlowUseCase;
import com.naver.android.ndrive.sync.domain.usecase.GetGroupByDateInfoUseCase;
import com.naver.android.ndrive.sync.domain.usecase.GetPhotoListUseCase;
import com.naver.android.ndrive.sync.domain.usecase.GetSyncStepUseCase;
import com.naver.android.ndrive.sync.domain.usecase.SyncPhotoUseCase;
import com.naver.android.ndrive.sync.initializer.SyncWorkManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MyPhotoItemFetcherKt_Factory {
    private final Provider<GetDiffCursorFlowUseCase> getDiffCursorFlowProvider;

    private final Provider<SyncListRoom> dbProvider;

    private final Provider<GetGroupByDateInfoUseCase> getGroupByDateInfoProvider;

    private final Provider<GetPhotoListUseCase> getPhotoListProvider;

    private final Provider<SyncPhotoUseCase> syncPhotoInternalProvider;

    private final Provider<GetSyncStepUseCase> syncStepProvider;

    private final Provider<SyncWorkManager> syncWorkManagerProvider;

    /**
     * Takes the providers in constructor order, sync step first and database last. The field
     * declarations follow a different order, which does not matter because each field is assigned
     * by name.
     */
    private MyPhotoItemFetcherKt_Factory(Provider<GetSyncStepUseCase> syncStepProvider,
                                        Provider<GetPhotoListUseCase> getPhotoListProvider, Provider<GetGroupByDateInfoUseCase> getGroupByDateInfoProvider,
                                        Provider<SyncWorkManager> syncWorkManagerProvider, Provider<SyncPhotoUseCase> syncPhotoInternalProvider,
                                        Provider<GetDiffCursorFlowUseCase> getDiffCursorFlowProvider, Provider<SyncListRoom> dbProvider) {
        this.syncStepProvider = syncStepProvider;
        this.getPhotoListProvider = getPhotoListProvider;
        this.getGroupByDateInfoProvider = getGroupByDateInfoProvider;
        this.syncWorkManagerProvider = syncWorkManagerProvider;
        this.syncPhotoInternalProvider = syncPhotoInternalProvider;
        this.getDiffCursorFlowProvider = getDiffCursorFlowProvider;
        this.dbProvider = dbProvider;
    }

    /**
     * provider through provider7 map by position: provider is the sync step, provider4 the work
     * manager and provider7 the database. Each has a distinct type, so passing two of them in the
     * wrong order fails to compile.
     */
    public static MyPhotoItemFetcherKt_Factory create(Provider<GetSyncStepUseCase> provider, Provider<GetPhotoListUseCase> provider2, Provider<GetGroupByDateInfoUseCase> provider3, Provider<SyncWorkManager> provider4, Provider<SyncPhotoUseCase> provider5, Provider<GetDiffCursorFlowUseCase> provider6, Provider<SyncListRoom> provider7) {
        return new MyPhotoItemFetcherKt_Factory(provider, provider2, provider3, provider4, provider5, provider6, provider7);
    }

    /**
     * Static path that needs no providers, so callers can pass ready-made dependencies straight to
     * the constructor.
     */
    public static MyPhotoItemFetcherKt newInstance(LifecycleCoroutineScope lifecycleCoroutineScope, GetSyncStepUseCase getSyncStepUseCase, GetPhotoListUseCase getPhotoListUseCase, GetGroupByDateInfoUseCase getGroupByDateInfoUseCase, SyncWorkManager syncWorkManager, SyncPhotoUseCase syncPhotoUseCase, GetDiffCursorFlowUseCase getDiffCursorFlowUseCase, SyncListRoom db) {
        return new MyPhotoItemFetcherKt(lifecycleCoroutineScope, getSyncStepUseCase, getPhotoListUseCase, getGroupByDateInfoUseCase, syncWorkManager, syncPhotoUseCase, getDiffCursorFlowUseCase, db);
    }

    /**
     * Each call asks every provider for a value, so whether dependencies are shared between
     * fetchers depends on how those providers are scoped, not on this class.
     */
    public MyPhotoItemFetcherKt get(LifecycleCoroutineScope lifecycleScope) {
        return MyPhotoItemFetcherKt_Factory.newInstance(lifecycleScope, this.syncStepProvider.get(),
                this.getPhotoListProvider.get(), this.getGroupByDateInfoProvider.get(),
                this.syncWorkManagerProvider.get(), this.syncPhotoInternalProvider.get(),
                this.getDiffCursorFlowProvider.get(), this.dbProvider.get());
    }
}
