/*
 * Runs one abstract action over a queue of items and reports each outcome to an optional callback
 * while a horizontal progress dialog tracks the count. performAction and performActions enqueue
 * items, then start up to getParallelCount() slots, and each slot takes the head of the queue and
 * passes it to performActionInternal. A subclass must answer every item it is given with exactly
 * one notifySuccess or notifyError. That answer records the result and either calls
 * notifyComplete, once the answers equal totalCount, or takes the next item. The queue, both
 * result collections, totalCount and the canceled flag are shared by all slots.
 */
package com.naver.android.ndrive.helper;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.Pair;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.naver.android.ndrive.ui.core.BaseActivity;
import com.naver.android.ndrive.ui.widget.ProgressDialogWrapper;
import com.nhn.android.ndrive.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

public abstract class BaseFileActionHelper<E> {

    private static final int DEFAULT_STEP = 1;

    protected List<E> items = new ArrayList<>();
    private List<E> successItems = new ArrayList<>();
    /**
     * Keyed by item, so a second error for an equal item replaces the first entry and is counted
     * once.
     */
    private Map<E, Pair<Integer, String>> errorItems = new HashMap<>();
    /**
     * Set from items.size() only when items are added, and not lowered when processNextItem
     * removes them. For example, after adding 3 items and taking 2, the queue holds 1 but
     * totalCount stays 3.
     */
    protected int totalCount = 0;
    protected boolean canceled = false;

    protected OnActionCallback<E> callback;
    protected BaseActivity activity;
    // The screen the action runs for, as the Context that texts and resources are read from.
    protected Context context;
    private ProgressDialogWrapper progressDialog;

    public interface OnActionCallback<E> {

        void onSuccess(@NonNull E item);

        void onError(@NonNull E item, int errorCode, String errorMessage);

        void onComplete(int success, int failure);
    }

    @SuppressWarnings("unused")
    public static class DefaultOnActionCallback<E> implements OnActionCallback<E> {
        @Override
        public void onSuccess(@NonNull E item) {
        }

        @Override
        public void onError(@NonNull E item, int errorCode, String errorMessage) {
        }

        @Override
        public void onComplete(int success, int failure) {
        }
    }

    public BaseFileActionHelper(BaseActivity activity) {
        this.activity = activity;
        this.context = activity;
    }

    /**
     * add item
     *
     * @param item
     */
    public void addItem(E item) {
        // Null items are dropped here, so they never count toward totalCount.
        if (item == null) {
            return;
        }

        items.add(item);
        totalCount = items.size();
    }

    /**
     * add items
     *
     * @param items
     */
    public void addItems(List<E> items) {
        // Null elements inside the list are not filtered here, unlike in addItem.
        if (items != null && !items.isEmpty()) {
            this.items.addAll(items);
            totalCount = this.items.size();
        }
    }

    public void performAction(E item) {
        addItem(item);
        startActions();
    }

    public void performActions(List<E> items) {
        addItems(items);
        startActions();
    }

