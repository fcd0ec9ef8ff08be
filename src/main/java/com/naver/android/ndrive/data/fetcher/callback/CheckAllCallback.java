/*
 * Stands in as a fetcher's callback while the remaining pages load for a select-all or
 * deselect-all action, and shows progress meanwhile. The caller sets start, checked and upload,
 * and calls inCreaseFetchCount once per request issued. Each onFetchComplete decrements that
 * count. On the last completion it dismisses the dialog and restores the original callback. It
 * then applies the check state over positions start to start+totalCount-1, keeping the header's
 * select count in step. Finally it notifies the original callback and the group button listener.
 * On error it only hides progress and restores the original callback.
 */
package com.naver.android.ndrive.data.fetcher.callback;

import androidx.annotation.Nullable;

import com.naver.android.ndrive.common.support.ui.SingleLiveEvent;
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher;
import com.naver.android.ndrive.data.fetcher.photo.DeviceMediaItemFetcher;
import com.naver.android.ndrive.data.fetcher.photo.MyPhotoItemFetcher;
import com.naver.android.ndrive.data.model.DeviceMediaData;
import com.naver.android.ndrive.data.model.photo.BasePhotoItem;
import com.naver.android.ndrive.data.model.photo.MyPhoto;
import com.naver.android.ndrive.ui.core.BaseActivity;
import com.naver.android.ndrive.ui.photo.HeaderData;
import com.naver.android.ndrive.ui.photo.OnGroupButtonClickListener;
import com.naver.android.ndrive.ui.widget.ProgressDialogWrapper;

import kotlin.Unit;

public class CheckAllCallback implements BaseItemFetcher.OnFetchCallback {

    /**
     * Per-item outcomes: only resultOk leads to setChecked, resultTooLarge fires
     * maxFileSizeSelected, and the rest leave the item untouched.
     */
    private final int resultOk = 0;
    private final int resultOther = 1;
    private final int resultNullItem = 2;
    private final int resultTooLarge = 3;

    private BaseActivity activity;

    private BaseItemFetcher itemFetcher;

    private BaseItemFetcher.OnFetchCallback originCallback;

    @Nullable
    private SingleLiveEvent<Unit> maxFileSizeSelected;

    private ProgressDialogWrapper progressDialog;

    private OnGroupButtonClickListener groupButtonClickListener;

    private HeaderData header;

    /**
     * totalCount is captured from the header at construction; fetchCount is the number of requests
     * still outstanding.
     */
    private int totalCount, start, fetchCount = 0;

    private boolean upload;
    private boolean checked;

    /**
     * A value of 0 or below disables the size limit.
     */
    private long maxFileSize = 0;

    public CheckAllCallback(BaseActivity activity, BaseItemFetcher itemFetcher, BaseItemFetcher.OnFetchCallback originCallback, ProgressDialogWrapper progressDialog, HeaderData header, long maxFileSize) {
        this.activity = activity;
        this.itemFetcher = itemFetcher;
        this.originCallback = originCallback;
        this.progressDialog = progressDialog;
        this.header = header;
        this.totalCount = header.getTotalCount();
        this.maxFileSize = maxFileSize;
    }

    @Override
    public void onCountChange(int count) {

    }

    @Override
    public void onFetchAllComplete() {

    }

    /**
     * Changes the select count only when the item's state actually flips. An oversized item
     * returns before incrementing, so the count stays in step with what gets checked. Example:
     * with maxFileSize 100, a 150-byte unchecked item yields resultTooLarge and stays unchecked.
     */
    private int checkDeviceMediaItem(int i) {
        DeviceMediaData deviceMedia = (DeviceMediaData) itemFetcher.getItem(i);
        if (deviceMedia == null) {
            return resultNullItem;
        }

        if (checked && !itemFetcher.isChecked(i)) {
            if (maxFileSize > 0 && deviceMedia.getFileSize() > maxFileSize) {
                return resultTooLarge;
            }
            header.incrementSelectCount();
        } else if (!checked && itemFetcher.isChecked(i)) {
            header.decrementSelectCount();
        }

        return resultOk;
    }

