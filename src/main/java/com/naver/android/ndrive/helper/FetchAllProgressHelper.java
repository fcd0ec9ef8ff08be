/*
 * Shows a progress dialog while a fetcher loads all its items and reports the outcome to an
 * optional action callback. While the fetch runs, it replaces the fetcher's callback with its own,
 * forwards each event to the saved original, and puts the original back whenever the dialog is
 * dismissed. It registers as a lifecycle observer on construction, so ON_STOP cancels the flow.
 * Call setDialogTitle and setOnActionCallback before performAction, because the title is read only
 * when the dialog is first created.
 */
package com.naver.android.ndrive.helper;

import android.content.DialogInterface;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.naver.android.ndrive.data.fetcher.BaseItemFetcher;
import com.naver.android.ndrive.data.fetcher.SupportItemFetcher;
import com.naver.android.ndrive.ui.core.BaseActivity;
import com.naver.android.ndrive.ui.widget.ProgressDialogWrapper;
import com.nhn.android.ndrive.R;

import org.apache.commons.lang3.StringUtils;

public class FetchAllProgressHelper implements LifecycleObserver {
    private BaseActivity activity;
    private BaseItemFetcher fetcher;
    // the fetcher's original callback, restored when the dialog is dismissed
    private BaseItemFetcher.OnFetchCallback savedCallback;
    private ProgressDialogWrapper progressDialog;
    private String dialogTitle;
    private OnActionCallback actionCallback;
    /**
     * Set once the fetch completes, so that a later cancel, including the one triggered by
     * ON_STOP, does not report onCancel after onSuccess.
     */
    private boolean fetchAllFinished = false;

    public FetchAllProgressHelper(BaseActivity activity, BaseItemFetcher fetcher) {
        this.activity = activity;
        this.fetcher = fetcher;
        // The callback present at construction is the one that dismissDialog restores later.
        this.savedCallback = fetcher.getCallback();
        activity.getLifecycle().addObserver(this);
    }

    /**
     * Estimates loaded items as pages fetched times page size, capped at the total. For example, 3
     * pages of 100 with 250 items gives min(300, 250) = 250.
     */
    private int getProgressValue() {
        return Math.min(fetcher.getFetchHistorySize() * fetcher.getItemsPerRequestCount(), fetcher.getItemCount());
    }

    private void dismissDialog() {
        // Restored before any other check, so the fetcher gets its original callback back even
        // when the activity is finishing and the dialog is left untouched.
        fetcher.setCallback(savedCallback);
        if (activity != null && !activity.isFinishing()) {
            if (progressDialog != null && progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void createDialog() {
        // Built only once; later calls reuse the same dialog, which keeps the title and max from
        // its first creation.
        if (progressDialog == null) {
            progressDialog = new ProgressDialogWrapper(activity);
            progressDialog.setProgressStyle(1);
            if (StringUtils.isEmpty(dialogTitle)) {
                progressDialog.setTitle(activity.getString(R.string.fetchall_progress_dialog_title));
            } else {
                progressDialog.setTitle(dialogTitle);
            }
            // The initial max is the current item count. onCountChange can raise it later but
            // never lowers it.
            progressDialog.setMax(fetcher.getItemCount());
            // Back presses and outside touches cannot close the dialog. Both the cancel listener
            // and the negative button route to cancel().
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    cancel();
                }
            });
            progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.dialog_button_cancel), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    cancel();
                }
            });
        }
    }

    private void updateProgress(int progress) {
        progressDialog.setProgress(progress);
        // The dialog is shown lazily on the first update; a failure to show is logged and ignored.
        if (!progressDialog.isShowing()) {
            try {
                progressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Also runs on ON_STOP. The observer is removed first so the lifecycle can trigger this only
     * once. onCancel is skipped when no callback is set or the fetch has already finished.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void cancel() {
        activity.getLifecycle().removeObserver(this);
        if (actionCallback != null && !fetchAllFinished) {
            actionCallback.onCancel();
        }
        dismissDialog();
    }

    BaseItemFetcher.OnFetchCallback fetchCallback = new BaseItemFetcher.OnFetchCallback() {
        @Override
        public void onCountChange(int totalCount) {
            // Keeps the larger of the new total and the current max. For example, a max of 200 and
            // a count of 150 stays at 200.
            progressDialog.setMax(Math.max(totalCount, progressDialog.getMax()));
            if (savedCallback != null) {
                savedCallback.onCountChange(totalCount);
            }
        }

        @Override
        public void onFetchComplete() {
            // createDialog does nothing when the dialog already exists. The progress is updated
            // here without calling show.
            createDialog();
            progressDialog.setProgress(getProgressValue());
            if (savedCallback != null) {
                savedCallback.onFetchComplete();
            }
        }

        @Override
        public void onFetchAllComplete() {
            // Success is reported before the dialog closes and before the original callback hears
            // of completion. The finished flag is set last.
            if (actionCallback != null) {
                actionCallback.onSuccess();
            }
            dismissDialog();
            if (savedCallback != null) {
                savedCallback.onFetchAllComplete();
            }
            fetchAllFinished = true;
        }

        @Override
        public void onFetchError(int errorReason, String description) {
            if (savedCallback != null) {
                savedCallback.onFetchError(errorReason, description);
            }
        }
    };

    public void performAction() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        createDialog();
        updateProgress(getProgressValue());
        // Swapped in after the dialog is shown, so every fetch event from here on passes through
        // fetchCallback first.
        fetcher.setCallback(fetchCallback);
        // For a SupportItemFetcher, the coroutine scope is changed to the activity before the
        // fetch starts.
        if (fetcher instanceof SupportItemFetcher) {
            ((SupportItemFetcher)fetcher).changeCoroutineScope(activity);
        }
        fetcher.fetchAll();
    }

    public String getDialogTitle() {
        return dialogTitle;
    }

    public void setDialogTitle(String dialogTitle) {
        this.dialogTitle = dialogTitle;
    }

    public void setOnActionCallback(OnActionCallback callback) {
        actionCallback = callback;
    }

    public interface OnActionCallback {
        void onSuccess();
        void onCancel();
    }
}
