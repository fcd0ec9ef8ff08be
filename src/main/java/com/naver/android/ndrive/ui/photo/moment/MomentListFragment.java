/*
 * Shows the user's moment albums, animation and trip types, in a vertical RecyclerView backed by
 * the shared MomentItemFetcher, and switches to a paged guide when the fetcher holds no items.
 * onCreateView binds the views and wires the list, the guide pager and the row-button observers.
 * onResume attaches the fetch callback, which toggles list and guide, updates the fast scroller
 * and restores a saved scroll position. Row buttons arrive as positions through MomentButtonEvents
 * and lead to delete or hide, send, together, album creation or download; most of these load the
 * album contents through fetchAlbumThen first. A Handler steps the thumbnail animation of one
 * visible row every ANIMATION_PLAY_INTERVAL milliseconds.
 */
package com.naver.android.ndrive.ui.photo.moment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.naver.android.base.widget.ProgressDialog;
import com.naver.android.ndrive.api.ApiCallback;
import com.naver.android.ndrive.api.FilterApi;
import com.naver.android.ndrive.api.PhotoApiService;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.transfer.autoupload.AutoUploadService;
import com.naver.android.ndrive.ui.dialog.AlbumNameDialog;
import com.naver.android.ndrive.ui.dialog.DialogType;
import com.naver.android.ndrive.ui.dialog.DialogUtils;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.naver.android.ndrive.ui.dialog.MomentSendDialog;
import com.naver.android.ndrive.ui.dialog.TaskBlockedDialog;
import com.naver.android.ndrive.ui.drawer.history.screen.LastScreenType;
import com.naver.android.ndrive.ui.photo.PhotoBaseFragment;
import com.naver.android.ndrive.ui.photo.album.tour.TourAlbumActivity;
import com.naver.android.ndrive.ui.photo.moment.animation.AnimationActivity;
import com.naver.android.ndrive.ui.photo.moment.tour.TourViewActivity;
import com.naver.android.ndrive.ui.together.photoadd.PhotoAddHelper;
import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.naver.android.ndrive.ui.widget.FastScrollerForRecyclerView;
import com.naver.android.ndrive.ui.widget.decoration.SpacingItemDecoration;
import com.naver.android.ndrive.ui.widget.viewpager.DirectionalViewPager;
import com.nhn.android.ndrive.R;

import lib.common.core.base.ActivityContext;
import lib.common.core.drive.data.TimelineType;
import lib.common.core.drive.data.result.ApiResultChecker;
import lib.common.core.drive.model.fetcher.ItemFetcher;
import lib.common.core.drive.model.fetcher.FetcherManager;
import lib.common.core.drive.model.fetcher.photo.AlbumItemFetcher;
import lib.common.core.drive.model.fetcher.photo.MomentItemFetcher;
import lib.common.core.drive.model.response.ApiResponse;
import lib.common.core.drive.model.response.album.AlbumItem;
import lib.common.core.drive.model.response.album.AlbumRequest;
import lib.common.core.drive.model.response.album.MomentItem;
import lib.common.core.drive.model.response.album.PutAlbumResponse;
import lib.common.core.drive.share.ShareHelper;
import lib.common.core.drive.action.AlbumDownloader;
import lib.common.core.drive.action.ActionPreparer;
import lib.common.core.drive.stats.ActionType;
import lib.common.core.drive.stats.EventLogger;
import lib.common.core.drive.stats.ItemType;
import lib.common.core.drive.stats.ScreenType;
import lib.common.core.drive.preference.MomentPreferences;
import lib.common.core.drive.preference.VideoViewerSettings;
import lib.common.core.drive.util.FileSizeUtils;
import lib.common.core.drive.util.NetworkUtils2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import logging.util.Logger;

import org.jetbrains.annotations.NotNull;

/**
 * 사진 스페셜 추억 프래그먼트
 *  => 애니메이션 앨범 + 한달여행 앨범
 */
public class MomentListFragment extends PhotoBaseFragment {
    /**
     * Request code passed to both viewer activities; onActivityResult uses it to choose between
     * refreshing the list and dropping the saved scroll state.
     */
    public static final int REQUEST_CODE_MOMENT_IMAGE_VIEW = 3021;
    /**
     * Delay in milliseconds passed to sendMessageDelayed, both for the first animation step after
     * a scroll or fetch and for each repeat step.
     */
    public static final int ANIMATION_PLAY_INTERVAL = 330;

    /**
     * Adapter of momentList; click handling and getItemAtPosition read MomentItems from it, and it
     * reads its data from the fetcher that initItemFetcher hands over.
     */
    private HostFragment momentAdapter;

