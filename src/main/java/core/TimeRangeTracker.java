/*
 * Declares tracking of a current time between settable start and end times.
 */
package core;

public interface TimeRangeTracker {
    void update(long time);

    void reset();

    void setStartTime(long time);

    long getCurrentTime();

    long getStartTime();

    long getEndTime();

    void setEndTime(long time);
}
