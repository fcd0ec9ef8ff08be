/*
 * Tags a place on one tour location. Callers go through startActivityForResult, which packs the
 * album, coordinates, date, location key, list position and the places already tagged into extras.
 * onCreate binds the views, moves the extras into PoiSearchViewModel, wires the input and the
 * observers, and only then requests the places near the location. The view model holds the search
 * state. The activity copies each list it publishes into resultList for the adapter and turns each
 * tapped row into a tag request.
 */
package com.naver.android.ndrive.ui.photo.moment.tour.poi.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.naver.android.ndrive.data.model.photo.Location;
import com.naver.android.ndrive.data.model.photo.addition.LocationAlbum;
import com.naver.android.ndrive.data.model.photo.poi.Poi;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.ui.widget.EmptyView;
import com.nhn.android.ndrive.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * Place search for one location of a tour: it first lists the places recommended near the
 * location, searches by keyword as the user asks, and tags the chosen place. On success the view
 * model finishes this screen with RESULT_OK and "poi_refresh" set to the caller's position.
 */
public class PoiSearchActivity extends NDriveBaseActivity {

    /**
     * The callers (TourAlbumActivity, TourViewFragment) reload the tagged location on this code.
     */
    private static final int REQUEST_CODE_POI_SEARCH = 100;

    /**
     * These keys are written by startActivityForResult and read by readIntentExtras, so both sides
     * must keep the same strings.
     */
    private static final String EXTRA_ALBUM_ID = "album_id";
    private static final String EXTRA_LATITUDE = "latitude";
    private static final String EXTRA_LONGITUDE = "longitude";
    private static final String EXTRA_DATE = "date";
    private static final String EXTRA_LOCATION_KEY = "location_key";
    private static final String EXTRA_REFRESH_POSITION = "refresh_position";
    private static final String EXTRA_SELECTED_POI_LIST = "selected_poi_list";

    /**
     * ButterKnife fills these fields in onCreate; they are null until ButterKnife.bind runs.
     */
    @BindView(R.id.keyword_input_edit) EditText keywordInputEdit;

    @BindView(R.id.search_icon) View searchIcon;

    @BindView(R.id.keyword_input_clear) View clearIcon;

    @BindView(R.id.poi_search_result_list) RecyclerView poiSearchRecyclerview;

    /**
     * This id comes from the login library's R, so the layout's empty view must use that id.
     */
    @BindView(com.nhn.android.login.R.id.emptyView) EmptyView poiNoContentsTextView;

    private PoiSearchViewModel viewModel;

    /**
     * This is the adapter's own copy of the current result list; only the searchedPoiList observer
     * changes it, and it always calls notifyDataSetChanged right after.
     */
    private final List<Poi> resultList = new ArrayList<>();

    private final RecyclerView.Adapter<PoiSearchResultItemViewHolder> adapter = new RecyclerView.Adapter<PoiSearchResultItemViewHolder>() {
        @NonNull
        @Override
        public PoiSearchResultItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each holder gets the view model itself; viewModel is set in onCreate, before the
            // list can create any row.
            return new PoiSearchResultItemViewHolder(parent, viewModel);
        }

        @Override
        public void onBindViewHolder(@NonNull PoiSearchResultItemViewHolder holder, int position) {
            holder.bind(resultList.get(position));
        }

