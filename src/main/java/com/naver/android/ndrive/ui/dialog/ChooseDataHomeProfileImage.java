/*
 * Shows a dialog with three sources for a data home profile image: a photo picked from the cloud,
 * an image from the device gallery, or a theme image. Each choice first dismisses the dialog, then
 * starts the matching screen from the host activity with its own request code. The result
 * therefore goes to the activity's onActivityResult, not to this fragment. The dataHomeFlag given
 * to show is only passed on to the theme list screen.
 */
package com.naver.android.ndrive.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.naver.android.base.widget.RetainableDialogFragment;
import com.naver.android.ndrive.ui.datahome.DataHomeProfileImageThemeListActivity;
import com.naver.android.ndrive.ui.together.group.NdrivePhotoSelectActivity;
import com.nhn.android.ndrive.R;

import app.common.core.base.stats.EventLogger;
import app.common.core.base.stats.ScreenType;

public class ChooseDataHomeProfileImage extends RetainableDialogFragment {

    public static final String TAG = ChooseDataHomeProfileImage.class.getSimpleName();

    /**
     * Request codes the host activity checks in onActivityResult to tell which source returned an
     * image, so they need to differ from any other codes that activity handles.
     */
    public static final int REQ_CODE_SELECT_CLOUD_IMAGE = 8301;
    public static final int REQ_CODE_SELECT_LOCAL_IMAGE = 8302;
    public static final int REQ_CODE_SELECT_THEME_IMAGE = 8303;

    /**
     * Reported to EventLogger once each time the fragment is created.
     */
    private static final ScreenType logPage = ScreenType.CHOOSE_DATA_HOME_PROFILE_IMAGE;

    private Activity activity;
    private View byCloudView;
    private View byGalleryView;
    private View byThemeView;

    private boolean dataHomeFlag;

    public static void show(FragmentActivity activity, boolean dataHomeFlag) {
        ChooseDataHomeProfileImage dialog = new ChooseDataHomeProfileImage();
        // Held in a plain field, not arguments, so after recreation by the system the flag is lost;
        // onCreateView takes the activity from the fragment each time its view is made.
        dialog.dataHomeFlag = dataHomeFlag;
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(dialog, TAG);
        // Committing while allowing state loss keeps show from throwing when called after the
        // activity saved its state, but the added dialog is then not part of that saved state.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before the dialog is built, because setStyle only affects a dialog
        // created after the call.
        setStyle(STYLE_NO_TITLE, R.style.TransparentDialog);

        EventLogger.site(logPage);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Captured here so the click handlers below can start activities after dismiss() has
        // detached the dialog.
        activity = getActivity();
        View rootView = inflater.inflate(R.layout.choose_datahome_profile_image, container, false);

        byCloudView = rootView.findViewById(R.id.by_cloud);
        byCloudView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                Intent intent = new Intent(activity, NdrivePhotoSelectActivity.class);
                // Started from the activity rather than the fragment, so
                // REQ_CODE_SELECT_CLOUD_IMAGE reaches the activity's onActivityResult unchanged.
                activity.startActivityForResult(intent, REQ_CODE_SELECT_CLOUD_IMAGE);
            }
        });

        byGalleryView = rootView.findViewById(R.id.by_gallery);
        byGalleryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType(MediaStore.Images.Media.CONTENT_TYPE);
                // ACTION_PICK on the external images URI with the image MIME type asks a gallery
                // app for a single picture, which returns under REQ_CODE_SELECT_LOCAL_IMAGE.
                intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                activity.startActivityForResult(intent, REQ_CODE_SELECT_LOCAL_IMAGE);
            }
        });

        byThemeView = rootView.findViewById(R.id.by_theme);
        byThemeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The theme screen's own starter receives the activity, the flag and the request
                // code, so its result also returns to the activity.
                DataHomeProfileImageThemeListActivity.startActivity(activity, dataHomeFlag, REQ_CODE_SELECT_THEME_IMAGE);
            }
        });

        return rootView;
    }
}
