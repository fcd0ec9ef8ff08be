/*
 * Shortens a string to fit a TextView by putting "..." in the middle or at the end, measuring each
 * candidate with the view's Paint. The middle variant writes the text into the view. When the view
 * has no width yet, it posts a recomputation that runs after layout. The end variant measures
 * against getMaxWidth and returns the shortened string.
 */
package com.naver.android.ndrive.helper;

import android.widget.TextView;

public class TextEllipsizeHelper {
    private TextEllipsizeHelper() {
    }

    /**
     * 텍스트 중간을 "..."으로 줄인다.
     * 뷰 너비가 아직 0이면 post()로 레이아웃 이후에 다시 계산한다.
     */
    public static String getEllipsizeMiddleText(final String orgStr, final TextView textView) {
        if (textView == null || orgStr == null || orgStr.length() <= 0) {
            return orgStr;
        }

        String convertedText = orgStr;
        textView.setText(convertedText);

        // A width of 0 means the view has not been laid out yet. The unshortened text is returned
        // now, and the posted runnable later replaces it in the view.
        if (textView.getWidth() == 0) {
            final String original = orgStr;
            textView.post(new Runnable() {
                @Override
                public void run() {
                    String converted = ellipsizeForView(original, textView);
                    textView.setText(converted);
                    textView.invalidate();
                }
            });
            return convertedText;
        }

        convertedText = ellipsizeForView(orgStr, textView);

        textView.setText(convertedText);
        return convertedText;
    }

    static String ellipsizeForView(String original, TextView view) {
        return ellipsizeMiddle(original, view);
    }


    /**
     * Keeps a prefix about half the width wide, plus the longest suffix that still fits. Example:
     * width 100, 10px per char, a 20-char text and "..." at 30px. The first prefix wider than 50
     * has 6 chars, so start is 5. Scanning suffixes from the end, 3 chars gives 110 > 100, so end
     * is 18 and the result is 5 chars, "..." and 2 chars.
     */
    private static String ellipsizeMiddle(String text, TextView textView) {
        int maxWidth = textView.getWidth();
        if (maxWidth == 0) return text;

        float width = textView.getPaint().measureText(text);
        if (width <= maxWidth) {
            return text;
        }

        int length = text.length();
        int start = 0;
        int end = length;

        for (int i = 0; i < text.length() - 1; i++) {
            if (textView.getPaint().measureText(text.substring(0, i)) > maxWidth / 2) {
                start = i - 1;
                break;
            }
        }

        for (int i = text.length() - 1; i > start; i--) {
            String result = text.substring(0, start) + "..." + text.substring(i, text.length());
            if (textView.getPaint().measureText(result) > maxWidth) {
                end = i + 1;
                break;
            }
        }

        return text.substring(0, start) + "..." + text.substring(end, text.length());
    }
    /**
     * 텍스트가 최대 너비를 넘으면 끝을 "..."으로 줄인다.
     */
    public static String getEllipsizeText(String text, TextView textView) {
        if (textView == null || text == null || text.length() <= 0) {
            return text;
        }

        // Uses the view's maximum width rather than its current width, and a maximum of 0 leaves
        // the text unchanged.
        int maxWidth = textView.getMaxWidth();
        if (maxWidth == 0) return text;

        for (int i = 0; i < text.length(); i++) {
            // Each tried prefix is written into the view. After an overflow the view therefore
            // holds the overflowing prefix, not the returned string.
            textView.setText(text.substring(0, i + 1));
            if (textView.getPaint().measureText(text.substring(0, i + 1)) > maxWidth) {
                // Drops the overflowing character and two before it to make room for "..."; if the
                // third character or an earlier one overflows, only "..." is returned.
                return text.substring(0, Math.max(0, i - 2)) + "...";
            }
        }

        return text;
    }

}
