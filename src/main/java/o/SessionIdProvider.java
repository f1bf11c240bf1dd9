/*
 * Interface adding nothing to SessionIds.Provider beyond inheriting its members.
 */
package o;

public interface SessionIdProvider extends SessionIds.Provider {
}
