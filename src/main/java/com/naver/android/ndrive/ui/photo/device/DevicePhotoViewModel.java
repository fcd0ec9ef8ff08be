/*
 * Holds the device media item count for the photo screen, read on demand from the shared device
 * media fetcher. It also keeps a disposable container, made lazily and disposed when the view
 * model is cleared.
 */
package com.naver.android.ndrive.ui.photo.device;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.naver.android.ndrive.data.fetcher.BaseItemFetcher;
import com.naver.android.ndrive.data.fetcher.ItemFetchManager;
import com.naver.android.ndrive.data.fetcher.photo.DeviceMediaItemFetcher;

import io.reactivex.disposables.CompositeDisposable;

public class DevicePhotoViewModel extends ViewModel {
    /**
     * Starts at 0, so readers never see null before the first load.
     */
    MutableLiveData<Integer> itemCount = new MutableLiveData<>(0);
    private CompositeDisposable disposable;

    void loadItemCount() {
        BaseItemFetcher fetcher = ItemFetchManager.getInstance().getFetcher(ItemFetchManager.ItemType.DEVICE_MEDIA);
        // Only a DeviceMediaItemFetcher updates the count; any other result leaves the previous
        // value.
        if (fetcher instanceof DeviceMediaItemFetcher) {
            itemCount.setValue(fetcher.getItemCount());
        }
    }

    public CompositeDisposable getDisposable() {
        // A new container replaces one that was disposed, so callers can keep adding work after
        // onCleared.
        if (disposable == null || disposable.isDisposed()) {
            disposable = new CompositeDisposable();
        }
        return disposable;
    }

    @Override
    protected void onCleared() {
        if (disposable != null) {
            disposable.dispose();
        }
        super.onCleared();
    }
}
