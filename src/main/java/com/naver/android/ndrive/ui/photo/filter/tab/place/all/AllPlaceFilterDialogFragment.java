/*
 * Shows a full-screen dialog that lists domestic and overseas place keywords so the user can
 * choose geo filters. On creation it takes the first request map from FilterManager and swaps the
 * geo selection out for total-count parameters. It then calls FilterApi for the geoOversea and
 * geoDomestic groups and flattens the response into one list with a header row per group. Checked
 * rows come from the saved geo selection and are counted in a badge. Closing, confirming or
 * cancelling writes the checked rows back to FilterManager as its geo parameters.
 */
package com.naver.android.ndrive.ui.photo.filter.tab.place.all;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.naver.android.base.BaseActivity;
import com.naver.android.ndrive.api.FilterApi;
import com.naver.android.ndrive.api.FilterRequest;
import com.naver.android.ndrive.core.databinding.AllPlaceFilterBinding;
import com.naver.android.ndrive.data.model.filter.FilterGroup;
import com.naver.android.ndrive.data.model.filter.FilterKeyword;
import com.naver.android.ndrive.data.model.filter.FilterResponse;
import com.naver.android.ndrive.prefs.UserPreferences;
import com.naver.android.ndrive.ui.photo.filter.FilterManager;
import com.naver.android.ndrive.ui.setting.SettingUtils;
import com.nhn.android.ndrive.R;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.collections4.map.MultiValueMap;
import org.apache.commons.lang3.StringUtils;

public final class AllPlaceFilterDialogFragment extends DialogFragment {

    public static final String TAG = AllPlaceFilterDialogFragment.class.getSimpleName();

    /**
     * These are the names of the two header rows, and each keyword of the matching group gets the
     * same name as its extraData.
     */
    public static final String DOMESTIC = "domestic";
    public static final String OVERSEA = "oversea";

    public static final String GEO_DOMESTIC_COUNT = "geoDomesticCount";
    public static final String GEO_OVERSEA_COUNT = "geoOverseaCount";
    /**
     * Sent as the value of both count parameters; toFilterRequest turns it into the string "-1".
     */
    public static final int TOTAL = -1;

    private AllPlaceFilterBinding binding;
    private PlaceFilterAdapter placeAdapter;
    private FilterApi filterApi = new FilterApi();
    private Disposable filterDisposable;
    /**
     * The geo selection taken from entry 3 of the request map; it stays null until
     * addGeoCountParams runs and decides which rows start out checked.
     */
    private MultiValueMap<String, Pair<String, Object>> checkedFilters;

    private void initData() {
        final FilterManager filterHelper = FilterManager.instance(getActivity());
        // Only the first emission is used, and addGeoCountParams must run before toFilterRequest,
        // which puts back the entry it replaced.
        filterHelper.getRequestObservable()
                .firstOrError()
                .subscribeOn(AndroidSchedulers.mainThread())
                .map(this::addGeoCountParams)
                .map(this::toFilterRequest)
                .subscribe(filterRequest -> requestFilters(filterHelper, filterRequest));
    }

    private void initView() {
        binding.topLayout.setBackgroundResource(R.color.component_main);

        placeAdapter = new PlaceFilterAdapter((BaseActivity) getActivity());
        placeAdapter.setOnItemClickListener(this::onPlaceItemSelected);

        binding.allPlaceListView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        binding.allPlaceListView.setItemAnimator(null);
        binding.allPlaceListView.setHasFixedSize(false);
        binding.allPlaceListView.setAdapter(placeAdapter);

        binding.closeButton.setOnClickListener(this::onCloseButtonClick);
        binding.confirmButton.setOnClickListener(this::onConfirmButtonClick);
    }

    private FilterKeyword createHeaderItem(String name) {
        FilterKeyword keyword = new FilterKeyword();
        // DOMESTIC and OVERSEA map to their localized labels; any other name gets an empty value.
        keyword.setValue(StringUtils.equals(name, DOMESTIC) ? getResources().getString(R.string.geo_domestic) : StringUtils.equals(name, OVERSEA) ? getResources().getString(R.string.geo_oversea) : "");
        keyword.setName(name);
        // Header rows are told apart by extraData "header" and carry a count of 0.
        keyword.setExtraData("header");
        keyword.setCount(0);
        return keyword;
    }

