/*
 * Wraps text in Unicode direction controls so it displays in the right order inside surrounding
 * text of either base direction. getInstance returns a formatter whose context direction comes
 * from the default locale. unicodeWrap compares the text's direction with that context, embeds the
 * text between LRE/RLE and PDF when they differ, and adds LRM or RLM marks at its edges. The edge
 * marks depend on getEntryDirection and getExitDirection, which walk the text with a TextScanner
 * while tracking explicit embedding levels. TextScanner holds the cursor and a table of cached
 * directionality values for low code points.
 */
package o;

import android.text.SpannableStringBuilder;

import java.util.Locale;

public final class BidiFormatter {
    /**
     * Also what getInstance compares the builder's direction against to decide whether a shared
     * instance fits.
     */
    static final DirectionHeuristic DEFAULT_TEXT_DIRECTION = DirectionHeuristics.DEFAULT;
    /**
     * U+200E, an invisible strong LTR character placed at an edge so neighbouring LTR text doesn't
     * reorder with the wrapped text.
     */
    private static final String LRM_STRING = Character.toString('\u200e');
    /**
     * U+200F, the RTL counterpart, used when the context is right-to-left.
     */
    private static final String RLM_STRING = Character.toString('\u200f');
    /**
     * Shared formatters for each context direction, both with flags 2 so the leading mark is
     * added; getInstance returns these instead of allocating.
     */
    private static BidiFormatter LTR_INSTANCE = new BidiFormatter(false, 2, DEFAULT_TEXT_DIRECTION);
    private static BidiFormatter RTL_INSTANCE = new BidiFormatter(true, 2, DEFAULT_TEXT_DIRECTION);
    private final boolean isRtlContext;
    private final int flags;
    public final DirectionHeuristic defaultDirection;
    
    /**
     * The Builder reads the default locale at call time, so a locale change between calls switches
     * which shared instance comes back.
     */
    public static BidiFormatter getInstance() {
        final Builder builder = new Builder();
        // Only the default configuration may reuse a shared instance; any other gets its own
        // formatter.
        if (builder.flags == 2 && builder.defaultDirection == DEFAULT_TEXT_DIRECTION) {
            return builder.isRtlContext ? RTL_INSTANCE : LTR_INSTANCE;
        }
        return new BidiFormatter(builder.isRtlContext, builder.flags, builder.defaultDirection);
    }
    
    private BidiFormatter(boolean isRtlContext, int flags, DirectionHeuristic defaultDirection) {
        this.isRtlContext = isRtlContext;
        this.flags = flags;
        this.defaultDirection = defaultDirection;
    }
    
    /**
     * The result is built in a SpannableStringBuilder, so spans on the input carry over; it holds
     * the optional leading mark, the text (embedded if needed), then the trailing mark, in that
     * order.
     */
    public final CharSequence unicodeWrap(final CharSequence charSequence, final DirectionHeuristic heuristic, final boolean isolate) {
        if (charSequence == null) {
            return null;
        }
        // The caller's heuristic alone decides whether the text counts as RTL for the embedding
        // step; the edge marks also use the entry and exit direction found by scanning.
        final boolean isRtl = heuristic.isRtl(charSequence, 0, charSequence.length());
        final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        String s;
        // With flag bit 2 set, a direction mark is also put before the text
        if ((this.flags & 0x2) != 0x0) {
            DirectionHeuristic heuristicBefore;
            if (isRtl) {
                heuristicBefore = DirectionHeuristics.RTL;
            }
            else {
                heuristicBefore = DirectionHeuristics.LTR;
            }
            final boolean isRtlBefore = heuristicBefore.isRtl(charSequence, 0, charSequence.length());
            String s2;
            // In an LTR context an LRM goes first when the text starts RTL; in an RTL context an
            // RLM goes first in the mirror case. Example: RTL context and text "abc" gives entry
            // direction -1, so the condition holds and RLM is prepended.
            if (!this.isRtlContext && (isRtlBefore || getEntryDirection(charSequence) == 1)) {
                s2 = BidiFormatter.LRM_STRING;
            }
            else if (this.isRtlContext && (!isRtlBefore || getEntryDirection(charSequence) == -1)) {
                s2 = BidiFormatter.RLM_STRING;
            }
            else {
                // Matching directions need no mark, so an empty string is appended.
                s2 = "";
            }
            spannableStringBuilder.append((CharSequence)s2);
        }
        // Only text whose direction differs from the context is embedded; same-direction text is
        // appended unchanged.
        if (isRtl != this.isRtlContext) {
            char c;
            if (isRtl) {
                // U+202B opens a right-to-left embedding and U+202A a left-to-right one; the
                // U+202C after the text pops it, so the embedding ends with the text.
                c = '\u202b';
            }
            else {
                c = '\u202a';
            }
            spannableStringBuilder.append(c);
            spannableStringBuilder.append(charSequence);
            spannableStringBuilder.append('\u202c');
        }
        else {
            spannableStringBuilder.append(charSequence);
        }
        // The trailing mark is considered whatever the flags are, unlike the leading one.
        DirectionHeuristic heuristicAfter;
        if (isRtl) {
            heuristicAfter = DirectionHeuristics.RTL;
        }
        else {
            heuristicAfter = DirectionHeuristics.LTR;
        }
        final boolean isRtlAfter = heuristicAfter.isRtl(charSequence, 0, charSequence.length());
        // Trace: LTR context, text ending in a Hebrew letter outside any embedding;
        // getExitDirection meets that strong RTL character at level 0 and returns 1, so an LRM is
        // appended and following LTR text keeps its order.
        if (!this.isRtlContext && (isRtlAfter || getExitDirection(charSequence) == 1)) {
            s = BidiFormatter.LRM_STRING;
        }
        else if (this.isRtlContext && (!isRtlAfter || getExitDirection(charSequence) == -1)) {
            s = BidiFormatter.RLM_STRING;
        }
        else {
            s = "";
        }
        spannableStringBuilder.append((CharSequence)s);
        return spannableStringBuilder;
    }
    
