/*
 * Holds a text paint and the current font spec for one state listener, reloading the typeface when
 * the font changes and asking the listener to redraw. The listener is held weakly, so each use
 * checks it for null. The dirty flag is set whenever the font or the loaded typeface changes.
 */
package o;

import android.content.Context;
import android.graphics.Typeface;

public final class ViewEventMapper {
    public FontSpec font;
    public final TypefaceCallback fontCallback;
    public final android.text.TextPaint paint;
    public boolean dirty;
    java.lang.ref.WeakReference<StateListener> listenerRef;
    
    public float measuredWidth;

    public interface StateListener {
        void invalidate();

        int[] getState();

        boolean onStateChange(int[] state);
    }

    public ViewEventMapper(StateListener listener) {
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        paint = new android.text.TextPaint(1);
        fontCallback = new TypefaceCallback() {
            @Override
            public void applyTypeface(Typeface tf, boolean fallbackUsed) {
                // A fallback typeface result neither marks the paint dirty nor invalidates.
                if (fallbackUsed) {
                    return;
                }
                dirty = true;
                StateListener sl = listenerRef.get();
                if (sl != null) {
                    sl.invalidate();
                }
            }

            @Override
            public void onTypefaceFailed(int reason) {
                // A failed load still marks dirty and invalidates, so the listener redraws.
                dirty = true;
                StateListener sl = listenerRef.get();
                if (sl != null) {
                    sl.invalidate();
                }
            }
        };
        dirty = true;
        listenerRef = new java.lang.ref.WeakReference<>(null);
        // The empty weak reference above is replaced at once by one to the given listener.
        listenerRef = new java.lang.ref.WeakReference<>(listener);
    }

    public final void setFont(FontSpec newFont, Context context) {
        // Identity comparison: passing the same spec again does nothing, not even invalidate.
        if (this.font != newFont) {
            this.font = newFont;
            if (newFont != null) {
                android.text.TextPaint currentPaint = this.paint;
                TypefaceCallback currentCallback = this.fontCallback;
                Typeface initialTf = null;
                // A zero resource id skips the synchronous load and goes straight to the async
                // fetch.
                if (newFont.fontResId != 0) {
                    initialTf = FontLoader.loadFont(context, newFont.fontResId);
                }

                // With no typeface loaded synchronously, the fetch runs asynchronously and reports
                // through fontCallback.
                if (initialTf == null) {
                    newFont.fetchTypefaceAsync(context, currentPaint, currentCallback);
                } else {
                    Typeface resolved = newFont.resolveTypeface(context);
                    newFont.updatePaintWithTypeface(currentPaint, resolved);
                }
                
                StateListener sl = this.listenerRef.get();
                if (sl != null) {
                    // The listener's drawable state is copied into the paint before the font is
                    // applied.
                    this.paint.drawableState = sl.getState();
                }
                newFont.applyToPaint(context, this.paint, this.fontCallback);
                this.dirty = true;
            }
            // This also runs when the font is cleared to null, so the listener redraws and
            // re-evaluates its state.
            StateListener sl = this.listenerRef.get();
            if (sl != null) {
                sl.invalidate();
                sl.onStateChange(sl.getState());
            }
        }
    }
}
