/*
 * Combines ElementContract<T> and ElementMarker into one type, adding no members of its own.
 */
package o;

public interface ContainerElement<T> extends ElementContract<T>, ElementMarker
{
}
