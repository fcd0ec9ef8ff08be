/*
 * Lists the device's media albums for one file type (photo, video or music, chosen by the
 * "file_type" extra) so the user can pick one to upload from. onCreate reads the type and sets up
 * the views and action bar. onBaseWorkDone starts a background load, and its listener builds the
 * list with an added "all" entry at the top. Picking an album opens UploadMediaActivity, and an OK
 * result from it is passed back to this screen's caller before this screen closes.
 */
package com.naver.android.ndrive.ui.transfer;

import android.app.Activity;
import android.content.AsyncTaskLoader;
import android.content.Intent;
import android.content.Loader;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import lib.core.app.base.data.loader.DeviceMediaLoader;
import lib.core.app.base.analytics.Analytics;
import lib.core.app.base.analytics.LogScreen;

import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.data.model.DeviceMediaData;
import com.nhn.android.ndrive.R;

import java.util.List;

public class UploadMediaAlbumActivity extends NDriveBaseActivity {

	/**
	 * Request code that lets onActivityResult recognise the result coming back from
	 * UploadMediaActivity.
	 */
	private static final int REQUEST_CODE = 0x03;

	private ListView listView;
	private AlbumListAdapter adapter;
	/**
	 * Media type read from the intent: 1 photo, 2 video, 3 music; any other value falls to the
	 * default branches.
	 */
	private int fileType;
	private LinearLayout emptyLayout;
	private View loadingView;

	@Override
	protected void onResume() {
		super.onResume();

		// Reports the screen for the current file type each time the activity resumes; types
		// outside 1-3 report LogScreen.NONE.
		Analytics.site(getUploadType());
	}

	private LogScreen getUploadType() {
		LogScreen logScreen;
		switch (fileType) {
			case 1:
				logScreen = LogScreen.UPLOAD_PHOTO;
				break;

			case 2:
				logScreen = LogScreen.UPLOAD_VIDEO;
				break;

			case 3:
				logScreen = LogScreen.UPLOAD_MUSIC;
				break;

			default:
				logScreen = LogScreen.NONE;

		}
		return logScreen;
	}

	private void hideLoading() {
		if (loadingView != null) {
			loadingView.setVisibility(View.GONE);
		}
	}

	private void initActionBar() {

		ActionBarHelper.initialize(this, backClickListener);
		ActionBarHelper.setCustomView(R.layout.actionbar_normal_with_back_title_layout);
		// Stays 0 for a type outside 1-3 and is passed to setTitleText as is.
		int titleId = 0;
		switch (fileType) {
			case 1:
				titleId = R.string.photo;
				break;

			case 2:
				titleId = R.string.video;
				break;

			case 3:
				titleId = R.string.music;
				break;
		}

		ActionBarHelper.setTitleText(titleId);

	}

	private void readFileType() {
		// Defaults to 1 (photos) when the extra is missing. It must run before initActionBar and
		// onBaseWorkDone, which both switch on fileType.
		fileType = getIntent().getIntExtra("file_type", 1);
	}

	private void initViews() {
		loadingView = findViewById(R.id.loading);
		listView = (ListView) findViewById(R.id.upload_media_album_list);
		listView.setOnItemClickListener(itemClickListener);
		emptyLayout = (LinearLayout) findViewById(R.id.upload_media_album_empty_layout);
	}

	private void onBackClicked(View view) {
		switch (view.getId()) {
			case R.id.actionbar_back_button:
				finish();
				break;
		}
	}

	private View.OnClickListener backClickListener = view -> onBackClicked(view);

	private Loader.OnLoadCompleteListener<List<DeviceMediaData>> loadCompleteListener = new Loader.OnLoadCompleteListener<List<DeviceMediaData>>() {

		@Override
		public void onLoadComplete(Loader<List<DeviceMediaData>> loader, List<DeviceMediaData> data) {
			hideLoading();

			// Unregistering means this listener fires only once for the loader.
			loader.unregisterListener(this);

			// The "all" entry is inserted before the adapter is built, so it sits at position 0.
			insertAllItem(data);

			adapter = new AlbumListAdapter(getApplicationContext(), data);
			listView.setAdapter(adapter);

			// Runs after the adapter is set because it reads adapter.getCount().
			setEmptyView();
		}
	};

