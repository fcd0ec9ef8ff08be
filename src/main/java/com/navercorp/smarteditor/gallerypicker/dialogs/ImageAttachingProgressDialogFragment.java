/*
 * Shows an image-attaching progress dialog with a "count/max" counter, a progress bar, animated
 * dots and a cancel button. onViewCreated binds the views, reads the total and an optional title
 * from the arguments, and starts a background AsyncTask that cycles the dots. onDestroyView stops
 * that task. Callers then report each finished item with increaseProgress or setProgress. The
 * cancel listener can be set before or after the view exists. Either way, clicking the button
 * dismisses the dialog and then calls the caller's listener.
 */
package com.navercorp.smarteditor.gallerypicker.dialogs;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.smarteditor.gallerypicker.GalleryPickerAsyncExecutor;
import com.navercorp.smarteditor.gallerypicker.R;

public class ImageAttachingProgressDialogFragment extends ProgressDialogFragment {

    private static final String TAG2 = ImageAttachingProgressDialogFragment.class.getSimpleName();
    /**
     * These views are null until onViewCreated runs initViews, so the progress setters work only
     * after that.
     */
    private TextView titleText;
    private TextView countText;
    private TextView maxText;
    private ProgressBar progressBar;
    private TextView aniText;
    private View cancelButton;
    /**
     * This holds the wrapper built in setOnCancelButtonClickListener, not the caller's listener
     * itself, so any click goes through dismissWithClick.
     */
    private View.OnClickListener cancelListener;
    /**
     * The running dots task, or null once stopAniText has cancelled it.
     */
    private AniTextTask aniTextTask;

    public ImageAttachingProgressDialogFragment() {
    }

    private boolean isActivityUnavailable() {
        return this.getActivity() == null || this.getActivity().isFinishing();
    }

    private void initProgress() {
        // If there are no arguments, or no size key, the total stays 0, since Bundle.getInt falls
        // back to 0.
        int max = 0;
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            max = arguments.getInt("com.navercorp.gallerypicker.resize.list.size");
            if (arguments.containsKey("com.navercorp.gallerypicker.resize.progress.title")) {
                this.titleText.setText(
                        arguments.getString("com.navercorp.gallerypicker.resize.progress.title"));
            }
        }

