/*
 * Shows a filtered photo search result as a list and implements the FilterListContract view. Item
 * clicks, pull-to-refresh, retry and check cancelling go to whichever presenter is current.
 * Subclasses create normalPresenter and editPresenter in initPresenters. onCreateView then starts
 * in normal mode and builds the adapter from that presenter's fetcher. switchToEditMode and
 * switchToListMode swap the presenter field and the adapter's list mode, and the presenter reports
 * loading, empty results, counts and a cancellable select-all progress back through the show, hide
 * and update methods.
 */
package com.naver.android.ndrive.ui.photo.filter.list.searched;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.naver.android.ndrive.common.support.ui.recycler.OnRecyclerItemClickListener;
import com.naver.android.ndrive.constants.ListMode;
import com.naver.android.ndrive.core.BaseFragment;
import com.naver.android.ndrive.core.databinding.FragmentSearchedListBinding;
import com.naver.android.ndrive.data.model.PhotoItem;
import com.naver.android.ndrive.ui.common.TogetherVideoDisabledPopup;
import com.naver.android.ndrive.ui.common.TogetherVideoRestrictedPopup;
import com.naver.android.ndrive.ui.photo.PhotoFilterActivity;
import com.naver.android.ndrive.ui.photo.filter.list.FilterListContract;
import com.naver.android.ndrive.ui.widget.CustomProgressDialog;
import com.nhn.android.ndrive.R;

import org.jetbrains.annotations.NotNull;

public abstract class SearchedListFragment extends BaseFragment implements FilterListContract.View {

    protected FragmentSearchedListBinding binding;
    protected SearchedListAdapter adapter;

    protected FilterListContract.Presenter presenter;
    /**
     * Both presenters come from the subclass's initPresenters and must be set before onCreateView
     * assigns presenter.
     */
    protected SearchedListNormalPresenter normalPresenter;
    protected SearchedListEditPresenter editPresenter;

    /**
     * Created on the first initCheckProgress call and reused after that; showCheckProgress expects
     * it to exist already.
     */
    protected CustomProgressDialog checkProgressDialog;

    /**
     * Returns the cloud subclass as the concrete list.
     */
    public static SearchedListFragment newInstance() {
        return new CloudSearchedListFragment();
    }

