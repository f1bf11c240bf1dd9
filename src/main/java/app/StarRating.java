/*
 * An immutable star rating with a positive maximum and an optional value in [0, maxStars], where
 * -1.0f marks it as unrated. CREATOR rebuilds a rating from a bundle, using the keys the static
 * block takes from FieldKeys.
 */
package app;

import java.util.Arrays;

public final class StarRating
extends RatingBase {
    public static final BundleRestorable.Creator<StarRating> CREATOR = bundle -> {
        // The stored rating type must be 2. Any other value, or a missing one (read as -1), is
        // refused.
        if (bundle.getInt(FIELD_RATING_TYPE, -1) != 2) {
            throw new IllegalArgumentException();
        }
        // A missing maximum defaults to 5. A missing rating reads as -1.0f and selects the unrated
        // constructor.
        int maxStars = bundle.getInt(StarRating.FIELD_MAX_STARS, 5);
        float starRating = bundle.getFloat(StarRating.FIELD_STAR_RATING, -1.0f);
        return starRating == -1.0f ? new StarRating(maxStars) : new StarRating(maxStars, starRating);
    };
    private static final String FIELD_MAX_STARS;
    private static final String FIELD_STAR_RATING;
    private final int maxStars;
    private final float starRating;

    static {
        // The CREATOR lambda reads these keys only when it is invoked, so it sees them already
        // assigned even though they are set after it.
        FIELD_MAX_STARS = FieldKeys.keyForField(1);
        FIELD_STAR_RATING = FieldKeys.keyForField(2);
    }

    private StarRating(int n) {
        boolean bl = n > 0;
        if (!bl) throw new IllegalArgumentException("maxStars must be a positive integer");
        this.maxStars = n;
        this.starRating = -1.0f;
    }

    private StarRating(int n, float f) {
        boolean bl;
        boolean bl2 = n > 0;
        if (!bl2) throw new IllegalArgumentException("maxStars must be a positive integer");
        // For example, with maxStars 5 the values 0 and 5 are accepted, while 5.5 and -0.5 are
        // refused.
        bl2 = bl = (float)0 <= f && f <= (float)n;
        if (!bl) throw new IllegalArgumentException("starRating is out of range [0, maxStars]");
        this.maxStars = n;
        this.starRating = f;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.maxStars, Float.valueOf(this.starRating)});
    }

    @Override
    public final boolean equals(Object object) {
        if (!(object instanceof StarRating)) {
            return false;
        }
        StarRating other = (StarRating)object;
        if (this.maxStars != other.maxStars) return false;
        // Floats are compared with ==, so two unrated instances with the same maxStars are equal.
        if (!(this.starRating == other.starRating)) return false;
        return true;
    }
}
