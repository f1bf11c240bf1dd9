/*
 * Block cipher step on two 32-bit halves: each round XORs the left half with a subkey and mixes it
 * through four 256-entry lookup tables, then the halves swap. The last two subkeys whiten the
 * output. Decryption uses the same code with the subkey array reversed in place, and the array is
 * restored before returning.
 */
package o;

public final class WordCipher {
    public static void crypt(int left, int right, boolean encrypt, int rounds, int[] subkeys, int[][] tables, int[] out) {
        if (!encrypt) {
            // Reversing in place means the caller's subkey array is changed until the call ends.
            reverseWords(subkeys);
        }
        int round = 0;
        while (true) {
            if (round >= rounds) {
                break;
            }
            // The subkey array needs at least rounds + 2 entries: one per round plus the final
            // two.
            int mixed = left ^ subkeys[round];
            left = right ^ mix(mixed, tables);
            round++;
            right = mixed;
        }
        // When decrypting, these last two slots hold the original first two subkeys because of the
        // reversal.
        int outRight = left ^ subkeys[subkeys.length - 2];
        int outLeft = right ^ subkeys[subkeys.length - 1];
        if (!encrypt) {
            reverseWords(subkeys);
        }
        // The halves are written out in swapped order.
        out[0] = outLeft;
        out[1] = outRight;
    }

    private static void reverseWords(int[] words) {
        for (int i = 0; i < words.length / 2; i++) {
            int tmp = words[i];
            words[i] = words[(words.length - i) - 1];
            words[(words.length - i) - 1] = tmp;
        }
    }

    private static int mix(int value, int[][] tables) {
        // Splits the value into four bytes; 0x01020304 uses table 0 at 1, table 1 at 2, table 2 at
        // 3 and table 3 at 4. The sums wrap on int overflow.
        return tables[3][value & 255] + ((tables[1][(value >>> 16) & 255] + tables[0][value >>> 24]) ^ tables[2][(value >>> 8) & 255]);
    }
}
