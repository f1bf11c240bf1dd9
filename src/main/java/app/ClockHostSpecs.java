/*
 * Declares an interface that adds no members to ClockHost.
 */
package app;

public interface ClockHostSpecs extends ClockHost {
}