    static boolean isRtlLocale(final Locale locale) {
        // Right-to-left means a layout direction of 1 from LocaleLayout; Builder applies this to
        // the default locale.
        return LocaleLayout.getLayoutDirection(locale) == 1;
    }
    
    // Scans backwards from the end: -1 for LTR, 1 for RTL, 0 if unknown
    private static int getExitDirection(final CharSequence charSequence) {
        final TextScanner textScanner = new TextScanner(charSequence);
        // Starts at the end; each previousDirection call moves pos back one code point, so the
        // loop reads characters from last to first.
        textScanner.pos = textScanner.length;
        // Embedding level of the last real character found inside an embedding; 0 means none
        // recorded yet.
        int lastNonEmptyLevel = 0;
        // Counts PDFs passed minus embedding or override starts passed, i.e. how deep the cursor
        // sits relative to the end.
        int embeddingLevel = 0;
        while (textScanner.pos > 0) {
            final byte previousDirection = textScanner.previousDirection();
            // Type 0 is strong LTR; at level 0 it lies outside every embedding and decides the
            // answer at once.
            if (previousDirection == 0) {
                if (embeddingLevel == 0) {
                    return -1;
                }
                // Inside an embedding only the first such character from the end is recorded;
                // later ones are skipped.
                if (lastNonEmptyLevel != 0) {
                    continue;
                }
            }
            else if (previousDirection != 1 && previousDirection != 2) {
                if (previousDirection == 9) {
                    continue;
                }
                switch (previousDirection) {
                    // Other types such as digits and neutrals only record the level; at level 0
                    // they decide nothing and the scan goes on.
                    default: {
                        if (lastNonEmptyLevel != 0) {
                            continue;
                        }
                        break;
                    }
                    // An RLE or RLO at the recorded level encloses the last real character, so the
                    // exit is RTL. Example: RLE, "12", PDF read backwards raises the level to 1 at
                    // PDF, records level 1 at "2", then returns 1 at RLE.
                    case 16:
                    case 17: {
                        if (lastNonEmptyLevel == embeddingLevel) {
                            return 1;
                        }
                        // A start at a deeper level only closes the PDF counted earlier.
                        embeddingLevel--;
                        continue;
                    }
                    case 14:
                    case 15: {
                        if (lastNonEmptyLevel == embeddingLevel) {
                            return -1;
                        }
                        embeddingLevel--;
                        continue;
                    }
                    // A PDF seen backwards means stepping into an embedding, so the level grows.
                    case 18: {
                        ++embeddingLevel;
                        continue;
                    }
                }
            }
            else {
                if (embeddingLevel == 0) {
                    return 1;
                }
                if (lastNonEmptyLevel != 0) {
                    continue;
                }
            }
            lastNonEmptyLevel = embeddingLevel;
        }
        // Reached for empty text, or when no strong character lies outside embeddings and no start
        // encloses a recorded character.
        return 0;
    }
    
