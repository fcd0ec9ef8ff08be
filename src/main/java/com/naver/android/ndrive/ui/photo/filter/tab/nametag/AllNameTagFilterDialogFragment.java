/*
 * Shows every name tag available under the current filter in a full-screen list dialog and writes
 * the user's picks back as filter type 3. On creation it reads the current request map once and
 * swaps type 3 for a count placeholder. It then flattens every parameter into string lists, puts
 * type 3 back, and asks the filter API for the "tagAlbumTags" values. The response fills the list
 * adapter, rows start checked from the saved type-3 selection, and the header count follows each
 * toggle. Closing, confirming and cancelling each replace type 3 with whatever rows are checked at
 * that moment.
 */
package com.naver.android.ndrive.ui.photo.filter.tab.nametag;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.naver.android.ndrive.api.FilterRequest;
import com.naver.android.ndrive.api.FilterApi;
import com.naver.android.ndrive.ui.photo.filter.FilterManager;
import com.nhn.android.ndrive.R;

import app.shared.core.base.util.lang.text.string.StringUtils;
import app.shared.core.drive.data.model.filter.FilterValue;
import app.shared.core.drive.user.ProductManager;

import f.a.b0;
import f.a.e1.b;
import f.a.s0.d.a;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.collections4.map.MultiValueMap;

public class AllNameTagFilterDialogFragment extends DialogFragment {

    /**
     * Used by NameTagFilterFragment as the fragment-manager tag when it adds this dialog.
     */
    static final String TAG = AllNameTagFilterDialogFragment.class.getSimpleName();
    @BindView(R.id.top_layout) View topLayout;
    @BindView(R.id.close_button) ImageButton closeButton;
    @BindView(R.id.title_text) TextView titleText;
    @BindView(R.id.count_text) TextView countText;
    @BindView(R.id.confirm_button) TextView confirmButton;
    @BindView(R.id.all_name_tag_list_view) RecyclerView allNameTagListView;

    /**
     * Inner key of the temporary type-3 entry that is sent in place of the real name-tag selection
     * while the tag list is fetched.
     */
    private static final String TAG_ALBUM_TAGS_COUNT_KEY = "tagAlbumTagsCount";
    /**
     * Placeholder paired with that key; after flattening, the request carries "tagAlbumTagsCount"
     * -> ["-1"].
     */
    private static final int NONE_VALUE = -1;

    private AllNameTagFilterListAdapter listAdapter;
    private String homeId;
    /**
     * Type-3 parameters as they were before the swap. They are filled inside the request stream
     * and read later by syncCheckedState to decide which rows start checked; null or empty means
     * nothing was selected.
     */
    private MultiValueMap<String, Pair<String, Object>> originNameTagRequestMap;

    public static AllNameTagFilterDialogFragment newInstance() {
        return new AllNameTagFilterDialogFragment();
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initData();
    }

