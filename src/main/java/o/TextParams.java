/*
 * Holds an immutable set of text-rendering parameters (text or bitmap, alignments, indents with
 * their types, colour, spacing, span flags, line limit, padding and break strategy) and rebuilds
 * one from an Android Bundle. Instances come from TextParams.Builder, whose public fields start at
 * sentinel values; callers set what they need and build() hands every field to the constructor,
 * which rejects text with a bitmap and snapshots the text. FROM_BUNDLE starts from a fresh Builder
 * and copies only entries it finds. equals and hashCode cover all seventeen fields.
 */
package o;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Layout;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;

import java.util.Arrays;

public final class TextParams implements BundleConvertible {
    /**
     * Bundle keys for each field, filled in the static block from BundleKeys.keyFor with a fixed
     * index per field (text 0 through letter spacing 16); FROM_BUNDLE reads with these same
     * constants.
     */
    private static final String KEY_BITMAP;

    private static final String KEY_BOTTOM_INDENT;

    private static final String KEY_BREAK_STRATEGY;

    private static final String KEY_END_ALIGNMENT;

    private static final String KEY_INCLUDE_PAD;

    private static final String KEY_LEFT_INDENT;

    private static final String KEY_LEFT_INDENT_TYPE;

    private static final String KEY_LETTER_SPACING;

    private static final String KEY_LINE_SPACING_MULTIPLIER;

    private static final String KEY_MAX_LINES;

    private static final String KEY_RIGHT_INDENT;

    private static final String KEY_SPAN_FLAGS;

    private static final String KEY_START_ALIGNMENT;

    private static final String KEY_TEXT;

    private static final String KEY_TEXT_COLOR;

    private static final String KEY_TOP_INDENT;

    private static final String KEY_TOP_INDENT_TYPE;

    /**
     * Shared instance with empty text and every other field at the Builder's starting values; it
     * is built before the keys are set, which works because build reads no key.
     */
    public static final TextParams EMPTY;

    /**
     * Turns a Bundle into a TextParams; any key that is absent leaves the matching Builder field
     * at its starting value.
     */
    public static final BundleConvertible.Factory<TextParams> FROM_BUNDLE;

    public final Bitmap bitmap;

    public final float bottomIndent;

    public final int breakStrategy;

    public final Layout.Alignment endAlignment;

    public final boolean includePad;

    public final float leftIndent;

    public final int leftIndentType;

    public final float letterSpacing;

    public final float lineSpacingMultiplier;

    public final int maxLines;

    public final float rightIndent;

    public final int spanFlags;

    public final Layout.Alignment startAlignment;

    public final CharSequence text;

    public final int textColor;

    public final float topIndent;

    public final int topIndentType;

