/*
 * Lets the user choose how a video item is played. If the media player package is installed, it
 * offers normal-quality and high-quality buttons; if not, it offers an install button. It also
 * offers an "other apps" row and a checkbox to save the choice as the default. The item and the
 * showOtherApps flag come in through newInstance and are written to saved state, then read back in
 * onCreateView after recreation. onResume then hides the other-apps row and the checkbox row when
 * the flag is false. Each play handler dismisses the dialog, stores a player code if the checkbox
 * is selected, passes the item to FileOpenHelper and logs a click event.
 */
package com.naver.android.ndrive.ui.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.naver.android.base.utils.PackageUtils;
import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.data.model.PropStat;
import com.naver.android.ndrive.helper.FileOpenHelper;
import com.naver.android.ndrive.prefs.SettingsPreferences;
import com.naver.android.stats.ace.AceHelper;

/**
 * <pre>
 * 플레이어를 선택하도록 하는 다이얼로그
 * 1. NAVER MediaPlayer 선택
 *   - 일반화질로 재생
 *   - 고화질로 재생
 * 2. 다른 앱으로 열기
 * 3. [ ] 이 앱으로 열기
 * </pre>
 */
public class ChooseVideoPlayerDialog extends DialogFragment {

    public static final String TAG = ChooseVideoPlayerDialog.class.getSimpleName();

    private PropStat item;
    /**
     * Defaults to true, so an instance recreated through the no-argument constructor shows the
     * other-apps row unless saved state says otherwise.
     */
    private boolean showOtherApps = true;

    private TextView nmpDescription;
    private View nmpInstallButton;
    private View nmpNormalQualityButton;
    private View nmpHighQualityButton;
    private View otherAppLayout;
    private View closeButton;
    private View setAsDefaultIcon;
    private View setAsDefaultLayout;

    public ChooseVideoPlayerDialog() {

    }

    /**
     * Keeps both values in fields and in the arguments Bundle, under the same keys that
     * onSaveInstanceState uses.
     */
    public ChooseVideoPlayerDialog(PropStat item, boolean showOtherApps) {
        this.item = item;
        this.showOtherApps = showOtherApps;

        Bundle args = new Bundle();
        args.putParcelable("item", item);
        args.putBoolean("show_other_apps", showOtherApps);
        setArguments(args);
    }

