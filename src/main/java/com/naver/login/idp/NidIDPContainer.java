/*
 * Lays out up to four external identity-provider login buttons in one view and starts the matching
 * provider login when one is tapped. Both constructors inflate the layout and capture the slot
 * views in initViews, enable the more toggle when more than two IDPs are configured, then style
 * the first IDP_COUNT slots from NidIDPDefine.IDP_TYPES. onClick maps the tapped slot back to its
 * type through the same array index and passes it to startIdpLogin, while the more button toggles
 * the second container. The context stored by initViews must be an Activity, because the login
 * launch casts it.
 */
package com.naver.login.idp;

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

import com.navercorp.nid.account.NidAccountManager;
import com.nhn.android.login.NLoginGlobalUIManager;
import com.nhn.android.login.R;
import com.nhn.android.login.ui.dialog.NLoginTabletDialog;

/**
 * 여러 IDP를 한 화면(한 레이아웃)에 그리기 위한 컨테이너.
 *
 */
public class NidIDPContainer extends LinearLayout implements View.OnClickListener {
	private static final String TAG = NidIDPContainer.class.getSimpleName();

	/**
	 * Toggle that shows or hides secondContainer; it only gets a click listener when more than two
	 * IDPs are configured.
	 */
	private LinearLayout moreButton;
	private ImageView moreArrow;
	private LinearLayout secondContainer;

	/**
	 * The four slots match the four IDP layouts inflated in initViews, so NidIDPDefine.IDP_COUNT
	 * must not exceed 4.
	 */
	private RelativeLayout[] layouts = new RelativeLayout[4];
	private TextView[] titles = new TextView[4];
	private ImageView[] images = new ImageView[4];

	private Context context;
	/**
	 * Tracks whether secondContainer is shown; it starts false and flips on every more-button
	 * click.
	 */
	private boolean expanded = false;

	/**
	 * The programmatic constructor repeats the attribute constructor's setup step for step, so a
	 * change to one must be made in the other too.
	 */
	public NidIDPContainer(Context context) {
		super(context);
		initViews(context);

		if (NidIDPDefine.IDP_COUNT > 2) {
			moreButton.setVisibility(View.VISIBLE);
			moreButton.setClickable(true);
			moreButton.setOnClickListener(this);
		}

		updateIdpButtons();
	}

	public NidIDPContainer(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initViews(context);

		// The more button is shown when more than two IDPs are configured.
		if (NidIDPDefine.IDP_COUNT > 2) {
			moreButton.setVisibility(View.VISIBLE);
			moreButton.setClickable(true);
			moreButton.setOnClickListener(this);
		}

		updateIdpButtons();
	}

	/**
	 * The types of the first idpCount slots come from NidIDPDefine.IDP_TYPES. Any type other than 1
	 * or 2 leaves that slot visible and clickable with its layout defaults.
	 */
	private void updateIdpButtons() {
		// Slots at index IDP_COUNT and beyond are not touched here, so their visibility is
		// whatever the inflated layout gives them.
		for (int i = 0; i < NidIDPDefine.IDP_COUNT; i++) {
			layouts[i].setVisibility(View.VISIBLE);
			layouts[i].setClickable(true);
			layouts[i].setOnClickListener(this);

			switch (NidIDPDefine.IDP_TYPES[i]) {
				case 1: // Facebook
					layouts[i].setBackgroundResource(R.drawable.nloginresource_btn_facebook_bg);
					images[i].setImageResource(R.drawable.nloginresource_img_facebook_2x);
					titles[i].setText(R.string.nid_idp_name_facebook);
					break;

				case 2: // LINE
					layouts[i].setBackgroundResource(R.drawable.nloginresource_btn_line_bg);
					images[i].setImageResource(R.drawable.nloginresource_img_line_2x);
					titles[i].setText(R.string.nid_idp_name_line);
					break;
			}
		}
	}