    // Scans forwards from the start: -1 for LTR, 1 for RTL, 0 if unknown
    private static int getEntryDirection(final CharSequence charSequence) {
        final TextScanner textScanner = new TextScanner(charSequence);
        textScanner.pos = 0;
        // Level of the first real character found inside an embedding; once nonzero it ends the
        // forward loop.
        int firstNonEmptyLevel = 0;
        // Direction of the most recent embedding or override start, 1 for RTL and -1 for LTR,
        // reset to 0 by a PDF.
        int embeddingLevelDir = 0;
        int embeddingLevel = 0;
        // Neutrals at level 0 leave firstNonEmptyLevel at 0, so reading goes on until a strong
        // character at level 0, a real character inside an embedding, or the end.
        while (textScanner.pos < textScanner.length && firstNonEmptyLevel == 0) {
            byte dirTypeForward;
            textScanner.lastChar = textScanner.text.charAt(textScanner.pos);
            // A high surrogate is read as a code point; an unpaired one yields itself with
            // charCount 1, so pos still advances.
            if (Character.isHighSurrogate(textScanner.lastChar)) {
                final int codePointAt = Character.codePointAt(textScanner.text, textScanner.pos);
                textScanner.pos += Character.charCount(codePointAt);
                dirTypeForward = Character.getDirectionality(codePointAt);
            }
            else {
                textScanner.pos++;
                dirTypeForward = TextScanner.charDirection(textScanner.lastChar);
                if (textScanner.isHtml) {
                    if (textScanner.lastChar == '<') {
                        // Skip a tag, including quoted attribute values
                        final int tagStart = textScanner.pos;
                        dirTypeForward = 12;
                        while (true) {
                            if (textScanner.pos >= textScanner.length) {
                                textScanner.pos = tagStart;
                                textScanner.lastChar = '<';
                                dirTypeForward = 13;
                                break;
                            }
                            final char c = textScanner.text.charAt(textScanner.pos);
                            textScanner.pos++;
                            textScanner.lastChar = c;
                            if (c == '>') {
                                break;
                            }
                            if (c != '\"' && c != '\'') {
                                continue;
                            }
                            int quotePos;
                            do {
                                quotePos = textScanner.pos;
                                if (quotePos >= textScanner.length) {
                                    break;
                                }
                                textScanner.pos = quotePos + 1;
                            } while ((textScanner.lastChar = textScanner.text.charAt(quotePos)) != c);
                        }
                    }
                    else if (textScanner.lastChar == '&') {
                        // Skip an entity up to its ';'
                        int entityPos;
                        do {
                            entityPos = textScanner.pos;
                            if (entityPos >= textScanner.length) {
                                break;
                            }
                            textScanner.pos = entityPos + 1;
                        } while ((textScanner.lastChar = textScanner.text.charAt(entityPos)) != ';');
                        dirTypeForward = 12;
                    }
                }
            }
            // Strong LTR at level 0 settles the entry direction as -1; inside an embedding it
            // falls through to record the level.
            if (dirTypeForward == 0) {
                if (embeddingLevel == 0) {
                    return -1;
                }
            }
            else if (dirTypeForward != 1 && dirTypeForward != 2) {
                if (dirTypeForward == 9) {
                    continue;
                }
                switch (dirTypeForward) {
                    default: {
                        break;
                    }
                    // Starts and PDFs are not real characters, so they adjust the level and
                    // direction and continue without recording.
                    case 16:
                    case 17: {
                        ++embeddingLevel;
                        embeddingLevelDir = 1;
                        continue;
                    }
                    case 14:
                    case 15: {
                        ++embeddingLevel;
                        embeddingLevelDir = -1;
                        continue;
                    }
                    case 18: {
                        --embeddingLevel;
                        embeddingLevelDir = 0;
                        continue;
                    }
                }
            }
            else if (embeddingLevel == 0) {
                return 1;
            }
            firstNonEmptyLevel = embeddingLevel;
        }
        if (firstNonEmptyLevel != 0) {
            // With no PDF after the last start, that start encloses the first real character and
            // its direction is the answer.
            if (embeddingLevelDir != 0) {
                return embeddingLevelDir;
            }
            // Otherwise pos sits just past the first real character; reading back, PDFs raise the
            // level and starts lower it, and a start met at the recorded level encloses it.
            // Example: RLE, LRE, PDF, "x" records level 1 with direction 0; backwards, PDF raises
            // to 2, LRE fails and drops to 1, RLE matches and returns 1.
            while (textScanner.pos > 0) {
                switch (textScanner.previousDirection()) {
                    case 14:
                    case 15: {
                        if (firstNonEmptyLevel == embeddingLevel) {
                            return -1;
                        }
                        break;
                    }
                    case 16:
                    case 17: {
                        if (firstNonEmptyLevel == embeddingLevel) {
                            return 1;
                        }
                        break;
                    }
                    case 18: {
                        ++embeddingLevel;
                        continue;
                    }
                    default: {
                        continue;
                    }
                }
                --embeddingLevel;
            }
        }
        return 0;
    }
    
