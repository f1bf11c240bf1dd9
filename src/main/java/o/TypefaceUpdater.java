package o;

/**
 * Runnable that dispatches a {@link TypefaceUpdate} for its typeface loader.
 */
public final class TypefaceUpdater implements Runnable {
    private TypefaceLoader typeface;

    @Override
    public void run() {
        // Every run dispatches a new update wrapping the same loader.
        typeface.dispatcher
            .dispatch(new TypefaceUpdate(typeface));
    }

    public TypefaceUpdater(TypefaceLoader typeface) {
        this.typeface = typeface;
    }
}
