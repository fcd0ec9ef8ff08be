/*
 * Bar with a button that opens or closes a keypad and a button that switches between Korean and
 * symbol layouts, set up only on Korean devices. State is kept in keyboardMode as two bits, 16 for
 * open and 1 for the symbol layout. onClick flips these bits with XOR, and updateKeyboardState
 * draws the result. On other devices only the non-Korean layout is made visible and the control
 * fields stay null, so onClick matches no branch and returns.
 */
package com.navercorp.nid.login.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.navercorp.nid.NidAppContext;
import com.navercorp.nid.legacy.util.DeviceUtil;
import com.navercorp.nid.login.LoginResourceIds;
import com.navercorp.nid.login.NLoginGlobalUIManager;
import com.navercorp.nid.nclicks.NClickCode;
import com.navercorp.nid.nclicks.NidNClicks;

/** 자판을 변경하기 위한 키패드버튼을 가진 직사각형의 뷰 */
public class NLoginGlobalKeyboardView extends LinearLayout implements View.OnClickListener {
	/* 키보드 상태 */
	/** 기본 문자자판 */
	private int keyboardMode = 0;
	/* 컨트롤 */
	/** 오픈 버튼 */
	private LinearLayout openButton = null;
	/** 오픈 텍스트 */
	private TextView openText = null;
	/** 오픈 화살표 */
	private ImageView arrowImage = null;
	/** 오픈 도움말 */
	private TextView helpText = null;
	/** 국문/특문 버튼 */
	private LinearLayout switchButton = null;
	/** 국문/특문 텍스트 */
	private TextView switchText = null;
	/** 국문 이미지 */
	private ImageView koreanImage = null;
	/** 특수 문자 이미지 */
	private ImageView symbolImage = null;
	/**
	 * Tracks the open state alongside bit 16 of keyboardMode; both flip on each open button click,
	 * and this flag only picks the log code.
	 */
	private boolean isOpen = false;
	private Context context;
	
	public NLoginGlobalKeyboardView(Context context) {
		super(context);
        this.context = context;
		initView(context);
	}
	
	public NLoginGlobalKeyboardView(Context context, AttributeSet attrs) {
		super(context, attrs);
        this.context = context;
		initView(context);
	}
	
	/**
	 * 키보드 상태 UI를 업데이트 합니다.
	 */
	private void updateKeyboardState() {
		
		// Both images are hidden first, so each case only turns on the one it needs.
		koreanImage.setVisibility(View.GONE);
		symbolImage.setVisibility(View.GONE);
		
		// Starting from 0, XOR with 16 and 1 reaches only 0, 1, 16 and 17. For example, opening
		// gives 16 (Korean image) and switching gives 17 (symbol image). Closing then gives 1, and
		// reopening gives 17, so the symbol layout is remembered while closed.
		switch (keyboardMode) {
		case 0:
		case 1:
			// Both closed values look the same: the switch button is hidden and the arrow is
			// unselected.
			switchButton.setVisibility(View.GONE);
			switchText.setText("");
			
            arrowImage.setSelected(false);
            openText.setText(LoginResourceIds.string.nloginresource_signin_keyboard_open);
            openText.setContentDescription(NidAppContext.getString(LoginResourceIds.string.nloginresource_signin_keyboard_open_for_accessbility));
			break;
		case 16:
			switchButton.setVisibility(View.VISIBLE);
			switchText.setText(LoginResourceIds.string.nloginresource_signin_keyboard_switch_sp);
			switchText.setContentDescription(NidAppContext.getString(LoginResourceIds.string.nloginresource_signin_keyboard_switch_sp_for_accessbility));
			koreanImage.setVisibility(View.VISIBLE);
			
            arrowImage.setSelected(true);
            openText.setText(LoginResourceIds.string.nloginresource_signin_keyboard_close);
            openText.setContentDescription(NidAppContext.getString(LoginResourceIds.string.nloginresource_signin_keyboard_close_for_accessbility));
			break;
		case 17:
			switchButton.setVisibility(View.VISIBLE);
			switchText.setText(LoginResourceIds.string.nloginresource_signin_keyboard_switch_ko);
			switchText.setContentDescription(NidAppContext.getString(LoginResourceIds.string.nloginresource_signin_keyboard_switch_ko_for_accessbility));
			symbolImage.setVisibility(View.VISIBLE);
			
            arrowImage.setSelected(true);
            openText.setText(LoginResourceIds.string.nloginresource_signin_keyboard_close);
            openText.setContentDescription(NidAppContext.getString(LoginResourceIds.string.nloginresource_signin_keyboard_close_for_accessbility));
			break;
		}
	}
	