    /**
     * Settings read by getInstance: context direction from the default locale, the default
     * heuristic, and flags 2.
     */
    public static final class Builder
    {
        boolean isRtlContext;
        DirectionHeuristic defaultDirection;
        int flags;
        
        public Builder() {
            this.isRtlContext = BidiFormatter.isRtlLocale(Locale.getDefault());
            this.defaultDirection = BidiFormatter.DEFAULT_TEXT_DIRECTION;
            this.flags = 2;
        }
    }
    
    /**
     * Cursor for the direction scans; pos is the next index forwards or the index just after the
     * next character backwards, and lastChar is the character last read.
     */
    static final class TextScanner
    {
        /**
         * Directionality for every char below U+0700, filled once in the static block so text in
         * that range skips a Character.getDirectionality call per character.
         */
        private static final byte[] DIR_TYPE_CACHE;
        final CharSequence text;
        final boolean isHtml;
        final int length;
        int pos;
        char lastChar;
        
        TextScanner(final CharSequence text) {
            this.text = text;
            this.isHtml = false;
            this.length = text.length();
        }
        
        static byte charDirection(final char c) {
            byte b;
            if (c < '\u0700') {
                b = TextScanner.DIR_TYPE_CACHE[c];
            }
            else {
                b = Character.getDirectionality(c);
            }
            return b;
        }
        
        /**
         * Requires pos > 0 because charAt(pos - 1) is read; both scanning loops check this in
         * their conditions.
         */
        final byte previousDirection() {
            this.lastChar = this.text.charAt(this.pos - 1);
            // A trailing low surrogate makes codePointBefore read the whole pair, so pos moves
            // back two chars and the pair's direction is returned.
            if (Character.isLowSurrogate(this.lastChar)) {
                final int codePointBefore = Character.codePointBefore(this.text, this.pos);
                this.pos -= Character.charCount(codePointBefore);
                return Character.getDirectionality(codePointBefore);
            }
            --this.pos;
            final char lastChar = this.lastChar;
            byte direction;
            if (lastChar < '\u0700') {
                direction = TextScanner.DIR_TYPE_CACHE[lastChar];
            }
            else {
                direction = Character.getDirectionality(lastChar);
            }
            if (this.isHtml) {
                if (this.lastChar == '>') {
                    direction = this.skipTagBackward();
                }
                else if (this.lastChar == ';') {
                    direction = this.skipEntityBackward();
                }
            }
            return direction;
        }
        
        private byte skipTagBackward() {
            final int pos = this.pos;
        scanLoop:
            while (this.pos > 0) {
                final CharSequence text = this.text;
                this.pos--;
                this.lastChar = text.charAt(this.pos);
                if (this.lastChar == '<') {
                    return 12;
                }
                if (this.lastChar == '>') {
                    break;
                }
                if (this.lastChar != '\"') {
                    if (this.lastChar != '\'') {
                        continue;
                    }
                }
                final char lastChar = this.lastChar;
                int pos2;
                do {
                    pos2 = this.pos;
                    if (pos2 <= 0) {
                        continue scanLoop;
                    }
                    final CharSequence text2 = this.text;
                    this.pos = pos2 - 1;
                    this.lastChar = text2.charAt(pos2 - 1);
                } while (this.lastChar != lastChar);
            }
            this.pos = pos;
            this.lastChar = '>';
            return 13;
        }
        
        private byte skipEntityBackward() {
            final int pos = this.pos;
            while (this.pos > 0) {
                final CharSequence text = this.text;
                this.pos--;
                this.lastChar = text.charAt(this.pos);
                if (this.lastChar == '&') {
                    return 12;
                }
                if (this.lastChar == ';') {
                    break;
                }
            }
            this.pos = pos;
            this.lastChar = ';';
            return 13;
        }
        
        static {
            // 1792 is 0x700, so indexes line up with the bound checked in charDirection and
            // previousDirection.
            DIR_TYPE_CACHE = new byte[1792];
            for (int i = 0; i < 1792; ++i) {
                TextScanner.DIR_TYPE_CACHE[i] = Character.getDirectionality(i);
            }
        }
    }
}
