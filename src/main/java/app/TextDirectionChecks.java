/*
 * Provides ready-made checks that decide whether a span of text is treated as right-to-left. A
 * matcher either ignores the text and uses its own default, or runs a heuristic over each
 * character's Character directionality. The default is fixed LTR, fixed RTL, or the default
 * locale's layout direction. A matcher with a heuristic falls back to its default only when the
 * heuristic finds no strong direction. The first-strong heuristic uses the first strongly directed
 * character, while the any-strong one reports RTL if any such character is RTL.
 */
package app;

import java.util.Locale;

public final class TextDirectionChecks {
    /**
     * Any RTL character makes the text RTL. Text whose strong characters are all LTR is LTR, and
     * text with no strong character falls back to false.
     */
    public static final TextDirectionCheck ANY_STRONG_RTL_LTR = new FixedMatcher(AnyStrongHeuristic.RTL_INSTANCE, false);
    /**
     * Text with no strong character is LTR here but RTL for FIRST_STRONG_RTL: for "123" this
     * returns false and FIRST_STRONG_RTL returns true.
     */
    public static final TextDirectionCheck FIRST_STRONG_LTR = new FixedMatcher(FirstStrongHeuristic.INSTANCE, false);
    public static final TextDirectionCheck FIRST_STRONG_RTL = new FixedMatcher(FirstStrongHeuristic.INSTANCE, true);
    public static final TextDirectionCheck LOCALE = LocaleMatcher.INSTANCE;
    /**
     * A null heuristic makes isRtl ignore the text, though the arguments are still checked.
     */
    public static final TextDirectionCheck LTR = new FixedMatcher(null, false);
    public static final TextDirectionCheck RTL = new FixedMatcher(null, true);

    // Returns 0 for right-to-left, 1 for left-to-right and 2 when no strong direction was found.
    interface Heuristic {
        int checkText(CharSequence text, int start, int count);
    }

    // Maps a Character directionality to 0 (RTL), 1 (LTR) or 2 (neither).
    static int rtlDirectionality(int directionality) {
        // The values 0, 1 and 2 are Character.DIRECTIONALITY_LEFT_TO_RIGHT, RIGHT_TO_LEFT and
        // RIGHT_TO_LEFT_ARABIC, so both right-to-left classes give 0.
        if (directionality == 0) {
            return 1;
        }
        return (directionality == 1 || directionality == 2) ? 0 : 2;
    }

    // Like rtlDirectionality, but also counts embedding and override marks.
    static int classifyDirectionality(int directionality) {
        if (directionality != 0) {
            if (directionality != 1 && directionality != 2) {
                // Values 14 and 15 are the left-to-right embedding and override classes and count
                // as LTR. Values 16 and 17, the right-to-left ones, fall through to return 0 along
                // with the RTL letters.
                if (directionality == 14 || directionality == 15) {
                    return 1;
                }
                if (!(directionality == 16 || directionality == 17)) {
                    return 2;
                }
            }
            return 0;
        }
        return 1;
    }

    static class FirstStrongHeuristic implements Heuristic {
        static final FirstStrongHeuristic INSTANCE = new FirstStrongHeuristic();

        private FirstStrongHeuristic() {
        }

        @Override // app.TextDirectionChecks.Heuristic
        public int checkText(CharSequence text, int start, int count) {
            int end = start + count;
            int result = 2;
            int index = start;
            // Stops at the first character classified 0 or 1, so later characters never change the
            // result. For "123 abc", the digits and the space give 2 and "a" gives 1. An empty
            // span returns 2.
            while (index < end && result == 2) {
                result = TextDirectionChecks.classifyDirectionality(Character.getDirectionality(text.charAt(index)));
                index++;
            }
            return result;
        }
    }

    static class AnyStrongHeuristic implements Heuristic {
        private final boolean defaultIsRtl;
        /**
         * This is the only instance, with defaultIsRtl true. With false, the code would swap the
         * roles of LTR and RTL.
         */
        static final AnyStrongHeuristic RTL_INSTANCE = new AnyStrongHeuristic(true);

        private AnyStrongHeuristic(boolean defaultIsRtl) {
            this.defaultIsRtl = defaultIsRtl;
        }

        @Override // app.TextDirectionChecks.Heuristic
        public int checkText(CharSequence text, int start, int count) {
            boolean foundStrong = false;
            for (int i = start; i < start + count; i++) {
                int direction = TextDirectionChecks.rtlDirectionality(Character.getDirectionality(text.charAt(i)));
                // With defaultIsRtl true, the first RTL character returns 0 at once, while LTR
                // characters only mark that a strong character was seen. Characters mapped to 2
                // are skipped, and embedding marks are among them because rtlDirectionality does
                // not classify them. For an LTR word followed by a Hebrew letter, the loop returns
                // 0 at the letter.
                if (direction != 0) {
                    if (direction == 1) {
                        if (!this.defaultIsRtl) {
                            return 1;
                        }
                    } else {
                        continue;
                    }
                } else if (this.defaultIsRtl) {
                    return 0;
                }
                foundStrong = true;
            }
            // Reached only when no character returned early. The result is 2 if nothing strong was
            // seen, otherwise the opposite of the default, so all-LTR text gives 1 here.
            if (!foundStrong) {
                return 2;
            }
            return this.defaultIsRtl ? 1 : 0;
        }
    }

    static abstract class BaseMatcher implements TextDirectionCheck {
        private final Heuristic heuristic;

        protected abstract boolean isRtlContext();

        BaseMatcher(Heuristic heuristic) {
            this.heuristic = heuristic;
        }

        @Override // app.TextDirectionCheck
        public boolean isRtl(CharSequence text, int start, int count) {
            // Rejects null text, negative values and spans that run past the end. Writing the
            // bound as length - count < start avoids the int overflow that start + count could
            // cause. For length 5, start 3 and count 3, the span is rejected because 5 - 3 < 3.
            if (text == null || start < 0 || count < 0 || text.length() - count < start) {
                throw new IllegalArgumentException();
            }
            if (this.heuristic == null) {
                return isRtlContext();
            }
            return matchHeuristic(text, start, count);
        }

        private boolean matchHeuristic(CharSequence text, int start, int count) {
            // A result of 0 maps to true and 1 maps to false. A result of 2, meaning no strong
            // direction, defers to isRtlContext.
            int checkText = this.heuristic.checkText(text, start, count);
            if (checkText != 0) {
                if (checkText != 1) {
                    return isRtlContext();
                }
                return false;
            }
            return true;
        }
    }

    static class FixedMatcher extends BaseMatcher {
        private final boolean isRtl;

        @Override // app.TextDirectionChecks.BaseMatcher
        protected boolean isRtlContext() {
            return this.isRtl;
        }

        FixedMatcher(Heuristic heuristic, boolean isRtl) {
            super(heuristic);
            this.isRtl = isRtl;
        }
    }

    static class LocaleMatcher extends BaseMatcher {
        static final LocaleMatcher INSTANCE = new LocaleMatcher();

        LocaleMatcher() {
            super(null);
        }

        @Override // app.TextDirectionChecks.BaseMatcher
        protected boolean isRtlContext() {
            // Reads the default locale on each call, so a locale change affects later checks. Only
            // a layout direction of 1 counts as RTL.
            return LocaleDirections.getLayoutDirection(Locale.getDefault()) == 1;
        }
    }
}
