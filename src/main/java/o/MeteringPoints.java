/*
 * Groups metering points into separate AF, AE and AWB lists plus a timeout in milliseconds,
 * assembled through the nested Builder. The builder starts from one point, files each added point
 * into every list whose mode bit is set, and defaults the timeout to 5000. The outer constructor
 * wraps the builder's three lists in unmodifiable views and copies the timeout.
 */
package o;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MeteringPoints {
    private final long timeoutMillis;
    private final List<MeteringPoint> afPoints;
    private final List<MeteringPoint> aePoints;
    private final List<MeteringPoint> awbPoints;

    public MeteringPoints(Builder builder) {
        super();
        // These are views over the builder's lists, not copies, so points added to that builder
        // later still appear here; callers just cannot modify the lists through them.
        this.afPoints = Collections.unmodifiableList(builder.afPoints);
        this.aePoints = Collections.unmodifiableList(builder.aePoints);
        this.awbPoints = Collections.unmodifiableList(builder.awbPoints);
        this.timeoutMillis = builder.timeoutMillis;
    }

    public final long getTimeoutMillis() {
        return this.timeoutMillis;
    }

    public final List<MeteringPoint> getAfPoints() {
        return this.afPoints;
    }

    public final List<MeteringPoint> getAePoints() {
        return this.aePoints;
    }

    public final List<MeteringPoint> getAwbPoints() {
        return this.awbPoints;
    }

    public final boolean isTimeoutEnabled() {
        // Zero or a negative value counts as disabled, so the builder default of 5000 leaves the
        // timeout enabled.
        return this.timeoutMillis > 0L;
    }

    public static final class Builder {
        final List<MeteringPoint> afPoints;
        final List<MeteringPoint> aePoints;
        final List<MeteringPoint> awbPoints;
        long timeoutMillis;

        public Builder(MeteringPoint point) {
            // Mode 7 sets all three bits, so the starting point lands in the AF, AE and AWB lists.
            this(point, 7);
        }

        public Builder(MeteringPoint point, int meteringMode) {
            super();
            this.afPoints = new ArrayList<>();
            this.aePoints = new ArrayList<>();
            this.awbPoints = new ArrayList<>();
            this.timeoutMillis = 5000L;
            this.addPoint(point, meteringMode);
        }

        public final Builder addPoint(MeteringPoint point, int meteringMode) {
            int i;
            if (point == null) {
                throw new IllegalArgumentException("Point cannot be null.");
            } else {
                // Only 1 to 7 passes: 5 (binary 101) adds the point to the AF and AWB lists, while
                // 0, 8 or a negative mode falls through to the exception below.
                if (meteringMode > 0 && meteringMode <= 7) {
                    i = 1;
                } else {
                    i = 0;
                }
                if (i != 0) {
                    // Mode bits: 1 = AF, 2 = AE, 4 = AWB
                    if ((meteringMode & 1) != 0) {
                        this.afPoints.add(point);
                    }
                    if ((meteringMode & 2) != 0) {
                        this.aePoints.add(point);
                    }
                    if ((meteringMode & 4) != 0) {
                        this.awbPoints.add(point);
                    }
                    // Returns the same builder so several addPoint calls can be chained.
                    return this;
                } else {
                    throw new IllegalArgumentException(new StringBuilder("Invalid metering mode ").append(meteringMode).toString());
                }
            }
        }
    }
}