    static {
        // Text is set to "" rather than left null, so EMPTY holds text and no bitmap and passes
        // the constructor's text-or-bitmap check.
        TextParams.Builder builder0 = new TextParams.Builder();
        builder0.text = "";
        EMPTY = builder0.build();
        KEY_TEXT = BundleKeys.keyFor(0);
        KEY_START_ALIGNMENT = BundleKeys.keyFor(1);
        KEY_END_ALIGNMENT = BundleKeys.keyFor(2);
        KEY_BITMAP = BundleKeys.keyFor(3);
        KEY_LEFT_INDENT = BundleKeys.keyFor(4);
        KEY_LEFT_INDENT_TYPE = BundleKeys.keyFor(5);
        KEY_TEXT_COLOR = BundleKeys.keyFor(6);
        KEY_LINE_SPACING_MULTIPLIER = BundleKeys.keyFor(7);
        KEY_SPAN_FLAGS = BundleKeys.keyFor(8);
        KEY_TOP_INDENT_TYPE = BundleKeys.keyFor(9);
        KEY_TOP_INDENT = BundleKeys.keyFor(10);
        KEY_BOTTOM_INDENT = BundleKeys.keyFor(11);
        KEY_RIGHT_INDENT = BundleKeys.keyFor(12);
        KEY_MAX_LINES = BundleKeys.keyFor(13);
        KEY_INCLUDE_PAD = BundleKeys.keyFor(14);
        KEY_BREAK_STRATEGY = BundleKeys.keyFor(15);
        KEY_LETTER_SPACING = BundleKeys.keyFor(16);
        FROM_BUNDLE = (Bundle bundle) -> {
            TextParams.Builder builder = new TextParams.Builder();
            String s = TextParams.KEY_TEXT;
            CharSequence text = bundle.getCharSequence(s);
            // A null from getCharSequence means no text entry, so builder.text stays null and a
            // bitmap read below can be used.
            if(text != null) {
                builder.text = text;
            }
            // Alignments are stored as Serializable enums; the cast assumes the stored value is a
            // Layout.Alignment, and a missing key leaves the alignment null.
            Layout.Alignment startAlignment = (Layout.Alignment)bundle.getSerializable(TextParams.KEY_START_ALIGNMENT);
            if(startAlignment != null) {
                builder.startAlignment = startAlignment;
            }
            Layout.Alignment endAlignment = (Layout.Alignment)bundle.getSerializable(TextParams.KEY_END_ALIGNMENT);
            if(endAlignment != null) {
                builder.endAlignment = endAlignment;
            }
            // If the bundle holds both text and a bitmap, both reach the builder and build()
            // throws IllegalArgumentException.
            Bitmap bitmap = (Bitmap)bundle.getParcelable(TextParams.KEY_BITMAP);
            if(bitmap != null) {
                builder.bitmap = bitmap;
            }
            String s1 = TextParams.KEY_LEFT_INDENT;
            // Left indent is applied only as a pair: if either the value key or the type key is
            // missing, both fields keep their starting values.
            if(bundle.containsKey(s1)) {
                String s2 = TextParams.KEY_LEFT_INDENT_TYPE;
                if(bundle.containsKey(s2)) {
                    float leftIndent = bundle.getFloat(s1);
                    int leftIndentType = bundle.getInt(s2);
                    builder.leftIndent = leftIndent;
                    builder.leftIndentType = leftIndentType;
                }
            }
            String s3 = TextParams.KEY_TEXT_COLOR;
            if(bundle.containsKey(s3)) {
                builder.textColor = bundle.getInt(s3);
            }
            String s4 = TextParams.KEY_LINE_SPACING_MULTIPLIER;
            if(bundle.containsKey(s4)) {
                builder.lineSpacingMultiplier = bundle.getFloat(s4);
            }
            String s5 = TextParams.KEY_SPAN_FLAGS;
            if(bundle.containsKey(s5)) {
                builder.spanFlags = bundle.getInt(s5);
            }
            String s6 = TextParams.KEY_TOP_INDENT;
            if(bundle.containsKey(s6)) {
                // Same pairing as the left indent: topIndent and topIndentType are copied only
                // when both keys are present.
                String s7 = TextParams.KEY_TOP_INDENT_TYPE;
                if(bundle.containsKey(s7)) {
                    float topIndent = bundle.getFloat(s6);
                    int topIndentType = bundle.getInt(s7);
                    builder.topIndent = topIndent;
                    builder.topIndentType = topIndentType;
                }
            }
            String s8 = TextParams.KEY_BOTTOM_INDENT;
            if(bundle.containsKey(s8)) {
                builder.bottomIndent = bundle.getFloat(s8);
            }
            String s9 = TextParams.KEY_RIGHT_INDENT;
            if(bundle.containsKey(s9)) {
                builder.rightIndent = bundle.getFloat(s9);
            }
            String s10 = TextParams.KEY_MAX_LINES;
            // Finding a max-lines entry also sets includePad to true, but the check below then
            // clears it unless the stored include-pad flag is true.
            if(bundle.containsKey(s10)) {
                builder.maxLines = bundle.getInt(s10);
                builder.includePad = true;
            }
            if(!bundle.getBoolean(TextParams.KEY_INCLUDE_PAD, false)) {
                builder.includePad = false;
            }
            String s11 = TextParams.KEY_BREAK_STRATEGY;
            if(bundle.containsKey(s11)) {
                builder.breakStrategy = bundle.getInt(s11);
            }
            String s12 = TextParams.KEY_LETTER_SPACING;
            if(bundle.containsKey(s12)) {
                builder.letterSpacing = bundle.getFloat(s12);
            }
            return builder.build();
        };
    }

