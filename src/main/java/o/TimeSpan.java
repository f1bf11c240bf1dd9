/*
 * Contract for a span of time in milliseconds: shifting, clamping, normalizing and measuring
 * against another span.
 */
package o;

public interface TimeSpan {

   public boolean isNegative();

   public long getMillis();

   public long withMillis(long millis);

   public long offsetBy(long millis);

   public long distanceTo(TimeSpan other, long unit);

   public Rect2 rectTo(TimeSpan other, boolean inclusive);

   public TimeSpan normalize();

   public long clamp(long p1);

   /**
    * Always builds the inclusive Rect2 by calling rectTo on start with end.
    */
   static Rect2 between(TimeSpan start, TimeSpan end) {
      return start.rectTo(end, true);
   }
}
