/*
 * Builds a themed modal dialog with a title, two message labels, a content area and up to three
 * buttons, plus a fluent Builder that fills one in. The constructor applies the dialog theme and
 * makes the window background transparent. It then inflates the layout, looks up the child views
 * and gives every button a default handler that only dismisses. Every later setter writes straight
 * to those looked-up views. The Builder only collects strings, flags and DialogInterface listeners
 * until create(), which copies them onto a new dialog. There each listener is wrapped so that the
 * dialog is dismissed first and the listener then receives the dialog and one of the button
 * constants.
 */
package co.vellezo.offerwall.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.vellezo.offerwall.R;

public class VellezoDialog extends Dialog {
    /**
     * These constants are the `which` values that create() passes to the Builder's listeners:
     * submit is -1, cancel is -2 and the center button is -3. They equal
     * DialogInterface.BUTTON_POSITIVE, BUTTON_NEGATIVE and BUTTON_NEUTRAL.
     */
    public static final int BUTTON_CANCEL = -2;
    public static final int BUTTON_DO_NOT_SHOW = -3;
    public static final int BUTTON_SUBMIT = -1;
    /**
     * Field initializers run after the Dialog super constructor returns, so getContext() here is
     * already the themed context built from Theme_VellezoDialog. Resource colours read through it
     * resolve against that theme.
     */
    protected Context application = getContext();
    /**
     * Set only when the constructor receives an Activity as its context; otherwise it stays null.
     */
    protected Activity mActivity;
    protected Button mCancelButton;
    protected TextView mCenterButton;
    protected View mButtons;
    protected ViewGroup mContentView;
    protected View mContentWrapper;
    /**
     * Holds the context exactly as passed in, unlike getContext(), which returns the theme-wrapped
     * context the Dialog superclass built.
     */
    protected Context mContext;
    protected View mInnerWrapper;
    protected TextView mMessageLabel;
    protected TextView mSecondMessageLabel;
    protected View mRootView;
    protected Button mSubmitButton;
    protected TextView mTitleLabel;
    protected String pageName;
    /**
     * These three fields hold the last listener given to the matching setter. They stay null while
     * the default dismiss-only handlers from registerUiActionHandler() are in place.
     */
    protected View.OnClickListener cancelButtonClickListener = null;
    protected View.OnClickListener centerButtonClickListener = null;
    protected View.OnClickListener submitButtonClickListener = null;

    public VellezoDialog(Context context) {
        super(context, R.style.Theme_VellezoDialog);
        mContext = context;
        if (mContext instanceof Activity) {
            mActivity = (Activity) context;
        }

        // Every findViewById in retrieveUiObjRefs() searches from this decor root. setContentView
        // must therefore run before initLayout(); otherwise the lookups return null and every
        // setter would throw a NullPointerException.
        mRootView = getWindow().getDecorView().getRootView();
        mRootView.setBackgroundResource(android.R.color.transparent);
        setContentView(R.layout.view_vellezo_dialog);
        initLayout();
    }

    /**
     * 콘텐츠 영역에 컨텐츠를 추가한다.
     *
     * @param view 뷰
     */
    public void addContentView(View view) {
        // The view is appended after any children already in the container, so repeated calls
        // stack views. A view that already has a parent makes addView throw IllegalStateException.
        mContentView.addView(view);
    }

    /**
     * Dialog로 사용
     *
     * @return 다이얼로그
     */
    public Dialog asDialog() {
        // Returns this same instance, typed as Dialog.
        return this;
    }

    /**
     * 취소버튼을 최소한의 크기로 설정
     */
    public void compactCancelButton() {
        ((LinearLayout.LayoutParams) mCancelButton.getLayoutParams()).weight = 0.0f;
    }

    /**
     * 페이지 이름을 반환한다.
     *
     * @return 페이지 이름
     */
    public String getPageName() {
        // Stays null until setPageName has been called.
        return pageName;
    }

