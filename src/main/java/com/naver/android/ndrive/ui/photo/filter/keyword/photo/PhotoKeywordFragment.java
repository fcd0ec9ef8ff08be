/*
 * Shows keyword suggestions for photo filtering in two modes, each with its own empty layout. The
 * recommend list holds recent keywords plus person, theme, geo and POI suggestions; the
 * autocomplete list holds matches for typed text. A PhotoKeywordPresenter is created with each
 * view and set as click listener on both adapters. It calls back through the View contract methods
 * to push data and switch which of the four views is visible. When autocomplete finds nothing, a
 * search-by-name link opens file search with the keyword and closes the host activity.
 */
package com.naver.android.ndrive.ui.photo.filter.keyword.photo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.naver.android.ndrive.core.BaseFragment;
import com.naver.android.ndrive.core.databinding.FragmentPhotoKeywordBinding;
import com.naver.android.ndrive.data.model.filter.FilterKeyword;
import com.naver.android.ndrive.data.model.filter.RecentKeyword;
import com.naver.android.ndrive.nds.NdsAction;
import com.naver.android.ndrive.nds.NdsLogger;
import com.naver.android.ndrive.ui.photo.PhotoFilterActivity;
import com.naver.android.ndrive.ui.photo.filter.FilterManager;
import com.naver.android.ndrive.ui.search.SearchFileActivity;
import com.nhn.android.ndrive.R;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class PhotoKeywordFragment extends BaseFragment implements PhotoKeywordContract.View {
    protected PhotoKeywordPresenter presenter;
    private FragmentPhotoKeywordBinding binding;
    private AutoCompleteAdapter autoCompleteAdapter;
    private RecommendAdapter recommendAdapter;

    public static PhotoKeywordFragment newInstance() {
        return new PhotoKeywordFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPhotoKeywordBinding.inflate(inflater, container, false);
        // Order matters: the presenter must exist before createAdapters, which hands
        // this.presenter to both adapters as listener, and adapters must exist before
        // initRecyclerViews attaches them.
        createPresenter();
        createAdapters();
        initRecyclerViews();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onCleared();
    }

    protected void createPresenter() {
        presenter = new PhotoKeywordPresenter(this);
    }

    protected void createAdapters() {
        recommendAdapter = new RecommendAdapter(getContext());
        recommendAdapter.setListener(this.presenter);
        autoCompleteAdapter = new AutoCompleteAdapter(getContext());
        autoCompleteAdapter.setListener(this.presenter);
    }

    @Override
    public PhotoKeywordContract.Presenter getPresenter() {
        return presenter;
    }

    private void initRecyclerViews() {
        // Each RecyclerView gets its own LinearLayoutManager because a layout manager can be
        // attached to only one RecyclerView at a time.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getPhotoFilterActivity().getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        // Not fixed size, since the adapter contents change as keywords and suggestions are
        // swapped.
        binding.recommendList.setHasFixedSize(false);
        binding.recommendList.setLayoutManager(layoutManager);
        binding.recommendList.setAdapter(recommendAdapter);

        final LinearLayoutManager layoutManager2 = new LinearLayoutManager(getPhotoFilterActivity().getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        binding.autoCompleteList.setHasFixedSize(false);
        binding.autoCompleteList.setLayoutManager(layoutManager2);
        binding.autoCompleteList.setAdapter(autoCompleteAdapter);
    }

    @Override
    public void showAutoCompleteList() {
        // Clears geo, POI and theme results before the list is shown, so results for an earlier
        // keyword don't flash. The person list and keyword are left as they were until
        // notifyAutoCompleteListChanged replaces them.
        autoCompleteAdapter.setGeoList(null);
        autoCompleteAdapter.setPoiList(null);
        autoCompleteAdapter.setThemeList(null);
        autoCompleteAdapter.notifyDataSetChanged();
        // The four show methods each leave exactly one of the four views visible; here it is the
        // autocomplete list.
        binding.recommendList.setVisibility(View.GONE);
        binding.recommendEmptyLayout.setVisibility(View.GONE);
        binding.autoCompleteList.setVisibility(View.VISIBLE);
        binding.autoCompleteEmptyLayout.setVisibility(View.GONE);
    }

    @Override
    public void showRecommendList() {
        binding.recommendList.setVisibility(View.VISIBLE);
        binding.recommendEmptyLayout.setVisibility(View.GONE);
        binding.autoCompleteList.setVisibility(View.GONE);
        binding.autoCompleteEmptyLayout.setVisibility(View.GONE);
    }

    @Override
    public void showRecommendEmptyMessage() {
        binding.recommendList.setVisibility(View.GONE);
        binding.recommendEmptyLayout.setVisibility(View.VISIBLE);
        binding.autoCompleteList.setVisibility(View.GONE);
        binding.autoCompleteEmptyLayout.setVisibility(View.GONE);
    }

    @Override
    public void notifyRecommendKeywordListChanged(List<RecentKeyword> recentKeywords, List<FilterKeyword> personList, List<FilterKeyword> themeList, List<FilterKeyword> geoList, List<FilterKeyword> poiList) {
        // The empty message is chosen only when all five lists are null or size 0. For example,
        // one recent keyword with the other four lists null still shows the recommend list, and
        // the null lists are passed on to the adapter as they are.
        if(CollectionUtils.isEmpty(recentKeywords) && CollectionUtils.isEmpty(personList) && CollectionUtils.isEmpty(themeList) && CollectionUtils.isEmpty(geoList) && CollectionUtils.isEmpty(poiList)){
            showRecommendEmptyMessage();
        }else{
            showRecommendList();
            recommendAdapter.setRecentKeywordList(recentKeywords);
            recommendAdapter.setRecommendPersonList(personList);
            recommendAdapter.setRecommendThemeList(themeList);
            recommendAdapter.setRecommendGeoList(geoList);
            recommendAdapter.setRecommendPoiList(poiList);
            recommendAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void notifyAutoCompleteListChanged(String keyword, List<FilterKeyword> personList, List<FilterKeyword> geoList,
                                              List<FilterKeyword> poiList, List<FilterKeyword> themeList) {
        // Recent keywords play no part here. When all four result lists are empty, the keyword
        // fills the format placeholder of the search-by-name text. The click listener is rebound
        // on each call, so it captures the latest keyword.
        if(CollectionUtils.isEmpty(personList) && CollectionUtils.isEmpty(geoList) && CollectionUtils.isEmpty(poiList) && CollectionUtils.isEmpty(themeList)) {
            binding.searchByName.setText(String.format(getString(R.string.searchby_name), keyword));
            binding.searchByName.setOnClickListener(view -> onSearchByNameClicked(keyword, view));
            binding.autoCompleteEmptyLayout.setVisibility(View.VISIBLE);
            binding.autoCompleteList.setVisibility(View.GONE);
        } else{
            autoCompleteAdapter.setKeyword(keyword);
            autoCompleteAdapter.setPersonList(personList);
            autoCompleteAdapter.setGeoList(geoList);
            autoCompleteAdapter.setPoiList(poiList);
            autoCompleteAdapter.setThemeList(themeList);
            autoCompleteAdapter.notifyDataSetChanged();
            binding.autoCompleteEmptyLayout.setVisibility(View.GONE);
            binding.autoCompleteList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public PhotoFilterActivity getPhotoFilterActivity() {
        // The cast requires the host to be a PhotoFilterActivity; any other host throws
        // ClassCastException.
        return (PhotoFilterActivity) getActivity();
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any view attached to the window supplies a usable token; searchByName is used because it
        // is in this layout.
        imm.hideSoftInputFromWindow(binding.searchByName.getWindowToken(), 0);
    }

    private void onSearchByNameClicked(String keyword, View v) {
        // Logs the no-result file-name search event, then opens file search with the keyword
        // passed as an extra.
        NdsLogger.event(PhotoFilterActivity.SCREEN, FilterManager.getNdsCategory(getActivity()), NdsAction.NO_RESULT_SEARCH_FILE_NAME);
        Intent intent = new Intent(getContext(), SearchFileActivity.class);
        intent.putExtra(SearchFileActivity.getEXTRA_KEYWORD(), keyword);
        startActivity(intent);

        //close
        hideKeyboard();
        // The keyboard is hidden before the host activity finishes, so it is not left open over
        // the next screen.
        getActivity().finish();
    }

    @Override
    public void clearKeywordEdit() {
        // Delegates to the host's filter fragment, passing null as the keyword and false as the
        // second argument.
        getPhotoFilterActivity().getFilterFragment().setKeywordEdit(null,false);
    }
}
