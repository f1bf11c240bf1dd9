/*
 * Declares access to an executor, direct task submission, and an unknown-properties configuration.
 */
package o;

import java.util.concurrent.Executor;

public interface ExecutorSource {
    Executor getExecutor();

    void execute(final Runnable r);

    UnknownPropertiesConfig getIgnoreUnknownProperties();
}
