/*
 * Shows a three-button dialog (close, normal quality, high quality), passes the tapped choice to a
 * SelectListener, then dismisses itself. The listener is set through the constructor or
 * newInstance, and newInstance returns null when no listener is given. The no-argument constructor
 * leaves the listener null, so the buttons then only dismiss. A short toast with the mobile
 * network description appears each time the view is created.
 */
package com.naver.android.ndrive.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.naver.android.base.widget.RetainableDialogFragment;
import com.naver.android.ndrive.utils.ToastUtils;
import com.naver.android.stats.ace.AceStats;
import com.nhn.android.ndrive.R;

/**
 * 화질 선택 결과를 SelectListener 로 전달하는 다이얼로그.
 */
public class ChooseSimpleVideoPlayerDialog extends RetainableDialogFragment {

    public static final String TAG = ChooseSimpleVideoPlayerDialog.class.getSimpleName();

    private View closeButton;

    private View normalQualityButton;

    private View highQualityButton;

    /**
     * Not stored in arguments or saved state, so when the fragment is recreated through the empty
     * constructor this stays null and every button only dismisses.
     */
    SelectListener listener = null;

    public interface SelectListener {
        public void onSelectNormalQuality();
        public void onSelectHighQuality();
        public void onSelectClose();
    }

    public ChooseSimpleVideoPlayerDialog() {}

    public ChooseSimpleVideoPlayerDialog(SelectListener listener) {
        this.listener = listener;
    }

    /**
     * Returns null for a null listener, so callers must check the result before showing it.
     */
    public static ChooseSimpleVideoPlayerDialog newInstance(SelectListener listener) {
        if(listener==null) {
            return null;
        }
        return new ChooseSimpleVideoPlayerDialog(listener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStyle has to run before the dialog is created, which is why it sits in onCreate
        // rather than onCreateView.
        setStyle(STYLE_NO_TITLE, R.style.TransparentDialog);
        AceStats.site(this.getClass().getSimpleName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.choose_video_quality_dialog, container, false);
        closeButton = view.findViewById(R.id.close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Notifies before dismissing; the null check covers instances built with the empty
                // constructor.
                if(listener!=null) {
                    listener.onSelectClose();
                }

                dismiss();
            }
        });
        normalQualityButton = view.findViewById(R.id.normal_quality);
        normalQualityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null) {
                    listener.onSelectNormalQuality();
                }

                dismiss();
            }
        });

        highQualityButton = view.findViewById(R.id.high_quality);
        highQualityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null) {
                    listener.onSelectHighQuality();
                }

                dismiss();
            }
        });

        // Runs on every view creation, so a recreated dialog shows the toast again.
        ToastUtils.toast(getString(R.string.settings_mobile_network_desc), Toast.LENGTH_SHORT);

        return view;
    }
}
