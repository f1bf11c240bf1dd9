package o;

public final class UnderscoreSource extends DelimiterHandler {
    public UnderscoreSource() {
        // Adds only the underscore delimiter; all behavior comes from DelimiterHandler.
        super('_');
    }
}
