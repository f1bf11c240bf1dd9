/*
 * Base for pointer gesture handlers: subclasses receive down and cancel events and may opt into
 * drag or long-press, both off by default.
 */
package o;

import androidx.compose.ui.input.pointer.PointerEventPass;

public abstract class PointerInputHandler {
    public TimeSpan timeSpan;

    public boolean isDragEnabled() {
        return false;
    }

    public boolean isLongPressEnabled() {
        return false;
    }

    public final long getDuration() {
        // A null timeSpan falls back to the DurationUtil default.
        TimeSpan span = this.timeSpan;
        if (span != null) {
            return span.getMillis();
        }
        DurationUtil.Companion companion = DurationUtil.Companion;
        return companion.getDefault();
    }

    public abstract void onDown(PointerInputEvent event, PointerEventPass pointerEventPass, long bounds);

    public abstract void onCancel();
}
