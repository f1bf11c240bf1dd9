/*
 * Defines start and stop calls plus a getter returning a SampleRateInfo.
 */
package app;

public interface AudioRecordingSampleRate {
    void start();

    void stop();

    SampleRateInfo getSampleRateInfo();
}