    /**
     * Runs from onCreate, before any view exists, so the reply can arrive before or after
     * setupViews has created the adapter.
     */
    private void initData() {
        FilterManager filterManager = FilterManager.instance(getActivity());
        homeId = filterManager.getHomeId();

        // firstOrError takes only the request map current at this moment, so later filter changes
        // do not refetch the list.
        filterManager.getRequestObservable()
                .firstOrError()
                .subscribeOn(a.mainThread())
                .map(filterListRequestMap -> {
                    // Temporarily swap the name tag filter for a count request, keeping the original selection
                    originNameTagRequestMap = filterListRequestMap.get(3);

                    MultiValueMap<String, Pair<String, Object>> multiValueMap = new MultiValueMap<>();
                    // The empty name is dropped later, because only the second member of each pair
                    // is sent.
                    Pair<String, Object> tagAlbumTagsCount = Pair.create("", NONE_VALUE);

                    multiValueMap.put(TAG_ALBUM_TAGS_COUNT_KEY, tagAlbumTagsCount);
                    filterListRequestMap.put(3, multiValueMap);
                    return filterListRequestMap;
                })
                .map(filterListRequestParams -> {
                    // Flattens every filter type into one map from inner key to the string form of
                    // each pair's second member, dropping the names. Example: a list holding
                    // Pair("a", 5) and Pair("b", 9) becomes ["5", "9"]. If two types share an
                    // inner key, the one visited later replaces the earlier list.
                    HashMap<String, List<String>> finalTagAlbumFilterParams = new HashMap<>();

                    for (Map.Entry<Integer, MultiValueMap<String, Pair<String, Object>>> outerEntry : filterListRequestParams.entrySet()) {
                        for (Map.Entry innerEntry : outerEntry.getValue().entrySet()) {
                            // Values that are not a List are skipped, and list items that are not
                            // a Pair are left out of the string list.
                            if (innerEntry.getValue() instanceof List) {
                                List value = (List) innerEntry.getValue();
                                List values = new ArrayList();
                                for (Object object : value) {
                                    if (object instanceof Pair) {
                                        values.add(String.valueOf(((Pair) object).second));
                                    }
                                }

                                finalTagAlbumFilterParams.put((String) innerEntry.getKey(), values);
                            }
                        }
                    }

                    // Restore the original name tag selection
                    if (org.apache.commons.collections4.MapUtils.isNotEmpty(originNameTagRequestMap)) {
                        filterListRequestParams.put(3, originNameTagRequestMap);
                    } else {
                        // With no prior selection, type 3 is removed rather than left holding the
                        // count placeholder, since the map was changed in place by the previous
                        // step.
                        filterListRequestParams.remove(3);
                    }
                    return new FilterRequest(finalTagAlbumFilterParams);
                })
                .subscribe(finalTagAlbumFilterParams -> {
                    List<String> filterNames = new ArrayList<>();
                    filterNames.add("tagAlbumTags");
                    // Requests only the "tagAlbumTags" filter, using the keyword settings and user
                    // taken from the shared managers and the flattened parameters built above. The
                    // values of all returned filters are concatenated into one list.
                    new FilterApi(getActivity())
                            .getFilterList(homeId,
                                    filterManager.getFileType(),
                                    filterManager.getFilterKeywordType(),
                                    filterManager.getFilterKeyword(),
                                    filterManager.getFilterKeywordText(),
                                    ProductManager.getInstance(getActivity()).getUserIdx(),
                                    filterNames,
                                    finalTagAlbumFilterParams)
                                    .subscribeOn(b.io())
                                    .observeOn(a.mainThread())
                                    .subscribe(filterResponses -> b0.fromIterable(filterResponses.getResultvalue().getFilters())
                                            .flatMap(filterItem -> b0.fromIterable(filterItem.getValues()))
                                            .toList()
                                            .subscribe(filterValues -> {
                                                // If the adapter does not exist yet, the fetched
                                                // values are not kept anywhere.
                                                if (listAdapter != null) {
                                                    listAdapter.setFilterValues(filterValues);
                                                    listAdapter.notifyDataSetChanged();
                                                }
                                                // Must follow setFilterValues because it walks the
                                                // adapter's new items; the count is then taken from
                                                // the map it builds.
                                                syncCheckedState();
                                                updateCheckedCount();
                                            }), throwable -> {
                                                // The list stays empty when the request fails.
                                            });
                });
    }

    /**
     * Binds the layout before setupViews, which reads the bound views and the homeId set earlier
     * in onCreate.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.all_name_tag_filter_dialog, container, false);
        ButterKnife.bind(this, view);

        setupViews();

        return view;
    }

    /**
     * Back press or an outside touch also saves the current checks, so every way out of the dialog
     * commits the selection.
     */
    @Override public void onCancel(DialogInterface dialog) {
        applyFilterSelection();
        super.onCancel(dialog);
    }

    @NonNull @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        int statusBarColor;
        // homeId was read in onCreate, which runs before the dialog is created, so this colour
        // choice matches the one in setupViews.
        if (StringUtils.isEmpty(homeId)) {
            statusBarColor = getContext().getResources().getColor(R.color.actionbar_background_default);
        } else {
            statusBarColor = getContext().getResources().getColor(R.color.actionbar_background_datahome);
        }
        applyStatusBarColor(dialog, statusBarColor);

