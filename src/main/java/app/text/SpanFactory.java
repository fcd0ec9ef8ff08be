package app.text;

import android.text.style.StyleSpan;

public final class SpanFactory {
   /**
    * Style is a Typeface style such as bold, and flags are span feature flags.
    */
   public static StyleSpan createStyleSpan(int style, int flags) {
      return new StyleSpan(style, flags);
   }
}
