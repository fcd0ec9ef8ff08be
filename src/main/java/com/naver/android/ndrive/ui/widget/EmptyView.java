/*
 * Builds a vertical, centred column in code: an image, a title, a description and two buttons,
 * each made once by init and kept in a field. Every part starts hidden; each setter fills one part
 * and shows it only when it has something to show, so empty text or a zero drawable id hides it
 * again. The error setters first call resetViews and then fill the title, the description and the
 * first button, so the image and the second button stay hidden. Click listeners live on the
 * buttons and outlast resetViews.
 */
package com.naver.android.ndrive.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.naver.android.ndrive.constants.apis.ApiResultCode;
import com.nhn.android.ndrive.R;

/**
 * The view a list shows when it has nothing to show: an image, a title, a description and up to
 * two buttons, each hidden until it is set. setError shows the network or the unknown error
 * with a retry button.
 */
public class EmptyView extends LinearLayout {
    /**
     * Created once in init and never replaced, so the setters and resetViews use them without null
     * checks.
     */
    private ImageView imageView;
    private TextView titleView;
    private TextView descriptionView;
    private Button button;
    private Button button2;

    public EmptyView(Context context) {
        super(context);
        init(context);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        // Runs after init because setTexts hands the layout's strings to views that init creates.
        setTexts(context, attrs);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        setTexts(context, attrs);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // dp truncates: with density 2.625 the 16 dp padding is 42 px and the 6 dp margin 15 px
        // (15.75 cut down).
        int padding = dp(16);
        setPadding(padding, padding, padding, padding);

        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        addView(titleView, marginTop(dp(12)));

        descriptionView = new TextView(context);
        descriptionView.setGravity(Gravity.CENTER);
        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        descriptionView.setTextColor(ContextCompat.getColor(context, R.color.font_sub));
        addView(descriptionView, marginTop(dp(6)));

        button = new Button(context);
        button.setBackgroundResource(R.drawable.empty_view_button_bg_shape);
        addView(button, marginTop(dp(16)));

        button2 = new Button(context);
        button2.setBackgroundResource(R.drawable.empty_view_button_bg_shape);
        addView(button2, marginTop(dp(8)));

        // resetViews is also what gives the title its font_main colour; init sets no colour on it.
        resetViews();
    }

    /** The words and the button that the layout gives the view (app:text, app:description, app:button). */
    private void setTexts(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EmptyView);
        // An attribute the layout leaves out gives null, which setTextOf treats as empty, so that
        // part stays hidden.
        setText(a.getText(R.styleable.EmptyView_text));
        setDescription(a.getText(R.styleable.EmptyView_description));
        setButton(a.getText(R.styleable.EmptyView_button));
        a.recycle();
    }

    /**
     * Wrap-content params with only a top margin, so each part sits a set gap below the one
     * before.
     */
    private LayoutParams marginTop(int top) {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = top;
        return params;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /**
     * Hides every part and clears the texts, so a caller can set up the view anew.
     */
    public void resetViews() {
        imageView.setImageDrawable(null);
        imageView.setVisibility(GONE);
        titleView.setText(null);
        // A caller's setTextColor lasts until the next reset; both error setters reset, so an
        // error title is always in font_main.
        titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.font_main));
        titleView.setVisibility(GONE);
        descriptionView.setText(null);
        descriptionView.setVisibility(GONE);
        button.setText(null);
        button.setVisibility(GONE);
        button2.setText(null);
        button2.setVisibility(GONE);
    }

    /**
     * Zero means no image: the drawable is cleared and the view hidden instead of a resource being
     * loaded.
     */
    public void setDrawable(@DrawableRes int drawableId) {
        if (drawableId == 0) {
            imageView.setImageDrawable(null);
            imageView.setVisibility(GONE);
        } else {
            imageView.setImageResource(drawableId);
            imageView.setVisibility(VISIBLE);
        }
    }

    public void setText(@StringRes int textId) {
        setText(getContext().getString(textId));
    }

    public void setText(CharSequence text) {
        setTextOf(titleView, text);
    }

    public CharSequence getText() {
        return titleView.getText();
    }

    public void setTextColor(@ColorRes int colorId) {
        titleView.setTextColor(ContextCompat.getColor(getContext(), colorId));
    }

    public void setDescription(@StringRes int descriptionId) {
        setDescription(getContext().getString(descriptionId));
    }

    public void setDescription(CharSequence description) {
        setTextOf(descriptionView, description);
    }

    public void setButton(@StringRes int buttonTextId) {
        setButton(getContext().getString(buttonTextId));
    }

    public void setButton(CharSequence buttonText) {
        setTextOf(button, buttonText);
    }

    /**
     * The second button has only this string-resource form and takes the same path as the first.
     */
    public void setButton2(@StringRes int buttonTextId) {
        setTextOf(button2, getContext().getString(buttonTextId));
    }

    /**
     * The listener stays on through resetViews and the error setters, which change only texts and
     * visibility.
     */
    public void setOnButtonClickListener(View.OnClickListener listener) {
        button.setOnClickListener(listener);
    }

    public void setOnButton2ClickListener(View.OnClickListener listener) {
        button2.setOnClickListener(listener);
    }

    /**
     * No network connectivity shows the network error; every other code the unknown error.
     */
    public void setError(int errorCode) {
        // Any code other than NO_NETWORK_CONNECTIVITY, success codes included, falls to the
        // unknown error.
        if (errorCode == ApiResultCode.NO_NETWORK_CONNECTIVITY) {
            setNetworkError();
        } else {
            setUnknownError();
        }
    }

    public void setNetworkError() {
        // The reset clears any image, title colour or second button from an earlier state before
        // the three network texts go in.
        resetViews();
        setText(R.string.empty_no_network_title);
        setDescription(R.string.empty_no_network_description);
        setButton(R.string.dialog_button_retry);
    }

    public void setUnknownError() {
        // No description is set, so after the reset only the title and the retry button show.
        resetViews();
        setText(R.string.dialog_message_unknown_error);
        setButton(R.string.dialog_button_retry);
    }

    private static void setTextOf(TextView view, CharSequence text) {
        view.setText(text);
        // TextUtils.isEmpty counts null and zero-length text as empty; text of only spaces still
        // shows the view.
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }
}
