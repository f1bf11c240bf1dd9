/*
 * A callback that takes no arguments and returns nothing, run through call().
 */
package o;

@FunctionalInterface
public interface Action
{
    void call();
}
