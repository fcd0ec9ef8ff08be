/*
 * Builds Material dialogs with a text field for naming albums, folders, files and people, editing
 * a memo, and settling a duplicate-file conflict. Each public show method inflates the shared
 * input layout, adds buttons through the add*Button helpers, and shows the dialog with the field
 * focused and the keyboard raised. A click reads the text through an InternalNameGetter and checks
 * it with an InternalValidator. Only when the text passes does it reach the caller's InputName
 * callback. Most validators, on rejection, show a toast and open a fresh dialog pre-filled with
 * the rejected text, because the clicked dialog has already closed.
 */
package com.naver.android.ndrive.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.naver.android.ndrive.core.databinding.InputDialogLayoutBinding;
import com.naver.android.ndrive.ui.core.BaseActivity;
import com.naver.android.ndrive.utils.ToastUtils;
import com.naver.android.ndrive.utils.Validator;
import com.nhn.android.ndrive.R;

import org.apache.commons.lang3.StringUtils;

public class AlertHelper {

    /**
     * Line cap for the multi-line memo field; past eight lines the field scrolls instead of
     * growing.
     */
    public static final int EDIT_TEXT_MAX_LINES = 8;

    @Deprecated
    public static void showInputAlbumNameToCreateAlert(BaseActivity activity, InputName confirm) {
        showInputAlbumNameToCreateAlert(activity, null, null, false, confirm);
    }

    public static void showInputAlbumNameToRenameAlert(BaseActivity activity, String title, InputName confirm) {
        showInputAlbumNameToRenameAlert(activity, title, R.string.edit_album_name, confirm);
    }

    public static void showInputFolderNameToCreateAlert(BaseActivity activity, InputName confirm) {
        showInputFolderNameToCreateAlert(activity, null, confirm);
    }

    public static void showInputAlbumNameToCreateAlert(BaseActivity activity, String defaultAlbumName, InputName confirm) {
        showInputAlbumNameToCreateAlert(activity, defaultAlbumName, null, false, confirm);
    }

