/*
 * A title-less dialog offering photo, video and file entries. It pre-checks the entry matching the
 * filter manager's current file type and hands a tap to the registered MenuListener before
 * dismissing itself. onCreateView inflates the binding and then runs initViews, which sets the
 * check state and click handlers. If no listener was set, a tap only closes the dialog.
 */
package com.naver.android.ndrive.ui.photo.filter;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.naver.android.ndrive.core.databinding.DialogSearchMediaMenuBinding;

public final class SearchMediaMenuDialog extends DialogFragment {
    private DialogSearchMediaMenuBinding binding;
    private MenuListener listener;

    /**
     * Each select method writes all three check states, so exactly one entry stays checked and an
     * earlier check never lingers.
     */
    private void selectFileMenu() {
        binding.photoMenu.setChecked(false);
        binding.videoMenu.setChecked(false);
        binding.fileMenu.setChecked(true);
    }

    private void selectPhotoMenu() {
        binding.photoMenu.setChecked(true);
        binding.videoMenu.setChecked(false);
        binding.fileMenu.setChecked(false);
    }

    private void selectVideoMenu() {
        binding.photoMenu.setChecked(false);
        binding.videoMenu.setChecked(true);
        binding.fileMenu.setChecked(false);
    }

    /**
     * The listener is a plain field that is not saved in arguments or instance state, so it is
     * null unless setCallbackListener was called on this instance.
     */
    private void onPhotoMenuClicked(View view){
        if (null != listener) {
            listener.onPhotoMenu();
        }
        dismiss();
    }

    private void onVideoMenuClicked(View view){
        if (null != listener) {
            listener.onVideoMenu();
        }
        dismiss();
    }

    private void onFileMenuClicked(View view){
        if (null != listener) {
            listener.onFileClicked();
        }
        dismiss();
    }

    private void initViews(){
        // "V" checks video, "F" checks file, and any other value, such as "P" or "", falls to the
        // default and checks photo.
        String fileType = FilterManager.instance(getActivity()).getFileType();
        switch (fileType) {
        default:
            //default 사진
            selectPhotoMenu();
            break;
        case "V":
            //비디오
            selectVideoMenu();
            break;
        case "F":
            //파일
            selectFileMenu();
            break;
        }

        binding.photoMenu.setOnClickListener(view -> onPhotoMenuClicked(view));
        binding.videoMenu.setOnClickListener(view -> onVideoMenuClicked(view));
        binding.fileMenu.setOnClickListener(view -> onFileMenuClicked(view));
    }

    public static SearchMediaMenuDialog newInstance() {
        return new SearchMediaMenuDialog();
    }

    @Override
    public @NonNull Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // Drops the title bar; requestFeature has to run before the window content is set, which
        // is why it happens here rather than in onCreateView.
        if (dialog.getWindow() != null) {
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding must exist before initViews runs, since every select method and click
        // registration reads it.
        binding = DialogSearchMediaMenuBinding.inflate(inflater);
        initViews();

        return binding.getRoot();
    }

    public void setCallbackListener(final MenuListener listener) {
        this.listener = listener;
    }

    public interface MenuListener {
        /**
         * 사진 메뉴 클릭
         */
        void onPhotoMenu();

        /**
         * 비디오 메뉴 클릭
         */
        void onVideoMenu();

        /**
         * 파일 메뉴 클릭
         */
        void onFileClicked();
    }
}