    private void updateCheckedState() {
        if (getActivity() == null || placeAdapter == null) {
            return;
        }

        Map<FilterKeyword, Boolean> checkedMap = new HashMap<>();
        // Every adapter row, headers included, gets an entry. A row counts as checked only when
        // the saved selection holds the pair (name, value) under "geo", which is the shape
        // saveCheckedParameters writes.
        for (int i = 0; i < placeAdapter.getItemCount(); i++) {
            FilterKeyword item = placeAdapter.getItem(i);
            if (item != null) {
                Pair<String, Object> data = Pair.create(item.getName(), item.getValue());
                checkedMap.put(item, MapUtils.isNotEmpty(checkedFilters) && checkedFilters.containsValue("geo", data));
            }
        }
        placeAdapter.setCheckedMap(checkedMap);
    }

    // Keeps the current geo selection aside and asks for the total counts of both geo groups instead.
    private HashMap addGeoCountParams(HashMap requestMap) throws Exception {
        checkedFilters = (MultiValueMap<String, Pair<String, Object>>) requestMap.get(3);
        MultiValueMap<String, Pair<String, Object>> map = new MultiValueMap<>();
        map.put(GEO_DOMESTIC_COUNT, new Pair<>("", TOTAL));
        map.put(GEO_OVERSEA_COUNT, new Pair<>("", TOTAL));
        requestMap.put(3, map);
        return requestMap;
    }

    private FilterRequest toFilterRequest(HashMap requestMap) throws Exception {
        HashMap<String, Object> convertedFilterParam = new HashMap<>();

        // Each entry's value is a MultiValueMap, and each of its keys becomes one request
        // parameter whose values are the pairs' second elements as strings, e.g. geoDomesticCount
        // becomes ["-1"].
        for (Map.Entry<Integer, Object> entry : ((HashMap<Integer, Object>) requestMap).entrySet()) {
            MultiValueMap<String, Pair<String, Object>> value = (MultiValueMap<String, Pair<String, Object>>) entry.getValue();
            for (Map.Entry<String, Object> e : value.entrySet()) {
                String key = e.getKey();

                // The cast relies on MultiValueMap keeping each key's values in an ArrayList, its
                // default collection.
                ArrayList<Pair<String, Object>> pairs = (ArrayList<Pair<String, Object>>) e.getValue();
                List<String> ids = new ArrayList<>();

                for (Pair<String, Object> p : pairs) {
                    ids.add(String.valueOf(p.second));
                }

                // If a later entry has the same key, its list overwrites the earlier one.
                convertedFilterParam.put(key, ids);
            }
        }

        // restore the selection that addGeoCountParams replaced
        if (MapUtils.isNotEmpty(checkedFilters)) {
            requestMap.put(3, checkedFilters);
        } else {
            requestMap.remove(3);
        }

        return new FilterRequest(convertedFilterParam);
    }

    public static AllPlaceFilterDialogFragment newInstance() {
        return new AllPlaceFilterDialogFragment();
    }

    private FilterGroup addHeaderToGroup(FilterGroup filterGroup) throws Exception {
        String name = "";
        // Only the two geo groups get a header. Their keywords are tagged with the section name,
        // and the header goes in at index 0 so it leads the section.
        if (StringUtils.equals(filterGroup.getFilterName(), "geoOversea")) {
            name = AllPlaceFilterDialogFragment.OVERSEA;
        } else if (StringUtils.equals(filterGroup.getFilterName(), "geoDomestic")) {
            name = AllPlaceFilterDialogFragment.DOMESTIC;
        }
        if (StringUtils.isNotEmpty(name)) {
            for (FilterKeyword filterKeyword : filterGroup.getValues()) {
                filterKeyword.setExtraData(name);
            }
            filterGroup.getValues().add(0, createHeaderItem(name));
        }
        return filterGroup;
    }

    private static ObservableSource flattenValues(final FilterGroup filterGroup) throws Exception {

        return Observable.fromIterable(filterGroup.getValues());
    }

    private void onFilterItemsLoaded(List list) throws Exception {
        // placeAdapter is null until onCreateView has run; the checked state and badge are
        // refreshed after the items change.
        if (placeAdapter != null) {
            placeAdapter.setItems(list);
            placeAdapter.notifyDataSetChanged();
        }
        updateCheckedState();
        updateCountText();
    }

