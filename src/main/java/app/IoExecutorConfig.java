/*
 * Declares the CameraX config key, typed as Executor, under which an IO executor is stored.
 */
package app;

import androidx.camera.core.impl.Config;

import java.util.concurrent.Executor;

public interface IoExecutorConfig extends ThreadConfigProvider {
    public static final Config.Option<Executor> IO_EXECUTOR = new ConfigOptionImpl<>("camerax.core.io.ioExecutor", Executor.class, null);
}
