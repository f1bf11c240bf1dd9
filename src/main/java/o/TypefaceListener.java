package o;

import android.graphics.Typeface;

public final class TypefaceListener extends TypefaceCallback {
    /** boolean to avoid running callbacks after the listener is cancelled */
    public boolean cancelled;
    private final Typeface typeface;
    private final FontLoadedCallback callback;

    /**
     * TypefaceListener constructor
     *
     * @param callback Callback to be performed
     * @param typeface Typeface passed to the callback when loading fails
     */
    public TypefaceListener(FontLoadedCallback callback, Typeface typeface) {
        super();
        this.typeface = typeface;
        this.callback = callback;
    }

    @Override
    public final void onError(int cause) {
        Typeface typeface = this.typeface;
        if (!cancelled) {
            callback.onFontLoaded(typeface);
        }
    }

    @Override
    public final void onFontLoadSuccess(Typeface typeface, boolean synchronous) {
        if (!cancelled) {
            callback.onFontLoaded(typeface);
        }
    }

    /** callback for running arbitrary code after font is loaded */
    public interface FontLoadedCallback {
        /**
         * @param typeface Loaded Typeface
         */
        void onFontLoaded(Typeface typeface);
    }
}
