package app;

/**
 * Supplies a Padding value to whoever depends on this interface.
 */
public interface PaddingProvider {

    public Padding getPadding();
}
