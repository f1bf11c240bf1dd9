package o;

import org.commonmark.internal.inline.EmphasisDelimiterProcessor;

public final class UnderscoreSource extends EmphasisDelimiterProcessor {
    public UnderscoreSource() {
        // Adds only the underscore delimiter; all behavior comes from EmphasisDelimiterProcessor.
        super('_');
    }
}
