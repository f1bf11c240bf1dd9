/*
 * Search settings as an immutable-field snapshot made by a mutable Builder. build() passes the
 * builder's current values, and the constructor copies the ranges list and compare options, so
 * later builder edits leave built configs unchanged. The builder includes annotations, disables
 * wrap-around, uses case- and diacritic-insensitive smart comparison and a contextLength of 80.
 * Its result cap is 350 or 500, depending on a check against the current app context.
 */
package o;

import android.content.Context;

import com.pspdfkit.datastructures.Range;
import com.pspdfkit.document.search.CompareOptions;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public final class SearchConfig {
    public final int maxResults;
    public final int contextLength;
    public final boolean includeAnnotations;
    public final List<Range> ranges;
    public final boolean wrapAround;
    public final EnumSet<CompareOptions> compareOptions;

    private SearchConfig(int maxResults, int contextLength, boolean includeAnnotations, List<Range> ranges, boolean wrapAround, EnumSet<CompareOptions> compareOptions) {
        this.maxResults = maxResults;
        this.contextLength = contextLength;
        this.includeAnnotations = includeAnnotations;
        // Copied, so later changes to the builder do not show up in configs already built.
        this.ranges = ranges == null ? null : new ArrayList<>(ranges);
        this.wrapAround = wrapAround;
        // The builder's compareOptions field is final and never null, so this copy always receives
        // a set.
        this.compareOptions = EnumSet.copyOf(compareOptions);
    }

    public static final class Builder {
        public int maxResults;
        public int contextLength;
        public List<Range> ranges;
        public boolean wrapAround;
        private boolean includeAnnotations;
        private final EnumSet<CompareOptions> compareOptions;

        public Builder() {
            this.contextLength = 80;
            this.ranges = new ArrayList<>();
            this.wrapAround = false;
            this.includeAnnotations = true;
            this.compareOptions = EnumSet.of(CompareOptions.CASE_INSENSITIVE, CompareOptions.DIACRITIC_INSENSITIVE, CompareOptions.SMART_SEARCH);
            Context context = com.pspdfkit.internal.uf.e();
            // The cap of 350 applies only when a context exists and l6.e accepts it; otherwise,
            // including when there is no context, it is 500.
            this.maxResults = context != null && com.pspdfkit.internal.l6.e(context) ? 350 : 500;
        }

        public final SearchConfig build() {
            // Each call makes an independent config, so one builder can be adjusted and built
            // again.
            return new SearchConfig(this.maxResults, this.contextLength, this.includeAnnotations, this.ranges, this.wrapAround, this.compareOptions);
        }
    }
}