        return dialog;
    }

    /**
     * Close commits the checked rows just as confirm does; there is no path that discards them.
     */
    @OnClick(R.id.close_button)
    void onCloseButtonClick() {
        applyFilterSelection();
        dismiss();
    }

    @OnClick(R.id.confirm_button)
    void onConfirmButtonClick() {
        applyFilterSelection();
        dismiss();
    }

    /**
     * An empty homeId keeps the default header; any other value switches the header and its
     * controls to the alternate colours.
     */
    private void setupViews() {
        if (StringUtils.isEmpty(homeId)) {
            topLayout.setBackgroundResource(R.color.actionbar_background_default);
        } else {
            topLayout.setBackgroundResource(R.color.actionbar_background_datahome);
            closeButton.setImageResource(R.drawable.btn_gnb_close_white_selector);
            titleText.setTextColor(getResources().getColor(R.color.actionbar_title_white));
            countText.setTextColor(getResources().getColor(R.color.actionbar_title_extra_white));
            confirmButton.setTextColor(getResources().getColorStateList(R.color.gnb_check_all_selector));
        }

        listAdapter = new AllNameTagFilterListAdapter();
        // A row toggle only recounts here; the filter itself changes when the dialog closes.
        listAdapter.setOnItemClickListener(() -> updateCheckedCount());
        allNameTagListView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // With no animator, notifyItemChanged after a toggle redraws the row without a change
        // animation.
        allNameTagListView.setItemAnimator(null);
        allNameTagListView.setHasFixedSize(false);
        allNameTagListView.setAdapter(listAdapter);
    }

    /**
     * Counts the true entries in the adapter's map; for example, {A=true, B=false, C=true} shows
     * "2". It is skipped when the fragment is detached or the adapter does not exist yet.
     */
    private void updateCheckedCount() {
        if (getActivity() != null && listAdapter != null) {
            int checkedCount = 0;
            for (Map.Entry<FilterValue, Boolean> entry : listAdapter.getCheckedMap().entrySet()) {
                if (entry.getValue()) {
                    checkedCount++;
                }
            }

            countText.setText(String.format(Locale.getDefault(), "%d", checkedCount));
        }
    }

    private static void applyStatusBarColor(Dialog dialog, int color) {
        if (dialog.getWindow() != null) {
            // The window must draw system bar backgrounds for setStatusBarColor to take effect; a
            // dialog without a window is left unchanged.
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            dialog.getWindow().setStatusBarColor(color);
        }
    }

    /**
     * Builds a fresh map with an explicit true or false for every non-null row, true only when
     * Pair(name, value) is in the saved "tagAlbumTags" list. It then replaces the adapter's map,
     * discarding any earlier toggles.
     */
    private void syncCheckedState() {
        if (getActivity() != null && listAdapter != null) {
            Map<FilterValue, Boolean> checkedMap = new HashMap<>();
            for (int i = 0; i < listAdapter.getItemCount(); i++) {
                FilterValue item = listAdapter.getItem(i);
                if (item != null) {
                    Pair<String, Object> pair = Pair.create(item.getName(), item.getValue());
                    checkedMap.put(item,
                            org.apache.commons.collections4.MapUtils.isNotEmpty(originNameTagRequestMap) &&
                            originNameTagRequestMap.containsValue("tagAlbumTags", pair));
                }
            }

            listAdapter.setCheckedMap(checkedMap);
        }
    }

    /**
     * Builds type 3 from the checked rows only, each as "tagAlbumTags" -> Pair(name, value), the
     * same form the tab fragment adds. It replaces whatever type 3 held; with nothing checked, an
     * empty map is passed.
     */
    private void applyFilterSelection() {
        if (getActivity() != null && listAdapter != null) {
            MultiValueMap<String, Pair<String, Object>> mapRequest = new MultiValueMap<>();
            for (Map.Entry<FilterValue, Boolean> entry : listAdapter.getCheckedMap().entrySet()) {
                if (entry.getValue()) {
                    FilterValue key = entry.getKey();
                    mapRequest.put("tagAlbumTags", Pair.create(key.getName(), key.getValue()));
                }
            }

            FilterManager.instance(getActivity()).replaceParameter(3, mapRequest);
        }
    }
}
