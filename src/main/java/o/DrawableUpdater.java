/*
 * Reports a DrawableSource to a DrawableCallback: update() checks the source's concrete type and
 * calls onDrawableChanged or onDrawableAdded. The nested Factory builds one updater per callback
 * and source pair.
 */
package o;

public final class DrawableUpdater implements Updater {
    private final DrawableSource source;
    private final DrawableCallback callback;

    public DrawableUpdater(DrawableCallback callback, DrawableSource source) {
        this.callback = callback;
        this.source = source;
    }

    @Override
    public final void update() {
        DrawableSource source = this.source;
        // ChangedDrawableSource is tested first, so a source of both types goes to
        // onDrawableChanged, and a source of neither type causes no callback.
        if (source instanceof ChangedDrawableSource) {
            this.callback.onDrawableChanged(((ChangedDrawableSource) source).drawable);
        } else if (source instanceof AddedDrawableSource) {
            this.callback.onDrawableAdded(source.getDrawable());
        }
    }

    public static final class Factory implements Updater.Provider {
        /**
         * All Factory instances compare equal and hash by class, keeping equals and hashCode
         * consistent.
         */
        @Override
        public final boolean equals(Object obj) {
            return obj instanceof Factory;
        }

        @Override
        public final int hashCode() {
            return getClass().hashCode();
        }

        @Override
        public final Updater create(DrawableCallback callback, DrawableSource source) {
            return new DrawableUpdater(callback, source);
        }
    }
}
