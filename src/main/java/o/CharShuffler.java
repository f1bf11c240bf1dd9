package o;

public final class CharShuffler {
    public int first;
    public int second;

    /**
     * Puts up to four chars whose bit in {@code mask} equals {@code bit} in front,
     * the others from index four on while there is room.
     */
    public static char[] reorder(long mask, char[] chars, int bit) {
        int length = chars.length;
        char[] result = new char[length];
        int front = 0;
        int back = 4;
        for (int index = 0; index < chars.length; index++) {
            // A fifth matching char is placed like a non-matching one. With four or fewer chars,
            // back already starts past the end, so every char keeps its order.
            if (((mask >>> index) & 1) != ((long) bit) || front >= 4) {
                if (back < length) {
                    result[back] = chars[index];
                    back++;
                    continue;
                }
                // Once the back area is full, overflow fills the front. For example, six chars
                // with mask 0b11 and bit 1 give c0 c1 c4 c5 c2 c3.
                result[front] = chars[index];
                front++;
            } else {
                result[front] = chars[index];
                front++;
            }
        }
        return result;
    }
}
