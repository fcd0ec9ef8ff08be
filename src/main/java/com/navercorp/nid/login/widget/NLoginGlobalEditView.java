/*
 * Login input field built from an AutoCompleteTextView and a clear button inside an inflated
 * layout. The constructor reads XML attributes for hint, keyboard language, password mode and
 * maximum length and passes them to initView, which sets IME options, input type and a length
 * filter. The view registers itself as the field's TextWatcher and forwards each callback to one
 * external watcher. It then refreshes the clear button's visibility and accessibility text through
 * updateView. Text and focus are saved into a Bundle and restored from it across instance state
 * changes.
 */
package com.navercorp.nid.login.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.navercorp.nid.login.LoginResourceIds;
import com.navercorp.nid.login.NLoginGlobalUIManager;

import logging.Logger;

/** 로그인 화면에서 사용하는 EditText에 대한뷰 */
@Keep
public class NLoginGlobalEditView extends LinearLayout implements View.OnClickListener, TextWatcher, View.OnFocusChangeListener {
	
	private static final String TAG = NLoginGlobalEditView.class.getSimpleName();

    /** The Context. */
    private Context mContext = null;
	
	/** root layout */
	private RelativeLayout mRelayout = null;
	
	/** 로그인 입력폼 */
	private AutoCompleteTextView mEditText = null;
	
	/** 전체 삭제 버튼	 */
	private ImageButton mBtClear = null;
	
	/** 패스워드 박스 여부 */
	private boolean isPassword = false;

    /** TextWatcher */
    private TextWatcher mTextWatcher = null;

	/** UI Handler */
	private Handler mUIHandler = new Handler();

    /**
     * Fallback length limit, used when the attribute is absent or is not a number.
     */
    private static final int DEFAULT_MAX_LENGTH = 26;
    private static final String DEFAULT_KEYBOARD_LANG = "english";

    /**
     * Instantiates a new Login edit view.
     *
     * @param context the context
     */
    public NLoginGlobalEditView(Context context) {
        super(context);
        // Instances built in code get an empty hint, a plain text field, the English keyboard and
        // a 26 character limit.
        initView(context, "", false, DEFAULT_KEYBOARD_LANG, DEFAULT_MAX_LENGTH);
    }

    /**
     * Instantiates a new Login edit view.
     *
     * @param context  the context
     * @param attrs the attrs
     */
    public NLoginGlobalEditView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attrs 리소스 속성 처리
        TypedArray attrArray = context.obtainStyledAttributes(attrs, LoginResourceIds.styleable.NLoginGlobalEditView);

        String hint = attrArray.getString(LoginResourceIds.styleable.NLoginGlobalEditView_nloginattr_hint);
        String keyboard = attrArray.getString(LoginResourceIds.styleable.NLoginGlobalEditView_nloginattr_keyboard);
        // Kept in the field as well as passed on, because updateView reads it to decide whether
        // typed text goes into the clear button's description.
        isPassword = attrArray.getBoolean(LoginResourceIds.styleable.NLoginGlobalEditView_nloginattr_is_password, false);
		
		// Hint
		if(hint == null) {
			hint = "";
		}

		// keyboard language
		if(keyboard == null || keyboard.equals("en")) {
			// Short attribute values map to the names used in the IME option: null or "en" become
			// "english", "ko" becomes "korean" and "num" becomes "numeric"; any other value passes
			// through unchanged.
			keyboard = DEFAULT_KEYBOARD_LANG;
		} else if(keyboard.equals("ko")) {
			keyboard = "korean";
		} else if(keyboard.equals("num")) {
			keyboard = "numeric";
		}
		
		// Limit length
		int maxLength = DEFAULT_MAX_LENGTH;
		String maxLengthStr = attrArray.getString(LoginResourceIds.styleable.NLoginGlobalEditView_nloginattr_max_length);
		try {
			// A missing attribute gives null, which parseInt rejects, so absent and malformed
			// values both fall back to 26; "16" gives 16.
			maxLength = Integer.parseInt(maxLengthStr);
		} catch (Exception e) {
			maxLength = DEFAULT_MAX_LENGTH;
		}

