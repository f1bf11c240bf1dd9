/*
 * Declares one no-argument callback method, flush, that returns nothing.
 */
package app;

public interface FlushCallback
{
    void flush();
}
