/*
 * Abstract value type for choosing recording quality: a quality selector, allowed width and height
 * ranges, and an index. builder() returns a builder prefilled with defaults, so callers override
 * only what they need. The defaults are a selector trying HIGH, MEDIUM, then LOW with fallback
 * closest to HIGH, unbounded sizes and index -1.
 */
package core;

import android.util.Range;

import java.util.Arrays;

public abstract class QualitySpec {

  /**
   * The inclusive range 0 to Integer.MAX_VALUE leaves the width and height unrestricted.
   */
  public static final Range<Integer> DEFAULT_WIDTH_RANGE = new Range<>(0, Integer.MAX_VALUE);
  public static final Range<Integer> DEFAULT_HEIGHT_RANGE = new Range<>(0, Integer.MAX_VALUE);
  public static final QualitySelector QUALITY_SELECTOR =
      QualitySelector.create(
          Arrays.asList(
              Quality.HIGH,
              Quality.MEDIUM,
              Quality.LOW),
          FallbackStrategy.closestTo(Quality.HIGH));

  QualitySpec() {
  }

  public abstract QualitySelector getQualitySelector();

  public abstract Range<Integer> getWidthRange();

  public abstract Range<Integer> getHeightRange();

  public static Builder builder() {
    DefaultQualitySpec.Builder builder = new DefaultQualitySpec.Builder();
    QualitySelector qualitySelector = QUALITY_SELECTOR;
    // The selector is written straight into the builder field below, bypassing setQualitySelector,
    // so this check is what rejects a null selector on this path.
    if (qualitySelector == null) {
      throw new NullPointerException("Null qualitySelector");
    }
    builder.qualitySelector = qualitySelector;
    return builder
        .setWidthRange(DEFAULT_WIDTH_RANGE)
        .setHeightRange(DEFAULT_HEIGHT_RANGE)
        .setIndex(-1);
  }

  public abstract static class Builder {

    Builder() {
    }

    public abstract Builder setQualitySelector(QualitySelector qualitySelector);

    public abstract Builder setWidthRange(Range<Integer> widthRange);

    public abstract Builder setHeightRange(Range<Integer> heightRange);

    public abstract Builder setIndex(int index);

    public abstract QualitySpec build();
  }

  public abstract Builder toBuilder();

  public abstract int getIndex();
}
