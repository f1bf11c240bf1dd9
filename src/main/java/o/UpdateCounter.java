/*
 * Adds an atomic updateHead counter on top of SharedBase state.
 */
package o;

import java.util.concurrent.atomic.AtomicInteger;

public class UpdateCounter extends o.SharedBase {

    final public AtomicInteger updateHead = new AtomicInteger();

    UpdateCounter() {}
}