    @BindView(R.id.moment_list)
    RecyclerView momentList;
    @BindView(R.id.refresh_layout)
    CustomSwipeRefreshLayout refreshLayout;
    @BindView(R.id.guide_pager)
    DirectionalViewPager guidePager;
    @BindView(R.id.fastscroller)
    FastScrollerForRecyclerView fastScroller;

    /**
     * Process-wide fetcher singleton, null until onResume finds fetching ready; a negative item
     * count is treated as not loaded yet, zero as empty.
     */
    private MomentItemFetcher itemFetcher;
    /**
     * Created lazily by whichever API method runs first and reused after that.
     */
    private FilterApi photoApi;
    GuideAdapter guideAdapter;

    /**
     * Layout manager state captured when a viewer is opened; restored once at the end of the next
     * completed fetch and then cleared, or dropped when the viewer returns without RESULT_OK and
     * data.
     */
    private Parcelable savedLayoutState;

    /**
     * Created in onCreateView and cancelled in onPause; every message it handles uses what = 0.
     */
    private ThumbnailAnimationHandler thumbnailHandler;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 화면 전환시 최신화를 해준다.
        if (isVisibleToUser) {
            updateMomentLastAccessDate();
            saveLastScreen(LastScreenType.PHOTO_SPECIAL_MOMENT);
            EventLogger.site(getNdsScreen());
        } else {
            MomentPreferences.getInstance(getActivity()).setNewMomentCount(0);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // updateMomentLastAccessDate returns early without an activity, so an update the inherited
        // flag asks for is done here once the activity exists.
        if (shouldUpdateAccessDate) {
            updateMomentLastAccessDate();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.moment_list_fragment, container, false);
        ButterKnife.bind(this, rootView);
        // The handler must be built after ButterKnife.bind, because it captures momentList in a
        // weak reference; built earlier, it would hold null and never animate.
        thumbnailHandler = new ThumbnailAnimationHandler(momentList);
        initViews();
        observeButtonEvents();
        return rootView;
    }

