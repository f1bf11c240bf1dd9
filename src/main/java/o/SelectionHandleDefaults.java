/*
 * Holds static defaults for a selection handle: a width and height each built by Dimension.of(25),
 * and a PropertyKey named SelectionHandleInfo, all set once in the static initializer.
 * adjustHandlePosition moves a packed offset up by one on y.
 */
package o;

public final class SelectionHandleDefaults {
   private static final float HANDLE_WIDTH;
   private static final float HANDLE_HEIGHT;
   private static final PropertyKey<SelectionHandleInfo> SELECTION_HANDLE_INFO_KEY;

   public static final float getHandleWidth() {
      return HANDLE_WIDTH;
   }

   public static final float getHandleHeight() {
      return HANDLE_HEIGHT;
   }

   public static final PropertyKey<SelectionHandleInfo> getSelectionHandleInfoKey() {
      return SELECTION_HANDLE_INFO_KEY;
   }

   public static final long adjustHandlePosition(long position) {
      float handleWidth = PackedOffset.getX(position);
      float handleHeight = PackedOffset.getY(position) - 1.0F;
      // x goes into the high 32 bits, y into the low 32 bits
      long xBits = Float.floatToIntBits(handleWidth);
      // For x=10 and y=5, the result packs 10 in the high bits and 4 in the low bits. Masking y's
      // bits keeps a negative y's sign from spilling into x.
      return PackedOffset.of(Float.floatToIntBits(handleHeight) & 0xffffffffL | xBits << 32);
   }

   static {
      HANDLE_WIDTH = Dimension.of(25.0F);
      HANDLE_HEIGHT = Dimension.of(25.0F);
      SELECTION_HANDLE_INFO_KEY = new PropertyKey<>("SelectionHandleInfo", null, 2, null);
   }
}
