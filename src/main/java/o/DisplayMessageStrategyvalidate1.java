/*
 * Represents one entry of a glyph source, picked by index, and can draw that entry's two
 * characters. The metadata getters re-read the entry's row from the source's metadata table into a
 * per-thread holder on every call, so nothing is stored here. Type and overflow live in the
 * volatile flags field: the low two bits hold the type (0 before setMode, then 1 or 2) and the bit
 * with value 4 holds overflow.
 */
package o;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

public class DisplayMessageStrategyvalidate1 {
    private final GlyphMetadataRepository source;
    private volatile int flags = 0;
    /**
     * Shared by all instances on a thread, so a holder returned by cachedHolder is only valid
     * until the next call on that thread refills it.
     */
    private static final ThreadLocal<JavaDescriptorUtilKt> cache = new ThreadLocal<JavaDescriptorUtilKt>();
    private final int index;

    DisplayMessageStrategyvalidate1(GlyphMetadataRepository source, int index) {
        this.source = source;
        this.index = index;
    }

    /**
     * Swaps in the source's typeface only for this draw and then restores the paint's previous
     * typeface, leaving the caller's paint as it was.
     */
    public void drawGlyphs(Canvas canvas, float x, float y, Paint paint) {
        Typeface oldTypeface = paint.getTypeface();
        Typeface newTypeface = this.source.getTypeface();
        paint.setTypeface(newTypeface);
        // Each entry owns two chars in the source char array, so index 3 draws chars 6 and 7.
        int start = this.index << 1;
        int count = 2;
        canvas.drawText(this.source.getChars(), start, count, x, y, paint);
        paint.setTypeface(oldTypeface);
    }

    // reuses one holder per thread, filled with this entry's data
    private JavaDescriptorUtilKt cachedHolder() {
        ThreadLocal threadLocal = cache;
        JavaDescriptorUtilKt cachedHolder = (JavaDescriptorUtilKt)threadLocal.get();
        if (cachedHolder == null) {
            cachedHolder = new JavaDescriptorUtilKt();
            threadLocal.set(cachedHolder);
        }

        this.source.getMetadataTable().readItem(cachedHolder, this.index);
        return cachedHolder;
    }

    public int getId() {
        return this.cachedHolder().getId();
    }

    public int getStyle() {
        return this.cachedHolder().getStyle();
    }

    public int getCharCount() {
        return this.cachedHolder().getCharCount();
    }

    public short getLength() {
        return this.cachedHolder().getLength();
    }

    public int getType() {
        return this.flags & 3;
    }

    /**
     * Keeps the overflow bit and replaces the type bits: with flags 4, setMode(true) gives 6 and
     * getType then returns 2.
     */
    public void setMode(boolean isVariable) {
        int overflowBit = this.flags & 4;
        this.flags = isVariable ? overflowBit | 2 : overflowBit | 1;
    }

    /**
     * Rebuilds flags from the type bits plus overflow, so with flags 6, setOverflow(false) leaves
     * 2.
     */
    public void setOverflow(boolean overflow) {
        int type = this.getType();
        this.flags = overflow ? type | 4 : type;
    }

    public boolean isOverflow() {
        return (this.flags & 4) > 0;
    }

    public boolean isEnabled() {
        return this.cachedHolder().isEnabled();
    }

    public int getCodepoint(int index) {
        return this.cachedHolder().getCodepoint(index);
    }

    public int getCodepointCount() {
        return this.cachedHolder().getCodepointCount();
    }

    /**
     * Appends the default Object string, the id in hex, then each codepoint in hex followed by a
     * space; every getter call here re-reads the metadata row.
     */
    @Override
    public String toString() {
        java.lang.StringBuilder builder = new java.lang.StringBuilder();
        builder.append(super.toString() + "");
        builder.append(Integer.toHexString(this.getId()));
        builder.append(", codepoints:");
        int count = this.getCodepointCount();
        int index = 0;

        for(int end = count; index < end; ++index) {
            builder.append(Integer.toHexString(this.getCodepoint(index))).append(" ");
        }

        return builder.toString();
    }
}
