/*
 * Extends its superclass with one public AtomicLong counter, which starts at zero.
 */
package o;

import java.util.concurrent.atomic.AtomicLong;

public class CounterHolder extends MobileSegmentMobileRecordCompanion {

  public final AtomicLong counter;

  CounterHolder() {
    this.counter = new AtomicLong();
  }
}
