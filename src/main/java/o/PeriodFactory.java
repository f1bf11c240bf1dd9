/*
 * Builds the Period at a given index within a timeline window.
 */
package o;

public interface PeriodFactory {
    Period createPeriod(TimelineWindow window, int periodIndex);
}
