package o;

/**
 * Provides access to a {@link TimeSource}.
 */
public interface TimeProviderHolder {
    /**
     * Implementations expose their time source through this single accessor.
     */
    TimeSource getTimeProvider();
}
