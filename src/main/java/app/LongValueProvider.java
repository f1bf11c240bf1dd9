/*
 * Abstract source of a long value, and only classes in this package can subclass it.
 */
package app;

public abstract class LongValueProvider {
   LongValueProvider() {
   }

   public abstract long getValue();
}