	/**
	 * Init the view
	 * @param context
	 */
	private void initView(Context context) {
		// 리소스 처리
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		addView(inflater.inflate(LoginResourceIds.layout.nloginresource_view_keyboard, this, false));
		
		// 언어 처리
		if(DeviceUtil.isKorean(context)) {
			// 한국지역
			// 뷰 붙이기
			LinearLayout korean = findViewById(LoginResourceIds.id.nloginresource_keyboard_layout_korean);
			korean.setVisibility(View.VISIBLE);

			// 자판보기 컨트롤
			openButton = findViewById(LoginResourceIds.id.nloginresource_keyboard_bt_open);
			openText = findViewById(LoginResourceIds.id.nloginresource_keyboard_tv_open);
			arrowImage = findViewById(LoginResourceIds.id.nloginresource_keyboard_bt_arrow);

			// 국문/특문
			switchButton = findViewById(LoginResourceIds.id.nloginresource_keyboard_bt_switch);
			switchText = findViewById(LoginResourceIds.id.nloginresource_keyboard_tv_switch);
			koreanImage = findViewById(LoginResourceIds.id.nloginresource_keyboard_img_keyboard_ko);
			symbolImage = findViewById(LoginResourceIds.id.nloginresource_keyboard_img_keyboard_sp);

			// Help
			helpText = (TextView) findViewById(LoginResourceIds.id.nloginresource_bt_help_groupid);
			
			// 이벤트 리스너
			openButton.setOnClickListener(this);
			// Help text is hidden and gets no click listener here.
			helpText.setVisibility(GONE);

			switchButton.setOnClickListener(this);
			
			// 키보드 상태 업데이트
			updateKeyboardState();
		} else {
			// 영미권 지역
			LinearLayout global = findViewById(LoginResourceIds.id.nloginresource_keyboard_layout_nonkorean);
			// No control fields are assigned in this branch.
			global.setVisibility(View.VISIBLE);
		}
	}
	
	/* 버튼 선택시 콜백 */
	@Override
	public void onClick(View view) {
		if(openButton == view) {
			// Flips only the open bit and keeps the symbol bit.
			keyboardMode ^= 16;
			
			String logCode;
			// The log code is picked from the state before the toggle, so opening logs
			// LOG_KEYBOARD_OPEN.
			if (isOpen) {
				logCode = NClickCode.LOG_KEYBOARD_CLOSE;
				isOpen = false;
			} else {
				logCode = NClickCode.LOG_KEYBOARD_OPEN;
				isOpen = true;
			}
			
			// 키보드 열기/닫기 클릭 로그
			NidNClicks.send(logCode);
		} else if(switchButton == view) {
			// 국문/특문 자판 변경 클릭 로그
			keyboardMode = keyboardMode ^ 1;
			// Only open states log here; with 0 or 1 nothing is sent.
			if (keyboardMode == 16) { // korean keyboard
				NidNClicks.send(NClickCode.LOG_KEYBOARD_SHOW_KOREAN);
			} else if (keyboardMode == 17) { // special character keyboard
				NidNClicks.send(NClickCode.LOG_KEYBOARD_SHOW_SYMBOL);
			}
		} else if(helpText == view) {
			Resources res = getResources();
			String url = String.format(res.getString(LoginResourceIds.string.nid_url_help_groupid), DeviceUtil.getLocale(context));
			NLoginGlobalUIManager.startWebviewActivity(context, url, false);
			// Returns before updateKeyboardState because the mode is unchanged.
			return;
		} else {
		    return;
        }
		
		// Redraws the controls after either button changes the mode.
		updateKeyboardState();
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}
}