    /**
     * <pre>
     * static method를 이용하여 인스턴스를 만든다.
     * </pre>
     */
    public static ChooseVideoPlayerDialog newInstance(PropStat item, boolean showOtherApps) {
        return new ChooseVideoPlayerDialog(item, showOtherApps);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TransparentDialog);
        AceHelper.site(getClass().getSimpleName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if(savedInstanceState != null) {
            // 스크린 사이즈 변경등의 이슈로
            // 멤버변수에 대한 값을 얻을수없을때
            // savedInstanceState에서 얻어온다.
            if(item == null && savedInstanceState.containsKey("item")) {
                item = savedInstanceState.getParcelable("item");
            }
            // Unlike item, the flag is always taken from saved state when present, replacing the
            // field value.
            if(savedInstanceState.containsKey("show_other_apps")) {
                showOtherApps = savedInstanceState.getBoolean("show_other_apps");
            }
        }

        View view = inflater.inflate(R.layout.choose_video_player_dialog, container, false);

        closeButton = view.findViewById(R.id.close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        nmpDescription = (TextView) view.findViewById(R.id.nmp_description);

        nmpInstallButton = view.findViewById(R.id.install_nmp);
        // Only visible when the player package is missing; it closes the dialog and leaves
        // installation to FileOpenHelper.
        nmpInstallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                FileOpenHelper.installNaverMediaPlayerIfNeeded(getActivity());
                AceHelper.nClick(ChooseVideoPlayerDialog.class.getSimpleName(), "mps", "nmdown", null);
            }
        });

        nmpNormalQualityButton = view.findViewById(R.id.normal_quality);
        nmpNormalQualityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                // setAsDefaultIcon is assigned further down; reading it here works because clicks
                // come after onCreateView returns. The normal-quality button uses code 405 both
                // for the stored default and for the playback call, and the high-quality button
                // uses 404 for both.
                if(setAsDefaultIcon.isSelected()) {
                    SettingsPreferences.getInstance(getActivity()).setSelectMoviePlayer(405);
                    AceHelper.nClick(ChooseVideoPlayerDialog.class.getSimpleName(), "mps", "naverdefault", null);
                }

                FileOpenHelper.onSelectNaverMediaPlayer(getActivity(), item, 405);
                AceHelper.nClick(ChooseVideoPlayerDialog.class.getSimpleName(), "mps", "navermedia", null);
            }
        });
        nmpHighQualityButton = view.findViewById(R.id.high_quality);
        nmpHighQualityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                if(setAsDefaultIcon.isSelected()) {
                    SettingsPreferences.getInstance(getActivity()).setSelectMoviePlayer(404);
                    AceHelper.nClick(ChooseVideoPlayerDialog.class.getSimpleName(), "mps", "naverdefault", null);
                }

                FileOpenHelper.onSelectNaverMediaPlayer(getActivity(), item, 404);
                AceHelper.nClick(ChooseVideoPlayerDialog.class.getSimpleName(), "mps", "nmphd", null);
            }
        });

        // Install state is read once, when the view is built. It switches the description, shows
        // the install button and hides both quality buttons, or the reverse.
        boolean isInstalled = PackageUtils.isPackageInstalled(getActivity(), "com.nhn.android.naverplayer");
        if(isInstalled) {
            nmpDescription.setText(R.string.open_in_nmp_description);
            nmpInstallButton.setVisibility(View.GONE);
            nmpNormalQualityButton.setVisibility(View.VISIBLE);
            nmpHighQualityButton.setVisibility(View.VISIBLE);
        } else {
            nmpDescription.setText(R.string.open_in_nmp_install_description);
            nmpInstallButton.setVisibility(View.VISIBLE);
            nmpNormalQualityButton.setVisibility(View.GONE);
            nmpHighQualityButton.setVisibility(View.GONE);
        }

        otherAppLayout = view.findViewById(R.id.other_layout);
        otherAppLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                // Code 402 is stored as the default for the other-apps choice, alongside 405 and
                // 404 for the two player buttons.
                if(setAsDefaultIcon.isSelected()) {
                    SettingsPreferences.getInstance(getActivity()).setSelectMoviePlayer(402);
                    AceHelper.nClick(ChooseVideoPlayerDialog.class.getSimpleName(), "mps", "appsdefault", null);
                }

                // The item is handed to FileOpenHelper.onSelectDownloadAndPlay, not to the media
                // player path used by the two quality buttons.
                FileOpenHelper.onSelectDownloadAndPlay(getActivity(), item);
                AceHelper.nClick(ChooseVideoPlayerDialog.class.getSimpleName(), "mps", "apps", null);
            }
        });

        setAsDefaultLayout = view.findViewById(R.id.default_layout);
        setAsDefaultLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleDefaultIcon();
            }
        });
        // Assigned after the click listeners above that read it; this order is harmless because
        // none of them runs before onCreateView returns.
        setAsDefaultIcon = view.findViewById(R.id.default_icon);

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("item", item);
        // Both values are saved so onCreateView can rebuild the same dialog after recreation.
        outState.putBoolean("show_other_apps", showOtherApps);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume after onCreateView has assigned both views. When the flag is false,
        // the checkbox row is hidden together with the other-apps row.
        if(!showOtherApps) {
            otherAppLayout.setVisibility(View.GONE);
            setAsDefaultLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Flips the icon's selected state. Nothing is stored until one of the play choices is clicked.
     */
    protected void toggleDefaultIcon() {
        if(!setAsDefaultIcon.isSelected()) {
            setAsDefaultIcon.setSelected(true);
        } else {
            setAsDefaultIcon.setSelected(false);
        }
    }
}
