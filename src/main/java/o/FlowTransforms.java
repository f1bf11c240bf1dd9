/*
 * An abstract class with no members, so subclasses inherit nothing.
 */
package o;

public abstract class FlowTransforms {
}
