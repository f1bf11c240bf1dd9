/*
 * Declares one boolean check that may throw any exception.
 */
package o;

public interface Checkable {
    boolean check() throws Exception;
}
