package o;

import java.util.Arrays;

/**
 * Holds a matrix of byte values, which are either 1 or 0, or -1 while not yet set
 *
 */
public final class ModuleMatrix {

  public final int width;
  public final int height;
  public final byte[] pixels;
  private final CharSequence source;

  /**
   * Create a module matrix
   *
   * @param source the source data to place in the matrix
   * @param width the width of the matrix
   * @param height the height of the matrix
   */
  public ModuleMatrix(final CharSequence source, final int width, final int height) {
    this.source = source;
    this.width = width;
    this.height = height;
    // Stored row by row, so cell (x, y) is at index x * width + y.
    pixels = new byte[width * height];
    Arrays.fill(pixels, (byte) -1);
  }

  /**
   * Sets a bit to a value
   *
   * @param xPos initial row
   * @param yPos initial column
   * @param charPos character index within the data
   * @param bitPos bit index
   */
  public final void setPixel(final int xPos, final int yPos, final int charPos, final int bitPos) {
    int adjustedXPos = xPos;
    int adjustedYPos = yPos;
    // A negative row wraps up from the bottom and shifts the column; e.g. height 10, xPos -1 gives
    // row 9 and column yPos - 2.
    if (xPos < 0) {
      adjustedXPos = height + xPos;
      adjustedYPos = (yPos + 4) - ((height + 4) % 8);
    }
    // A negative column wraps from the right edge the same way, shifting the row by 4 - (width +
    // 4) % 8.
    if (adjustedYPos < 0) {
      adjustedYPos = width + adjustedYPos;
      adjustedXPos = (adjustedXPos + 4) - ((width + 4) % 8);
    }
    // bitPos 1 tests the most significant bit (1 << 7) and bitPos 8 tests the least significant
    // bit (1 << 0).
    final int bit = ((0 == (source.charAt(charPos) & (1 << (8 - bitPos))))) ? 0 : 1;
    pixels[(adjustedXPos * width) + adjustedYPos] = (byte) bit;
  }

  /**
   * Set the surrounding values
   *
   * @param xPos initial row
   * @param yPos initial column
   * @param charPos character index within the data
   */
  public final void setSurrounding(final int xPos, final int yPos, final int charPos) {
    // The eight bits of one char go into a fixed shape ending at (xPos, yPos), with bit 8 placed
    // there.
    setPixel(xPos - 2, yPos - 2, charPos, 1);
    setPixel(xPos - 2, yPos - 1, charPos, 2);
    setPixel(xPos - 1, yPos - 2, charPos, 3);
    setPixel(xPos - 1, yPos - 1, charPos, 4);
    setPixel(xPos - 1, yPos, charPos, 5);
    setPixel(xPos, yPos - 2, charPos, 6);
    setPixel(xPos, yPos - 1, charPos, 7);
    setPixel(xPos, yPos, charPos, 8);
  }
}