    /**
     * Same rules as checkDeviceMediaItem, applied to items read as MyPhoto.
     */
    private int checkMyPhotoItem(int i) {
        BasePhotoItem photoData = (MyPhoto) itemFetcher.getItem(i);
        // A null item is reported as a null item, as in the device media path.
        if (photoData == null) {
            return resultNullItem;
        }

        if (checked && !itemFetcher.isChecked(i)) {
            if (maxFileSize > 0 && photoData.getFileSize() > maxFileSize) {
                return resultTooLarge;
            }
            header.incrementSelectCount();
        } else if (!checked && itemFetcher.isChecked(i)) {
            header.decrementSelectCount();
        }

        return resultOk;
    }

    @Override
    public void onFetchComplete() {
        // Computed before the decrement. Example: total 300, 2 outstanding requests and 100 items
        // per request give a progress value of 100.
        int progressCount = this.header.getTotalCount() - (fetchCount * this.itemFetcher.getItemsPerRequestCount());
        updateProgress(progressCount);
        fetchCount--;

        // Below 1 means this was the last outstanding page, so selection can now cover the fully
        // loaded range.
        if (fetchCount < 1) {
            progressDialog.dismiss();
            // Restored before the selection loop so that later fetches go to the original
            // callback.
            this.itemFetcher.setCallback(originCallback);

            int result;
            // The bound uses the constructor's totalCount, not the header's current count.
            // Example: start 0 and totalCount 300 visit positions 0 to 299.
            for (int i = start; this.start + this.totalCount > i; i++) {

                if (this.itemFetcher instanceof MyPhotoItemFetcher) {
                    result = checkMyPhotoItem(i);
                } else if (this.itemFetcher instanceof DeviceMediaItemFetcher) {
                    result = checkDeviceMediaItem(i);
                } else {
                    // Other fetcher types are checked without a size test or a select-count
                    // update.
                    result = resultOk;
                }

                switch (result) {
                    case resultOk:
                        itemFetcher.setChecked(i, this.checked);
                        break;
                    case resultTooLarge:
                        if (maxFileSizeSelected != null) {
                            maxFileSizeSelected.setValue(Unit.INSTANCE);
                        }
                        break;
                    default:
                        // nothing to do
                }
            }

            originCallback.onFetchComplete();

            if (groupButtonClickListener != null) {
                if (upload) {
                    groupButtonClickListener.onGroupUploadButtonClick();
                } else {
                    groupButtonClickListener.onGroupCheckButtonClick();
                }
            }
        }
    }

    /**
     * Leaves fetchCount and the progress dialog as they are; only the activity's progress is
     * hidden.
     */
    @Override
    public void onFetchError(int errorCode, String errorMessage) {
        this.activity.hideProgress();
        this.itemFetcher.setCallback(this.originCallback);
    }

    /**
     * An exception from show is printed and swallowed, so a dialog failure does not interrupt
     * completion handling.
     */
    private void updateProgress(int checkedCount) {
        progressDialog.setProgress(checkedCount);
        if (!progressDialog.isShowing()) {
            try {
                progressDialog.show();
            } catch (Exception ie) {
                ie.printStackTrace();
            }
        }
    }

    public int getStart() {
        return start;
    }

    /**
     * Must be called once per page request before that request completes, otherwise selection runs
     * before all pages arrive.
     */
    public void inCreaseFetchCount() {
        fetchCount++;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isUpload() {
        return upload;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setMaxFileSizeSelected(@Nullable SingleLiveEvent<Unit> maxFileSizeSelected) {
        this.maxFileSizeSelected = maxFileSizeSelected;
    }

    public void setOnGroupButtonClickListener(OnGroupButtonClickListener onGroupButtonClickListener) {
        this.groupButtonClickListener = onGroupButtonClickListener;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setUpload(boolean upload) {
        this.upload = upload;
    }
}
