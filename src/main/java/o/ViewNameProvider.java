/*
 * Supplies a view name as a String through one method.
 */
package o;

public interface ViewNameProvider {
    String getViewName();
}
