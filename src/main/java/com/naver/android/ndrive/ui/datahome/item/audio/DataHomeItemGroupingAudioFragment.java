/*
 * Grouped audio screen of the data home. newInstance stores a home id, a user id and an optional
 * filter in the arguments. The screen supplies a DataHomeItemGroupingAudioAdapter and the audio
 * fetchers to the grouping base fragment. openGroupContents opens the contents screen for the
 * tapped group, clearCheckedItems obtains the opened, recent and my fetchers, and
 * hasInvalidCheckedItem finds or registers the total-or-user fetcher in FetcherManager and sets it
 * up. Wherever subtitle is still null, the login id is assigned to it before it is used as a
 * fetcher key or passed on.
 */
package com.naver.android.ndrive.ui.datahome.item.audio;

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

import app.common.core.base.internal.lang.text.util.StringUtils;
import app.common.core.data.content.fetcher.BaseItemFetcher;
import app.common.core.data.content.fetcher.FetcherManager;
import app.common.core.data.content.fetcher.home.item.DataHomeItemUserFetcher;
import app.common.core.data.content.fetcher.home.item.ItemFetcher;
import app.common.core.data.content.model.filter.FilterSelector;

public class DataHomeItemGroupingAudioFragment extends DataHomeItemGroupingBaseFragment {

    private static final String TAG = DataHomeItemGroupingAudioFragment.class.getSimpleName();

    /**
     * Same as the three-argument form with no filter.
     */
    public static DataHomeItemGroupingAudioFragment newInstance(String homeId, String userId) {
        return newInstance(homeId, userId, null);
    }

    public static DataHomeItemGroupingAudioFragment newInstance(String homeId, String userId, FilterSelector filterSelector) {
        DataHomeItemGroupingAudioFragment fragment = new DataHomeItemGroupingAudioFragment();

        Bundle bundle = new Bundle();
        bundle.putString("home_id", homeId);
        bundle.putString("user_id", userId);
        // The filter key is written only when a filter is given, so without one the bundle has no
        // such entry.
        if(filterSelector != null) {
            bundle.putParcelable("filter_selector", filterSelector);
        }
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected void openGroupContents(Long id) {
        DataHomeItemBaseAdapter.GroupId groupId = getGroupId(id);

        // subtitle gets the login id when unset. OPENED and MY pass subtitle as the last argument,
        // while RECENT and TOTAL pass userId.
        if(subtitle == null) {
            subtitle = LoginManager.getInstance().getLoginId();
        }

        // Any other group id opens nothing.
        switch (groupId) {
            case GROUP_ID_OPENED:
                DataHomeContentsActivity.startActivity(getContext(), DataHomeContentsActivity.MediaType.AUDIO, ContentsCategory.OPENED, homeId, subtitle);
                break;
            case GROUP_ID_MY:
                DataHomeContentsActivity.startActivity(getContext(), DataHomeContentsActivity.MediaType.AUDIO, ContentsCategory.MY, homeId, subtitle);
                break;
            case GROUP_ID_RECENT:
                DataHomeContentsActivity.startActivity(getContext(), DataHomeContentsActivity.MediaType.AUDIO, ContentsCategory.RECENT, homeId, userId);
                break;
            case GROUP_ID_TOTAL:
                DataHomeContentsActivity.startActivity(getContext(), DataHomeContentsActivity.MediaType.AUDIO, ContentsCategory.TOTAL, homeId, userId);
                break;
            default:
                break;
        }
    }

    @Override
    public void doSearch() {
        super.doSearch();
    }

    @Override
    public void doSelectFilter() {
        super.doSelectFilter();
    }

    @Override
    protected void clearCheckedItems() {

        // subtitle must be set first because it keys the opened and my fetchers below.
        if(subtitle == null) {
            subtitle = LoginManager.getInstance().getLoginId();
        }

        // The opened and my fetchers are keyed by subtitle, the recent one by userId.
        openedFetcher = getOrCreateFetcher(FetcherManager.FetcherType.DATAHOME_AUDIO_OPENED, subtitle);
        recentFetcher = getOrCreateFetcher(FetcherManager.FetcherType.DATAHOME_AUDIO_RECENT, userId);
        myFetcher = getOrCreateFetcher(FetcherManager.FetcherType.DATAHOME_AUDIO_MY, subtitle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.datahome_item_grouping_audio_fragment, container, false);

        // getActivity() becomes the adapter's context, which that adapter casts to ActivityContext
        // each time it draws a row.
        adapter = new DataHomeItemGroupingAudioAdapter(getActivity());
        return initView(view, container, savedInstanceState);
    }

    @Override
    public void onItemClick(int listIndex) {
        super.onItemClick(listIndex);
    }

    @Override
    protected BaseItemFetcher hasInvalidCheckedItem() {
        FetcherManager fetcherManager = FetcherManager.getInstance();
        // Uses the total audio type unless userId is non-empty; in that case the per-user type is
        // used.
        homeType = FetcherManager.FetcherType.DATAHOME_AUDIO_TOTAL;

        if (StringUtils.isNotEmpty(userId)) {
            homeType = FetcherManager.FetcherType.DATAHOME_AUDIO_USER;
        }

        // An existing fetcher for the type is reused, and the cast assumes it is a
        // DataHomeItemUserFetcher. Otherwise a new one is built and registered, so later lookups
        // for the type return it.
        if (fetcherManager.hasFetcher(homeType)) {
            fetcher = (DataHomeItemUserFetcher)fetcherManager.getFetcher(homeType);
        } else {
            fetcher = new DataHomeItemUserFetcher(homeId, userId, homeType);
            fetcherManager.addFetcher(homeType, fetcher);
        }

        // The callback, homeId and userId are set on reused and new fetchers alike, so a reused
        // fetcher follows this fragment's current ids and callback.
        if (fetcher != null) {
            fetcher.setCallback(emptyAwareFetchCallback);
            ((DataHomeItemUserFetcher) fetcher).setHomeId(homeId);
            ((DataHomeItemUserFetcher) fetcher).setUserId(userId);
        }

        return fetcher;
    }

    @Override
    protected ItemFetcher createFetcher(String userId, FetcherManager.FetcherType filter) {
        return new DataHomeItemUserFetcher(homeId, userId, filter);
    }
}