        // The bar and the texts start in step. For example, a list size of 5 gives a bar max of 5,
        // "0" and "/5".
        this.progressBar.setMax(max);
        this.progressBar.setProgress(0);
        this.countText.setText(String.valueOf(0));
        this.maxText.setText("/" + max);
    }

    private void dismissWithClick(View.OnClickListener cancelListener, View view) {
        // This runs only while the dialog is showing. A click on a dialog that is already hidden
        // does nothing, and the caller's listener is not called.
        if (this.isVisible()) {
            try {
                // Using the state-loss variant avoids an exception when the host has already saved
                // its state. Any other failure is swallowed so that the listener below still runs.
                this.dismissAllowingStateLoss();
            } catch (Exception e) {
            }

            if (cancelListener != null) {
                cancelListener.onClick(view);
            }
        }

    }

    /**
     * Steps 0, 1 and 2 show one, two and three dots. Any other step leaves the text unchanged.
     */
    private void updateAniText(int step) {
        switch (step) {
            case 0: {
                this.aniText.setText(".");
                return;
            }
            case 1: {
                this.aniText.setText("..");
                return;
            }
            case 2: {
                this.aniText.setText("...");
            }
        }
    }

    private void startAniText() {
        this.aniTextTask = new AniTextTask();
        // The task is handed to GalleryPickerAsyncExecutor instead of being started with
        // execute(), and the field keeps it so stopAniText can cancel it.
        GalleryPickerAsyncExecutor.execute(this.aniTextTask);
    }

    private void initViews(View view) {
        this.titleText = view.findViewById(R.id.tv_dialog_loading_message);
        this.countText = view.findViewById(R.id.tv_post_editor_gallery_resizeText);
        this.maxText = view.findViewById(R.id.tv_post_editor_gallery_resizeText_max);
        this.progressBar = view.findViewById(R.id.progressBar_resize_image);
        this.aniText = view.findViewById(R.id.tv_dialog_loading_ani_text);
        this.cancelButton = view.findViewById(R.id.gp_dialog_cancel);
        this.cancelButton.setVisibility(View.VISIBLE);
        // The listener may still be null here. If setOnCancelButtonClickListener is called later,
        // it attaches the listener to the button itself.
        this.cancelButton.setOnClickListener(this.cancelListener);
    }

    /**
     * This is synchronized so that two concurrent increments both count. It reads the bar's
     * current value and adds one, for example 3 becomes 4 and shows "4". It does nothing before
     * the views are bound.
     */
    public synchronized void increaseProgress() {
        if (this.progressBar != null) {
            this.setProgress(this.progressBar.getProgress() + 1);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The style has to be set before super.onCreate so that the dialog is built with the
        // translucent theme.
        this.setStyle(STYLE_NORMAL, getStyle());
        super.onCreate(savedInstanceState);
        // Back presses and outside touches cannot close this dialog, so the cancel button is the
        // only user path out.
        this.setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.gp_dialog_progress_gallery_resize, container, false);
    }

    @Override
    public void onDestroyView() {
        // The dots task is stopped before the views go away, so it does not keep running or update
        // a view that no longer exists.
        this.stopAniText();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.initViews(view);
        this.initProgress();
        this.startAniText();
    }

    public void setOnCancelButtonClickListener(final View.OnClickListener cancelListener) {
        // The caller's listener is wrapped so that a click first dismisses the dialog and then
        // calls it.
        this.cancelListener = view -> dismissWithClick(cancelListener, view);
        // When the view already exists, the button is rewired at once. Otherwise initViews
        // attaches the wrapper later.
        if (cancelButton != null) {
            this.cancelButton.setOnClickListener(this.cancelListener);
        }
    }

    @Override
    public void setProgress(int position) {
        // The bar and the counter text are set together. This assumes onViewCreated has already
        // bound both views.
        progressBar.setProgress(position);
        setTextCount(position);
    }

    public void setTextCount(int count){
        countText.setText(String.valueOf(count));
    }

    public void stopAniText() {
        if (this.aniText != null) {
            // Clearing the text removes any dots that were left showing once the animation stops.
            this.aniText.setText("");
        }

        if (this.aniTextTask != null && !this.aniTextTask.isCancelled()) {
            // The flag ends the loop at its next check, and cancel(true) interrupts a sleep in
            // progress. Setting the field to null makes a second call do nothing.
            this.aniTextTask.stopRequested = true;
            this.aniTextTask.cancel(true);
            this.aniTextTask = null;
        }

    }

    @Override
    protected int getStyle() {
        return android.R.style.Theme_Translucent_NoTitleBar;
    }

    /**
     * Runs in the background and emits a step every 600 ms, cycling 0, 1, 2, which is a full round
     * of dots every 1.8 s. AsyncTask passes each step to the main thread, where it redraws the
     * dots.
     */
    class AniTextTask extends AsyncTask<Object, Integer, Boolean> {
        private boolean stopRequested = false;

        @Override
        protected Boolean doInBackground(Object... params) {
            int cnt = 0;
            while(true) {
                if (!this.stopRequested) {
                    try {
                        Thread.sleep(600L);
                    } catch (InterruptedException e) {
                        // An interrupt comes from cancel(true). The flag ends the loop after this
                        // pass, and AsyncTask no longer delivers progress once the task is
                        // cancelled.
                        this.stopRequested = true;
                    }

                    this.publishProgress(new Integer[]{cnt});
                    ++cnt;
                    // The counter wraps from 2 back to 0 so that it stays within the steps
                    // updateAniText knows.
                    if (cnt == 3) {
                        cnt = 0;
                    }
                    continue;
                }

                return null;
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // This runs on the main thread, so it can change the view directly.
            updateAniText(values[0]);
            super.onProgressUpdate(values);
        }
    }
}
