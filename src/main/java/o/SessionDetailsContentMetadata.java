/*
 * Empty interface that narrows SessionMetadata without declaring members of its own.
 */
package o;

public interface SessionDetailsContentMetadata extends SessionMetadata {
}
