/*
 * Builds a Material alert dialog from a DialogType kept in the fragment arguments, optionally
 * filling the title or the message with format arguments. It reports button clicks and cancels to
 * the host activity when that activity implements DialogCallbacks. The factories write the type
 * and one argument array into a Bundle, and onCreateDialog reads them back from there, so the same
 * dialog can be rebuilt when the fragment is recreated. A click reports the button's string
 * resource id, which is how a callback tells the buttons apart.
 */
package com.naver.android.ndrive.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.naver.android.base.widget.RetainableDialogFragment;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.naver.android.ndrive.utils.HtmlUtil;
import com.nhn.android.ndrive.R;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

public class CommonDialog extends RetainableDialogFragment {

    public static final String TAG = "CommonDialog";

    public static final int RED = 0xFFFF3B30;
    protected static final String DIALOG_TYPE_KEY = "dialog_type";
    protected static final String TITLE_ARGS_KEY = "title_args";
    protected static final String MESSAGE_ARGS_KEY = "message_args";

    /**
     * Sends the positive button's label resource id as the button type. Nothing is sent when
     * getActivity() is null, since null fails instanceof, or when the activity does not implement
     * DialogCallbacks.
     */
    private void onPositiveClick(DialogType dialogType, DialogInterface dialog, int which) {
        FragmentActivity activity = getActivity();
        if (activity instanceof DialogCallbacks) {
            ((DialogCallbacks) activity).onDialogClick(dialogType, dialogType.getPositiveBtn());
        }
    }

    private void onNegativeClick(DialogType dialogType, DialogInterface dialog, int which) {
        FragmentActivity activity = getActivity();
        if (activity instanceof DialogCallbacks) {
            ((DialogCallbacks) activity).onDialogClick(dialogType, dialogType.getNegativeBtn());
        }
    }

    /**
     * Only the clear and delete labels are tinted. This runs from the show listener because the
     * dialog's buttons exist only once it has been shown.
     */
    private void tintPositiveButton(DialogType dialogType, DialogInterface dialog) {
        int positiveBtn = dialogType.getPositiveBtn();
        if (positiveBtn != R.string.dialog_button_clear && positiveBtn != R.string.dialog_button_delete) {
            return;
        }
        AlertDialog alertDialog = (AlertDialog) dialog;
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
                ContextCompat.getColor(getContext(), R.color.font_red));
    }

    /**
     * Stores only the message arguments, so the title arguments key stays absent, reads back as
     * null, and the title is shown unformatted.
     */
    public static CommonDialog newInstance(DialogType dialogType, String... messageArgs) {
        if (dialogType == null) {
            throw new IllegalArgumentException("DialogType is null");
        }
        Timber.d(dialogType.name());

        Bundle bundle = new Bundle();
        bundle.putSerializable(DIALOG_TYPE_KEY, dialogType);
        bundle.putStringArray(MESSAGE_ARGS_KEY, messageArgs);

        CommonDialog dialog = new CommonDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * 타이틀에 arg를 대입해야 하는 케이스가 있다.
     */
    public static CommonDialog newInstanceWithTitleArgs(DialogType dialogType, String... titleArgs) {
        if (dialogType == null) {
            throw new IllegalArgumentException("DialogType is null");
        }
        Timber.d(dialogType.name());

        Bundle bundle = new Bundle();
        bundle.putSerializable(DIALOG_TYPE_KEY, dialogType);
        // Stores only the title arguments, so the message is shown unformatted.
        bundle.putStringArray(TITLE_ARGS_KEY, titleArgs);

        CommonDialog dialog = new CommonDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCancel(@NotNull DialogInterface dialog) {
        super.onCancel(dialog);

        // Cancel reaches here only for cancelable types, because other types turn off cancel and
        // consume the back key in onCreateDialog.
        Bundle arguments = getArguments();
        if (arguments != null) {
            DialogType dialogType = (DialogType) arguments.getSerializable(DIALOG_TYPE_KEY);
            FragmentActivity activity = getActivity();
            if (activity instanceof DialogCallbacks) {
                ((DialogCallbacks) activity).onDialogCancel(dialogType);
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        final DialogType dialogType = (DialogType) arguments.getSerializable(DIALOG_TYPE_KEY);
        final String[] messageArgs = arguments.getStringArray(MESSAGE_ARGS_KEY);
        final String[] titleArgs = arguments.getStringArray(TITLE_ARGS_KEY);
        if (dialogType == null) {
            return null;
        }
        Timber.d(dialogType.toString());
        if (messageArgs != null) {
            Timber.d(Arrays.toString(messageArgs));
        }

        if (getContext() == null) {
            return null;
        }
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext());

        // A resource id above zero counts as set, so 0 leaves out the icon, title, message or
        // button.
        if (dialogType.getIcon() > 0) {
            builder.setIcon(dialogType.getIcon());
        }

        // An empty or null titleArgs uses the raw string. Otherwise it is formatted: "%1$s
        // deleted" with {"a.jpg"} gives "a.jpg deleted". Both go through HtmlUtil.fromHtml.
        if (dialogType.getTitle() > 0) {
            builder.setTitle(HtmlUtil.fromHtml(
                    ArrayUtils.isEmpty(titleArgs) ? getString(dialogType.getTitle())
                            : String.format(getString(dialogType.getTitle()), titleArgs)));
        }

        if (dialogType.getMessage() > 0) {
            String message;
            // ArrayUtils.isEmpty is true for both null and a zero-length array.
            if (ArrayUtils.isEmpty(messageArgs)) {
                message = getString(dialogType.getMessage());
            } else {
                message = String.format(getString(dialogType.getMessage()), messageArgs);
            }

            if (StringUtils.isNotEmpty(message)) {
                // HTML 태그가 포함된 경우에만 HTML로 변환
                Matcher m = Pattern.compile("<[^>]+>").matcher(message);
                // Only a message containing something shaped like a tag takes the HTML path.
                // "Delete <b>3</b> files" matches, while "5 < 6" does not and is set as plain
                // text. A color list is applied only on the HTML path.
                if (m.find()) {
                    if (dialogType.getColorList() != null) {
                        builder.setMessage(HtmlUtil.colorText(getContext(), message, dialogType.getColorList()));
                    } else {
                        builder.setMessage(HtmlUtil.fromHtml(message));
                    }
                } else {
                    builder.setMessage(message);
                }
            }
        }

        if (dialogType.getPositiveBtn() > 0) {
            builder.setPositiveButton(dialogType.getPositiveBtn(),
                    (dialog, which) -> onPositiveClick(dialogType, dialog, which));
        }

        if (dialogType.getNegativeBtn() > 0) {
            builder.setNegativeButton(dialogType.getNegativeBtn(),
                    (dialog, which) -> onNegativeClick(dialogType, dialog, which));
        }

        // For a non-cancelable type the key listener returns true for every back key event, both
        // down and up. The back press is consumed, so it neither cancels the dialog nor is passed
        // on.
        if (dialogType.isCancelable()) {
            builder.setCancelable(true);
        } else {
            builder.setCancelable(false);
            builder.setOnKeyListener((di, keyCode, event) -> event.getKeyCode() == KeyEvent.KEYCODE_BACK);
        }

        Dialog dialog = builder.create();
        // Outside-touch cancel follows the same flag and is set on the created dialog rather than
        // on the builder.
        dialog.setCanceledOnTouchOutside(dialogType.isCancelable());

        // 삭제/비우기 버튼은 빨간색으로 표시
        dialog.setOnShowListener(di -> tintPositiveButton(dialogType, di));

        return dialog;
    }
}
