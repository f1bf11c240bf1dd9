package common;

public final class RandomSeeds {
    // Packs both ints into one 64-bit seed and derives three more state words from it
    static long[] expand(int high, int low) {
        // Masking stops a negative low from sign-extending; low = -1 fills only bits 0-31.
        long seed = (low & 4294967295L) | ((high & 4294967295L) << 32);
        long[] state = new long[4];
        state[0] = seed;
        for (int index = 1; index < 4; index++) {
            long previous = state[index - 1];
            // Arithmetic shift and wrapping multiply; each word depends only on the one before and
            // its index.
            state[index] = ((previous ^ (previous >> 30)) * 1812433253) + index;
        }
        return state;
    }
}
