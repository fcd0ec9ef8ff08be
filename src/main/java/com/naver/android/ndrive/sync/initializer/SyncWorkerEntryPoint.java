/*
 * Lets code outside injected classes get the clear and photo sync use cases from the Hilt graph.
 * Because it is installed in SingletonComponent, both getters resolve from the application-wide
 * component.
 */
package com.naver.android.ndrive.sync.initializer;

import com.naver.android.ndrive.sync.domain.usecase.SyncClearUseCase;
import com.naver.android.ndrive.sync.domain.usecase.SyncPhotoUseCase;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

import org.jetbrains.annotations.NotNull;

/**
 * 동기화 관련 UseCase를 가져오기 위한 Hilt EntryPoint
 */
@EntryPoint
@InstallIn(SingletonComponent.class)
public interface SyncWorkerEntryPoint {
    @NotNull
    SyncClearUseCase getSyncClearUseCase();

    @NotNull
    SyncPhotoUseCase getSyncPhotoUseCase();
}
