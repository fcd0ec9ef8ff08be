/*
 * Lets the user pick where auto upload starts (from now, everything, a chosen day, or the
 * recent-file point) in an AlertDialog, and writes the choice to SettingsPreferences when the
 * positive button is pressed. newInstance stores the type and start date, and setPositiveButton
 * and setNegativeButton store button labels and callbacks. onCreateDialog then inflates the
 * layout, wires row clicks, checks the radio for the stored type and builds the dialog. Row clicks
 * change only the on-screen radios and the startDateType field. Preferences change in the positive
 * handler, which reads the radios, and in updateViews when it rewrites an expired from-now type.
 */
package com.naver.android.ndrive.ui.setting;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.naver.android.base.widget.RetainableDialogFragment;
import com.nhn.android.ndrive.R;

import shared.drive.android.base.tracking.NdsScreen;
import shared.drive.android.base.tracking.NdsTracker;
import shared.drive.android.base.preferences.SettingsPreferences;
import shared.drive.android.base.util.TimeUtils;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class SettingStartDateDialog extends RetainableDialogFragment implements View.OnClickListener {

    public static final String TAG = "SettingsStartDateDialog";

    public static final NdsScreen SCREEN = NdsScreen.SETTING_AUTO_UPLOAD_START_OPTION;

    /**
     * Resource IDs for the button labels; they stay 0 unless setNegativeButton or
     * setPositiveButton is called before onCreateDialog reads them.
     */
    private int negativeButtonText;
    private int positiveButtonText;

    /**
     * Optional callbacks run after the dialog's own handling; when null, the positive button only
     * saves and the negative button only dismisses.
     */
    private DialogInterface.OnClickListener negativeListener;
    private DialogInterface.OnClickListener positiveListener;

    /**
     * Fetched in onCreateDialog, so it is null until the dialog has been built.
     */
    private SettingsPreferences settings;
    /**
     * Start time in milliseconds and its type code (301 to 304), as passed to newInstance;
     * updateViews may change the type to 303.
     */
    private long startDate;
    private int startDateType;

    private LinearLayout contentView;
    private RelativeLayout fromNowLayout;
    private RelativeLayout allLayout;
    private RelativeLayout designatedLayout;
    private RadioButton fromNowRadio;
    private RadioButton allRadio;
    private RadioButton designatedRadio;
    private DatePicker datePicker;
    private RelativeLayout recentFileLayout;
    private RadioButton recentFileRadio;

    /**
     * Inflates with a null parent, so the layout gets its params only when AlertDialog attaches it
     * through setView; every view field used later is looked up here, so this must run before
     * setListeners and updateViews.
     */
    private void findViews() {
        contentView = (LinearLayout) getActivity().getLayoutInflater()
                .inflate(R.layout.setting_auto_upload_start_date_dialog, null);
        fromNowLayout = (RelativeLayout) contentView.findViewById(R.id.settings_dialog_start_date_from_now_layout);
        allLayout = (RelativeLayout) contentView.findViewById(R.id.settings_dialog_start_date_all_layout);
        designatedLayout = (RelativeLayout) contentView.findViewById(R.id.settings_dialog_start_date_designated_layout);
        recentFileLayout = (RelativeLayout) contentView.findViewById(R.id.settings_dialog_recent_file_layout);
        fromNowRadio = (RadioButton) contentView.findViewById(R.id.settings_dialog_start_date_from_now_radio);
        allRadio = (RadioButton) contentView.findViewById(R.id.settings_dialog_start_date_all_radio);
        designatedRadio = (RadioButton) contentView.findViewById(R.id.settings_dialog_start_date_designated_radio);
        datePicker = (DatePicker) contentView.findViewById(R.id.settings_dialog_start_date_date_picker);
        recentFileRadio = (RadioButton) contentView.findViewById(R.id.settings_dialog_recent_file_radio);
    }

    /**
     * Checks the radio that matches startDateType and sets the picker date. The calendar starts at
     * the current time and is moved to startDate only in the designated cases, so for from-now,
     * all and recent-file the disabled picker shows today.
     */
    private void updateViews() {
        Calendar calendar = Calendar.getInstance();
        if (startDateType == 301) {
            if (TimeUtils.isUpdatedByOneDays(startDate)) {
                fromNowRadio.setChecked(true);
                datePicker.setEnabled(false);
            } else {
                // a "from now" start date older than a day falls back to a designated day
                startDateType = 303;
                // The fallback is written to preferences at once, so it persists even if the
                // dialog is later cancelled.
                settings.setAutoUploadStartDateType(startDateType);
                designatedRadio.setChecked(true);
                datePicker.setEnabled(true);
                calendar.setTimeInMillis(startDate);
            }
        } else if (startDateType == 302) {
            allRadio.setChecked(true);
            datePicker.setEnabled(false);
        } else if (startDateType == 304) {
            recentFileRadio.setChecked(true);
            datePicker.setEnabled(false);
        } else {
            designatedRadio.setChecked(true);
            datePicker.setEnabled(true);
            calendar.setTimeInMillis(startDate);
        }
        // Calendar.MONTH is zero-based, which is the month index DatePicker.updateDate expects.
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Clicks are taken on the whole rows, not on the radio buttons; onClick keeps the four radios
     * exclusive by setting each one explicitly.
     */
    private void setListeners() {
        fromNowLayout.setOnClickListener(this);
        allLayout.setOnClickListener(this);
        designatedLayout.setOnClickListener(this);
        recentFileLayout.setOnClickListener(this);
    }

    private void setStartDateType(int type) {
        this.startDateType = type;
    }

    private void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    /**
     * 생성 메소드
     * 
     * @param type 301 (from now) / 302 (all) / 303 (designated day) / 304 (recent file)
     * @param startDate start date in milliseconds
     */
    public static SettingStartDateDialog newInstance(int type, long startDate) {
        // Type and start date are set on the instance before it is shown; onCreateDialog reads
        // them through updateViews.
        SettingStartDateDialog dialog = new SettingStartDateDialog();
        dialog.setStartDateType(type);
        dialog.setStartDate(startDate);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        // Each branch checks one radio, clears the other three, enables the picker only for the
        // designated row, and records the matching type code. The code recorded here is not what
        // gets saved, because the positive button reads the radio states instead.
        int id = v.getId();
        if (id == R.id.settings_dialog_start_date_from_now_layout) {
            fromNowRadio.setChecked(true);
            allRadio.setChecked(false);
            designatedRadio.setChecked(false);
            datePicker.setEnabled(false);
            recentFileRadio.setChecked(false);
            startDateType = 301;

        } else if (id == R.id.settings_dialog_start_date_all_layout) {
            fromNowRadio.setChecked(false);
            allRadio.setChecked(true);
            designatedRadio.setChecked(false);
            datePicker.setEnabled(false);
            recentFileRadio.setChecked(false);
            startDateType = 302;

        } else if (id == R.id.settings_dialog_start_date_designated_layout) {
            fromNowRadio.setChecked(false);
            allRadio.setChecked(false);
            designatedRadio.setChecked(true);
            datePicker.setEnabled(true);
            recentFileRadio.setChecked(false);
            startDateType = 303;

        } else if (id == R.id.settings_dialog_recent_file_layout) {
            fromNowRadio.setChecked(false);
            allRadio.setChecked(false);
            designatedRadio.setChecked(false);
            datePicker.setEnabled(false);
            recentFileRadio.setChecked(true);
            startDateType = 304;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Preferences must be loaded before updateViews, which may write the fallback type to
        // them.
        settings = SettingsPreferences.getInstance(getActivity());

        // Order matters: the views must exist before listeners are attached and before updateViews
        // sets their state.
        findViews();
        setListeners();
        updateViews();

        builder.setTitle(R.string.settings_auto_upload_start_date_title);

        builder.setPositiveButton(positiveButtonText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Each option writes its type and start date; every branch except recent file also
                // resets the last update time to 0.
                if (fromNowRadio.isChecked()) {
                    settings.setAutoUploadStartDateType(301);
                    settings.setAutoUploadStartDate(System.currentTimeMillis());
                    settings.setAutoUploadLastUpdateTime(0L);
                } else if (allRadio.isChecked()) {
                    settings.setAutoUploadStartDateType(302);
                    settings.setAutoUploadStartDate(0L);
                    settings.setAutoUploadLastUpdateTime(0L);
                } else if (recentFileRadio.isChecked()) {
                    settings.setAutoUploadStartDateType(304);
                    // Recent file uses the stored last update time as the new start date and
                    // leaves that time unchanged.
                    settings.setAutoUploadStartDate(settings.getAutoUploadLastUpdateTime());
                } else {
                    // designated day
                    settings.setAutoUploadStartDateType(303);
                    // Builds midnight local time of the chosen day; getMonth is zero-based like
                    // the GregorianCalendar constructor, so picking the first day of the third
                    // month passes month index 2 on both sides.
                    GregorianCalendar startCal = new GregorianCalendar(datePicker.getYear(), datePicker.getMonth(),
                            datePicker.getDayOfMonth());
                    long startDate = startCal.getTimeInMillis();
                    settings.setAutoUploadStartDate(startDate);
                    settings.setAutoUploadLastUpdateTime(0L);
                }

                // The caller's listener runs after preferences are written, so it can read the new
                // values.
                if (positiveListener != null) {
                    positiveListener.onClick(dialog, which);
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        builder.setNegativeButton(negativeButtonText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel writes nothing, so the row clicks made in this dialog are discarded; only
                // the positive handler saves.
                if (negativeListener != null) {
                    negativeListener.onClick(dialog, which);
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back dismisses directly and consumes the key, so neither button listener runs;
                // touching outside (set below) also closes without saving.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                    return true;
                }
                return false;
            }
        });

        builder.setView(contentView);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen to tracking each time the dialog resumes.
        NdsTracker.site(SCREEN);
    }

    /**
     * Both button setters must be called before the dialog is created, because onCreateDialog
     * reads the label and listener when it builds the buttons.
     */
    public void setNegativeButton(int resId, final DialogInterface.OnClickListener handler) {
        this.negativeButtonText = resId;
        this.negativeListener = handler;
    }

    public void setPositiveButton(int resId, final DialogInterface.OnClickListener handler) {
        this.positiveButtonText = resId;
        this.positiveListener = handler;
    }

}
