package o;

import android.text.style.AbsoluteSizeSpan;
import android.text.style.RelativeSizeSpan;

/**
 * Provides matching for all types of text size spans.
 */
public final class TextSizeSpanMatcher implements SpanMatcher {

   /**
    * Return true if the given span is an absolute or relative text size span.
    */
   @Override
   public final boolean matches(Object span)  {
      // Subclasses of either span also match; null never matches, as instanceof is false.
      return (span instanceof AbsoluteSizeSpan) || (span instanceof RelativeSizeSpan);
   };
}
