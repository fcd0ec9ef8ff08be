package com.nhn.android.login.data;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.navercorp.nid.account.NidAccountManager;
import com.nhn.android.login.R;

import java.util.ArrayList;

/**
 * 간편로그인에 등록된 아이디에 대한 ListAdapter
 * 
 */
public class SimpleIdAdapter extends ArrayAdapter<SimpleIdData> {

	private static final String TAG = SimpleIdAdapter.class.getSimpleName();

	private Context context;
	private LayoutInflater layoutInflater;
	private boolean managingMode;
	private boolean allowLoggedInSelection = false;

	/**
	 * 아이템 클릭 리스너
	 */
	private View.OnClickListener itemClickListener;

	/**
	 * 아이템 삭제버튼 클릭 리스너
	 */
	private View.OnClickListener deleteClickListener;

	/**
	 * 간편로그인 사용 여부
	 */
	private boolean simpleLoginEnabled;

	/**
	 *
	 * @param adapterDataArr 로그인에 등록된 아이디 정보가 있는 배열리스트
	 * @param isMod 간편로그인 등록 관리 모드
	 * @param isSimpleLoginEnabled 간편로그인 사용 여부
	 */
	public SimpleIdAdapter(Context context, ArrayList<SimpleIdData> adapterDataArr, boolean isMod,
						   boolean allowLoggedInSelection, boolean isSimpleLoginEnabled,
						   View.OnClickListener itemClickListener, View.OnClickListener deleteClickListener) {
		super(context, 0, adapterDataArr);

		this.context = context;
		this.layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.managingMode = isMod;
		this.allowLoggedInSelection = allowLoggedInSelection;

		this.itemClickListener = itemClickListener;
		this.deleteClickListener = deleteClickListener;

		this.simpleLoginEnabled = isSimpleLoginEnabled;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		if (view == null) {
			// 해당 뷰가 처음 나타날 때만 새로운 뷰 생성
			view = layoutInflater.inflate(R.layout.nloginresource_listview_row_simple_id,
										  parent, false);
		}

		// 로그인 버튼과 삭제버튼의 탭 대상으로 사용하기 위해 태그 지정
		SimpleIdData simpleIdData = getItem(position);
		// Tags follow the form "action|position". Click listeners can tell login taps from delete
		// taps this way.
		view.setTag("login|" + position);

		// getItem may return null, but the loggedIn check here runs before the null check below.
		if(this.managingMode
				&& !this.allowLoggedInSelection
				&& simpleIdData.loggedIn) {
			// A listener set earlier stays attached to a recycled view, but the disabled row
			// ignores taps.
			view.setEnabled(false);
		} else {
			// A reused row that was disabled is enabled again.
			view.setEnabled(true);
			view.setOnClickListener(this.itemClickListener);
		}

		if (simpleIdData != null) {

			ImageView checkIcon = view.findViewById(R.id.nloginglobal_simple_id_managing_check_icon);
			TextView textField = view.findViewById(R.id.nloginglobal_simple_id_managing_tv_field);
			ImageButton deleteBtn = view.findViewById(R.id.nloginglobal_simple_id_managing_btn_delete);

			RelativeLayout isOnlyLoginIdField = view
					.findViewById(R.id.nloginresource_simple_id_managing_is_onlyloginid);

			deleteBtn.setTag("del|" + position);
			deleteBtn.setOnClickListener(this.deleteClickListener);

			String selectedDeleteIdText = simpleIdData.displayId;

			Resources resource = (this.context).getResources();
			deleteBtn.setContentDescription(String.format(resource.getString(R.string.nloginresource_description_textview_delete_id), selectedDeleteIdText)); //접근성 String.format 적용

			if(!NidAccountManager.isSharedLoginId(simpleIdData.displayId)) {
				deleteBtn.setVisibility(View.GONE);
			} else {
				deleteBtn.setVisibility(View.VISIBLE);
			}

			textField.setText(simpleIdData.displayId);

			String selectedLoginIdText = simpleIdData.displayId;
			String successString = String.format(resource.getString(R.string.nloginresource_description_textview_simple_login), selectedLoginIdText);
			textField.setContentDescription(successString);
			isOnlyLoginIdField.setVisibility(simpleIdData.onlyLoginId ? View.VISIBLE : View.GONE);

			// API 23 미만에서는 테마 인자가 없는 getColor 사용
			int blackColor;
			try {
				// The two-argument getColor exists only from API 23. On failure the deprecated
				// single-argument form is used.
				if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M)
					blackColor = (this.context).getResources().getColor(R.color.simple_id_list);
				else blackColor = (this.context).getResources().getColor(R.color.simple_id_list, null);
			} catch (Exception e) {
				blackColor = (this.context).getResources().getColor(R.color.simple_id_list);
			}

			int grayColor;
			try {
				if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M)
					grayColor = (this.context).getResources().getColor(R.color.simple_id_list_logged);
				else grayColor = (this.context).getResources().getColor(R.color.simple_id_list_logged, null);
			} catch (Exception e) {
				grayColor = (this.context).getResources().getColor(R.color.simple_id_list_logged);
			}

			// 로그인된 아이디인 경우 체크 아이콘을 보이고, 강조 색상 부여
			if (this.managingMode && simpleIdData.loggedIn) {
				checkIcon.setVisibility(View.VISIBLE);
				textField.setTextColor(grayColor);
			} else {
				checkIcon.setVisibility(View.INVISIBLE);
				textField.setTextColor(blackColor);
			}
		}

		return view;
	}
}