    /**
     * Package-level entry point used by Builder.build(); the trailing byte is ignored and every
     * other argument goes unchanged to the private constructor.
     */
    TextParams(CharSequence text, Layout.Alignment startAlignment, Layout.Alignment endAlignment, Bitmap bitmap, float leftIndent, int leftIndentType, int textColor, float lineSpacingMultiplier, int spanFlags, int topIndentType, float topIndent, float bottomIndent, float rightIndent, boolean includePad, int maxLines, int breakStrategy, float letterSpacing, byte b) {
        this(text, startAlignment, endAlignment, bitmap, leftIndent, leftIndentType, textColor, lineSpacingMultiplier, spanFlags, topIndentType, topIndent, bottomIndent, rightIndent, includePad, maxLines, breakStrategy, letterSpacing);
    }

    private TextParams(CharSequence text, Layout.Alignment startAlignment, Layout.Alignment endAlignment, Bitmap bitmap, float leftIndent, int leftIndentType, int textColor, float lineSpacingMultiplier, int spanFlags, int topIndentType, float topIndent, float bottomIndent, float rightIndent, boolean includePad, int maxLines, int breakStrategy, float letterSpacing) {
        // Text and bitmap are mutually exclusive.
        if(text != null && bitmap != null) {
            throw new IllegalArgumentException();
        }
        // Spanned text is copied into a SpannedString and other text into a String, so later edits
        // to a mutable source such as a StringBuilder or SpannableString do not change this
        // object.
        if(text instanceof Spanned) {
            this.text = SpannedString.valueOf(text);
        }
        else if(text != null) {
            this.text = text.toString();
        }
        else {
            // Null text is kept as null, which is the case for a bitmap-only instance.
            this.text = null;
        }
        this.startAlignment = startAlignment;
        this.endAlignment = endAlignment;
        this.bitmap = bitmap;
        this.leftIndent = leftIndent;
        this.leftIndentType = leftIndentType;
        this.textColor = textColor;
        this.lineSpacingMultiplier = lineSpacingMultiplier;
        this.spanFlags = spanFlags;
        this.bottomIndent = bottomIndent;
        this.rightIndent = rightIndent;
        this.includePad = includePad;
        this.maxLines = maxLines;
        this.topIndentType = topIndentType;
        this.topIndent = topIndent;
        this.breakStrategy = breakStrategy;
        this.letterSpacing = letterSpacing;
    }

