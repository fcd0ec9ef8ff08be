/*
 * Shows documents in titled groups and opens a full contents screen for documents when a group
 * header is tapped. createItemFetcher picks the total or per-user document fetcher, reusing the
 * one FetcherManager already holds for that type. clearCheckedItems obtains the opened, recent and
 * my-upload group fetchers. The opened and my-upload groups are keyed by subtitle, which falls
 * back to the login id; recent and total use userId. newInstance packs the home id, user id and
 * optional filter into the fragment arguments.
 */
package com.naver.android.ndrive.ui.datahome.item.document;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.naver.android.ndrive.ui.datahome.item.ContentsCategory;
import com.naver.android.ndrive.ui.datahome.item.DataHomeContentsActivity;
import com.naver.android.ndrive.ui.datahome.item.DataHomeItemBaseAdapter;
import com.naver.android.ndrive.ui.datahome.item.DataHomeItemGroupingBaseFragment;
import com.nhn.android.ndrive.R;
import com.naver.android.ndrive.login.LoginManager;

import app.shared.base.common.util.lang.text.helper.StringUtils;
import app.shared.base.data.model.fetcher.FetcherManager;
import app.shared.base.data.model.fetcher.ItemFetcher;
import app.shared.base.data.model.fetcher.datahome.document.DataHomeDocumentFetcher;
import app.shared.base.data.model.fetcher.datahome.document.DataHomeItemFetcher;
import app.shared.base.data.model.item.filter.FilterSelector;

public class DataHomeItemGroupingDocumentFragment extends DataHomeItemGroupingBaseFragment {
    private static final String TAG = DataHomeItemGroupingDocumentFragment.class.getSimpleName();

    @Override
    protected void onHeaderClicked(Long headerId) {
        DataHomeItemBaseAdapter.GroupId groupId = getGroupType(headerId);

        // subtitle takes the current login id when none was set, before it is passed to the opened
        // and my-upload screens.
        if (subtitle == null) {
            subtitle = LoginManager.getInstance().getLoginId();
        }

        // Opened and my-upload screens receive subtitle, while total and recent screens receive
        // userId; every case opens the document contents screen under homeId. Unknown groups do
        // nothing.
        switch (groupId) {
            case GROUP_ID_TOTAL:
                DataHomeContentsActivity.startActivity(getContext(), DataHomeContentsActivity.MediaType.DOC, ContentsCategory.TOTAL, homeId, userId);
                break;
            case GROUP_ID_OPENED:
                DataHomeContentsActivity.startActivity(getContext(), DataHomeContentsActivity.MediaType.DOC, ContentsCategory.OPENED, homeId, subtitle);
                break;
            case GROUP_ID_MY:
                DataHomeContentsActivity.startActivity(getContext(), DataHomeContentsActivity.MediaType.DOC, ContentsCategory.MY, homeId, subtitle);
                break;
            case GROUP_ID_RECENT:
                DataHomeContentsActivity.startActivity(getContext(), DataHomeContentsActivity.MediaType.DOC, ContentsCategory.RECENT, homeId, userId);
                break;
            default:
                break;
        }
    }

    @Override
    public void doSearch() {
        // Both methods only delegate to the base fragment.
        super.doSearch();
    }

    @Override
    public void doSelectFilter() {
        super.doSelectFilter();
    }

    @Override
    protected void clearCheckedItems() {
        // Same login-id fallback as in onHeaderClicked, needed before the subtitle-keyed fetchers
        // below are requested.
        if (subtitle == null) {
            subtitle = LoginManager.getInstance().getLoginId();
        }

        // This override only reassigns the three group fetcher fields; opened and my-upload are
        // keyed by subtitle, and recent by userId.
        openedFetcher = getOrCreateFetcher(FetcherManager.FetcherType.DATAHOME_DOCUMENT_OPENED, subtitle);
        recentFetcher = getOrCreateFetcher(FetcherManager.FetcherType.DATAHOME_DOCUMENT_RECENT, userId);
        myUploadFetcher = getOrCreateFetcher(FetcherManager.FetcherType.DATAHOME_DOCUMENT_MY, subtitle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.datahome_item_grouping_document_fragment, container, false);
        // getActivity() becomes the adapter's context, which the adapter later casts to
        // ActivityContext.
        adapter = new DataHomeItemGroupingDocumentAdapter(getActivity());
        return initView(view, container, savedInstanceState);
    }

    @Override
    public void onItemClick(int position) {
        super.onItemClick(position);
    }

    @Override
    protected ItemFetcher createItemFetcher() {
        FetcherManager manager = FetcherManager.getInstance();
        // A non-empty userId switches to the per-user fetcher type; otherwise the total type is
        // used. The choice is stored in fetcherType.
        FetcherManager.FetcherType type = FetcherManager.FetcherType.DATAHOME_DOCUMENT_TOTAL;
        if (StringUtils.isNotEmpty(userId)) {
            type = FetcherManager.FetcherType.DATAHOME_DOCUMENT_USER;
        }
        this.fetcherType = type;

        // An existing fetcher for the type is reused from the shared manager; a new one is
        // registered there so later calls find it.
        if (manager.hasFetcher(type)) {
            fetcher = (DataHomeDocumentFetcher) manager.getFetcher(type);
        } else {
            fetcher = new DataHomeDocumentFetcher(homeId, userId, type);
            manager.addFetcher(type, fetcher);
        }

        if (fetcher != null) {
            // Callback, home id and user id are set again on every call, so a reused fetcher
            // follows this fragment's current values.
            fetcher.setCallback(emptyAwareFetchCallback);
            ((DataHomeDocumentFetcher) fetcher).setHomeId(homeId);
            ((DataHomeDocumentFetcher) fetcher).setUserId(userId);
        }
        return fetcher;
    }

    public static DataHomeItemGroupingDocumentFragment newInstance(String homeId, String userId, FilterSelector filterSelector) {
        DataHomeItemGroupingDocumentFragment fragment = new DataHomeItemGroupingDocumentFragment();
        Bundle args = new Bundle();
        // The filter is stored only when given; homeId and userId are always stored, even when
        // null.
        args.putString("home_id", homeId);
        args.putString("user_id", userId);
        if (filterSelector != null) {
            args.putParcelable("filter_selector", filterSelector);
        }
        fragment.setArguments(args);
        return fragment;
    }

    public static DataHomeItemGroupingDocumentFragment newInstance(String homeId, String userId) {
        // Same as the three-argument form, with no filter.
        return DataHomeItemGroupingDocumentFragment.newInstance(homeId, userId, null);
    }

    @Override
    protected DataHomeItemFetcher createFetcher(String userId, FetcherManager.FetcherType type) {
        // Builds a document fetcher for the given user and type, always using this fragment's
        // homeId.
        return new DataHomeDocumentFetcher(this.homeId, userId, type);
    }
}
