/*
 * Immutable holder for a minimum and maximum delay in milliseconds plus an attempt count.
 */
package o;

final class DelayWindow {
  final int attempts;
  final long maxDelayMillis;
  final long minDelayMillis;

  public DelayWindow(long minDelayMillis, long maxDelayMillis, int attempts) {
    this.minDelayMillis = minDelayMillis;
    this.maxDelayMillis = maxDelayMillis;
    this.attempts = attempts;
  }
}
