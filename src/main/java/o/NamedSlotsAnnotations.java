/*
 * Holds a name and handles each format string by doing nothing.
 */
package o;

public final class NamedSlotsAnnotations extends FormatHandler {
  private String name;
  public NamedSlotsAnnotations(String name) {
    this.name = name;
  }

  @Override
  public final void handle(String format) {
  }
}
