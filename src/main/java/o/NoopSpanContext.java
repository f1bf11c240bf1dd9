/*
 * Offers one shared INSTANCE whose span and trace id methods return the same constant on every
 * call; toString gives the class name.
 */
package o;

/**
 * Span context whose ids are empty.
 */
final class NoopSpanContext implements SpanContextData {
  static final NoopSpanContext INSTANCE = new NoopSpanContext();

  @Override
  public final String spanId() {
    return "";
  }

  @Override
  public final String traceId() {
    return "";
  }

  @Override
  public final String toString() {
    return "NoopSpanContext";
  }
}
