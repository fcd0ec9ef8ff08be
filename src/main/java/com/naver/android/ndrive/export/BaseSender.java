/*
 * Base class for senders that keep a list of items and pass them to another app. canSend runs the
 * type check, then the count check, then the size checks, and stops at the first that fails. Every
 * check hook returns true by default, so a subclass overrides only the checks it needs. hasApp
 * defaults to false, send is left to subclasses, and notifyVaultDownloadError sets a vault
 * preference flag so vault state is requested again.
 */
package com.naver.android.ndrive.export;

import android.app.Activity;
import android.util.SparseArray;

import com.naver.android.ndrive.data.preferences.VaultPreferencesRepository;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSender<E> {

    /**
     * Request code that subclasses pass to startActivityForResult when they launch the target app.
     */
    public static final int REQUEST_CODE = 4090;

    protected List<E> items = new ArrayList<E>();

    BaseSender() {}

    /**
     * Copies the values in SparseArray index order and drops the keys; a null or empty array
     * leaves the list empty.
     */
    BaseSender(SparseArray<E> items) {
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                E item = items.valueAt(i);
                this.items.add(item);
            }
        }
    }

    boolean canSend(Activity context) {
        if (!isValidType(context)) {
            return false;
        }
        if (!isValidCount()) {
            return false;
        }
        return isValidSize();
    }

    public boolean isValidCount() {
        return true;
    }

    public boolean isValidType(Activity context) {
        return true;
    }

    /**
     * The single-item size check runs before the total size check, and the total check is skipped
     * when the single check fails.
     */
    boolean isValidSize() {
        if (!isValidSingleSize()) {
            return false;
        }
        return isValidTotalSize();
    }

    public boolean isValidSingleSize() {
        return true;
    }

    public boolean isValidTotalSize() {
        return true;
    }

    public boolean hasApp(Activity context) {
        return false;
    }

    public abstract void send(NDriveBaseActivity activity);

    /**
     * 보관함 다운로드 시도 중 제약 이슈로 실패한 경우 호출
     * 보관함 상태값을 다시 조회하도록 표시
     */
    public void notifyVaultDownloadError(NDriveBaseActivity activity) {
        VaultPreferencesRepository.get(activity).setNeedRequestInfoNonSuspend(true);
    }
}
