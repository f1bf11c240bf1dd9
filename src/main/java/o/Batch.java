/*
 * Marker interface for a raw Iterable that adds no members of its own.
 */
package o;

interface Batch extends Iterable {
}
