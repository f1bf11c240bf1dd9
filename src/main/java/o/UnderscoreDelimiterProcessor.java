package o;

import org.commonmark.internal.inline.EmphasisDelimiterProcessor;

public final class UnderscoreDelimiterProcessor extends EmphasisDelimiterProcessor {
    public UnderscoreDelimiterProcessor() {
        // Adds only the underscore delimiter; all behavior comes from EmphasisDelimiterProcessor.
        super('_');
    }
}
