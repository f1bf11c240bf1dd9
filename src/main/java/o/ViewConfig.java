/*
 * Holds an error manager, banner and buffer position set by the constructor; no shown code reads
 * them.
 */
package o;

public final class ViewConfig {
  private ErrorManager errorManager;
  private Banner banner;
  private BufferPosition buffer;

  public ViewConfig(ErrorManager deviceInfo, Banner remote,
                    BufferPosition bufferPos) {
    this.errorManager = deviceInfo;
    this.banner = remote;
    this.buffer = bufferPos;
  }
}