    /**
     * add items
     *
     * @param items
     */
    public void addItems(SparseArray<E> items) {
        // Goes through addItem, so nulls are skipped; items are queued in the array's index order.
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                addItem(items.valueAt(i));
            }
        }
    }

    public void performActions() {
        startActions();
    }

    public void performActions(SparseArray<E> items) {
        addItems(items);
        startActions();
    }

    /**
     * set on action callback
     *
     * @param callback
     */
    public void setOnActionCallback(OnActionCallback<E> callback) {
        this.callback = callback;
    }

    /**
     * cancel
     */
    public void cancel() {
        // Only sets the flag. Items already handed to performActionInternal still finish, and the
        // next processNextItem call ends the run through notifyComplete.
        canceled = true;
    }

    /**
     * get progress title
     */
    protected String getProgressTitle() {
        // An empty or null title keeps showProgress from showing a dialog.
        return null;
    }

    protected String getProgressMessage() { return ""; }

    /**
     * get parallel count
     */
    protected int getParallelCount() {
        // Number of items started at once by startActions; each answer then pulls one more.
        return 1;
    }

    /**
     * perform action internal
     *
     * @param item
     */
    protected abstract void performActionInternal(@NonNull E item);

    /**
     * 메소드 overriding해서 처리에 따라 reture true/false로만 변경해 주면 됨
     */
    protected boolean shouldProceedNext(){
        // Checked after each answer that does not finish the run. Returning false leaves the queue
        // untouched until processNextItem is called again.
        return true;
    }

    /**
     * notify success
     *
     * @param item
     */
    protected void notifySuccess(@NonNull E item) {
        successItems.add(item);

        if (callback != null) {
            callback.onSuccess(item);
        }

        // Completion compares all answers against the total. With totalCount 3 and two answers
        // already recorded, this third answer makes 3 == 3 and ends the run.
        if (getResponseCount() == totalCount) {
            notifyComplete();
        } else {
            if(shouldProceedNext()){
                processNextItem();
            }
        }
    }

    /**
     * notify on error
     *
     * @param item
     * @param code
     * @param message
     */
    protected void notifyError(@NonNull E item, int code, String message) {
        errorItems.put(item, new Pair<>(code, message));

        if (callback != null) {
            callback.onError(item, code, message);
        }

        if (getResponseCount() == totalCount) {
            notifyComplete();
        } else {
            if(shouldProceedNext()){
                processNextItem();
            }
        }
    }

    public Set<Integer> getErrorCodes() {
        // Distinct error codes only; the messages are dropped.
        return errorItems.values().stream().map(integerStringPair -> integerStringPair.first).collect(Collectors.toSet());
    }

    /**
     * notify complete
     */
    protected void notifyComplete() {
        int successCount = getSuccessCount();
        int errorCount = errorItems.size();

        Timber.d("File Action notifyComplete() success=%s, error=%s, callback:%s", successCount, errorCount, callback == null ? "null" : callback.getClass().getName());

        logErrorItems();

        // new Handler() uses the calling thread's Looper. The dialog closes half a second later,
        // while onComplete below runs at once.
        new Handler().postDelayed(() -> {
            dismissProgress();
        }, 500);

        if (callback != null) {
            callback.onComplete(getSuccessCount(), errorItems.size());
        }
    }

    private void logErrorItems() {
        if (errorItems.size() > 0) {
            // Every comma in the joined text, including commas inside messages, becomes a line
            // break.
            String errorLog = errorItems.values().toString().replaceAll(",", "\n");
            // The new Throwable records the current stack trace with the warning.
            Timber.tag("FileActionError").w(new Throwable(), "File Action Exist ErrorItems. size : " + errorItems.size() + "\n" + errorLog);
        }
    }

    public List<E> getItems() {
        // Returns the live queue, which shrinks as items are taken.
        return items;
    }

    public int getResponseCount() {
        return successItems.size() + errorItems.size();
    }

    public List<E> getSuccessItems() {
        return successItems;
    }

    protected int getSuccessCount() {
        return successItems.size();
    }

    /**
     * start actions
     */
    private void startActions() {
        // Starts min(parallel count, queued items) slots; a null queue counts as 0. With a
        // parallel count of 3 and 2 items, two slots start. With an empty queue nothing starts and
        // onComplete is not called.
        IntStream.rangeClosed(1, Math.min(getParallelCount(), CollectionUtils.size(getItems())))
            .forEach(slot -> startSlot(slot));
    }

    private void startSlot(int slot) {
        processNextItem();
    }

    protected void processNextItem() {

        // The dialog appears only when more than one item was queued.
        if (totalCount > DEFAULT_STEP) {
            showProgress();
        }

        if (canceled) {
            notifyComplete();
            return;
        }

        if (items != null && (!items.isEmpty())) {
            // Removes the head before running it, so each item is taken once even when several
            // slots pull from the queue.
            E item = items.get(0);
            items.remove(0);
            if (item != null) {
                performActionInternal(item);
            }
        }
    }

    /**
     * is canceled
     */
    public boolean isCanceled() {
        return canceled;
    }

    protected void showProgress() {
        String title = getProgressTitle();
        if (StringUtils.isEmpty(title)) {
            return;
        }

        if(activity != null && !canceled){
            // dialog dismiss and shown case
            activity.hideProgress();

            // Built once and reused. Its maximum is fixed to totalCount at this point, so items
            // added later do not raise it.
            if (progressDialog == null) {
                progressDialog = new ProgressDialogWrapper(activity);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setTitle(title);
                final String message = getProgressMessage();
                if (StringUtils.isNotEmpty(message)) {
                    progressDialog.setMessage(message);
                }
                progressDialog.setMax(totalCount);
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setOnCancelListener(this::onCancelRequested);
                progressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, activity.getString(R.string.dialog_button_cancel), this::onCancelButtonClicked);
            }
            // Refreshed on every call, which happens each time another item is taken.
            progressDialog.setProgress((successItems.size() + errorItems.size()));
            if (activity == null || activity.isFinishing() || progressDialog.isShowing()) {
                return;
            }

            try {
                // show() can throw when the window is no longer valid; the error is only printed.
                progressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void dismissProgress() {
        // Nothing to close if the dialog was never built or is already hidden, or if the activity
        // is finishing.
        if (activity == null || activity.isFinishing() || progressDialog == null || !progressDialog.isShowing()) {
            return;
        }
        try {
            progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both the dialog's cancel event and its cancel button only set the flag through cancel().
     */
    private void onCancelRequested(DialogInterface dialog) {
        cancel();
    }

    private void onCancelButtonClicked(DialogInterface dialog, int which) {
        cancel();
    }
}
