/*
 * Shows photo search results in a grid. The launching Intent carries the search parameters as two
 * parallel string lists, "key" and "value". onBaseWorkDone pairs them, hands them to a
 * PhotoSearchFetcher shared through FetcherManager, and starts the first fetch. The fetcher
 * callbacks then refresh the adapter, the title count and the progress and pull-to-refresh
 * indicators. Pull-to-refresh clears the fetcher and fetches again. Tapping a cell opens
 * PhotoViewerActivity on the same fetcher, so the viewer and the grid share one result list.
 */
package com.naver.android.ndrive.ui.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import lib.drive.shared.base.DialogHostActivity;
import lib.drive.shared.domain.data.fetcher.BaseFetcher;
import lib.drive.shared.domain.data.fetcher.FetcherManager;
import lib.drive.shared.domain.data.fetcher.search.PhotoSearchFetcher;
import lib.drive.shared.domain.util.UpgradeUrlHelper;

import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.naver.android.ndrive.ui.dialog.TaskBlockedDialog;
import com.naver.android.ndrive.ui.photo.viewer.PhotoViewerActivity;
import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.nhn.android.ndrive.R;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 포토(이미지/동영상) 검색 조회 화면.
 */
public class PhotoResultActivity extends NDriveBaseActivity {

	private GridView gridView;
	private PhotoResultAdapter adapter;
	private PhotoSearchFetcher photoFetcher;
	/**
	 * Alias of this activity for the anonymous listeners below, where this would refer to the
	 * listener itself.
	 */
	final Context context = this;
	private CustomSwipeRefreshLayout swipeRefreshLayout;

