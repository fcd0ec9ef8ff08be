/*
 * Shows a "task blocked" notice with a title, two message lines, a close button and a buy button.
 * Callers use one of two static factories, which create a fresh instance, fill the title and
 * messages from string resources and call showFragment to add it under TAG. onCreateView then
 * copies those values into the layout. The close button and the back key dismiss the dialog and
 * notify the caller's listener. The buy button dismisses it and opens the upgrade page through
 * UpgradeUrlHelper instead.
 */
package com.naver.android.ndrive.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.naver.android.base.widget.RetainableDialogFragment;
import com.nhn.android.ndrive.R;

import common.drive.app.base.util.UpgradeUrlHelper;

public class TaskBlockedDialog extends RetainableDialogFragment {
    /**
     * Used as the fragment tag so showFragment can find and replace a copy that is already
     * showing.
     */
    public static final String TAG = TaskBlockedDialog.class.getSimpleName();

    /**
     * Set by both factories before showFragment runs; showFragment reads its fragment manager and
     * the buy button passes it to UpgradeUrlHelper.
     */
    public FragmentActivity activity;
    private View.OnClickListener clickListener;
    private CharSequence title;
    /**
     * Index 0 fills message1 and index 1 fills message2; the factories always assign both slots.
     */
    private CharSequence[] messages = new CharSequence[2];

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title and messages must already be set at this point; the factories assign them
        // before the commit that leads here.
        View view = inflater.inflate(R.layout.task_blocked_dialog, container, true);

        ((TextView) view.findViewById(R.id.title)).setText(title);
        ((TextView) view.findViewById(R.id.message1)).setText(messages[0]);
        ((TextView) view.findViewById(R.id.message2)).setText(messages[1]);
        view.findViewById(R.id.close_button).setOnClickListener(v -> onCloseClicked(v));
        view.findViewById(R.id.buy_button).setOnClickListener(v -> onBuyClicked(v));

        // getDialog() can return null, and bindKeyListener then does nothing.
        bindKeyListener(getDialog());

        return view;
    }

    /**
     * The dialog is dismissed before the listener runs, and the listener gets the close button as
     * its argument.
     */
    private void onCloseClicked(View view) {
        dismiss();
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }

    /**
     * Unlike close, buy does not call clickListener.
     */
    private void onBuyClicked(View view) {
        dismiss();
        UpgradeUrlHelper.openUpgradeSpaceUrl(activity);
    }

    private void bindKeyListener(Dialog dialog) {
        if (dialog != null) {
            // The back key closes the dialog the same way as the close button
            dialog.setOnKeyListener((dialogInterface, keyCode, e) -> {
                // Returning true consumes the back key; other keys return false and keep their
                // default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    if (clickListener != null) {
                        // Here the listener receives null instead of a view, so a listener must
                        // not rely on its argument.
                        clickListener.onClick(null);
                    }
                    return true;
                }
                return false;
            });
        }
    }

    private void showFragment(View.OnClickListener onClickListener) {
        clickListener = onClickListener;

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // Removing any earlier instance in the same transaction keeps at most one dialog under
        // TAG.
        Fragment prevFragment = fragmentManager.findFragmentByTag(TAG);

        if (prevFragment != null) {
            transaction.remove(prevFragment);
        }

        transaction.add(TaskBlockedDialog.this, TAG);
        // commitAllowingStateLoss lets this run after the activity has saved its state, but the
        // dialog may then be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    public static void showMainNotice(FragmentActivity activity, View.OnClickListener onClickListener) {
        TaskBlockedDialog dialog = new TaskBlockedDialog();
        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TransparentDialog);
        dialog.activity = activity;

        // The secondary wording puts the readable storage size in the second message; the primary
        // wording puts it in the first.
        if (UpgradeUrlHelper.isTaskBlockedSecondary(activity)) {
            dialog.title = Html.fromHtml(activity.getString(R.string.task_blocked_secondary_title));
            dialog.messages[0] = Html.fromHtml(activity.getString(R.string.task_blocked_secondary_message_1));
            dialog.messages[1] = Html.fromHtml(activity.getString(R.string.task_blocked_secondary_message_2, UpgradeUrlHelper.getReadableCloudTotalStorage(activity)));
        } else {
            dialog.title = Html.fromHtml(activity.getString(R.string.task_blocked_primary_title));
            dialog.messages[0] = Html.fromHtml(activity.getString(R.string.task_blocked_primary_message_1, UpgradeUrlHelper.getReadableCloudTotalStorage(activity)));
            // This line is set as a plain string, without HTML parsing.
            dialog.messages[1] = activity.getString(R.string.task_blocked_primary_message_2);
        }

        dialog.showFragment(onClickListener);
    }

    /**
     * Always uses the common wording, with the readable storage size in the first message.
     */
    public static void showTaskNotice(FragmentActivity activity, View.OnClickListener onClickListener) {
        TaskBlockedDialog dialog = new TaskBlockedDialog();
        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TransparentDialog);
        dialog.activity = activity;

        dialog.title = Html.fromHtml(activity.getString(R.string.task_blocked_common_title));
        dialog.messages[0] = Html.fromHtml(activity.getString(R.string.task_blocked_common_message_1, UpgradeUrlHelper.getReadableCloudTotalStorage(activity)));
        dialog.messages[1] = activity.getString(R.string.task_blocked_common_message_2);

        dialog.showFragment(onClickListener);
    }
}
