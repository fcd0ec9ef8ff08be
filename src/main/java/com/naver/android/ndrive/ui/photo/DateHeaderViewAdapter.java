/*
 * Lays out a BaseItemFetcher's items in a RecyclerView grid where each group of items is preceded
 * by a date header row, and auto-plays previews of videos on screen. headerDataMap maps each
 * header's adapter position to its HeaderData, and every conversion between adapter and fetcher
 * positions walks it in ascending key order. Subclasses supply the grouping through getHeaderMap,
 * getHeaderData and getItemHeaderId. resetHeaderList rebuilds the headers, and its
 * notifyDataSetChanged also schedules a delayed video restart. Scrolling stops previews that leave
 * the screen and restarts playback once the list settles.
 */
package com.naver.android.ndrive.ui.photo;

import android.content.Context;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.naver.android.ndrive.common.support.ui.recycler.RecyclerItemClickListener;
import com.naver.android.ndrive.constants.ListMode;
import com.naver.android.ndrive.constants.Timeline;
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher;
import com.naver.android.ndrive.ui.photo.my.holder.RecycleAwareViewHolder;
import com.naver.android.ndrive.utils.DateTimeUtilsKt;
import com.nhn.android.ndrive.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.time.DateUtils;

import timber.log.Timber;

public abstract class DateHeaderViewAdapter extends RecyclerView.Adapter<RecycleAwareViewHolder> {

	protected final Context context;

	protected BaseItemFetcher fetcher;

	public RecyclerItemClickListener onItemClickListener;

	public OnGroupButtonClickListener onGroupButtonClickListener;

	protected RecyclerView recyclerView;
	protected GridLayoutManager gridLayoutManager;

	public Timeline timeline;

	public ListMode listMode;

	public boolean hasHeader;

	public final boolean isSlideshowEnabled;

	/**
	 * Keyed by the adapter position of each header row, and each header is followed by
	 * getTotalCount() item rows. SparseArray keeps its keys in ascending order, which the position
	 * lookups below rely on.
	 */
	private SparseArray<HeaderData> headerDataMap = new SparseArray<HeaderData>();

	/**
	 * Header id last shown by loadScrollerDate, used to skip redundant text updates.
	 */
	private long scrollerHeaderId;

	public String screenName;

	/**
	 * hashCode of the preview holder found playing at the last refresh, or 0 for none.
	 */
	private int playingVideoId;
	/**
	 * Video holders that are fully on screen, in adapter order; playback advances through this
	 * list by index.
	 */
	private ArrayList<PhotoPreviewVideoViewHolder> previewVideoHolders = new ArrayList<>();
	/**
	 * When false, resetAndPlayVideo only stops previews and playPreViewVideoAt starts nothing.
	 */
	public boolean isRunningVideo = false;
	/**
	 * One-shot flag: the next resetHeaderList recounts selected items per header and then clears
	 * it.
	 */
	public boolean needSyncHeaderData = false;

	/**
	 * Built without a Looper argument, so it posts to the thread that constructs the adapter.
	 */
	private Handler handler = new Handler();
	private Runnable playVideoRunnable = this::resetAndPlayVideo;

	public HeaderData getHeaderData(int adapterPosition) {
		return headerDataMap.get(adapterPosition);
	}

	public DateHeaderViewAdapter(Context context, boolean hasHeader) {
		this(context, hasHeader, false);
	}

	public DateHeaderViewAdapter(Context context, boolean hasHeader, boolean isSlideshowEnabled) {
		this.context = context;
		this.timeline = Timeline.PHOTO_DAILY;
		this.listMode = ListMode.NORMAL;
		this.hasHeader = hasHeader;
		this.isSlideshowEnabled = isSlideshowEnabled;

		// Stable ids let RecyclerView match rows across notifyDataSetChanged; getItemId gives the
		// header id for header rows and the fetcher position for item rows.
		setHasStableIds(true);

		registerDataObserver();
	}

