/*
 * Builds a Typeface from a FontRequest and an int, with or without a FontInfo.
 */
package o;

import android.graphics.Typeface;

public interface TypefaceBuilder
{
    Typeface getTypeface(final FontRequest p0, final int p1);
    
    Typeface getTypefaceWithStyle(final FontInfo p0, final FontRequest p1, final int p2);
}
