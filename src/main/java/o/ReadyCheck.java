/*
 * A single yes-or-no query, isReady.
 */
package o;

public interface ReadyCheck
{
    boolean isReady();
}
