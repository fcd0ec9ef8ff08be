/*
 * A row of up to four sign-in provider buttons plus a more toggle, inflated into this layout. Both
 * constructors bind the views first, then wire the more button and style each slot up to
 * AlbumDetailPresenter.idpCount from AlbumDetailPresenter.idpTypes. A click on a slot reads the
 * type at the same index and starts that provider's token activity after an account-limit check.
 * The more button shows or hides the second container. The Context must be an Activity, since
 * login start casts it.
 */
package com.naver.login.core.idp;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.nhn.android.login.NLoginGlobalUIManager;
import com.nhn.android.login.R;
import com.nhn.android.login.proguard.IdpType;
import com.nhn.android.login.proguard.AlbumDetailPresenter;
import com.nhn.android.login.proguard.TogetherAddAdapter;
import com.nhn.android.login.ui.dialog.NLoginTabletDialog;

public class NidIDPContainer extends LinearLayout implements View.OnClickListener {

	private static final String TAG = NidIDPContainer.class.getSimpleName();

	/**
	 * Set in bindViews. It is used for strings and dialogs, and cast to Activity when a login
	 * starts.
	 */
	private Context context;

	private LinearLayout moreButton;
	private ImageView moreArrow;
	private LinearLayout secondContainer;
	/**
	 * Four fixed slots, filled from four view ids in bindViews. setupItems indexes them from 0 up
	 * to idpCount.
	 */
	private RelativeLayout[] itemLayouts = new RelativeLayout[4];
	private TextView[] itemTitles = new TextView[4];
	private ImageView[] itemImages = new ImageView[4];

	private boolean expanded;

	public NidIDPContainer(Context context) {
		super(context);
		expanded = false;

		// bindViews must come first, because both setup steps dereference the bound views and
		// arrays.
		bindViews(context);
		setupMoreButton();
		setupItems();
	}

	public NidIDPContainer(Context context, @Nullable AttributeSet attributeset) {
		super(context, attributeset);
		expanded = false;

		bindViews(context);

		setupMoreButton();
		setupItems();
	}

	private void setupItems() {
		for (int index = 0; index < AlbumDetailPresenter.idpCount; index++) {
			setupItemClick(index);
			setupItemStyle(index, AlbumDetailPresenter.idpTypes[index]);
		}
	}

	private void setupItemClick(int position) {
		itemLayouts[position].setVisibility(View.VISIBLE);
		itemLayouts[position].setClickable(true);
		itemLayouts[position].setOnClickListener(this);
	}

	/**
	 * Type 1 gets Facebook resources and type 2 gets LINE resources. Any other value leaves the
	 * slot visible and clickable but unstyled.
	 */
	private void setupItemStyle(int position, int idpType) {
		switch (idpType) {
		case 1:
			itemLayouts[position].setBackgroundResource(R.drawable.nloginresource_btn_facebook_bg);
			itemImages[position].setImageResource(R.drawable.nloginresource_img_facebook_2x);
			itemTitles[position].setText(R.string.nid_idp_name_facebook);
			break;
		case 2:
			itemLayouts[position].setBackgroundResource(R.drawable.nloginresource_btn_line_bg);
			itemImages[position].setImageResource(R.drawable.nloginresource_img_line_2x);
			itemTitles[position].setText(R.string.nid_idp_name_line);
			break;
		}
	}

	private void bindViews(Context context) {
		this.context = context;
		// Inflates with attachToRoot true, so the layout's views become children of this
		// container.
		View root = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.nid_view_idp_container, this, true);
		moreButton = (LinearLayout) root.findViewById(R.id.nloginresource_bt_snslogin_more);
		moreArrow = (ImageView) root.findViewById(R.id.nloginresource_bt_snslogin_arrow);
		secondContainer = (LinearLayout) root.findViewById(R.id.nloginresource_idp_second_container);
		itemLayouts[0] = (RelativeLayout) root.findViewById(R.id.nloginresource_idp_first_layout);
		itemLayouts[1] = (RelativeLayout) root.findViewById(R.id.nloginresource_idp_second_layout);
		itemLayouts[2] = (RelativeLayout) root.findViewById(R.id.nloginresource_idp_third_layout);
		itemLayouts[3] = (RelativeLayout) root.findViewById(R.id.nloginresource_idp_fourth_layout);
		itemTitles[0] = (TextView) root.findViewById(R.id.nloginresource_idp_first_title);
		itemTitles[1] = (TextView) root.findViewById(R.id.nloginresource_idp_second_title);
		itemTitles[2] = (TextView) root.findViewById(R.id.nloginresource_idp_third_title);
		itemTitles[3] = (TextView) root.findViewById(R.id.nloginresource_idp_fourth_title);
		itemImages[0] = (ImageView) root.findViewById(R.id.nloginresource_idp_first_image);
		itemImages[1] = (ImageView) root.findViewById(R.id.nloginresource_idp_second_image);
		itemImages[2] = (ImageView) root.findViewById(R.id.nloginresource_idp_third_image);
		itemImages[3] = (ImageView) root.findViewById(R.id.nloginresource_idp_fourth_image);
	}

	/**
	 * With two or fewer providers the button is left as the layout declares it, without a click
	 * listener.
	 */
	private void setupMoreButton() {
		if (AlbumDetailPresenter.idpCount <= 2)
			return;
		moreButton.setVisibility(View.VISIBLE);
		moreButton.setClickable(true);
		moreButton.setOnClickListener(this);
	}

	/**
	 * Shows a dialog with the limit 3 and stops when TogetherAddAdapter.canAddId refuses. Types
	 * other than 1 and 2 start nothing.
	 */
	private void startIdpLogin(int localIDPType) {
		if (!TogetherAddAdapter.canAddId(context)) {
			String message = String.format(context.getString(R.string.nloginglobal_simple_add_id_limited_max_num), 3);
			NLoginTabletDialog.showConfirmDlgNoTitleOneBtn(context, message);
			return;
		}

		switch (localIDPType) {
		case 1:
			NLoginGlobalUIManager.startGetTokenActivityForResult((Activity) context, IdpType.FACEBOOK, 600);
			break;
		case 2:
			NLoginGlobalUIManager.startGetTokenActivityForResult((Activity) context, IdpType.LINE, 600);
			break;
		}
	}

	@Override
	public void onClick(View view) {
		// Views are compared by identity, and each slot maps to the provider type at its own
		// index.
		if (view == itemLayouts[0]) {
			int localIDPType = AlbumDetailPresenter.idpTypes[0];
			startIdpLogin(localIDPType);
		} else if (view == itemLayouts[1]) {
			int localIDPType = AlbumDetailPresenter.idpTypes[1];
			startIdpLogin(localIDPType);
		} else if (view == itemLayouts[2]) {
			int localIDPType = AlbumDetailPresenter.idpTypes[2];
			startIdpLogin(localIDPType);
		} else if (view == itemLayouts[3]) {
			int localIDPType = AlbumDetailPresenter.idpTypes[3];
			startIdpLogin(localIDPType);
		} else if (view == moreButton) {
			if (!expanded) {
				expanded = true;
				secondContainer.setVisibility(View.VISIBLE);
				moreArrow.setSelected(true);
			} else {
				expanded = false;
				// Collapsing uses INVISIBLE rather than GONE, so the second container keeps its
				// space in the layout.
				secondContainer.setVisibility(View.INVISIBLE);
				moreArrow.setSelected(false);
			}
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setClickable(true);
	}
}
