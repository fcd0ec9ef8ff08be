package com.navercorp.nid.login.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.navercorp.nid.login.LoginResourceIds;
import com.navercorp.nid.utils.DisplayUtil;

/** 로그인 에러 메시지를 표시하는 뷰. */
public class NLoginGlobalSignInErrorView extends LinearLayout {
    /** The View. */
    private View errorView = null;

	/** The Title view. */
	private TextView titleView = null;
	
	/** The Message view. */
	private TextView msgView = null;

    /** The Padding top. */
    private float paddingTop = 0.0f;

    /** The Padding bottom. */
    private float paddingBottom = 0.0f;

    /**
     * Instantiates a new NLogin sign in error view.
     *
     * @param context the context
     */
    public NLoginGlobalSignInErrorView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Instantiates a new NLogin sign in error view.
     *
     * @param context the context
     * @param attrs the attribute set
     */
    public NLoginGlobalSignInErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attrs 리소스 속성 처리
        readAttributes(context, attrs);
        initView(context);
    }

    /**
     * Init the view.
     *
     * @param context the context
     */
    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(LoginResourceIds.layout.nloginresource_view_sign_in_error, this, false);
        // The padding comes from the attributes read before this method runs; with the
        // one-argument constructor both paddings stay 0.
        view.setPadding(0, DisplayUtil.dpToPx(context, paddingTop), 0, DisplayUtil.dpToPx(context, paddingBottom));
        addView(view);
		
		// 에러 뷰 가져오기
		errorView = view;
		titleView = findViewById(LoginResourceIds.id.nloginresource_view_sign_in_error_title);
		msgView = findViewById(LoginResourceIds.id.nloginresource_view_sign_in_error_msg);
		
		// The error block starts hidden until setErrorCode is called.
		errorView.setVisibility(GONE);
    }

    /**
     * Read attributes.
     *
     * @param context  the context
     * @param attrs the attribute set
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray attrArray = context.obtainStyledAttributes(attrs, LoginResourceIds.styleable.NLoginResourceSignInErrorView);

        String topPadding = attrArray.getString(LoginResourceIds.styleable.NLoginResourceSignInErrorView_nloginattr_padding_top);
        String bottomPadding = attrArray.getString(LoginResourceIds.styleable.NLoginResourceSignInErrorView_nloginattr_padding_bottom);

        try {
            // Strips "dip" before "dp", so values such as "12dip" and "12dp" both parse to 12. A
            // missing attribute gives null, which throws and falls back to 0.
            topPadding = topPadding.replace("dip", "").replace("dp", "");
            paddingTop = Float.parseFloat(topPadding);
        } catch (Exception e) {
            paddingTop = 0;
        }

        try {
            bottomPadding = bottomPadding.replace("dip", "").replace("dp", "");
            paddingBottom = Float.parseFloat(bottomPadding);
        } catch (Exception e) {
            paddingBottom = 0;
        }

        attrArray.recycle();
    }

	@Override
	protected void onFinishInflate() {
		// Replaces the inherited behavior without calling super; being clickable stops touches
		// from reaching views beneath it.
		setClickable(true);
	}
	
	/** 에러메세지를 제거한다. */
	public void removeErrorMsg() {
		errorView.setVisibility(View.GONE);
	}

	/**
	 * Sets error code.
	 *
     * @param title the title
	 * @param msg the msg
	 */
	public void setErrorCode(String title, String msg) {
		// A null or empty title hides the title line, and only the message is shown.
		if( TextUtils.isEmpty(title)) {
			titleView.setVisibility(GONE);
		} else {
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(title);
		}
		errorView.setVisibility(VISIBLE);
		msgView.setText(msg);
	}

}
