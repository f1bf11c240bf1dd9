/*
 * Declares one operation that takes an ActionHolder and returns an ActionHolder.
 */
package o;

public interface CalendarConverter {
  ActionHolder findIgnoreUnknownProperties(ActionHolder holder);
}
