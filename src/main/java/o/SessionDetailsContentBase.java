/*
 * Empty interface with no members; other content interfaces extend it.
 */
package o;

public interface SessionDetailsContentBase {
}
