/*
 * Supplies double samples as an observable; the interface constant runs initialize once, when the
 * interface is initialized.
 */
package o;

import io.reactivex.Observable;

public interface DoubleSource {
   boolean initialized = initialize();

   Observable<java.lang.Double> sample();

   static boolean initialize() {
      Observable.just(1.0D);
      return true;
   }
}
