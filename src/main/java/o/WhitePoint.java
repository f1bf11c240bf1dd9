/*
 * Chromaticity pair (x, y) that converts to XYZ with Y set to 1 and compares fields with
 * Float.compare.
 */
package o;

public final class WhitePoint {

  final float x, y;

  public WhitePoint(float x, float y) {
    this.x = x;
    this.y = y;
  }

  public float[] toXyz() {
    // For example, x 0.3127 and y 0.3290 give about 0.9505, 1 and 1.0891.
    return new float[] { x / y, 1, (1 - x - y) / y };
  }


  @Override
  public String toString() {
    return "WhitePoint(x=" + x + ", y=" + y + ')';
  }

  @Override
  public int hashCode() {
    return Float.hashCode(x) * 31 + Float.hashCode(y);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) { return true; }
    if (!(o instanceof WhitePoint)) { return false; }
    WhitePoint that = (WhitePoint) o;
    if (Float.compare(x, that.x) != 0) { return false; }
    return Float.compare(y, that.y) == 0;
  }
}
