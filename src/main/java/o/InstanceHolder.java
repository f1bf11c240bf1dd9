/*
 * Holds one package-visible static InstanceHolder, null until something assigns it.
 */
package o;

public abstract class InstanceHolder
{
    static InstanceHolder instance;
}
