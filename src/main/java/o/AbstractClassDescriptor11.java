/*
 * Splits a character sequence into a list of strings. A pluggable factory produces one iterator
 * per input, and effectTypeIsVoIP drains that iterator into an unmodifiable list.
 * SplittingIterator keeps the cursor and cuts pieces between separators. Subclasses locate those
 * separators, and the configured matcher trims characters from both ends of each piece.
 */
package o;

import com.google.common.base.AbstractIterator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import javax.annotation.CheckForNull;

public final class AbstractClassDescriptor11 {
    private final BuiltInFictitiousFunctionClassFactory factory;
    /**
     * The only constructor path sets this to false and limit to Integer.MAX_VALUE, so empty pieces
     * are kept and the piece limit starts at its maximum.
     */
    final boolean omitEmptyStrings;
    /**
     * Matcher used to trim characters from both ends of each piece, not to find separators.
     */
    final toPattern strategy;
    final int limit;

    public AbstractClassDescriptor11(BuiltInFictitiousFunctionClassFactory factory) {
        this(factory, toPattern.ProtoBufTypeBuilder.BuiltInFictitiousFunctionClassFactory);
    }

    private AbstractClassDescriptor11(BuiltInFictitiousFunctionClassFactory factory, toPattern
            strategy) {
        this.factory = factory;
        this.omitEmptyStrings = false;
        this.strategy = strategy;
        this.limit = Integer.MAX_VALUE;
    }

    /**
     * Builds a fresh list on every call, with one entry per piece, empty pieces included; the
     * returned list cannot be modified.
     */
    public final java.util.List<String> effectTypeIsVoIP(CharSequence sequence) {
        Iterator<String> iterator = this.factory.split(this, sequence);

        ArrayList<String> array = new ArrayList<>();
        while (iterator.hasNext()) {
            String item = iterator.next();
            array.add(item);
        }

        return Collections.unmodifiableList(array);
    }

    /**
     * Creates the iterator that does the actual splitting for a given splitter and input.
     */
    interface BuiltInFictitiousFunctionClassFactory {
        Iterator<String> split(AbstractClassDescriptor11 splitter, CharSequence toSplit);
    }

    abstract static class SplittingIterator extends AbstractIterator {
        /**
         * Start of the next unread piece; -1 once the input is used up.
         */
        private int offset = 0;
        private toPattern delimiter;
        private boolean omitEmptyStrings;
        private int limit;
        final CharSequence toSplit;

        protected SplittingIterator(AbstractClassDescriptor11 splitter, CharSequence toSplit) {
            this.delimiter = splitter.strategy;
            this.omitEmptyStrings = splitter.omitEmptyStrings;
            this.limit = splitter.limit;
            this.toSplit = toSplit;
        }

        /**
         * Returns where the next separator begins at or after start, or -1 when none remains.
         */
        abstract int separatorStart(int start);

        /**
         * Returns the index just after the separator found at separatorPosition, where scanning
         * resumes.
         */
        abstract int separatorEnd(int separatorPosition);

        @Override
        @CheckForNull
        public final Object effectTypeIsVoIP() {
            // Trace for "a,,b" with a one-char ',' separator and a trim matcher that accepts
            // nothing. The first call returns "a" and moves offset to 2, and the second returns ""
            // with offset 3. The third returns "b" and sets offset to -1. The fourth skips the
            // loop and returns null.
            int start = this.offset;

            while (this.offset != -1) {
                int nextSeparator = this.separatorStart(this.offset);
                int end;
                // With no separator left, the piece runs to the end of the input and the cursor is
                // closed.
                if (nextSeparator == -1) {
                    end = this.toSplit.length();
                    this.offset = -1;
                } else {
                    end = nextSeparator;
                    this.offset = this.separatorEnd(nextSeparator);
                }

                if (this.offset == start) {
                    // Empty separator match: move the offset on but keep the start of the next piece.
                    ++this.offset;
                    if (this.offset > this.toSplit.length()) {
                        this.offset = -1;
                    }
                    continue;
                }

                // Trims accepted characters from the front, then from the back, and end never
                // passes start.
                while (start < end && this.delimiter.effectTypeIsVoIP(this
                        .toSplit.charAt(start))) {
                    ++start;
                }

                while (end > start && this.delimiter.effectTypeIsVoIP(this
                        .toSplit.charAt(end - 1))) {
                    --end;
                }

                // Skipping an empty piece restarts the next piece just after its separator.
                if (this.omitEmptyStrings && start == end) {
                    start = this.offset;
                    continue;
                }

                // The last allowed piece takes all remaining input; only its tail is trimmed here,
                // since start was already trimmed above.
                if (this.limit == 1) {
                    end = this.toSplit.length();
                    this.offset = -1;

                    while (end > start && this.delimiter.effectTypeIsVoIP(this
                            .toSplit.charAt(end - 1))) {
                        --end;
                    }
                } else {
                    --this.limit;
                }

                return this.toSplit.subSequence(start, end).toString();
            }

            // Reached once offset is -1; the base class hook runs before null is returned.
            ProtoBufTypeBuilder();
            return null;
        }
    }
}
