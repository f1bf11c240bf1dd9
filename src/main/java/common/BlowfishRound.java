/*
 * Offers an in-place reversal of int arrays and a round function that mixes one 32-bit word
 * through four shared S-box tables.
 */
package common;

public final class BlowfishRound {
    public int value1;
    public int value2;
    public int value3;

    public static void reverse(int[] words) {
        int i = 0;
        // Swaps mirrored pairs up to the midpoint, so an odd-length array keeps its middle
        // element.
        for (; i < words.length / 2; ++i) {
            int j = words[i];
            words[i] = words[words.length - i - 1];
            words[words.length - i - 1] = j;
        }
    }

    // Round function: ((S0[a] + S1[b]) ^ S2[c]) + S3[d] over the four bytes of word.
    public static int transform(int word) {
        SBoxTables m = SBoxTables.instance;
        // Unsigned shifts with 0xff keep each index within 0–255, and the int additions wrap
        // modulo 2^32.
        word = (m.sBoxes[0][word >>> 24 & 0xff]
                + m.sBoxes[1][word >>> 16 & 0xff] ^ m.sBoxes[2][word >>> 8 & 0xff])
                + m.sBoxes[3][word & 0xff];
        return word;
    }
}