		attrArray.recycle();
		initView(context, hint, isPassword, keyboard, maxLength);
	}
	
	/**
	 * Init the view with the given Context objects.
	 *
	 * @param context
	 * @param hint
	 * @param isPasswordBox
	 * @param keyboard
	 */
	private void initView(Context context, String hint, boolean isPasswordBox, String keyboard, int limit) {
        mContext = context;

        // Layout 설정
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(LoginResourceIds.layout.nloginresource_view_editview, this, false);
		addView(view);

		// Hint
		mEditText = (AutoCompleteTextView) view.findViewById(LoginResourceIds.id.nloginresource_editview);
		mEditText.setHint(hint);
		// The view itself watches the field; a watcher set through addTextChangedListener is
		// reached only through the forwarding callbacks below.
		mEditText.addTextChangedListener(this);
        mEditText.setOnFocusChangeListener(this);

		// try to disable auto expanding
		mEditText.setPrivateImeOptions("defaultInputmode=" + keyboard);
		// The cursor stays hidden until the touch listener below turns it on.
		mEditText.setCursorVisible(false);
        mEditText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

		// regist the root layout
		mRelayout = (RelativeLayout) getChildAt(0);
		
		// regist the clear button
		mBtClear = (ImageButton) findViewById(LoginResourceIds.id.nloginresource_editview_clear_btn);
        mBtClear.setOnClickListener(this);
		
		// 패스워드 혹은 일반 텍스트 박스
		if (isPasswordBox) {
            // ORs the done action into the current options so the no-extract flag set above is
            // kept.
            mEditText.setImeOptions(mEditText.getImeOptions() | EditorInfo.IME_ACTION_DONE);
			mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			mEditText.setTransformationMethod(new PasswordTransformationMethod());
		} else {
			if(keyboard.equalsIgnoreCase("english")) {
				// Only "english" and "numeric" change the input type here; other names such as
				// "korean" keep the type from the layout.
				mEditText.setInputType(InputType.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			} else if(keyboard.equalsIgnoreCase("numeric")) {
				mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
			}
		}
		// Replaces any filters on the field; with the default limit, input past 26 characters is
		// cut off.
		mEditText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(limit)});

        // 사용자가 터치 했을 때 커서를 보이게 한다.
		mEditText.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				// cursor를 on 시킨다.
				mEditText.setCursorVisible(true);
				// Returning false leaves the touch unconsumed, so the field still handles it
				// normally.
				return false;
			}
		});

        updateView();
	}

    /**
     * 뷰를 업데이트 해준다.
     */
    private void updateView() {
        // Skips the refresh while either view is still unassigned.
        if (mBtClear != null && mEditText != null) {
            // The format receives the hint and then the text; password fields pass an empty string
            // instead, so the typed password never enters the description.
            String viewDescription = isPassword ?
                    String.format(getContext().getString(LoginResourceIds.string.nloginresource_description_textview_delete_edittext), mEditText.getHint().toString(), "") :
                    String.format(getContext().getString(LoginResourceIds.string.nloginresource_description_textview_delete_edittext), mEditText.getHint().toString(), mEditText.getText().toString());
            mBtClear.setContentDescription(viewDescription);

            // The clear button shows only when the field holds at least one character.
            if (mEditText.getText().toString().length() > 0) {
                mBtClear.setVisibility(VISIBLE);
            } else {
                mBtClear.setVisibility(GONE);
            }
        }
    }

	public void addTextChangedListener(TextWatcher tw) {
		// Holds a single watcher: a second call replaces the first, and nothing is registered on
		// the field itself.
		mTextWatcher = tw;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if(mTextWatcher != null) {
			mTextWatcher.onTextChanged(s, start, before, count);
		}
	}	
	@Override
	public void afterTextChanged(Editable s) {
		if(mTextWatcher != null) {
			mTextWatcher.afterTextChanged(s);
		}
		// Runs after forwarding, so the clear button matches the new text.
		updateView();
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		if(mTextWatcher != null) {
			mTextWatcher.beforeTextChanged(s, start, count, after);
		}
	}
	@Override
	protected void onFinishInflate() {
	}
	@Override
	public void onClick(View view) {
		if(mBtClear == view) {
			// Clearing the field fires the watcher callbacks, which forward to the external
			// watcher and hide the clear button; the external watcher then gets afterTextChanged
			// once more below.
			mEditText.setText("");
			mEditText.requestFocus();
			if(mTextWatcher != null) {
				mTextWatcher.afterTextChanged(mEditText.getText());
			}
		}
	}

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Only focus changes of the inner field refresh the clear button.
        if (view == mEditText) {
            updateView();
        }
    }

	/**
	 * Set focus.
	 *
	 * @param isShowKeypad the is show keypad
	 */
    public void setFocus(boolean isShowKeypad) {
		mEditText.requestFocus();
		// 키패드 띄우기
		if( isShowKeypad ) {
            // The keyboard is shown 200 ms after focus is requested, posted through mUIHandler.
            mUIHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    NLoginGlobalUIManager.showKeyboard(mContext, mEditText);
                }
            }, 200);
		}
	}

	/**
	 * Gets text.
	 *
	 * @return the text
	 */
	public Editable getText() {
		return mEditText.getText();
	}
	
	/**
	 * Sets an text
	 * @param text
	 */
	public void setText(String text) {
		mEditText.setText(text);
	}

	public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        mEditText.setOnEditorActionListener(listener);
	}
	
	// Save & Restore
	@Override
	protected Parcelable onSaveInstanceState() {
		Bundle bundle = new Bundle();
		bundle.putParcelable("instanceState", super.onSaveInstanceState());
		// These three keys must match the ones read in onRestoreInstanceState.
		bundle.putString("textview_str", mEditText.getText().toString());
		bundle.putBoolean("isFocused", mEditText.isFocused());
		return bundle;
	}
	
	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		try {
			if (state instanceof Bundle) {
				Bundle bundle = (Bundle) state;
				super.onRestoreInstanceState(bundle.getParcelable("instanceState"));
				mEditText.setText(bundle.getString("textview_str"));
				if(bundle.getBoolean("isFocused")) {
					// Restores focus without opening the keyboard.
					setFocus(false);
				}
				return;
			}
			super.onRestoreInstanceState(state);
		} catch(Exception e) {
			// Any exception during restore is logged and not rethrown.
			Logger.w(TAG, e);
		}
	}
	
	/**
	 * Sets the edit view enabled
	 * @param enabled is enabled
	 */
	public void setEnabledGlobalEditView(boolean enabled){		
		mEditText.setClickable(enabled);
		mEditText.setEnabled(enabled);
		mEditText.setFocusable(enabled);
		mEditText.setFocusableInTouchMode(enabled);
		// Enabling shows the clear button even when the field is empty, until the next updateView
		// call hides it.
		mBtClear.setVisibility( enabled ? View.VISIBLE : View.GONE );
	}

    @Override
    public void setAutofillHints(@Nullable String... hints) {
        // Autofill settings go to the inner field rather than to this container.
        mEditText.setAutofillHints(hints);
    }
    @Override
    public void setImportantForAutofill(int mode) {
        mEditText.setImportantForAutofill(mode);
    }
}