    /**
     * 루트 뷰를 반환한다.
     *
     * @return 루트 뷰
     */
    public View getRootView() {
        return mRootView;
    }

    /**
     * 버튼 영역을 감춘다.
     */
    public void hideBottomButtons() {
        // GONE also removes the space the view occupied, unlike INVISIBLE.
        mButtons.setVisibility(View.GONE);
    }

    /**
     * 취소 버튼 영역을 감춘다.
     */
    public void hideCancelButton() {
        mCancelButton.setVisibility(View.GONE);
    }

    /**
     * 메시지 레이블을 감춘다.
     */
    public void hideMessageLabel() {
        mMessageLabel.setVisibility(View.GONE);
    }

    /**
     * 타이틀 레이블을 감춘다.
     */
    public void hideTitleLabel() {
        mTitleLabel.setVisibility(View.GONE);
    }

    /**
     * UI를 초기화한다.
     */
    public void initLayout() {
        // The view references must exist before the handlers can be attached to them, so this
        // order is required.
        retrieveUiObjRefs();
        registerUiActionHandler();
    }

    /**
     * 여러가지 클릭 이벤트를 처리한다.
     */
    public void registerUiActionHandler() {
        // Each of the three default handlers only dismisses and swallows any exception, so a click
        // cannot crash the app. The set*ButtonClickListener methods replace these handlers
        // entirely, so a custom listener must dismiss the dialog itself if it should close; the
        // Builder's wrappers do this.
        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    dismiss();
                } catch (Exception ignored) {
                }
            }
        });
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    dismiss();
                } catch (Exception ignored) {
                }
            }
        });
        mCenterButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    dismiss();
                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * UI의 멤버변수와 실제 View의 ID를 연결한다.
     */
    public void retrieveUiObjRefs() {
        mContentWrapper = mRootView.findViewById(R.id.wrapper_content);
        mContentView = (ViewGroup) mRootView.findViewById(R.id.view_content);
        mInnerWrapper = mRootView.findViewById(R.id.wrapper_inner);
        mTitleLabel = (TextView) mRootView.findViewById(R.id.titleLabel);
        mMessageLabel = (TextView) mRootView.findViewById(R.id.messageLabel);
        mSubmitButton = (Button) mRootView.findViewById(R.id.submitButton);
        mCancelButton = (Button) mRootView.findViewById(R.id.cancelButton);
        // The center button is looked up as a TextView, not a Button, which is why its field and
        // setters use TextView.
        mCenterButton = (TextView) mRootView.findViewById(R.id.btn_center);
        mButtons = mRootView.findViewById(R.id.buttons);
        mSecondMessageLabel = (TextView) mRootView.findViewById(R.id.second_messageLabel);
    }

    /**
     * 취소 버튼의 클릭리스너를 설정한다.
     *
     * @param cancelButtonClickListener 클릭리스너
     */
    public void setCancelButtonClickListener(View.OnClickListener cancelButtonClickListener) {
        this.cancelButtonClickListener = cancelButtonClickListener;
        // This replaces the default dismissing handler. Passing null leaves the button with no
        // click action at all.
        mCancelButton.setOnClickListener(cancelButtonClickListener);
    }

    /**
     * 취소 버튼 메시지를 설정한다.
     *
     * @param messageId 메시지 ID
     */
    public void setCancelButtonMessage(int messageId) {
        // The resource ID is resolved through the context's Resources, so an unknown ID throws
        // Resources.NotFoundException.
        mCancelButton.setText(messageId);
    }

    /**
     * 취소 버튼 메시지를 설정한다.
     *
     * @param message 메시지 문자열
     */
    public void setCancelButtonMessage(String message) {
        mCancelButton.setText(message);
    }

    /**
     * 중간 버튼의 클릭리스너를 설정한다.
     *
     * @param centerButtonClickListener 클릭리스너
     */
    public void setCenterButtonClickListener(View.OnClickListener centerButtonClickListener) {
        this.centerButtonClickListener = centerButtonClickListener;
        mCenterButton.setOnClickListener(centerButtonClickListener);
    }

    /**
     * 중간 버튼 메시지를 설정한다.
     *
     * @param messageId 메시지 ID
     */
    public void setCenterButtonMessage(int messageId) {
        mCenterButton.setText(messageId);
    }

    /**
     * 중간 버튼 메시지를 설정한다.
     *
     * @param message 메시지 문자열
     */
    public void setCenterButtonMessage(String message) {
        mCenterButton.setText(message);
    }

    /**
     * 중앙 Wrapper 안의 Padding을 설정한다.
     *
     * @param left   왼쪽 Padding
     * @param top    위쪽 Padding
     * @param right  오른쪽 Padding
     * @param bottom 아래쪽 Padding
     */
    public void setInnerWrapperPadding(int left, int top, int right, int bottom) {
        mInnerWrapper.setPadding(left, top, right, bottom);
    }

    public void setLargeView() {
    }

    /**
     * 취소 버튼의 크기를 설정한다.
     *
     * @param longCancelButton 긴 취소 버튼 여부
     */
    public void setLongCancelButton(boolean longCancelButton) {
        if (longCancelButton) {
            // With true, the button is only as wide as its text and its weight of 0 takes no share
            // of spare width. With false, it fills the row and its weight of 1 splits spare width
            // with any other weighted siblings. Both branches replace the existing params, so
            // margins or gravity set in the layout XML are lost.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 0f);
            mCancelButton.setLayoutParams(params);
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
            mCancelButton.setLayoutParams(params);
        }
    }

    /**
     * 메시지 정렬을 설정한다.
     *
     * @param gravity Gravity
     */
    public void setMessageGravity(int gravity) {
        mMessageLabel.setGravity(gravity);
    }

    /**
     * 메시지 문자열을 설정한다.
     *
     * @param message 메시지 문자열
     */
    public void setMessage(String message) {
        mMessageLabel.setText(message);
    }

    /**
     * 메시지 문자열 리소스 ID를 사용해 메시지 문자열을 설정한다.
     *
     * @param messageId 메시지 문자열 리소스 ID
     */
    public void setMessage(int messageId) {
        mMessageLabel.setText(messageId);
    }

    public void setMessage(Spanned message) {
        mMessageLabel.setText(message);
    }

    public void setSecondMessage(String message) {
        mSecondMessageLabel.setText(message);
    }

    public void setSecondMessage(Spanned message) {
        mSecondMessageLabel.setText(message);
    }

    public void setSecondMessage(int messageId) {
        mSecondMessageLabel.setText(messageId);
    }

    /**
     * 페이지 이름을 설정한다.
     *
     * @param pageName 페이지 이름
     * @param path     페이지 이름 앞에 붙는 접두사 문자열
     */
    public void setPageName(String pageName, String path) {
        // For example, setPageName("main", "offerwall") stores "offerwall_main". A null path
        // yields "null_main" through Java string concatenation.
        this.pageName = path + "_" + pageName;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void setSmall(boolean small) {
        if (small) {
            mMessageLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            mMessageLabel.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            mMessageLabel.setTextColor(Color.GRAY);
            // These colours are read through the themed context held in application.
            mSubmitButton.setBackgroundColor(application.getResources().getColor(R.color.fafafa));
            mSubmitButton.setTextColor(application.getResources().getColor(R.color.colorVellezoOnSurface));
        }
    }

    /**
     * 제출 버튼의 클릭 리스너를 설정한다.
     *
     * @param submitButtonClickListener 클릭 리스너
     */
    public void setSubmitButtonClickListener(View.OnClickListener submitButtonClickListener) {
        this.submitButtonClickListener = submitButtonClickListener;
        mSubmitButton.setOnClickListener(submitButtonClickListener);
    }

    /**
     * 제출 버튼의 메시지를 설정한다.
     *
     * @param messageId 메시지 문자열 리소스 ID
     */
    public void setSubmitButtonMessage(int messageId) {
        mSubmitButton.setText(messageId);
    }

    /**
     * 제출 버튼의 메시지를 설정한다.
     *
     * @param message 메시지 문자열
     */
    public void setSubmitButtonMessage(String message) {
        mSubmitButton.setText(message);
    }

    /**
     * 타이틀을 설정한다.
     *
     * @param title 타이틀
     */
    public void setTitle(String title) {
        mTitleLabel.setText(title);
    }

    /**
     * 타이틀 문자열 리소스 ID를 사용해 타이틀을 설정한다.
     *
     * @param titleId 타이틀 문자열 리소스 ID
     */
    @Override
    public void setTitle(int titleId) {
        mTitleLabel.setText(titleId);
    }

    /**
     * 애니메이션을 설정한다.
     *
     * @param animations 애니메이션
     */
    public void setWindowAnimations(int animations) {
        // This edits the window's live attribute object without going through
        // Window.setAttributes, so call it before show(), when the window is added.
        getWindow().getAttributes().windowAnimations = animations;
    }

    public void shake() {
    }

    /**
     * Dialog Show 처리
     */
    @Override
    public void show() {
        // Any exception from showing is dropped, for example WindowManager.BadTokenException when
        // the owning activity is already finishing. The dialog then simply does not appear.
        try {
            super.show();
        } catch (Exception ignored) {
        }
    }

    /**
     * 중간 버튼을 표시한다.
     */
    public void showCenterButton() {
        // create() calls this only when neutral button text has been set.
        mCenterButton.setVisibility(View.VISIBLE);
    }

    public void showSecondMessageLabel() {
        mSecondMessageLabel.setVisibility(View.VISIBLE);
    }

    /**
     * Holds settings only; no dialog exists until create() runs. The defaults are: cancelable,
     * cancel button visible, normal size and left-aligned message.
     */
    public static class Builder {
        private View contentView;
        private boolean bCancelable = true;
        private boolean bHideCancelButton = false;
        private boolean small = false;
        private int gravity = Gravity.LEFT;
        private Context context;
        private String message;
        private String negativeButtonText;
        private String neutralButtonText;
        private String positiveButtonText;
        private String title;
        private DialogInterface.OnClickListener negativeButtonClickListener;
        private DialogInterface.OnClickListener neutralButtonClickListener;
        private DialogInterface.OnClickListener positiveButtonClickListener;

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeButtonText = text;
            negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNeutralButton(String text, DialogInterface.OnClickListener listener) {
            neutralButtonText = text;
            neutralButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveButtonText = text;
            positiveButtonClickListener = listener;
            return this;
        }

        /**
         * This writes the same fields as setPositiveButton, so whichever of the two is called last
         * wins.
         */
        public Builder setSubmitButton(String text, DialogInterface.OnClickListener listener) {
            positiveButtonText = text;
            positiveButtonClickListener = listener;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder(Context context) {
            this.context = context;
        }

        public VellezoDialog create() {
            // Each create() call builds a fresh dialog. Calling it twice with the same contentView
            // fails, because that view already has a parent from the first dialog.
            final VellezoDialog dialog = new VellezoDialog(context);
            dialog.setLargeView();
            // A null title or message gives empty text, but the label stays visible; the Builder
            // never hides either label.
            dialog.setTitle(title);
            dialog.setMessage(message);
            dialog.setMessageGravity(gravity);
            if (contentView != null) {
                dialog.addContentView(contentView);
            }
            // This runs after setMessageGravity, so small mode's start alignment applies on top of
            // the chosen gravity.
            dialog.setSmall(small);
            // Text without a listener only relabels the button and keeps the default dismiss
            // handler. A listener without text is never attached.
            if (positiveButtonText != null) {
                dialog.setSubmitButtonMessage(positiveButtonText);
                if (positiveButtonClickListener != null) {
                    dialog.setSubmitButtonClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            try {
                                // The dialog is dismissed before the callback runs. The callback
                                // still runs if dismiss throws, and it receives BUTTON_SUBMIT
                                // (-1).
                                dialog.dismiss();
                            } catch (Exception ignored) {
                            }
                            positiveButtonClickListener.onClick(dialog, BUTTON_SUBMIT);
                        }
                    });
                }
            }
            if (negativeButtonText != null) {
                dialog.setCancelButtonMessage(negativeButtonText);
                if (negativeButtonClickListener != null) {
                    dialog.setCancelButtonClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            try {
                                dialog.dismiss();
                            } catch (Exception ignored) {
                            }
                            negativeButtonClickListener.onClick(dialog, BUTTON_CANCEL);
                        }
                    });
                }
            }
            // This check runs after the cancel text and listener have been applied, so hiding wins
            // whatever cancel settings were given.
            if (bHideCancelButton) {
                dialog.hideCancelButton();
            }
            if (neutralButtonText != null) {
                dialog.setCenterButtonMessage(neutralButtonText);
                dialog.showCenterButton();
                if (neutralButtonClickListener != null) {
                    dialog.setCenterButtonClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            try {
                                dialog.dismiss();
                            } catch (Exception ignored) {
                            }
                            // The center button reports BUTTON_DO_NOT_SHOW (-3), the same value as
                            // DialogInterface.BUTTON_NEUTRAL.
                            neutralButtonClickListener.onClick(dialog, BUTTON_DO_NOT_SHOW);
                        }
                    });
                }
            }
            // This controls whether the back key or a touch outside can cancel the dialog.
            dialog.setCancelable(bCancelable);
            return dialog;
        }

        public Builder hideCancelButton() {
            // This is the same as setCancelButtonEnabled(false). Any negative text or listener is
            // still applied to the button before it is hidden.
            setCancelButtonEnabled(false);
            return this;
        }

        public Builder setCancelButton(int textId, DialogInterface.OnClickListener listener) {
            // Each int overload resolves its string at once through the Builder's context, so that
            // context must be non-null at call time.
            negativeButtonText = context.getResources().getString(textId);
            negativeButtonClickListener = listener;
            return this;
        }

        public Builder setCancelButtonEnabled(boolean isEnabled) {
            bHideCancelButton = !isEnabled;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            bCancelable = cancelable;
            return this;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        /**
         * This writes the same fields as setNeutralButton, so whichever is called last wins.
         */
        public Builder setDoNotShowButton(int textId, DialogInterface.OnClickListener listener) {
            neutralButtonText = context.getResources().getString(textId);
            neutralButtonClickListener = listener;
            return this;
        }

        public Builder setMessage(int messageId) {
            message = context.getResources().getString(messageId);
            return this;
        }

        public Builder setMessageGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            negativeButtonText = context.getResources().getString(textId);
            negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
            neutralButtonText = context.getResources().getString(textId);
            neutralButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            positiveButtonText = context.getResources().getString(textId);
            positiveButtonClickListener = listener;
            return this;
        }

        public Builder setSmall(boolean small) {
            this.small = small;
            return this;
        }

        public Builder setSubmitButton(int textId, DialogInterface.OnClickListener listener) {
            positiveButtonText = context.getResources().getString(textId);
            positiveButtonClickListener = listener;
            return this;
        }

        public Builder setTitle(int textId) {
            title = context.getResources().getString(textId);
            return this;
        }

        public void show() {
            try {
                // Any exception from building or showing is silently dropped and no dialog
                // reference is returned. Call create() instead when the dialog must be dismissed
                // or inspected later.
                create().show();
            } catch (Exception e) {
            }
        }
    }

    /**
     * 메시지 표시에 사용되는 간단한 Wrapper 객체
     */
    public static class MessageWrapper {
        public String message;
        public String title;

        /**
         * The constructor takes the title first and the message second, and stores both exactly as
         * given in public mutable fields.
         */
        public MessageWrapper(String title, String message) {
            this.title = title;
            this.message = message;
        }
    }
}
