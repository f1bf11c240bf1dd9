/*
 * Produces a frame state holder for a session, config and surface handle.
 */
package o;

public interface AnnotationSource {
    StateHolder<Frame> create(Session session, Config config, int surfaceHandle);
}
