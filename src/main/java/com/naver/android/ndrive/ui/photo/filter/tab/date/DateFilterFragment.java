/*
 * Drives a date-range filter tab with a start and end date picker and a chip row suggesting months
 * or places. On view creation it subscribes to the shared FilterManager request stream and to its
 * date list. An empty date list shows an empty view. Otherwise the range comes from a previously
 * applied date parameter, or from the earliest and latest available dates. Changing the range, by
 * picker or by month chip, writes a date parameter, requests place filters, and switches the chip
 * row to place keywords. Tapping a place chip adds or removes a geo parameter. The highlight
 * follows each new request map.
 */
package com.naver.android.ndrive.ui.photo.filter.tab.date;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.lib.android.core.analytics.AnalyticsTracker;
import common.lib.android.core.analytics.AnalyticsAction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import com.android.datetimepicker.date.DatePickerDialog;
import com.naver.android.ndrive.data.model.filter.FilterItem;
import com.naver.android.ndrive.data.model.filter.FilterListResponse;
import com.naver.android.ndrive.ui.photo.PhotoFilterActivity;
import com.naver.android.ndrive.ui.photo.filter.base.BaseFilterFragment;
import com.naver.android.ndrive.ui.photo.filter.FilterManager;
import com.naver.android.ndrive.ui.widget.decoration.SpaceItemDecoration;
import com.nhn.android.ndrive.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.map.MultiValueMap;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

import static io.reactivex.android.schedulers.AndroidSchedulers.mainThread;

public class DateFilterFragment extends BaseFilterFragment {
    
