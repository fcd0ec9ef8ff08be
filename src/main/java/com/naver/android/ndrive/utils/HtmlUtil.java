package com.naver.android.ndrive.utils;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

import androidx.core.content.ContextCompat;

import org.apache.commons.lang3.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Html text for text views: parsing, and font color tags.
 */
public class HtmlUtil {

    private static final Pattern FONT_COLOR_TAG = Pattern.compile("<font color=[^>]*>");

    private HtmlUtil() {
    }

    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
    }

    /**
     * Gives the n-th font color tag of the text the n-th of the colors (color resource ids); the
     * tags past the last color take the last one.
     */
    public static Spanned colorText(Context context, String text, int... colorResIds) {
        if (text == null || colorResIds == null || colorResIds.length == 0) {
            return fromHtml(text);
        }
        Matcher matcher = FONT_COLOR_TAG.matcher(text);
        StringBuffer buffer = new StringBuffer();
        int index = 0;
        while (matcher.find()) {
            int colorResId = colorResIds[Math.min(index, colorResIds.length - 1)];
            String hexColor = String.format("%06X", 0xFFFFFF & ContextCompat.getColor(context, colorResId));
            matcher.appendReplacement(buffer, Matcher.quoteReplacement("<font color=\"#" + hexColor + "\">"));
            index++;
        }
        matcher.appendTail(buffer);
        return fromHtml(buffer.toString());
    }

    public static String addFontColorHtmlTag(String text, String target, int color) {
        return addFontColorHtmlTag(text, target, color, -1);
    }

    /**
     * Wraps the first max occurrences of target in text (all of them for -1) in a font tag of the
     * color (an ARGB int; the alpha is dropped).
     */
    public static String addFontColorHtmlTag(String text, String target, int color, int max) {
        if (StringUtils.isEmpty(text) || StringUtils.isEmpty(target)) {
            return text;
        }
        String colored = String.format("<font color=\"#%06X\">%s</font>", 0xFFFFFF & color, target);
        return StringUtils.replace(text, target, colored, max);
    }
}
