/*
 * Shows a cancelable notice for the photo summary feature with a single close button. On dismissal
 * it sets the photo summary first-show flag in ProductManager to false. showDialog configures the
 * fragment, stores the activity, and adds the fragment under TAG, first removing any fragment
 * already held under that tag.
 */
package com.naver.android.ndrive.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.naver.android.base.widget.RetainableDialogFragment;
import com.nhn.android.ndrive.R;

import app.common.core.base.prefs.ProductManager;

public class PhotoSummaryFirstNotiDialog extends RetainableDialogFragment {

    public static final String TAG = PhotoSummaryFirstNotiDialog.class.getSimpleName();
    /**
     * Set only by showDialog. showDialogFragment and onDismiss both read it.
     */
    public FragmentActivity activity;

    private void showDialogFragment() {
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // The removal and the add happen in one transaction, so an earlier copy is replaced rather
        // than stacked.
        Fragment prevFragment = fm.findFragmentByTag(TAG);
        if (prevFragment != null) {
            ft.remove(prevFragment);
        }

        ft.add(this, TAG);
        ft.commitAllowingStateLoss();
    }

    public static void showDialog(FragmentActivity activity) {
        PhotoSummaryFirstNotiDialog dialog = new PhotoSummaryFirstNotiDialog();
        // The style is set before the fragment is added, so it applies when its dialog is created.
        dialog.setStyle(STYLE_NO_TITLE, R.style.TransparentDialog);
        dialog.activity = activity;
        dialog.setCancelable(true);
        dialog.showDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.photo_summary_first_noti, container, true);
        View bannerCloseButton = root.findViewById(R.id.bannerCloseButton);
        bannerCloseButton.setOnClickListener(v -> dismiss());
        return root;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        ProductManager.getInstance(activity).setPhotoSummaryFirstShow(false);
    }
}
