/*
 * Serves as a base full-screen dialog fragment: it applies the style from getStyle in onCreate,
 * inflates the loading layout, and offers a setProgress that does nothing until a subclass
 * overrides it. showValid adds the fragment through a transaction committed with state loss
 * allowed, and swallows any failure, so a call made after the host has saved its state does not
 * throw.
 */
package com.navercorp.smarteditor.gallerypicker.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.navercorp.smarteditor.gallerypicker.R;

public class ProgressDialogFragment extends DialogFragment {
    private static final String TAG = ProgressDialogFragment.class.getSimpleName();

    private boolean isActivityUnavailable() {
        return getActivity() == null || getActivity().isFinishing();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // getStyle is a hook for subclasses, and its value has to be applied before super.onCreate
        // builds the dialog.
        this.setStyle(STYLE_NORMAL, getStyle());
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.se_layout_loading_dialog, container, false);
    }

    /**
     * This does nothing here. Subclasses that show a progress bar override it.
     */
    public void setProgress(int progress) {
    }

    public void showValid(FragmentManager fragmentManager, String tag) {
        try {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(this, tag);
            // Committing with state loss allowed means the add still goes through after the host's
            // state has been saved. Any Throwable from the transaction is dropped.
            ft.commitAllowingStateLoss();
        } catch (Throwable th) {
        }
    }

    /**
     * Subclasses override this to change the theme that onCreate applies.
     */
    protected int getStyle() {
        return android.R.style.Theme_Translucent_NoTitleBar;
    }

}