	private void startIdpLogin(int idpType) {
		// Before launching, checks whether another simple-login account may be added; if not, it
		// shows a one-button dialog with the limit string filled in with 3 and starts nothing.
		if (!NidAccountManager.isAbleAddingSimpleLoginAccount(context)) {
			String message = String.format(context.getString(R.string.nloginglobal_simple_add_id_limited_max_num), Integer.valueOf(3));
			NLoginTabletDialog.showConfirmDlgNoTitleOneBtn(context, message);
			return;
		}

		// Types other than 1 and 2 fall through without starting anything, so tapping such a slot
		// does nothing; 600 is the request code the token result comes back with.
		switch (idpType) {
			case 1: // Facebook
				NLoginGlobalUIManager.startGetTokenActivityForResult((Activity) context, IdpType.FACEBOOK, 600);
				break;

			case 2: // LINE
				NLoginGlobalUIManager.startGetTokenActivityForResult((Activity) context, IdpType.LINE, 600);
				break;
		}
	}

	private void initViews(Context context) {
		// Set here so that both constructors store it; startIdpLogin reads it and casts it to
		// Activity.
		this.context = context;

		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// With attachToRoot true, the inflated layout is added to this container and v is the
		// container itself, so the lookups below search its new children.
		View v = inflater.inflate(R.layout.nid_view_idp_container, this, true);

		moreButton = (LinearLayout) v.findViewById(R.id.nloginresource_bt_snslogin_more);
		moreArrow = (ImageView) v.findViewById(R.id.nloginresource_bt_snslogin_arrow);
		secondContainer = (LinearLayout) v.findViewById(R.id.nloginresource_idp_second_container);

		layouts[0] = (RelativeLayout) v.findViewById(R.id.nloginresource_idp_first_layout);
		layouts[1] = (RelativeLayout) v.findViewById(R.id.nloginresource_idp_second_layout);
		layouts[2] = (RelativeLayout) v.findViewById(R.id.nloginresource_idp_third_layout);
		layouts[3] = (RelativeLayout) v.findViewById(R.id.nloginresource_idp_fourth_layout);

		titles[0] = (TextView) v.findViewById(R.id.nloginresource_idp_first_title);
		titles[1] = (TextView) v.findViewById(R.id.nloginresource_idp_second_title);
		titles[2] = (TextView) v.findViewById(R.id.nloginresource_idp_third_title);
		titles[3] = (TextView) v.findViewById(R.id.nloginresource_idp_fourth_title);

		images[0] = (ImageView) v.findViewById(R.id.nloginresource_idp_first_image);
		images[1] = (ImageView) v.findViewById(R.id.nloginresource_idp_second_image);
		images[2] = (ImageView) v.findViewById(R.id.nloginresource_idp_third_image);
		images[3] = (ImageView) v.findViewById(R.id.nloginresource_idp_fourth_image);
	}

	@Override
	public void onClick(View v) {
		// Slots are matched by identity, and the type passed on is read from IDP_TYPES at the same
		// index that updateIdpButtons used to style that slot.
		if (v == layouts[0]) {
			startIdpLogin(NidIDPDefine.IDP_TYPES[0]);
		} else if (v == layouts[1]) {
			startIdpLogin(NidIDPDefine.IDP_TYPES[1]);
		} else if (v == layouts[2]) {
			startIdpLogin(NidIDPDefine.IDP_TYPES[2]);
		} else if (v == layouts[3]) {
			startIdpLogin(NidIDPDefine.IDP_TYPES[3]);
		} else if (v == moreButton) {
			// Collapsing uses INVISIBLE rather than GONE, so the second row keeps its space; the
			// arrow's selected state follows expanded.
			if (!expanded) {
				expanded = true;
				secondContainer.setVisibility(View.VISIBLE);
				moreArrow.setSelected(true);
			} else {
				expanded = false;
				secondContainer.setVisibility(View.INVISIBLE);
				moreArrow.setSelected(false);
			}
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Makes the container itself clickable once it has been inflated from XML, so it consumes
		// touches that land between the buttons.
		this.setClickable(true);
	}
}
