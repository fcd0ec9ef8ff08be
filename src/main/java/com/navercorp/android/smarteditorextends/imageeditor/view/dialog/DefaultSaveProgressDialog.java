/*
 * Save-progress dialog showing a current count, a total and a progress bar sized to getMaxCount().
 * The cancel button is shown, and the dialog made cancelable, only when a cancel listener exists.
 * updateProgress writes to views assigned in onCreateView, so it must run only after the view is
 * created.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.smarteditorextends.imageeditor.R;

public class DefaultSaveProgressDialog extends SaveProgressDialog {
    private TextView progressText;
    private ProgressBar progressBar;
    private View cancelButton;

    public DefaultSaveProgressDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the title area; theme 0 keeps the default theme.
        this.setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.save_progress_dialog, container, false);
        this.progressText = (TextView)view.findViewById(R.id.tv_current);
        TextView totalText = (TextView)view.findViewById(R.id.tv_total);
        totalText.setText(String.valueOf(this.getMaxCount()));
        // The current count reads 1 before any updateProgress call.
        this.progressText.setText(String.valueOf(1));
        this.progressBar = (ProgressBar)view.findViewById(R.id.save_progress);
        this.progressBar.setMax(this.getMaxCount());
        this.cancelButton = view.findViewById(R.id.cancel);
        this.cancelButton.setVisibility(this.getCancelListener() == null ? View.GONE : View.VISIBLE);
        this.cancelButton.setOnClickListener(v -> onCancelClicked(v));
        // Without a listener, back-press dismissal is also blocked, matching the hidden button.
        this.setCancelable(this.getCancelListener() != null);
        return view;
    }

    private void onCancelClicked(View v) {
        // Disabling the button first keeps repeated taps from calling onCancelled more than once.
        this.cancelButton.setEnabled(false);
        if(this.getCancelListener() != null) {
            this.getCancelListener().onCancelled();
        }

    }

    @Override
    public void updateProgress(int currentCount) {
        this.progressText.setText(String.valueOf(currentCount));
        this.progressBar.setProgress(currentCount);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Touches outside never dismiss, whatever the cancelable setting; the dialog exists by
        // this callback.
        this.getDialog().setCanceledOnTouchOutside(false);
    }
}
