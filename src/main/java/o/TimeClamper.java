package o;

public final class TimeClamper implements PositionMapping.Converter {
   public final RateInfo source;

   // Scales a time in microseconds by the rate and clamps it to [0, totalCount - 1].
   @Override
   public final long convert(long timeUs) {
      RateInfo source = this.source;
      // Multiplying before dividing keeps sub-second precision: rate 30 at 1,500,000 µs gives 45.
      return NumberUtils.clamp(source.ratePerSecond * timeUs / 1000000L, 0L, source.totalCount - 1L);
   }

   public TimeClamper(RateInfo source) {
      this.source = source;
   }
}