        @Override
        public int getItemCount() {
            return resultList.size();
        }
    };

    /**
     * The places already tagged on the location go along both as the selected list (left out of
     * the recommendations) and as the keys the keyword search excludes.
     */
    public static void startActivityForResult(Activity activity, long albumId, LocationAlbum item, int position) {
        Intent intent = new Intent(activity, PoiSearchActivity.class);
        intent.putExtra(EXTRA_ALBUM_ID, albumId);
        Location location = item.getLocation();
        // Without a location the coordinate extras are absent, and readIntentExtras then reads 0.0
        // for both latitude and longitude.
        if (location != null) {
            intent.putExtra(EXTRA_LATITUDE, location.getLatitude());
            intent.putExtra(EXTRA_LONGITUDE, location.getLongitude());
        }
        intent.putExtra(EXTRA_DATE, item.getDate());
        intent.putExtra(EXTRA_LOCATION_KEY, item.getLocationKey());
        intent.putExtra(EXTRA_REFRESH_POSITION, position);
        // putParcelableArrayListExtra needs an ArrayList. A null place list becomes an empty list,
        // so the receiving side gets an empty list rather than a missing extra.
        ArrayList<Poi> selectedPoiList = new ArrayList<>();
        if (item.getPoiList() != null) {
            selectedPoiList.addAll(item.getPoiList());
        }
        intent.putParcelableArrayListExtra(EXTRA_SELECTED_POI_LIST, selectedPoiList);
        // The caller's onActivityResult sees REQUEST_CODE_POI_SEARCH (100) together with the
        // result that the view model sets.
        activity.startActivityForResult(intent, REQUEST_CODE_POI_SEARCH);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.moment_poi_search_activity);

        // Binding must come before initViews and observeViewModel, which use the bound views.
        ButterKnife.bind(this);

        // The view model is needed before readIntentExtras stores the extras in it.
        viewModel = PoiSearchViewModel.getInstance(this);

        readIntentExtras();

        initViews();

        observeViewModel();

        // This request runs last, so it uses the coordinates, date and exclusions that
        // readIntentExtras has already stored.
        viewModel.requestPoiListByLocation(this);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // If an extra is missing, these defaults apply: album id 0, coordinates 0.0 and refresh
        // position -1.
        viewModel.setAlbumId(intent.getLongExtra(EXTRA_ALBUM_ID, 0));
        viewModel.setLatitude(intent.getDoubleExtra(EXTRA_LATITUDE, 0));
        viewModel.setLongitude(intent.getDoubleExtra(EXTRA_LONGITUDE, 0));
        viewModel.setDate(intent.getStringExtra(EXTRA_DATE));
        viewModel.setLocationKey(intent.getStringExtra(EXTRA_LOCATION_KEY));
        viewModel.setRefreshPosition(intent.getIntExtra(EXTRA_REFRESH_POSITION, -1));

        // This is null when the extra is missing; the view model then gets null as the selected
        // list, and the exclusion list stays empty.
        List<Poi> selectedPoiList = intent.getParcelableArrayListExtra(EXTRA_SELECTED_POI_LIST);
        viewModel.setSelectedPoiList(selectedPoiList);
        List<String> excludedPoiKeyList = new ArrayList<>();
        if (selectedPoiList != null) {
            for (Poi poi : selectedPoiList) {
                // One key is added per tagged place, in the same order as the selected list.
                excludedPoiKeyList.add(poi.getPoiKey());
            }
        }
        viewModel.setExcludedPoiKeyList(excludedPoiKeyList);
    }

    private void initViews() {
        poiSearchRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        poiSearchRecyclerview.setAdapter(adapter);

        // The icon starts hidden because the field starts empty.
        clearIcon.setVisibility(View.GONE);
        // Clearing the text fires afterTextChanged, which hides the icon again and restores the
        // recommendations.
        clearIcon.setOnClickListener(v -> keywordInputEdit.setText(""));
        searchIcon.setOnClickListener(v -> search());

        // Only the IME search action is consumed; returning false for other actions leaves them to
        // the default handling.
        keywordInputEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });
        keywordInputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            /**
             * An emptied keyword brings the recommended places back.
             */
            @Override
            public void afterTextChanged(Editable s) {
                boolean empty = s.length() == 0;
                clearIcon.setVisibility(empty ? View.GONE : View.VISIBLE);
                if (empty) {
                    // A new list is published each time, so the stored recommendations are not the
                    // same list object that the observer is handed.
                    viewModel.getSearchedPoiList().setValue(new ArrayList<>(viewModel.getInitialRecommendedList()));
                }
            }
        });
    }

    private void search() {
        // The keyword is trimmed, so a keyword of spaces only is sent as an empty string.
        viewModel.requestPoiListByKeyword(this, keywordInputEdit.getText().toString().trim());
    }

    /**
     * A place the user defined is tagged as a user tag; any other place is added by its key.
     */
    private void observeViewModel() {
        // A null or empty list shows the empty view and clears the rows.
        viewModel.getSearchedPoiList().observe(this, list -> {
            resultList.clear();
            if (CollectionUtils.isNotEmpty(list)) {
                resultList.addAll(list);
            }
            adapter.notifyDataSetChanged();
            poiNoContentsTextView.setVisibility(resultList.isEmpty() ? View.VISIBLE : View.GONE);
        });
        viewModel.getSearchResultClicked().observe(this, position -> {
            // A tap position is checked against resultList, so an event for a position outside the
            // current list is ignored.
            if (position == null || position < 0 || position >= resultList.size()) {
                return;
            }
            Poi poi = resultList.get(position);
            if (poi.isUserDefinePoi()) {
                viewModel.requestSetUserPoiTag(this, poi);
            } else {
                viewModel.requestAddPoi(this, poi);
            }
        });
    }
}