    private void initAdapter() {
        adapter = new SearchedListAdapter();
        adapter.setOnItemClickListener(new OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(@NotNull View v, int position) {
                // Goes through the presenter field, so after a mode switch the same listener
                // reaches the edit or normal presenter.
                presenter.onItemClick(position);
            }

            @Override
            public boolean onItemLongClick(@NotNull View v, int position) {
                // a long click also toggles the item through the (possibly switched) presenter
                presenter.onItemLongClick(position);
                presenter.onItemClick(position);
                return true;
            }
        });
        // The fetcher is read once here, while presenter is still normalPresenter; later mode
        // switches don't replace it on the adapter.
        adapter.setItemFetcher(presenter.getFetcher());
    }

    private void initRefreshLayout() {
        binding.stickyRefreshLayout.setOnRefreshListener(this::refreshList);
        binding.stickyRefreshLayout.setEnabled(true);
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    @Override
    public PhotoFilterActivity getPhotoFilterActivity() {
        return (PhotoFilterActivity) getActivity();
    }

    @Override
    public FilterListContract.Presenter getPresenter() {
        return presenter;
    }

    private void onCheckCancelClick(DialogInterface dialog, int which) {
        presenter.cancelCheckAll();
    }

    @Override
    public void hideCheckProgress() {
        // Null if initCheckProgress was never called, in which case there is nothing to dismiss.
        if (checkProgressDialog != null) {
            checkProgressDialog.dismiss();
        }
    }

    @Override
    public void hideEmptyMessage() {
        binding.emptyView.setVisibility(View.GONE);
        binding.recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        if (getPhotoFilterActivity() != null) {
            getPhotoFilterActivity().hideProgress();
        }
        // Also stops the pull-to-refresh spinner once loading ends.
        binding.stickyRefreshLayout.setRefreshing(false);
    }

    @Override
    public void initCheckProgress(int max) {
        // The dialog is built once and later calls only reset the maximum, e.g.
        // initCheckProgress(40) then showCheckProgress(10) shows 10 of 40.
        if (checkProgressDialog == null) {
            checkProgressDialog = new CustomProgressDialog(getActivity());
            checkProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            checkProgressDialog.setTitle(getActivity().getString(R.string.checkheader_progress_dialog_title));
            // Back and outside touches don't close it, so the negative button, which calls
            // cancelCheckAll, is the way to stop the check.
            checkProgressDialog.setCancelable(false);
            checkProgressDialog.setCanceledOnTouchOutside(false);
            checkProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getActivity().getString(R.string.dialog_button_cancel), this::onCheckCancelClick);

        }
        checkProgressDialog.setMax(max);
    }

    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent data) {
        super.onActivityResult(requestCode, responseCode, data);
        presenter.onActivityResult(requestCode, responseCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSearchedListBinding.inflate(inflater, container, false);

        // initPresenters must run before presenter is set and before initAdapter, which reads the
        // fetcher from presenter.
        initPresenters();
        presenter = normalPresenter;
        initRefreshLayout();
        initAdapter();
        bindRecyclerView();
        return binding.getRoot();
    }

    protected abstract void initPresenters();

    private void bindRecyclerView() {
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including a return from another screen.
        presenter.onBaseWorkDone();
    }

    private void refreshList() {
        presenter.refreshList();
    }

    @Override
    public void showCheckProgress(int progress) {
        // Needs initCheckProgress to have run first; any exception from show() is only logged.
        checkProgressDialog.setProgress(progress);
        if (!checkProgressDialog.isShowing()) {
            try {
                checkProgressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showDeleteResultSnackbar(int successCount, int failCount) {
        getPhotoFilterActivity().showDeleteResultSnackbar(successCount, failCount);
    }

    @Override
    public void showEmptyMessage() {
        binding.emptyView.resetViews();
        binding.emptyView.setDrawable(R.drawable.no_search_result);
        binding.emptyView.setText(R.string.filter_list_empty_text);
        binding.emptyView.setVisibility(View.VISIBLE);
        binding.recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showNetworkErrorEmptyView(int errorCode) {
        // Unlike showEmptyMessage, this leaves the recycler view's visibility unchanged; the retry
        // button reloads through the current presenter.
        binding.emptyView.setError(errorCode);
        binding.emptyView.setOnButtonClickListener(this::onEmptyRetryClick);
        binding.emptyView.setVisibility(View.VISIBLE);
    }

    private void onEmptyRetryClick(View view) {
        presenter.refreshList();
    }

    @Override
    public void showProgress() {
        if (getPhotoFilterActivity() != null) {
            getPhotoFilterActivity().showProgress();
        }
    }

    @Override
    public void showTogetherVideoDisabledPopupWindow() {
        TogetherVideoDisabledPopup.showPopup(getActivity(), LayoutInflater.from(getActivity()));
    }

    @Override
    public void showTogetherVideoRestrictedPopupWindow(SparseArray<PhotoItem> photoSparseArray, View.OnClickListener onRestrictedConfirmClickListener) {
        TogetherVideoRestrictedPopup.showPopup(getActivity(), LayoutInflater.from(getActivity()), photoSparseArray, onRestrictedConfirmClickListener);
    }

    @Override
    public void switchToEditMode() {
        // From here on, clicks go to editPresenter, and every row is redrawn in the edit layout.
        presenter = editPresenter;
        adapter.setListMode(ListMode.EDIT);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void switchToListMode() {
        // Ignored while the fragment is not attached, so late callbacks don't touch its views.
        if (!isAdded()) {
            return;
        }
        presenter = normalPresenter;
        // Leaving edit mode clears the checked items on the normal presenter's fetcher.
        presenter.getFetcher().clearCheckedItems();
        adapter.setListMode(ListMode.NORMAL);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void updateCount(int totalCount) {
        // Negative totals show as 0 (e.g. -1 shows "0"), but the activity title still gets the raw
        // total along with the current checked count.
        binding.count.setText(Integer.toString(Math.max(totalCount, 0)));
        getPhotoFilterActivity().updateTitle(totalCount, presenter.getFetcher().getCheckedCount());
    }


    @Override
    public void updateListData() {
        adapter.notifyDataSetChanged();
    }

}