	private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh() {
			// A refresh can start before onBaseWorkDone has created the fetcher, or when the key
			// and value lists did not match; stopping the spinner here keeps it from spinning with
			// no fetch behind it.
			if (photoFetcher == null) {
				swipeRefreshLayout.setRefreshing(false);
				return;
			}
			// Clearing first makes the refreshed result replace the old items instead of being
			// added to them.
			photoFetcher.removeAll();
			photoFetcher.fetch((DialogHostActivity) context, 0);
		}
	};

	private View.OnClickListener backClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.actionbar_back_button) {
				onBackPressed();
			}
		}
	};

	private void initActionBar() {
		actionBarHelper.initialize(this, backClickListener);
		actionBarHelper.setCustomView(R.layout.actionbar_normal_with_back_title_layout);
	}

	private void setupFetcher(ArrayList<NameValuePair> tmpParams) {
		FetcherManager fetchManager = FetcherManager.getInstance();

		// One fetcher per FetchType is kept in FetcherManager. A leftover one is emptied and given
		// the new parameters so an earlier search's items are not shown; otherwise a new one is
		// registered so later lookups by SEARCH_PHOTO find it.
		if (fetchManager.hasFetcher(FetcherManager.FetchType.SEARCH_PHOTO)) {
			photoFetcher = (PhotoSearchFetcher) fetchManager.getFetcher(FetcherManager.FetchType.SEARCH_PHOTO);
			photoFetcher.removeAll();
			photoFetcher.setParams(tmpParams);
		} else {
			photoFetcher = new PhotoSearchFetcher(tmpParams);
			fetchManager.addFetcher(FetcherManager.FetchType.SEARCH_PHOTO, photoFetcher);
		}

		// The callback is set on every call, so even a reused fetcher reports to this activity's
		// adapter and views.
		photoFetcher.setCallback(new BaseFetcher.FetcherCallback() {

			@Override
			public void onFetchComplete() {
				adapter.notifyDataSetChanged();
				hideProgress();
				swipeRefreshLayout.setRefreshing(false);
			}

			@Override
			public void onFetchError(int aResultCode, String message) {
				hideProgress();
				swipeRefreshLayout.setRefreshing(false);
				showErrorDialog(ErrorDialogHelper.ServerType.NPHOTO, aResultCode, message);
			}

			@Override
			public void onFetchAllComplete() {
			}

			@Override
			public void onCountChange(int aCurrentCount) {
				// A positive count goes into the title, for example 12 into search_result_title. A
				// zero count only ends the progress and refresh indicators and leaves the title as
				// it was. A negative count does nothing.
				if (aCurrentCount > 0) {
					actionBarHelper.setTitleText(String.format(getString(R.string.search_result_title), aCurrentCount));
				}else if(aCurrentCount == 0){
					hideProgress();
					swipeRefreshLayout.setRefreshing(false);
				}
			}
		});

		// The adapter is null only if this runs before initViews; in that case the fetcher is not
		// attached here.
		if (adapter != null) {
			adapter.setItemFetcher(photoFetcher);
		}

	}

	private void initViews() {
		swipeRefreshLayout = (CustomSwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
		swipeRefreshLayout.setOnRefreshListener(refreshListener);
		swipeRefreshLayout.setEnabled(true);

		adapter = new PhotoResultAdapter(this);
		gridView = (GridView) findViewById(R.id.search_result_gridView);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener((parent, view, pos, id) -> onGridItemClick(parent, view, pos, id));
		gridView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// With an empty grid, the refresh enabled state is left as it was.
				if (view == null || view.getCount() <= 0) {
					return;
				}

				boolean isTop = view.getFirstVisiblePosition() == 0;
				// Counts as top only when the first child sits exactly at the top padding, or when
				// there is no child. For example, position 0 visible but its top at -20 with
				// padding 0 means partly scrolled, so refresh is disabled.
				boolean isPaddingTop = (view.getChildAt(0) == null || (view.getChildAt(0) != null && view.getChildAt(
						0).getTop() == view.getPaddingTop()));
				boolean enabled = isTop && isPaddingTop;

				if (swipeRefreshLayout != null)
					swipeRefreshLayout.setEnabled(enabled);

			}
		});
	}

	private void onGridItemClick(AdapterView<?> parent, View view, int pos, long id) {
		openPhotoViewer(pos);
	}

	protected void openPhotoViewer(int pos) {
		// While tasks are blocked, a notice dialog opens instead of the viewer, and the fetcher
		// position is left unchanged.
		if (UpgradeUrlHelper.isTaskBlockedSecondary(this)) {
			TaskBlockedDialog.showTaskNotice(this, null);
		} else {
			// The tapped position is stored on the shared fetcher so the viewer opens at that
			// item.
			photoFetcher.setPhotoPosition(pos);
			PhotoViewerActivity.startActivity(this, photoFetcher);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 9893 with RESULT_OK and a true "refresh" extra re-reads the count from
		// the fetcher and redraws the grid. Any other result is ignored.
		if (requestCode == 9893 && android.app.Activity.RESULT_OK == resultCode) {
			if (data == null) {
				return;
			}

			boolean refresh = data.getBooleanExtra("refresh", false);
			if (refresh) {
				actionBarHelper.setTitleText(String.format(getString(R.string.search_result_title),
						photoFetcher.getItemCount()));
				adapter.notifyDataSetChanged();
			}

		}
	}

	@Override
	public void onBaseWorkDone() {
		Intent intent = getIntent();
		ArrayList<String> key = intent.getStringArrayListExtra("key");
		ArrayList<String> value = intent.getStringArrayListExtra("value");
		// The lists are paired by index, so key i goes with value i; if their sizes differ, no
		// fetch starts and no progress is shown.
		if (key.size() == value.size()) {
			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			for (int i = 0; i < key.size(); i++) {
				nameValuePairs.add(new BasicNameValuePair(key.get(i), value.get(i)));
			}
			setupFetcher(nameValuePairs);

			photoFetcher.fetch((DialogHostActivity) context, 0);
			// The fetcher callbacks hide this progress on completion, on error, or on a zero
			// count.
			showProgress();
		}

	}

	@Override
	public void onBaseWorkFailed() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_photo_result_activity);
		initViews();
		initActionBar();
	}

	@Override
	protected boolean isTitleBarVisible() {
		return true;
	}
}
