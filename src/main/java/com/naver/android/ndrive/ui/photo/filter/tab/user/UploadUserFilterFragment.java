/*
 * Filter tab that lists the users who uploaded content and lets the user toggle them as filter
 * conditions. onCreateView binds the views, builds the adapter, switches FilterManager to filter 4
 * and subscribes to its upload-user responses. Each response is narrowed to its "createUserIdx"
 * values, sorted by count from highest to lowest and handed to the adapter. Tapping a profile
 * image adds or removes a pair in FilterManager's key-4 parameters; the change returns through the
 * adapter's own subscription and redraws the check marks. onDestroyView ends both subscriptions.
 */
package com.naver.android.ndrive.ui.photo.filter.tab.user;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.naver.android.ndrive.ui.photo.filter.FilterManager;
import com.naver.android.ndrive.ui.photo.filter.base.FilterFragment;
import com.naver.android.ndrive.ui.widget.decoration.SpacingItemDecoration;
import com.nhn.android.ndrive.R;

import app.shared.core.common.util.text.lang.string.StringUtils;
import app.shared.core.feature.data.model.filter.FilterValue;
import app.shared.core.feature.data.model.filter.FilterItem;
import app.shared.core.feature.data.model.filter.FilterResponse;
import app.shared.core.feature.action.ActionType;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.Collections;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class UploadUserFilterFragment extends FilterFragment {
    private static final String TAG = UploadUserFilterFragment.class.getSimpleName();

    @BindView(R.id.empty_view)
    View emptyView;
    @BindView(R.id.user_recycler_view)
    RecyclerView userRecyclerView;

    private UploadUserFilterAdapter adapter;

    private Disposable uploadUserDisposable;

    private void initViews() {

        adapter = new UploadUserFilterAdapter(getActivity());
        // tagName is the row's shown text, so the pair matches what the adapter builds when it
        // checks rows.
        adapter.setOnItemClickListener((tagName, pos) -> {
            FilterValue filterValue = adapter.getItem(pos);
            if (filterValue == null) {
                return;
            }
            Pair pair = Pair.create(tagName, filterValue.getValue());
            boolean isChecked = adapter.isChecked(pair);
            // Toggle: an already selected uploader is removed from the "createUserIdx" parameters,
            // any other is added.
            if (isChecked) {
                FilterManager.instance(getActivity()).removeParameter(4, "createUserIdx", pair);
            } else {
                FilterManager.instance(getActivity()).addParameter(4, "createUserIdx", pair);
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        userRecyclerView.setLayoutManager(linearLayoutManager);
        userRecyclerView.addItemDecoration(new SpacingItemDecoration(getContext(), 7, 4, 7));
        // The adapter is created in initViews, which onCreateView calls before anything else uses
        // it, including onDestroyView's dispose.
        userRecyclerView.setAdapter(adapter);
    }

    public static UploadUserFilterFragment newInstance() {
        return new UploadUserFilterFragment();
    }

    @Override
    public ActionType getActionToOpen() {
        return ActionType.NONE;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.upload_user_filter_fragment, container, false);
        ButterKnife.bind(this, view);
        initViews();

        FilterManager manager = FilterManager.instance(getActivity());
        // Selects filter 4, the same key the adapter and the click handler use for uploader
        // parameters.
        manager.changeFilter(4);

        uploadUserDisposable = manager.getUploadUserObservable().observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            // Takes every filter in the response, keeps those named "createUserIdx", flattens
            // their values and collects them into one list; toList still emits an empty list when
            // nothing matches, so the empty state is shown.
            Observable.just(response).flatMap((Function<FilterResponse, Observable<FilterItem>>) response1 -> Observable.fromIterable(response1.getResultvalue().getFilters()))
                    .filter((Predicate<FilterItem>) item -> StringUtils.equals("createUserIdx", item.getFilterName()))
                    .flatMap((Function<FilterItem, Observable<FilterValue>>) item -> Observable.fromIterable(item.getValues()))
                    .toList()
                    .subscribe((Consumer<List<FilterValue>>) filterValues -> {
                        if (CollectionUtils.isEmpty(filterValues)) {
                            showEmptyState();
                        } else {
                            showList();
                        }

                        // Sorts by count, highest first; counts 3, 10, 5 become 10, 5, 3.
                        Collections.sort(filterValues, (o1, o2) -> o2.getCount() - o1.getCount());
                        adapter.setData(filterValues);
                        // A full refresh is needed because setData itself does not notify the
                        // RecyclerView.
                        adapter.notifyDataSetChanged();
                    });
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        // Ends the upload-user subscription before the views go away, so no later response touches
        // unbound views.
        if (uploadUserDisposable != null) {
            uploadUserDisposable.dispose();
            uploadUserDisposable = null;
        }
        // Ends the adapter's parameter subscription, which would otherwise keep notifying an
        // adapter without a view.
        adapter.dispose();
        super.onDestroyView();
    }

    /**
     * Exactly one of the empty view and the list is visible at a time.
     */
    private void showList() {
        emptyView.setVisibility(View.GONE);
        userRecyclerView.setVisibility(View.VISIBLE);
    }

    private void showEmptyState() {
        emptyView.setVisibility(View.VISIBLE);
        userRecyclerView.setVisibility(View.GONE);
    }
}