    /**
     * Rename dialog for an album, with a caller-chosen title resource. A rejected name comes back
     * through albumRenameValidator, which reopens the dialog through the three-argument overload,
     * so the retry always uses the edit_album_name title.
     */
    public static void showInputAlbumNameToRenameAlert(BaseActivity activity, String title, @StringRes int dialogTitle, InputName confirm) {
        MaterialAlertDialogBuilder builder = createTitledDialogBuilder(activity, dialogTitle);
        AppCompatEditText input = createInputViewWithText(builder, activity, title);
        // The 25-character limit applies only to later edits: setFilters does not re-filter text
        // already placed by createInputViewWithText, so a longer existing name stays whole until
        // the user types.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(25)});
        addPositiveInputButton(builder, R.string.dialog_button_ok, textNameGetter(input), albumRenameValidator(activity, confirm), confirm);
        addCancelButton(builder, R.string.dialog_button_cancel);
        Dialog alertDialog = builder.create();
        // The listener runs on each show, so focus and keyboard also come back on a dialog
        // reopened after a rejected name.
        alertDialog.setOnShowListener(focusAndShowKeyboardOnShowListener(activity, input));
        // Keeps a stray tap outside the dialog from dismissing it and losing the typed name.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * folderName is non-null only when folderNameValidator reopens this dialog after a rejected
     * name; the fresh dialog then starts with that text.
     */
    public static void showInputFolderNameToCreateAlert(BaseActivity activity, String folderName, InputName confirm) {
        MaterialAlertDialogBuilder builder = createTitledDialogBuilder(activity, R.string.dialog_message_make_folder_title);
        AppCompatEditText input = createHintedInputView(builder, activity, R.string.folder_new_folder);
        if (folderName != null) {
            input.setText(folderName);
        }
        // Goes through addPositiveButton with a null title; folderNameValidator ignores the title,
        // so this has the same effect as addPositiveInputButton.
        addPositiveButton(builder, R.string.dialog_button_ok, null, textNameGetter(input), folderNameValidator(activity, confirm), confirm);
        addCancelButton(builder, R.string.dialog_button_cancel);
        Dialog alertDialog = builder.create();
        alertDialog.setOnShowListener(focusAndShowKeyboardOnShowListener(activity, input));
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * 앨범이름을 생성할 수 있는 Dialog를 생성
     *
     * @param activity activity
     * @param title    default album name
     * @param confirm  confirm listener
     */
    public static void showInputAlbumNameToCreateAlert(BaseActivity activity, String title, String hint, boolean isPerson, InputName confirm) {
        MaterialAlertDialogBuilder builder = createTitledDialogBuilder(activity, R.string.photo_album_change_title);
        AppCompatEditText input;
        // Person mode with a blank hint shows the people-album hint resource, and a non-blank hint
        // string replaces it. Outside person mode, title is pre-filled as the default album name.
        // In person mode, title is never used.
        if (isPerson) {
            if (StringUtils.isBlank(hint)) {
                input = createInputViewWithDefault(builder, activity, R.string.pepole_album, hint);
            } else {
                input = createInputViewWithHint(builder, activity, hint);
            }
        } else {
            input = createInputViewWithDefault(builder, activity, R.string.photo_album_create_hint_text, title);
        }
        // As in the rename dialog, a pre-filled default name longer than 25 characters is not cut;
        // only typed input is capped.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(25)});
        addPositiveInputButton(builder, R.string.dialog_button_ok, textNameGetter(input), albumNameValidator(activity, confirm), confirm);
        addCancelButton(builder, R.string.dialog_button_cancel);
        Dialog alertDialog = builder.create();
        alertDialog.setOnShowListener(focusAndShowKeyboardOnShowListener(activity, input));
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Passing no getter, validator or callback makes the click handler return at once, so the
     * button just closes the dialog.
     */
    private static void addCancelButton(MaterialAlertDialogBuilder builder, int textResId) {
        addNegativeButton(builder, textResId, null, null, null, null);
    }

    private static void addNegativeInputButton(MaterialAlertDialogBuilder builder, int textResId, InternalNameGetter getter, InternalValidator validator, InputName confirm) {
        addNegativeButton(builder, textResId, null, getter, validator, confirm);
    }

    /**
     * The negative, neutral and positive variants share one shape. If any of getter, validator or
     * confirm is null, the click does nothing beyond the dialog's own dismissal. Otherwise the
     * text is read once and handed to confirm only when the validator accepts it. title is passed
     * to the validator as the old value to compare against.
     */
    private static void addNegativeButton(MaterialAlertDialogBuilder builder, int textResId, String title, InternalNameGetter getter, InternalValidator validator, InputName confirm) {
        builder.setNegativeButton(textResId, (d, which) -> {
            if (getter == null || validator == null || confirm == null) {
                return;
            }

            String newName = getter.getName();
            if (validator.isValid(title, newName)) {
                confirm.onComplete(newName);
            }
        });
    }

    private static void addNeutralInputButton(MaterialAlertDialogBuilder builder, int textResId, InternalNameGetter getter, InternalValidator validator, InputName confirm) {
        addNeutralButton(builder, textResId, null, getter, validator, confirm);
    }

    private static void addNeutralButton(MaterialAlertDialogBuilder builder, int textResId, String title, InternalNameGetter getter, InternalValidator validator, InputName confirm) {
        builder.setNeutralButton(textResId, (d, which) -> {
            if (getter == null || validator == null || confirm == null) {
                return;
            }

            String newName = getter.getName();
            if (validator.isValid(title, newName)) {
                confirm.onComplete(newName);
            }
        });
    }

    private static void addPositiveInputButton(MaterialAlertDialogBuilder builder, int textResId, InternalNameGetter getter, InternalValidator validator, InputName confirm) {
        addPositiveButton(builder, textResId, null, getter, validator, confirm);
    }

    private static void addPositiveButton(MaterialAlertDialogBuilder builder, int textResId, String title, InternalNameGetter getter, InternalValidator validator, InputName confirm) {
        builder.setPositiveButton(textResId, (d, which) -> {
            if (getter == null || validator == null || confirm == null) {
                return;
            }

            String newName = getter.getName();
            if (validator.isValid(title, newName)) {
                confirm.onComplete(newName);
            }
        });
    }

    /**
     * Blank names pass, so the callback can receive an empty string after trimming. Any other name
     * that Validator.isAlbumName rejects causes a toast and a fresh create dialog.
     */
    private static InternalValidator albumNameValidator(BaseActivity activity, InputName confirm) {
        return (title, newName) -> {
            if (StringUtils.isBlank(newName) || Validator.isAlbumName(newName)) {
                return true;
            }

            activity.showShortToast(activity.getString(R.string.photo_album_error_check_character));
            // The retry goes through the three-argument create overload, which passes isPerson
            // false, so it shows the plain album hint even if the first dialog was in person mode.
            showInputAlbumNameToCreateAlert(activity, newName, confirm);
            return false;
        };
    }

    /**
     * Checks run in order: empty, then blank, then character rules. Each failure shows its toast
     * and reopens the rename dialog with the rejected text.
     */
    private static InternalValidator albumRenameValidator(BaseActivity activity, InputName confirm) {
        return (title, newName) -> {
            if (StringUtils.isEmpty(newName)) {
                activity.showShortToast(activity.getString(R.string.error_emptyname));
                showInputAlbumNameToRenameAlert(activity, newName, confirm);
                return false;
            } else if (StringUtils.isBlank(newName)) {
                activity.showShortToast(activity.getString(R.string.photo_album_error_check_character));
                showInputAlbumNameToRenameAlert(activity, newName, confirm);
                return false;
            } else if (!Validator.isAlbumName(newName)) {
                activity.showShortToast(activity.getString(R.string.photo_album_error_check_character));
                showInputAlbumNameToRenameAlert(activity, newName, confirm);
                return false;
            }
            return true;
        };
    }

    /**
     * Used by the overwrite dialog, where the enabled state of the buttons, not a validator,
     * decides which choice can be made.
     */
    private static InternalValidator alwaysValidValidator() {
        return (title, newName) -> true;
    }

    /**
     * Runs on show, when getButton first returns the real buttons. The color state list gives the
     * disabled button a disabled look until the text watcher enables it.
     */
    private static DialogInterface.OnShowListener disableButtonOnShowListener(final int which) {
        return (dialog) -> {
            final AlertDialog alertDialog = (AlertDialog) dialog;
            final Button button = alertDialog.getButton(which);
            button.setTextColor(ContextCompat.getColorStateList(alertDialog.getContext(), R.color.font_brand_selector));
            button.setEnabled(false);
        };
    }

    /**
     * Same rule as albumNameValidator, using Validator.isFilename. Blank input is passed through
     * to the callback, and other rejected names reopen the folder dialog.
     */
    private static InternalValidator folderNameValidator(BaseActivity activity, InputName confirm) {
        return (title, newName) -> {
            if (StringUtils.isBlank(newName) || Validator.isFilename(newName)) {
                return true;
            }

            activity.showShortToast(activity.getString(R.string.dialog_message_invalid_character));
            showInputFolderNameToCreateAlert(activity, newName, confirm);
            return false;
        };
    }

    /**
     * Same three-step order as albumRenameValidator, but with filename rules; every failure
     * reopens the generic rename dialog.
     */
    private static InternalValidator fileNameRenameValidator(BaseActivity activity, InputName confirm) {
        return (title, newName) -> {
            if (StringUtils.isEmpty(newName)) {
                activity.showShortToast(activity.getString(R.string.error_emptyname));
                showInputNameToRenameAlert(activity, newName, confirm);
                return false;
            } else if (StringUtils.isBlank(newName)) {
                activity.showShortToast(activity.getString(R.string.dialog_message_invalid_character));
                showInputNameToRenameAlert(activity, newName, confirm);
                return false;
            } else if (!Validator.isFilename(newName)) {
                activity.showShortToast(activity.getString(R.string.dialog_message_invalid_character));
                showInputNameToRenameAlert(activity, newName, confirm);
                return false;
            }
            return true;
        };
    }

    /**
     * Reads the field at click time and trims leading and trailing characters up to U+0020, so "
     * a.txt " is validated and delivered as "a.txt".
     */
    private static InternalNameGetter textNameGetter(EditText input) {
        return () -> input.getText().toString().trim();
    }

    private static InternalValidator memoValidator() {
        // Rejects text over 5000 characters and text equal to the old memo. For example, old "abc"
        // and new "abc" fail, so the callback is not called. A null old memo never equals the
        // string read from the field, so an empty memo is accepted.
        return (title, newName) -> newName.length() <= 5000 && !StringUtils.equals(title, newName);
    }

    /**
     * Same three-step order as the file rename check; failures reopen showInputPersonRenameAlert
     * with the rejected text.
     */
    private static InternalValidator personRenameValidator(BaseActivity activity, InputName confirm) {
        return (title, newName) -> {
            if (StringUtils.isEmpty(newName)) {
                activity.showShortToast(activity.getString(R.string.error_emptyname));
                showInputPersonRenameAlert(activity, newName, confirm);
                return false;
            } else if (StringUtils.isBlank(newName)) {
                activity.showShortToast(activity.getString(R.string.photo_album_error_check_character));
                showInputPersonRenameAlert(activity, newName, confirm);
                return false;
            } else if (!Validator.isFilename(newName)) {
                activity.showShortToast(activity.getString(R.string.photo_album_error_check_character));
                showInputPersonRenameAlert(activity, newName, confirm);
                return false;
            }
            return true;
        };
    }

    /**
     * Focus is requested at once. Moving the cursor to the end and asking the InputMethodManager
     * for the keyboard wait 200 ms, giving the dialog window time to be shown and focused first.
     */
    private static DialogInterface.OnShowListener focusAndShowKeyboardOnShowListener(final Context context, final AppCompatEditText input) {
        return (dialog) -> {
            input.requestFocus();
            input.postDelayed(() -> {
                input.setSelection(input.length());
                final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
            }, 200);
        };
    }

    private static void showCommonDialog(BaseActivity activity, DialogType dialogType) {
        CommonDialog.newInstance(dialogType).show(activity.getSupportFragmentManager(), CommonDialog.TAG);
    }

    /**
     * Every input dialog gets its own inflated layout, with the clear button wired before the view
     * is attached to the builder.
     */
    private static AppCompatEditText createInputView(MaterialAlertDialogBuilder builder, Activity activity) {
        InputDialogLayoutBinding vb = InputDialogLayoutBinding.inflate(activity.getLayoutInflater());
        bindInputClearBehavior(vb);
        builder.setView(vb.getRoot());
        return vb.input;
    }

    private static AppCompatEditText createHintedInputView(MaterialAlertDialogBuilder builder, Activity activity, int hint) {
        AppCompatEditText input = createInputView(builder, activity);
        input.setHint(hint);
        return input;
    }

    /**
     * An empty or null default leaves only the hint visible.
     */
    private static AppCompatEditText createInputViewWithDefault(MaterialAlertDialogBuilder builder, Activity activity, int hint, String title) {
        AppCompatEditText input = createHintedInputView(builder, activity, hint);
        if (StringUtils.isNotEmpty(title)) {
            input.setText(title);
        }
        return input;
    }

    /**
     * The memo field is multi-line and untrimmed, so whitespace and line breaks are kept in what
     * reaches the callback.
     */
    public static void showInputMemoAlert(Activity activity, String oldMemo, InputName confirm) {
        MaterialAlertDialogBuilder builder = createTitledDialogBuilder(activity, R.string.viewer_memo);
        AppCompatEditText input = createMemoInputView(builder, activity, oldMemo);
        builder.setPositiveButton(R.string.dialog_button_ok, null);
        // This call replaces the null-listener positive button set just above. oldMemo is passed
        // as title, so memoValidator can detect an unchanged memo.
        addPositiveButton(builder, R.string.dialog_button_ok, oldMemo, () -> input.getText().toString(), memoValidator(), confirm);
        addCancelButton(builder, R.string.dialog_button_cancel);
        AlertDialog alertDialog = builder.create();
        alertDialog.setOnShowListener(focusAndShowKeyboardOnShowListener(activity, input));
        alertDialog.show();
    }

    /**
     * The current name is passed as title to the validator, but fileNameRenameValidator does not
     * compare against it, so resubmitting the same name still reaches the callback.
     */
    public static void showInputNameToRenameAlert(BaseActivity activity, String title, InputName confirm) {
        MaterialAlertDialogBuilder builder = createTitledDialogBuilder(activity, R.string.dialog_title_rename);
        AppCompatEditText input = createInputViewWithText(builder, activity, title);
        addPositiveButton(builder, R.string.dialog_button_ok, title, textNameGetter(input), fileNameRenameValidator(activity, confirm), confirm);
        addCancelButton(builder, R.string.dialog_button_cancel);
        Dialog alertDialog = builder.create();
        alertDialog.setOnShowListener(focusAndShowKeyboardOnShowListener(activity, input));
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Person names share the 25-character cap on typed input with album names, but are checked
     * against filename rules.
     */
    public static void showInputPersonRenameAlert(BaseActivity activity, String title, InputName confirm) {
        MaterialAlertDialogBuilder builder = createTitledDialogBuilder(activity, R.string.dialog_title_rename);
        AppCompatEditText input = createInputViewWithText(builder, activity, title);
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(25)});
        addPositiveButton(builder, R.string.dialog_button_ok, title, textNameGetter(input), personRenameValidator(activity, confirm), confirm);
        addCancelButton(builder, R.string.dialog_button_cancel);
        Dialog alertDialog = builder.create();
        alertDialog.setOnShowListener(focusAndShowKeyboardOnShowListener(activity, input));
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Offers three choices on a field pre-filled with the clashing name. The positive button
     * overwrites, the negative renames, and the neutral cancels. Each hands the trimmed text to
     * its own callback.
     */
    public static void showOverwriteConfirmAlert(final Activity activity, int messageId, String title, InputName confirm, InputName renameConfirm, InputName noConfirm) {
        MaterialAlertDialogBuilder messageBuilder = createDialogBuilderWithMessage(activity, R.string.dialog_title_duplicate_file_overwrite_confirm, messageId);
        AppCompatEditText input = createInputViewWithText(messageBuilder, activity, title);
        addPositiveInputButton(messageBuilder, R.string.dialog_button_single_overwrite_confirm_possitive, textNameGetter(input), alwaysValidValidator(), confirm);
        addNegativeInputButton(messageBuilder, R.string.dialog_button_single_overwrite_confirm_neutral, textNameGetter(input), alwaysValidValidator(), renameConfirm);
        addNeutralInputButton(messageBuilder, R.string.dialog_button_cancel, textNameGetter(input), alwaysValidValidator(), noConfirm);
        AlertDialog alertDialog = messageBuilder.create();
        // The rename button starts disabled because the field starts equal to title; the watcher
        // below enables it once the text differs.
        alertDialog.setOnShowListener(disableButtonOnShowListener(AlertDialog.BUTTON_NEGATIVE));
        // Added after setText(title), so it reacts only to user edits. By then the dialog is
        // showing and getButton returns real buttons.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                Button negativeButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                // Overwrite makes sense only for the unchanged name and rename only for a changed
                // one. For example, with title "a.jpg", typing "b.jpg" disables overwrite and
                // enables rename, and deleting back to "a.jpg" reverses that.
                if (!StringUtils.equals(s.toString(), title)) {
                    positiveButton.setEnabled(false);
                    negativeButton.setEnabled(true);
                } else {
                    positiveButton.setEnabled(true);
                    negativeButton.setEnabled(false);
                }

                // An emptied field can neither overwrite nor rename: positive is already off
                // because "" differs from title, and this turns rename off too.
                if (StringUtils.isEmpty(s.toString())) {
                    negativeButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        };
        // No focus-and-keyboard listener is set on this dialog, since the show listener slot is
        // taken by the button-disabling one.
        input.addTextChangedListener(watcher);
        alertDialog.show();
    }

    private static AppCompatEditText createInputViewWithText(MaterialAlertDialogBuilder builder, Activity activity, String title) {
        AppCompatEditText textView = createInputView(builder, activity);
        textView.setText(title);
        return textView;
    }

    private static AppCompatEditText createInputViewWithHint(MaterialAlertDialogBuilder builder, Activity activity, String hint) {
        AppCompatEditText textView = createInputView(builder, activity);
        textView.setHint(hint);
        return textView;
    }

    /**
     * The clear button empties the field. The watcher shows it only while the field has text, so
     * pre-filling with setText also reveals it.
     */
    private static void bindInputClearBehavior(InputDialogLayoutBinding vb) {
        vb.keywordInputClear.setOnClickListener(view -> vb.input.setText(""));
        vb.input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (charSequence.length() == 0) {
                    vb.keywordInputClear.setVisibility(View.INVISIBLE);
                } else {
                    vb.keywordInputClear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * Same layout as createInputView, but the field wraps text, hides the horizontal scroll bar
     * and stops growing at EDIT_TEXT_MAX_LINES.
     */
    private static AppCompatEditText createMultiLineInputView(MaterialAlertDialogBuilder builder, Activity activity) {
        InputDialogLayoutBinding vb = InputDialogLayoutBinding.inflate(activity.getLayoutInflater());
        bindInputClearBehavior(vb);
        builder.setView(vb.getRoot());
        vb.input.setSingleLine(false);
        vb.input.setHorizontalScrollBarEnabled(false);
        vb.input.setMaxLines(EDIT_TEXT_MAX_LINES);
        return vb.input;
    }

    private static AppCompatEditText createMemoInputView(MaterialAlertDialogBuilder builder, Activity activity, String text) {
        AppCompatEditText textView = createMultiLineInputView(builder, activity);
        textView.setText(text);
        textView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5000) {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // LengthFilter returns null when the whole insertion fits and non-null when it has
                // to cut or drop it, so the toast appears only when typing or pasting would pass
                // 5000 characters.
                CharSequence filteredSource = super.filter(source, start, end, dest, dstart, dend);
                if (filteredSource != null) {
                    ToastUtils.toast(R.string.viewer_memo_max, 0);
                }
                return filteredSource;
            }
        }});
        return textView;
    }

    private static MaterialAlertDialogBuilder createDialogBuilderWithMessage(Activity activity, int titleId, int messageId) {
        MaterialAlertDialogBuilder builder = createTitledDialogBuilder(activity, titleId);
        // Resource ids are positive, so zero or a negative id means the dialog has a title only.
        if (messageId > 0) {
            builder.setMessage(messageId);
        }
        return builder;
    }

    /**
     * Package-private, so other dialogs in this package can share the same title setup.
     */
    static MaterialAlertDialogBuilder createTitledDialogBuilder(final Context context, int titleId) {
        return new MaterialAlertDialogBuilder(context).setTitle(titleId);
    }

    /**
     * Receives the accepted text from a dialog button; it is not called for cancel or for rejected
     * input.
     */
    public interface InputName {
        void onComplete(String name);
    }

    /**
     * title is the old value to compare against (used by memoValidator); newName is the text read
     * from the field.
     */
    private interface InternalValidator {
        boolean isValid(String title, String newName);
    }

    /**
     * Supplies the field text at click time, so edits made while the dialog is open are seen.
     */
    private interface InternalNameGetter {
        String getName();
    }
}