    private void onFilterResponse(FilterResponse filterResponse) throws Exception {
        List<FilterGroup> filterGroupList = filterResponse.getResultvalue().getFilters();
        // Groups keep the response's order, and each one expands to its header plus its keywords,
        // so groups of 2 and 3 places give a 7-row list.
        Observable.fromIterable(filterGroupList)
                .map(this::addHeaderToGroup)
                .flatMap(AllPlaceFilterDialogFragment::flattenValues)
                .toList()
                .subscribe(this::onFilterItemsLoaded);
    }

    private void requestFilters(final FilterManager filterHelper, FilterRequest filterRequest) throws Exception {
        List<String> filterNames = new ArrayList<>();
        // These names are sent to the API, and addHeaderToGroup matches on them to pick the
        // section header.
        filterNames.add("geoOversea");
        filterNames.add("geoDomestic");

        // Kept so onDestroy can dispose it. The call runs on the io scheduler and the result is
        // handled on the main thread; an error leaves the list as it was.
        filterDisposable = filterApi
                .getFilterList(
                        filterHelper.getFileType(),
                        filterHelper.getFilterKeywordType(),
                        filterHelper.getFilterKeyword(),
                        filterHelper.getFilterKeywordText(),
                        UserPreferences.getInstance(getActivity()).getUserIdx(),
                        filterNames,
                        filterRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onFilterResponse, throwable -> { });

    }

    private void onPlaceItemSelected(int position) {
        // Recounts the checked rows from the adapter's map; nothing is saved until the dialog
        // closes.
        updateCountText();
    }

    private void onCloseButtonClick(View view) {
        closeWithSave();
    }

    private void onConfirmButtonClick(View view) {
        confirmWithSave();
    }

    private void updateCountText() {
        if (getActivity() == null) {
            return;
        }

        if (placeAdapter == null) {
            return;
        }

        int checkedCount = 0;
        // Counts every true entry, including a checked header row; the badge is hidden when the
        // count is 0.
        for (Map.Entry<FilterKeyword, Boolean> entry : placeAdapter.getCheckedMap().entrySet()) {
            if (entry.getValue()) {
                checkedCount = checkedCount + 1;
            }
        }

        if (checkedCount > 0) {
            binding.countText.setVisibility(View.VISIBLE);
            binding.countText.setText(String.format(Locale.getDefault(), "%d", checkedCount));
        } else {
            binding.countText.setVisibility(View.GONE);
        }
    }

    private void saveCheckedParameters() {
        if (getActivity() == null) {
            return;
        }

        if (placeAdapter == null) {
            return;
        }
        MultiValueMap<String, Pair<String, Object>> parameters = new MultiValueMap<>();
        // Each checked row is saved as (name, value) under "geo", the pair updateCheckedState
        // looks for the next time the dialog opens.
        for (Map.Entry<FilterKeyword, Boolean> entry : placeAdapter.getCheckedMap().entrySet()) {
            if (entry.getValue()) {
                parameters.put("geo", Pair.create(entry.getKey().getName(), entry.getKey().getValue()));
            }
        }
        // An empty selection before the places have loaded leaves the previous geo parameters as
        // they were; once loaded, unchecking everything clears an earlier geo filter.
        if (!parameters.isEmpty() || placeAdapter.getItemCount() > 0) {
            FilterManager.instance(getActivity()).replaceParameter(3, parameters);
        }
    }

    /**
     * Close and confirm both save the selection and then dismiss, so they act the same.
     */
    void closeWithSave() {
        saveCheckedParameters();
        dismiss();
    }

    void confirmWithSave() {
        saveCheckedParameters();
        dismiss();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling by back press or outside touch saves as well, so the current checks are kept.
        saveCheckedParameters();
        super.onCancel(dialog);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme follows dark mode; initData starts the request here, before the view exists.
        setStyle(DialogFragment.STYLE_NORMAL, SettingUtils.isDarkMode(getContext()) ? R.style.AppTheme_NoActionBar_Dark : R.style.AppTheme_NoActionBar_White);
        initData();
    }

    @Override
    public void onDestroy() {
        // Disposing keeps the API result from reaching this fragment after it is destroyed.
        if (filterDisposable != null) {
            filterDisposable.dispose();
        }
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // binding has to be set before initView, which wires the list and buttons through it.
        binding = AllPlaceFilterBinding.inflate(inflater);

        initView();

        return binding.getRoot();
    }

}
