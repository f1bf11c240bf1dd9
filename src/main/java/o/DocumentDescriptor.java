/*
 * Marker subtype of Descriptor that adds no members of its own.
 */
package o;

public interface DocumentDescriptor extends Descriptor {
}
