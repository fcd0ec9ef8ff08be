/*
 * Lets the user choose how a document item is opened: through the office app entry or through
 * other apps, with an optional checkbox to save that choice as the default. The office entry's
 * title and description say open or install, depending on whether the office package is present
 * when the view is built. The item comes in through newInstance, is kept in a field, and is
 * written to saved state so onCreateView can recover it after recreation. Each choice handler
 * dismisses the dialog, stores a default if the checkbox view is selected, passes the item to
 * FileOpenHelper and records a click event.
 */
package com.naver.android.ndrive.ui.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.naver.android.base.utils.PackageUtils;
import com.naver.android.ndrive.constants.NDriveConstants;
import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.data.model.PropStat;
import com.naver.android.ndrive.helper.FileOpenHelper;
import com.naver.android.ndrive.prefs.SettingsPreferences;
import com.naver.android.stats.ace.AceHelper;

/**
 * <pre>
 * 문서 타입의 파일 실행방법을 선택하도록 하는 다이얼로그
 * 1. N드라이브 오피스 설치
 * 2. 다른 앱으로 열기
 * 3. [ ] 이 앱으로 열기
 * </pre>
 */
public class ChooseDocumentViewerDialog extends DialogFragment {
    public static final String TAG = ChooseDocumentViewerDialog.class.getSimpleName();

    /**
     * Set by the item constructor. It stays null after the framework recreates the fragment
     * through the no-argument constructor, until onCreateView reads it back from saved state.
     */
    private PropStat item;

    private View closeButton;
    private View naverOfficeLayout;
    private View otherAppLayout;
    private View setAsDefaultLayout;
    private View setAsDefaultIcon;

    private TextView naverOfficeLayoutTitle;
    private TextView naverOfficeLayoutDescription;

    /**
     * Used by the framework when it recreates the fragment; item stays null until onCreateView
     * restores it.
     */
    public ChooseDocumentViewerDialog() {

    }

    /**
     * Keeps the item both in the field and under the "item" key of the arguments Bundle.
     */
    public ChooseDocumentViewerDialog(PropStat item) {
        this.item = item;

        Bundle args = new Bundle();
        args.putParcelable("item", item);
        setArguments(args);
    }

    /**
     * <pre>
     * static method를 이용하여 인스턴스를 만든다.
     * </pre>
     */
    public static ChooseDocumentViewerDialog newInstance(PropStat item) {
        return new ChooseDocumentViewerDialog(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TransparentDialog);
        AceHelper.site(getClass().getSimpleName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The saved value is used only when the field is empty, so a live instance keeps its own
        // item.
        if(savedInstanceState != null) {
            // 스크린 사이즈 변경등의 이슈로
            // 멤버변수에 대한 값을 얻을수없을때
            // savedInstanceState에서 얻어온다.
            if(item == null && savedInstanceState.containsKey("item")) {
                item = savedInstanceState.getParcelable("item");
            }
        }

        View view = inflater.inflate(R.layout.choose_document_viewer_dialog, container, false);

        closeButton = view.findViewById(R.id.close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        naverOfficeLayout = view.findViewById(R.id.office_layout);
        naverOfficeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                // setAsDefaultIcon is assigned further down in onCreateView; reading it here works
                // because clicks only arrive after onCreateView has returned. When its selected
                // state is on, value 1 is stored as the default documents viewer before the item
                // is opened.
                if(setAsDefaultIcon.isSelected()) {
                    SettingsPreferences.getInstance(getActivity()).setDefaultDocumentsViewer(1);
                    AceHelper.nClick(ChooseVideoPlayerDialog.class.getSimpleName(), "dvs", "naverdefault", null);
                }

                // The item is handed over whether or not the office package is installed; the
                // check below only chooses which click event gets logged.
                FileOpenHelper.onSelectNaverOffice(getActivity(), item);

                boolean isInstalled = PackageUtils.isPackageInstalled(getActivity(), NDriveConstants.getNaverOfficePackageName());
                if(isInstalled) {
                    AceHelper.nClick(ChooseVideoPlayerDialog.class.getSimpleName(), "dvs", "naveroffice", null);
                } else {
                    // 설치버튼 클릭시
                    AceHelper.nClick(ChooseVideoPlayerDialog.class.getSimpleName(), "dvs", "nodown", null);
                }
            }
        });
        naverOfficeLayoutTitle = (TextView) view.findViewById(R.id.office_title);
        naverOfficeLayoutDescription = (TextView) view.findViewById(R.id.office_description);
        // Must run after the two TextViews above are assigned. The texts reflect install state
        // only at view creation, not changes made while the dialog is open.
        checkNaverOfficeApp();

        otherAppLayout = view.findViewById(R.id.other_layout);
        otherAppLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                if(setAsDefaultIcon.isSelected()) {
                    // Value 2 records other apps as the default, where the office choice stores 1.
                    SettingsPreferences.getInstance(getActivity()).setDefaultDocumentsViewer(2);
                    AceHelper.nClick(ChooseVideoPlayerDialog.class.getSimpleName(), "dvs", "appsdefault", null);
                }

                FileOpenHelper.onSelectOtherApps(getActivity(), item);
                AceHelper.nClick(ChooseVideoPlayerDialog.class.getSimpleName(), "dvs", "apps", null);
            }
        });

        setAsDefaultLayout = view.findViewById(R.id.default_layout);
        // Tapping the whole row flips the checkbox icon, so the small icon does not have to be hit
        // exactly.
        setAsDefaultLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleDefaultIcon();
            }
        });
        setAsDefaultIcon = view.findViewById(R.id.default_icon);

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written even when item is null; onCreateView reads it back only if the field is empty at
        // that point.
        outState.putParcelable("item", item);
        super.onSaveInstanceState(outState);
    }

    /**
     * Sets the office row's title and description to the open or install strings, depending on
     * whether the package is present.
     */
    private void checkNaverOfficeApp() {
        boolean isInstalled = PackageUtils.isPackageInstalled(getActivity(), NDriveConstants.getNaverOfficePackageName());
        if(isInstalled) {
            naverOfficeLayoutTitle.setText(R.string.open_in_naver_office);
            naverOfficeLayoutDescription.setText(R.string.open_in_naver_office_description);
        } else {
            naverOfficeLayoutTitle.setText(R.string.install_naver_office);
            naverOfficeLayoutDescription.setText(R.string.install_naver_office_description);
        }
    }

    /**
     * Flips the icon's selected state. Nothing is stored until one of the choice rows is clicked.
     */
    protected void toggleDefaultIcon() {
        if(!setAsDefaultIcon.isSelected()) {
            setAsDefaultIcon.setSelected(true);
        } else {
            setAsDefaultIcon.setSelected(false);
        }
    }
}