    private void initViews() {
        // refresh layout
        refreshLayout.setColorSchemeResources(R.color.refresh_layout_color);
        refreshLayout.setOnRefreshListener(this::refresh);
        refreshLayout.setEnabled(true);

        // recyclerview
        momentAdapter = new HostFragment((ActivityContext) getActivity());
        // Opens AnimationActivity for animation items and TourViewActivity for all others, both
        // with REQUEST_CODE_MOMENT_IMAGE_VIEW.
        momentAdapter.setOnItemClickListener(new HostFragment.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                MomentItem momentItem = momentAdapter.getItem(position);
                if (momentItem == null) {
                    Logger.d("%s.onItemClick(): item is null", MomentListFragment.class.getSimpleName());
                    return;
                }

                if (momentItem.isAnimationType()) {
                    EventLogger.event(getNdsScreen(), getNdsCategory(), ActionType.VIEW_ANIMATION);
                    AnimationActivity.startActivity((ActivityContext) getActivity(), momentItem, REQUEST_CODE_MOMENT_IMAGE_VIEW);
                } else {
                    EventLogger.event(getNdsScreen(), getNdsCategory(), ActionType.VIEW_TRIP);
                    TourViewActivity.startActivity((ActivityContext) getActivity(), momentItem, REQUEST_CODE_MOMENT_IMAGE_VIEW);
                }

                // The scroll state is saved so that the reload that may follow the viewer can put
                // the list back where it was.
                savedLayoutState = momentList.getLayoutManager().onSaveInstanceState();
            }
        });

        // fastscroller
        fastScroller.setRecyclerView(momentList);
        fastScroller.hideBubble();

        momentList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        momentList.addItemDecoration(new SpacingItemDecoration(getContext(), 17, 18, 89));
        // Wraps the fast scroller's listener so one scroll listener feeds both the scroller and
        // the thumbnail animation scheduling.
        momentList.addOnScrollListener(new ScrollListenerWrapper(fastScroller.getScrollListener(),
                this::scheduleThumbnailAnimation));
        momentList.setAdapter(momentAdapter);

        // One click listener serves the guide's next, previous and auto-upload buttons, told apart
        // by view id.
        guideAdapter = new GuideAdapter(getActivity(), view -> {
            if (view.getId() == R.id.photo_moment_guide_next_button) {
                moveToNextGuide();
            } else if (view.getId() == R.id.photo_moment_guide_prev_button) {
                moveToPreviousGuide();
            } else if (view.getId() == R.id.photo_moment_guide_2_auto_upload_button) {
                enableAutoUpload();
            }

        });
        guidePager.setAdapter(guideAdapter);
        // The guide stays hidden until a fetch reports zero items.
        guidePager.setVisibility(View.GONE);
    }

    /**
     * Advances one page, bounded by getChildCount(), the number of attached child views of the
     * pager. With 3 children, page 1 moves to 2, and on page 2 nothing happens.
     */
    private void moveToNextGuide() {
        if (guidePager == null) {
            return;
        }
        int index = guidePager.getCurrentItem();
        index = index + 1;
        if (index < guidePager.getChildCount()) {
            guidePager.setCurrentItem(index, true);
        }
    }

    /**
     * Steps back one page; on page 0 it does nothing.
     */
    private void moveToPreviousGuide() {
        if (guidePager == null) {
            return;
        }
        int index = guidePager.getCurrentItem();
        if (index > 0) {
            guidePager.setCurrentItem(index - 1, true);
        }
    }

    // 추억 마지막 접근 시각 갱신
    private void updateMomentLastAccessDate() {
        // The request is fire-and-forget: success and failure only log, so the user never sees
        // whether the access time was stored.
        if (getActivity() == null) {
            Logger.d("Fail Cookie Update Because (Activity == null)");
            return;
        }

        if (photoApi == null) {
            photoApi = new FilterApi(getActivity());
        }

        photoApi.setMomentLastAccessDate().enqueue(new ApiCallback<ApiResponse>() {
            @Override
            public void onFail(int resultCode, String message) {
                Logger.d("Fail Cookie Update Because API Call");
            }

            @Override
            public void onSuccess(ApiResponse response) {
                Logger.d("Success Cookie Update");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // The callback is set again on each resume, replacing whatever callback the shared fetcher
        // held before.
        if (isFetchReady()) {
            initItemFetcher();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping the handler here keeps animation messages from touching row views while the
        // fragment is paused.
        MomentPreferences.getInstance(getActivity()).setNewMomentCount(0);
        thumbnailHandler.cancelAnimation();
    }

    private void initItemFetcher() {
        // Because the fetcher is a singleton, data loaded by an earlier instance of this fragment
        // is shown at once below, without a new fetch.
        itemFetcher = MomentItemFetcher.getInstance();
        if (itemFetcher != null) {
            itemFetcher.setCallback(new ItemFetcher.FetchCallback() {
                @Override
                public void onCountChange(int itemCount) {
                    // A zero count or a cleared fetcher ends any progress and switches to the
                    // guide; any other count shows the list.
                    if (itemCount == 0 || itemFetcher == null) {
                        hideProgress();
                        refreshLayout.setRefreshing(false);
                        showGuideContent();
                    } else {
                        showListContent();
                    }
                    if (actionBarListener != null) {
                        actionBarListener.onSetActionBarTitle();
                    }
                }

                @Override
                public void onFetchComplete() {
                    // Order matters: the adapter is notified before the list or guide is chosen,
                    // the thumbnail animation is started for the centre row, and the scroll state
                    // is restored last, once rows exist.
                    hideProgress();
                    refreshLayout.setRefreshing(false);
                    if (actionBarListener != null) {
                        actionBarListener.onSetActionBarTitle();
                    }

                    if (momentAdapter != null) {
                        momentAdapter.notifyDataSetChanged();
                    }
                    if (itemFetcher != null && itemFetcher.getItemCount() != 0) {
                        showListContent();
                        ScrollListenerWrapper.notifyCenterPosition(momentList, MomentListFragment.this::scheduleThumbnailAnimation);
                    } else {
                        showGuideContent();
                    }
                    // fastscroller visibility
                    if (itemFetcher != null && itemFetcher.getItemCount() > 1) {
                        fastScroller.setVisibility(View.VISIBLE);
                    } else {
                        fastScroller.setVisibility(View.GONE);
                    }

                    if(savedLayoutState != null) {
                        momentList.getLayoutManager().onRestoreInstanceState(savedLayoutState);
                        // Cleared so a later fetch does not jump back to an old position.
                        savedLayoutState = null;
                    }
                }

                @Override
                public void onFetchError(int resultCode, String message) {
                    hideProgress();
                    refreshLayout.setRefreshing(false);
                    showErrorDialog(ErrorDialogHelper.ServerType.NPHOTO, resultCode, message);
                }

                @Override
                public void onFetchAllComplete() {

                }
            });

            // No data yet: a progress dialog is shown unless the swipe indicator already is, so
            // two indicators never appear together. Otherwise cached data is shown at once and
            // animation starts.
            if (itemFetcher.getItemCount() < 0) {
                if (!refreshLayout.isRefreshing()) {
                    showProgress(true);
                }
            } else {
                hideProgress();
                refreshLayout.setRefreshing(false);
                if (itemFetcher.getItemCount() == 0) {
                    showGuideContent();
                } else {
                    showListContent();
                }
                ScrollListenerWrapper.notifyCenterPosition(momentList, this::scheduleThumbnailAnimation);
            }
        }
        if (momentAdapter != null) {
            // Runs even when the fetcher is null, so the adapter always gets the current value.
            momentAdapter.setItemFetcher(itemFetcher);
        }
    }

    private void observeButtonEvents() {
        // Each observer is tied to the view lifecycle, so it stops with the view; every handler
        // resolves the position through getItemAtPosition and returns silently on null.
        MomentButtonEvents buttonEvents = MomentButtonEvents.getInstance(getActivity());

        // delete
        buttonEvents.getOnDeleteButtonClick().observe(getViewLifecycleOwner(), position -> {
            MomentItem item = getItemAtPosition(position);
            if(item == null) return;

            EventLogger.event(getNdsScreen(), item.isAnimationType() ? ItemType.NOR_ANI : ItemType.NOR_TRIP, ActionType.DEL_SELECTION);

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(String.format(getResources().getString(R.string.photo_moment_delete_confirm_message), item.getAlbumName()));
            // Animation albums are deleted on the server, while other albums are only hidden
            // through hideMomentAlbum.
            builder.setPositiveButton(R.string.dialog_button_ok, (dialog, which) -> {
                if (item.isAnimationType()) {
                    deleteMomentAlbum(position, item.getAlbumId());
                } else {
                    hideMomentAlbum(position, item.getAlbumId());
                }
            });
            builder.setNegativeButton(R.string.dialog_button_cancel, (dialog, which) -> dialog.cancel());
            builder.show();
        });

        // send
        buttonEvents.getOnSendButtonClick().observe(getViewLifecycleOwner(), position -> {
            // 데이터 초과 시 첨부, 링크 불가 Dialog
            if (FileSizeUtils.isDataExceeded(getActivity())) {
                TaskBlockedDialog.showTaskNotice(getActivity(), null);
                return;
            }

            MomentItem item = getItemAtPosition(position);
            if(item == null) return;

            EventLogger.event(getNdsScreen(), item.isAnimationType() ? ItemType.NOR_ANI : ItemType.NOR_TRIP, ActionType.SEND);

            // share
            // 추억 공유 메뉴 이원화
            if(item.isAnimationType()) {
                shareMomentToOtherApp(item);
            } else {
                MomentSendDialog.Builder.create()
                        .showTitle(getResources().getString(R.string.send_to_title))
                        .openAsOtherApp()
                        .mail()
                        .blog()
                        .cafe()
                        .build()
                        .show(getActivity(), menuType -> sendMomentToApp(menuType, item));
            }
        });

        // together
        buttonEvents.getOnShareTogetherButtonClick().observe(getViewLifecycleOwner(), position -> {
            MomentItem item = getItemAtPosition(position);
            if(item == null) return;

            EventLogger.event(getNdsScreen(), item.isAnimationType() ? ItemType.NOR_ANI : ItemType.NOR_TRIP, ActionType.TOGETHER);

            // together
            if(item.isAnimationType()) {
                // The item type string, "A" for animation and "D" otherwise, is passed to
                // ActionPreparer unchanged.
                addPhotosToTogether(item, "A");
            } else {
                addPhotosToTogether(item, "D");
            }
        });

        // album
        buttonEvents.getOnAddToAlbumButtonClick().observe(getViewLifecycleOwner(), position -> {
            MomentItem item = getItemAtPosition(position);
            if(item == null) return;

            EventLogger.event(getNdsScreen(), item.isAnimationType() ? ItemType.NOR_ANI : ItemType.NOR_TRIP, ActionType.ALBUM);

            // The dialog starts with the moment's own name as the proposed album name.
            AlbumNameDialog.showInputAlbumNameToCreateAlert((ActivityContext) getActivity(), item.getAlbumName(), albumName -> {
                createAlbumFromMoment(item, albumName);
            });
        });

        // gif
        buttonEvents.getOnGifDownloadButtonClick().observe(getViewLifecycleOwner(), position -> {
            MomentItem item = getItemAtPosition(position);
            if(item == null) return;

            EventLogger.event(getNdsScreen(), item.isAnimationType() ? ItemType.NOR_ANI : ItemType.NOR_TRIP, ActionType.DOWN);

            downloadMomentAlbum(item);
        });
    }

    private MomentItem getItemAtPosition(Integer position) {
        // Observed values can be null, and the adapter can return null for a stale position; both
        // give null here after a log line.
        if (position == null) {
            Logger.d("position is null");
            return null;
        }
        MomentItem item = momentAdapter.getItem(position);
        if (item == null) {
            Logger.d("item is null");
            return null;
        }
        return item;
    }

    private void refresh() {
        // Does nothing before the first resume has set up the fetcher or without an activity.
        if (itemFetcher == null
                || getActivity() == null) {
            return;
        }

        // During a pull-to-refresh the swipe indicator is the only progress shown; otherwise a
        // progress dialog is used.
        if (!refreshLayout.isRefreshing()) {
            showProgress(true);
        }
        if (itemFetcher.getCheckedCount() > 0) {
            itemFetcher.clearCheckedItems();
            if (momentAdapter != null) {
                momentAdapter.notifyDataSetChanged();
            }
        }
        // Everything is removed before fetching from offset 0, so the results reach the callback
        // as a full reload.
        itemFetcher.removeAll();
        itemFetcher.fetch((ActivityContext) getActivity(), 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_MOMENT_IMAGE_VIEW:
                // A refresh happens only for RESULT_OK with "refresh" set to true; RESULT_OK
                // without it keeps the saved state, which the next completed fetch then applies.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    boolean needRefresh = data.getBooleanExtra("refresh", false);
                    if (needRefresh) {
                        refresh();
                    }
                } else {
                    savedLayoutState = null;
                }
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    private void enableAutoUpload() {
        // Turns on auto-upload from the guide: hides the button, stores four settings with
        // mobile-data upload off, reports the status, starts the service, then shows a toast.
        guideAdapter.hideAutoUploadButton();

        VideoViewerSettings.getInstance(getActivity().getApplicationContext()).setAutoUpload(true);
        VideoViewerSettings.getInstance(getActivity().getApplicationContext()).setAutoUploadStartDate(System.currentTimeMillis());
        VideoViewerSettings.getInstance(getActivity().getApplicationContext()).setAutoUploadStartDateType(301);
        VideoViewerSettings.getInstance(getActivity().getApplicationContext()).setAutoUploadOnMobile(false);

        NetworkUtils2.printAutoUploadPrefInNelo(getActivity().getApplicationContext());
        NetworkUtils2.requestSetAutoUploadStatus(getActivity().getApplicationContext());
        AutoUploadService.launch(getActivity().getApplicationContext());

        showShortToast(getResources().getString(R.string.photo_moment_guide_auto_upload_toast));
    }

    @Override
    public void hideProgress() {
        if (getActivity() == null) {
            return;
        }

        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        Fragment prev = fragmentManager.findFragmentByTag(ProgressDialog.TAG);
        if (prev != null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.remove(prev);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onCheckAll(boolean isAllChecked) {
        // do nothing
    }

    @Override
    public int getItemCount() {
        if (itemFetcher != null) {
            return itemFetcher.getItemCount();
        }
        // Returns -1 without a fetcher, the same value the fetch callback treats as not loaded.
        return -1;
    }

    @NotNull
    @Override
    public ScreenType getNdsScreen() {
        return ScreenType.MOMENT;
    }

    @Override
    public TimelineType getTimeline() {
        return TimelineType.PHOTO_DAILY;
    }

    private void showGuideContent() {
        if (guidePager == null) {
            return;
        }
        guidePager.setVisibility(View.VISIBLE);
        guidePager.setCurrentItem(0);
        // Also forces the fetcher's preloaded and item counts to zero, so getItemCount reports
        // empty while the guide is shown.
        itemFetcher.setPreloadedItemCount(0);
        itemFetcher.setItemCount(0);
        refreshLayout.setVisibility(View.GONE);

        // The action bar's right button is switched off only while this tab is visible to the
        // user.
        if (actionBarListener != null && getUserVisibleHint()) {
            actionBarListener.onActionBarEnabledRightButton(false);
        }
    }

    private void showListContent() {
        // The list container is made visible before the pager null check, so it appears even
        // without a guide pager.
        refreshLayout.setVisibility(View.VISIBLE);
        if (guidePager == null) {
            return;
        }
        guidePager.setVisibility(View.GONE);

        if (actionBarListener != null && getUserVisibleHint()) {
            actionBarListener.onActionBarEnabledRightButton(true);
        }
    }

    // 한달여행 앨범 숨김
    private void hideMomentAlbum(final int position, long albumId) {
        // Hides a moment by sending a modifyAlbum request with catalog type "hiddenEvent"; on
        // success the row at the position captured when the dialog opened is removed locally, with
        // no refetch.
        showProgress(true);

        AlbumRequest request = new AlbumRequest();
        request.getAlbum().setCatalogType("hiddenEvent");

        if (photoApi == null) {
            photoApi = new FilterApi(getActivity());
        }

        ((PhotoApiService) photoApi.getApi()).modifyAlbum(albumId, request).enqueue(new ApiCallback<ApiResponse>() {
            @Override
            public void onFail(int resultCode, String message) {
                hideProgress();
                showErrorToast(ErrorDialogHelper.ServerType.NPHOTO, resultCode);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                hideProgress();
                if (ApiResultChecker.isSuccess(ErrorDialogHelper.ServerType.NPHOTO, response, ApiResponse.class)) {
                    itemFetcher.removeItem(position);
                    momentAdapter.notifyDataSetChanged();
                } else {
                    // 실패 resultCode
                    if(response != null && response.getResultCode() != 0) {
                        showErrorToast(ErrorDialogHelper.ServerType.NPHOTO, response.getResultCode());
                    }
                }
            }
        });
    }

    /**
     * Debounces animation starts: each call removes the pending message and posts a new one after
     * 330 ms, so scroll events at 0, 100 and 200 ms lead to one run at 530 ms with the last
     * reported range.
     */
    private void scheduleThumbnailAnimation(int firstVisibleItem, int lastVisibleItem) {
        if (thumbnailHandler.hasMessages(0)) {
            thumbnailHandler.removeMessages(0);
        }

        Message message = thumbnailHandler.obtainMessage();
        message.what = 0;
        message.arg1 = firstVisibleItem;
        message.arg2 = lastVisibleItem;
        thumbnailHandler.sendMessageDelayed(message, ANIMATION_PLAY_INTERVAL);
    }

    /**
     * Static with a weak reference, so pending messages do not keep the RecyclerView alive after
     * its view is gone.
     */
    private static class ThumbnailAnimationHandler extends Handler {
        private final WeakReference<RecyclerView> weakReference;

        ThumbnailAnimationHandler(RecyclerView recyclerView) {
            weakReference = new WeakReference<>(recyclerView);
        }

        @Override
        public void handleMessage(Message msg) {
            RecyclerView recyclerView = weakReference.get();
            if (recyclerView != null) {
                int firstVisibleItem = msg.arg1;
                int lastVisibleItem = msg.arg2;
                MomentViewHolder viewHolder = null;

                // last visible item의 holder가 애니메이션 가능하면 first visible 대신 그것을 갱신한다.
                if (lastVisibleItem >= 0) {
                    RecyclerView.ViewHolder rvViewHolder = recyclerView.findViewHolderForAdapterPosition(lastVisibleItem);
                    if (rvViewHolder != null && rvViewHolder instanceof MomentViewHolder) {
                        MomentViewHolder lastMomentViewHolder = (MomentViewHolder) rvViewHolder;
                        if (lastMomentViewHolder.canAnimationThumbnail()) {
                            firstVisibleItem = lastVisibleItem;
                            viewHolder = lastMomentViewHolder;
                        }
                    }
                }
                if (viewHolder == null) {
                    RecyclerView.ViewHolder rvViewHolder = recyclerView.findViewHolderForAdapterPosition(firstVisibleItem);
                    if (rvViewHolder != null && rvViewHolder instanceof MomentViewHolder) {
                        viewHolder = (MomentViewHolder) rvViewHolder;
                    }
                }

                if (viewHolder != null && viewHolder.updateAnimationThumbnail()) {
                    scheduleAnimation(firstVisibleItem);
                    return;
                }
            }

            cancelAnimation();
        }

        /**
         * Repeat steps carry arg2 = -1, so later runs animate only arg1 and never switch back to
         * the last visible row.
         */
        private void scheduleAnimation(int position) {
            if (hasMessages(0)) {
                removeMessages(0);
            }

            Message message = obtainMessage();
            message.what = 0;
            message.arg1 = position;
            message.arg2 = -1; // skip the last visible item check
            sendMessageDelayed(message, ANIMATION_PLAY_INTERVAL);
        }

        /**
         * Removes the pending step, which ends the repeat cycle.
         */
        private void cancelAnimation() {
            if (hasMessages(0)) {
                removeMessages(0);
            }
        }
    }

    public static MomentListFragment newInstance() {
        return new MomentListFragment();
    }

    /**
     * Receives the ActionPreparer once it reports success, so it can read the loaded album
     * contents.
     */
    private interface NextActionCallback {
        void doNextAction(final ActionPreparer actionPreparer);
    }

    /**
     * Builds an ActionPreparer for the moment and item type; an error hides progress and shows an
     * error dialog, and success hands the preparer to the callback. Progress on success is left to
     * the callback.
     */
    private void fetchAlbumThen(final MomentItem momentItem, final String itemType, final NextActionCallback callback) {
        ActionPreparer actionPreparer = new ActionPreparer((ActivityContext)getActivity(), momentItem, itemType);
        actionPreparer.setOnActionReadyCallback(new ActionPreparer.ActionCallback() {
            @Override
            public void onError(int errorNo, String errorMsg) {
                hideProgress();
                DialogUtils.showErrorDialog((ActivityContext)getActivity(), ErrorDialogHelper.ServerType.NPHOTO, errorNo);
            }

            @Override
            public void onSuccess() {
                callback.doNextAction(actionPreparer);
            }
        });
    }

    /**
     * Loads the album file list with type "A"; a null list gives an error toast with code -1,
     * otherwise AlbumDownloader opens the other-app chooser with OpenAppDownloadFinishCallback.
     */
    private void shareMomentToOtherApp(final MomentItem momentItem) {
        showProgress(false);
        fetchAlbumThen(momentItem, "A", actionPreparer -> {
            List<AlbumItem> apiResult = actionPreparer.getAlbumItemList();
            if(apiResult == null) {
                showErrorToast(ErrorDialogHelper.ServerType.NPHOTO, -1);
                return;
            }
            AlbumDownloader albumDownloader = new AlbumDownloader((NDriveBaseActivity) getActivity(), momentItem.getAlbumName(), apiResult);
            albumDownloader.setDownloadFinishCallback(new OpenAppDownloadFinishCallback(this));
            albumDownloader.openOtherAppChooser();
        });
    }

    /**
     * Loads the album as a SparseArray; more than 2000 entries shows the maximum-count dialog
     * (2001 is refused, 2000 passes), otherwise the photos are handed to PhotoAddHelper and its
     * activity starts.
     */
    private void addPhotosToTogether(final MomentItem momentItem, final String itemType) {
        fetchAlbumThen(momentItem, itemType, actionPreparer -> {
            SparseArray<AlbumItem> apiResult = actionPreparer.getAlbumItemSparseArray();
            if(apiResult == null) {
                // 에러토스트 출력
                showErrorToast(ErrorDialogHelper.ServerType.NPHOTO, -1);
                return;
            }
            if (apiResult.size() > 2000) {
                showDialog(DialogType.TogetherAddImageMaxCount);
                return;
            }
            PhotoAddHelper.getInstance().setPhotoAddParam(0, apiResult);
            PhotoAddHelper.startPhotoAddActivity(getActivity());
        });
    }

    /**
     * Creates a "tour" album with the chosen name, whose file source is a one-item list holding
     * this moment's album id.
     */
    private void createAlbumFromMoment(final MomentItem momentItem, final String albumName) {
        ArrayList<Long> momentIds = new ArrayList<>();
        momentIds.add(momentItem.getAlbumId());

        showProgress(true);

        AlbumRequest request = new AlbumRequest();
        request.getAlbum().setAlbumName(albumName);
        request.getAlbum().setCatalogType("tour");
        request.getFileSource().setAlbumId(momentIds);

        if(photoApi == null) {
            photoApi = new FilterApi(getActivity());
        }

        ((PhotoApiService)photoApi.getApi()).putAlbums(request).enqueue(new ApiCallback<PutAlbumResponse>() {
            @Override
            public void onFail(int resultCode, String message) {
                hideProgress();
                showErrorDialog(ErrorDialogHelper.ServerType.NPHOTO, resultCode, message);
            }

            @Override
            public void onSuccess(PutAlbumResponse response) {
                hideProgress();
                // A success with a non-null result value opens the follow-up dialog; a success
                // without one falls through to the error check below.
                if (ApiResultChecker.isSuccess(ErrorDialogHelper.ServerType.NPHOTO, response, PutAlbumResponse.class)) {
                    MomentItem momentItem = response.getResultValue();
                    if (momentItem != null) {
                        onSuccessAddToAlbum(momentItem);
                        return;
                    }
                }
                // 실패
                if(response != null && response.getResultCode() != 0) {
                    showErrorDialog(ErrorDialogHelper.ServerType.NPHOTO, response.getResultCode(), response.getResultMessage());
                }
            }
        });
    }

    /**
     * Clears the fetch history of the my-album list and of the new album, so both load fresh, then
     * offers to open the new album in TourAlbumActivity.
     */
    public void onSuccessAddToAlbum(MomentItem createdItem) {
        // clear tour album history
        FetcherManager.getInstance().clearFetcherHistory(FetcherManager.FetcherType.PHOTO_MY_ALBUM);
        ItemFetcher albumFetcher = AlbumItemFetcher.getInstance(createdItem);
        if(albumFetcher != null) {
            albumFetcher.clearFetchHistory();
        }

        // dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.photo_album_choose_album));
        String msg = String.format(getResources().getString(R.string.photo_album_created_from_moment), createdItem.getAlbumName());
        builder.setMessage(msg);
        builder.setPositiveButton(R.string.photo_album_show_contents, (dialogInterface, i) ->
                TourAlbumActivity.startActivity((ActivityContext)getActivity(), createdItem));
        builder.setNegativeButton(R.string.dialog_button_ok, (dialogInterface, i) -> dialogInterface.cancel());
        builder.show();
    }

    /**
     * On success the row at the captured position is removed from the shared fetcher and the
     * adapter is redrawn; failures show an error toast.
     */
    private void deleteMomentAlbum(final int position, long albumId) {
        // 애니메이션 앨범 삭제하기
        showProgress(true);

        if(photoApi == null) {
            photoApi = new FilterApi(getActivity());
        }

        photoApi.deleteAlbum(albumId).enqueue(new ApiCallback<ApiResponse>() {
            @Override
            public void onFail(int resultCode, String message) {
                hideProgress();
                showErrorToast(ErrorDialogHelper.ServerType.NPHOTO, resultCode);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                hideProgress();
                if (ApiResultChecker.isSuccess(ErrorDialogHelper.ServerType.NPHOTO, response, ApiResponse.class)) {
                    itemFetcher.removeItem(position);
                    momentAdapter.notifyDataSetChanged();
                } else {
                    // 실패 resultCode
                    if(response != null && response.getResultCode() != 0) {
                        showErrorToast(ErrorDialogHelper.ServerType.NPHOTO, response.getResultCode());
                    }
                }
            }
        });
    }

    /**
     * Menu values 2 to 5 map to app chooser, mail, blog and cafe; each logs its event, loads the
     * album with type "D" and sends its prop-stat SparseArray. Any other value does nothing.
     */
    private void sendMomentToApp(@MomentSendDialog.MenuType final int menuType, final MomentItem momentItem) {
        if(menuType == 2) {
            EventLogger.event(getNdsScreen(), getNdsCategory(), ActionType.APP);
            // app chooser
            fetchAlbumThen(momentItem, "D", actionPreparer ->
                            ShareHelper.sendToOtherApps((NDriveBaseActivity)getActivity(), actionPreparer.getPropStatSparseArray()));

        } else if(menuType == 3) {
            // mail
            EventLogger.event(getNdsScreen(), getNdsCategory(), ActionType.MAIL);
            fetchAlbumThen(momentItem, "D", actionPreparer ->
                            ShareHelper.sendToMailApp((NDriveBaseActivity)getActivity(), actionPreparer.getPropStatSparseArray()));

        } else if(menuType == 4) {
            // blog
            EventLogger.event(getNdsScreen(), getNdsCategory(), ActionType.BLOG);
            fetchAlbumThen(momentItem, "D", actionPreparer ->
                            ShareHelper.sendToBlogApp((NDriveBaseActivity)getActivity(), actionPreparer.getPropStatSparseArray()));

        } else if(menuType == 5) {
            // cafe
            EventLogger.event(getNdsScreen(), getNdsCategory(), ActionType.CAFE);
            fetchAlbumThen(momentItem, "D", actionPreparer ->
                            ShareHelper.sendToCafeApp((NDriveBaseActivity)getActivity(), actionPreparer.getPropStatSparseArray()));
        }
    }

    /**
     * The secondary task limit is checked before any progress is shown; after that the album list
     * is loaded with type "A" and downloaded with StartDownloadFinishCallback, with an error toast
     * for a null list.
     */
    private void downloadMomentAlbum(final MomentItem momentItem) {
        // 작업 제한 시 첨부, 링크, 다운로드 불가 Dialog
        if (FileSizeUtils.isTaskBlockedSecondary(getActivity())) {
            TaskBlockedDialog.showTaskNotice(getActivity(), null);
            return;
        }

        showProgress(false);
        fetchAlbumThen(momentItem, "A", actionPreparer -> {
            List<AlbumItem> apiResult = actionPreparer.getAlbumItemList();
            if(apiResult == null) {
                // 에러 토스트 출력
                showErrorToast(ErrorDialogHelper.ServerType.NPHOTO, -1);
                return;
            }
            AlbumDownloader albumDownloader = new AlbumDownloader((NDriveBaseActivity) getActivity(), momentItem.getAlbumName(), apiResult);
            albumDownloader.setDownloadFinishCallback(new StartDownloadFinishCallback(this));
            albumDownloader.startDownload();
        });
    }
}
