/*
 * Shows a menu for picking the media type of the photo search, checking the option that matches
 * the file type stored in PhotoFilterPreferences. Choosing photo or video stores "I" or "V",
 * switches the presenter to filter mode, calls its onKeywordClearPressed(false) and closes the
 * dialog. Choosing file opens FileSearchActivity and finishes the hosting activity. setPresenter
 * must be called before a photo or video choice is made.
 */
package com.naver.android.ndrive.ui.photo.filter;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import tracking.core.analytics.event.log.LogAction;
import tracking.core.analytics.event.log.LogCategory;
import tracking.core.analytics.event.log.Analytics;

import com.naver.android.ndrive.core.databinding.PhotoFilterMediaMenuBinding;
import com.naver.android.ndrive.ui.photo.PhotoFilterActivity;
import com.naver.android.ndrive.ui.photo.PhotoFilterPresenterContract;
import com.naver.android.ndrive.ui.photo.filter.state.FilterState;
import com.naver.android.ndrive.ui.search.FileSearchActivity;
import com.nhn.android.ndrive.R;

public final class PhotoFilterMediaMenuDialog extends DialogFragment {

    private PhotoFilterMediaMenuBinding binding;

    private PhotoFilterPresenterContract.Presenter presenter;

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

    private void onFileMenuClick(View view) {
        openFileSearch();
    }

    private void openFileSearch() {
        Analytics.event(PhotoFilterActivity.SCREEN, LogCategory.NOR, LogAction.CHANGE_MODE_FILE);

        Intent intent = new Intent(requireActivity(), FileSearchActivity.class);
        startActivity(intent);
        // The hosting activity is finished so the search screen replaces it instead of opening on
        // top of it.
        requireActivity().finish();
    }

    private void onFilterMenuClick(View view) {
        presenter.switchTo(FilterState.FilterMode.FilterMode);
        // Any view other than the video option, including the photo option, maps to "I".
        String selectedMediaType = view.getId() == R.id.video_menu ? "V" : "I";

        // The type is saved after the presenter has switched to filter mode and before
        // onKeywordClearPressed runs.
        PhotoFilterPreferences.instance(getActivity()).setFileType(selectedMediaType);
        presenter.onKeywordClearPressed(false);
        dismiss();
    }

    private void initViews() {
        String selectedMediaType = PhotoFilterPreferences.instance(getActivity()).getFileType();

        // A stored "V" checks video and "F" checks file; "I" or any other value checks photo.
        switch (selectedMediaType) {
            case "V":
                selectVideoMenu();
                break;

            case "F":
                selectFileMenu();
                break;

            case "I":
            default:
                selectPhotoMenu();
        }

        binding.photoMenu.setOnClickListener(this::onFilterMenuClick);
        binding.videoMenu.setOnClickListener(this::onFilterMenuClick);
        binding.fileMenu.setOnClickListener(this::onFileMenuClick);
    }

    /**
     * Takes no arguments, so the presenter has to be supplied separately through setPresenter.
     */
    public static PhotoFilterMediaMenuDialog newInstance() {
        PhotoFilterMediaMenuDialog mediaMenuSelector = new PhotoFilterMediaMenuDialog();
        return mediaMenuSelector;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Requesting no title works here because the fragment sets the dialog's content only
        // later, and window features must be requested before content is set.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; binding must exist before initViews touches its menu views.
        binding = PhotoFilterMediaMenuBinding.inflate(inflater);

        initViews();

        return binding.getRoot();
    }

    public void setPresenter(PhotoFilterPresenterContract.Presenter presenter) {
        this.presenter = presenter;
    }
}
