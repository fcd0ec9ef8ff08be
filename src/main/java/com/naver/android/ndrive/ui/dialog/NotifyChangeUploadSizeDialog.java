/*
 * Tells the user that the stored photo upload size has changed. It shows the previous size, taken
 * from preferences, next to the current screen resolution, and offers a button to open settings.
 * onCreate captures the previous size before onCreateView overwrites the preference with 204, and
 * saved state carries the captured value across recreation.
 */
package com.naver.android.ndrive.ui.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.prefs.SettingsPreferences;
import com.naver.android.ndrive.ui.setting.SettingActivity;

/**
 * <pre>
 * 이전에 설정되어 있던 업로드 사진 크기가 변경되었음을 알려주는 다이얼로그.
 * 현재 화면 크기를 표시하고, 업로드 사진 크기 설정을 변경한다.
 * </pre>
 *
 */
public class NotifyChangeUploadSizeDialog extends DialogFragment {

    public static final String TAG = NotifyChangeUploadSizeDialog.class.getSimpleName();

    private View closeButton;
    private TextView beforeSizeText;
    private TextView currentSizeText;
    private Button gotoSettingsButton;

    private static final String KEY_BEFORE_SIZE = "before_upload_size";
    /**
     * The upload size read from preferences before this dialog changes it; 201 and 202 are the
     * only values given their own label.
     */
    private int beforeSize;

    public static NotifyChangeUploadSizeDialog newInstance() {
        NotifyChangeUploadSizeDialog dialog = new NotifyChangeUploadSizeDialog();

        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TransparentDialog);

        // After recreation, preferences already hold 204, written by the first onCreateView, so
        // the earlier value has to come from saved state rather than being read again.
        if (savedInstanceState != null) {
            beforeSize = savedInstanceState.getInt(KEY_BEFORE_SIZE);
        } else {
            beforeSize = SettingsPreferences.getInstance(getActivity()).getPhotoUploadSize();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_BEFORE_SIZE, beforeSize);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.notify_change_upload_size_dialog, container, false);

        closeButton = view.findViewById(R.id.close);

        beforeSizeText = (TextView) view.findViewById(R.id.before_upload_size_text);
        currentSizeText = (TextView) view.findViewById(R.id.current_upload_size_text);
        gotoSettingsButton = (Button) view.findViewById(R.id.goto_settings_button);

        // Any value other than 201 or 202 leaves the text view as the layout defines it.
        switch (beforeSize) {
            case 201:
                beforeSizeText.setText(R.string.change_upload_size_small);
                break;
            case 202:
                beforeSizeText.setText(R.string.change_upload_size_medium);
                break;
            default:
        }

        // Width and height in pixels fill the resource string; for example, a 1080 by 1920 display
        // passes 1080 and 1920.
        DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        currentSizeText.setText(getActivity().getString(R.string.change_upload_size_best, width, height));

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        gotoSettingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                Intent intent = new Intent(getActivity(), SettingActivity.class);
                startActivity(intent);
            }
        });

        // Written every time the view is created, which is why beforeSize has to be captured in
        // onCreate before this runs.
        SettingsPreferences.getInstance(getActivity()).setPhotoUploadSize(204);
        return view;
    }
}
