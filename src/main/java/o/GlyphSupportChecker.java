/*
 * Decides whether a character range can be drawn by copying it into a reused per-thread builder
 * and asking TextPaintUtils about a fixed size-10 paint.
 */
package o;

import android.os.Build;
import android.text.TextPaint;

final class GlyphSupportChecker implements EmojiSupport.GlyphChecker {

  private static final ThreadLocal<java.lang.StringBuilder> builderCache = new ThreadLocal<>();

  private final TextPaint paint;

  GlyphSupportChecker() {
    paint = new TextPaint();
    paint.setTextSize(10);
  }

  @Override
  public final boolean hasGlyph(
    CharSequence charSequence, int start, int end, int sdkAdded) {
    // Before API 23 a glyph added in a newer SDK than the running one cannot be drawn
    if (Build.VERSION.SDK_INT < 23 && sdkAdded > Build.VERSION.SDK_INT) {
      return false;
    }
    // Each thread lazily gets its own builder, so concurrent calls never share one.
    if (builderCache.get() == null) {
      builderCache.set(new java.lang.StringBuilder());
    }
    java.lang.StringBuilder stringBuilder = builderCache.get();
    stringBuilder.setLength(0);

    // Copies the half-open range: start 2, end 4 takes the chars at 2 and 3.
    for (int i = start; i < end; i++) {
      stringBuilder.append(charSequence.charAt(i));
    }
    return TextPaintUtils.hasGlyph(paint, stringBuilder.toString());
  }
}
