/*
 * A keyword panel for video filtering that shows either recent keywords or fetcher-backed
 * autocomplete results. An empty layout appears when there are no recent keywords. On view
 * creation it builds the presenter and adapters, then reads the current text from the host's
 * filter fragment. Empty text loads recent keywords; any other text starts autocomplete for it.
 * The presenter reads and writes that text through getKeywordEdit and setKeywordEdit, which both
 * delegate to the filter fragment.
 */
package com.naver.android.ndrive.ui.photo.filter.keyword.video;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.naver.android.ndrive.core.BaseFragment;
import com.naver.android.ndrive.core.databinding.FragmentVideoKeywordBinding;
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher;
import com.naver.android.ndrive.ui.photo.PhotoFilterActivity;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class VideoKeywordFragment extends BaseFragment implements VideoKeywordContract.View {
    protected VideoKeywordPresenter presenter;
    private FragmentVideoKeywordBinding binding;
    private VideoRecentAdapter recentAdapter;
    private VideoAutoCompleteAdapter autoCompleteAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentVideoKeywordBinding.inflate(inflater, container, false);
        // The presenter must exist before createAdapters registers it as listener, and adapters
        // before initRecyclerViews attaches them.
        createPresenter();
        createAdapters();
        initRecyclerViews();
        String keyword = getPhotoFilterActivity().getFilterFragment().getKeywordEdit();
        // StringUtils.isEmpty treats null and "" alike, so both load recent keywords, while " "
        // counts as text and goes to autocomplete.
        if(StringUtils.isEmpty(keyword)) {
            presenter.updateRecentKeywordList(getActivity());
        }else {
            presenter.updateAutoCompleteList(keyword);
        }
        return binding.getRoot();
    }

    private void initRecyclerViews() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getPhotoFilterActivity().getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        binding.recentList.setHasFixedSize(false);
        binding.recentList.setLayoutManager(layoutManager);
        binding.recentList.setAdapter(recentAdapter);

        final LinearLayoutManager layoutManager2 = new LinearLayoutManager(getPhotoFilterActivity().getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        binding.autoCompleteList.setHasFixedSize(false);
        binding.autoCompleteList.setLayoutManager(layoutManager2);
        binding.autoCompleteList.setAdapter(autoCompleteAdapter);
    }

    public static VideoKeywordFragment newInstance() {
        return new VideoKeywordFragment();
    }

    protected void createPresenter() {
        presenter = new VideoKeywordPresenter(this);
    }

    protected void createAdapters() {
        recentAdapter = new VideoRecentAdapter(getContext());
        recentAdapter.setListener(this.presenter);
        // This adapter gets the host activity cast to PhotoFilterActivity, while the recent
        // adapter gets the plain context.
        autoCompleteAdapter = new VideoAutoCompleteAdapter(getPhotoFilterActivity());
        autoCompleteAdapter.setListener(this.presenter);
    }

    @Override
    public VideoKeywordContract.Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void notifyRecentKeywordListChanged(List<String> recentKeywords) {
        // A null or empty list shows the empty layout. Otherwise the recent list is made visible
        // first and then filled, with the adapter guarded against null.
        if(CollectionUtils.isEmpty(recentKeywords)) {
            showEmptyMessage();
        }else {
            showRecentList();
            if(recentAdapter != null) {
                recentAdapter.setRecentKeywordList(recentKeywords);
                recentAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void notifyAutoCompleteListChanged(String keyword, BaseItemFetcher fetcher) {
        // Only swaps adapter data and never touches visibility, so the list shows only if
        // showAutoCompleteList or similar made it visible.
        autoCompleteAdapter.setKeyword(keyword);
        autoCompleteAdapter.setFetcher(fetcher);
        autoCompleteAdapter.notifyDataSetChanged();
    }

    @Override
    public void showAutoCompleteList() {
        // A null fetcher clears results from an earlier keyword before the list becomes visible.
        autoCompleteAdapter.setFetcher(null);
        autoCompleteAdapter.notifyDataSetChanged();
        binding.recentList.setVisibility(View.GONE);
        binding.autoCompleteList.setVisibility(View.VISIBLE);
        binding.emptyLayout.setVisibility(View.GONE);
    }

    @Override
    public void showRecentList() {
        binding.recentList.setVisibility(View.VISIBLE);
        binding.autoCompleteList.setVisibility(View.GONE);
        binding.emptyLayout.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyMessage() {
        binding.recentList.setVisibility(View.GONE);
        binding.autoCompleteList.setVisibility(View.GONE);
        binding.emptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void setKeywordEdit(String keyword) {
        // Writes into the host's filter fragment with false as the second argument, the same call
        // the photo fragment makes with null.
        getPhotoFilterActivity().getFilterFragment().setKeywordEdit(keyword, false);
    }

    @Override
    public String getKeywordEdit() {
        return getPhotoFilterActivity().getFilterFragment().getKeywordEdit();
    }

    @Override
    public PhotoFilterActivity getPhotoFilterActivity() {
        return (PhotoFilterActivity) getActivity();
    }
}
