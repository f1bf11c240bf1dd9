/*
 * Lets text written through a Writer reach Android debug logging, buffering characters until a
 * newline and emitting each completed line as one log entry under the given tag.
 */
package o;

import android.util.Log;
import java.io.Writer;

public final class LineLogWriter extends Writer {
    private StringBuilder buffer = new StringBuilder(128);
    private final String tag;

    public LineLogWriter(String str) {
        this.tag = str;
    }

    @Override
    public final void close() {
        flushLine();
    }

    @Override
    public final void flush() {
        flushLine();
    }

    @Override
    public final void write(char[] chars, int offset, int count) {
        // Newline characters are never logged; a line holding only a newline logs nothing.
        // Characters after the last newline wait for flush or close.
        for (int index = 0; index < count; index++) {
            char c = chars[offset + index];
            if (c == '\n') {
                flushLine();
            } else {
                this.buffer.append(c);
            }
        }
    }

    /**
     * Logs and clears the pending line. Both close and flush route here.
     */
    private void flushLine() {
        if (this.buffer.length() > 0) {
            Log.d(this.tag, this.buffer.toString());
            StringBuilder sb = this.buffer;
            sb.delete(0, sb.length());
        }
    }
}
