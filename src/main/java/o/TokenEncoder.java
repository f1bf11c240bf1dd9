package o;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Finds the candidate token sequences for encoding input data in the UPPER, LOWER, DIGIT,
 * MIXED and PUNCT modes.
 */
public final class TokenEncoder {

    /**
     * The order must match the mode constants below, which index every table here.
     */
    static final String[] MODE_NAMES = {"UPPER", "LOWER", "DIGIT", "MIXED", "PUNCT"};

    private static final int UPPER = 0;
    private static final int LOWER = 1;
    private static final int DIGIT = 2;
    private static final int MIXED = 3;
    private static final int PUNCT = 4;

    /**
     * The latch table describes latch transitions between the input mode and the desired
     * mode.
     */
    static final int[][] LATCH_TABLE = {
            //                UPPER     LOWER           DIGIT   MIXED   PUNCT
            /* UPPER */ {0, 327708, 327710, 327709, 656318},
            /* LOWER */ {590318, 0, 327710, 327709, 656318},
            /* DIGIT */ {262158, 590300, 0, 590301, 932798},
            /* MIXED */ {327709, 327708, 656318, 0, 327710},
            /* PUNCT */ {327711, 656380, 656382, 656381, 0}
    };

    /**
     * Maps each character to its code within each mode, 0 where the mode has no code for it.
     */
    static final int[][] CHAR_MAP = new int[5][256];

    static {
        // Codes are indexed by char value, so only characters below 256 fit. Example: 'C' maps to
        // 'C' - 'A' + 2 = 4.
        CHAR_MAP[0][' '] = 1;
        for (int c = 'A'; c <= 'Z'; c++) {
            CHAR_MAP[0][c] = c - 'A' + 2;
        }
        CHAR_MAP[1][' '] = 1;
        for (int c = 'a'; c <= 'z'; c++) {
            CHAR_MAP[1][c] = c - 'a' + 2;
        }
        CHAR_MAP[2][' '] = 1;
        for (int c = '0'; c <= '9'; c++) {
            CHAR_MAP[2][c] = c - '0' + 2;
        }
        CHAR_MAP[2][','] = 12;
        CHAR_MAP[2]['.'] = 13;
        int[] mixedTable = {
                '\0', ' ', '\1', '\2', '\3', '\4', '\5', '\6', '\7', '\b', '\t', '\n',
                '\13', '\f', '\r', '\33', '\34', '\35', '\36', '\37', '@', '\\', '^', '_',
                '`', '|', '~', '\177'
        };
        // A character's code is its position in the table, so '@' at index 20 maps to 20.
        for (int i = 0; i < mixedTable.length; i++) {
            CHAR_MAP[3][mixedTable[i]] = i;
        }
        int[] punctTable = {
                '\0', '\r', 0, 0, 0, 0, '!', '"', '#', '$', '%', '&', '\'', '(', ')',
                '*', '+', ',', '-', '.', '/', ':', ';', '<', '=', '>', '?', '[', ']', '{', '}'
        };
        for (int i = 0; i < punctTable.length; i++) {
            // Zero entries are skipped, which leaves positions 2 to 5 without a character. '!' at
            // index 6 maps to 6.
            if (punctTable[i] > 0) {
                CHAR_MAP[4][punctTable[i]] = i;
            }
        }
    }

    /**
     * Shift codes from one mode to another, -1 where no shift exists.
     */
    static final int[][] SHIFT_TABLE;

    static {
        // The table has six rows and columns for five modes; every pair not set below stays -1.
        SHIFT_TABLE = new int[6][6];
        for (int[] table : SHIFT_TABLE) {
            Arrays.fill(table, -1);
        }

        SHIFT_TABLE[UPPER][PUNCT] = 0;

        SHIFT_TABLE[LOWER][PUNCT] = 0;
        SHIFT_TABLE[LOWER][UPPER] = 28;

        SHIFT_TABLE[MIXED][PUNCT] = 0;

        SHIFT_TABLE[DIGIT][PUNCT] = 0;
        SHIFT_TABLE[DIGIT][UPPER] = 15;
    }

    final byte[] input;

    /**
     * 
     * @param input data to tokenize
     */
    public TokenEncoder(byte[] input) {
        // The array is kept as given, so later changes to it are seen here.
        this.input = input;
    }

    /**
     * @return the tokens reached by encoding a two-character pair from each given token,
     * without dominated ones
     */
    static Collection<Token> advance(Iterable<Token> tokens, int binaryShiftByteCount, int bitCount) {
        Collection<Token> advancedTokens = new LinkedList<>();
        for (Token token : tokens) {
            // Each token yields a PUNCT latch, a PUNCT shift unless it is already in PUNCT, a
            // DIGIT latch pair for 3- or 4-bit counts, and a binary-shift extension when
            // binaryShiftCount is positive.
            Token next = token.toMode(binaryShiftByteCount);
            advancedTokens.add(next.latch(PUNCT, bitCount));
            if (token.mode != PUNCT) {
                advancedTokens.add(next.shift(PUNCT, bitCount));
            }
            if (bitCount == 3 || bitCount == 4) {
                // Example: bitCount 3 passes 13 to the first latch, and bitCount 4 passes 12.
                advancedTokens.add(next.latch(DIGIT, 16 - bitCount)
                        .latch(DIGIT, 1)); 
            }
            if (token.binaryShiftCount > 0) {
                advancedTokens.add(token.binaryShift(binaryShiftByteCount)
                        .binaryShift(binaryShiftByteCount + 1));
            }
        }
        return prune(advancedTokens);
    }

    /**
     * @return the tokens that no other token dominates
     */
    static Collection<Token> prune(Iterable<Token> tokens) {
        // Empty input yields an empty list.
        Collection<Token> pruned = new LinkedList<>();
        for (final Token token : tokens) {
            boolean advance = false;
            // A new token is dropped if any kept token dominates it, and it evicts the kept tokens
            // it dominates. When two tokens dominate each other, the one kept first stays, because
            // that check runs first.
            for (Iterator<Token> it = pruned.iterator(); it.hasNext(); ) {
                Token other = it.next();
                if (other.dominates(token)) {
                    advance = true;
                    break;
                } else if (token.dominates(other)) {
                    it.remove();
                }
            }
            if (advance) {
                continue;
            }
            pruned.add(token);
        }
        return pruned;
    }

}
