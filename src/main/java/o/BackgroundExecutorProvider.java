/*
 * Declares an Executor config option and a default accessor that reads it through retrieveOption,
 * returning the caller's fallback when the option is unset.
 */
package o;

import androidx.camera.core.impl.Config;

import java.util.concurrent.Executor;

public interface BackgroundExecutorProvider extends OptionsReader {
    Config.Option<Executor> BACKGROUND_EXECUTOR = new ConfigOption<Executor>("camerax.core.thread.backgroundExecutor", Executor.class, null);

    default Executor getBackgroundExecutor(Executor valueIfAbsent) {
        return retrieveOption(BACKGROUND_EXECUTOR, valueIfAbsent);

    }
}