	/**
	 * Prepends a summary entry covering every album. Its count is the sum of all album counts, and
	 * its id, data and dates come from the album with the latest added date, compared against a
	 * new object's default. For example, albums with counts 3 and 5 and added dates 100 and 200
	 * give an entry with count 8 and the second album's id and data. The list must accept add(0,
	 * ...).
	 */
	private void insertAllItem(List<DeviceMediaData> data) {
		DeviceMediaData sumObj = new DeviceMediaData();
		int count = 0;
		for (DeviceMediaData item : data) {
			count += item.getCount();

			if (item.getAddedDate() > sumObj.getAddedDate()) {
				sumObj.setId(item.getId());
				sumObj.setData(item.getData());
				sumObj.setAddedDate(item.getAddedDate());
				sumObj.setModifiedDate(item.getModifiedDate());
			}
		}

		// With no media at all nothing is inserted, so an empty result still shows the empty
		// layout.
		if (count == 0) {
			return;
		}

		switch (fileType) {
			case 1:
				// The summary has no single bucket, so a null bucket id (or album id 0 for music)
				// is what UploadMediaActivity receives when this entry is picked.
				sumObj.setBucketId(null);
				sumObj.setName(getString(R.string.transfer_all_photo));
				sumObj.setFileType(1);
				break;

			case 2:
				sumObj.setBucketId(null);
				sumObj.setName(getString(R.string.transfer_all_movie));
				sumObj.setFileType(2);
				break;

			case 3:
				sumObj.setAlbumId(0L);
				sumObj.setName(getString(R.string.transfer_all_music));
				sumObj.setFileType(3);
				break;
		}
		sumObj.setCount(count);
		data.add(0, sumObj);
	}

	private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			DeviceMediaData itemData = adapter.getItem(position);
			if (itemData == null) {
				return;
			}
			Intent intent = new Intent(UploadMediaAlbumActivity.this, UploadMediaActivity.class);

			// Photos and videos are grouped by bucket and music by album, so only the matching id
			// extra is sent.
			switch (itemData.getFileType()) {
				case 1:
				case 2:
					intent.putExtra("bucket_id", itemData.getBucketId());
					break;

				case 3:
					intent.putExtra("album_id", itemData.getAlbumId());
					break;
			}
			intent.putExtra("file_type", itemData.getFileType());
			intent.putExtra("display_name", itemData.getName());

			Intent baseIntent = getIntent();
			if (baseIntent != null) {
				// Copies every extra of the launching intent; any key it shares with the ones set
				// above, such as "file_type", replaces the value set here.
				intent.putExtras(baseIntent);
			}
			startActivityForResult(intent, REQUEST_CODE);
		}
	};

	private void showLoading() {
		if (loadingView != null) {
			loadingView.setVisibility(View.VISIBLE);
		}
	}

	private void setEmptyView() {
		int count = adapter.getCount();
		if (count > 0) {
			emptyLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		} else {
			emptyLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case REQUEST_CODE:
				// Only an OK result is forwarded, with its data if there is any, and it closes
				// this screen too; a cancel leaves the album list open.
				if (resultCode == Activity.RESULT_OK) {

					if (data == null) {
						setResult(resultCode);
					} else {
						setResult(resultCode, data);
					}
					finish();
				}
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
				break;
		}
	}

	@Override
	public void onBaseWorkFailed() {

	}

	@Override
	public void onBaseWorkDone() {

		// The loading view stays visible until loadCompleteListener hides it.
		showLoading();

		// the loader takes its own media type code, mapped from the file type
		AsyncTaskLoader<List<DeviceMediaData>> loader;
		switch (fileType) {
			case 1:
				loader = new DeviceMediaLoader(getApplicationContext(), 0, null);
				break;
			case 2:
				loader = new DeviceMediaLoader(getApplicationContext(), 1, null);
				break;
			case 3:
				loader = new DeviceMediaLoader(getApplicationContext(), 4, null);
				break;
			default:
				loader = new DeviceMediaLoader(getApplicationContext(), 0, null);
				break;
		}

		// The listener is registered with id 0, and forceLoad starts the load directly, without a
		// LoaderManager.
		loader.registerListener(0, loadCompleteListener);
		loader.forceLoad();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.upload_media_album_activity);

		// readFileType must come first because initActionBar picks the title from fileType.
		readFileType();
		initViews();

		initActionBar();
	}


}
