/*
 * Shows photo and video search results inside one data home and lets the user save them to a
 * chosen cloud folder. initAdapter and initPresenter create a SearchedAdapter, a SearchedPresenter
 * given homeId and a SearchedDataLoader on the presenter's fetcher, and onCreateView attaches the
 * expired-album menu, so homeId must be set first. showSendToCloudAlert opens the save dialog with
 * path "/" and no key. A folder pick in FindFolderActivity reaches handleFolderResult through
 * onActivityResult, which updates the label, path and key. Confirm then passes that path and key
 * to actionListener.onSendToCloud.
 */
package com.naver.android.ndrive.ui.photo.filter.list.searched;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.ui.common.FindFolderActivity;
import com.naver.android.ndrive.ui.datahome.common.AlbumExpireHelper;
import com.nhn.android.ndrive.R;

import common.app.android.base.account.ProductManager;
import common.app.android.base.data.fetcher.FetcherManager;
import common.app.android.base.util.ResourceKeyHelper;
import common.app.android.base.util.TogetherAddAdapter;

/**
 * 데이터홈 내 사진/동영상 > 검색 목록 프래그먼트
 */
public final class DataHomeSearchedListFragment extends SearchedListFragment {
    private static final String TAG = DataHomeSearchedListFragment.class.getSimpleName();
    /**
     * Identifies the FindFolderActivity request when its result arrives in onActivityResult.
     */
    private static final int REQUEST_FIND_FOLDER = 100;

    protected AlbumExpireHelper dataHomeMenuHelper;
    /**
     * Must be set through setHomeId before the presenter and helper are created, or they receive
     * null.
     */
    private String homeId;
    /**
     * Reset whenever the save dialog opens; handleFolderResult replaces them after a pick, and
     * confirm reads them.
     */
    private String currentPath;
    private String resourceKey;
    private TextView folderPositionText;

    @Override
    protected void initAdapter() {
        adapter = new SearchedAdapter<>(getPhotoFilterActivity());
    }

    @Override
    protected void initPresenter() {
        presenter = new SearchedPresenter(this, homeId);
        // The loader is built on the presenter's fetcher so both use one data source.
        dataLoader = new SearchedDataLoader(this, presenter.getFetcher());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class still sees every result before the folder-picker case is checked.
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful pick that carries data changes the dialog; otherwise the earlier
        // choice stays.
        if (requestCode == REQUEST_FIND_FOLDER && resultCode == Activity.RESULT_OK && data != null) {
            handleFolderResult(resultCode, data);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Requires the host activity to be a NDriveBaseActivity.
        dataHomeMenuHelper = AlbumExpireHelper.getInstance((NDriveBaseActivity) getActivity(), homeId);
        dataHomeMenuHelper.initExpiredMenu(view);

        return view;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    @Override
    public void showSendToCloudAlert() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View layout = inflater.inflate(R.layout.ndrive_save_dialog, (ViewGroup) getActivity().findViewById(R.id.layout_root));

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(layout);
        final AlertDialog dialog = builder.create();
        dialog.show();
        // Confirming with no pick sends "/" together with a null key.
        currentPath = "/";
        resourceKey = null;
        folderPositionText = (TextView) layout.findViewById(R.id.folder_position);
        folderPositionText.setText(TogetherAddAdapter.getLastPath(getActivity().getApplicationContext(), currentPath));

        // The picker's answer arrives later through onActivityResult, while the dialog stays open.
        layout.findViewById(R.id.icon_change_layout).setOnClickListener(view ->
                startActivityForResult(new Intent(getActivity(), FindFolderActivity.class), REQUEST_FIND_FOLDER)
        );
        // The path and key are read when confirm is tapped, not when the dialog was built.
        layout.findViewById(R.id.save_confirm).setOnClickListener(view -> {
            dialog.dismiss();
            actionListener.onSendToCloud(currentPath, resourceKey);
        });
        layout.findViewById(R.id.popup_close_btn).setOnClickListener(view -> dialog.dismiss());
    }

    @Override
    public void showSendAlert(DialogInterface.OnClickListener listener) {
        // 이 화면에서는 안내 팝업을 띄우지 않는다.
    }

    // 공유 폴더의 루트가 선택되면 경로 대신 공유 이름을 보여준다.
    private void handleFolderResult(int resultCode, @NonNull Intent data) {
        FetcherManager.FetcherType fetchType = (FetcherManager.FetcherType) data.getSerializableExtra("item_type");
        currentPath = data.getStringExtra("fetch_path");

        // The share name is used only for a non-MY_ONLY_FOLDER pick at "/"; any other path shows
        // its path label.
        if (fetchType == FetcherManager.FetcherType.MY_ONLY_FOLDER || !"/".equals(currentPath)) {
            folderPositionText.setText(TogetherAddAdapter.getLastPath(getActivity().getApplicationContext(), currentPath));
        } else {
            String shareName = data.getStringExtra("share_name");
            folderPositionText.setText(shareName);
        }

        // A result without resource_no (read as -1) keeps the key "root".
        resourceKey = "root";
        long resourceNo = data.getLongExtra("resource_no", -1);
        if (resourceNo != -1) {
            String ownerId = data.getStringExtra("owner_id");
            long shareNo = data.getLongExtra("share_no", 0);
            long ownerIdx = data.getLongExtra("owner_idx", 0);

            String retUserId;
            // If share_no or owner_idx is 0, the signed-in user's id is used; with both non-zero,
            // such as 3 and 7, owner_id is used instead.
            if (shareNo == 0 || ownerIdx == 0)
                retUserId = ProductManager.getInstance(getActivity()).getUserId();
            else
                retUserId = ownerId;

            // The key combines the chosen user id, the resource number, the fixed "D" and the
            // share number.
            resourceKey = ResourceKeyHelper.getResourceKey(getActivity(), retUserId, resourceNo, "D", shareNo);
        }
    }
}
