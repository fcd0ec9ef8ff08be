/*
 * Highlights search terms in text by color and shows or hides the soft keyboard for an EditText.
 */
package com.naver.android.ndrive.utils;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

public class TextViewUtils {

    /**
     * Returns null for empty text and an unstyled span when no search terms are given. Otherwise
     * the text and each term are HTML-encoded before matching, so characters such as < compare in
     * their encoded form and are not read as markup. Every case-sensitive occurrence of each term
     * is wrapped in a font tag, terms are applied in order, and the result is parsed back with
     * Html.fromHtml.
     */
    public static Spanned colorText(String text, int color, String... searchStrings) {
        if (StringUtils.isEmpty(text)) {
            return null;
        }

        if (ArrayUtils.isEmpty(searchStrings)) {
            return new SpannableString(text);
        }

        String replacedString = TextUtils.htmlEncode(text);
        for (String searchString : searchStrings) {
            String encodedSearchString = TextUtils.htmlEncode(searchString);
            String colorString = String.format("<font color=\"#%s\">%s</font>", Integer.toHexString(color), encodedSearchString);
            replacedString = StringUtils.replace(replacedString, encodedSearchString, colorString);
        }

        return Html.fromHtml(replacedString);
    }

    /**
     * input 필드에 포커스를 맞추고 키패드를 올린다.
     */
    public static void showKeyPad(Context context, EditText view) {
        // Focus is requested first because showSoftInput acts on the view that is meant to receive
        // input.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null == true)
            imm.showSoftInput(view, 0);
    }

    /**
     * input 필드에 포커스를 해제하고 키패드를 내린다.
     */
    public static void hideKeyPad(Context context, EditText view) {
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the view's window token, so the view must be attached to a window for the keyboard
        // to close.
        if (imm != null == true)
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