	private void registerDataObserver() {
		//데이터가 변경되면 잠시 후 비디오 미리보기를 다시 시작한다
		registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
			@Override
			public void onChanged() {
				super.onChanged();
				// Removing the pending restart before posting means a burst of changes produces
				// one restart, 300 ms after the last change.
				handler.removeCallbacks(playVideoRunnable);
				handler.postDelayed(playVideoRunnable, 300);
			}
		});
	}

	@Override
	public void onViewRecycled(@NonNull RecycleAwareViewHolder holder) {
		// A recycled holder may be rebound to another item, so it no longer counts as the playing
		// video.
		if (holder.hashCode() == playingVideoId) {
			playingVideoId = 0;
		}
		holder.onRecycled();
	}

	private void setAllHeaderSelection(boolean isAll) {
		for (int i = 0; i < headerDataMap.size(); i++) {
			// Select-all sets each header's count to its total, and clearing sets it to zero; the
			// fetcher's own check state is not touched.
			headerDataMap.valueAt(i).setSelectedCount(isAll ? headerDataMap.valueAt(i).getTotalCount() : 0);
		}
	}

	private SparseArray<HeaderData> buildHeaderData() {
		SparseArray<HeaderData> result = new SparseArray<HeaderData>();

		if (!hasHeader || fetcher == null) {
			return result;
		}

		int offset = 0;

		int preLoadItemCount = fetcher.getPreloadedItemCount();
		// Preloaded items get their own header with id -1 at position 0; a negative id later hides
		// the scroller date.
		if (preLoadItemCount > 0) {
			HeaderData headerData = new HeaderData();
			headerData.setHeaderId(-1);
			headerData.setTotalCount(fetcher.getPreloadedItemCount());
			result.put(0, headerData);
			// The next header goes after this header row and its items, so 3 preloaded items put
			// the first date header at position 4.
			offset = offset + headerData.getTotalCount() + 1;
		}

		int allItemCount = fetcher.getItemCount();
		int preloadedItemCount = fetcher.getPreloadedItemCount();
		int noPreloadedItemCount = allItemCount - preloadedItemCount;
		if (noPreloadedItemCount > 0) {
			Map<Long, HeaderData> headerDataMap = getHeaderMap(this.timeline);
			// Headers are placed in the map's iteration order, and empty groups get no row. For
			// example, 3 preloaded items followed by groups of 2 and 4 give keys 0, 4 and 7.
			for (Long headerId : headerDataMap.keySet()) {
				HeaderData headerData = headerDataMap.get(headerId);
				if (headerData != null && headerData.getTotalCount() > 0) {
					result.put(offset, headerData);

					offset = offset + headerData.getTotalCount() + 1;
				}
			}
		}

		return result;
	}

	@Override
	public int getItemCount() {
		if (fetcher != null) {
			// One row per header plus one per item, e.g. 3 headers and 9 items give 12 rows.
			return headerDataMap.size() + fetcher.getItemCount();
		} else {
			return 0;
		}
	}

	public int getItemFetcherCount() {
		return fetcher != null ? fetcher.getItemCount() : 0;
	}

	@Override
	public long getItemId(int position) {
		if(getItemViewType(position) == 1) {
			return headerDataMap.get(position).getHeaderId();
		} else {
			return getFetcherPosition(position);
		}
	}

	/**
	 * Counts headers up to and including the group that holds the item, then shifts by that count.
	 * With keys 0, 4, 7 and counts 3, 2, 4, fetcher position 4 reaches a running total of 5 at the
	 * second header, so it maps to 4 + 2 = 6.
	 */
	public int getAdapterPosition(int fetcherPosition) {
		if (headerDataMap.size() == 0 || !hasHeader) {
			return fetcherPosition;
		}
		int totalCount = 0;
		int headerCount = 0;
		for (int i = 0; i < headerDataMap.size(); i++) {
			int count = headerDataMap.valueAt(i).getTotalCount();
			totalCount += count;
			headerCount++;
			if (totalCount > fetcherPosition) {
				break;
			}
		}

		return fetcherPosition + headerCount;
	}

	public SparseArray<HeaderData> getCurrentHeaderMap(){
		return headerDataMap;
	}

	/**
	 * Inverse of getAdapterPosition: subtracts the number of headers at or above the row. With
	 * keys 0, 4, 7, adapter position 6 passes two keys and gives 4. Without headers, positions
	 * past the fetcher's items give -1.
	 */
	public int getFetcherPosition(int adapterPosition) {
		if (headerDataMap.size() == 0 || !hasHeader) {
			return adapterPosition < getItemFetcherCount() ? adapterPosition : -1;
		}

		int headerCount = 0;
		for (int i = 0; i < headerDataMap.size(); i++) {
			int key = headerDataMap.keyAt(i);
			if (key <= adapterPosition) {
				headerCount += 1;
			} else {
				break;
			}
		}

		return adapterPosition - headerCount;
	}

	public ListMode getListMode() {
		return listMode;
	}

	public int getListPositionAtHeaderId(long headerId) {
		if(fetcher == null) {
			return 0;
		}

		// indexOfValue compares with ==, so this finds a header only when getHeaderData returns
		// the very instance stored in the map. The lookup always uses the daily grouping and falls
		// back to 0.
		int index = headerDataMap.indexOfValue(getHeaderData(Timeline.PHOTO_DAILY, headerId));
		if(index >= 0) {
			return headerDataMap.keyAt(index);
		}
		return 0;
	}

	public String getScreenName() {
		return screenName;
	}

	/**
	 * Gives a title only when every checked item shares one header with a non-negative id. Returns
	 * null when nothing is checked or the items span headers. Requires a non-null fetcher.
	 */
	public String getSelectedHeaderTitle() {
		SparseArray<?> checkedItems = fetcher.getCheckedItems();
		long headerId = -1;
		for (int i = 0; i < checkedItems.size(); i++) {
			int position = checkedItems.keyAt(i);
			long itemHeadId = getItemHeaderId(this.timeline, position);
			if(headerId == -1) {
				headerId = itemHeadId;
			} else if(headerId != itemHeadId){
				return null;
			}
		}
		return headerId >= 0 ? formatHeaderTitle(headerId) : null;
	}

	@Override
	public int getItemViewType(int position) {
		// Type 1 marks a header row and type 2 an item row.
		if(headerDataMap.size() == 0) {
			return 2;
		}

		return headerDataMap.get(position) != null ? 1 : 2;
	}

	public abstract long getItemHeaderId(Timeline timeline, int position);

	public abstract HeaderData getHeaderData(Timeline timeline, long headerId);

	@NonNull
	public abstract Map<Long, HeaderData> getHeaderMap(Timeline timeline);

	public Timeline getTimeline() {
		return timeline;
	}

	/**
	 * Header ids are read as epoch milliseconds; the yearly pattern comes from a string resource
	 * and uses the default locale.
	 */
	protected String formatHeaderTitle(long headerId) {
		if (timeline.isYear()) {
			SimpleDateFormat yearFormat = new SimpleDateFormat(context.getString(R.string.photo_device_date_format_yearly), Locale.getDefault());
			return yearFormat.format(new Date(headerId));
		} else if (timeline.isMonth()) {
			return DateTimeUtilsKt.toYearMonthString(headerId);
		} else {
			return DateTimeUtilsKt.toDateStringWithDay(headerId);
		}
	}

	/**
	 * Clears every field below the timeline's unit, so on a monthly timeline a mid-month timestamp
	 * becomes midnight on the 1st of that month.
	 */
	protected Date truncateToTimeline(long headerId) {
		int offset = Calendar.DAY_OF_MONTH;
		if (timeline.isMonth()) {
			offset = Calendar.MONTH;
		} else if (timeline.isYear()) {
			offset = Calendar.YEAR;
		}
		return DateUtils.truncate(new Date(headerId), offset);
	}

	/**
	 * position is an adapter position. The text changes only when the enclosing header differs
	 * from the last one shown.
	 */
	public void loadScrollerDate(int position, TextView txvScrollerDate) {
		int adapterPosition = getHeaderPositionForItemPosition(position);
		HeaderData headerData = headerDataMap.get(adapterPosition);
		if (headerData != null && scrollerHeaderId != headerData.getHeaderId()) {
			if(headerData.getHeaderId() >= 0) {
				txvScrollerDate.setVisibility(View.VISIBLE);
				txvScrollerDate.setText(formatHeaderTitle(headerData.getHeaderId()));
			} else {
				txvScrollerDate.setVisibility(View.GONE);
				txvScrollerDate.setText("");
			}
			scrollerHeaderId = headerData.getHeaderId();
		}
	}

	/**
	 * Returns the key of the last header at or before the position, or 0 when there is none; keys
	 * 0, 4, 7 and position 6 give 4.
	 */
	public int getHeaderPositionForItemPosition(int position) {

		int headerPosition = 0;

		for (int i = 0; i < headerDataMap.size(); i++) {
			int header = headerDataMap.keyAt(i);
			if (header <= position) {
				headerPosition = header;
			} else {
				break;
			}
		}

		return headerPosition;
	}

	public void notifyHeaderItemChanged(int fetcherPosition) {
		int headerPosition = getHeaderPositionForItemPosition(fetcherPosition);
		// The non-null payload lets the bind step treat this as a partial update of the header row
		// rather than a full rebind.
		notifyItemChanged(headerPosition, new Object());
	}

	@Override
	public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		this.recyclerView = recyclerView;

		// Playback needs span and visibility queries, so it is wired only for a GridLayoutManager;
		// removing the listener first keeps a second attach from adding it twice.
		if(recyclerView.getLayoutManager() instanceof GridLayoutManager) {
			gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
			//스크롤 될때마다 해당 위치 이전의 위치의 비디오 중지 시키고 새로운 현재 위치의 보이는 비디오 데이터 갱신한다
			recyclerView.removeOnScrollListener(scrollListener);
			recyclerView.addOnScrollListener(scrollListener);
		}
	}

	private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
			super.onScrollStateChanged(recyclerView, newState);
			Timber.d("updateVideo onScrollStateChanged newState : %s", newState);
			if (newState == RecyclerView.SCROLL_STATE_IDLE) {
				resetAndPlayVideo();
			}
		}

		@Override
		public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);
			int firstCompletelyVisibleItemPosition = gridLayoutManager.findFirstCompletelyVisibleItemPosition();

			//가장 위에 있고 세로 이동이 없으면 바로 다시 재생한다
			if (dy == 0 && firstCompletelyVisibleItemPosition == 0) {
				resetAndPlayVideo();
				return;
			}
			//보이는 첫 위치 바로 윗 줄의 비디오를 중지한다
			stopVideosBeforeVisible(firstCompletelyVisibleItemPosition);
			// Together with the call above, this stops the row just above and the row just below
			// the fully visible range. With span 4, first 8 and last 19, positions 4 to 7 and 20
			// to 23 are stopped.
			int lastCompletelyVisibleItemPosition = gridLayoutManager.findLastCompletelyVisibleItemPosition();
			//보이는 마지막 위치 바로 아랫 줄의 아이템들을 리스트에서 지우고 StopVideo 한다
			stopVideosBeforeVisible(lastCompletelyVisibleItemPosition + gridLayoutManager.getSpanCount());
		}
	};

	/**
	 * Stops the span-count positions just before visibleStartPosition, which is one grid row.
	 */
	private void stopVideosBeforeVisible(int visibleStartPosition) {
		if (gridLayoutManager != null) {
			for (int position = visibleStartPosition - gridLayoutManager.getSpanCount(); position < visibleStartPosition; position++) {
				stopVideoAtPosition(position);
			}
		}
	}

	private void stopVideoAtPosition(int position) {
		// Negative positions, including NO_POSITION results, are skipped. Only holders still in
		// the play list are stopped and removed from it.
		if (recyclerView != null && position >= 0) {
			RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
			if (viewHolder instanceof PhotoPreviewVideoViewHolder && previewVideoHolders.contains(viewHolder)) {
				previewVideoHolders.remove(viewHolder);
				((PhotoPreviewVideoViewHolder) viewHolder).stopVideoForRecyclerView();
			}
		}
	}

	public void resetAndPlayVideo() {
		// Previews run only on the daily timeline, in normal list mode, with the switch on and a
		// grid attached; otherwise every preview is stopped.
		if (gridLayoutManager != null && timeline.isDaily() && listMode.isNormalMode() && isRunningVideo) {
			//이전에 재생중이던 비디오가 있으면 그대로 두고 재생될 비디오 목록만 갱신한다
			playingVideoId = findPlayingVideoId();
			if (playingVideoId != 0) {
				collectVisibleVideos();

				return;
			}
			//전 controller 를 stop 하고 현재 보이는 화면 controller 로 갱신 후 0 번째 재생
			stopPreViewVideo();
			collectVisibleVideos();
			playPreViewVideoAt(0);
		} else {
			stopPreViewVideo();
		}
	}

	/**
	 * A holder's hashCode serves as its id, and 0 means no holder is playing.
	 */
	private int findPlayingVideoId() {
		for (PhotoPreviewVideoViewHolder viewHolder : previewVideoHolders) {
			if (viewHolder.isPlaying()) {
				return viewHolder.hashCode();
			}
		}

		return 0;
	}

	/**
	 * 현재 재생될 비디오 리스트 갱신
	 */
	private boolean collectVisibleVideos() {
		// Only fully visible rows count, so partly visible cells never enter the play list; the
		// method always returns true.
		ArrayList<PhotoPreviewVideoViewHolder> updateHolders = new ArrayList<>();
		//현재 보이는 화면에 있는 비디오 가져오기 위해 보이는 시작 위치 확인
		int startPosition = gridLayoutManager.findFirstCompletelyVisibleItemPosition();
		//현재 보이는 화면에있는 마지막 위치 확인
		int endPosition = gridLayoutManager.findLastCompletelyVisibleItemPosition() + 1;
		//현재 보이는 모든 비디오 리스트 가져온다
		for (int i = startPosition; i < endPosition; i++) {
			RecyclerView.ViewHolder item = recyclerView.findViewHolderForAdapterPosition(i);
			if (item instanceof PhotoPreviewVideoViewHolder) {
				PhotoPreviewVideoViewHolder holder = (PhotoPreviewVideoViewHolder) item;
				//실제 비디오 사진 여부를 확인 후 비디오인 경우만 데이터 갱신
				if (holder.isVideo()) {
					updateHolders.add(holder);
				}
			}
		}
		//이전 비디오 데이터 삭제후 일괄 갱신한다
		previewVideoHolders.clear();
		previewVideoHolders.addAll(updateHolders);

		return true;
	}

	/**
	 * 재생 결과에 따라 다음에 재생할 controller 를 정한다
	 */
	private void playNextVideoAfterResult(int position, int resultStatus, boolean closedByUser) {
		// A result with status 4 from a playback the user did not close drops that holder, and the
		// next holder shifts into the same index.
		if (resultStatus == 4 && position < previewVideoHolders.size() && !closedByUser) {
			previewVideoHolders.remove(position);
			Timber.d("playPreViewVideo play fail. position : %s", position);
		}
		if (resumePendingVideo())
			return;

		// A user close moves on to the next index; otherwise the same index plays, which after a
		// removal is the following video. An index past the end wraps to 0: with 3 holders,
		// closing index 2 gives 3, then 0.
		int playPosition = closedByUser ? position + 1 : position;
		playPosition = previewVideoHolders.size() > playPosition ? playPosition : 0;
		playPreViewVideoAt(playPosition);
	}

	private void playPreViewVideoAt(int position) {
		Timber.d("playPreViewVideo play position : %s, size : %s", position, previewVideoHolders.size());
		// Every preview is stopped before the chosen one starts.
		stopPreViewVideo();
		// Returns when the list is empty or previews are switched off. Callers pass an index below
		// the list size.
		if ((previewVideoHolders.size() == 0 && previewVideoHolders.size() <= position) || !isRunningVideo) {
			return;
		}
		// The holder reports back through playNextVideoAfterResult, which chains the next preview.
		previewVideoHolders.get(position).updateVideoView(position, this::playNextVideoAfterResult);
	}

	private boolean resumePendingVideo() {
		//이전에 재생되던 비디오가 있는 경우 이전 인덱스 정보로 다시 비디오 재생한다
		if (playingVideoId != 0) {
			// If the previously playing holder is now first, start with the next one so it does
			// not repeat; with only one holder, index 0 plays again.
			int playIndex = previewVideoHolders.size() > 1 && previewVideoHolders.get(0).hashCode() == playingVideoId ? 1 : 0;
			playPreViewVideoAt(playIndex);
			// Cleared so the pending resume happens only once.
			playingVideoId = 0;
			return true;
		}

		return false;
	}

	public void resetHeaderList() {
		// Headers are rebuilt before the sync because the sync looks headers up by their new
		// positions; notifyDataSetChanged also triggers the delayed video restart.
		headerDataMap = buildHeaderData();

		if (needSyncHeaderData) {
			syncCheckedHeaders();
			needSyncHeaderData = false;
		}

		notifyDataSetChanged();
	}

	private void syncCheckedHeaders() {
		// Counts are rebuilt from scratch: each checked fetcher position is mapped to its adapter
		// row, then to the header above that row.
		clearCheckHeader();

		SparseArray<?> checkedItems = fetcher.getCheckedItems();
		for (int i = 0; i < checkedItems.size(); i++) {
			int position = checkedItems.keyAt(i);
			int headerPosition = getHeaderPositionForItemPosition(getAdapterPosition(position));
			HeaderData headerData = headerDataMap.get(headerPosition);
			if (headerData != null) {
				headerData.incrementSelectCount();
			}
		}
	}

	public void setHasHeader(boolean hasHeader) {
		this.hasHeader = hasHeader;
	}

	/**
	 * position is an adapter row. This reads the fetcher's current check state, so it must be
	 * called after that state has changed or the count moves the wrong way.
	 */
	public void setHeaderCheckCount(int position) {
		int adapterPosition = getHeaderPositionForItemPosition(position);
		HeaderData headerData = headerDataMap.get(adapterPosition);
		if (headerData == null) {
			return;
		}

		int fetcherPosition = getFetcherPosition(position);
		if (fetcher.isChecked(fetcherPosition)) {
			headerData.incrementSelectCount();
		} else {
			headerData.decrementSelectCount();
		}

		notifyItemChanged(adapterPosition, new Object());
	}

	public void setItemFetcher(BaseItemFetcher fetcher) {
		this.fetcher = fetcher;
		// An empty fetcher starts a fetch from 0 and leaves the headers as they are; a null or
		// non-empty fetcher rebuilds the headers at once.
		if (this.fetcher != null && this.fetcher.getItemCount() <= 0) {
			fetcher.fetch(0);
		} else {
			resetHeaderList();
		}
	}

	public void setListMode(ListMode listMode) {
		this.listMode = listMode;
	}

	public void setOnGroupButtonClickListener(OnGroupButtonClickListener onGroupButtonClickListener) {
		this.onGroupButtonClickListener = onGroupButtonClickListener;
	}

	public void setOnItemClickListener(RecyclerItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public void setTimeline(Timeline timeline) {
		this.timeline = timeline;
		// Resetting the cache makes the next loadScrollerDate call redraw for the new grouping.
		this.scrollerHeaderId = 0;
		stopPreViewVideo();
		resetHeaderList();
	}

	public void checkAllHeader() {
		setAllHeaderSelection(true);
	}

	public void clearCheckHeader() {
		setAllHeaderSelection(false);
	}

	public void stopPreViewVideo() {
		if (gridLayoutManager != null && previewVideoHolders.size() != 0) {
			// Iterates over a copy so any change to previewVideoHolders while stopping cannot
			// break the loop; the list itself keeps its holders.
			List<PhotoPreviewVideoViewHolder> copyHolders = new ArrayList<>(previewVideoHolders);
			for (PhotoPreviewVideoViewHolder viewHolder : copyHolders) {
				viewHolder.stopVideoForRecyclerView();
			}
		}
	}

}
