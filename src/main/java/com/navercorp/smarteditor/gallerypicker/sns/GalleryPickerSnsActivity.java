package com.navercorp.smarteditor.gallerypicker.sns;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.navercorp.android.smarteditor.commons.ui.SEToast;
import com.navercorp.smarteditor.gallerypicker.R;
import com.navercorp.smarteditor.gallerypicker.model.SnsItem;
import com.navercorp.smarteditor.gallerypicker.utils.GalleryPickerExtraConstant;

import java.util.ArrayList;

/**
 * Picks photos of the SNS account linked to the user's ID: a grid paged through
 * SnsImageListLoader, a full-screen pager over the same items, and the picks returned under
 * GALLERY_ATTACH_SNS_IMAGE_LIST. A server error opens the account link screen; after a
 * successful link the list is loaded again.
 */
public class GalleryPickerSnsActivity extends FragmentActivity implements SnsImageListLoader.LoaderCallback {

	private static final int REQUEST_INTEGRATION = 1;
	private static final int COLUMN_COUNT = 3;

	private SnsType snsType;
	private SnsImageListLoader loader;
	private SnsGalleryGridAdapter gridAdapter;
	private SnsGalleryPreviewPagerAdapter pagerAdapter;
	private ViewPager pager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gp_sns_activity);

		Intent intent = getIntent();
		snsType = (SnsType) intent.getSerializableExtra(GalleryPickerExtraConstant.GALLERY_SNS_TYPE);
		int attachableCount = intent.getIntExtra(GalleryPickerExtraConstant.GALLERY_ATTACHABLE_COUNT, 1);
		String configKey = intent.getStringExtra(GalleryPickerExtraConstant.GALLERY_CONFIG_KEY);

		((TextView) findViewById(R.id.gp_sns_title)).setText(snsType.stringId);
		final View done = findViewById(R.id.gp_sns_done);
		done.setOnClickListener(v -> finishWithPicks());
		findViewById(R.id.gp_sns_cancel).setOnClickListener(v -> finish());

		gridAdapter = new SnsGalleryGridAdapter(this, attachableCount, COLUMN_COUNT);
		gridAdapter.setOnSelectCountChangeListener(count -> done.setEnabled(count > 0));
		((GridView) findViewById(R.id.gp_sns_grid)).setAdapter(gridAdapter);

		pagerAdapter = new SnsGalleryPreviewPagerAdapter(this);
		pager = findViewById(R.id.gp_sns_pager);
		pager.setAdapter(pagerAdapter);

		// The config key names the calling service to the social-images API.
		loader = new SnsImageListLoader(this, snsType.providerName, configKey == null ? "" : configKey, this);
		loader.startLoading();
	}

	public SnsType getSnsType() {
		return snsType;
	}

	public SnsGalleryGridAdapter getGridAdapter() {
		return gridAdapter;
	}

	public void loadMoreImageList() {
		loader.startLoading();
	}

	/**
	 * Opens the pager on the item at position, growing from the touched point.
	 */
	public void showPager(int position, int touchX, int touchY) {
		pagerAdapter.startDecodeImage();
		pagerAdapter.notifyDataSetChanged();
		pager.setCurrentItem(position, false);
		pager.setPivotX(touchX);
		pager.setPivotY(touchY);
		pager.setScaleX(0f);
		pager.setScaleY(0f);
		pager.setVisibility(View.VISIBLE);
		pager.animate().scaleX(1f).scaleY(1f).setDuration(200);
	}

	private void finishWithPicks() {
		Intent data = new Intent();
		data.putParcelableArrayListExtra(GalleryPickerExtraConstant.GALLERY_ATTACH_SNS_IMAGE_LIST, new ArrayList<SnsItem>(gridAdapter.getPickedList()));
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public void onBackPressed() {
		if (pager.getVisibility() == View.VISIBLE) {
			pager.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onLoadFinished(ArrayList<SnsItem> itemList) {
		gridAdapter.addMedia(itemList);
		gridAdapter.notifyDataSetChanged();
		pagerAdapter.notifyDataSetChanged();
	}

	@Override
	public void onStartLoading() {
		findViewById(R.id.gp_sns_loading).setVisibility(View.VISIBLE);
	}

	@Override
	public void onStopLoading() {
		findViewById(R.id.gp_sns_loading).setVisibility(View.GONE);
	}

	/**
	 * An HTTP status means the account isn't linked (or the link expired): the link screen opens.
	 * Without one (-1: no network, unreadable answer) only a toast is shown.
	 */
	@Override
	public void onError(int statusCode) {
		if (statusCode > 0) {
			startActivityForResult(SnsIntegrationActivity.createAgreementActivityIntent(this, snsType.providerName), REQUEST_INTEGRATION);
		} else {
			SEToast.show(this, R.string.gp_popup_message_image_loading_failed_network);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != REQUEST_INTEGRATION) {
			return;
		}

		if (resultCode == RESULT_OK) {
			loader.reset();
			loader.startLoading();
		} else {
			if (resultCode == SnsIntegrationActivity.RESULT_GROUP_ID) {
				SEToast.show(this, R.string.gp_popup_message_sns_warning_group_id);
			}
			setResult(resultCode == SnsIntegrationActivity.RESULT_FAIL ? resultCode : RESULT_CANCELED);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		loader.reset();
		gridAdapter.onDestroy();
		pagerAdapter.onDestroy();
		super.onDestroy();
	}
}
