/*
 * Holds edge spacing, line width and gap in pixels, set through a Builder whose lineWidth starts
 * at -1.
 */
package o;

import android.content.Context;

public final class ViewSpacing {

    int top;
    int right;
    int bottom;
    int left;

    int lineWidth;
    int gap;

    public static final class Builder {

        int top;
        int right;
        int bottom;
        int left;

        int lineWidth = -1;
        int gap;

        public final ViewSpacing build() {
            return new ViewSpacing(this);
        }
    }

    protected ViewSpacing(final Builder builder) {
        top = builder.top;
        right = builder.right;
        bottom = builder.bottom;
        left = builder.left;
        lineWidth = builder.lineWidth;
        gap = builder.gap;
    }

    /**
     * Converts dp to pixels by rounding half up: with util.density at 2.75, bottom is (int)(11 +
     * 0.5) = 11 and lineWidth is (int)(2.75 + 0.5) = 3, while the other fields stay zero.
     */
    public static Builder fromContext(final Context context) {
        final DensityScale util = new DensityScale(context.getResources().getDisplayMetrics().density);
        final Builder builder = new Builder();
        builder.bottom = (int) (4 * util.density + 0.5f);
        builder.lineWidth = (int) (1 * util.density + 0.5f);
        return builder;
    }

}
