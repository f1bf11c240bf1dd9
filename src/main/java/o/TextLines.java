package o;

import java.util.LinkedList;
import java.util.List;

/**
 * Splits a text into chunks (the first about 50000 characters, later ones about 20000), each cut at the next
 * line break, and records for every chunk the line number it starts at.
 */
public final class TextLines {
    private int chunkLength;
    List<String> chunks;
    private int firstChunkLength;
    int[] chunkStartLines;
    int currentIndex = 0;

    public TextLines(String str) {
        this.chunkLength = 20000;
        this.firstChunkLength = 50000;
        int i = 0;
        if (str != null) {
            this.chunks = new LinkedList<>();
            int length = str.length();
            int i2 = 0;
            while (i2 < length) {
                // Example: a 70000-character text is cut near 50000 first, then near 20000 per
                // chunk.
                int i3 = i2 == 0 ? this.firstChunkLength : this.chunkLength;
                int i4 = i2 + i3;
                // The cut moves forward to the next newline. Without one, the rest of the text
                // forms the last chunk.
                i3 = str.indexOf("\n", i4);
                if (i3 > i4) {
                    i4 = i3;
                } else if (i3 < 0) {
                    i4 = length;
                }
                if (i4 > str.length()) {
                    i4 = str.length();
                }
                this.chunks.add(str.substring(i2, i4));
                // Skips the character at the cut, which is the newline when one was found.
                i2 = i4 + 1;
            }
            // An empty text still yields one empty chunk, so chunkStartLines[0] always exists.
            if (i2 == 0) {
                this.chunks.add("");
            }
            this.chunkStartLines = new int[this.chunks.size()];
            this.chunkStartLines[0] = 0;
            while (i < this.chunks.size() - 1) {
                String str2 = this.chunks.get(i);
                int length2 = str2.length();
                i++;
                this.chunkStartLines[i] = this.chunkStartLines[i - 1] + ((length2 - str2.replace("\n", "").length()) + 1);
            }
            return;
        }
        throw new RuntimeException("text is Null");
    }
}