    private static final String TAG = DateFilterFragment.class.getSimpleName();
    @BindView(R.id.empty_view)
    View emptyView;
    @BindView(R.id.date_filter_group)
    View dateFilterGroup;
    @BindView(R.id.txt_start_date)
    TextView startDateTextView;
    @BindView(R.id.txt_end_date)
    TextView endDateTextView;
    @BindView(R.id.connect_keyword_view)
    RecyclerView connectKeywordView;
    /**
     * Collects the long-lived subscriptions so the view can drop them when it is destroyed.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private ConnectKeywordAdapter keywordAdapter;
    /**
     * Created in initDates; the picker listeners and the text updates dereference both calendars,
     * so they must run after onCreateView.
     */
    private Calendar startCalendar;
    private Calendar endCalendar;
    /**
     * Keeps the range ordered: choosing a start later than the current end moves the end to the
     * same day, then the texts and filter parameter are refreshed.
     */
    private DatePickerDialog.OnDateSetListener startDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
            startCalendar.set(year, monthOfYear, dayOfMonth);
            if (endCalendar.get(Calendar.YEAR) < year ||
                    (endCalendar.get(Calendar.YEAR) == year && endCalendar.get(Calendar.MONTH) < monthOfYear) ||
                    (endCalendar.get(Calendar.YEAR) == year && endCalendar.get(Calendar.MONTH) == monthOfYear &&
                            endCalendar.get(Calendar.DAY_OF_MONTH) < dayOfMonth)) {
                endCalendar.set(year, monthOfYear, dayOfMonth);
            }
            updateDateTexts();
            applyDateParameters();
        }
    };
    /**
     * Mirror of the start listener: an end earlier than the current start pulls the start back to
     * it.
     */
    private DatePickerDialog.OnDateSetListener endDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
            endCalendar.set(year, monthOfYear, dayOfMonth);
            if (startCalendar.get(Calendar.YEAR) > year ||
                    (startCalendar.get(Calendar.YEAR) == year && startCalendar.get(Calendar.MONTH) > monthOfYear) ||
                    (startCalendar.get(Calendar.YEAR) == year && startCalendar.get(Calendar.MONTH) == monthOfYear &&
                            startCalendar.get(Calendar.DAY_OF_MONTH) > dayOfMonth)) {
                startCalendar.set(year, monthOfYear, dayOfMonth);
            }
            updateDateTexts();
            applyDateParameters();
        }
    };
    
    /**
     * Key 1 in the request map holds the date parameter. If it is present, the range is restored
     * from it and places are loaded from the first place emission. Otherwise the range spans the
     * smallest to largest date value and month suggestions are shown.
     */
    private void applyRequestResult(List<FilterItem> dates, HashMap<Integer, MultiValueMap<String, Pair<String, String>>> resultMap) throws Exception {
        if (resultMap.containsKey(1) && resultMap.get(1).size() > 0) {
            MultiValueMap<String, Pair<String, String>> dateMap = resultMap.get(1);
            List<Pair<String, String>> startDates = (List<Pair<String, String>>) dateMap.getCollection("startDate");
            List<Pair<String, String>> endDates = (List<Pair<String, String>>) dateMap.get("endDate");
            // Each parameter pair carries a display string first and a compact yyyyMMdd string
            // second; only the compact form is parsed.
            setDateRange(startDates.get(0).second, endDates.get(0).second);
            loadPlaces(1);
        } else {
            List<FilterItem> allDates = new ArrayList<>(dates);
            // A copy is sorted so the caller's list keeps its order; plain string comparison
            // orders fixed-width yyyyMMdd values chronologically.
            Collections.sort(allDates, (o1, o2) -> o1.getValue().compareTo(o2.getValue()));
            if (allDates.size() > 0) {
                setDateRange(allDates.get(0).getValue(), allDates.get(allDates.size() - 1).getValue());
            }
            observeDateFilters();
        }
    }
    
    /**
     * Turns the calendars into the date parameter under filter type 1, then asks for place filters
     * (type 2). Calendar months are zero-based, so month index 0 is written as 01.
     */
    private void applyDateParameters() {
        HashMap<String, Pair<String, String>> dates = new HashMap<>();
        dates.put("startDate", new Pair<>(String.format(Locale.getDefault(), "%04d.%02d.%02d", startCalendar
                .get(Calendar.YEAR), startCalendar.get(Calendar.MONTH) + 1,
                startCalendar.get(Calendar.DAY_OF_MONTH)), String.format(Locale.getDefault(), "%04d%02d%02d", startCalendar
                .get(Calendar.YEAR), startCalendar.get(Calendar.MONTH) + 1, startCalendar.get(Calendar.DAY_OF_MONTH))));
        
        dates.put("endDate", new Pair<>(String.format(Locale.getDefault(), "%04d.%02d.%02d", endCalendar
                .get(Calendar.YEAR), endCalendar.get(Calendar.MONTH) + 1, endCalendar.get(Calendar.DAY_OF_MONTH)), String
                .format(Locale.getDefault(), "%04d%02d%02d", endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH) + 1,
                        endCalendar.get(Calendar.DAY_OF_MONTH))));
        
        // The first pair element is the dotted form for display; the second is the digits-only
        // form that setDateRange parses back.
        FilterManager.instance(getActivity()).addParameter(1, dates);
        
        // The place subscription is made before the request is issued, so that request's result
        // can reach it. Taking two emissions skips the one already pending.
        loadPlaces(2);
        FilterManager.instance(getActivity()).requestFilterObservable(2);
    }
    
    /**
     * Merges per-day items into one item per month. Two items whose values share the first six
     * characters, with counts 2 and 3, become one new item whose value is those six characters and
     * whose count is 5.
     */
    private void groupDatesByMonth(List<FilterItem> dates) throws Exception {
        Observable.fromIterable(dates)
                .groupBy(filterItem -> filterItem.getValue().substring(0, 6))
                .flatMapSingle(stringFilterItemObservable -> stringFilterItemObservable
                        .reduce(new FilterItem(), (filterItem, filterItem2) -> {
                            filterItem.setCount(filterItem.getCount() + filterItem2.getCount());
                            return filterItem;
                        }).map(filterItem -> {
                            filterItem.setValue(stringFilterItemObservable.getKey());
                            return filterItem;
                        }))
                .toList()
                .observeOn(mainThread())
                .subscribe(filterItems -> showDateFilters(filterItems));
    }
    
    /**
     * Needs the bound views, so it runs after binding. It creates the adapter, sets its click
     * listener before attaching it, and keeps the request-map subscription in disposables.
     */
    private void initViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        connectKeywordView.setLayoutManager(layoutManager);
        connectKeywordView.addItemDecoration(new SpaceItemDecoration(getContext(), 16, 7, 16));
        keywordAdapter = new ConnectKeywordAdapter(getActivity());
        disposables.add(FilterManager.instance(getActivity()).getRequestObservable()
                .observeOn(mainThread())
                .subscribe(filterTypeRequestListHashMap -> onRequestFilters(filterTypeRequestListHashMap)));
        
        keywordAdapter.setOnItemClickListener(position -> onItemSelected(position));
        connectKeywordView.setAdapter(keywordAdapter);
    }
    
    /**
     * Resets both calendars to now and switches the manager to the date filter before listening
     * for date data, whose handler builds on the adapter created in initViews.
     */
    private void initDates() {
        startCalendar = Calendar.getInstance();
        endCalendar = Calendar.getInstance();
        
        FilterManager filterManager = FilterManager.instance(getActivity());
        filterManager.changeFilter(1);
        Disposable d = filterManager
                .getDateObservable()
                .observeOn(mainThread())
                .subscribe(filterItems -> onDateData(filterManager, filterItems));
        disposables.add(d);
    }
    
    /**
     * Takes the first skip place emissions and uses the last. With 1 the current result is used;
     * with 2 the fragment waits for the next.
     */
    private void loadPlaces(int skip) {
        FilterManager.instance(getActivity()).getPlaceObservable()
                .take(skip).lastElement()
                .observeOn(mainThread())
                .subscribe(filterListResponse -> onPlaceFilterResult(filterListResponse));
    }
    
    /**
     * Uses only the first date emission so the month suggestions are built once from it.
     */
    private void observeDateFilters() {
        FilterManager.instance(getActivity()).getDateObservable()
                .take(1).observeOn(mainThread())
                .subscribe(
                        filterItems -> groupDatesByMonth(filterItems));
    }
    
    /**
     * Reads only the current request map, once, and uses it to decide where the range comes from.
     */
    private void onDateData(FilterManager filterManager, List<FilterItem> dates) throws Exception {
        if (CollectionUtils.isEmpty(dates)) {
            showEmpty();
        } else {
            showContent();
            filterManager
                    .getRequestObservable()
                    .firstOrError().subscribe(resultMap -> applyRequestResult(dates, resultMap));
        }
    }
    
    /**
     * Keeps only the domestic and overseas geo filter groups and flattens their values into one
     * list of place chips.
     */
    private void onPlaceFilterResult(FilterListResponse filterListResponse) throws Exception {
        Observable.just(filterListResponse)
                .flatMap(filterListResponse1 -> Observable
                        .fromIterable(filterListResponse1.getResultvalue().getFilters()))
                .filter(filterValue -> StringUtils.equals("geoDomestic", filterValue.getFilterName()) ||
                        StringUtils.equals("geoOversea", filterValue.getFilterName()))
                .flatMap(filter -> Observable.fromIterable(filter.getValues()))
                .toList().subscribe(filterItems -> showPlaceFilters(filterItems));
    }
    
    /**
     * Key 2 holds place parameters; the second element of each "geo" pair is the value compared
     * with chip values for highlighting.
     */
    private void onRequestFilters(HashMap<Integer, MultiValueMap<String, Pair<String, String>>> filterTypeRequestListHashMap) throws Exception {
        if (filterTypeRequestListHashMap.containsKey(2)) {
            try {
                MultiValueMap multiValueMap = filterTypeRequestListHashMap.get(2);
                disposables.add(Observable.fromIterable(multiValueMap.getCollection("geo"))
                        .map((Function<Object, String>) o -> ((Pair<String, String>) o).second).toList()
                        .subscribe(strings -> setPlaceParams(strings)));
            } catch (Exception e) {
                // If the geo collection cannot be read, the stream throws here and all place
                // highlights are cleared.
                keywordAdapter.setPlaceRequestParams(null);
            }
        } else {
            keywordAdapter.setPlaceRequestParams(null);
        }
    }
    
    /**
     * Positions come from the adapter, so the title-row offset is undone by getItem.
     */
    private void onItemSelected(int position) {
        FilterItem filterItem = keywordAdapter.getItem(position);
        if (filterItem == null) {
            // the first position is the title label
            return;
        }
        
        // Month mode narrows the range to the tapped month; any other mode toggles the tapped
        // place parameter.
        if (keywordAdapter.getFilterType() == 1) {
            AnalyticsTracker.event(PhotoFilterActivity.SCREEN, FilterManager
                    .getNdsCategory(getActivity()), AnalyticsAction.RECOMDATE);
            selectMonth(filterItem.getValue());
        } else {
            toggleGeoFilter(filterItem.getName(), filterItem.getValue());
        }
    }
    
    /**
     * Takes a yyyyMM value and sets the range to that whole month.
     */
    private void selectMonth(String year) {
        int yearValue = NumberUtils.toInt(year.substring(0, 4));
        int monthValue = NumberUtils.toInt(year.substring(4, 6));
        startCalendar.set(yearValue, monthValue - 1, 1);
        // Must follow the start update, because the last day is read from startCalendar. Month
        // value 2 in a non-leap year gives days 1 to 28.
        endCalendar.set(yearValue, monthValue - 1, startCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        
        updateDateTexts();
        applyDateParameters();
    }
    
    /**
     * Both arguments must be at least eight characters in yyyyMMdd form; months are stored
     * zero-based in the calendars, hence the minus one.
     */
    private void setDateRange(String start, String end) {
        int startYear = NumberUtils.toInt(start.substring(0, 4));
        int startMonth = NumberUtils.toInt(start.substring(4, 6));
        int startDay = NumberUtils.toInt(start.substring(6, 8));
        int endYear = NumberUtils.toInt(end.substring(0, 4));
        int endMonth = NumberUtils.toInt(end.substring(4, 6));
        int endDay = NumberUtils.toInt(end.substring(6, 8));
        
        startCalendar.set(startYear, startMonth - 1, startDay);
        endCalendar.set(endYear, endMonth - 1, endDay);
        updateDateTexts();
    }
    
    /**
     * The adapter receives the list from the toList collector as an ArrayList.
     */
    private void setPlaceParams(List<String> strings) throws Exception {
        keywordAdapter.setPlaceRequestParams((ArrayList<String>) strings);
    }
    
    private void showContent() {
        emptyView.setVisibility(View.GONE);
        dateFilterGroup.setVisibility(View.VISIBLE);
        connectKeywordView.setVisibility(View.VISIBLE);
    }
    
    /**
     * Orders months by descending count so the busiest months fill the capped chip row first.
     */
    private void showDateFilters(List<FilterItem> filterItems) throws Exception {
        Collections.sort(filterItems, (o1, o2) -> o2.getCount() - o1.getCount());
        keywordAdapter.setFilterType(1);
        keywordAdapter.setData(filterItems);
    }
    
    private void showEmpty() {
        emptyView.setVisibility(View.VISIBLE);
        dateFilterGroup.setVisibility(View.GONE);
        connectKeywordView.setVisibility(View.GONE);
    }
    
    /**
     * A null activity means the fragment is detached, so the result is dropped.
     */
    private void showPlaceFilters(List<FilterItem> filterItems) throws Exception {
        if (getActivity() == null) {
            return;
        }
        // Place chips are kept, sorted by descending count, only for file type "I"; otherwise the
        // list is emptied so only the title row remains.
        if (StringUtils.equals(FilterManager.instance(getActivity()).getFileType(), "I")) {
            Collections.sort(filterItems, (o1, o2) -> o2.getCount() - o1.getCount());
        } else {
            filterItems.clear();
        }
        keywordAdapter.setFilterType(2);
        keywordAdapter.setData(filterItems);
    }
    
    /**
     * The label and value pair must equal the one added for removal to find it; the new request
     * map then updates the highlight through onRequestFilters.
     */
    private void toggleGeoFilter(String label, String value) {
        if (keywordAdapter.isChecked(value)) {
            FilterManager.instance(getActivity()).removeParameter(2, "geo", Pair.create(label, value));
        } else {
            FilterManager.instance(getActivity()).addParameter(2, "geo", Pair.create(label, value));
        }
    }
    
    /**
     * Shows both dates as year.month.day with one-based months. Each content description prefixes
     * a localized start or end label for accessibility.
     */
    private void updateDateTexts() {
        startDateTextView.setText(String.format(Locale.getDefault(), "%04d.%02d.%02d", startCalendar
                .get(Calendar.YEAR), startCalendar.get(Calendar.MONTH) + 1, startCalendar.get(Calendar.DAY_OF_MONTH)));
        endDateTextView.setText(String.format(Locale.getDefault(), "%04d.%02d.%02d", endCalendar
                .get(Calendar.YEAR), endCalendar.get(Calendar.MONTH) + 1, endCalendar.get(Calendar.DAY_OF_MONTH)));
        startDateTextView.setContentDescription(getString(R.string.filter_date_start_date) + " " + startDateTextView
                .getText().toString());
        endDateTextView.setContentDescription(getString(R.string.filter_date_end_date) + " " + endDateTextView
                .getText().toString());
    }
    
    public static DateFilterFragment newInstance() {
        return new DateFilterFragment();
    }
    
    @Override
    public AnalyticsAction getActionToOpen() {
        return AnalyticsAction.TAB_DATE;
    }
    
    @OnClick(R.id.txt_end_date)
    void endDateClick() {
        AnalyticsTracker.event(PhotoFilterActivity.SCREEN, FilterManager.getNdsCategory(getActivity()), AnalyticsAction.PERIOD);
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(endDateListener, endCalendar
                .get(Calendar.YEAR), endCalendar.get(Calendar.MONTH), endCalendar.get(Calendar.DAY_OF_MONTH));
        // The picker is shown through the platform fragment manager, so the activity must be
        // attached when the label is tapped.
        datePickerDialog.show(getActivity().getFragmentManager(), TAG);
    }
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.date_filter_fragment, container, false);
        ButterKnife.bind(this, root);
        // Order matters: views must be bound before initViews, and the adapter must exist before
        // initDates delivers data that uses it.
        initViews();
        initDates();
        return root;
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear() rather than dispose() leaves the container usable if a new view is created for
        // this fragment later.
        disposables.clear();
    }
    
    @OnClick(R.id.txt_start_date)
    void startDateClick() {
        AnalyticsTracker.event(PhotoFilterActivity.SCREEN, FilterManager
                .getNdsCategory(getActivity()), AnalyticsAction.PERIOD);
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(startDateListener, startCalendar
                .get(Calendar.YEAR), startCalendar.get(Calendar.MONTH), startCalendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show(getActivity().getFragmentManager(), TAG);
    }
}