    /**
     * Two instances are equal only when they are of the exact same class and all seventeen fields
     * match.
     */
    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(other != null) {
            if(this.getClass() == other.getClass()) {
                TextParams that = (TextParams)other;
                // Text is compared by content with TextUtils.equals, so a String and a
                // SpannedString with the same characters are equal; bitmaps are compared with
                // sameAs on dimensions and pixels, and floats with ==.
                return TextUtils.equals(this.text, that.text) && this.startAlignment == that.startAlignment && this.endAlignment == that.endAlignment && (this.bitmap == null ? that.bitmap == null : that.bitmap != null && this.bitmap.sameAs(that.bitmap)) && this.leftIndent == that.leftIndent && this.leftIndentType == that.leftIndentType && this.textColor == that.textColor && this.lineSpacingMultiplier == that.lineSpacingMultiplier && this.spanFlags == that.spanFlags && this.bottomIndent == that.bottomIndent && this.rightIndent == that.rightIndent && this.includePad == that.includePad && this.maxLines == that.maxLines && this.topIndentType == that.topIndentType && this.topIndent == that.topIndent && this.breakStrategy == that.breakStrategy && this.letterSpacing == that.letterSpacing;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Matches equals by hashing text as a String and a bitmap only by its size, width * 31 +
        // height; a 100 by 50 bitmap hashes as 3150, so equal bitmaps always give equal hashes
        // while distinct images of one size collide.
        return Arrays.hashCode(new Object[]{(this.text == null ? null : this.text.toString()), this.startAlignment, this.endAlignment, (this.bitmap == null ? null : Integer.valueOf(this.bitmap.getWidth() * 31 + this.bitmap.getHeight())), (float)this.leftIndent, (int)this.leftIndentType, (int)this.textColor, (float)this.lineSpacingMultiplier, (int)this.spanFlags, (float)this.bottomIndent, (float)this.rightIndent, (boolean)this.includePad, (int)this.maxLines, (int)this.topIndentType, (float)this.topIndent, (int)this.breakStrategy, (float)this.letterSpacing});
    }

    /**
     * Mutable, reusable source for TextParams; its public fields are set directly and build() can
     * be called more than once, each time giving a new instance.
     */
    public static final class Builder {
        public Bitmap bitmap;

        public float bottomIndent;

        public int breakStrategy;

        public Layout.Alignment endAlignment;

        public boolean includePad;

        public float leftIndent;

        public int leftIndentType;

        public float letterSpacing;

        public float lineSpacingMultiplier;

        public int maxLines;

        public float rightIndent;

        public int spanFlags;

        public Layout.Alignment startAlignment;

        public CharSequence text;

        public int textColor;

        public float topIndent;

        public int topIndentType;

        /**
         * Int fields start at Integer.MIN_VALUE and float fields at -Float.MAX_VALUE, except
         * maxLines, which starts at 0xFF000000, and letterSpacing, which keeps Java's default of
         * 0.
         */
        public Builder() {
            // Unset values are marked with the lowest representable value.
            this.text = null;
            this.bitmap = null;
            this.startAlignment = null;
            this.endAlignment = null;
            this.leftIndent = -3.4028235E38F;
            this.leftIndentType = 0x80000000;
            this.textColor = 0x80000000;
            this.lineSpacingMultiplier = -3.4028235E38F;
            this.spanFlags = 0x80000000;
            this.topIndentType = 0x80000000;
            this.topIndent = -3.4028235E38F;
            this.bottomIndent = -3.4028235E38F;
            this.rightIndent = -3.4028235E38F;
            this.includePad = false;
            this.maxLines = 0xFF000000;
            this.breakStrategy = 0x80000000;
        }

        /**
         * Copies every field of an existing instance so a caller can change a few values and build
         * a modified copy.
         */
        private Builder(TextParams source) {
            this.text = source.text;
            this.bitmap = source.bitmap;
            this.startAlignment = source.startAlignment;
            this.endAlignment = source.endAlignment;
            this.leftIndent = source.leftIndent;
            this.leftIndentType = source.leftIndentType;
            this.textColor = source.textColor;
            this.lineSpacingMultiplier = source.lineSpacingMultiplier;
            this.spanFlags = source.spanFlags;
            this.topIndentType = source.topIndentType;
            this.topIndent = source.topIndent;
            this.bottomIndent = source.bottomIndent;
            this.rightIndent = source.rightIndent;
            this.includePad = source.includePad;
            this.maxLines = source.maxLines;
            this.breakStrategy = source.breakStrategy;
            this.letterSpacing = source.letterSpacing;
        }

        /**
         * Public way to reach the private copy constructor; the byte argument is not used.
         */
        public Builder(TextParams source, byte b) {
            this(source);
        }

        /**
         * Passes (byte) 0 to select the package-level constructor; that constructor throws
         * IllegalArgumentException when both text and bitmap are set.
         */
        public final TextParams build() {
            return new TextParams(this.text, this.startAlignment, this.endAlignment, this.bitmap, this.leftIndent, this.leftIndentType, this.textColor, this.lineSpacingMultiplier, this.spanFlags, this.topIndentType, this.topIndent, this.bottomIndent, this.rightIndent, this.includePad, this.maxLines, this.breakStrategy, this.letterSpacing, (byte) 0);
        }
    }

}
