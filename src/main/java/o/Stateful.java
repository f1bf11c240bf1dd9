/*
 * Exposes two boolean state queries: active and finished.
 */
package o;

public interface Stateful
{
    boolean isActive();
    
    boolean isFinished();
}
