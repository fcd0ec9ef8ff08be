/*
 * Shows the filtered photo and video list of one data home and offers a dialog for saving to a
 * cloud folder. initAdapter and initPresenter set up a HeaderAdapter, a FilteredPresenter built
 * with homeId and a FilteredDataLoader on that presenter's fetcher, and onCreateView adds the
 * expired-album menu for the same homeId, so setHomeId must run before them. The dialog's change
 * button starts FindFolderActivity, whose result comes back through onActivityResult to
 * handleFolderResult. handleFolderResult rewrites currentPath, resourceKey and the dialog label,
 * and the confirm button passes the path and key to actionListener.onSendToCloud.
 */
package com.naver.android.ndrive.ui.photo.filter.list.filtered;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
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
import common.app.android.base.data.model.VideoItem;
import common.app.android.base.util.ResourceKeyHelper;
import common.app.android.base.util.TogetherAddAdapter;

/**
 * 데이터홈의 사진/동영상 목록 프래그먼트.
 */
public final class DataHomeFilteredListFragment extends FilteredListFragment {

    private static final String TAG = DataHomeFilteredListFragment.class.getSimpleName();

    /**
     * Marks the folder-picker launch so onActivityResult can tell its result from other requests
     * made by this fragment.
     */
    private static final int REQUEST_FIND_FOLDER = 100;
    /**
     * Null until setHomeId is called; the presenter and the expired-menu helper each receive
     * whatever value it holds at that time.
     */
    private String homeId;

    /**
     * Save-dialog state, reset each time the dialog opens and overwritten when a folder is picked;
     * folderPositionText is the label of the most recently shown dialog.
     */
    private String currentPath;
    private String resourceKey;
    private TextView folderPositionText;

    private AlbumExpireHelper dataHomeMenuHelper;

    @Override
    protected void initAdapter() {
        headerAdapter = new HeaderAdapter<>(getPhotoFilterActivity());
        headerAdapter.setOnHeaderButtonClickListener(this);
    }

    @Override
    protected void initPresenter() {
        // The data loader takes the presenter's own fetcher, so both work on the same data source.
        presenter = new FilteredPresenter(this, homeId);
        dataLoader = new FilteredDataLoader(this, presenter.getFetcher());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick or a result without data leaves the dialog's earlier path and key in
        // place.
        if (requestCode == REQUEST_FIND_FOLDER && resultCode == Activity.RESULT_OK && data != null) {
            handleFolderResult(resultCode, data);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // The cast assumes the host activity is a NDriveBaseActivity; any other host throws
        // ClassCastException.
        dataHomeMenuHelper = AlbumExpireHelper.getInstance((NDriveBaseActivity) getActivity(), homeId);
        // Runs on the view that the base class has just built, so the expired-album menu is added
        // to the list layout.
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
        // Until a folder is picked, confirming sends path "/" with a null resource key.
        currentPath = "/";
        resourceKey = null;
        folderPositionText = (TextView) layout.findViewById(R.id.folder_position);
        folderPositionText.setText(TogetherAddAdapter.getLastPath(getActivity().getApplicationContext(), currentPath));

        layout.findViewById(R.id.icon_change_layout).setOnClickListener(view ->
                startActivityForResult(new Intent(getActivity(), FindFolderActivity.class), REQUEST_FIND_FOLDER)
        );
        layout.findViewById(R.id.save_confirm).setOnClickListener(view -> {
            // The lambda reads currentPath and resourceKey at click time, so a folder chosen after
            // the dialog opened is the one sent.
            dialog.dismiss();
            actionListener.onSendToCloud(currentPath, resourceKey);
        });
        layout.findViewById(R.id.popup_close_btn).setOnClickListener(view -> dialog.dismiss());
    }

    // 공유 폴더의 루트가 선택되면 경로 대신 공유 이름을 보여준다.
    private void handleFolderResult(int resultCode, @NonNull Intent data) {
        // A missing item_type extra gives null, which counts as not MY_ONLY_FOLDER.
        FetcherManager.FetcherType fetchType = (FetcherManager.FetcherType) data.getSerializableExtra("item_type");
        currentPath = data.getStringExtra("fetch_path");

        // The share name is shown only for a non-MY_ONLY_FOLDER pick at "/"; for example,
        // MY_ONLY_FOLDER at "/" still shows the path label.
        if (fetchType == FetcherManager.FetcherType.MY_ONLY_FOLDER || !"/".equals(currentPath)) {
            folderPositionText.setText(TogetherAddAdapter.getLastPath(getActivity().getApplicationContext(), currentPath));
        } else {
            String shareName = data.getStringExtra("share_name");
            folderPositionText.setText(shareName);
        }

        // Stays "root" when the picker sends no resource_no, which reads as -1.
        resourceKey = "root";
        long resourceNo = data.getLongExtra("resource_no", -1);
        if (resourceNo != -1) {
            String ownerId = data.getStringExtra("owner_id");
            long shareNo = data.getLongExtra("share_no", 0);
            long ownerIdx = data.getLongExtra("owner_idx", 0);

            String retUserId = null;
            // For example, share_no 5 and owner_idx 12 use the picked owner_id, while a zero in
            // either uses the signed-in user's id.
            if (shareNo == 0 || ownerIdx == 0)
                retUserId = ProductManager.getInstance(getActivity()).getUserId();
            else
                retUserId = ownerId;

            resourceKey = ResourceKeyHelper.getResourceKey(getActivity(), retUserId, resourceNo, "D", shareNo);
        }
    }

    /**
     * Does nothing in this fragment, and the listener is not called.
     */
    @Override
    public void showTogetherVideoRestrictedPopupWindow(SparseArray<VideoItem> selectedVideos, View.OnClickListener listener) {
    }

    @Override
    public void showTogetherVideoDisabledPopupWindow() {

    }

    @Override
    public void showSendAlert(DialogInterface.OnClickListener listener) {
    }
}
