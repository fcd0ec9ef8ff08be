package app.text;

import android.text.style.StyleSpan;

public final class SpanFactory {
   /**
    * Style is a Typeface style such as bold, and flags are span feature flags,
    * which the span does not hold; pass them to setSpan when attaching it.
    */
   public static StyleSpan createStyleSpan(int style, int flags) {
      return new StyleSpan(style);
   }
}
